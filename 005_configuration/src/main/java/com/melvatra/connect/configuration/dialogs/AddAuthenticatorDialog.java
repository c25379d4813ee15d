/*
 * Lets the user create or edit a credential (user name and password) for one resource of a
 * machine: a data source, an adapter or a remote machine, plus an optional network encryption key
 * for remote machines. To edit, a caller sets the existing authenticator and key authenticator
 * before open(). createDialogArea then prefills the widgets through updateDisplay and attaches
 * listeners that rerun checkFieldState on each change to enable or disable OK. okPressed builds a
 * fresh Authenticator from the fields and stores its password through WorkspaceManager under the
 * workspace master password. The caller reads the results through the getters after the dialog
 * closes.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.AuthenticatorComposite;
import com.melvatra.connect.common.ui.components.EncryptionKeyComposite;
import com.melvatra.connect.common.ui.dialogs.SelectObjectDialog;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.RemoteMachineNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AddAuthenticatorDialog extends Dialog
{
	private Combo type = null;
	private Text name = null;
	private Button selectButton = null;
	private Button hasEncriptionKey = null;
	private EncryptionKeyComposite encKeyComp = null;
	private AuthenticatorComposite authenticatorInfo = null;
	/**
	 * Authenticator being edited, or null for a new one; okPressed replaces it with a newly built
	 * object.
	 */
	private Authenticator auth = null;
	/**
	 * Encryption key authenticator of a remote machine: set by the caller for editing, reassigned
	 * in okPressed, and cleared when the user confirms removing the key.
	 */
	private Authenticator keyAuth = null;
	/**
	 * Holds the key authenticator the user confirmed to remove, so the caller can act on it; stays
	 * null otherwise.
	 */
	private Authenticator deletedKeyAuth = null;
	private String path = null;
	/**
	 * Password of the workspace authenticator at path, read once in the constructor and used as
	 * master password when storing both the resource password and the encryption key.
	 */
	String masterPwd = null;
	/**
	 * Password loaded by updateDisplay; okPressed skips storing the password again when the field
	 * still holds this value.
	 */
	private String oldPassword = null;
	/**
	 * Key value loaded from keyAuth, handed to setRemoteMachineKeyAuthenticator in okPressed.
	 */
	private String oldKeyValue = null;
	private String title = null;
	boolean bool =false;
	NameValidator validator = new NameValidator();
	 
	
	/**
	 * userPath locates the workspace authenticator whose password becomes the master password;
	 * title becomes the shell title.
	 */
	public AddAuthenticatorDialog(Shell parentShell,String userPath,String title) 
	{
		super(parentShell);
		path = userPath;
		this.title = title;
		masterPwd = WorkspaceManager.getAuthenticator(path).getPassword();
	}
	
	@Override
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	/**
	 * Builds three groups: resource type and name, user credentials, and encryption key. The key
	 * checkbox and composite start disabled because only the remote machine type uses them.
	 */
	protected Control createDialogArea(Composite parent) 
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.getString("AddAuthenticatorDialog.resourceInformationTxt"));
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayout(layout);
		group.setLayoutData(gridData);
				
		Label label = new Label(group,SWT.NONE);
		label.setText(Messages.getString("AddAuthenticatorDialog.resourceTypeTxt"));
		gridData = new GridData();
		gridData.widthHint = 95;
		label.setLayoutData(gridData);
		
		// Item positions 0, 1 and 2 are the type indexes tested throughout (data source, adapter,
		// remote machine), matching the switch in okPressed and the selection in updateDisplay.
		type = new Combo(group,SWT.READ_ONLY);
		type.add(Messages.getString("AddAuthenticatorDialog.datasourceTxt"),0);
		type.add(Messages.getString("AddAuthenticatorDialog.adapterTxt"),1);
		type.add(Messages.getString("AddAuthenticatorDialog.remoteMachineTxt"),2);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		gridData.widthHint = 200;
		type.setLayoutData(gridData);
		
		label = new Label(group,SWT.NONE);
		label.setText(Messages.getString("AddAuthenticatorDialog.resourceNameTxt"));
		
		name = new Text(group,SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(gridData);
		
		// Opens the resource picker, which writes the chosen node's name into the name field.
		selectButton = new Button(group,SWT.NONE);
		selectButton.setText("..."); //$NON-NLS-1$
		selectButton.setToolTipText(Messages.getString("AddAuthenticatorDialog.selectResourceTxt"));
			
	    group = new Group(parent, SWT.NONE);
	    group.setText(Messages.getString("AddAuthenticatorDialog.accessAuthorizationTxt"));
	    layout = new GridLayout();
	    gridData = new GridData(GridData.FILL_HORIZONTAL);
	    group.setLayout(layout);
	    group.setLayoutData(gridData);
	    
	    // Built with a confirmation password field, which okPressed compares against the password.
	    authenticatorInfo = new AuthenticatorComposite(group,SWT.NONE,AuthenticatorComposite.CONFIRM,false);
		gridData = new GridData(GridData.FILL_BOTH);
		authenticatorInfo.setLayoutData(gridData);
		
	    group = new Group(parent, SWT.NONE);
	    group.setText(Messages.getString("AddAuthenticatorDialog.networkEncriptionTxt"));
	    layout = new GridLayout();	    
	    group.setLayout(layout);
	    group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    
	    hasEncriptionKey = new Button(group,SWT.CHECK);
	    hasEncriptionKey.setText(Messages.getString("AddAuthenticatorDialog.encriptionKeyTxt"));
	    hasEncriptionKey.setEnabled(false);
	    
	    encKeyComp = new EncryptionKeyComposite(group,SWT.NONE);
	    encKeyComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    encKeyComp.setEnabled(false);
	    
	    // updateDisplay runs before the listeners are attached, so filling in the initial values
	    // fires no checkFieldState. That matters because the OK button does not exist until the
	    // button bar is built, which JFace does after createDialogArea.
	    updateDisplay();
	    hookListeners();
	    
		return parent;
	}
	
	/**
	 * Every listener ends in checkFieldState, so the OK button reflects the state after the change
	 * has been applied.
	 */
	private void hookListeners()
	{
		SelectionListener listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				openSelectionDialog();
				// Runs after the picker closes, so the real validation result replaces the
				// unconditional enable done in openSelectionDialog.
				checkFieldState();
			}
		};
		selectButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event){
				// Remote machine is the only type that allows an encryption key; its composite is
				// enabled only if the key box is already ticked.
				if (type.getSelectionIndex() == 2)
				{
					hasEncriptionKey.setEnabled(true);
					if (hasEncriptionKey.getSelection())
						encKeyComp.setEnabled(true);
				}
				else
				{
					hasEncriptionKey.setEnabled(false);
					encKeyComp.setEnabled(false);
				}
				checkFieldState();
		
			}
		};
		type.addSelectionListener(listener);
		
		listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// An existing key is being unticked. Removal needs confirmation; on approval the
				// old key moves to deletedKeyAuth and the entry fields are cleared and disabled.
				if (keyAuth != null)
				{
					boolean deletedKeyApproved = MessageDialog.openConfirm(getShell(),Messages.getString("AddAuthenticatorDialog.confirmDeleteTxt"),Messages.getString("AddAuthenticatorDialog.confirmDeleteMsg"));
					if (deletedKeyApproved)
					{	
						deletedKeyAuth = keyAuth;
						keyAuth = null;
						encKeyComp.clearAllFields();
						encKeyComp.setEnabled(false);
					}
					else
					{
						// Declined: re-tick the box so the existing key stays in place.
						hasEncriptionKey.setSelection(true);
					}
				}
				else
				{
					// No stored key yet, so ticking or unticking only enables or disables the
					// entry fields.
					encKeyComp.setEnabled(hasEncriptionKey.getSelection());
				}	
				checkFieldState();
			}
		};
		hasEncriptionKey.addSelectionListener(listener);
								
		ModifyListener modify = new ModifyListener(){
			public void modifyText(ModifyEvent e)
			{	
				checkFieldState();
			}
		};
		name.addModifyListener(modify);
		
		ModificationListener modificationListener = new ModificationListener()
		{
			public void dataModified(ModificationEvent e)
			{
				checkFieldState();
			}
		};
		authenticatorInfo.addModificationListener(modificationListener);
		
		modificationListener = new ModificationListener()
		{
			public void dataModified(ModificationEvent e)
			{
				checkFieldState();
			}
		};
		encKeyComp.addModificationListener(modificationListener);
		
	}
	
	/**
	 * Checks in order and stops at the first failure: the trimmed resource name must pass
	 * NameValidator, credentials are validated only when a user name was entered, and key fields
	 * only when the key box is ticked. For example, a valid name, an empty user name and an
	 * unticked key box enable OK without checking any password.
	 */
	private void checkFieldState()
	{
		IStatus status = validator.validate(name.getText().trim());	
			
		if (!status.isOK())
		{
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;	
		}	
		if (authenticatorInfo.getUserName() != null && !authenticatorInfo.getUserName().equals(""))
		{
			if (!authenticatorInfo.isValid())
			{
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				return;	
			}	
		}
		if (hasEncriptionKey.getSelection())
		{
			if (!encKeyComp.isValid())
			{
				getButton(IDialogConstants.OK_ID).setEnabled(false);
				return;	
			}
		}
		
		getButton(IDialogConstants.OK_ID).setEnabled(true);
		
	}
	
	 /**
	  * OK starts disabled for a new authenticator until checkFieldState approves the fields; when
	  * editing, the prefilled values leave it enabled.
	  */
	 protected Button createButton(Composite parent, int id, String label, boolean defaultButton) {
			
	        if (id == IDialogConstants.OK_ID && auth == null) 
	        {
	            Button okBtn=super.createButton(parent, id, label, defaultButton);
	            okBtn.setEnabled(false);
	            return okBtn;
	        }
	        else
	        	return super.createButton(parent, id, label, defaultButton);
		}
	
	private void openSelectionDialog()
	{
		
		// isWantedObjectSelected writes into the name field while the picker is open, so the
		// previous name is kept to restore on cancel.
		final String oldName = name.getText();		
		SelectObjectDialog selectDialog = new SelectObjectDialog(getShell(),Messages.getString("AddAuthenticatorDialog.selectResourceTxt")) //$NON-NLS-1$
		{
			@Override
			protected List getInitialContent() 
			{
						// Lists the bindings of the machine owning path; on UIException the trace
						// is printed and an empty list is returned.
						List retList = new ArrayList();
						String machinePath = WorkspaceManager.getMachinePath(path);
						MachineNode machineNode = new MachineNode(machinePath, null);
						machineNode.setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
						try {
							retList = machineNode.getChildren();
						} catch (UIException e) {
							e.printStackTrace();
						}
						return retList;
						 
			}
			
			@Override
			protected boolean isWantedObjectSelected() 
			{
				// Accepts only nodes of the chosen type, e.g. a DataSourceNode or
				// DatasourceShortcutNode for index 0, and copies the node's name into the name
				// field as a side effect; any other node returns false.
				Object obj = getSelectedObject();
				if (type.getSelectionIndex() == 0 && (obj instanceof DataSourceNode || obj instanceof DatasourceShortcutNode))
				{
					name.setText(((ITreeNode)obj).getNodeName());
					return true;
				}
				else if (type.getSelectionIndex() == 1 && obj instanceof AdapterNode)
				{
					name.setText(((AdapterNode)obj).getNodeName());
					return true;
				}
				else if(type.getSelectionIndex() == 2 && obj instanceof RemoteMachineNode)
				{
					name.setText(((RemoteMachineNode)obj).getNodeName());
					return true;
				}
				else
					return false;
			}
			
			@Override
			protected ViewerFilter getTreeFilter()
			{
				return new ViewerFilter()
				{
					public boolean select(Viewer viewer, Object parentElement,Object element) 
					{
						// Machine, bindings and binding nodes always pass so the tree can be
						// expanded, while leaf nodes pass only for the chosen type. A binding's
						// children filter is narrowed for data sources and remote machines and
						// left unchanged for adapters.
						boolean check = false;
						
						if (element instanceof BindingNode && type.getSelectionIndex() == 2)
							((BindingNode)element).setChildrenFilter(BindingNode.CHILDREN_REMOTE_MACHINES);
						if (element instanceof BindingNode && type.getSelectionIndex() == 0)
							((BindingNode)element).setChildrenFilter(BindingNode.CHILDREN_DATASOURCES|BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
										
						check = (element instanceof MachineNode.Bindings ||
							    element instanceof BindingNode ||
							    element instanceof MachineNode);
						if (type.getSelectionIndex() == 0)
							check = check || element instanceof DataSourceNode || element instanceof DatasourceShortcutNode;
						else if (type.getSelectionIndex() == 1)
							check = check ||  element instanceof AdapterNode;
						else if (type.getSelectionIndex() == 2)
							check = check ||  element instanceof RemoteMachineNode;
						
						return check;
					}
				};
			}
		};
		
		// Cancel restores the name that was there before the picker opened.
		if (selectDialog.open() != Dialog.OK)
			name.setText(oldName);
		else
			getButton(IDialogConstants.OK_ID).setEnabled(true);
	}
	
	/**
	 * When the two passwords differ the dialog stays open, with only the confirmation field
	 * cleared for retyping.
	 */
	protected void okPressed() 
	{
		auth = new Authenticator();
		
		if (!authenticatorInfo.getPassword().equals(authenticatorInfo.getConfirmPassword()))
		{
			MessageDialog.openError(getShell(), Messages.getString("AddAuthenticatorDialog.errorTxt"), Messages.getString("AddAuthenticatorDialog.passwordError")); //$NON-NLS-1$
			authenticatorInfo.clearConfirm();
			return;
		}	
		
		
		switch(type.getSelectionIndex())
		{
			case 0:
				auth.setAuthenticatorType(AuthenticatorType.DATASOURCE);
				break;
			case 1:
				auth.setAuthenticatorType(AuthenticatorType.ADAPTER);
				break;
			case 2:
				auth.setAuthenticatorType(AuthenticatorType.REMOTEMACHINE);
				// The key is saved only for a remote machine with the key box ticked. On failure a
				// warning is shown, keyAuth keeps its previous value and the dialog still closes.
				if (hasEncriptionKey.getSelection())
				{			
					try
					{
						keyAuth = encKeyComp.setRemoteMachineKeyAuthenticator(name.getText(), oldKeyValue, masterPwd);
					}catch(WorkspaceException e)
					{
						MessageDialog.openWarning(getShell(), "Warning", Messages.getString("AddAuthenticatorDialog.failedToAddAuthentication") + e.getMessage()); //$NON-NLS-1$
					}
				}
				break;				
		}
	
		auth.setUsername(authenticatorInfo.getUserName());
		auth.setResource(name.getText());
		auth.setPassword(authenticatorInfo.getPassword());
			
		// Stores the password when there was none before or it changed; e.g. editing with stored
		// "abc" and field "abc" skips the call. A null master password is passed as null, and a
		// failure only warns before the dialog closes.
		if (oldPassword == null || oldPassword.equals("") || !auth.getPassword().equals(oldPassword))
		{	
			try
			{
				WorkspaceManager.setAuthenticatorPassword(auth, auth.getPassword().toCharArray(), (masterPwd == null) ? null : masterPwd.toCharArray());
			}catch(WorkspaceException e)
			{
				MessageDialog.openWarning(getShell(), "Warning", Messages.getString("AddAuthenticatorDialog.failedToAddAuthenticator") + e.getMessage()); //$NON-NLS-1$
			}
		}
		super.okPressed();
	}
	
	/**
	 * Before OK this is whatever was passed to setAuthenticator, null for a new one; after OK it
	 * is the object built in okPressed.
	 */
	public Authenticator getAuthenticator() 
	{
		return auth;
	}

	/**
	 * Must be called before open(), since updateDisplay reads it once while the dialog area is
	 * built.
	 */
	public void setAuthenticator(Authenticator auth) 
	{
		this.auth = auth;
	}

	public Authenticator getKeyAuthenticator() {
		return keyAuth;
	}

	/**
	 * Like setAuthenticator, it only affects the display when called before open().
	 */
	public void setKeyAuthenticator(Authenticator keyAuth) {
		this.keyAuth = keyAuth;
	}

	/**
	 * Non-null only after the user confirmed removing an existing key.
	 */
	public Authenticator getdeletedKeyAuthenticator() {
		return deletedKeyAuth;
	}

	/**
	 * With no authenticator, selects the data source type and leaves the type choosable. When
	 * editing, the type is locked, and an existing key ticks the key box and loads its stored
	 * value into the key composite.
	 */
	private void updateDisplay()
		{
			if (auth == null)
			{
				type.select(0);
				type.setEnabled(true);
				return;
			}
			
			if (keyAuth != null)
			{
				oldKeyValue = keyAuth.getPassword();
				hasEncriptionKey.setSelection(true);
				encKeyComp.setEnabled(true);
				encKeyComp.setAllFields(keyAuth.getUsername(), oldKeyValue, oldKeyValue);
							
			}
			
			if (auth.getUsername() != null)
				authenticatorInfo.setUserName(auth.getUsername());
			if (auth.getResource() != null)
				name.setText(auth.getResource());
			
			if (auth.getAuthenticatorType() != null)
			{
				if (auth.getAuthenticatorType() == AuthenticatorType.ADAPTER)
					type.select(1);
				else if (auth.getAuthenticatorType() == AuthenticatorType.DATASOURCE)
					type.select(0);
				else
				{
					// Any type other than adapter or data source is shown as remote machine, which
					// also makes the key box usable.
					type.select(2);
					hasEncriptionKey.setEnabled(true);
				}
		
				type.setText(auth.getAuthenticatorType().toString());
				type.setEnabled(false);
			}
			
			if (auth.getPassword() != null)
			{
				authenticatorInfo.setPassword(auth.getPassword());
				oldPassword = auth.getPassword();
			}
				
		}
}
