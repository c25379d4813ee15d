/*
 * Drives the import wizards end to end against one live machine and checks what each import leaves
 * on the server. The class setup writes a binding holding one adapter and four typed data sources,
 * creates the workspace project and adapter definition, and starts a timer that closes every
 * message dialog and records its text in the shared dialogs list. Each test opens a new import
 * from the Configuration view, steps the editor wizard with Next until a named step, edits its
 * viewers through their cell modifiers or editors, then presses Finish. The test then reads the
 * result back through an export over a fresh admin connection. Tests assert an empty dialogs list
 * after Finish, so any error dialog fails them, and the list is emptied after each test.
 */
package com.melvatra.connect.tests.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.ExportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.importui.ICommandPanel;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.importui.actions.ImportAdapterAction;
import com.melvatra.connect.importui.actions.ImportDataSourceAction;
import com.melvatra.connect.importui.actions.NewImport;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;
import com.melvatra.connect.importui.commands.manipulation.ImportedTablesTable;
import com.melvatra.connect.importui.commands.manipulation.InformationFolder;
import com.melvatra.connect.importui.dialogs.FieldsDialog;
import com.melvatra.connect.importui.editor.EditorPage;
import com.melvatra.connect.importui.editor.EditorPanel;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * The imports that 002, 007, 008 and 001 contribute to the import engine, run from the studio
 * against the server stand-in: a live machine whose binding holds a data source of each type.
 */
public class ImportContentTest {

	/**
	 * Kept as a string because the admin connection takes it as text; it is parsed to an int only
	 * for the Machine.
	 */
	private static final String PORT = "2660";
	private static final String MACHINE = "content";
	private static final String SEP = File.separator;
	/**
	 * Filled by the watch timer on the UI thread and read by the assertions; its toString is used
	 * as the failure message so a failing step shows the dialog text.
	 */
	static final List<String> dialogs = new ArrayList<>();
	/**
	 * Set once by machine() and used by every test to find the data sources and adapter to import
	 * into.
	 */
	private static ConfigurationView config;
	/**
	 * Guards the self-rescheduling timer in watch(); once false, the next tick returns without
	 * rescheduling, which ends the chain.
	 */
	private static boolean watching;

	/**
	 * Record lengths are 6, 30 and 14 bytes, so the record is 50 bytes with CUST-CITY starting at
	 * byte 36; the CICS and VSAM assertions below depend on these sizes.
	 */
	static final String CUSTOMER = "       01  CUSTOMER.\n           05  CUST-ID      PIC X(6).\n"
			+ "           05  CUST-NAME    PIC X(30).\n           05  CUST-CITY    PIC X(14).\n";
	private static final String ORDERS = "       01  ORDERS.\n           05  ORD-NO       PIC X(8).\n"
			+ "           05  ORD-ITEM     PIC X(12).\n";
	/**
	 * Request record used as an interaction input; its single 6-byte field matches the length of
	 * CUST-ID.
	 */
	private static final String REQUEST = "       01  CUST-REQ.\n           05  REQ-ID       PIC X(6).\n";

	@BeforeClass
	public static void machineWithADataSourceOfEachType() throws Exception {
		// Runs once for the class, so all tests share the machine, its binding and any tables that
		// earlier tests imported.
		machine(PORT, MACHINE);
	}

	/** Adds the live machine at the port, whose binding holds a data source of each type, and watches the error dialogs. */
	static void machine(String port, String name) throws Exception {
		// Must be set before watch() so the first timer tick does not stop the chain at once.
		watching = true;
		watch();
		AdminConnection admin = admin(port);
		try {
			// The binding document names the four data sources (IMS, CICS, VSAM under CICS, VSAM)
			// and the Database adapter that the tests import into, under binding and environment
			// NAV.
			admin.putContent(name + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, new ByteArrayInputStream(
					("<binding name=\"NAV\"><environment name=\"NAV\"/><remoteMachines name=\"NAV\"/>"
							+ "<adapters name=\"NAV\"><adapter name=\"CUSTADP\" type=\"Database\"/></adapters><datasources name=\"NAV\">"
							+ "<datasource name=\"IMSDS\" type=\"IMSDB-DLI\"/><datasource name=\"CICSDS\" type=\"CICS\"/><datasource name=\"VSCDS\" type=\"VSAMCICS\"/><datasource name=\"VSAMDS\" type=\"ADD-VSAM\"/></datasources></binding>")
							.getBytes()), null);
		} finally {
			admin.closeConnection();
		}
		// The workspace machine points at the same port as the admin connection and is marked
		// live, so its objects are read from and written to the server.
		Machine machine = new Machine();
		machine.setName(name);
		machine.setIp("127.0.0.1");
		machine.setPort(Integer.parseInt(port));
		machine.setIsLiveMachine(true);
		// the data sources of these imports are mainframe ones
		System.setProperty("melvatra.daemon.platform", "MVS");
		// The platform property is cleared in finally so that it only affects project creation,
		// even when createProject throws.
		try {
			WorkspaceManager.createProject(null, machine);
		} finally {
			System.clearProperty("melvatra.daemon.platform");
		}
		// The adapter definition is created in the workspace here, since the binding written above
		// only names the adapter.
		AdapterDef definition = new AdapterDef();
		definition.setName("CUSTADP");
		definition.setType("Database");
		WorkspaceManager.createObject(AdapterNode.getObjectPath(SEP + name, "CUSTADP"), ProjectIdx.ADAPTERDEF_FILE_TYPE, definition);
		// The view is refreshed after the project and adapter exist, so newImport can find their
		// nodes in its tree.
		config = UI.showView(ConfigurationView.VIEW_ID);
		config.refresh();
	}

