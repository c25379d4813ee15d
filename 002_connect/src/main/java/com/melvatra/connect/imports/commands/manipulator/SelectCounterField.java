/*
 * Marks an array field or array group in an import table as counted by another named field. It
 * records the change as a stepData element so the step can be replayed later. The object-array
 * overload validates the input, writes the counter name into the matched item and returns the
 * record. The element overload rebuilds the argument array from the record's fieldPath and counter
 * attributes and sends it back through the same code.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

/**
 * Select a field to be a counter field for an array.<br>
 * Arguments:<br>
 * <code>
 *  table - IImportTable<br>
 *  fieldPath - the path of the field containing the array.<br>
 *  counter - the name of the counter field.<br>
 * </code>
 */
public class SelectCounterField implements ICommandProcessor{
	public SelectCounterField() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
		//nothing to init
	}

	public void getDefaultData(Element data) throws ImportEngineException {
		// Nothing to pass.
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	/**
	 * Arguments are read from positions 2 and 3, and the first two slots are ignored, which is why
	 * replay pads them with null. Checks run in this order: the counter name must be present, the
	 * array item must be found by path, the counter must resolve by name from the table root, and
	 * the item must have a nonzero first dimension.
	 */
	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
		Object[] paramsArray=(Object[])iParams;
		String fieldPath=(String)paramsArray[2];
		String counter=(String)paramsArray[3];
		if(counter == null){
			throw new ImportEngineException(Messages.getString("SelectCounterField.CannotFindCounter"));
		}
		Element stepData=new Element("stepData");
		stepData.setAttribute("description",Messages.getString("SelectCounterField.SetCounter")+fieldPath+" "+Messages.getString("SelectCounterField.To")+counter);
        stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("counter",counter);
		FieldsItem item=ImportUtilities.findItem(table.getTable(),fieldPath);
		if(item == null){
			throw new ImportEngineException(Messages.getString("SelectCounterField.ArrayNotFound")+fieldPath);
		}
		String counterPath=ImportUtilities.findFieldPath(table.getTable(),counter,"");
		if(counterPath == null){
			throw new ImportEngineException(Messages.getString("SelectCounterField.CannotFindCounter")+fieldPath);
		}
		// A field array gets both the counter name and the counter flag; a group array gets only
		// the name.
		if(item.getField() != null){
			if(item.getField().getDimension1() == 0){
				throw new ImportEngineException(Messages.getString("SelectCounterField.OnlyArrays"));
			}
			item.getField().setCounterName(counter);
			item.getField().setCounter(true);
		}
		else{
			if(item.getGroup() == null){
				throw new ImportEngineException(Messages.getString("SelectCounterField.OnlyGroupOrFieldArrays"));
			}
			if(item.getGroup().getDimension1() == 0){
				throw new ImportEngineException(Messages.getString("SelectCounterField.OnlyArrays"));
			}
			item.getGroup().setCounterName(counter);
		}
		// The record is built before the checks but leaves only through this return, so any failed
		// check yields no step.
		return(stepData);
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		// The parameters are read from index 2 on
		processCommand(table, new Object []{null,null,stepData.getAttributeValue("fieldPath"),stepData.getAttributeValue("counter")});
	}
}
