/*
 * Limits a shared object-selection tree to machines, their daemon folders, daemons and workspaces,
 * and accepts only a workspace as the chosen object. When one is selected, isWantedObjectSelected
 * records its name and walks up the tree parents to the owning daemon. It then stores that
 * daemon's name and the part of its path before the last file separator. Callers read the three
 * values through the getters after a selection.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.ui.dialogs.SelectObjectDialog;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;

import java.io.File;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;

public class SelectDaemonWorkspaceDialog extends SelectObjectDialog
{
	private String daemonLocation;
	private String daemonName;
	private String workspaceName;
	
	/**
	 * Constructor of SelectDaemonWorkspaceDialog
	 * @param parentShell
	 */
	public SelectDaemonWorkspaceDialog(Shell parentShell)
	{
		super(parentShell, Messages.getString("SelectDaemonWorkspaceDialog.selectDaemonWorkspaceTxt")); //$NON-NLS-1$
	}

	protected boolean isWantedObjectSelected()
	{
		Object obj = this.getSelectedObject();
		if(obj instanceof WorkspaceNode)
		{
			workspaceName = ((WorkspaceNode)obj).getNodeName();
			// Climbs parent by parent and stops at the first DaemonNode ancestor.
			while(!(obj instanceof DaemonNode))
				obj = ((TreeNode)obj).getParent();
			daemonName = ((DaemonNode)obj).getNodeName();
			// Example: "m/daemons/d1" with '/' as separator gives "m/daemons". A path with no
			// separator makes lastIndexOf return -1, and substring throws.
			daemonLocation = ((DaemonNode)obj).getPath().substring(0,((DaemonNode)obj).getPath().lastIndexOf(File.separatorChar));
			return true;
		}
		return false;
	}

	protected ViewerFilter getTreeFilter()
	{
		return new ViewerFilter() {
		    public boolean select(Viewer viewer, Object parentElement, Object element) {
		    	return (element instanceof DaemonNode) || 
						(element instanceof MachineNode.Daemons) ||
						(element instanceof MachineNode)||
						(element instanceof WorkspaceNode);
		    }
		};
	}

	/**
	 * @return Returns the daemonLocation.
	 */
	public String getDaemonLocation()
	{
		return daemonLocation;
	}

	/**
	 * @return Returns the daemonName.
	 */
	public String getDaemonName()
	{
		return daemonName;
	}

	/**
	 * @return Returns the workspaceName.
	 */
	public String getWorkspaceName()
	{
		return workspaceName;
	}
}
