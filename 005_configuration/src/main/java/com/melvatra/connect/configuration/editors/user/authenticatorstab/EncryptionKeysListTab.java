package com.melvatra.connect.configuration.editors.user.authenticatorstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.configuration.dialogs.EncryptionKeyDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * This tab is contained in a bigger tab in the user tabs. It holds the list of
 * encryption keys and allows adding, editing and deleting from the list.
 */
public class EncryptionKeysListTab extends BasicEditorPage {
	/**
	 * The label provider's column index 0 corresponds to this single entry.
	 */
	private static String[] columnNames = {
			Messages.getString("EncryptionKeysListTab.keyNameTxt")};
	private Button addButton = null;
	private Button removeButton = null;
	private Button changeButton;
	private TableViewer viewer = null;
	private Table table = null;

	private final String ADD_ENCRYPTION_KEY = Messages.getString("EncryptionKeysListTab.addKey");
	private final String EDIT_ENCRYPTION_KEY = Messages.getString("EncryptionKeysListTab.editKey");

	/**
	 * Toggled on every double click; only every other double click opens the edit dialog
	 */
	boolean ignore = true;
	
	/**
	 * Rows shown in the table are a filtered subset of the user's authenticators. Their positions
	 * do not match the model's, so the handlers find entries by equals.
	 */
	private Vector encryptionKeysList = null;
	private String path = null;
	
	/**
	 * relevant user for this tab
	 */
	private User user = null;	
	
	/**
	 * Creates the tab for the given user and path
	 * @param user
	 * @param path
	 */
	public EncryptionKeysListTab(User user, String path) {
		super();
		// Created here because createPartControl hands this instance to the content provider, and
		// updateFilter refills it in place.
		this.encryptionKeysList = new Vector();
		this.user = user;
		this.path=path;
	}
	
	/**
	 * Sets the user that is relevant for this tab
	 * @param newUser
	 */
	public void setUser(User newUser) {
		this.user = newUser;
	}

	
	/**
	 * Creates the controls for this tab
	 */
	public void createPartControl(Composite parent) {
		GridLayout gridLayout = new GridLayout(2, false);
		parent.setLayout(gridLayout);

		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.HIDE_SELECTION | SWT.BORDER | SWT.FULL_SELECTION, columnNames);
		GridData grid = new GridData(GridData.FILL_BOTH);
		grid.heightHint = 200;
		viewer.getControl().setLayoutData(grid);
		table = viewer.getTable();
		table.setToolTipText(Messages.getString("EncryptionKeysListTab.keyNameToolTip"));
		viewer.setContentProvider(new ListContentProvider(this.encryptionKeysList));
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.setLabelProvider(new TableLabelProvider()); // get elements'
														   // labels and icons
		viewer.setSorter(new ViewerSorter(){}); // sorts the table
		Composite buttonsComposite = new Composite(parent, SWT.NONE);

