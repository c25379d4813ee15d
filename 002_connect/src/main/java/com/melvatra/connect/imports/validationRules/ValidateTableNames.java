/*
 * Checks the syntax of each import table's name with NameValidator and reports each rejected name
 * as a table-level outcome attached to that table. Rejected names go into a Vector that is copied
 * into the returned array. A tooltip is added only when properties with a tooltip were set through
 * setProperties.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;

/**
 * This validation rule validates table names (syntax only).
 *
 */
public class ValidateTableNames implements IImportValidationRule {

	private ValidationRuleProperties properties = null;
	private NameValidator nameValidator = new NameValidator();
	
	public ValidateTableNames () {
		super();
	}
	
	public ValidationRuleProperties getProperties () {
		return properties;
	}
	
	public void setProperties (ValidationRuleProperties properties) {
		this.properties = properties;
	}
	
	/**
	 * The list must hold IImportTable elements. An empty array is returned when every name passes.
	 */
	public IValidationOutcome[] validate(List tables) {
		Vector invalidTables = new Vector();
		
		for (int i=0; i < tables.size(); i++) {
			IImportTable table = (IImportTable)tables.get(i);
			String name = table.getTable().getName();
			IStatus status = nameValidator.validate(name);
			// Any non-OK severity is reported; ERROR maps to STATUS_ERROR and every other non-OK
			// severity maps to STATUS_INFO.
			if (status.getSeverity() != IStatus.OK) {
				ValidationOutcome val = new ValidationOutcome();
				val.setDescription(Messages.getString("ValidateTableNames.InvalidTableName")+name); //$NON-NLS-1$
				val.setTable(table.getId());
				val.setLevel(IValidationOutcome.TABLE_LEVEL);
				val.setSeverity(status.getSeverity() == IStatus.ERROR ? IValidationOutcome.STATUS_ERROR : IValidationOutcome.STATUS_INFO);
				val.setObject(table);
				if (this.getProperties() != null && this.getProperties().getToolTip() != null) { 
					val.setToolTip(this.getProperties().getToolTip());
				}
				invalidTables.add(val);
			}
		}
		
		IValidationOutcome[] invalidFieldsArray = new ValidationOutcome[invalidTables.size()];
		
		for (int i=0; i < invalidTables.size(); i++) {
			invalidFieldsArray[i] = (IValidationOutcome)invalidTables.get(i); 
		}
		
		return invalidFieldsArray;	
	}
	
	/**
	 * Dereferences properties directly, so setProperties must have been given a non-null value
	 * first.
	 */
	public String getName() {
		return properties.getName();
	}

	/**
	 * Needs no setup, and the data source is ignored because only name syntax is checked.
	 */
	public void init() {
		
	}
	
	public void setDatasource (String path,String driverType) {
		
	}
	


}
