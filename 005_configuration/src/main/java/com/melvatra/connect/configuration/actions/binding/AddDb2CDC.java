/*
 * Lets the user add a DB2 change data capture binding for the data source selected in the
 * configuration view. run gathers the names of every binding beside the data source's own binding
 * and checks that the machine can be loaded. It then proposes a name from the message-bundle
 * string held in sofix plus the data source name, and opens the DB2 wizard with the data source's
 * CDC context. If the wizard ends with OK, run saves the context, refreshes the tree and selects
 * the wizard's server adapter under the new binding. The cdcName field carries the proposal into
 * getNumberOfCDC.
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
import com.melvatra.connect.configuration.wizards.cdc.db2.AddDb2CDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

/**
 * Creates a DB2 change data capture binding for the selected data source
 */
public class AddDb2CDC extends BindingAction {

	
	/**
	 * Holds the proposed binding name. It is set in run before getNumberOfCDC matches names
	 * against it.
	 */
	String cdcName = null;

	/**
	 * Constructor
	 */
	public AddDb2CDC() {
		super(NO_EDITOR);
		
	}


	public void run(IAction action) {
		
		String sofix = Messages.getString("AddVsamCDC.CDCSofix"); //$NON-NLS-1$
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		
		// With no configuration view open, only the generic error is shown.
		if ( view == null){
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), null); //$NON-NLS-1$
			return;
		}
		
		DataSourceNode node = (DataSourceNode)view.getSelection(DataSourceNode.class);
		try {
			// Reload errors are printed and otherwise ignored.
			node.reloadDatasource();
		} catch (UIException e) {
			e.printStackTrace();
		}
		
		// Two levels up from the data source is its binding, and one more level is the folder of
		// all bindings on the machine. Their names feed both the duplicate check and the wizard.
		BindingNode bindingNode = (BindingNode) node.getParent().getParent();
		
		MachineNode.Bindings bindingsNode = (MachineNode.Bindings)bindingNode.getParent();
		List bindings = null;
		List bindingName = new ArrayList();
		try {
			bindings = bindingsNode.getChildren();
			for (int i = 0 ; i < bindings.size() ; i++){
				bindingName.add(((BindingNode)bindings.get(i)).getNodeName());
			}
		} catch (UIException e1) {
			showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
			return;
		} 

		// A WorkspaceException while loading the machine shows its message and ends the action
		// before any question or wizard appears.
		String machinePath = WorkspaceManager.getMachinePath(bindingNode.getPath());
		
            try {
				WorkspaceManager.getMachine(machinePath);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}

			// The proposal is sofix followed by the data source name.
			cdcName = sofix + node.getNodeName();
			//check if CDC artifact already exits and warn
			for (int i = 0 ; i < bindingName.size() ; i++){
				String temp = (String)bindingName.get(i);
				// The question appears as soon as any existing name contains the proposal,
				// compared case-sensitively.
				if(temp.indexOf(cdcName) != -1){
					int counter = getNumberOfCDC(bindingName);
					boolean ans = MessageDialog.openQuestion(getShell(),Messages.getString("AddVsamCDC.CDC_alredy_exists"),Messages.getString("AddVsamCDC.A_Change_Data_Capture_for_data_source")+node.getNodeName()+Messages.getString("AddVsamCDC.Do_you_want_to_create_another_one")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					if(ans == false){
						return;
					}
					else{
						// With bindings XEMP and XEMP1 for data source EMP, where X is the sofix
						// value, counter starts at 2. XEMP is taken, so the loop yields XEMP3, the
						// first candidate matching no name ignoring case.
						while (containName(bindingName,cdcName)) {
							cdcName = sofix + node.getNodeName()+(++counter);
						}
						break;
					}
				}
			}
			
			CDCContext cdc = null;
			try {
				// On failure, cdc remains null and is still handed to the wizard and to
				// saveCDCContext.
				cdc = node.loadCDCContext();
			} catch (WorkspaceException e2) {
				e2.printStackTrace();
			}
			
			// The names list lets the wizard see the existing bindings. The name it finally holds
			// is read back after OK.
			AddDb2CDCWizard wiz = new AddDb2CDCWizard(bindingName, node, cdcName, true,cdc);
						

			int retVal = new WizardDialogEx(getShell(), wiz).open();

			if (retVal == Window.OK){
				try {
					// Save errors are shown, but the tree update still follows.
					node.saveCDCContext(cdc);
				} catch (WorkspaceException e1) {
					showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e1); //$NON-NLS-1$
				}
				
				// The binding folder path comes from the machine path and the wizard's final name.
				String name = wiz.getCDCName();
				String path = BindingNode.getFolderPath(machinePath, name);

				String serAdapterName = wiz.getServerAdapterName();

				// The server adapter sits under the adapters folder, whose name comes from the
				// workspace descriptor.
				String adapterPath = path + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName() + File.separator + serAdapterName;
				
				BindingNode bind = null;
				AdapterNode adapterNode = null;
				for(int i = 0 ; i < view.getRootNodes().size() ; i++){
					bind = (BindingNode)((TreeNode)view.getRootNodes().get(i)).getNodeByPath(path);
					adapterNode = (AdapterNode)((TreeNode)view.getRootNodes().get(i)).getNodeByPath(adapterPath);					
				}

				// No binding found under that path means nothing is selected.
				if (bind == null)
					return;
				view.refresh();
				// Showing folders makes the binding expose grouping children such as the adapters
				// node searched below.
				bind.setShowFolders(true);
				
				List kids = null;
				try {
					kids = bind.getChildren();
				} catch (UIException e) {
					showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
					return;
				}
				BindingNode.AdaptersNode adapters = null;
				
				// The search stops at the first adapters grouping node.
				for (int i = 0 ; i < kids.size() ; i++){
					if(kids.get(i) instanceof BindingNode.AdaptersNode){
						adapters = (BindingNode.AdaptersNode)kids.get(i);
						break;
					}
				}
				
				try {
					kids = adapters.getChildren();
				} catch (UIException e) {
					showError(Messages.getString("AddVsamCDC.Failed_To_Preform_Operation"), e); //$NON-NLS-1$
					return;
				}
				
				// The adapter is matched by name against the node found by path, and every equal
				// name is selected in turn.
				for(int i = 0 ; i < kids.size() ; i++){	
					if(((TreeNode)kids.get(i)).getNodeName().equals(adapterNode.getNodeName())){
						view.setSelection((ITreeNode)kids.get(i));
					}
				}
			}
		}

	/**
	 *@param bindingName
	 *Return the Number of CDC exists
	 */
	private int getNumberOfCDC(List bindingName) {
		// Counts case-sensitive substring matches of cdcName. XEMP in XEMP, XEMP1 and XEMPLOYEE
		// gives 3, and an empty list gives 0.
		int counter = 0;
		for (int i = 0 ; i < bindingName.size() ; i++){
			String name = (String)bindingName.get(i);
			if(name.indexOf(cdcName) != -1){
				counter++;
			}
		}
		return counter;
	}
	
	/**
	 * @param bindingName
	 * @param str
	 *return if CDC names alredy exist
	 */
	private boolean containName(List bindingName, String str ){
		// Compares whole names ignoring case and stops at the first equal one.
		for(int i = 0 ; i < bindingName.size() ; i++){
			if(str.equalsIgnoreCase((String)bindingName.get(i))){
				return true;
			}
		}
		return false;
	}
}
