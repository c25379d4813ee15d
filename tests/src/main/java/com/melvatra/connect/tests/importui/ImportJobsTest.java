/*
 * Runs an ordered, end-to-end pass over the import jobs of a copybook imported into the COBDS data
 * source. Tests run in name order (t1_ before t1a_, then t2 … t8), and later ones use the "cust"
 * import and the CUSTOMER table that earlier ones create. Class setup writes a copybook to a temp
 * folder, stores a binding with two adapters and one data source on the server, registers a live
 * machine project and brings COBDS into the metadata view. run selects a node by opening its
 * ancestors through shown, then invokes a context-menu command by id; UI.whenDialog handlers
 * registered first answer the dialogs it opens. A repeating display timer closes message dialogs
 * nobody answers and records their text in dialogs, which each test clears and expects empty at
 * the end.
 */
package com.melvatra.connect.tests.importui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.importui.ImportEditor;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;
import com.melvatra.connect.importui.dialogs.FieldsDialog;
import com.melvatra.connect.importui.editor.EditorPanel;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The import jobs of com.melvatra.connect.importui, run from the studio against the server stand-in
 * at 127.0.0.1:2650: a COBOL copybook imported into a data source and what is done with that import.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImportJobsTest {

	/**
	 * Kept as a string for AdminConnection and QueryConnection, and parsed to an int for the
	 * Machine.
	 */
	private static final String PORT = "2650";
	private static final String SEP = File.separator;
	/**
	 * Workspace path of the NAV binding; TABLE extends it to the CUSTOMER table of COBDS.
	 */
	private static final String BINDING = "imp" + SEP + "bindings" + SEP + "NAV";
	private static final String TABLE = BINDING + SEP + "datasources" + SEP + "COBDS" + SEP + "tables" + SEP + "CUSTOMER";
	/**
	 * Filled only by watch, with the text of each message dialog it closes.
	 */
	private static final List<String> dialogs = new ArrayList<>();
	/**
	 * Temp folder for the copybooks and resources the tests create.
	 */
	private static Path local;

	@BeforeClass
	public static void machineWithADataSource() throws Exception {
		// Started before anything else so an error dialog raised during setup is recorded and
		// closed too.
		watch();
		local = Files.createTempDirectory("imp");
		Files.writeString(local.resolve("customer.cpy"), "       01  CUSTOMER.\n           05  CUST-ID      PIC 9(6).\n"
				+ "           05  CUST-NAME    PIC X(30).\n           05  BALANCE      PIC S9(7)V99 COMP-3.\n");
		AdminConnection admin = admin();
		try {
			// The binding declares ORDERS as a Database adapter, ALERTS as an EventQueue adapter,
			// and COBDS as a data source.
			admin.putContent(BINDING + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, new ByteArrayInputStream(("<binding name=\"NAV\"><environment name=\"NAV\"/>"
					+ "<remoteMachines name=\"NAV\"/><adapters name=\"NAV\"><adapter name=\"ORDERS\" type=\"Database\"/>"
					+ "<adapter name=\"ALERTS\" type=\"EventQueue\"/></adapters><datasources name=\"NAV\">"
					+ "<datasource name=\"COBDS\" type=\"ADD-DISAM\"/></datasources></binding>").getBytes()), null);
		} finally {
			// The connection is closed even when the upload fails, as in every other use of
			// admin().
			admin.closeConnection();
		}
		Machine machine = new Machine();
		machine.setName("imp");
		machine.setIp("127.0.0.1");
		machine.setPort(Integer.parseInt(PORT));
		// A live machine, so the project reads the binding just stored on the server.
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		ConfigurationView config = UI.showView(ConfigurationView.VIEW_ID);
		config.refresh();
		// Imports COBDS into the metadata view, which each test then searches.
		showInMetadataView(config, DataSourceNode.class, "COBDS", "datasource.ImportDataSourceAction");
	}

	private static AdminConnection admin() throws Exception {
		// Returns an open connection; callers must close it themselves.
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", PORT, null);
		admin.getConnection();
		return admin;
	}

	/** The node of the configuration view shown in the metadata view through the action. */
	private static void showInMetadataView(ConfigurationView config, Class<?> type, String name, String action) {
		// Searches the configuration view up to depth 5 for the node of the given class and name.
		ITreeNode node = UI.node(config, null, type, name, 5);
		assertNotNull("no " + name + " in the configuration view", node);
		UI.page().activate(config);
		config.setSelection(node);
		// The action id is appended to the configuration prefix, e.g.
		// "datasource.ImportDataSourceAction".
		UI.menu(config.getViewer().getControl(), "com.melvatra.connect.importui.configuration." + action);
	}

	/** A watch that closes error dialogs nobody waits for and records what they said. */
	private static final java.util.Map<Shell, Long> seen = new java.util.HashMap<>();

	private static void watch() {
		// timerExec fires once, so the callback reschedules itself at its end and polls every 200
		// ms while the display runs.
		UI.display().timerExec(200, () -> {
			for (Shell s : UI.display().getShells())
				if (s.isVisible() && s.getData() instanceof org.eclipse.jface.dialogs.MessageDialog
						&& System.currentTimeMillis() - seen.computeIfAbsent(s, k -> System.currentTimeMillis()) > 3000) {
					dialogs.add(UI.said(s));
					s.close();
				}
			watch();
		});
	}

	private static MetadataView metadata() throws Exception {
		return UI.showView(MetadataView.VIEW_ID);
	}

	private static DataSourceNode dataSource(MetadataView view) {
		// The label adds machine and binding, "(imp\NAV)", and the node sits at depth 1.
		return (DataSourceNode) UI.node(view, null, DataSourceNode.class, "COBDS (imp\\NAV)", 1);
	}

	/** Selects the node in the view and clicks the entry of the import actions in its context menu. */
	private static void run(TreeViewPart view, ITreeNode node, String action) {
		// Collects the ids of every ancestor, which shown uses to decide which branches to open.
		List<String> above = new ArrayList<>();
		for (ITreeNode parent = node.getParent(); parent != null; parent = parent.getParent())
			above.add(parent.getUniqueID());
		UI.page().activate(view);
		view.setSelection(shown(view.getViewer(), view.getViewer().getTree().getItems(), node.getUniqueID(), above));
		// Fails when shown returned null, that is, when the node is not reachable through its
		// ancestors.
		assertNotNull(node.getUniqueID() + " is not selected", view.getSelection(node.getClass()));
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.importui." + action);
	}

	/** The node of the tree's items with the given id, as the tree shows it, opening the items above it. */
	private static ITreeNode shown(org.eclipse.jface.viewers.TreeViewer viewer, org.eclipse.swt.widgets.TreeItem[] items, String id, List<String> above) {
		// Depth-first along the ancestor chain only: the node is returned when its id matches. An
		// ancestor is expanded one level, so its child items exist, and only that branch is
		// searched.
		for (org.eclipse.swt.widgets.TreeItem item : items) {
			ITreeNode node = (ITreeNode) item.getData();
			if (node != null && id.equals(node.getUniqueID()))
				return node;
			if (node != null && above.contains(node.getUniqueID())) {
				viewer.expandToLevel(node, 1);
				return shown(viewer, item.getItems(), id, above);
			}
		}
		// No item at this level is the target or one of its ancestors.
		return null;
	}

	private static ImportNode theImport(MetadataView view) {
		// "cust" is the import t1 creates; t7 deletes it, after which this returns null.
		return (ImportNode) UI.node(view, dataSource(view), ImportNode.class, "cust", 2);
	}

	private static String serverTable() throws Exception {
		return serverTable("CUSTOMER");
	}

	private static String serverTable(String name) throws Exception {
		AdminConnection admin = admin();
		// The table name is swapped in the path, e.g. "PARTS" for CUSTOMER.
		try (InputStream in = admin.getContent(TABLE.replace("CUSTOMER", name), ProjectIdx.TABLE_FILE_TYPE, null)) {
			return new String(in.readAllBytes());
		} catch (Exception e) {
			// Any failure, including a missing table, reads as null; t2 relies on this after
			// deleting CUSTOMER.
			return null;
		} finally {
			admin.closeConnection();
		}
	}

	@Test
	public void t1_newImportOfACopybookThroughEveryStep() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		// Names the new import "cust" in the wizard that NewImport opens.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("cust");
			UI.press(shell, "Finish");
		});
		run(view, dataSource(view), "metadata.datasource.NewImport");
		ImportEditor editor = (ImportEditor) UI.page().getActiveEditor();
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		// Answers the file picker that Add... opens with the local copybook.
		UI.whenDialog(shell -> {
			UI.pick(shell, local.resolve("customer.cpy").toString());
			UI.press(shell, "Finish");
		});
		press(panel, "Add...");
		// Each page's description is checked before Next moves on, so a skipped or reordered page
		// fails here; Records needs Select All, or Next stays disabled.
		for (String page : new String[] { "Input Files", "Filter Options", "Records", "Metadata", "Summary" }) {
			assertEquals(page, panel.getCurrentPage().getDescription());
			if (page.equals("Records"))
				press(panel, "Select All");
			press(panel, "Next");
		}
		assertEquals("Import", panel.getCurrentPage().getDescription());
		press(panel, "Finish");
		// A successful Finish closes the import editor.
		assertNull(UI.page().findEditor(editor.getEditorInput()));
		String table = serverTable();
		assertNotNull("no CUSTOMER on the server", table);
		// CUST-ID PIC 9(6) takes 6 bytes, CUST-NAME 30, BALANCE PIC S9(7)V99 COMP-3 5 (packed)
		assertTrue(table, table.contains("name=\"CUSTOMER\" size=\"41\"") && table.contains("CUST_NAME") && table.contains("BALANCE"));
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t1a_everyRecordOfTwoCopybooksBecomesATableOnTheServer() throws Exception {
		dialogs.clear();
		// bank.cpy holds two 01 records, one with a REDEFINES, and teller.cpy one more; each of
		// the three must become a table, with hyphens turned into underscores.
		Files.writeString(local.resolve("bank.cpy"), "       01  BRANCH-REC.\n           05  BRANCH-ID    PIC X(4).\n"
				+ "       01  ACCOUNT-REC.\n           05  ACC-DATA     PIC X(20).\n           05  ACC-LOAN REDEFINES ACC-DATA.\n"
				+ "               10  LOAN-AMT PIC 9(10).\n               10  LOAN-RATE PIC 9(10).\n");
		Files.writeString(local.resolve("teller.cpy"), "       01  TELLER-REC.\n           05  TELLER-ID    PIC X(6).\n");
		MetadataView view = metadata();
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("bank");
			UI.press(shell, "Finish");
		});
		run(view, dataSource(view), "metadata.datasource.NewImport");
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		for (String copybook : new String[] { "bank.cpy", "teller.cpy" }) {
			// One picker handler is registered for each Add... press, so both copybooks are added
			// in order.
			UI.whenDialog(shell -> {
				UI.pick(shell, local.resolve(copybook).toString());
				UI.press(shell, "Finish");
			});
			press(panel, "Add...");
		}
		for (String page : new String[] { "Input Files", "Filter Options", "Records", "Metadata", "Summary" }) {
			if (page.equals("Records"))
				press(panel, "Select All");
			press(panel, "Next");
		}
		press(panel, "Finish");
		for (String table : new String[] { "BRANCH_REC", "ACCOUNT_REC", "TELLER_REC" })
			assertNotNull(table + " is not on the server", serverTable(table));
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t2_reopenAndReplayTheImport() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		run(view, theImport(view), "metadata.import.OpenImport");
		ImportEditor editor = (ImportEditor) UI.page().getActiveEditor();
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		assertEquals("Input Files", panel.getCurrentPage().getDescription());
		// The reopened editor starts on Input Files and lists the copybook t1 added.
		assertEquals("customer.cpy", UI.find(panel, org.eclipse.swt.widgets.List.class, null).getItem(0));
		UI.page().closeEditor(editor, false);

		AdminConnection admin = admin();
		try {
			// The table is deleted on the server, so only the replay below can bring it back.
			admin.delete(TABLE, ProjectIdx.TABLE_FILE_TYPE, null);
		} finally {
			admin.closeConnection();
		}
		assertNull(serverTable());
		run(view, theImport(view), "metadata.import.ReplayImport");
		String table = serverTable();
		assertNotNull("the replay did not import CUSTOMER again", table);
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t2a_unselectAllLeavesNoRecordOfTheReopenedImportChecked() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		run(view, theImport(view), "metadata.import.OpenImport");
		ImportEditor editor = (ImportEditor) UI.page().getActiveEditor();
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		press(panel, "Next");
		press(panel, "Next");
		assertEquals("Records", panel.getCurrentPage().getDescription());
		// the stored selection checks the CUSTOMER record
		assertTrue(UI.find(panel, Button.class, "Next").isEnabled());
		press(panel, "Unselect All");
		// The result is read before the editor closes, and asserted after, so a failure does not
		// leave the editor open.
		boolean greyed = !UI.find(panel, Button.class, "Next").isEnabled();
		UI.page().closeEditor(editor, false);
		assertTrue("Next is enabled after Unselect All: a record stayed checked", greyed);
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t2b_doubleClickBelowTheValidationRowsLogsNoError() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		ITreeNode table = UI.node(view, dataSource(view), TableNode.class, "CUSTOMER", 2);
		assertNotNull("no CUSTOMER in the metadata view", table);
		List<String> errors = new ArrayList<>();
		// Collects only ERROR-level log entries written while the dialog is open.
		ILogListener log = (status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR)
				errors.add(status.getMessage() + ": " + status.getException());
		};
		UI.whenDialog(shell -> {
			// The listener is added inside the handler, so only errors raised while the dialog is
			// open are counted.
			Platform.addLogListener(log);
			try {
				// no row is selected yet: a double click in the empty area below the rows
				UI.find(shell, Table.class, null).notifyListeners(SWT.MouseDoubleClick, new Event());
			} finally {
				UI.press(shell, "Cancel");
			}
		});
		try {
			run(view, table, "metadata.table.EditImportTable");
		} finally {
			// Removed in finally so a failing run does not leave the listener attached for later
			// tests.
			Platform.removeLogListener(log);
		}
		UI.page().closeEditor(UI.page().getActiveEditor(), false);
		assertEquals("[]", errors.toString());
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t3_manipulatorEditsAFieldValidatesAndTestsTheTable() throws Exception {
		dialogs.clear();
		QueryConnection query = new QueryConnection();
		query.openConnection("127.0.0.1", PORT, null, null, null, "Navigator");
		try {
			String ds = BINDING + SEP + "datasources" + SEP + "COBDS";
			// Creates CUSTOMER_1 with one row (7, Smith, 12.5); the Test run below reads this row.
			query.executeSql(ds, "CREATE TABLE CUSTOMER_1 (CUST_ID INT, CUST_NAME VARCHAR(30), BALANCE DECIMAL(9,2))", null);
			query.executeSql(ds, "INSERT INTO COBDS:CUSTOMER_1 VALUES (7, 'Smith', 12.5)", null);
		} finally {
			query.closeConnection();
		}
		MetadataView view = metadata();
		ITreeNode table = UI.node(view, dataSource(view), TableNode.class, "CUSTOMER", 2);
		assertNotNull("no CUSTOMER in the metadata view", table);
		// Slots filled inside the dialog handlers, since lambdas cannot assign local variables:
		// validation cells, SQL text, test result and OK state.
		String[] said = new String[4];
		UI.whenDialog(shell -> {
			FieldsTable fields = ((FieldsDialog) shell.getData()).getMainTable();
			// Element 1 of the tree is CUST_NAME, the second field of the record.
			Object name = ((ITreeContentProvider) fields.getTreeViewer().getContentProvider()).getElements(fields.getTreeViewer().getInput())[1];
			fields.getTreeViewer().setSelection(new StructuredSelection(name));
			// Toggles nullability of the selected field; the validation table is read right after.
			fields.setUnsetNullable();
			said[0] = cells(UI.find(shell, Table.class, null));
			UI.whenDialog(test -> {
				said[1] = UI.find(test, StyledText.class, null).getText();
				// the table has no physical file name: OK waits for the data file the user names
				said[3] = "OK " + (UI.find(test, Button.class, "OK").isEnabled() ? "enabled" : "greyed") + " without a data file";
				UI.field(test, 0).setText("customer.dat");
				UI.press(test, "OK");
			});
			// Opens the test dialog handled just above; after it closes, the selected tab holds
			// the result.
			fields.testTable(fields.getSelectedTable(), null);
			CTabFolder folder = UI.find(shell, CTabFolder.class, null);
			said[2] = folder.getSelection().getText() + ": " + cells(folder.getSelection().getControl());
			UI.press(shell, "OK");
		});
		run(view, table, "metadata.table.EditImportTable");
		assertTrue(said[0], said[0].contains("The table has no physical file name."));
		assertTrue(said[1], said[1].startsWith("SELECT *"));
		assertEquals("OK greyed without a data file", said[3]);
		// cells adds a comma after each cell, so one row of three columns reads "7,Smith,12.50,".
		assertEquals("Result: 7,Smith,12.50,", said[2]);
		ImportEditor editor = (ImportEditor) UI.page().getActiveEditor();
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		press(panel, "Next");
		press(panel, "Next");
		press(panel, "Finish");
		assertNull(UI.page().findEditor(editor.getEditorInput()));
		String imp = Files.readString(WorkspaceManager.getFile(theImport(view).getObjectPath()).getLocation().toFile().toPath());
		// The stored import file must record the step and the nullable target field, so a replay
		// can repeat it.
		assertTrue(imp, imp.contains("<stepData description=\"Set nullable CUST_NAME\" fieldPath=\"CUST_NAME\" />"));
		// (?s) lets .* cross line breaks, so the match can span the whole file.
		assertTrue(imp, imp.matches("(?s).*<targets>.*<field name=\"CUST_NAME\"[^>]* nullable=\"true\".*"));
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t3a_customizedMetadataReachesTheServerAndTheImportReplays() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		run(view, theImport(view), "metadata.import.OpenImportManipulator");
		ImportEditor editor = (ImportEditor) UI.page().getActiveEditor();
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		Table tables = UI.find(panel, Table.class, null);
		// The first table row is selected, so the double click below opens its fields dialog.
		tables.setSelection(0);
		boolean[] done = new boolean[1];
		UI.whenDialog(shell -> {
			FieldsTable fields = ((FieldsDialog) shell.getData()).getMainTable();
			// undoes t3's Set nullable of CUST_NAME: the table comes back with nullable="false" on each field
			UI.click(UI.item(shell.getMenuBar(), "Undo"));
			Object[] rows = ((ITreeContentProvider) fields.getTreeViewer().getContentProvider()).getElements(fields.getTreeViewer().getInput());
			// Row 1 (CUST_NAME) is made nullable again and row 0 (CUST_ID) becomes the primary
			// key, each through the dialog's menu bar.
			for (Object[] set : new Object[][] { { rows[1], "Set nullable" }, { rows[0], "Set primary key" } }) {
				fields.getTreeViewer().setSelection(new StructuredSelection(set[0]));
				UI.click(UI.item(shell.getMenuBar(), (String) set[1]));
			}
			UI.press(shell, "OK");
			done[0] = true;
		});
		tables.notifyListeners(SWT.MouseDoubleClick, new Event());
		// Waits up to 100 × 50 ms, i.e. 5 s, for the dialog handler to finish.
		for (int i = 0; i < 100 && !done[0]; i++)
			UI.spin(50);
		for (String page : new String[] { "Next", "Next", "Finish" })
			press(panel, page);
		assertNull(UI.page().findEditor(editor.getEditorInput()));
		String key = "name=\"CUST_ID\" nonSelectable=\"false\" nullable=\"false\" primaryKeyColumn=\"true\"";
		String finished = serverTable();
		assertTrue(finished, finished.contains(key));
		// 6 bytes, 30 and the null byte of CUST_NAME, then 5
		assertTrue(finished, finished.contains("name=\"CUSTOMER\" size=\"42\""));
		run(view, theImport(view), "metadata.import.ReplayImport");
		assertEquals("[]", dialogs.toString());
		String replayed = serverTable();
		assertTrue(replayed, replayed.contains(key));
		// Only sizes and offsets are compared, so a replay must give the same physical layout as
		// the finished import.
		assertEquals(layout(finished), layout(replayed));
	}

	@Test
	public void t4_localResourceIsAddedEditedRenamedSynchronizedExportedAndDeleted() throws Exception {
		dialogs.clear();
		// The copybook is written into the local temp folder and added as an input resource of the
		// import.
		Path orders = Files.writeString(local.resolve("orders.cpy"), "       01  ORDERS.\n");
		MetadataView view = metadata();
		ITreeNode inputs = inputs(view);
		UI.whenDialog(shell -> {
			UI.pick(shell, orders.toString());
			UI.press(shell, "Finish");
		});
		run(view, inputs, "metadata.inputs.AddResource");
		// Fetched again because adding a resource can rebuild the tree, leaving the old node
		// stale.
		inputs = inputs(view);
		UnknownNode node = (UnknownNode) UI.node(view, inputs, UnknownNode.class, "orders.cpy", 0);
		assertNotNull("orders.cpy was not added", node);

		run(view, node, "metadata.resource.EditResource");
		assertTrue(UI.page().getActiveEditor().getTitle(), UI.page().getActiveEditor().getTitle().contains("orders"));
		assertTrue(String.valueOf(UI.page().getActiveEditor()), UI.page().getActiveEditor() instanceof com.melvatra.connect.common.ui.editors.WorkspaceTextEditor);
		UI.page().closeEditor(UI.page().getActiveEditor(), false);

		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("orders2.cpy");
			UI.press(shell, "OK");
		});
		run(view, node, "metadata.resource.RenameResource");
		node = (UnknownNode) UI.node(view, inputs(view), UnknownNode.class, "orders2.cpy", 0);
		assertNotNull("orders.cpy was not renamed", node);

		// The file at the original path is changed. Synchronize is expected to copy this content
		// into the renamed workspace file, as the next assertion checks.
		Files.writeString(orders, "       01  ORDERS2.\n");
		run(view, node, "metadata.resource.SynchronizeResource");
		assertEquals("       01  ORDERS2.\n", Files.readString(WorkspaceManager.getFile(node.getPath()).getLocation().toFile().toPath()));

		Path out = Files.createTempDirectory("export");
		UI.whenDialog(shell -> {
			UI.pick(shell, out.toString());
			UI.press(shell, "Finish");
		});
		run(view, node, "metadata.resource.ExportResource");
		assertEquals("       01  ORDERS2.\n", Files.readString(out.resolve("orders2.cpy")));

		// Confirms the delete prompt before the command runs.
		UI.answer("OK");
		run(view, node, "metadata.resource.DeleteResource");
		assertNull(UI.node(view, inputs(view), UnknownNode.class, "orders2.cpy", 0));
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t5_ftpResourceIsAddedSynchronizedAndExported() throws Exception {
		dialogs.clear();
		Path home = Files.createTempDirectory("ftphome");
		// The FTP home holds one copybook and an empty "out" folder for the export.
		Path remote = Files.writeString(home.resolve("remote.cpy"), "       01  REMOTE.\n");
		Files.createDirectory(home.resolve("out"));
		FtpServer server = ftpServer(home);
		try {
			MetadataView view = metadata();
			UI.whenDialog(shell -> {
				// Chooses the Add FTP site entry under the second root. Its connect dialog is
				// answered with host, site name, user and password.
				pickFtp(shell, 1, "AddFtpSiteNode");
				UI.whenDialog(connect -> {
					UI.field(connect, 0).setText("127.0.0.1");
					UI.field(connect, 1).setText("local");
					UI.field(connect, 2).setText("tester");
					UI.field(connect, 3).setText("secret");
					// The key event makes the dialog react to the typed password, as typing would.
					UI.field(connect, 3).notifyListeners(SWT.KeyUp, new Event());
					UI.press(connect, "OK");
				});
				// DefaultSelection on the tree opens the site and raises the connect dialog
				// handled just above.
				UI.find(shell, org.eclipse.swt.widgets.Tree.class, null).notifyListeners(SWT.DefaultSelection, new Event());
				pickFtp(shell, 1, "remote.cpy");
				UI.press(shell, "Finish");
			});
			run(view, inputs(view), "metadata.inputs.AddResource");
			UnknownNode node = (UnknownNode) UI.node(view, inputs(view), UnknownNode.class, "remote.cpy", 0);
			assertNotNull("remote.cpy was not added", node);
			File added = WorkspaceManager.getFile(node.getPath()).getLocation().toFile();
			assertEquals("       01  REMOTE.\n", Files.readString(added.toPath()));
			// The FTP password must not be kept as a persistent property of the added resource.
			assertNull(WorkspaceManager.getPersistentProperty(node.getPath(), "FTP_PWD"));

			Files.writeString(remote, "       01  REMOTE2.\n");
			// Synchronize reads the remote file again, so the local copy takes the new content.
			run(view, node, "metadata.resource.SynchronizeResource");
			assertEquals("       01  REMOTE2.\n", Files.readString(added.toPath()));

			// Export asks for the login again (fields 1 and 2 are user and password) and then for
			// the target folder.
			UI.whenDialog(connect -> {
				UI.field(connect, 1).setText("tester");
				UI.field(connect, 2).setText("secret");
				UI.field(connect, 2).notifyListeners(SWT.KeyUp, new Event());
				UI.whenDialog(shell -> {
					pickFtp(shell, 0, "out");
					UI.press(shell, "Finish");
				});
				UI.press(connect, "OK");
			});
			run(view, node, "metadata.resource.ExportResource");
			assertEquals("       01  REMOTE2.\n", Files.readString(home.resolve("out").resolve("remote.cpy")));
		} finally {
			server.stop();
		}
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t5a_xmlResourceIsEditedAsXmlAndImportedIntoItsDataSource() throws Exception {
		dialogs.clear();
		// The resource names a different data source ("X") in its content; the import below still
		// lands under COBDS.
		Path parts = Files.writeString(local.resolve("parts.xml"), "<navobj version=\"5.0.2.0\"><table name=\"PARTS\" datasource=\"X\">"
				+ "<fields><field name=\"PART_ID\" datatype=\"int4\"/></fields></table></navobj>");
		MetadataView view = metadata();
		UI.whenDialog(shell -> {
			UI.pick(shell, parts.toString());
			UI.press(shell, "Finish");
		});
		run(view, inputs(view), "metadata.inputs.AddResource");
		UnknownNode node = (UnknownNode) UI.node(view, inputs(view), UnknownNode.class, "parts.xml", 0);
		assertNotNull("parts.xml was not added", node);
		// The .xml variant of Edit must open the XML editor, not the text editor t4 checks.
		run(view, node, "metadata.resource.EditResource.xml");
		assertTrue(String.valueOf(UI.page().getActiveEditor()), UI.page().getActiveEditor() instanceof com.melvatra.connect.common.ui.editors.XMLEditor);
		UI.page().closeEditor(UI.page().getActiveEditor(), false);

		String[] title = new String[1];
		UI.whenDialog(shell -> {
			title[0] = ((WizardDialog) shell.getData()).getCurrentPage().getTitle();
			UI.press(shell, "Finish");
		});
		UI.page().activate(view);
		// Runs the XML import on the view's current selection; the wizard title shows the target
		// data source.
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.importXML.importOutput");
		AdminConnection admin = admin();
		try (InputStream in = admin.getContent(TABLE.replace("CUSTOMER", "PARTS"), ProjectIdx.TABLE_FILE_TYPE, null)) {
			assertTrue(new String(in.readAllBytes()).contains("PART_ID"));
		} finally {
			admin.closeConnection();
		}
		assertEquals("Import into COBDS", title[0]);
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t5b_failedFtpConnectIsReportedUnderItsTitle() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		String[] label = new String[1];
		UI.whenDialog(shell -> {
			// Only the site entry is selected, then opened with DefaultSelection; the connect to
			// "down" must fail.
			pickFtp(shell, 1, "AddFtpSiteNode");
			org.eclipse.jface.viewers.TreeViewer viewer = ((FilesBrowserPage) ((WizardDialog) shell.getData()).getCurrentPage()).getTreeViewer();
			label[0] = viewer.getTree().getSelection()[0].getText();
			UI.whenDialog(connect -> {
				UI.field(connect, 0).setText("127.0.0.1");
				UI.field(connect, 1).setText("down");
				UI.field(connect, 2).setText("tester");
				UI.field(connect, 3).setText("secret");
				UI.field(connect, 3).notifyListeners(SWT.KeyUp, new Event());
				UI.press(connect, "OK");
			});
			viewer.getTree().notifyListeners(SWT.DefaultSelection, new Event());
			UI.press(shell, "Cancel");
		});
		run(view, inputs(view), "metadata.inputs.AddResource");
		assertEquals("Add FTP site...", label[0]);
		// Exactly one dialog is expected: the FTP error that watch closed and recorded.
		assertEquals(1, dialogs.size());
		assertTrue(dialogs.toString(), dialogs.get(0).startsWith("FTP Error\n"));
	}

	private static FtpServer ftpServer(Path home) throws Exception {
		// One listener on the loopback address and the standard FTP port 21, with one user who can
		// write in the given home.
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("tester");
		user.setPassword("secret");
		user.setHomeDirectory(home.toString());
		user.setAuthorities(Arrays.asList(new WritePermission()));
		factory.getUserManager().save(user);
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private static ITreeNode inputs(MetadataView view) {
		// The "Input" node under the import holds the import's resources.
		return UI.node(view, theImport(view), ImportNode.InputsNode.class, "Input", 0);
	}

	/** Selects the node of the given name (or class) under the root of the given index of the files browser page's tree. */
	static void pickFtp(Shell shell, int root, String name) {
		// The search starts at the root with the given index and goes at most 4 levels deep.
		org.eclipse.jface.viewers.TreeViewer viewer = ((FilesBrowserPage) ((WizardDialog) shell.getData()).getCurrentPage()).getTreeViewer();
		ITreeContentProvider content = (ITreeContentProvider) viewer.getContentProvider();
		List<Object> path = new ArrayList<>();
		path.add(content.getElements(viewer.getInput())[root]);
		assertTrue(name + " not found", path(content, path, name, 4));
		// Selects the full path; true reveals it in the tree.
		viewer.setSelection(new TreeSelection(new TreePath(path.toArray())), true);
		UI.spin(0);
	}

	private static boolean path(ITreeContentProvider content, List<Object> path, String name, int depth) {
		Object last = path.get(path.size() - 1);
		// A node matches by its node name, or by its class's simple name, e.g. "AddFtpSiteNode".
		if (name.equals(((TreeNode) last).getNodeName()) || name.equals(last.getClass().getSimpleName()))
			return true;
		// Depth 0 stops the search from fetching children, which bounds it to the depth pickFtp
		// gives.
		Object[] children = depth == 0 ? null : content.getChildren(last);
		for (int i = 0; children != null && i < children.length; i++) {
			path.add(children[i]);
			if (path(content, path, name, depth - 1))
				return true;
			// Backtracks: a child that leads nowhere is removed, so path ends up holding only the
			// chain to the match.
			path.remove(path.size() - 1);
		}
		return false;
	}

	@Test
	public void t6_viewLogShowsTheStepsOfTheImport() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		String[] log = new String[1];
		UI.whenDialog(shell -> {
			log[0] = UI.find(shell, StyledText.class, null).getText();
			UI.press(shell, "Close");
		});
		run(view, theImport(view), "metadata.import.ViewLog");
		assertNotNull(log[0]);
		// The log begins with the import's name and lists its input copybook.
		assertTrue(log[0], log[0].startsWith("Import cust") && log[0].contains("customer.cpy"));
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t7_deleteImport() throws Exception {
		dialogs.clear();
		MetadataView view = metadata();
		ImportNode imp = theImport(view);
		// The folder is taken before the delete, since the node cannot be resolved afterwards.
		File folder = WorkspaceManager.getFile(imp.getObjectPath()).getLocation().toFile().getParentFile();
		UI.answer("OK");
		run(view, imp, "metadata.import.DeleteImport");
		assertNull(theImport(view));
		assertTrue(!folder.exists());
		assertEquals("[]", dialogs.toString());
	}

	@Test
	public void t8_adaptersEventsAndDataSourcesAreAddedAndRemoved() throws Exception {
		dialogs.clear();
		ConfigurationView config = UI.showView(ConfigurationView.VIEW_ID);
		// ORDERS (Database) must land under the adapters node and ALERTS (EventQueue) under the
		// events node.
		showInMetadataView(config, AdapterNode.class, "ORDERS", "adapter.ImportAdapterAction");
		showInMetadataView(config, AdapterNode.class, "ALERTS", "adapter.ImportAdapterAction");
		MetadataView view = metadata();
		ITreeNode orders = UI.node(view, view.getAdaptersNode(), AdapterNode.class, "ORDERS (imp\\NAV)", 0);
		assertNotNull("ORDERS is not among the adapters", orders);
		assertNotNull("ALERTS is not among the events", UI.node(view, view.getEventsNode(), AdapterNode.class, "ALERTS (imp\\NAV)", 0));
		// Each remove asks for confirmation, so each run has its own OK answer registered first.
		UI.answer("OK");
		run(view, orders, "metadata.adapter.RemoveAdapter");
		UI.answer("OK");
		run(view, dataSource(view), "metadata.datasource.RemoveDataSource");
		assertNull(UI.node(view, view.getAdaptersNode(), AdapterNode.class, "ORDERS (imp\\NAV)", 0));
		assertNull(dataSource(view));
		assertEquals("[]", dialogs.toString());
	}

	/** The sizes and offsets of the table as the server holds it, the table's first. */
	private static String layout(String table) {
		// Each match is either the shortest text up to the next size or offset attribute, which
		// keeps only that attribute, or the text after the last one, which is dropped. For
		// example, `<table size="42"><field offset="0"/>` gives ` size="42" offset="0"`.
		return table.replaceAll("(?s).*?( (?:size|offset)=\"\\d+\")|.+", "$1");
	}

	private static String cells(org.eclipse.swt.widgets.Control c) {
		// Walks every control below c. Table cells are joined with a comma after each cell, and
		// composites add the text of their children.
		StringBuilder b = new StringBuilder();
		if (c instanceof Table)
			for (org.eclipse.swt.widgets.TableItem item : ((Table) c).getItems())
				for (int i = 0; i < ((Table) c).getColumnCount(); i++)
					b.append(item.getText(i)).append(',');
		if (c instanceof Composite)
			for (org.eclipse.swt.widgets.Control k : ((Composite) c).getChildren())
				b.append(cells(k));
		return b.toString();
	}

	private static void press(Composite panel, String text) {
		Button button = UI.find(panel, Button.class, text);
		// A disabled button fails the test with its text, rather than being clicked with no
		// effect.
		assertTrue(text + " is disabled", button.isEnabled());
		UI.click(button);
		// 100 ms lets the wizard switch pages before the next check.
		UI.spin(100);
	}
}
