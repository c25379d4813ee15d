/*
 * A validation check that is set up by its properties and a datasource subtype and path. It runs
 * over a list of import tables and returns outcomes.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.imports.engine.ValidationRuleProperties;

import java.util.List;

public interface IImportValidationRule {
	public ValidationRuleProperties getProperties();
	public void setProperties(ValidationRuleProperties props);
	public IValidationOutcome[] validate(List tables);
	public void setDatasource(String  subtype, String path) ;

}
