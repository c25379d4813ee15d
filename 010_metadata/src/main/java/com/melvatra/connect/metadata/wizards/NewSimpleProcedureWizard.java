/*
 * Collects a procedure name through one wizard page. The inner Page's modify listener copies the
 * typed text into functionName and recomputes page completion, which needs the name to pass the
 * NameValidator and differ from the emptyString message value. performFinish does no work; the
 * name is read through getFunctionName, and getLang returns null on every call.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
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

public class NewSimpleProcedureWizard extends Wizard {
	private Page page = null;
	
	/**
	 * Starts as the emptyString message, the same value updateControl treats as no name.
	 */
	String functionName = Messages.getString("NewProcedureWizard.emptyString"); //$NON-NLS-1$
	private NameValidator nameValidator = null;
 	
	//===================================================================
	// Constructor
		
	public NewSimpleProcedureWizard (final List names) {
		super();
		setWindowTitle(Messages.getString("NewProcedureWizard.NewProcedure")); //$NON-NLS-1$
		
		page = new Page();
		addPage(page);
		
		// The validator gets the given names and is set to accept an empty name without failure
		// but to fail on a leading digit; its success message uses this wizard's own key.
		nameValidator = new NameValidator(names);
		nameValidator.setSuccessMessage(Messages.getString("NewSimpleProcedureWizard.createProcedure")); //$NON-NLS-1$
		nameValidator.setFailOnEmpty(false);
		nameValidator.setFailOnStartWithDigit(true);		
	}
	
	//===================================================================
	// Wizard implementation
	
	public boolean performFinish () {
		return true;
	}
	
	//===================================================================
	// The wizard page
	
	public class Page extends WizardPage {

		//===================================
		private Text procedureName = null;
		
		//===================================
		// Constructor
		
		public Page () {
			super("page", Messages.getString("NewProcedureWizard.NewProcedure"), IconProvider.getImageDescriptor("icons.objects.procedure48")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			setMessage(Messages.getString("NewProcedureWizard.FillTheProcedureDetails")); //$NON-NLS-1$
		}
		
		//===================================
		// WizardPage implementation
		
		public void createControl (final Composite parent) {
			final Composite main = new Composite(parent, SWT.NONE);
			final GridLayout layout = new GridLayout();
			// Three columns, with the name field spanning the two after its label.
			layout.numColumns = 3;
			layout.marginHeight = 10;
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL));
			
			final Label nameLabel = new Label(main, SWT.NONE);
			nameLabel.setText(Messages.getString("NewProcedureWizard.ProcedureName")); //$NON-NLS-1$
			
			procedureName = new Text(main, SWT.BORDER);
            
			GridData grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 2;
			procedureName.setLayoutData(grid);
			procedureName.addModifyListener(new ModifyListener(){
				
				public void modifyText(ModifyEvent event) {
					functionName = procedureName.getText();
					// Runs after the field is updated so the check sees the current text.
					updateControl();
				}
				
			});
			
			
			setControl (main);
			// Incomplete until the first edit triggers updateControl.
			setPageComplete(false);
		}
		
		private void updateControl () {
			// Both checks must hold; a valid name equal to the emptyString message still leaves
			// the page incomplete.
			if (validate() && !functionName.equals(Messages.getString("NewProcedureWizard.emptyString"))) { //$NON-NLS-1$
                setPageComplete(true);
            } else {
                setPageComplete(false);
            }
		}
		
		
		private boolean validate() {
			// Writes the validator's message to the page with a type matching its severity; an
			// error, a warning, or an OK status on empty text all return false.
			IStatus st = nameValidator.validate(procedureName
					.getText());
			boolean valid = false;
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (st.getSeverity()) {
			case Status.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			case Status.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			default:

				if (nameValidator.getFailOnEmpty() == false
						&& procedureName.getText()
								.equals("")) //$NON-NLS-1$
					valid = false;
				else {
					Object[] params = { message, new Integer(msgType) };
					valid = true;
					message = (String) params[0];
					msgType = ((Integer) params[1]).intValue();
				}
				break;

			}
			setMessage(message, msgType);
			return valid;
		}

	}
	
	public String getFunctionName () {
		return functionName;
	}
	
	public String getLang() {
		// Returns null on every call, as this wizard collects no language.
		return null;
	}
	
	
}
