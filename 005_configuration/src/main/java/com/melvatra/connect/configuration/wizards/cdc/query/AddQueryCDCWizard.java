/*
 * A one-page wizard that asks for the name of a new changed-data-capture item. The field starts as
 * a "CDC_" prefix plus the name given to the constructor. Every edit copies the text into
 * bindingName and checks it with a NameValidator built from the list of existing names. The page
 * is complete only when the validator reports neither warning nor error and the text is not empty.
 * Finishing does nothing more, so callers read the result through getBindingName after the wizard
 * closes.
 */
package com.melvatra.connect.configuration.wizards.cdc.query;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AddQueryCDCWizard extends Wizard {

	private Page page = null;
	private String sofix = "CDC_";

	/**
	 * Existing names that the validator checks against.
	 */
	private List names = null;

	private NameValidator nameValidator = null;

	/**
	 * Latest text of the name field, kept here so it can still be read after the page's widgets
	 * are disposed.
	 */
	private String bindingName = "";
	private String defaultName = null;
	
	public AddQueryCDCWizard(List list, String name) {
		setWindowTitle("New");
		names = list;
		// For example, the name "ORDERS" gives the default "CDC_ORDERS".
		defaultName = sofix + name;
		page = new Page();

		addPage(page);

		// Built in the constructor, before createControl runs, so validate can use it on the
		// page's first update.
		nameValidator = new NameValidator(names);
		nameValidator.setSuccessMessage("Create Changed Data Capture");
		nameValidator.setFailOnEmpty(true);
	}

	public boolean performFinish() {
		// Nothing to save here; the caller takes the chosen name from getBindingName.
		return true;
	}

	public class Page extends WizardPage {
		private Text name = null;

		public Page() {
			super("page", "New Changed Data Capture", IconProvider.getImageDescriptor("icons.objects.changecapture48"));
			setMessage("enter name");
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(2, false);
			main.setLayout(layout);
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			main.setLayoutData(grid);

			Label l = new Label(main, SWT.NONE);
			l.setText("Name:");
			
			name = new Text(main, SWT.BORDER);
			name.setText(defaultName);
			// Seeds bindingName so a caller that finishes without editing still gets the default
			// name.
			bindingName = name.getText();
			
			name.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent event) {
					bindingName = name.getText();
					updateControls();
				}
			});

			grid = new GridData(GridData.FILL_HORIZONTAL);
			name.setLayoutData(grid);

			setControl(main);
			// Runs once after the widgets exist so the first message and the completion state
			// match the default name.
			updateControls();
		}

		protected void updateControls() {
			if (validate() && !bindingName.equals("")) {
				setPageComplete(true);
			} else {
				setPageComplete(false);
			}
		}

		/**
		 * Shows the validator's message with a matching severity. It returns true only when the
		 * status is neither warning nor error.
		 */
		private boolean validate() {
			IStatus st = nameValidator.validate(name.getText());

			boolean valid = false;
			String message = st.getMessage();
			int msgType = 0;

			switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			default:
				// failOnEmpty is set to true in the constructor, so this branch accepts the name
				// unless that setting changes.
				if (nameValidator.getFailOnEmpty() || !name.getText().equals("")) {
					Object[] params = { message, new Integer(msgType) };
					valid = true;
					message = (String) params[0];
					msgType = ((Integer) params[1]).intValue();
				}

			}
			// The message is shown in every case, including the success case with no severity.
			setMessage(message, msgType);

			return valid;
		}
	}
	
	/**
	 * Empty string until the page's controls are created.
	 */
	public String getBindingName() {
		return bindingName;
	}

}
