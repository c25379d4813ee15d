package com.melvatra.connect.configuration.editors.daemon.governingtab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.editors.daemon.WorkspacePage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * WorkspaceGoverningTab is used to provide an interface to easily access and modify
 * the ResourceGovernor object of the Workspace object.
 * 
 */
public class WorkspaceGoverningTab extends WorkspacePage 
{
	// These member objects must be synchronized with the workspace.

	/** Provides the twigdos for objects that can be governed. */
	private ResourceGovernor resourceGovernor; 

	/** Provides the capabilities for governing the query. */
	private QueryRestriction queryRestriction;

	/** The GUI spinner that contains the max. rows for a scan. */
	private Spinner maxRowsForScan;

	/** The GUI spinner that contains the max. rows for a read. */
	private Spinner maxRowsForRead;

	/**
	 * Constructor.
	 * @param workspace The workspace
	 */
	public WorkspaceGoverningTab(Workspace workspace) 
	{
		super(workspace);
		
		// All four fields stay null until createPartControl runs, so doSave, updatePage and
		// setFocus must not be called before it.
		resourceGovernor = null;
		queryRestriction = null;
		maxRowsForScan = null;
		maxRowsForRead = null;
	}

	/**
	 * Creates the components for this tab.
	 * @param parent The parent composite
	 */
	public void createPartControl(Composite parent) 
	{
		GridLayout layout;
		Group group;
		Label label;

		// Configure the parent container.
		layout = new GridLayout();
		layout.horizontalSpacing = 20;
		
		parent.setLayout(layout);

		// Initialize the group that will contain all new controls.
		group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout(2, true));
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		group.setText(Messages.getString("WorkspaceGoverningTab.governingRestrictionsTxt")); //$NON-NLS-1$
		
		// Initialize some AC groups.
		resourceGovernor = getWorkspace().getResourceGovernor();
		// A workspace may have no governor yet; queryRestriction then stays null and both spinners
		// keep their default values.
		if (resourceGovernor != null)
			queryRestriction = resourceGovernor.getQueryRestriction();
		
		// Create the label and spinner for number of rows in a table that can be read.
		label = new Label(group, SWT.NONE);
		label.setText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowInATableThatCanBeReadTxt")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowInATableThatCanBeReadTxt")); //$NON-NLS-1$
		
		maxRowsForRead = new Spinner(group, SWT.NONE);
		maxRowsForRead.setToolTipText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowInATableThatCanBeReadTxt")); //$NON-NLS-1$
		if (queryRestriction != null)
			maxRowsForRead.setSelection(queryRestriction.getMaxRowsReadPerTable());
		// The initial setSelection above runs before this listener is added, so filling the
		// spinner does not mark the page dirty.
		maxRowsForRead.addModifyListener(
			new ModifyListener()
			{
				public void modifyText(ModifyEvent event)
				{
					// Get the resource governor.
					resourceGovernor = getWorkspace().getResourceGovernor();
					
					// Check if it exists. If not, then create it.
					if (resourceGovernor == null)
					{
						// The first edit creates the governor and its restriction. The field is
						// replaced so that later edits and doSave write into the objects now
						// attached to the workspace.
						resourceGovernor = new ResourceGovernor();
						queryRestriction = new QueryRestriction();
						
						resourceGovernor.setQueryRestriction(queryRestriction);
						getWorkspace().setResourceGovernor(resourceGovernor);
					}
					
					// Modify the setting.
					queryRestriction.setMaxRowsReadPerTable(maxRowsForRead.getSelection());
					
					// Each edit is written to the workspace at once; dirty only tells the editor
					// that a save is pending.
					setDirty(true);
				}
			});
	
		// Create the label and spinner for number of rows allowed before a scan is rejected.
		label = new Label(group, SWT.NONE);
		label.setText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowsAllowedInATableBeforeSscanIsRrejectedTxt")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowsAllowedInATableBeforeSscanIsRrejectedTxt")); //$NON-NLS-1$
		
		maxRowsForScan = new Spinner(group, SWT.NONE);
		maxRowsForScan.setToolTipText(Messages.getString("WorkspaceGoverningTab.maxNumberOfRowsAllowedInATableBeforeSscanIsRrejectedTxt")); //$NON-NLS-1$
		if (queryRestriction != null)
			maxRowsForScan.setSelection(queryRestriction.getMaxRowsForTableScan());
		
		maxRowsForScan.addModifyListener(
			new ModifyListener()
			{
				public void modifyText(ModifyEvent event)
				{
					// Get the resource governor.
					resourceGovernor = getWorkspace().getResourceGovernor();
					
					// Check if it exists. If not, then create it.
					if (resourceGovernor == null)
					{
						resourceGovernor = new ResourceGovernor();
						queryRestriction = new QueryRestriction();
						
						resourceGovernor.setQueryRestriction(queryRestriction);
						getWorkspace().setResourceGovernor(resourceGovernor);
					}
					
					// Modify the setting.
					queryRestriction.setMaxRowsForTableScan(maxRowsForScan.getSelection());
					
					setDirty(true);
				}
			});
		
		// This runs after the listeners are added. updatePage ends with setDirty(false), so the
		// page starts clean.
		updatePage();
		
		maxRowsForRead.setFocus();
	}

	/**
	 * Writes the spinner values to the workspace.
	 * @param monitor The progress monitor - not being used.
	 */
	public void doSave(IProgressMonitor monitor) 
	{
		// Get the ResourceGovernor object.
		resourceGovernor = getWorkspace().getResourceGovernor();
		// Same lazy creation as in the listeners, so saving an untouched page still attaches a
		// governor to the workspace.
		if (resourceGovernor == null)
		{
			resourceGovernor = new ResourceGovernor();
			queryRestriction = new QueryRestriction();
			
			resourceGovernor.setQueryRestriction(queryRestriction);
			getWorkspace().setResourceGovernor(resourceGovernor);
		}
		
		// Update the QueryRestriction object.
		queryRestriction.setMaxRowsForTableScan(maxRowsForScan.getSelection());
		// Both values are written on every save, not only the one last edited.
		queryRestriction.setMaxRowsReadPerTable(maxRowsForRead.getSelection());
		
		setDirty(false);
	}

	/**
	 * Update the page.
	 */
	public void updatePage() 
	{
		// Get the ResourceGovernor and QueryRestriction object.
		resourceGovernor = getWorkspace().getResourceGovernor();
		// When the workspace has no governor, queryRestriction keeps its previous value, and the
		// spinners show that value.
		if (resourceGovernor != null)
			queryRestriction = resourceGovernor.getQueryRestriction();

		// Modify the fields of the interface with the new information.
		if (queryRestriction != null)
		{
			maxRowsForRead.setSelection(queryRestriction.getMaxRowsReadPerTable());
			maxRowsForScan.setSelection(queryRestriction.getMaxRowsForTableScan());
		}
		
		// This must come after the setSelection calls so that a refresh leaves the page clean.
		setDirty(false);
	}
	
	/**
	 * Set the focus to the maximum number of rows for Read spinner.
	 */
	public void setFocus() 
	{
		maxRowsForRead.setFocus();
	}
}
