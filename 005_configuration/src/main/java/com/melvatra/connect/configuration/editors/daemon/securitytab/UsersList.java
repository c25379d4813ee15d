/*
 * Shows and edits a comma-separated administrator string, where a "@" prefix marks a group and "*"
 * means all users. usersString is the single source of truth: each edit rewrites it, then
 * updateList re-parses it into usersList for the table, and updateButtons chooses the radio mode
 * and enables buttons from it. The radio buttons add or strip a trailing "*" while keeping the
 * named entries. Every edit sets isDirty and calls the parent's firePropertyChange with
 * PROP_DIRTY. The parent reads getUsersString when saving and clears the flag with setIsDirty.
 */
package com.melvatra.connect.configuration.editors.daemon.securitytab;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ListContentProvider;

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
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Enables viewing and editing a list of users and groups that have
 * administrator privileges.
 * 
 *
 */
public class UsersList extends Composite
{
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
	 * Holds the parsed entries shown in the table, without any "*" tokens. It is the same object
	 * handed to the content provider and is only cleared and refilled, never replaced.
	 */
	private List usersList = null;
	private String usersString = null;
	private IUsersListParent parentEditor = null;

	public UsersList(Composite parent, int style, String users,	IUsersListParent parentEditor) 
	{
		super(parent, style);
		this.usersList = new ArrayList();
		this.parentEditor = parentEditor;
		// The string is stored before the widgets exist. updateDisplay at the end of the
		// constructor parses it once everything is built.
		usersString = users;
		// Page general layout
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		GridData gridData = new GridData(GridData.FILL_BOTH);
		this.setLayout(layout);
		this.setLayoutData(gridData);
		
		/*
		 * Administrator Privileges Group
		 */
		group = new Group(this,SWT.NONE);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		layout = new GridLayout();
		layout.numColumns = 4;
		this.group.setLayout(layout);
		this.group.setLayoutData(gridData);
		this.group.setText(Messages.getString("UsersList.administratorPrivilegesTxt"));
		
		// All Users
		allUsers = new Button(group, SWT.RADIO);
		allUsers.setText(Messages.getString("UsersList.allUsersTxt"));
		allUsers.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		allUsers.setLayoutData(gridData);

		// Selected Users only
		selectedUsers = new Button(group, SWT.RADIO);
		selectedUsers.setText(Messages.getString("UsersList.selectedUsersOnlyTxt"));
		selectedUsers.setSelection(false);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		selectedUsers.setLayoutData(gridData);
		
		viewer = new TableViewer(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER
				| SWT.FULL_SELECTION | SWT.HIDE_SELECTION);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 3;
		gridData.widthHint = 120;
		viewer.getControl().setLayoutData(gridData);
		viewer.setContentProvider(new ListContentProvider(usersList));
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.setLabelProvider(new TableLabelProvider());
		// Starts disabled, matching the default "all users" radio. updateButtons then sets the
		// real state from the string.
		viewer.getTable().setEnabled(false);
		// Button Composite
		Composite buttons = new Composite(group, SWT.NONE);
		buttons.setLayout(new GridLayout());
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		// Add Button
		addButton = new Button(buttons, SWT.NONE);
		addButton.setText(Messages.getString("UsersList.addUserTxt"));
		addButton.setEnabled(false);
		gridData = new GridData();
		gridData.widthHint = 80;
		addButton.setLayoutData(gridData);
		// Add Group Button
		addGroupButton = new Button(buttons, SWT.NONE);
		addGroupButton.setText(Messages.getString("UsersList.addGroupTxt"));
		addGroupButton.setEnabled(false);
		gridData = new GridData();
		gridData.widthHint = 80;
		addGroupButton.setLayoutData(gridData);
		// Rename Button
		renameButton = new Button(buttons, SWT.NONE);
		renameButton.setText(Messages.getString("UsersList.renameTxt"));
		renameButton.setEnabled(false);
		gridData = new GridData();
		gridData.widthHint = 80;
		renameButton.setLayoutData(gridData);
		// Remove Button
		removeButton = new Button(buttons, SWT.NONE);
		removeButton.setText(Messages.getString("UsersList.removeTxt"));
		removeButton.setEnabled(false);
		gridData = new GridData();
		gridData.widthHint = 80;
		removeButton.setLayoutData(gridData);
		
		hookListeners();
		updateDisplay();
	}

