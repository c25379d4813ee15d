package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Composite that contains all the fields needed to create remote machine authenticator.
 */
public class EncryptionKeyComposite extends ModifiableComposite {
	
	private Label keyNameLabel;
	private Label keyLabel;
	private Label confirmKeyLabel;
	
	private Text keyName = null;
	private Text key = null;
	private Text confirmKey = null;
	
	public EncryptionKeyComposite(Composite parent, int style) {
		super(parent, style);
		buildContent();
	}
	
	private void buildContent(){
		// Two columns: a label, then its text field, per row.
		this.setLayout(new GridLayout(2, false));
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        this.setLayoutData(gridData);
		
		keyNameLabel = new Label(this, SWT.NONE);
        keyNameLabel.setText(Messages.getString("EncryptionKeyComposite.keyNameTxt")); //$NON-NLS-1$
        
        keyName = new Text(this, SWT.BORDER);
        
        gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 175;
		keyName.setLayoutData(gridData);
		
		keyLabel = new Label(this, SWT.NONE);
		keyLabel.setText(Messages.getString("EncryptionKeyComposite.keyTxt")); //$NON-NLS-1$
		
		key = new Text(this, SWT.BORDER);
		key.setEchoChar('*');
		
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 175;
		key.setLayoutData(gridData);
		
		confirmKeyLabel = new Label(this, SWT.NONE);
        confirmKeyLabel.setText(Messages.getString("EncryptionKeyComposite.confirmKeyTxt")); //$NON-NLS-1$
        
		confirmKey = new Text(this, SWT.BORDER);
		confirmKey.setEchoChar('*');

		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 175;
		confirmKey.setLayoutData(gridData);
		
		this.hookListeners();
	}
	
