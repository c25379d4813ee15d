package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * this rule verifies that any datatype used in the table can be applied to the target datasource of the import process.
 * if a field uses a datatype that is not supported then a validation outcome is added for that field.
 *
 */
public class UnsupportedDatatype implements IImportValidationRule
{
	private ValidationRuleProperties properties = null;
	
	// the datasource this rule will work against.
	private String datasourcePath = null;
	/**
	 * Both datasource fields must be non-null, or validate checks nothing.
	 */
	private String datasourceType = null;
	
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
		
		Map suppDatatypes = null;
		
		// get all the datatypes that are supported by the target datasource.
		// if we could not identify target datasource nor datatypes we will just not do anything.
		if (datasourcePath != null && datasourceType != null) 
		{
			suppDatatypes = CommonPlugin.getDatatypes(datasourcePath,datasourceType);
		}
		// If either datasource value is null, or no datatype map comes back, the result is an
		// empty array and no table is examined.
		if (suppDatatypes == null)
			return new IValidationOutcome[0];
		
		for (int i = 0;i < tables.size();i++)
		{
			IImportTable table = (IImportTable)tables.get(i);
			checkInvalidFields(invalidFields,table,table.getTable(),suppDatatypes,"");
		}
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
		for (int i = 0;i < invalidFields.size();i++)
		{
			invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
		}
		return invalidFieldsArray;
	}
	
	/**
	 * lootes for all fields using unsuported datatypes.
	 * @param invalidFields
	 * @param table
	 * @param owner
	 * @param suppDatatypes
	 * @param path
	 */
	private void checkInvalidFields(Vector invalidFields,
			IImportTable table,Object owner,Map suppDatatypes,String path)
	{
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		if (items == null)
			return;
		for (int i = 0;i < items.length;i++)
		{
			// Only plain fields are checked. Groups and variant cases are searched below for their
			// own fields.
			if (items[i].getField() != null)
			{
				// A datatype counts as supported only when the map holds a non-null value for it.
				if (suppDatatypes.get(items[i].getField().getDatatype()) == null)
				{
					ValidationOutcome val = new ValidationOutcome();
					val.setDescription(Messages.getString("UnsupportedDatatype.InvalidDatatype") + items[i].getField().getDatatype());
					val.setTable(table.getId());
					val.setLevel(IValidationOutcome.FIELD_LEVEL);
					// Severity 1, the same as unresolved variants.
					val.setSeverity(IValidationOutcome.STATUS_INFO);
					val.setObject(items[i].getField());
					// The outcome path is the field's path, e.g. "/grp/fld".
					val.setObjectPath(path + "/" + items[i].getField().getName());
					if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
					{
						val.setToolTip(this.getProperties().getToolTip());
					}
					invalidFields.add(val);
				}
			}
			// Groups add their name to the path, and variant cases add both names, e.g. "/v/c1".
			if (items[i].getGroup() != null)
				checkInvalidFields(invalidFields,table,items[i].getGroup(),suppDatatypes,path + "/" + items[i].getGroup().getName());
			else if (items[i].getVariant() != null) 
			{
				// get all the cases in the variant
				Case[] cases = items[i].getVariant().get_case();
				for (int c = 0;c < cases.length;c++)
				{
					checkInvalidFields(invalidFields,table,cases[c],suppDatatypes,
							path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
				}
			}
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
