/*
 * Runs the new-daemon wizard for the Daemons folder selected under a machine in the configuration
 * view, then selects the created daemon in the tree and opens it in the daemon editor. The order
 * matters: the folder is refreshed so the new node exists before setSelection looks it up by name,
 * and the editor input is built from the file of the node that ends up selected. Cancelling the
 * wizard ends the action without any message.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewDaemonWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;

public class NewDaemon extends ConfigAction {

	public NewDaemon() 
	{
		super();
	}

	public void run(IAction action) 
	{
		// Get service view
        ConfigurationView view = ConfigurationPlugin.getConfigView();
        if (view == null) {
        	showError(Messages.getString("NewDaemon.configurationViewNotFoundError"), null); //$NON-NLS-1$
        	return;
        }
		// Get selected daemons node
        MachineNode.Daemons d = (MachineNode.Daemons) view.getSelection(MachineNode.Daemons.class);
        if (d == null) {
        	showError(Messages.getString("NewDaemon.daemonsNodeNotSelectedError"), null); //$NON-NLS-1$
            return;
        }
        
        try {
        	NewDaemonWizard wizard = new NewDaemonWizard(d);
			int res = new WizardDialog(getShell(), wizard).open();
			if (res != Window.OK) {
				// cancel wizard
				return;
			}
			
			// refresh View
			view.refresh(d);
			// The wizard's new object is cast to Daemon, and its name picks the matching child of
			// the refreshed folder.
			view.setSelection(d, ((Daemon)wizard.getNewObject()).getName());
			
			// The selection is read back rather than assumed; if no DaemonNode is selected, the
			// action stops without an error even though the wizard has already created the daemon.
			DaemonNode dmn = (DaemonNode)view.getSelection( DaemonNode.class);
			if ( null == dmn )
			{
				// daemon node was not selected for some reason
				return;
			}
			
			// Open the new daemon in editor
	        // Get the daemon file
	        IFile file = null;
			try {
				file = WorkspaceManager.getFile(dmn.getPath());
			} catch (WorkspaceException e) {
	        	showError(Messages.getString("NewDaemon.fileNotFoundError"), null); //$NON-NLS-1$
	        	return;
			}
	        
			// open editor in daemon tab
	        DaemonEditorInput input = new DaemonEditorInput(file, "daemon",dmn.getNodeName()); //$NON-NLS-1$

			openEditor(input, DaemonEditor.EDITOR_ID);
	        
		} catch (Exception e) {
			showError(e.getMessage(), e);
		}


	}

}
