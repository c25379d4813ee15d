/*
 * Annotates COBOL import-source trees in the work document with variant selectors and case values
 * from a list of variant definitions. init reads the work document and two XPath expressions;
 * processCommand evaluates both and walks each table of each selected import source, descending
 * through group fields to those holding a variant. A variant is matched to a definition by its
 * first case's name, and the selector and per-case values are copied only when the case counts
 * agree. A missing record/variant level or a bad XPath aborts the command with an
 * ImportEngineException.
 */
package com.melvatra.connect.imports.commands.processors.addvariantsinfo;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * This is the implementation of the addVariantsInfo command processor
 */

public class AddVariantsInfo implements ICommandProcessor
{
   /**
    * Root that both XPath expressions are evaluated against; set by init or by the two-argument
    * constructor.
    */
   private Element m_workDocument;
   /**
    * XPath from the cobolXPath attribute that selects the import-source elements to annotate.
    */
   private String m_cobolXPathString;
   /**
    * XPath from the cobolVariantsXPath attribute that selects the one element whose variant
    * children are the definitions.
    */
   private String m_cobolVariantsXPathString;
   
     
   public AddVariantsInfo()
   {
      super();
   }

	public AddVariantsInfo(Element workDocument, Element params)
	{
		super();
        m_workDocument = workDocument;
	}
	
	public void init(ImportManager importManager, Element params)
		throws ImportEngineException
	{
	  m_workDocument = importManager.getWorkDocument();
      m_cobolXPathString = params.getAttributeValue("cobolXPath");
      m_cobolVariantsXPathString = params.getAttributeValue("cobolVariantsXPath");
	}
	
	
	public void getDefaultData(Element params)
		throws ImportEngineException
	{
	}
	
	
	/**
	 * The parameter element is unused; both XPaths come from init. Sources are selected before
	 * definitions are checked, so a bad cobolXPath fails even when there are no definitions.
	 */
	public void processCommand(Element pParams)
		throws ImportEngineException
	{
	   try
	   {
	      List cobolImportSourceList = getCobolImportSourceList();
	    
	      List variantsInfoList = getVariantsInfoList();
	      // Without definitions nothing can match, so the tree is left as is.
	      if (variantsInfoList.isEmpty())
	      {
	          return;
	      }
	      
	      Iterator itr = cobolImportSourceList.iterator();
	      while(itr.hasNext())
	      {
	          Element importSource = (Element)itr.next();
	          addVariantsInfoToImportSource(importSource , variantsInfoList);
	      }
	   }
	   	   
	   catch(ImportEngineException e)
	   {
		   ImportEngineException exp = new ImportEngineException("Add Variants Information Failed : " + e.getMessage());
		   throw exp;
	   }
	}
    
    private void addVariantsInfoToImportSource(Element importSource , List variantsInfoList) throws ImportEngineException
    {
        List tablesList = importSource.getChildren("table");
        Iterator itr = tablesList.iterator();
        while(itr.hasNext())
        {
            Element table = (Element)itr.next();
            addVariantsInfoToTable(table , variantsInfoList);
        }
    }
    
    /**
     * Also applied to group fields, which share the table shape of one record/variant child
     * holding fields. Fields with a nativeType are elementary and skipped; a group whose
     * record/variant child is a variant is annotated, and other groups are searched recursively,
     * reaching nested groups at any depth.
     */
    private void addVariantsInfoToTable(Element table , List variantsInfoList) throws ImportEngineException
    {
        Element record = getRecordOrVariant(table); //return ref to rec/var
        List fieldsList = record.getChildren("field");
        Iterator itr = fieldsList.iterator();
        while(itr.hasNext())
        {
            Element field = (Element)itr.next();
            String nativeType = field.getAttributeValue("nativeType");
            if (nativeType == null) //group check
            {
                Element recordOrVariant = getRecordOrVariant(field); //return ref to rec/var
                if (recordOrVariant.getName().equalsIgnoreCase("variant"))
                {
                    addVariantInfo(field , variantsInfoList);
                }
                else
                {
                    addVariantsInfoToTable(field , variantsInfoList); //recursively
                }
            }
        }
    }
    
