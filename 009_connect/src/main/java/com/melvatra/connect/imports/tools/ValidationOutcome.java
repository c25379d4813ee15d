/*
 * A mutable bean implementing IValidationOutcome; each setter stores its argument as given, with
 * no range or null check.
 */
package com.melvatra.connect.imports.tools;

/**
 * One finding of a validation rule on a table or a field.
 */
public class ValidationOutcome implements IValidationOutcome {

	private int level;
	/**
	 * setSeverity receives its value under the parameter name status. Level and severity are
	 * separate ints, and neither is limited to a range here.
	 */
	private int severity;
	private String description;
	private String table;
	/**
	 * Any value can be stored here; objectPath is a separate string kept beside it, and this class
	 * does not link the two.
	 */
	private Object object;
	private String toolTip;
	private String objectPath;

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int status) {
		this.severity = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public String getTable() {
		return table;
	}

	public void setTable(String recordImport) {
		this.table = recordImport;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object obj) {
		this.object = obj;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String tooltip) {
		this.toolTip = tooltip;
	}

	public String getObjectPath() {
		return objectPath;
	}

	public void setObjectPath(String objectPath) {
		this.objectPath = objectPath;
	}
}
