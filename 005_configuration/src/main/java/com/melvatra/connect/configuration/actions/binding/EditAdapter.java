/*
 * Opens the binding editor on the adapter node selected in the configuration view, showing an
 * error and stopping when the view is not available or no adapter node is selected.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;

    public class EditAdapter extends BindingAction {
        public EditAdapter() {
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
            // The view is asked only for an AdapterNode, and a null result is reported as no
            // adapter being selected.
            AdapterNode ad = (AdapterNode) view.getSelection(AdapterNode.class);
            if (ad == null) {
                showError(Messages.getString("EditAdapter.adapterNodeNotSelectedError"), null);  //$NON-NLS-1$
                return;
            }
            // The editor is opened with the kind "adapter" and the selected adapter's node name.
            openBindingEditor("adapter", ad.getNodeName());
        }

     }
