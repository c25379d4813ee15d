package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.setupworkspace.SetupWorkspaceWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

/**
 * Opens the Setup Workspace Wizard for the selected workspace.
 */
public class SetupWorkspace extends ConfigAction
{
	/**
	 * Constructor for SetupWorkspace.
	 */
	public SetupWorkspace()
	{
		super();
	}
	
	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("SetupWorkspace.configurationViewNotFoundError"), null);
			return;
		}

		WorkspaceNode w = (WorkspaceNode) view.getSelection(WorkspaceNode.class);
		if (w == null)
		{
			showError(Messages.getString("SetupWorkspace.workspaceNodeNotSelectedError"), null);
			return;
		}

		//Get daemon node (parent)
		DaemonNode daemonNode = (DaemonNode) w.getParent();
		
		//Get file of the daemon.
		IFile file = null;
		try
		{
			file = WorkspaceManager.getFile(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			showError(Messages.getString("SetupWorkspace.fileNotFoundError"), null);
			return; 
		}

		//check if daemon is opened
		DaemonEditor editor = (DaemonEditor)findOpenEditor(new DaemonEditorInput(file), false);
		// Only unsaved workspace changes in an open editor trigger the question, because the
		// wizard works on the daemon read from the store in openSetupWizard.
		if (editor != null && editor.isWorkpaceDirty())
		{
			String[] dialogButtonLabels = { 
			        Messages.getString("SetupWorkspace.yesTxt"),
					Messages.getString("SetupWorkspace.cancelTxt")};

			MessageDialog msg = new MessageDialog(getShell(),
			        Messages.getString("SetupWorkspace.confirmSaveTxt"),
					null,
					Messages.getString("SetupWorkspace.confirmSaveMsg"),
					MessageDialog.QUESTION, dialogButtonLabels, 0
					);

			int result = msg.open();
			// 0 is the first label (yes). Any other result, including closing the dialog, cancels.
			if (result != 0)
			{
				return;
			}
			
			//save daemon
			editor.doSave(null);
			// The editor is saved first, so the wizard reads the edited daemon.
			openSetupWizard(daemonNode, editor, w);
		}
		else //daemon is closed
		{
			openSetupWizard(daemonNode, editor, w);
		}
	}

	/**
	 * Opens the setup wizard for the given workspace and reloads the daemon if the workspace was modified.
	 */
	private void openSetupWizard(DaemonNode daemonNode, DaemonEditor editor, WorkspaceNode w)
	{
		//open the daemon 
		Daemon daemon = null;
		try
		{
			daemon = (Daemon)WorkspaceManager.getObject(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			// On failure the editor registration for this path is dropped and daemon stays null.
			WorkspaceManager.unregisterEditor(daemonNode.getPath());
		}
		
		try
		{
			//open wizard dialog
			SetupWorkspaceWizard wizard = new SetupWorkspaceWizard(getWorkspaceFromDaemon(daemonNode,w.getNodeName(),daemon), daemon, daemonNode.getPath(), false, false);
			int res = new WizardDialogEx(getShell(),wizard).open();
			if (res != Window.OK)
			{
				return;
			}
			
			//reload daemon if workspace was modified
	        if (wizard.isWorkspaceModified())
			{
				try
				{
					WorkspaceManager.execute(daemonNode.getPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemonNode.getNodeName());	
				}
				catch (WorkspaceException we)
				{
					showError(Messages.getString("SetupWorkspace.reloadFailed"), we);
					return;
				}
			}
	        
			//Update the workspace pages in the daemon editor (if it is opened)
			if (editor != null)
			{
				// Runs only when an editor was open for this daemon. Closed daemons have nothing
				// to update.
				editor.updatePages("workspace", w.getNodeName());
			}
		}
		catch (Exception e)
		{
			showError(e.getMessage(), e);
		}
	}

	
	/**
	 * Gets the Workspace object matching to the workspace node name.
	 * @param daemonNode
	 * @param workspaceName
	 * @param daemon
	 * @return the matching workspace, or null if none matches
	 */
	private Workspace getWorkspaceFromDaemon(DaemonNode daemonNode, String workspaceName, Daemon daemon)
	{
		// Names match ignoring case, and the first match wins. Returns null if no workspace has
		// that name.
		for (int i=0; i < daemon.getWorkspaces().getWorkspaceCount(); i++)
		{
			if (workspaceName.equalsIgnoreCase(daemon.getWorkspaces().getWorkspace(i).getName()))
			{
				return daemon.getWorkspaces().getWorkspace(i);
			}
		}
		
		return null;
	}
}
