/*
 * Opens the daemon editor on the runtime workspace selected in a tree view. run takes the
 * workspace node's parent machine, resolves that machine's daemon path to a workspace file, and
 * opens DaemonEditor on it. The editor is then switched to the "workspace" page for the node's
 * name. If the editor holds unsaved workspace edits, a Yes/No/Cancel dialog decides whether to
 * save them first, switch without saving, or leave the editor as it is.
 */
package com.melvatra.connect.configuration.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

public class EditRTWorkspace extends com.melvatra.connect.configuration.actions.ConfigAction {
	
	public void run(IAction action) {
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		RTWorkspaceNode w = (RTWorkspaceNode) view.getSelection(RTWorkspaceNode.class);
		if ((null == w)) {
			showError(Messages.getString("EditRTWorkspace.machineNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		// A workspace node's parent is treated as its MachineNode, and the daemon path comes from
		// that machine.
		MachineNode node = (MachineNode)w.getParent();
		String daemonPath = null;
		// Any exception from the machine lookup is reported with the same message as a null path.
		try 
		{
			daemonPath = node.getMachine().getConfigDaemon();
		}
		catch (Exception e)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		if (daemonPath == null)
		{
			showError(Messages.getString("EditRTWorkspace.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}

		IFile file = null;
		try 
		{
			file = WorkspaceManager.getFile(daemonPath);
		}
		catch (WorkspaceException e) 
		{
			showError(Messages.getString("EditRTWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		if (file == null)
		{
			showError(Messages.getString("EditRTWorkspace.fileNotFoundError"), null); //$NON-NLS-1$
			return;			
		}
		// The page kind "workspace" and the node name tell the editor which workspace to show.
		DaemonEditorInput input = new DaemonEditorInput(file, "workspace",w.getNodeName()); //$NON-NLS-1$
		DaemonEditor editor = (DaemonEditor)	openEditor(input, DaemonEditor.EDITOR_ID);
		// With no unsaved workspace edits, the pages switch at once and no dialog is shown.
		if(!editor.isWorkpaceDirty())
		{
			editor.updatePages("workspace",w.getNodeName()); //$NON-NLS-1$
		}
		else
		{
			// The order of the labels sets the result codes: Yes is 0, No is 1, and Cancel is 2.
			// The final 0 passed to the dialog makes Yes the default button.
			String[] dialogButtonLabels = { Messages.getString("EditRTWorkspace.yesTxt"), Messages.getString("EditRTWorkspace.noTxt"), Messages.getString("EditRTWorkspace.cancelTxt"),};
			MessageDialog msg = new MessageDialog(this.getShell(), Messages.getString("EditRTWorkspace.confirmSaveTxt"), null , //$NON-NLS-1$ //$NON-NLS-2$
					Messages.getString("EditRTWorkspace.confirmSaveMsg"), //$NON-NLS-1$
					MessageDialog.QUESTION, dialogButtonLabels, 0);
			int result = msg.open();
			// 0 = yes (save), 1 = no (discard), anything else = cancel
			if (result == 0) {
				// Saving comes before the page switch so the pending edits are written before the
				// editor shows the new workspace. A null progress monitor is passed.
				editor.doSave(null);
				editor.updatePages("workspace",w.getNodeName()); //$NON-NLS-1$
			}
			else if (result == 1)
			{
				editor.updatePages("workspace",w.getNodeName()); //$NON-NLS-1$
			}
		}
	}
}
