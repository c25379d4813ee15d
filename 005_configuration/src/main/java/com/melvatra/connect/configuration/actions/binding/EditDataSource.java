/*
 * Opens the binding editor for the data source selected in the configuration view, after closing
 * any open user editors for the users of that data source's binding. A system data source makes
 * the action do nothing. A missing view, selection or user list ends it with an error, and an
 * editor that refuses to close stops it. selectionChanged passes a selection on to BindingAction
 * only when its first element is a DataSourceNode.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Action to edit data source
 * Supports EditDataSource global menu item and keyboard action
 */
public class EditDataSource extends BindingAction {

    public EditDataSource() {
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
        DataSourceNode ds = (DataSourceNode) view.getSelection(DataSourceNode.class);
        if (ds == null) {
            showError(Messages.getString("EditDataSource.datasourceNodeNotSelectedError"), null);  //$NON-NLS-1$
            return;
        }

        // A system data source is skipped silently, with no error shown.
        if (ds.isSys())
            return;

        IWorkbenchPartSite site = view.getSite();
        // Users are looked up by the binding path the data source belongs to, and a null list ends
        // the action with an error.
        List users = getUsersName(ds.getBindingPath(), view);
        if (users == null) {
            showError(Messages.getString("EditDataSource.cannotPerformThisOperation"), null);
            return;
        }
        // close any open user editors first; stop if one refuses to close
        int sz = users.size();
        for (int ii = 0; ii < sz; ii++) {
            IEditorPart ed = UIUtil.getUserEditor(site, (String) users.get(ii));
            if (ed != null)
                if (!UIUtil.closeUserEditor(site, ed))
                    return;
        }
        // The data source's own node name is passed with the kind "datasource".
        openBindingEditor("datasource", ds.getNodeName());
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
     */
    public void selectionChanged(IAction action, ISelection selection) {
        // Null, empty or non-DataSourceNode selections return without calling super, so the action
        // keeps whatever state the previous selection gave it.
        if (selection == null || selection.isEmpty()) {
            return;
        }
        Object obj = ((IStructuredSelection) selection).getFirstElement();
        if (!(obj instanceof DataSourceNode))
            return;
        DataSourceNode dsNode = (DataSourceNode) (((IStructuredSelection) selection).getFirstElement());
        if (dsNode == null)
            return;

        super.selectionChanged(action, selection);
    }
}
