/*
 * Opens the selected datasource's metadata in the metadata view after a series of checks. Checks
 * run in order: a datasource node is selected, the machine version parses, older machines require
 * the datasource type to support ADD, and the type's plugin applies. A failed check shows a
 * message and stops the action. On success the node is added and refreshed in the view, then
 * selected and focused.
 */
package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IWorkbenchPart;

public class EditDSMetadata extends MetaDataAction 
{
	public void run(IAction action) 
	{
		IWorkbenchPart part = getContext();
		// Only a TreeViewPart context is handled; anything else returns without a message.
		if (!(part instanceof TreeViewPart)) 
			return;
		TreeViewPart 		view	= (TreeViewPart)part;
		DataSourceNode  	node	= (DataSourceNode)view.getSelection(DataSourceNode.class);
		if (node == null) {
			showError(Messages.getString("EditDSMetadata.datasourceNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}
		Datasource ds = null;
		String machinePath = null;
		ds = node.getDataSource();
		machinePath = node.getFolderPath();
								
		//checking supported operations 
		int version = 40100;
		try {
			// The machine version string is parsed as an integer. A non-numeric value or a
			// workspace error shows an error and returns, so the initial value never reaches the
			// comparison below.
			version = new Integer(WorkspaceManager.getMachineVersion(machinePath)).intValue();
		} catch (NumberFormatException e1) {
			MessageDialog.openError(this.getShell(), Messages.getString("EditDSMetadata.errorTxt"), e1.getMessage()); //$NON-NLS-1$
			return;
		} catch (WorkspaceException e1) {
			MessageDialog.openError(this.getShell(), Messages.getString("EditDSMetadata.errorTxt"), e1.getMessage()); //$NON-NLS-1$
			return;
		}
		// For example, version 40100 with isADD false shows the upgrade message containing 40100
		// and stops; 40200 or higher skips this check.
		if (version < 40200){
			if(!node.getDataSourceInfo().isADD()){
				 MessageDialog.openInformation(this.getShell(), Messages.getString("EditDSMetadata.operationnotSupportedMsg"), //$NON-NLS-1$
					   Messages.getString("EditDSMetadata.actionNotSupprtedTxt") //$NON-NLS-1$
					   +version
					   +Messages.getString("EditDSMetadata.upgradeServerMsg")); //$NON-NLS-1$
				return;
			}
		}
		
		if (!CommonPlugin.isDatasourceApplicable (machinePath, ds.getType())){
			showError (Messages.getString("EditDSMetadata.FailedToPreformTheOperationThPlugin") +  //$NON-NLS-1$
					ds.getType() + 
					Messages.getString("EditDSMetadata.isMissing"), //$NON-NLS-1$ 
					null);
			return;
		}
		
		MetadataView mdView = getMetadataView(true);
		if (mdView == null) return;
	
		
		// The node returned by the view, not the original selection, is the one selected and
		// focused.
		DataSourceNode newDS = mdView.addDataSourceAndRefreshLocal(node);
		if (ds != null){
			mdView.setSelection(newDS);
			mdView.setFocus();
		}
		
	}
}
