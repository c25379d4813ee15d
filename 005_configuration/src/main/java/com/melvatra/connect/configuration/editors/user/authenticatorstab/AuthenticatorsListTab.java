/*
 * Shows a user's authenticators in a sortable table with add, remove and edit buttons and
 * checkboxes that filter the rows by authenticator type. The table does not edit a copy: each
 * action changes the user's Authenticators collection directly, then updateFilter rebuilds the
 * shown list from it and the page is marked dirty. Remote-machine entries are paired with
 * encryption-key entries that share their resource, and the remove and edit paths keep those pairs
 * in step. createPartControl must run before setFilter, updateFilter or setFocus, because those
 * use the widgets it creates.
 */
package com.melvatra.connect.configuration.editors.user.authenticatorstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticators;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.configuration.dialogs.AddAuthenticatorDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

public class AuthenticatorsListTab extends BasicEditorPage {

	/**
	 * Column headers in display order: resource, user name, then a column that shows only an
	 * encryption icon.
	 */
	private static String columnNames[] = { Messages.getString("AuthenticatorsListTab.resourceTxt"),
											Messages.getString("AuthenticatorsListTab.userTxt"),
											Messages.getString("AuthenticatorsListTab.encryptionKeyTxt")};
		
	/**
	 * Positions in the filter array read and written through the three type checkboxes.
	 */
	public static int DATASOURCE_FILTER = 0;
	public static int ADAPTER_FILTER = 1;
	public static int MACHINE_FILTER = 2;

	/**
	 * Indexed directly by an authenticator's type number in updateFilter, so every type number
	 * must lie within the array's length. The fourth entry has no checkbox and stays false unless
	 * setFilter supplies another array, so rows whose type number is 3 stay hidden.
	 */
	private boolean [] filter = {true, true, true, false};
	private Button  addButton = null, 
					removeButton = null,
					datasourceButton = null,
					adapterButton = null,
					machineButton = null;
	private TableViewer viewer = null;
	/**
	 * The rows currently shown. updateFilter clears and refills this same object and never
	 * replaces it, because it is the list handed to the content provider.
	 */
	private List authenticatorsList = null;
	private Table table = null;
	private User user = null;
	private Button changeButton;
	private String path = null;
	
	private final String ADD_AUTHENTICATOR = Messages.getString("AuthenticatorsListTab.addAuthenticator");
	private final String EDIT_AUTHENTICATOR = Messages.getString("AuthenticatorsListTab.editAuthenticator");
	/**
	 * Flipped on every double-click, so only every other double-click opens the editor, starting
	 * with the second.
	 */
	boolean ignore=true;
	
	class TableLabelProvider extends LabelProvider implements ITableLabelProvider
	{     
		/**
		 * Column 0 gives the resource and column 1 the user name. Every other column, and any
		 * non-Authenticator row, gets no text.
		 */
		public String getColumnText(Object obj, int index) {
			if ((index==0 || index==1) && obj instanceof Authenticator)
			{
				Authenticator authenticator = (Authenticator)obj;
				if (index==0) {
					return authenticator.getResource();
				} else if (index==1) {
					return authenticator.getUsername();
				}				
			}
			return null;
		}
		       
		/**
		 * Column 0 gets an icon for the type, and an unknown type gets none. Column 2 shows the
		 * encryption icon only for a remote-machine row whose resource also has a key
		 * authenticator with a non-empty user name, as found by getKeyAuthenticatorIndex.
		 */
		public Image getColumnImage(Object obj, int index) {
			   Image image;
			   if (obj instanceof Authenticator){
				   Authenticator authenticator = (Authenticator)obj;
				   
				   if (index==0) {
				   if (authenticator.getAuthenticatorType().equals(AuthenticatorType.DATASOURCE))
				   {
					   image = IconProvider.getImage("icons.objects.datasource16");
					   return image;
				   }
				   else if (authenticator.getAuthenticatorType().equals(AuthenticatorType.ADAPTER))
				   {
					   image = IconProvider.getImage("icons.objects.adapter16");
					   return image;		   
				   }
				   else if (authenticator.getAuthenticatorType().equals(AuthenticatorType.REMOTEMACHINE))
				   {
					   image = IconProvider.getImage("icons.objects.machine16");
					   return image;		   
				   }
				   else if (authenticator.getAuthenticatorType().equals(AuthenticatorType.ENCRYPTIONKEY))
				   {
					   image = IconProvider.getImage("icons.objects.encryption16");
					   return image;	   
				   }
				   }
				   else if (index == 2)
				   {
					   if (authenticator.getAuthenticatorType().equals(AuthenticatorType.REMOTEMACHINE))
					   {
						   int authIndex = getKeyAuthenticatorIndex(authenticator.getResource());
						   if (authIndex !=-1){
							   image = IconProvider.getImage("icons.objects.encryption16");
							   return image;			   
						   }
					   }								   
				   }
			   }
				   
			     
		     return null;
		   }
		
