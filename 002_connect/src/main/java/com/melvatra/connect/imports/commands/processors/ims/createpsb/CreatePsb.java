/*
 * Adds a generated PSB import source to the work document when none was supplied. processCommand
 * first evaluates the inputPSBXPath expression. Only when that matches nothing does it build an
 * importSource typed psb, add one pcb per import source under the targets element and then a
 * psbgen element. It passes the result to the PSB output filter and finally attaches it under the
 * targets. Each pcb comes from one DBD import source: its dbd child gives the database name, and
 * its table children give the tables with their parent links.
 */
package com.melvatra.connect.imports.commands.processors.ims.createpsb;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

public class CreatePsb implements ICommandProcessor
{    
    public CreatePsb() {}

    /**
     * Takes the document and manager as given; unlike init, it leaves the metadata field unset.
     */
    public CreatePsb(ImportManager _im, Element wd, Element md)
    {
        super();

        m_importManager = _im;
        m_workDocument 	= wd;
        m_targetsXPathString = md.getAttributeValue("targetsXPath"); 	
        m_inputPSBXPath	=  md.getAttributeValue("inputPSBXPath");
    }
    
    public void init(ImportManager im, Element md) 
             throws com.melvatra.connect.imports.engine.ImportEngineException {
    	m_workDocument 		= im.getWorkDocument();
        m_metadata			= md;
        m_importManager 	= im;
        m_targetsXPathString = md.getAttributeValue("targetsXPath");	
        m_inputPSBXPath 	= md.getAttributeValue("inputPSBXPath");
    }
    
    public void getDefaultData(Element ui) throws ImportEngineException {}
    
