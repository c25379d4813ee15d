/*
 * Hosts an AuthenticatorComposite in a JFace dialog and returns the username and password typed
 * into it. A username set before the dialog area exists is kept in a field and copied into the
 * composite when createDialogArea runs; after that, setUsername writes straight through to the
 * composite. The composite's validation events drive the enabled state of the OK button. The
 * getters read the composite once it exists, so before the dialog is opened they return the stored
 * username and an empty password.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.ui.components.AuthenticatorComposite;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for a username and password. The mode is an AuthenticatorComposite mode, e.g.
 * PASSWORD_ONLY asks for the password alone and CONFIRM asks for it twice. OK is enabled only while
 * the entries are valid for the mode.
 */
public class AuthenticateDialog extends Dialog
{
	private int mode = AuthenticatorComposite.DEFAULT;
	private String title = null;
	private Image image = null;
	/**
	 * Never null: it starts empty and setUsername turns a null argument into the empty string, so
	 * the composite is never handed null.
	 */
	private String username = ""; //$NON-NLS-1$
	private AuthenticatorComposite authenticator = null;

	public AuthenticateDialog(Shell parentShell, String title, Image image)
	{
		this(parentShell, AuthenticatorComposite.DEFAULT, title, image);
	}

	public AuthenticateDialog(Shell parentShell, int mode, String title, Image image)
	{
		super(parentShell);
		this.mode = mode;
		this.title = title;
		this.image = image;
	}

	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		// A null title falls back to the localized default. The title is read only here, when the
		// shell is configured, so setTitle has an effect only if it is called before the dialog is
		// opened.
		newShell.setText(title != null ? title : Messages.getString("AuthenticateDialog.title")); //$NON-NLS-1$
		if (image != null)
			newShell.setImage(image);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite main = (Composite) super.createDialogArea(parent);
		authenticator = new AuthenticatorComposite(main, SWT.NONE, mode, false);
		authenticator.setUserName(username);
		authenticator.addValidationListener(new ValidationListener() {
			public void statusChanged(ValidationEvent e)
			{
				// JFace creates the button bar after the dialog area, so a validation event fired
				// while the composite is still being built finds no OK button and is ignored.
				if (getButton(IDialogConstants.OK_ID) != null)
					getButton(IDialogConstants.OK_ID).setEnabled(e.isValid);
			}
		});
		return main;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setUsername(String username)
	{
		this.username = username != null ? username : ""; //$NON-NLS-1$
		if (authenticator != null)
			authenticator.setUserName(this.username);
	}

	/**
	 * Shows the authenticator's username. Its stored password is encrypted, so it is not shown.
	 */
	public void setAuthenticator(Authenticator auth)
	{
		setUsername(auth.getUsername());
	}

	public String getUserName()
	{
		return authenticator != null ? authenticator.getUserName() : username;
	}

	public String getPassword()
	{
		// With no composite there is no password to read, so the empty string is returned instead
		// of null.
		return authenticator != null ? authenticator.getPassword() : ""; //$NON-NLS-1$
	}
}
