/*
 * Contract for a command's UI plugin: activateUI runs against a shell, then the getters give the
 * object id, object and arguments that Manipulator hands to processing.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import org.eclipse.swt.widgets.Shell;

public interface IUICommand
{
	public void init(ManipulatorCommand owner, Object context);
	public ManipulatorCommand getOwner();
	public void activateUI(Shell shell, String objectId, Object object, Object[] arguments) throws ManipulatorException;
	public String getObjectId();
	public Object getObject();
	public Object[] getArguments();
}
