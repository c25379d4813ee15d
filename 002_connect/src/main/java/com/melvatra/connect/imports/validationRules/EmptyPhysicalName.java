/*
 * Reports each table that has no physical file name as an informational, table-level outcome.
 * validate checks the tables in list order, and addEmptyPhyscalFilename builds the outcome,
 * attaching the configured tooltip when there is one.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

public class EmptyPhysicalName implements IImportValidationRule {
	private ValidationRuleProperties properties = null;

	/**
	 * @see com.melvatra.connect.imports.tools.IImportValidationRule#getProperties()
	 */
	public ValidationRuleProperties getProperties() {
		return this.properties;
	}
	/**
	 * @see com.melvatra.connect.imports.tools.IImportValidationRule#setProperties(com.melvatra.connect.imports.engine.ValidationRuleProperties properties)
	 */
	public void setProperties(ValidationRuleProperties properties) {
		this.properties = properties;
	}

	public IValidationOutcome[] validate(List tables) {
        Vector unassignedDatafiles = new Vector();
        for (int i = 0; i < tables.size(); i++) {
            IImportTable table = (IImportTable)tables.get(i);
            // Null, empty and whitespace-only names all count. E.g. "  " trims to length 0 and is
            // reported.
            if (table.getTable().getFileName() == null || table.getTable().getFileName().trim().length() == 0) {
                addEmptyPhyscalFilename(unassignedDatafiles, table);
            }
        }


        // The array's runtime type is ValidationOutcome[], which can hold every element because
        // only ValidationOutcome instances are added to the vector.
        IValidationOutcome[] unresolvedVariantsArray = new ValidationOutcome[unassignedDatafiles.size()];
        for (int i = 0; i < unassignedDatafiles.size(); i++) {
            unresolvedVariantsArray[i] = (IValidationOutcome)unassignedDatafiles.get(i);
        }


        return unresolvedVariantsArray;
    }


    private void addEmptyPhyscalFilename(Vector unassignedDatafiles, IImportTable table) {
        ValidationOutcome val = new ValidationOutcome();
        // The message carries no table name; the table is identified through setTable and
        // setObject instead.
        val.setDescription(Messages.getString("EmptyPhysicalName.NoPhysicalName"));
        val.setTable(table.getId());
        val.setLevel(IValidationOutcome.TABLE_LEVEL);
        val.setSeverity(IValidationOutcome.STATUS_INFO);
        val.setObject(table);
    	if (getProperties() != null && getProperties().getToolTip() != null) {
    		val.setToolTip(getProperties().getToolTip());
    	}
        unassignedDatafiles.add(val);
    }

	/**
	 * @see com.melvatra.connect.imports.tools.IImportValidationRule#getName()
	 */
	public String getName() {
		// Requires setProperties to have been called with a non-null value first, since properties
		// is dereferenced directly.
		return properties.getName(); 
	}

    /**
     * Nothing to prepare, because validate reads only its argument and the properties.
     */
    public void init() {
    }

    public void setDatasource(String path, String driverType) {
    }
}
