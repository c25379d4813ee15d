/*
 * Builds an editor page that edits a workspace's access settings: permitted users, administrators,
 * a user profile, an optional server port range, a specific workspace account, anonymous client
 * login and listing permission. createPartControl lays out the widgets, wires listeners through
 * hookListeners, then calls updatePage to copy the workspace's current values into them. Listeners
 * only toggle enablement and mark the page dirty, while doSave writes the widget state back to the
 * workspace and clears every dirty flag. updatePage detaches the shared text modify listener while
 * it fills fields, and the daemon's security settings can block anonymous login whatever the
 * workspace holds.
 */
package com.melvatra.connect.configuration.editors.daemon.workspacesecuritytab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.UsersInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.TextComboComposite;
import com.melvatra.connect.configuration.components.IUsersListParent;
import com.melvatra.connect.configuration.components.UsersList;
import com.melvatra.connect.configuration.editors.daemon.WorkspacePage;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Acts as the IUsersListParent of both user lists, so they report changes back to this page, and
 * isDirty combines their flags with the page's own.
 */
public class WorkspaceSecurityTab extends WorkspacePage implements IUsersListParent {
	
	/**
	 * Supplies the daemon-wide security settings that updatePage checks to allow or block
	 * anonymous client login.
	 */
	private Daemon daemon = null;
	/**
	 * Workspace location queried by getUserProfileNames; it stays null with the two-argument
	 * constructor.
	 */
	private String path = null;
	private UsersList usersList = null;
	private UsersList administratorsList = null; 
	private Button specificWorkspaceAccount = null;
	private TextComboComposite workspaceUserProfile = null;
	private Text specificWorkspaceText = null;
	private Button anonymousClientAccount = null;
	private Text anonymousClientText = null;
	private Button allowListing = null;
	private Button portRange = null;	
	private Text fromPort = null;
	private Text toPort = null;
	private Label fromLabel = null;
	private Label toLabel = null;
	private Label anonymousClientLabel = null;
	/**
	 * Text a port field held when it gained focus, restored on focus loss if the new text is not
	 * an integer.
	 */
	private String oldValue = null;
	/**
	 * Shared listener on the four text fields; it stays null until hookListeners runs, and
	 * updatePage only detaches and reattaches it when it is set.
	 */
	private ModifyListener modify = null;
	
	/**
	 * Leaves path null, so the user profile combo offers only the empty entry.
	 */
	public WorkspaceSecurityTab(Workspace w, Daemon d) {
		super(w);
		this.daemon = d;
		
	}

	/**
	 * The path lets getUserProfileNames load profile names when the controls are built.
	 */
	public WorkspaceSecurityTab(Workspace w, Daemon d, String path) {
		super(w);
		this.daemon = d;
		this.path = path;
	}

	

	/**
	 * Reads every widget field, so it relies on createPartControl having run first.
	 */
	public void doSave(IProgressMonitor progressMonitor) {

		// A null or empty administrators string is saved as the wildcard "*", and the users list
		// below follows the same rule.
		if (administratorsList.getUsersString() != null && !administratorsList.getUsersString().equals("")) 
			getWorkspace().setAdministrator(administratorsList.getUsersString());
		else 
			getWorkspace().setAdministrator("*");
		
		if (usersList.getUsersString() != null && !usersList.getUsersString().equals("")) 
			getWorkspace().setWorkspaceUsers(usersList.getUsersString());
		else 
			getWorkspace().setWorkspaceUsers("*");
		
		
		// An unchecked specific account stores null, which updatePage reads back as the unchecked
		// state.
		if (specificWorkspaceAccount.getSelection()) 
			getWorkspace().setWorkspaceAccount(specificWorkspaceText.getText());
		else 
			getWorkspace().setWorkspaceAccount(null);
		
		
		// When anonymous login is allowed without a name the account is an empty string, whereas
		// disallowing it stores null.
		if (anonymousClientAccount.getSelection()) {
			getWorkspace().setAnonymousClientAllowed(true);
			if (anonymousClientText.getText() != null && !anonymousClientText.getText().equals("")) 
				getWorkspace().setAnonymousClientAccount(anonymousClientText.getText());
			else 
				getWorkspace().setAnonymousClientAccount("");
			
		} else {
			getWorkspace().setAnonymousClientAllowed(false);
			getWorkspace().setAnonymousClientAccount(null);
		}
		
		getWorkspace().setListingAllowed(allowListing.getSelection());
		
		// The range is stored as from-to: fields 5000 and 5100 give "5000-5100"; unchecked stores
		// an empty string, which updatePage treats as no range.
		if (portRange.getSelection()) 
			getWorkspace().setServerPortsRange(new StringBuffer().append(fromPort.getText()).append('-').append(toPort.getText()).toString());
		else 
			getWorkspace().setServerPortsRange("");
		
		if (workspaceUserProfile.getText() != null)
			getWorkspace().setWorkspaceUserProfile(workspaceUserProfile.getText());
		else
			getWorkspace().setWorkspaceUserProfile("");

		// Each user list keeps its own dirty flag, so both are cleared with the page's before the
		// dirty property change is fired.
		usersList.setIsDirty(false);
		administratorsList.setIsDirty(false);
		setDirty(false);
		firePropertyChange(IEditorPart.PROP_DIRTY);

	}


