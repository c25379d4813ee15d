/*
 * Turns a field or group, found by path, into an array by setting its first dimension, then
 * recomputes the table's offsets and size. For a table marked fixed-offset, a change that moves
 * any offset is refused. keepOffsets snapshots every item's offset before the recompute, and on
 * refusal the old dimension is set again and putBackOffsets restores the snapshot before the
 * exception is thrown. The stepData overload replays the step from its fieldPath and dimension
 * attributes.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jdom.Element;

public class CreateArray implements ICommandProcessor {
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException {
		Object[] params = (Object[])iParams;

		String fieldPath = (String)params[2];
		// Slot 3 must be an Integer; the replay parses it from the recorded text.
		int dimension = ((Integer)params[3]).intValue();
		
		Element stepData = new Element("stepData");

		MessageFormat mf = new MessageFormat(Messages.getString("CreateArray.convertFieldToArray"));

		Object[] objArr = new Object[2];
		objArr[0] = fieldPath;
		objArr[1] = String.valueOf(dimension);

		// The step record is built before the lookup but is returned only when the change is kept.
		stepData.setAttribute("description", mf.format(objArr));
		stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("dimension", String.valueOf(dimension));
		
		Object object = ImportUtilities.findObject(table.getTable(), fieldPath);
		if (object == null) {
			throw new ImportEngineException(Messages.getString("CreateArray.FieldNotFound") + fieldPath);
		}
		
		int oldDimension;
		if (object instanceof TableField) {
			TableField field = (TableField)object;
			// An element whose first dimension is already above zero is refused, so oldDimension
			// is zero or below.
			if (field.getDimension1() > 0) {
				throw new ImportEngineException(Messages.getString("CreateArray.FieldIsArray"));
			}
			oldDimension = field.getDimension1();
			field.setDimension1(dimension);
		} else if (object instanceof Group) {
			Group group = (Group)object;
			if (group.getDimension1() > 0) {
				throw new ImportEngineException(Messages.getString("CreateArray.GroupIsArray"));
			}
			oldDimension = group.getDimension1();
			group.setDimension1(dimension);
		} else {
			// Anything else the path resolves to, such as a case or variant, is refused.
			throw new ImportEngineException(Messages.getString("CreateArray.NotGroupNorField"));
		}
		
		// Making an element an array can move the offsets that follow it. For a fixed-offset table
		// this throws, after the dimension and the offsets are put back.
		HashMap oldOffsets = new HashMap();
		// The snapshot is taken before the recompute, so it holds the offsets as they were before
		// the dimension took effect.
		keepOffsets(table.getTable(), oldOffsets);
		boolean offsetsChanged = ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable(), null);
		
		// For a table that is not fixed-offset, moved offsets are accepted.
		if (offsetsChanged && table.getFixedOffset())
		{
			if (object instanceof TableField) {
				((TableField)object).setDimension1(oldDimension);
			} else {
				((Group)object).setDimension1(oldDimension);
			}
			putBackOffsets(oldOffsets);
			throw new ImportEngineException(Messages.getString("CreateArray.OffsetsChanged"));
		}
		
		// The table size is recomputed only on the path where the change is kept.
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
		
		return stepData;
	}

	/**
	 * Keeps the offset of every item under the owner, and whether it has one, so that a refused
	 * change can put them back as they were.
	 */
	private static void keepOffsets(Object owner, HashMap offsets) {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		for (int i = 0; items != null && i < items.length; i++) {
			// Each value is {offset, 1 if the item had an offset, else 0}.
			offsets.put(items[i], new int[] {ImportUtilities.getOffset(items[i]), ImportUtilities.hasOffset(items[i]) ? 1 : 0});
			// Recursion covers nested groups and every case of a variant, so nested items are
			// restored too.
			if (items[i].getGroup() != null) {
				keepOffsets(items[i].getGroup(), offsets);
			} else if (items[i].getVariant() != null && items[i].getVariant().get_case() != null) {
				Case[] cases = items[i].getVariant().get_case();
				for (int c = 0; c < cases.length; c++) {
					keepOffsets(cases[c], offsets);
				}
			}
		}
	}

	/**
	 * Puts back the offsets that keepOffsets kept.
	 */
	private static void putBackOffsets(HashMap offsets) {
		Iterator entries = offsets.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry)entries.next();
			int[] kept = (int[])entry.getValue();
			ImportUtilities.setOffset((FieldsItem)entry.getKey(), kept[0]);
			// Setting and then deleting returns items that had no offset to having none.
			if (kept[1] == 0) {
				ImportUtilities.deleteOffset((FieldsItem)entry.getKey());
			}
		}
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
		// Rebuilds slots 2 and 3 from the attributes written by the other overload.
		processCommand(table, new Object[] { null, null,
				stepData.getAttributeValue("fieldPath"), 
				Integer.valueOf(stepData.getAttributeValue("dimension")) });
	}

}
