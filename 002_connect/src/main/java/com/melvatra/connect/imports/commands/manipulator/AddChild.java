/*
 * Adds a new child to a table structure as an import step. If the target is a Variant the child is
 * a case; otherwise it is a string field of size 10 at the end of the owner's field list. The
 * Object overload makes the change and returns a stepData element recording the owner path and the
 * name. The Element overload replays such a step by rebuilding the parameter array and calling the
 * Object overload. Each call then recomputes offsets across the whole table and resets its size.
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

public class AddChild implements ICommandProcessor
	{

	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
		{
		}

	public void getDefaultData(Element data) throws ImportEngineException
		{
		}

	public void processCommand(Element userInput) throws ImportEngineException
		{
		}

	/**
	 * Reads parameter 2, the owner path (null means the table itself), and parameter 3, the new
	 * name; parameters 0 and 1 are not read.
	 */
	public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException
		{
		Object[] paramsArray = (Object[])iParams;
		String ownerPath = (String)paramsArray[2];
		String fieldName = (String)paramsArray[3];
		Element stepData = new Element("stepData" );
		stepData.setAttribute("description", Messages.getString("AddChild.AddField") + fieldName);
		if (ownerPath != null)
			stepData.setAttribute("ownerPath", ownerPath);
		stepData.setAttribute("fieldName", fieldName);
		
		Object owner = null;
		// A null path targets the top-level table; otherwise the path is resolved inside it.
		if (ownerPath != null)
			owner = ImportUtilities.findObject(table.getTable(), ownerPath);
		else
			owner = table.getTable();
			
		if (owner instanceof Variant)
			appendCase((Variant)owner, fieldName);
		else
			appendField(table, owner, fieldName);
			
		// fix offsets of all fields
		boolean offsetsChanged =
			ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(), table.getTable(), null);
		// When the table's offsets are fixed, any shift caused by the insert ends the step with an
		// exception, which is raised after the child has already been added.
		if (offsetsChanged && table.getFixedOffset())
			throw new ImportEngineException(Messages.getString("AddChild.OffsetsChanged"));
		// The size is taken after the offsets are fixed, so it includes the new child.
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
		return stepData;
			
		}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
		{
		Attribute ownerPathAttr = stepData.getAttribute("ownerPath");
		String ownerPath = null;
		// The owner path attribute is optional; when it is absent, null is passed, which targets
		// the top-level table.
		if (ownerPathAttr != null)
			ownerPath = ownerPathAttr.getValue();
		processCommand(table, new Object[] {null, null, ownerPath, stepData.getAttributeValue("fieldName")});
		}
	
	private void appendField(IImportTable table, Object owner, String fieldName)
		{

		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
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
		TableField newField = new TableField();
		newField.setName(fieldName);
		newField.setDatatype("string");
		newField.setSize(10);
		// The new field starts where the last existing field ends; for example, a last field at
		// offset 20 with size 8 gives offset 28. With no fields the new field starts at 0.
		if (items != null && items.length > 0)
			newField.setOffset(ImportUtilities.getFieldItemOffset(items[items.length-1])+
				ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), items[items.length-1]));
		else
			newField.setOffset(0);
		newItems[position] = new FieldsItem();
		newItems[position].setField(newField);
		ImportUtilities.setFieldsItems(owner, newItems);
		
		}
		
	private void appendCase(Variant variant, String caseName)
		{

		Case[] cases = variant.get_case();
		Case[] newCases = new Case[cases.length+1];
		for (int i = 0; i < cases.length; i++)
			newCases[i] = cases[i];
		Case newCase = new Case();
		newCase.setName(caseName);
		// Each new case gets the variant's own offset, regardless of the earlier cases.
		newCase.setOffset(variant.getOffset());
		newCases[cases.length] = newCase;
		variant.set_case(newCases);
		
		}
		
	}
