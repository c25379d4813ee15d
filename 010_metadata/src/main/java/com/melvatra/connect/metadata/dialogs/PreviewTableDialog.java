/*
 * Wraps a PreviewTable in a dialog. The constructor only stores the datasource info, table object
 * and path, and createDialogArea hands them to the PreviewTable when open builds the window. The
 * button bar holds a single Close button.
 */
package com.melvatra.connect.metadata.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.metadata.editor.model.PreviewTable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * dialog summerizing the metadata of a table
 *
 */
public class PreviewTableDialog extends Dialog 
{	
	private PreviewTable prev = null;
	private DataSourceInfo info = null;
	private String tablePath = null;
	/**
	 * Only prev is created here, in createDialogArea; the other three fields are passed through
	 * unchanged.
	 */
	private Table tableObj = null;
	
	public PreviewTableDialog(Shell parentShell, DataSourceInfo info, Table t, String path) 
	{
		super(parentShell);
		this.info = info;
		this.tablePath = path;
		this.tableObj = t;
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite outer = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		outer.setLayout(layout);
		
	    outer.setLayout(layout);
	    GridData grid = new GridData(GridData.FILL_BOTH);
	    // Fixes the preferred height at 400 pixels, while the width follows the preview's own
	    // preferred size.
	    grid.heightHint = 400;
	    outer.setLayoutData(grid);	    
		
		prev = new PreviewTable(outer, SWT.NONE, tableObj, tablePath, info);
		prev.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		return outer;
	}
	
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(Messages.getString("PreviewTableDialog.SummeryOfTableMetadata")); //$NON-NLS-1$
	}
	
	/**
	 * Replaces the default OK and Cancel pair. Close carries OK_ID, so closing through it makes
	 * open return OK, and false keeps it from being the default button.
	 */
	protected void createButtonsForButtonBar(Composite parent) 
	{	
	    // create a single close button                  
		createButton(parent, IDialogConstants.OK_ID,
				Messages.getString("PreviewTableDialog.close"), false);
	}

}
