package com.melvatra.connect.common.infrastructure.manipulator;

/**
 * One finding of a validation rule about an object.
 */
public class ValidationOutcome
{
	private Object object = null;
	private String objectId = null;
	private int severity = 0;
	private String text = null;

	public void setObject(Object object)
	{
		this.object = object;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setSeverity(int severity)
	{
		this.severity = severity;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
}
