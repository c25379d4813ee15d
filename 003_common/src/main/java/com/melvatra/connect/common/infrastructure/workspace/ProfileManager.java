/*
 * Keeps the studio profile in memory and on disk: a User whose Authenticators each hold a resource
 * path, user name, type and encrypted password. The constructor builds the profile file path, then
 * reads the profile or creates it, and registers a listener that rewrites it when the
 * save-password preference changes. Most operations first call confirm, which asks for the master
 * password if it is still unknown, then normalise the path with fixPath, and the ones that change
 * entries write the profile back through saveProfile. The User-taking overloads work on another
 * user's profile. For those, that user's password is read from this profile and checked by
 * verifySpecificUserMasterPwd, which leaves the result in the shared userMasterPwd field. Because
 * encryptPassword is given the resource path, user name and type, any rename decrypts with the old
 * values and re-encrypts with the new ones.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticators;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.dialogs.AuthenticateDialog;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProfileManager {

    /**
     * Created once in the constructor and used for every password check, encryption and decryption
     * here; it also tells whether a loaded profile is encrypted at all.
     */
    private UserProfile userProfile	   = null; // encrypts and decrypts the profile passwords
	/**
	 * The profile these methods read and change in place; saveProfile writes it. If reading the
	 * file fails in the constructor it stays null.
	 */
	private User 		user 			   = null; // the Profile file object
	/**
	 * Null means the studio password has not been supplied yet, and confirm asks for it in that
	 * case. It becomes DEFAULT_PASSWORD when a profile is created or a loaded one is unencrypted,
	 * the typed value after a valid login, and the new value after changeMasterPassword.
	 */
	private char[] masterPwd 	= null; // the Studio master password
    /**
     * Result slot for verifySpecificUserMasterPwd: callers clear it to null, run the check, and
     * treat a value still null afterwards as access denied.
     */
    private char[] userMasterPwd = null; // the User master password
	private String 		profileFilePath    = null; // Profiles file logic path
	/**
	 * Set once a profile was read or written; while it is false, confirm creates a new profile
	 * instead of asking for a password.
	 */
	private boolean 	profileFileExist   = false; // Flag for existance of a profile file

    
    /**
     * The folder's file at index 0 is taken as the profile file descriptor.
     */
    ProfileManager(Xfolder systemProjectDescriptor){	
        this.userProfile = new UserProfile();

        // Build the logic path of the profile file
        final Xfile profileFileDesc = systemProjectDescriptor.getXfile(0);
        // The parts are joined with no extra dot, so with '/' as separator, folder sys, file prof
        // and extension name .xml the path is /sys/prof.xml.
        this.profileFilePath = (new StringBuffer()).append(File.separatorChar)
                                  .append(systemProjectDescriptor.getName())
                                  .append(File.separatorChar)
                                  .append(profileFileDesc.getName())
                                  .append(profileFileDesc.getExtName()).toString();

        // indicate if a profile file exist or not
        if (WorkspaceManager.resourceExist(profileFilePath)) {
            this.profileFileExist = true;

            // read the profile into a User object
            try {
            	
                this.user = (User) WorkspaceManager.getObject(this.profileFilePath);
                // For an unencrypted profile the default password becomes the master password, so
                // confirm never prompts; for an encrypted one masterPwd stays null until login.
                if (! this.userProfile.isProfileEncrypted(this.user)) {
                    this.masterPwd = UserProfile.DEFAULT_PASSWORD;
                }
            } catch (final WorkspaceException we) {
                // Clearing the flag sends the next confirm to createUserProfile rather than to the
                // password prompt.
                this.profileFileExist = false;
                CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.existingStudioProfileFileOpenError"),we);
            }
        }
        else {
            // No profile on disk yet: an empty one is built, encrypted with the default password
            // and written at once.
            this.createUserProfile();
        }

        // save the profile again when the "save password" preference changes
    	CommonPlugin.getInstance().getPreferenceStore().addPropertyChangeListener (
        		new IPropertyChangeListener () {
        			public void propertyChange(PropertyChangeEvent event) {

        				// Only this preference key is handled; any other property change is
        				// ignored.
        				if (event.getProperty().equals("com.melvatra.connect.ui.MelvatraStudioPreferencePage")) {

        					
        					// convert splits the stored preference string and index 1 is taken as
        					// the save-password part; only a change in that part rewrites the
        					// file, so saveProfile can keep or strip passwords according to the
        					// new setting.
        					String oldSavePwdValue = CommonPlugin.convert((String)event.getOldValue())[1];
        					String newSavePwdValue = CommonPlugin.convert((String)event.getNewValue())[1];
        					
                			if (! oldSavePwdValue.equals(newSavePwdValue) ) {
                				saveProfile();                				
        					}
        				}
        			}
        		}
    	);

    }
    
    /**
     * Closes the application
     */
    private void exit(){
    	
    	// asyncExec returns at once, so the caller keeps running; the workbench close, splash end
    	// and System.exit(0) happen later on the UI thread.
    	Display.getDefault().asyncExec(new Runnable() {
    		public void run(){
    			WorkspaceManager.workbench.close();
    			Platform.endSplash();
    			System.exit(0);
    		}	
    	});
    }
    
    
    /**
     * Prompt an error message
     * 
     * @param title
     * @param message
     */
    private void promptErrorMessage(final String title, final String message){
    
    	final Display display = Display.getDefault();
    	// asyncExec lets this be called from any thread; the dialog opens later on whatever shell
    	// is active then, after the caller has gone on.
    	display.asyncExec(new Runnable(){
    		public void run(){
    			MessageDialog.openError(display.getActiveShell(),title,message);
    		}
    	});
    }
 
    
    /**
     * Does nothing once the master password is known. With a profile on disk and no password it
     * prompts; without a profile it creates one.
     */
    private void confirm() {

       if (this.profileFileExist) {
           if (this.masterPwd == null)
              this.verifyUserProfile();
        }
        else
           this.createUserProfile();
    }
    
    
    private void createUserProfile() {
        
	    // Every new profile starts under the default master password.
	    this.masterPwd = UserProfile.DEFAULT_PASSWORD;

		this.user = new User();
		this.user.setName(Messages.getString("ProfileManager.systemTxt"));
		Authenticators auths = new Authenticators();
		user.setAuthenticators(auths);	
        
        // Save the System Profile file
	    try {
			// A null old password is passed because there is nothing to re-encrypt yet. On failure
			// the error and exit are only scheduled, so execution still reaches the write below.
			this.userProfile.encryptAllUserProfile(this.user,null,this.masterPwd);
		} catch (UserProfileException upe) {
			this.promptErrorMessage(Messages.getString("ProfileManager.fatalErrorTxt"),(new StringBuffer()).append(Messages.getString("ProfileManager.createStudioProfileFileErrorMsg")).append(upe.getMessage()).toString());
			this.exit();
		}
        try {
            // 3 is the profile object type
            WorkspaceManager.createObject(this.profileFilePath, ProjectIdx.PROFILE_FILE_TYPE, this.user);
            // Set only after the write succeeded.
            this.profileFileExist = true;
		} catch (final WorkspaceException we) {
			this.promptErrorMessage(Messages.getString("ProfileManager.fatalErrorTxt"),(new StringBuffer()).append(Messages.getString("ProfileManager.createStudioProfileFileErrorMsg")).append(we.getMessage()).toString());
			this.exit();
		}
    }
    
    
    /**
     * syncExec makes the caller wait for the dialog. A blank entry is tried as DEFAULT_PASSWORD
     * (see getPassword). A wrong password, or a validation error that is logged and counted as
     * wrong, reopens the dialog by calling this method again. Cancel schedules exit and leaves
     * masterPwd null.
     */
    private void verifyUserProfile(){
    	Display.getDefault().syncExec(new Runnable() {
            public void run() {
                final PasswordDialog dialog = new PasswordDialog(Messages.getString("ProfileManager.loginTxt"),
                		Messages.getString("ProfileManager.enterStudioMasterPasswordTxt"));
                
                if (dialog.open() == Dialog.OK) {
                    final char[] password = dialog.getPassword();
                    boolean validPwd = false;

                    try {
                        validPwd = ProfileManager.this.userProfile.validatePassword(ProfileManager.this.user,password);
					} catch (UserProfileException upe) {
						CommonPlugin.log(IStatus.WARNING, Messages.getString("ProfileManager.validatePasswordErrorMsg"),upe);
					}
                    
                    if (validPwd) {
                        ProfileManager.this.masterPwd = password;
                    }
                    else{
                        ProfileManager.this.verifyUserProfile();
                    }
                }
                else
                   ProfileManager.this.exit();
            }
        });
    }

    /**
     * Checks masterPwdIn against the given user's profile first; a failure of that first check
     * propagates as UserProfileException. If the password is wrong it asks for that user's
     * password instead. A correct entry is stored in userMasterPwd, and a wrong one leads to
     * another call that asks again.
     */
    private void verifySpecificUserMasterPwd( final User user, final char[] masterPwdIn) throws UserProfileException {

        if (this.userProfile.validatePassword(user, masterPwdIn)) {
        	// A valid null or empty password is stored as DEFAULT_PASSWORD, so userMasterPwd is
        	// never left empty after success.
        	if (masterPwdIn == null || masterPwdIn.length == 0)
        		this.userMasterPwd = UserProfile.DEFAULT_PASSWORD;
        	else
        		this.userMasterPwd = masterPwdIn;
        }
        else {
        	Display.getDefault().syncExec(new Runnable() {
                public void run() {
                    final PasswordDialog dialog = new PasswordDialog(Messages.getString("ProfileManager.loginHeader"),
                    		Messages.getString("ProfileManager.loginPrefix")+user.getName()+
                    		Messages.getString("ProfileManager.loginSuffix"));
                    
                    // Cancelling returns without touching userMasterPwd, which the callers then
                    // read as a refusal.
                    if (dialog.open() == Dialog.OK) {
                        final char[] password = dialog.getPassword();
                        boolean validPwd = false;

                        try {
                            validPwd = ProfileManager.this.userProfile.validatePassword(user,password);
    					} catch (UserProfileException upe) {
    						CommonPlugin.log(IStatus.WARNING, Messages.getString("ProfileManager.validatePasswordErrorMsg"),upe);
    						// Returning here also leaves userMasterPwd as the caller set it
    						// (null), so a validation error ends in the caller's access-denied
    						// exception.
    						return;
    					}
                        
                        if (validPwd) {
                        	if (password == null || password.length == 0)
                        		ProfileManager.this.userMasterPwd = UserProfile.DEFAULT_PASSWORD;
                        	else
                        		ProfileManager.this.userMasterPwd = password;
                        }
                        else{
                            try {
    							// Passing the wrong password back in fails the first check again
    							// and so shows the dialog once more; this repeats until a correct
    							// entry or cancel.
    							ProfileManager.this.verifySpecificUserMasterPwd(user,password);
    						} catch (UserProfileException upe) {
 	    						CommonPlugin.log(IStatus.WARNING, Messages.getString("ProfileManager.validatePasswordErrorMsg"),upe);
	    						return;
    						}
                        }
                    }
                }
            });
        }
    }

    /**
     * Always appends and never looks for an existing entry on the same path. The password is
     * encrypted with the studio master password.
     */
    private void addNewAuthenticator(final String path, final String userName, final char[] password) throws UserProfileException {

        Authenticator auth = new Authenticator();
        auth.setUsername(userName);
        auth.setResource(path);
        
        setAuthenticatorPassword(auth,password,this.masterPwd);

        final Authenticators auths = this.user.getAuthenticators();
        auths.addAuthenticator(auth);
    }

    /**
     * Resource, user name and type must already be set on auth, because encryptPassword receives
     * them. The result is stored wrapped in parentheses, so an encrypted value abc is saved as
     * (abc).
     */
    void setAuthenticatorPassword(Authenticator auth, char[] password, char[] masterPwd) throws UserProfileException{

    	String encPassword = this.userProfile.encryptPassword(auth.getResource(), auth.getUsername(), password,masterPwd,auth.getAuthenticatorType().getType());
        auth.setPassword((new StringBuffer()).append("(").append(encPassword).append(")").toString());
    }

    /**
     * Expects an already encrypted password and wraps it in parentheses the same way
     * setAuthenticatorPassword does.
     */
    private void updateAuthenticator(int authIndex, String userName, String encPassword) {

        final Authenticator auth = this.user.getAuthenticators().getAuthenticator(authIndex);
        auth.setPassword((new StringBuffer()).append("(").append(encPassword).append(")").toString());
        auth.setUsername(userName);
    }
    
    
    /**
     * Returns the index of the first entry whose resource equals path, ignoring case and type.
     * Returns -1 when none matches or the profile has no list.
     */
    private int findAuthenticator(final String path) {

        final Authenticators auths = this.user.getAuthenticators();

        if (auths != null) {
            for (int i = 0; i < auths.getAuthenticatorCount(); i++) {
                final Authenticator auth = auths.getAuthenticator(i);
                if (auth.getResource().equalsIgnoreCase(path)) {
                    return i;
                }
            }
        }

        return -1;
    }
    
    
    /*
     * finds an authenticator index by resource name and type, or -1.
     * 
     * @param user
     * @param name
     * @param type
     */
    private int findAuthenticatorIdx(User user, String name, int type) {
    	// Both the resource (ignoring case) and the type must match, so one resource can have a
    	// separate entry per type. The first match wins.
    	Authenticators authenticators = user.getAuthenticators();
    	
    	if (authenticators == null)
    		return -1;
 
        int n = authenticators.getAuthenticatorCount();
        
        for (int i = 0; i < n; i++) {
            Authenticator auth = authenticators.getAuthenticator(i);
            if (auth.getResource().equalsIgnoreCase(name) && auth.getAuthenticatorType().getType() == type)
                return i;
        }

        return -1;
    }

    
    /**
     * Returns the stored entry itself, not a copy, so changing the result changes the profile.
     */
    private Authenticator findAuthenticator(User user, String name, int type){
    	int idx = findAuthenticatorIdx(user, name, type);
    	
    	if (idx != -1)
    		return user.getAuthenticators().getAuthenticator(idx);
    
    	return null;
    }
    
    
    /**
     * Copies the four fields into a new object, so later setters on the copy, such as one given a
     * decrypted password, leave the stored entry as it was.
     */
    private Authenticator cloneAuthenticator(Authenticator auth){
    	
    	if (auth == null)
    		return null;
    	
    	Authenticator clone = new Authenticator();
    	clone.setUsername(auth.getUsername());
    	clone.setResource(auth.getResource());
    	clone.setAuthenticatorType(auth.getAuthenticatorType());
    	clone.setPassword(auth.getPassword());
    	
    	return clone;
    }
    
    /**
     * With save-password off, an XML round trip makes a copy, the copy loses its passwords, and
     * only the copy is written. The in-memory profile therefore keeps its passwords for the
     * session. With the setting on, the profile is written as is. Errors are only logged.
     */
    private void saveProfile() {
    	User userCopy = null;
    	boolean withPasswords = MelvatraStudioPreferencePage.getIsSavePassword();
    	if ( ! withPasswords) {
	        try {
	    		userCopy = (User)XMLUtil.convertCastorToCastor((Object)this.user,User.class);        
	    		this.userProfile.removeAllPassword(userCopy);
				WorkspaceManager.updateObject(this.profileFilePath, userCopy);
			} catch (XMLParsingException e) {
				CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.errorSavingProfileFile"),e);
			} catch (final WorkspaceException we) {
	            CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.updateStudioProfileFileErrorMsg"),we);
	        }    		
    	}
    	else {
	        try {
				WorkspaceManager.updateObject(this.profileFilePath, this.user);
			} catch (final WorkspaceException we) {
	            CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.updateStudioProfileFileErrorMsg"),we);
	        }	
    	}
    }
    
    
    /**
     * Lets callers force the master-password prompt, or profile creation, before any other call.
     */
    void login() {
    	this.confirm();
    }
    
    /**
     * Compares only user name and stored password text; resource and type are ignored. A null
     * authenticator acts as an empty one, and null fields become the string "null", so a null name
     * and the name "null" compare equal.
     */
    boolean compareAuthenticators(Authenticator auth1, Authenticator auth2) {

    	if (auth1 == null) {
    		auth1 = new Authenticator();
    	}
    	
    	if (auth2 == null) {
    		auth2 = new Authenticator();
    	}

    	String user1 = auth1.getUsername() != null ? auth1.getUsername() : "null";
    	String user2 = auth2.getUsername() != null ? auth2.getUsername() : "null";
    	
    	if ( ! user1.equals(user2) ) {
    		return false;
    	}
    	
    	String pw1 = auth1.getPassword() != null ? auth1.getPassword() : "null";
    	String pw2 = auth2.getPassword() != null ? auth2.getPassword() : "null";
    	
    	return pw1.equals(pw2);
    }
    
    
    /**
     * A null or empty user name adds nothing, but the profile is still saved. A path a/b is stored
     * as /a/b.
     */
    void addAuthenticator(String path, String username, char[] password) throws UserProfileException{

        this.confirm();
        
        path = fixPath(path);

        if (username != null && username.length() > 0){
        	this.addNewAuthenticator(path, username,password);
        }
        
        this.saveProfile();    	
    }
    
    
    /**
     * With no matching entry and a user name, an entry is added. With a match and a user name, the
     * name is replaced and the password re-encrypted under the entry's existing type. With a match
     * and no user name, the entry is removed. The profile is saved in every case.
     */
    void updateAuthenticator(String path, String username, char[] password) throws UserProfileException{

        this.confirm();
        
        path = fixPath(path);
        
        int authIndex = this.findAuthenticator(path);
		if (authIndex == -1){
			// no authenticator was found for the Id
			if (username != null && username.length() > 0){
				this.addNewAuthenticator(path, username,password);
			}
		}
		// an authenticator was found
		else if (username != null && username.length() > 0){
			//update password and username
			Authenticator auth = this.user.getAuthenticators().getAuthenticator(authIndex);
			String encPassword = this.userProfile.encryptPassword(path, username, password, this.masterPwd,auth.getAuthenticatorType().getType());
			this.updateAuthenticator(authIndex, username, encPassword);
		} else{
			// remove the authenticator
			this.user.getAuthenticators().removeAuthenticator(authIndex);
		}
	    this.saveProfile();        		
    }
    
    void removeAuthenticator(String path) {
    }
    
  
    void removeAllMachimeAuthenticators(String path){
        
    	this.confirm();
        
        path = fixPath(path);

        Authenticators auths = this.user.getAuthenticators();
         
        if (auths != null) {
			int size = auths.getAuthenticatorCount(); 
			
			// An empty list returns without writing the profile.
			if (size <= 0) return;
						
			Authenticator auth;
										
	    	// Walks the entries from the last index down to 0.
	    	while(--size > -1){
	    	    auth = auths.getAuthenticator(size);
	    		if (auth.getResource().startsWith(path)){
	    		}
	    	}
		
	    	this.saveProfile(); 		   		
		}
    }
    
     
    /**
     * Never returns null. When no entry matches the path, the result is an empty Authenticator.
     * Otherwise it is a new object carrying the stored name, resource, type and decrypted
     * password. If decryption fails, the error is logged and the object comes back still empty.
     */
    Authenticator getAuthenticator(String path) {

		this.confirm();
        path = fixPath(path);
		
		int authIndex = this.findAuthenticator(path);
		Authenticator auth = new Authenticator();
		
		if (authIndex == -1){
			// no authenticator was found for the resource
			return auth;
		}
		
        final Authenticator existingAuth = this.user.getAuthenticators().getAuthenticator(authIndex);
        
        // if user doesn't want to save password, get it now
        if ( ! MelvatraStudioPreferencePage.getIsSavePassword() && existingAuth.getPassword() == null) {
			promptForUsernamePassword(existingAuth );
        }
        
		String username = existingAuth.getUsername();


		if (existingAuth.getPassword() != null){
			try {
				// Decryption uses the normalised path passed in, the stored user name, the studio
				// master password and the entry's type.
				char[] password = this.userProfile.decryptPassword(path, username,existingAuth.getPassword(), this.masterPwd,existingAuth.getAuthenticatorType().getType());
				if (password != null){
	                auth.setPassword(new String(password));
				}
	        } catch (UserProfileException upe) {
	        	CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.retrivingAuthenticatorInfoErrorMsg"),upe);
	        	return auth;
	        }
			
		}
		
		auth.setUsername(username);
		auth.setResource(existingAuth.getResource());
		auth.setAuthenticatorType(existingAuth.getAuthenticatorType());
		
        return auth;
    }
    
    /**
     * Prompt user for username & password now and store them in the given authenticator.
     * @param auth
     */
    private void promptForUsernamePassword(final Authenticator auth) {
		
    	Display.getDefault().syncExec(new Runnable() {
    		public void run(){
        		
    			// The dialog names only the last path segment without extension; with '/' as
    			// separator, /proj/db/main.conn shows as main.
    			String resource = auth.getResource() != null ? auth.getResource() : "";
    			
    			// get resource type - remove file path and extension
    			int i = resource.lastIndexOf(File.separatorChar);
    			if (i != -1) {
    			    resource = resource.substring(i+1);
    			}
    			
    			i = resource.lastIndexOf('.');
    			if (i != -1) {
    				resource = resource.substring(0, i);
    			}
    			
    			String username = auth.getUsername() != null ? auth.getUsername() : "";
    		
    			final AuthenticateDialog dialog = new AuthenticateDialog( new org.eclipse.swt.widgets.Shell(),
    	                   MessageFormat.format(Messages.getString("ProfileManager.setUsernamePassword"), resource), null);
    			dialog.setUsername(auth.getUsername());
    		
    	        if (dialog.open() == Dialog.OK) {
    	            String newUsr = dialog.getUserName();

    	            // A null stored name is shown as empty, so the name is replaced only when the
    	            // dialog returns something different from what was shown.
    	            if (! username.equals(newUsr) ) {
    	                auth.setUsername(newUsr);
    	            }
    	            
    	            String newPwd = dialog.getPassword();
    	            if(newPwd != null){
						try {
							// The typed password is encrypted with the studio master password. If
							// that fails, the stack trace is printed and the entry keeps its
							// previous password.
							setAuthenticatorPassword(auth, newPwd.toCharArray(), masterPwd);
						} catch (UserProfileException e) {
							e.printStackTrace();
						}
    	            }
    	        }
    		}
    	});
		
	}

    
    User removeAuthenticator(User user, String userPath, Authenticator authIn) throws UserProfileException{
    	
        // The match is on resource (ignoring case) and type. The same user object is returned
        // after removal, and null when nothing matched.
        int idx = findAuthenticatorIdx(user, authIn.getResource(),authIn.getAuthenticatorType().getType());
         
        if (idx != -1){
    		user.getAuthenticators().removeAuthenticator(idx);
        	return user;
        }
    
    	return null;
    }
    
    
    /**
     * Synchronized because it relies on the shared userMasterPwd field. A missing entry is added
     * as a copy of authIn; an existing one takes authIn's user name. Encryption runs only for a
     * new entry with a password, or when the stored text differs from authIn's. Nothing is written
     * to the other user's file here; the user is returned.
     */
    synchronized User updateAuthenticator(User user, String userPath, Authenticator authIn) throws UserProfileException{

        Authenticator auth = findAuthenticator(user, authIn.getResource(),authIn.getAuthenticatorType().getType());
        boolean needToUpdatePassword = false;
        
        if (auth == null) {
        	auth = cloneAuthenticator(authIn);
			if (auth.getPassword() != null){
				needToUpdatePassword = true;
			}
			// add new Authenticator to user's collection
    		user.getAuthenticators().addAuthenticator(auth);
            
        } else{
        	auth.setUsername(authIn.getUsername());
            // update existing Authenticator
        	if(auth.getPassword() == null ? authIn.getPassword() != null : ! auth.getPassword().equals(authIn.getPassword())){
				// if the password has changed we need to encrypt it
        		needToUpdatePassword = true;
        	}
        }
        
        // The other user's password is read from this studio profile under userPath;
        // getAuthenticator also runs confirm and may prompt.
        if (needToUpdatePassword){
            // update non-empty password
			String userPwd = getAuthenticator(userPath).getPassword();
			// clear global user master password
			this.userMasterPwd  = null;
			// verify user master password with the Studio full profile
			// this will save the user master password to this.userMasterPwd global variable
			verifySpecificUserMasterPwd(user, (userPwd != null ? userPwd.toCharArray() : null));
			                		                	
        	// Still null means the prompt was cancelled or validation failed. An entry added or
        	// renamed above stays in the user's list as it was.
        	if(this.userMasterPwd == null){
				StringBuffer msg = (new StringBuffer()).append(Messages.getString("ProfileManager.userTxt"));
				msg.append(user.getName());
				msg.append(Messages.getString("ProfileManager.notAuthMsg"));
				msg.append(authIn.getResource());
				msg.append(Messages.getString("ProfileManager.deniedTxt"));
				throw new UserProfileException(null, new Exception(msg.toString()));
        	}

			// authIn's text is encrypted with the other user's master password and replaces
			// whatever the copy or stored entry held.
			String password = authIn.getPassword();
			setAuthenticatorPassword(auth, (password != null ? password.toCharArray() : null), this.userMasterPwd);            
				                            
			// reset profile if needed
			if( ! isDefaultPassword(this.userMasterPwd)){
				// The verified password is stored in this studio profile under userPath with the
				// user's name and saved, so the next lookup passes without a prompt; a default
				// password is not stored.
				updateAuthenticator(userPath, user.getName(), this.userMasterPwd);
			}
        }

    	return user;
    }
    

   /**
    * Synchronized for the same shared-field reason as updateAuthenticator. Returns null when no
    * entry matches. Otherwise it returns a copy whose password is decrypted with the other user's
    * master password, so the stored entry keeps its encrypted text.
    */
   synchronized Authenticator getAuthenticator(User user, String userPath, String resourceName, int resourceType)throws UserProfileException{

        Authenticator auth = cloneAuthenticator(findAuthenticator(user, resourceName, resourceType));
       	 
    	if (auth != null) {
            // get the user's password from the Studio profile
			String userPwd = getAuthenticator(userPath).getPassword();
			// clear global user master password
			this.userMasterPwd  = null;
			// verify user master password with the Studio full profile
			// this will save the user master password to this.userMasterPwd global variable
			verifySpecificUserMasterPwd(user, (userPwd != null ? userPwd.toCharArray() : null));
			                		    

        	// The denied exception is thrown before any decryption is tried.
        	if(this.userMasterPwd == null){
				StringBuffer msg = (new StringBuffer()).append(Messages.getString("ProfileManager.userTxt"));
				msg.append(user.getName());
				msg.append(Messages.getString("ProfileManager.authErr2"));
				msg.append(resourceName);
				msg.append(Messages.getString("ProfileManager.deniedTxt"));
				throw new UserProfileException(null, new Exception(msg.toString()));
        	}

			char[] password = this.userProfile.decryptPassword(auth.getResource(), auth.getUsername(), auth.getPassword(), this.userMasterPwd,auth.getAuthenticatorType().getType());
				                            
			// reset profile if not default
			if( ! isDefaultPassword(this.userMasterPwd)){
				updateAuthenticator(userPath, user.getName(), this.userMasterPwd);
			}
			
			// A null decryption result clears the copy's password instead of leaving the encrypted
			// text in it.
			if(password != null){
				auth.setPassword(new String(password));
			}
			else{
				auth.setPassword(null);
			}
        }
    	
    	return auth;
    }
    
    
    /**
     * Re-encrypts all of the given user's passwords from oldPwd to newPwd; nothing is saved here.
     */
    void encryptUserProfile(User user, char[] oldPwd, char[] newPwd) throws UserProfileException {
    	this.userProfile.encryptAllUserProfile(user,oldPwd, newPwd);
    }
 
    boolean validatePassword(User user, char[] password) throws UserProfileException {
        
    	return this.userProfile.validatePassword(user, password);
    }
    
       
    /**
     * Null and empty count as not default, even though blank input elsewhere maps to
     * DEFAULT_PASSWORD; only an exact character match is default.
     */
    boolean isDefaultPassword(char[] password){
    	
    	if (password == null || password.length == 0){
    		return false;
    	}
    
    	return Arrays.equals(password, UserProfile.DEFAULT_PASSWORD);
    }
    
    
    /**
     * confirm runs first so masterPwd holds the current password the dialog checks against. On OK
     * every password is re-encrypted from the old to the new master password, then masterPwd is
     * replaced and the profile saved. An encryption error is logged and the old master password
     * stays in effect.
     */
    void changeMasterPassword() {

        this.confirm();
        
		Display.getDefault().syncExec(new Runnable() {
			public void run() {
				ChangePasswordDialog dialog = new ChangePasswordDialog();
				if (dialog.open() == Dialog.OK) {
					
					char[] newPwd = dialog.getNewPassword();
					
					try {
						userProfile.encryptAllUserProfile(
								user,masterPwd, newPwd);
					} catch (UserProfileException upe) {
						CommonPlugin
								.log(IStatus.ERROR,
										Messages.getString("ProfileManager.masterPasswordNotChangedErrorMsg"),
										upe);
						return;
					}
					masterPwd = newPwd;
					saveProfile();
				}
			}
		});

    }
    
    
    /**
     * Runs without confirm and uses whatever masterPwd holds. Each matching entry gets a new
     * resource and a re-encrypted password, and the profile is saved once at the end.
     */
    void renameAllMachimeAuthenticators(String oldPath, String newPath){
        
        oldPath = fixPath(oldPath);
        newPath = fixPath(newPath);
        
        Authenticators auths = this.user.getAuthenticators();
        
        if (auths != null){
        	Authenticator auth;
        	String resourcePath;
        	String oldsuffix;
	    	for(int i=0 ;i < auths.getAuthenticatorCount();i++){
	    		
	    		auth = auths.getAuthenticator(i);
           		resourcePath = auth.getResource();
           
           		// Matching is case-sensitive, on oldPath itself or a path below it. With oldPath /a
           		// and newPath /b, the resource /a/x becomes /b/x and /ab stays.
           		if (resourcePath.equals(oldPath) || resourcePath.startsWith(oldPath + File.separatorChar)){
           		    // An exact match leaves an empty suffix, so the resource becomes newPath
           		    // itself.
           		    oldsuffix = resourcePath.substring(oldPath.length());
                    renameAuthenticator(auth,(new StringBuffer()).append(newPath).append(oldsuffix).toString());
           		}
	    	}
   			this.saveProfile();       		
   		}
    }
    

    
    /**
     * Only the first entry matching oldPath, ignoring case, is renamed; the profile is saved even
     * when nothing matched.
     */
    void renameAuthenticator(String oldPath, String newPath){
        
        oldPath = fixPath(oldPath);
        newPath = fixPath(newPath);

        int authIndex = findAuthenticator(oldPath);

        if(authIndex >= 0){
            Authenticator auth = this.user.getAuthenticators().getAuthenticator(authIndex);
            renameAuthenticator(auth,newPath);
        }
        this.saveProfile();       		
             
    }
    
    
    /**
     * The resource goes into encryptPassword, so the password is decrypted with the old resource
     * and encrypted with the new one. If either step fails, the entry keeps both its old resource
     * and its old password, and the error is logged.
     */
    private void renameAuthenticator(Authenticator auth, String newPath){
        
        try {
            char[] decPassword = this.userProfile.decryptPassword(auth.getResource(), auth.getUsername(), auth.getPassword(), this.masterPwd,auth.getAuthenticatorType().getType());
            String encPassword = this.userProfile.encryptPassword(newPath, auth.getUsername(), decPassword, this.masterPwd,auth.getAuthenticatorType().getType());
            auth.setPassword((new StringBuffer()).append("(").append(encPassword).append(")").toString());
            // The resource changes only after the new password has been built.
            auth.setResource(newPath);
        } catch (UserProfileException upe) {
        	CommonPlugin.log(IStatus.ERROR, Messages.getString("ProfileManager.renamingAuthenticatorErrorMsg"),upe);
        }
    }
    
    
    /**
     * With '/' as separator, proj/a becomes /proj/a and /proj/a stays as is. An empty string
     * becomes /, and null is returned unchanged.
     */
    private String fixPath(String path){
        
        if (path != null){
            if (path.indexOf(File.separatorChar) != 0)
               path = (new StringBuffer()).append(File.separatorChar).append(path).toString();
        }
        return path;
    }
    
    
    /**
     * Dialog implementation for entering a password
     */
    private class PasswordDialog extends InputDialog {
    
    	PasswordDialog(String title , String dialogMessage) {
    		  // The dialog has no initial value and no validator, and is parented to the shell
    		  // active when it is built.
    		  super(Display.getDefault().getActiveShell(),title,dialogMessage,null,null);
    	}

        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setImage(IconProvider.getImage("icons.objects.login16"));
        }

        protected Control createDialogArea(Composite parent) {
                Control control = super.createDialogArea(parent);
                // getText returns the field created by super.createDialogArea, so masking must
                // come after that call.
                getText().setEchoChar('*');

                return control;
        }
        
        /**
         * A null or whitespace-only value becomes DEFAULT_PASSWORD, so a blank entry tries the
         * default master password; any other input is returned as typed, spaces included.
         */
        private char[] getPassword(){
        	
        	String password = getValue();
        	if (password != null && ! password.trim().equals("")){
        		return password.toCharArray();
        	}
        	
        	return UserProfile.DEFAULT_PASSWORD;
        }
    }


    /**
     * Dialog implementation for changing the password
     */
	private class ChangePasswordDialog extends Dialog {
    
	    private final String TITLE = Messages.getString("ProfileManager.changeMasterPasswordTxt");
	    private Text oldPassword = null;
	    private Text newPassword = null;
	    private Text confirmPassword = null;
	    /**
	     * Set only by okPressed after every check passes; it stays null otherwise.
	     */
	    private char[] newMasterPwd = null;

	    private ChangePasswordDialog() {
	        super(Display.getDefault().getActiveShell());
	    }

	    protected void configureShell(Shell shell) {
	        super.configureShell(shell);
	        shell.setText(TITLE);
	        shell.setImage(IconProvider.getImage("icons.objects.login16"));
	    }

	    protected Control createDialogArea(Composite parent) {
	    	Group group = new Group(parent, SWT.NONE);
	        GridLayout layout = new GridLayout();
	        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
	        group.setLayout(layout);
	        group.setLayoutData(gridData);

	        Label label = new Label(group,SWT.NONE);
	        label.setText(Messages.getString("ProfileManager.enterCurrentMasterPasswordTxt"));
	        
	        oldPassword = new Text(group,SWT.BORDER);
	        oldPassword.setEchoChar('*');
	        oldPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        gridData = new GridData(GridData.FILL_HORIZONTAL);
	        // Only the current-password field gets the 200 pixel width hint.
	        gridData.widthHint = 200;
	        oldPassword.setLayoutData(gridData);
	        
	        label = new Label(group,SWT.NONE);
	        label.setText(Messages.getString("ProfileManager.enterNewMasterPasswordTxt"));
	        
	        newPassword = new Text(group,SWT.BORDER);
	        newPassword.setEchoChar('*');
	        newPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        
	        label = new Label(group,SWT.NONE);
	        label.setText(Messages.getString("ProfileManager.confirmNewMasterPasswordTxt"));
	        
	        confirmPassword = new Text(group,SWT.BORDER);
	        confirmPassword.setEchoChar('*');
	        confirmPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        
	        return parent;
	    }
	    
	    private char[] getNewPassword() {
	    	return newMasterPwd;
	    }
	    
	    /**
	     * Blank current input counts as DEFAULT_PASSWORD, so a profile still on the default is
	     * changed by leaving that field empty. A wrong current password clears that field, and a
	     * new/confirm mismatch clears the confirm field; both keep the dialog open. Only after
	     * both checks does super.okPressed close it with OK.
	     */
	    protected void okPressed(){
	        char[] oldpwd = oldPassword.getText().toCharArray(); 
	        
	        if (oldpwd == null || oldpwd.length == 0) {
	    		oldpwd = UserProfile.DEFAULT_PASSWORD;
	        }
	        
	        if (! Arrays.equals(oldpwd,masterPwd)){
	            MessageDialog.openError(getShell(),Messages.getString("ProfileManager.changeMasterPaswordTxt"),Messages.getString("ProfileManager.wrongCurrentMasterPasswordTxt"));
	            oldPassword.setText("");
	            return;
	        }
	        
	        if (! newPassword.getText().equals(confirmPassword.getText())){
	            MessageDialog.openError(getShell(),Messages.getString("ProfileManager.changeMasterPasswordTxt"),Messages.getString("ProfileManager.newPasswordNotConfirmed"));
	            confirmPassword.setText("");
	            return;
	        }
	        
	        String newPwd = confirmPassword.getText();
	        // Spaces-only input counts as blank and becomes DEFAULT_PASSWORD; any other text is
	        // kept untrimmed, so " x " keeps its spaces.
	        if (newPwd.trim().equals("")) {
	            newMasterPwd = UserProfile.DEFAULT_PASSWORD;    	
	        } else {
	        	newMasterPwd = newPwd.toCharArray();
	        }
	        
	        super.okPressed();
	    }
	 }
	
}
