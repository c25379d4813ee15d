/*
 * Rewrites an import table's definition by running an XSLT stylesheet over its XML form and
 * loading the output back as a new Table. The stylesheet at position 2 is either a location
 * string, which is parsed and recorded by name, or a JDOM document, which is converted to DOM and
 * embedded in the step as a copy. A Transformer built from it turns the current table, marshalled
 * to DOM, into UTF-8 text, which is unmarshalled as the replacement Table. Offsets and table size
 * are then recalculated. The Element form replays a step and prefers the recorded file over an
 * embedded stylesheet.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jdom.Attribute;
import org.jdom.Element;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XSLTransformation implements ICommandProcessor
{

    public XSLTransformation()
    {
        super();
    }

    public void init(ImportManager importManager, Element metadata) throws ImportEngineException
    {
    }

    public void getDefaultData(Element data) throws ImportEngineException
    {
    }

    public void processCommand(Element userInput) throws ImportEngineException
    {
    }


    public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException
    {
        // Only position 2 of this array is used by the code below.
        Object[] params = (Object[])iParams;

        Element stepData = new Element("stepData");
		// The description names the table as it was before the transformation.
		stepData.setAttribute("description", Messages.getString("XSLTransformation.Transform") +  table.getTable().getName());

        // A new factory and transformer are built on every call; nothing is cached between steps.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();

        // Load a style sheet
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // XSLT processing needs a namespace-aware DOM so that the stylesheet's xsl elements are
        // recognised as instructions.
        docBuilderFactory.setNamespaceAware(true);

        DocumentBuilder docBuilder;
        try
        {
            // reject DOCTYPE declarations to keep external entities out
            docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // setFeature throws ParserConfigurationException when the parser does not support the
            // feature, so such a parser makes the whole step fail here.
            docBuilder = docBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            throw new ImportEngineException(e);
        }
        
        Document xslDoc;
        // The stylesheet comes at position 2, after the datasource path and driver type. A String
        // is recorded as the attribute "xsltFile". Anything else is treated as a JDOM document and
        // embedded in the step as a copy.
        if (params[2] instanceof String)
        {
            try
            {
                // parse(String) treats its argument as a URI, so a file location must be given in
                // URI form.
                xslDoc = docBuilder.parse((String)params[2]);
            }
            catch (SAXException e)
            {
                throw new ImportEngineException(e);
            }
            catch (IOException e)
            {
                throw new ImportEngineException(e);
            }
            // This attribute name is the one replay checks first to decide which kind of
            // stylesheet was used.
            stepData.setAttribute("xsltFile", (String)params[2]);
        }
        else
        {
            try
            {
                // The JDOM document reaches DOM by way of a string. A value at position 2 that is
                // neither a String nor a JDOM Document fails with ClassCastException.
                xslDoc = XMLUtil.convertStringToDOM(XMLUtil.convertJDomToString((org.jdom.Document)params[2]));
            }
            catch (XMLParsingException e)
            {
                throw new ImportEngineException(e);
            }
            Element xsltElement = new Element("xsltTransformer");
            // The cloned root is wrapped in xsltTransformer, and replay takes its first child back
            // as the stylesheet.
            xsltElement.addContent((Element)((org.jdom.Document)params[2]).getRootElement().clone());
            stepData.addContent(xsltElement);
        }

        DOMSource xslDomSource = new DOMSource(xslDoc);
		// For a file stylesheet, the system id lets the transformer resolve relative references
		// such as xsl:include or xsl:import against the file's location. An embedded stylesheet
		// has no such base.
		if (params[2] instanceof String)
			xslDomSource.setSystemId((String)params[2]);
        Transformer xslTransformer;
        try
        {
            xslTransformer = transformerFactory.newTransformer(xslDomSource);
        }
        catch (TransformerConfigurationException e)
        {
            throw new ImportEngineException(e);
        }

		Document tableDoc = XMLUtil.newDomDocument();
        try
        {
            // The current table is marshalled into a fresh DOM document, which becomes the input
            // of the transformation.
            XMLUtil.convertCastorToDom(table.getTable(), tableDoc);
        }
        catch (XMLParsingException e)
        {
            throw new ImportEngineException(e);
        }
		DOMSource xmlSource = new DOMSource(
				tableDoc);

		// Generate the transformed xml
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();			
			String result;
			try
			{
			    // Output is collected in memory and decoded as UTF-8. This matches the XML default
			    // output encoding, but a stylesheet that declares another encoding would be
			    // misread.
			    xslTransformer.transform(xmlSource, new StreamResult(buffer));
			    result = buffer.toString("UTF-8");
			}
			catch (TransformerException e)
			{
				throw new ImportEngineException(e);
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ImportEngineException(e);
			}
			Table transTable;
			try
			{
				// The output must be a valid Table document. Otherwise the step fails here, before
				// setTable runs, and the old table stays in place.
				transTable = (Table)XMLUtil.convertStringToCastor(Table.class, result);
			}
			catch (XMLParsingException e)
			{
				throw new ImportEngineException(e);
			}
			
			table.setTable(transTable);
			// The stylesheet may have changed fields, so offsets are recomputed first and the size
			// is then taken from the updated table.
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable());
			table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable() ) );

        return stepData;
    }

    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
    {
        // A recorded xsltFile attribute takes precedence; the embedded xsltTransformer copy is
        // used only when that attribute is absent.
        Attribute xsltAttribute = stepData.getAttribute("xsltFile");
        if (xsltAttribute != null)
            processCommand(table, 
                    new Object[] { null, null, stepData.getAttributeValue("xsltFile") });
        else
        {
            Element xsltElement = stepData.getChild("xsltTransformer");
            org.jdom.Document xsltDocument = new org.jdom.Document();
            // The first child of xsltTransformer is cloned so the step keeps its copy and the new
            // document can own the root.
            xsltDocument.setRootElement((Element)((Element)xsltElement.getChildren().get(0)).clone());
            processCommand(table, new Object[] { null, null, xsltDocument });
        }
            
    }

}