    /**
     * Cases pair by position with the definition's case children: cases X, Y, Z against values 1,
     * 2, 3 give case=1, case=2, case=3, plus the selector on the field. Three cases against two
     * values write nothing, not even the selector; a variant with no cases is skipped.
     */
    private void addVariantInfo(Element field , List variantsInfoList)
    {
        Element variant = field.getChild("variant");
        List casesList = variant.getChildren("field");
        if (casesList.isEmpty())
        {
           return;
        }

        String firstCaseName = ((Element)casesList.get(0)).getAttributeValue("name");
        // CobFixer wraps a redefined elementary field in a case of its own, UNNAMED_CASE_n; the
        // variant definition names the field.
        if (firstCaseName.startsWith("UNNAMED_CASE_"))
            firstCaseName = ((Element)casesList.get(0)).getChild("record").getChild("field").getAttributeValue("name");
        Element variantInfo = getVariantInfoByFirstCaseName(variantsInfoList , firstCaseName);
        if (variantInfo != null)
        {
            List casesInfoList = variantInfo.getChildren("case");
            int iIdx = 0;
            if (casesList.size() != casesInfoList.size())
            {
                return;
            }
            
            field.setAttribute("selector" , variantInfo.getAttributeValue("selector"));

            Iterator itr = casesList.iterator();
            while(itr.hasNext())
            {
                Element caseElement = (Element)itr.next();
                Element caseInfo = (Element)casesInfoList.get(iIdx++);
                String value = caseInfo.getAttributeValue("value");
                caseElement.setAttribute("case" , value);
            }
        }
    }

/**
 * Returns the first definition whose firstCase equals the name ignoring case, or null, which
 * leaves that variant unannotated.
 */
private Element getVariantInfoByFirstCaseName(List variantsInfoList, String firstCaseName)
{
    Iterator itr = variantsInfoList.iterator();
    while(itr.hasNext())
    {
        Element variantInfo = (Element)itr.next();
        String firstCase = variantInfo.getAttributeValue("firstCase");
        if (firstCase.equalsIgnoreCase(firstCaseName))
        {
            return variantInfo;
        }
    }
    
    return null;
}

/**
 * Returns the first child named exactly record or variant in document order; an element with
 * neither aborts the whole command.
 */
private Element getRecordOrVariant(Element table) throws ImportEngineException
{
    List children = table.getChildren();
    Iterator itr = children.iterator();
    while(itr.hasNext())
    {
        Element child = (Element)itr.next();
        String localName = child.getName();
        if (localName.equals("record") || localName.equals("variant"))
        {
            return child;
        }
    }
    throw new ImportEngineException("Syntax Error - record/variant level is missing");
}

/**
 * A missing definitions element gives an empty list instead of an error, which processCommand
 * reads as nothing to do.
 */
private List getVariantsInfoList() throws ImportEngineException
{
    try
    {
       XPath path = new JDOMXPath(m_cobolVariantsXPathString);
       Element importSource = (Element) path.selectSingleNode(m_workDocument);
       if (importSource == null)
       {
        return new LinkedList();
       }
       return importSource.getChildren("variant");
    }

    catch(JaxenException e)
    {
       ImportPlugin.log(IStatus.ERROR,  e.getMessage() ,e);
       throw new ImportEngineException("Error Occured While Processing XPath. Refor To Log For More Details.");
    }
    
}

private List getCobolImportSourceList() throws ImportEngineException
{
    try
    {
       XPath path = new JDOMXPath(m_cobolXPathString);
       // processCommand casts each selected node to Element, so the expression must select
       // elements only.
       return path.selectNodes(m_workDocument);
    }

    catch(JaxenException e)
    {
       // Details of the XPath failure go to the plugin log; the thrown exception only refers to
       // it.
       ImportPlugin.log(IStatus.ERROR,  e.getMessage() ,e);
       throw new ImportEngineException("Error Occured While Processing XPath. Refor To Log For More Details.");
    }

}

	public Element processCommand(IImportTable currTable, Object currImportTool)
		throws ImportEngineException
	{
	   return null;
	}
	
	public void processCommand(IImportTable currTable, Element stepDatExt)
		throws ImportEngineException
	{
	}	
}
