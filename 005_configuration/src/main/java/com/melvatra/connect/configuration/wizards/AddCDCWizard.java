/*
 * Asks for the name of a new change capture on a single page, prefilled with the adapter name
 * followed by a localized suffix. Each edit copies the text into bindingName and runs it through a
 * NameValidator built over the existing names. The validator's result is shown on the page, and
 * completion is enabled only for a valid, non-empty name. performFinish just returns true, so the
 * caller reads the chosen name through getBindingName after the wizard closes.
 */
package com.melvatra.connect.configuration.wizards;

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

public class AddCDCWizard extends Wizard{	
	
	private Page page = null;	
	
	private String sofix = Messages.getString("AddCDCWizard.CDC");
	
	/**
	 * Existing names passed in by the caller and handed to the NameValidator.
	 */
	private List names = null;
	private NameValidator nameValidator = null;
	private String bindingName = "";
	private String defaultName = null;
	
	public AddCDCWizard(List list,String adapterName) {
		super();
		setWindowTitle(Messages.getString("AddCDCWizard.New")); 
		
		this.names = list;	
		// The suffix field initialiser runs before this constructor body, so sofix is already set
		// here.
		defaultName = adapterName+sofix;		
		this.page = new Page();
		addPage(this.page);
		nameValidator = new NameValidator(names);
		nameValidator.setSuccessMessage(Messages.getString("AddCDCWizard.Create_Change_Capture")); 
		// Makes the validator treat an empty name as a failure.
		nameValidator.setFailOnEmpty(true);
	}	
	
	public boolean performFinish() {
		return true;
	}	
	
	
	
	public class Page extends WizardPage {
		
		private Text name = null;	
		
		public Page() {
			super("page", "New Change Capture", IconProvider.getImageDescriptor("icons.objects.changecapture48"));
			setMessage("enter name");		
		}
		
		public void createControl(Composite parent) {
			Composite			main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout(2, false);
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			new Label(main, SWT.NONE).setText(Messages.getString("AddCDCWizard.Name")); 
			
			name = new Text(main, SWT.BORDER);
			name.setText(defaultName);
			// Seeded from the default so that getBindingName returns it even if the user never
			// edits the field.
			bindingName = name.getText();
			name.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					bindingName = name.getText();
					updateControls();
				}
			});
			
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			
			name.setLayoutData(grid);		

			setControl(main);
			// Runs once after the page is built, so the prefilled name is validated and the
			// completion state is set before any edit.
			updateControls();
		}
		protected void updateControls() {
			// Completion needs both a passing validation and a non-empty name.
			if(validate() && !bindingName.equals("")) {
				setPageComplete(true);
			} else {
				setPageComplete(false);
			}
		}
		
		private boolean validate() {
			// call validator
			IStatus st = nameValidator.validate(name.getText());
			boolean valid = false;
			// prepare page params out of validators error and show the message
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			// Maps the validator's severity onto page message types. Only OK, or an unlisted
			// severity, can mark the name valid, and the validator's message is shown in every
			// case.
			switch (st.getSeverity()) {
			case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			case IStatus.OK:
			default:
				if (!nameValidator.getFailOnEmpty() && name.getText().equals("")) {
					valid = false;
					break;
				}
				Object params[] = {message, new Integer(msgType)};					
				valid = true;
	
				message = (String)params[0];
				msgType = ((Integer)params[1]).intValue();					
				break;
			}
			setMessage(message, msgType);
			
			return valid;
		}
	}

	public String getBindingName() {
		return bindingName;
	}
	
	
}
