/*
 * Edits the metadata of the datasource that a shortcut node points to. The steps are: an optional
 * confirmation dialog, resolving the target's path, and finding the target node among the view's
 * roots. Next the owning binding's folder children are loaded and the target is selected inside
 * its datasources group. Only then does it delegate to EditDSMetadata.run. The order matters
 * because the inherited run reads the view's current DataSourceNode selection, so the selection
 * must be switched first.
 */
package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.metadata.dialogs.EditDatasourceShortcutDialog;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

public class EditShortcutMetadata extends EditDSMetadata {
	/**
	 * Loaded once when the class initializes; it is the text shown in the confirmation dialog.
	 */
	private static final String infoMsg = Messages.getString("EditShortcutMetadata.infoMsg"); //$NON-NLS-1$

	public void run(IAction action) {
		// The dialog appears only when doShow reports it should; otherwise the edit proceeds
		// without asking.
		if (EditDatasourceShortcutDialog.doShow()) {
			int replay = new EditDatasourceShortcutDialog(this.getShell(),
								Messages.getString("EditShortcutMetadata.editMetaTilte"),  //$NON-NLS-1$
								MessageDialog.getDefaultImage(), infoMsg).open();
			// 1 means the dialog was cancelled
			if(replay == 1) {
				return;
			}
		}
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart)) 
			return;
		TreeViewPart view = (TreeViewPart)part;
		DatasourceShortcutNode node = (DatasourceShortcutNode)view.getSelection(DatasourceShortcutNode.class);
		// Without a selected shortcut node, nothing happens and no message is shown.
		if(node == null) return;
		String path = null;
		try {
			path = node.getTargetDataSource().getNodePath();
		} catch (WorkspaceException we) {
			MessageDialog.openError(this.getShell(), Messages.getString("EditShortcutMetadata.editMetaErrTitle"), //$NON-NLS-1$
					MessageFormat.format(Messages.getString("EditShortcutMetadata.editMetaErrDescription"), //$NON-NLS-1$
							new Object[] {
								node.getRemoteDatasourceName(),
								node.getProjectName(),
								we.getMessage()
							}));
			return;
		}
		// A null or empty target path ends the action silently.
		if(path == null || path.equals("")) return; //$NON-NLS-1$

		/** Scan all root nodes for the target node by its path **/
		List roots = view.getRootNodes();
		TreeNode targetNode = null;
		// Roots are searched in list order, and the first root containing the path wins.
		for(int i=0;i<roots.size();i++) {
			targetNode = ((TreeNode)roots.get(i)).getNodeByPath(path);
			if(targetNode != null) break;
		}
		if(targetNode == null){
			MessageDialog.openError(this.getShell(), Messages.getString("EditShortcutMetadata.nullTargetNodeTitle"),  //$NON-NLS-1$ 
					MessageFormat.format(Messages.getString("EditShortcutMetadata.nullTargetNodeDescription"),  //$NON-NLS-1$
							new Object[] {
								node.getRemoteDatasourceName(),
								node.getProjectName()
								}));
			return;
		}
		// The target's parent is used as its binding, and folders are turned on so that its
		// children include the DataSourcesNode grouping searched for below.
		BindingNode bindingNode = (BindingNode)targetNode.getParent();
		bindingNode.setShowFolders(true);
		List children = null;
		BindingNode.DataSourcesNode datasourcesNode = null;
		try{
			children = bindingNode.getChildren();
		}catch (UIException uie) {
			MessageDialog.openError(this.getShell(), Messages.getString("EditShortcutMetadata.BindingExceptionTitle"),  //$NON-NLS-1$ 
					MessageFormat.format(Messages.getString("EditShortcutMetadata.BindingExceptionDescription"),  //$NON-NLS-1$
							new Object[] {
								node.getRemoteDatasourceName(),
								node.getProjectName(),
								uie.getMessage()
								}));
			return;
		}
		// Takes the first DataSourcesNode among the binding's children.
		for(int i=0;i<children.size();i++) {
			if(children.get(i) instanceof BindingNode.DataSourcesNode) {
				datasourcesNode = (BindingNode.DataSourcesNode)children.get(i);
				break;
			}
		}
		
		/** Once datasources node is selected add related datasource children**/
		try{
			// Fetching the group's children supplies the nodes compared with the target by equals
			// below.
			children = datasourcesNode.getChildren();
		}catch (UIException uie) {
			MessageDialog.openError(this.getShell(), Messages.getString("EditShortcutMetadata.datasourceExceptionTilte"),  //$NON-NLS-1$ 
					MessageFormat.format(Messages.getString("EditShortcutMetadata.datasourceExceptionDescription"),  //$NON-NLS-1$
							new Object[] {
								node.getRemoteDatasourceName(),
								node.getProjectName(),
								uie.getMessage()
								}));
			return;
		}
		for(int i=0;i<children.size();i++) {
			// The first child equal to the target becomes the view selection and the scan stops.
			if(((TreeNode)children.get(i)).equals(targetNode)) {
				view.setSelection((ITreeNode)children.get(i));
				break;
			}
		}
		// edit the metadata of the now selected target datasource
		super.run(action);
	}
}
