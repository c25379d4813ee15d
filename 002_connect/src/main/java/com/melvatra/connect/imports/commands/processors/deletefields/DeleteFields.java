package com.melvatra.connect.imports.commands.processors.deletefields;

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
 * Removes fields, including nested ones, from the element that the records XPath selects in the
 * work document.
 */
public class DeleteFields implements ICommandProcessor {

	// private fields
	private Element m_workDocument;
	private String m_recordsXPathString;

	// const strings
	private static final String NAME = "name";
	private static final String FIELDS = "fields";
	private static final String FIELD = "field";

	/** Constructor */
	public DeleteFields() {
	}

	public DeleteFields(Element workDocument, Element metadata) {
		m_workDocument = workDocument;
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
	}

	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");

	}

	/**
	 * Gets Default Data
	 * 
	 * @param data
	 *            Element to fill with default
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(Element)
	 */
	public void getDefaultData(Element data) {
		// no default data
	}

	/**
	 * Process command. Goes over the metadata and deletes fields in an output
	 * stream accordingly.
	 * 
	 * @param userInput
	 *            Information about the fields that need to be deleted.
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		// Any exception ends the run and is reported to the caller.
		try {
			// needs to go over all records, for each delete the fields
			Element inputFields = userInput.getChild(FIELDS);
			XPath path = new JDOMXPath(m_recordsXPathString);
			// Only the first node matching the XPath is edited. Any other matches are left as they
			// are.
			Element fields = (Element) path.selectSingleNode(m_workDocument);
			List inputFieldsList = inputFields.getChildren();
			List fieldsList = fields.getChildren();
			Iterator inputFieldsItr = inputFieldsList.iterator();
			while (inputFieldsItr.hasNext()) {
				Element inputField = (Element) inputFieldsItr.next();
				String fieldName = inputField.getAttributeValue(NAME);
				// Fields are matched by their "name" attribute, and the first match wins.
				Element field = getField(fieldName, fieldsList);
				removeField(field, inputField, fields);
			}

		} catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}

	/**
	 * Removes a recursive field from an output stream tree.
	 * 
	 * @param field
	 *            Field to remove.
	 * @param inputField
	 *            Metadata about the field to be removed.
	 * @param parent
	 *            Field's parent.
	 */
	protected void removeField(Element field, Element inputField, Element parent) {
		Element inputChildFields = inputField.getChild(FIELDS);
		if (field == null) {
			return;
		}
		Element childFields = field.getChild(FIELDS);
		// An entry with no nested "fields" child removes the whole field. An entry with nested
		// fields removes only the listed children and keeps the field itself.
		if (inputChildFields == null) {
			parent.removeContent(field);
			return;
		}
		if (childFields == null) {
			return;
		}
		List inputChildFieldsList = inputChildFields.getChildren(FIELD);
		// The recursion goes into the matching field's own "fields" child, so the input tree must
		// follow the same nesting as the work document.
		List childFieldsList = childFields.getChildren(FIELD);
		Iterator itr = inputChildFieldsList.iterator();
		while (itr.hasNext()) {
			Element inputChildField = (Element) itr.next();
			String childFieldName = inputChildField.getAttributeValue(NAME);
			Element childField = getField(childFieldName, childFieldsList);
			removeField(childField, inputChildField, childFields);
		}
	}

	/**
	 * Retrieve a field with a specified name from a list of output stream
	 * fields.
	 * 
	 * @param fieldName
	 *            Name of field to retrieve.
	 * @param fieldsList
	 *            List of fields to search in.
	 * @return Field with specified name.
	 */
	protected Element getField(String fieldName, List fieldsList) {
		Iterator itr = fieldsList.iterator();

		while (itr.hasNext()) {
			Element field = (Element) itr.next();
			String name = field.getAttributeValue(NAME);
			// The comparison starts from fieldName, so a field with no name attribute never
			// matches.
			if (fieldName.equals(name))
				return field;
		}

		// Null means no field in the list carries this name.
		return null;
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
