/*
 * Exercises the daemon and daemon-workspace commands of a live machine through the configuration
 * view. Results are read back from the stored Daemon objects and the stored workspace accounts.
 * One machine is set up for the class. Workspace tests all work under its IRPCD daemon, and daemon
 * tests add daemons with their own names. Editor fields are found by the label in front of them
 * and saved with doSave, so the stored object can be read afterwards.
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
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Security;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.configuration.editors.daemon.DaemonEditor;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** Daemons and their workspaces: new, edit, rename, remove; set up, enable/disable, authorise. */
public class DaemonTest {

	private static final String M = "dmm";
	private static ConfigurationView view;
	private static Runnable reloads;

	@BeforeClass
	public static void machine() throws Exception {
		// The answerer for "Daemon configuration" prompts stays in place from setup until
		// removeMachine runs it.
		reloads = UI.keepAnswering("Daemon configuration", "Yes");
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIp("127.0.0.1");
		machine.setPort(2614);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
	}

	@AfterClass
	public static void removeMachine() {
		reloads.run();
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M);
		UI.answer("OK");
		click("machine.RemoveMachine");
	}

	private static void click(String action) {
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	private static List<String> children(String... path) {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), path));
		return Arrays.stream(children).map(n -> ((ITreeNode) n).getNodeName()).toList();
	}

	/**
	 * Loads a stored daemon by path; for D2 under machine dmm it reads dmm/daemons/D2.dmn, each
	 * part preceded by the platform separator.
	 */
	private static Daemon daemon(String name) throws Exception {
		return (Daemon) WorkspaceManager.getObject(File.separator + M + File.separator + "daemons" + File.separator + name + ".dmn");
	}

	/**
	 * Looks up a workspace of the IRPCD daemon by name and returns null when none matches, which
	 * the rename and remove checks rely on.
	 */
	private static Workspace workspace(String name) throws Exception {
		return Arrays.stream(daemon("IRPCD").getWorkspaces().getWorkspace()).filter(w -> w.getName().equals(name)).findFirst().orElse(null);
	}

	/** The Spinner or Text that follows the label in its row. */
	private static Control field(IEditorPart editor, String label) {
		Label l = UI.find(editor.getSite().getShell(), Label.class, label);
		List<Control> row = Arrays.asList(l.getParent().getChildren());
		// The label must have a following sibling; casting it to Spinner or Text is left to the
		// caller.
		return row.get(row.indexOf(l) + 1);
	}

	private static void newDaemon(String name) {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Daemons");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			UI.press(shell, "Finish");
		});
		click("daemon.NewDaemon");
	}

	private static void newWorkspace(String name) {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			WizardDialog dialog = (WizardDialog) shell.getData();
			// Steps forward until the wizard can finish, at most 8 times, so a wizard that never
			// becomes finishable still ends the loop. Finish is pressed either way.
			for (int page = 0; page < 8 && !dialog.getCurrentPage().getWizard().canFinish(); page++)
				UI.press(dialog, "nextPressed");
			UI.press(shell, "Finish");
		});
		click("daemon.NewDaemonWorkspace");
		// Leaves no editor open for the next step.
		UI.page().closeAllEditors(false);
	}

	@Test
	public void daemonIsCreatedAndEdited() throws Exception {
		newDaemon("D2");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			assertTrue(String.valueOf(editor), editor instanceof DaemonEditor);
			((Spinner) field(editor, "Call timeout (seconds):")).setSelection(77);
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		// The value set in the spinner is read back from the stored daemon's control section.
		assertEquals(77, daemon("D2").getControl().getCallTimeout());
	}

	/**
	 * A new daemon whose stored security names the administrators and sets the cached password
	 * off, opened in the editor on its Security tab; returns the tab's page.
	 */
	private static Control securityTab(String name, String administrators) throws Exception {
		newDaemon(name);
		UI.page().closeAllEditors(false);
		Daemon daemon = daemon(name);
		// A new daemon may carry no Security element; one is created so that the administrators
		// and the flag can be set on it.
		Security security = daemon.getSecurity() != null ? daemon.getSecurity() : new Security();
		security.setAdministrator(administrators);
		security.setCachedPassword(false);
		daemon.setSecurity(security);
		// The daemon is stored before its editor opens, so the editor loads these values from the
		// workspace.
		WorkspaceManager.updateObject(File.separator + M + File.separator + "daemons" + File.separator + name + ".dmn", daemon);
		UI.select(view.getViewer(), "Machines", M, "Daemons", name);
		click("daemon.EditDaemon");
		// The Security tab is located through the Cached password button on it, and the tab's page
		// is returned.
		return UI.showTab(UI.find(UI.page().getActiveEditor().getSite().getShell(), Button.class, "Cached password"));
	}

	@Test
	public void cachedPasswordSetOffStaysOff() throws Exception {
		Control page = securityTab("D5", "admin1");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			// The unchecked box shows that the stored false was not replaced by a default on load,
			// and the save must keep it false.
			assertFalse(UI.find(page, Button.class, "Cached password").getSelection());
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		assertFalse(daemon("D5").getSecurity().getCachedPassword());
	}

	@Test
	public void deleteWithNoAdministratorSelectedRemovesNone() throws Exception {
		// The two administrators "admin1" and "@ops" give two table rows.
		Control page = securityTab("D6", "admin1,@ops");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Table users = UI.find(page, Table.class, null);
			assertEquals(0, users.getSelectionCount());
			// Answered in case a confirmation appears; DEL is then sent as a KeyDown while nothing
			// is selected.
			UI.answer("OK");
			Event delete = new Event();
			delete.character = SWT.DEL;
			users.notifyListeners(SWT.KeyDown, delete);
			// Both rows must remain, and the saved string must be unchanged.
			assertEquals(2, users.getItemCount());
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		assertEquals("admin1,@ops", daemon("D6").getSecurity().getAdministrator());
	}

	@Test
	public void daemonIsRenamedAndRemoved() {
		newDaemon("D3");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Daemons", "D3");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("D4");
			UI.press(shell, "OK");
		});
		click("daemon.RenameDaemon");
		assertTrue(children("Machines", M, "Daemons").toString(), children("Machines", M, "Daemons").contains("D4"));

		UI.select(view.getViewer(), "Machines", M, "Daemons", "D4");
		UI.answer("OK");
		click("daemon.RemoveDaemon");
		assertFalse(children("Machines", M, "Daemons").toString(), children("Machines", M, "Daemons").contains("D4"));
	}

	/** A daemon named like its machine is picked with the browse button and copied into a new one. */
	@Test
	public void daemonNamedLikeItsMachineIsCopied() throws Exception {
		// A daemon named "dmm", like the machine, is made first to serve as the copy source.
		newDaemon(M);
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Daemons");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("D7");
			// Switches the wizard from an empty daemon to copying; the click fires the radio
			// button's listener.
			UI.find(shell, Button.class, "Create an empty daemon with default values").setSelection(false);
			Button copy = UI.find(shell, Button.class, "Copy the properties of another daemon:");
			copy.setSelection(true);
			UI.click(copy);
			// A nested handler for the browse dialog is registered before "..." is clicked, and it
			// picks dmm under dmm in the dialog's tree.
			UI.whenDialog(select -> {
				UI.select(UI.find(select, Tree.class, null), M, M);
				UI.press(select, "OK");
			});
			UI.click(UI.find(shell, Button.class, "..."));
			UI.press(shell, "Finish");
		});
		click("daemon.NewDaemon");
		UI.page().closeAllEditors(false);
		assertTrue(daemon("D7") != null);
	}

	@Test
	public void workspaceIsSetUpAndEdited() throws Exception {
		newWorkspace("WS1");
		assertTrue(workspace("WS1") != null);
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS1");
		// Save prompts are declined while the action opens the workspace editor, and the answerer
		// is run right after the action.
		Runnable switched = UI.keepAnswering("Save Changes", "No");
		click("daemon.EditWorkspace");
		switched.run();
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			((Text) field(editor, "Description:")).setText("orders");
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		assertEquals("orders", workspace("WS1").getDescription());
	}

	@Test
	public void workspaceIsRenamedAndRemoved() throws Exception {
		newWorkspace("WS2");
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS2");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("WS3");
			UI.press(shell, "OK");
		});
		click("daemon.RenameWorkspace");
		// Both names are checked in the stored IRPCD daemon: the new one present and the old one
		// gone.
		assertTrue(workspace("WS3") != null && workspace("WS2") == null);

		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS3");
		UI.answer("OK");
		click("daemon.RemoveWorkspace");
		assertEquals(null, workspace("WS3"));
	}

	/** Sets the account of the workspace of IRPCD through Workspace Authorization, password "secret". */
	private static void authorise(String workspace, String user) {
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", workspace);
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(user);
			UI.field(shell, 1).setText("secret");
			// The password and its confirmation are given the same value.
			UI.field(shell, 2).setText("secret");
			UI.press(shell, "OK");
		});
		click("daemon.WorkspaceAuthorization");
	}

	/** The account set on a workspace goes with it when the workspace is renamed. */
	@Test
	public void workspaceAccountFollowsItsRename() throws Exception {
		newWorkspace("WS5");
		authorise("WS5", "ws5user");
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS5");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("WS6");
			UI.press(shell, "OK");
		});
		click("daemon.RenameWorkspace");
		assertEquals("ws5user", WorkspaceManager.getAuthenticator("127.0.0.1:2614" + File.separator + "WS6").getUsername());
	}

	@Test
	public void workspaceIsDisabledAndEnabled() throws Exception {
		newWorkspace("WS4");
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS4");
		// WorkspaceStatus toggles: the first call disables the workspace and the second enables
		// it, each read back from storage.
		click("daemon.WorkspaceStatus");
		assertTrue(workspace("WS4").getDisable());
		UI.select(view.getViewer(), "Machines", M, "Daemons", "IRPCD", "WS4");
		click("daemon.WorkspaceStatus");
		assertFalse(workspace("WS4").getDisable());
	}

	@Test
	public void workspaceIsAuthorised() {
		// Navigator is a workspace that the test expects under IRPCD on a new machine.
		authorise("Navigator", "wsuser");
		assertEquals("wsuser", WorkspaceManager.getAuthenticator("127.0.0.1:2614" + File.separator + "Navigator").getUsername());
	}
}
