/*
 * A JFace dialog for entering or editing an encryption key authenticator through an
 * EncryptionKeyComposite. When setAuthenticator is called before the dialog opens,
 * createDialogArea fills the composite with that authenticator's resource and password and OK
 * starts enabled; otherwise OK starts disabled until the composite reports a valid state. On OK
 * the composite builds the authenticator from the old password and the master password of the user
 * path's authenticator, and getAuthenticator returns it.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.EncryptionKeyComposite;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class EncryptionKeyDialog extends Dialog {
	
	/**
	 * Must be set through setAuthenticator before the dialog is opened, since updateDisplay and
	 * createButton read it while the dialog is built.
	 */
	private Authenticator auth = null;
	private EncryptionKeyComposite encKeyComposite;
	private String path = null;
	/**
	 * Password of the authenticator being edited, passed to the composite on OK; it stays null for
	 * a new key.
	 */
	private String oldPassword = null; 
	private String title = null;
	
	boolean bool = false;

	public EncryptionKeyDialog(Shell parentShell, String machineName, String userPath, String title) {
		super(parentShell);
		path = userPath;
		this.title = title;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	/**
	 * @see Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		// Sets the layout on the parent supplied by the base class instead of a new composite, and
		// parent is returned as the dialog area.
		parent.setLayout(gridLayout);
	
		Group group = new Group(parent, SWT.NONE);
		group.setLayout(new GridLayout());
		group.setText(Messages.getString("EncryptionKeyDialog.encryptionKeyGroupTxt")); //$NON-NLS-1$
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		encKeyComposite = new EncryptionKeyComposite(group, SWT.NONE);
		
		updateDisplay();
		hookListeners();
	
		return parent;
	}
	
	private void hookListeners() {
		
		ModificationListener modificationListener = new ModificationListener() {
			public void dataModified(ModificationEvent e) {
				checkFieldState();
			}
		};
		encKeyComposite.addModificationListener(modificationListener);
	}
	
	private void checkFieldState() {		
		if (!encKeyComposite.isValid()) {
			getButton(IDialogConstants.OK_ID).setEnabled(false);	
			return;
		} else {
			getButton(IDialogConstants.OK_ID).setEnabled(true);	
		}
	}
	
	protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
		// Only the OK button with no preset authenticator starts disabled; every other button is
		// created as usual.
		if (id == IDialogConstants.OK_ID && auth == null) {
			Button btn = super.createButton(parent, id, label, defaultButton);
			btn.setEnabled(false);
			return btn;
		} else {
			return super.createButton(parent, id, label, defaultButton);
		}
	}
	
	protected void okPressed() {
		// The master password comes from the authenticator registered for the user path.
		String masterPwd = WorkspaceManager.getAuthenticator(path).getPassword(); 
		
		try {
			// On WorkspaceException a warning is shown and the dialog still closes with OK,
			// leaving auth as it was before.
			auth = encKeyComposite.setKeyAuthenticator(oldPassword, masterPwd);
		} catch (WorkspaceException e) {
			MessageDialog.openWarning(getShell(), "Warning", Messages.getString("EncryptionKeyDialog.failedToAddAuthentication")+e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		super.okPressed();
	}
	
	public Authenticator getAuthenticator() {
		return auth;
	}
	
	public void setAuthenticator(Authenticator auth) {
		this.auth = auth;
	}
	
	private void updateDisplay() {
		if (auth == null) {			
			return;
		}
		// Both the password and its confirmation field receive the stored password.
		oldPassword = auth.getPassword();
		
		encKeyComposite.setAllFields(auth.getResource(), oldPassword, oldPassword);
	}
}
