package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.propertytable.PropertyDialog;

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
public class DbCommandDialog extends PropertyDialog 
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
	 * When true the text area is created non-editable. The two-argument constructor and setReadOnly
	 * set it.
	 */
	boolean readOnly = false;
	
	/**
	 * Used when the property table loads the dialog by class name; it makes its own top-level Shell.
	 */
	public DbCommandDialog()
	{
		super(new Shell());
	}

	/**
	 * C'tor - passes the shell back to Dialog.
	 * @param parentShell
	 */
	public DbCommandDialog(Shell parentShell) 
	{
		super(parentShell);
	}
	
	public DbCommandDialog(Shell parentShell, boolean readOnly) 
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
		newShell.setText(Messages.getString("DBCommandDialog.dbCommandTxt"));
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

	public Object getValue() {
		return dbInfo;
	}

	public void setValue(Object obj) {
		dbInfo = (String) obj;
	}

	public void setReadOnly(boolean isReadOnly) {
		readOnly = isReadOnly;
	}
}
