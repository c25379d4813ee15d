/*
 * Wizard node that creates its wizard lazily through the subclass's createWizard on the first
 * getWizard call and then caches it. isContentCreated and dispose act on that cached instance, and
 * only once it exists.
 */
package com.melvatra.connect.common.ui.wizards;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardNode;
import org.eclipse.swt.graphics.Point;

public abstract class WizardNode implements IWizardNode {
	
	private IWizard wizard = null;

	protected WizardNode() {
		super();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizardNode#getWizard()
	 */
	public IWizard getWizard() {
		if (wizard == null)
			wizard = createWizard();
		return wizard;
	}

	protected abstract IWizard createWizard();

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizardNode#isContentCreated()
	 */
	public boolean isContentCreated() {
		return wizard != null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizardNode#getExtent()
	 */
	public Point getExtent() {
		// A size of (-1, -1) stands for unknown, so no wizard is created just to size it.
		return new Point(-1, -1);
	}
	
	public void dispose() {
		if (wizard != null)
			wizard.dispose();
	}

}
