/*
 * Adds a workspace to the daemon selected in the configuration view through SetupWorkspaceWizard,
 * asks the daemon to reload its configuration, and shows the new workspace in the daemon editor.
 * run first looks for an editor already open on the daemon's file, and a dirty one must pass
 * openedEditorCloseQuestion before the wizard starts. The wizard is kept in a field so run can
 * read the new workspace's name after openSetupWizard returns. With no editor open, a new one
 * opens on the workspace page; otherwise the open editor reloads and switches page.
 */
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
import org.eclipse.jface.window.Window;

public class NewDaemonWorkspace extends ConfigAction {
	SetupWorkspaceWizard wizard = null;

	public NewDaemonWorkspace() 
	{
		super();
	}
	
		public void run(IAction action) 
		{
			// Get selected daemon view
	        ConfigurationView view = ConfigurationPlugin.getConfigView();
	        if (view == null) {
	        	showError(Messages.getString("NewDaemonWorkspace.configurationViewNotFoundError"), null); //$NON-NLS-1$
	        	return;
	        }

			DaemonNode daemonNode = (DaemonNode) view.getSelection(DaemonNode.class);
		        if (null == daemonNode) {
		        	showError(Messages.getString("NewDaemonWorkspace.daemonNodeNotSelectedError"), null); //$NON-NLS-1$
		        	return;
		        }
		   
	        // Get the daemon file
	        IFile file = null;
	        try {
	        	file = WorkspaceManager.getFile(daemonNode.getPath());
	        } catch (WorkspaceException e) {
	        	showError(Messages.getString("NewDaemonWorkspace.fileNotFoundError"), e); //$NON-NLS-1$
	        }
	        
	        // Check if the daemon editor is opened
	        DaemonEditor openedEditor = (DaemonEditor) findOpenEditor( new DaemonEditorInput(file), false);

	        if( null != openedEditor )
	        {
	        	if( openedEditor.isDirty() )
	        		if( !openedEditorCloseQuestion( openedEditor))
	        				return;
	        }
				
			try {
				// A false result means the wizard was cancelled or the reload failed, and run
				// stops without refreshing or opening anything.
				if( !openSetupWizard( daemonNode,openedEditor, null) )
						return;

				// refresh View
				view.refresh(daemonNode);

				 DaemonEditorInput input = new DaemonEditorInput(file, "workspace",wizard.getWorkspace().getName()); //$NON-NLS-1$

		       if ( null == openedEditor )
		        	openEditor(input, DaemonEditor.EDITOR_ID);
		        else
		        {
					// The content is reloaded first so the editor includes the workspace the
					// wizard just added before updatePages selects it by name.
					openedEditor.reloadContent(false);
		          	openedEditor.updatePages( "workspace",wizard.getWorkspace().getName() ); //$NON-NLS-1$
		        }

			} catch (Exception e) {
				showError(e.getMessage(), e);
			}
		}
		
		/**
		 * Returns true after the wizard finishes with OK and the reload succeeds, and false on
		 * cancel or a failed reload; an exception while building or running the wizard is shown
		 * and still yields true. A non-null w preloads that existing workspace into the wizard,
		 * while run passes null.
		 */
		private boolean openSetupWizard(DaemonNode daemonNode, DaemonEditor editor, WorkspaceNode w ) {

			Daemon daemon = null;
			try {
				daemon = (Daemon)WorkspaceManager.getObject(daemonNode.getPath());
			} catch (WorkspaceException e) {
				// When the daemon object cannot be read, the path is passed to unregisterEditor
				// and the wizard receives a null daemon.
				WorkspaceManager.unregisterEditor(daemonNode.getPath());
			}
			

			try {
				wizard = new SetupWorkspaceWizard( (w!=null) ? getWorkspaceFromDaemon(daemonNode, w.getNodeName(), daemon) : null, daemon, daemonNode.getPath(), true, false);
				int res = new WizardDialogEx(getShell(), wizard).open();
				if (res == Window.OK) {
					try {
						// reload the daemon configuration
						WorkspaceManager.execute(daemonNode.getPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemonNode.getNodeName());
					} catch (WorkspaceException we) {
						showError(Messages.getString("SetupWorkspace.reloadFailed"), we); //$NON-NLS-1$
						
						return false;
					}
					// The page only switches here when an editor was passed in, and run passes the
					// editor it found open, which may be null.
					if (null != editor)
						editor.updatePages( "workspace",wizard.getWorkspace().getName() ); //$NON-NLS-1$
				} else {
					return false;
				}
					
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}	
			return true;
		}

		/**
		 * Searches the daemon's workspaces in order for a case-insensitive name match, so "Sales"
		 * matches "SALES". It returns the first match, or null when none matches.
		 */
		private Workspace getWorkspaceFromDaemon( DaemonNode daemonNode, String workspaceName, Daemon daemon)
		{
			for( int i=0; i< daemon.getWorkspaces().getWorkspaceCount(); ++i)
			{
				if( workspaceName.equalsIgnoreCase( daemon.getWorkspaces().getWorkspace(i).getName()) )
					return daemon.getWorkspaces().getWorkspace(i);
			}

			return null;
		}
}
