/*
 * Reports structure that holds nothing as informational, field-level outcomes: groups or cases
 * whose item list is null, and variants with no cases. validate skips tables whose root has no
 * fields and passes the rest to checkEmptyGroups. checkEmptyGroups recurses through groups and
 * variant cases while building a slash-separated path. An empty owner is reported with its own
 * name appended to the path it was given, and an empty variant is reported at its parent's path
 * plus the variant name.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

public class EmptyGroupField implements IImportValidationRule {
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
        Vector invalidFields = new Vector();
        for (int i = 0; i < tables.size(); i++) {
            IImportTable table = (IImportTable)tables.get(i);
            // A table with no fields at all is skipped here rather than reported as empty.
            if (table.getTable().getFields() != null) {
                checkEmptyGroups(invalidFields, table, table.getTable(), "");
            }
        }

        IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
        for (int i = 0; i < invalidFields.size(); i++) {
            invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
        }


        return invalidFieldsArray;
    }

    // Reports groups or cases without fields and variants without cases.
    private void checkEmptyGroups(Vector invalidFields, IImportTable table, Object owner, String path) {
        // Only a null list counts as empty; a zero-length array runs the loop below and reports
        // nothing.
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            ValidationOutcome val = new ValidationOutcome();
            String ownerName = ImportUtilities.getOwnerName(owner);
            val.setDescription(Messages.getString("EmptyGroupField.EmptyGroup") + ownerName);
            val.setTable(table.getId());
            val.setLevel(IValidationOutcome.FIELD_LEVEL);
            val.setSeverity(IValidationOutcome.STATUS_INFO);
            val.setObject(owner);
            val.setObjectPath(path + "/" + ownerName);
        	if (getProperties() != null && getProperties().getToolTip() != null) {
        		val.setToolTip(getProperties().getToolTip());
        	}
            invalidFields.add(val);
            return;
        }
        for (int i = 0; i < items.length; i++) {
            // Plain fields are passed over; only groups and variants are examined for emptiness.
            if (items[i].getGroup() != null) {
                checkEmptyGroups(invalidFields, table, items[i].getGroup(), path + "/" + items[i].getGroup().getName());
            } else if (items[i].getVariant() != null) {
                Case[] cases = items[i].getVariant().get_case();
                // A missing case array and a zero-length one both count as a variant without
                // cases.
                if (cases == null || cases.length == 0) {
                    ValidationOutcome val = new ValidationOutcome();
                    val.setDescription(Messages.getString("EmptyGroupField.EmptyVariant") + items[i].getVariant().getName());
                    val.setTable(table.getId());
                    val.setLevel(IValidationOutcome.FIELD_LEVEL);
                    val.setSeverity(IValidationOutcome.STATUS_INFO);
                    val.setObject(items[i].getVariant());
                    val.setObjectPath(path + "/" + items[i].getVariant().getName());
                    invalidFields.add(val);                	
                } else {
	                // Each case is checked as an owner, so a case with no fields is reported
	                // through the null-list branch above.
	                for (int c = 0; c < cases.length; c++) {
	                    checkEmptyGroups(invalidFields, table, cases[c], path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
	                }
                }
            }
        }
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
