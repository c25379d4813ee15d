/*
 * A wizard that creates a user, whose password is either the default or one typed twice in
 * matching fields. doAdditionalValidate checks that the two fields match and stores the chosen
 * text in passwordTxt. createObject then uses passwordTxt to encrypt the new user's profile,
 * writes the user file under the machine's users folder, and may register an authenticator.
 * createAdditionalControls must run before validation, because validation reads the checkbox and
 * both text fields.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticators;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewUserWizard extends NewObjectWizard {
	
	/**
	 * Holds the password chosen at validation: empty when the default box is checked, otherwise
	 * the typed text; null until validation passes.
	 */
	private String passwordTxt = null; 
	
	private Button useDefault = null;
	private Text password = null;
	private Text confirmPassword = null;

	public NewUserWizard(MachineNode.Users parent) throws UIException {
		super(parent, Messages.getString("NewUserWizard.newUserTxt"), "icons.objects.user48"); //$NON-NLS-1$ //$NON-NLS-2$
		// The validator is told not to fail on dots, so user names that contain dots are accepted.
		getValidator().setFailOnDot(false);
	}

	protected Object createObject(Object container, String name)
			throws UIException {

		User user = new User();
		user.setName(name);
		user.setAuthenticators(new Authenticators());
		
		// The container must be a MachineNode.Users, or the cast throws ClassCastException; its
		// parent supplies the machine path.
		MachineNode.Users parent = (MachineNode.Users)container;
		// 14 = folder descriptor, 15 = user file descriptor
		String p = ((MachineNode)parent.getParent()).getPath() + File.separatorChar + 
				((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE)).getName() + 
				File.separatorChar + name + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.USER_FILE_TYPE)).getExtName(); 
		 
		// For the name "alice", p becomes the machine path, a separator, the users folder name,
		// another separator, then "alice" with the user file extension appended.
		try {
			// The profile is encrypted before the file is created, so the stored object already
			// holds the encrypted form; a null passwordTxt is passed on as a null array.
			WorkspaceManager.encryptUserProfile(user, null, passwordTxt == null ? null : passwordTxt.toCharArray());
			WorkspaceManager.createObject(p, ProjectIdx.USER_FILE_TYPE, user);
			
			// An authenticator is added only when a password was captured and isDefaultPassword
			// returns false for it.
			if (passwordTxt != null && !WorkspaceManager.isDefaultPassword(passwordTxt.toCharArray()))
				WorkspaceManager.addAuthenticator(p, name, passwordTxt.toCharArray());
				
		} catch (Exception e) {
			// A failure in any of the workspace calls surfaces as this single UIException with a
			// fixed message.
			throw new UIException(Messages.getString("NewUserWizard.createResourceError")); //$NON-NLS-1$
		}
		return user;
	}
	
	protected void createAdditionalControls(Composite main) {
		
		this.useDefault = new Button(main,SWT.CHECK);
		this.useDefault.setSelection(true);
		this.useDefault.setText(Messages.getString("NewUserWizard.defaultPasswordTxt")); //$NON-NLS-1$
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		this.useDefault.setLayoutData(gridData);
		
		this.useDefault.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				// Both password fields are enabled exactly when the default box is unchecked.
				confirmPassword.setEnabled(!useDefault.getSelection());
				password.setEnabled(!useDefault.getSelection());
			}
			
		});
		
		this.useDefault.setSelection(true);
		
		Label label = new Label(main,SWT.NONE);
		label.setText(Messages.getString("NewUserWizard.passwordTxt")); //$NON-NLS-1$
		this.password = new Text(main,SWT.BORDER);
		this.password.setEchoChar('*');
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 200;
		this.password.setLayoutData(gridData);
		
		// The field is disabled here directly because a programmatic setSelection does not fire
		// widgetSelected, so the listener never ran for the initial checked state.
		this.password.setEnabled(false);
		
		label = new Label(main,SWT.NONE);
		label.setText(Messages.getString("NewUserWizard.confirmPasswordTxt")); //$NON-NLS-1$
		this.confirmPassword = new Text(main,SWT.BORDER);
		this.confirmPassword.setEchoChar('*');
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 200;
		this.confirmPassword.setLayoutData(gridData);
		this.confirmPassword.setEnabled(false);
		
		// Every edit in either password field calls updateControls, so validation follows each
		// keystroke.
		ModifyListener modify = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateControls();
			}
		};
		
		this.password.addModifyListener(modify);
		this.confirmPassword.addModifyListener(modify);
		
		// Focus goes to main's child at index 1 in creation order.
		Control c = main.getChildren()[1];
		c.setFocus();
		
	}
	
	protected boolean doAdditionalValidate(Object[] params) {
		
		// The fields are compared only when the default is unchecked: "abc" against "abd" fails
		// here, while two empty fields pass and yield an empty passwordTxt.
		if (!this.useDefault.getSelection() && !this.password.getText().equals(this.confirmPassword.getText())) {
			// The failure message goes back through params at index 0, with a code at index 1.
			params[0] = Messages.getString("NewUserWizard.confirmMsg"); //$NON-NLS-1$
			params[1] = new Integer(2);
			return false;
		}
		
		// passwordTxt is written only after the match check passes.
		passwordTxt = this.useDefault.getSelection() ? "" : this.password.getText(); //$NON-NLS-1$
		return super.doAdditionalValidate(params);
	}
	
}
