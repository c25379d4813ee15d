package com.melvatra.connect.imports.commands.processors.deletetables;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Removes the chosen tables from import sources. It also removes every table whose parent
 * attribute names a removed table, and so on down the hierarchy.
 */
public class DeleteTables implements ICommandProcessor {

	// private members
	private Element m_workDocument;
	private String m_parentNamespacePrefix;
	private String m_parentAttributeName;
	private String m_recordsXPathString;

	// const strings
	private static final String PARENT = "parent";
	private static final String ID = "id";
	private static final String NAME = "name";
	private static final String TABLE = "table";

	/** Default Constructor **/
	public DeleteTables() {
	}

	public DeleteTables(Element workDocument, Element metadata) {
		Element metadataParentRecord = metadata.getChild("recordParent");
		m_workDocument = workDocument;
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
		// The parent link is read from the attribute named by recordParent's "name", which
		// defaults to "parent". If a "nameSpace" prefix is given, it is looked up later among each
		// import source's additional namespaces.
		if (metadataParentRecord != null) {
			m_parentNamespacePrefix = metadataParentRecord
					.getAttributeValue("nameSpace");
			m_parentAttributeName = metadataParentRecord
					.getAttributeValue(NAME);
			if (m_parentAttributeName == null)
				m_parentAttributeName = PARENT;
		} else {
			m_parentNamespacePrefix = null;
			m_parentAttributeName = PARENT;
		}
	}

	/**
	 * Same setup as the two-argument constructor, but the work document comes from the import
	 * manager.
	 */
	public void init(ImportManager importManager, Element metadata) {
		Element metadataParentRecord = metadata.getChild("recordParent");
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
		if (metadataParentRecord != null) {
			m_parentNamespacePrefix = metadataParentRecord
					.getAttributeValue("nameSpace");
			m_parentAttributeName = metadataParentRecord
					.getAttributeValue(NAME);
			if (m_parentAttributeName == null)
				m_parentAttributeName = PARENT;
		} else {
			m_parentNamespacePrefix = null;
			m_parentAttributeName = PARENT;
		}

	}

	/**
	 * Gets default data for command processor
	 * 
	 * @param defaultData
	 *            Element to be filled by default data
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(Element)
	 */
	public void getDefaultData(Element defaultData) {
		// No default data
	}

	/**
	 * Process command. goes over the metadata and deletes tables in the stream
	 * accordingly.
	 * 
	 * @param userInput
	 *            Element describing what table to delete.
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		// Any exception ends the run and is reported to the caller. Import sources handled before
		// it stay modified.
		try {
			List inputImportSourceList = userInput.getChildren();
			XPath path = new JDOMXPath(m_recordsXPathString);
			// Every node matching the XPath is a candidate. Each user entry picks one of them by
			// its "id".
			List importSourceList = path.selectNodes(m_workDocument);
			Iterator inputImportSourceItr = inputImportSourceList.iterator();
			while (inputImportSourceItr.hasNext()) {
				Element inputImportSource = (Element) inputImportSourceItr
						.next();
				String id = inputImportSource.getAttributeValue(ID);
				Element importSource = getImportSource(importSourceList, id);
				if (importSource == null)
					continue;
				Namespace parentNamespace = getParentNamespace(importSource);
				List inputTablesList = inputImportSource.getChildren(TABLE);
				LinkedList tablesList = new LinkedList();
				Iterator itr = inputTablesList.iterator();
				while (itr.hasNext()) {
					Element inputTable = (Element) itr.next();
					String tableName = inputTable.getAttributeValue(NAME);
					Element table = getTableFromImportSource(importSource,
							tableName);
					// Table names that are not found in the import source are skipped.
					if (table != null)
						tablesList.add(table);
				}
				deleteTables(tablesList, importSource, parentNamespace);
			}
		} catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}

	/**
	 * Retrieves a table with a specified name from an import source.
	 * 
	 * @param importSource
	 *            The import source to search in.
	 * @param tableName
	 *            Name of the table to search for.
	 * @return the table with a specified name.
	 */
	protected Element getTableFromImportSource(Element importSource,
			String tableName) {
		List tables = importSource.getChildren(TABLE);
		Iterator tablesItr = tables.iterator();

		while (tablesItr.hasNext()) {
			Element table = (Element) tablesItr.next();
			// The first table with the requested name is returned.
			if (table.getAttributeValue(NAME).equals(tableName))
				return table;
		}

		return null;
	}

