package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.configuration.wizards.setupworkspace.SetupWorkspaceWizard;

import org.eclipse.swt.widgets.Composite;

/*
 * The purpose of this extension is:
 * remove the operating system account part from the security page
 */
public class SecurityPage extends com.melvatra.connect.configuration.wizards.setupworkspace.SecurityPage {
	public SecurityPage(String name, SetupWorkspaceWizard parent) {
		super(name, parent);
	}
	
	/**
	 * Left empty so that no operating system account controls are created.
	 */
	protected void createOpSysAccountPart(Composite composite) {
		
	}
	
	
	public boolean onDeactivate() {
		boolean retVal=super.onDeactivate();
		// Set after the base page stores its values, so this account always wins on leaving the
		// page.
		parent.getWorkspace().setWorkspaceAccount("default");
		return retVal;
	}

}
