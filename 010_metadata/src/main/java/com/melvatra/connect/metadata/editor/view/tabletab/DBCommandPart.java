/*
 * Adds a single push button to the table editor that opens a DbCommandDialog showing the table's
 * current DB command. When the dialog closes with OK, the entered text is written back to the
 * table object held by the GeneralEditorTab, and the tab is marked dirty. GeneralEditorTab also
 * calls getDbDialog while loading the table.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.ui.dialogs.DbCommandDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class DBCommandPart extends Composite
{
	private Button dbButton = null;
	private GeneralEditorTab general = null;
	/**
	 * Holds the last text accepted from the dialog, and stays null until the user first presses
	 * OK.
	 */
	private String dbText = null;
	private DbCommandDialog dbDialog = null;
		
	public DBCommandPart(
		final Composite par,
		int st,
		GeneralEditorTab gnrl) 
	{
		super(par, st);
		final Shell shell = par.getShell();
		general = gnrl;
		GridData g = new GridData();
		g = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		GridLayout glayout = new GridLayout();
		setLayoutData(g);
		setLayout(glayout);
		
		dbButton = new Button(this, SWT.PUSH);
		dbButton.setText(Messages.getString("DBCommandPart.dbCommandTxt")); //$NON-NLS-1$
		// The button is disabled in read-only mode, but the dialog still receives the read-only
		// flag on each click.
		dbButton.setEnabled(! gnrl.isReadOnlyMode() );
		dbButton.addSelectionListener(new SelectionAdapter()
		{			
			public void widgetSelected(SelectionEvent e)
			{
				// A fresh dialog is built on every click, replacing whatever getDbDialog stored
				// earlier.
				dbDialog = new DbCommandDialog(shell, general.isReadOnlyMode());
				String dbCommand =
				    DataObjectsAccessor.getDBCommandContent(general.getTableObj());
				if( dbCommand != null ) {
				    dbDialog.setDbInfo(dbCommand);
				}
				
				int res = dbDialog.open();

				if (res == Window.OK)
				{
					dbText = dbDialog.getDbInfo();
					
					// Null or empty text clears the table's command to null and marks the tab
					// dirty, even when the command was already absent.
					if (dbText != null && dbText.length() > 0)
					{
					    // Unchanged text leaves the table and the dirty flag untouched.
					    if (! dbText.equals(dbCommand))
					    {
							DataObjectsAccessor.setDBCommandContent(general
							    .getTableObj(), dbText);
							general.setDirty(true);
						}
					}
					else
					{
						general.getTableObj().setDbCommand(null);
						general.setDirty(true);
					}
				}
			}
		});
		
	}
	public String getDbText() {
		return dbText;
	}

	public void setDbText(String dbText) {
		this.dbText = dbText;
	}

	public DbCommandDialog getDbDialog()
	{
		// Each call builds a new dialog with no parent shell and stores it in dbDialog.
		dbDialog = new DbCommandDialog(null, general.isReadOnlyMode()); 
		return dbDialog;
	}
	

	

}
