/*
 * Action that adds the selected data source node to the metadata view, after checking that its
 * data source type is allowed at the node's folder path. The dataSourceNode field is written by
 * both methods. selectionChanged stores the first selected element and enables the action only
 * when import managers exist for its data source. run overwrites the field with the tree view
 * part's current selection before using it.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import java.text.MessageFormat;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class ImportDataSourceAction extends ImportAction {

	/**
	 * Holds the last selected data source node; run re-reads the selection and does not depend on
	 * the value set by selectionChanged.
	 */
	private DataSourceNode dataSourceNode = null;

	public void run(IAction action) {

		dataSourceNode = (DataSourceNode) ((TreeViewPart) getContext())
				.getSelection(DataSourceNode.class);
		if (dataSourceNode == null) {
			showError(Messages
					.getString("ImportDataSourceAction.datasourceNodeNotSelectedErrorMsg"), //$NON-NLS-1$
					null);
			return;
		}
		
		Datasource ds = null;
		String path = null;

		ds = dataSourceNode.getDataSource();
		path = dataSourceNode.getFolderPath();
		
		// If the type is not allowed for this folder path, the type is formatted into the error
		// message and nothing is added.
		if(!CommonPlugin.isDatasourceApplicable(path, ds.getType())){
			showError(MessageFormat.format(Messages.getString("ImportDataSourceAction.errorMsg"), //$NON-NLS-1$
					ds.getType()), null);
			return;
		}

		MetadataView view = getMetadataView(true);
		// A null result only skips selecting the node; the view still receives focus.
		DataSourceNode newNode = view
				.addDataSourceAndRefreshLocal(dataSourceNode);
		if (newNode != null) {
			view.setSelection(newNode);
		}
		view.setFocus();

	}

	public void selectionChanged(IAction action, ISelection selection) {
		IStructuredSelection sel = (IStructuredSelection) selection;
		dataSourceNode = (DataSourceNode) sel.getFirstElement();
		// With no first element the enabled state is left unchanged here.
		if (dataSourceNode != null) {
			boolean res = ImportUtil.getImportManagers(
					dataSourceNode.getDataSource()).length > 0;
			action.setEnabled(res);
		}
		super.selectionChanged(action, selection);
	}

}
