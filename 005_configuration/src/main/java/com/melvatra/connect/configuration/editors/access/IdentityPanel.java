/*
 * Edits the user and group list for a single identity inside a titled group box. The list shows
 * only names that were added, renamed or removed through the buttons. An "everyone" checkbox
 * overrides the list and disables it. setUsers loads data and clears the dirty flag; every later
 * edit goes through onUpdate, which sets the flag and notifies modification listeners. getUsers
 * returns the current set, which is either EVERYONE alone or the list entries. The table and the
 * handlers share one content vector, so each edit is followed by a refresh.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.plugin.IdentityInfo;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.components.ModifiableComposite;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * Class implements single identity panel.
 */
public class IdentityPanel extends ModifiableComposite {
	/**
	 * Supplies the group title, tooltip and the ID returned by getIdentity.
	 */
	private IdentityInfo info = null;	
	private Button everyone = null;
	private TableViewer list = null;
	private Button btnAddUser = null;
	private Button btnAddGroup = null;
	private Button btnRename = null;
	private Button btnRemove = null;
	/**
	 * Holds UserInfoNode items; the table's content provider reads from this same vector.
	 */
	private Vector content = new Vector();
	/**
	 * Background colours that updateControls swaps to show whether the list is editable.
	 */
	private Color colorWhite = null;
	private Color colorGray = null;
	/**
	 * True only after an edit through onUpdate; setUsers resets it.
	 */
	private boolean dirty = false;

	/**
	 * Implements model node.
	 */
	private static class UserInfoNode extends TableTreeNode {

		//
		// Constructor.
		//

        /** 
		 * Constructs node for given user.
		 */
		public UserInfoNode(UserInfo info) {
			// Wraps a UserInfo as a table row; the same UserInfo object is shared, so renaming it
			// changes the row.
			super(info, null);
		}

        /**
		 * Returns wrapped user info.
		 */
		public UserInfo getUserInfo() {
			return (UserInfo )getContent();
		}

		
		/*
		 * Implementation.
		 */

		/**
		 * @see com.melvatra.connect.common.ui.view.TableTreeNode#getAttributeValue(int)
		 */
		public String getAttributeValue(int col) {
			// The table has text only in column 0; every other column gets null.
			return (col == 0) ? getUserInfo().getName() : null;
		}

		/**
		 * @see com.melvatra.connect.common.ui.view.TreeNode#getNodeIconName()
		 */
		public String getNodeIconName() {
			// Group rows and user rows get different icons.
			return getUserInfo().isGroup() ? "icons.objects.group16" : "icons.objects.user16";
		}

		/**
		 * @see com.melvatra.connect.common.ui.view.TreeNode#getUniqueID()
		 */
		public String getUniqueID() {
			// Uses toString, which prefixes groups with "@", so a group "admins" ("@admins") and a
			// user "admins" get distinct IDs.
			return getUserInfo().toString();
		}
	}

