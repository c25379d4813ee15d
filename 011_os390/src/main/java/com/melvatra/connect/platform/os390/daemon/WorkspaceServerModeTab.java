/*
 * Extends the daemon workspace server-mode editor tab with a resource-limitation group. The group
 * holds a subtask-count spinner and a checkbox and spinner for limiting the number of active
 * servers. The subtask spinner is wired into the inherited selection and modify listeners, so it
 * takes part in the base tab's change tracking. It is written to the workspace after the base save
 * and synced back from the workspace in updatePreStartedThreads.
 */
package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.ui.components.Spinner;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/*
 * Extention for panel
 */
public class WorkspaceServerModeTab extends com.melvatra.connect.configuration.editors.daemon.workspaceservermodetab.WorkspaceServerModeTab {

 	public WorkspaceServerModeTab(Workspace workspace) {
		super(workspace);
		// Sets the inherited minimum height used for this tab.
		minHieght=335;
	}
	

	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		// The spinner is written after the base save, so its raw value is what stays on the
		// workspace; the connection pages store one less than the real subtask count in this same
		// field.
		getWorkspace().setNSubTasks(preStartedThreads.getSelection());
	}
	
	
	
    
    protected void createResourceLimitationGroup(Composite parent) {
    	Group resourceLimitation = new Group (parent, SWT.NONE);
    	resourceLimitation.setText(Messages.WorkspaceServerModeTab_resourceLimitationsTxt);
    	
    	GridLayout layout = new GridLayout();
    	layout.numColumns = 2;
    	layout.horizontalSpacing=10;
    	GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
    	// The group spans 4 columns of the parent grid, while inside it 2 columns pair each label
    	// or checkbox with its spinner.
    	layoutData.horizontalSpan=4;
    	resourceLimitation.setLayout(layout);
    	resourceLimitation.setLayoutData(layoutData);  
    	
    	Label label = new Label(resourceLimitation, SWT.NONE);
    	label.setText(Messages.WorkspaceServerModeTab_numberofSubtasksTxt);
    	label.setToolTipText(Messages.WorkspaceServerModeTab_numberofSubtasksToolTip);
		preStartedThreads = new Spinner(resourceLimitation, SWT.NONE);
		preStartedThreads.setToolTipText(Messages.WorkspaceServerModeTab_numberofSubtasksToolTip);
		
		numOfActiveServersCheck = new Button(resourceLimitation, SWT.CHECK);
		numOfActiveServersCheck.setText(Messages.WorkspaceServerModeTab_limitNumberActiveServersTxt);
		numOfActiveServersCheck.setToolTipText(Messages.WorkspaceServerModeTab_limitNumberActiveServersToolTip);
		// The active-server limit starts switched on.
		numOfActiveServersCheck.setSelection(true);
		
		numOfActiveServers = new Spinner(resourceLimitation, SWT.NONE);
		numOfActiveServers.setToolTipText(Messages.WorkspaceServerModeTab_limitNumberActiveServersToolTip);

    }
    
    
	protected SelectionListener hookServerAvailabilityListener(){
		SelectionListener listener = super.hookServerAvailabilityListener();
		// The same listener instance the base returns is also attached to the subtask spinner,
		// then handed back to the caller.
		preStartedThreads.addSelectionListener(listener);
		return listener;
	}
    
	protected void hookModifyLiseners(){
		super.hookModifyLiseners();
		// Attaches the inherited modify listener so that edits to the subtask count are handled
		// like edits to the base fields.
		preStartedThreads.addModifyListener(modify);
	}
	
	protected void removeModifyLiseners(){
		super.removeModifyLiseners();
		// Mirrors hookModifyLiseners and detaches the same listener instance from the subtask
		// spinner.
		preStartedThreads.removeModifyListener(modify);
	}

	protected void updatePreStartedThreads(){
		int i;
		// The spinner is changed only when the stored subtask count differs from what it shows.
		if ((i =getWorkspace().getNSubTasks()) != preStartedThreads.getSelection())
			preStartedThreads.setSelection(i);
	}

}
