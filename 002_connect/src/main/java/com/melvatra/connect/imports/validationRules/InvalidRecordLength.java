package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * this validation rule verifies that the length of the records calculated from the offsets of the fields in this table
 * matches the size of the table as defined in the metadata.
 *
 */
public class InvalidRecordLength implements IImportValidationRule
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
	 * validates all the tables.
	 */
	public IValidationOutcome[] validate(List tables)
	{
		Vector invalidTables = new Vector();
		for (int i = 0;i < tables.size();i++)
		{
			IImportTable table = (IImportTable)tables.get(i);
			// check if the table has any fields
			if (table.getTable().getFields() == null) 
			{
				// A table with no field list gets a table-level outcome (level 0, the table as
				// object) and no length check.
				ValidationOutcome val = new ValidationOutcome();
				val.setDescription(Messages.getString("InvalidRecordLength.noFieldsDefined") + table.getId());
				val.setTable(table.getId());
				val.setLevel(IValidationOutcome.TABLE_LEVEL);
				val.setSeverity(IValidationOutcome.STATUS_ERROR);
				val.setObject(table);
				if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
				{
					val.setToolTip(this.getProperties().getToolTip());
				}
				invalidTables.add(val);
			}
			else if (table.getTable().getSize() != 0)
			{
				// Only tables with a nonzero declared size are measured. Offsets are cleared and
				// then recomputed into fieldOffsets, and the length is derived from that same map,
				// so these calls must stay in this order.
				ImportUtilities.clearOffsets(table.getTable(),table.getFixedOffsetFields());
				HashMap fieldOffsets = new HashMap();
				ImportUtilities.fixTableOffsets(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets);
				int tableLen = ImportUtilities.getSize(table.getDatasourcePath(),table.getDriverType(),table.getTable(),fieldOffsets);
				if (tableLen != table.getTable().getSize())
				{
					// we have a table length problem
					ValidationOutcome val = new ValidationOutcome();
					// {0} is the declared size and {1} the calculated length.
					Object[] objArr = {String.valueOf(table.getTable().getSize()),String.valueOf(tableLen)};
					MessageFormat mf = new MessageFormat(Messages.getString("InvalidRecordLength.invalidTableLength")); 
					val.setDescription(mf.format(objArr));
					val.setTable(table.getId());
					val.setLevel(IValidationOutcome.TABLE_LEVEL);
					// A calculated length shorter than the declared size gets severity 1, a longer
					// one severity 2. For example, declared 100 with calculated 96 gives 1, and
					// calculated 104 gives 2.
					if (tableLen < table.getTable().getSize())
					{
						val.setSeverity(IValidationOutcome.STATUS_INFO);
					}
					else
					{
						val.setSeverity(IValidationOutcome.STATUS_ERROR);
					}
					val.setObject(table);
					if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
					{
						val.setToolTip(this.getProperties().getToolTip());
					}
					// setOffsets below runs only on a mismatch. When the lengths agree, the map is
					// discarded.
					invalidTables.add(val);
					
					// we reset all the offsets in the original table with the calculated
					// values, just to make sure things will be with correct offsets.
					ImportUtilities.setOffsets(fieldOffsets);
				}
			}
		}
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidTables.size()];
		for (int i = 0;i < invalidTables.size();i++)
		{
			invalidFieldsArray[i] = (IValidationOutcome)invalidTables.get(i);
		}
		return invalidFieldsArray;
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
