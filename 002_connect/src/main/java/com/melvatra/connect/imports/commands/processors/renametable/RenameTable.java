package com.melvatra.connect.imports.commands.processors.renametable;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Handles the renaming of a table within an import source 
 * 
 */
public class RenameTable implements ICommandProcessor {
	private Element m_workDocument;
	/**
	 * A null prefix means the parent attribute carries no namespace.
	 */
	private String m_parentNamespacePrefix;
	private String m_parentAttributeName;
	private String m_recordsXPathString;

	/**
	 * Init the command's parameters
	 */
	public void init(ImportManager importManager, Element metadata) {
		Element parentDefinitions =
			metadata.getChild("parentDefinitions");
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString =
			metadata.getAttributeValue("tablesXPath");
		if (parentDefinitions != null) {
			m_parentNamespacePrefix =
				parentDefinitions.getAttributeValue(
					"namespacePrefix");
			m_parentAttributeName =
				parentDefinitions.getAttributeValue(
					"attributeName");
			if (m_parentAttributeName == null) {
				m_parentAttributeName = "parent";
			}
		} else {
			m_parentNamespacePrefix = null;
			m_parentAttributeName = "parent";
		}
	}

	public void getDefaultData(Element data) {
	}

	/**
	 * Process a command (rename a table within an import source) according to
	 * the input supplied by the user
	 * 
	 * @param userInput - the user's input indicating the import source and
	 * the table to rename with its new name.
	 * 
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		try {
			//Get the required rename table input from user input
			Element inputImportSource =
				(Element) userInput.getChildren().get(0);

			//Get the import source that the table resides in
			List importSourceList = getImportSourceList();
			String id = inputImportSource.getAttributeValue("id");
			Element importSource = getImportSource(importSourceList, id);
			
			//Retrieve the parent's namespace from the import source
			Namespace parentNamespace = getParentNamespace(importSource);
			
			
			//Get the new and old table names from the user input
			Element inputTable = inputImportSource.getChild("table");
			String tableOldName =
				inputTable.getAttributeValue("name");
			String tableNewName =
				inputTable.getAttributeValue("newName");
			
			//Check if the new table name is already in use
			Element testTable =
				getTableFromImportSource(importSource, tableNewName);

			//If the names are not different- we are finish no need to change them
			if(tableOldName.equalsIgnoreCase(tableNewName)){
				return;
			}
			
			// The clash check ignores case and looks only within this import source.
			if (testTable != null) {
				throw new ImportEngineException(Messages.getString("RenameTable.tableNameExistError_Part1") + tableOldName + Messages.getString("RenameTable.tableNameExistError_Part2"));
			}
			
			//Get the original table from the import source
			Element table = getTableFromImportSource(importSource, tableOldName);
			if (table == null) {
				throw new ImportEngineException(Messages.getString("RenameTable.tableNotFound_Part1") + tableOldName + Messages.getString("RenameTable.tableNotFound_Part2"));
			}

			//Change attributes in the table
			table.setAttribute("name", tableNewName);
			// Child tables whose parent attribute equals the old name, ignoring case, are
			// repointed. The new value is written in the same parent namespace.
			setParentNameForChildren(
				importSource,
				tableOldName,
				tableNewName,
				parentNamespace);
			return;
		} catch (ImportEngineException e) {
			ImportEngineException exp = new ImportEngineException(Messages.getString("RenameTable.renameTableFailed_Part1") + e.getMessage() + Messages.getString("RenameTable.renameTableFailed_Part2"));
			throw exp;
		}
	}

	/**
	* Retrieve the list of all import sources in the work document
	* 
	* @return List of import sources in the work document
	*/
	private List getImportSourceList() throws ImportEngineException {
		try {
			XPath path = new JDOMXPath(m_recordsXPathString);
			return path.selectNodes(m_workDocument);
		} catch (JaxenException e) {
			//Write the message to the log with error severity (4)
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			// The cause is logged here, and the thrown exception carries only message text.
			throw new ImportEngineException(Messages.getString("RenameTable.XPathError"));
		}
	}

