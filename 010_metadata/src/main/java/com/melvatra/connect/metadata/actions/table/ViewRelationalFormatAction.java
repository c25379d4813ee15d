/*
 * Opens the metadata RelationalFormatDialog for the selected table's path without blocking; with
 * no table selected it does nothing.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.dialogs.RelationalFormatDialog;

import org.eclipse.jface.action.IAction;

public class ViewRelationalFormatAction extends DataSourceAction
{
	
	public void run(IAction action) {
	    TableNode tableNode = (TableNode) getSelection(TableNode.class);
		if (tableNode == null)
			return;
	    
		// Only the path is passed here; no columns are read beforehand, unlike SQLViewAction.
		RelationalFormatDialog dialog = 
		    new RelationalFormatDialog(getShell(), tableNode.getPath());
		dialog.setBlockOnOpen(false);
		dialog.open();
	    
	}
}
