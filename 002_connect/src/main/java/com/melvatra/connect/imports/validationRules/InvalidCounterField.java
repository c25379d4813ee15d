/*
 * Checks the counter named by each array field or array group. A counter that is not a plain
 * field, or is itself an array, is reported as a field-level error. validate passes each table
 * root to checkInvalidCounters, which walks groups and variant cases recursively. Each counter
 * name is resolved against the whole table through ImportUtilities.findFieldPath and findObject,
 * so the counter may sit anywhere in the table, not only beside the array. Arrays without a
 * counter, or whose counter name cannot be found, produce nothing here.
 */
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

public class InvalidCounterField implements IImportValidationRule {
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
            checkInvalidCounters(invalidFields, table, table.getTable(), "");
        }

        IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
        for (int i = 0; i < invalidFields.size(); i++) {
            invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
        }


        return invalidFieldsArray;
    }

    // Reports counter fields of arrays that are not simple fields or are arrays themselves.
    private void checkInvalidCounters(Vector invalidFields, IImportTable table, Object owner, String path) {
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.length; i++) {
            // Reset for every item so that a counter name from the previous item is never reused.
            String counterName = null;
            // A group is tested before a field, and only arrays (dimension1 above zero) that name
            // a counter count. An item holding neither, such as a variant, leaves counterName
            // null.
            if (items[i].getGroup() != null && items[i].getGroup().getDimension1() > 0 && items[i].getGroup().getCounterName() != null) {
                counterName = items[i].getGroup().getCounterName();
            } else if (items[i].getField() != null && items[i].getField().getDimension1() > 0 && items[i].getField().getCounterName() != null) {
                counterName = items[i].getField().getCounterName();
            }
            if (counterName != null) {
                // A null path means no field of that name was found in the table, and this rule
                // then reports nothing for the item.
                String counterPath = ImportUtilities.findFieldPath(table.getTable(), counterName);
                if (counterPath != null) {
                    Object counterObject = ImportUtilities.findObject(table.getTable(), counterPath);
                    // Anything other than a TableField, such as a group, is reported as a complex
                    // counter.
                    if (!(counterObject instanceof TableField)) {
                        ValidationOutcome val = new ValidationOutcome();
                        val.setDescription(Messages.getString("InvalidCounterField.ComplexCounterField") + counterName);
                        val.setTable(table.getId());
                        val.setLevel(IValidationOutcome.FIELD_LEVEL);
                        val.setSeverity(IValidationOutcome.STATUS_ERROR);
                        val.setObject(counterObject);
                        // The path joins the path of the array's owner with the counter's own
                        // name.
                        val.setObjectPath(path + "/" + ImportUtilities.getObjectName(counterObject));
                    	if (getProperties() != null && getProperties().getToolTip() != null) {
                    		val.setToolTip(getProperties().getToolTip());
                    	}
                        invalidFields.add(val);
                    } else if (((TableField)counterObject).getDimension1() > 0) {
                        ValidationOutcome val = new ValidationOutcome();
                        val.setDescription(Messages.getString("InvalidCounterField.ArrayCounterField") + counterName);
                        val.setTable(table.getId());
                        val.setLevel(IValidationOutcome.FIELD_LEVEL);
                        val.setSeverity(IValidationOutcome.STATUS_ERROR);
                        val.setObject(counterObject);
                        val.setObjectPath(path + "/" + ImportUtilities.getObjectName(counterObject));
                    	if (getProperties() != null && getProperties().getToolTip() != null) {
                    		val.setToolTip(getProperties().getToolTip());
                    	}
                        invalidFields.add(val);                        
                    }
                }
            }
            // Recursion comes after the check, so an array group's own counter is checked before
            // the items inside it. Variants are tested first here, the reverse of the order in the
            // check above.
            if (items[i].getVariant() != null) {
                Case[] caseArray = items[i].getVariant().get_case();
                if (caseArray != null) {
                    for (int c = 0; c < caseArray.length; c++) {
                        checkInvalidCounters(invalidFields, table, caseArray[c], path + "/" + items[i].getVariant().getName() + "/" + caseArray[c].getName());
                    }
                }                
            }  else if (items[i].getGroup() != null) {
            	checkInvalidCounters(invalidFields, table, items[i].getGroup(), path + "/" + items[i].getGroup().getName());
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
