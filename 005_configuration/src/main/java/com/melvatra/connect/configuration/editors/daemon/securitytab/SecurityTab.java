/*
 * Edits the security settings of a Daemon: a UsersList for administrators, check boxes for
 * anonymous login and cached password, and a text field for encryption methods. createPartControl
 * builds the widgets, hooks listeners and then loads the current values through updateDisplay. Any
 * edit marks the page dirty. UsersList keeps its own dirty flag and reports changes back through
 * firePropertyChange. doSave writes the widget values into the daemon's Security object, turning
 * blank values into "*", and then clears both dirty flags.
 */
package com.melvatra.connect.configuration.editors.daemon.securitytab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Security;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;

/**
 * The Security tab page for the daemon editor.
 * 
 *
 */
public class SecurityTab extends BasicEditorPage implements IUsersListParent
{
	protected Daemon daemon = null;
		
	private Button anonymousLogin = null;
	private Button cachedPassword = null;
	private Text encryptionMethods = null;
	private UsersList usersList = null;
	private ModifyListener modify = null;	
	
	public SecurityTab(Daemon daemon)
	{
		this.daemon = daemon;
		// Every later method calls daemon.getSecurity() without a null check, so an empty Security
		// is attached here when the daemon has none.
		if (daemon.getSecurity() == null)
			daemon.setSecurity(new Security());
	}
	
