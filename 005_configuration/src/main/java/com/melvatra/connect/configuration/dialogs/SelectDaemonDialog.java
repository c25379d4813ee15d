package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.ui.dialogs.SelectObjectDialog;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Shell;

public class SelectDaemonDialog extends SelectObjectDialog
{
	private String daemonLocation = null;
	private String daemonName = null;
	
	/**
	 * Constructor of SelectDaemonDialog
	 * @param parentShell
	 */
	public SelectDaemonDialog(Shell parentShell)
	{
		super(parentShell, Messages.getString("SelectDaemonDialog.selectDaemonTxt")); //$NON-NLS-1$
	}
	
	/**
	 * Records the daemon name and location as a side effect and accepts only a daemon node.
	 */
	protected boolean isWantedObjectSelected()
	{
		Object obj = this.getSelectedObject();
		if(obj instanceof DaemonNode)
		{
			daemonName = ((DaemonNode)obj).getNodeName();
			// The last literal occurrence of the name is removed. Example: path "m.daemons.d1"
			// with name "d1" gives "m.daemons.", then "m.daemons" after the cut at the last '.'. A
			// result with no '.' makes substring throw.
			String path = ((DaemonNode)obj).getPath();
			int nameIndex = path.lastIndexOf(daemonName);
			daemonLocation = nameIndex < 0 ? path
					: path.substring(0, nameIndex) + path.substring(nameIndex + daemonName.length());
			int index = daemonLocation.lastIndexOf('.');
			daemonLocation = daemonLocation.substring(0,index);
			return true;
		}
		return false;
	}
	
	protected ViewerFilter getTreeFilter()
	{
		// Machines and daemon folders stay visible so the user can expand down to daemons.
		return new ViewerFilter() {
		    public boolean select(Viewer viewer, Object parentElement, Object element) {
		    	return (element instanceof DaemonNode) || 
						(element instanceof MachineNode.Daemons) ||
						(element instanceof MachineNode);
		    }
		};
	}

	/**
	 * Returns the daemonLocation.
	 * @return String daemon location
	 */
	public String getDaemonLocation()
	{
		return daemonLocation;
	}
	
	/**
	 * Returns the daemonName.
	 * @return String daemon name
	 */
	public String getDaemonName()
	{
		return daemonName;
	}
}
