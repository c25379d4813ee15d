/*
 * Switches an import table between fixed and variable offsets and records the choice in a stepData
 * element for replay.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

/**
 * Set a fixed offset for a table<br>
 * Arguments:<br>
 * <code>
 *  table - the table.<br>
 *  isFixedOffset - fixedOffest value - boolean.<br>
 * </code>
 */
public class SetFixedOffset implements ICommandProcessor{
	public SetFixedOffset() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
	    Object[] params=(Object[])iParams;
		// The flag is read from index 2 as a Boolean. The value set here governs later steps; for
		// example, SetArrayDimension refuses to grow an array while it is true.
		boolean isFixedOffset=((Boolean)params[2]).booleanValue();
		Element stepData;
		stepData=new Element("stepData");
		stepData.setAttribute("description",(isFixedOffset?Messages.getString("SetFixedOffset.SetFixed"):Messages.getString("SetFixedOffset.SetVariable")));
		// The replay overload reads back this exact attribute name, so both spellings must stay
		// alike; Boolean.valueOf turns a missing attribute into false.
		stepData.setAttribute("isFixedOffest", String.valueOf(isFixedOffset));
		table.setFixedOffset(isFixedOffset);
		return(stepData);
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		// The parameters are read from index 2 on
		processCommand(table,new Object []{null,null,Boolean.valueOf(stepData.getAttributeValue("isFixedOffest"))});
	}
}
