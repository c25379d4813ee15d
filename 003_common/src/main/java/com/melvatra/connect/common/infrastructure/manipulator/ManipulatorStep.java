package com.melvatra.connect.common.infrastructure.manipulator;

import org.jdom.Element;

/**
 * One entry of a Manipulator's step log: the command applied to an object, the object as it was
 * before, and the command's input data. A loaded step is read from a step element:
 * &lt;step position="1" command="..." objectId="..." description="..."&gt;
 * &lt;object&gt;...&lt;/object&gt;&lt;arguments&gt;...&lt;/arguments&gt;&lt;/step&gt;
 */
public class ManipulatorStep implements Cloneable
{
	private int position = 0;
	private String command = null;
	private String objectId = null;
	private String description = null;
	private Element objectElement = null;
	private Element arguments = null;
	private boolean loaded = false;

	public ManipulatorStep()
	{
	}

	public ManipulatorStep(Element stepElement) throws ManipulatorException
	{
		try {
			position = Integer.parseInt(stepElement.getAttributeValue("position")); //$NON-NLS-1$
		} catch (NumberFormatException nfe) {
			throw new ManipulatorException(Messages.getString("ManipulatorStep.badPosition") + stepElement.getAttributeValue("position")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		command = stepElement.getAttributeValue("command"); //$NON-NLS-1$
		objectId = stepElement.getAttributeValue("objectId"); //$NON-NLS-1$
		description = stepElement.getAttributeValue("description"); //$NON-NLS-1$
		objectElement = firstChild(stepElement.getChild("object")); //$NON-NLS-1$
		arguments = firstChild(stepElement.getChild("arguments")); //$NON-NLS-1$
	}

	private static Element firstChild(Element holder)
	{
		if (holder == null || holder.getChildren().isEmpty())
			return null;
		return (Element) holder.getChildren().get(0);
	}

	public int getPosition()
	{
		return position;
	}

	public String getCommand()
	{
		return command;
	}

	public void setCommand(String command)
	{
		this.command = command;
	}

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Element getObjectElement()
	{
		return objectElement;
	}

	public void setObjectElement(Element objectElement)
	{
		this.objectElement = objectElement;
	}

	public Element getArguments()
	{
		return arguments;
	}

	public void setArguments(Element arguments)
	{
		this.arguments = arguments;
	}

	public void setLoaded(boolean loaded)
	{
		this.loaded = loaded;
	}

	public Object clone()
	{
		try {
			ManipulatorStep step = (ManipulatorStep) super.clone();
			if (objectElement != null)
				step.objectElement = (Element) objectElement.clone();
			if (arguments != null)
				step.arguments = (Element) arguments.clone();
			return step;
		} catch (CloneNotSupportedException cnse) {
			throw new IllegalStateException(cnse.getMessage());
		}
	}
}
