/*
 * Base for the import actions, finding the metadata view and the selected tree nodes. The show
 * flag decides both things: whether a closed view is opened, and whether a missing selection is
 * reported with an error. getImportNode climbs from the current selection to its nearest import
 * ancestor.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

public abstract class ImportAction extends ActionDelegate {

	protected ImportAction() {
		super();
	}
	
	/**
	 * With show false a closed view gives null. With show true the view is opened, and a failure
	 * to open it shows an error and gives null.
	 */
	protected MetadataView getMetadataView(boolean show) {
		MetadataView view = MetadataPlugin.getMetadataView();
		if (view == null) {
			if (show) {
				try {
					view = MetadataPlugin.showMetadataView();
				}
				catch (Exception ex) {
					showError(ex.getMessage(), ex);
					return null;
				}
			}
			else {
				return null;
			}
		}
		return view;
	}
	
	/**
	 * Opens the view if needed and reports a missing node.
	 */
	protected ITreeNode getSelection(Class target) {
		return getSelection(target, true);
	}
	
	protected ITreeNode[] getMultipleSelection(Class target) {
		return getMultipleSelection(target, true);
	}
	
	protected ITreeNode[] getMultipleSelection(Class target, boolean show) {
		MetadataView view = getMetadataView(show);
		if (view == null) {
			return null;
		}
		
		ITreeNode[] result = view.getMultipleSelection(target);
		// No error is shown when show is false, so callers must check for null.
		if (result == null && show) {
			showError(Messages.getString("ImportAction.targetNodeNotFoundError"), null); //$NON-NLS-1$
		}
		return result;
	}
	
	protected ITreeNode getSelection(Class target, boolean show) {
		MetadataView view = getMetadataView(show);
		if (view == null) {
			return null;
		}
		
		ITreeNode result = view.getSelection(target);
		if (result == null && show) {
			showError(Messages.getString("ImportAction.targetNodeNotFoundError"), null); //$NON-NLS-1$
		}
		return result;
	}
	
	protected ImportNode getImportNode(boolean show) {
		MetadataView view = getMetadataView(show);
		if (view == null) {
			return null;
		}
		
		ITreeNode sel = view.getSelection(null);
		// Climbs parents until an ImportNode is reached. Example: a table under an import returns
		// that import. No selection, or no import ancestor, gives null.
		while (!(sel instanceof ImportNode)) {
			if (sel != null) {
				sel = sel.getParent();
			}
			if (sel == null) {
				if (show) {
					showError(Messages.getString("ImportAction.importNodeNotFoundError"), null); //$NON-NLS-1$
				}
				return null;
			}
		}
		return (ImportNode)sel;
	}

}
