/*
 * Collects a new remote machine definition: name, address and port from a MachineInfoPanel, and
 * optionally a workspace on that machine, typed in or picked from the workspaces the machine
 * reports. OK stays disabled until the panel holds a machine name, and every edit rechecks this.
 * On OK a RemoteMachine is built from the panel and workspace text and exposed through getMachine,
 * which stays null if the dialog is cancelled.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.dialogs.SimpleSelectionDialog;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddRemoteMachineDialog extends Dialog
{
	private Text workspace = null;
	private String workspaceStr = null;
	private Button browse = null;
	private MachineInfoPanel machinePanel = null;
	private RemoteMachine machine = null;
	private String machinePath = null;
	/**
	 * Machines handed to the panel through setMachineList; machinePath is passed to UIUtil when
	 * workspaces are queried.
	 */
	private List remoteMachinesList = null;
	public AddRemoteMachineDialog(Shell parentShell, String machinePath, List machinesList) 
	{
		super(parentShell);
		this.machinePath = machinePath;
		this.remoteMachinesList = machinesList;
	}
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(Messages.getString("AddRemoteMachineDialog.addRemoteMachineTxt")); //$NON-NLS-1$
	}
	protected Control createDialogArea(Composite parent) 
	{	
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		machinePanel = new MachineInfoPanel(null,parent,true);	
		gridData = new GridData(GridData.FILL_BOTH);	
		machinePanel.setLayoutData(gridData);
		machinePanel.setMachineList(remoteMachinesList);
		
		Composite com1 = new Composite(parent,SWT.NONE);
		GridLayout clayout = new GridLayout();
		clayout.numColumns = 3;
		com1.setLayout(clayout);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 320;
		com1.setLayoutData(gridData);
		
		Label label = new Label(com1,SWT.NONE);
		label.setText(Messages.getString("AddRemoteMachineDialog.workspaceTxt")); //$NON-NLS-1$
		
		workspace = new Text(com1,SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		workspace.setLayoutData(gridData);
		
		browse = new Button(com1,SWT.PUSH);
		browse.setText(Messages.getString("AddRemoteMachineDialog.browse")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				onBrowse();
			}
		});
		browse.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL|GridData.VERTICAL_ALIGN_BEGINNING));
		
		hookListeners();
		return parent;
	}
	
	private void hookListeners()
	{
		ModifyListener modify = new ModifyListener(){
			public void modifyText(ModifyEvent e){
				// Keeps workspaceStr in step with the text, including text set by onBrowse, since
				// okPressed reads the field rather than the widget.
				workspaceStr = workspace.getText();
				checkFieldState();
			}
		};
		workspace.addModifyListener(modify);
		
		machinePanel.addModificationListener(new ModificationListener()
		{

			public void dataModified(ModificationEvent e) 
			{
				checkFieldState();
			}
			
		});
				
	}
	private void onBrowse()
	{
		// Builds the query from the panel's current machine; the port is passed as a string, e.g.
		// 2551 becomes "2551".
		Machine machine = machinePanel.getMachine();
		MachineInfo machineInfo = new MachineInfo();		
		machineInfo.setIP(machine.getIp());
		machineInfo.setName(machine.getName());
		machineInfo.setPort(machine.getPort() + ""); //$NON-NLS-1$
		List workspaces = null;
		try {	
			workspaces = UIUtil.getRemoteWorkspaces(machinePath,machineInfo);
		} catch (UIException uie) {			
			// After an error workspaces stays null, so no selection dialog opens.
			MessageDialog.openError(getShell(), "Error", uie.getMessage()); //$NON-NLS-1$
			
		}
		
		if (workspaces != null)
		{
			String[] items = new String[workspaces.size()];
			for (int i = 0; i < workspaces.size(); i++){			
				items[i] = ((WorkspaceInfo)workspaces.get(i)).getWorkspaceName();
			}
			SimpleSelectionDialog dialog = new SimpleSelectionDialog(getShell(),Messages.getString("AddRemoteMachineDialog.selectWorkspcae"),Messages.getString("AddRemoteMachineDialog.workspacesOnMachine") + machine.getName(),"icons.objects.workspace16",items); //$NON-NLS-2$ //$NON-NLS-1$
			// Only a confirmed, non-null choice replaces the workspace text; cancel keeps what was
			// typed.
			if (dialog.open() == Dialog.OK)
			{
				String item = dialog.getSelectedItem();
				if (item != null)
					workspace.setText(item);
			}
		}
	}
	/**
	 * save() runs first so getMachine reflects the latest panel input before the name is tested;
	 * an empty name disables OK.
	 */
	private void checkFieldState()
	{
		
		machinePanel.save();		
		if (!machinePanel.getMachine().getName().equals(""))
		   getButton(IDialogConstants.OK_ID).setEnabled(true);
    	else
    	   getButton(IDialogConstants.OK_ID).setEnabled(false);
		
	}
	
	protected void okPressed() 
	{
		machine = new RemoteMachine();
		Machine machinePnl = machinePanel.getMachine();
		machinePanel.handleSpecifiedPort(machinePnl);
		machine.setName(machinePnl.getName());
		machine.setAddress(machinePnl.getIp());
		// The port is copied only when the panel's machine reports one, and the workspace only
		// when non-empty; otherwise those RemoteMachine fields stay unset.
		if(machinePnl.hasPort()) 
		{
			machine.setPort(machinePnl.getPort());
		}
		if (workspaceStr != null && !workspaceStr.equals(""))
		machine.setWorkspace(workspaceStr);
		super.okPressed();
	}

	/**
	 * OK starts disabled once the button bar exists, because checkFieldState only runs on later
	 * edits.
	 */
	protected Control createButtonBar(Composite parent) 
	{
		Control control = super.createButtonBar(parent);		
		getButton(IDialogConstants.OK_ID).setEnabled(false);		
		return control;
	}

	/**
	 * Null until OK is pressed.
	 */
	public RemoteMachine getMachine()
	{
		return machine;
	}

}
