/*
 * Contract for an SWT command interface: it is shown on a shell, seeded with data, and its
 * resulting object is read back.
 */
package com.melvatra.connect.imports.tools;

import org.eclipse.swt.widgets.Shell;

public interface ICommandUI {
	public void activateUI(Shell shell);
	public void initUI(Object data);
	public Object getObject();
}