	public void doSave(IProgressMonitor monitor) 
	{
		daemon.getSecurity().setAnonymousClientAllowed(anonymousLogin.getSelection());
		daemon.getSecurity().setCachedPassword(cachedPassword.getSelection());
		// A blank encryption field is saved as "*". This matches updateDisplay, which shows "*"
		// for a null or empty stored value.
		daemon.getSecurity().setEncryptionMethods(encryptionMethods.getText().equals("") ? "*" : encryptionMethods.getText() );
		
		// Saves the users string only if it is non-empty; otherwise all users ("*") are administrators.
		if ((usersList.getUsersString() != null) && !usersList.getUsersString().equals(""))
			daemon.getSecurity().setAdministrator(usersList.getUsersString());
		else 
			daemon.getSecurity().setAdministrator("*");
		
		// The users list's own flag must be cleared as well, because isDirty ORs it with the page
		// flag. Otherwise the editor would stay dirty after saving.
		usersList.setIsDirty(false);
		setDirty(false);
		// Tells the editor the dirty state changed, so it can refresh its save state after the
		// flags are cleared.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
	
	public boolean isDirty() 
	{
		// The page counts as modified if its own fields changed or if the administrators list
		// changed, since UsersList tracks its edits separately.
		return super.isDirty() || usersList.isDirty();
	}
	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) 
	{
		parent.setLayout(new GridLayout());		
		// The list is built from the stored administrator string. UsersList parses that string
		// itself and picks "all users" or "selected users" mode from it.
		usersList = new UsersList(parent, SWT.NONE, daemon.getSecurity()
				.getAdministrator(), this);
		usersList.setLayoutData(new GridData(GridData.FILL_BOTH));		
		Composite container = new Composite(parent,SWT.NONE);
		container.setLayout(new GridLayout());
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createMachineAccessGroup(container);		
		// Listeners are hooked before updateDisplay runs. Any dirty flag raised while values are
		// loaded is then reset by the setDirty(false) at the end of updateDisplay.
		hookListeners();		
		updateDisplay();
		usersList.setFocus();
	}
	/** Creates the Machine Access group */
	private void createMachineAccessGroup(Composite container)
	{
		Group group = new Group(container, SWT.NONE);
		group.setLayout(new GridLayout(2,false));
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayoutData(gridData);
		group.setText(Messages.getString("SecurityTab.machineAccessTxt"));
		this.anonymousLogin = new Button(group,SWT.CHECK);
		this.anonymousLogin.setText(Messages.getString("SecurityTab.allowAnonymousLoginTxt"));
		// These defaults of true are overwritten by updateDisplay when the page is created.
		this.anonymousLogin.setSelection(true);
		this.cachedPassword = new Button(group,SWT.CHECK);
		this.cachedPassword.setText(Messages.getString("SecurityTab.cachedPasswordTxt"));
		this.cachedPassword.setSelection(true);
		Label label = new Label(group, SWT.NONE);
		label.setText(Messages.getString("SecurityTab.encryptionMethodsTxt"));
		this.encryptionMethods = new Text(group,SWT.BORDER);
		this.encryptionMethods.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.encryptionMethods.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				// This also fires when updateDisplay calls setText, which is why updateDisplay
				// clears the dirty flag as its last step.
				SecurityTab.this.setDirty(true);
			}
			
		});
		createAdditionalPartToMachineAccessGroup(group);	
	}
	/** Subclasses can override this method to create additional elements for the machine access group */	
	protected void createAdditionalPartToMachineAccessGroup(Group group)
	{		
	}
	/**
	 * Adds listeners to this class.
	 */
	private void hookListeners() 
	{
		//
		// Buttons
		//
		SelectionListener listener = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event) {
				SecurityTab.this.setDirty(true);
			}
		};
		
		// One shared listener serves both check boxes; any toggle just marks the page dirty.
		anonymousLogin.addSelectionListener(listener);
		cachedPassword.addSelectionListener(listener);			
	}
	
	/**
	 * Updates the display with daemon's details.
	 */
	protected void updateDisplay()
	{		
		if (daemon != null)
		{
			if (this.modify != null)
				removeModifyListeners();
			// If the anonymous flag was never set, the box shows checked. Only a flag that is
			// present is copied through.
			if (!daemon.getSecurity().hasAnonymousClientAllowed())
				this.anonymousLogin.setSelection(true);
			else
				this.anonymousLogin.setSelection(daemon.getSecurity().getAnonymousClientAllowed());
			// Unlike the anonymous flag, an unset cached-password value shows unchecked. The box
			// is checked only when the value is present and true.
			this.cachedPassword.setSelection(daemon.getSecurity().hasCachedPassword() && daemon.getSecurity().getCachedPassword());
			if ((daemon.getSecurity().getEncryptionMethods() == null) ||
					daemon.getSecurity().getEncryptionMethods().equals(""))
				this.encryptionMethods.setText("*");
			else
				this.encryptionMethods.setText(daemon.getSecurity().getEncryptionMethods());
			if (this.modify != null)
				hookModifyListeners();
		}
		else
			MessageDialog.openError(getSite().getShell(),
					Messages.getString("SecurityTab.fillValuesErorr"), Messages.getString("SecurityTab.fillValuesErorrMsg"));
		// Runs after all setText and setSelection calls, so that loading values does not leave the
		// page dirty.
		setDirty(false);
	}
	/** Removes the listeners that listen to the user editing the fields in the page. */	
	private void removeModifyListeners()
	{
		this.encryptionMethods.removeModifyListener(this.modify);
	}
	/** Adds listeners that listen to the user editing the fields in the page. */	
	private void hookModifyListeners()
	{
		/** listen to text changes */
		this.modify = new ModifyListener()
		{			
			public void modifyText(ModifyEvent event) 
			{
				SecurityTab.this.setDirty(true);
			}
		};
		this.encryptionMethods.addModifyListener(this.modify);
	}
	/** Re-broadcasting of the propertyChange  */	
	public void firePropertyChange(int propertyConst) {
		// Makes the inherited notification available through IUsersListParent, so UsersList can
		// report PROP_DIRTY to the editor.
		super.firePropertyChange(propertyConst);
	}	
	public void updatePage()
	{
		// Reloads only the machine-access fields from the daemon. The users list is not rebuilt
		// here.
		updateDisplay();
	}
	/**
	 * Passing the focus request to the users list.
	 */
	public void setFocus() 
	{
		this.usersList.setFocus();
	}
}