		public Image getImage(Object obj) {
			   return  PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}

	}
	
	public AuthenticatorsListTab(User user, String path){
		super();
		// Created here so that it already exists when createPartControl passes it to the content
		// provider.
		authenticatorsList = new ArrayList();
		this.user = user;
		this.path = path;		
	}
	
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout(2, false);
		parent.setLayout(layout);
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION, columnNames);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 200;
		viewer.getControl().setLayoutData(gridData);
		
		
		viewer.setColumnProperties( columnNames );
		table = viewer.getTable();
		table.setLinesVisible(true);
	    table.setHeaderVisible(true);
		table.setToolTipText( new StringBuffer()
			.append(Messages.getString("AuthenticatorsListTab.resourceToolTip")).append("\n")
			.append(Messages.getString("AuthenticatorsListTab.userToolTip"))
			.toString());
			
	    viewer.setContentProvider( new ListContentProvider(authenticatorsList) );
	    viewer.setInput( ResourcesPlugin.getWorkspace() );
	    viewer.setLabelProvider(new TableLabelProvider());
	    // Orders rows by resource name: the two resource strings are passed to the base comparison
	    // instead of the rows, and other elements fall back to the default ordering.
	    viewer.setSorter( new ViewerSorter()
		{
	    	public int compare(Viewer viewer, Object e1, Object e2)  {
	    		if (e1 instanceof Authenticator && e2 instanceof Authenticator) {
	    			String d1 = ((Authenticator)e1).getResource();
	    			String d2 = ((Authenticator)e2).getResource();
	    			return super.compare(viewer, d1, d2);
	    		}
	    		return super.compare( viewer, e1, e2 );
	    	}
		});

	    Composite buttons = new Composite( parent, SWT.NONE );
		buttons.setLayout( new GridLayout() );
		buttons.setLayoutData( new GridData(GridData.VERTICAL_ALIGN_CENTER) );
			
		addButton = new Button( buttons, SWT.NONE );
		addButton.setText( Messages.getString("AuthenticatorsListTab.addTxt") );
		gridData = new GridData();
		gridData.widthHint = 100;
		addButton.setLayoutData( gridData );
		removeButton = new Button( buttons, SWT.NONE );
		removeButton.setText( Messages.getString("AuthenticatorsListTab.removeTxt") );
		// Remove and edit start disabled and are enabled only by the selection listener in
		// hookListeners.
		removeButton.setEnabled( false );
		gridData = new GridData();
		gridData.widthHint = 100;
		removeButton.setLayoutData( gridData ); 
		changeButton = new Button( buttons, SWT.NONE );
		changeButton.setText( Messages.getString("AuthenticatorsListTab.editTxt") );
		changeButton.setEnabled( false );
		gridData = new GridData();
		gridData.widthHint = 100;
		changeButton.setLayoutData( gridData );
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.getString("AuthenticatorsListTab.filterTxt"));
		group.setLayout( new GridLayout(3, false) );
        gridData = new GridData(GridData.FILL_HORIZONTAL);        	
		group.setLayoutData(gridData);
		group.setToolTipText(Messages.getString("AuthenticatorsListTab.filterToolTip"));
		datasourceButton = new Button(group, SWT.CHECK);
		datasourceButton.setText(Messages.getString("AuthenticatorsListTab.datasourceTxt"));
		datasourceButton.setEnabled(true);
		datasourceButton.setSelection(filter[DATASOURCE_FILTER]);
		adapterButton = new Button(group, SWT.CHECK);
		adapterButton.setText(Messages.getString("AuthenticatorsListTab.adapterTxt"));
		adapterButton.setEnabled(true);
		adapterButton.setSelection(filter[ADAPTER_FILTER]);
		machineButton = new Button(group, SWT.CHECK);
		machineButton.setText(Messages.getString("AuthenticatorsListTab.remoteMachineTxt"));
		machineButton.setEnabled(true);
		machineButton.setSelection(filter[MACHINE_FILTER]);
		// Fills the table before the listeners are attached.
		updateFilter();
		hookListeners();
		setFocus();		
}
	
	private void hookListeners() {
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleFilterChange();
			}
		};
		datasourceButton.addSelectionListener( listener );
		adapterButton.addSelectionListener( listener );
		machineButton.addSelectionListener( listener );
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleAddDialog();			
			}
		};
		addButton.addSelectionListener( listener );
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleRemoveItem();
			}
		};
		removeButton.addSelectionListener( listener );	
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleEdit();
			}
		};
		changeButton.addSelectionListener( listener );
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event)
			{
				// Both buttons follow whether anything is selected, with one or more rows.
				boolean selected = !event.getSelection().isEmpty();
				removeButton.setEnabled(selected);
				changeButton.setEnabled(selected);			
			}
		});
		
		viewer.addDoubleClickListener( new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				if (!ignore)
					handleEdit();
				ignore = !ignore;
			}
		});
	}
	
	private void handleFilterChange() {
		filter[DATASOURCE_FILTER] = datasourceButton.getSelection();
		filter[ADAPTER_FILTER] = adapterButton.getSelection();
		filter[MACHINE_FILTER] = machineButton.getSelection();
		updateFilter();
		// The rebuilt rows may no longer include the previous selection, so the buttons wait for a
		// fresh one.
		removeButton.setEnabled(false);
		changeButton.setEnabled(false);
	}
	
	private void handleEdit() {
		// With several rows selected, only the first is edited.
		Authenticator selectedAuth = (Authenticator)((IStructuredSelection)viewer.getSelection()).getFirstElement();
		AddAuthenticatorDialog authDialog = new AddAuthenticatorDialog(new Shell(SWT.SHELL_TRIM), path, EDIT_AUTHENTICATOR);
		authDialog.setAuthenticator(selectedAuth);
		// For a remote machine, the dialog is also given that resource's existing encryption-key
		// entry, or null if there is none.
		if (selectedAuth.getAuthenticatorType().getType() == AuthenticatorType.REMOTEMACHINE_TYPE){
			authDialog.setKeyAuthenticator(getRemoteMachineKeyAuthenticator(selectedAuth.getResource()));
		}
		if(authDialog.open()==Dialog.OK) {
			Authenticators auths = user.getAuthenticators();
			Authenticator dialogAuth = authDialog.getAuthenticator();
			Authenticator keyAuth = authDialog.getKeyAuthenticator();
			Authenticator deletedKeyAuth = authDialog.getdeletedKeyAuthenticator();
			for (int i =0; i<auths.getAuthenticatorCount(); i++) {
				Authenticator auth = auths.getAuthenticator(i);
				// Matches the row still selected after the dialog closes, removes it and appends
				// the dialog's result at the end. Only the first equal entry is replaced, and the
				// sorter hides the change in position.
				if (auth.equals(((IStructuredSelection)viewer.getSelection()).getFirstElement())){
					auths.removeAuthenticator(i);
					auths.addAuthenticator(dialogAuth);
					break;
				}
			}
			// Old key entries are removed for both the deleted key's resource and the new key's
			// resource before the new key is appended. This keeps at most one counted key per
			// resource. For example, editing machine m1 with a new key gives resources [m1]: the
			// old m1 key is removed and the new one is added.
			List resources = new ArrayList();
			if (deletedKeyAuth !=null)
				resources.add(deletedKeyAuth.getResource());
			if (keyAuth != null)
				resources.add(keyAuth.getResource());
			if(keyAuth != null || deletedKeyAuth != null){
				removeRemoteMachinesKeys(resources);
				if (keyAuth != null){
					auths.addAuthenticator(keyAuth);
				}
			}
			updateFilter();
			setDirty(true);
		}
		removeButton.setEnabled(false);
		changeButton.setEnabled(false);
	}
	
	private Authenticator getRemoteMachineKeyAuthenticator(String resource)
	{
		Authenticators auths = user.getAuthenticators();
		int size = auths.getAuthenticatorCount();
		for (int i=0; i< size; i++){
			Authenticator auth = auths.getAuthenticator(i);
			// Unlike getKeyAuthenticatorIndex, this also returns key entries with an empty user
			// name.
			if (auth.getResource() != null && auth.getResource().equals(resource) && auth.getAuthenticatorType().getType() == AuthenticatorType.ENCRYPTIONKEY_TYPE)
				return auth;
		}
		return null;
	}
	
	private void handleRemoveItem() {
		List selectedItems = ((IStructuredSelection)viewer.getSelection()).toList();
		List resources = new ArrayList();	
		if(MessageDialog.openConfirm(
				getSite().getShell(),
				Messages.getString("AuthenticatorsListTab.confirmDeleteTxt"), 
				selectedItems.size() == 1 
					? Messages.getString("AuthenticatorsListTab.confirmDeleteMsg")
					: Messages.getString("AuthenticatorsListTab.confirmDeleteMultiMsg")))
		{
			Authenticators auths = user.getAuthenticators();
			for (int j =0; j<selectedItems.size(); j++) {
				Authenticator auth = (Authenticator)selectedItems.get(j);
				// Resources of removed remote machines are collected so that their key entries can
				// be removed afterwards.
				if (auth.getAuthenticatorType().getType() == AuthenticatorType.REMOTEMACHINE_TYPE){
					resources.add(auth.getResource());
				}
				// Removes only the first equal entry per selected row.
				for (int i =0; i<auths.getAuthenticatorCount(); i++) {
					if(auths.getAuthenticator(i).equals(auth))
					{
						auths.removeAuthenticator(i);
						break;
					}
				}
			}
			removeRemoteMachinesKeys(resources);
			setDirty(true);
			updateFilter();
		}
		removeButton.setEnabled(false);
		changeButton.setEnabled(false);			
	}
	
	/**
	 * For each resource, removes at most one key entry: the first one getKeyAuthenticatorIndex
	 * reports. An empty list or a resource with no key changes nothing.
	 */
	private void removeRemoteMachinesKeys(List resources)
	{
		Authenticators auths = user.getAuthenticators();
		for (int i=0; i< resources.size(); i++){
			// The index is looked up again on every pass because each removal shifts the positions
			// of later entries.
			int index = getKeyAuthenticatorIndex((String)resources.get(i));
			if (index !=-1){
				auths.removeAuthenticator(index);
			}
		}			
	}
	
	/**
	 * Returns the position of the first encryption-key entry whose resource equals the given one
	 * and whose user name is non-empty, or -1 if there is none. The comparison is case-sensitive.
	 */
	private int getKeyAuthenticatorIndex(String resource){
		Authenticators auths = user.getAuthenticators();
		for (int i =0; i<auths.getAuthenticatorCount(); i++) {
			Authenticator auth = auths.getAuthenticator(i);
			if ((auth.getResource() != null) && (auth.getResource().equals(resource)) && 
				(auth.getAuthenticatorType().getType() == AuthenticatorType.ENCRYPTIONKEY_TYPE) && (!auth.getUsername().equals("")))
				return i;
		}
		return -1;		
	}
	
	private void handleAddDialog() {		
		AddAuthenticatorDialog authDialog = new AddAuthenticatorDialog(new Shell(SWT.RESIZE), path, ADD_AUTHENTICATOR);
		if(authDialog.open()==Dialog.OK) {
			Authenticator auth = authDialog.getAuthenticator();
			Authenticator keyAuth = authDialog.getKeyAuthenticator();
			// A new entry is rejected when its resource exactly equals that of any existing entry,
			// including entries hidden by the filter or the SYS rule.
			for (int i =0; i<user.getAuthenticators().getAuthenticatorCount(); i++) {					
				if(auth.getResource().equals(user.getAuthenticators().getAuthenticator(i).getResource())) {
					MessageDialog.openError(
							getSite().getShell(), 
							Messages.getString("AuthenticatorsListTab.authenticatorsListTabError"),
							Messages.getString("AuthenticatorsListTab.authenticatorsListTabErrorMsg"));	
					// Returning here leaves the collection unchanged and skips the button reset
					// below.
					return;
				}
			}
			user.getAuthenticators().addAuthenticator(auth);
			if (keyAuth != null){
				// The dialog's optional key entry is appended after the main entry.
				user.getAuthenticators().addAuthenticator(keyAuth);
			}
			setDirty(true);
			updateFilter();
		}
		removeButton.setEnabled(false);
		changeButton.setEnabled(false);
	}	
	
	private void updateFilter() 
	{
		// The shown list is rebuilt from the user's full collection each time, so it never holds
		// stale rows.
		authenticatorsList.clear();
		for (int i =0; i<user.getAuthenticators().getAuthenticatorCount(); i++)
		{
			// Excludes entries with no resource, the SYS resource in any letter case, and any type
			// whose filter entry is false.
			if ((user.getAuthenticators().getAuthenticator(i).getResource() != null) &&
					(!user.getAuthenticators().getAuthenticator(i).getResource().equalsIgnoreCase("SYS")) && // removed SYS from list
					(filter[user.getAuthenticators().getAuthenticator(i).getAuthenticatorType().getType()]))
				authenticatorsList.add(user.getAuthenticators().getAuthenticator(i));
		}
		// The refresh makes the viewer read the refilled list.
		viewer.refresh();
	}

	/**
	 * Rebuilds the rows from the current user, for example after setUser.
	 */
	public void updatePage() {
		updateFilter();
	}
	
	public void setUser(User newUser)
	{
		// The table is not rebuilt here, so the old user's rows stay visible until updatePage or
		// another rebuild runs.
		this.user = newUser;
	}

	public void setFilter(boolean[] filter) {
		// The caller's array is kept as is, not copied, so later checkbox changes are written into
		// it. It needs at least three entries, plus one for each type number that appears.
		this.filter = filter;
		datasourceButton.setSelection(filter[DATASOURCE_FILTER]);
		adapterButton.setSelection(filter[ADAPTER_FILTER]);
		machineButton.setSelection(filter[MACHINE_FILTER]);
		updateFilter();
	}

	public void setFocus() {
		// Focuses the table widget made in createPartControl, which calls this as its last step.
		table.setFocus();
	}

}
