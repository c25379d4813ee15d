/*
 * Opens the binding editor for the binding selected in the configuration view, after first closing
 * every open user editor belonging to the users that getUsersName returns for the binding's path.
 * A missing view, selection or user list ends the action with an error, and any editor that
 * refuses to close stops it before the binding editor opens.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Action to edit binding
 * Supports EditBinding global menu item and keyboard action
 */

    public class EditBinding extends BindingAction {
        public EditBinding() {
            super(NONE);
        }

        /* (non-Javadoc)
         * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
         */
        public void run(IAction action) {
            ConfigurationView view = ConfigurationPlugin.getConfigView();
            if (view == null) {
                showError(Messages.getString("EditAdapter.configurationViewNotoundError"), null);  //$NON-NLS-1$
                return;
            }
            BindingNode bn = (BindingNode) view.getSelection(BindingNode.class);
            if (bn == null) {
                showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);  //$NON-NLS-1$
                return;
            }

            IWorkbenchPartSite site = view.getSite();
            // A null list means the operation cannot be performed; an empty list skips the loop
            // and goes straight to opening the editor.
            List users = getUsersName(bn.getPath(), view);
            if (users == null) {
                showError(Messages.getString("EditBinding.cannotPerformThisOperation"), null);
                return;
            }
            // close any open user editors first; stop if one refuses to close
            int sz = users.size();
            for (int ii = 0; ii < sz; ii++) {
                IEditorPart ed = UIUtil.getUserEditor(site, (String) users.get(ii));
                // Users with no open editor are skipped; a refused close returns at once, and
                // editors closed earlier in the loop stay closed.
                if (ed != null)
                    if (!UIUtil.closeUserEditor(site, ed))
                        return;
            }
            // No node name is passed here, unlike the adapter and data source edits.
            openBindingEditor("binding", null);
        }
    }
