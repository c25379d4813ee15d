/*
 * Changes the declared length of one field in an import table, recomputes its byte size from the
 * datatypes the datasource supports, and keeps the table's offsets and total size consistent. The
 * Object-array form records the request in a "stepData" element, loads the datatype map for the
 * datasource path and driver type, and hands the field's owning group and name to changeSize.
 * After that it recomputes the table offsets and then the table size, in that order. For
 * fixed-offset tables, changeSize pads a shrunk field with a filler and refuses growth. The
 * Element form replays a recorded step by rebuilding the parameter array.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.table.TableCalcOffset;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Map;

import org.jdom.Element;

public class SetSize implements ICommandProcessor 
{

	public SetSize() 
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
		// [0] datasourcePath: String - datasource path
		// [1] driverTypeId: String - driverTypeId
		// [2] fieldPath: string
		// [3] size: int
		
		Object[] paramsArray = (Object[]) iParams;
		// All four positions are read here, and the replay overload supplies them in this same
		// order from the stepData attributes.
		String datasourcePath = (String) paramsArray[0];
		String driverTypeId = (String) paramsArray[1];
		String fieldPath = (String) paramsArray[2];
		int size = ((Integer) paramsArray[3]).intValue();
		Element stepData = new Element("stepData");
		
		Object [] objArr = 
		{
			fieldPath,
			String.valueOf(size)
		};
		
		MessageFormat mf = new MessageFormat(Messages.getString("SetSize.changeFieldSize"));
		stepData.setAttribute("description", mf.format(objArr) );
		
		// Set values
		stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("size", String.valueOf(size));
		// Storing the datasource path and driver type lets a replay load the same datatype map.
		// JDOM rejects a null attribute value, so every parameter stored here must be non-null.
		stepData.setAttribute("datasourcePath", datasourcePath);
		stepData.setAttribute("driverTypeId", driverTypeId);

		// Process command
		Map suppDatatypes = CommonPlugin.getDatatypes(datasourcePath, driverTypeId);

		Object [] oarr = 
		{
			datasourcePath,
			driverTypeId
		};

		// The message is prepared here but used only when no datatype map could be loaded for this
		// datasource and driver pair.
		MessageFormat mf2 = new MessageFormat(Messages.getString("SetSize.cannotLoadDataTypes"));
		if (suppDatatypes == null)
			throw new ImportEngineException(mf2.format(oarr));
		// The field is located in two parts: its owning group comes from the full path, and its
		// name comes from getLeaf. changeSize then matches that name among the group's items.
		Object owner = ImportUtilities.findOwner(table.getTable(), fieldPath);
		String fieldName = ImportUtilities.getLeaf(fieldPath);
		this.changeSize(table, owner, fieldName, size, suppDatatypes, table.getFixedOffset());
		// Order matters here. The field is changed first, then the offsets of the whole table are
		// recomputed, and only then is the table size taken from getSize on the changed table.
		ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable());
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable() ) );
		return stepData;
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {

		// Params: datasourcePath, driverTypeId, fieldPath, size
		processCommand(table, new Object[] {stepData.getAttributeValue("datasourcePath"),
				stepData.getAttributeValue("driverTypeId"),
				stepData.getAttributeValue("fieldPath"), 
				Integer.valueOf(stepData.getAttributeValue("size"))} );
	}

	/**
	 * Resizes the named item inside group, which is rewritten only when a filler is inserted. It
	 * throws if the group has no item array, if the name is not found (case-insensitive), if the
	 * item has no plain field, or if a fixed-offset table would grow.
	 */
	private void changeSize(IImportTable table, Object group, 
			                String fieldName, int size,
			                Map suppDatatypes, boolean fixedOffset) throws ImportEngineException
	{
		int delta = 0;
		
		// A null array means the owner has no item list. An empty array is not caught here; it
		// falls through to the not-found error below.
		FieldsItem [] items = ImportUtilities.getFieldsItems(group);
		if (items == null)
		{
			throw new ImportEngineException(Messages.getString("SetSize.EmptyGroup") + fieldName);
		}
		
		// find the field to change
		int iChangedItem;
		// The search stops at the first case-insensitive match, so with duplicate names only the
		// first is resized. Ending with iChangedItem equal to items.length means there was no
		// match.
		for (iChangedItem=0; iChangedItem < items.length; iChangedItem++)
		{
			String curField = ImportUtilities.getFieldItemName(items[iChangedItem]); 
			if (curField.equalsIgnoreCase(fieldName))
				break;
		}
		
		if (iChangedItem >= items.length)
			throw new ImportEngineException(Messages.getString("SetSize.FieldNotFound") + fieldName);

		if (items[iChangedItem].getField() == null)
		{
			throw new ImportEngineException(Messages.getString("SetSize.ComplexField"));
		}

		
		// curSize is the field's current total size. typeSize is the per-element size that the
		// field's datatype needs for the requested width.
		int curSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[iChangedItem].getField());
		int typeSize = TableCalcOffset.widthToSize(suppDatatypes, items[iChangedItem].getField().getDatatype(), size);
		int totalSize = typeSize;
		
		// An array field multiplies by its first dimension. For example, typeSize 4 with
		// dimension1 10 gives totalSize 40, and if curSize was 60 then delta is -20.
		if (items[iChangedItem].getField().getDimension1() > 0)
			totalSize *= items[iChangedItem].getField().getDimension1();
			
		delta = totalSize - curSize;
		
		// This check runs before the setters, so a refused growth leaves the field's length and
		// size untouched.
		if (fixedOffset && delta > 0)
			throw new ImportEngineException(Messages.getString("SetSize.OffsetsChanged"));
		// Length keeps the requested width, while size keeps the per-element typeSize rather than
		// the dimension-multiplied total.
		items[iChangedItem].getField().setLength(size);
		items[iChangedItem].getField().setSize(typeSize);
		
		// With fixed offsets a shrunk field is padded with a filler; growing is rejected
		if (fixedOffset)
		{
			if (delta < 0)
			{
				// The filler takes up the -delta bytes freed by the shrink (20 in the example
				// above) at the changed item's position. The returned array then replaces the
				// group's items.
				FieldsItem [] newItems = 
					ImportUtilities.addFiller(table.getDatasourcePath(), table.getDriverType(), table.getTable(), 
					                          items, iChangedItem, -delta);
				
				ImportUtilities.setFieldsItems(group, newItems);
			}
			else
				if (delta > 0)
				{
					throw new ImportEngineException(Messages.getString("SetSize.OffsetsChanged"));
				}
		}
	}	
	
}
