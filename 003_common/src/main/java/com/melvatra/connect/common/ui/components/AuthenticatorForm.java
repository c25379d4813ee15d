package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;

import java.util.Vector;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * class that represents the form of username password authenticator. 
 */
public class AuthenticatorForm extends ModifiableComposite {

	/**
	 * show a regular form of username and password
	 */
	public final static int DEFAULT = 0;

	/**
	 * show a regular form of username and password with confirmation
	 * password.
	 * Setting the password copies it to the confirm password
	 * and makes it valid.<br>
	 * Specifying this mode, and checking password manually using
	 * <code>AuthenticatorForm.isValid()</code> is recommended
	 */
	public final static int CONFIRM = 1;

	/**
	 * show only password
	 */
	public final static int PASSWORD_ONLY = 2;

	/**
	 * Mode fixes which fields exist. userName is null in PASSWORD_ONLY, and confirmPassword is
	 * non-null only in CONFIRM.
	 */
	private int mode = DEFAULT;

	private Text userName = null;
	private Text password = null;
	private Text confirmPassword = null;

	/**
	 * The getters return these cached strings, not the widget text. After setPassword the widgets
	 * show a mask while the real value is kept here.
	 */
	private String passwordStr = "";
	private String confirmPasswordStr = "";
	private String userNameStr = "";

	private ModifyListener modifyPassword = null;
	private ModifyListener modifyUserName = null;
	private ModifyListener modifyConfirm = null;

	private Vector listeners = new Vector();

	/**
	 * Last event built by validate(). It stays null until the first validation.
	 */
	private ValidationEvent e = null;

	/**
	 * constructor, builds the fields according to the given mode.
	 */
	public AuthenticatorForm(Composite parent, int style, int mode) {
		super(parent, style);
        this.mode = mode;

        // white background
        this.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

        // set layout
        GridLayout layout = new GridLayout();
		// Each row is label, text and a 41-pixel spacer label, so three cells per row.
		layout.numColumns = 3;
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        this.setLayout(layout);
        this.setLayoutData(gridData);

        if (mode != PASSWORD_ONLY) {
			Label userLabel = new Label(this, SWT.NONE);
			userLabel.setText(Messages.getString("AuthenticatorComposite.usernameTxt")); //$NON-NLS-1$
            userLabel.setBackground(
                    Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			userName =
				new Text(
					this,
					SWT.BORDER);
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.horizontalIndent = 50;
			gridData.widthHint = 200;
			userName.setLayoutData(gridData);
		}
		// The spacer fills the trailing cell so the next label starts in the first column when the
		// user name row is present.
		Label l = new Label(this, SWT.NONE);
		l.setText(""); //$NON-NLS-1$
        l.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData g = new GridData();
		g.widthHint=41;
		l.setLayoutData(g);
		
		Label label = new Label(this, SWT.NONE);
        label.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		label.setText(Messages.getString("AuthenticatorComposite.passwordTxt")); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		password = new Text(this, SWT.BORDER);
		password.setEchoChar('*');
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 50;
		gridData.widthHint = 200;
		password.setLayoutData(gridData);
		Label l1 = new Label(this, SWT.NONE);
        l1.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		l1.setText(""); //$NON-NLS-1$
		GridData g1 = new GridData();
		g1.widthHint=41;
		l1.setLayoutData(g1);


		if (mode == CONFIRM) {
			new Label(this, SWT.NONE).setText(Messages
					.getString("AuthenticatorComposite.confirmPasswordTxt")); //$NON-NLS-1$
			confirmPassword=new Text(this, SWT.BORDER);
			confirmPassword.setEchoChar('*');
			gridData = new GridData(GridData.FILL_HORIZONTAL);
			gridData.widthHint = 200;
			gridData.horizontalIndent = 50;
			confirmPassword.setLayoutData(gridData);
			// make confirm uneditable
			confirmPassword.setEditable(false);
		}
		// Hooked only after every field exists, because the listeners reach confirmPassword.
		hookListeners();
	}

	/**
	 * allows to set whether to activate, disable all the user fields
	 * @param enabled false if it should disable all the user fields
	 */
	public void setEnabled(boolean enabled) {
		if (mode != PASSWORD_ONLY) {
			userName.setEditable(enabled);
		}
		password.setEditable(enabled);
		if (mode == CONFIRM) {
			// confirm stays uneditable while the password is empty
			confirmPassword.setEditable(password.getText() != null && !password.getText().equals("") ? enabled : false);	//$NON-NLS-1$
		}
	}

	/**
	 * hooks-up listeners
	 */
	private void hookListeners() {
		modifyPassword = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Any password edit unlocks the confirm field, even in a disabled form.
				if (mode == CONFIRM)
					confirmPassword.setEditable(true);
				passwordStr = password.getText();
				// if user empties the field, make password auto-confirmed
				// to prevent "confirm gets dirty" error
				if (mode == CONFIRM
					&& passwordStr.equals("") //$NON-NLS-1$
					&& confirmPassword.getText().equals(""))	//$NON-NLS-1$
					confirmPasswordStr = new String(""); 	//$NON-NLS-1$
				// Modification is fired before validation, so modification listeners see the new
				// strings first.
				fireModificationEvent();
				if (mode == CONFIRM)
					validate();
			}
		};
		password.addModifyListener(modifyPassword);

