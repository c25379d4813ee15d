/*
 * Checks the syntax of the names of the field items in each import table, including those nested
 * in groups and variant cases, and reports each name the NameValidator rejects as a field-level
 * outcome. validate drives the recursive walk in checkInvalidaFields, which appends outcomes to
 * one shared Vector and builds a slash-separated path for each item as it descends. The Vector is
 * then copied into the returned array. A tooltip is added to each outcome only when properties
 * with a tooltip were set through setProperties.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;

/**
 * This validation rule validates field names (syntax only).
 *
 */
public class ValidateFieldNames implements IImportValidationRule {

	private ValidationRuleProperties properties = null;
	private NameValidator nameValidator = new NameValidator();
	
	public ValidateFieldNames () {
		super();
	}
	
	public ValidationRuleProperties getProperties () {
		return properties;
	}
	
	public void setProperties (ValidationRuleProperties properties) {
		this.properties = properties;
	}
		
	/**
	 * The list must hold IImportTable elements or the cast fails. An empty array is returned when
	 * every name passes. Each walk starts with an empty path, so top-level items get paths such as
	 * "/amt".
	 */
	public IValidationOutcome[] validate(List tables) {
		Vector invalidFields = new Vector();

		for (int i=0; i < tables.size(); i++) {
			IImportTable table = (IImportTable)tables.get(i);
			checkInvalidaFields(invalidFields, table, table.getTable(), ""); //$NON-NLS-1$
		}
		
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidFields.size()];
		
		for (int i=0; i < invalidFields.size(); i++) {
			invalidFieldsArray[i] = (IValidationOutcome)invalidFields.get(i); 
		}
		
		return invalidFieldsArray;	
	}
	

	/**
	 * Descends into a group before a variant, so an item that has both is walked only through its
	 * group. For example, field "amt" in group "hdr" gets the path "/hdr/amt", and a field in case
	 * "c1" of variant "v" gets "/v/c1/...". If the owner yields no item array, the method returns
	 * without adding anything.
	 */
	private void checkInvalidaFields (Vector invalidFields, IImportTable table, Object owner, String path) {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		if (items == null) return;
		for (int i=0; i<items.length; i++) {
			String name = ImportUtilities.getFieldItemName(items[i]);
			IStatus status = nameValidator.validate(name);
			// Any non-OK severity is reported; ERROR maps to STATUS_ERROR and every other non-OK
			// severity maps to STATUS_INFO.
			if (status.getSeverity() != IStatus.OK) {
				ValidationOutcome val = new ValidationOutcome();
				val.setDescription(Messages.getString("ValidateFieldNames.InvalidFieldName")+name);
				val.setTable(table.getId());
				val.setLevel(IValidationOutcome.FIELD_LEVEL);
				val.setSeverity(status.getSeverity() == IStatus.ERROR ? IValidationOutcome.STATUS_ERROR : IValidationOutcome.STATUS_INFO);
				val.setObject(ImportUtilities.getObject(items[i]));
				val.setObjectPath(path + "/" + ImportUtilities.getFieldItemName(items[i])); //$NON-NLS-1$
				if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
					val.setToolTip(this.getProperties().getToolTip());
				}
				invalidFields.add(val);				
			}
			
			if (items[i].getGroup() != null) {
				checkInvalidaFields(invalidFields, table, items[i].getGroup(), path+"/"+items[i].getGroup().getName()); //$NON-NLS-1$
			}
			else if (items[i].getVariant() != null) {
				Case[] cases = items[i].getVariant().get_case();
				for (int c=0; c<cases.length; c++) {
					checkInvalidaFields(invalidFields, table, cases[c], path + "/"+items[i].getVariant().getName() + "/" + cases[c].getName()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				}
			}
		}
	}
	
	/**
	 * Dereferences properties directly, so setProperties must have been given a non-null value
	 * before this is called.
	 */
	public String getName() {
		return properties.getName();
	}

	/**
	 * Needs no setup, and the data source is ignored because only name syntax is checked.
	 */
	public void init() {
		;
	}
	
	public void setDatasource (String path, String driverType) {
	}

}
