/*
 * Clears the nullable flag of one simple field in an import table, then clears and recomputes the
 * table's offsets and size. It returns a stepData element for replay. The element overload passes
 * only the stored field path back through the same code.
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
 * Set a field to be not nullable<br>
 * Arguments:<br>
 * <code>
 *  table - the table.<br>
 *  fieldPath - the path of the field.<br>
 * </code>
 */
public class SetNotNullable implements ICommandProcessor {
	public SetNotNullable() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
	    Object[] params=(Object[])iParams;
	    // The path is taken from the last array slot, so the one-element array built on replay and
	    // a longer caller array both work.
	    String fieldPath=(String)params[params.length-1];
		Element stepData=new Element("stepData");
		stepData.setAttribute("description",Messages.getString("SetNotNullable.SetNotNullable")+fieldPath);
		stepData.setAttribute("fieldPath", fieldPath);
		Object object=ImportUtilities.findObject(table.getTable(),fieldPath);
		if(object == null){
			throw new ImportEngineException(Messages.getString("SetNotNullable.FieldNotFound")+fieldPath);
		}
		// Only a TableField can carry the flag; any other object the path resolves to is rejected.
		if(object instanceof TableField){
			((TableField)object).setNullable(false);
			// Offsets are cleared first, then rebuilt into a fresh map that the size calculation
			// reads, so the size comes from the same pass as the new offsets.
			ImportUtilities.clearOffsets(table.getTable(),table.getFixedOffsetFields());
			HashMap fieldOffsets=new HashMap();
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets);
			table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets));
		}
		else{
			throw new ImportEngineException(Messages.getString("SetNotNullable.ComplexField"));
		}
		return stepData;
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		processCommand(table, new Object []{stepData.getAttributeValue("fieldPath")});
	}
}
