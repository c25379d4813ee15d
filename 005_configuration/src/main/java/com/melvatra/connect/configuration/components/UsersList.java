/*
 * Edits a comma-separated access list held as one string, where an entry starting with "@" is a
 * group, a bare entry is a user and a "*" entry means all users. The string is the source of
 * truth. Each completed add, rename, remove or radio switch rewrites usersString, sets isDirty and
 * notifies the IUsersListParent with PROP_DIRTY. All of these except the radio switch then call
 * updateList, which reparses the string into usersList, refreshes the table and resets the radios
 * and buttons. updateUsers loads a new string and clears the dirty flag, and getUsersString reads
 * the string back.
 */
package com.melvatra.connect.configuration.components;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.configuration.editors.daemon.securitytab.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * A composite holding one titled group: two radio buttons above a table spanning three columns,
 * with a column of add, add-group, rename and remove buttons beside it.
 */
public class UsersList extends Composite {
			
	/**
	 * Set by every edit; updateDisplay clears it after a load, and setIsDirty lets the owner set
	 * it directly.
	 */
	private boolean isDirty = false;
	private Button selectedUsers = null;
	private Button allUsers = null;
	private TableViewer viewer = null;
	private Button addButton = null;
	private Button addGroupButton = null;
	private Button renameButton = null;
	private Button removeButton = null;
	private Group group = null;
	/**
	 * Parsed entries of usersString without any "*" tokens, with group entries keeping their "@"
	 * prefix; the table's content provider is built over this same list object, so it is cleared
	 * and refilled in place, never replaced.
	 */
	private List usersList = null;
	private String usersString = null;
	private IUsersListParent parentEditor = null;
	/**
	 * Chooses toolkit-created form-style buttons over plain SWT buttons; it must be set before any
	 * button is created.
	 */
	private boolean formLookFeel = false;
	
