package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.metadata.dialogs.FiltersDialog;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

/**
 * This action opens the Filters dialog
 */
public class OpenFiltersAction extends DataSourceAction {
	
	
	public OpenFiltersAction() {
	}

	/**
	 * Does nothing when there is no metadata view. The dialog itself does not use the selection;
	 * the chosen filter applies to the tables of every data source in the view.
	 */
	public void run(IAction action) {
		
		MetadataView view = getMetadataView(true);
		if (view == null) {
			return;
		}
				
		FiltersDialog dlg = new FiltersDialog(getShell());
				
		if (dlg.open() == Window.OK) {
			view.setTablesFilter(dlg.getFilter());
		}
	}
}
