package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * Action to edit Shortcut
 * Supports editShortcut global menu item and keyboard action
 */
public class EditShortcut extends BindingAction {

    public EditShortcut() {
        super(NONE);
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
     */
    public void run(IAction action) {
        ConfigurationView view = ConfigurationPlugin.getConfigView();
        if (view == null) {
            showError(Messages.getString("EditDataSource.onfigurationViewNoFoundError"), null);  //$NON-NLS-1$
            return;
        }
        // Unlike data source editing, no user editors are closed before the editor opens in dslink
        // mode.
        DatasourceShortcutNode dsShortcut = (DatasourceShortcutNode) view.getSelection(DatasourceShortcutNode.class);
        if (dsShortcut == null) {
            showError(Messages.getString("EditDataSource.datasourceNodeNotSelectedError"), null);  //$NON-NLS-1$
            return;
        }

        openBindingEditor("dslink", dsShortcut.getNodeName());
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // Only a selection whose first element is a DatasourceShortcutNode reaches super. Anything else
        // leaves the action in the state the previous selection set.
        if (selection == null || selection.isEmpty()) {
            return;
        }
        // The selection is assumed to be structured; any other ISelection kind makes this cast
        // throw.
        Object obj = ((IStructuredSelection) selection).getFirstElement();
        if (!(obj instanceof DatasourceShortcutNode))
            return;
        DatasourceShortcutNode dsShortcutNode = (DatasourceShortcutNode) (((IStructuredSelection) selection).getFirstElement());
        if (dsShortcutNode == null)
            return;

        super.selectionChanged(action, selection);
    }
}
