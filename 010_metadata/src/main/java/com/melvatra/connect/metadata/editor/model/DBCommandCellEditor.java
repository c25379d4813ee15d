/*
 * Lets a table cell be edited through a database-command dialog. When the button cell editor calls
 * openDialogBox, the dialog opens and its database info is returned if confirmed; otherwise the
 * value from before opening is returned. That result is also kept in content for getContent.
 */
package com.melvatra.connect.metadata.editor.model;

import com.melvatra.connect.common.ui.view.ButtonCellEditor;
import com.melvatra.connect.common.ui.dialogs.DbCommandDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DBCommandCellEditor extends ButtonCellEditor {
	
	DbCommandDialog dialog = null; 
	String content = null;
	
	public DBCommandCellEditor(Composite parent, DbCommandDialog buttonLabel)
	{
		super(parent, buttonLabel);
		
		dialog = buttonLabel;
	}
	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		// Reading the info before the dialog opens lets a cancelled dialog give back the prior
		// value unchanged.
		String oldContent = dialog.getDbInfo();
		cellEditorWindow.setSize(400, 450);
		
		if (dialog.open() == IDialogConstants.OK_ID){			
			content = dialog.getDbInfo();
		}
		else{
			content = oldContent;
		}
		return content;
	}
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
}
