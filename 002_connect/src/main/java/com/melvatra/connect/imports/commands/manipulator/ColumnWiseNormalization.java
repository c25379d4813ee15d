/*
 * Flattens an array-valued field or group in the table layout into separately named entries, one
 * per element. processCommand resolves the path to the item and its owner, hands a TableField to
 * normalizeFieldArray or a Group to normalizeGroupArray, and returns a stepData element holding
 * the path; the Element overload replays that element by rebuilding the parameter array. Both
 * normalizers build a new items array for the owner, deep-copy the repeated definitions through a
 * Castor-to-JDOM-and-back round trip, append an "_index" suffix to names, lay the copies out at
 * consecutive offsets, and install the new array on the owner.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Converts vector definition into repeated scalar fields
 */
public class ColumnWiseNormalization  implements ICommandProcessor {
	/**
	 * Needs no setup; this processor keeps no fields between calls.
	 */
	public void init(ImportManager manager, Element commandMetadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element stepData) throws ImportEngineException {
	}

	public void processCommand(Element stepData) throws ImportEngineException {
	}

	/**
	 * Implements the "ColumnWiseNormalization" method
	 */
	public Element processCommand(IImportTable importTable, Object iParams) 
																	throws ImportEngineException {
		Object[] params = (Object[])iParams;
		// Only the last parameter is read, so callers may pass extra leading entries; the replay
		// path passes two nulls before the path.
		String fieldPath = (String)params[params.length - 1];

		Element stepData = new Element("stepData");
		stepData.setAttribute("description", 
					Messages.getString("ColumnWiseNormalization.SetColumnWiseNormalization") + fieldPath);
		// The path is the only attribute recorded, which is all the replay overload needs to
		// repeat the command.
		stepData.setAttribute("fieldPath", fieldPath);

		// Locate field specified by path; get field owner
		Object owner = ImportUtilities.findOwner(importTable.getTable(), fieldPath);
		// The owner's items array is the one that is rebuilt and replaced by the normalizers.
		if(owner == null) {
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.OwnerNotFound") + fieldPath);
		}
		Object object = ImportUtilities.findObject(importTable.getTable(), fieldPath);
		if(object == null) {
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.FieldNotFound") + fieldPath);
		}
		
		//
		// Normalize this field into N separate fields
		//
		if(object instanceof TableField) {
			normalizeFieldArray(importTable, owner, (TableField)object);
		}
		else if(object instanceof Group) {
			normalizeGroupArray(importTable, owner, (Group)object);
		}
		else {
			// Variants and any other item kinds are rejected here, before any part of the layout
			// has been changed.
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.FieldIsComplex"));
		}
		
		return stepData;
	}	

	/**
	 * Replays the transformation.
	 */
	public void processCommand(IImportTable importTable, Element stepData) throws ImportEngineException {
		// The two leading nulls only pad the array; processCommand takes the path from its last
		// slot.
		Object[] parameters = new Object[] {
				null,
				null, 
				stepData.getAttributeValue("fieldPath")
				};
		processCommand(importTable, parameters);
	}
	
	/**
	 * Normalizes scalar field with dimension1 > 0
	 */
	private void normalizeFieldArray(IImportTable importTable, Object owner, TableField field) throws ImportEngineException {
		// get items array
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);

		// A dimension of zero marks a scalar field, so there is nothing to expand.
		int dimension = field.getDimension1();
		if(dimension == 0) {
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.FieldIsNotArray"));
		}
		String fieldName = field.getName();
		// The matching item is replaced by dimension copies, so the array grows by dimension - 1;
		// for example [A, B with dimension 3, C] becomes [A, B_1, B_2, B_3, C], which needs five
		// slots.
		FieldsItem[] newItems = new FieldsItem[items.length + dimension - 1];
		
