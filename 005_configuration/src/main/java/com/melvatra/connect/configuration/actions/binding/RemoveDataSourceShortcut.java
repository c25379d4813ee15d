/*
 * Deletes one or more datasource shortcuts chosen in the configuration view from the bindings that
 * hold them. run walks each selected node up to its nearest BindingNode, stops if a dirty binding
 * editor is not released, and groups the nodes by binding file. After one delete confirmation it
 * loads each binding from the workspace, removes the matching datasources by name and writes the
 * binding back once. Each distinct parent binding node is then reloaded and refreshed, and any
 * binding editor found earlier reloads its content.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.jface.action.IAction;

public class RemoveDataSourceShortcut extends BindingAction {

	public RemoveDataSourceShortcut () { 
		super(NO_EDITOR);	
		// Lets the action run with several shortcut nodes selected; run reads them as an array
		// through getMultipleSelection.
		setSupportMultipleSelection(true);		
	}
	

	/* (non-Javadoc)
	 * 
	 * Remove the datasource shortcuts associated with the selected view nodes
	 */
	public void run(IAction action) {
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("RemoveDataSource.configurationViewNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		ITreeNode nodes[] = view.getMultipleSelection(DatasourceShortcutNode.class);
		if (nodes == null) {
			// A null selection shows an error and changes nothing.
			showError(Messages.getString("RemoveDataSource.datasourceNodeNotSelected_2"), null); //$NON-NLS-1$
			return;
		}
		
		//make sure there is no binding editor open with unsaved data
		BindingEditor editors[] = new BindingEditor[nodes.length];
		// parentNodes[i] holds the nearest BindingNode above nodes[i], or null when there is none;
		// it is used again after saving to reload and refresh each binding.
		ITreeNode parentNodes[] = new ITreeNode[nodes.length];
		
		// Maps a binding file path to a Vector of the shortcut nodes to remove from it, so each
		// binding is loaded and saved once. Example: three shortcuts, two under binding A and one
		// under B, give two entries, A with two nodes and B with one.
		Hashtable datasourceForBinding = new Hashtable();
		for (int i=0; i<nodes.length; i++) {
			DatasourceShortcutNode node = (DatasourceShortcutNode)nodes[i];
			parentNodes[i] =  node.getParent();
			// Climbs parent links until a BindingNode is reached; a shortcut with no such ancestor
			// ends with null and is left out of the table.
			while (parentNodes[i] != null && !(parentNodes[i] instanceof BindingNode)) {
				parentNodes[i] = parentNodes[i].getParent();
			}
		
			if (parentNodes[i] != null) {
				editors[i] = (BindingEditor)findOpenEditor(buildBindingEditorInput(), false);
				// When the question about the dirty editor returns false, the whole action stops
				// before the delete confirmation, so nothing has been changed yet.
				if (editors[i] != null && editors[i].isDirty() && !openedEditorCloseQuestion(editors[i])) 
					return; //user wants to save opened binding editor
				
				//group datasource shortcuts belonging to the same binding folder path
				if (datasourceForBinding.get(((BindingNode)parentNodes[i]).getBindingFile()) == null) {
					Vector vec = new Vector();
					vec.add(node);
					datasourceForBinding.put(((BindingNode)parentNodes[i]).getBindingFile(), vec);
				} else {
					Vector vec = (Vector)datasourceForBinding.get(((BindingNode)parentNodes[i]).getBindingFile());
					vec.add(node);
				}
			}
		}
		
		// The confirmation names every selected node, including any that had no binding ancestor.
		if (!confirmDelete(getNodeNames(nodes), true))
			return;

		// Hashtable key order is not defined, so bindings are handled in no fixed order.
		for (Enumeration bindings = datasourceForBinding.keys() ; bindings.hasMoreElements() ;) {
			String bindingPath = (String)bindings.nextElement();
			
			Binding b = null;
			try {
				b = (Binding)WorkspaceManager.getObject(bindingPath);
			} catch (WorkspaceException e) {
				// The exception is reported but not rethrown; b stays null and the check below
				// skips this binding.
				showError(e.getMessage(), e);
			}
			if (b==null) {
				showError(Messages.getString("RemoveAdapter.bindingNotFoundError"), null); //$NON-NLS-1$
				continue;
			}
	
			Vector datasources = (Vector)datasourceForBinding.get(bindingPath);
			for (Enumeration e = datasources.elements(); e.hasMoreElements();) {
				DatasourceShortcutNode node = (DatasourceShortcutNode)e.nextElement();
				Datasource d = node.getDataSource();
				
				//close the datasource editor if it is open, discarding its changes
				BindingEditor editor = (BindingEditor)findOpenEditor(buildBindingEditorInput("datasource", node.getNodeName(), bindingPath), false); //$NON-NLS-1$ //$NON-NLS-2$
				if (editor != null) {
					editor.getSite().getPage().closeEditor(editor, false);
				}
				
				int idx = -1;
				// Matching is by name ignoring case and stops at the first hit; the list is
				// fetched again for every node being removed.
				Datasource list[] = b.getDatasources().getDatasource();
				for (int cnt=0; cnt < list.length; cnt++) {
					if (list[cnt].getName().equalsIgnoreCase(d.getName())) {
						idx=cnt;
						break;
					}
				}

				// A missing datasource ends the whole action: removals already made to this
				// binding are not saved, and later bindings and the view refresh are skipped.
				if (idx == -1) {
					showError(Messages.getString("RemoveDataSource.datasourceTxt") + d.getName() + Messages.getString("RemoveDataSource.notFoundTxt"), null); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}

				b.getDatasources().removeDatasource(idx);
			}
			
			try {
				// Saves the binding once after all its removals; a failure is reported and the
				// loop moves on to the next binding.
				WorkspaceManager.updateObject(bindingPath, b);
			} catch (WorkspaceException we) {
				showError(Messages.getString("RemoveDataSource.removeDatasourceError"), we); //$NON-NLS-1$
			}
		}
		
		Vector refreshed = new Vector();
		for (int i=0; i<nodes.length; i++) {
			// refreshed holds each binding node already handled, so a binding that lost several
			// shortcuts is reloaded and refreshed only once.
			if (!refreshed.contains(parentNodes[i])) {
				try {
					((BindingNode)parentNodes[i]).reloadBinding();
				} catch (UIException e) {
					showError(e.getMessage(), e);
				}
				view.refresh(parentNodes[i]);
				refreshed.add(parentNodes[i]);
			}
		}
		
		//If there is an open editor associated with this binding, refresh it
		for (int i=0; i<editors.length; i++) {
			// Entries stay null where no binding ancestor or open editor was found; an editor
			// stored in several entries reloads once per entry.
			if (editors[i]!= null)
				editors[i].reloadContent(false);
		}
		
	}
}
