/*
 * Drives the user actions of the Configuration view through its context menu on one live machine
 * created for the whole class, and checks the results in the view's tree and in the stored user
 * objects. The @BeforeClass method creates the machine project and opens the view that every test
 * and helper reads from the static field. The @AfterClass method removes the machine through the
 * same menu. Each test first closes editors and selects a tree node, then registers a handler for
 * the dialog the action will open, and only then fires the action, because the dialog opens while
 * the action runs.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** User profiles of a machine: new, edit, rename, remove, change the password. */
public class UserTest {

	/**
	 * Machine name used both as the tree label under "Machines" and as the first folder of
	 * workspace paths, such as <sep>usm<sep>users<sep>alice.usr.
	 */
	private static final String M = "usm";
	/**
	 * Set once in machine() and never reset, so every test and helper depends on the class setup
	 * having run.
	 */
	private static ConfigurationView view;

	/**
	 * Creates the machine as a live project at the loopback address, then shows and refreshes the
	 * view so that its tree holds the new machine before any test selects under it.
	 */
	@BeforeClass
	public static void machine() throws Exception {
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIp("127.0.0.1");
		machine.setPort(2615);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
	}

	@AfterClass
	public static void removeMachine() {
		// Editors are closed without saving first so that none of them holds the machine's
		// objects; the "OK" answer is queued before the remove action, which asks for
		// confirmation.
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M);
		UI.answer("OK");
		click("machine.RemoveMachine");
	}

	/**
	 * Activating the view first makes the menu act on the view's current selection. The id is the
	 * short name prefixed with the actions package, so "user.NewUser" becomes
	 * "...configuration.actions.user.NewUser".
	 */
	private static void click(String action) {
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	/**
	 * Reads the child names of the machine's Users folder from the content provider rather than
	 * from the widget, using the node that UI.select returns as the parent.
	 */
	private static List<String> users() {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), "Machines", M, "Users"));
		return Arrays.stream(children).map(n -> ((ITreeNode) n).getNodeName()).toList();
	}

	/**
	 * Loads the stored user by its workspace path; with "/" as the separator, user("alice") reads
	 * /usm/users/alice.usr.
	 */
	private static User user(String name) throws Exception {
		return (User) WorkspaceManager.getObject(File.separator + M + File.separator + "users" + File.separator + name + ".usr");
	}

	/**
	 * Closes editors first so that the active editor afterwards is the one the new user opens. In
	 * the wizard it clears the default-password check box and then clicks it, because setSelection
	 * alone sends no SWT event and the listeners must run. It then types the same password into
	 * fields 1 and 2 so that the wizard can finish.
	 */
	private static void newUser(String name, String password) {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Users");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			Button standard = UI.find(shell, Button.class, "Use the default password");
			standard.setSelection(false);
			UI.click(standard);
			UI.field(shell, 1).setText(password);
			UI.field(shell, 2).setText(password);
			UI.press(shell, "Finish");
		});
		click("user.NewUser");
	}

	/**
	 * After the user is created, adds an authenticator of the type combo's first entry through the
	 * editor's Add... dialog and saves. The stored user must then hold an authenticator with
	 * resource SALES and user name dbuser.
	 */
	@Test
	public void userIsCreatedAndGetsAnAuthenticator() throws Exception {
		newUser("alice", "pw1");
		assertTrue(String.valueOf(UI.page().getActiveEditor()), UI.page().getActiveEditor() instanceof UserEditor);
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Machines", M, "Users", "alice");
		click("user.EditUser");
		IEditorPart editor = UI.page().getActiveEditor();
		// The finally block closes the editor without saving even when an assertion fails, so the
		// next test starts with no dirty editor.
		try {
			// The handler is registered before Add... is clicked; field 0 takes the resource,
			// field 1 the user name, and fields 2 and 3 the same password twice.
			UI.whenDialog(shell -> {
				Combo type = UI.find(shell, Combo.class, null);
				type.select(0);
				UI.click(type);
				UI.field(shell, 0).setText("SALES");
				UI.field(shell, 1).setText("dbuser");
				UI.field(shell, 2).setText("dbpass");
				UI.field(shell, 3).setText("dbpass");
				UI.press(shell, "OK");
			});
			UI.click(UI.find(editor.getSite().getShell(), Button.class, "Add..."));
			// The editor must be dirty after Add..., otherwise doSave has nothing to write and the
			// final check would fail.
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		assertTrue(Arrays.stream(user("alice").getAuthenticators().getAuthenticator()).anyMatch(a -> "SALES".equals(a.getResource()) && "dbuser".equals(a.getUsername())));
	}

	/** Editing a remote machine authenticator and pressing OK keeps its encryption key. */
	@Test
	public void remoteMachineKeyIsKeptByAnEdit() throws Exception {
		// Uses its own user, so the authenticators of other tests do not share its table.
		newUser("dave", "pw4");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Users", "dave");
		click("user.EditUser");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			UI.whenDialog(shell -> {
				Combo type = UI.find(shell, Combo.class, null);
				type.select(2);
				UI.click(type);
				UI.field(shell, 0).setText("RM1");
				UI.field(shell, 1).setText("rmuser");
				UI.field(shell, 2).setText("rmpass");
				UI.field(shell, 3).setText("rmpass");
				// The key check box is clicked after setSelection so that its listeners run;
				// fields 4 to 6 then take the key name and the key value twice.
				Button key = UI.find(shell, Button.class, "Encryption key");
				key.setSelection(true);
				UI.click(key);
				UI.field(shell, 4).setText("K1");
				UI.field(shell, 5).setText("kvalue");
				UI.field(shell, 6).setText("kvalue");
				UI.press(shell, "OK");
			});
			UI.click(UI.find(editor.getSite().getShell(), Button.class, "Add..."));
			Table table = UI.find(editor.getSite().getShell(), Table.class, null);
			// Selects the row whose first column is RM1. The Selection event is sent by hand
			// because Table.setSelection fires no listeners, and the editor must see a selected
			// row before Edit... is pressed.
			for (TableItem item : table.getItems())
				if (item.getText(0).equals("RM1"))
					table.setSelection(item);
			table.notifyListeners(SWT.Selection, new Event());
			// Presses OK on the edit dialog without changing anything, so the saved value tested
			// below must survive an unchanged edit.
			UI.whenDialog(shell -> UI.press(shell, "OK"));
			UI.click(UI.find(editor.getSite().getShell(), Button.class, "Edit..."));
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		String userPath = File.separator + M + File.separator + "users" + File.separator + "dave.usr";
		// The authenticator read back for RM1, with the argument 3 used here, must still carry the
		// key value as its password.
		assertEquals("kvalue", WorkspaceManager.getAuthenticator(userPath, "RM1", 3).getPassword());
	}

	@Test
	public void userIsRenamedAndRemoved() {
		// The rename dialog's only field takes the new name. The tree must then show robert and no
		// longer show bob.
		newUser("bob", "pw2");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Users", "bob");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("robert");
			UI.press(shell, "OK");
		});
		click("user.RenameUser");
		assertTrue(users().toString(), users().contains("robert") && !users().contains("bob"));

		UI.select(view.getViewer(), "Machines", M, "Users", "robert");
		// The confirmation answer is queued before the remove action, which asks before deleting.
		UI.answer("OK");
		click("user.RemoveUser");
		assertFalse(users().toString(), users().contains("robert"));
	}

	@Test
	public void passwordIsChanged() throws Exception {
		newUser("carol", "old1");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Users", "carol");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("old1");
			UI.field(shell, 1).setText("new2");
			UI.field(shell, 2).setText("new2");
			UI.press(shell, "OK");
		});
		click("user.ChangePassword");
		assertTrue(WorkspaceManager.validatePassword(user("carol"), "new2".toCharArray()));
		assertFalse(WorkspaceManager.validatePassword(user("carol"), "old1".toCharArray()));
	}

	@Test
	public void serverUserAndBindingProfileOpenInTheUserEditor() {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Users", "NAV");
		click("user.EditUser");
		assertTrue(String.valueOf(UI.page().getActiveEditor()), UI.page().getActiveEditor() instanceof UserEditor);
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV");
		click("binding.EditBinding");
		Button security = UI.find(UI.page().getActiveEditor().getSite().getShell(), Button.class, "Security...");
		UI.showTab(security);
		UI.click(security);
		UI.spin(0);
		assertTrue(String.valueOf(UI.page().getActiveEditor()), UI.page().getActiveEditor() instanceof UserEditor);
		UI.page().closeAllEditors(false);
	}
}
