/*
 * Collects a procedure name, a file path and a language for a new procedure through one wizard
 * page. The inner Page's listeners copy each widget's value into the wizard's functionName,
 * dllPath and lang fields, which the getters return; performFinish does no work of its own. After
 * each change the page recomputes completion: the name must pass the shared NameValidator, and
 * both the name and the language must differ from the emptyString message value, while the path is
 * never checked.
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
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewProcedureWizard extends Wizard {
	private Page page = null;
	/**
	 * Choices for the language combo; element 0 is the same message as lang's initial value, so
	 * the combo's first selection and the field agree.
	 */
	private String [] langArr = {Messages.getString("NewProcedureWizard.C"), Messages.getString("NewProcedureWizard.C++"), Messages.getString("NewProcedureWizard.Cobol")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	
	String functionName = Messages.getString("NewProcedureWizard.emptyString"); //$NON-NLS-1$
	String dllPath = Messages.getString("NewProcedureWizard.emptyString"); //$NON-NLS-1$
	String lang = Messages.getString("NewProcedureWizard.C"); //$NON-NLS-1$
	private NameValidator nameValidator = null;
	//===================================================================
	// Constructor
		
	public NewProcedureWizard (final List names) {
		super();
		setWindowTitle(Messages.getString("NewProcedureWizard.NewProcedure")); //$NON-NLS-1$
		
		page = new Page();
		addPage(page);
		
		// The validator receives the given names and is set not to fail on an empty name but to
		// fail on one that starts with a digit.
		nameValidator = new NameValidator(names);
		nameValidator.setSuccessMessage(Messages.getString("NewProcedureWizard.createProcedure")); //$NON-NLS-1$
		nameValidator.setFailOnEmpty(false);
		nameValidator.setFailOnStartWithDigit(true);		
	}
	
	//===================================================================
	// Wizard implementation
	
	public boolean performFinish () {
		// Returns true without further work; the results are read through the getters.
		return true;
	}
	
	//===================================================================
	// The wizard page
	
	public class Page extends WizardPage {

		//===================================
		private Text procedureName = null;
		private CCombo langCombo = null;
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
			// Three columns hold label, field and browse button; the name and language rows span
			// the last two.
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
					// The shared field is updated first so that updateControl sees the new name.
					functionName = procedureName.getText();
					updateControl();
				}
				
			});
			Label nameFile = new Label(main, SWT.NONE);
			nameFile.setText(Messages.getString("NewProcedureWizard.Path")); //$NON-NLS-1$
			
			final Text path = new Text(main, SWT.BORDER | SWT.WRAP);
			GridData grid1 = new GridData(GridData.FILL_HORIZONTAL);
			grid1.widthHint = 230;
			path.setLayoutData(grid1);
			path.addModifyListener(new ModifyListener(){
				
				public void modifyText(ModifyEvent event) {
					dllPath = path.getText();
					updateControl();
				}
				
			});
			
			final Button browse = new Button (main, SWT.PUSH);
			browse.setText(Messages.getString("NewProcedureWizard.Browse")); //$NON-NLS-1$
			final GridData grid2 = new GridData(GridData.HORIZONTAL_ALIGN_END);
			browse.setLayoutData(grid2);
			browse.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent event) {
					FileDialog dlg = new FileDialog(getShell());
					String selected = dlg.open();
					// open returns null when the dialog is cancelled, which leaves the path
					// unchanged.
					if (selected != null){
						dllPath = selected;
						// setText also fires the path field's modify listener, which stores the
						// same text and updates the page again.
						path.setText(dllPath);
						updateControl();
					}
				}
			});
			
			final Label languge = new Label(main,SWT.NULL);
			languge.setText(Messages.getString("NewProcedureWizard.Language")); //$NON-NLS-1$
			
			langCombo = new CCombo(main,SWT.BORDER);
			grid = new GridData(GridData.FILL_HORIZONTAL);
			grid.horizontalSpan = 2;
			langCombo.setItems(langArr);
			// Selecting index 0 matches lang's initial value without firing the selection
			// listener.
			langCombo.select(0);
			
			langCombo.setLayoutData(grid);
			
			langCombo.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent event) {
					int index = langCombo.getSelectionIndex();
					// Stores the langArr entry at the chosen index.
					lang = langArr[index];
					updateControl();
				}
			});
			
			
			
			setControl (main);
			// The page starts incomplete until a name is typed.
			setPageComplete(false);
		}
		
		private void updateControl () {
			// Completes only when validate passes and neither the name nor the language equals the
			// emptyString message; a name the validator flags even with a warning keeps the page
			// incomplete.
			if (validate() && (!functionName.equals(Messages.getString("NewProcedureWizard.emptyString")) && !lang.equals(Messages.getString("NewProcedureWizard.emptyString")))) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                setPageComplete(true);
            } else {
                setPageComplete(false);
            }
		}
		
		/**
		 * Returns the same wizard-level lang field as the outer getter.
		 */
		public String getLang() {
			return lang;
		}
		
		private boolean validate() {
			// Shows the validator's message on the page and maps its severity to a message type;
			// error and warning both return false, and so does an OK status on an empty name,
			// because the validator was set not to fail on empty input.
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
	
	//===================================================================
	// Returned Values
	
	public String getDllPath () {
		return dllPath;
	}
	
	public String getFunctionName () {
		return functionName;
	}
	
	public String getLang(){
		return lang;
	}
	
}
