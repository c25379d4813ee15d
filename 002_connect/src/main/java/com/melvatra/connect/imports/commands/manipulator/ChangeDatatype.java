package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

/**
 * Changes the datatype of a specified field.
 * The field may be defined in multiple levels, i.e. it could be qualified by group variables.
 */
public class ChangeDatatype implements ICommandProcessor {

	public void init(ImportManager manager, Element commandMetadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element stepData) throws ImportEngineException {
	}

	public void processCommand(Element stepData) throws ImportEngineException {
	}

	/**
	 * iParams must be an Object[] of four strings in this order: datasource path, driver type id,
	 * field path, datatype. The same four are stored in the returned stepData so the step can be
	 * replayed.
	 */
	public Element processCommand(IImportTable importTable, Object iParams) 
																	throws ImportEngineException {
		Object[] paramsArray = (Object[])iParams;
		String datasourcePath = (String)paramsArray[0];
		String driverTypeId = (String)paramsArray[1];
		String fieldPath = (String)paramsArray[2];
		String datatype = (String)paramsArray[3];
		
		Element stepData = new Element("stepData");

		MessageFormat mf = new MessageFormat(Messages.getString("ChangeDatatype.changeDataType"));
		Object[] objArr = {fieldPath, datatype};
		stepData.setAttribute("description", mf.format(objArr));
		stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("datatype", datatype);
		stepData.setAttribute("datasourcePath", datasourcePath);
		stepData.setAttribute("driverTypeId", driverTypeId);
		
		// Check if datype specified is supported;
		// NOTE: Check is done before transformation started, so that no harmful changes will be done.
		if(!ImportUtilities.isDatatypeSupported(datasourcePath, driverTypeId, datatype)) {
			throw new ImportEngineException(Messages.getString("ChangeDatatype.InvalidDatatype") + datatype);
		}
		
		// Go throught the body and isolate specified field; change it to given datatype
		changeDatatype(importTable, importTable.getTable(), ImportUtilities.getHierarchy(fieldPath), 0, 
							datasourcePath, driverTypeId, datatype, importTable.getFixedOffset());
		
		// update table size
		importTable.getTable().setSize(
			ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), importTable.getTable()));
		
		// return action stepData
		return stepData;
	}

	public void processCommand(IImportTable importTable, Element stepData) throws ImportEngineException {

		// Order must match the indices 0..3 read by the other processCommand.
		Object[] parameters = new Object[] {
			stepData.getAttributeValue("datasourcePath"),
			stepData.getAttributeValue("driverTypeId"), 
			stepData.getAttributeValue("fieldPath"),
			stepData.getAttributeValue("datatype")
		};

		// go throught the body and isolate specified field; change it to given datatype
		processCommand(importTable, parameters);
	}	

	/**
	 * Consumes one fieldPath element per call, matching names case-insensitively and taking the
	 * first match. Returns the size change that the items after the matched one at the caller's
	 * level must be shifted by; with fixed offsets it is always 0.
	 */
	private int changeDatatype(IImportTable importTable, Object owner, String[] fieldPath, int level, 
					String datasourcePath, String driverTypeId, String datatype, boolean fixedOffsets) throws ImportEngineException {
		int delta = 0;

		// get items array
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		// An owner with no items cannot contain the next path element.
		if(items == null) {
			throw new ImportEngineException(Messages.getString("ChangeDatatype.EmptyGroup") + ImportUtilities.getObjectName(owner));
		}

		int i = 0;
		if(fieldPath.length != level+1) {
			// go recursive to the lowest level
			for(i=0; i < items.length; i++) {
				if(ImportUtilities.getFieldItemName(items[i]).equalsIgnoreCase(fieldPath[level])) {
					// The child's size change also moves the siblings after this item. That shift
					// is applied after the loop, where i still indexes the matched item because of
					// the break.
					delta = changeDatatype(importTable, ImportUtilities.getObject(items[i]), 
										 fieldPath, level+1, datasourcePath, driverTypeId, datatype, fixedOffsets);
					break;
				}
			}
			// The loop ended without a break, so no item at this level has the name.
			if(i >= items.length) 
				throw new ImportEngineException(Messages.getString("ChangeDatatype.FieldNotFound") + fieldPath[level]);
		}
		else {
			//
			// we've reached the lowest level; change the datatype
			//
			
			// find a field having specified name
			for(i=0; i < items.length; i++) {
				if(ImportUtilities.getFieldItemName(items[i]).equalsIgnoreCase(fieldPath[level])) {
					break;
				}
			}
			if(i >= items.length) 
				throw new ImportEngineException(Messages.getString("ChangeDatatype.FieldNotFound") + fieldPath[level]);

			FieldsItem item = items[i];
						
			// extract original field size
			int oldSize = ImportUtilities.getSize(importTable.getDatasourcePath(), importTable.getDriverType(), item);
			
			// change datatype in the field
			int newSize = 0;
			if(item.getField() != null) {
				TableField itemField = item.getField(); 
				if(datatype.equalsIgnoreCase("group")) {
					// change field to group
					Group newGroup = new Group();
					newGroup.setName(itemField.getName());
					newGroup.setOffset(itemField.getOffset());
					newGroup.setDimension1(itemField.getDimension1());
					newGroup.setArrayPolicy(itemField.getArrayPolicy());
					newGroup.setCompressedArray(itemField.getCompressedArray());
					newGroup.setCounterName(itemField.getCounterName());
					newGroup.setDbCommand(itemField.getDbCommand());
					newGroup.setDescription(itemField.getDescription());
					newGroup.setFlattenArray(itemField.getFlattenArray());
					
					item.setField(null);
					item.setGroup(newGroup);
					// Groups and variants count as size 0. A field of size 8 turned into a group
					// gives delta -8, or an 8-byte filler with fixed offsets.
					newSize = 0;
				}
				else if(datatype.equalsIgnoreCase("variant")) {
					// change field to variant
					Variant newVariant = new Variant();
					// Only name, dbCommand and offset carry over to a variant; dimension, array
					// settings and description are dropped.
					newVariant.setName(itemField.getName());
					newVariant.setDbCommand(itemField.getDbCommand());
					newVariant.setOffset(itemField.getOffset());
					
					item.setField(null);
					item.setVariant(newVariant);
					newSize = 0;
				}
				else {
					// The current size and nullability are inputs for deriving the new size.
					newSize = ImportUtilities.getSize(datasourcePath, driverTypeId, datatype, 
													itemField.getSize(), itemField.getNullable());
					if(fixedOffsets && newSize > oldSize)
						throw new ImportEngineException(Messages.getString("ChangeDatatype.TableOffsetModified"));
					itemField.setDatatype(datatype);
					itemField.setSize(newSize);
				}
			}
			else if(item.getGroup() != null) {
				Group itemGroup = item.getGroup(); 
				if(datatype.equalsIgnoreCase("group")) {
					// doing nothing
					newSize = oldSize;
				}
				else if(datatype.equalsIgnoreCase("variant")) {
					// change group to variant
					Variant newVariant = new Variant();
					newVariant.setName(itemGroup.getName());
					newVariant.setDbCommand(itemGroup.getDbCommand());
					newVariant.setOffset(itemGroup.getOffset());
					
					item.setGroup(null);
					item.setVariant(newVariant);
					newSize = 0;
				}
				else {
					// change group to field; group fields cannot be kept
					newSize = ImportUtilities.getSize(datasourcePath, driverTypeId, datatype, 10, false);
					if(fixedOffsets && newSize > oldSize)
						throw new ImportEngineException(Messages.getString("ChangeDatatype.TableOffsetModified"));
					TableField newField = new TableField();
					newField.setName(itemGroup.getName());
					newField.setOffset(itemGroup.getOffset());
					newField.setDimension1(itemGroup.getDimension1());
					newField.setArrayPolicy(itemGroup.getArrayPolicy());
					newField.setCompressedArray(itemGroup.getCompressedArray());
					newField.setCounterName(itemGroup.getCounterName());
															
					newField.setDbCommand(itemGroup.getDbCommand());
					newField.setDescription(itemGroup.getDescription());
					newField.setFlattenArray(itemGroup.getFlattenArray());
					newField.setDatatype(datatype);
					newField.setSize(newSize);
							
					item.setGroup(null);
					item.setField(newField);
				}
			}
			else if(items[i].getVariant() != null) {
				Variant itemVariant = item.getVariant(); 
				if(datatype.equalsIgnoreCase("group")) {
					// change variant to group
					Group newGroup = new Group();
					newGroup.setName(itemVariant.getName());
					newGroup.setDbCommand(itemVariant.getDbCommand());
					newGroup.setOffset(itemVariant.getOffset());
					
					item.setVariant(null);
					item.setGroup(newGroup);
					newSize = 0;
				}
				else if(datatype.equalsIgnoreCase("variant")) {
					// doing nothing
					newSize = oldSize;
				}
				else {
					// change variant to field
					newSize = ImportUtilities.getSize(datasourcePath, driverTypeId, datatype, 10, false);
					if(fixedOffsets && newSize > oldSize)
						throw new ImportEngineException(Messages.getString("ChangeDatatype.TableOffsetModified"));
					TableField newField = new TableField();
					newField.setName(itemVariant.getName());
					newField.setOffset(itemVariant.getOffset());
					newField.setDbCommand(itemVariant.getDbCommand());
					newField.setDatatype(datatype);
					newField.setSize(newSize);
							
					item.setVariant(null);
					item.setField(newField);
				}
			}

			//
			// if in the case of fixed_length we should add filler, otherwise - update offsets
			//
			if(fixedOffsets) {
				// Example: oldSize 8, newSize 5 adds a 3-byte filler so later offsets stay where
				// they were.
				if(newSize < oldSize) {
					FieldsItem[] newItems = ImportUtilities.addFiller(importTable.getDatasourcePath(), importTable.getDriverType(), importTable.getTable(), 
																		items, i, oldSize - newSize);
					// The owner now holds newItems. Delta is forced to 0 below, so the stale items
					// array is never used for offset updates.
					ImportUtilities.setFieldsItems(owner, newItems);
				}
				// Growth, which cannot be absorbed without moving the fixed offsets of later
				// items, was refused above before the item was changed.
				// nullify size in order to avoid updating
				delta = 0;
			} else {
				// Example: size 4 changed to 10 gives delta 6, so every later item at this and
				// each enclosing level moves 6 forward.
				delta = newSize - oldSize;
			}
		}
		
		// update following items offsets
		if(delta != 0) {
			// Only items after the matched one move, and i is that item's index.
			ImportUtilities.updateOffsets(items, i+1, delta);
		}
		return delta;
	}
}
