/*
 * Opens a multi-page editor for a User object stored in a workspace file and guards it with a
 * password. init wraps plain file input in a UserEditorInput and loads the User as the content.
 * Unless the input's pass status is "true", it checks the stored authenticator's password; if that
 * fails, it opens a dialog that stays open until a valid password is entered or the user cancels.
 * An accepted password is written back through updateAuthenticator. createPages then adds the
 * authenticators tab, the encryption keys tab and a source page, and setContent pushes each new
 * user into whichever tabs exist.
 */
package com.melvatra.connect.configuration.editors.user;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.AuthenticateDialog;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.configuration.editors.user.authenticatorstab.AuthenticatorsListTab;
import com.melvatra.connect.configuration.editors.user.authenticatorstab.EncryptionKeysListTab;

import java.io.Serializable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

public class UserEditor extends BasicMultiPageEditor {
    public static final String EDITOR_ID = UserEditor.class.getName();

    private AuthenticatorsListTab authenticatorsTab = null;
    private EncryptionKeysListTab encryptionKeysTab = null;

    /**
     * Holds one flag per type index 0 to 2, all on at the start; setFilter and unsetFilter change
     * entries by index.
     */
    private boolean[] filter = {true, true, true};

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        UserEditorInput d = null;
        // A UserEditorInput is used as is, while a plain FileEditorInput is wrapped with pass
        // status "false", which forces the password check below.
        if (input instanceof UserEditorInput) {
            d = (UserEditorInput) input;
        } else if (input instanceof FileEditorInput) {
            d = new UserEditorInput(((FileEditorInput) input).getFile());
        } else {
            throw new PartInitException(Messages.getString("UserEditor.illegalInputError") //$NON-NLS-1$
                    + input.getClass().getName());
        }

        super.init(site, d);
        // The comparison ignores case, so "TRUE" also skips the check.
        boolean pass = d.getPassStatus().equalsIgnoreCase(new String("true")); //$NON-NLS-1$
        String path = getContentPath();

        // Load the User Object
        User user = null;
        try {
            user = (User) WorkspaceManager.getObject(path);
        } catch (WorkspaceException e) {
            WorkspaceManager.unregisterEditor(path);
            throw new PartInitException(e.getMessage(), e);
        }
        // No tabs exist yet during init, so the override below only stores the user here.
        setContent(user);

        setPartName(user.getName());

        // With pass status "true" the editor opens without checking any password.
        if (pass) {
            return;
        }

        // Load the Authenticator
        Authenticator auth = WorkspaceManager.getAuthenticator(path);

        boolean validated = false;
        try {
            // A null stored password is passed as null; a false result, rather than an exception,
            // leads to the dialog.
            validated = WorkspaceManager.validatePassword(user, (auth.getPassword() != null) ? auth.getPassword()
                    .toCharArray() : null);
        } catch (WorkspaceException we) {
            WorkspaceManager.unregisterEditor(path);
            throw new PartInitException(we.getMessage(), we);
        }

        if (!validated) {
            AuthenticateDialog dlg = new AuthenticateDialog(site.getShell(), 2,
                Messages.getString("UserEditor.enterPasswordTxt"), null) { //$NON-NLS-1$
                // Keeps the dialog open on a wrong password: it shows an error and returns without
                // super.okPressed. A validation exception is logged and counts as invalid. The
                // dialog closes with OK only once a valid password is given.
                protected void okPressed() {
                    String temp = getPassword();

                    boolean valid = false;
                    try {
                    	valid = WorkspaceManager.validatePassword((User) UserEditor.this.getContent(), temp.toCharArray());
                    } catch (WorkspaceException we) {
                    	CommonPlugin.log(IStatus.ERROR, we.getMessage(), we);
                    }
                    if (!valid) {
                        UserEditor.this.showError(Messages.getString("UserEditor.wrongPasswordTxt"), null); //$NON-NLS-1$
                        return;
                    }
                    super.okPressed();
                }
            };
            // Cancelling unregisters the path and fails init.
            if (dlg.open() != Window.OK) {
                WorkspaceManager.unregisterEditor(path);
                throw new PartInitException(Messages.getString("UserEditor.notAuthenticatedTxt"), null); //$NON-NLS-1$
            }

            // The password accepted in okPressed is stored as the user's authenticator; if that
            // fails, init ends with the same not-authenticated error.
            String newPwd = dlg.getPassword();

            try {
                WorkspaceManager.updateAuthenticator(path, user.getName(), newPwd.toCharArray());
            } catch (WorkspaceException e1) {
                WorkspaceManager.unregisterEditor(path);
                throw new PartInitException(Messages.getString("UserEditor.notAuthenticatedTxt"), null); //$NON-NLS-1$
            }
        }
    }

    protected void createPages() {
        createAuthenticatosrTab();
        createEncryptionKeysTab();
        // The source page gets the wrapped file input rather than the UserEditorInput itself.
        createSourcePage(((UserEditorInput) getEditorInput()).getFileEditorInput(), true);
    }

    private void createAuthenticatosrTab() {
        try {
            // An existing tab instance is reused, so a repeated call adds the same object again.
            if (authenticatorsTab == null) {
                authenticatorsTab = new AuthenticatorsListTab(getUser(), getContentPath());
            }
            int index = addPage(authenticatorsTab, getEditorInput());
            setPageText(index, Messages.getString("UserEditor.authenticatorsTxt")); //$NON-NLS-1$
        } catch (PartInitException e) {
            // The failure is reported and this tab is skipped; the remaining pages are still
            // created.
            showError(e.getMessage(), null);
        }
    }

    private void createEncryptionKeysTab() {
        try {
            if (encryptionKeysTab == null) {
                encryptionKeysTab = new EncryptionKeysListTab(getUser(), getContentPath());
            }
            int index = addPage(encryptionKeysTab, getEditorInput());
            setPageText(index, Messages.getString("UserEditor.encryptionKeysTxt")); //$NON-NLS-1$
        } catch (PartInitException e) {
            showError(e.getMessage(), null);
        }
    }

    public User getUser() {
        return (User) getContent();
    }

    /**
     * Keeps the tabs in step: after the content is stored, each existing tab receives the user and
     * refreshes its page.
     */
    public void setContent(Serializable content) {
        super.setContent(content);
        if (authenticatorsTab != null) {
            authenticatorsTab.setUser(getUser());
            authenticatorsTab.updatePage();
        }
        if (encryptionKeysTab != null) {
            encryptionKeysTab.setUser(getUser());
            encryptionKeysTab.updatePage();
        }
    }

    public boolean[] getFilter() {
        return filter;
    }

    /**
     * type must be -1 or 0 to 2; for example, setFilter(1) sets filter[1] and then hands the array
     * to the authenticators tab. This needs createPages to have run, since authenticatorsTab is
     * null before that.
     */
    public void setFilter(int type) {
        // -1 selects all types
        if (type != -1) {
            filter[type] = true;
        } else {
            filter = new boolean[]{true, true, true};
        }

        authenticatorsTab.setFilter(filter);
    }

    /**
     * Unlike setFilter, this only changes the array and does not call authenticatorsTab.setFilter;
     * -1 replaces the array with an all-false one.
     */
    public void unsetFilter(int type) {
        if (type != -1) {
            filter[type] = false;
        } else {
            filter = new boolean[]{false, false, false};
        }
    }

    /**
     * UserEditorInput is not itself a file input, so the file is taken from the wrapped input.
     */
    protected IFile getContentLocation() {
        return ((UserEditorInput) getEditorInput()).getFileEditorInput().getFile();
    }

}
