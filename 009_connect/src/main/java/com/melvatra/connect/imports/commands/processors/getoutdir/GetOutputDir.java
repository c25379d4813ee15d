/*
 * Takes the output directory from the outputDir child of the step's user input and passes its text
 * to the import manager. The step metadata is not used, and the table-based overloads do nothing.
 */
package com.melvatra.connect.imports.commands.processors.getoutdir;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

public class GetOutputDir implements ICommandProcessor {

	ImportManager m_importManager;
	
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		m_importManager = importManager;
	}
	
	public void getDefaultData(Element data) {
	}
	
	
	public void processCommand(Element userInput) throws ImportEngineException {
		
		// The user input must contain an outputDir child; its text is passed on as given.
		Element outDirElem = userInput.getChild("outputDir");
		
		String outputDir = outDirElem.getText();
		m_importManager.setOutputDir(outputDir);
	}
	
	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}
}
