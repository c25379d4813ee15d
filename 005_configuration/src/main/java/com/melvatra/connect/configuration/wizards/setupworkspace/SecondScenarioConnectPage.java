/*
 * A variant of ConnectionPage that adds separate minimum and maximum server-instance spinners.
 * Each spinner writes directly to the workspace's available-server limits and then revalidates.
 * Its extra check requires min <= max before the base class checks initial <= maximum. On
 * deactivation it lets the base class write its values first, then overrides the reuse limit and
 * the min/max available values with its own.
 */
package com.melvatra.connect.configuration.wizards.setupworkspace;

import com.melvatra.connect.common.ui.components.Spinner;

import java.text.MessageFormat;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SecondScenarioConnectPage extends ConnectionPage{
	private Spinner minServerInstances = null;
	private Spinner maxServerInstances = null;
	
	/**
	 * @param title
	 * @param parent
	 */
	public SecondScenarioConnectPage(String title, SetupWorkspaceWizard parent) 
	{
		super(title, parent);
		// Stored through the base class's message field, so createControl shows it once the page
		// is built.
		setMessage(Messages.getString("SecondScenarioConnectPage.message"));
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#createAdditionalControls1(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls1(Composite main)
	{
		// ConnectionPage calls this hook before it builds its own rows, so these two rows appear
		// first.
		Label aLabel = new Label(main, SWT.NONE);
		aLabel.setText(Messages.getString("SecondScenarioConnectPage.minServerInstancesTxt"));
		minServerInstances = new Spinner(main, SWT.NONE);
		minServerInstances.setToolTipText(Messages.getString("SecondScenarioConnectPage.minServerInstancesToolTip"));
		
		minServerInstances.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {				
			parent.getWorkspace().setMinNAvailableServers(minServerInstances.getSelection());								
			validate();
			}
		});
		aLabel = new Label(main, SWT.NONE);
		aLabel.setText(Messages.getString("SecondScenarioConnectPage.maxServerInstancesTxt"));
		maxServerInstances = new Spinner(main, SWT.NONE);
		maxServerInstances.setToolTipText(Messages.getString("SecondScenarioConnectPage.maxServerInstancesToolTip"));
		
		maxServerInstances.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {				
			// This writes the same field that the base class's maximum spinner also sets.
			// Whichever of the two changes last wins until onDeactivate.
			parent.getWorkspace().setMaxNAvailableServers(maxServerInstances.getSelection());								
			validate();
			}
		});
		super.createAdditionalControls1(main);
	}



	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#doAdditionalValidation()
	 */
	protected boolean doAdditionalValidation()
	{
		// The null check skips this test during construction. For example, min 6 with max 4 shows
		// the shared error message and makes validate return false.
		if (minServerInstances != null
			&& minServerInstances.getSelection() > maxServerInstances.getSelection())
		{
			setMessage(Messages.getString("ConnectionPage.avaliableServersMaxError"), 
							 IMessageProvider.ERROR);
			return false;		
		}
		else
		return super.doAdditionalValidation();
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#getSummaryString()
	 */
	public String getSummaryString()
	{
		// The two counts fill placeholders 0 and 1 of the bundle pattern, which is appended after
		// the base class's short summary.
		Object args[] = new Object[] {
			new Integer(minServerInstances.getSelection()),
			new Integer(maxServerInstances.getSelection())
		};
		MessageFormat mf = new MessageFormat(Messages.getString("SecondScenarioConnectPage.minMaxServerInstances"));
		return new StringBuffer().append(super.getShortSummaryString()).
		append(mf.format(args)).toString();
	}


	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#onActivate()
	 */
	public boolean onActivate()
	{
		// The spinners are filled from the workspace before the base class loads its own spinners.
		minServerInstances.setSelection(parent.getWorkspace().getMinNAvailableServers());
		maxServerInstances.setSelection(parent.getWorkspace().getMaxNAvailableServers());
		return super.onActivate();
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#onDeactivate()
	 */
	public boolean onDeactivate()
	{
		// The base class runs first and writes a reuse limit of 0, the available maximum and a
		// minimum of 5 or 0. The lines below replace these, so for example min 2 with max 8 ends
		// with reuse limit 50, minimum 2 and maximum 8.
		boolean retVal = super.onDeactivate();
		parent.getWorkspace().setReuseLimit(50);	
		parent.getWorkspace().setMinNAvailableServers(minServerInstances.getSelection());
		parent.getWorkspace().setMaxNAvailableServers(maxServerInstances.getSelection());
		return retVal;
	}

}
