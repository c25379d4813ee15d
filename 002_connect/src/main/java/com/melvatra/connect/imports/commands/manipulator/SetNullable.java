/*
 * Sets the nullable flag of one simple field in an import table, then clears and recomputes the
 * table's offsets and size. It returns a stepData element holding the field path for replay. The
 * element overload sends just that path back through the same code.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.HashMap;

import org.jdom.Element;

/**
 * Set a field to be nullable<br>
 * Arguments:<br>
 * <code>
 *  table - the table.<br>
 *  fieldPath - the path of the field.<br>
 * </code>
 */
public class SetNullable implements ICommandProcessor {
	public SetNullable() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
	    Object[] params=(Object[])iParams;
	    // The last array slot holds the path, so replay's one-element array and longer caller
	    // arrays both fit.
	    String fieldPath=(String)params[params.length-1];
		Element stepData=new Element("stepData");
		stepData.setAttribute("description",Messages.getString("SetNullable.SetNullable")+fieldPath);
		stepData.setAttribute("fieldPath", fieldPath);
		Object object=ImportUtilities.findObject(table.getTable(),fieldPath);
		if(object == null){
			throw new ImportEngineException(Messages.getString("SetNullable.FieldNotFound")+fieldPath);
		}
		// Only a TableField carries the flag; any other object found at the path ends in the
		// complex-field error.
		if(object instanceof TableField){
			((TableField)object).setNullable(true);
			// Clearing comes before recomputation, and the size is taken from the freshly filled
			// offset map, so offsets and size come from one pass after the flag is set.
			ImportUtilities.clearOffsets(table.getTable(),table.getFixedOffsetFields());
			HashMap fieldOffsets=new HashMap();
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets);
			table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets));
		}
		else{
			throw new ImportEngineException(Messages.getString("SetNullable.ComplexField"));
		}
		return stepData;
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		processCommand(table, new Object []{stepData.getAttributeValue("fieldPath")});
	}
}
