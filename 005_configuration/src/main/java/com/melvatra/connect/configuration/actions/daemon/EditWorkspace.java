/*
 * Opens the daemon editor on the workspace page for the workspace selected in the configuration
 * view. It checks for the view, a selected WorkspaceNode and the file of the parent daemon, as the
 * daemon edit action does, and then opens the editor. If the editor's workspace page has unsaved
 * changes, a Yes/No/Cancel question comes first: Yes saves and then switches, No switches without
 * saving, and any other answer leaves the editor as it was.
 */
package com.melvatra.connect.configuration.actions.daemon;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.configuration.actions.ConfigAction;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

public class EditWorkspace extends ConfigAction {

	public EditWorkspace() {
		super();
	}


	public void run(IAction action) {

        // Get selected daemon view
        ConfigurationView view = ConfigurationPlugin.getConfigView();
        if (view == null) {
        	showError(Messages.getString("EditWorkspace.configurationViewNotFoundError"), null); //$NON-NLS-1$
        	return;
        }

		WorkspaceNode w = (WorkspaceNode) view.getSelection(WorkspaceNode.class);
        if (null == w) {
        	showError(Messages.getString("EditWorkspace.userNodeNotSelectedError"), null); //$NON-NLS-1$
        	return;
        }
        
        // The parent node's path locates the file that the editor opens, and the cast requires
        // each selected WorkspaceNode to sit directly under a DaemonNode.
        DaemonNode daemonNode = (DaemonNode)w.getParent();

        // Get the daemon file
        IFile file = null;
		try {
			file = WorkspaceManager.getFile(daemonNode.getPath());
		} catch (WorkspaceException e) {
        	showError(Messages.getString("EditWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
        	return;
		}

        DaemonEditorInput input = new DaemonEditorInput(file, "workspace",w.getNodeName() ); //$NON-NLS-1$

		DaemonEditor editor = (DaemonEditor) openEditor(input, DaemonEditor.EDITOR_ID);
        
        // The page switches at once only when the workspace page holds no unsaved edits.
        if (!editor.isWorkpaceDirty())
        	editor.updatePages( "workspace",w.getNodeName() ); //$NON-NLS-1$
        else
        {
        	String[] dialogButtonLabels = { Messages.getString("EditWorkspace.yesTxt"), Messages.getString("EditWorkspace.noTxt"), Messages.getString("EditWorkspace.cancelTxt")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        	// Button indices follow the label array: 0 is Yes, which is also the default because
        	// of the last argument, 1 is No and 2 is Cancel.
        	MessageDialog msg = new MessageDialog( getShell(), Messages.getString("EditWorkspace.confirmSaveTxt"), null, Messages.getString("EditWorkspace.confirmSaveMsg"), //$NON-NLS-1$ //$NON-NLS-2$
        			MessageDialog.QUESTION, 
        			dialogButtonLabels, 0);
        	
        	// open blocks until the dialog closes, and any result other than 0 or 1, such as
        	// Cancel, leaves the editor untouched.
        	int result = msg.open();
        	if ( 0 == result ) // yes was pressed
        	{
        		 // Saving comes before updatePages, so the pending edits are written before the
        		 // page moves to the selected workspace.
        		 editor.doSave(null);
        		 editor.updatePages( "workspace",w.getNodeName() ); //$NON-NLS-1$
        	}
			else if ( 1 == result ) //no was pressed
				editor.updatePages( "workspace",w.getNodeName() ); //$NON-NLS-1$
        }
	}

}
