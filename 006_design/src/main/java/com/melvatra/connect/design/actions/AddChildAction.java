/*
 * Handles the add-child command in the project view. It takes the selected design tree node and
 * checks that its model allows a non-static child. It then runs a wizard to create the child,
 * refreshes the parent and selects the new node. A missing view, selection or suitable child type
 * ends the action silently.
 */
package com.melvatra.connect.design.actions;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.views.ProjectView;
import com.melvatra.connect.design.wizards.NewChildWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class AddChildAction extends ActionDelegate
{

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate2#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action)
	{
		ProjectView view = ProjectView.getView();

		if (view == null)
			return;

		DesignTreeNode parent = (DesignTreeNode) view.getSelection(DesignTreeNode.class);
		if (parent == null)
			return;

		// check that the parent model has a non-static child node type
		boolean trueChild = false;

		// Stops at the first non-static model node. If every child type is static, or there are
		// none, trueChild stays false and no wizard opens.
		for (int i=0; !trueChild && i < parent.getModel().getModelNodeCount(); i++)
			if (!parent.getModel().getModelNode(i).getIsStatic())
				trueChild = true;

		if (!trueChild)
			return;

		// Create Wizard Dialog
		NewChildWizard wizard = null;
		try
		{
			wizard = new NewChildWizard(parent, Messages.getString("AddChildAction.title"), parent.getNodeIconName()); //$NON-NLS-1$
		}
		catch (UIException e)
		{
			// If the wizard cannot be built, the error is shown and the dialog never opens.
			showError(e.getMessage(), e);
			return;
		}
		WizardDialog dialog = new WizardDialog(getShell(), wizard);

		// Open Dialog
		if (dialog.open() != WizardDialog.OK)
			return;

		//refresh parent
		view.refresh(parent);

		//get selected node
		DesignTreeNode selectedChild = (DesignTreeNode) wizard.getNewObject();
		// This runs after the parent refresh and selects the new child by its node name.
		view.setSelection(parent, selectedChild.getNodeName());
	}
}