	/**
	 * The page counts as dirty if its own flag or either user list reports unsaved changes.
	 */
	public boolean isDirty(){
		return (super.isDirty() || usersList.isDirty() || administratorsList.isDirty());
	}

	/**
	 * Builds two groups in the parent: workspace access, with the users list beside a column of
	 * settings, and administration, with the administrators list beside the listing check box.
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		parent.setLayout(layout);
		
		Group group = new Group(parent,SWT.NONE);
		layout = new GridLayout(2,false);
		GridData gridData = new GridData(GridData.FILL_BOTH); 
		group.setText(Messages.getString("WorkspaceSecurityTab.workspaceAccessTxt")); //$NON-NLS-1$
		group.setLayout(layout);
		group.setLayoutData(gridData);

		// The users list is seeded with the workspace's current user string and reports its
		// changes to this page.
		usersList = new UsersList(group,SWT.NONE, getWorkspace().getWorkspaceUsers(), (IUsersListParent)this, false);
		usersList.setGroupTitle(Messages.getString("WorkspaceSecurityTab.workspaceUsersTxt")); //$NON-NLS-1$
		usersList.setToolTipText(Messages.getString("WorkspaceSecurityTab.usersGroupToolTip"));
		
		Composite com1 = new Composite(group,SWT.NONE);
		layout = new GridLayout();
		gridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		com1.setLayout(layout);
		com1.setLayoutData(gridData);

		Composite com11 = new Composite(com1,SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		com11.setLayout(layout);
		com11.setLayoutData(gridData);
		

		Label workspaceUserProfileLabel = new Label(com11,SWT.NONE);
		workspaceUserProfileLabel.setText(Messages.getString("WorkspaceSecurityTab.workspaceUserProfileTxt")); //$NON-NLS-1$
		// Profile names are fetched once here, so the combo's choices depend on the path given at
		// construction.
		String[] userProfiles = getUserProfileNames();
		workspaceUserProfile = new TextComboComposite(com11, SWT.NONE, userProfiles);
		layout = new GridLayout();
		layout.marginHeight = 0;
		workspaceUserProfile.setLayout(layout);
	    gridData = new GridData();
	    gridData.widthHint = 150;
		workspaceUserProfile.setLayoutData(gridData);

		
		portRange = new Button(com1, SWT.CHECK);
		portRange.setText(Messages.getString("WorkspaceSecurityTab.enablePortRangeTxt"));
		// This initial check state is overwritten by updatePage at the end of this method.
		portRange.setSelection(true);
		portRange.setToolTipText(Messages.getString("WorkspaceSecurityTab.enablePortRangeToolTip"));
		
		Composite com2 = new Composite(com1,SWT.NONE);
		layout = new GridLayout(4,false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		com2.setLayout(layout);
		com2.setLayoutData(gridData);

		fromLabel = new Label(com2,SWT.NONE);
		fromLabel.setText(Messages.getString("WorkspaceSecurityTab.fromPortTxt"));
		fromPort = new Text(com2, SWT.BORDER);
		gridData = new GridData();
	    gridData.widthHint = 60;
		fromPort.setLayoutData(gridData);

		toLabel = new Label(com2,SWT.NONE);
		toLabel.setText(Messages.getString("WorkspaceSecurityTab.toPortTxt"));
		toPort = new Text(com2, SWT.BORDER);
		gridData = new GridData();
	    gridData.widthHint = 60;
		toPort.setLayoutData(gridData);

		specificWorkspaceAccount = new Button(com1, SWT.CHECK);
		specificWorkspaceAccount.setText(Messages.getString("WorkspaceSecurityTab.useSpecificWorkspaceAccountTxt")); //$NON-NLS-1$
		specificWorkspaceAccount.setToolTipText(Messages.getString("WorkspaceSecurityTab.useSpecificWorkspaceAccountToolTip")); //$NON-NLS-1$
		
		Composite com3 = new Composite(com1,SWT.NONE);
		layout = new GridLayout(2,false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		com3.setLayout(layout);
		com3.setLayoutData(gridData);
		
		Label specificWorkspaceLabel = new Label(com3,SWT.NONE);
		specificWorkspaceLabel.setText(Messages.getString("WorkspaceSecurityTab.specificWorkspaceAccountTxt")); //$NON-NLS-1$
		specificWorkspaceText = new Text(com3, SWT.BORDER);
		specificWorkspaceText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Starts disabled; handleWorkspaceAccountCheck and updatePage enable it only while the
		// account check box is selected.
		specificWorkspaceText.setEnabled(false);

		
		anonymousClientAccount = new Button(com1, SWT.CHECK);
		anonymousClientAccount.setText(Messages.getString("WorkspaceSecurityTab.allowAnonymousClientLoginTxt")); //$NON-NLS-1$

		Composite com4 = new Composite(com1,SWT.NONE);
		layout = new GridLayout(2,false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		com4.setLayout(layout);
		com4.setLayoutData(gridData);
		
		anonymousClientLabel = new Label(com4,SWT.NONE);
		anonymousClientLabel.setText(Messages.getString("WorkspaceSecurityTab.anonymousClientLoginTxt")); //$NON-NLS-1$
		anonymousClientText = new Text(com4, SWT.BORDER);
		anonymousClientText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		anonymousClientText.setEnabled(false);


//		Second section - Administration task:
		
		group = new Group(parent,SWT.NONE);
		layout = new GridLayout(2,false);
		gridData = new GridData(GridData.FILL_BOTH); 
		group.setText(Messages.getString("WorkspaceSecurityTab.administrationTxt")); //$NON-NLS-1$
		group.setLayout(layout);
		group.setLayoutData(gridData);

		administratorsList = new UsersList(group,SWT.NONE, getWorkspace().getAdministrator(), (IUsersListParent)this, false);
		// Extends the title UsersList supplies itself with a localized suffix.
		administratorsList.setGroupTitle(new StringBuffer().append(administratorsList.getGroupTitle()).append(' ').append(Messages.getString("WorkspaceSecurityTab.administrationTitleAddition")).toString()); //$NON-NLS-1$
		
		com1 = new Composite(group,SWT.NONE);
		layout = new GridLayout();
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		com1.setLayout(layout);
		com1.setLayoutData(gridData);

		// empty spacer label above the listing check box
		new Label(com1,SWT.NONE);

		allowListing = new Button(com1, SWT.CHECK);
		gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
		allowListing.setLayoutData(gridData);
		allowListing.setText(Messages.getString("WorkspaceSecurityTab.allowListingTxt")); //$NON-NLS-1$
		allowListing.setSelection(true);

		// Listeners are hooked before updatePage so that modify is set and gets detached while
		// values load; updatePage then clears any dirty flag the loading raised.
		hookListeners();
		updatePage();
		usersList.setFocus();
	
	}

	
	/**
	 * Every listener marks the page dirty, and the check boxes also enable or disable the fields
	 * that belong to them.
	 */
	private void hookListeners(){
		SelectionListener listener1 = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleWorkspaceAccountCheck();
			}		
		};
		specificWorkspaceAccount.addSelectionListener(listener1);
		
		SelectionListener listener2 = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handleClientAccountCheck();
			}		
		};
		anonymousClientAccount.addSelectionListener(listener2);
		
		SelectionListener listener3 = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				
			}		
		};
		allowListing.addSelectionListener(listener3);
		
		hookModifyLiseners();
		
		SelectionListener listener5 = new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				handlePortRange();
			}
		};
		portRange.addSelectionListener(listener5);
		
		// A port field keeps its focus-gain text and reverts to it on focus loss when the new text
		// fails isValidNumber; empty text is accepted.
		FocusListener focus = new FocusListener(){
			public void focusGained(FocusEvent e) {
				if(e.getSource() instanceof Text)
					oldValue = ((Text)e.getSource()).getText();
				
			}
			public void focusLost(FocusEvent e) {
				if (e.getSource() instanceof Text){
					if (!isValidNumber(((Text)e.getSource()).getText()))
						((Text)e.getSource()).setText(oldValue);
				}
			}
		};
		fromPort.addFocusListener(focus);
		toPort.addFocusListener(focus);
		// The profile combo gets its own listener rather than modify, so updatePage leaves it
		// attached while loading.
		workspaceUserProfile.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				setDirty(true);
				
			}
		});
	}

	/**
	 * Enables or disables both port labels and fields together, following the range check box.
	 */
	private void handlePortRange() {
		if (portRange.getSelection()){
			fromLabel.setEnabled(true);
			fromPort.setEnabled(true);
			toLabel.setEnabled(true);
			toPort.setEnabled(true);
		}
		else{
			fromLabel.setEnabled(false);
			fromPort.setEnabled(false);
			toLabel.setEnabled(false);
			toPort.setEnabled(false);
		}
		setDirty(true);
		
	}


	/**
	 * The anonymous account field is editable only while its check box is selected.
	 */
	private void handleClientAccountCheck() {
		if (anonymousClientAccount.getSelection())
			anonymousClientText.setEnabled(true);
		else
			anonymousClientText.setEnabled(false);			
		
		setDirty(true);
	}

	
	private void handleWorkspaceAccountCheck() {
		if (specificWorkspaceAccount.getSelection())
			specificWorkspaceText.setEnabled(true);
		else
			specificWorkspaceText.setEnabled(false);
		setDirty(true);
	}
	
	/**
	 * Creates a new listener on each call and stores it in modify, so removeModifyLiseners
	 * detaches only the latest one; hook and remove calls have to alternate, as updatePage does.
	 */
	private void hookModifyLiseners(){
		modify = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		};
		specificWorkspaceText.addModifyListener(modify);
		anonymousClientText.addModifyListener(modify);
		fromPort.addModifyListener(modify);
		toPort.addModifyListener(modify);
			
	}
	
	private void removeModifyLiseners(){
		specificWorkspaceText.removeModifyListener(modify);
		anonymousClientText.removeModifyListener(modify);
		fromPort.removeModifyListener(modify);
		toPort.removeModifyListener(modify);

		}
	class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
		public String getColumnText(Object obj, int index) {
			if (obj instanceof String) {
				String user = (String)obj;
				if (index == 0) {					// User
					if (user.startsWith("@")){
						user = user.substring(1,user.length());
						return user;
					} 
					return user;
				}
			}
			return null;
		}
		public Image getColumnImage(Object obj, int index) {
			if (obj instanceof String) {
				String user = (String)obj;
				if (index == 0) {					// User
					if (user.startsWith("@")){
						return IconProvider.getImage("icons.objects.group16");						
					}
					return IconProvider.getImage("icons.objects.user16");
				}
			}
			return null;
		}

		/**
		 * Single-image fallback returning the workbench's generic element icon for any row.
		 */
		public Image getImage(Object obj) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
	}
	
	/**
	 * Copies the workspace's values into the widgets, or shows an error dialog when there is no
	 * workspace; either way it ends by clearing the page's dirty flag.
	 */
	public void updatePage() {
		if(getWorkspace() != null){
			// Detaching modify first keeps the setText calls below from marking the page dirty.
			if(modify != null)
				this.removeModifyLiseners();
				
			usersList.updateUsers(getWorkspace().getWorkspaceUsers());


			// When the workspace holds no listing value, listing defaults to allowed.
			if (getWorkspace().hasListingAllowed())			
				allowListing.setSelection(getWorkspace().getListingAllowed());
			else
				allowListing.setSelection(true);			

			administratorsList.updateUsers(getWorkspace().getAdministrator());
			
			
			if ((getWorkspace().getWorkspaceAccount()) != null){
				specificWorkspaceAccount.setSelection(true);
				specificWorkspaceText.setEnabled(true);
				specificWorkspaceText.setText(getWorkspace().getWorkspaceAccount());
			}
			else {
				specificWorkspaceAccount.setSelection(false);
				specificWorkspaceText.setEnabled(false);
				specificWorkspaceText.setText("");
			}
			
			// A stored null or empty anonymous account both show as an empty field.
			if (getWorkspace().getAnonymousClientAllowed()){
				anonymousClientAccount.setSelection(true);
				anonymousClientText.setEnabled(true);
				String account = getWorkspace().getAnonymousClientAccount(); 
				if (account != null && !account.equals(""))
					anonymousClientText.setText(account);
				else
					anonymousClientText.setText("");
			}
			else {
				anonymousClientAccount.setSelection(false);
				anonymousClientText.setEnabled(false);
				anonymousClientText.setText("");				
			}

			// The daemon setting takes precedence: if anonymous login is off daemon-wide, the box
			// is unchecked and disabled even when the workspace allows it. With no security object
			// the workspace value stands.
			if (daemon.getSecurity()!=null){
				if (daemon.getSecurity().getAnonymousClientAllowed()){
					anonymousClientAccount.setEnabled(true);
					anonymousClientLabel.setEnabled(true);
				}
				else {
					anonymousClientAccount.setSelection(false);
					anonymousClientAccount.setEnabled(false);						
					anonymousClientText.setEnabled(false);
					anonymousClientLabel.setEnabled(false);
				}
			}

			if (getWorkspace().getServerPortsRange() != null && !getWorkspace().getServerPortsRange().equals("")){
				portRange.setSelection(true);
				fromLabel.setEnabled(true);
				fromPort.setEnabled(true);
				toLabel.setEnabled(true);
				toPort.setEnabled(true);
				// The stored range is split at its first hyphen, so "5000-5100" fills the fields
				// with 5000 and 5100.
				fromPort.setText(getWorkspace().getServerPortsRange().substring(0, getWorkspace().getServerPortsRange().indexOf("-")));
				toPort.setText(getWorkspace().getServerPortsRange().substring(getWorkspace().getServerPortsRange().indexOf("-")+1, getWorkspace().getServerPortsRange().length()));
			}
			else {
				portRange.setSelection(false);
				fromLabel.setEnabled(false);
				fromPort.setEnabled(false);
				toLabel.setEnabled(false);
				toPort.setEnabled(false);

				// With no stored range the disabled fields show 1024 to 1024; doSave ignores them
				// unless the box gets checked.
				fromPort.setText("1024");
				toPort.setText("1024");
			}
			if(getWorkspace().getWorkspaceUserProfile() != null)
				workspaceUserProfile.setText(this.getWorkspace().getWorkspaceUserProfile());
			
			if(modify != null)
				this.hookModifyLiseners();
		}
		else{
	        MessageDialog.openError(getSite().getShell(), Messages.getString("WorkspaceSecurityTab.fillValuesError"), Messages.getString("WorkspaceSecurityTab.fillValuesErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
		}

		setDirty(false);	
	}

	public void firePropertyChange(int propertyId) {
		super.firePropertyChange(propertyId);		
	}

	
	/**
	 * Accepts empty text or anything Integer parsing accepts, such as "8080" or "-5"; anything
	 * else shows an error dialog and returns false so the focus listener restores the old text.
	 */
	private boolean isValidNumber(String string) {
		if (!string.equals("")){
			try {
				new Integer(string);
			}catch(Exception exp){
				MessageDialog.openError(getSite().getShell(), Messages.getString("WorkspaceSecurityTab.InputErrorTxt"), Messages.getString("WorkspaceSecurityTab.InputErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
		}
		return true;
	}

	/**
	 * Focus goes to the users list, the same control createPartControl focuses after building.
	 */
	public void setFocus() {
		usersList.setFocus();
		
	}
	
	/** 
	 * Get user profile names for workspace User Profile combo. 
	 */
	@SuppressWarnings("unchecked")
	private String[] getUserProfileNames() {
		// A WorkspaceException from the query is logged and treated as no result, like a null
		// path.
		UsersInfo usersInfo = null;
		Object[] input = new Object[] {null, null};
		if (path != null) {
			try {
				usersInfo = (UsersInfo)WorkspaceManager.exec(path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.EXPLORE_USERS, input);
			}
			catch (WorkspaceException e) {
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			}
		}
		String[] userProfiles;
		// The array always starts with an empty entry so the combo can hold no profile, followed
		// by one display name per listed user; two users give a length-3 array.
		if (usersInfo != null) {
			List<String> userProfileList = usersInfo.getUsersList();
			userProfiles = new String[userProfileList.size() + 1];
			userProfiles[0] = "";
			for (int i=1; i<userProfiles.length; i++) {
				userProfiles[i] = usersInfo.getUserName(userProfileList.get(i-1));
			}
		}
		else {
			userProfiles = new String[] { "" };
		}
		
		return userProfiles;
	}
}
