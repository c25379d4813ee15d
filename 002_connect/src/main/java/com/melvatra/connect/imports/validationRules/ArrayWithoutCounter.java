/*
 * Finds array fields and array groups that declare no counter and reports each one as an
 * informational, field-level outcome. validate walks every table in the list and passes its root
 * to checkInvalidFields. checkInvalidFields descends through nested groups and variant cases,
 * building a slash-separated path as it goes. addInvalidCounterField turns each hit into an
 * outcome that carries that path, plus the tooltip from the properties given to setProperties.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

public class ArrayWithoutCounter implements IImportValidationRule {
	/**
	 * Set by setProperties and null until then; a null value only drops the tooltip from outcomes,
	 * but getName needs it to be set.
	 */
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
            // Each table starts with an empty path, so top-level items get paths like "/Name".
            checkInvalidFields(invalidFields, table, table.getTable(), "");
        }

        // The array's runtime type is ValidationOutcome[], so each element must be a
        // ValidationOutcome; addInvalidCounterField is the only thing that fills the vector, and
        // it adds nothing else.
        IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
        for (int i = 0; i < invalidFields.size(); i++) {
            invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i);
        }


        return invalidFieldsArray;
    }

    // Reports arrays (fields or groups with a dimension) that have no counter field, recursing into groups and variant cases.
    private void checkInvalidFields(Vector invalidFields, IImportTable table, Object owner, String path) {
        // A null item list ends this branch without any outcome; empty owners are not this rule's
        // concern.
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i].getField() != null) {
                TableField field = items[i].getField();
                // dimension1 above zero marks an array; e.g. a field F with dimension1 3 and no
                // counter inside group G is reported with path "/G/F".
                if (field.getDimension1() > 0 && field.getCounterName() == null) {
                    addInvalidCounterField(invalidFields, table, field, field.getName(), path + "/" +field.getName());
                }
            } else if (items[i].getGroup() != null) {
                Group group = items[i].getGroup();
                if (group.getDimension1() > 0 && group.getCounterName() == null) {
                    addInvalidCounterField(invalidFields, table, group, group.getName(), path + "/" +group.getName());
                }
            }
            // This runs whatever the check above decided, so an array group is both reported and
            // searched for arrays nested inside it.
            if (items[i].getGroup() != null) {
                checkInvalidFields(invalidFields, table, items[i].getGroup(), path + "/" + items[i].getGroup().getName());
            } else if (items[i].getVariant() != null) {
                Case[] cases = items[i].getVariant().get_case();
                if (cases != null) {
                    for (int c = 0; c < cases.length; c++) {
                        // A case's path includes the variant name, e.g. "/V/C1", because the
                        // variant is never itself passed down as an owner.
                        checkInvalidFields(invalidFields, table, cases[c], path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
                    }
                }
            }
        }
    }


    private void addInvalidCounterField(Vector invalidFields, IImportTable table, Object object, String itemName, String objectPath) {
        ValidationOutcome val = new ValidationOutcome();
        val.setDescription(Messages.getString("ArrayWithoutCounter.ArrayWithoutCounter") + itemName);
        val.setTable(table.getId());
        val.setLevel(IValidationOutcome.FIELD_LEVEL);
        val.setSeverity(IValidationOutcome.STATUS_INFO);
        val.setObject(object);
        val.setObjectPath(objectPath);
    	// The tooltip is optional: with no properties or no tooltip the outcome keeps its default.
    	if (getProperties() != null && getProperties().getToolTip() != null) {
    		val.setToolTip(getProperties().getToolTip());
    	}
        invalidFields.add(val);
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