    public Element processCommand(IImportTable table, Object userInput) throws ImportEngineException
    {
        return null;
    }
    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {}
    /**
     * Warnings are logged and rethrown with bundle text around their message; other import engine
     * errors are rewrapped the same way without logging.
     */
    public void processCommand(Element userInput) throws ImportEngineException
	{
	    try
		{
	    	Element existPSBInputFile = getPSBInputFile();	        
			
			// A match for the input PSB XPath means a PSB was supplied, so nothing is generated
			// and the document stays unchanged.
			if (existPSBInputFile == null){//there is no input psb file -> need to create the psb import source
			
				Element targets = getTargets();
		        // Only direct importSource children without a namespace count as DBD sources, and
		        // each becomes one pcb in document order.
		        List dbdImportSourceList = targets.getChildren("importSource");
				
		        Element psbImportSource = new Element("importSource");
		        Element psbgen = new Element("psbgen");
		        
		        //create the attributes
				setPsbAttributes(psbImportSource);
				
				//Handle each dbd import source (dbdImportSource):
	        	Iterator itr = dbdImportSourceList.iterator();
				while (itr.hasNext())
	            {
	                Element dbdImportSource = (Element)itr.next();
			           	
				    Element pcb = createPcb(dbdImportSource); //creates the pcb section (psb)
				    psbImportSource.addContent(pcb); //adding pcb section to psb import source
	            }//end while
	            // psbgen is added after every pcb, so it is the last child of the new source.
	            setPsbgenAttributes(psbgen);
	            psbImportSource.addContent(psbgen); //adding psbgen section to psb import source
	            
			    // The filter runs on the finished element before it is placed in the document.
			    doPSBOutputFilter(psbImportSource); //invoke psb output filter
				
			    // Attaching only after the loop keeps the new source out of the live child list
			    // while that list is being iterated.
			    targets.addContent(psbImportSource); //adding psb import source to targets
			}//end if
		}		
        catch (WarningException e)
        {
            WarningException exp = new WarningException(Messages.getString("CreatePsb.createPsbFailedWarning_Part1") + e.getMessage() + Messages.getString("CreatePsb.createPsbFailedWarning_Part2")); //$NON-NLS-1$ //$NON-NLS-2$
            ImportPlugin.log(IStatus.WARNING, exp.getMessage(), exp);
            throw exp;
        }
		catch (ImportEngineException e)
		{
		    throw new ImportEngineException(Messages.getString("CreatePsb.createPsbFailedExp_Part1") + e.getMessage() + Messages.getString("CreatePsb.createPsbFailedExp_Part2")); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}//end processCommand

    private void setPsbgenAttributes(Element psbgen) {
    	psbgen.setAttribute("lang","COBOL");
    }



	/**
	 * Creates the filter by its id and initialises it with no metadata. It runs the filter with
	 * the output name out.psb, the new source and an empty dummy element as user input.
	 */
	private void doPSBOutputFilter(Element psbImportSource) throws ImportEngineException {
		//invoke the psb output filter:
		IFilter psbOutputFilter = m_importManager.createFilterProcessor("com.melvatra.filters.imspsb.output");//$NON-NLS-1$
		psbOutputFilter.init(m_importManager, null);
		
		Element userInput = new Element("dummy");
		psbOutputFilter.doFilter("out.psb", psbImportSource, userInput);
	}


	/**
	 * For each table child it adds a table named from dbd:name, with psb:parent copied only when
	 * dbd:parent exists. For example, dbd:name ORDER with dbd:parent CUST becomes name ORDER with
	 * psb:parent CUST.
	 */
	private Element createPcb(Element dbdImportSource)
	{
		Namespace psbNamespace = Namespace.getNamespace("psb","imsDefs"); //$NON-NLS-1$
		Element pcb = new Element("pcb",psbNamespace); //$NON-NLS-1$
		List tablesList = dbdImportSource.getChildren("table");
		
		// Create the pcb attributes from the dbd import source
		setPcbAttributes(pcb,dbdImportSource);
				
		//Handle each table (dbdTable): 
		Iterator itr = tablesList.iterator();
        while (itr.hasNext())
        {
        	Namespace dbdNamespace = Namespace.getNamespace("dbd","imsDefs"); //$NON-NLS-1$
        	Element dbdTable = (Element)itr.next();
        	//creating psb table, and adding it to the pcb:
        	Element psbTable = new Element("table");
			String name = dbdTable.getAttributeValue("name", dbdNamespace);
			String parentName = dbdTable.getAttributeValue("parent", dbdNamespace);
			psbTable.setAttribute("name", name);
			if (parentName != null)
				psbTable.setAttribute("parent",parentName, psbNamespace);
			pcb.addContent(psbTable);
        }//end while
		
        return pcb;
	}//end createPcb

	private void setPcbAttributes(Element pcb, Element dbdImportSource)
	{
		Namespace dbdNamespace = Namespace.getNamespace("dbd","imsDefs");
		
		// The DBD source must have a dbd child in the imsDefs namespace; its unqualified name
		// attribute becomes dbdname.
		Element dbd = dbdImportSource.getChild("dbd",dbdNamespace); //$NON-NLS-1$
	    String dbdName = dbd.getAttributeValue("name");
		
		pcb.setAttribute("dbdname", dbdName);
		
		// We always supply type "DB"
		pcb.setAttribute("type", "DB");
	}//end setPcbAttributes

    private void setPsbAttributes(Element psbImportSource)
    {
    	
    	// Declaring the psb prefix on the new source lets its namespaced pcb children and parent
    	// attributes share one declaration.
    	Namespace psbNamespace = Namespace.getNamespace("psb", "imsDefs");
    	
		// Adding namespace to the psb import source:
		psbImportSource.addNamespaceDeclaration(psbNamespace);
		
		// Adding type to the psb import source
		psbImportSource.setAttribute("type", "psb");
		    	
    }//end setPsbAttributes


	/**
	 * Returns the first node the targets XPath selects, or null; a malformed expression is logged
	 * and becomes a warning.
	 */
	public Element getTargets() throws ImportEngineException
    {
        try
        {
            XPath path = new JDOMXPath(m_targetsXPathString);
            return (Element)path.selectSingleNode(m_workDocument);
        }
        catch (JaxenException e)
        {
            ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
            throw new WarningException(Messages.getString("CreatePsb.XPathError1")); //$NON-NLS-1$
        }
    }
	
	/**
	 * The same lookup for the input PSB expression; a null result is what starts generation in
	 * processCommand.
	 */
	public Element getPSBInputFile() throws ImportEngineException
    {
        try
        {
            XPath path = new JDOMXPath(m_inputPSBXPath);
            return (Element)path.selectSingleNode(m_workDocument);
        }
        catch (JaxenException e)
        {
            ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
            throw new WarningException(Messages.getString("CreatePsb.XPathError2")); //$NON-NLS-1$
        }
    }
    
    Element m_workDocument;
    Element m_metadata;
    String m_targetsXPathString;
    String m_inputPSBXPath;
    
    ImportManager m_importManager;
}
