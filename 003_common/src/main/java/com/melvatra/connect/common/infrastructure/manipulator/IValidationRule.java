/*
 * Contract for a validation rule that checks one object or the whole object set and returns
 * outcomes. Manipulator skips a null result and keys rules by getName, so rules with equal names
 * replace each other.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

public interface IValidationRule
{
	public void init(Object context);
	public ValidationOutcome[] validate(Object object) throws ManipulatorException;
	public ValidationOutcome[] validate(Object[] objects) throws ManipulatorException;
	public String getDescription();
	public void setDescription(String description);
	public String getName();
	public void setName(String name);
	public String getToolTip();
	public void setToolTip(String toolTip);
	public String getGroup();
	public void setGroup(String group);
}