	/**
	 * Removes a single table from the output stream, by removing it from the
	 * metadata. Also removes all children tables of the specified table.
	 * 
	 * @param tablesList
	 *            List of table to delete.
	 * @param importSource
	 *            Import source of the table to be deleted.
	 * @param parentNamespace
	 *            Parent relationship namespace.
	 */
	protected void deleteTables(List tablesList, Element importSource,
			Namespace parentNamespace) {
		LinkedList childrenList = new LinkedList();
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			String name = table.getAttributeValue(NAME);
			// The table is removed before its children are searched for, so children are found
			// only among the tables still present. Example: deleting A, where B's parent is A and
			// C's parent is B. The first pass removes A and collects B, the second removes B and
			// collects C, and the third removes C and stops.
			importSource.removeContent(table);
			childrenList.addAll(getChildren(name, importSource, parentNamespace));
		}
		// Recursion stops at the first pass that finds no child tables.
		if (!childrenList.isEmpty())
			deleteTables(childrenList, importSource, parentNamespace);
	}

	/**
	 * Retrieves all children tables of a table with a given name.
	 * 
	 * @param name
	 *            Name of table to retrieve children from.
	 * @param importSource
	 *            Import source to search in
	 * @param parentNamespace
	 *            Parent relationship namespace.
	 * @return A List of all children tables of the parent with the specified
	 *         name.
	 */
	protected List getChildren(String name, Element importSource,
			Namespace parentNamespace) {
		List tables = importSource.getChildren(TABLE);
		LinkedList childrenList = new LinkedList();
		Iterator itr = tables.iterator();
		while (itr.hasNext()) {
			Element child = (Element) itr.next();
			String parentName = getParentName(child, parentNamespace);
			// Children are matched by name, so every remaining table whose parent value equals the
			// removed name is collected.
			if (parentName != null && name.equals(parentName))
				childrenList.add(child);
		}
		return childrenList;
	}

	/**
	 * Gets parent namespace of the specified import source
	 * 
	 * @param importSource
	 *            Import source to get namespace of.
	 * @return The parent namespace of the specified import source's parrent
	 *         reference.
	 */
	protected Namespace getParentNamespace(Element importSource) {
		// Only namespaces declared directly on the import source are searched.
		List namespaceList = importSource.getAdditionalNamespaces();
		String prefix = m_parentNamespacePrefix;

		// With no prefix configured, the parent attribute is read without a namespace.
		if (prefix == null)
			return Namespace.NO_NAMESPACE;

		Iterator itr = namespaceList.iterator();

		while (itr.hasNext()) {
			Namespace namespace = (Namespace) itr.next();
			if (namespace.getPrefix().equals(prefix))
				return namespace;
		}

		// Null means the configured prefix is not declared on this import source.
		return null;
	}

	/**
	 * gets an output stream with a specified ID from a list of output streams
	 * 
	 * @param importSourceList
	 *            An list of import sources to search in.
	 * @param id
	 *            The ID of the import source to search for.
	 * @return import source with the specified id.
	 */
	protected Element getImportSource(List importSourceList, String id) {
		Iterator itr = importSourceList.iterator();

		while (itr.hasNext()) {
			Element importSource = (Element) itr.next();
			String importSourceId = importSource.getAttributeValue(ID);
			// The first import source whose id matches is returned, or null if none does.
			if (importSourceId.equals(id))
				return importSource;
		}

		return null;
	}

	/**
	 * Returns the name of the parent table.
	 * 
	 * @param table
	 *            A table to get the parent name of.
	 * @param parentNamespace
	 *            Namespace of parent name.
	 * @return The name of the parent table (if it has one).
	 */
	protected String getParentName(Element table, Namespace parentNamespace) {
		String parentName = table.getAttributeValue(m_parentAttributeName,
				parentNamespace);
		// A parent value of "0" or "" counts as no parent, so top-level tables are never collected
		// as children.
		if (parentName == null || parentName.equals("0")
				|| parentName.equals(""))
			return null;
		return parentName;
	}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(IImportTable, Object)
	 */
	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException {
		// nothing to return
		return null;
	}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(IImportTable, Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {
		// nothing to do
	}
}
