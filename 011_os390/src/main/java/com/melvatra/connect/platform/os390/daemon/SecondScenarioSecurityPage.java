/*
 * Replaces the anonymous-access part of the security page with a checkbox, checked by default, and
 * an info row showing an icon next to wrapped text. When the page is left and the box is still
 * checked, the workspace account is cleared and anonymous clients are turned off. This overrides
 * the "default" account that the base SecurityPage sets during its own deactivation.
 */
package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.configuration.wizards.setupworkspace.SetupWorkspaceWizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/*
 * The purpose of this extention is:
 * If the override of the page is only for couple of methods than use should be only parts of this class
 */
public class SecondScenarioSecurityPage extends SecurityPage {
	/**
	 * Built in createAnnonymousePart; onDeactivate reads it.
	 */
	private Button question=null;
	public SecondScenarioSecurityPage(String name, SetupWorkspaceWizard parent) {
		super(name, parent);
	}
	
	protected void createAnnonymousePart(final Composite main) {
		question = new Button(main,SWT.CHECK);
		question.setText(Messages.SecondScenarioSecurityPage_imperQuestion);
		question.setSelection(true);
		question.setToolTipText(Messages.SecondScenarioSecurityPage_imperQuestionToolTip);
		Composite infoComposite=new Composite(main,SWT.NONE);
		// Two columns: the info icon, then the text, which wraps.
		GridLayout gl = new GridLayout(2,false);
		infoComposite.setLayout(gl);
		Label label1 = new Label(infoComposite, SWT.FLAT);
		label1.setImage(IconProvider.getImage("icons.general.info32")); //$NON-NLS-1$
		Label label2 = new Label(infoComposite, SWT.WRAP);
		label2.setText(Messages.SecondScenarioSecurityPage_exclamationTxt);
	}



	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.SecurityPage#onDeactivate()
	 */
	public boolean onDeactivate() {
		// The base runs first, so when the box is checked the account it set is overwritten below.
		boolean retVal=super.onDeactivate();
		// If the box is unchecked, the values set by the base deactivation stay as they are.
		if (question.getSelection()) {
			parent.getWorkspace().setWorkspaceAccount("");
			parent.getWorkspace().setAnonymousClientAllowed(false);
		}
		return retVal;
	}


}
