/*
 * Removes one simple field of an import table from the primary key, then clears and recomputes the
 * table's offsets and size. It returns a stepData element holding the field path, and the element
 * overload replays it by passing that path back through the same code.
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
 * Set a field to be not part of the primary key<br>
 * Arguments:<br>
 * <code>
 *  table - the table.<br>
 *  fieldPath - the path of the field.<br>
 * </code>
 */
public class SetNotPrimaryKey implements ICommandProcessor {
	public SetNotPrimaryKey() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
	    Object[] params=(Object[])iParams;
	    // Reading the last slot lets the single-element replay array and longer caller arrays
	    // share this method.
	    String fieldPath=(String)params[params.length-1];
		Element stepData=new Element("stepData");
		stepData.setAttribute("description",Messages.getString("SetNotPrimaryKey.SetNotPrimaryKey")+fieldPath);
		stepData.setAttribute("fieldPath", fieldPath);
		Object object=ImportUtilities.findObject(table.getTable(),fieldPath);
		if(object == null){
			throw new ImportEngineException(Messages.getString("SetNotPrimaryKey.FieldNotFound")+fieldPath);
		}
		// The path must resolve to a TableField; a group, variant or other object raises the
		// complex-field error and no flag is changed.
		if(object instanceof TableField){
			((TableField)object).setPrimaryKeyColumn(false);
			// Offsets are cleared and then recomputed into a new map, and the table size is read
			// from that same map, so both reflect the table after the flag change.
			ImportUtilities.clearOffsets(table.getTable(),table.getFixedOffsetFields());
			HashMap fieldOffsets=new HashMap();
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets);
			table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets));
		}
		else{
			throw new ImportEngineException(Messages.getString("SetNotPrimaryKey.ComplexField"));
		}
		return stepData;
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		processCommand(table, new Object []{stepData.getAttributeValue("fieldPath")});
	}
}
