/*
 * Deletes a table from a data source's local copy. It first closes the editor open on the data
 * source's binding, asks for confirmation, and closes any open editor on the table without saving.
 * It then deletes the table object. Afterwards, if the data source returns no cached-table list,
 * the datasource inside its binding is marked as no longer a local copy, saved back to the
 * workspace and reconnected. selectionChanged enables the action only for the local-copy and
 * extended table types.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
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
 * Deletes a local table. This action applies only on local tables. 
 */
public class RemoveCashedTableAction extends DataSourceAction {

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
        // The binding node is built only to get the name used to look up an open binding editor.
        BindingNode bn = new BindingNode(BindingNode.getObjectPath(ds.getBindingPath()), null);
        IEditorPart editor = DatasourceUtil.getBindingEditor(site, bn.getNodeName());
        if (editor != null) {
            // If the binding editor declines to close, the whole delete is abandoned.
            if (!DatasourceUtil.closeBindingEditor(site, editor)) {
                return;
            }
        }

        if (MessageDialog.openConfirm(getShell(), "Confirm delete", 
                                      Messages.getString("RemoveCashedTableAction.Conformation"))) {

        TableNode table = (TableNode) getSelection(TableNode.class);
        if (table == null) {
            return;
        }
        
        TableMultiPageEditor openedEditor = (TableMultiPageEditor) findOpenEditor(table.getNodePath(), false);
        if (openedEditor != null) {
            // The table's editor is closed with save set to false, so any unsaved edits in it are
            // discarded.
            openedEditor.getSite().getPage().closeEditor(openedEditor, false);
        }
        
        try {
            WorkspaceManager.deleteObject(table.getPath());
        } catch (WorkspaceException e) {
            showError(Messages.getString("RemoveCashedTableAction.Failed_to_delete_table"), e);
            return;
        }

        //update datasource
        List cachedTables = ds.getCachedTables();
        // The local-copy flag is cleared only when getCachedTables returns null; an empty list
        // leaves the binding unchanged.
        if (cachedTables == null) {
            String bindingPath = BindingNode.getObjectPath(ds.getBindingPath());
            Binding binding = null;
            try {
                binding = (Binding)WorkspaceManager.getObject(bindingPath);
            } catch (WorkspaceException e) {
                showError(Messages.getString("RemoveCashedTableAction.Failed_to_delete_table"), e);
                return;
            }
            
            // The flag is cleared on both the datasource read from the binding and the node's own
            // datasource, and the node's "content" property is replaced so the tree reflects the
            // change.
            Datasource datasource = DatasourceUtil.getDatasource(binding, ds.getDataSource().getName()); 
            datasource.setLocalCopy(false);
            ds.getDataSource().setLocalCopy(false);
            ds.setProperty("content", datasource);
            binding = DatasourceUtil.findAndReplaceDatasource(binding, datasource);
            
            try {
                // The binding is saved and then reconnected on its path. By this point the table
                // is already deleted, so an error here leaves the deletion in place.
                WorkspaceManager.updateObject(bindingPath, binding);
                WorkspaceManager.reconnect(bindingPath);
            } catch (WorkspaceException e) {
                showError(Messages.getString("RemoveCashedTableAction.Failed_to_delete_table"), e);
                return;
            }

        }   
        }
    }

    public void selectionChanged(IAction action, ISelection selection) {
        // Multiple selection is switched on at every selection change. When the selection holds no
        // table node, the method returns before setting the enabled state or calling super.
        setSupportMultipleSelection(true);
        TableNode table = (TableNode)getNodeFromSelection(selection, TableNode.class);
        if (table == null) {
            return;
        }

        // Both the local-copy and the extended table types enable the action.
        action.setEnabled((table.getTableType() == TableUtil.LOCAL_COPY_TABLE_TYPE) || (table.getTableType() == TableUtil.EXTENDED_TABLE_TYPE));

        super.selectionChanged(action, selection);
    }    
}
