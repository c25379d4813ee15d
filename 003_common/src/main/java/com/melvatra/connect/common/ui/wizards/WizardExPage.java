/*
 * Base wizard page implementing IWizardExPage with both hooks returning true, so a subclass
 * overrides only the hook it needs and otherwise never blocks a page change.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.components.IWizardExPage;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;

public abstract class WizardExPage 
		extends WizardPage 
		implements IWizardExPage {

	public WizardExPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
		
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.components.IWizardExPage#onActivate()
	 */
	public boolean onActivate() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.components.IWizardExPage#onDeactivate()
	 */
	public boolean onDeactivate() {
		return true;
	}

}