		if (mode != PASSWORD_ONLY) {
			modifyUserName = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					userNameStr = userName.getText();
					fireModificationEvent();
					// The user name listener validates in DEFAULT too. The password listener
					// validates only in CONFIRM.
					validate();
				}
			};
			userName.addModifyListener(modifyUserName);
		}

		if (mode == CONFIRM) {
			modifyConfirm = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					confirmPasswordStr = confirmPassword.getText();
					fireModificationEvent();
					validate();
				}
			};
			confirmPassword.addModifyListener(modifyConfirm);
		}
	}

	/**
	 * validates the form. If any error occurs, a proper message is given through the object
	 * returned from <code>getLastEvent()</code>
	 * @return true iff validated succefully without errors
	 */
	private boolean validate() {
		// A new event is built on each call and sent to listeners even when valid, so
		// getLastEvent() always reflects the latest run.
		e = new ValidationEvent(this);
		e.isValid = true;
		e.message = null;
		e.msgType = 0;

		// PASSWORD_ONLY has no rules and is always valid.
		if (mode == PASSWORD_ONLY) {
			fireValidationEvent(e);
			return e.isValid;
		}

		// user name can't be empty here
		if (mode == CONFIRM && userNameStr.equals("")) { //$NON-NLS-1$
			e.isValid = false;
			e.message =
				Messages.getString("AuthenticatorComposite.emptyUserNameError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		}
		// user name can't be empty when a password is given
		else if (
			userNameStr.equals("") //$NON-NLS-1$
				&& (!passwordStr.equals("") //$NON-NLS-1$
				|| (mode == CONFIRM && !confirmPasswordStr.equals("")))) { //$NON-NLS-1$
			e.isValid = false;
			e.message =
				Messages.getString("AuthenticatorComposite.emptyNameError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		}
		// check that password and confirm password are equal
		else if (mode == CONFIRM && !passwordStr.equals(confirmPasswordStr)) {
			e.isValid = false;
			e.message =
				Messages.getString("AuthenticatorComposite.confirmError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		}

		fireValidationEvent(e);

		return e.isValid;
	}

	/**
	 * checks whether the form contains info valid according
	 * to generic rules. Note: it doesn't do any specific
	 * validation
	 * @return true if the form is valid
	 */
	public boolean isValid() {
		return validate();
	}

	/**
	 * @return the last validation event, containing the almost
	 * same messages and validation results as isValid() does
	 */
	public ValidationEvent getLastEvent() {
		return e;
	}

	/**
	 * getUserName and getUserNameStr return the same field, as do the password pairs.
	 */
	public String getUserName() {
		return userNameStr;
	}

	/**
	 * The listener is detached around setText, so a programmatic value fires no modification or
	 * validation event.
	 */
	public void setUserName(String userName) {
		this.userNameStr = userName;
		if (this.userName != null) {
			this.userName.removeModifyListener(modifyUserName);
			this.userName.setText(userName);
			this.userName.addModifyListener(modifyUserName);
		}
	}

	public String getPassword() {
		return passwordStr;
	}

	public String getConfirmPassword() {
		return confirmPasswordStr;
	}
	
	/**
	 * Call only in CONFIRM mode, since confirmPassword exists only there. setText fires
	 * modifyConfirm, which validates before the string is reset.
	 */
	public void clearConfirm() {
		confirmPassword.setText("");
		confirmPasswordStr = new String(""); //$NON-NLS-1$
	}
	
	/**
	 * Null is stored as empty. The widget gets a fixed mask with its listener detached, so the
	 * mask never replaces passwordStr.
	 */
	public void setPassword(String password) {
		if (password == null) password = "";//$NON-NLS-1$
		this.passwordStr = password;
		if (this.password != null) {
			this.password.removeModifyListener(modifyPassword);
			this.password.setText(new String("********")); //$NON-NLS-1$
			this.password.addModifyListener(modifyPassword);
			// In CONFIRM the real value is copied to the confirm string and the field is locked,
			// so validation sees an equal pair until the password is edited.
			if (confirmPassword != null) {
				confirmPassword.removeModifyListener(modifyConfirm);
				confirmPassword.setEditable(false);
				confirmPasswordStr = passwordStr;
				confirmPassword.setText(new String("********")); //$NON-NLS-1$
				confirmPassword.addModifyListener(modifyConfirm);				
			}
		}
	}

	public final void addValidationListener(ValidationListener listener) {
		listeners.add(listener);
	}

	public final void removeValidationListener(
		ValidationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Listeners are called in the order added. Entries that are not ValidationListener are
	 * skipped.
	 */
	protected final void fireValidationEvent(
		ValidationEvent e) {
		for (int cnt = 0; cnt < listeners.size(); cnt++) {
			Object l = listeners.get(cnt);
			if (l instanceof ValidationListener) {
				((ValidationListener) l).statusChanged(e);
			}
		}
	}

	public String getConfirmPasswordStr() {
		return confirmPasswordStr;
	}

	public String getPasswordStr() {
		return passwordStr;
	}

	public String getUserNameStr() {
		return userNameStr;
	}
}
