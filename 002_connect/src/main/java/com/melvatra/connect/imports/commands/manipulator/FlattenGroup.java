/*
 * Replaces a group in its owner's field list with the group's own items, laid out one after
 * another from the group's offset. With isRecursive, nested groups are flattened first and their
 * items are inlined. With prefixFields, each moved item that is not inlined from a nested group is
 * renamed groupName_name, and references to renamed fields are updated. processCommand records the
 * three parameters in stepData, and the replay overload rebuilds the parameter array from them.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Vector;

import org.jdom.Element;

public class FlattenGroup implements ICommandProcessor {
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}
	
	public Element processCommand(IImportTable table, Object iParams)
			throws ImportEngineException {
		Object[] paramsArray = (Object[]) iParams;

		String groupName = (String) paramsArray[2];
		boolean isRecursive = ((Boolean) paramsArray[3]).booleanValue();
		boolean prefixFields = ((Boolean) paramsArray[4]).booleanValue();
		
		Element stepData = new Element("stepData");
		stepData.setAttribute("description", Messages
				.getString("FlattenGroup.FlattenGroup")
				+ groupName);
		stepData.setAttribute("groupName", groupName);
		// The flags are stored as lowercase true/false text, which Boolean.valueOf reads back on
		// replay.
		stepData.setAttribute("isRecursive", String.valueOf(isRecursive).toLowerCase());
		stepData.setAttribute("prefixFields", String.valueOf(prefixFields).toLowerCase());
		
		Object owner = ImportUtilities.findOwner(table.getTable(), groupName);
		
		Object group = ImportUtilities.findGroup(table.getTable(), groupName);
		
		if (group == null) {
			throw new ImportEngineException(Messages
					.getString("FlattenGroup.GroupNotFound")
					+ groupName);
		}
		
		// findGroup returns any object at the path, so a non-group is refused here.
		if (!(group instanceof Group)) {
			throw new ImportEngineException(
					Messages.getString("FlattenGroup.FieldToFlattenIsNotGroup")
							+ groupName);
		}
		
		flattenGroup(table, owner, (Group)group, isRecursive, prefixFields);
		
		return stepData;
	}
	
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {
		processCommand(
				table,
				new Object[] { null, null,
						stepData.getAttributeValue("groupName"),
						Boolean.valueOf(stepData.getAttributeValue("isRecursive").toLowerCase()), 
						Boolean.valueOf(stepData.getAttributeValue("prefixFields").toLowerCase()) });
	}
	
	/**
	 * Recursive calls pass the enclosing group as the owner, so each nested group is spliced into
	 * its parent's list by the same code that finally splices the parent into its owner.
	 */
	private void flattenGroup(IImportTable table, Object owner, Group group, boolean isRecursive, boolean prefixFields) throws ImportEngineException {
		FieldsItem[] items = ImportUtilities.getFieldsItems(group);
		
		// A group with no items is treated as empty, so it simply disappears from its owner.
		if (items == null) {
			items = new FieldsItem[0];
		}
		
		// Running offset: for a group at 100 holding fields of sizes 4 and 6, they get 100 and
		// 104, and the offset ends at 110.
		int offset = group.getOffset();
		
		Vector newItems = new Vector();
		for (int i = 0; i < items.length; i++) {
			if (isRecursive && (items[i].getGroup() != null)) {
				ImportUtilities.setOffset(items[i], offset);
				// The nested group starts at the running offset; its items are already placed and
				// named by the recursive call, so only their sizes are added here, and they carry
				// the nested group's prefix, not this group's.
				flattenGroup(table, group, items[i].getGroup(), isRecursive, prefixFields);
				
				FieldsItem[] innerGroupItems = ImportUtilities.getFieldsItems(items[i].getGroup());
				for (int g = 0; innerGroupItems != null && g < innerGroupItems.length; g++) {
					offset += ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), innerGroupItems[g]);
					newItems.add(innerGroupItems[g]);
				}
			} else {
				ImportUtilities.setOffset(items[i], offset);
				offset += ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[i]);
				
				if (prefixFields) {
					String oldName = ImportUtilities.getFieldItemName(items[i]);
					String newName = group.getName() + "_" + ImportUtilities.getFieldItemName(items[i]);
					
					ImportUtilities.setFieldItemName(items[i], newName);

					// Only plain fields have name references to update; renamed groups and
					// variants do not.
					if (items[i].getField() != null) {
						ImportUtilities.updateReferences(table.getTable(), oldName, newName);
					}
				}
				
				newItems.add(items[i]);
			}
		}
		
		FieldsItem[] ownerItems = ImportUtilities.getFieldsItems(owner);
		
		Vector newOwnerItems = new Vector();
		for (int i = 0; i < ownerItems.length; i++) {
			// The group is found in its owner by name, case-insensitively, and its items take its
			// place in order.
			if (ImportUtilities.getFieldItemName(ownerItems[i]).equalsIgnoreCase(group.getName())) {
				for (int g = 0; g < newItems.size(); g++) {
					newOwnerItems.add(newItems.get(g));
				}
			} else {
				newOwnerItems.add(ownerItems[i]);
			}
		}
		
		FieldsItem[] newOwnerItemsArray = new FieldsItem[newOwnerItems.size()];
		for (int i = 0; i < newOwnerItemsArray.length; i++) {
			newOwnerItemsArray[i] = (FieldsItem)newOwnerItems.get(i);
		}
		
		ImportUtilities.setFieldsItems(owner, newOwnerItemsArray);
		
	}
}
