/*
 * Creates shortcuts in a data sources node for the tree nodes previously cut in the configuration
 * view. selectionChanged enables the action only when the view's drop action is 1 and there is a
 * single target of matching class. run calls createShortcut once per cut node against the selected
 * data sources node.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class CreateShortcut extends BindingAction {
	/**
	 * Read again from the plugin on every call to run and to selectionChanged.
	 */
	ConfigurationView view = null;
	public CreateShortcut(){
		super(NONE);
	}
	
	public void run(IAction action) {
		view = ConfigurationPlugin.getConfigView();
		if (view == null){
			showError(Messages.getString("EditDataSource.onfigurationViewNoFoundError"), null); //$NON-NLS-1$
			return;
		}
		
		BindingNode.DataSourcesNode d = (BindingNode.DataSourcesNode)view.getSelection(BindingNode.DataSourcesNode.class);
		if (d == null){
			showError(Messages.getString("EditDataSource.datasourceNodeNotSelectedError"), null); //$NON-NLS-1$
			return;
		}	
		
		// Each cut node gets its own createShortcut call, in the order of the view's cut array.
		ITreeNode[] nodes = (view).cutNodes;
		for(int i = 0; i < nodes.length; ++i) {
			d.createShortcut(nodes[i],view);
		}	
	}
		
	//enabled only when the cut nodes' parent is of the same kind as the single selected target
	public void selectionChanged(IAction action, ISelection selection) {
		view = ConfigurationPlugin.getConfigView();
		if (view == null){
			action.setEnabled(false);
			return;
		}

		ITreeNode[] fromAdapterNodes=view.getCutNodes();
		ITreeNode[] toAdapterNodes=view.getMultipleSelection(null);
		// Only the first cut node's parent is compared, by exact class, with the single selected
		// target. For example, nodes cut from a data sources node can go into another data sources
		// node.
		if(view.getDropAction()==1 &&
		   toAdapterNodes!=null && toAdapterNodes.length==1 &&
		   fromAdapterNodes!=null &&
		   fromAdapterNodes[0].getParent().getClass()==toAdapterNodes[0].getClass())
			action.setEnabled(true);
		else
			action.setEnabled(false);
						
	}
}
