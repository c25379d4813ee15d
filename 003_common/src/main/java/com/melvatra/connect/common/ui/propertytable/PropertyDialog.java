/*
 * Base for the dialogs that a property table row can open from its value cell; it only passes the
 * parent shell on to Dialog.
 */
package com.melvatra.connect.common.ui.propertytable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog that edits the value of a property table row; the row's cell editor opens it.
 */
public abstract class PropertyDialog extends Dialog implements IPropertyDialog
{
	protected PropertyDialog(Shell parentShell)
	{
		super(parentShell);
	}
}
