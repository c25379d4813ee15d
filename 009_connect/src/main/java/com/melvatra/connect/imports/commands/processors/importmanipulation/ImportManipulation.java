/*
 * Runs an ImportManipulator over the import model as a command step, but only while the model
 * reports a replay. In a normal run processCommand does nothing, and the other command methods are
 * empty.
 */
package com.melvatra.connect.imports.commands.processors.importmanipulation;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.ImportManipulator;

import org.jdom.Element;

/**
 * Runs the import manipulator when the import is being replayed
 *
 */
public class ImportManipulation implements ICommandProcessor {
	private IImportModel model = null;

	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		// The import manager is kept only through its IImportModel interface, which is all
		// processCommand needs.
		model = importManager;
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
		if (model.isReplaying()) {
			ImportManipulator manipulator = new ImportManipulator();
			// The manipulator gets no parameters, and finish is called right after init.
			manipulator.init(model, null);
			manipulator.finish();
		}
	}

	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}
}
