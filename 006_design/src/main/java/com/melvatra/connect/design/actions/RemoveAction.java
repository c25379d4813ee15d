package com.melvatra.connect.design.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.views.ProjectView;

import org.eclipse.jface.action.IAction;

public class RemoveAction extends ActionDelegate
{

	/**
	 * Set on every run so that removeNode can reach the view.
	 */
	private ProjectView view = null;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate2#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		view = ProjectView.getView();

		if (view == null)
			return;

		// get selection
		ITreeNode[] nodes = view.getMultipleSelection(DesignTreeNode.class);
		// With no design nodes selected, nothing is confirmed or removed.
		if (nodes == null)
			return;

		// ask for confirmation before deleting
		if (!confirmDelete(getNodeNames(nodes)) )
			return;

		// remove nodes
		for (int i=0; i < nodes.length; i++)
			removeNode((DesignTreeNode) nodes[i]);

		//refresh top level tree folder
		view.refresh();
	}

	/**
	 * A node with no parent is removed as a task of the view. Any other node is removed from its
	 * parent's design by matching names. Children without a name are skipped, and only the first
	 * child with an equal name is removed.
	 */
	private void removeNode(DesignTreeNode node)
	{
		// check if top level node
		if (node.getParent() == null)
		{
			view.removeTask(node);
			return;
		}

		// get parent content (DesignNode)
		DesignNode parentContent = ((DesignTreeNode) node.getParent()).getDesign();

		// remove node from parent
		int cnt = 0;
		for (; cnt < parentContent.getDesignNodeCount(); cnt++)
			if (parentContent.getDesignNode(cnt).getName() != null &&
				parentContent.getDesignNode(cnt).getName().equals(node.getNodeName()))
			{
				// Removal shifts later children down, so the search must stop at the first match.
				parentContent.removeDesignNode(cnt);
				return;
			}

		// refresh parent node
		view.refresh(node.getParent());
	}
}
