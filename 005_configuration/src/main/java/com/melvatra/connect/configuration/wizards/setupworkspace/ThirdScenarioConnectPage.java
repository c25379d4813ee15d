/*
 * A connection page that uses the first of ConnectionPage's three extra-control hooks for one
 * spinner, the maximum number of active servers, and leaves the other two empty. onActivate loads
 * the spinner from the workspace and onDeactivate writes it back, also setting the reuse limit to
 * 1. The summary reports only that spinner's value.
 */
package com.melvatra.connect.configuration.wizards.setupworkspace;

import com.melvatra.connect.common.ui.components.Spinner;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ThirdScenarioConnectPage  extends ConnectionPage {
	
	/**
	 * Holds the maximum active-server count and is created only when createAdditionalControls1
	 * runs.
	 */
	protected Spinner reportsNum=null;
	
	/**
	 * Constructor for ThirdScenarioConnectPage.
	 */
	public ThirdScenarioConnectPage(String title, SetupWorkspaceWizard parent) {
		super(title, parent);
		setMessage(Messages.getString("ThirdScenarioConnectPage.message"));
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#createAdditionalControls1(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls1(Composite main) 
	{
		// A label and spinner pair added straight into the composite the superclass passes in.
		new Label(main,SWT.NONE).setText(Messages.getString("ThirdScenarioConnectPage.reportsNumTxt"));
		reportsNum=new Spinner(main,SWT.NONE);
		reportsNum.setToolTipText(Messages.getString("ThirdScenarioConnectPage.reportsNumToolTip"));
	}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#createAdditionalControls2(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls2(Composite main) {}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#createAdditionalControls3(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls3(Composite main) {}
	
	public String getSummaryString() 
	{
		// Gives a heading, a separator line and one line with the spinner's current value.
		return new StringBuffer().append(Messages.getString("SetupWorkspaceWizard.SummaryPage.serverAvliabilty")).append("\n").append( 
		Messages.getString("SetupWorkspaceWizard.SummaryPage.singlelineBreak")).append("\n").append(
		Messages.getString("ThirdScenarioConnectPage.reportsNum")).append(' ').append(
		reportsNum.getSelection()).append("\n").toString();
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardExPage#onActivate()
	 */
	public boolean onActivate() 
	{
		// Reads the workspace on every activation, so a value changed elsewhere in the wizard
		// shows up here. It needs both the spinner and the workspace to exist.
		reportsNum.setSelection(parent.getWorkspace().getMaxNActiveServers());
		return super.onActivate();
	}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardExPage#onDeactivate()
	 */
	public boolean onDeactivate() 
	{
		// Sets the reuse limit to 1 every time the page is left, whatever value it had before.
		parent.getWorkspace().setReuseLimit(1);  
		parent.getWorkspace().setMaxNActiveServers(reportsNum.getSelection());
		// Returns true directly and does not call super.onDeactivate, unlike onActivate, which
		// calls its superclass.
		return true;
	}
	
}
