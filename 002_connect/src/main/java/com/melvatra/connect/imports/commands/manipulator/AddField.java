/*
 * Inserts a new string field of size 10 into a table structure as an import step. With a current
 * position path, the names from that path lead through nested field items and variant cases to the
 * owner of the last name, and the field goes right after the item with that last name. Without a
 * path the field is appended to the top-level fields. The Object overload makes the change and
 * returns stepData with the path and name, and the Element overload replays it through the same
 * code. Both finish by recomputing all offsets and the table size.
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

import org.jdom.Attribute;
import org.jdom.Element;

public class AddField implements ICommandProcessor 
	{

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
		{
		}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException
		{
		}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
		{
		}

	// Parameters 2 and 3 are the current position path and the new field name
	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException
		{
		Object[] paramsArray = (Object[])iParams;
		String currentPositionPath = (String)paramsArray[2];
		String fieldName = (String)paramsArray[3];
		Element stepData = new Element("stepData" );
		stepData.setAttribute("description", Messages.getString("AddField.AddField") + fieldName);
		if (currentPositionPath != null)
			stepData.setAttribute("currentPositionPath", currentPositionPath);
		stepData.setAttribute("fieldName", fieldName);
		
		if (currentPositionPath != null)
			{
			// The recursion starts at depth 0 with the top-level table as owner.
			addField(table, table.getTable(), ImportUtilities.getHierarchy(currentPositionPath), 0, fieldName);
			}
		else
			appendField(table, fieldName);
		
		// fix offsets of all fields
		boolean offsetsChanged =
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable(), null);
		// When the table's offsets are fixed, any shift caused by the insert ends the step with an
		// exception, after the field has already been inserted.
		if (offsetsChanged && table.getFixedOffset())
			throw new ImportEngineException(Messages.getString("AddField.ChangeOffsets"));
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
		return stepData;
		}

	/*
	 * Apply stepData to table
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
		{
		Attribute ownerPathAttr = stepData.getAttribute("currentPositionPath");
		String ownerPath = null;
		// A missing currentPositionPath attribute gives null, which selects the append-at-end
		// branch.
		if (ownerPathAttr != null)
			ownerPath = ownerPathAttr.getValue();
		processCommand(table, new Object[] {null, null, ownerPath, stepData.getAttributeValue("fieldName")});
		}
	
	private void appendField(IImportTable table, String fieldName)
		{
		
		TableField newField = new TableField();
		newField.setName(fieldName);
		newField.setDatatype("string");
		newField.setSize(10);
		FieldsItem[] items = ImportUtilities.getFieldsItems(table.getTable());
		// A null field list is treated as empty, which gives a one-element array.
		FieldsItem[] newItems = new FieldsItem[items != null ? items.length+1 : 1];
		int offset = 0;
		int position = 0;
		if (items != null)
			{
			for (int i = 0; i < items.length; i++)
				{
				newItems[i] = items[i];
				offset = ImportUtilities.getOffset(items[i]);
				}
			position = items.length;
			}
		// The new field is placed at the end of the last item; for example, offset 12 with size 4
		// gives 16, or 0 when there are no items.
		if (items != null && items.length > 0)
			newField.setOffset(ImportUtilities.getFieldItemOffset(items[items.length-1])+
					ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[items.length-1]));
		else
			newField.setOffset(0);
		newItems[position] = new FieldsItem();
		newItems[position].setField(newField);
		ImportUtilities.setFieldsItems(table.getTable(), newItems);
		
		}
		
	private void addField(IImportTable table, Object owner, String[] pathHierarchy, int iPath, String fieldName)
	    throws ImportEngineException
	    {
		// This is the base case: the last path name is the sibling after which the field goes. For
		// example, with the names Order and Amount, depth 0 descends into Order, and depth 1
		// inserts after Amount inside it.
		if (pathHierarchy.length == iPath + 1)
			{
			TableField newField = new TableField();
			newField.setName(fieldName);
			newField.setDatatype("string");
			newField.setSize(10);
			FieldsItem[] newItems = null;
			FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
			if (items != null)
				{
				newItems = new FieldsItem[items.length+1];
				String previousItemName = pathHierarchy[iPath];
				int iPrevious;
				// The loop copies items up to and including the match, and the break leaves
				// iPrevious on the matching index.
				for (iPrevious = 0; iPrevious < items.length; iPrevious++)
					{
					newItems[iPrevious] = items[iPrevious];
					if (ImportUtilities.getFieldItemName(items[iPrevious]).equalsIgnoreCase(previousItemName))
						break;
					}
				// Reaching the end without a case-insensitive name match means the sibling is not
				// there.
				if (iPrevious >= items.length)
					throw new ImportEngineException(Messages.getString("AddField.CannotFindField") + previousItemName);
				// The offset is the end of the matched item; for example, offset 12 with size 4
				// gives 16.
				newField.setOffset(ImportUtilities.getFieldItemOffset(items[iPrevious])+
						ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[iPrevious]));
				newItems[iPrevious+1] = new FieldsItem();
				newItems[iPrevious+1].setField(newField);
				// Items after the match shift one slot right; for example, inserting after A in
				// [A,B,C] gives [A,new,B,C].
				for (int i = iPrevious+1; i < items.length; i++)
					newItems[i+1] = items[i];
				ImportUtilities.setFieldsItems(owner, newItems);
				}
			else
				{
				// For an owner with no field list, the new field becomes its only item at offset
				// 0, and the sibling name is not checked.
				newField.setOffset(0);
				newItems = new FieldsItem[1];
				newItems[0] = new FieldsItem();
				newItems[0].setField(newField);
				ImportUtilities.setFieldsItems(owner, newItems);
				}
			return;
			}
		else
			{
			FieldsItem[] items = null;
			// A variant is entered by matching a case name to the current path name, ignoring
			// case; if no case matches, an error is raised.
			if (owner instanceof Variant)
				{
				Case[] caseArray = ((Variant)owner).get_case();
				if (caseArray != null)
					for (int i = 0; i < caseArray.length; i++)
						if (caseArray[i].getName().equalsIgnoreCase(pathHierarchy[iPath]))
							{
							addField(table, caseArray[i], pathHierarchy, iPath+1, fieldName);
							return;
							}
				throw new ImportEngineException(Messages.getString("AddField.InvalidCurrentPosPath"));
				}
			// Otherwise the current name must match one of the owner's field items, and the
			// recursion continues into that item's object.
			items = ImportUtilities.getFieldsItems(owner);
			if (items == null)
				throw new ImportEngineException(Messages.getString("AddField.InvalidCurrentPosPath"));
			int iPosition = 0;
			for (iPosition = 0; iPosition < items.length; iPosition++)
				if (ImportUtilities.getFieldItemName(items[iPosition]).equalsIgnoreCase(pathHierarchy[iPath]))
					break;
			if (iPosition >= items.length)
				throw new ImportEngineException(Messages.getString("AddField.InvalidCurrentPosPath"));
			addField(table, ImportUtilities.getObject(items[iPosition]), pathHierarchy, iPath+1, fieldName);
			return;
			}
		}

	}
