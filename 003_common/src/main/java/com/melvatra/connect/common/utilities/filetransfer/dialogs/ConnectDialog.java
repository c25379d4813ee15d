/*
 * Modal dialog that collects connection details: host, optional node name, user name, password, an
 * anonymous toggle and an optional server type. Callers preset values with the setters before
 * opening, and createDialogArea seeds the widgets from them. Each key, click or combo event copies
 * the widget text back into the fields through updateData and re-checks whether OK may be enabled.
 * The style bits decide whether the node name and type rows exist. A list of taken names blocks OK
 * when the entered node name is already in it.
 */
package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConnectDialog extends Dialog implements Listener {
	/**
	 * Style bits to combine with |. The default style shows the type row but not the node name
	 * row.
	 */
	public static int SHOW_TYPE = 1;
	public static int SHOW_NODENAME = 2;

	/**
	 * Tested bit by bit in createDialogArea and addListeners. The widgets of unset bits stay null,
	 * and later code checks for that.
	 */
	int style = SHOW_TYPE;

	
	private String nodename = null;

	
	/**
	 * Working values: set by the setters before opening, then overwritten from the widgets by
	 * updateData, so the getters return what was last entered.
	 */
	private String host = null; 
	private String type = "";
	
	// SECURITY
	private String username = null;
	private String password = null;
	
	// widgets
	private Text nodenameText = null; 
	
	private Text hostText = null;
	private Combo typeCombo = null;
	
	// SECURITY
	private Text usernameText = null;
	private Text passwordText = null;
	private Button anonymousButton = null;

	/**
	 * Node names already in use; null turns the duplicate check off.
	 */
	private List names = null;
	
	/**
	 * Read in configureShell, so setTitle only takes effect if called before the shell is created.
	 */
	private String title = Messages.getString("ConnectDialog.connectTxt"); //$NON-NLS-1$
	
	/**
	 * Applied at the end of createDialogArea, so setReadOnly(boolean) must be called before the
	 * dialog opens.
	 */
	private boolean readOnly = false;

	
	public ConnectDialog(Shell parentShell) {
		super(parentShell);
	}

	public ConnectDialog(Shell parentShell, int style) {
		this(parentShell);
		this.style = style;
	}
	
	public ConnectDialog(Shell parentShell, int style, List names) {
		this(parentShell, style);
		this.names = names;
	}
	
	
	

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        
        newShell.setText(title);
      }  

	
	protected Control createDialogArea(Composite parent) {
		// create composite
		Composite composite = new Composite(parent, SWT.NONE);
		// Create the layout
		GridLayout gl = new GridLayout();
		int ncol = 2;
		gl.numColumns = ncol;
		composite.setSize(120, 50);
		composite.setLayout(gl);
		GridData gd = new GridData();
		composite.setLayoutData(gd);


		// host
		Label label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("ConnectDialog.hostTxt")); //$NON-NLS-1$
		hostText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		// The text is set before the modify listener below is attached, so the initial host does
		// not overwrite a preset node name.
		hostText.setText(host  != null?host:""); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		hostText.setLayoutData(gd);
		// While the node name row exists, each host edit replaces the node name with the host text
		// and discards anything typed there.
		hostText.addModifyListener(new ModifyListener() { 
			public void modifyText(ModifyEvent e) {
				if (nodenameText != null) nodenameText.setText(hostText.getText());
			}
		});			
		
		// nodename
		if ((style & SHOW_NODENAME ) != 0) {
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("ConnectDialog.nodenameTxt")); //$NON-NLS-1$
		nodenameText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		nodenameText.setText(nodename  != null?nodename:""); //$NON-NLS-1$
		nodenameText.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				nodenameText.setSelection(0, nodenameText.getText().length());				
			}

			public void focusLost(FocusEvent e) {
			}});
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol-1;
		nodenameText.setLayoutData(gd);
		}

		// username
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("ConnectDialog.usernameTxt")); //$NON-NLS-1$
		usernameText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		usernameText.setText(username != null ? username : ""); //$NON-NLS-1$
		// A preset user name of anonymous, in any letter case, starts disabled. The password
		// field's state and the anonymous check box both follow it.
		usernameText.setEnabled(!usernameText.getText().equalsIgnoreCase("anonymous"));
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol-1;
		usernameText.setLayoutData(gd);

		
		// password
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("ConnectDialog.passwordTxt")); //$NON-NLS-1$
		passwordText = new Text(composite, SWT.SINGLE | SWT.BORDER);		
        passwordText.setEchoChar('*');;
        passwordText.setText(password != null ? password : ""); //$NON-NLS-1$
        passwordText.setEnabled(usernameText.getEnabled());
        gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol-1;
		passwordText.setLayoutData(gd);

		// anonymous
		label = new Label(composite, SWT.NONE);
		label.setText(""); //$NON-NLS-1$
		anonymousButton = new Button(composite, SWT.CHECK);
		anonymousButton.setText(Messages.getString("ConnectDialog.anonymousTxt")); //$NON-NLS-1$
		anonymousButton.setSelection(!usernameText.getEnabled());
		gd = new GridData();
		gd.horizontalAlignment = GridData.END;
		gd.horizontalSpan = 1;
		anonymousButton.setLayoutData(gd);
		
		// type
		if ( (style & SHOW_TYPE) !=0) {
		label = new Label(composite, SWT.NONE);
		label.setText(Messages.getString("ConnectDialog.serverType")); //$NON-NLS-1$
		typeCombo = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		typeCombo.add(FTPTransfer.UNDEFINED_TYPE);
		// Index 0 is the undefined entry; it is selected for a null, empty or undefined type.
		if (type == null || type.equals(FTPTransfer.UNDEFINED_TYPE) || type.equals(""))
			typeCombo.select(0);
		// add all known server types
		String [] supportedTypes = FTPTransfer.getSupportedTypes();
		for (int i=0; i< supportedTypes.length; i++) {
			typeCombo.add(supportedTypes[i]);
			// Shifted by one for the undefined entry at index 0: with supported types {A, B} and
			// type B, index 2 is selected. A type in neither place leaves nothing selected.
			if ( supportedTypes[i].equals(type)) typeCombo.select(i + 1);
		}		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol-1;
		typeCombo.setLayoutData(gd);
		}
		
		createLine(composite, ncol);		
		// Listeners are attached once all widgets exist. updateData then copies the initial text
		// into the fields, so the getters hold values even if nothing is edited.
		addListeners();
		updateData();
		if ( readOnly ) setReadOnly();
		return composite;
	}
	
	private void addListeners() {		
		if (nodenameText != null) nodenameText.addListener(SWT.KeyUp, this);
		hostText.addListener(SWT.KeyUp, this);
		usernameText.addListener(SWT.KeyUp, this);
		passwordText.addListener(SWT.KeyUp, this);
		anonymousButton.addListener(SWT.Selection, this);
		if ((style & SHOW_TYPE) != 0 ) typeCombo.addListener(SWT.MouseUp, this);
	}

	/**
	 * Checking anonymous fills in fixed anonymous credentials and locks both fields; unchecking
	 * clears and unlocks them. Typing in the user name unchecks the box. Every event then
	 * refreshes the fields and the OK state.
	 */
	public void handleEvent(Event event) {
		if ( event.widget == anonymousButton ) {
			if (anonymousButton.getSelection() ) {				
				usernameText.setText("anonymous");				
				usernameText.setEnabled(false);
				passwordText.setText("nn@no.where");				
				passwordText.setEnabled(false);
			} else {
				usernameText.setText("");
				usernameText.setEnabled(true);
				passwordText.setText("");
				passwordText.setEnabled(true);
			}
		} else if (event.widget == hostText || event.widget == usernameText || event.widget == passwordText ) {
			if ( event.widget == usernameText ) anonymousButton.setSelection(false);;				
		} 
		updateData();
		getButton(OK).setEnabled(validateOkBtnStatus());
	}
	
	private void updateData() {
		
		host = hostText.getText();
		// The undefined type is stored only when the combo text equals the automatic-detect
		// message; otherwise the visible text becomes the type.
		if ( typeCombo != null )
		if (typeCombo.getText().equals(Messages.getString("ConnectDialog.automaticDetectTxt"))) {
			type = FTPTransfer.UNDEFINED_TYPE;
		} else {
			type = typeCombo.getText();
		}
		// Without the node name row, nodename keeps whatever setNodeName stored.
		if (nodenameText != null) nodename = nodenameText.getText();

		username = usernameText.getText();
		password = passwordText.getText();
	}
	
	
	/**
	 * The OK button is enabled only if host, username and nodename (when shown) are all non-empty
	 */
	private boolean validateOkBtnStatus() {
		if (isTextEmpty(hostText) || isTextEmpty(usernameText) || (nodenameText != null && isTextEmpty(nodenameText))) 
			return false;
		return true;
	}
	/**
	 * Null, empty and whitespace-only text, such as three spaces, all count as empty.
	 */
	private static boolean isTextEmpty(Text t) {
		String s = t.getText();
		if (s != null && s.trim().length() > 0) return false;		
		return true;
	}
	

	private void createLine(Composite parent, int ncol) {
		Label line = new Label(parent,SWT.SEPARATOR | SWT.HORIZONTAL | SWT.LINE_DOT);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}
	
	/**
	 * The getters return the values last copied by updateData, not live widget text, so they can
	 * still be read after the dialog closes.
	 */
	public String getHost() {
		return host;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getUsername() {	
		return username;
	}
	public String getNodename() {
	    return nodename;	
	}

    /**
     * The OK button exists only once the button bar is built, after createDialogArea, so its first
     * enabled state is set here.
     */
    protected Control createButtonBar(Composite parent) {
        Control control = super.createButtonBar(parent);
        getButton(OK).setEnabled(validateOkBtnStatus());
        return control;
    }

    public void setNodeName(String newName) {
        nodename = newName;
    }
	
	public String getType() {
		return type;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * When the name is taken, shows an error and returns focus to the node name field with its
	 * text selected. nodenameText cannot be null here, because isNameDuplicate returns false
	 * without it.
	 */
	private boolean validatePage() {
		if (isNameDuplicate() ) {
			MessageDialog.openError(this.getShell(), "Error",
					Messages.getString("ConnectDialog.uniqueNameErr")); //$NON-NLS-1$
			nodenameText.setSelection(0, nodenameText.getText().length());
			nodenameText.setFocus();
			return false;
		}
		return true;
	}

	private boolean isNameDuplicate() {
		if (names == null || nodenameText == null ) return false;
		// List.contains matches with equals, so the check is case-sensitive and uses the untrimmed
		// text.
		return names.contains(nodenameText.getText());
	}


	/**
	 * Before closing, verify that the node name is not already in use
	 */
	protected void okPressed() {
		if (!validatePage())
			return;
		super.okPressed();
	}
	

    public void setTitle(String title) {
       this.title = title;
    }
    
    public void setReadOnly(boolean cmd) {
        readOnly = cmd;
    }
    
    /**
     * Disables every input widget that was created. It is called from createDialogArea when
     * readOnly is set and needs the widgets to exist.
     */
    public void setReadOnly() {
        if (nodenameText != null) nodenameText.setEnabled(false);
        hostText.setEnabled(false);
        if (typeCombo != null) typeCombo.setEnabled(false);
        //username
        usernameText.setEnabled(false);
        //password
        passwordText.setEnabled(false);
        //anonymous
        anonymousButton.setEnabled(false);
    }

}
