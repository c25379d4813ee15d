/*
 * Copies filename attributes from user input onto table elements in the work document. The
 * elements selected by the targets XPath are the import sources. Each input importSource is
 * matched to one of them by id, and each of its input tables is then matched by name to a table
 * there, which receives the input's filename. A missing import source or table throws, and
 * processCommand wraps the error in a formatted message. Tables already updated before the failure
 * keep their new filename.
 */
package com.melvatra.connect.imports.commands.processors.assignfilenames;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

public class AssignFileNames implements ICommandProcessor
{
	/**
	 * Root that the targets XPath is evaluated against; set only by init.
	 */
	private Element m_workDocument;
	private String m_targetsXPathString;
	
	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
	{
		m_workDocument = importManager.getWorkDocument();
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException
	{
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
	{
		try
		{
			// The XPath is evaluated once per command and the result reused for every input import
			// source.
			List importSourceList	= getImportSourceList();
			List inputImportSourceList = userInput.getChildren("importSource");
			
			for (Iterator itr = inputImportSourceList.iterator();itr.hasNext();)
			{
				Element inputImportSource	= (Element)itr.next();
				String importSourceId		= inputImportSource.getAttributeValue("id");
				Element importSource		= getImportSourceById(importSourceList, importSourceId);
				AssignFileNamesToImportSource(importSource, inputImportSource);
			}
		}
		catch(ImportEngineException e)
		{
			// Only ImportEngineException is rewrapped, with the inner message as the sole format
			// argument; runtime errors such as NullPointerException pass through unchanged.
			Object args[]				= {e.getMessage()};
			MessageFormat mf			= new MessageFormat(Messages.getString("AssignFileNames.assignfileNamesFailed")); //$NON-NLS-1$
			ImportEngineException exp	= new ImportEngineException(mf.format(args));
			throw exp;
		}
	}

	/*
	 * AssignFileNamesToImportSource() is not a part of the command processing interface.
	 */
	private void AssignFileNamesToImportSource(Element importSource, Element inputImportSource)
	throws ImportEngineException
	{
		// Only children named "table" are processed; other input children are ignored.
		List inputTablesList	= inputImportSource.getChildren("table");
		List tablesList			= importSource.getChildren("table");
		String importSourceId	= importSource.getAttributeValue("id");
		
		for (Iterator itr = inputTablesList.iterator();itr.hasNext();)
		{
			Element inputTable		= (Element)itr.next();
			String tableName		= inputTable.getAttributeValue("name");
			Element table			= getTableByName(tablesList, tableName, importSourceId);
			AssignFileNameToTable(table, inputTable);
		}
	}
	
	private void AssignFileNameToTable(Element table, Element inputTable)
	{
		String fileName			= inputTable.getAttributeValue("filename");
		// Overwrites any filename the table already has.
		table.setAttribute("filename", fileName);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand(IImportTable table, Object params) throws ImportEngineException
	{
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
	{
	}
	
	/*
	 * private utility methods
	 */
	
	private Element getTableByName(List tablesList, String name, String importSourceId)
	throws ImportEngineException
	{
		// First table with an exactly equal name wins; a null name throws NullPointerException.
		for (Iterator itr = tablesList.iterator(); itr.hasNext();)
		{
			Element table		= (Element)itr.next();
			String tableName	= table.getAttributeValue("name");
			
			if (name.equals(tableName))
			{
				return table;
			}
		}
		// The message is three bundle strings concatenated around the table name and import source
		// id.
		throw new ImportEngineException(Messages.getString("AssignFileNames.tableNotFound_Part1") + //$NON-NLS-1$
									    name + 
									    Messages.getString("AssignFileNames.tableNotFound_Part2") + //$NON-NLS-1$
									    importSourceId + 
									    Messages.getString("AssignFileNames.tableNotFound_Part3")); //$NON-NLS-1$
	}
	
	private Element getImportSourceById(List importSourceList, String id)
	throws ImportEngineException
	{
		for (Iterator itr = importSourceList.iterator();itr.hasNext();)
		{
			Element importSource		= (Element)itr.next();
			String importSourceId		= importSource.getAttributeValue("id");
			// A null input id throws NullPointerException, which processCommand does not catch.
			if (id.equals(importSourceId))
			{
				return importSource;
			}
		}
		Object args[] = {id};
		MessageFormat mf = new MessageFormat(Messages.getString("AssignFileNames.importSourceNotFound")); //$NON-NLS-1$
		throw new ImportEngineException(mf.format(args));
	}
	
	/**
	 * A bad XPath is logged with its full exception, then replaced by a generic bundle message,
	 * which processCommand wraps again.
	 */
	private List getImportSourceList()
	throws ImportEngineException
	{
		try
		{
			XPath path				= new JDOMXPath(m_targetsXPathString);
			return path.selectNodes(m_workDocument);
		}
		catch(JaxenException e)
		{
			ImportPlugin.log(IStatus.ERROR,e.getMessage(),e);
			throw new ImportEngineException(Messages.getString("AssignFileNames.XPathError")); //$NON-NLS-1$
		}
	}
}
