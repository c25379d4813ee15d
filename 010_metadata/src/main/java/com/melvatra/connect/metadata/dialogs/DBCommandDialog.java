package com.melvatra.connect.metadata.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that shows a db command in a text area and lets the user edit it
 * unless it was opened as read only.
 *
 */
public class DBCommandDialog extends Dialog 
{

	/**
	 * Text component used as the text area that contains the db command.
	 */
	Text DBtext = null;
	
	/**
	 * The db command text.
	 */
	String dbInfo = "";
	
	/**
	 * When true the text area is created non-editable. Only the two-argument constructor sets it.
	 */
	boolean readOnly = false;
	
	/**
	 * C'tor - passes the shell back to Dialog.
	 * @param parentShell
	 */
	public DBCommandDialog(Shell parentShell) 
	{
		super(parentShell);
	}
	
	public DBCommandDialog(Shell parentShell, boolean readOnly) 
	{
		super(parentShell);
		this.readOnly = readOnly;
	}

	/**
	 * Sets the Dialog's title.
	 */
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(com.melvatra.connect.metadata.editor.view.tabletab.Messages.getString("DBCommandDialog.dbCommandTxt"));
	}

	/**
	 * Adds the text area holding the db command.
	 */
	protected Control createDialogArea(Composite parent) 
	{
		Composite outer = new Composite(parent, SWT.NULL);

		// Create the layout for the dialog
		GridLayout layout = new GridLayout();
		outer.setLayout(layout);

		GridData gridData = new GridData(GridData.FILL_BOTH);
		
		gridData.widthHint = 450;
		gridData.heightHint = 300;
		outer.setLayoutData(gridData);
				
		DBtext = new Text(outer, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		DBtext.setEditable(!readOnly);
		gridData = new GridData(GridData.FILL_BOTH);
		DBtext.setLayoutData(gridData);
		
		// The command is copied into the text area only once, here. setDbInfo must therefore be
		// called before open() to be shown.
		DBtext.setText(dbInfo);

		return outer;
	}
	
	protected void okPressed() 
	{
		// Read the text before super.okPressed() closes the dialog and disposes the widget. On
		// Cancel, dbInfo keeps the value given to setDbInfo.
		dbInfo = DBtext.getText();
		super.okPressed();
	}

	public String getDbInfo() 
	{
		return dbInfo;
	}

	public Text getDBtext() 
	{
		return DBtext;
	}

	public void setDbInfo(String dbInfo) {
		this.dbInfo = dbInfo;
	}
}
