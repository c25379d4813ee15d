package com.melvatra.connect.imports.commands.processors.cics.createprocedures;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * CreateProcedures command processor 
 */

public class CreateProcedures implements ICommandProcessor {
	/**
	 * Set by either constructor with a work document or by init; processCommand needs both XPath
	 * strings and the work document to be set.
	 */
	private Element m_workDocument;
	private String m_recordsXPathString;
	private String m_targetsXPathString;
	
	
	/**
     * CTOR
     */
    public CreateProcedures() {
    }

    /**
     * CTOR
     */
    public CreateProcedures(Element workDocument, Element metadata) {
		m_workDocument = workDocument;	
		// recordsXPath must select the importSource elements that are searched by their "id"
		// attribute; targetsXPath must select the single element that receives the generated
		// procedures.
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_recordsXPathString = metadata.getAttributeValue("recordsXPath");
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		try {
			List importSourceList;
			List inputProceduresList;
			Element targetsElement;
			Element targetsImportSourceElement;		// importSourceElement in targets structure
			Element recordElement;
			Element importSourceElement;
			Element procedureElement;
			Element inputRecordElement;				// Record or table from input
		
			// The targets element is emptied of earlier importSource children before any procedure
			// is built, so an empty procedure list still leaves one empty importSource. Procedures
			// added before a failing one stay in it.
			importSourceList = getImportSourceList();
			inputProceduresList = userInput.getChildren("procedure");
			targetsElement = getTargetsElement();
			targetsImportSourceElement = createImportSource(targetsElement);
			Iterator itr = inputProceduresList.iterator();
			while (itr.hasNext()) {
				Element inputProcedure = (Element)itr.next();
				String sProcedureName = inputProcedure.getAttributeValue("name");
				String sProgram = inputProcedure.getAttributeValue("program");
				String sTransId = inputProcedure.getAttributeValue("transId");
				// Each input procedure must carry a "table" child naming both its import source
				// and its record.
				inputRecordElement = inputProcedure.getChild("table");
				String sImportSourceId = inputRecordElement.getAttributeValue("importSourceId");
				String sRecordName = inputRecordElement.getAttributeValue("name");
				importSourceElement = getImportSourceById(importSourceList, sImportSourceId);
				recordElement = getRecordByName(importSourceElement, sRecordName);
				procedureElement = createProcedure(sProcedureName, 
												   sProgram, 
												   sTransId, 
												   recordElement,
												   inputRecordElement);
				targetsImportSourceElement.addContent(procedureElement);
			}
		} catch (WarningException e) {
			Object[] objArr = new Object[1];
			objArr[0] = e.getMessage();
			MessageFormat mf = new MessageFormat(Messages.CreateProcedures_createProcedureFailed);
			WarningException exp = new WarningException(mf.format(objArr));
			throw exp;
		} catch (ImportEngineException e) {
			Object[] objArr = new Object[1];
			objArr[0] = e.getMessage();
			MessageFormat mf = new MessageFormat(Messages.CreateProcedures_createProcedureFailed);
			ImportEngineException exp = new ImportEngineException(mf.format(objArr));
			throw exp;		
		}
	}
	
	/**
	 * Creates an "importSource" element. It is added to the given targets element
	 * and returned from this method. If the target element already has 
	 * "importSource" childs, the childs are removed.
	 * @param targets The given targets element 
	 * @return The new "importSource" element, with no childs.
	 */	 
	private Element createImportSource(Element targets) {
		Element newImportSource;
		String bindingName;
		
		newImportSource = new Element("importSource");
		// The new importSource takes its name from the work document's bindingName; without that
		// attribute it is left unnamed.
		bindingName = m_workDocument.getAttributeValue("bindingName");
		if (bindingName != null) {
			newImportSource.setAttribute("name", bindingName);
		}
		targets.removeChildren("importSource");
		targets.addContent(newImportSource);
		return newImportSource;
	}
	
	
	/**
	 * Creates a "procedure" element and fills it from the command input and
	 * the structure of the given record
	 * 
	 * @param sProcedureName The name to be assigned to the created procedure
	 * @param sProgram "program" field of the respective procedure
	 * @param sTransId "transId" field of the respective procedure
	 * @param recordElement The element from structure representing the record 
	 * for the new procedure
	 * @param inputRecordElement The table element from the user input
	 * @return The created procedure element
	 */	 
	private Element createProcedure(String sProcedureName, 
									String sProgram, 
									String sTransId, 
									Element recordElement,
									Element inputRecordElement) throws ImportEngineException {
		Element procedureElement;
		Element dbCommandElement;
		String sRecordSize;
		
		procedureElement = new Element("procedure");
		dbCommandElement = new Element("dbCommand");
		sRecordSize = recordElement.getAttributeValue("size");
		
		procedureElement.setAttribute("name", sProcedureName);
		// For example, program PRG1, transId T1 and a record size of 100 give
		// "PROGRAM=PRG1;TRANSID=T1;COMMAREASIZE=100".
		dbCommandElement.addContent("PROGRAM=" + sProgram +
									";TRANSID=" + sTransId +
									";COMMAREASIZE=" + sRecordSize);
		procedureElement.addContent(dbCommandElement);
		
		addParametersAndOutputFields(procedureElement, recordElement, inputRecordElement);
		
		return procedureElement;
	}

