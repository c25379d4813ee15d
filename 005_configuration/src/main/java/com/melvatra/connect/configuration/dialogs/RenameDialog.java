/*
 * Asks the user for a new name in a single text field and exposes what was typed through
 * getElementName. The constructor's title is applied in configureShell only when it is not null;
 * otherwise the shell keeps the default text. A modify listener copies the text into elementName
 * on each change, so the value stays readable after the widget is gone.
 */
package com.melvatra.connect.configuration.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RenameDialog extends Dialog
{
	/**
	 * Stays null until the first edit, so an untouched dialog yields null rather than an empty
	 * string; the value is kept after Cancel as well.
	 */
	private String elementName 	= null;
	private String title 		= null;
	private Text 	name 		= null;
	
	public RenameDialog(Shell parentShell, String title)
	{
		super(parentShell);
		this.title = title;
	}
	
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		if (title != null)
			newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent)
	{
		Composite outer = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		outer.setLayout(layout);
		GridData grid = new GridData(GridData.FILL_BOTH);
		outer.setLayoutData(grid);
		Label label = new Label(outer, SWT.NONE);
		label.setText(Messages.getString("RenameDialog.nameTxt")); //$NON-NLS-1$
		name = new Text(outer, SWT.BORDER);
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		name.setLayoutData(grid);
		ModifyListener modify = new ModifyListener()
		{
			public void modifyText(ModifyEvent event)
			{
				elementName = name.getText();
			}
		};
		name.addModifyListener(modify);
		return parent;
	}
	
	public String getElementName()
	{
		return elementName;
	}
}
