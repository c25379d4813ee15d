/*
 * Merges a consecutive run of fields in the field list of a table, case or group into one string
 * field. The new field starts at the first field's offset and its size is the sum of the run's
 * sizes. processCommand reads the owner path and the three field names, records them in a stepData
 * element, and calls combineFields to build the new item array. Only after that does it store the
 * array back in the owner. The stepData overload replays a recorded step by rebuilding the same
 * parameter array from the attribute names written here, so those names must stay matched.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Vector;

import org.jdom.Element;

public class CombineSequentialFields implements ICommandProcessor {
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void init(ImportManager importManager, Element metadata)
			throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table, Object iParams)
			throws ImportEngineException {
		// Slots 0 and 1 are not read here, and the replay passes null for them; slot 2 is the
		// owner path and slots 3 to 5 are the first, last and new field names.
		Object[] params = (Object[]) iParams;

		String currentPosition = (String) params[2];
		String firstField = (String) params[3];
		String lastField = (String) params[4];
		String newField = (String) params[5];
		Object owner = ImportUtilities.findOwner(table.getTable(), currentPosition);

		if (owner == null) {
			throw new ImportEngineException(
					Messages.getString("CombineSequentialFields.CannotFindOwner")
							+ currentPosition);
		}
		
		Element stepData = new Element("stepData");

		// The pattern receives {0} as the first field, {1} as the last and {2} as the new name.
		MessageFormat mf = new MessageFormat(Messages.getString("CombineSequentialFields.combineFields"));

		Object[] objArr = new Object[3];
		objArr[0] = firstField;
		objArr[1] = lastField;
		objArr[2] = newField;
		stepData.setAttribute("description", mf.format(objArr));

		stepData.setAttribute("currentPositionPath", currentPosition);
		stepData.setAttribute("firstField", firstField);
		stepData.setAttribute("lastField", lastField);
		stepData.setAttribute("newField", newField);
		
		// combineFields throws before anything is assigned, so a refused step leaves the owner's
		// list untouched; an owner of any other type also ends there, because combineFields finds
		// no items for it.
		FieldsItem[] newFieldItems = combineFields(owner, firstField, lastField, newField);
		if (owner instanceof Table) {
			((Table)owner).getFields().setFieldsItem(newFieldItems);;
		} else if (owner instanceof Case) {
			((Case)owner).getFields().setFieldsItem(newFieldItems);;
		} else if (owner instanceof Group) {
			((Group)owner).getFields().setFieldsItem(newFieldItems);;
		}
		
		return stepData;

	}

	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {
		processCommand(table, new Object[] { null, null, stepData
				.getAttributeValue("currentPositionPath"),
				stepData.getAttributeValue("firstField"),
				stepData.getAttributeValue("lastField"),
				stepData.getAttributeValue("newField"), });
	}

	/**
	 * Example: items A(offset 0, size 4), B(size 2), C(size 3), D with first A and last C give [X,
	 * D], where X is a string field at offset 0 with size 9.
	 */
	private FieldsItem[] combineFields(Object owner, String firstField,
			String lastField, String newField) throws ImportEngineException {

		FieldsItem[] items = null;
		if (owner instanceof Table) {
			items = ((Table)owner).getFields() != null ? 
						((Table)owner).getFields().getFieldsItem() : null;
		} else if (owner instanceof Case) {
			items = ((Case)owner).getFields() != null ?
					((Case)owner).getFields().getFieldsItem() : null;
		} else if (owner instanceof Group) {
			items = ((Group)owner).getFields() != null ?
					((Group)owner).getFields().getFieldsItem() : null;
		}
		// Covers an owner with no field list and an owner that is not a Table, Case or Group.
		if (items == null) {
			throw new ImportEngineException(Messages.getString("CombineSequentialFields.EmptyOwner"));
		}
		
		Vector newItemsList = new Vector();
		int itemIndex = 0;
		// Find first field.
		for (itemIndex = 0; itemIndex < items.length; itemIndex++) {
			// Names match case-insensitively, and every item before the first field, including
			// groups and variants, is copied unchanged.
			if ((items[itemIndex].getField() != null) && 
				(items[itemIndex].getField().getName().equalsIgnoreCase(firstField))) {
				break;
			} else {
			    newItemsList.add(items[itemIndex]);
			}
		}
		
		if (itemIndex >= items.length) {
			throw new ImportEngineException(Messages.getString("CombineSequentialFields.FirstNotFound") +
					firstField);
		}
		
		// An array field cannot start the run.
		if ((items[itemIndex].getField().getDimension1() != 0) ||
			(items[itemIndex].getField().getDimension1() != 0)) {
			throw new ImportEngineException(Messages.getString("CombineSequentialFields.ArrayInSequence"));
		}

		FieldsItem seqFieldsItem = new FieldsItem();
		TableField seqField = new TableField();
		seqFieldsItem.setField(seqField);
		seqField.setName(newField);
		// The merged field is typed string whatever the types of the fields it replaces.
		seqField.setDatatype("string");
		seqField.setOffset(items[itemIndex].getField().getOffset());
		int newSize = items[itemIndex].getField().getSize();
		
		// Every item from the one after the first field through the last field must be a plain,
		// non-array field; the last field's size is added before the break, so it is part of the
		// total.
		for (itemIndex++; itemIndex < items.length; itemIndex++) {
			if ((items[itemIndex].getField() == null) ||
				(items[itemIndex].getField().getDimension1() != 0) ||
				(items[itemIndex].getField().getDimension1() != 0)) {
				throw new ImportEngineException(Messages.getString("CombineSequentialFields.ArrayInSequence"));
			}
			
			newSize += items[itemIndex].getField().getSize();

			if ((items[itemIndex].getField() != null) && 
				(items[itemIndex].getField().getName().equalsIgnoreCase(lastField))) {
				break;
			}
		}
		
		// Running off the end means no field named lastField follows the first field.
		if (itemIndex >= items.length) {
			throw new ImportEngineException(Messages.getString("CombineSequentialFields.LastNotFound") +
					lastField);
		}

		seqField.setSize(newSize);
		
		// The merged item takes the place of the run, right after the copied prefix.
		newItemsList.add(seqFieldsItem);
		
		// Items after the last field keep their order.
		for (itemIndex++; itemIndex < items.length; itemIndex++) {
			newItemsList.add(items[itemIndex]);
		}

		FieldsItem[] newItems = new FieldsItem[newItemsList.size()];
		for (int i = 0; i < newItems.length; i++) {
		    newItems[i] = (FieldsItem)newItemsList.get(i);
		}
		
		return newItems;
	}
}