	/**
	 * Builds the widgets, wires the listeners, then loads the users into the table and radio
	 * state; a null or empty users string loads as an empty list in all-users mode.
	 */
	public UsersList(Composite parent, int style, String users, IUsersListParent parentEditor, boolean formLookFeel) {
		super(parent, style);
		
		this.formLookFeel = formLookFeel;
		usersList = new ArrayList();
		this.parentEditor = parentEditor;

		usersString = users;
		
		FormToolkit toolkit = UIUtil.getToolkit();
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		GridData gridData = new GridData(GridData.FILL_VERTICAL | GridData.FILL_HORIZONTAL);
		this.setLayout(layout);
		this.setLayoutData(gridData);

		// The group spans both outer columns and has four inner columns: each radio spans all
		// four, the table takes three and the button column takes the fourth.
		group = new Group(this, SWT.NONE);
		gridData = new GridData(GridData.FILL_VERTICAL | GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		layout = new GridLayout();
		layout.numColumns = 4;
		group.setLayout(layout);
		group.setLayoutData(gridData);
		group.setText(Messages.getString("UsersList.administratorPrivilegesTxt")); //$NON-NLS-1$

		if (formLookFeel) {
		  allUsers = toolkit.createButton(group, "", SWT.RADIO); //$NON-NLS-1$
		} else {
		  allUsers = new Button(group, SWT.RADIO);
		}
		allUsers.setText(Messages.getString("UsersList.allUsersTxt")); //$NON-NLS-1$
		// All users is only the initial default; updateDisplay at the end of the constructor picks
		// the radio that matches the string.
		allUsers.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		allUsers.setLayoutData(gridData);
		
		if (formLookFeel) {
		  selectedUsers = UIUtil.getToolkit().createButton(group, "", SWT.RADIO); //$NON-NLS-1$
		} else {
		  selectedUsers = new Button(group, SWT.RADIO);
		}
		selectedUsers.setText(Messages.getString("UsersList.selectedUsersOnlyTxt")); //$NON-NLS-1$
		selectedUsers.setSelection(false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		selectedUsers.setLayoutData(gridData);
		
		viewer = new TableViewer(
				 group, 
				 SWT.FULL_SELECTION | SWT.BORDER |SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.HIDE_SELECTION);
		gridData = new GridData(GridData.FILL_VERTICAL | GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 3;
		gridData.widthHint = 120;
		viewer.getControl().setLayoutData(gridData);
		// The provider is given usersList itself, so a viewer.refresh after updateList repopulates
		// the rows.
		viewer.setContentProvider(new ListContentProvider(usersList));
		viewer.setInput(ResourcesPlugin.getWorkspace());
		
		viewer.setLabelProvider(new TableLabelProvider());
		// The table and all four buttons start disabled; updateButtons enables the table and the
		// two add buttons only in selected-users mode.
		viewer.getTable().setEnabled(false);
		
		Composite buttons = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		buttons.setLayout(layout);
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		buttons.setLayoutData(gridData);
		
		if (formLookFeel) {
		  addButton = toolkit.createButton(buttons, "", SWT.NONE); //$NON-NLS-1$
		} else {
		  addButton = new Button(buttons, SWT.NONE);
		}
		addButton.setText(Messages.getString("UsersList.addUserTxt")); //$NON-NLS-1$
		addButton.setEnabled(false);
        gridData = new GridData();
        gridData.widthHint = 80;
        addButton.setLayoutData(gridData);
        
        if (formLookFeel) {
          addGroupButton = toolkit.createButton(buttons, "", SWT.NONE); //$NON-NLS-1$
        } else {
          addGroupButton = new Button(buttons, SWT.NONE);
        }
        addGroupButton.setText(Messages.getString("UsersList.addGroupTxt")); //$NON-NLS-1$
        addGroupButton.setEnabled(false);
        gridData = new GridData();
        gridData.widthHint = 80;
        addGroupButton.setLayoutData(gridData);
        
        if (formLookFeel) {
          renameButton = toolkit.createButton(buttons, "", SWT.NONE); //$NON-NLS-1$
        } else {
          renameButton = new Button(buttons, SWT.NONE);
        }
        renameButton.setText(Messages.getString("UsersList.renameTxt")); //$NON-NLS-1$
        renameButton.setEnabled(false);
        gridData = new GridData();
        gridData.widthHint = 80;
        renameButton.setLayoutData(gridData);
        
        if (formLookFeel) {
          removeButton = toolkit.createButton(buttons, "", SWT.NONE); //$NON-NLS-1$
        } else {
          removeButton = new Button(buttons, SWT.NONE);
        }
        removeButton.setText(Messages.getString("UsersList.removeTxt")); //$NON-NLS-1$
        removeButton.setEnabled(false);
        gridData = new GridData();
        gridData.widthHint = 80;
        removeButton.setLayoutData(gridData);
	
        hookListeners();
        
        // Must run after every widget exists, because it refreshes the viewer and sets the radio
        // and button states.
        updateDisplay();

	}
	
	/**
	 * Wires the radios, the table selection, the Delete key and the four buttons; each edit
	 * handler ends by rewriting usersString and calling updateList.
	 */
	private void hookListeners() {
		// switch between "all users" and "selected users only"
		SelectionListener listener = new SelectionAdapter() {
			// Both radios share this listener; SWT also sends a selection event to the radio being
			// deselected, so the getSelection check lets only the newly chosen radio run
			// updateControls.
			public void widgetSelected(SelectionEvent event) {
				Object ob = event.getSource();
				Button b = null;
				if (ob instanceof Button) {
				   b = (Button)ob;
				   if (b.getSelection()) {
				   	   updateControls();								
				   }
				   return;
				}
			}
		};
		allUsers.addSelectionListener(listener);
		selectedUsers.addSelectionListener(listener);

		// hook selection listener
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Rename and Remove are enabled only while a row is selected.
				boolean hasSelection = !event.getSelection().isEmpty();
				removeButton.setEnabled(hasSelection);
				renameButton.setEnabled(hasSelection);
			}
		});

		viewer.getTable().addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				if (e == null) return;
				// Pressing Delete in the table removes the selected rows through the same confirm
				// path as the remove button, with rename and remove disabled first.
				if (e.character == SWT.DEL) {
					removeButton.setEnabled(false);
					renameButton.setEnabled(false);

					 handleRemoveItem();
					}
				}

