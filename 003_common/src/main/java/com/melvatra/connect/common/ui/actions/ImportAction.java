/*
 * Opens an import wizard for the node selected in a TreeViewPart, and builds its ImportData from
 * the id of the action that fired. Each known id picks the root path, the import type, the data
 * source name and, where it applies, the binding name, from the selected node or from one of its
 * ancestors. Imports at machine and binding level always use the data source name "SYS";
 * datasource-level imports take the name from the owning DataSourceNode. After the dialog closes,
 * the binding or datasource node that the import touched is reloaded and refreshed; when neither
 * was recorded, the current selection is refreshed instead.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.common.ui.wizards.ImportWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPart;

public class ImportAction extends ActionDelegate
{
    public void run(IAction action)
    {
        IWorkbenchPart part = getContext();
        if (!(part instanceof TreeViewPart))
            return;
        
        TreeViewPart view = (TreeViewPart) part;
        // A null selection means nothing is selected, so no dialog opens.
        ITreeNode selection = view.getSelection(null);
        if (selection == null)
            return;

        String rootPath = null;
        ImportData pd = new ImportData();
        // At most one of these two is set by each branch below, and it decides which node is
        // reloaded after the wizard closes.
        BindingNode bindingNode = null;
        DataSourceNode datasourceNode = null;
        // Each id expects a particular node type at the selection or at its parent. These casts
        // sit outside the try block, so a ClassCastException from them is not passed to showInfo.
        if( action.getId().equals("com.melvatra.connect.common.importXML.machine")) {
            rootPath = ((PathTreeNode)selection).getPath();
            pd.setImportType(ImportData.IMPORT_MACHINE);
            pd.setDatasource("SYS");
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.bindings")) {
            // For this id the selection is a container under the node that owns the path, so the
            // path comes from the parent.
            rootPath = ((PathTreeNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_BINDINGS);
            pd.setDatasource("SYS");
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.binding")) {
            rootPath = ((BindingNode)selection).getPath();
            pd.setImportType(ImportData.IMPORT_BINDING);
            pd.setDatasource("SYS");
            // The binding name is the selected binding node's own name, and that node is reloaded
            // afterwards.
            pd.setBinding(selection.getNodeName());
            bindingNode = (BindingNode)selection;
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.adapters")) {
            // For adapters and events the selection is a folder under a binding. The parent
            // binding supplies the path and the binding name, and it becomes the reload target.
            rootPath = ((BindingNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_ADAPTERS);
            pd.setBinding(selection.getParent().getNodeName());
            pd.setDatasource("SYS");
            bindingNode = (BindingNode)selection.getParent();
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.events")) {
            rootPath = ((BindingNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_EVENTS);
            pd.setBinding(selection.getParent().getNodeName());
            pd.setDatasource("SYS");
            bindingNode = (BindingNode)selection.getParent();
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.dataSources")) {
            rootPath = ((PathTreeNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_DATASOURCES);
            pd.setDatasource("SYS");
            pd.setBinding(selection.getParent().getNodeName());
            bindingNode = (BindingNode)selection.getParent();
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.datasource")) {
            // A selected datasource gives the folder path, its own name and the binding name taken
            // from its path. The procedure type is chosen in order: a virtual source gets stored
            // procedures; a type of "PROCEDURE" in any case, such as "procedure", gets local
            // procedures; any other type except DISAM gets procedures. A non-virtual DISAM source
            // has no procedure type set.
            datasourceNode = (DataSourceNode)selection;
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_DATASOURCE);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding((datasourceNode).getBindingNameFromPath());
            if(datasourceNode.isVirtual())
                pd.setProcedureType( ImportData.IMPORT_STORED_PROCEDURES );
            else if( datasourceNode.getDataSource().getType().equalsIgnoreCase("PROCEDURE") )
                pd.setProcedureType( ImportData.IMPORT_LOCAL_PROCEDURES );
            else if( !datasourceNode.getDataSource().getType().equalsIgnoreCase("DISAM") )
                pd.setProcedureType( ImportData.IMPORT_PROCEDURES );
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.daemons")) {
            // Like machine imports, daemon and user imports record no node to reload, so the
            // multiple selection is refreshed after the dialog.
            rootPath = ((PathTreeNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_DAEMONS);
            pd.setDatasource("SYS");
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.users")) {
            rootPath = ((PathTreeNode)selection.getParent()).getPath();
            pd.setImportType(ImportData.IMPORT_USERS);
            pd.setDatasource("SYS");
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.tables")) {
            // Tables, procedures, synonyms, stored procedures and views are folders under a
            // datasource. The parent datasource gives the path, the name and the binding, and it
            // is reloaded afterwards.
            datasourceNode = (DataSourceNode)selection.getParent();
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_TABLES);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.procedures")) {
            datasourceNode = (DataSourceNode)selection.getParent();
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_PROCEDURES);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.synonyms")) {
            datasourceNode = (DataSourceNode)selection.getParent();
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_SYNONYMS);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.storedProcedures")) {
            datasourceNode = (DataSourceNode)selection.getParent();
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_STORED_PROCEDURES);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.views")) {
            datasourceNode = (DataSourceNode)selection.getParent();
            rootPath = datasourceNode.getFolderPath();
            pd.setImportType(ImportData.IMPORT_VIEWS);
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else if( action.getId().equals("com.melvatra.connect.common.importXML.importOutput")) {
            // The output node gives its own path.
            rootPath = ((UnknownNode)selection).getPath();
            pd.setImportType(ImportData.IMPORT_IMPORT_OUTPUT);
            // The datasource sits four levels above the selected output node. Its name, binding
            // and the node to reload come from that ancestor.
            datasourceNode = ((DataSourceNode)selection.getParent().getParent().getParent().getParent());
            pd.setDatasource(datasourceNode.getDataSource().getName());
            pd.setBinding(datasourceNode.getBindingNameFromPath());
        }
        else
            return;

        try
        {
            // A WizardDialog blocks in open() until it is closed, so the reload below runs after
            // the import has finished.
            WizardDialog importDialog = new WizardDialog(getShell(), new ImportWizard(pd, rootPath));
            importDialog.open();
        
            // The return value of open() is not checked, so the reload and refresh run whether the
            // wizard was finished or cancelled.
            if( bindingNode != null ) {
                bindingNode.reloadBinding();
                view.refresh(bindingNode);
            }
            else if( datasourceNode != null ) {
                datasourceNode.reloadDatasource();
                view.refresh(datasourceNode);
                view.refresh(datasourceNode);
            }
            else {
                // This path is reached for machine, bindings, daemons and users imports. A null
                // selection array is skipped.
                ITreeNode[] nodes = view.getMultipleSelection(null);
                if (nodes != null) {
                    view.refresh(nodes);
                }
            }
        }
        catch( Exception e) {
            // Any exception from the wizard, the reload or the refresh is shown to the user as a
            // message and is not thrown on.
            showInfo( e.getMessage() );
        }
    }
}
