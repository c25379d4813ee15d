/*
 * Runs the new-import wizard for the data source or adapter nearest to the metadata view's
 * selection, then opens the created import in the import editor. run walks from the selected node
 * up through its parents to the first DataSourceNode or AdapterNode, and that node's kind picks
 * the wizard type. When the wizard finishes, it refreshes that node and selects the new import
 * under it by name. The editor input is built from the wizard's file and model plus the import
 * node that is now selected. getMetadataView is overridden here to open the view on demand and
 * report failures.
 */
package com.melvatra.connect.importui.actions;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.importui.editor.EditorInput;
import com.melvatra.connect.importui.wizards.NewImportWizard;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class NewImport extends ImportAction {

    public void run(IAction action) {

        MetadataView view = getMetadataView(true);
        if (view == null) {
            return;
        }
        ITreeNode node = view.getSelection(null);
        int type = -1;
        // Example: a node inside a data source climbs to that data source. A selection with no
        // such ancestor ends with null and leads to the error below.
        while (node != null
                && !(node instanceof DataSourceNode || node instanceof AdapterNode)) {
            node = node.getParent();
        }

        // wizard type
        if (node instanceof DataSourceNode) {
            type = NewImportWizard.TYPE_DATASOURCE;
        } else if (node instanceof AdapterNode) {
            type = NewImportWizard.TYPE_ADAPTER;
        } else {
            showError(Messages.getString("NewImport.noObjectSelectedErrorMsg"),
                    null);
            return;
        }

        NewImportWizard wiz = new NewImportWizard(node, type, false);
        Shell shell = getShell();
        WizardDialog dlg = new WizardDialog(shell, wiz);
        // Cancelling the dialog leaves the view untouched.
        if (dlg.open() == Window.CANCEL) {
            return;
        }

        // The refresh comes before setSelection so the new import node exists in the tree, and the
        // editor input then takes the ImportNode found in that selection.
        view.refresh(node);
        view.setSelection(node, wiz.getImportName());
        EditorInput editorInput = new EditorInput(wiz.getImportFile(), wiz
                .getImportModel(), (ImportNode) view
                .getSelection(ImportNode.class));
        openEditor(editorInput, "com.melvatra.connect.importui.ImportEditor"); //$NON-NLS-1$
    }

    protected MetadataView getMetadataView(boolean show) {
        MetadataView view = MetadataPlugin.getMetadataView();
        // When the view is not open and show is false, null is returned. When show is true, a
        // failure to open it is shown as an error and null is returned as well.
        if (view == null) {
            if (show) {
                try {
                    return MetadataPlugin.showMetadataView();
                } catch (Exception ex) {
                    showError(ex.getMessage(), ex);
                }
            }
            return null;
        }
        return view;
    }

}
