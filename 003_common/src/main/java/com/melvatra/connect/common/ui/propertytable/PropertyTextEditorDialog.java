/*
 * Shows a resizable dialog with one multi-line text area for editing a property value as a string.
 * Callers set the value and read-only mode before opening, because createDialogArea copies both
 * into the widget when it is built.
 */
package com.melvatra.connect.common.ui.propertytable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a property value as free text in a multi-line text area. The value is read back on OK;
 * Cancel keeps the value that was set before the dialog opened.
 */
public class PropertyTextEditorDialog extends PropertyDialog
{
	private String title = null;
	private String value = ""; //$NON-NLS-1$
	private boolean readOnly = false;
	private Text text = null;

	public PropertyTextEditorDialog(Shell parentShell, String title)
	{
		super(parentShell);
		this.title = title;
		// The shell style must be set before the shell is created, so it is set in the
		// constructor.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(title);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite main = (Composite) super.createDialogArea(parent);
		text = new Text(main, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 450;
		gridData.heightHint = 300;
		text.setLayoutData(gridData);
		text.setEditable(!readOnly);
		text.setText(value);
		return main;
	}

	protected void okPressed()
	{
		// Read before super.okPressed closes the dialog and disposes the text widget.
		value = text.getText();
		super.okPressed();
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object obj)
	{
		// Null becomes an empty string; any other argument that is not a String throws
		// ClassCastException.
		value = obj == null ? "" : (String) obj; //$NON-NLS-1$
	}

	public void setReadOnly(boolean isReadOnly)
	{
		readOnly = isReadOnly;
	}
}
