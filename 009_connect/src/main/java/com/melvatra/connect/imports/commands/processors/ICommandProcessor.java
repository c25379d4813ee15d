/*
 * Contract for import command processors: init hands over the ImportManager and a parameter
 * element, getDefaultData receives parameters, and three processCommand overloads take a step
 * element, a table with a tool object, or a table with extra step data.
 */
package com.melvatra.connect.imports.commands.processors;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

/**
 * This is the interface from command processor
 */

public interface ICommandProcessor
{
	void init(ImportManager importManager, Element params)
		throws ImportEngineException;

	void getDefaultData(Element params)
		throws ImportEngineException;

	void processCommand(Element stepData)
		throws ImportEngineException;
		
	Element processCommand(IImportTable currTable, Object currImportTool)
		throws ImportEngineException;
		
	void processCommand(IImportTable currTable, Element stepDatExt)
		throws ImportEngineException;
}
