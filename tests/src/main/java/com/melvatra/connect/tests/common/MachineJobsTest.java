/*
 * UI tests for the Configuration Explorer, run on the studio's UI thread against the server at
 * 127.0.0.1. The class setup writes a binding with the data sources SALES and STOCK through
 * AdminConnection, then creates and fills a table through QueryConnection. It then adds the
 * machine through the NewMachine wizard, and the class teardown removes it again. Each test
 * selects tree nodes and registers a UI callback for the dialog or shell the next action opens,
 * and only then runs the action, because the action blocks in that dialog's event loop. Afterwards
 * the test checks files, editor state or server content. The FTP tests start a server per test and
 * stop it in finally.
 */
package com.melvatra.connect.tests.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.ui.actions.ExportAction;
import com.melvatra.connect.common.ui.actions.ImportAction;
import com.melvatra.connect.common.ui.querytool.QueryToolEditor;
import com.melvatra.connect.common.ui.querytool.ResultPage;
import com.melvatra.connect.common.utilities.filetransfer.actions.FileTransferAction;
import com.melvatra.connect.configuration.actions.binding.DataSourceQueryTool;
import com.melvatra.connect.configuration.actions.machine.NewMachine;
import com.melvatra.connect.configuration.actions.machine.RemoveMachine;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/**
 * The common jobs on a machine of the Configuration Explorer (the server stand-in at 127.0.0.1):
 * export and import of XML, the query tool, and file transfer with an FTP server on this machine.
 */
public class MachineJobsTest {

	/**
	 * Kept as a string because the connection classes take the port as text.
	 */
	private static final String PORT = "2601";
	private static final String MACHINE = "common1";
	/**
	 * Set once by the class setup and shared by every test; run passes it as the active part and
	 * reads its selection.
	 */
	private static ConfigurationView view;
	/** What the transfer status dialogs showed. */
	private static StringBuilder transferred = new StringBuilder();

	@BeforeClass
	public static void addMachineWithADataSource() throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", PORT, null);
		admin.getConnection();
		// The stored binding declares both data sources, which the export tests later tell apart
		// by name.
		admin.putContent("m/bindings/NAV/NAV", ProjectIdx.BINDING_FILE_TYPE, new ByteArrayInputStream(("<binding name=\"NAV\"><environment name=\"NAV\"/>"
				+ "<remoteMachines name=\"NAV\"/><adapters name=\"NAV\"/><datasources name=\"NAV\">"
				+ "<datasource name=\"SALES\" type=\"ODBC\"/><datasource name=\"STOCK\" type=\"ODBC\"/></datasources></binding>").getBytes()), null);
		admin.closeConnection();
		QueryConnection query = new QueryConnection();
		query.openConnection("127.0.0.1", PORT, null, null, null, "Navigator");
		// The row with ID 1 and item 'pen' is what the query tool test expects to read back.
		query.executeSql("m/bindings/NAV/datasources/SALES", "CREATE TABLE ORDERS (ID INT PRIMARY KEY, ITEM VARCHAR(20))", null);
		query.executeSql("m/bindings/NAV/datasources/SALES", "INSERT INTO SALES:ORDERS VALUES (1, 'pen')", null);
		query.closeConnection();

