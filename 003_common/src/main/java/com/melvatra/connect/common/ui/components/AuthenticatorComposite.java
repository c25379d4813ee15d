/*
 * Builds a user-name and password form whose fields depend on bit flags in mode, and reports edits
 * to listeners. Each text field's modify listener copies its text into a matching string field,
 * fires a modification event and then calls validate. validate builds a ValidationEvent, sends it
 * to the registered ValidationListeners and keeps it for getLastEvent. The getters return these
 * copied strings rather than the widget text, which lets setPassword show a fixed mask while
 * holding the real value. The setters detach the modify listeners while writing text, so those
 * writes fire no events.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;

import java.util.Vector;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AuthenticatorComposite extends ModifiableComposite {

	/**
	 * The mode flags are distinct powers of two and combine with |. For example,
	 * CONFIRM|NAT_BUTTON is 9, which adds a confirm field and a NAT checkbox.
	 */
	public static final int DEFAULT = 0;
	
	public static final int CONFIRM = 1 ;
	
	public static final int PASSWORD_ONLY = 2 ;
	
	public static final int ANONYMOUSE_MESSAGE = 4 ;
	
	public static final int NAT_BUTTON = 8 ;
	
	public static final int USER_EMPTY = 16 ;
	
	
	private int mode=0;
	
	private Text userName = null;
	
	private Text password = null;
	
	private Text confirmPassword = null;
	
	private Button useNat = null;
	
	private String passwordStr = "";
	
	private String confirmPasswordStr = "";
	
	private String userNameStr = "";
	
	private ModifyListener modifyPassword = null;
	
	private ModifyListener modifyUserName = null;
	
	private ModifyListener modifyConfirm = null;
	
	private Vector listeners = new Vector ();
	
	private ValidationEvent e = null;
	
	public AuthenticatorComposite(Composite parent, int style, int mode, boolean formLookFeel) {
		super(parent, style);
		// mode has to be stored before buildContent, which reads it for every optional row.
		this.mode = mode;
		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite composite = this;
		if (formLookFeel){			
			composite = UIUtil.createSection(this, Messages.getString("AuthenticatorComposite.AuthnticationInformationTxt"), null, null, new GridLayout(3, false), true, null); //$NON-NLS-1$
		}
		else{
			// Without the form look, the fields go straight into this composite, so its
			// single-column layout from above is replaced by three columns.
			setLayout(new GridLayout(3, false));
		}
		
		buildContent(composite);
		if (formLookFeel){				
			UIUtil.adaptComposite(this);
			if ((mode&NAT_BUTTON)!=0){
				useNat = UIUtil.getToolkit().createButton(composite, Messages.getString("AuthenticatorComposite.ConnectviaNATTxt"), SWT.CHECK); //$NON-NLS-1$
			}
		}
		else if ((mode&NAT_BUTTON)!=0){
			useNat = new Button(composite, SWT.CHECK);   			
		}
		
		if (useNat != null){
			GridData gridData = new GridData();
			gridData.horizontalSpan = 3;
		    useNat.setLayoutData(gridData);
		    useNat.setText(Messages.getString("AuthenticatorComposite.ConnectviaNATTxt")); //$NON-NLS-1$
		    // Toggling NAT fires a modification event but does not validate, since validate does
		    // not look at NAT.
		    useNat.addSelectionListener(new SelectionAdapter(){
		    	public void widgetSelected(SelectionEvent e) {
		    		fireModificationEvent();
				}	    	
		    });
		}
	}
	
	private void buildContent(Composite composite){
		GridData gridData = new GridData (GridData.FILL_HORIZONTAL);
		
		if ((mode&ANONYMOUSE_MESSAGE)!=0)
		{
			Label l = new Label (composite, SWT.NONE);
			l.setText(Messages.getString("AuthenticatorComposite.LeaveEmptyTxt")); //$NON-NLS-1$
			gridData = new GridData ();
			gridData.horizontalSpan = 3;
			l.setLayoutData(gridData);
		}
		
		// Each label takes one column and its text field spans the other two, so every field fills
		// one row of the three-column grid.
		if ((mode&PASSWORD_ONLY)==0){
			new Label (composite, SWT.NONE).setText(Messages.getString("AuthenticatorComposite.usernameTxt")); //$NON-NLS-1$
			userName = new Text (composite, SWT.BORDER);
			gridData = new GridData (GridData.FILL_HORIZONTAL);
			gridData.horizontalSpan = 2;
			userName.setLayoutData(gridData);
		}
		
		Label label = new Label (composite, SWT.NONE);
		label.setText(Messages.getString("AuthenticatorComposite.passwordTxt")); //$NON-NLS-1$
		password = new Text (composite, SWT.BORDER);
		password.setEchoChar('*');
		gridData = new GridData (GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		password.setLayoutData(gridData);
		if ((mode&CONFIRM)!=0)
		{
			new Label (composite, SWT.NONE).setText(Messages.getString("AuthenticatorComposite.confirmPasswordTxt")); //$NON-NLS-1$
			confirmPassword = new Text (composite, SWT.BORDER);
			confirmPassword.setEchoChar('*');
			gridData = new GridData (GridData.FILL_HORIZONTAL);
			gridData.horizontalSpan = 2;
			confirmPassword.setLayoutData(gridData);
			// The confirm field stays read-only until the password listener unlocks it on the
			// first password edit.
			confirmPassword.setEditable(false);
		}
		
		hookListeners();
	}
	
	/**
	 * Only editability changes, because super.setEnabled is not called. The confirm field becomes
	 * editable only while the password text is non-empty.
	 */
	public void setEnabled(boolean enabled) {
		if ( (mode&PASSWORD_ONLY)==0 ) {
			userName.setEditable(enabled);
		}
		password.setEditable(enabled);
		if ((mode&CONFIRM)!=0){
			confirmPassword.setEditable(password.getText()!=null && !password.getText().equals("") ? enabled : false); //$NON-NLS-1$
		}
	}	
	
	private void hookListeners(){
		modifyPassword = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				if ((mode&CONFIRM)!=0) {
					confirmPassword.setEditable(true);					
				} 
				
				passwordStr = password.getText();
				// When both fields are blank the stored confirm value is cleared too, so validate
				// treats the pair as matching.
				if( ((mode&CONFIRM)!=0) && passwordStr.equals("") && confirmPassword.getText().equals("") ) {
					confirmPasswordStr = new String("");					 //$NON-NLS-1$
				}
				
				fireModificationEvent();
				validate();
			}
		}; 
		
		password.addModifyListener(modifyPassword);
		
		
		if ((mode&PASSWORD_ONLY)==0){
			modifyUserName = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					userNameStr = userName.getText();
					fireModificationEvent();
					validate();
				}
			};	
			userName.addModifyListener(modifyUserName);
			
		}
		
		if ((mode&CONFIRM)!=0){
			modifyConfirm =new ModifyListener() {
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
	 * Checks are tried in order and the first match wins. PASSWORD_ONLY is always valid. Under
	 * CONFIRM without USER_EMPTY, an empty user name is a warning. An empty user name with a
	 * password, or with a confirm value under CONFIRM, is a warning. Under CONFIRM, a password
	 * that differs from the confirm value is a warning. For example, with CONFIRM, user "bob",
	 * password "x" and confirm "", the last check fails.
	 */
	private boolean validate()	{
		// A new event is created on every call. getLastEvent returns null until validate has run
		// once.
		e = new ValidationEvent(this);
		e.isValid = true;
		e.message = null;
		e.msgType = IMessageProvider.NONE;
		
		if ((mode&PASSWORD_ONLY)!=0){
			fireValidationEvent(e);
			return e.isValid;
		}
		
		if (((mode&CONFIRM)!=0) && userNameStr.equals("") && (mode&USER_EMPTY)==0){ //$NON-NLS-1$
			e.isValid = false;
			e.message = Messages.getString("AuthenticatorComposite.emptyUserNameError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		} else if (userNameStr.equals("") && (!passwordStr.equals("") || ((mode&CONFIRM)!=0) && !confirmPasswordStr.equals(""))){ //$NON-NLS-1$ //$NON-NLS-2$
			e.isValid = false;
			e.message = Messages.getString("AuthenticatorComposite.emptyNameError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		} else if (((mode&CONFIRM)!=0) && !passwordStr.equals(confirmPasswordStr)) {
			e.isValid = false;
			e.message = Messages.getString("AuthenticatorComposite.confirmError"); //$NON-NLS-1$
			e.msgType = IMessageProvider.WARNING;
		}		
		
		fireValidationEvent(e);
		
		return e.isValid;
		
		
	}
	
	public boolean isValid()
	{		
		// Each call re-validates and so notifies every validation listener again.
		return validate();
	}
		
	public ValidationEvent getLastEvent(){
		return e;
	}
	/*
	 * get the current name of the user name. 
	 * 
	 */
	public String getUserName() {
		return userNameStr;
	}
	
	/*
	 * set the name of the user name. 
	 * 
	 */
	public void setUserName(String userName) {
		// Stores the name without firing events or validating. The text field exists only outside
		// PASSWORD_ONLY.
		userNameStr = userName;
		if (this.userName!=null){
			this.userName.removeModifyListener(modifyUserName);
			this.userName.setText(userName);
			this.userName.addModifyListener(modifyUserName);
		}
	}
	
	public String getPassword(){
		return passwordStr;
	}
	
	public String getConfirmPassword(){
		return confirmPasswordStr;
	}
		
	public void clearConfirm(){
		// Needs CONFIRM mode, since the field is null otherwise. This setText is not shielded, so
		// the confirm listener fires, notifies listeners and validates.
		confirmPassword.setText("") ; //$NON-NLS-1$
		confirmPasswordStr = new String(""); //$NON-NLS-1$
	}

	/**
	 * Null becomes "". The field shows eight asterisks whatever the password length, and the
	 * confirm value is set equal and locked, so a restored password validates as matching. Editing
	 * the masked field afterwards replaces passwordStr with the field's text.
	 */
	public void setPassword(String password){
		if (password == null)
		{
			password = ""; //$NON-NLS-1$
		}
		passwordStr = password;
		if (this.password!=null){
			this.password.removeModifyListener(modifyPassword);
			this.password.setText(new String("********")); //$NON-NLS-1$
			this.password.addModifyListener(modifyPassword);
			
			if (confirmPassword!=null){
				confirmPassword.removeModifyListener(modifyConfirm);
				confirmPassword.setEditable(false);
				confirmPasswordStr = passwordStr;
				confirmPassword.setText(new String("********")); //$NON-NLS-1$
				confirmPassword.addModifyListener(modifyConfirm);
			}
		}
	}
	
	public final void addValidationListener(ValidationListener listener)
	{
		listeners.add(listener);
	}
	public final void removeValidationListener(ValidationListener listener)
	{
		listeners.remove(listener);
	}
	
	protected final void fireValidationEvent(ValidationEvent e)
	{
		// Listeners are called in the order they were added. A listener added twice is called
		// twice, and non-ValidationListener entries are skipped.
		for (int cnt=0; cnt<listeners.size(); cnt++)
		{
			Object l = listeners.get(cnt);
			if (l instanceof ValidationListener)
			{
				((ValidationListener)l).statusChanged(e);
			}
		}
	}

	/**
	 * @return Returns the confirmPasswordStr.
	 */
	public String getConfirmPasswordStr() {
		return confirmPasswordStr;
	}

	/**
	 * @return Returns the passwordStr.
	 */
	public String getPasswordStr() {
		return passwordStr;
	}

	/**
	 * @return Returns the userNameStr.
	 */
	public String getUserNameStr() {
		return userNameStr;
	}
	
	public boolean getNAT(){
		// Returns false when the mode had no NAT_BUTTON flag and so no checkbox was built.
		if (useNat==null){
			return false;
		}
		return useNat.getSelection();
	}
	
	public void setNATValue(boolean value){
		if (useNat!=null){
			useNat.setSelection(value);
		}
	}	

}
