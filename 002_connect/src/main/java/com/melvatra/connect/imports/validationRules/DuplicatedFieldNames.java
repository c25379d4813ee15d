/*
 * Reports names that occur more than once within a single table, as field-level errors. validate
 * resets the shared state and passes each table to checkDuplicatedFields, which starts a fresh
 * name map and calls fillFieldsMap on the table root. fillFieldsMap walks groups and variant cases
 * depth-first, treating item names and case names as one namespace for the whole table, whatever
 * their nesting depth. addDuplicatedField emits at most one outcome per name per table, tracked in
 * currentNames, so the second occurrence met in walk order is the one reported.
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

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DuplicatedFieldNames implements IImportValidationRule {
	private ValidationRuleProperties properties = null;
	// Names already reported, so each duplicated name yields a single outcome
	private Vector currentNames = new Vector();
    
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
        Vector duplicatedFields = new Vector();
        // Reports from an earlier validate call would otherwise suppress reports in this one. The
        // set is also cleared for each table, so a name duplicated in two tables is reported for
        // each table.
        this.currentNames.clear();
        
        for (int i = 0; i < tables.size(); i++) {
            IImportTable table = (IImportTable)tables.get(i);
            checkDuplicatedFields(duplicatedFields, table);
        }

        IValidationOutcome[] duplicatedFieldsArray = new ValidationOutcome[duplicatedFields.size()];
        for (int i = 0; i < duplicatedFields.size(); i++) {
            duplicatedFieldsArray[i] = (IValidationOutcome)duplicatedFields.get(i);
        }

        return duplicatedFieldsArray;
    }
    
    private void checkDuplicatedFields(Vector duplicatedFields, IImportTable table) {
        // Keys are the names seen so far in this table. A new map for each table keeps names in
        // different tables from colliding.
        HashMap fieldNames = new HashMap();
        this.currentNames.clear();

        fillFieldsMap(duplicatedFields, fieldNames, table, table.getTable(), "");
    }
    
    // Collects field, group and case names of the whole table into one map; names seen twice are reported.
    private void fillFieldsMap(Vector duplicatedFields, HashMap fieldsMap, IImportTable table, Object owner, String path) {
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            return;
        }        
        for (int i = 0; i < items.length; i++) {
            // The name comes from whichever field, group or variant the item holds, so a group and
            // a field with the same name also collide.
            String name = ImportUtilities.getFieldItemName(items[i]);
            String itemPath = path + "/" + name;
            // Example: a top-level field ID and a group G holding ID. The first stores "ID" with
            // "/ID", and the second is reported with path "/G/ID".
            if (fieldsMap.containsKey(name)) {
                addDuplicatedField(duplicatedFields, table, ImportUtilities.getObject(items[i]), name, itemPath);
            } else {
                fieldsMap.put(name, itemPath);
            }
            // Only groups and variants nest. A group whose item list is null just returns from the
            // recursive call.
            if (items[i].getGroup() != null) {
                fillFieldsMap(duplicatedFields, fieldsMap, table, items[i].getGroup(), itemPath);
            } else if (items[i].getVariant() != null) {
                Case[] cases = items[i].getVariant().get_case();
                if (cases != null) {
                    for (int c = 0; c < cases.length; c++) {
                        String caseName = cases[c].getName();
                        String casePath = itemPath + "/" + caseName;
                        if (fieldsMap.containsKey(caseName)) {
                            // The outcome points at the variant item rather than the case, while
                            // its path ends with the case name.
                            addDuplicatedField(duplicatedFields, table, ImportUtilities.getObject(items[i]), caseName, casePath);
                        } else {
                            fieldsMap.put(caseName, casePath);
                        }
                        
                        // Case contents share the table-wide map, so a field in one case clashes
                        // with a same-named field in a sibling case.
                        fillFieldsMap(duplicatedFields, fieldsMap, table, cases[c], casePath);
                    }
                }
            }
        }
    }
    
    private void addDuplicatedField(Vector duplicatedFields, IImportTable table, Object object, String name, String objectPath) {
    	// A third or later occurrence of a name already reported for this table adds nothing.
    	if (!this.currentNames.contains(name)) {
			ValidationOutcome val = new ValidationOutcome();
	        val.setDescription(Messages.getString("DuplicatedFieldNames.DuplicatedFieldName") + name);
	        val.setTable(table.getId());
	        val.setLevel(IValidationOutcome.FIELD_LEVEL);
	        val.setSeverity(IValidationOutcome.STATUS_ERROR);
	        val.setObject(object);
	        val.setObjectPath(objectPath);
	    	if (getProperties() != null && getProperties().getToolTip() != null) {
	    		val.setToolTip(getProperties().getToolTip());
	    	}
	        duplicatedFields.add(val);
	        currentNames.add(name);    		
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
     * Nothing to prepare: the rule uses only the tables passed to validate and state that validate
     * resets.
     */
    public void init() {
    }

    public void setDatasource(String path, String driverType) {
    }
}