		view = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(view.getViewer(), "Machines");
		// Registered before run, because the NewMachine wizard blocks until it closes; fields 0 to
		// 2 are the first three editable text fields in tree order.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText(PORT);
			UI.field(shell, 2).setText(MACHINE);
			UI.press(shell, "Finish");
		});
		run(new NewMachine(), null);
	}

	@AfterClass
	public static void removeMachine() {
		UI.select(view.getViewer(), "Machines", MACHINE);
		// The removal asks for confirmation, so the answer must be queued before the action runs.
		UI.answer("OK");
		run(new RemoveMachine(), null);
	}

	/** Runs the popup action as its menu entry (with the entry's id) would. */
	private static void run(IObjectActionDelegate delegate, String id) {
		// The action carries the menu entry's id, or null when none is given, as the contributed
		// entry's action would.
		Action action = new Action() {
		};
		action.setId(id);
		delegate.setActivePart(action, view);
		// The selection is read at call time, so callers select the tree node before calling run.
		delegate.selectionChanged(action, view.getViewer().getSelection());
		delegate.run(action);
		UI.spin(0);
	}

	/**
	 * setText sends no key events, so tests follow it with a synthetic key release to let
	 * listeners bound to typing react to the new text.
	 */
	private static void keyUp(Text text, int keyCode) {
		Event event = new Event();
		event.keyCode = keyCode;
		text.notifyListeners(SWT.KeyUp, event);
	}

	@Test
	public void bindingIsExportedToAnXmlFileAndImportedBack() throws Exception {
		Path file = Files.createTempDirectory("export").resolve("binding.xml");
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV");
		UI.whenDialog(shell -> {
			UI.field(shell, 1).setText(file.toString());
			keyUp(UI.field(shell, 1), 'x');
			UI.press(shell, "Finish");
		});
		run(new ExportAction(), "com.melvatra.connect.common.exportXML.binding");
		String exported = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		// The export must be non-empty and mention the SALES data source.
		assertTrue(exported, exported.contains("<navobj") && exported.contains("SALES"));

		// Renaming every quoted NAV to NAV2 makes the import show up as a new binding node beside
		// the original.
		Files.write(file, exported.replace("\"NAV\"", "\"NAV2\"").getBytes(StandardCharsets.UTF_8));
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(file.toString());
			keyUp(UI.field(shell, 0), SWT.CR);
			UI.press(shell, "Finish");
		});
		run(new ImportAction(), "com.melvatra.connect.common.importXML.bindings");
		// select throws AssertionError when any label is missing, so this line is the test's check
		// that NAV2 and its SALES source were imported.
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV2", "Data sources", "SALES");
	}

	@Test
	public void eachDataSourceIsExportedOnItsOwn() throws Exception {
		Path dir = Files.createTempDirectory("export");
		// A one-element array, because the dialog callback cannot assign a local variable.
		String[] title = new String[1];
		for (String ds : new String[] { "SALES", "STOCK" }) {
			Path file = dir.resolve(ds + ".xml");
			UI.page().activate(view);
			UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources", ds);
			UI.whenDialog(shell -> {
				title[0] = shell.getText();
				UI.field(shell, 1).setText(file.toString());
				keyUp(UI.field(shell, 1), 'x');
				UI.press(shell, "Finish");
			});
			// UI.menu goes through the real context menu of the view, so the test also fails if
			// the entry is missing or greyed.
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.exportXML.bindingDataSource");
			String exported = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
			String other = ds.equals("SALES") ? "STOCK" : "SALES";
			// Each file must name its own data source and must not contain the other one; for
			// SALES, the other is STOCK.
			assertTrue(exported, exported.contains("name=\"" + ds + "\"") && !exported.contains(other));
		}
		assertEquals("Export XML", title[0]);
	}

	@Test
	public void aNameWithAnIllegalSymbolIsRefused() {
		UI.page().activate(view);
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources");
		String[] said = new String[2];
		// The message and button states are read inside the callback, before Cancel disposes the
		// dialog.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("bad name!");
			said[0] = ((WizardPage) ((WizardDialog) shell.getData()).getCurrentPage()).getMessage();
			said[1] = UI.find(shell, Button.class, "Next >").isEnabled() + " " + UI.find(shell, Button.class, "Finish").isEnabled();
			UI.press(shell, "Cancel");
		});
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions.binding.NewDataSource");
		assertEquals("Name contains illegal symbols", said[0]);
		// Both the Next and Finish buttons must be disabled while the name is invalid.
		assertEquals("false false", said[1]);
	}

	@Test
	public void brokenXmlOnTheSourcePageIsReportedOnceAndTheMendedTextIsSaved() throws Exception {
		UI.page().activate(view);
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV");
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions.binding.EditBinding");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			CTabFolder tabs = tabsWith(editor.getSite().getShell(), "Source");
			int source = Arrays.asList(tabs.getItems()).stream().map(CTabItem::getText).toList().indexOf("Source");
			clickTab(tabs, source);
			StyledText text = UI.find(tabs.getItem(source).getControl(), StyledText.class, null);
			String good = text.getText();
			// The extra < right after the opening tag name makes the source text ill-formed XML.
			text.setText(good.replace("<datasources", "<datasources <"));
			java.util.List<String> said = new java.util.ArrayList<>();
			boolean[] on = { true };
			// The answerer is registered before leaving the tab, since leaving it is what triggers
			// the error dialog.
			answerXmlErrors(said, text, good, on);
			// The test switches to whichever of tabs 0 and 1 is not the Source tab. It then
			// expects exactly one error and the editor back on the Source tab.
			clickTab(tabs, source == 0 ? 1 : 0);
			// The 300 ms give an editor that keeps reporting time to show further dialogs, which
			// said would then count.
			UI.spin(300);
			on[0] = false;
			assertEquals(said.toString(), 1, said.size());
			assertEquals(source, tabs.getSelectionIndex());

			// Adding an attribute to the STOCK element keeps the XML well formed, so the save can
			// go through.
			text.setText(good.replace("name=\"STOCK\"", "name=\"STOCK\" connect=\"mended\""));
			UI.page().saveEditor(editor, false);
			assertFalse(editor.isDirty());
			// The stored binding is read back from the server, so the check covers the saved
			// content rather than the editor buffer.
			AdminConnection admin = new AdminConnection();
			admin.createConnection("127.0.0.1", PORT, null);
			admin.getConnection();
			try {
				String stored = new String(admin.getContent("m/bindings/NAV/NAV", ProjectIdx.BINDING_FILE_TYPE, null).readAllBytes());
				assertTrue(stored, stored.contains("connect=\"mended\""));
			} finally {
				admin.closeConnection();
			}
		} finally {
			// The editor is closed without saving, so a failed assertion leaves no dirty editor or
			// save prompt behind.
			UI.page().closeEditor(editor, false);
		}
	}

	/** The tab folder under the parent that has a tab of the given text. */
	private static CTabFolder tabsWith(org.eclipse.swt.widgets.Control parent, String tab) {
		// Depth-first search: returns the first folder, in child order, that has a tab with that
		// text.
		if (parent instanceof CTabFolder && Arrays.stream(((CTabFolder) parent).getItems()).anyMatch(i -> tab.equals(i.getText())))
			return (CTabFolder) parent;
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				if (tabsWith(child, tab) != null)
					return tabsWith(child, tab);
		return null;
	}

	/** Clicks the tab as the user would: the folder shows it and tells its listeners. */
	private static void clickTab(CTabFolder tabs, int index) {
		// Setting the selection in code sends no Selection event in SWT, so the event is sent by
		// hand.
		tabs.setSelection(index);
		Event event = new Event();
		event.item = tabs.getItem(index);
		tabs.notifyListeners(SWT.Selection, event);
		UI.spin(0);
	}

	/**
	 * Until on is cleared, answers OK to each XML error the editor shows, recording it; before a
	 * second one the text is mended, so that an editor that keeps asking stops.
	 */
	private static void answerXmlErrors(java.util.List<String> said, StyledText text, String good, boolean[] on) {
		// Each poll schedules the next one while on is set. When an error shows, the next poll is
		// scheduled before OK is pressed, so an error raised again during that press is still
		// caught. On the second error, said.size() is 2, so the text is restored first and the
		// following check passes.
		UI.display().timerExec(50, () -> {
			for (Shell shell : UI.display().getShells())
				if (on[0] && shell.isVisible() && shell.getText().startsWith("XML Editor")) {
					said.add(UI.said(shell));
					if (said.size() > 1)
						text.setText(good);
					answerXmlErrors(said, text, good, on);
					UI.press(shell, "OK");
					return;
				}
			if (on[0])
				answerXmlErrors(said, text, good, on);
		});
	}

	@Test
	public void queryToolOpensOnADataSourceAndRunsAQuery() {
		UI.select(view.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources", "SALES");
		run(new DataSourceQueryTool(), "com.melvatra.connect.configuration.actions.binding.DataSourceQueryTool");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			assertTrue(String.valueOf(editor), editor instanceof QueryToolEditor);
			Shell shell = editor.getSite().getShell();
			Button manual = UI.find(shell, Button.class, "Edit the SQL text");
			// click only sends the Selection event, so the check box's state is set first, as the
			// user's toggle would.
			manual.setSelection(true);
			UI.click(manual);
			UI.find(shell, StyledText.class, null).setText("SELECT ITEM FROM SALES:ORDERS WHERE ID = 1");
			UI.press(shell, "Execute");
			assertTrue(((QueryToolEditor) editor).getSelectedPage() instanceof ResultPage);
			// The first cell of the first row is the item written by the class setup.
			assertEquals("pen", resultTable(shell).getItem(0).getText(0));
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void fileIsTransferredToAndFromAnFtpServerOnThisMachine() throws Exception {
		Path home = Files.createTempDirectory("ftphome");
		Path local = Files.createTempDirectory("ftplocal");
		// The server's home holds remote.txt to download, and the local folder holds local.txt to
		// upload.
		Files.write(home.resolve("remote.txt"), "from the server".getBytes());
		Files.write(local.resolve("local.txt"), "from the studio".getBytes());
		FtpServer server = ftpServer(home);
		try {
			connectToTheFtpServer();
			// The transfer window counts as ready once the remote tree has been filled from the
			// connected server.
			UI.whenShell("File Transfer", shell -> remoteTree(shell).getItemCount() > 0, shell -> {
				TreeItem localDir = selectLocalFile(shell, local);
				// Item 0 of the remote tree is the home folder, the upload's destination.
				select(remoteTree(shell), remoteTree(shell).getItem(0));
				transfer(shell, ">");

				// The local folder is reselected so the download lands in it.
				select(localDir.getParent(), localDir);
				select(remoteTree(shell), child(remoteTree(shell).getItem(0), "remote.txt"));
				transfer(shell, "<");
				UI.press(shell, "Close");
			});
			run(new FileTransferAction(), "com.melvatra.connect.common.fileTransfer");
			// The status text collected in transferred becomes the failure message if the upload
			// did not arrive.
			assertTrue(transferred.toString(), Files.exists(home.resolve("local.txt")));
			assertEquals("from the studio", new String(Files.readAllBytes(home.resolve("local.txt"))));
			assertEquals("from the server", new String(Files.readAllBytes(local.resolve("remote.txt"))));
		} finally {
			server.stop();
		}
	}

	@Test
	public void fileIsTransferredIntoAnEmptyFtpHomeFolder() throws Exception {
		Path home = Files.createTempDirectory("ftphome");
		Path local = Files.createTempDirectory("ftplocal");
		Files.write(local.resolve("local.txt"), "into the empty folder".getBytes());
		FtpServer server = ftpServer(home);
		String[] remote = new String[1];
		try {
			connectToTheFtpServer();
			UI.whenShell("File Transfer", shell -> remoteTree(shell).getItemCount() > 0, shell -> {
				// Field 1 shows the remote path, which for an empty home must be the root.
				remote[0] = UI.field(shell, 1).getText();
				selectLocalFile(shell, local);
				select(remoteTree(shell), remoteTree(shell).getItem(0));
				transfer(shell, ">");
				UI.press(shell, "Close");
			});
			run(new FileTransferAction(), "com.melvatra.connect.common.fileTransfer");
			assertEquals("/", remote[0]);
			assertEquals("into the empty folder", new String(Files.readAllBytes(home.resolve("local.txt"))));
		} finally {
			server.stop();
		}
	}

	@Test
	public void fileIsNotPutIntoAnotherFtpFolderWhenItsFolderIsGone() throws Exception {
		Path home = Files.createTempDirectory("ftphome");
		Path local = Files.createTempDirectory("ftplocal");
		Files.createDirectory(home.resolve("gone"));
		Files.write(local.resolve("local.txt"), "from the studio".getBytes());
		FtpServer server = ftpServer(home);
		try {
			connectToTheFtpServer();
			UI.whenShell("File Transfer", shell -> remoteTree(shell).getItemCount() > 0, shell -> {
				selectLocalFile(shell, local);
				select(remoteTree(shell), child(remoteTree(shell).getItem(0), "gone"));
				// The folder is deleted after it is selected, so the upload targets a folder that
				// no longer exists.
				home.resolve("gone").toFile().delete();
				transfer(shell, ">");
				UI.press(shell, "Close");
			});
			run(new FileTransferAction(), "com.melvatra.connect.common.fileTransfer");
			// The file must not have been placed at the home root in place of the gone folder.
			assertFalse(Files.exists(home.resolve("local.txt")));
		} finally {
			server.stop();
		}
	}

	@Test
	public void localFolderTypedRelativeToTheStudioFolderIsShown() throws Exception {
		Path home = Files.createTempDirectory("ftphome");
		// The folder is made inside the studio's working directory, and only its bare name is
		// typed.
		Path local = Files.createTempDirectory(Path.of(System.getProperty("user.dir")), "ftplocal");
		FtpServer server = ftpServer(home);
		String[] shown = new String[1];
		try {
			connectToTheFtpServer();
			UI.whenShell("File Transfer", shell -> remoteTree(shell).getItemCount() > 0, shell -> {
				UI.field(shell, 0).setText(local.getFileName().toString());
				// The button with empty text is the change-directory button that selectLocalFile
				// also uses.
				UI.click(UI.find(shell, Button.class, ""));
				shown[0] = UI.field(shell, 0).getText();
				UI.press(shell, "Close");
			});
			run(new FileTransferAction(), "com.melvatra.connect.common.fileTransfer");
			// The typed relative name must be shown resolved to the full path.
			assertEquals(local.toString(), shown[0]);
		} finally {
			server.stop();
			// Only this folder is deleted, because it was made inside the working directory.
			Files.delete(local);
		}
	}

	/** Answers the connect dialog of the file transfer as the user would, for the FTP server on this machine. */
	private static void connectToTheFtpServer() {
		UI.select(view.getViewer(), "Machines", MACHINE);
		// Field 1 is left as the dialog fills it; the key release after the password lets the
		// dialog react to the typed text.
		UI.whenShell("Connect", shell -> true, shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 2).setText("tester");
			UI.field(shell, 3).setText("secret");
			keyUp(UI.field(shell, 3), 't');
			UI.press(shell, "OK");
		});
	}

	/**
	 * Changes the local side of the file transfer window to the folder, as typing it and pressing
	 * its change-directory button would, and selects the folder's local.txt; returns the folder's item.
	 */
	private static TreeItem selectLocalFile(Shell shell, Path folder) {
		Tree localTree = UI.find(shell, Tree.class, null);
		UI.field(shell, 0).setText(folder.toString());
		// the local side's change-directory button (the first one with an image only)
		UI.click(UI.find(shell, Button.class, ""));
		// After the directory change, the local tree's selection is that folder's item.
		TreeItem localDir = localTree.getSelection()[0];
		select(localTree, child(localDir, "local.txt"));
		return localDir;
	}

	/** FTPTransfer connects to the standard FTP port, so the server listens on 127.0.0.1:21. */
	private static FtpServer ftpServer(Path home) throws Exception {
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		// Write permission lets the user upload into the home folder.
		user.setAuthorities(Arrays.asList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	/** The table of the query result. */
	private static Table resultTable(org.eclipse.swt.widgets.Control parent) {
		// The first non-empty table found depth-first is taken as the query result.
		if (parent instanceof Table && ((Table) parent).getItemCount() > 0)
			return (Table) parent;
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				if (resultTable(child) != null)
					return resultTable(child);
		return null;
	}

	/** The remote site's tree: the last of the dialog's trees. */
	private static Tree remoteTree(org.eclipse.swt.widgets.Control parent) {
		// Because later matches overwrite last, the last tree in depth-first order wins.
		Tree last = parent instanceof Tree ? (Tree) parent : null;
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				if (remoteTree(child) != null)
					last = remoteTree(child);
		return last;
	}

	private static TreeItem child(TreeItem parent, String text) {
		for (TreeItem item : parent.getItems())
			if (item.getText().equals(text))
				return item;
		// Throwing here rather than returning null makes a missing entry fail with its name.
		throw new AssertionError("no " + text + " under " + parent.getText());
	}

	private static void select(Tree tree, TreeItem item) {
		// As in clickTab, a selection set in code sends no event, so listeners are notified by
		// hand.
		tree.setSelection(item);
		Event event = new Event();
		event.item = item;
		tree.notifyListeners(SWT.Selection, event);
	}

	/** Presses the arrow button and closes the transfer status once the transfer ran. */
	private static void transfer(Shell shell, String arrow) {
		// Registered before pressing the arrow, because the status shell can open and wait while
		// the transfer runs; it counts as ready once its list shows a line.
		UI.whenShell("Transfer status", status -> UI.find(status, List.class, null).getItemCount() > 0, status -> {
			transferred.append(String.join("\n", UI.find(status, List.class, null).getItems())).append('\n');
			UI.press(status, "Close");
		});
		UI.press(shell, arrow);
	}
}
