package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

/**
 * Turns a field or group that is not yet an array into an array of the given dimension, then
 * recomputes offsets and the table size.
 */
public class CreateArray implements ICommandProcessor {
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
	}
	
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	/**
	 * params[2] is the path of the field or group and params[3] is an Integer dimension.
	 */
	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException {
		Object[] params = (Object[])iParams;

		String fieldPath = (String)params[2];
		int dimension = ((Integer)params[3]).intValue();
		
		Element stepData = new Element("stepData");

		MessageFormat mf = new MessageFormat(Messages.getString("CreateArray.convertFieldToArray"));

		Object[] objArr = new Object[2];
		objArr[0] = fieldPath;
		objArr[1] = String.valueOf(dimension);

		// stepData is built before the lookup but is returned only if every check passes.
		stepData.setAttribute("description", mf.format(objArr));
		stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("dimension", String.valueOf(dimension));
		
		Object object = ImportUtilities.findObject(table.getTable(), fieldPath);
		if (object == null) {
			throw new ImportEngineException(Messages.getString("CreateArray.FieldNotFound") + fieldPath);
		}
		
		if (object instanceof TableField) {
			TableField field = (TableField)object;
			// Only a positive dimension counts as already being an array.
			if (field.getDimension1() > 0) {
				throw new ImportEngineException(Messages.getString("CreateArray.FieldIsArray"));
			}
			field.setDimension1(dimension);
		} else if (object instanceof Group) {
			Group group = (Group)object;
			if (group.getDimension1() > 0) {
				throw new ImportEngineException(Messages.getString("CreateArray.GroupIsArray"));
			}
			group.setDimension1(dimension);
		} else {
			throw new ImportEngineException(Messages.getString("CreateArray.NotGroupNorField"));
		}
		
		// Making an element an array can move the offsets that follow it. For a fixed-offset table
		// this throws, and the dimension has already been set by then.
		boolean offsetsChanged = ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable(), null);
		
		if (offsetsChanged && table.getFixedOffset())
		{
			throw new ImportEngineException(Messages.getString("CreateArray.OffsetsChanged"));
		}
		
		// The size is recomputed last so that it reflects both the new dimension and the new
		// offsets.
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
		
		return stepData;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
		// The dimension is stored as text and parsed back; a non-numeric attribute makes
		// Integer.valueOf throw NumberFormatException.
		processCommand(table, new Object[] { null, null,
				stepData.getAttributeValue("fieldPath"), 
				Integer.valueOf(stepData.getAttributeValue("dimension")) });
	}

}
