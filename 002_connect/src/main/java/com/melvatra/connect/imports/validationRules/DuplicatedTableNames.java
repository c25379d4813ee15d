/*
 * Flags tables whose names match when case is ignored, and reports them as table-level errors.
 * validate compares each table with every later one and collects the matching tables. It then
 * turns each collected table into an outcome that names the table by its id.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

public class DuplicatedTableNames implements IImportValidationRule {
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
        Vector duplicatedTables = new Vector();
        // Stops one short of the end because the last table has no later table to compare with; an
        // empty or single-table list yields no outcomes.
        for (int i = 0; i < tables.size() - 1; i++) {
            IImportTable pattern = (IImportTable)tables.get(i);
            String patternName = pattern.getTable().getName();
            // Keeps the pattern from being added once per match. E.g. with X, x, X at indexes 0 to
            // 2, pass i=0 adds X once, then x and the second X.
            boolean patternAdded = false;
            for (int j = i + 1; j < tables.size(); j++) {
                IImportTable table = (IImportTable)tables.get(j);
                if (table.getTable().getName().equalsIgnoreCase(patternName)) {
                    if (!patternAdded) {
                        duplicatedTables.add(pattern);
                        patternAdded = true;
                    }
                    duplicatedTables.add(table);
                }
            }            
        }

        IValidationOutcome[] duplicatedTablesArray = new ValidationOutcome[duplicatedTables.size()];
        for (int i = 0; i < duplicatedTables.size(); i++) {
            IImportTable table = (IImportTable)duplicatedTables.get(i);
            duplicatedTablesArray[i] = new ValidationOutcome();
            // The description uses the table id, not the name that matched.
            duplicatedTablesArray[i].setDescription(Messages.getString("DuplicatedTableNames.DuplicatedTableName") + table.getId());
            duplicatedTablesArray[i].setTable(table.getId());
            duplicatedTablesArray[i].setLevel(IValidationOutcome.TABLE_LEVEL);
            duplicatedTablesArray[i].setSeverity(IValidationOutcome.STATUS_ERROR);
            // The outcome's object is the import table itself rather than a field.
            duplicatedTablesArray[i].setObject(table);
        	if (getProperties() != null && getProperties().getToolTip() != null) {
        		duplicatedTablesArray[i].setToolTip(getProperties().getToolTip());
        	}
        }


        return duplicatedTablesArray;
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
