/*
 * Deletes an extended table. It closes the binding editor and asks for confirmation, then closes
 * any open editor on the table without saving. If the data source lists at most one extended
 * table, meaning the one being removed, the datasource in its binding is marked as having no
 * extended metadata, saved and reconnected before the delete. The table is then deleted through
 * the workspace's specific-resources handler. If that delete fails, the flag is set back to false
 * on the in-memory datasource objects. selectionChanged enables the action only for extended
 * tables.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Deletes an extended table. This action applies only on extended tables. 
 */
public class RemoveExtendedTableAction extends DataSourceAction {

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {

        DataSourceNode ds = getDataSourceNode(true);
        if (ds == null) {
            return;
        }
        MetadataView view = getMetadataView(true);
        IWorkbenchPartSite site = view.getSite();
        // This node exists only to get the binding's name for finding its open editor.
        BindingNode bn = new BindingNode(BindingNode.getObjectPath(ds.getBindingPath()), null);
        IEditorPart editor = DatasourceUtil.getBindingEditor(site, bn.getNodeName());
        if (editor != null) {
            // If the binding editor refuses to close, nothing is deleted.
            if (!DatasourceUtil.closeBindingEditor(site, editor)) {
                return;
            }
        }

        if (MessageDialog.openConfirm(getShell(), "Confirm delete", 
                                      Messages.getString("RemoveExtendedTableAction.Conformation"))) {

        TableNode table = (TableNode) getSelection(TableNode.class);
        if (table == null) {
            return;
        }
        
        TableMultiPageEditor openedEditor = (TableMultiPageEditor) findOpenEditor(table.getNodePath(), false);
        if (openedEditor != null) {
            // The editor closes with save set to false, so unsaved changes to the table are lost.
            openedEditor.getSite().getPage().closeEditor(openedEditor, false);
        }
        
        //if this is the last extended table, the binding has to be changed
        Datasource datasource = null;
        List extendedTables = ds.getExtendedTables();
        // Example: an extended-table list of size 0 or 1 updates the binding, while a list of size
        // 2 leaves it alone; a null list skips this step too.
        if (extendedTables != null && (extendedTables.isEmpty() || extendedTables.size() == 1)) {
            String bindingPath = BindingNode.getObjectPath(ds.getBindingPath());
            Binding binding = null;
            try {
                binding = (Binding)WorkspaceManager.getObject(bindingPath);
            } catch (WorkspaceException e) {
                showError(Messages.getString("RemoveExtendedTableAction.Failed_to_delete_table"), e);
                return;
            }
            
            // The datasource is found inside the binding by the data source node's name.
            datasource = DatasourceUtil.getDatasource(binding, ds.getDataSource().getName());

            datasource.setNoExtendedMetadata(true);
            ds.getDataSource().setNoExtendedMetadata(true);
            ds.setProperty("content", datasource);
            binding = DatasourceUtil.findAndReplaceDatasource(binding, datasource);
            
            try {
                // The binding is saved and reconnected before the table is deleted; if either step
                // fails, the table stays.
                WorkspaceManager.updateObject(bindingPath, binding);
                WorkspaceManager.reconnect(bindingPath);
            } catch (WorkspaceException e) {
                showError(Messages.getString("RemoveExtendedTableAction.Failed_to_delete_table"), e);
                return;
            }

        }
        //delete the table
        try {
            // The extended table is removed with the DELETE_EXTENDED_TABLE command of the
            // specific-resources handler rather than with deleteObject.
            WorkspaceManager.execute(table.getPath(), WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.DELETE_EXTENDED_TABLE, null);
        } catch (WorkspaceException e) {
            // datasource is non-null only when the binding branch above ran. Only the in-memory
            // flags and the node's content are restored here; the binding already saved stays as
            // written.
            if (datasource != null) {
                datasource.setNoExtendedMetadata(false);
                ds.getDataSource().setNoExtendedMetadata(false);
                ds.setProperty("content", datasource);
            }
            showError(Messages.getString("RemoveExtendedTableAction.Failed_to_delete_table"), e);
            return;
        }
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        setSupportMultipleSelection(true);
        // With no table node in the selection, the method returns before setting the enabled state
        // or calling super.
        TableNode table = (TableNode)getNodeFromSelection(selection, TableNode.class);
        if (table == null) {
            return;
        }

        action.setEnabled(table.isExtendedTable());

        super.selectionChanged(action, selection);
    }    
}
