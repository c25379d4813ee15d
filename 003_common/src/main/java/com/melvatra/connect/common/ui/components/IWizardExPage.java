package com.melvatra.connect.common.ui.components;

import org.eclipse.jface.wizard.IWizardPage;

/**
 * optional extension for wizard page that enables controlling the navigation process
 *
 */
public interface IWizardExPage extends IWizardPage {
	
	/**
	 * called when the page is activated
	 * @return true if we should continue, else we don't show the page
	 */
	boolean onActivate();
	
	/**
	 * called when the page is deactivated
	 * @return true if ok to deactivate
	 */
	boolean onDeactivate();

}
