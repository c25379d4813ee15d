/*
 * Creates a binding under a machine's selected bindings node through the binding wizard, then
 * refreshes the configuration view and selects the new binding. The binding editor opens only
 * after every open user editor tied to that node path has been closed. Closing stops at the first
 * editor the user keeps open.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewBindingWizard;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

public class NewBinding extends BindingAction
{
	public NewBinding()
	{
		super(NONE);
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("NewBinding.configurationViewNotFoundError"),null);
			return;
		}
		
		MachineNode.Bindings selected = (MachineNode.Bindings)view.getSelection(MachineNode.Bindings.class);
		if (selected == null)
		{
			showError(Messages.getString("NewBinding.bindingsNodeNotSelectedError"),null);
			return;
		}		
		
		NewBindingWizard wiz = null;
		try
		{
			wiz = new NewBindingWizard(selected);
		}
		catch (UIException e)
		{
			showError(e.getMessage(),e);
			return;
		}
		
		WizardDialog dlg = new WizardDialog(getShell(), wiz);
		int res = dlg.open();
		
		// Only CANCEL ends the action here; any other dialog result goes on to read the wizard's
		// new object.
		if (res == WizardDialog.CANCEL)
			return;

		Binding binding = (Binding)wiz.getNewObject();
		String id = binding.getName();
		
		// The tree is updated before user editors are checked, so a refused close or a missing
		// user list leaves the new binding in the view without opening the editor.
		view.refresh(selected);
		view.setSelection(selected,id);
		
		IWorkbenchPartSite site = view.getSite();
		List userNames = getUsersName(selected.getNodePath(), view);
		if (userNames == null)
		{
			showError(Messages.getString("NewBinding.failedToPerformOperation"),null);
			return;
		}
		
		// Starts true so that an empty user list, or one where no user has an editor open, still
		// opens the binding editor.
		boolean close = true;
		for (int i=0; i<userNames.size(); i++)
		{
			String user = (String)userNames.get(i);
			IEditorPart ipart = UIUtil.getUserEditor(site, user);
			if (ipart != null)
			{
				close = UIUtil.closeUserEditor(site, ipart);
				if (!close)
					break;
			}
		}

		if (close)
		{
			// Unlike the other new-element actions, no element id is passed here.
			openBindingEditor("binding", null);
		}
	}
}
