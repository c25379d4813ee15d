/*
 * Pastes the nodes that were earlier cut in a TreeViewPart onto the selected node. run first puts
 * each cut node's icon back to its default and refreshes those nodes, then hands each non-null cut
 * node to the target's handleDrop, using the view's current drop action as if the node had been
 * dragged there. selectionChanged allows a paste only when exactly one node is selected and it is
 * of the same class as the first cut node's parent. It then checks through CommonPlugin that the
 * cut adapters or datasources are applicable at the target's node path.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPart;

public class Paste extends ActionDelegate
{
	public void run(IAction action) {
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		// The selected node must be a TreeNode, because the drop is handled by
		// TreeNode.handleDrop.
		TreeNode node = (TreeNode)view.getSelection(null);
		ITreeNode[] cutNodes = view.getCutNodes();
		if(node == null || cutNodes == null) 
			return;

		setDefaultIcons(cutNodes); // icons of cut nodes must be changed to default
		for (int i = 0; i < cutNodes.length; i++)
		{
			TreeNode cutNode = (TreeNode)cutNodes[i];
          	if (cutNode!= null) {
          		node.handleDrop(cutNode, null, view, view.getDropAction());
			}   
		}
	}

	/**
	 * Returns at once for a null or empty array, or when the context is not a tree view; otherwise
	 * it resets every icon and refreshes the nodes in a single call.
	 */
	private void setDefaultIcons(ITreeNode[] nodes ) {
		if( nodes == null || nodes.length == 0)
			return;
		
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		for (int i = 0; i < nodes.length; i++) {
			TreeNode tn = (TreeNode) nodes[i];
			tn.setNodeIconName(tn.getDefaultIconName());
		}

		view.refresh(nodes);
	}

	public void selectionChanged(IAction action, ISelection selection)
	{
		IWorkbenchPart part = getContext();
		if (!(part instanceof TreeViewPart))
			return;

		TreeViewPart view = (TreeViewPart) part;
		ITreeNode[] target = view.getMultipleSelection(null);
		ITreeNode[] source = view.getCutNodes();
		action.setEnabled(true);
		
		// Comparing classes means cut nodes can be pasted only into a node of the same kind as
		// their old parent. For example, adapters cut from an AdaptersNode can be pasted only into
		// another AdaptersNode.
		if (target == null || target.length>1 || source == null ||
			source[0].getParent().getClass() != target[0].getClass()) {
				action.setEnabled(false);
			return;
		}
		boolean res = true;
		for(int i = 0; i< target.length;i++)
        {
			// Every cut node is cast to AdapterNode here. Because the results are ANDed, a single
			// adapter type that is not applicable at the target path disables the action.
			if(target[i] instanceof BindingNode.AdaptersNode) {
				for(int j = 0; j< source.length;j++) {
					AdapterNode an = (AdapterNode)source[j];
					String type = an.getAdapter().getType();
					res = res && CommonPlugin.isAdapterApplicable( ((BindingNode.AdaptersNode)target[i]).getNodePath(), type );
				}
			}
			// For a data sources target, each cut data source's type must be applicable for the
			// target's node path.
			if(target[i] instanceof BindingNode.DataSourcesNode) {
				for(int j = 0; j< source.length;j++) {
					if(source[j] instanceof DataSourceNode)
						res = res && CommonPlugin.isDatasourceApplicable( ((BindingNode.DataSourcesNode)target[i]).getNodePath(), ((DataSourceNode)source[j]).getDataSource().getType() );
				}
			}
			// For a tables folder the result depends on its parent datasource alone: the
			// datasource must be ADD, and its own type must be applicable at its binding path.
			if(target[i] instanceof DataSourceNode.TablesNode) {
				for(int j = 0; j< source.length;j++) {
					DataSourceNode ds = (DataSourceNode)target[i].getParent();
					boolean valid = ds.isADD(); 							
					boolean result = CommonPlugin.isDatasourceApplicable(ds.getBindingPath(), ds.getDataSource().getType() );
					res = valid && result && target[i].getClass().equals(DataSourceNode.TablesNode.class);    					
				}
			}
		}
		action.setEnabled(res);
		
	}
}