		buttonsComposite.setLayout(new GridLayout());
		buttonsComposite.setLayoutData(new GridData(SWT.FILL));
		this.addButton = new Button(buttonsComposite, SWT.NONE);
		this.addButton.setText(Messages.getString("EncryptionKeysListTab.addTxt"));
		grid = new GridData();
		grid.widthHint = 100;
		this.addButton.setLayoutData(grid);
		this.removeButton = new Button(buttonsComposite, SWT.NONE);
		this.removeButton.setText(Messages.getString("EncryptionKeysListTab.removeTxt"));
		// Remove and edit stay disabled until the first selection change.
		this.removeButton.setEnabled(false);
		grid = new GridData();
		grid.widthHint = 100;
		this.removeButton.setLayoutData(grid);
		this.changeButton = new Button(buttonsComposite, SWT.NONE);
		this.changeButton.setText(Messages.getString("EncryptionKeysListTab.editTxt"));
		this.changeButton.setEnabled(false);
		grid = new GridData();
		grid.widthHint = 100;
		this.changeButton.setLayoutData(grid);
		// Must follow the viewer's creation, since it ends with viewer.refresh(). It also needs a
		// non-null user.
		updateFilter();
		hookListeners();
		setFocus();
	}

	/**
	 * Registers action listeners for the buttons
	 */
	private void hookListeners() {
		SelectionListener lsnAdd = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selection) {
				handleAddDialog();
			}
		};
		addButton.addSelectionListener(lsnAdd);

		SelectionListener lsnRemove = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selection) {
				handleRemoveItem();
			}
		};
		removeButton.addSelectionListener(lsnRemove);

		SelectionListener lsnEdit = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent selection) {
				handleEdit();
			}
		};
		changeButton.addSelectionListener(lsnEdit);

		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				// Enabled only while a row is selected.
				boolean hasSelection = !event.getSelection().isEmpty();
				removeButton.setEnabled(hasSelection);
				changeButton.setEnabled(hasSelection);
			}
		});

		viewer.addDoubleClickListener(new IDoubleClickListener() {

			public void doubleClick(DoubleClickEvent event) {
				// Because ignore starts true, the first double click after creation opens nothing.
				if (!ignore) {
					handleEdit();
				}
				ignore = !ignore;
			}
		});
	}

	/**
	 * Opens a proper dialog for editing the pressed item
	 */
	private void handleEdit() {
		// Only the first selected authenticator is edited, even when several rows are selected.
		Authenticator authenticator = (Authenticator) ((IStructuredSelection) viewer
				.getSelection()).getFirstElement();
		EncryptionKeyDialog dialog = new EncryptionKeyDialog(new Shell(SWT.SHELL_TRIM), null, path, this.EDIT_ENCRYPTION_KEY);
		dialog.setAuthenticator(authenticator);

		if (dialog.open() == Window.OK) {
			// The matched entry is removed and the edited one appended, so it moves to the end of
			// the model list. The sorter keeps the table order independent of this.
			for (int i=0; i<user.getAuthenticators().getAuthenticatorCount(); i++)
			{
				Authenticator auth = user.getAuthenticators().getAuthenticator(i);
				if(auth.equals(((IStructuredSelection) viewer.getSelection()).getFirstElement())) {					
					user.getAuthenticators().removeAuthenticator(i);
					user.getAuthenticators().addAuthenticator(dialog.getAuthenticator());
					break;
				}
			}
			updateFilter();
			setDirty(true);
		}
		// Runs whether or not the dialog was accepted.
		this.removeButton.setEnabled(false);
		this.changeButton.setEnabled(false);
	}

	/**
	 * Removes the selected items from the list and disables the remove and change buttons
	 */
	private void handleRemoveItem() {
		// SWT.MULTI allows several rows, and the count picks the singular or plural confirmation
		// text.
		List list = ((IStructuredSelection) viewer.getSelection()).toList();
		if (MessageDialog
				.openConfirm(
						getSite().getShell(),
						Messages.getString("EncryptionKeysListTab.confirmDeleteTxt"),
						list.size() == 1 ? Messages.getString("EncryptionKeysListTab.confirmDeleteMsg")
								: Messages.getString("EncryptionKeysListTab.confirmDeleteMultiMsg"))) {
			for (int j = 0; j < list.size(); j++) {
				Authenticator auth = (Authenticator)list.get(j);
				// Only the first equal entry is removed per selected item. The break ends the scan
				// right after the removal, before the remaining indices shift.
				for (int i=0; i<this.user.getAuthenticators().getAuthenticatorCount(); i++)
				{				
					if(this.user.getAuthenticators().getAuthenticator(i).equals(auth)) {
						this.user.getAuthenticators().removeAuthenticator(i);
						break;
					}
				}
			}
			setDirty(true);
			this.updateFilter();
		}
		this.removeButton.setEnabled(false);
		this.changeButton.setEnabled(false);
	}

	/**
	 * Opens a dialog for selection of an authenticator to be added for selected user
	 */
	private void handleAddDialog() {
		EncryptionKeyDialog dialog = new EncryptionKeyDialog(new Shell(SWT.RESIZE), null, path, this.ADD_ENCRYPTION_KEY);
		if (dialog.open() == Window.OK) {
			Authenticator authenticator = dialog.getAuthenticator();
			for (int i=0; i<this.user.getAuthenticators().getAuthenticatorCount(); i++)
			{
				// Duplicates are checked by resource against all of the user's authenticators, not
				// only the listed ones, and the comparison is case-sensitive.
				if(authenticator.getResource().equals(user.getAuthenticators().getAuthenticator(i).getResource())) {
					String error = Messages.getString("EncryptionKeysListTab.authenticatorsListTabError");
					MessageDialog.openError(getSite().getShell(), error, 
							Messages.getString("EncryptionKeysListTab.authenticatorsListTabErrorMsg"));
					return;
				}
			}			
			this.user.getAuthenticators().addAuthenticator(authenticator);
			setDirty(true);
			this.updateFilter();
		}
		this.removeButton.setEnabled(false);
		this.changeButton.setEnabled(false);
	}

	/**
	 * Every time the model changes call this to update table data
	 */
	private void updateFilter() {
		// Lists only encryption-key authenticators with a non-null resource other than SYS (in any
		// case) and an empty username. Everything else stays in the model but is not shown.
		encryptionKeysList.clear();
		
		for (int i=0; i<this.user.getAuthenticators().getAuthenticatorCount(); i++)
			if(this.user.getAuthenticators().getAuthenticator(i).getResource()!= null &&
					!this.user.getAuthenticators().getAuthenticator(i).getResource().equalsIgnoreCase("SYS")
					 && this.user.getAuthenticators().getAuthenticator(i).getAuthenticatorType().equals(AuthenticatorType.ENCRYPTIONKEY) && this.user.getAuthenticators().getAuthenticator(i).getUsername().equals(""))			
				encryptionKeysList.add(this.user.getAuthenticators().getAuthenticator(i));
		viewer.refresh();
	}
	
	/**
	 * Saving is left to the base page. Model changes are already applied to the user and flagged
	 * through setDirty.
	 */
	public void doSave(IProgressMonitor monitor) throws PageSaveException { 
		super.doSave(monitor);
	}
	
	/**
	 * Provides each table item a label and an image
	 */
	class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
		
		/**
		 * Gets the text for each cell of each row
		 * @param obj is the authenticator from the list of authenticators
		 * @param index of the column
		 */
		public String getColumnText(Object obj, int index) {
			if (obj instanceof Authenticator) {
				Authenticator auth = (Authenticator) obj;
				// Only column 0 has text; any other index yields null.
				if (index == 0) {
					return auth.getResource();
				}
			}
			return null;
		}
		
		/**
		 * Gives each item from the authenticators list an image from the resources
		 * @param obj the actual object instance. In this case authenticator
		 * @param index column number
		 */
		public Image getColumnImage(Object obj, int index) {
			if (obj instanceof Authenticator) {
				if (index == 0) {
					return IconProvider.getImage("icons.objects.encryption16");
				}
			}
			return null;
		}
		
		/**
		 * Gets an image for the user objects view
		 */		 	
		public Image getImage(Object obj) {
			// The same shared element image for every object, independent of the column images.
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
	}
	
	/**
	 * Requires createPartControl to have run, since table is assigned there.
	 */
	public void setFocus() {
		table.setFocus();
	}
}
