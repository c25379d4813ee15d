/*
 * Collects a remote machine's connection details on a first page and a workspace on a second, then
 * builds a RemoteMachine from them on finish. Leaving the first page saves the shared
 * MachineInfoPanel. Entering the second page uses the panel's machine and credentials to ask the
 * server at machinePath for its workspaces, then fills a read-only combo with them. The chosen
 * workspace is kept in workspaceStr. performFinish copies it, together with the name, address,
 * optional port and NAT firewall setting, into the result read through getMachine. Finish is
 * offered only on the workspace page.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.wizards.WizardEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;

import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class AddRemoteMachineWizard extends WizardEx{

	private MachinePage mainPage = null;
	private WorkspacePage wPage = null;

	/**
	 * Stays null until performFinish runs, so getMachine returns null for a cancelled wizard.
	 */
	private RemoteMachine machine = null;
	/**
	 * Created in MachinePage.createControl and read by both pages and by performFinish, so the
	 * first page must be built before any of them use it.
	 */
	private MachineInfoPanel machinePanel = null;
	
	private String machinePath = null;
	private List remoteMachinesList = null;
	/**
	 * Default workspace, used until the user selects one or leaves the workspace page. The same
	 * name is the fallback entry and the preferred entry of the combo.
	 */
	private String workspaceStr = "NAVIGATOR";	
	
	public AddRemoteMachineWizard(String machinePath, List machineList) {
		super();
		
		setWindowTitle(Messages.getString("AddRemoteMachineWizard.AddRemoteMachine"));
		
		this.machinePath = machinePath;
		this.remoteMachinesList = machineList;		
		
		this.mainPage = new MachinePage();
		addPage(this.mainPage);
		
		this.wPage = new WorkspacePage();
		addPage(this.wPage);
	}
	
	public boolean canFinish() {
		// Blocks finishing from the machine page even when both pages report complete, so the
		// workspace step is always visited.
		if (getContainer().getCurrentPage() != this.wPage)
			return false;

		return super.canFinish();		
	}
	
	public boolean performFinish() {
		
		this.machine = new RemoteMachine();
		Machine m = machinePanel.getMachine();
		// Runs before the port is read, so hasPort and getPort below see the machine after the
		// panel has handled its port.
		machinePanel.handleSpecifiedPort(m);
		machine.setName(m.getName());
		machine.setAddress(m.getIp());
		if (m.hasPort())
			machine.setPort(m.getPort());
		machine.setWorkspace(this.workspaceStr);
		// A NAT machine gets the "fixedNat" firewall protocol; for other machines it is left
		// unset.
		if (m.getIsNat())
			machine.setFirewallProtocol(FirewallProtocol.valueOf("fixedNat"));
		
		return true;
	}	
	
	// Main machine properties page
	private class MachinePage extends WizardExPage{
		/**
		 * Last validity reported by the panel's validation listener. updateControls combines it
		 * with the empty-name check.
		 */
		boolean isPageValid;
		
		public MachinePage() {
			super("page", 
					Messages.getString("AddRemoteMachineWizard.AddRemoteMachine"),
					IconProvider.getImageDescriptor("icons.objects.machine48"));
			setMessage(Messages.getString("AddRemoteMachineWizard.FillMachineDetails"));
			
		}
		
		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);
			setControl(main);
			
			machinePanel = new MachineInfoPanel(null, main, MachineInfoPanel.SHOW_CONNECTION, true);
			GridData gridData = new GridData(GridData.FILL_BOTH);
			machinePanel.setLayoutData(gridData);
			machinePanel.setMachineList(remoteMachinesList);
			
			
			machinePanel.addModificationListener(new ModificationListener() {
				public void dataModified(ModificationEvent e) {
					updateControls();
				}
			});
			
			machinePanel.addValidationListener(new ValidationListener(){
				public void statusChanged(ValidationEvent e) {
					// A plain status with no message is shown as an empty string instead of null.
					if (e.msgType == IMessageProvider.NONE && e.message == null) {
						e.message = "";
					}
					setMessage(e.message, e.msgType);
					isPageValid = e.isValid;
					setPageComplete(isPageValid);
				}
			});

			
			// The page starts incomplete while isPageValid starts true. The first edit that leaves
			// a non-empty name therefore completes the page, unless a validation event has
			// reported otherwise.
			setPageComplete(false);
			isPageValid = true;
		}		
		private void updateControls(){			
			if(machinePanel.getName().getText().equals("")
					|| (!isPageValid)) {
					setPageComplete(false);
				} else {
					setPageComplete(true);	
			}
		}

		@Override
		public boolean onDeactivate() {
			// Saves the panel before the workspace page reads its machine on activation.
			machinePanel.save();
			return super.onDeactivate();
		}
	}
	
	// select workspace page
	private class WorkspacePage extends WizardExPage{
		
		private Combo workspace = null;
		
		public WorkspacePage() {
			super("page", 
					Messages.getString("AddRemoteMachineWizard.SelectWorkspace"),
					IconProvider.getImageDescriptor("icons.objects.workspace48"));
			setMessage(Messages.getString("AddRemoteMachineWizard.SelectWorkspaceFromList"));
			
		}
		
		public void createControl(Composite parent) {
			Composite com1 = new Composite(parent, SWT.NONE);
			GridLayout clayout = new GridLayout(); 
			clayout.numColumns = 2;
			com1.setLayout(clayout);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 320;
			com1.setLayoutData(gridData);
		
			setControl(com1);

			new Label(com1, SWT.NONE).setText(Messages.getString("AddRemoteMachineWizard.Workspace"));
			workspace = new Combo(com1, SWT.READ_ONLY);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			workspace.setLayoutData(gridData);
			workspace.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Keeps workspaceStr in step with the user's choices. The programmatic select
					// calls in onActivate do not fire this listener, so onDeactivate also copies
					// the text.
					workspaceStr = workspace.getText();
				}
			});
		}
		
		public boolean onActivate() {
			// populate workspace combo
			Machine machine = machinePanel.getMachine();
			
			MachineInfo machineInfo = new MachineInfo();
			machineInfo.setIP(machine.getIp());
			machineInfo.setName(machine.getName());
			// The port is turned into text by string concatenation for MachineInfo.
			machineInfo.setPort(machine.getPort()+"");
			// set credentials
			String userName = machinePanel.getAuthComposite().getUserName();
			// Credentials are passed only when a non-empty user name was given, since matches("")
			// is true only for the empty string.
			if (userName != null && !userName.matches("")) {
				machineInfo.setUsername(userName);
				machineInfo.setPassword(machinePanel.getAuthComposite().getPassword());
			}
			if (machine.getIsNat()) { 
				machineInfo.setFirewall("fixedNat");
			}

			List workspaces = null;
			
			try {
				//Get workspaces from server
				workspaces = UIUtil.getRemoteWorkspaces(machinePath, machineInfo);
			}  catch (UIException uie) {
				MessageDialog.openError(getShell(), Messages.getString("AddRemoteMachineWizard.Error"), uie.getMessage());
				// On a lookup error the message is shown and activation returns false.
				return false;
			}
			
			String items[];
			
			// A null list means no connection. The combo then offers only "NAVIGATOR", and the
			// page still activates with a not-connected message.
			if (workspaces == null) { // error in server connection
				items = new String[1];
				items[0] = "NAVIGATOR";
				workspace.setItems(items);
				workspace.select(0);
				setMessage(Messages.getString("AddRemoteMachineWizard.Remote_machine_is_not_connected"));
				return super.onActivate();
			}
			items =  new String[workspaces.size()];
			for (int i =0; i < workspaces.size(); i++) {
				items[i] = ((WorkspaceInfo)workspaces.get(i)).getWorkspaceName();
			}
			//Reset combo with new workspaces list
			workspace.setItems(items);
			//initiate selection in workspace combo
			String w;
			int index = -1;
			// Selects the first entry equal to "NAVIGATOR", ignoring case, or else the first item.
			// For example, with ["Dev", "navigator"] index 1 is chosen.
			for (int i =0; i< items.length; i++) {
				w = items[i];
				if (w.equalsIgnoreCase("NAVIGATOR")) {
					index = i;
					break;
				}
			}
			if (index != -1)
				workspace.select(index);
			else
				workspace.select(0);			
			return super.onActivate();
		}
		public boolean onDeactivate() {
			// Captures the combo text on leaving the page, including a default selection the user
			// never changed.
			workspaceStr = workspace.getText();
			return super.onDeactivate();
		}
	}
	
	public RemoteMachine getMachine() {
		return machine;
	}

}
