/*
 * Runs the configured input filter over each group of source files listed in the work document,
 * rebuilding each import source's contents from its file. processCommand walks every files element
 * under sources, looks up the filter for the group's type and runs it only if the init parameters
 * request it by name, passing the options element named by the filter's schema. Within a group,
 * some failed files give a warning and all failed files give an error; warnings are held until
 * every group has run, while an error stops the command at once.
 */
package com.melvatra.connect.imports.commands.processors.applyfilters;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.FileTypeProperties;
import com.melvatra.connect.imports.engine.FilterFactory;
import com.melvatra.connect.imports.engine.FilterProperties;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jdom.Element;

/**
 * This is the implementation of the applyFilters command processor
 */

public class ApplyFiltersCmd implements ICommandProcessor
{
	private ImportManager m_importManager;
	/**
	 * Init parameters; their filter children list the filter names this command may run.
	 */
	private Element m_metadata;
	private Element m_workDocument;
	private FilterFactory m_filterFactory;
   
   public ApplyFiltersCmd()
   {
      super();
   }

	public ApplyFiltersCmd(Element workDocument, ImportManager importManager)
	{
		super();
    m_workDocument = workDocument;
    m_importManager = importManager;
    m_filterFactory = importManager.getFilterFactory();
	}
	
	public void init(ImportManager importManager, Element params)
	{
		m_importManager = importManager;
		m_metadata = params;
	  m_workDocument = m_importManager.getWorkDocument();
	  m_filterFactory = m_importManager.getFilterFactory();
	}
	
	
	public void getDefaultData(Element params)
	{
	}
	
	
	/**
	 * pParams holds the user options, one child per filter schema name.
	 */
	public void processCommand(Element pParams)
		throws ImportEngineException
	{
	   Element sourcesElem = m_workDocument.getChild("sources");
		boolean warningExist = false;
		
	   Iterator itr = sourcesElem.getChildren("files").iterator();
	   while (itr.hasNext())
	   {
	      Element filesElem = (Element)itr.next();
	      String fileType = filesElem.getAttributeValue("type");
	      
	      FileTypeProperties fileTypeProperties = m_importManager.getFileTypeProps(fileType);
	      // A files group whose type has no registered properties is skipped silently.
	      if (fileTypeProperties == null)
	      {
	         continue;
	      }

	      String filterName = fileTypeProperties.getInputFilter();
	      
	      if (!isFilterRequested(filterName))
	      {
	          continue;
	      }
	      
	      Element filterOptions = getFilterOptions(pParams , filterName);
		  try
		  {
	    	  applyFilterByType(filesElem , filterName, filterOptions);
		  }
		  catch (WarningException e)
		  {
		  		// there was syntax error in at least 1 file.
		  		warningExist = true;
		  }
		  catch (ImportEngineException e)
	      {
		  	 // A blank message, e.g. when every failed file hit an unexpected exception and left
		  	 // lastErrorMessage empty, is replaced by a fixed text pointing to the log.
		  	 if (e.getMessage() != null && e.getMessage().trim().length() != 0)
		  	 {
		  	 	  throw new ImportEngineException("Apply Filters Failed : " + e.getMessage());
		  	 }
		  	 else
		  	 {
		  	 	  throw new ImportEngineException("Apply Filters Failed : (Syntax Error In Files. Refer To Log For More Details)");
		  	 }
	      }
      }
      
	  	if (warningExist)
	  	{
			// throw this at the very end after all files were parsed
			throw new WarningException("Apply Filters Warning : (Syntax Error In One Or More Files. Refer To Log For More Details)");
	  	}
	}
	/**
	 * Case-insensitive match against the name attribute of each filter child of the init
	 * parameters; false when there are no filter children.
	 */
	private boolean isFilterRequested(String filterName)
	{
	    List filtersList = m_metadata.getChildren("filter");
	    Iterator itr = filtersList.iterator();
	    while(itr.hasNext())
	    {
	        Element requestedFilter = (Element)itr.next();
	        if (filterName.equalsIgnoreCase(requestedFilter.getAttributeValue("name")))
	        {
	            return true;
	        }
	    }
	    return false;
	}

	/**
	 * A fresh filter instance is created and initialised with null parameters for each group.
	 */
	private void applyFilterByType(Element filesElem, String filterName, Element filterOptions) throws ImportEngineException
	{
		String fileType = filesElem.getAttributeValue("type");
		IFilter filter = m_filterFactory.createFilter(filterName);
		filter.init(m_importManager, null);

		// keep track of successfully filtered and failed files
		int iSuccessCount = 0;
		int iFailCount = 0;
		Element importSourceElem = null;
		String lastErrorMessage = "";
		
        Iterator itr1 = filesElem.getChildren("importSource").iterator();
        while (itr1.hasNext())
        {
           importSourceElem = (Element)itr1.next();
           String fileName = importSourceElem.getAttributeValue("name");
           // Existing children are dropped before filtering, so results from an earlier run never
           // mix with the new ones.
           importSourceElem.removeChildren();
           try
           {
               filter.doFilter(fileName, importSourceElem, filterOptions);
               iSuccessCount++;
           }
           catch (com.melvatra.connect.imports.engine.ImportEngineException e)
           {
           		iFailCount++;

           		String errorMessage = "Syntax error occurred in '" + fileName + "' :" + e.getMessage() + " .";
                ImportPlugin.log(IStatus.WARNING, errorMessage, e);

				// keep only the first line of a multi-line message
				int nlIndex = errorMessage.indexOf("\r\n");
				// E.g. "...:bad token\r\nline 2 ." becomes "...:bad token"; only the latest
				// failure's text survives the loop.
				if (nlIndex >=0)
				{
					lastErrorMessage = errorMessage.substring(0, nlIndex);
				}
				else
				{
					lastErrorMessage = errorMessage;
				}
           }
           catch (Exception ex)
           {
			// any other error
           		iFailCount++;
           		// Unexpected failures count against the group but leave lastErrorMessage
           		// unchanged, so a group failing only this way reports an empty message.
           		String errorMessage = "Unexpected error occurred in '" + fileName + "' :" + ex.getMessage() + " .";
                ImportPlugin.log(IStatus.ERROR, errorMessage, ex);
           }
           
        }
        
        // E.g. three files with one failure raise a WarningException; three failures and no
        // successes raise an ImportEngineException; an empty group or zero failures returns
        // normally.
        if (iFailCount > 0)
        {
        	if (iSuccessCount > 0)
        	{
				// log as warning
                ImportPlugin.logWarning( "One or more '" + fileType + "' files were not filtered.");
                throw new WarningException(lastErrorMessage);
			}
			else
			{
				// no successes -- approach as outright failure
				// remove the unparsed result
				importSourceElem.removeChildren();
                // The clearing above reaches only the last import source of the group; each
                // earlier one was cleared before it was filtered.
                ImportPlugin.log(IStatus.ERROR, "'" + fileType + "' files parsing failed.", null);
                throw new ImportEngineException(lastErrorMessage);
			}
        	
		}
	}

	/**
	 * Returns the user options element for the filter's schema, or null if the filter has no schema.
	 */
	private Element getFilterOptions(Element userInput, String filterName)
	{
		FilterProperties filterProps = m_filterFactory.getFilterPropsByFilerName(filterName);
		String schemaName = filterProps.getSchemaName();
		Element filterOptions;
		// The options are looked up as the child of the user input named after the schema; a
		// missing child also gives null, so in both cases the filter receives no options.
		if (schemaName != null)
			filterOptions = userInput.getChild(schemaName);
    else
      filterOptions = null;
		return filterOptions;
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
