/*
 * Adds a change data capture binding for the data source selected in the configuration view. run
 * first reloads the data source and collects the names of the sibling bindings under the machine.
 * It then proposes a name made of a message-supplied prefix and the data source name, and asks
 * before using a numbered variant when a sibling already contains that name. The proposal, the
 * sibling names and the loaded CDC context go to a wizard. On OK the context is saved and the tree
 * is refreshed so the new binding's adapter can be selected.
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
import com.melvatra.connect.configuration.wizards.cdc.vsam.AddVsamCDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

public class AddVsamCDC extends BindingAction {

	/**
	 * Set by run before getNumberOfCDC reads it, so that order of calls matters; it holds the
	 * proposed name, which the wizard can replace.
	 */
	String cdcName=null;
	
	public AddVsamCDC(){
		// With NO_EDITOR, the bitmask test for NOT_DEFAULT in BindingAction.selectionChanged gives
		// 1 & 2 == 0, so the binding name is not checked.
		super(NO_EDITOR);
	}
	
	public void run(IAction action) {
		String sofix=Messages.getString("AddVsamCDC.CDCSofix");
		List bindingsList = null;
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), null);
			return;
		}
		
		DataSourceNode node = (DataSourceNode)view.getSelection(DataSourceNode.class);

		try {
			// A reload failure is only printed, and the action goes on with the data source as it
			// was.
			node.reloadDatasource();
		} catch (UIException e1) {
			e1.printStackTrace();
		 }

		// The casts assume the data source sits two levels below its binding and that the binding
		// sits directly under the machine's bindings node.
		BindingNode bindingNode = (BindingNode) node.getParent().getParent();

		MachineNode.Bindings bindingsNode = (MachineNode.Bindings) bindingNode.getParent();
		List bindingName = new ArrayList();  
		try { /*collect the names of the existing bindings*/
			bindingsList = bindingsNode.getChildren();
			
			for(int i=0; i<bindingsList.size(); i++)
				bindingName.add(((BindingNode)bindingsList.get(i)).getNodeName());
		} catch ( UIException e2) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e2);
			return;
		}
		// The result of getMachine is not kept; the call only stops the action with the workspace
		// error message if the machine cannot be loaded.
		String machinePath = WorkspaceManager.getMachinePath(bindingNode.getPath());
		try {
			WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e4) {
			showError(e4.getMessage(), e4);
			return;
		}
		cdcName=sofix + node.getNodeName();
		for(int i=0; i<bindingName.size(); i++){ 
			String temp=(String)bindingName.get(i);
			// indexOf matches the proposal anywhere inside a sibling name. For example, siblings
			// xORDERS and xORDERS2 with the proposal xORDERS give counter 2; xORDERS2 is already
			// taken (compared case-insensitively), so the loop settles on xORDERS3. Declining the
			// question ends the action.
			if(temp.indexOf(cdcName)!=-1) {
				int counter=getNumberOfCDC(bindingName);
				boolean ans=MessageDialog.openQuestion(getShell(), 
													Messages.getString("AddVsamCDC.CDC_alredy_exists"), 
													Messages.getString("AddVsamCDC.A_Change_Data_Capture_for_data_source") + node.getNodeName() + Messages.getString("AddVsamCDC.Do_you_want_to_create_another_one"));
				if(ans) {
					cdcName=cdcName+ counter;
					while(containName(bindingName, cdcName))
						cdcName=sofix + node.getNodeName() + (++counter);
					break;
				}
				else
					return;
			}
		}	
		CDCContext context = null;
		try {
			// If loading fails, the trace is printed and context stays null; that null is what the
			// wizard and saveCDCContext then receive.
			context = node.loadCDCContext();
		} catch (WorkspaceException e3) {
			
			e3.printStackTrace();
		}
		
		// The same context object handed to the wizard is the one saved after OK.
		AddVsamCDCWizard wiz = new AddVsamCDCWizard(bindingName, node, cdcName, true, context);
		WizardDialogEx dlg = new WizardDialogEx(getShell(), wiz);

		int result = dlg.open();
		if (result != Window.OK)
			return;
		
		try {
			node.saveCDCContext(context);
		} catch (WorkspaceException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e);
			return;
		}

		// The new binding folder and adapter path come from the machine path, the name confirmed
		// in the wizard, the adapters folder descriptor's name and the adapter chosen in the
		// wizard.
		String name=wiz.getCDCName();
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);
		
		String adpterName=wiz.getServerAdapterName();
		
		Xfolder adp = (Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE); 
		String adapterNodePath = bindingFolderPath + File.separator + adp.getName() + File.separator + adpterName;
		
        AdapterNode an=null;
		for(int rootIndex=0; rootIndex<view.getRootNodes().size(); rootIndex++){
			bindingNode = (BindingNode)((TreeNode) view.getRootNodes().get(rootIndex)).getNodeByPath(bindingFolderPath);
			an=(AdapterNode)((TreeNode)view.getRootNodes().get(rootIndex)).getNodeByPath(adapterNodePath);
		}
		if (bindingNode == null)
			return;
		
		// The view is refreshed before the binding's children are read, so the lookup below sees
		// the tree after the wizard's changes.
		view.refresh();
		
		bindingNode.setShowFolders(true);
		
		List children = null;
		BindingNode.AdaptersNode adaptersNode=null;
		
			try{
			children = bindingNode.getChildren();
			
			for(int i=0; i<children.size(); i++)
		 		if(children.get(i) instanceof BindingNode.AdaptersNode){
		 			adaptersNode=(BindingNode.AdaptersNode)children.get(i);
		 			break;
		 		}
		
			// Among the adapters node's children, the one named like the adapter node found by
			// path becomes the view selection.
			children = adaptersNode.getChildren();
			for(int i=0; i<children.size(); i++){
				TreeNode n=(TreeNode)children.get(i);
				if(n.getNodeName().equals(an.getNodeName())){
					view.setSelection((ITreeNode)children.get(i));
				}
			}
			
		} catch (UIException e) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e);
			return; 
		}
	}

	private int getNumberOfCDC(List bindingName) {
		
		int counter=0;
		for(int i=0; i<bindingName.size(); i++){
			String name=(String)bindingName.get(i);
			if(name.indexOf(cdcName)!=-1)
				counter++;
		}	
		return counter;
	}

	private boolean containName(List names, String temp) {
				
		for(int i=0; i<names.size(); i++){
			if(temp.equalsIgnoreCase((String)names.get(i)))
				return true;
		}
		return false;
		
	}
}
