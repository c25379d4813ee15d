/*
 * A plain holder for a rule's name, description, class name and tool tip, filled through setters.
 */
package com.melvatra.connect.imports.engine;

/**
 * Definition of one validation rule, read from a plugin's validationRule element.
 */
public class ValidationRuleProperties
{
	private String m_name;
	private String m_description;
	/**
	 * Only the string is kept; this class neither loads nor checks the class it names.
	 */
	private String m_className;
	private String m_toolTip;

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public void setDescription(String description)
	{
		m_description = description;
	}

	public String getClassName()
	{
		return m_className;
	}

	public void setClassName(String className)
	{
		m_className = className;
	}

	public String getToolTip()
	{
		return m_toolTip;
	}

	public void setToolTip(String toolTip)
	{
		m_toolTip = toolTip;
	}
}
