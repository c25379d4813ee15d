/*
 * Adds an event to a binding, starting from the binding's selected events node. It reloads the
 * binding, offers to save a dirty binding editor, and runs the adapter wizard in event mode on the
 * binding node. The wizard's result is read as an Adapter. After an OK result, the binding held by
 * the node is written back to its file, and the tree is refreshed with the new entry selected by
 * its name. The binding editor is then reloaded and opened on that entry under the adapter element
 * kind.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewAdapterWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;

public class NewEvent extends BindingAction
{    
	public NewEvent()
	{
		super(NO_EDITOR);
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("NewEvent.configurationViewNotFoundError"),null);
			return;
		}
		
		BindingNode.EventsNode selected = (BindingNode.EventsNode)view.getSelection(BindingNode.EventsNode.class);
		if (selected == null)
		{
			showError(Messages.getString("NewEvent.adaptersNodeNotSelectedError"),null);
			return;
		}		
		// The events node's parent is the binding node whose binding and file are used below.
		BindingNode bindingNode = (BindingNode)selected.getParent();
		
		reloadBinding(bindingNode);
		BindingEditor beditor = (BindingEditor)findOpenEditor(buildBindingEditorInput(),false);
		
		if ((beditor != null) && (beditor.isDirty()))
		{
			boolean save = openedEditorCloseQuestion(beditor);
			if (!save)
			{
				return;
			}
		}
		
		NewAdapterWizard wiz = null;
		try
		{
			// "eventMode" selects the event variant of the wizard that NewAdapter runs in
			// "adapterMode".
			wiz = new NewAdapterWizard(bindingNode, "eventMode");
		}
		catch (UIException e)
		{
			showError(e.getMessage(),e);
			return;
		}
		WizardDialog dlg = new WizardDialog(getShell(), wiz);
		int res = dlg.open();
		if (res != WizardDialog.OK)
		{
			return;
		}
		
		Adapter adp = (Adapter)wiz.getNewObject();
		String id = adp.getName();
		
		try
		{
			// A write failure stops before the tree or the binding editor is updated.
			WorkspaceManager.updateObject(bindingNode.getBindingFile(), bindingNode.getBinding());
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(),e);
			return;
		}
		
		view.refresh(selected.getParent());
		view.setSelection(selected, id);
		
		if (beditor != null)
		{
			beditor.reloadContent(false);
		}
		// Opened with the same "adapter" kind that NewAdapter uses, with the new entry's name as
		// the id.
		openBindingEditor("adapter",id);
	}
}
