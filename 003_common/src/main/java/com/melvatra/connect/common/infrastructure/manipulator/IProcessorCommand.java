/*
 * Contract for a command's processing plugin: after init binds it to its command, applyCommand
 * changes an object and the getters report the resulting id, object and data element.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import org.jdom.Element;

public interface IProcessorCommand
{
	public void init(ManipulatorCommand owner, Object context);
	public ManipulatorCommand getOwner();
	public void applyCommand(String objectId, Object object, Object[] arguments) throws ManipulatorException;
	public void applyCommand(Object object, Element data) throws ManipulatorException;
	public String getObjectId();
	public Object getObject();
	public Element getDataElement();
}
