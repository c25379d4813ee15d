/*
 * Merges field definitions from a user-input element into one element of the work document, which
 * is chosen by an XPath taken from the metadata. Each input field is matched by exact name against
 * the target's current children. An unmatched field is appended as a clone. A matched field is
 * merged one level down through the "fields" child of both elements, recursively. The two-argument
 * constructor or init must set the work document and XPath before processCommand runs.
 */
package com.melvatra.connect.imports.commands.processors.addfields;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Element;

/**
 * 
 * AddFields command.
 * 
 */
public class AddFields implements ICommandProcessor
{
	/**
	 * Root that the records XPath is evaluated against; shared by every processCommand call on
	 * this instance.
	 */
	private Element m_workDocument;
	/**
	 * From the metadata's recordsXPath attribute; its first match is cast to Element, so it must
	 * select an element whose children are field elements.
	 */
	private String  m_recordsXPathString;

	
	/**
	 * Leaves both fields null, so init must run before processCommand.
	 */
	public AddFields()
	{
		
	}
	
	public AddFields(Element workDocument , Element metadata)
	{
		m_workDocument = workDocument;
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
	}

	/* 
	 * (non JavaDoc)
	 * @see com.melvatra.connect.imports.commands.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager , Element metadata)
	{
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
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
		
		// Any exception, such as a missing "fields" child or an XPath that matches nothing, ends
		// the command and is reported to the caller. Fields merged before that point stay in the
		// work document.
		try
		{	
			Element inputFields = userInput.getChild("fields");
			XPath path = new JDOMXPath(m_recordsXPathString);
			Element fields = (Element) path.selectSingleNode(m_workDocument);
			List inputFieldsList = inputFields.getChildren();
			// JDOM child lists are live, so a clone appended during this loop is visible to later
			// lookups; two input fields both named "a" give one appended clone, and then the
			// second merges into it.
			List fieldsList = fields.getChildren();
			
			Iterator inputFieldsItr = inputFieldsList.iterator();
			while(inputFieldsItr.hasNext())
			{		
				Element inputField = (Element)inputFieldsItr.next();
				String fieldName = inputField.getAttributeValue("name");
				// Null here means no child with that name, which tells addField to append a copy.
				Element field = getField(fieldName, fieldsList);
				addField(field, inputField, fields);
			}
		}
		catch(Exception e)
		{
			throw new ImportEngineException(e);
		}
	}

	/**
	 * The null case clones the input, so the user-input tree is not moved or changed. The merge
	 * case requires both elements to have a "fields" child, else a NullPointerException ends the
	 * command. Only children named "field" are merged at this depth, while the top level in
	 * processCommand takes every child.
	 */
	protected void addField(Element field, Element inputField, Element parent)
	{
		if(field == null)
		{
			Element fieldCopy = (Element)inputField.clone();
			parent.addContent(fieldCopy);
			return;
		}
		
		if(fieldShouldBeAdded(inputField))	//Existing fields whose input carries attributes besides the name are not merged
		{
			return;
		}
		
		Element inputChildFields = inputField.getChild("fields");
		Element childFields = field.getChild("fields");
		List inputChildFieldsList = inputChildFields.getChildren("field");
		List childFieldsList = childFields.getChildren("field");
		Iterator itr = inputChildFieldsList.iterator();
		while(itr.hasNext())
		{		
			Element inputChildField = (Element)itr.next();
			String childFieldName = inputChildField.getAttributeValue("name");
			Element childField = getField(childFieldName, childFieldsList);
			addField(childField, inputChildField, childFields);
		}
		
	}
	
	/**
	 * Linear scan returning the first child whose "name" attribute equals fieldName exactly,
	 * case-sensitive; a null fieldName throws NullPointerException.
	 */
	protected Element getField(String fieldName, List fieldsList)
	{
		Iterator itr = fieldsList.iterator();
		while(itr.hasNext())
		{
			Element field = (Element)itr.next();
			String name = field.getAttributeValue("name");
			if(fieldName.equals(name))
			{
				return field;
			}
		}
		return null;	//field was not found - will add it later.
	}
	
	/**
	 * Returns true at the first attribute not called "name": name="id" type="int" gives true,
	 * name="id" alone or no attributes gives false.
	 */
	protected boolean fieldShouldBeAdded(Element field)
	{
		List attributes = field.getAttributes();
		Iterator itr = attributes.iterator();
		while(itr.hasNext())
		{
			Attribute attribute = (Attribute)itr.next();
			if(!attribute.getName().equals("name"))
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
