package com.melvatra.connect.imports.commands.processors.resolvetablenames;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * Responsible for renaming all tables within the import sources that have the same names according to user input
 * Uses the renameTable command to perform the renaming 
 * 
 * 
 */
public class ResolveTableNames implements ICommandProcessor {
	private Element m_metadata;
	private ImportManager m_importManager;

	/**
	 * Inits the command's parameters 
	 */
	public void init(ImportManager importManager, Element metadata)
		throws ImportEngineException {
		try {
			TreeSet namesSet = new TreeSet();
			m_importManager = importManager;
			m_metadata = metadata;
			markDuplicates(namesSet);
		} catch (ImportEngineException e) {
			ImportEngineException exp = new ImportEngineException(Messages.getString("ResolveTableNames.resolveTableNamesFailedToInitialize_Part1") + e.getMessage() + Messages.getString("ResolveTableNames.resolveTableNamesFailedToInitialize_Part2"));
			throw exp;
		}
	}

	/**
	 * Mark all of the tables that have a common name from different sources with the duplicateName attribute
	 * Add all of the indicated names to the names set
	 * 
	 * @param namesSet A TreeSet which contains the names of all the duplicate tables
	 */
	private void markDuplicates(TreeSet namesSet) throws ImportEngineException {
		//Get the list of import sources in the work document
		List importSourceList = getImportSourceList();

		//Go over list and search lower list to see if there are same table names in different
		//import sources. Mark all same names with the duplicateName attribute.
		int size = importSourceList.size();
		Element importSource1, importSource2;
		List tablesList;
		Iterator itr;
		for (int iIdx = 0; iIdx < size; iIdx++) {
			importSource1 = (Element) importSourceList.get(iIdx);
			// Remove all existing attributes here
			tablesList =
				importSource1.getChildren(
					"table");
			itr = tablesList.iterator();
			Element table;
			while (itr.hasNext()) {
				table = (Element) itr.next();
				// Clearing happens at iteration i, before source i is ever flagged. It is flagged
				// afterwards only by this pass or by later ones, so fresh flags are never erased.
				table.removeAttribute("duplicateName");
			}
			for (int jIdx = 0; jIdx < iIdx; jIdx++) {
				importSource2 = (Element) importSourceList.get(jIdx);
				markDuplicatesInImportSources(
					importSource1,
					importSource2,
					namesSet);
			}
		} //for
	}

	/**
	 * Marks the duplicate table names in the given import sources
	 * 
	 * @param importSource1  The first import source
	 * @param importSource2  The second import source
	 * @param namesSet The set in which to keep the duplicate names. 
	 */
	private void markDuplicatesInImportSources(
		Element importSource1,
		Element importSource2,
		TreeSet namesSet) {
		List tablesList1 =
			importSource1.getChildren(
				"table");
		List tablesList2 =
			importSource2.getChildren(
				"table");
		Iterator itr1 = tablesList1.iterator();
		Element table1, table2;
		String name1, name2;
		while (itr1.hasNext()) {
			table1 = (Element) itr1.next();
			name1 = table1.getAttributeValue("name");
			Iterator itr2 = tablesList2.iterator();
			while (itr2.hasNext()) {
				table2 = (Element) itr2.next();
				name2 = table2.getAttributeValue("name");
				if (name1.equalsIgnoreCase(name2)) {
					table1.setAttribute("duplicateName", "true");
					table2.setAttribute("duplicateName", "true");
					// Names are stored upper-case so "Orders" and "ORDERS" count once. The TreeSet
					// keeps them sorted for the error message.
					namesSet.add(name1.toUpperCase());
					//Need to store all the names and not the tables separately
					//since each table might have the same name
				}
			}
		}
	}

