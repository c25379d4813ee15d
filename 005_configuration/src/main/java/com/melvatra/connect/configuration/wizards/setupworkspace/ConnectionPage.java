/*
 * Wizard page that sets the server pool sizes of the workspace held by the SetupWorkspaceWizard.
 * It has two spinners, the maximum and the initial number of connections. Each change writes to
 * the workspace and runs validate, which calls a hook that subclasses can override and then
 * requires initial <= maximum. onActivate loads the spinners from the workspace. onDeactivate
 * writes them back and also sets a reuse limit of 0, REUSABLE mode, and a minimum of available
 * servers derived from the maximum. Subclasses add controls through createAdditionalControls1 and
 * add checks through doAdditionalValidation.
 */
package com.melvatra.connect.configuration.wizards.setupworkspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.wizards.WizardExPage;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ConnectionPage extends WizardExPage{

	protected SetupWorkspaceWizard parent = null;
	final private String DEFAULT_MESSAGE = Messages.getString("SetupWorkspaceWizard.ConnectionPage.defaultTxt");
	/**
	 * Holds the last message passed to the two-argument setMessage, so createControl can show text
	 * that was set before the page existed.
	 */
	private String		message = DEFAULT_MESSAGE;
	private Spinner maxNumConnections = null;
	private Spinner avgNumConnections = null;
	/**
	 * @param title
	 * @param parent
	 */
	public ConnectionPage(String title, SetupWorkspaceWizard parent) {
		super("ConnectionPage", title, IconProvider.getImageDescriptor("icons.actions.setupWorkspace48"));
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent)
	{
		Composite main = new Composite(parent, SWT.NONE);
		
		main.setLayout(new GridLayout(2, false));
		
		setControl(main);
		// The hook runs first, so a subclass's label/spinner pairs sit above the initial and
		// maximum rows in the two-column grid.
		createAdditionalControls1(main);
		createAdditionalControls2(main);
		createAdditionalControls3(main);		
		
		// The page starts complete; later spinner edits call validate, which can clear this.
		setPageComplete(true);
		if (this.parent.isFormLookFeel())
			UIUtil.adaptComposite(parent);
		
		setMessage(message, IMessageProvider.NONE);
	}
	

	public void setMessage(String msg, int type)
	{
		message = msg;
		super.setMessage(message, type);
	}
	protected void createAdditionalControls3(Composite main)
	{
		Label  aLabel = new Label(main, SWT.NONE);
		aLabel.setText(Messages.getString("SetupWorkspaceWizard.ConnectionPage.maxNumConnections"));
		maxNumConnections = new Spinner(main, SWT.NONE);
		maxNumConnections.setToolTipText(Messages.getString("SetupWorkspaceWizard.ConnectionPage.maxNumConnectionsToolTip"));
		
		maxNumConnections.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {				
				// A single maximum drives both the active and the available server limits.
				parent.getWorkspace().setMaxNActiveServers(maxNumConnections.getSelection());							
				parent.getWorkspace().setMaxNAvailableServers(maxNumConnections.getSelection());				
				validate();
			}
		});

	}
	


	protected void createAdditionalControls2(Composite main)
	{
		Label  aLabel = new Label(main, SWT.NONE);
		
		aLabel.setText(Messages.getString("SetupWorkspaceWizard.ConnectionPage.avgNumConnections"));
		avgNumConnections = new Spinner(main, SWT.NONE);
		avgNumConnections.setToolTipText(Messages.getString("SetupWorkspaceWizard.ConnectionPage.avgNumConnectionsToolTip"));
		
		avgNumConnections.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {	
			// The initial count goes only to NAvailableServers.
			parent.getWorkspace().setNAvailableServers(avgNumConnections.getSelection());
			validate();
			}
		});
	}
	
	/**
	 * Empty hook; subclasses add their own rows here.
	 */
	protected void createAdditionalControls1(Composite main)
	{
	}
	
	/**
	 * Adds a minimum-available line that always prints 5, for example "...=5", whatever the
	 * maximum is.
	 */
	public String getSummaryString()
	{
		return new String(new StringBuffer()
		 .append(Messages.getString("SetupWorkspaceWizard.SummaryPage.serverAvliabilty"))
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.SummaryPage.singlelineBreak"))
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.ConnectionPage.maxNumberTxt"))
		 .append(' ')
		 .append(maxNumConnections.getSelection())
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.ConnectionPage.initNumberTxt"))
		 .append(' ')
		 .append(avgNumConnections.getSelection())
		 .append("\n")
		 .append(Messages.getString("ConnectionPage.minNAvailableServers"))
		 .append('=')
		 .append(5)
		 .append("\n")
		 .toString()
		);		
	}

	/**
	 * Like getSummaryString but without the minimum line; subclasses add their own lines after it.
	 */
	public String getShortSummaryString()
	{
		return new String(new StringBuffer()
		 .append(Messages.getString("SetupWorkspaceWizard.SummaryPage.serverAvliabilty"))
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.SummaryPage.singlelineBreak"))
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.ConnectionPage.maxNumberTxt"))
		 .append(' ')
		 .append(maxNumConnections.getSelection())
		 .append("\n")
		 .append(Messages.getString("SetupWorkspaceWizard.ConnectionPage.initNumberTxt"))
		 .append(' ')
		 .append(avgNumConnections.getSelection())
		 .append("\n")
		 .toString()
		);		
	}
	
	

	
	/**
	 * The hook runs first and may set its own error message. The ordering check then takes
	 * priority: initial 10 with maximum 8 shows an error and returns false. If the hook fails, its
	 * message stays and the page becomes incomplete. The null check skips the ordering test when
	 * the spinners have not been created yet.
	 */
	public boolean validate()
	{
		boolean retVal = doAdditionalValidation();
		if (avgNumConnections != null
			&& avgNumConnections.getSelection() > maxNumConnections.getSelection())
		{
			setMessage(Messages.getString("ConnectionPage.avaliableServersMaxError"), 
							 IMessageProvider.ERROR);
			setPageComplete(false);				
			return false;		
		}
		
		if (retVal)
			setMessage("", IMessageProvider.NONE);
		
		setPageComplete(retVal);	
		return retVal;
	}
	
	protected boolean doAdditionalValidation()
	{
		return true;
	}
	
	/**
	 * The spinners are loaded only when the workspace and both spinners exist. Either way the call
	 * goes on to the base class.
	 */
	public boolean onActivate()
	{
		if (parent.getWorkspace() != null
			 && avgNumConnections != null
			 && maxNumConnections != null)
		{
			// an unset maximum falls back to 30
			maxNumConnections.setSelection(parent.getWorkspace().getMaxNActiveServers() == 0 ? 30 : parent.getWorkspace().getMaxNActiveServers());
			avgNumConnections.setSelection(parent.getWorkspace().getNAvailableServers());							
			return super.onActivate();
		}
		return super.onActivate();
	}
	
	public boolean onDeactivate()
	{
	 	// Fixed settings for this scenario: no reuse limit (0) and reusable server mode.
	 	parent.getWorkspace().setReuseLimit(0);
		parent.getWorkspace().setServerMode(ServerMode.REUSABLE);								
 		parent.getWorkspace().setMaxNActiveServers(maxNumConnections.getSelection());
		parent.getWorkspace().setMaxNAvailableServers(maxNumConnections.getSelection());
		parent.getWorkspace().setNAvailableServers(avgNumConnections.getSelection());
		//Now we set the Min available
		
		if (maxNumConnections.getSelection() >= 5)
		 	parent.getWorkspace().setMinNAvailableServers(5);
		else
				parent.getWorkspace().setMinNAvailableServers(0);
		 
		return super.onDeactivate();
	}

}
