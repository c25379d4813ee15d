/*
 * Creates a new table in a data source's tables folder. It gathers the names of the tables already
 * there and passes them to the new-table wizard. When the wizard finishes with OK, it refreshes
 * the metadata view, selects the new table by name and opens it in the table editor.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.NewTableWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IViewPart;

/**
 * Add a new table to the datasource table folder
 */
public class AddTableAction extends DataSourceAction {

    public AddTableAction() {
        this.setToolTipText(Messages.getString("AddTableAction.NewTable"));
    }

    public void init(IViewPart viewPart) {
    }

    public void run(IAction action) {
        // The action only works when a tables folder node is selected; any other selection does
        // nothing.
        DataSourceNode.TablesNode tablesNode = (DataSourceNode.TablesNode) getSelection(DataSourceNode.TablesNode.class);
        if (tablesNode == null) {
            return;
        }
        
        List/*<String>*/ tables = null;
        try {
            List nodes = tablesNode.getChildren();
            // The existing names are handed to the wizard, and every child of the folder is
            // assumed to be a TableNode.
            tables = new ArrayList/*<String>*/(nodes.size());
            for (int cnt = 0; cnt < nodes.size(); cnt++) {
                tables.add((((TableNode)nodes.get(cnt)).getNodeName()));
            }
        } catch (UIException e) {
            // If the folder's children cannot be read, the error is shown and the wizard never
            // opens.
            showError(Messages.getString("AddTableAction.getChildrenError"), e);
            return;
        }

        DataSourceNode ds = getDataSourceNode(true);
        if (ds == null) {
            return;
        }

        NewTableWizard wiz = new NewTableWizard(ds, tables);
        WizardDialog dlg = new WizardDialog(getShell(), wiz);
        int res = dlg.open();
        // Cancelling or closing the wizard leaves the view untouched.
        if (res != Window.OK) {
            return;
        }

        MetadataView view = getMetadataView(true);
        if (view == null) {
            return;
        }
        
        // The refresh must come first so the new table's node exists before setSelection looks it
        // up by name.
        view.refresh(tablesNode);
        view.setSelection(tablesNode, wiz.getTableName());
        openEditor(wiz.getTablePath(), TableMultiPageEditor.EDITOR_ID);
    }
}