	/**
	 * Retrieve the list of all import sources in the work document
	 * 
	 * @return List of import sources in the work document
	 */
	private List getImportSourceList() throws ImportEngineException {
		Element workDocument = m_importManager.getWorkDocument();
		// The XPath is reread from metadata on every call.
		String m_tablesXPathString =
			m_metadata.getAttributeValue("tablesXPath");
		try {
			XPath path = new JDOMXPath(m_tablesXPathString);
			return path.selectNodes(workDocument);
		} catch (JaxenException e) {
			//Write the message to the log with error severity (4)
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("ResolveTableNames.XPathError"));
		}
	}

	public void getDefaultData(Element data) {
		//This method should not do anything
	}

	/**
	 * Recieves a list of all the table names in order to rename them. 
	 * Initiates the renameTable command to perform the renaming.
	 * 
	 * @param userInput A list of all table names in different import sources that had a common name
	 * and their new names indicated by the user
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		try {
			TreeSet namesSet = new TreeSet();
			//Initiate the rename procedure
			ICommandProcessor renameTable =
				m_importManager.createCommandProcessor(
					"com.melvatra.commands.renameTable");
			List inputImportSourceList =
				userInput.getChildren("importSource");
			// RenameTable is initialized with this command's metadata, so it reads the same
			// tablesXPath and parentDefinitions.
			renameTable.init(m_importManager, m_metadata);
			Iterator itr = inputImportSourceList.iterator();
			Element inputImportSource;
			while (itr.hasNext()) {
				inputImportSource = (Element) itr.next();
				resolveTableNamesInImportSource(
					inputImportSource,
					renameTable);
			}
			markDuplicates(namesSet);
			if (!namesSet.isEmpty()) {
				//Not all of the duplicates were resolved
				//Throw exception
				throw new ImportEngineException(Messages.getString("ResolveTableNames.duplicatesNotResolved_Part1") + namesSet.toString() + Messages.getString("ResolveTableNames.duplicatesNotResolved_Part2"));
			}
		} catch (ImportEngineException e) {
			ImportEngineException exp =new ImportEngineException(Messages.getString("ResolveTableNames.resolveTableNamesFailed_Part1") + e.getMessage() + Messages.getString("ResolveTableNames.resolveTableNamesFailed_Part2"));
			throw exp;
		}
	}

	/**
	 * Resolve the table names in a given import source
	 * 
	 * @param inputImportSource The import source
	 * @param renameTable the rename table command processor
	 */
	private void resolveTableNamesInImportSource(
		Element inputImportSource,
		ICommandProcessor renameTable)
		throws ImportEngineException {
		String id = inputImportSource.getAttributeValue("id");
		List inputTablesList = inputImportSource.getChildren("table");
		Iterator itr = inputTablesList.iterator();
		Element inputTable;
		while (itr.hasNext()) {
			inputTable = (Element) itr.next();
			resolveTableName(inputTable, id, renameTable);
		}
	}

	/**
	 * Resolves an individual table's name. Activates the renameTable command.
	 * 
	 * @param inputTable The original table
	 * @param id The id of the import source in which the table resides 
	 * @param renameTable The renameTable command 
	 */
	private void resolveTableName(
		Element inputTable,
		String id,
		ICommandProcessor renameTable)
		throws ImportEngineException {
		// Builds the input shape RenameTable reads:
		// userInput/importSource[@id]/table[@name,@newName]. The table is cloned because a JDOM
		// element that already has a parent cannot be added elsewhere.
		Element userInput = new Element("userInput");
		Element importSource = new Element("importSource");
		Element table = (Element) inputTable.clone();
		String name =
			table.getAttributeValue("name");
		importSource.setAttribute("id", id);
		userInput.addContent(importSource);
		importSource.addContent(table);
		try {
			renameTable.processCommand(userInput);
		} catch (ImportEngineException e) {
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("ResolveTableNames.couldNotRenameTable_Part1") + name + Messages.getString("ResolveTableNames.couldNotRenameTable_Part2"));
		}
	}

	public Element processCommand(IImportTable table, Object params)
		throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
		throws ImportEngineException {
	}

}
