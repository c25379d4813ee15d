/*
 * Opens the daemon editor on the daemon selected in the configuration view, on its daemon page.
 * The action checks in turn for the view, a selected DaemonNode and that node's workspace file. It
 * reports a localized error and stops at the first one missing, and only then builds the editor
 * input and opens the editor.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

public class EditDaemon extends ConfigAction {

	public EditDaemon() {
		super();
	}


	public void run(IAction action) {

        // Get selected daemon view
        ConfigurationView view = ConfigurationPlugin.getConfigView();
        if (view == null) {
        	showError(Messages.getString("EditDaemon.configurationViewNotFoundError"), null); //$NON-NLS-1$
        	return;
        }

		// A null result from getSelection is treated as no daemon being selected, and the action
		// ends there.
		DaemonNode daemonNode = (DaemonNode) view.getSelection(DaemonNode.class);
        if (null == daemonNode) {
        	showError(Messages.getString("EditDaemon.daemonNodeNotSelectedError"), null); //$NON-NLS-1$
        	return;
        }

        // Get the daemon file
        IFile file = null;
		try {
			// The editor input needs the file, so a path that cannot be resolved ends the action
			// before any editor is touched.
			file = WorkspaceManager.getFile(daemonNode.getPath());
		} catch (WorkspaceException e) {
        	showError(Messages.getString("EditDaemon.fileNotFoundError"), null); //$NON-NLS-1$
        	return;
		}

        DaemonEditorInput input = new DaemonEditorInput(file, "daemon",daemonNode.getNodeName() ); //$NON-NLS-1$

		DaemonEditor editor = (DaemonEditor) openEditor(input, DaemonEditor.EDITOR_ID);
		// The same page and node name are applied to the returned editor as well as being carried
		// in the input.
		editor.updatePages( "daemon",daemonNode.getNodeName() ); //$NON-NLS-1$
	}

}
