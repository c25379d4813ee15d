package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

/**
 * checks that any selector field specified in a variant points to a valid field in the table structure.
 *
 */
public class InvalidSelectorField implements IImportValidationRule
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

	public IValidationOutcome[] validate(List tables)
	{
		Vector invalidFields = new Vector();
		for (int i = 0;i < tables.size();i++)
		{
			IImportTable table = (IImportTable)tables.get(i);
			// Each table starts at its root with an empty path.
			checkInvalidSelectors(invalidFields,table,table.getTable(),"");
		}
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
		for (int i = 0;i < invalidFields.size();i++)
		{
			invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
		}
		return invalidFieldsArray;
	}
	
	/**
	 * looks for all fields in this table that are variants.
	 * @param invalidFields
	 * @param table
	 * @param owner
	 * @param path
	 */
	private void checkInvalidSelectors(Vector invalidFields,IImportTable table,Object owner,String path)
	{
		// A null item list ends the recursion for this owner.
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		if (items == null)
			return;
		// Only variants that name a selector are checked here. A variant with no selector is left
		// to UnresolvedVariants.
		for (int i = 0;i < items.length;i++)
		{
			// if this is a variant then check its selector.
			if (items[i].getVariant() != null && items[i].getVariant().getSelector() != null)
			{
				// should find the field
				String selectorPath = ImportUtilities.findFieldPath(table.getTable(),items[i].getVariant().getSelector());
				// check if there is a problem with the selector path.
				if (selectorPath == null)
				{
					// field does not exist
					ValidationOutcome val = new ValidationOutcome();
					val.setDescription(Messages.getString("InvalidSelectorField.SelectorNotFound") + items[i].getVariant().getSelector());
					val.setTable(table.getId());
					val.setLevel(IValidationOutcome.FIELD_LEVEL);
					val.setSeverity(IValidationOutcome.STATUS_ERROR);
					// All four selector outcomes point at the variant itself and use the variant's
					// path, not the selector's.
					val.setObject(items[i].getVariant());
					val.setObjectPath(path + "/" + items[i].getVariant().getName());
					if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
					{
						val.setToolTip(this.getProperties().getToolTip());
					}
					invalidFields.add(val);
				}
				else
				{
					// check if the selector field is inside the variant itself.
					if (!selectorPath.startsWith(path + "/" + items[i].getVariant().getName() + "/"))
					{
						// ok - selector is not in the variant - we just need to see if this is an array then it's invalid.
						Object selector = ImportUtilities.findObject(table.getTable(),selectorPath);
						
						// Reached only when the selector path does not begin with the variant's
						// own path, e.g. variant "/grp/v" with its selector at "/grp/sel". A
						// selector that resolves to anything other than a plain field is reported
						// as complex. A plain field with dimension1 above zero is reported as an
						// array.
						if (!(selector instanceof TableField))
						{
							// selector is not a simple field
							ValidationOutcome val = new ValidationOutcome();
							val.setDescription(Messages.getString("InvalidSelectorField.ComplexSelector") + items[i].getVariant().getSelector());
							val.setTable(table.getId());
							val.setLevel(IValidationOutcome.FIELD_LEVEL);
							val.setSeverity(IValidationOutcome.STATUS_ERROR);
							val.setObject(items[i].getVariant());
							val.setObjectPath(path + "/" + items[i].getVariant().getName());
							if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
							{
								val.setToolTip(this.getProperties().getToolTip());
							}
							invalidFields.add(val);
						}
						else if (((TableField)selector).getDimension1() > 0)
						{
							// selector is an array field
							ValidationOutcome val = new ValidationOutcome();
							val.setDescription(Messages.getString("InvalidSelectorField.ArraySelector") + items[i].getVariant().getSelector());
							val.setTable(table.getId());
							val.setLevel(IValidationOutcome.FIELD_LEVEL);
							val.setSeverity(IValidationOutcome.STATUS_ERROR);
							val.setObject(items[i].getVariant());
							val.setObjectPath(path + "/" + items[i].getVariant().getName());
							if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
							{
								val.setToolTip(this.getProperties().getToolTip());
							}
							invalidFields.add(val);
						}
					}
					else
					{
						// selector is inside the variant it selects
						ValidationOutcome val = new ValidationOutcome();
						// Here the selector path starts with the variant's path, e.g. selector
						// "/v/c1/sel" under variant "/v", so the selector lies inside one of its
						// own cases.
						val.setDescription(Messages.getString("InvalidSelectorField.SelectorInVariant") + items[i].getVariant().getSelector());
						val.setTable(table.getId());
						val.setLevel(IValidationOutcome.FIELD_LEVEL);
						val.setSeverity(IValidationOutcome.STATUS_ERROR);
						val.setObject(items[i].getVariant());
						val.setObjectPath(path + "/" + items[i].getVariant().getName());
						if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
						{
							val.setToolTip(this.getProperties().getToolTip());
						}
						invalidFields.add(val);
					}
				}
				
				// get all the cases in the variant
				Case[] cases = items[i].getVariant().get_case();
				// Cases are searched whatever the selector outcome was, so nested variants are
				// checked even under an invalid one.
				for (int c = 0;c < cases.length;c++)
				{
					checkInvalidSelectors(invalidFields,table,cases[c],
							path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
				}
			} 
			// if this is a group then check Variants under that group too.
			else if (items[i].getGroup() != null)
				checkInvalidSelectors(invalidFields,table,items[i].getGroup(),path + "/" + items[i].getGroup().getName());
		}		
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
