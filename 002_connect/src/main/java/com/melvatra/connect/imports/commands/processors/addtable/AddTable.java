/*
 * Adds one table definition from user input to the import source in the work document whose id
 * matches. Candidate import sources are the elements selected by the table XPath. A table is added
 * only if no direct child table has its name and its parent attribute is missing, "0", "" or names
 * a table already in that import source. The parent attribute's name and namespace prefix come
 * from an optional recordParent metadata child, defaulting to "parent" and no namespace. The
 * constructor and init set this state the same way.
 */
package com.melvatra.connect.imports.commands.processors.addtable;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * 
 * AddTable command.
 * 
 */
public class AddTable implements ICommandProcessor
{
	private Element 	m_workDocument;
	/**
	 * Prefix looked up among the import source's own namespace declarations; null means the parent
	 * attribute has no namespace.
	 */
	private String 		m_parentNamespacePrefix;
	/**
	 * Name of the attribute on an input table that names its parent table.
	 */
	private String 		m_parentAttributeName;
	private String  	m_tableXPathString;
	
	private final static	String	PARENT	=  "parent";
	private final static	String	ID 		=  "id";
	private final static	String	NAME 	=  "name";
	private final static	String	TABLE 	=  "table";
	
	public AddTable()
	{
		
	}
	
	public AddTable(Element workDocument , Element metadata)
	{
		// Null when the metadata has no recordParent child, which selects the defaults below.
		Element metadataParentRecord = metadata.getChild("recordParent");
		m_workDocument = workDocument;
		m_tableXPathString = metadata.getAttributeValue("tableXPath");
		if (metadataParentRecord != null)
		{
			m_parentNamespacePrefix = metadataParentRecord.getAttributeValue("nameSpace");
			m_parentAttributeName = metadataParentRecord.getAttributeValue("name");
			
			// A recordParent without a name attribute still falls back to "parent"; its nameSpace
			// value is kept.
			if(m_parentAttributeName == null)
			{
				m_parentAttributeName = PARENT;
			}
		}
		else
		{
			m_parentNamespacePrefix = null;
			m_parentAttributeName = PARENT;
		}
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager , Element metadata)
	{
		Element metadataParentRecord = metadata.getChild("recordParent");
		m_workDocument = importManager.getWorkDocument();
		m_tableXPathString = metadata.getAttributeValue("tableXPath");
		if (metadataParentRecord != null)
		{
			m_parentNamespacePrefix = metadataParentRecord.getAttributeValue("nameSpace");
			m_parentAttributeName = metadataParentRecord.getAttributeValue("name");
			
			if(m_parentAttributeName == null)
			{
				m_parentAttributeName = PARENT;
			}
		}
		else
		{
			m_parentNamespacePrefix = null;
			m_parentAttributeName = PARENT;
		}
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data)
	{
	}

	
	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
	{
		// Any exception ends the command and is reported to the caller, including an id that
		// matches no import source and so leaves importSource null.
		try
		{
			Element inputImportSource = (Element) userInput.getChildren().get(0);	//should only have one if it has more ignore them.
			String importSourceId = inputImportSource.getAttributeValue(ID);
			XPath path = new JDOMXPath(m_tableXPathString);
			// All matches are kept; getImportSource picks the one with the input id.
			List importSourcesList = path.selectNodes(m_workDocument);
			Element importSource = getImportSource(importSourceId,importSourcesList);
			
			Element inputTable = inputImportSource.getChild(TABLE);
			String inputTableName = inputTable.getAttributeValue(NAME);
			
			Namespace parentNamespace = getParentNamespace(importSource);
			String inputParentName = getParentName(inputTable, parentNamespace);
			
			// With name="orders" parent="customers", the table is added only if "orders" is absent
			// and "customers" present; with parent="0" only the first test counts. A table naming
			// itself as parent is never added.
			if((!tableExist(inputTableName, importSource)) &&
			((inputParentName == null) || tableExist(inputParentName, importSource)))
			{
				// The clone is appended last, so the input element stays in the user-input tree.
				importSource.addContent((Element)inputTable.clone());
			}
			
		}
		catch(Exception e)
		{
			throw new ImportEngineException(e);
		}
	}

	/**
	 * First exact id match, or null. Every selected element must carry an id attribute, since a
	 * missing one throws NullPointerException.
	 */
	protected Element getImportSource(String id, List importSourcesList)
	{
		Iterator itr = importSourcesList.iterator();
		while(itr.hasNext())
		{
			Element importSource = (Element)itr.next();
			String importSourceId = importSource.getAttributeValue(ID);
			if(importSourceId.equals(id))
			{
				return importSource;
			}
		}
		return null;
	}
	
	/**
	 * Treats "0" and an empty value the same as an absent attribute, so these tables count as
	 * having no parent.
	 */
	protected String getParentName(Element table, Namespace parentNamespace)
	{
		String parentName = table.getAttributeValue(m_parentAttributeName, parentNamespace);
		if(parentName != null && !(parentName.equals("0") || parentName.equals("")))
		{
			return parentName;
		}
		return null;
	}
	
	/**
	 * Only namespaces declared directly on the import source are searched. A prefix that is
	 * configured but not found there gives null, which differs from the NO_NAMESPACE returned when
	 * no prefix is configured.
	 */
	protected Namespace getParentNamespace(Element importSource)
	{
		List namespaceList = importSource.getAdditionalNamespaces();
		String prefix = m_parentNamespacePrefix;
		if (prefix == null)
		{
			return Namespace.NO_NAMESPACE;
		}
		Iterator itr = namespaceList.iterator();
		while(itr.hasNext())
		{
			Namespace namespace = (Namespace)itr.next();
			if(namespace.getPrefix().equals(prefix))
			{
				return namespace;
			}
		}
		return null;
	}
	
	/**
	 * Only direct "table" children are checked, by exact, case-sensitive name.
	 */
	protected boolean tableExist(String name, Element importSource)
	{
		List tables = importSource.getChildren(TABLE);
		Iterator itr = tables.iterator();
		while(itr.hasNext())
		{
			Element table = (Element)itr.next();
			String tableName = table.getAttributeValue(NAME);
			if(name.equals(tableName))
			{
				return true;
			}
		}
		return false;
	}
	
	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException
	{
		// Does nothing and returns null.
		return null;
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException
	{
		
	}
}
