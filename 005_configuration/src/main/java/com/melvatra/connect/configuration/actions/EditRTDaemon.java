/*
 * Opens the daemon configuration editor for the machine selected in a tree view. run reads the
 * selected machine's daemon path and resolves it to a workspace file. It then opens DaemonEditor
 * on that file and switches the editor to the "daemon" page, named by getDaemonName. Each failed
 * step shows an error and stops the action.
 */
package com.melvatra.connect.configuration.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditorInput;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

public class EditRTDaemon extends com.melvatra.connect.configuration.actions.ConfigAction {
	
	public void run(IAction action) {
		IWorkbenchPart part = getContext();
		// Only a tree view can supply a machine selection, so any other part is ignored without an
		// error.
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		MachineNode node = (MachineNode) view.getSelection(MachineNode.class);
		if (null == node) {
			showError(Messages.getString("EditRTDaemon.machineNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}		

		String daemonPath = null;
		// Any exception from the machine lookup is reported with the same message as a null path.
		try 
		{
			daemonPath = node.getMachine().getConfigDaemon();
		}
		catch (Exception e)
		{
			showError(Messages.getString("EditRTDaemon.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}
		if (daemonPath == null)
		{
			showError(Messages.getString("EditRTDaemon.cannotGetDaemonPathError"), null); //$NON-NLS-1$
			return;
		}

		IFile file = null;
		try 
		{
			file = WorkspaceManager.getFile(daemonPath);
		}
		catch (WorkspaceException e) 
		{
			showError(Messages.getString("EditRTDaemon.fileNotFoundError"), null); //$NON-NLS-1$
			return;
		}
		if (file == null)
		{
			showError(Messages.getString("EditRTDaemon.fileNotFoundError"), null); //$NON-NLS-1$
			return;			
		}

		DaemonEditorInput input = new DaemonEditorInput(file, "daemon", getDaemonName(daemonPath)); //$NON-NLS-1$
		DaemonEditor editor = (DaemonEditor)	openEditor(input, DaemonEditor.EDITOR_ID);
		// openEditor can return null, and then there is no editor whose pages can be updated.
		if(editor != null)
		{
			editor.updatePages("daemon",getDaemonName(daemonPath)); //$NON-NLS-1$
		}
	}
	
	/**
	 * Drops the directory part and the last extension, so "a/b/main.xml" with "/" as separator
	 * gives "main". Only the platform's File.separator is recognized.
	 */
	public String getDaemonName(String daemonUri)
	{
		String daemonName = daemonUri;
		int index = daemonName.lastIndexOf(File.separator);
		if(index!=-1)
		{
			daemonName = daemonName.substring(index+File.separator.length());
		}
		// The dot is searched only after the directory is cut off, so dots in folder names don't
		// count. A name without a dot is returned whole, and "x.tar.gz" loses only ".gz".
		index = daemonName.lastIndexOf('.');
		if(index!=-1)
		{
			daemonName = daemonName.substring(0,index);
		}
		return daemonName;
	}
	
}
