/*
 * Builds a list of allocation statements from the work document and saves it as an output file.
 * processCommand finds the target element with the targetsXPath expression and walks its
 * importSource children, and then their dataset children in the dbd namespace. It prints one ALLOC
 * line for each DD name a dataset declares. The text collects in memory and is handed to the
 * import manager only after every line is written. init must run before processCommand, since it
 * supplies the manager, the document and the expression.
 */
package com.melvatra.connect.imports.commands.processors.ims.createjcl;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

public class CreateJcl implements ICommandProcessor
{    
    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {}

    ImportManager m_importManager;
	
    /**
	 * @param wd the work document
	 * @param md the command metadata
	 */
    CreateJcl(Element wd, Element md)
    {
        super();
        // Takes the work document as given and the XPath from the metadata; the import manager
        // stays unset here.
        m_workDocument 		= wd;
        m_targetsXPathString = md.getAttributeValue("targetsXPath"); 
    }
    
    
    public CreateJcl() {}
    
    public void init(ImportManager im, Element md) throws com.melvatra.connect.imports.engine.ImportEngineException{
        m_importManager = im;
        // The work document comes from the manager, so the target is resolved in the manager's
        // current document.
        m_workDocument 		= m_importManager.getWorkDocument();
        m_targetsXPathString = md.getAttributeValue("targetsXPath"); 	
    }
    
    public void getDefaultData(Element ui) throws ImportEngineException {}
    
    public Element processCommand(IImportTable table, Object userInput) throws ImportEngineException
    {
    	return null;
    }
    /**
     * Warnings from any step are logged and rethrown with bundle text around their message; other
     * import engine errors are rewrapped the same way without logging.
     */
    public void processCommand(Element userInput) throws ImportEngineException
    {
        try
        {
            Element target = getTarget();

         	// Text goes into an in-memory buffer that later becomes the file contents.
         	ByteArrayOutputStream fw = new ByteArrayOutputStream();
        	PrintStream prntStrm = new PrintStream(fw,true);
            Iterator itr;
            
            // adding every ddnames (dd1,dd2,ovflw attributes) to the jcl:
            List importSourceList = target.getChildren("importSource");
            // Import sources are handled in document order, so their statements appear in that
            // order.
            itr = importSourceList.iterator();
            
            while (itr.hasNext())
            {
                Element importSource = (Element)itr.next();
                addImportSourceDDnamesToJcl(importSource, prntStrm);
            }
            // writing to JCL file:
            try
            {
            	// Closing flushes any text the print stream still holds before the buffer's bytes
            	// are copied out.
            	prntStrm.close();
             	ByteArrayInputStream byteInStrm = new ByteArrayInputStream(fw.toByteArray());
                // createImportFile is called even when no statement was written.
                m_importManager.createImportFile("out.tpl", ImportManager.OUTPUT_FOLDER_TYPE, byteInStrm);
            }
            catch(Exception e)
            {
            	// A failure while saving is logged and turned into a warning, which the outer
            	// handler then wraps again.
            	ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
            	throw new WarningException(Messages.getString("CreateJcl.creatingOutputFileError")); //$NON-NLS-1$
            }
        }
        catch (WarningException e)
        {
            WarningException exp = new WarningException(Messages.getString("CreateJcl.createJclFailedWarning_Part1") + e.getMessage() + Messages.getString("CreateJcl.createJclFailedWarning_Part2")); //$NON-NLS-1$ //$NON-NLS-2$
            ImportPlugin.log(IStatus.WARNING, exp.getMessage(), exp);
            throw exp;
        }
        catch (ImportEngineException e)
        {
            throw new ImportEngineException(Messages.getString("CreateJcl.createJclFailedExp_Part1") + e.getMessage() + Messages.getString("CreateJcl.createJclFailedExp_Part2")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * @param importSource
     * @param fw
     */
    private void addImportSourceDDnamesToJcl(Element importSource, PrintStream fw) throws ImportEngineException
    {
    	// Only dataset elements in the imsDefs namespace are matched; others are skipped.
    	Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
	    List datasetList = importSource.getChildren("dataset", dbdNamespace);
	    
	    //writing all dataset's associated alloc statements to JCL:
	    Iterator itr = datasetList.iterator();
	    while (itr.hasNext())
	    {
	        Element dataset = (Element)itr.next();
	        addDatasetDDnamesToJcl(dataset, fw);
	    }
    }

    /**
     * @param dataset
     * @param fw
     */
    private void addDatasetDDnamesToJcl(Element dataset, PrintStream fw) throws ImportEngineException
    {
        // Each DD attribute is optional, and a missing one yields no line. Lines come in the order
        // dd1, dd2, ovflw: a dataset with dd1 A1 and ovflw OV1 but no dd2 prints two newline-ended
        // lines, first naming A1 and then OV1.
        String dd1 = dataset.getAttributeValue("dd1");
        String dd2 = dataset.getAttributeValue("dd2");
        String ovflw = dataset.getAttributeValue("ovflw");
        String head = "ALLOC F(";
        String tail = ") DA('') SHR REUSE\n";
        
        try
        {
	        if (dd1 != null)
	        {
	        	fw.print(head + dd1 + tail);
	            
	        }
	        
	        if (dd2 != null)
	        {
	        	fw.print(head + dd2 + tail);
	        }
	
	        if (ovflw != null)
	        {
	        	fw.print(head + ovflw + tail);
	        }
        }
        catch (Exception e)
        {
        	ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
        	throw new WarningException(Messages.getString("CreateJcl.errorInWritingToJcl"));
        }
    }

    /**
     * Returns the first node the XPath selects in the work document, or null if none matches, and
     * the expression must select an element because of the cast. A malformed expression is logged
     * and reported as a warning.
     */
    protected Element getTarget() throws ImportEngineException
    {
        try
        {
            XPath path = new JDOMXPath(m_targetsXPathString);
            return (Element)path.selectSingleNode(m_workDocument);
        }
        catch (JaxenException e)
        {
            ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
            throw new WarningException(Messages.getString("CreateJcl.XPathError")); //$NON-NLS-1$
        }
    }

    Element m_workDocument;
    String m_targetsXPathString;
}
