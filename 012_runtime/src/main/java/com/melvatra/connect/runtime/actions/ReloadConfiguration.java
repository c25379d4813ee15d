/*
 * Asks the daemon of the selected machine to reload its configuration once the user confirms by
 * machine name, then shows the configuration file name that the daemon returns.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Reloads the daemon configuration of the selected machine.
 * 
 * 
 */
public class ReloadConfiguration extends RuntimeAction
{
	private final String ERROR_MSG = Messages.getString("ReloadConfig.reloadDaemonConfigurationFailed"); //$NON-NLS-1$
	
	/**
	 * The action implementation.
	 */
	public void run(IAction action)
	{
		
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell(); 
		// The selection is cast straight to MachineNode, so this action expects a machine to be
		// selected.
		MachineNode mNode = (MachineNode)view.getSelection(null);
		if ( !MessageDialog.openConfirm(shell, 
				Messages.getString("ReloadConfig.reloadConfigurationTitle"), //$NON-NLS-1$
				Messages.getString("ReloadConfig.relaodConfigurationConfirmation") //$NON-NLS-1$
				+ mNode.getNodeName() + Messages.getString("ReloadConfig.configuration"))) //$NON-NLS-1$
			return;
		
		// The empty default is replaced by the request's result; when the request fails, run
		// returns before this value is used.
		String configFileName="";
		
		try
		{
			// The reload request goes over the runtime connection for the machine's path, and its
			// result is cast to String as the configuration file name.
			configFileName = (String) WorkspaceManager.execute(mNode.getPath(),
					WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION,null);
		}
		catch (Exception e)
		{
			showError(
				ERROR_MSG,
				ERROR_MSG + Messages.getString("ReloadConfig.actionFailed"), //$NON-NLS-1$
				e);
			return;
		}
		// The success message places the returned file name between two localized fragments.
		MessageDialog.openInformation(shell, 
            	getContext().getTitle(),
            	Messages.getString("ReloadConfig.daemonConfiguration") //$NON-NLS-1$
            	+ configFileName + Messages.getString("ReloadConfig.reloadSuccessMsg")); //$NON-NLS-1$
	}
}
