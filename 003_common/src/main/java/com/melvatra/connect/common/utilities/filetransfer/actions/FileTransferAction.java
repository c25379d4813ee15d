/*
 * Menu action that starts an interactive file transfer, preset where possible from the selected
 * tree node.
 */
package com.melvatra.connect.common.utilities.filetransfer.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.utilities.filetransfer.FileTransfer;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchPart;

public class FileTransferAction extends ActionDelegate {

	@Override
	public void run(IAction action) {
		// The transfer opens even if no usable node is selected or the lookup fails; it then has
		// no preset values.
		FileTransfer commp = new FileTransfer();
		
		IWorkbenchPart part = getContext();
		if ( part instanceof TreeViewPart ) {
			TreeViewPart view = (TreeViewPart) part;
			ITreeNode node = view.getSelection(null);
			
			if ( node != null && node instanceof PathTreeNode ) {
				try {
					// The node's path picks the machine; its name becomes the remote server.
					Machine m = WorkspaceManager.getMachine(((PathTreeNode)node).getPath());
					commp.setRemoteServer(m.getName());
					// The authenticator is found from the machine's authenticator string and name.
					// A null user name leaves the user unset.
					Authenticator auth= WorkspaceManager.getAuthenticator(m.getAuthenitcatorStr(), m.getName());
					if ( auth.getUsername() != null ) {
						commp.setUser(auth.getUsername(), auth.getPassword());
					}
				} catch (WorkspaceException e) {
					CommonPlugin.log(Status.ERROR, e.getMessage(), e);
				} 
			}
		}
		commp.transfer(getShell());
}

}
