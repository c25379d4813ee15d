/*
 * Collects a user's current password and a new password typed twice, in three masked text fields.
 * okPressed checks the current password with WorkspaceManager.validatePassword and then compares
 * the two new entries. Any failure shows an error, clears the field that failed and returns
 * without closing the dialog. Only when both checks pass are the texts copied into fields, so the
 * getters return null unless the dialog was closed with OK. The dialog itself does not apply the
 * new password.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for a user profile's current password and a new one typed twice. A wrong current password
 * or a mismatched confirmation keeps the dialog open.
 */
public class ChangePasswordDialog extends Dialog
{
	private User user = null;
	private Text oldPassword = null;
	private Text newPassword = null;
	private Text confirmPassword = null;
	/**
	 * Filled only on a successful OK, because JFace disposes the Text widgets when the dialog
	 * closes and they cannot be read after that.
	 */
	private String oldPasswordStr = null;
	private String newPasswordStr = null;

	public ChangePasswordDialog(Shell parentShell, User user)
	{
		super(parentShell);
		this.user = user;
	}

	protected void configureShell(Shell shell)
	{
		super.configureShell(shell);
		// The localized title is joined directly to the user's name, so any separator must be part
		// of the message text.
		shell.setText(Messages.getString("ChangePasswordDialog.title") + user.getName()); //$NON-NLS-1$
		shell.setImage(IconProvider.getImage("icons.objects.login16")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite main = (Composite) super.createDialogArea(parent);
		oldPassword = createPasswordField(main, Messages.getString("ChangePasswordDialog.oldPasswordTxt")); //$NON-NLS-1$
		newPassword = createPasswordField(main, Messages.getString("ChangePasswordDialog.newPasswordTxt")); //$NON-NLS-1$
		confirmPassword = createPasswordField(main, Messages.getString("ChangePasswordDialog.confirmPasswordTxt")); //$NON-NLS-1$
		return main;
	}

	private Text createPasswordField(Composite parent, String label)
	{
		new Label(parent, SWT.NONE).setText(label);
		Text text = new Text(parent, SWT.BORDER);
		text.setEchoChar('*');
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// FILL_HORIZONTAL lets the field grow with the dialog, and the 200-pixel hint sets its
		// preferred width so an empty field does not start out narrow.
		gridData.widthHint = 200;
		text.setLayoutData(gridData);
		return text;
	}

	protected void okPressed()
	{
		boolean valid = false;
		try {
			valid = WorkspaceManager.validatePassword(user, oldPassword.getText().toCharArray());
		} catch (WorkspaceException we) {
			valid = false;
		}
		if (!valid) {
			MessageDialog.openError(getShell(), Messages.getString("ChangePasswordDialog.errorTitle"), Messages.getString("ChangePasswordDialog.wrongPasswordMsg")); //$NON-NLS-1$ //$NON-NLS-2$
			oldPassword.setText(""); //$NON-NLS-1$
			return;
		}
		// Only equality is checked here; for example, an empty new password with an empty
		// confirmation passes.
		if (!newPassword.getText().equals(confirmPassword.getText())) {
			MessageDialog.openError(getShell(), Messages.getString("ChangePasswordDialog.errorTitle"), Messages.getString("ChangePasswordDialog.notConfirmedMsg")); //$NON-NLS-1$ //$NON-NLS-2$
			confirmPassword.setText(""); //$NON-NLS-1$
			return;
		}
		oldPasswordStr = oldPassword.getText();
		newPasswordStr = newPassword.getText();
		super.okPressed();
	}

	public String getOldPassword()
	{
		return oldPasswordStr;
	}

	public String getNewPassword()
	{
		return newPasswordStr;
	}
}
