/*
 * Renames the selected design tree node. It collects the names of its siblings, asks for a new
 * name checked by a validator against those names and a pattern, then writes the name into the
 * node's design and refreshes the node.
 */
package com.melvatra.connect.design.actions;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.views.ProjectView;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;

public class RenameAction extends ActionDelegate
{

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate2#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		ProjectView view = ProjectView.getView();

		if (view == null)
			return;

		DesignTreeNode selected = (DesignTreeNode) view.getSelection(DesignTreeNode.class);
		if (selected == null)
			return;

		// Stays null when the parent is not a DesignTreeNode, so the validator gets no existing
		// names.
		ArrayList names = null;

		// create list of existing names
		if (selected.getParent() instanceof DesignTreeNode)
		{
			DesignNode parent = (DesignNode) ((DesignTreeNode) selected.getParent()).getContent();

			names = new ArrayList(parent.getDesignNodeCount());

			// Every child is added, so the list includes the selected node's own current name.
			for (int cnt=0; cnt < parent.getDesignNodeCount(); cnt++)
				names.add(parent.getDesignNode(cnt).getName());
		}

		// query for new name
		String name = queryNewName(selected.getNodeName(), new NameValidator("([\\w-.]*[\\\\][\\w-.]*)|([\\w-.]*)", names, null));

		// A null result ends the action with nothing changed.
		if (name == null)
			return;

		// set old name to new name
		selected.getDesign().setName(name);

		// refresh selected node
		view.refresh(selected);
	}
}
