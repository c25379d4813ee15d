package com.melvatra.connect.imports.commands.processors.renamefield;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 *	Command processor for renaming the fields
 */
public class RenameField implements ICommandProcessor {
	private Element m_workDocument;
	private String m_recordsXPathString;

	public RenameField() {
	}

	public RenameField(Element workDocument, Element metadata) {
		m_workDocument = workDocument;
		m_recordsXPathString = metadata
			.getAttributeValue(
				"recordsXPath");
	}

	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata
			.getAttributeValue(
				"recordsXPath");
	}

	public void getDefaultData(Element data) {
	}

	/**
	 * Walks the user input's nested "fields"/"field" elements alongside the field list at
	 * recordsXPath, using only the first "field" child at each level. Any exception is swallowed,
	 * so a bad XPath or a missing element ends the command with no rename and no error.
	 */
	public void processCommand(Element userInput) {
		try {
			Element inputFields = userInput.getChild("fields");
			//All the fields are in a nested structure and since the command currently can handle one field at a time- only the first element is processed

			//Get the field list
			XPath path = new JDOMXPath(m_recordsXPathString);
			// Only the first node matching the XPath is used; its children form the top-level
			// field list.
			Element fields = (Element)path.selectSingleNode(m_workDocument);
			Element inputField = inputFields.getChild("field");
			String fieldName = inputField.getAttributeValue("name");
			List fieldsList = fields.getChildren();
			Element field = getField(fieldName, fieldsList);
			if (field == null) {
				return;
			} else {
				renameField(field, inputField, fieldsList);
			}
		} catch (Exception e) {
			return; //can't handle the exception correctly at this time.
		}
	}

	/**
	 * Recurses one level for each nested input "fields" element. The innermost input field, the
	 * one without "fields", carries newName.
	 */
	protected void renameField(
		Element field,
		Element inputField,
		List fieldsList) 
	{
		Element inputChildFields = inputField.getChild("fields");
		Element childFields = field.getChild("fields");
		//If the field doesn't have any child fields its the field we want to rename
		if (inputChildFields == null) {
			String newName =
				inputField.getAttributeValue(
					"newName");
			// The rename happens only if no field at the same level already uses newName. Names
			// are compared case-sensitively, and renaming a field to its own name counts as taken,
			// so nothing changes.
			Element testField = getField(newName, fieldsList);
			if(newName != null && testField == null) //Check that the name is valid
			{
				field.setAttribute("name", newName);
			}
			return;
		} else {
			//Nest down to the next level
			Element inputChildField = inputChildFields.getChild("field");
			// Below the top level, only children named "field" are searched, while the top level
			// searches every child.
			List childFieldsList = childFields.getChildren("field");
			String childFieldName =
				inputChildField.getAttributeValue("name");
			Element childField = getField(childFieldName, childFieldsList);
			if (childField == null) {
				return;
			} else {
				renameField(childField, inputChildField, childFieldsList);
			}
		}
	}
	
	/**
	 * Returns the first element whose name attribute exactly equals fieldName, or null when none
	 * does. fieldName must not be null.
	 */
	protected Element getField (String fieldName, List fieldsList) {	
		Iterator itr = fieldsList.iterator();
		Element field;
		while(itr.hasNext()){
			field = (Element)itr.next();
			String name = field.getAttributeValue("name");
			if(fieldName.equals(name)){
				return field;
			}
		}	
		return null;
	}	

	public Element processCommand(IImportTable table, Object params)
		throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
		throws ImportEngineException {
	}

}
