/*
 * Copies the tables a user picked from import sources in a work document into a destination
 * element, finding both through XPath expressions read from metadata. The two-argument constructor
 * or init must run first, since together they set the XPaths, the work document and the
 * parent-selection settings. processCommand clears the destination. Then, for each requested
 * importSource and table, it finds the matching source table, flags it and copies it into a
 * per-source container at the destination. When parent selection is on, any table named by the
 * parent attribute is pulled in recursively and placed ahead of its children.
 */
package com.melvatra.connect.imports.commands.processors.selecttables;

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
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

/************************************************************************************
 * Input:  <userInput>
 *			<importSource id="value">
 *              <table name="value"/>
 *			</importSource>
 * 			  ...
 *	        <importSource>
 * 			  ...
 * 		  </userInput> 
 ************************************************************************************/
public class SelectTables implements ICommandProcessor {
	private String m_destinationXPathString;
	private String m_recordsXPathString;
	private Element m_workDocument;
	/**
	 * Prefix of a namespace declared on each import source that qualifies the parent attribute;
	 * null means the attribute has no namespace.
	 */
	private String m_parentNamespacePrefix;
	/**
	 * Name of the table attribute that holds the parent table's name; it falls back to "parent"
	 * whenever parent selection is on.
	 */
	private String m_parentAttributeName;
	private boolean m_selectParent;

public SelectTables()
{
} 
	
/**
 * Does the same setup as init, but takes the work document directly instead of from an import
 * manager.
 */
public SelectTables(Element workDocument, Element metadata)
{
	Element metadataParentRecord = metadata.getChild("parentDefinitions");
	String selectParentString = metadata.getAttributeValue("selectParent");
	m_destinationXPathString = metadata.getAttributeValue("destinationXPath");
	m_recordsXPathString = metadata.getAttributeValue("recordsXPath"); 
	m_workDocument = workDocument;
	// Only the exact string "true" turns parent selection on. When it is off, the prefix stays
	// null, so getParentNamespace yields no namespace.
	if((selectParentString != null)&&(selectParentString.equals("true")))
	{
		m_selectParent = true;
		if(metadataParentRecord!=null)
		{
			m_parentNamespacePrefix = metadataParentRecord.getAttributeValue("namespacePrefix");
			m_parentAttributeName = metadataParentRecord.getAttributeValue("attributeName");
			if(m_parentAttributeName==null)
				m_parentAttributeName = "parent";
		}	
		else
		{
			m_parentNamespacePrefix = null;
			m_parentAttributeName = "parent";
		}
	}
	else
		m_selectParent = false;
}

/**
 * Repeats the constructor's metadata parsing, so a change to one must be made in the other as
 * well.
 */
public void init(ImportManager importManager, Element metadata) 
{
	Element metadataParentRecord = metadata.getChild("parentDefinitions");
	String selectParentString = metadata.getAttributeValue("selectParent");
	m_destinationXPathString = metadata.getAttributeValue("destinationXPath");
	m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
	m_workDocument = importManager.getWorkDocument();
	if((selectParentString != null)&&(selectParentString.equals("true")))
	{
		m_selectParent = true;
		if(metadataParentRecord!=null)
		{
			m_parentNamespacePrefix = metadataParentRecord.getAttributeValue("namespacePrefix");
			m_parentAttributeName = metadataParentRecord.getAttributeValue("attributeName");
			if(m_parentAttributeName==null)
				m_parentAttributeName = "parent";
		}	
		else
		{
			m_parentNamespacePrefix = null;
			m_parentAttributeName = "parent";
		}
	}
	else
		m_selectParent = false;
}

public void getDefaultData(Element data)
{
}

public void processCommand(Element userInput) throws ImportEngineException
{
	try 
	{
		List inputImportSourceList = userInput.getChildren("importSource");
		// Both XPath lookups run before the destination is cleared, so an XPath syntax error
		// aborts the command without touching the destination.
		Element target = getTarget();
		List importSourceList = getImportSourceList();
		initTarget(target);						
		Iterator inputImportSourceItr = inputImportSourceList.iterator();
		while(inputImportSourceItr.hasNext() == true)
		{
			Element inputImportSource = (Element)inputImportSourceItr.next();
			String id = inputImportSource.getAttributeValue("id");
			// An unknown id throws and ends the whole command, but tables from earlier sources
			// have already been copied by then.
			Element importSource = getImportSource(importSourceList, id);
			// Resolved once for each source, because the namespace declaration lives on the source
			// element.
			Namespace parentNamespace = getParentNamespace(importSource);
			List tablesList = inputImportSource.getChildren("table");
			Iterator itr = tablesList.iterator();
			while(itr.hasNext() == true)
			{
				Element inputTable = (Element)itr.next();
				String tableName = inputTable.getAttributeValue("name");
				Element table = getTableFromImportSource(importSource, tableName);
				// An optional datafile on the request overrides filename. Note that this writes to
				// the table in the work document itself, not to the clone.
				Attribute datafileAttr = inputTable.getAttribute("datafile");
				if(datafileAttr != null){
					table.setAttribute("filename", datafileAttr.getValue());
				}
				table.setAttribute("genVirtualTables","false");
				addTableToTarget(target, table, importSource, parentNamespace);
			} 
			
		}
		
	}
	catch (ImportEngineException e) 
	{
		// The inner message is placed between two localized parts; the original exception is not
		// attached as a cause.
		ImportEngineException exp = new ImportEngineException(
						Messages.getString("SelectTables.selectTablesFailed_Part1") + 
						e.getMessage() +
						Messages.getString("SelectTables.selectTablesFailed_Part2"));
		throw exp;
	}
} 	

/**
 * Matches names case-insensitively, and the first match in document order wins. A name with no
 * match throws.
 */
protected Element getTableFromImportSource(Element importSource, String tableName) throws ImportEngineException{	
	List tables = importSource.getChildren("table");
	Iterator tablesItr = tables.iterator();
	while ( tablesItr.hasNext() == true){
		Element table = (Element)tablesItr.next();
		String name = table.getAttributeValue("name");
		if (tableName.equalsIgnoreCase(name) == true){
			return table;
		}
	}
	// table not found
	throw new ImportEngineException( 
					  Messages.getString("SelectTables.tableNotFound_Part1")+ 
					  tableName +
					  Messages.getString("SelectTables.tableNotFound_Part2"));
}

protected void addTableToTarget(	Element	target,
									Element	table,
									Element importSource,
									Namespace	parentNamespace) throws ImportEngineException
{
	Element targetImportSource = getImportSourceAtTarget(target, importSource); 
	// The duplicate check compares names exactly, with case, even though the lookup ignores case.
	if(tableInTarget(table, targetImportSource) == false)
	{
		// Appending keeps directly selected tables in request order; parents are inserted at the
		// front instead.
		targetImportSource.addContent((Element)table.clone());
		if((m_selectParent == true)&&(tableHasParent(table, parentNamespace) == true)) 
		{
			Element parent = getParentByChild(table, importSource, parentNamespace);
			addParentToTargetRecursive(targetImportSource, parent, importSource,parentNamespace);
		}
	}
}	
	
/**
 * Each table is added before its parent is followed. A table already in the target stops the
 * recursion, which also ends parent cycles: for A to B to A, the second A is found and the walk
 * stops.
 */
protected void addParentToTargetRecursive(Element	targetImportSource,
										  Element	table,
										  Element	importSource,
										  Namespace	parentNamespace) throws ImportEngineException
{
	if(tableInTarget(table, targetImportSource) == false)
	{
		// parents are placed before their children
		List children = targetImportSource.getChildren("table");
		// Inserting at index 0 of the live child list puts each newly found ancestor first.
		// Selecting C, whose parent is B and grandparent is A, goes [C], then [B, C], then [A, B,
		// C].
		children.add(0, table.clone());
		if(tableHasParent(table, parentNamespace) == true) 
		{
			Element parent = getParentByChild(table, importSource, parentNamespace);
			addParentToTargetRecursive(targetImportSource, parent, importSource,parentNamespace);
		}
	}
}

protected Element getParentByChild(Element table, Element importSource, Namespace parentNamespace)		
									throws ImportEngineException
{
	// Reads the parent name from the qualified attribute and resolves it in the same source, so an
	// unknown parent throws.
	String parentName = table.getAttributeValue(m_parentAttributeName, parentNamespace);
	return getTableFromImportSource(importSource, parentName);
}

/**
 * Reuses the destination container with the same id; if the lookup signals absence with an
 * exception, a new container is created.
 */
protected Element getImportSourceAtTarget(Element target, Element importSource)									
{
	Element targetImportSource;
	List targetImportSources = target.getChildren("importSource");
	String id = importSource.getAttributeValue("id");
	try 
	{
		targetImportSource = getImportSource(targetImportSources, id);
	} 
	catch (ImportEngineException e) 
	{
		targetImportSource = addImportSourceToTarget(target, importSource);
	}
	return targetImportSource;
}	
	
protected Element addImportSourceToTarget(Element target, Element importSource)
{
	// The clone keeps the source's attributes, namespace declarations and non-table children. Its
	// tables are stripped so that only the selected ones are added back.
	Element targetImportSource = (Element)importSource.clone();
	targetImportSource.removeChildren("table");
	target.addContent(targetImportSource);
	return targetImportSource;
}

/**
 * Searches only the namespaces declared on the source element. A configured prefix that is not
 * declared there throws.
 */
protected Namespace getParentNamespace(Element importSource) throws ImportEngineException
{
	List namespaceList = importSource.getAdditionalNamespaces();
	String prefix = m_parentNamespacePrefix;
	if(prefix == null)
		return Namespace.NO_NAMESPACE;
	Iterator itr = namespaceList.iterator();
	while(itr.hasNext() == true)
	{
		Namespace namespace = (Namespace)itr.next();
		if(namespace.getPrefix().equals(prefix) == true)
		{
			return namespace;
		}	
	}
	throw new ImportEngineException(Messages.getString("SelectTables.parentNamespaceDeclarationNotFound"));					
}
	
protected Element getImportSource(List importSourceList, String id) throws ImportEngineException
{
	Iterator itr = importSourceList.iterator();
	while(itr.hasNext() == true)
	{
		Element importSource = (Element)itr.next();
		String importSourceId = importSource.getAttributeValue("id");
		// Compares ids exactly; the first source with an equal id is returned.
		if(importSourceId.equals(id) == true)
			return importSource;
	}
	throw new ImportEngineException(Messages.getString("SelectTables.importSourceNotFound"));
}

protected List getImportSourceList() throws ImportEngineException 
{
	try 
	{
		XPath path = new JDOMXPath(m_recordsXPathString);
		// The XPath is compiled on every call; syntax errors are logged and rethrown as
		// ImportEngineException.
		return path.selectNodes(m_workDocument);
	} 
	catch (JaxenException e) 
	{			
		ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
		throw new ImportEngineException(Messages.getString("SelectTables.XPathError1"));
	}
}

protected boolean tableHasParent(Element table, Namespace namespace)
{
	String parentName = table.getAttributeValue(m_parentAttributeName, namespace); 
	// A missing, "0" or empty parent name all count as having no parent.
	if((parentName == null)||(parentName.equals("0")))
		return false;
	if(parentName.equals(""))
		return false;
	return true;
}

protected boolean tableInTarget(Element table, Element importSource)
{
	String tableName = table.getAttributeValue("name");
	List tables = importSource.getChildren("table");
	Iterator itr = tables.iterator();
	while(itr.hasNext() == true)
	{
		String name = ((Element)itr.next()).getAttributeValue("name");
		if(tableName.equals(name) == true)
			return true;
	}
	return false;
}

protected void initTarget(Element target)
{
	// Removes every child, so each run replaces the previous selection instead of adding to it.
	target.removeChildren();
}	
	
protected Element getTarget() throws ImportEngineException
{
	try 
	{
		XPath path = new JDOMXPath(m_destinationXPathString);
		// Takes the first node the destination XPath selects and casts it to Element.
		return (Element)path.selectSingleNode(m_workDocument);
	} 
	catch (JaxenException e) 
	{			
		ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
		throw new ImportEngineException(Messages.getString("SelectTables.XPathError2"));
	}
}
	
	/**
	 * The table-level entry points do nothing here; this one returns null.
	 */
	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {
	}
}
