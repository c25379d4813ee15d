package com.melvatra.connect.runtime.actions.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.actions.RuntimeAction;
import com.melvatra.connect.runtime.editors.RecoveryEditor;
import com.melvatra.connect.runtime.editors.RecoveryEditorInput;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;

/**
 * Opens the Recovery editor.
 */
public class OpenTransDetails extends RuntimeAction {
	/**
	 * Resolved once per instance and used both as the dialog title and as the prefix of each
	 * detail message.
	 */
	private final String ERROR_MSG =
		Messages.getString("OpenRecoveryMgr.openManagerFailed");
	
	/** 
	 * Constructor
	 */
	public OpenTransDetails() {
	}
    
	/*
	 * @see RuntimeAction#run(IAction)
	 */
	public void run(IAction action) {
		RuntimeView runtimeView = RuntimePlugin.getRuntimeView();
		
		if (runtimeView == null) {
			showError(ERROR_MSG, 
					  ERROR_MSG + Messages.getString("OpenRecoveryMgr.viewNotFound"),
					  null);
			return;
		}
		
		MachineNode mNode = 
			(MachineNode) runtimeView.getSelection(MachineNode.class);
		if (mNode == null) {
			showError(ERROR_MSG,
					  ERROR_MSG + Messages.getString("OpenRecoveryMgr.nodeNotSelected"),
					  null);
			return;
		}
		
		// The path is separator, node name, separator, "recoveryDummy.txt", e.g.
		// "/m1/recoveryDummy.txt" with a slash separator.
		String path = null;
		try {
			path = File.separator + mNode.getNodeName() + 
					   File.separator + "recoveryDummy.txt";
			// Only the exception matters here: a WorkspaceException is taken as "file absent" and
			// leads to creating it, and the returned file is not kept.
			WorkspaceManager.getFile(path);
			//file exists
		}
		catch(WorkspaceException e) {
			try{
				//file doesn't exist - create one
				byte[] b = Messages.getString("OpenTransDetails.dummyFile").getBytes();
				// The file's content comes from the message bundle; if creation fails, the action
				// stops before any editor opens.
				WorkspaceManager.createObject(path, ProjectIdx.UNKNOWN_FILE_TYPE, 
											  new ByteArrayInputStream(b));
			}
			catch (WorkspaceException e1) {
				showError(ERROR_MSG,
						  ERROR_MSG + Messages.getString("OpenRecoveryMgr.failedCreateDummy"),
						  null);
				return;
			}
		}
		
		// The input names the machine; an open recovery editor of the same machine is reused.
		RecoveryEditorInput input = new RecoveryEditorInput();
		input.setObjectName(mNode.getNodeName());
		openEditor(input,RecoveryEditor.EDITOR_ID);
		
	}

	/**
	 * Override base findOpenEditor so can find an open recovery editor by its
	 * input rather than by a file.
	 */
	public IEditorPart findOpenEditor(String fullPath, boolean promptToClose) {
		// Returns null for a null path, for a path with no workspace file, and when no recovery
		// editor is open.
		if (fullPath == null)
            return null;

        IFile wsFile = null;
        try {
			wsFile = WorkspaceManager.getFile(fullPath);
        }
        catch (WorkspaceException we) {
        	showError(Messages.getString("ActionDelegate.fileNotFoundError") + 
        			  ' ' + fullPath, 
					  null);
        	return null;
        }
        
        if (wsFile == null) {
            return null;
        }
		
        IWorkbenchPage activePage = getContext().getSite().getPage();

        // check is this editor already open
        RecoveryEditorInput editorInput = new RecoveryEditorInput();
        // The search uses a new RecoveryEditorInput rather than fullPath; it names no machine, so
        // only a recovery editor opened without one matches.
        IEditorPart openEditor = findEditor(editorInput);
        
        if (openEditor == null) {
            return null;
        }
        else {
            activePage.bringToTop(openEditor);
        }

        // Even after the prompt is shown, the open editor is still returned to the caller.
        if (promptToClose) {
        	showInfo(new StringBuffer(Messages.getString("RecoveryEditorInput.closeTheTxt"))
			.append(openEditor.getTitle())
			.append(' ')
			.append(Messages.getString("RecoveryEditorInput.tryAgainTxt"))
			.toString());
        }
        
		return openEditor;

	}
}