	private void hookListeners() 
	{
		SelectionListener listener = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event) 
			{
				Object ob = event.getSource();
				Button b = null;
				if (ob instanceof Button) 
				{
					b = (Button) ob;
					// Radio buttons send a selection event both to the button being turned off and
					// to the one being turned on. Acting only on the button that is now selected
					// runs updateControls once per switch.
					if (b.getSelection()) 
					{
						// update controls and the users string
						updateControls();
					}
				}
			}
		};
		allUsers.addSelectionListener(listener);
		selectedUsers.addSelectionListener(listener);
		// table viewer listener
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event) 
			{
				boolean hasSelection = !event.getSelection().isEmpty();
				removeButton.setEnabled(hasSelection);
				// Rename and Remove need at least one selected row. Rename acts only on the first
				// selected element.
				renameButton.setEnabled(hasSelection);
			}
		});
		// keyListener to viewer
		viewer.getTable().addKeyListener(new KeyListener()
		{
			public void keyPressed(KeyEvent e) 
			{
				if (e == null) return;
				// The Delete key behaves like the Remove button, including its confirmation
				// dialog.
				if (e.character == SWT.DEL)
				{
					removeButton.setEnabled(false);
					renameButton.setEnabled(false);
					handleRemoveItem();
				}
			}
			public void keyReleased(KeyEvent e) {}			
		});
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) 
			{
				handleAddDialog();
			}
		};

		addButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event) 
			{
				handleAddGroupDialog();
			}
		};

		addGroupButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event) 
			{
				removeButton.setEnabled(false);
				renameButton.setEnabled(false);
				handleRemoveItem();
			}
		};
		removeButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent event) 
			{
				handleRenameItem();
			}
		};
		renameButton.addSelectionListener(listener);
	}
	/**
	 * Handles the Add Group Button Selection
	 */
	private void handleAddGroupDialog() 
	{
		removeButton.setEnabled(false);
		renameButton.setEnabled(false);
		InputDialog dlg = new InputDialog(null,
				Messages.getString("UsersList.addGroupTxt1"),
				Messages.getString("UsersList.groupNameTxt"),
				Messages.getString("UsersList.groupTxt"),
				new IInputValidator() 
				{
					public String isValid(String value) 
					{
						if (value.equals("")) 
						{
							return Messages.getString("UsersList.emptyGroupNameMsg");
						}
						// The duplicate check compares the typed name with the list entries as
						// they are, while the stored group entry carries a "@" prefix.
						if (usersList.contains(value)) 
						{
							return Messages.getString("UsersList.nameAlreadyExistsMsg");
						}
						return null;
					}
				});
		if (dlg.open() == Window.OK) 
		{
			// Group entries get a "@" prefix. For example, "bob" becomes "bob,@ops", and an empty
			// or null string becomes "@ops".
			if ((usersString != null) && !usersString.equals("")) 
				usersString = usersString.concat(",@").concat(dlg.getValue());
			else
				usersString = new String("@").concat(dlg.getValue());
			isDirty = true;
			parentEditor.firePropertyChange(IEditorPart.PROP_DIRTY);
			updateList();
		}
	}
	/**
	 * Handles the Rename Button Selection
	 */
	private void handleRenameItem() 
	{
		// Only the first selected element is renamed. For a group, the "@" is removed before the
		// name is shown in the dialog and put back when the string is rebuilt.
		boolean group = ((String) ((IStructuredSelection)viewer.getSelection()).getFirstElement()).startsWith("@");
		final String currName = (String)((IStructuredSelection)viewer.getSelection()).getFirstElement();
		InputDialog dlg = new InputDialog(null, Messages.getString("UsersList.renameTxt")
				+ " " + (group ? Messages.getString("UsersList.groupTxt") : Messages.getString("UsersList.userTxt")),
				Messages.getString("UsersList.enterNewNameTxt")
				+ " " + (group ? Messages.getString("UsersList.groupTxt") : Messages.getString("UsersList.userTxt")) + ":",
				group ? currName.substring(1,currName.length()) : currName, new IInputValidator() {
			public String isValid(String value) {
				if (value.equals("")) {
					return Messages.getString("UsersList.emptyNameMsg");
				}
				if (usersList.contains(value)) {
					return Messages.getString("UsersList.nameAlreadyExistsMsg");
				}
				return null;
			}
		});

		if (dlg.open() == Window.OK) 
		{
			removeButton.setEnabled(false);
			renameButton.setEnabled(false);
			// Checked again after the dialog closes, in both plain and "@" forms, so a user and a
			// group with the same base name cannot both be kept.
			if (usersList.contains(dlg.getValue()) || usersList.contains("@".concat(dlg.getValue())))
			{
				MessageDialog.openError(getShell(),
						Messages.getString("UsersList.securityTabTxt"),
						Messages.getString("UsersList.nameAlreadyExistsError"));
				return;
			}
			String users = new String();

			StringTokenizer parseHelper = new StringTokenizer(usersString, ",");
			if (parseHelper.hasMoreElements())
			{
				// The first token is handled without a leading comma and with no "*" check. Every
				// later token is prefixed with ",".
				String item = parseHelper.nextToken();
				if (item.equals(currName))
				{
					if (item.startsWith("@"))
						users = users.concat("@").concat(dlg.getValue());
					else
						users = users.concat(dlg.getValue());
				}
				else if (parseHelper.hasMoreElements())
					users = users.concat(item);
				while (parseHelper.hasMoreElements()) 
				{
					item = parseHelper.nextToken();
					// "*" tokens after the first are dropped from the rebuilt string. Rename is
					// reachable only in selected-users mode, where the trailing "*" has already
					// been stripped.
					if (item.equals("*"))
						continue;
					else if (item.equals(currName))
					{
						// The renamed entry keeps its kind. For example, renaming "@ops" to
						// "admins" in "bob,@ops" gives "bob,@admins".
						if (item.startsWith("@"))
								users = users.concat(",@").concat(dlg.getValue());
						else
							users = users.concat(",").concat(dlg.getValue());
					}
					else
						users = users.concat(',' + item);
				}
			}
			usersString = users;
			isDirty = true;
			parentEditor.firePropertyChange(IEditorPart.PROP_DIRTY);
			updateList();
		}
		else
			viewer.getTable().setFocus();
	}

	/**
	 * Handles the Remove Button Selection
	 */
	private void handleRemoveItem() 
	{
		if (MessageDialog.openConfirm(getShell(),
				Messages.getString("UsersList.confirmDeleteTxt"),
				Messages.getString("UsersList.confirmDeleteMsg"))) 
		{

			String users = new String();

			StringTokenizer parseHelper = new StringTokenizer(usersString, ",");

			List list = ((IStructuredSelection) viewer.getSelection())
					.toList();
			while (parseHelper.hasMoreElements()) 
			{
				String item = parseHelper.nextToken();
				// Keeps every token that is not selected, including "*". For example, "a,@g,b"
				// with "@g" selected becomes "a,b".
				if (list.isEmpty() || !list.contains(item)) 
				{
					if (users.length() == 0)
						users = users.concat(item);
					else
						users = users.concat(',' + item);
				}
			}
			usersString = users;
			isDirty = true;
			parentEditor.firePropertyChange(IEditorPart.PROP_DIRTY);
			updateList();
		}
	}

	/**
	 * Handles the Add Button Selection
	 */
	private void handleAddDialog() 
	{
		InputDialog dlg = new InputDialog(null,
				Messages.getString("UsersList.addUserTxt1"),
				Messages.getString("UsersList.enterUserNameTxt"),
				Messages.getString("UsersList.userTxt"),
				new IInputValidator() 
				{
					public String isValid(String value) 
					{
						if (value.equals("")) 
						{
							return Messages.getString("UsersList.emptyUserNameMsg");
						}
						if (usersList.contains(value)) 
						{
							return Messages.getString("UsersList.nameAlreadyExistsMsg");
						}
						return null;
					}
				});
		if (dlg.open() == Window.OK) 
		{
			// Adds a plain user name. For example, "bob" plus "ann" gives "bob,ann", and a null or
			// empty string gives just "ann".
			if ((usersString != null) && !usersString.equals(""))
				usersString = usersString.concat(",").concat(dlg.getValue());
			else
				usersString = dlg.getValue();
			isDirty = true;
			parentEditor.firePropertyChange(IEditorPart.PROP_DIRTY);
			updateList();
		}
	}

	/**
	 * Update all the controls on the panel according to the users string.
	 */
	private void updateControls() 
	{
		// if all users are selected - append the "*" wildcard to the users string
		if (allUsers.getSelection()) 
		{
			// update all controls properly
			viewer.getTable().setEnabled(false);
			addButton.setEnabled(false);
			addGroupButton.setEnabled(false);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
			// Switching to all users keeps the named entries and adds a trailing "*". For example,
			// "bob,@ops" becomes "bob,@ops,*". A string that already ends in "*" is left as it is.
			if ((usersString == null) || !usersString.endsWith("*")) 
			{
				if ((usersString != null) && !usersString.equals(""))
					usersString = usersString.concat(",*");
				else
					usersString = new String("*");
			}
		} 
		else 
		{
			viewer.getTable().setEnabled(true);
			addButton.setEnabled(true);
			addGroupButton.setEnabled(true);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
			if ((usersString != null) && usersString.endsWith("*")) 
			{
				// Switching to selected users removes the last two characters, the ",*" that was
				// appended. For example, "bob,@ops,*" becomes "bob,@ops", and a lone "*" becomes
				// "".
				if (!usersString.equals("*"))
					usersString = usersString.substring(0,
							usersString.length() - 2);
				else
					usersString = "";
			}
		}
		// Any mode switch counts as an edit, even if the names are unchanged.
		isDirty = true;
		parentEditor.firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	/**
	 * Update the display
	 */
	private void updateDisplay() 
	{
		updateList();
		// Cleared after updateList, so the initial load and updateUsers do not count as user
		// edits.
		isDirty = false;
	}

	/**
	 * Update the buttons to the proper state.
	 */
	private void updateButtons() 
	{
		// All-users mode is chosen when nothing is listed or when the string ends in "*". For
		// example, "*" and "" both select all users, while "bob" selects selected users.
		if ((usersList.size() == 0)|| ((usersString != null) && usersString.endsWith("*"))) 
		{
			allUsers.setSelection(true);
			selectedUsers.setSelection(false);
			viewer.getTable().setEnabled(false);
			addButton.setEnabled(false);
			addGroupButton.setEnabled(false);
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
		} 
		else 
		{
			allUsers.setSelection(false);
			selectedUsers.setSelection(true);
			viewer.getTable().setEnabled(true);
			addButton.setEnabled(true);
			addGroupButton.setEnabled(true);
			// Rename and Remove stay disabled until a row is selected, because refreshing the
			// table leaves nothing selected.
			renameButton.setEnabled(false);
			removeButton.setEnabled(false);
		}
	}

	/**
	 * Update the users list according to the users string.
	 */
	private void updateList() 
	{
		usersList.clear();
		if ((usersString != null) && !usersString.equals("")) 
		{
			StringTokenizer parseHelper = new StringTokenizer(usersString, ",");
			while (parseHelper.hasMoreElements()) 
			{
				String item = parseHelper.nextToken();
				// The wildcard is kept in usersString but never shown as a row.
				if (item.equals("*"))
				{
					continue;
				}
				usersList.add(item);
			}
		}
		// The viewer is refreshed after the list is refilled, because the content provider reads
		// the same usersList object.
		viewer.refresh();
		updateButtons();
	}
	/**
	 *Update the page with the new users. 
	 */	
	public void updateUsers(String users)
	{
		// Replaces the string from outside without firing a property change, and updateDisplay
		// then marks the list clean.
		usersString = users;
		updateDisplay();
	}	
	class TableLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		public String getColumnText(Object obj, int index) 
		{
			if (obj instanceof String) 
			{
				String user = (String) obj;
				switch (index) {
				case 0:
					if (user.startsWith("@"))
					{
						// Groups are shown without their "@". The icon from getColumnImage tells
						// groups and users apart.
						user = user.substring(1,user.length());
						return user;
					}
					return user;
				default:
					return null;
				}
			} 
			else
				return null;
		}

		public Image getColumnImage(Object obj, int index) 
		{
			if (obj instanceof String) 
			{
				String user = (String) obj;
				switch (index) 
				{
				case 0:
					// The icon is chosen by the same "@" prefix rule used in every other method
					// here.
					if (user.startsWith("@"))
						return IconProvider.getImage("icons.objects.group16");
					else
						return IconProvider.getImage("icons.objects.user16");
				default:
					return null;
				}
			} 
			else
				return null;
		}

		/**
		 * Defaulted implementation. Overriden to return
		 * an image.
		 */
		public Image getImage(Object obj) 
		{
			return PlatformUI.getWorkbench().getSharedImages().
				getImage(ISharedImages.IMG_OBJ_ELEMENT);
		}
	}
	/**
	 * @return if it was modified
	 */
	public boolean isDirty() 
	{
		return isDirty;
	}
	/**
	 * Set the dirty property.
	 *  
	 */
	public void setIsDirty(boolean isDirty) 
	{
		this.isDirty = isDirty;
	}
	/**
	 * Returns the users string.
	 */
	public String getUsersString() 
	{
		return usersString;
	}
	/**
	 * Returns the users list.
	 */
	public List getUsersList() 
	{
		// Returns the live parsed list, which updateList rewrites in place on every change.
		return usersList;
	}	
	/**
	 * Sets the title of the group
	 */
	public void setGroupTitle(String title)
	{
		this.group.setText(title);
	}
	/**
	 * Returns the title of the group.
	 */
	public String getGroupTitle()
	{
		return this.group.getText();
	}
	/**
	 * Sets the text that is displayed in the tooltip.
	 */	
	public void setToolTipText(String string)
	{
		// The tooltip is set on the group and the table as well, since they cover most of this
		// composite's area.
		this.group.setToolTipText(string);
		this.viewer.getTable().setToolTipText(string);
		
		super.setToolTipText(string);
	}
}
