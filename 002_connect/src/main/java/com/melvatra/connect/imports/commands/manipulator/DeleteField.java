/*
 * Removes a field, group or variant case, found by path, from the table layout, then recomputes
 * offsets and table size. For fixed-offset tables the freed space is filled so later offsets keep
 * their positions. A deleted field or group becomes a filler of the same size and offset. A
 * deleted case that shrinks the variant gets filler padding in the first remaining case, or the
 * variant itself becomes a filler when no case is left. When a plain field is removed, references
 * to its name are deleted from the table.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

public class DeleteField implements ICommandProcessor {
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException {
		Object[] params = (Object[])iParams;

		// The path is read from the last slot, so both a full parameter array and the one-element
		// replay array work.
		String fieldPath = (String)params[params.length - 1];
		
		Element stepData = new Element("stepData");
		stepData.setAttribute("description", Messages.getString("DeleteField.DeleteField") + fieldPath);
		stepData.setAttribute("fieldPath", fieldPath);
		
		Object object = ImportUtilities.findObject(table.getTable(), ImportUtilities.getHierarchy(fieldPath), 0);
		
		if (object == null) {
			throw new ImportEngineException(Messages.getString("DeleteField.FieldNotFound1") + fieldPath);
		}
		
		// For a case the owner is its variant; otherwise it is the object whose field list holds
		// the item.
		Object owner = ImportUtilities.findOwner(table.getTable(), fieldPath);
		
		if (object instanceof Case) {
			deleteCase(table, owner, fieldPath, table.getFixedOffset());
		} else {
			deleteField(table, owner, fieldPath, table.getFixedOffset());

			if (object instanceof TableField) {
				// Only plain fields have their name references removed; deleting a group or
				// variant leaves references alone.
				ImportUtilities.deleteReferences(table.getTable(), ((TableField)object).getName());
			}
		}
		
		// Offsets are recomputed after the item or case has been removed or replaced by a filler.
		ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable());
		
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
		
		return stepData;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
		processCommand(table, new Object[] { stepData.getAttributeValue("fieldPath") });
	}
	
	/**
	 * Items match by the path's leaf name, case-insensitively; a fixed-offset owner keeps its
	 * length because a filler takes the deleted slot, while any other owner shrinks by one.
	 */
	private void deleteField(IImportTable table, Object owner, String fieldPath, boolean isFixedOffset) throws ImportEngineException {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		
		if (items == null) {
			throw new ImportEngineException(Messages.getString("DeleteField.EmptyGroup") + fieldPath);
		}
		
		String fieldName = ImportUtilities.getLeaf(fieldPath);
		
		FieldsItem[] newItems = new FieldsItem[isFixedOffset ? items.length : items.length - 1];
		int iNew = 0;
		int deletedItemSize = 0;
		int iDeletedItem = -1;
		
		for (int i = 0; i < items.length; i++) {
			if (!ImportUtilities.getFieldItemName(items[i]).equalsIgnoreCase(fieldName)) {
				newItems[iNew++] = items[i];
			} else {
				iDeletedItem = i;
				
				if (isFixedOffset) {
					FieldsItem fillerItem = new FieldsItem();
					
					fillerItem.setGroup(null);
					fillerItem.setVariant(null);
					// Example: deleting a 4-unit field at offset 10 in a fixed-offset table leaves
					// a 4-unit filler at offset 10, so the next field stays at 14.
					fillerItem.setField(ImportUtilities.newFiller(table.getTable(), 
							ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[i]), 
							ImportUtilities.getOffset(items[i])));
					
					newItems[iNew++] = fillerItem;
					deletedItemSize = 0;
				} else {
					deletedItemSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[i]);
				}
			}
		}
		
		// -1 means no item's name matched, and the owner's list is not replaced.
		if (iDeletedItem == -1) {
			throw new ImportEngineException(Messages.getString("DeleteField.FieldNotFound") + fieldName);
		}
		
		ImportUtilities.setFieldsItems(owner, newItems);
	}
	
	private void deleteCase(IImportTable table, Object owner, String fieldPath, boolean isFixedOffset) throws ImportEngineException {
		if (!(owner instanceof Variant)) {
			throw new ImportEngineException(Messages.getString("DeleteField.OwnerOfCaseNotVariant"));
		}
		Variant variant = (Variant)owner;

		String caseName = ImportUtilities.getLeaf(fieldPath);
		
		// The variant's size is measured before removal, to tell whether the deletion shrank it.
		int oldSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), variant);
		
		Case[] caseArray = variant.get_case();
		
		if (caseArray == null) {
			throw new ImportEngineException(Messages.getString("DeleteField.CaseNotFound") + caseName);
		}
		
		// Cases before the match keep their index and later ones shift down by one.
		Case[] newCaseArray = new Case[caseArray.length - 1];
		
		boolean caseFound = false;
		for (int i = 0; i < caseArray.length; i++) {
			if (!caseFound) {
				if (caseArray[i].getName().equalsIgnoreCase(caseName)) {
					caseFound = true;
				} else {
					newCaseArray[i] = caseArray[i];
				}
			} else {
				newCaseArray[i - 1] = caseArray[i];
			}
		}
		
		if (!caseFound) {
			throw new ImportEngineException(Messages.getString("DeleteField.CaseNotFound") + caseName);
		}
		
		int newSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), newCaseArray);
		
		// Padding is added only for fixed-offset tables, and only when the remaining cases make
		// the variant smaller.
		if (isFixedOffset && (oldSize > newSize)) {
			// With no case left, the variant's entry in its own owner becomes a filler of the old
			// size at the variant's offset, and the method returns before set_case.
			if (newCaseArray.length == 0) {
				Object ownerOfVariant = ImportUtilities.findOwnerOwner(table.getTable(), fieldPath);
				
				FieldsItem[] ownerItems = ImportUtilities.getFieldsItems(ownerOfVariant);
				
				FieldsItem[] newOwnerItems = new FieldsItem[ownerItems.length];
				
				for (int i = 0; i < ownerItems.length; i++) {
					if ( ImportUtilities.getFieldItemName(ownerItems[i]).equalsIgnoreCase(variant.getName()) ) {
						newOwnerItems[i] = new FieldsItem();
						newOwnerItems[i].setField(ImportUtilities.newFiller(table.getTable(), oldSize, variant.getOffset()));
					} else {
						newOwnerItems[i] = ownerItems[i];
					}
				}
				
				ImportUtilities.setFieldsItems(ownerOfVariant, newOwnerItems);

				return;
			}
		
			// The padding goes into the first remaining case.
			FieldsItem[] caseItems = ImportUtilities.getFieldsItems(newCaseArray[0]);
			
			FieldsItem[] newCaseItems;
			// A case with no items receives one filler covering the whole old size.
			if (caseItems == null) {
				newCaseItems = new FieldsItem[1];
				newCaseItems[0] = new FieldsItem();
				newCaseItems[0].setField(ImportUtilities.newFiller(table.getTable(), oldSize, variant.getOffset()));
			} else {
				// Example: an old variant size of 20 and a first case of 12 append an 8-unit
				// filler to that case.
				int caseSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), newCaseArray[0]);
				newCaseItems = new FieldsItem[caseItems.length + 1];
			
				for (int i = 0; i < caseItems.length; i++) {
					newCaseItems[i] = caseItems[i];
				}
				newCaseItems[caseItems.length] = new FieldsItem();
				newCaseItems[caseItems.length].setField(ImportUtilities.newFiller(table.getTable(), (oldSize - caseSize), variant.getOffset()));
			}
		
			ImportUtilities.setFieldsItems(newCaseArray[0], newCaseItems);
		}
		
		// Reached whenever at least one case remains, padded or not.
		variant.set_case(newCaseArray);
	}
}
