package com.melvatra.connect.common.ui.forms.wizards;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A wizard which uses a forms toolkit.
 * May share a common color scheme.
 */
public abstract class FormWizard extends Wizard {

	/**
	 * Toolkit for forms
	 */
	protected FormToolkit toolkit;

	public FormWizard() {
		super();
	}
	
	/**
	 * The toolkit built here uses the given colors. The no-argument form defers toolkit creation
	 * to createPageControls.
	 */
	public FormWizard(FormColors colors) {
		super();
		this.toolkit = new FormToolkit(colors);
	}
	
	/**
	 * Creates the wizard's page controls.
	 */
	public void createPageControls(Composite pageContainer) {
		// create a toolkit if no toolkit is provided in constructor
		if (toolkit == null)
			toolkit = new FormToolkit(pageContainer.getDisplay());
		// The toolkit must exist before super creates the pages, since pages may draw with it.
		super.createPageControls(pageContainer);
	}

	/**
	 * Disposes the toolkit
	 */
	public void dispose() {
		super.dispose();
		toolkit.dispose();
	}

}
