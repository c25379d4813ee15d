/*
 * Sets the data file name on an import table's structure and returns a stepData element recording
 * that name and a description. The Element overload repeats the assignment from that record, so a
 * saved step can be replayed on a table.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

public class AssignDataFile implements ICommandProcessor 
	{

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
		{
		}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException
		{
		}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
		{
		}

	// Only the third parameter, the data file name, is used
	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException
		{
		// Only index 2 is read, so the caller must supply at least three elements; the values at 0
		// and 1 are ignored.
		Object[] params = (Object[])iParams;
		String dataFile = (String)params[2];
		Element stepData = new Element("stepData" );
		stepData.setAttribute("description", Messages.getString("AssignDataFile.AssignDataFile") + dataFile);
		stepData.setAttribute("dataFile", dataFile);
		// The name is set right away, and unlike the field commands there is no offset or size
		// recalculation.
		table.getTable().setFileName(dataFile);
		return stepData;
		}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
		{
		// Rebuilds a three-element array with the recorded name at index 2, the only slot the
		// other overload reads.
		processCommand(table, new Object[] {"", "", stepData.getAttributeValue("dataFile")});
		}

	}