	/**
	 * Every field change only fires a modification event. Nothing validates here, so callers must
	 * call isValid().
	 */
	private void hookListeners(){
		ModifyListener modifyKeyName  = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fireModificationEvent();
			}
		};
		
		keyName.addModifyListener(modifyKeyName);
		
		ModifyListener modifyKeyValue  = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fireModificationEvent();
			}
		};
		
		key.addModifyListener(modifyKeyValue);
		
		ModifyListener modifyConfirmKey  = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fireModificationEvent();
			}
		};
		
		confirmKey.addModifyListener(modifyConfirmKey);
	}

	/**
	 * Adds listeners to all the text widgets in the remote machine authentication composite.
	 * @param listener to add.
	 */
	public void addModifyListener(ModifyListener listener){
		keyName.addModifyListener(listener);
		key.addModifyListener(listener);
		confirmKey.addModifyListener(listener);
	}
	
	public String getConfirmKey() {
		return this.confirmKey.getText();
	}


	/**
	 * Null is ignored and the field keeps its text. setKey and setKeyName behave the same way.
	 */
	public void setConfirmKey(String confirmKey) {
		if (confirmKey != null) {
			this.confirmKey.setText(confirmKey);
		}
	}


	public String getKey() {
		return this.key.getText();
	}
	
	/**
	 * This will set the key test field
	 * @param key the key string.
	 */
	public void setKey(String key) {
		if (key != null) {
			this.key.setText(key);
		}
	}


	public String getKeyName() {
		return this.keyName.getText();
	}

	/**
	 * This will set the keyName test field.
	 * @param keyName the key name string.
	 */
	public void setKeyName(String keyName) {
		if (keyName != null) {
			this.keyName.setText(keyName);
		}
	}
	
	/**
	 * check if the 2 key fields are equal.
	 * @return true is confirmed and key are the same, false otherwise.
	 */
	public boolean isKeyEqualsConfirmKey(){
		// Exact, case-sensitive comparison. Two empty fields count as equal.
		return this.key.getText().equals(this.confirmKey.getText());
	}
	
	/**
	 * This will set all fields text of the EncryptionKeyComposite.
	 * @param keyName string of the key name. 
	 * @param keyValue string of key value.
	 * @param ConfirmKeyValue string of confirm key value.
	 */
	public void setAllFields(String keyName, String keyValue, String ConfirmKeyValue){
		this.setKeyName(keyName);
		this.setKey(keyValue);
		this.setConfirmKey(ConfirmKeyValue);
	}
	
	/**
	 * This will just clear the key Text fields.
	 */
	public void clearKeyFields(){
		key.setText("");
		confirmKey.setText("");
	}
	
	/**
	 * This will clear the name text field and the key text fields
	 */
	public void clearAllFields(){
		keyName.setText("");
		clearKeyFields();
	}
	
	/**
	 * This will make sure that the name text field is not empty 
	 * and that the key fields are not empty an equal to each other
	 * @return true if all the previous conditions are true false otherwise
	 */
	public boolean isValid(){
		// Name and key must be non-empty and the confirm must match. Blanks count as content, e.g.
		// name "k", key "x", confirm "x" gives true.
		return !this.keyName.getText().equals("") && !this.key.getText().equals("") && isKeyEqualsConfirmKey();
	}

	/**
	 * allows to set whether to activate, disable all the key fields
	 * @param enabled false if it should disable all the key fields
	 */
	public void setEnabled(boolean enabled) {
		// Labels are disabled too, so the whole block greys out.
		keyNameLabel.setEnabled(enabled);
		keyLabel.setEnabled(enabled);
		confirmKeyLabel.setEnabled(enabled);
		keyName.setEnabled(enabled);
		key.setEnabled(enabled);
		confirmKey.setEnabled(enabled);
	}
	
	/**
	 * This will create an authenticator with all the text from the fields.
	 * The stored key is only updated when it differs from the old key value.
	 * @param resource - the name os the remote computer.
	 * @param oldKeyValue - the old key value. (it can be null if its a new resource)
	 * @param masterPwd - the master password. ( it can be null if old key value is null).
	 * @return an authenticator with the fields from this composite.
	 * @throws WorkspaceException
	 */
	public Authenticator setRemoteMachineKeyAuthenticator(String resource,
			String oldKeyValue, String masterPwd) throws WorkspaceException {
		// Remote machine variant: the resource is the given machine and the user name is the key
		// name.
		return setKeyAuthenticator(resource, keyName.getText(), key.getText(), 
								   oldKeyValue, masterPwd);
	}
	
	/**
	 * This will create an authenticator using the key name as the resource and an empty user name.
	 * The stored key is only updated when it differs from the old key value.
	 * @param oldKeyValue - the old key value. (it can be null if its a new resource)
	 * @param masterPwd - the master password. ( it can be null if old key value is null);
	 * @return an authenticator with the fields from this composite.
	 * @throws WorkspaceException
	 */
	public Authenticator setKeyAuthenticator(String oldKeyValue, String masterPwd)
	throws WorkspaceException {
		// The key name doubles as the resource, with an empty user name.
		return setKeyAuthenticator(keyName.getText(), "", key.getText(), oldKeyValue, masterPwd);
	}
	
	/**
	 * Builds an encryption key authenticator and stores the key when it is new or changed.
	 * @param resource
	 * @param keyName
	 * @param keyValue
	 * @param oldKeyValue
	 * @param masterPwd
	 * @return the created authenticator
	 * @throws WorkspaceException
	 */
	private Authenticator setKeyAuthenticator(String resource,
			String keyName, String keyValue, String oldKeyValue, String masterPwd)
		throws WorkspaceException {
			Authenticator auth = new Authenticator();
			auth.setAuthenticatorType(AuthenticatorType.ENCRYPTIONKEY);
			auth.setResource(resource);
			auth.setUsername(keyName);
			// The key is always set on the authenticator, whether or not it is stored below.
			auth.setPassword(keyValue);
			
			// Stores only for a new key (old null or empty) or a changed one, e.g. old "abc" and
			// new "abc" skips, new "abd" stores. A null master password is passed on as null.
			if (oldKeyValue== null || oldKeyValue.equals("") || !keyValue.equals(oldKeyValue)) {
				WorkspaceManager.setAuthenticatorPassword(auth, keyValue.toCharArray(), 
					masterPwd == null ? null : masterPwd.toCharArray());
			}
			return auth;
	}
	
}
