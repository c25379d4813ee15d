/*
 * Collects the staging-area settings for a changed-data-capture wizard: whether to keep a staging
 * area, which workspace machine holds it, and whether to drop uncommitted change events. The
 * machine combo lists only workspace projects that `CommonPlugin.isDatasourceApplicable` accepts
 * for "ADD-DISAM", and new machines made through `AddMachineWizard` are admitted under the same
 * test. The two checkboxes are linked: clearing staging also clears the transaction option, and
 * setting the transaction option turns staging on. `updateControls` marks the page incomplete only
 * when staging is on and no machine object has been loaded. `getStagingMachine` falls back to the
 * server machine when none was chosen.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.wizards.AddMachineWizard;

import java.io.File;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class StagingAreaPage extends WizardExPage {

	public static final String STAGING = "SA_";

	//wizard result values...
	
	private boolean enableStagingArea = false;
	
	private String stagingMachinePath = "";
	
	private int extent = 0;
	private int maxExtent = 0;
	
	private boolean enableTransaction = false;
	
	private Machine stagingMachine = null;
	private Machine serverMachine = null;
	//GUI related
	
	private boolean trans = true;
	/**
	 * When true, the staging checkbox starts checked and stays disabled, so staging cannot be
	 * turned off.
	 */
	private boolean stagingRequired = false;
	
	private Button enableStagingAreaButton = null;
	
	private Button transactionButton = null;

	private Button addMachine = null;

	private Combo machineCombo = null;
	
	/**
	 * Keeps the combo text so that `onActivate` can reselect the same machine when it refills the
	 * list.
	 */
	private String selectedMachine = null;
		
	public StagingAreaPage(Machine serverMachine,String version,boolean trans,boolean stagingRequired){
		this(serverMachine,version,trans);
		this.stagingRequired = stagingRequired; 
		// A required staging area starts switched on, matching the checkbox state set in
		// `createControl`.
		enableStagingArea = stagingRequired;
	}
	
	public StagingAreaPage(Machine serverMachine,String version,boolean trans) {
		super("stagingAreaPage", "Configure staging area",IconProvider.getImageDescriptor("icons.objects.changecapture48"));
		setMessage(Messages.getString("StagingAreaPage.Select_change_data_capture_services")); //$NON-NLS-1$
		this.serverMachine = serverMachine;
		this.trans = trans;
	}

	public void createControl(Composite parent) {
		Composite main = new Composite(parent,SWT.NONE);
		GridLayout layout = new GridLayout(1,false);
		layout.verticalSpacing = 10;

		main.setLayout(layout);
		main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		enableStagingAreaButton = new Button(main,SWT.CHECK);
		enableStagingAreaButton.setText(Messages.getString("StagingAreaPage.Maintain_a_staging_area")); //$NON-NLS-1$
		enableStagingAreaButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					enableStagingArea = enableStagingAreaButton.getSelection();
					// The transaction option depends on a staging area, so clearing staging also
					// clears it.
					if (!enableStagingArea) {
						transactionButton.setSelection(false);
						enableTransaction = false;
					}
					updateControls();
				}
			});
		enableStagingAreaButton.setSelection(stagingRequired);
		enableStagingAreaButton.setEnabled(!stagingRequired);
		enableStagingAreaButton.setToolTipText(
			new StringBuffer(Messages.getString("StagingAreaPage.Marinating_a_staging_area_allows_clients_to_traverse_the_changes_multiple_times_n")) //$NON-NLS-1$
			.append(Messages.getString("StagingAreaPage.without_burdening_the_backend_system_and_with_incurring_network_overheads._n")) //$NON-NLS-1$
			.append(Messages.getString("StagingAreaPage.Staging_area_may_also_be_required_by_other_change_capture_services")) //$NON-NLS-1$
			.toString());


		Group com1 = new Group(main,SWT.NONE);

		com1.setText(Messages.getString("StagingAreaPage.The_machine_location_for_the_staging_area")); //$NON-NLS-1$
		GridLayout comLayout = new GridLayout(3,false);
		com1.setLayout(comLayout);
		com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Machine from Configuration explorer
		Label machineLabel = new Label(com1,SWT.NONE);
		machineLabel.setText(Messages.getString("StagingAreaPage.Machine_from_Configuration_explorer")); //$NON-NLS-1$
		machineCombo = new Combo(com1, SWT.READ_ONLY);
		machineCombo.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				selectedMachine = machineCombo.getText();
				// The path string and the `Machine` object are updated together, and
				// `updateControls` then sees the new machine for page completion.
				stagingMachinePath = WorkspaceManager.getMachinePath(selectedMachine);
				setStagingMachine(selectedMachine);
				updateControls();
			
			}					
		});
		machineCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The server machine is chosen first if it passes the DISAM check; otherwise
		// `fillMachineCombo` picks the first listed machine.
		fillMachineCombo(serverMachine.getName());
		
		addMachine = new Button(com1,SWT.PUSH);
		addMachine.setText(Messages.getString("StagingAreaPage.New_Machine")); //$NON-NLS-1$
		addMachine.setToolTipText(Messages.getString("StagingAreaPage.New_Machine")); //$NON-NLS-1$
		addMachine.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					onAddNewMachine();
				}
			});

		transactionButton = new Button(main,SWT.CHECK);
		transactionButton.setText(Messages.getString("StagingAreaPage.Eliminate_uncommitted_change_events")); //$NON-NLS-1$
		transactionButton.setSelection(enableTransaction);
		transactionButton.addSelectionListener(
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					enableTransaction = transactionButton.getSelection();
					// Choosing to drop uncommitted events turns staging on, the reverse of the
					// link in the staging checkbox handler.
					if(enableTransaction){
						enableStagingAreaButton.setSelection(true);
						enableStagingArea = true;
					}
					updateControls();
				}
			});
		transactionButton.setToolTipText(
				new StringBuffer(Messages.getString("StagingAreaPage.Eliminate_uncommitted_change_events._This_service_produces_a_change_event_stream_containing_only_committed_changes.")) //$NON-NLS-1$
				.append(Messages.getString("StagingAreaPage.Without_this_option,_rolled_back_transactions_generate_compensating_(reverse)_changes.")) //$NON-NLS-1$
				.append(Messages.getString("StagingAreaPage.While_this_option_may_reduce_the_number_of_the_change_events_generated,_it_also_incurs_a")) //$NON-NLS-1$
				.append(Messages.getString("StagingAreaPage.processing_overhead_and_require_a_staging_area")).toString()); //$NON-NLS-1$

		updateControls();

		setControl(main);
	}
	
	public boolean onDeactivate() {
		return super.onDeactivate();
	}

	private void setStagingMachine(String selectedMachine){
		
		try {
			// The name is turned into a workspace path by prefixing the file separator. On failure
			// an error is shown and `stagingMachine` keeps its previous value.
			stagingMachine = WorkspaceManager.getMachine(File.separator + selectedMachine);
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
		}
	}
	
	public boolean onActivate() {

		// Refilling on each visit picks up machines added elsewhere and keeps the earlier choice
		// when it is still listed.
		fillMachineCombo(selectedMachine);

		return super.onActivate();
	}

	private void onAddNewMachine(){
		AddMachineWizard addMachine = new AddMachineWizard(true);
		WizardDialog dlg = new WizardDialog(getShell(), addMachine);
		// Only a machine that passes the DISAM check is added; otherwise an information dialog
		// appears and the page state is left unchanged.
		if (dlg.open() == WizardDialog.OK) {
			String machineName = addMachine.getMachine().getName();
			//machine does not have DISAM - produce error message, and do not select the machine.
			String machinePath = WorkspaceManager.getMachinePath(machineName);
			if(CommonPlugin.isDatasourceApplicable(machinePath,"ADD-DISAM")){
				 stagingMachine = addMachine.getMachine();
				 // The old item count is the index of the appended entry, so `select(size)`
				 // selects the new machine.
				 int size = machineCombo.getItemCount();
				 machineCombo.add(stagingMachine.getName(),size);
				 machineCombo.select(size);
				 selectedMachine = machineCombo.getText();
				 stagingMachinePath = WorkspaceManager.getMachinePath(selectedMachine);
				 updateControls();
			}
			else{
				//show error message
				MessageDialog.openInformation(getShell(),
						"Configure staging area",
						"Staging arae machine must support DISAM data source");
			}
		}
		
	}
	
	
	private void fillMachineCombo(String defaultMachine){
		List machines = null;
		machineCombo.removeAll();

		int index = -1;
		// `cnt` tracks the index of the last item added to the combo, so that `index` matches
		// combo positions even when some projects are skipped.
		int cnt = -1;
		try {
				machines = WorkspaceManager.getProjects();
				for (int i = 0; i < machines.size();i++) {
					String machineName = (String)machines.get(i); 
					String machinePath = WorkspaceManager.getMachinePath(machineName);
					//machine must support DISAM data source
					if(CommonPlugin.isDatasourceApplicable(machinePath,"ADD-DISAM")){
						cnt++;
						machineCombo.add(machineName);
						// The match ignores case. For example, with projects A (no DISAM), B and C
						// and default "c", B gets 0 and C gets 1, so C is selected.
						if(defaultMachine!=null &&  defaultMachine.equalsIgnoreCase(machineName))
							index = cnt;
					}
				}
		} catch (WorkspaceException e) {
			showError(e.getMessage(),e);
		}

		//fall back to the first listed machine
		if(index == -1 && cnt > -1)
			index = 0;
		
		// With no eligible machines nothing is selected, and `stagingMachine` and the path keep
		// their old values.
		if (index > -1) {
			machineCombo.select(index);
			selectedMachine = machineCombo.getItem(index);
			stagingMachinePath = WorkspaceManager.getMachinePath(selectedMachine);
			setStagingMachine(selectedMachine);
		}
	}
	
	
	protected void updateControls() {

		enableStagingAreaButton.setEnabled(!stagingRequired);
		
		machineCombo.setEnabled(enableStagingArea);
		addMachine.setEnabled(enableStagingArea);
		boolean pageComplete = true;
		
		//machine is requested only if enableStagingArea is selected. 
		if(enableStagingArea){
			if(stagingMachine == null)
				pageComplete = false;
		}

		transactionButton.setEnabled(trans);
		
		setPageComplete(pageComplete);
	}

	public boolean isEnableStagingArea() {
		return enableStagingArea;
	}

	public int getExtent() {
		return extent;
	}

	public int getMaxExtent() {
		return maxExtent;
	}

	public String getStagingMachinePath() {
		return stagingMachinePath;
	}

	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR,message,cause);
		MessageDialog.openError(getShell(), getTitle(), message);
	}

	public boolean isEnableTransaction() {
		return enableTransaction;
	}

	public Machine getStagingMachine() {
		// With no staging machine chosen, the server machine is returned.
		return (stagingMachine == null)?(serverMachine):(stagingMachine);
	}

	/**
	 * Public counterpart of the private name-based lookup; it sets the machine directly without
	 * touching the combo or the path.
	 */
	public void setStagingMachine(Machine machine){
		this.stagingMachine = machine;
	}
	
	public void setEnableTransaction(boolean eliminateUncommittedChanges) {
		this.enableTransaction = 	eliminateUncommittedChanges;
	}	
}
