/*
 * Runs on the project view's current selection. A node with a parent only toggles its expansion. A
 * parentless node is a task, so the action asks the view for the installed task type and opens the
 * task editor for it.
 */
package com.melvatra.connect.design.actions;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.design.plugin.DesignPlugin;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.views.ProjectView;

import org.eclipse.jface.action.IAction;

/**
 * The project view's double click (common actions registry): a task, a top level node, opens in
 * the task editor; the other design nodes expand and collapse as without it.
 */
public class OpenTaskAction extends ActionDelegate
{
	public void run(IAction action)
	{
		ProjectView view = ProjectView.getView();
		DesignTreeNode node = (DesignTreeNode) view.getSelection(DesignTreeNode.class);
		// ProjectView creates task nodes with a null parent, so a non-null parent marks a nested
		// design node that must not open an editor.
		if (node.getParent() != null)
		{
			view.getViewer().toggleExpandState(node);
			return;
		}

		try
		{
			// The editor is chosen by the task type kept in ProjectView's map, while the node's
			// current name is passed alongside it.
			DesignPlugin.getDefault().openTaskEditor(node.getNodeName(), view.getTaskType(node));
		}
		catch (UIException e)
		{
			// An editor that fails to open is reported to the user through showError rather than
			// thrown out of run.
			showError(e.getMessage(), e);
		}
	}
}