	/**
	 * If a record has "input" or "output" flag, it should be defined as 
	 * parameter, output field, or both  
	 * @param procedureElement 
	 * @param tableElement
	 * @param inputTableElement
	 * @throws ImportEngineException
	 */
	private void addParametersAndOutputFields (Element procedureElement, 
											   Element tableElement,
											  Element inputTableElement) throws ImportEngineException {
		Element fieldsElement;				// "fields" element of the procedure
		Element fieldsRecordElement;
		Element parameters;					// "parameters" element of the procedure
		Element parametersRecordElement;
		
		fieldsElement = new Element("fields");
		fieldsRecordElement = new Element("record");		// "record" element of "fields" element
		parameters = new Element("parameters");
		parametersRecordElement = new Element("record");	// "record" element of "parameters" element
		// The top-level record starts at base offset 0 with a running end offset of 0.
		addParametersAndOutputFieldsToGroup(fieldsRecordElement, 
				                            parametersRecordElement,
				                            tableElement,
				                            inputTableElement,
											0,
											0);
		fieldsElement.addContent(fieldsRecordElement);
		parameters.addContent(parametersRecordElement);
		procedureElement.addContent(fieldsElement);
		procedureElement.addContent(parameters);
	}
	

	/**
	 * Handles the parameters and output fields. This method in invoked 
	 * recursively by addParametersAndOutputFieldsToVariant(), since a variant
	 * may have a group field as the active case.
	 * @param fieldsRecordElement 
	 * @param parametersRecordElement
	 * @param groupElement
	 * @param inputGroupElement
	 * @return 
	 * @throws ImportEngineException
	 */
	private int addParametersAndOutputFieldsToGroup (Element fieldsRecordElement, 
									                 Element parametersRecordElement,
								                     Element groupElement, 
								                     Element inputGroupElement,
									                 int dBaseOffset,
									                 int dInitialNextOffset) throws ImportEngineException {
		Element recordElement;
		Element inputRecordElement;		
		List fieldsList;
		List inputFieldsList;
		
		recordElement = groupElement.getChild("record");
		inputRecordElement = inputGroupElement.getChild("record");	
		fieldsList = recordElement.getChildren("field");
		inputFieldsList = inputRecordElement.getChildren("field");
		Iterator itr = fieldsList.iterator();
		Iterator inputItr = inputFieldsList.iterator();
		int dNextOffset = dInitialNextOffset;
		while (itr.hasNext() && inputItr.hasNext()) {
			Element field = (Element)itr.next();
			Element inputField = (Element)inputItr.next();
			String type = field.getAttributeValue("type");
			String sFieldName = field.getAttributeValue("name");
			String sInputFieldName = inputField.getAttributeValue("name");
			if (sFieldName == null || 
				sInputFieldName == null ||
			    !sFieldName.equalsIgnoreCase(sInputFieldName)) {
				throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
			}
			if (type == null) {
				String sInput = inputField.getAttributeValue("input");
				String sOutput = inputField.getAttributeValue("output");
				int dFieldSize;
				// A non-numeric size, offset or array value throws NumberFormatException, which
				// processCommand does not wrap.
				dFieldSize = Integer.parseInt(field.getAttributeValue("size"));
				// An untyped structure field must also be untyped in the input.
				if (inputField.getAttributeValue("type") != null) {
					throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
				}
				if (isArray(field)) {
					String sArray = field.getAttributeValue("array");
					int iArray = Integer.parseInt(sArray);
					dFieldSize = dFieldSize * iArray;
				}
				// For example, offset 8, size 4, array 3 and base 10 give a next offset of 8 + 12
				// + 10 = 30.
				dNextOffset = Integer.parseInt(field.getAttributeValue("offset")) + 
											   dFieldSize + dBaseOffset;
				// A field flagged both input and output is added to both records; a field with
				// neither flag is only measured.
				if (sInput != null && sInput.equalsIgnoreCase("true")) {
					addFieldAsParameterOrOutputField(parametersRecordElement, field, dBaseOffset);	
				}
				if (sOutput != null && sOutput.equalsIgnoreCase("true")) {
					addFieldAsParameterOrOutputField(fieldsRecordElement, field, dBaseOffset);
				}		
			} else {
				Element testIfRecord = field.getChild("record");
				if (testIfRecord == null) {
					// A typed field with no record child must be a variant on both sides.
					if (field.getChild("variant") == null ||
					    inputField.getChild("variant") == null) {
						throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
					} else {
						// Get the variant information
						dNextOffset = addParametersAndOutputFieldsToVariant(fieldsRecordElement, 
								                                   parametersRecordElement,
								                                   field,
								                                   inputField,
																   dBaseOffset,
																   dNextOffset);
					}
				} else {
					if (inputField.getChild("record") == null) {
						throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
					}
					
					// A nested group's field offsets are relative to the group's start, so the
					// running end offset becomes its base.
					dNextOffset = addParametersAndOutputFieldsToGroup (fieldsRecordElement, 
											                 parametersRecordElement,
											                 field, 
											                 inputField,
															 dNextOffset,
															 dNextOffset);
				}
			}
		}
		return dNextOffset;
	}

	
	/**
	 * Adds to a record, which is a child of a variant, the fields marked 
	 * with "input" or "output" flag. 
	 * @param fieldsRecordElement 
	 * @param parametersRecordElement
	 * @param variant
	 * @param inputVariant
	 * @return 
	 * @throws ImportEngineException
	 */
	private int addParametersAndOutputFieldsToVariant(Element fieldsRecordElement, 
											   Element parametersRecordElement,
											   Element variant, 
											   Element inputVariant,
											   int dBaseOffset,
											   int dInitialNextOffset) throws ImportEngineException {
		Element variantElement;
		Element inputVariantElement;
		List fieldsList;
		List inputFieldsList;
		
		variantElement = variant.getChild("variant");
		inputVariantElement = inputVariant.getChild("variant");
		fieldsList = variantElement.getChildren("field");
		inputFieldsList = inputVariantElement.getChildren("field");
		Iterator itr = fieldsList.iterator();
		Iterator inputItr = inputFieldsList.iterator();
		int dNextOffset = dInitialNextOffset;
		while (itr.hasNext() && inputItr.hasNext()) {
			Element field = (Element)itr.next();
			Element inputField = (Element)inputItr.next();
			String type = field.getAttributeValue("type");
			String sFieldName = field.getAttributeValue("name");
			String sInputFieldName = inputField.getAttributeValue("name");
			if (sFieldName == null || 
				sInputFieldName == null ||
			    !sFieldName.equalsIgnoreCase(sInputFieldName)) {
				throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
			}
			if (type == null) {
				throw new ImportEngineException(Messages.CreateProcedures_schemaSyntaxError);
			}
			Element testIfRecord = field.getChild("record");
			if (testIfRecord == null) {
				throw new ImportEngineException(Messages.CreateProcedures_schemaSyntaxError);
			}
			if (inputField.getChild("record") == null) {
				throw new ImportEngineException(Messages.CreateProcedures_parsingInputInformationError);
			}
			// The result is the end offset of the last case walked, not the largest case.
			dNextOffset = addParametersAndOutputFieldsToGroup (fieldsRecordElement, 
	                                                           parametersRecordElement,
	                                                           field, 
	                                                           inputField,
															   dBaseOffset,
															   dInitialNextOffset);
		}
		return dNextOffset;		
	}
	
	
	/**
	 * Clones an element of "field" type, replaces its children with a
	 * "dbCommand" child, inserts the actual offset of the field in the "dbCommand"
	 * element, and adds it to the given record element
	 * 
	 * @param recordElement The element to which the field should be added. 
	 * @param field The field that should be added (as a parameter or output field). 
	 * @param baseOffset Offset added to the field's own offset.  
	 */
	private void addFieldAsParameterOrOutputField(Element recordElement,
		    								 	  Element field,
		    								 	  int baseOffset) {
		Element dbCommand;
		String sOffset;
		int dOffset;
		Element newField;
		
		// The clone keeps the field's attributes, including its relative offset. Only the
		// dbCommand carries the absolute one, for example base 10 and offset 8 give "OFFSET=18".
		dbCommand = new Element("dbCommand");
		sOffset = field.getAttributeValue("offset");
		dOffset = Integer.parseInt(sOffset);
		newField = (Element)field.clone();
		dbCommand.addContent("OFFSET=" + Integer.toString(baseOffset + 
				                                          dOffset));

		// The dbCommand child becomes the only child element
		newField.removeChildren();
		newField.addContent(dbCommand);
		recordElement.addContent(newField);
	}
	
	
	/**
	 * Looks for a child record/table of the given importSource structure 
	 * element, which matches the given name.
	 * 
	 * @param importSourceElement The given importSource element in the structure
	 * @param sName The given record name
	 * @return If the search succeeds, the respective table element in the
	 * structure; if not, an ImportEngineException is thrown. 
	 * @throws ImportEngineException
	 */
	private Element getRecordByName(Element importSourceElement,
		       					    String sName) throws ImportEngineException {
		List recordsList;
		
		// Names are compared ignoring case, and the first matching table wins when names repeat.
		recordsList = importSourceElement.getChildren("table");
		Iterator itr = recordsList.iterator();
	
		while (itr.hasNext()) {
			Element recordElement = (Element)itr.next();
			String sRecordName = recordElement.getAttributeValue("name");
			if (sName.equalsIgnoreCase(sRecordName)) {
				return recordElement;
			}
		}
		throw new ImportEngineException(Messages.CreateProcedures_tableDoesNotExist);
	}
	
	
	/**
	 * Looks for a importSource element with given id. If found, returns it. 
	 * Otherwise, throws an ImportEngineException.  
	 * 
	 * @param importSourceList A list of importSource elements from the structure.
	 * @param sId
	 * @return
	 * @throws ImportEngineException
	 */
	private Element getImportSourceById(List importSourceList,
			                            String sId) throws ImportEngineException {
		Iterator itr = importSourceList.iterator();
		while (itr.hasNext()) {
			Element importSourceElement = (Element)itr.next();
			String sImportSourceId = importSourceElement.getAttributeValue("id");
			// Ids are compared ignoring case, and the first match wins.
			if (sId.equalsIgnoreCase(sImportSourceId)) {
				return importSourceElement;
			}
		}
		throw new ImportEngineException(Messages.CreateProcedures_importSourceDoesNotExist);
		
	}
	
	
	/**
	 * Checks whether a field is an array or not
	 * @param field The field to be checked
	 * @return True or false depending on whether the field is an array.
	 */
	private boolean isArray(Element field) {
		// An absent, empty, "0" or "1" value means a single item. Any other value counts as an
		// array and must parse as an int where the size is computed.
		String array = field.getAttributeValue("array");
		if ((array != null) && !(array.equals("")) &&
			!array.equals("0") && !array.equals("1") ) {
			return(true);
		}
		return(false);
	}

	private List getImportSourceList() throws ImportEngineException {
		try {
			// The XPath is compiled on every call. A bad expression surfaces as a warning, not as
			// an error.
			XPath recordsXPath = new JDOMXPath(m_recordsXPathString);
			return recordsXPath.selectNodes(m_workDocument);
		} catch (JaxenException e) {
			throw new WarningException(Messages.CreateProcedures_xpathErrorOccured);
		}
	}

	
	private Element getTargetsElement() throws ImportEngineException {
		try {
			XPath targetsXPath = new JDOMXPath(m_targetsXPathString);
			// Yields the first matching node, or null when nothing matches.
			return (Element)targetsXPath.selectSingleNode(m_workDocument);
		} catch (JaxenException e) {
			throw new WarningException(Messages.CreateProcedures_xpathErrorOccured);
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
