/*
 * Adds a change data capture binding for the data source selected in the configuration view, using
 * a wizard. It builds a default binding name from a localized prefix and the data source name. If
 * a binding on the same machine already uses that name, it asks the user and then appends a
 * number. The data source's CDC context is loaded, passed to the wizard, and saved only when the
 * wizard ends with OK. It then finds the new binding and its server adapter in the view tree by
 * folder path and selects that adapter.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.cdc.mssql.AddMsSqlCDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;

public class AddMsSqlCDC extends BindingAction {

	/**
	 * Proposed binding name; run sets it before getNumberOfCDC reads it.
	 */
	String cdcName = null;

	public AddMsSqlCDC ()
	{
		super(NO_EDITOR);
	}


	public void run(IAction action) {

		String prefix = Messages.getString("AddMsSqlCDC.CDCPrefix");
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null)
		{
			showError(Messages.getString("AddMsSqlCDC.Failed_to_perform_the_operation"), null); //$NON-NLS-1$
			return;
		}

		// The data source's grandparent is taken as its binding and that binding's parent as the
		// machine's bindings node. A failed reload is only printed.
		DataSourceNode node = (DataSourceNode)view.getSelection(DataSourceNode.class);
		try {
			node.reloadDatasource();
		} catch (UIException e) {
			e.printStackTrace();
		}
		BindingNode bindingNode = (BindingNode)node.getParent().getParent();
		MachineNode.Bindings bindingsNode = (MachineNode.Bindings)bindingNode.getParent();
		List bindingsList = null;
		List bindingName = new ArrayList();
		try {
			bindingsList = bindingsNode.getChildren();
			for (int i = 0; i < bindingsList.size(); i++)
				bindingName.add(((BindingNode)bindingsList.get(i)).getNodeName());
		} catch (UIException e) {
			showError(Messages.getString("AddMsSqlCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
			return;
		}
		// Fetching the machine here only checks that it is available; a workspace error stops the
		// action before any dialog opens.
		String machinePath = WorkspaceManager.getMachinePath(bindingNode.getPath());
		try {
			WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);		
			return;
		}

		cdcName =  prefix+node.getNodeName();
		for (int i = 0; i < bindingName.size(); i++) {
			String temp = (String)bindingName.get(i);

			// Case-sensitive substring test, so an existing binding X1 also counts as a clash when
			// X is proposed.
			if (temp.indexOf(cdcName) != -1)
			{
				int counter = getNumberOfCDC(bindingName);
				boolean ans = MessageDialog.openQuestion(getShell(), Messages.getString("AddMsSqlCDC.CDC_alredy_exists"), Messages.getString("AddMsSqlCDC.A_Change_Data_Capture_for_data_source")+node.getNodeName()+Messages.getString("AddMsSqlCDC.exists._Do_you_want_to_create_another_one")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				if (ans == false)
					return;

				// append a number until the name is not used by any binding
				cdcName += counter;
				// This test needs an exact, case-insensitive match. With X and X2 taken, counter
				// is 2, X2 is taken, and ++counter gives X3.
				while (containName(bindingName, cdcName))
					cdcName = prefix+node.getNodeName()+(++counter);
				break;
			}
		}

		CDCContext context = null;
		try {
			// A load failure is only printed, so the wizard may receive a null context.
			context = node.loadCDCContext();
		} catch (WorkspaceException e) {
			e.printStackTrace();
		}

		AddMsSqlCDCWizard wiz = new AddMsSqlCDCWizard(bindingName, node, cdcName, true, context);	
		WizardDialogEx dialog = new WizardDialogEx(getShell(), wiz);
		int result = dialog.open();

		// Cancelling leaves the context unsaved and the tree untouched.
		if ( result != WizardDialog.OK )
		{	
			return;
		}
		try {
			// A save failure is reported, but the method still goes on to select the new node.
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddMsSqlCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
		}

		String name = wiz.getCDCName();

		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);

		String adpterName = wiz.getServerAdapterName();

		String adapterNodePath = bindingFolderPath + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName()+ File.separator + adpterName;

		int i=0;
		AdapterNode an = null;

		// Each pass overwrites both lookups, so the results from the last root node are the ones
		// used.
		for ( i = 0 ; i < view.getRootNodes().size(); i++ )  
		{
			bindingNode = (BindingNode)((TreeNode)view.getRootNodes().get(i)).getNodeByPath(bindingFolderPath);
			an = (AdapterNode)((TreeNode)view.getRootNodes().get(i)).getNodeByPath(adapterNodePath);
		}

		if (bindingNode == null)
			return;

		view.refresh();

		// Folders are switched on before reading children so that the binding's adapters folder
		// appears among them.
		bindingNode.setShowFolders(true);

		List children = null;
		BindingNode.AdaptersNode adaptersNode = null;
		
		try{
			children = bindingNode.getChildren();
			adaptersNode = null;

			for (i=0; i < children.size(); i++)
			{
				if (children.get(i) instanceof BindingNode.AdaptersNode)
				{
					adaptersNode = (BindingNode.AdaptersNode)children.get(i);
					break;
				}
			}
			
			children = adaptersNode.getChildren();
			
		}catch(UIException e){
			showError(Messages.getString("AddMsSqlCDC.Failed_to_perform_the_operation"), e); //$NON-NLS-1$
			return;
		}
		for ( i = 0; i < children.size(); i++ ) 
		{
			if (((TreeNode)children.get(i)).getNodeName().equals(an.getNodeName()))
			{
				view.setSelection((ITreeNode)children.get(i));
			}
		}
	}

	private int getNumberOfCDC (List bindingName)
	{
		int counter = 0;
		for (int i = 0; i < bindingName.size(); i++) {
			String name = (String)bindingName.get(i);

			// The exact name matches too, so run always gets at least 1 here.
			if (name.indexOf(cdcName) != -1)
				counter++;
		}

		return counter;
	}

	private boolean containName (List names, String temp)
	{
		// Returns false on an empty list.
		for (int i = 0; i < names.size(); i++) 
			if (temp.equalsIgnoreCase((String) names.get(i)))
				return true;
		return false;
	}
	
    
}
