/*
 * Changes the scale of one field in an import table and records the change as a "stepData" element
 * so the step can be replayed later. The Object-array form reads the field path and scale, builds
 * the step element with a localized description and both values, then finds the field and sets its
 * scale. The Element form rebuilds that parameter array from a recorded step and calls the
 * Object-array form. The remaining interface methods do nothing, so no setup call is needed before
 * processing.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

public class SetScale implements ICommandProcessor 
{

	public SetScale() 
	{
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata)
			throws ImportEngineException {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException {

	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {

	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand(IImportTable table, Object iParams)
			throws ImportEngineException {

		// Params:
		// [2] fieldPath: string
		// [3] scale: int
		Object[] paramsArray = (Object[]) iParams;
		// Only positions 2 and 3 are read, so positions 0 and 1 may hold anything; the replay path
		// passes null for them. A value at position 3 that is not an Integer fails with
		// ClassCastException.
		String fieldPath = (String) paramsArray[2];
		int scale = ((Integer) paramsArray[3]).intValue();
		Element stepData = new Element("stepData");
		
		// Both arguments go in as strings, so a plain placeholder shows the scale as bare digits,
		// for example 1500 rather than a locale-grouped 1,500.
		Object [] objArr = 
		{
			fieldPath,
			String.valueOf(scale)
		};
		
		MessageFormat mf = new MessageFormat(Messages.getString("SetScale.changeScaleOfField"));
		stepData.setAttribute("description", mf.format(objArr) );
		
		// Set values
		stepData.setAttribute("fieldPath", fieldPath);
		// The attribute names fieldPath and scale are the ones the Element overload reads back, so
		// renaming either breaks replay of saved steps.
		stepData.setAttribute("scale", String.valueOf(scale));

		// Process command
		Object object = ImportUtilities.findObject(table.getTable(), fieldPath);
		// The step element already exists at this point, but if the lookup fails the exception
		// discards it and the table is left unchanged.
		if (object == null)
			throw new ImportEngineException(Messages.getString("SetScale.FieldNotFound") + fieldPath);
		// Only a plain TableField has its scale set; any other kind of object found at the path is
		// rejected instead of being changed.
		if (object instanceof TableField) {
			TableField field = (TableField)object;
			field.setScale(scale);
		}
		else {
			throw new ImportEngineException(Messages.getString("SetScale.ComplexField"));
		}
		
		// The returned element carries everything the Element overload needs to repeat this
		// change.
		return stepData;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {

		// Params: fieldPath and scale at the positions read above
		processCommand(table, new Object[] {null, null, stepData.getAttributeValue("fieldPath"), 
				Integer.valueOf(stepData.getAttributeValue("scale")) } );
	}

}