	/**
	 * Get the table with the given name from the import source.
	 * If there is no such table returns null. 
	 * 
	 * @param importSource The import source
	 * @param tableName The name of the table
	 * @return The table or null if no such table in the import source
	 */
	protected Element getTableFromImportSource(
		Element importSource,
		String tableName) {
		// Looks only at direct "table" children and compares names ignoring case. Every table must
		// carry a name attribute.
		List tables =
			importSource.getChildren(
				"table");
		Element table;
		Iterator tablesItr = tables.iterator();
		while (tablesItr.hasNext()) {
			table = (Element) tablesItr.next();
			if (table
				.getAttributeValue("name")
				.equalsIgnoreCase(tableName)) {
				return table;
			}
		}
		return null;
	}

	/**
	 * Sets the parents of the children tables to the new name of the table
	 * 
	 * @param importSource  The importSource in which the table resides
	 * @param parentOldName The old name of the table
	 * @param parentNewName The new name of the table
	 */
	protected void setParentNameForChildren(
		Element importSource,
		String parentOldName,
		String parentNewName,
		Namespace parentNamespace) {
		List tables =
			importSource.getChildren(
				"table");
		Iterator itr = tables.iterator();
		Element child;
		String parentName;
		while (itr.hasNext()) {
			child = (Element) itr.next();
			parentName = getParentName(child, parentNamespace);
			if (parentName != null && parentOldName.equalsIgnoreCase(parentName)) {
				child.setAttribute(
					m_parentAttributeName,
					parentNewName,
					parentNamespace);
			}
		}
	}
	
	/**
	 * Gets the parent namespace of the given import source. 
	 * 
	 * @param importSource
	 * @return
	 */
	protected Namespace getParentNamespace(Element importSource)
		throws ImportEngineException {
		// Only namespaces declared on the import source element itself are searched, with an exact
		// prefix match. A prefix that is not declared there throws.
		List namespaceList = importSource.getAdditionalNamespaces();
		String prefix = m_parentNamespacePrefix;
		if (prefix == null) {
			return Namespace.NO_NAMESPACE;
		}
		Iterator itr = namespaceList.iterator();
		Namespace namespace;
		while (itr.hasNext()) {
			namespace = (Namespace) itr.next();
			if (namespace.getPrefix().equals(prefix)) {
				return namespace;
			}
		}
		throw new ImportEngineException(Messages.getString("RenameTable.namespaceNotFound_Part1") + prefix + Messages.getString("RenameTable.namespaceNotFound_Part2"));
	}

	/**
	 * Get the import source with the given id from the import sources list
	 * 
	 * @param importSourceList  The list of import sources
	 * @param id The id of the import source
	 * @return The import source with this id
	 */
	protected Element getImportSource(List importSourceList, String id)
		throws ImportEngineException {
		Iterator itr = importSourceList.iterator();
		Element importSource;
		while (itr.hasNext()) {
			importSource = (Element) itr.next();
			String importSourceId =
				importSource.getAttributeValue("id");
			// Ids are compared case-sensitively and the first match wins. Every listed import
			// source must carry an id.
			if (importSourceId.equals(id)) {
				return importSource;
			}
		}
		throw new ImportEngineException(Messages.getString("RenameTable.importSourceNotFound_Part1") + id + Messages.getString("RenameTable.importSourceNotFound_Part2"));
	}

	/**
	 * Gets the name of the parent of the given table.
	 * If the table doesn't have a parent - returns null
	 * 
	 * @param table The table for which to get the parent name
	 * @param parentNamespace The namespace of the parent
	 * @return
	 */
	protected String getParentName(Element table, Namespace parentNamespace) {
		String parentName = table.getAttributeValue(m_parentAttributeName, parentNamespace); 
		// Both "0" and an empty value mean the table has no parent.
		if(parentName != null && !parentName.equals("0") && !parentName.equals("")){
			return parentName;
		}
		return null; //No parent for this table
	}

	public Element processCommand(IImportTable table, Object params)
		throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
		throws ImportEngineException {
	}

}
