package com.melvatra.connect.tests.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.adapter.AttuConnection;
import com.melvatra.adapter.AttuManagedConFactory;
import com.melvatra.adapter.AttuXid;
import com.melvatra.adapter.daemon.Daemon;
import com.melvatra.adapter.daemon.Session;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.machine.NewMachine;
import com.melvatra.connect.configuration.actions.machine.RemoveMachine;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.design.perspective.DesignPerspective;
import com.melvatra.connect.runtime.actions.InvokeStreamMonitor;
import com.melvatra.connect.runtime.actions.KillAllServers;
import com.melvatra.connect.runtime.actions.KillUnusedServers;
import com.melvatra.connect.runtime.actions.OpenRuntime;
import com.melvatra.connect.runtime.actions.Refresh;
import com.melvatra.connect.runtime.actions.ReloadConfiguration;
import com.melvatra.connect.runtime.actions.machine.AddDaemon;
import com.melvatra.connect.runtime.actions.machine.DaemonProperties;
import com.melvatra.connect.runtime.actions.machine.OpenTransDetails;
import com.melvatra.connect.runtime.actions.machine.RemoveDaemon;
import com.melvatra.connect.runtime.actions.machine.RenameDaemon;
import com.melvatra.connect.runtime.actions.machine.ShutdownDaemon;
import com.melvatra.connect.runtime.actions.machine.StatusDaemon;
import com.melvatra.connect.runtime.actions.monitor.MonitorEvents;
import com.melvatra.connect.runtime.actions.monitor.MonitorLog;
import com.melvatra.connect.runtime.actions.server.KillServer;
import com.melvatra.connect.runtime.actions.server.StatusServer;
import com.melvatra.connect.runtime.actions.workspace.RemoveWorkspace;
import com.melvatra.connect.runtime.actions.workspace.StatusWorkspace;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.editors.MonitorPage;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.perspective.RuntimePerspective;
import com.melvatra.connect.runtime.preferences.RuntimePreferencePage;
import com.melvatra.connect.runtime.view.RuntimeView;
import com.melvatra.connect.tests.UI;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.resource.cci.ConnectionFactory;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Runtime perspective on a machine served by the stand-in at 127.0.0.1:2680, and its daemon, server and workspace actions. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RuntimeTest {

	/**
	 * Kept as text because Daemon.at and the connection factory take the port as a string;
	 * client(), inDoubt and several tests reuse it for the rt1 daemon.
	 */
	static final String PORT = "2680";
	/**
	 * Set once in addMachine and read by every test and by removeMachine; the stream monitor tests
	 * select their adapter through its viewer.
	 */
	private static ConfigurationView config;

	@BeforeClass
	public static void addMachine() throws Exception {
		// A separate admin session writes the machine definition: binding NAV with adapter stage1
		// of type CDCStorage. The stream monitor tests later select
		// Machines/rt1/Bindings/NAV/Adapters/stage1, so they depend on this step.
		Session admin = Daemon.at("127.0.0.1", PORT).connect("acadmin/acadmin", null, null, null, false);
		admin.execute("admin", xml("<input><machine><bindings><binding name='NAV'><adapters name='NAV'>"
				+ "<adapter name='stage1' type='CDCStorage' action='put'/></adapters></binding></bindings>"
				+ "<adapterDefs><adapterDef name='stage1' type='CDCStorage' action='put'/></adapterDefs></machine></input>"));
		// The session is closed before the UI steps, so it does not stay connected for the rest of
		// the run.
		admin.close();
		config = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(config.getViewer(), "Machines");
		// The handler is registered before NewMachine runs, so it is in place when the wizard
		// opens. Its three fields are host, port and name; every later tree path depends on the
		// name rt1.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText(PORT);
			UI.field(shell, 2).setText("rt1");
			UI.press(shell, "Finish");
		});
		// Runs with the selection of the "Machines" node made above, which is where the new
		// machine is added.
		UI.run(new NewMachine(), config, config.getViewer().getSelection());
	}

	@AfterClass
	public static void removeMachine() {
		// Closes the Runtime perspective without saving its parts, then shows the Design
		// perspective before rt1 is removed through the configuration viewer.
		UI.page().closePerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(RuntimePerspective.PERSPECTIVE_ID), false, false);
		UI.page().setPerspective(PlatformUI.getWorkbench().getPerspectiveRegistry().findPerspectiveWithId(DesignPerspective.PERSPECTIVE_ID));
		UI.select(config.getViewer(), "Machines", "rt1");
		// Registers the reply to RemoveMachine's confirmation before the action asks for it.
		UI.answer("OK");
		UI.run(new RemoveMachine(), config, config.getViewer().getSelection());
	}

	/** Opens the Runtime perspective on rt1 from the Configuration Explorer, as its menu entry does. */
	static RuntimeView openRuntime() {
		// Every test starts here, so a test does not depend on which perspective or selection the
		// previous test left behind.
		UI.select(config.getViewer(), "Machines", "rt1");
		UI.run(new OpenRuntime(), config, config.getViewer().getSelection());
		// Returns the view that OpenRuntime made current; callers pass it to run and children.
		return RuntimePlugin.getRuntimeView();
	}

	/** Add Daemon from the explorer's daemon rt1, for the stand-in at 127.0.0.1 on the port. */
	static void addDaemon(RuntimeView view, String port, String name) {
		// Fields 0 to 2 are host, port and name. The action runs on the rt1 daemon node, and the
		// new daemon appears as a sibling under "Daemons".
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText(port);
			UI.field(shell, 2).setText(name);
			UI.press(shell, "Finish");
		});
		run(new AddDaemon(), view, "Daemons", "rt1");
	}

	/** Rename on the explorer's daemon, answering its prompt with the new name. */
	static void rename(RuntimeView view, String name, String newName) {
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(newName);
			UI.press(shell, "OK");
		});
		run(new RenameDaemon(), view, "Daemons", name);
	}

	/**
	 * Selects the path first, so the action receives the selection that UI.select made current and
	 * not whatever was selected before.
	 */
	static void run(IObjectActionDelegate action, RuntimeView view, String... path) {
		UI.select(view.getViewer(), path);
		UI.run(action, view, view.getViewer().getSelection());
	}

	/** The labels of the children the tree shows under the node at the path. */
	static List<String> children(RuntimeView view, String... path) {
		// Reads the children from the content provider and not from the tree items, so nodes that
		// are not expanded still count. A null answer becomes an empty list, so callers can call
		// size() or contains() on the result.
		Object node = UI.select(view.getViewer(), path);
		Object[] children = ((ITreeContentProvider) view.getViewer().getContentProvider()).getChildren(node);
		ILabelProvider labels = (ILabelProvider) view.getViewer().getLabelProvider();
		return children == null ? List.of() : Arrays.stream(children).map(labels::getText).toList();
	}

	static Session client() throws Exception {
		// The last flag is false here. A session opened this way holds a server of workspace
		// Navigator, and daemonStatusReloadAndEndServers expects KillUnusedServers to leave that
		// server alone.
		return Daemon.at("127.0.0.1", PORT).connect("Navigator/query", null, null, null, false);
	}

	@Test
	public void opensTheRuntimePerspectiveOnTheMachine() {
		RuntimeView view = openRuntime();
		assertEquals(RuntimePerspective.PERSPECTIVE_ID, UI.page().getPerspective().getId());
		assertEquals("rt1", view.getSelection(MachineNode.class).getNodeName());
		assertTrue(children(view, "Daemons", "rt1").contains("Navigator"));
	}

	@Test
	public void daemonStatusReloadAndEndServers() throws Exception {
		RuntimeView view = openRuntime();
		Session client = client();
		try {
			run(new Refresh(), view, "Daemons", "rt1");
			// Refresh runs first so that the tree lists the server started by client(). Exactly
			// one server is expected under Navigator at this point.
			assertEquals(1, children(view, "Daemons", "rt1", "Navigator").size());

			// UI.answer returns the list of shown message texts, filled in as each box is
			// answered; the whole list is the failure message, so it shows what was said.
			List<String> said = UI.answer("OK");
			run(new StatusDaemon(), view, "Daemons", "rt1");
			assertTrue(said.toString(), said.get(0).contains("Active servers 1"));

			// ReloadConfiguration shows two messages; only the second one is checked for "IRPCD".
			said = UI.answer("OK", "OK");
			run(new ReloadConfiguration(), view, "Daemons", "rt1");
			assertTrue(said.toString(), said.get(1).contains("IRPCD"));

			UI.answer("OK");
			run(new KillUnusedServers(), view, "Daemons", "rt1");
			// Only unused servers go, so the count stays at one while the client session is open.
			assertEquals("a server with a client is in use", 1, children(view, "Daemons", "rt1", "Navigator").size());

			UI.answer("OK", "OK");
			run(new KillAllServers(), view, "Daemons", "rt1");
			// KillAllServers asks twice, and it ends the server even though the client session is
			// still open, so zero servers remain.
			assertEquals(0, children(view, "Daemons", "rt1", "Navigator").size());
		} finally {
			client.close();
		}
	}

	@Test
	public void serverAndWorkspaceStatusKillAndHide() throws Exception {
		RuntimeView view = openRuntime();
		Session client = client();
		try {
			run(new Refresh(), view, "Daemons", "rt1");
			List<String> servers = children(view, "Daemons", "rt1", "Navigator");
			// Takes whichever server is listed first. The kill below must lower the count by
			// exactly one.
			String server = servers.get(0);
			List<String> said = UI.answer("OK");
			run(new StatusServer(), view, "Daemons", "rt1", "Navigator", server);
			// The server status message names the workspace it belongs to.
			assertTrue(said.toString(), said.get(0).contains("of workspace Navigator"));

			UI.answer("OK", "OK");
			run(new KillServer(), view, "Daemons", "rt1", "Navigator", server);
			assertEquals(servers.size() - 1, children(view, "Daemons", "rt1", "Navigator").size());

			said = UI.answer("OK");
			run(new StatusWorkspace(), view, "Daemons", "rt1", "Navigator");
			assertTrue(said.toString(), said.get(0).contains("The workspace is available."));

			UI.answer("OK");
			run(new RemoveWorkspace(), view, "Daemons", "rt1", "Navigator");
			// RemoveWorkspace takes the node out of the tree. The refresh below brings it back,
			// which shows that the daemon still reports the workspace.
			assertFalse(children(view, "Daemons", "rt1").contains("Navigator"));
			run(new Refresh(), view, "Daemons", "rt1");
			assertTrue(children(view, "Daemons", "rt1").contains("Navigator"));
		} finally {
			client.close();
		}
	}

	@Test
	public void addPropertiesRenameShutdownAndRemoveADaemon() throws Exception {
		RuntimeView view = openRuntime();
		// A second daemon must already be listening on 2681 for this to succeed; it appears in the
		// tree as rt2.
		addDaemon(view, "2681", "rt2");
		assertTrue(children(view, "Daemons").contains("rt2"));

		// A one-element array, because the lambda cannot assign a local variable of the enclosing
		// method. The check is true only if one text field shows "2681" and another shows "UNIX".
		boolean[] shown = new boolean[1];
		UI.whenDialog(shell -> {
			shown[0] = UI.find(shell, Text.class, "2681") != null && UI.find(shell, Text.class, "UNIX") != null;
			UI.press(shell, "OK");
		});
		run(new DaemonProperties(), view, "Daemons", "rt2");
		assertTrue("the daemon's port and platform are shown", shown[0]);

		rename(view, "rt2", "rt3");
		assertTrue(children(view, "Daemons").contains("rt3"));

		List<String> said = UI.answer("OK", "OK");
		run(new ShutdownDaemon(), view, "Daemons", "rt3");
		// Exactly two messages are expected: the confirmation and one more.
		assertEquals(2, said.size());
		try {
			// Connecting to a stopped daemon throws ResourceException, which the catch accepts. If
			// the call returns, the AssertionError is thrown, and the catch does not take it
			// because it is not a ResourceException.
			Daemon.at("127.0.0.1", "2681");
			throw new AssertionError("the daemon still runs");
		} catch (javax.resource.ResourceException e) {
			// shut down
		}

		UI.answer("OK");
		// Removing the daemon from the tree only happens after its confirmation is answered "OK".
		run(new RemoveDaemon(), view, "Daemons", "rt3");
		assertFalse(children(view, "Daemons").contains("rt3"));
	}

	@Test
	public void renamingADaemonRenamesOnlyTheMachineFolderOfItsConfiguration() throws Exception {
		RuntimeView view = openRuntime();
		addDaemon(view, "2683", "mon");
		// Reads the machine's daemon configuration path before the rename so it can be compared
		// with the path afterwards.
		String daemon = WorkspaceManager.getMachine(File.separator + "mon").getConfigDaemon();
		rename(view, "mon", "rt5");
		try {
			assertTrue(children(view, "Daemons").contains("rt5"));
			String renamed = WorkspaceManager.getMachine(File.separator + "rt5").getConfigDaemon();
			// Only the first path segment should change. For example, with a daemon path of
			// /mon/d/x, indexOf(separator, 1) is 4, the rest is /d/x, and the expected path is
			// /rt5/d/x.
			assertEquals(File.separator + "rt5" + daemon.substring(daemon.indexOf(File.separator, 1)), renamed);
			// Fully qualified because the imported Daemon is the adapter's connection class; this
			// one is the configuration data object that the path must resolve to.
			assertTrue(renamed, WorkspaceManager.getObject(renamed) instanceof com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon);
		} finally {
			// The finally block removes rt5 even when an assertion fails, so later tests do not
			// find an extra daemon under "Daemons".
			UI.answer("OK");
			run(new RemoveDaemon(), view, "Daemons", "rt5");
		}
	}

	@Test
	public void monitorsTheLogAndEventsAtTheirLevels() throws Exception {
		RuntimeView view = openRuntime();
		run(new MonitorLog(), view, "Daemons", "rt1");
		MonitorEditor editor = (MonitorEditor) UI.page().getActiveEditor();
		Session client = client();
		try {
			// The editor's current page is the daemon log page, and its text control is a
			// StyledText.
			StyledText log = (StyledText) ((MonitorPage) editor.getEditor(editor.getCurrPageIndex())).getTextControl();
			client.execute("transactionGetStatus", null);
			// waitFor polls until the entry appears, because the log is filled asynchronously.
			waitFor(() -> log.getText().contains("transactionGetStatus done"));

			// MonitorEvents adds a page to the same editor and makes it current, so the same
			// lookup now returns the events Table.
			run(new MonitorEvents(), view, "Daemons", "rt1", "Navigator");
			Table events = (Table) ((MonitorPage) editor.getEditor(editor.getCurrPageIndex())).getTextControl();
			// A connection opened and closed at once, with the last flag true, so that a
			// serverConnect event is expected in the table.
			Daemon.at("127.0.0.1", PORT).connect("Navigator/query", null, null, null, true).close();
			try {
				// The unknown interaction is expected to fail; the exception is swallowed because
				// only its error entry is checked.
				client.execute("noSuchEvent", null);
			} catch (javax.resource.ResourceException e) {
				// logged as an error
			}
			// Waits for at least the connect row and the failure row.
			waitFor(() -> events.getItemCount() >= 2);
			String today = new java.text.SimpleDateFormat("dd/MM/yyyy").format(new java.util.Date());
			for (TableItem row : events.getItems()) {
				// Each row must be either the error from noSuchEvent or an info row whose text
				// starts with serverConnect. Column 0 holds the level, column 2 today's date in
				// dd/MM/yyyy form, and column 3 a time of the form hh:mm:ss.
				boolean error = row.getText(1).contains("noSuchEvent failed");
				assertTrue(row.getText(1), error || row.getText(1).startsWith("serverConnect"));
				assertEquals(error ? "error" : "info", row.getText(0));
				assertEquals(today, row.getText(2));
				assertTrue(row.getText(3), row.getText(3).matches("\\d\\d:\\d\\d:\\d\\d"));
			}

			// Switches back to the log page and empties it, so the next wait only matches entries
			// written after this point.
			tab(editor.getSite().getShell(), "rt1 Log");
			log.setText("");
			UI.answer("OK");
			run(new StatusDaemon(), view, "Daemons", "rt1");
			// The daemon status entry is logged at debug level, which the log shows at its initial
			// level.
			waitFor(() -> log.getText().contains("[debug] status done"));

			UI.whenDialog(shell -> {
				// In SWT, setSelection does not notify listeners, so the click follows to let the
				// page react to the change of level.
				Button error = UI.find(shell, Button.class, "error");
				error.setSelection(true);
				UI.click(error);
				UI.press(shell, "Apply and Close");
			});
			// Pressing Properties... opens the dialog, and the handler above runs against it.
			UI.press(editor.getSite().getShell(), "Properties...");
			log.setText("");
			client.execute("transactionGetStatus", null);
			try {
				client.execute("noSuchInteraction", null);
			} catch (javax.resource.ResourceException e) {
				// logged as an error
			}
			waitFor(() -> log.getText().contains("noSuchInteraction failed"));
			// The failure is waited for first because it is logged after transactionGetStatus. If
			// that entry had been monitored it would already be there, so the absence of "done"
			// shows that debug entries are filtered out.
			assertFalse("debug entries are no longer monitored", log.getText().contains("done"));
		} finally {
			client.close();
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void monitorsTheWorkspacesServerEventsNoMoreOnceTheServerPageIsRestored() throws Exception {
		RuntimeView view = openRuntime();
		run(new MonitorEvents(), view, "Daemons", "rt1", "Navigator");
		MonitorEditor editor = (MonitorEditor) UI.page().getActiveEditor();
		Session client = client();
		try {
			// The events page of this editor is current right after MonitorEvents.
			Table events = (Table) ((MonitorPage) editor.getEditor(editor.getCurrPageIndex())).getTextControl();
			UI.whenDialog(shell -> {
				// A null text presumably finds the first Tree, which is the dialog's page list;
				// "Server" selects that page.
				UI.select(UI.find(shell, Tree.class, null), "Server");
				// each page has its own button: the one on the Server page, under its boxes
				Control page = UI.find(shell, Button.class, "serverConnect").getParent().getParent();
				UI.click(UI.find(page, Button.class, "Restore Defaults"));
				UI.press(shell, "Apply and Close");
			});
			UI.press(editor.getSite().getShell(), "Properties...");
			// Clear empties the table, so the check below only sees rows produced after the
			// defaults were restored.
			UI.press(editor.getSite().getShell(), "Clear");
			Daemon.at("127.0.0.1", PORT).connect("Navigator/query", null, null, null, true).close();
			try {
				client.execute("noSuchEvent", null);
			} catch (javax.resource.ResourceException e) {
				// logged as an error
			}
			// Waits for the failure row, which comes after the connect. Once it has arrived, no
			// serverConnect row may be present.
			waitFor(() -> Arrays.stream(events.getItems()).anyMatch(row -> row.getText(1).contains("noSuchEvent failed")));
			for (TableItem row : events.getItems())
				assertFalse(row.getText(1), row.getText(1).startsWith("serverConnect"));
		} finally {
			client.close();
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void monitorsEachServersLog() throws Exception {
		RuntimeView view = openRuntime();
		// Two sessions with the last flag true; after the refresh, the test expects their servers
		// to be the last two entries listed.
		Session first = Daemon.at("127.0.0.1", PORT).connect("Navigator/query", null, null, null, true);
		Session second = Daemon.at("127.0.0.1", PORT).connect("Navigator/query", null, null, null, true);
		// Holds the editor active after the last MonitorLog, so the finally block can close it.
		MonitorEditor editor = null;
		try {
			run(new Refresh(), view, "Daemons", "rt1");
			List<String> servers = children(view, "Daemons", "rt1", "Navigator");
			StyledText[] logs = new StyledText[2];
			for (int i = 0; i < 2; i++) {
				// Picks the last two labels. With five servers listed, i = 0 takes index 3 and i =
				// 1 takes index 4; logs[0] is expected to follow first's server and logs[1]
				// second's.
				run(new MonitorLog(), view, "Daemons", "rt1", "Navigator", servers.get(servers.size() - 2 + i));
				editor = (MonitorEditor) UI.page().getActiveEditor();
				logs[i] = (StyledText) ((MonitorPage) editor.getEditor(editor.getCurrPageIndex())).getTextControl();
			}
			// Compares references: two distinct text controls mean two separate pages.
			assertTrue("each server has its own page", logs[0] != logs[1]);
			first.execute("transactionGetStatus", null);
			try {
				second.execute("noSuchInteraction", null);
			} catch (javax.resource.ResourceException e) {
				// logged as an error
			}
			// Each action goes to a different session. The two assertions after the wait check
			// that neither log also received the other server's entry.
			waitFor(() -> logs[0].getText().contains("transactionGetStatus done") && logs[1].getText().contains("noSuchInteraction failed"));
			assertFalse(logs[0].getText().contains("noSuchInteraction"));
			assertFalse(logs[1].getText().contains("transactionGetStatus"));
		} finally {
			first.close();
			second.close();
			if (editor != null)
				UI.page().closeEditor(editor, false);
		}
	}

	/** Leaves a prepared XA branch of a client of the machine at the port in doubt, as a coordinator that went away would. */
	static void inDoubt(String port, String transaction) throws Exception {
		// Host, port, workspace Navigator and EIS name query, the same target that the
		// "Navigator/query" sessions use.
		AttuManagedConFactory factory = new AttuManagedConFactory();
		factory.setServerName("127.0.0.1");
		factory.setPortNumber(port);
		factory.setWorkspace("Navigator");
		factory.setEisName("query");
		AttuConnection connection = (AttuConnection) ((ConnectionFactory) factory.createConnectionFactory()).getConnection();
		XAResource xa = connection.getManagedCon().getXAResource();
		// The Xid is built from the transaction text, so each call with a different name leaves a
		// different branch.
		Xid xid = new AttuXid(1, transaction, "b1");
		// start, end and prepare with neither commit nor rollback; closing the connection then
		// leaves the prepared branch in doubt on the daemon.
		xa.start(xid, XAResource.TMNOFLAGS);
		xa.end(xid, XAResource.TMSUCCESS);
		xa.prepare(xid);
		connection.close();
	}

	/** The table under the parent whose first column has the given header; a shown one before a hidden one. */
	static Table table(Control parent, String header) {
		// Shown tables are searched first, so a hidden page with the same header is used only when
		// no visible table matches.
		Table shown = table(parent, header, true);
		return shown != null ? shown : table(parent, header, false);
	}

	static Table table(Control parent, String header, boolean shown) {
		// A table matches when visibility is not required or it is visible, when it has at least
		// one column, and when column 0's header equals the text.
		if (parent instanceof Table && (!shown || parent.isVisible()) && ((Table) parent).getColumnCount() > 0 && ((Table) parent).getColumn(0).getText().equals(header))
			return (Table) parent;
		// Searches depth-first in child order and returns the first match found.
		if (parent instanceof Composite)
			for (Control child : ((Composite) parent).getChildren())
				if (table(child, header, shown) != null)
					return table(child, header, shown);
		return null;
	}

	static void pick(Table table, int row, String button) {
		// setSelection does not send a selection event, so the click lets the table's listeners
		// enable the buttons before the named button is pressed on the shell.
		table.setSelection(row);
		UI.click(table);
		UI.press(table.getShell(), button);
	}

	@Test
	public void recoveryManagerGreysItsButtonsOnceTheTransactionIsDone() throws Exception {
		RuntimeView view = openRuntime();
		// This test sorts before recoveryManagerLists, so t5 is expected to be the only branch in
		// doubt. After it is committed, the table must be empty.
		inDoubt(PORT, "t5");
		run(new OpenTransDetails(), view, "Daemons", "rt1");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Table table = table(editor.getSite().getShell(), "Transaction");
			pick(table, 0, "Commit");
			assertEquals(0, table.getItemCount());
			// With no rows left, the Commit button must be disabled.
			assertFalse("no transaction is left to commit", UI.find(table.getShell(), Button.class, "Commit").isEnabled());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void recoveryManagerListsAndCompletesInDoubtTransactions() throws Exception {
		RuntimeView view = openRuntime();
		for (String transaction : new String[] { "t1", "t2", "t3" })
			inDoubt(PORT, transaction);
		run(new OpenTransDetails(), view, "Daemons", "rt1");
		IEditorPart editor = UI.page().getActiveEditor();
		IEditorPart other = null;
		try {
			Table table = table(editor.getSite().getShell(), "Transaction");
			// Three branches are expected, and column 1 shows their state as "prepare".
			assertEquals(3, table.getItemCount());
			assertEquals("prepare", table.getItem(0).getText(1));

			// A second daemon on 2682 gets its own branch and editor. Both are closed and the
			// daemon is removed before the first editor is activated again, so the picks below act
			// on rt1's table.
			addDaemon(view, "2682", "rt4");
			inDoubt("2682", "t9");
			run(new OpenTransDetails(), view, "Daemons", "rt4");
			other = UI.page().getActiveEditor();
			assertTrue("rt4 has its own Recovery Manager", other != editor);
			Table rt4 = table(other.getSite().getShell(), "Transaction");
			assertEquals("rt4's one transaction in doubt", 1, rt4.getItemCount());
			UI.page().closeEditor(other, false);
			UI.answer("OK");
			run(new RemoveDaemon(), view, "Daemons", "rt4");
			UI.page().activate(editor);

			String[] resource = new String[1];
			UI.whenDialog(shell -> {
				// Column 0 of the first item in the Details tree must name workspace Navigator.
				resource[0] = UI.find(shell, Tree.class, null).getItem(0).getText(0);
				UI.press(shell, "OK");
			});
			pick(table, 0, "Details...");
			assertEquals("Navigator", resource[0]);

			List<String> said = UI.answer("OK");
			// Recover keeps the row, so the count goes from 3 to 3, then Forget makes it 2, Commit
			// 1 and Rollback 0.
			pick(table, 0, "Recover");
			assertTrue(said.toString(), said.get(0).contains("The transaction was recovered."));
			pick(table, 0, "Forget");
			assertEquals(2, table.getItemCount());
			pick(table, 0, "Commit");
			assertEquals(1, table.getItemCount());
			pick(table, 0, "Rollback");
			assertEquals(0, table.getItemCount());
			// The daemon itself must report no branches left in doubt.
			assertTrue(Daemon.at("127.0.0.1", PORT).inDoubt().isEmpty());
		} finally {
			UI.page().closeEditor(editor, false);
			if (other != null)
				UI.page().closeEditor(other, false);
		}
	}

	@Test
	public void periodicCheckPingsTheDaemonsAtTheIntervalSet() throws Exception {
		openRuntime();
		// The machine object whose connection flag the periodic check sets.
		Machine machine = WorkspaceManager.getMachine(File.separator + "rt1");
		UI.whenDialog(shell -> {
			// setSelection does not notify the page, so the click follows. The interval field is
			// found by its current text "60" and set to "1".
			Button enable = UI.find(shell, Button.class, "Check the daemons periodically");
			enable.setSelection(true);
			UI.click(enable);
			UI.find(shell, Text.class, "60").setText("1");
			UI.press(shell, "Apply and Close");
		});
		// Opens the preference dialog limited to the Runtime page, and the handler above runs
		// against it.
		PreferencesUtil.createPreferenceDialogOn(null, RuntimePreferencePage.RUNTIME_PREFERENCE_PAGE_ID,
				new String[] { RuntimePreferencePage.RUNTIME_PREFERENCE_PAGE_ID }, null).open();
		try {
			assertTrue(RuntimePreferencePage.getEnable());
			// The flag is cleared by hand, and the test waits for the periodic check to set it
			// again.
			machine.setIsConnectionOk(false);
			waitFor(machine::getIsConnectionOk);
		} finally {
			// Restores the default in the finally block, so later tests run without the periodic
			// check set here.
			CommonPlugin.getInstance().setPreference(RuntimePreferencePage.RUNTIME_PREFERENCE_PAGE_ID,
					CommonPlugin.getInstance().getDefaultPreference(RuntimePreferencePage.RUNTIME_PREFERENCE_PAGE_ID));
		}
	}

	/**
	 * Parses the text and returns its root element, which the daemon's execute calls take as
	 * input.
	 */
	static org.w3c.dom.Element xml(String text) throws Exception {
		return javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new org.xml.sax.InputSource(new java.io.StringReader(text))).getDocumentElement();
	}

	/**
	 * Presses the OK button of the dialog, which opens a native message box (No and Yes) centred
	 * over it, and answers Yes. The display has no window manager, so keys go to the window under
	 * the pointer: from a timer, which the box's own event loop runs on the user interface thread
	 * (GDK takes posted events from that thread alone), the pointer moves over the box and keys
	 * move the focus to a button and press it. Which button
	 * has the focus first is not known, so a No (the dialog stays open) is followed by another try.
	 * The pointer is left off the windows.
	 */
	static void sayingYes(Shell dialog) {
		// The bounds are taken before OK is pressed; the box is centred over the dialog, so the
		// dialog's centre is also over the box.
		org.eclipse.swt.graphics.Rectangle d = dialog.getBounds();
		// The calling thread is the user interface thread, where the timer runs and where the
		// box's stack frames can be seen.
		Thread ui = Thread.currentThread();
		// The four key sequences are tried in order until the dialog is disposed, which is what a
		// Yes answer leads to.
		int[][] tries = { { SWT.ARROW_RIGHT, SWT.ARROW_RIGHT, SWT.CR }, { SWT.TAB, SWT.TAB, SWT.CR }, { SWT.TAB, SWT.CR }, { SWT.ARROW_RIGHT, SWT.CR } };
		for (int t = 0; t < tries.length && !dialog.isDisposed(); t++) {
			int[] keys = tries[t];
			// Set after each press returns, so that this try's timer stops rescheduling itself.
			AtomicBoolean answered = new AtomicBoolean();
			// A one-element holder lets the lambda schedule itself again.
			Runnable[] typing = new Runnable[1];
			typing[0] = () -> {
				if (answered.get())
					return;
				// Posts events only while a MessageBox frame is on the thread's stack, that is,
				// while the box is open.
				if (Arrays.stream(ui.getStackTrace()).anyMatch(f -> f.getClassName().equals(org.eclipse.swt.widgets.MessageBox.class.getName()))) {
					Event move = new Event();
					move.type = SWT.MouseMove;
					move.x = d.x + d.width / 2;
					move.y = d.y + d.height / 2;
					UI.display().post(move);
					// Alternates key down and key up events for each key. For { TAB, CR }: i = 0
					// is TAB down, 1 is TAB up, 2 is CR down and 3 is CR up.
					for (int i = 0; i < 2 * keys.length; i++) {
						Event e = new Event();
						e.type = i % 2 == 0 ? SWT.KeyDown : SWT.KeyUp;
						e.keyCode = keys[i / 2];
						// Carriage return and tab carry their characters; arrow keys carry none.
						e.character = keys[i / 2] == SWT.CR ? '\r' : keys[i / 2] == SWT.TAB ? '\t' : 0;
						UI.display().post(e);
					}
				}
				// Reschedules every 700 ms, so a try repeats while the box stays open.
				UI.display().timerExec(700, typing[0]);
			};
			UI.display().timerExec(700, typing[0]);
			try {
				// The finally block stops this try's timer even if the press throws.
				UI.press(dialog, "OK");
			} finally {
				answered.set(true);
			}
		}
		// off the windows, so that no hover pop-up is taken for the next dialog
		Event away = new Event();
		away.type = SWT.MouseMove;
		// The bottom-right pixel of the display.
		away.x = UI.display().getBounds().width - 1;
		away.y = UI.display().getBounds().height - 1;
		UI.display().post(away);
	}

	/** Filters the events with the filter as it is, which reads them again. */
	static void filter(Shell shell) {
		// Accepts the filter dialog unchanged; pressing Filter... then makes the table read the
		// events again.
		UI.whenDialog(dialog -> UI.press(dialog, "OK"));
		UI.press(shell, "Filter...");
	}

	@Test
	public void streamMonitorShowsTheStagingAreaAndItsDialogsApply() throws Exception {
		// Positions streams app1 and app2 at their initial position, then writes one orderChanged
		// event and keeps its eventId for the position check.
		Session stage = Daemon.at("127.0.0.1", PORT).connect("Navigator/stage1", null, null, null, false);
		stage.execute("setStreamPosition", xml("<setStreamPosition streamName='orders/app1' streamContext='initial'/>"));
		stage.execute("setStreamPosition", xml("<setStreamPosition streamName='orders/app2' streamContext='initial'/>"));
		String event = stage.execute("orderChanged", xml("<orderChanged operation='update'/>")).getAttribute("eventId");
		stage.close();
		// This path exists because of the binding written in addMachine.
		UI.select(config.getViewer(), "Machines", "rt1", "Bindings", "NAV", "Adapters", "stage1");
		UI.run(new InvokeStreamMonitor(), config, config.getViewer().getSelection());
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Shell shell = editor.getSite().getShell();
			// The two tables are told apart by the header of their first column.
			Table streams = table(shell, "Application");
			Table events = table(shell, "Name");
			assertEquals("app1", streams.getItem(0).getText(0));
			// Column 3 is the stream's position, "0" for a stream at its initial position.
			assertEquals("0", streams.getItem(0).getText(3));
			assertEquals(1, events.getItemCount());

			UI.whenDialog(dialog -> {
				Button now = UI.find(dialog, Button.class, "Now");
				now.setSelection(true);
				UI.click(now);
				UI.press(dialog, "OK");
			});
			// With "Now" chosen, the position becomes the id of the last event written.
			pick(streams, 0, "Set Position...");
			assertEquals("the stream is positioned after the last event", event, table(shell, "Application").getItem(0).getText(3));

			for (int row = 0; row < 2; row++) {
				// A copy made per iteration, because the lambda needs an effectively final value;
				// rows 0 and 1 get hours 1 and 2.
				int hour = row + 1;
				UI.whenDialog(dialog -> {
					UI.field(dialog, 0).setText(String.valueOf(hour));
					UI.press(dialog, "OK");
				});
				pick(streams, row, "Set Sync Point");
			}
			// Column 5 holds the sync point; each row must show its own hour.
			assertTrue(streams.getItem(0).getText(5), streams.getItem(0).getText(5).contains("T01:"));
			assertTrue(streams.getItem(1).getText(5), streams.getItem(1).getText(5).contains("T02:"));
			pick(streams, 0, "Unset Sync Point");
			// Unsetting row 0 must leave row 1's sync point in place.
			assertEquals("", streams.getItem(0).getText(5));
			assertTrue(streams.getItem(1).getText(5).contains("T02:"));

			tab(shell, "Events");
			filter(shell);
			assertEquals(1, events.getItemCount());

			// Reset asks for confirmation through a native box, which sayingYes answers with Yes.
			UI.whenDialog(dialog -> sayingYes(dialog));
			UI.press(shell, "Reset...");
			filter(shell);
			assertEquals("the reset emptied the staging area", 0, events.getItemCount());

			// A new event after the reset, so that Clean has one event to remove.
			stage = Daemon.at("127.0.0.1", PORT).connect("Navigator/stage1", null, null, null, false);
			stage.execute("orderChanged", xml("<orderChanged operation='insert'/>"));
			stage.close();
			filter(shell);
			assertEquals(1, events.getItemCount());
			UI.whenDialog(dialog -> {
				// In SWT, setSelection on a radio button does not clear its siblings, so the other
				// choice is cleared by hand.
				UI.find(dialog, Button.class, "Events older than").setSelection(false);
				Button all = UI.find(dialog, Button.class, "All events");
				all.setSelection(true);
				UI.click(all);
				sayingYes(dialog);
			});
			UI.press(shell, "Clean...");
			filter(shell);
			assertEquals("the events were cleaned", 0, events.getItemCount());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void streamMonitorFilterTakesATimeRangeWhoseEndIsLaterInAnyField() throws Exception {
		UI.select(config.getViewer(), "Machines", "rt1", "Bindings", "NAV", "Adapters", "stage1");
		UI.run(new InvokeStreamMonitor(), config, config.getViewer().getSelection());
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			// Three pairs: an end later in the same hour, an end in the next year, and an end
			// before the start. Only the first two should enable OK.
			String[][] ranges = { { "2010-05-20T10:30:00", "2010-05-20T11:15:00" }, { "2010-12-31T23:00:00", "2011-01-01T01:00:00" },
					{ "2010-05-20T11:15:00", "2010-05-20T10:30:00" } };
			boolean[] ok = new boolean[ranges.length];
			// All three pairs are tried in the same dialog, and OK's state is recorded after each
			// one, before Cancel closes it.
			UI.whenDialog(dialog -> {
				// Same radio handling as above: the other choice is cleared before the time range
				// is chosen.
				UI.find(dialog, Button.class, "Most recent events").setSelection(false);
				Button time = UI.find(dialog, Button.class, "Events in a time range");
				time.setSelection(true);
				UI.click(time);
				for (int i = 0; i < ranges.length; i++) {
					UI.field(dialog, 0).setText(ranges[i][0]);
					UI.field(dialog, 1).setText(ranges[i][1]);
					ok[i] = UI.find(dialog, Button.class, "OK").isEnabled();
				}
				UI.press(dialog, "Cancel");
			});
			tab(editor.getSite().getShell(), "Events");
			// The handler above runs against the dialog that this press opens.
			UI.press(editor.getSite().getShell(), "Filter...");
			assertTrue("an end later in the hour", ok[0]);
			assertTrue("an end in the next year", ok[1]);
			assertFalse("an end before the start", ok[2]);
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	/** Shows the editor page whose tab has the text, as the user's click on the tab does. */
	static void tab(Control parent, String text) {
		// Searches every descendant and keeps going after a match. setSelection does not notify
		// listeners, so a Selection event carrying the item is sent, and spin(0) lets the pending
		// events run.
		if (parent instanceof CTabFolder)
			for (CTabItem item : ((CTabFolder) parent).getItems())
				if (item.getText().equals(text)) {
					((CTabFolder) parent).setSelection(item);
					Event click = new Event();
					click.item = item;
					parent.notifyListeners(SWT.Selection, click);
					UI.spin(0);
				}
		if (parent instanceof Composite)
			for (Control child : ((Composite) parent).getChildren())
				tab(child, text);
	}

	static void waitFor(java.util.function.BooleanSupplier condition) {
		// Every wait in this class uses the same limit of 10000 and the same message when the
		// condition never comes true.
		UI.until("what the runtime test waits for", 10000, condition);
	}
}
