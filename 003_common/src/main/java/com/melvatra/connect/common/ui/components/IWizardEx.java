package com.melvatra.connect.common.ui.components;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * extension for wizard that allows controlling various aspects of the wizard process
 *
 */
public interface IWizardEx extends IWizard {
	
	/**
	 * performs the start of a new wizard
	 * @param firstPage - the first wizar page to start with
	 * @return true if successful
	 */
	boolean performStart(IWizardPage firstPage);
	
	/**
	 * performs the move to next page
	 * @param currentPage - the page that issues the command
	 * @param nextPage - the page to go to (if exists)
	 * @return true if move completed successfully
	 */
	boolean performNext(IWizardPage currentPage, IWizardPage nextPage);
	
	/**
	 * performs a 'back' operation. that is - goes to previous page
	 * @param currentPage - the current page that issues the back comamnd
	 * @param prevPage - the previous page. If null, we're at beginning
	 * @return true if successful
	 */
	boolean performBack(IWizardPage currentPage, IWizardPage prevPage);
	
	/**
	 * sets if we need the progress monitor when loading or not
	 * @param b - if true - need the progress monitor, else
	 * we don't use it
	 */
	void setNeedsProgressMonitor(boolean b);
	
}
