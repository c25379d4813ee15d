/*
 * Wizard page with a single text box for the configuration name, prefilled with the name given to
 * the constructor. Each edit copies the text into CDCName and then calls updateControls. That
 * method is an empty hook here, which subclasses can override to check the name or change page
 * completion. getCDCName returns the latest text.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.wizards.WizardExPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A page that prompts for the name of the configuration.
 *
 */
public class CDCNamePage extends WizardExPage {

	protected Text nameEditBox = null;
	/**
	 * Holds the current name; it starts as the constructor's default and follows every edit
	 * afterwards.
	 */
	protected String CDCName = "";
	private NameValidator nameValidator = null;

	//
	// Ctor
	//
	public CDCNamePage(String pageTitle, String defaultName) {
		super("namePage", pageTitle,
		    IconProvider.getImageDescriptor("icons.objects.changecapture48"));
		CDCName = defaultName;
	}

	public void createControl(Composite parent) {
		Composite up = new Composite(parent, SWT.NONE);
		GridLayout layoutUp = new GridLayout(2, false);
		up.setLayout(layoutUp);
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Label to input configuration name
		Label nameLabel = new Label(up, SWT.NONE);
		nameLabel.setText(com.melvatra.connect.configuration.wizards.cdc.vsambatch.Messages.getString("AddVsamBatchCDCWizard.Name"));
		nameEditBox = new Text(up, SWT.BORDER);
		nameEditBox.setText(CDCName);
		GridData nameGD = new GridData(GridData.FILL_HORIZONTAL);
		nameEditBox.setLayoutData(nameGD);

		nameEditBox.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent event) {
				// The field is updated before the hook runs, so an override of updateControls
				// already sees the new name.
				CDCName = nameEditBox.getText();
				updateControls();
			}
		});
	}

	/**
	 * Return the name entered by the user.
	 *
	 * @return String
	 */
	public String getCDCName() {
		return CDCName;
	}

	protected void updateControls() {

	}
}
