package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

/**
 * validates references to the verious fields exists. this rule checks all the arrays in this table and verifies that the
 * counter field referenced by them exists, it also checks that the selector in all the variants in this table points to a
 * valid field.
 */
public class InvalidFieldReferences implements IImportValidationRule
{
	private ValidationRuleProperties properties = null;
	
	
	public ValidationRuleProperties getProperties() 
	{
		return properties;
	}
	
	public void setProperties(ValidationRuleProperties properties) 
	{
		this.properties = properties;
	}

	/**
	 * Checks every table and gathers all outcomes into one array. An empty list gives an empty
	 * array, never null. Each table starts at its root with an empty path, so outcome paths look
	 * like "/grp/arr".
	 */
	public IValidationOutcome[] validate(List tables)
	{
		Vector invalidFields = new Vector();
		for (int i = 0;i < tables.size();i++)
		{
			IImportTable table = (IImportTable)tables.get(i);
			checkInvalidFields(invalidFields,table,table.getTable(),"");
		}
		// The array's runtime type is ValidationOutcome[], so only ValidationOutcome instances can
		// be stored in it.
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
		for (int i = 0;i < invalidFields.size();i++)
		{
			invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
		}
		return invalidFieldsArray;
	}
	
	/**
	 * looks for all fields in this table that point to fields that are not found in the table.
	 * @param invalidFields a vector into which the outcomes are placed.
	 * @param table
	 * @param owner
	 * @param path
	 */
	private void checkInvalidFields(Vector invalidFields,IImportTable table,Object owner,String path)
	{
		// A null item list ends the recursion for this owner.
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		if (items == null)
			return;
		for (int i = 0;i < items.length;i++)
		{
			// first - check this is field of counter reference.
			if (items[i].getField() != null)
			{
				// Only arrays (dimension1 above zero) that name a counter are checked. An array
				// with no counter name passes.
				TableField field = items[i].getField();
				// a dimensional field
				if (field.getDimension1() > 0 && field.getCounterName() != null)
				{
					// should find the field
					String fieldPath = ImportUtilities.findFieldPath(table.getTable(),field.getCounterName());
					// The counter is looked up from the table root, not from the current owner, so
					// a counter anywhere in the table satisfies the array. A null path is
					// reported.
					if (fieldPath == null) 
					{
						
						// The outcome path is the array's own path, e.g. "/grp/arr" for array arr
						// under group grp.
						addInvalidCounterField(invalidFields,table,field,field.getName(),field.getCounterName(),
								path + "/" + field.getName());
						
					}
				}
			}
			else if (items[i].getGroup() != null)
			{
				Group group = items[i].getGroup();
				// Groups follow the same counter rule as plain fields.
				if (group.getDimension1() > 0 && group.getCounterName() != null)
				{
					// should find the field
					String fieldPath = ImportUtilities.findFieldPath(table.getTable(),group.getCounterName());
					if (fieldPath == null) 
					{
						addInvalidCounterField(invalidFields,table,group,group.getName(),group.getCounterName(),path + "/" + group.getName());
					}
				}
				
			}
			// if this is a variant then check its selector.
			else if (items[i].getVariant() != null)
			{
				// This repeats the missing-selector lookup done by InvalidSelectorField, with a
				// different message.
				Variant variant = items[i].getVariant();
				if (variant.getSelector() != null)
				{
					// should find the field
					String fieldPath = ImportUtilities.findFieldPath(table.getTable(),variant.getSelector());
					if (fieldPath == null) 
					{
						addInvalidSelectorField(invalidFields,table,variant.getName(),variant.getSelector());
					}
				}
			}
			// Descending is separate from the checks above, so an invalid group or variant is
			// still searched for nested problems. Variant cases add both names, e.g. "/v/c1".
			if (items[i].getGroup() != null)
				checkInvalidFields(invalidFields,table,items[i].getGroup(),path + "/" + items[i].getGroup().getName());
			else if (items[i].getVariant() != null) 
			{
				// get all the cases in the variant
				Case[] cases = items[i].getVariant().get_case();
				for (int c = 0;c < cases.length;c++)
				{
					checkInvalidFields(invalidFields,table,cases[c],
							path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
				}
			}
		}	
	}
	
	/**
	 * adds a vaidation oucome that indicates that this array field does not have a valid counter field.
	 * @param invalidFields this vector will be filled with the outcome.
	 * @param table
	 * @param object the invalid array which needs fixing.
	 * @param itemName the name of this object.
	 * @param counterName
	 * @param objectPath
	 */
	private void addInvalidCounterField(Vector invalidFields,IImportTable table,Object object,
			String itemName,String counterName,String objectPath)
	{
		// The message pattern takes {0} as the counter name and {1} as the array name.
		ValidationOutcome val = new ValidationOutcome();
		MessageFormat mf = new MessageFormat(Messages.getString("InvalidFieldReferences.counterFielddoesNotExist")); 
		Object[] objArr = {counterName,itemName};

		val.setDescription(mf.format(objArr));
		val.setTable(table.getId());
		// Level 1 is used for outcomes about items inside a table. Table-wide outcomes in
		// InvalidRecordLength use level 0.
		val.setLevel(IValidationOutcome.FIELD_LEVEL);
		val.setSeverity(IValidationOutcome.STATUS_ERROR);
		val.setObject(object);
		val.setObjectPath(objectPath);
		// The tooltip is copied only when properties and their tooltip are both set.
		if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
		{
			val.setToolTip(this.getProperties().getToolTip());
		}
		invalidFields.add(val);
	}
	
	private void addInvalidSelectorField(Vector invalidFields,IImportTable table,String itemName,String selectorName)
	{
		ValidationOutcome val = new ValidationOutcome();
		// Built by concatenation rather than MessageFormat, so the bundle strings must carry their
		// own spacing.
		val.setDescription(Messages.getString("InvalidFieldReferences.UnexistentSelector") + selectorName + Messages.getString("InvalidFieldReferences.ReferencedBy") + itemName);
		val.setTable(table.getId());
		val.setLevel(IValidationOutcome.FIELD_LEVEL);
		val.setSeverity(IValidationOutcome.STATUS_ERROR);
		if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
		{
			val.setToolTip(this.getProperties().getToolTip());
		}
		invalidFields.add(val);
	}
	
	public String getName()
	{
		// Requires setProperties to have been called first.
		return properties.getName();
	}
	
	public void init() {
	}
	
	public void setDatasource(String path, String driverType) {
	}
}