	/**
	 * Runs after each test so the next one starts with no open editor and no dialog text left from
	 * the previous test.
	 */
	@After
	public void closeEditors() {
		UI.page().closeAllEditors(false);
		dialogs.clear();
	}

	@AfterClass
	public static void stopWatching() {
		watching = false;
	}

	/**
	 * Each caller owns the returned connection and closes it in a finally block.
	 */
	private static AdminConnection admin(String port) throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", port, null);
		admin.getConnection();
		return admin;
	}

	/** Closes the error dialogs the code under test opens and keeps what they said. */
	private static void watch() {
		// Every 200 ms, on the UI thread, each visible shell whose data is a JFace MessageDialog
		// has its text recorded and is then closed; this lets modal error dialogs not block the
		// test.
		UI.display().timerExec(200, () -> {
			if (!watching)
				return;
			// Dialog text is added before closing, since the shell's contents are gone once it is
			// closed.
			for (Shell s : UI.display().getShells())
				if (s.isVisible() && s.getData() instanceof org.eclipse.jface.dialogs.MessageDialog) {
					dialogs.add(UI.said(s));
					s.close();
				}
			// Reschedules itself rather than looping, so the UI thread stays free between ticks to
			// run the code under test.
			watch();
		});
	}

	/**
	 * Shows the data source or adapter in the Metadata view, creates a new import of the given type
	 * on it with the input files given, and returns the import editor's wizard.
	 */
	static EditorPanel newImport(Class<?> node, String source, IObjectActionDelegate show, String type, String name,
			File... inputs) throws Exception {
		// A null result means the source is not in the view; the assertion below reports it by
		// name.
		ITreeNode found = UI.node(config, config.getRootNode(), node, source, 5);
		assertNotNull("no " + source + " in the configuration view", found);
		config.setSelection(found);
		UI.run(show, config, config.getViewer().getSelection());
		MetadataView view = UI.showView(MetadataView.VIEW_ID);
		// The handler is registered before the action runs so it is in place when the new-import
		// dialog opens; it enters the name, picks the import type from the combo and finishes.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			Combo types = UI.find(shell, Combo.class, null);
			// indexOf returns -1 for a type the combo does not list, so select does nothing and
			// the import is created with another type or fails.
			types.select(types.indexOf(type));
			UI.click(types);
			UI.press(shell, "Finish");
		});
		UI.run(new NewImport(), view, view.getViewer().getSelection());
		// The editor is found by searching the workbench window's shell for the first EditorPanel,
		// so only one import editor should be open; closeEditors ensures that between tests.
		EditorPanel panel = UI.find(UI.page().getWorkbenchWindow().getShell(), EditorPanel.class, null);
		// Files are added with the first Add... button; imports that take a second file type call
		// add again with n = 1.
		return add(panel, 0, inputs);
	}

	/** Adds the input files with the n-th Add... button of the Input Files step (one a file type). */
	static EditorPanel add(EditorPanel panel, int n, File... inputs) {
		List<Button> adds = new ArrayList<>();
		// Buttons are collected in depth-first order, so n counts Add... buttons in the order they
		// appear in the widget tree of the current page.
		buttons(((EditorPage) panel.getCurrentPage()).getControl(), "Add...", adds);
		// Each file gets its own dialog handler and click, since the file dialog picks one path at
		// a time.
		for (File input : inputs) {
			UI.whenDialog(shell -> {
				UI.pick(shell, input.getPath());
				UI.press(shell, "Finish");
			});
			// Throws IndexOutOfBoundsException if the page has fewer than n + 1 Add... buttons.
			UI.click(adds.get(n));
			UI.spin(100);
		}
		return panel;
	}

	/**
	 * Checks the control itself before its children, giving a pre-order list of matching buttons.
	 */
	private static void buttons(org.eclipse.swt.widgets.Control parent, String text, List<Button> found) {
		if (parent instanceof Button && text.equals(((Button) parent).getText()))
			found.add((Button) parent);
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				buttons(child, text, found);
	}

	/**
	 * Unlike UI.click alone, this fails on a disabled button, naming the current wizard step, and
	 * then waits for the UI to settle.
	 */
	static void press(org.eclipse.swt.widgets.Composite panel, String text) {
		Button button = UI.find(panel, Button.class, text);
		assertTrue(text + " is disabled at " + step(panel), button.isEnabled());
		UI.click(button);
		UI.spin(100);
	}

	private static String step(EditorPanel panel) {
		return ((EditorPage) panel.getCurrentPage()).getDescription();
	}

	/**
	 * Returns an empty string when the composite is not the wizard panel, such as the procedure
	 * viewer's parent, so the message still builds.
	 */
	private static String step(org.eclipse.swt.widgets.Composite panel) {
		return panel instanceof EditorPanel ? step((EditorPanel) panel) : "";
	}

	/** Presses Next until the wizard shows the step with the given name; returns its panel. */
	static ICommandPanel nextTo(EditorPanel panel, String name) {
		// At most 12 presses; press fails earlier if Next is disabled, so a wizard stuck at a step
		// fails there rather than looping.
		for (int i = 0; i < 12 && !name.equals(step(panel)); i++)
			press(panel, "Next");
		// The recorded dialog text is the failure message, since an error dialog is the usual
		// reason the wizard did not reach the step.
		assertEquals(dialogs.toString(), name, step(panel));
		return ((EditorPage) panel.getCurrentPage()).getPanel();
	}

	static File file(String name, String text) throws Exception {
		// Each call makes its own temporary directory, so two files of the same name, as
		// customer.cpy across tests, do not overwrite each other.
		File file = new File(Files.createTempDirectory("imports").toFile(), name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	/**
	 * Walks from the object's class up through its superclasses and returns the first field of
	 * that name, private ones included, so a subclass field hides one of the same name higher up.
	 */
	static Object field(Object owner, String name) throws Exception {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f.get(owner);
				}
		// Reached only when no class in the chain declares the field.
		throw new AssertionError("no field " + name);
	}

	/** Gives a cell of the tree viewer's row the value, as its cell editor does when the user applies it. */
	static void edit(TreeViewer viewer, TreeItem row, int column, Object value) {
		// Calls the cell modifier directly, without opening a cell editor, so the value must
		// already be in the modifier's form, such as an Integer combo index or a Boolean checkbox
		// state.
		viewer.getCellModifier().modify(row, (String) viewer.getColumnProperties()[column], value);
		UI.spin(0);
	}

	/** The row of the tree viewer at the given positions, level by level, all levels expanded. */
	static TreeItem row(TreeViewer viewer, int... path) {
		// Expanding first makes the nested TreeItems exist before they are looked up by index.
		viewer.expandAll();
		UI.spin(0);
		// Each index after the first selects a child of the previous row; for example (0, 0) is
		// the first child of the first top-level row.
		TreeItem item = viewer.getTree().getItem(path[0]);
		for (int i = 1; i < path.length; i++)
			item = item.getItem(path[i]);
		return item;
	}

	/** The row of the expanded tree viewer whose first column shows the label. */
	static TreeItem row(TreeViewer viewer, String label) {
		viewer.expandAll();
		UI.spin(0);
		// The loop appends each row's children to the list it walks, so the search runs level by
		// level and returns the shallowest row with the label.
		List<TreeItem> items = new ArrayList<>(java.util.Arrays.asList(viewer.getTree().getItems()));
		for (int i = 0; i < items.size(); i++) {
			if (label.equals(items.get(i).getText(0)))
				return items.get(i);
			items.addAll(java.util.Arrays.asList(items.get(i).getItems()));
		}
		throw new AssertionError("no row " + label);
	}

	/** Types the text into a cell of the row, as the user does in its cell editor and presses Enter. */
	static void type(TreeViewer viewer, TreeItem row, int column, String text) {
		// Opens the real cell editor, unlike edit, so the value goes through the editor's own
		// apply path.
		viewer.editElement(row.getData(), column);
		Text editor = UI.find(viewer.getTree(), Text.class, null);
		editor.setText(text);
		// DefaultSelection is the event SWT sends on Enter in a Text, which makes the cell editor
		// apply its value.
		editor.notifyListeners(SWT.DefaultSelection, new Event());
		UI.spin(0);
	}

	/**
	 * Reads an object back from the server in binding NAV; the datasource is null for an adapter
	 * definition.
	 */
	private static Element export(int type, String datasource, String name) throws Exception {
		AdminConnection admin = admin(PORT);
		try {
			ExportData data = new ExportData();
			data.setExportType(type);
			data.setBinding("NAV");
			data.setDatasource(datasource);
			data.setName(name);
			return admin.export(MACHINE, data, null);
		} finally {
			admin.closeConnection();
		}
	}

	private static List<String> names(Element parent, String child) {
		List<String> names = new ArrayList<>();
		// getElementsByTagName matches all descendants, not only direct children, so nested
		// elements of the tag are also listed, in document order.
		org.w3c.dom.NodeList list = parent.getElementsByTagName(child);
		for (int i = 0; i < list.getLength(); i++)
			names.add(((Element) list.item(i)).getAttribute("name"));
		return names;
	}

	/**
	 * Returns null when there is no such descendant, so a missing element fails the following call
	 * with a NullPointerException.
	 */
	private static Element first(Element parent, String child) {
		return (Element) parent.getElementsByTagName(child).item(0);
	}

	@Test
	public void cicsImportCreatesProceduresWithTheirDbCommand() throws Exception {
		EditorPanel panel = newImport(DataSourceNode.class, "CICSDS", new ImportDataSourceAction(),
				"Procedures that call CICS programs, from the COBOL copybooks of their COMMAREA", "cics", file("customer.cpy", CUSTOMER));
		ICommandPanel procedures = nextTo(panel, "Create Procedures");
		TreeViewer procedViewer = (TreeViewer) field(procedures, "procedViewer");
		// The program name "custprogram" has 11 characters, one over the 8-character limit that
		// the expected dialog reports.
		TreeItem procedure = procedure(panel, procedViewer, 0, "GETCUST", "custprogram");
		assertTrue(dialogs.toString(), dialogs.toString().contains("A program name has at most 8 characters."));
		dialogs.clear();
		// Shortening to 7 characters clears the error; the server keeps it in upper case as
		// CUSTPRG.
		edit(procedViewer, procedure, 2, "custprg");
		procedViewer.setSelection(new StructuredSelection(procedure.getData()));
		TreeViewer fields = (TreeViewer) field(procedures, "tableViewer");
		// Selecting the procedure first fills the fields viewer with its record; the first field
		// row has column 2 set and column 3 cleared, which the assertions expect to make CUST_ID a
		// parameter only.
		edit(fields, row(fields, 0), 2, Boolean.TRUE);
		edit(fields, row(fields, 0), 3, Boolean.FALSE);

		Element getCust = finishProcedure(panel, "GETCUST");
		// COMMAREASIZE is the record length, 6 + 30 + 14 = 50 bytes.
		assertEquals("PROGRAM=CUSTPRG;TRANSID=EXCI;COMMAREASIZE=50", first(getCust, "dbCommand").getTextContent());
		assertEquals("[CUST_ID]", names(first(getCust, "parameters"), "field").toString());
		assertEquals("[CUST_NAME, CUST_CITY]", names(first(getCust, "fields"), "field").toString());
		// With one dbCommand per output field, the second one belongs to CUST_CITY, whose offset
		// is 6 + 30 = 36.
		assertEquals("OFFSET=36", ((Element) first(getCust, "fields").getElementsByTagName("dbCommand").item(1)).getTextContent());
	}

	/** Adds a procedure as the n-th row and gives it the name, the first record and the program, in its cells; returns its row. */
	private static TreeItem procedure(EditorPanel panel, TreeViewer procedViewer, int n, String name, String program) {
		// Add appends the new procedure, so n must be the number of rows already there.
		press(panel, "Add");
		TreeItem procedure = row(procedViewer, n);
		edit(procedViewer, procedure, 0, name);
		// Column 1 takes the index of the record in its combo; 0 is the first record read from the
		// copybooks.
		edit(procedViewer, procedure, 1, Integer.valueOf(0));
		edit(procedViewer, procedure, 2, program);
		return procedure;
	}

	/** Finishes the CICS import and returns the procedure of the name as the server keeps it. */
	private static Element finishProcedure(EditorPanel panel, String name) throws Exception {
		// Finish is pressed at the Import step, and the empty dialogs list confirms that no error
		// was shown before the export.
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());
		return first(export(ExportData.EXPORT_PROCEDURE, "CICSDS", name), "procedure");
	}

	@Test
	public void cicsProceduresKeepTheUnfinishedOneAndTheFieldChoicesOverBackAndNext() throws Exception {
		EditorPanel panel = newImport(DataSourceNode.class, "CICSDS", new ImportDataSourceAction(),
				"Procedures that call CICS programs, from the COBOL copybooks of their COMMAREA", "cics2", file("customer.cpy", CUSTOMER));
		ICommandPanel procedures = nextTo(panel, "Create Procedures");
		TreeViewer procedViewer = (TreeViewer) field(procedures, "procedViewer");
		TreeViewer fields = (TreeViewer) field(procedures, "tableViewer");
		procedViewer.setSelection(new StructuredSelection(procedure(panel, procedViewer, 0, "GETCUST2", "custprg").getData()));
		edit(fields, row(fields, 0), 2, Boolean.TRUE);
		edit(fields, row(fields, 0), 3, Boolean.FALSE);
		// a second procedure, with no record chosen yet
		press(panel, "Add");
		// Leaving and coming back makes the step panel rebuild its viewers, so the viewer is
		// looked up again from the panel that nextTo returns.
		press(panel, "Back");
		procedViewer = (TreeViewer) field(nextTo(panel, "Create Procedures"), "procedViewer");
		// Both procedures must survive Back and Next, including the one still without a record;
		// the second has the default name Procedure1.
		assertEquals(2, procedViewer.getTree().getItemCount());
		assertEquals("Procedure1", row(procedViewer, 1).getText(0));
		procedViewer.setSelection(new StructuredSelection(row(procedViewer, 1).getData()));
		// The Remove button is searched in the procedure viewer's parent composite, not in the
		// wizard panel; step then gives an empty string for its message.
		press(procedViewer.getTree().getParent(), "Remove");

		Element getCust = finishProcedure(panel, "GETCUST2");
		assertEquals("[CUST_ID]", names(first(getCust, "parameters"), "field").toString());
		assertEquals("[CUST_NAME, CUST_CITY]", names(first(getCust, "fields"), "field").toString());
	}

	@Test
	public void adapterImportAddsInteractionsAndPropertiesToTheAdapterDefinition() throws Exception {
		EditorPanel panel = newImport(AdapterNode.class, "CUSTADP", new ImportAdapterAction(),
				"Interactions of the adapter, with their records from COBOL copybooks", "adp",
				file("request.cpy", REQUEST), file("customer.cpy", CUSTOMER));
		ICommandPanel interactions = nextTo(panel, "Add Interactions");
		press(panel, "Add");
		TreeViewer viewer = (TreeViewer) field(interactions, "viewer");
		// The record names offered by the input combo; their indices, not the names, are what the
		// cell modifier takes.
		List<String> records = java.util.Arrays.asList(((org.eclipse.jface.viewers.ComboBoxCellEditor) field(interactions, "cmbInput")).getItems());
		edit(viewer, row(viewer, 0), 2, Integer.valueOf(records.indexOf("CUST_REQ")));
		edit(viewer, row(viewer, 0), 3, Integer.valueOf(records.indexOf("CUSTOMER")));
		// A second interaction with input and output swapped; only the first is checked on the
		// server, and both are then looked up in the Metadata view.
		press(panel, "Add");
		edit(viewer, row(viewer, 1), 2, Integer.valueOf(records.indexOf("CUSTOMER")));
		edit(viewer, row(viewer, 1), 3, Integer.valueOf(records.indexOf("CUST_REQ")));
		// Adapter properties are edited with the real text editor, so the value passes through the
		// property table's apply path.
		TreeViewer properties = ((SpecPropertyTable) field(nextTo(panel, "Adapter Properties"), "table")).getTreeViewer();
		type(properties, row(properties, "connectString"), 1, "DSN=CUST");
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());

		Element definition = first(export(ExportData.EXPORT_ADAPTER_DEFINITION, null, "CUSTADP"), "adapterDef");
		Element interaction = first(definition, "interaction");
		assertEquals("Interaction1", interaction.getAttribute("name"));
		assertEquals("sync-send-receive", interaction.getAttribute("mode"));
		assertEquals("CUST_REQ", interaction.getAttribute("input"));
		assertEquals("CUSTOMER", interaction.getAttribute("output"));
		assertEquals("DSN=CUST", first(definition, "adapterSpec").getAttribute("connectString"));
		// Every record offered in the combo must also be in the adapter's schema, whichever
		// interaction uses it.
		assertTrue(names(first(definition, "schema"), "record").containsAll(records));
		assertEquals("Database", definition.getAttribute("type"));
		MetadataView view = UI.showView(MetadataView.VIEW_ID);
		// The node labels carry the machine and binding, as in "CUSTADP (content\NAV)".
		UI.select(view.getViewer(), "Adapters", "CUSTADP (" + MACHINE + "\\NAV)", "Interactions", "Interaction1");
		UI.select(view.getViewer(), "Adapters", "CUSTADP (" + MACHINE + "\\NAV)", "Interactions", "Interaction2");
	}

	@Test
	public void variantFileGivesARedefinedElementaryFieldItsSelector() throws Exception {
		EditorPanel panel = newImport(DataSourceNode.class, "VSAMDS", new ImportDataSourceAction(), "Tables from the records of COBOL copybooks", "var",
				file("pay.cpy", "       01  PAYMENT.\n           05  PAY-TYPE     PIC X.\n           05  PAY-DATA     PIC X(20).\n"
						+ "           05  PAY-NUM REDEFINES PAY-DATA PIC 9(20).\n"));
		// The variant file goes through the second Add... button; it names PAY-TYPE as the
		// selector of the redefined PAY-DATA with cases A and N.
		add(panel, 1, file("pay.var", "VARIANT PAY-DATA SELECTOR IS PAY-TYPE\n    CASE 'A'\n    CASE 'N'.\n"));
		nextTo(panel, "Records");
		press(panel, "Select All");
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());

		// Searched as descendants of the table, so the variant element may be nested inside a
		// field.
		Element variant = first(first(export(ExportData.EXPORT_TABLE, "VSAMDS", "PAYMENT"), "table"), "variant");
		assertEquals("PAY_TYPE", variant.getAttribute("selector"));
		assertEquals("[A, N]", values(variant).toString());
		// right behind PAY_TYPE's byte
		assertEquals("1", variant.getAttribute("offset"));
		// The table is deleted on the server so that the replay below must build it again from the
		// saved import.
		AdminConnection admin = admin(PORT);
		try {
			admin.delete(MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "VSAMDS" + SEP + "tables" + SEP + "PAYMENT", ProjectIdx.TABLE_FILE_TYPE, null);
		} finally {
			admin.closeConnection();
		}
		MetadataView view = UI.showView(MetadataView.VIEW_ID);
		view.setSelection(UI.node(view, UI.node(view, null, DataSourceNode.class, "VSAMDS (" + MACHINE + "\\NAV)", 1), ImportNode.class, "var", 2));
		// Replays the saved import named var from the Metadata view; the replayed table must keep
		// the same cases and offset.
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.importui.metadata.import.ReplayImport");
		assertEquals("[]", dialogs.toString());
		Element replayed = first(export(ExportData.EXPORT_TABLE, "VSAMDS", "PAYMENT"), "variant");
		assertEquals("[A, N]", values(replayed).toString());
		assertEquals("1", replayed.getAttribute("offset"));
	}

	/**
	 * The case values in document order, as read from the variant's value attributes.
	 */
	private static List<String> values(Element variant) {
		List<String> values = new ArrayList<>();
		org.w3c.dom.NodeList cases = variant.getElementsByTagName("case");
		for (int i = 0; i < cases.getLength(); i++)
			values.add(((Element) cases.item(i)).getAttribute("value"));
		return values;
	}

	@Test
	public void vsamCicsImportKeysTheTablesAsTheirCatalogedFiles() throws Exception {
		catalogCustomerFile(PORT);
		EditorPanel panel = newImport(DataSourceNode.class, "VSCDS", new ImportDataSourceAction(),
				"Tables from the records of COBOL copybooks, keyed as their VSAM files in CICS", "vsc", file("customer.cpy", CUSTOMER));
		nextTo(panel, "Records");
		press(panel, "Select All");
		ICommandPanel files = nextTo(panel, "Assign File Names");
		TreeViewer viewer = (TreeViewer) field(files, "viewer");
		// The first child row of the first record gets the cataloged dataset name in column 1 and
		// the CICS file name in column 2.
		edit(viewer, row(viewer, 0, 0), 1, "USER.CUST.KSDS");
		edit(viewer, row(viewer, 0, 0), 2, "CUSTFILE");
		ICommandPanel indices = nextTo(panel, "Map Alternate Indices");
		viewer = (TreeViewer) field(indices, "viewer");
		// The alternate index path comes from the catalog entry written by catalogCustomerFile,
		// listed under the file's row.
		assertEquals("USER.CUST.PATH1", row(viewer, 0, 0, 0).getText(0));
		type(viewer, row(viewer, 0, 0, 0), 1, "CUSTAIX");
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());

		Element table = first(export(ExportData.EXPORT_TABLE, "VSCDS", "CUSTOMER"), "table");
		assertEquals("index", table.getAttribute("organization"));
		assertEquals("KSDS", first(table, "dbCommand").getTextContent());
		org.w3c.dom.NodeList keys = table.getElementsByTagName("key");
		// One key for the base cluster and one for the alternate index, each keyed by the CICS
		// file name it is read through.
		assertEquals(2, keys.getLength());
		assertEquals("CUSTFILE", first((Element) keys.item(0), "dbCommand").getTextContent());
		assertEquals("CUSTAIX", first((Element) keys.item(1), "dbCommand").getTextContent());
		// The alternate key is CUST_CITY because the index's key is 14 bytes at offset 36, the
		// position and length of CUST-CITY.
		assertEquals("[CUST_CITY]", names((Element) keys.item(1), "segment").toString());
	}

	@Test
	public void vsamCicsFileNamesOfEachCopybookComeBackAtTheirStep() throws Exception {
		catalogCustomerFile(PORT);
		EditorPanel panel = newImport(DataSourceNode.class, "VSCDS", new ImportDataSourceAction(),
				"Tables from the records of COBOL copybooks, keyed as their VSAM files in CICS", "vsc2",
				file("customer.cpy", CUSTOMER), file("orders.cpy", ORDERS));
		nextTo(panel, "Records");
		press(panel, "Select All");
		ICommandPanel files = nextTo(panel, "Assign File Names");
		TreeViewer viewer = (TreeViewer) field(files, "viewer");
		// Both records get the same dataset but different CICS file names, so the check below can
		// tell the second row's own value.
		for (int i = 0; i < 2; i++) {
			edit(viewer, row(viewer, i, 0), 1, "USER.CUST.KSDS");
			edit(viewer, row(viewer, i, 0), 2, i == 0 ? "CUSTFILE" : "ORDFILE");
		}
		// Next then Back returns to the same step, which must show the names as entered rather
		// than rebuilt defaults.
		press(panel, "Next");
		press(panel, "Back");
		assertEquals("Assign File Names", step(panel));
		viewer = (TreeViewer) field(((EditorPage) panel.getCurrentPage()).getPanel(), "viewer");
		assertEquals("ORDERS USER.CUST.KSDS ORDFILE", row(viewer, 1, 0).getText(0) + " " + row(viewer, 1, 0).getText(1) + " "
				+ row(viewer, 1, 0).getText(2));
	}

	@Test
	public void imsImportGivesSegmentTablesWithKeysAndTheirPsbAndJcl() throws Exception {
		EditorPanel panel = newImport(DataSourceNode.class, "IMSDS", new ImportDataSourceAction(),
				"Tables from the segments of IMS DBDs and the records of COBOL copybooks", "ims", file("cust.dbd",
						"         DBD   NAME=CUSTDBD,ACCESS=(HIDAM,VSAM)\n"
								+ "DSG1     DATASET DD1=CUSTDD1,DEVICE=3390,SIZE=4096\n"
								+ "         SEGM  NAME=CUSTOMER,PARENT=0,BYTES=50\n"
								+ "         FIELD NAME=(CUSTNO,SEQ,U),BYTES=6,START=1,TYPE=C\n"
								+ "         SEGM  NAME=ORDERS,PARENT=((CUSTOMER,SNGL)),BYTES=20\n"
								+ "         FIELD NAME=(ORDNO,SEQ,U),BYTES=8,START=1,TYPE=C\n"
								+ "         DBDGEN\n         FINISH\n         END\n"));
		// One copybook with both records is added through the second Add... button, which takes
		// COBOL copybooks for this import.
		add(panel, 1, file("cust.cpy", CUSTOMER + ORDERS));
		nextTo(panel, "Segments");
		press(panel, "Select All");
		ICommandPanel match = nextTo(panel, "Match DBD to COBOL");
		TreeViewer viewer = (TreeViewer) field(match, "viewer");
		// Rows (0, 0) and (0, 1) are the two DBD segments; column 2 takes the index of the chosen
		// copybook record, 1 and 2 here.
		edit(viewer, row(viewer, 0, 0), 2, Integer.valueOf(1));
		edit(viewer, row(viewer, 0, 1), 2, Integer.valueOf(2));
		// The output folder is read from the import model before Finish, so the generated PSB and
		// JCL files can be checked afterwards.
		String out = ((com.melvatra.connect.imports.engine.ImportManager) ((EditorPage) panel.getCurrentPage()).getModel()).getOutputDir();
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());

		Element orders = first(export(ExportData.EXPORT_TABLE, "IMSDS", "ORDERS"), "table");
		Element segment = first(first(orders, "dbCommand"), "tableSpec");
		assertEquals("CUSTDBD ORDERS CUSTOMER", segment.getAttribute("dbdName") + " " + segment.getAttribute("segmentName") + " "
				+ segment.getAttribute("parent"));
		// ORDERS is a child segment, so its key is hierarchical: the parent's CUST_ID followed by
		// its own ORD_NO.
		assertEquals("true", first(orders, "key").getAttribute("hierarchical"));
		assertEquals("[CUST_ID, ORD_NO]", names(first(orders, "key"), "segment").toString());
		assertEquals("CUSTOMER", first(orders, "foreignKey").getAttribute("referencingTable"));
		assertEquals("[CUST_ID]", names(first(export(ExportData.EXPORT_TABLE, "IMSDS", "CUSTOMER"), "key"), "segment").toString());
		// The generated PSB must declare ORDERS under CUSTOMER, and the JCL template must allocate
		// the DBD's DD name CUSTDD1.
		assertTrue(read(out + SEP + "out.psb").contains("SENSEG NAME=ORDERS, PARENT=CUSTOMER"));
		assertTrue(read(out + SEP + "out.tpl").contains("ALLOC F(CUSTDD1)"));
	}

	/**
	 * The DBD lines carry six-digit sequence numbers in front, and the ORDERS SEGM statement ends
	 * with a continuation mark, its PTR parameter on the next line.
	 */
	@Test
	public void imsImportJoinsAContinuedDbdLineWhoseFirstSixColumnsAreCut() throws Exception {
		EditorPanel panel = newImport(DataSourceNode.class, "IMSDS", new ImportDataSourceAction(),
				"Tables from the segments of IMS DBDs and the records of COBOL copybooks", "ims6", file("cust6.dbd",
						"000100         DBD   NAME=CUSTDBD,ACCESS=(HIDAM,VSAM)\n"
								+ "000200DSG1     DATASET DD1=CUSTDD1,DEVICE=3390,SIZE=4096\n"
								+ "000300         SEGM  NAME=CUSTOMER,PARENT=0,BYTES=50\n"
								+ "000400         FIELD NAME=(CUSTNO,SEQ,U),BYTES=6,START=1,TYPE=C\n"
								+ "000500         SEGM      NAME=ORDERS,PARENT=((CUSTOMER,SNGL)),BYTES=20,X\n"
								+ "000600               PTR=TWIN\n"
								+ "000700         FIELD NAME=(ORDNO,SEQ,U),BYTES=8,START=1,TYPE=C\n"
								+ "000800         DBDGEN\n000900         FINISH\n001000         END\n"));
		add(panel, 1, file("cust.cpy", CUSTOMER + ORDERS));
		// The ignoreFirst6 option is a child of the dbdOptions row; editing its value column opens
		// a CCombo editor.
		TreeViewer options = ((SpecPropertyTable) field(nextTo(panel, "Filter Options"), "table")).getTreeViewer();
		for (TreeItem option : row(options, "dbdOptions").getItems())
			if ("ignoreFirst6".equals(option.getText(0)))
				options.editElement(option.getData(), 1);
		org.eclipse.swt.custom.CCombo value = UI.find(options.getTree(), org.eclipse.swt.custom.CCombo.class, null);
		value.select(value.indexOf("true"));
		// DefaultSelection makes the CCombo cell editor apply the chosen value, as pressing Enter
		// would.
		value.notifyListeners(SWT.DefaultSelection, new Event());
		TreeViewer segments = (TreeViewer) field(nextTo(panel, "Segments"), "viewer");
		// ORDERS appears only if the continued SEGM line was read as one statement after the
		// sequence columns were dropped.
		assertEquals("ORDERS", row(segments, "ORDERS").getText(0));
	}

	/**
	 * The path is relative to the workspace and is resolved to its file on disk before reading.
	 */
	private static String read(String path) throws Exception {
		return Files.readString(WorkspaceManager.getFile(path).getLocation().toFile().toPath());
	}

	@Test
	public void newImsDataSourceTakesItsConnectionFromTheGenericEditor() throws Exception {
		UI.page().activate(config);
		// The new data source is created under the binding's Data sources folder, so that folder
		// must be the selection when the menu command runs.
		UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("IMSNEW");
			Combo type = UI.find(shell, Combo.class, null);
			type.select(type.indexOf("IMS-DLI"));
			UI.click(type);
			UI.press((WizardDialog) shell.getData(), "nextPressed");
			assertEquals("PSB name:", UI.find(shell, org.eclipse.swt.widgets.Label.class, "PSB name:").getText());
			// The padded PSB name must be stored trimmed, as psbName="CUSTPSB".
			UI.field(shell, 1).setText(" CUSTPSB ");
			UI.press(shell, "Finish");
		});
		UI.menu(config.getViewer().getControl(), "com.melvatra.connect.configuration.actions.binding.NewDataSource");
		assertEquals("[]", dialogs.toString());

		Binding nav = (Binding) WorkspaceManager.getObject(BindingNode.getObjectPath(BindingNode.getFolderPath(SEP + MACHINE, "NAV")));
		Datasource created = java.util.Arrays.stream(nav.getDatasources().getDatasource()).filter(d -> d.getName().equals("IMSNEW")).findFirst().get();
		// The type chosen in the wizard was IMS-DLI, while the binding stores the data source as
		// IMSDB-DLI.
		assertEquals("IMSDB-DLI", created.getType());
		assertTrue(XMLUtil.convertCastorToString(created.getConfig()).contains("psbName=\"CUSTPSB\""));
	}

	/** The customer KSDS with one alternate index, cataloged on the server. */
	static void catalogCustomerFile(String port) throws Exception {
		// The cluster has a 6-byte key at offset 0, which maps to CUST-ID, and names
		// USER.CUST.AIX1 as its alternate index.
		catalog(port, "USER.CUST.KSDS", "CLUSTER ------- USER.CUST.KSDS\n     IN-CAT --- CATALOG.USERCAT\n     ASSOCIATIONS\n"
				+ "       DATA-----USER.CUST.KSDS.DATA\n       INDEX----USER.CUST.KSDS.INDEX\n       AIX------USER.CUST.AIX1\n"
				+ "  DATA ------- USER.CUST.KSDS.DATA\n     ATTRIBUTES\n"
				+ "       KEYLEN-----------------6     AVGLRECL--------------50     RKP--------------------0\n"
				+ "  INDEX ------ USER.CUST.KSDS.INDEX\n     ATTRIBUTES\n       KEYLEN-----------------6     RKP--------------------0\n");
		// The alternate index has a 14-byte unique key at offset 36, which maps to CUST-CITY, and
		// is reached through the path USER.CUST.PATH1.
		catalog(port, "USER.CUST.AIX1", "AIX ---------- USER.CUST.AIX1\n     IN-CAT --- CATALOG.USERCAT\n     ASSOCIATIONS\n"
				+ "       CLUSTER--USER.CUST.KSDS\n       DATA-----USER.CUST.AIX1.DATA\n       PATH-----USER.CUST.PATH1\n"
				+ "  DATA ------- USER.CUST.AIX1.DATA\n     ATTRIBUTES\n"
				+ "       KEYLEN----------------14     AVGLRECL--------------30     AXRKP-----------------36\n       UNIQUEKEY\n"
				+ "PATH ---------- USER.CUST.PATH1\n     ASSOCIATIONS\n       AIX------USER.CUST.AIX1\n");
	}

	@Test
	public void vsamImportTakesTheKeysFromTheCatalog() throws Exception {
		catalogCustomerFile(PORT);
		EditorPanel panel = newImport(DataSourceNode.class, "VSAMDS", new ImportDataSourceAction(),
				"Tables from the records of COBOL copybooks, keyed as their VSAM files", "vsam", file("customer.cpy", CUSTOMER));
		nextTo(panel, "Records");
		press(panel, "Select All");
		ICommandPanel files = nextTo(panel, "Files");
		TreeViewer viewer = (TreeViewer) field(files, "viewer");
		// Only the dataset name is given; both keys must come from the catalog entries, not from
		// the wizard.
		edit(viewer, row(viewer, 0, 0), 1, "USER.CUST.KSDS");
		nextTo(panel, "Import");
		press(panel, "Finish");
		assertEquals("[]", dialogs.toString());

		Element table = first(export(ExportData.EXPORT_TABLE, "VSAMDS", "CUSTOMER"), "table");
		assertEquals("USER.CUST.KSDS", table.getAttribute("filename"));
		org.w3c.dom.NodeList keys = table.getElementsByTagName("key");
		assertEquals(2, keys.getLength());
		assertEquals("[CUST_ID]", names((Element) keys.item(0), "segment").toString());
		assertEquals("[CUST_CITY]", names((Element) keys.item(1), "segment").toString());
		// UNIQUEKEY in the index entry makes the alternate key unique.
		assertEquals("true", ((Element) keys.item(1)).getAttribute("unique"));
	}

	@Test
	public void validationFindingsOfTheTablesAreShownInTheMetadataStep() throws Exception {
		catalogCustomerFile(PORT);
		// CUST-PHONE occurs twice with no field counting its entries, which validation reports as
		// a finding.
		EditorPanel panel = newImport(DataSourceNode.class, "VSAMDS", new ImportDataSourceAction(),
				"Tables from the records of COBOL copybooks, keyed as their VSAM files", "valid",
				file("customer.cpy", CUSTOMER + "           05  CUST-PHONE   PIC X(10) OCCURS 2 TIMES.\n"));
		nextTo(panel, "Records");
		press(panel, "Select All");
		ICommandPanel files = nextTo(panel, "Files");
		TreeViewer viewer = (TreeViewer) field(files, "viewer");
		edit(viewer, row(viewer, 0, 0), 1, "USER.CUST.KSDS");
		// The findings are read from the information folder of the Metadata step, not from a
		// dialog, so the dialogs list plays no part here.
		nextTo(panel, "Metadata");
		org.eclipse.jface.viewers.TableViewer findings = (org.eclipse.jface.viewers.TableViewer) field(
				UI.find(((EditorPage) panel.getCurrentPage()).getControl(), InformationFolder.class, null), "validationViewer");
		List<String> shown = new ArrayList<>();
		// Column 1 of each findings row holds the message text.
		for (org.eclipse.swt.widgets.TableItem item : findings.getTable().getItems())
			shown.add(item.getText(1));
		assertTrue(shown.toString(), shown.contains("The array has no counter field: CUST_PHONE"));
	}

	/** Catalogs the VSAM file on the server: its LISTCAT report, which the server answers for it. */
	private static void catalog(String port, String file, String listcat) throws Exception {
		// The catalog folder is named after the local host address and the port, under the
		// directory given by the melvatra.daemon.home property.
		File home = new File(System.getProperty("melvatra.daemon.home"), java.net.InetAddress.getLocalHost().getHostAddress() + "_" + port);
		File entry = new File(new File(home, "catalog"), file);
		// The parent folders are created on first use; an existing entry for the same dataset is
		// overwritten, so repeated calls across tests leave the same content.
		entry.getParentFile().mkdirs();
		Files.writeString(entry.toPath(), listcat);
	}
}