				public void keyReleased(KeyEvent e) {
			}
		});
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleAddDialog();
		}
		};
		addButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleAddGroupDialog();
		}
		};
		addGroupButton.addSelectionListener(listener);
		
		// prepare remove listener
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Disabled before the confirm dialog; updateList leaves them disabled, so they
				// return only with a new table selection.
				removeButton.setEnabled(false);
				renameButton.setEnabled(false);
				handleRemoveItem();
			}
		};
		removeButton.addSelectionListener(listener);
		
		// prepare rename listener
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {

				handleRenameItem();
			}
		};
		renameButton.addSelectionListener(listener);

	}
	
	private void handleAddGroupDialog() {
			
		removeButton.setEnabled(false);
		renameButton.setEnabled(false);

		InputDialog dlg = new InputDialog(
				 null, 
				 Messages.getString("UsersList.addGroupTxt1"), //$NON-NLS-1$
				 Messages.getString("UsersList.groupNameTxt"), //$NON-NLS-1$
				 Messages.getString("UsersList.groupTxt"), //$NON-NLS-1$
				 new IInputValidator() {
					// The validator runs as the user types and the OK button stays disabled while
					// it returns a message; it compares the typed text with usersList entries as
					// stored.
					public String isValid(String value) {
						if (value.equals("")) //$NON-NLS-1$
							return Messages.getString("UsersList.emptyGroupNameMsg"); //$NON-NLS-1$
						if (usersList.contains(value)) 
							return Messages.getString("UsersList.nameAlreadyExistsMsg"); //$NON-NLS-1$
						return null;
					}

				 });

		if (dlg.open() == Window.OK) {
			if (usersString != null && !usersString.equals(""))  //$NON-NLS-1$
					usersString = usersString + ",@" + dlg.getValue(); //$NON-NLS-1$
				else 
					usersString = new String("@" + dlg.getValue()); //$NON-NLS-1$
				// Every successful edit keeps this order: rewrite usersString, set isDirty, notify
				// the parent, then rebuild usersList from the string.
				isDirty = true;
				parentEditor.firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
				updateList();
		}

	}
	
	/**
	 * Renames the first selected entry and keeps its kind: the dialog shows the name without its
	 * "@", and the replacement gets the "@" back if the old entry had it.
	 */
	private void handleRenameItem() {
			
		// Reads the first selected element; the rename button is enabled only while the table
		// selection is non-empty.
		boolean group = ((String)((IStructuredSelection)viewer.getSelection()).getFirstElement()).startsWith("@"); //$NON-NLS-1$
		String currName = (String)((IStructuredSelection)viewer.getSelection()).getFirstElement();
		InputDialog dlg = new InputDialog(
				 null, 
				 Messages.getString("UsersList.renameTxt") + " " + (group ? Messages.getString("UsersList.groupTxt") : Messages.getString("UsersList.userTxt")), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				 Messages.getString("UsersList.enterNewNameTxt") + " " + (group ? Messages.getString("UsersList.groupTxt") : Messages.getString("UsersList.userTxt")) + ":", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				 (group ? currName.substring(1, currName.length()) : currName), 
				 new IInputValidator() {
					public String isValid(String value) {
						if (value.equals("")) //$NON-NLS-1$
							return Messages.getString("UsersList.emptyNameMsg"); //$NON-NLS-1$
						if (usersList.contains(value)) 
							return Messages.getString("UsersList.nameAlreadyExistsMsg"); //$NON-NLS-1$
						return null;
					}

				 });

		if (dlg.open() == Window.OK) {
			removeButton.setEnabled(false);
			renameButton.setEnabled(false);
			// Checks the new name both as a user and as a group, so a user and a group cannot
			// share a name; on error it returns with the string unchanged and rename and remove
			// still disabled.
			if (usersList.contains(dlg.getValue()) || usersList.contains("@" + dlg.getValue())) { //$NON-NLS-1$
				MessageDialog.openError(getShell(), Messages.getString("UsersList.securityTabTxt"), Messages.getString("UsersList.nameAlreadyExistsError")); //$NON-NLS-1$ //$NON-NLS-2$
					return;
			}
			String users = new String();
			// Rebuilds the string token by token, replacing each token equal to currName:
			// "alice,@ops" with "@ops" renamed to "dev" gives "alice,@dev".
			StringTokenizer parseHelper = new StringTokenizer(usersString, ","); //$NON-NLS-1$
			if (parseHelper.hasMoreElements()) { // handle first item
				String item = parseHelper.nextToken();
				if (item.equals(currName)) {
					if (item.startsWith("@")) //$NON-NLS-1$
						users = users + "@" + dlg.getValue(); //$NON-NLS-1$
					else 
						users = users + dlg.getValue();
				} else {
					// A first token that does not match is kept only when more tokens follow, so a
					// lone non-matching token such as a bare "*" is dropped.
					if (parseHelper.hasMoreElements())
					   users = users + item;
				}
				while (parseHelper.hasMoreElements()) {
					item = parseHelper.nextToken();
					// Later "*" tokens are dropped rather than copied.
					if (item.equals("*")) continue; //$NON-NLS-1$
					if (item.equals(currName)) {
						if (item.startsWith("@")) //$NON-NLS-1$
							users = users + ",@" + dlg.getValue(); //$NON-NLS-1$
						else 
							users = users + "," + dlg.getValue(); //$NON-NLS-1$
					} else {
						users = users + "," + item; //$NON-NLS-1$
					}
				}
				
			}
		
			usersString = users;
			isDirty = true;
			parentEditor.firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
			updateList();
		} else {
			// On cancel the string is untouched and focus returns to the table.
			viewer.getTable().setFocus();
		}

	}

	
	private void handleRemoveItem() {
		if (MessageDialog.openConfirm(getShell(), Messages.getString("UsersList.confirmDeleteTxt"), Messages.getString("UsersList.confirmDeleteMsg"))) { //$NON-NLS-1$ //$NON-NLS-2$

				String users = new String();
				StringTokenizer parseHelper = new StringTokenizer(usersString, ","); //$NON-NLS-1$
				// Selected items are the stored strings, including any "@", so they match tokens
				// directly; "*" is never in usersList, so it is always kept.
				List list = ((IStructuredSelection)viewer.getSelection()).toList();
				while (parseHelper.hasMoreElements()) {
					String item = parseHelper.nextToken();
					// keep every item that is not selected, once
					if (!list.contains(item))
						if (users.length() == 0)
						   users = users + item;
						else 
						   users = users + "," + item; //$NON-NLS-1$
				}
			
			usersString = users;
			isDirty = true;
			parentEditor.firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
			updateList();
		}
		
	}

	private void handleAddDialog() {
		
		InputDialog dlg = new InputDialog(
				 null, 
				 Messages.getString("UsersList.addUserTxt1"), //$NON-NLS-1$
				 Messages.getString("UsersList.enterUserNameTxt"), //$NON-NLS-1$
				 Messages.getString("UsersList.userTxt"), //$NON-NLS-1$
				 new IInputValidator() {
					public String isValid(String value) {
						if (value.equals("")) //$NON-NLS-1$
							return Messages.getString("UsersList.emptyUserNameMsg"); //$NON-NLS-1$
						if (usersList.contains(value)) 
							return Messages.getString("UsersList.nameAlreadyExistsMsg"); //$NON-NLS-1$
						return null;
					}

				 });

		if (dlg.open() == Window.OK) {
			if (usersString != null && !usersString.equals("")) //$NON-NLS-1$
					usersString = usersString + "," + dlg.getValue(); //$NON-NLS-1$
				else 
					usersString = dlg.getValue();
				isDirty = true;
				parentEditor.firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
				updateList();
		}

	}

	
	
	/**
	 * Applies a radio switch to both the widgets and the string. All users appends ",*" unless the
	 * string already ends with "*", so "alice" becomes "alice,*" and null or "" becomes "*".
	 * Selected users turns "alice,*" back into "alice" and a lone "*" into "". usersList is not
	 * rebuilt, since "*" never enters it.
	 */
	private void updateControls() {
		if (allUsers.getSelection()) {
		  viewer.getTable().setEnabled(false);
		  addButton.setEnabled(false);
		  addGroupButton.setEnabled(false);
		  renameButton.setEnabled(false);
		  removeButton.setEnabled(false);
		  if (usersString == null || !usersString.endsWith("*")) //$NON-NLS-1$
			  if (usersString != null && !usersString.equals("")) { //$NON-NLS-1$
				 usersString = usersString + ",*"; //$NON-NLS-1$
			  } else
			      usersString = new String("*"); //$NON-NLS-1$
		} else {
			viewer.getTable().setEnabled(true);
			addButton.setEnabled(true);
			addGroupButton.setEnabled(true);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
		    if (usersString != null && usersString.endsWith("*")) //$NON-NLS-1$
		    	if (!usersString.equals("*")) //$NON-NLS-1$
		    	  usersString = usersString.substring(0, usersString.length() - 2);
		    	else 
		    		usersString = ""; //$NON-NLS-1$
				
		}
		  // The switch always counts as an edit, even when the string was already in the chosen
		  // form.
		  isDirty = true;
		  parentEditor.firePropertyChange(IWorkbenchPartConstants.PROP_DIRTY);
	}


	/**
	 * Used after loading a string; isDirty is reset so the widget starts clean even if earlier
	 * edits had set the flag.
	 */
	private void updateDisplay() {
     	updateList();
    	isDirty = false;
	}
	
	/**
	 * Derives the radio and enablement state from the data: all-users mode when there are no
	 * entries or the string ends with "*", otherwise selected-users mode. Rename and remove stay
	 * disabled in both modes until the table selection changes.
	 */
	private void updateButtons() {
		if (usersList.size() == 0 || (usersString != null && usersString.endsWith("*"))) { //$NON-NLS-1$
			allUsers.setSelection(true);
			selectedUsers.setSelection(false);
			viewer.getTable().setEnabled(false);
			addButton.setEnabled(false);
			addGroupButton.setEnabled(false);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
		} else {
			allUsers.setSelection(false);
			selectedUsers.setSelection(true);
			viewer.getTable().setEnabled(true);
			addButton.setEnabled(true);
			addGroupButton.setEnabled(true);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
			
		}
	}

	/**
	 * Reparses usersString into usersList in place, skipping "*" tokens; StringTokenizer also
	 * skips empty tokens, so "alice,,bob" yields two entries. It then refreshes the table and
	 * resets the buttons.
	 */
	private void updateList() {
		usersList.clear();
		if  (usersString == null || usersString.equals("")) //$NON-NLS-1$
			;
		else {
				StringTokenizer parseHelper = new StringTokenizer(usersString, ","); //$NON-NLS-1$
		
				while (parseHelper.hasMoreElements()) {
				String item = parseHelper.nextToken();
				if (item.equals("*")) continue; //$NON-NLS-1$
				usersList.add(item);
				}
		}
		viewer.refresh();
		updateButtons();	
	}

	
	/**
	 * Loads a string from the owner; null or empty is stored as "*", so it shows as all users, and
	 * the dirty flag is cleared.
	 */
	public void updateUsers(String users) {
		if (users == null || users.equals(""))  //$NON-NLS-1$
			usersString = "*";  //$NON-NLS-1$
		else
			usersString = users;
		updateDisplay();
		
	}

	
	/**
	 * Labels single-column rows: column 0 shows the entry without its "@", with a group or user
	 * icon chosen by that prefix; other columns and non-string elements get null.
	 */
	class TableLabelProvider extends LabelProvider implements ITableLabelProvider {
		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object,
		 *      int)
		 */
		public String getColumnText(Object obj, int index) {
			if (obj instanceof String) {
			  String user = (String)obj;
			  if (index == 0) {
				if (user.startsWith("@")) { //$NON-NLS-1$
					user = user.substring(1, user.length());
					return user;
				} else
					return user;
			   }
			}
			return null;
		}

		/**
		 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object,
		 *      int)
		 */
		public Image getColumnImage(Object obj, int index) {
		   if (obj instanceof String) {
			   String user = (String)obj;
			   if (index == 0) {
				if (user.startsWith("@")) //$NON-NLS-1$
					return IconProvider.getImage("icons.objects.group16"); //$NON-NLS-1$
				else
				    return IconProvider.getImage("icons.objects.user16");
			   }
			}
			return null;
		}



		/**
		 * Image for the plain label provider interface; the table rows take their images from
		 * getColumnImage.
		 */
		public Image getImage(Object obj) {
			return PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
	}
	
	public boolean isDirty() {
		return isDirty;
	}

	
	public void setIsDirty(boolean isDirty) {
		this.isDirty = isDirty;
	}

	/**
	 * Callers see an empty string as all users, so "" is reported as "*" while the stored value
	 * stays as it is.
	 */
	public String getUsersString() {
		if (usersString.equals("")) //$NON-NLS-1$
			return "*"; //$NON-NLS-1$
		return usersString;
	}

	
	/**
	 * Returns the list the table displays; updateList clears and refills it on every call.
	 */
	public List getUsersList() {
		return usersList;
	}

	public void setGroupTitle(String title) {
		group.setText(title);
	}
	public String getGroupTitle() {
		return group.getText();
	}
	/**
	 * Sets the tip on the group, the table and this composite itself.
	 */
	public void setToolTipText(String string) {
		group.setToolTipText(string);
		viewer.getTable().setToolTipText(string);
		super.setToolTipText(string);
	}
}
