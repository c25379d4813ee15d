/*
 * Base wizard that passes page changes on to pages implementing IWizardExPage: the page being left
 * may refuse through onDeactivate, and the entered page's onActivate result decides whether the
 * step goes ahead. Pages of other types never block a step. showError opens an error dialog titled
 * with the wizard's window title.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.IWizardExPage;
import com.melvatra.connect.common.ui.forms.wizards.FormWizard;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;

public abstract class WizardEx extends FormWizard implements IWizardEx {

	protected WizardEx() {
		super();
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performStart(org.eclipse.jface.wizard.IWizardPage)
	 */
	public boolean performStart(IWizardPage start) {
		if (start instanceof IWizardExPage)
			return ((IWizardExPage)start).onActivate();
		return true;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performNext(org.eclipse.jface.wizard.IWizardPage, org.eclipse.jface.wizard.IWizardPage)
	 */
	public boolean performNext(IWizardPage current, IWizardPage next) {
		// The page being left is asked first; if it refuses, the target page's onActivate is never
		// called.
		if (current instanceof IWizardExPage)
			if (!((IWizardExPage)current).onDeactivate())
				return false;
		if (next instanceof IWizardExPage)
			return ((IWizardExPage)next).onActivate();
		return true;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performBack(org.eclipse.jface.wizard.IWizardPage, org.eclipse.jface.wizard.IWizardPage)
	 */
	public boolean performBack(IWizardPage current, IWizardPage prev) {
		if (current instanceof IWizardExPage)
			if (!((IWizardExPage)current).onDeactivate())
				return false;
		if (prev instanceof IWizardExPage)
			return ((IWizardExPage)prev).onActivate();
		return true;
	}

	protected void showError(String errMsg) {
		MessageDialog.openError(getShell(), getWindowTitle(), errMsg);
	}

}
