/*
 * Deletes one or more selected tables in a single action. It records each table's open editor and
 * path, asks about editors with unsaved changes, refuses tables that sit on different machines,
 * asks for confirmation, and closes the editors. When the machine version is 46000 or above, it
 * first removes each table's hierarchy members plus a "<name>_ST" member through the admin
 * connection. It then deletes all table paths in one call and refreshes the data source node in
 * the metadata view. The machinePath field ties the steps together: isOnSameMachine sets it and
 * the version lookup reads it, so that check must run first.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.table.TableHierarchy;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Deletes a general table. This can be a regular table or an extended table.
 */
public class RemoveTableAction extends DataSourceAction {

    /**
     * Set by isOnSameMachine from the first selected path and kept on the instance between runs.
     */
    private String machinePath = null;
    
    /**
     * Construct the action and set the actions tool tip. This action supports multiple selections so that several tables
     * can be deleted at the same time. 
     */
    public RemoveTableAction() {
        this.setToolTipText(Messages.getString("RemoveTableAction.deleteTableTxt"));
        setSupportMultipleSelection(true);
    }
    
    /* (non-Javadoc)
     * @see com.melvatra.connect.metadata.actions.datasource.DataSourceAction#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        ITreeNode[] nodes = getMultipleSelection(TableNode.class);
        // The data source node is read here but is used only for the final refresh.
        DataSourceNode dsNode = getDataSourceNode(false);
        if (nodes == null) {
            return;
        }

        // Both arrays run parallel to nodes, index for index, and checkOpenedEditors fills them.
        TableMultiPageEditor[] editors = new TableMultiPageEditor[nodes.length];
        String[] deletedPaths = new String[nodes.length];
        if (!checkOpenedEditors(nodes, editors, deletedPaths)) {
            return;
        }
        
        // This check must come before the version lookup because it sets machinePath.
        if (!isOnSameMachine(deletedPaths)) {
            MessageDialog.openWarning(null, Messages.getString("RemoveTableAction.deleteTableTxt"),
                    Messages.getString("RemoveTableAction.deleteOnSameMachineTxt")); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
        if (!confirmDelete(getNodeNames(nodes))) {
            return;
        }

        closeEditors(editors);
        
        int version = 0;
        try {
        	// The machine version string is parsed into an int; for example, "46000" becomes
        	// 46000.
        	version = (new Integer(WorkspaceManager.getMachineVersion(machinePath)));
}
	catch (NumberFormatException ne) {
			CommonPlugin.log(IStatus.ERROR, ne.getMessage(), ne);
            MessageDialog.openError(null, Messages.getString("RemoveTableAction.Error"),  ne.getMessage());  //$NON-NLS-1$
            // The fallback of 40000 is below the 46000 threshold, so after a failed read only the
            // plain object deletion runs.
            version = 40000; //setting version to match lower engine version
}
		catch (WorkspaceException e) {
		    CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
		    MessageDialog.openError(null, Messages.getString("RemoveTableAction.Error"),  e.getMessage());  //$NON-NLS-1$
            version = 40000; //setting version to match lower engine version
		}
        
		// Example: a version of 46000 deletes the member lists and then the objects, while 45999
		// deletes only the objects.
		if (version >= 46000) {
		    for (int i = 0; i < nodes.length; i++) {
		        List/*<String>*/ virtualTablesList = null;
                virtualTablesList = TableHierarchy.getTableHirarchyList(((TableNode)nodes[i]).getTable());
		        // Example: a table named ORDERS adds "ORDERS_ST"; this name is appended whether or
		        // not the table has hierarchy members.
		        String stTableName = ((TableNode)nodes[i]).getTable().getName() + "_ST";
		        if (virtualTablesList == null || virtualTablesList.isEmpty()) {
                    virtualTablesList = new ArrayList();
                }
		        virtualTablesList.add(stTableName);
		        
                if (virtualTablesList != null && !virtualTablesList.isEmpty()) {
		            String tablePath = deletedPaths[i];
		            try {
                        // The command runs on the table's parent path, cut at the last
                        // File.separatorChar; with '/' as separator, "a/b/T" becomes "a/b".
                        WorkspaceManager.exec(tablePath.substring(0, tablePath.lastIndexOf(File.separatorChar)),
                                WorkspaceManager.ADMIN_CONNECTION,
                                AdminConnection.EXECUTE_DELETE_MULTI_MEMBERS,
                                virtualTablesList);
                    }
                    catch (WorkspaceException e) {
                        CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
                        MessageDialog.openError(null, Messages.getString("RemoveTableAction.Error"),  e.getMessage());  //$NON-NLS-1$
                        // An error on any table ends the action before deleteObjects. Members of
                        // earlier tables may already be removed while none of the table objects
                        // are deleted.
                        return;
                    }
		        }
		    }
		}
        
        try {
            // All selected paths are deleted in one call, so one failure reports a single error
            // for the whole set.
            WorkspaceManager.deleteObjects(deletedPaths);
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }
        
        removeFromCutNodes(nodes);

        
        MetadataView view = getMetadataView(true);
        if (view == null) {
            return;
        }
        
        // The refresh targets the data source node that was read before the deletion.
        view.refresh(dsNode);
        view.refresh(dsNode);
    }

    /**
     * For each node, records its open editor (or null) and its path. Only a dirty editor triggers
     * a prompt; if the user declines, the method returns false at once and the later array entries
     * stay unfilled.
     */
    private boolean checkOpenedEditors(ITreeNode[] nodes, TableMultiPageEditor[] editors, String[] paths) {
        for (int i = 0; i < nodes.length; i++) {
            TableNode u = (TableNode)nodes[i];
            editors[i] = (TableMultiPageEditor) findOpenEditor(u.getPath(), false);
            if ((editors[i] != null) && editors[i].isDirty()) {
                if (!openedEditorCloseQuestion(editors[i])) {
                    return false;
                }
            }
            paths[i] = u.getPath();
        }
        
        return true;
    }

    /**
     * The first path's machine path is stored in machinePath and compared, ignoring case, with
     * each later one. A single path always returns true, and at least one path is required.
     */
    private boolean isOnSameMachine(String[] paths) {
        machinePath = WorkspaceManager.getMachinePath(paths[0]);
        for (int i = 1; i < paths.length; i++) {
            String nextMachinePath = WorkspaceManager.getMachinePath(paths[i]);
            if (!machinePath.equalsIgnoreCase(nextMachinePath)) {
                return false;
            }
        }
        return true;
    }
}
