/*
 * Adds an adapter to a binding from the configuration view, starting from a selected adapters
 * node. It reloads that node's binding and lets the user save or stop if the binding editor has
 * unsaved changes. It then runs the adapter wizard in adapter mode on the binding node. After an
 * OK result, the binding held by the node is written back to its file, and the tree is refreshed
 * with the new adapter selected by name. The binding editor is then reloaded and opened on that
 * adapter; any failure shows an error and skips all later steps.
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
import org.eclipse.ui.IEditorPart;

public class NewAdapter extends BindingAction
{    
	public NewAdapter()
	{
		super(NO_EDITOR);
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("NewAdapter.configurationViewNotFoundError"),null);
			return;
		}
		
		BindingNode.AdaptersNode selected = (BindingNode.AdaptersNode)view.getSelection(BindingNode.AdaptersNode.class);
		if (selected == null)
		{
			showError(Messages.getString("NewAdapter.adaptersNodeNotSelectedError"),null);
			return;
		}		
		// The adapters node sits directly under its binding node, so the parent cast gives the
		// binding whose file is updated later.
		BindingNode bindingNode = (BindingNode)selected.getParent();
		
		reloadBinding(bindingNode);
		BindingEditor beditor = null;
		// The part is kept only when it is a BindingEditor; any other part leaves beditor null, so
		// the dirty check and the later reload are skipped.
		IEditorPart ipart = findOpenEditor(buildBindingEditorInput(),false);
		if (ipart instanceof BindingEditor)
		{
			beditor = (BindingEditor)ipart;
		}
		
		if ((beditor != null) && (beditor.isDirty()))
		{
			// A false answer ends the whole action before the wizard opens.
			boolean save = openedEditorCloseQuestion(beditor);
			if (!save)
			{
				return;
			}
		}
		
		NewAdapterWizard wiz = null;
		try
		{
			wiz = new NewAdapterWizard(bindingNode, "adapterMode");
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
			// The wizard was given bindingNode, so the binding it holds carries the new adapter; a
			// write failure returns before the tree or editor is changed.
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
		openBindingEditor("adapter",id);
	}
}