		int i = 0, n = 0;
		for(i=0; i < items.length; i++) {
			if(fieldName.equalsIgnoreCase(ImportUtilities.getFieldItemName(items[i]))) {
				
				// Copies start at the original item's offset and are laid end to end; for example
				// B at offset 10 with each copy sized 4 gives B_1 at 10, B_2 at 14 and B_3 at 18.
				int offset = ImportUtilities.getFieldItemOffset(items[i]);
				for(int index=1; index <= dimension; index++) {
					FieldsItem newItem = new FieldsItem();
					
					try {
						// Serializing the field to JDOM and parsing it back yields an independent
						// TableField, so renaming one copy does not touch the original or the
						// other copies.
						Document doc = XMLUtil.convertCastorToJDom(field);
						TableField newField = (TableField)XMLUtil.convertJDomToCastor(doc, 
								TableField.class.getName());
						
						// rename the copy with the element index
						String oldName = newField.getName();
						String newName = newField.getName() + "_" + String.valueOf(index);
						newField.setName(newName);
						// update references to above field
						ImportUtilities.updateReferences(importTable.getTable(), oldName, newName);

						// Each copy is a scalar, so its dimension is cleared before its size is
						// measured to place the next copy.
						newField.setDimension1(0);
						newField.setOffset(offset);
						
						newItem.setField(newField);
						offset = newField.getOffset() + 
									ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), newField);
					}
					catch(XMLParsingException e) {
						throw new ImportEngineException(e);
					}
					newItems[n++] = newItem;
				}
			}
			else { 
				// Items other than the normalized one keep their objects and offsets as they were.
				newItems[n++] = items[i];
			}
		}

		//
		// set new fields array refreshing old array
		//
		if(owner instanceof Table) {
			((Table)owner).getFields().setFieldsItem(newItems);
		}
		else if(owner instanceof Case) {
			((Case)owner).getFields().setFieldsItem(newItems);
		}
		else if(owner instanceof Group) {
			((Group)owner).getFields().setFieldsItem(newItems);
		}
	}

	/**
	 * Normalizes group field with dimension1 > 0
	 */
	private void normalizeGroupArray(IImportTable importTable, Object owner, Group group) throws ImportEngineException {
		// get items array
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);

		// A dimension of zero marks a group that does not repeat.
		int dimension = group.getDimension1();
		if(dimension == 0) {
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.FieldIsNotArray"));
		}

		String groupName = group.getName();
		// get items of the group which should be replicated
		FieldsItem[] groupItems = ImportUtilities.getFieldsItems(group);
		if(groupItems == null) {
			throw new ImportEngineException(Messages.getString("ColumnWiseNormalization.EmptyGroupToNormalize"));
		}

		// The group entry is replaced by dimension rounds of its members; for example [A, G, C]
		// with G of dimension 2 holding X and Y becomes [A, X_1, Y_1, X_2, Y_2, C], which is 3 +
		// 2*2 - 1 = 6 slots.
		FieldsItem[] newItems = new FieldsItem[items.length + dimension * groupItems.length - 1];
		
		// save items of group to normalize in XML format
		Document[] xmlFields = new Document[groupItems.length];
		// Each member is serialized once up front; every round then parses a fresh object from the
		// saved document, so the copies share no objects with each other.
		for(int t = 0; t < groupItems.length; t++) {
			Object object = ImportUtilities.getObject(groupItems[t]);
			try {
				xmlFields[t] = XMLUtil.convertCastorToJDom(object);
			}
			catch(XMLParsingException e) {
				throw new ImportEngineException(e);
			}
		}
		
		int i = 0, n = 0, p = 0;
		// Offsets start at the group's own offset and run continuously across all rounds and
		// members, each copy placed right after the previous one.
		int offset = group.getOffset();
		
		for(i=0; i < items.length; i++) {
			if(groupName.equalsIgnoreCase(ImportUtilities.getFieldItemName(items[i]))) {
				
				for(int index=1; index <= dimension; index++) {
					for(p = 0; p < groupItems.length; p++) {
						Object object = ImportUtilities.getObject(groupItems[p]);
						FieldsItem newItem = new FieldsItem();
						
						// Each copy is rebuilt as the same kind as its member; a field copy gets
						// the round's suffix and its references are updated like a normalized
						// scalar field.
						if(object instanceof TableField) {
							TableField newField;
							try {
								newField = (TableField)XMLUtil.convertJDomToCastor(xmlFields[p],
										TableField.class.getName());
							}
							catch(XMLParsingException e) {
								throw new ImportEngineException(e);
							}
							// rename the copy with the element index
							String oldName = newField.getName();
							String newName = newField.getName() + "_" + String.valueOf(index);
							newField.setName(newName);
							// update references to above field
							ImportUtilities.updateReferences(importTable.getTable(), oldName, newName);
	
							// set offset of field
							newField.setOffset(offset);
							offset = newField.getOffset() + 
										ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), newField);

							newItem.setField(newField);
							newItems[n++] = newItem;
						}
						else if(object instanceof Group) {
							Group newField;
							try {
								newField = (Group)XMLUtil.convertJDomToCastor(xmlFields[p],
										Group.class.getName());
							}
							catch(XMLParsingException e) {
								throw new ImportEngineException(e);
							}
							// rename the group copy
							String suffix = "_" + String.valueOf(index);
							// A nested group copy gets the suffix, and so do all of its members
							// recursively, so X containing Z becomes X_1 containing Z_1 in round
							// 1.
							newField.setName(newField.getName() + suffix);
							// set offset of field
							newField.setOffset(offset);
							offset = newField.getOffset() + 
										ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), newField);

							// rename all members recursively
							FieldsItem[] dsItems = ImportUtilities.getFieldsItems(newField);
							updateMemberNames(importTable.getTable(), dsItems, suffix);

							newItem.setGroup(newField);
							newItems[n++] = newItem;
						}
						else if(object instanceof Variant) {
							Variant newField;
							try {
								newField = (Variant)XMLUtil.convertJDomToCastor(xmlFields[p],
										Variant.class.getName());
							}
							catch(XMLParsingException e) {
								throw new ImportEngineException(e);
							}
							// rename the variant copy
							String suffix = "_" + String.valueOf(index);
							newField.setName(newField.getName() + suffix);
							// set offset of field
							newField.setOffset(offset);
							offset = newField.getOffset() + 
										ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), newField);

							// rename the members of all cases recursively
							Case[] cases = newField.get_case();
							for(int c=0; c < cases.length; c++) {
								FieldsItem[] dsItems = ImportUtilities.getFieldsItems(cases[c]);
								updateMemberNames(importTable.getTable(), dsItems, suffix);
							}

							newItem.setVariant(newField);
							newItems[n++] = newItem;
						}
					}
				}
			}
			else { 
				// Items that do not match the group name are carried over unchanged.
				newItems[n++] = items[i];
			}
		}

		//
		// set new fields array refreshing old array
		//
		if(owner instanceof Table) {
			((Table)owner).getFields().setFieldsItem(newItems);
		}
		else if(owner instanceof Case) {
			((Case)owner).getFields().setFieldsItem(newItems);
		}
		else if(owner instanceof Group) {
			((Group)owner).getFields().setFieldsItem(newItems);
		}
	}
	
	/*
	 * Recursively appends the suffix to the names of the items and their members
	 */
	private void updateMemberNames(Table table, FieldsItem[] items, String suffix) {
		// Null item arrays, such as those of an empty group or case, are skipped.
		if(items == null) return;
		for(int i=0; i < items.length; i++) {
			// Only field renames are passed to updateReferences; group and variant names are only
			// suffixed, and their members are reached by recursion.
			if(items[i].getField() != null) {
				String oldName = items[i].getField().getName();
				String newName = items[i].getField().getName() + suffix;

				items[i].getField().setName(newName);
				// update references to above field
				ImportUtilities.updateReferences(table, oldName, newName);
			}
			else if(items[i].getGroup() != null) {
				String newName = items[i].getGroup().getName() + suffix;
				items[i].getGroup().setName(newName);
				FieldsItem[] dsItems = ImportUtilities.getFieldsItems(items[i].getGroup());
				updateMemberNames(table, dsItems, suffix);
			}
			else if(items[i].getVariant() != null) {
				String newName = items[i].getVariant().getName() + suffix;
				items[i].getVariant().setName(newName);
				Case[] cases = items[i].getVariant().get_case();
				// Each case of a variant holds its own item list, and every one of them is renamed
				// with the same suffix.
				for(int c=0; c < cases.length; c++) {
					FieldsItem[] dsItems = ImportUtilities.getFieldsItems(cases[c]);
					updateMemberNames(table, dsItems, suffix);
				}
			}
		}
	}
}
