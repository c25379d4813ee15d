/*
 * Adds a data source to a binding, starting from the binding's selected data sources node, using
 * the data source wizard. It reloads the binding, offers to save a dirty binding editor, and runs
 * the wizard on the binding node and its binding. After an OK result, it writes that binding back
 * to its file and refreshes the tree with the new data source selected. Only then are the open
 * user editors tied to the node path closed. The binding editor is reloaded and opened on the new
 * data source only when all of them have closed.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewDataSourceWizard;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

public class NewDataSource extends BindingAction
{
	public NewDataSource()
	{
		super(NO_EDITOR);
	}

	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("NewDataSource.configurationViewNotFoundError"),null);
			return;
		}
		
		BindingNode.DataSourcesNode selected = (BindingNode.DataSourcesNode)view.getSelection(BindingNode.DataSourcesNode.class);
		if (selected == null)
		{
			showError(Messages.getString("NewDataSource.datasourcesNodeNotelectedError"),null);
			return;
		}		
		
		BindingNode bindingNode = (BindingNode)selected.getParent();
				
		reloadBinding(bindingNode);

		// Looked up after the reload and before the wizard, so a dirty editor can be saved, or the
		// action dropped, before anything changes.
		BindingEditor beditor = (BindingEditor)findOpenEditor(buildBindingEditorInput(),false);
		if ((beditor != null) && (beditor.isDirty()))
		{
			boolean save = openedEditorCloseQuestion(beditor);
			if (!save)
			{
				return;
			}
		}
		
		NewDataSourceWizard wiz = null;
		try
		{
			wiz = new NewDataSourceWizard(bindingNode, bindingNode.getBinding());
		}
		catch (UIException e)
		{
			showError(e.getMessage(),e);
			return;
		}

		WizardDialog dlg = new WizardDialogEx(getShell(), wiz);

		int res = dlg.open();
		if (res != WizardDialog.OK)
		{
			return;
		}
		
		try
		{
			// The binding is saved before user editors are handled, so a missing user list or a
			// refused close later still leaves the new data source on file and in the tree.
			WorkspaceManager.updateObject(bindingNode.getBindingFile(), bindingNode.getBinding());
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(),e);
			return;
		}

		// The new object is read only after the save succeeded; its name is the id used for tree
		// selection and for the editor.
		Datasource datasource = (Datasource)wiz.getNewObject(); 
		String id = datasource.getName();
		
		view.refresh(selected.getParent());
		view.setSelection(selected, id);
		
		// close opened users editors belonging to this datasource
		IWorkbenchPartSite site = view.getSite();
		List userNames = getUsersName(selected.getNodePath(), view);
		if (userNames == null)
		{
			showError(Messages.getString("NewDataSource.failedToPerformOperation"),null);
			return;
		}
		
		for (int i=0; i<userNames.size(); i++)
		{
			String user = (String)userNames.get(i);
			IEditorPart ipart = UIUtil.getUserEditor(site, user);
			if (ipart != null)
			{
				boolean close = UIUtil.closeUserEditor(site, ipart);
				// Keeping any one editor open returns before the binding editor is reloaded or
				// opened.
				if (!close)
					return;
			}
		}
		
		if (beditor != null)
		{
			beditor.reloadContent(false);
		}
		openBindingEditor("datasource",id);
	}
}
