/*
 * Adds a data source link to a binding, starting from the binding's selected data sources node.
 * First, every open user editor tied to that node path is closed, and any editor the user keeps
 * open aborts the action. The binding is then reloaded, a dirty binding editor is offered for
 * saving, and the link wizard runs on the binding file and the reloaded binding. After an OK
 * result, that same binding object is written back, the tree shows the new link selected by name,
 * and the binding editor is reloaded and opened on it. The action is also switched off while the
 * selected data sources node belongs to a machine that is not live.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.NewDSLinkWizard;

import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

public class NewDSLink extends BindingAction
{
	public NewDSLink()
	{
		super(NO_EDITOR);
	}

    /**
     * run the action
     */
	public void run(IAction action)
	{
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("NewDSLink.configurationViewNotFoundError"),null);
			return;
		}
		
		BindingNode.DataSourcesNode selected = (BindingNode.DataSourcesNode)view.getSelection(BindingNode.DataSourcesNode.class);
		if (selected == null)
		{
			showError(Messages.getString("NewDSLink.datasourcesNodeNoteSelectedError"),null);
			return;
		}		
		BindingNode bindingNode = (BindingNode)selected.getParent();
		
        // find all opened users editors of this datasource
		IWorkbenchPartSite site = view.getSite();
		// A null list means the users could not be gathered, and the action stops before anything
		// is reloaded or saved.
		List userNames = getUsersName(selected.getNodePath(), view);
		if (userNames == null)
		{
			showError("Failed to preform the operation",null);
			return;
		}
		
		for (int i=0; i<userNames.size(); i++)
		{
			String user = (String)userNames.get(i);
			IEditorPart ipart = UIUtil.getUserEditor(site, user);
			if (ipart != null)
			{
				boolean close = UIUtil.closeUserEditor(site, ipart);
				if (!close)
					return;
			}
		}
		        
		// The reloaded binding is kept because the wizard edits this object and the same object is
		// saved afterwards.
		Binding binding = reloadBinding(bindingNode);
		BindingEditor beditor = (BindingEditor)findOpenEditor(buildBindingEditorInput(),false);
		
		if ((beditor != null) && (beditor.isDirty()))
		{
			// Answering no leaves both the editor and the file untouched and ends the action.
			boolean save = openedEditorCloseQuestion(beditor);
			if (!save)
			{
				return;
			}
		}

		NewDSLinkWizard wiz = new NewDSLinkWizard(bindingNode.getBindingFile(), binding);
		WizardDialog dlg = new WizardDialogEx(getShell(), wiz);
		int res = dlg.open();
		if (res != WizardDialog.OK)
		{
			return;
		}		
		
		// The wizard result's name becomes the id used to select the new link in the tree and to
		// open it in the editor.
		String id = wiz.getResult().getName();
		
		try
		{
			// A write failure stops before the view or the editor is touched.
			WorkspaceManager.updateObject(bindingNode.getBindingFile(), binding);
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
		openBindingEditor("dslink",id);
	}
	
   	/**
   	 * Lets the superclass set the enablement first, then can only turn the action off. If the
   	 * first selected element is a data sources node whose machine is not live, the action is
   	 * disabled; this method never enables it.
   	 */
   	public void selectionChanged(IAction action, ISelection selection)
	{
		super.selectionChanged(action, selection);
	    if ((selection != null) && (selection instanceof StructuredSelection))
	    {
	    	Object obj = ((StructuredSelection)selection).getFirstElement();
	    	if ((obj != null) && (obj instanceof BindingNode.DataSourcesNode))
	    	{
	    		try
                {
                    // The machine is looked up by the data sources node's path.
                    if (!WorkspaceManager.getMachine(((BindingNode.DataSourcesNode)obj).getNodePath()).getIsLiveMachine())
                    {
                        action.setEnabled(false);
                    }
                }
                catch (WorkspaceException e)
                {
                    // machine unknown: keep the current enablement
                }
	    			
	    	}
	    }
	}
}