	/**
	 * Constructs panel for given identity.
	 */
	public IdentityPanel(Composite parent,IdentityInfo info) {
		super(parent,SWT.NULL);
        this.info = info;
		colorWhite = new Color(getDisplay(),UIConst.COLOR_WHITE);
		colorGray = new Color(getDisplay(),UIConst.COLOR_LIGHTGRAY);
        GridLayout l = new GridLayout();
        l.marginHeight = 0;
        l.marginWidth = 0;
		setLayout(l);
        Group group = new Group(this,SWT.NULL);
        group.setText(info.getName());
        group.setToolTipText(info.getDescription());
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
		group.setLayout(new GridLayout(2,false));
		everyone = new Button(group,SWT.CHECK);
		everyone.setText(Messages.getString("IdentityPanel.everyoneTxt"));
		everyone.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onUpdate();
			}
		});
		everyone.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Composite buttons = new Composite(group,SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.marginHeight = 0;
        layout.marginWidth = 0;
		buttons.setLayout(layout);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		// The button column spans two rows, so the checkbox sits above the list in the first
		// column and the buttons sit beside both.
		GridData buttonsData = new GridData();
		buttonsData.verticalSpan = 2;
		buttons.setLayoutData(buttonsData);
        btnAddUser = new Button(buttons,SWT.PUSH);
        btnAddUser.setText(Messages.getString("IdentityPanel.btnAddUser"));
		btnAddUser.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onAdd(false);
			}
		});
		btnAddUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btnAddGroup = new Button(buttons,SWT.PUSH);
        btnAddGroup.setText(Messages.getString("IdentityPanel.btnAddGroup"));
		btnAddGroup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onAdd(true);
			}
		});
		btnAddGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btnRename = new Button(buttons,SWT.PUSH);
		btnRename.setText(Messages.getString("IdentityPanel.btnRename"));
        btnRename.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onRename();
            }
        });
        btnRename.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        btnRemove = new Button(buttons,SWT.PUSH);
        btnRemove.setText(Messages.getString("IdentityPanel.btnRemove"));
        btnRemove.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onRemove();
            }
        });
        btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        //
        // Builds user list.
        //
        list = new TableViewer(group,SWT.MULTI | SWT.SHADOW_IN | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,null,null);
        list.getTable().setHeaderVisible(false);
        list.getTable().setLinesVisible(false);
        list.setContentProvider(new ListContentProvider(content));
        list.setLabelProvider(new ViewLabelProvider());
		list.setInput(this);
        // Category 1 puts groups before users (category 2). Within a category, JFace's
        // ViewerSorter falls back to comparing label text.
        list.setSorter(new ViewerSorter() {
            public int category(Object element) {
                if (element instanceof UserInfoNode) {
                    UserInfo u = ((UserInfoNode )element).getUserInfo();
                    return u.isGroup() ? 1 : 2;
                }
                return super.category(element);
            }
        });
		list.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				onListSelectionChanged();
			}
        });
        list.getControl().setToolTipText(info.getDescription());
        list.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		// Sets the initial enabled state: with no selection, rename and remove start disabled.
		updateControls();
	}

	/*
	 * Event handlers.
	 */

	/**
	 * Called by framework to notify about selection change in list.
	 */
	public void onListSelectionChanged() {
		updateControls();
	}

	/**
	 * Adds new item.
	 */
	private void onAdd(boolean group) {
		//
		// Prepares dialog.
		//
		String caption = group ? Messages.getString("IdentityPanel.newGroupCaption") : Messages.getString("IdentityPanel.newUserCaption");
		// Caption and message differ for groups and users; the resulting name and its kind are
		// kept apart.
		String message = group ? Messages.getString("IdentityPanel.newGroupMessage") : Messages.getString("IdentityPanel.newUserMessage");
		// Collects the existing names of the same kind only, so a user and a group may share a
		// name; these names go to the validator.
		Vector names = new Vector();
		for (int cnt = 0; cnt < content.size(); cnt++) {
			UserInfo i = ((UserInfoNode )content.get(cnt)).getUserInfo();
			if (i.isGroup() == group)
				names.add(i.getName());
		}
		// The pattern describes word characters, hyphens and dots, optionally as two such parts
		// joined by one backslash, such as DOMAIN\jsmith, or a plain jsmith.
		InputDialog dlg = new InputDialog(
				getShell(),
				caption,
				message,
				null,
				new NameValidator("([\\w-.]*[\\\\][\\w-.]*)|([\\w-.]*)",names,null,true)); 
		// Cancelling leaves both the model and the dirty flag unchanged.
		if (dlg.open() == InputDialog.CANCEL)
			return;
		//
		// Prepares model.
		//
		content.add(new UserInfoNode(new UserInfo(dlg.getValue(),group)));
		// refresh must run so the table picks up the new entry from the shared vector; onUpdate
		// then marks the panel dirty.
		list.refresh();
		onUpdate();
	}

	/**
	 * Renames selected object.
	 */
	private void onRename() {
		//
		// Get selected object.
		//
		UserInfoNode sel = (UserInfoNode )list.getSelection(UserInfoNode.class);
		// Returns early when nothing of the node type is selected.
		if (sel == null)
			return;
		UserInfo user = sel.getUserInfo();
		//
		// Prepares dialog.
		//
		String caption = user.isGroup() ? Messages.getString("IdentityPanel.renameGroupCaption") : Messages.getString("IdentityPanel.renameUserCaption");
		String message = user.isGroup() ? Messages.getString("IdentityPanel.renameGroupMessage") : Messages.getString("IdentityPanel.renameUserMessage");
		// The list includes the entry's own current name, and the dialog is pre-filled with that
		// name.
		Vector names = new Vector();
		for (int cnt = 0; cnt < content.size(); cnt++) {
			UserInfo i = ((UserInfoNode )content.get(cnt)).getUserInfo();
			if (i.isGroup() == user.isGroup())
				names.add(i.getName());
		}
		InputDialog dlg = new InputDialog(
				getShell(),
				caption,
				message,
				user.getName(),
				new NameValidator("([\\w-.]*[\\\\][\\w-.]*)|([\\w-.]*)",names,null,true)); 
		if (dlg.open() == InputDialog.CANCEL)
			return;
		//
		// Prepares model.
		//
		user.setName(dlg.getValue());
		list.refresh();
		onUpdate();
	}

	/**
	 * Removes selected items.
	 */
	private void onRemove() {
		//
		// Get selected items.
		//
		ITreeNode[] sel = list.getMultipleSelection(UserInfoNode.class);
		// Multi-selection is allowed, so several entries can be removed at once.
		if (sel == null)
			return;
		//
		// Prepares model.
		//
		for (int i = 0; i < sel.length; i++)
			content.remove(sel[i]);
		list.refresh();
		onUpdate();
	}

	/**
	 * Marks data as changed and notifies listeners.
	 */
	private void onUpdate() {
		// Set before the event fires, so listeners that query isDirty already see true.
		dirty = true;
		updateControls();
        fireModificationEvent();        
	}
	
	/**
	 * Returns true if data was changed since setUsers() method called last time.
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns identity ID.
	 */
	public String getIdentity() {
		return info.getID();
	}

	/**
	 * Sets permissions 
	 */
	public void setUsers(UserInfo[] u) {
		// Clears previous entries first, so calling this again replaces the list instead of
		// appending to it.
		content.clear();
		everyone.setSelection(false);
		// The "*" entry does not become a row; it only ticks the checkbox. Setting the checkbox
		// from code fires no selection event, so onUpdate is not called here.
		for (int cnt = 0; cnt < u.length; cnt++)
			if (!u[cnt].isEveryone())
				content.add(new UserInfoNode(u[cnt]));
			else
				everyone.setSelection(true);
		list.refresh();
		updateControls();
		// Reset last, so the loaded data counts as unchanged.
		dirty = false;
	}
	/**
	 * Returns permissions set.
	 */
	public UserInfo[] getUsers() {
		ArrayList list = new ArrayList();
		// When ticked, any remaining list entries are left out. For example, ticked with two users
		// gives [EVERYONE]. The entries stay in content, so unticking brings them back.
		if (everyone.getSelection())
			list.add(UserInfo.EVERYONE);
		else
			for (int cnt = 0; cnt < content.size(); cnt++)
				list.add(((UserInfoNode )content.get(cnt)).getUserInfo());
		return (UserInfo[] )list.toArray(new UserInfo[list.size()]); 
	}

	/*
	 * Helper methods.
	 */

	/**
	 * Updates controls depending on flags.
	 */
	private void updateControls() {
		// Ticking "everyone" disables and greys the list and all four buttons.
		boolean editable = !everyone.getSelection();
		boolean selection = list.getSelection(UserInfoNode.class) != null;
		list.getControl().setEnabled(editable);
		list.getControl().setBackground(editable ? colorWhite : colorGray);
		btnAddUser.setEnabled(editable);
		btnAddGroup.setEnabled(editable);
		// Rename and remove also need a selected row; adding needs only an editable list.
		btnRename.setEnabled(editable && selection);
		btnRemove.setEnabled(editable && selection);
	}
}
