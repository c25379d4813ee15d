package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.MetaDataAction;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Base action that works on the current selection of the metadata view
 * and operates on datasources
 */
public abstract class DataSourceAction extends MetaDataAction {
	
	/**
	 * Returns the selected datasource in the view, if found.
	 * Optionally shows an error message if there is no datasource selected
	 */
	protected DataSourceNode getDataSourceNode(boolean show) {
		
		MetadataView view = getMetadataView(show);
		if (view == null) {
			return null;
		}
		ITreeNode sel;		
		// Walks up from the selected node to the nearest enclosing datasource, so selecting a
		// child of a datasource also resolves to that datasource.
		for (sel = view.getSelection(null); (sel != null && ! (sel instanceof DataSourceNode)); sel = sel.getParent());
		if (sel == null && show) {
			showError(Messages.getString("DataSourceAction.dataSourceNodeNotFoundError"), null);
		}
		// Returns null when no datasource is found; the error is shown only when show is true.
		return (DataSourceNode) sel;
	}

	/**
	 * Creates the editor input for the given file
	 */
	protected IEditorInput createEditorInput(IFile f) {
		return new FileEditorInput(f);
	}

	/**
	 * Adds ds only if the view has no node yet for its folder path, renaming it first when
	 * nodeName is non-empty, then selects and focuses it. An existing node is left as it is.
	 */
	public static void addDatasourceNodeToViewTree(MetadataView view, DataSourceNode ds, String nodeName) {

		DataSourceNode node = view.getDataSource(ds.getFolderPath());
		if (node == null) {
			
			// This is a new node - add it to the metadata view
			
			if (nodeName != null && ! nodeName.equals("")) { //$NON-NLS-1$
				
				// The user has supplied a new name
				
				ds.setNodeName(nodeName);
			}
			DataSourceNode newDS = view.addDataSourceAndRefreshLocal(ds); 
			if (newDS != null) {
				view.setSelection(newDS);
				view.setFocus();
			}
		}		
	}
}
