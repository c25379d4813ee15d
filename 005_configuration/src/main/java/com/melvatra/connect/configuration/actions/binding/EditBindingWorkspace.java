/*
 * Lets the user change the workspace of the binding selected in the configuration view. The
 * binding's current workspace is read through WorkspaceManager and shown in
 * BindingWorkspaceDialog. On OK, the chosen workspace is written back the same way and the node is
 * selected again. A missing view or selection, or a WorkspaceException from either the read or the
 * write, ends the action with an error dialog.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.dialogs.BindingWorkspaceDialog;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;

public class EditBindingWorkspace extends BindingAction {

    public EditBindingWorkspace() {
        super(NONE);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        ConfigurationView view = ConfigurationPlugin.getConfigView();
        if (view == null) {
            showError(Messages.getString("EditBindingWorkspace.configurationViewNotFoundError"), null); //$NON-NLS-1$
            return;
        }
        BindingNode bn = (BindingNode) view.getSelection(BindingNode.class);
        if (bn == null) {
            showError(Messages.getString("EditBindingWorkspace.bindingNodeNotSelectedError"), null); //$NON-NLS-1$
            return;
        }
        // The node's path identifies the binding for both the read and the write call.
        String binding = bn.getPath();
        String workspace = null;
        try {
            // read the binding's workspace
            workspace = (String) WorkspaceManager.exec(binding, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null);
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }

        BindingWorkspaceDialog dlg =
                new BindingWorkspaceDialog(getShell(), binding, workspace);
        // Any result other than OK leaves the stored workspace as it was.
        if (dlg.open() != Window.OK)
            return;
        try {
            // store the chosen workspace
            WorkspaceManager.exec(binding, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.SET_CURRENT_BINDING_WORKSPACE, dlg.getWorkspace());
        } catch (WorkspaceException e) {
            showError(e.getMessage(), e);
            return;
        }

        // Setting the selection to null first and then back to bn selects the same node again,
        // rather than leaving the selection unchanged.
        view.setSelection(null);
        view.setSelection(bn);
    }
}
