/*
 * Checks the input files a user picked for an import step against the file types that the step's
 * metadata declares, then records those files in the import manager's work document. init turns
 * each metadata inputFile element into an InputFileType that holds its allowed count range.
 * processCommand needs that array, so init must run first. processCommand counts the name entries
 * per type and rejects unknown types or counts outside the range. It then appends one files
 * element per non-empty type under the work document's sources element, giving each file an id
 * that runs on across types.
 */
package com.melvatra.connect.imports.commands.processors.getinput;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.FileTypeProperties;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;

public class GetInputFilesCmd implements ICommandProcessor {

	ImportManager m_importManager;
	Element m_metadata;
	
	/**
	 * Built by createMetadataFileTypes in metadata order; its index positions are the ones used by
	 * the per-type counters in validateUserInput.
	 */
	InputFileType[] m_fileTypesArray;
	
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		try {
			// The manager is stored before the null check because the error message below asks it
			// for its name.
			m_importManager = importManager;
			m_metadata = metadata;
			
			if (metadata == null) {
				throw new ImportEngineException
						("No file types defined for Import Manager: " + m_importManager.getName());
			}

			createMetadataFileTypes();
		}
		catch (ImportEngineException e) {
			// Every failure, including the missing-metadata one above, is re-thrown with this
			// prefix around the inner message.
			throw new ImportEngineException("Get Input Files Failed To Initialize: (" + e.getMessage() + ")");
		}
	}
	
	public void getDefaultData(Element data) {
	}
	
	
	public void processCommand(Element userInput) throws ImportEngineException {
		try {
			List fileTypesList = userInput.getChildren("files");

			validateUserInput(fileTypesList);

			// With no files elements only the minOccurs limits are checked, and the work document is
			// left unchanged.
			if (fileTypesList.size() == 0) {
				return;
			}
			
			updateWorkDocument(fileTypesList);
		}
		catch (ImportEngineException e) {
			throw new ImportEngineException("Get Input Files Failed: (" + e.getMessage() + ")");
		}
	}
	
	/**
	 * Linear search by exact, case-sensitive name; the first match wins, so a type named twice in
	 * the metadata gets its counts only on its first entry; -1 means the type is not declared.
	 */
	private int getFileTypeIndex(String fileTypeName) {
		for (int index = 0; index < m_fileTypesArray.length; index++) {
			FileTypeProperties fileTypeProps = m_fileTypesArray[index];
			
			if (fileTypeProps.getName().equals(fileTypeName)) {
				return index;
			}
		}
		return -1;
	}
			
	
	/*
	 * Check that the user has supplied the minimum and maximum allowed number of files for each file type
	 */
	private void validateUserInput(List fileTypesList) throws ImportEngineException {
		// One counter per declared type, starting at zero, so a declared type the user never
		// mentions is checked with a count of 0.
		int typeCounter[] = new int[m_fileTypesArray.length];

		Iterator itr = fileTypesList.iterator();
		while (itr.hasNext()) {
			Element filesElem = (Element)itr.next();
			
			Attribute typeAttr = filesElem.getAttribute("type");
			if (typeAttr == null) {
				throw new ImportEngineException("Invalid file type format found in user input of step: " 
										+ m_importManager.getCurentStepID());
			}
			String typeName = typeAttr.getValue();
			int fileTypeIndex = getFileTypeIndex(typeName);
			if (fileTypeIndex < 0) {
				throw new ImportEngineException("Unknown file type: " + typeName +
										"found in import step: " + m_importManager.getCurentStepID() +
										" of Import Manager: " + m_importManager.getName());
			}
			// Counts add up across several files elements of one type, e.g. two elements with 2
			// and 3 names give 5.
			typeCounter[fileTypeIndex] += filesElem.getChildren("name").size();
		}
		
		for (int i = 0; i < m_fileTypesArray.length; i++) {
			if (m_fileTypesArray[i].getMinOccures() > typeCounter[i]) {
				throw new ImportEngineException
						("Too few files supplied for file type: " + m_fileTypesArray[i].getName()
								+ ". Required at least " + m_fileTypesArray[i].getMinOccures());
			}
			// A negative maximum means no upper limit: with maxOccurs 2 a count of 3 throws, while
			// with maxOccurs -1 any count passes.
			if (m_fileTypesArray[i].getMaxOccures() >= 0 &&
				 m_fileTypesArray[i].getMaxOccures() < typeCounter[i]) {
					throw new ImportEngineException
							("Too many files supplied for file type: " + m_fileTypesArray[i].getName()
									+ ". Required at most " + m_fileTypesArray[i].getMaxOccures());
			}
		}
	}

	/* create the list of file types for this step
	 * used also for validating user input
	 */
	private void createMetadataFileTypes() throws ImportEngineException {
		List metadataFilesList = m_metadata.getChildren("inputFile");
		
		Vector inputFileTypesVector = new Vector();
		
		Iterator itr = metadataFilesList.iterator();
		while (itr.hasNext()) {
			Element child = (Element)itr.next();
			
			Attribute typeAttr = child.getAttribute("type");
			if (typeAttr == null) {
				throw new ImportEngineException("Invalid input file definition found in metadata of import step: " +
										m_importManager.getCurentStepID());
			}
			
			// Each metadata type name must be known to the import manager, whose properties are
			// copied into the new entry.
			FileTypeProperties fileTypeProps = m_importManager.getFileTypeProps(typeAttr.getValue());
			if (fileTypeProps == null) {
				throw new ImportEngineException("Unknown file type: " + typeAttr.getValue() +
						"found in metadata of import step: " + m_importManager.getCurentStepID());
			}
			
			InputFileType inputFileType = 
					new InputFileType(child, fileTypeProps);
			inputFileTypesVector.add(inputFileType);
		}
		m_fileTypesArray = (InputFileType[])inputFileTypesVector.toArray(new InputFileType[0]);
	}

	
	private void updateWorkDocument(List fileTypesList) {
		int fileId = 0;
		
		Element sourcesElem = m_importManager.getWorkDocument().getChild("sources");
		
		Iterator itr = fileTypesList.iterator();
		while (itr.hasNext()) {
			Element filesElem = (Element)itr.next();
			List nameList = filesElem.getChildren("name");
			
			if (nameList.size() == 0) {
				continue;
			}
			
			Element sourcesFilesElem = new Element("files");
			// The attribute is cloned because a JDOM attribute can belong to only one element, and
			// the original stays on the user input element.
			sourcesFilesElem.setAttribute((Attribute)filesElem.getAttribute("type").clone());
			sourcesElem.addContent(sourcesFilesElem);
			
			addFilesByType(sourcesFilesElem, nameList, fileId);
			// fileId holds the number of files written so far, so 2 names then 3 names give ids 1,
			// 2 and then 3, 4, 5; an element without names uses no ids.
			fileId += nameList.size();
		}
	}
		

	private void addFilesByType(Element sourcesFilesElem, List nameList, int fileId) {
		Iterator itr = nameList.iterator();
		while (itr.hasNext()) {
			Element nameElem = (Element)itr.next();
			
			Element importSourceElem = new Element("importSource");
			// Incremented before use, so the first id is the passed value plus one.
			fileId++;
			importSourceElem.setAttribute("id", Integer.toString(fileId));
			importSourceElem.setAttribute("name", nameElem.getText());
				
			sourcesFilesElem.addContent(importSourceElem);
		}
	}
	
	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}
}
