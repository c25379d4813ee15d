/*
 * Runs an XSLT transformation on part of the import work document. init stores the manager, the
 * step metadata and the manager's work document. processCommand(Element) then uses XPath
 * expressions from the metadata to pick a source element and a target element. The stylesheet
 * comes either from another element of the work document or from a file in the input folder. The
 * output is parsed back into JDOM, and its root becomes the target's only child. init must run
 * before processCommand(Element), because m_metadata is set only there.
 */
package com.melvatra.connect.imports.commands.processors.xsltcmd;

import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;

public class XsltCmd implements ICommandProcessor {
	  private ImportManager m_importManager;
	  private Element m_metadata;
	  private Element m_workDocument;

	  /**
	   * m_xmlInput and m_xsltInput are clones of the selected elements, so the transformation
	   * reads copies and never changes the source elements.
	   */
	  private Element m_xmlInput;
	  private Element m_xsltInput;
	  /**
	   * m_xmlOutput is the live target element from the work document, not a clone, so the result
	   * is written into the document itself.
	   */
	  private Element m_xmlOutput;
	  /**
	   * Used only when the metadata has no xsltXPath, that is, in stylesheet-file mode.
	   */
	  private String m_xsltInputFile;
	  
    public  XsltCmd(){
    	
    }
    

	/**
	 * This constructor does not set m_metadata, so init is still required before
	 * processCommand(Element).
	 */
	public XsltCmd(Element workDocument,ImportManager importManager){
		m_workDocument = workDocument;
		m_importManager = importManager;
	}
	
      public void init(ImportManager importManager, Element metadata) {
    	  m_importManager = importManager;
    	  m_metadata = metadata;
    	  // Takes the work document from the manager, replacing any set through the two-argument
    	  // constructor.
    	  m_workDocument = importManager.getWorkDocument();
      }

      public void processCommand(IImportTable table, Element stepData) throws ImportEngineException{
      }

      public Element processCommand(IImportTable table, Object params) throws ImportEngineException{
    	  return null;
      }

      /**
       * Every exception is reported to the caller. If the failure comes before the target is
       * cleared, the work document is left unchanged.
       */
      public void processCommand(Element userInput) throws ImportEngineException{
    	  try{
    		  doTransformation(userInput);
    	  }
    	  catch(Exception e){
    		  // Wraps every failure, including the ImportEngineException from getXpathInput, which
    		  // therefore arrives nested.
    		  throw new ImportEngineException(e);
    	  }
      }
      
      public void getDefaultData(Element data) {
	  }

      private void doTransformation(Element userInput) throws IOException, TransformerException, XMLParsingException, ImportEngineException{
          // Must run first, because it fills m_xmlInput, m_xsltInput or m_xsltInputFile, and
          // m_xmlOutput, which every later step reads.
          boolean isXsltInputFile = getXpathInput(userInput);
          // The JAXP transformer takes a W3C DOM source, so the cloned JDOM element is converted
          // before use.
          org.w3c.dom.Element domDoc = convertJdomTreeToDomTree(m_xmlInput);
    	  Source xmlSource = new DOMSource(domDoc);  
          Source xsltSource = null;
          if(!isXsltInputFile) {
	    	  // The embedded stylesheet element is serialized to text and parsed again by the
	    	  // transformer.
	    	  xsltSource = new StreamSource(new StringReader(XMLUtil.convertJDomToString(m_xsltInput)));
          }
          else {
              // The stylesheet name is resolved through the manager as an input-folder file.
              InputStream inStrm = m_importManager.getImportFile(m_xsltInputFile, ImportManager.INPUT_FOLDER_TYPE);
        	  xsltSource = new StreamSource(inStrm);  // xslt file is external
          }
    	    // buffer the whole result in memory, the transformation and the reading run on the same thread
    	    ByteArrayOutputStream resultOut = new ByteArrayOutputStream();
    	    Result result = new StreamResult( resultOut );
    	    
    	    TransformerFactory transFact = TransformerFactory.newInstance();
    	    // Compiling the stylesheet can fail here; at this point the target element is still
    	    // untouched.
    	    Transformer trans = transFact.newTransformer( xsltSource );
    	    trans.transform( xmlSource, result);
    	    
    	    resultOut.close();
    	    // The output is parsed again, so it must be well-formed XML with a single root; if
    	    // parsing fails, the target keeps its old children.
    	    InputStream resultIn = new ByteArrayInputStream( resultOut.toByteArray() );
    	    Document resultDoc = XMLUtil.convertInputStreamToJDom(resultIn);
    	    Element rootElm = resultDoc.getRootElement();
    	    
    	    // The old children are cleared only after the result has parsed, and the result root
    	    // then becomes the target's only child.
    	    m_xmlOutput.removeChildren();
    	    m_xmlOutput.addContent(rootElm);
      }

      /**
       * Returns true when the metadata has no xsltXPath, meaning the stylesheet is a file. Any
       * exception is passed on, and the fields set before it stay set.
       */
      private boolean getXpathInput(Element userInput) throws ImportEngineException {
    	  boolean isXsltInputFile = false;
    	  try {
    		  // The sourceXPath value is evaluated against the work document, and the first match
    		  // is used; if nothing matches, the cast and clone fail and the error is wrapped.
    		  String sXmlInputFileName = m_metadata.getAttributeValue("sourceXPath");
    		  XPath path = new JDOMXPath(sXmlInputFileName);
    		  m_xmlInput = (Element)((Element)path.selectSingleNode(m_workDocument)).clone(); 
    		  String sXsltInputFileName = m_metadata.getAttributeValue("xsltXPath");
    		  // Leaving out the xsltXPath attribute is what selects the file mode.
    		  if(sXsltInputFileName == null) {
    			  // xslt is a file
    			  isXsltInputFile = true;
    		  }
    		  else {
    			  path = new JDOMXPath(sXsltInputFileName);
    			  m_xsltInput = (Element)((Element)path.selectSingleNode(m_workDocument)).clone(); 
    		  }

    		  if(isXsltInputFile) {
        		  //get the selected xslt file.
    			  Element nameElem = null;
    			  // A user choice wins over the metadata. For example, <files type="XSLT
    			  // Stylesheet"><name>a.xsl</name></files> gives "a.xsl". If the type differs or
    			  // there is no name child, the metadata's xsltInputFile attribute is used.
    			  Element filesElem = userInput.getChild("files");
    			  if(filesElem != null) {
    				  String type = filesElem.getAttributeValue("type");
    				  if(type != null && type.equals("XSLT Stylesheet"))
    					  nameElem = filesElem.getChild("name"); 
    			  }
        		  if(nameElem != null)
        			  m_xsltInputFile = nameElem.getText();
        		  else
                      m_xsltInputFile = m_metadata.getAttributeValue("xsltInputFile");
    		  }
    		  
    		  String sXmlOutputFileName = m_metadata.getAttributeValue("targetXPath");
    		  path = new JDOMXPath(sXmlOutputFileName);
    		  // The target is not cloned, so doTransformation edits the work document directly.
    		  m_xmlOutput = (Element)path.selectSingleNode(m_workDocument); 
    		  return isXsltInputFile;
    	  }
    	  catch(Exception e) {
    		  throw new ImportEngineException(e);
    	  }
      }
      private org.w3c.dom.Element convertJdomTreeToDomTree(Element jdomElement) throws XMLParsingException {
    	  return (org.w3c.dom.Element)XMLUtil.convertJDomToDom(jdomElement);
      }



}
