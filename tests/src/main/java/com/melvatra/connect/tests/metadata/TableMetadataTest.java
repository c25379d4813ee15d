/*
 * UI tests that drive the Metadata view against the server machine meta3 on port 2643, which has
 * two data sources. FILES keeps its tables as Connect metadata; SALES is an ODBC source whose
 * native tables ORDERS, STOCK and PRICES are created by SQL at class setup, with one row in
 * ORDERS. Tests select nodes in the view, register dialog answers before the action that opens the
 * dialog, and run actions through run. They edit through helpers that switch editor tabs (page),
 * press Insert... (insert) and save through the File menu (save), then check the server with
 * onServer, extendedOnServer and extendedMetadataOffOnServer. Tables made by one test stay on the
 * server for the rest of the class, so each test uses its own table names; after every test, open
 * editors and dialogs are closed.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.querytool.QueryToolEditor;
import com.melvatra.connect.common.ui.querytool.ResultPage;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.table.AddTableAction;
import com.melvatra.connect.metadata.actions.table.EditTableAction;
import com.melvatra.connect.metadata.actions.table.RemoveExtendedTableAction;
import com.melvatra.connect.metadata.actions.table.RemoveTableAction;
import com.melvatra.connect.metadata.actions.table.RenameTableAction;
import com.melvatra.connect.metadata.actions.table.SQLViewAction;
import com.melvatra.connect.metadata.actions.table.TableQueryToolAction;
import com.melvatra.connect.metadata.actions.table.TestTableAction;
import com.melvatra.connect.metadata.actions.table.ViewRelationalFormatAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnTableTree;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesTableTree;
import com.melvatra.connect.metadata.editor.view.tabletab.TableCommonPart;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables in the Metadata view: new, edit (columns and indexes), rename and remove on a data source
 * with Connect metadata; test, query tool, relational and SQL view, statistics and extended metadata
 * on a native one.
 */
public class TableMetadataTest {

	private static final String MACHINE = "meta3";
	private static final String PORT = "2643";
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	/**
	 * FILES and SALES are the labels the view shows for the two data sources under the Data
	 * Sources folder.
	 */
	private static final String FILES = "FILES (" + MACHINE + "\\NAV)";
	private static final String SALES = "SALES (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void dataSourcesInTheView() throws Exception {
		// The order of the declarations matters: FILES is data source 0 and SALES is data source
		// 1, both in the loop below and in extendedMetadataOffOnServer.
		MetadataViewTest.machine(MACHINE, PORT, "<datasource name=\"FILES\" type=\"ADD-DISAM\"/><datasource name=\"SALES\" type=\"ODBC\"/>", "");
		// The row 'pen' in ORDERS is what the test, query tool and relational view tests look for;
		// STOCK and PRICES start empty.
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "CREATE TABLE ORDERS (ID INT PRIMARY KEY, ITEM VARCHAR(20))", "INSERT INTO SALES:ORDERS VALUES (1, 'pen')",
				"CREATE TABLE STOCK (ID INT PRIMARY KEY, QTY INT)", "CREATE TABLE PRICES (ID INT PRIMARY KEY, PRICE INT)");
		view = UI.showView(MetadataView.VIEW_ID);
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		for (int i = 0; i < 2; i++)
			view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(i), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	@After
	public void closeEditorsAndDialogs() {
		// Closing every shell whose data is a JFace Dialog means a dialog left open by a failed
		// test does not block the next test's UI calls.
		UI.page().closeAllEditors(false);
		for (Shell shell : UI.display().getShells())
			if (shell.getData() instanceof Dialog)
				shell.close();
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	/** The table of FILES as the server keeps it, or null. */
	private static Table onServer(String name) throws Exception {
		// The server path mirrors the workspace path but starts at MACHINE; a null result means
		// the table is not on the server.
		return (Table) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "FILES" + SEP + "tables"
				+ SEP + name, ProjectIdx.TABLE_FILE_TYPE, Table.class);
	}

	@Test
	public void tableIsCreatedEditedRenamedAndRemoved() throws Throwable {
		// addTable leaves the new table open as the active editor, which the lines below use.
		addTable("PARTS");
		assertNotNull(onServer("PARTS"));

		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		TableCommonPart common = UI.find(editor.getSite().getShell(), TableCommonPart.class, null);
		((Text) common.getChildren()[3]).setText("spare parts");
		assertTrue(editor.isDirty());
		save(editor);
		assertEquals("spare parts", onServer("PARTS").getDescription());
		// A key typed on the Source page must make the editor dirty again after the save.
		Event key = new Event(); // a key typed on the Source page is a change again
		key.character = ' ';
		UI.find(page(editor.getSite().getShell(), "Source"), StyledText.class, null).notifyListeners(SWT.KeyDown, key);
		assertTrue(editor.isDirty());
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "PARTS");
		run(new EditTableAction());
		assertTrue(UI.page().getActiveEditor() instanceof TableMultiPageEditor);
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "PARTS");
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("PIECES");
			UI.press(shell, "OK");
		});
		run(new RenameTableAction());
		MetadataViewTest.check();
		assertEquals("PIECES", onServer("PIECES").getName());
		// After the rename, the table is only on the server under its new name.
		assertEquals(null, onServer("PARTS"));

		// The view is refreshed so the renamed node can be selected by its new label.
		view.refresh();
		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "PIECES");
		UI.answer("OK");
		run(new RemoveTableAction());
		assertEquals(null, onServer("PIECES"));
	}

	/** Shows the open editor's page whose tab has the text, as a click on the tab; returns the page. */
	private static Control page(Control parent, String text) {
		// The search goes depth-first for a CTabFolder holding a tab with the given text.
		// setSelection fires no event in SWT, so Selection is sent by hand, as a click would send
		// it; the result is null when no tab matches.
		if (parent instanceof CTabFolder)
			for (CTabItem item : ((CTabFolder) parent).getItems())
				if (item.getText().equals(text)) {
					((CTabFolder) parent).setSelection(item);
					Event select = new Event();
					select.item = item;
					parent.notifyListeners(SWT.Selection, select);
					return item.getControl();
				}
		// The recursion stops descending once a match is found, so the first matching tab in child
		// order wins.
		Control found = null;
		if (parent instanceof Composite)
			for (Control child : ((Composite) parent).getChildren())
				if (found == null)
					found = page(child, text);
		return found;
	}

	/** Presses Insert... on the editor's page, answering Insert Options with the option given and OK to the rest. */
	private static void insert(Shell window, String page, String option) {
		// The option is used only when the dialog shown is titled Insert Options. The nested
		// handler, registered inside it, answers with OK the dialog that follows.
		Button insert = UI.find(page(window, page), Button.class, "Insert...");
		MetadataViewTest.dialog(shell -> {
			if (shell.getText().equals("Insert Options")) {
				UI.find(shell, Button.class, option).setSelection(true);
				MetadataViewTest.dialog(next -> UI.press(next, "OK"));
			}
			UI.press(shell, "OK");
		});
		UI.click(insert);
	}

	/** Adds two columns and an index on the first of them in the table's editor, saves it and reads it back from the server. */
	/** New Table on the FILES data source's Tables folder, named in the wizard. */
	private static void addTable(String table) throws Throwable {
		UI.select(view.getViewer(), "Data Sources", FILES, "Tables");
		MetadataViewTest.dialog(shell -> {
			Text name = UI.field(shell, 0);
			name.setText(table);
			// setText does not send KeyUp, so it is sent here, as real typing would send it, for
			// listeners that react to typed keys before Finish.
			name.notifyListeners(SWT.KeyUp, new Event());
			UI.press(shell, "Finish");
		});
		run(new AddTableAction());
		MetadataViewTest.check();
	}

	/**
	 * Each call adds two columns, one index and one segment on that index. On ITEMS the first call
	 * gives 2 fields and 1 key, and the second call, on the reopened table, gives 4 fields and 2
	 * keys.
	 */
	private static Table columnsAndAnIndexAdded(String name) throws Throwable {
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Shell window = editor.getSite().getShell();
		insert(window, "Columns", null);
		insert(window, "Columns", null);
		insert(window, "Indexes", "Index");
		insert(window, "Indexes", "Segment");
		MetadataViewTest.check();
		assertTrue(editor.isDirty());
		save(editor);
		UI.page().closeAllEditors(false);
		return onServer(name);
	}

	/** File > Save on the active editor, as the user's click; the editor stays clean past the Metadata view's refresh of the saved table. */
	private static void save(TableMultiPageEditor editor) {
		// The spin gives the Metadata view's refresh of the saved table two seconds to run, so the
		// dirty check sees the state after it.
		UI.click(UI.item(UI.page().getWorkbenchWindow().getShell().getMenuBar(), "Save"));
		UI.spin(2000);
		assertFalse(editor.isDirty());
	}

	@Test
	public void columnsAndAnIndexAreAddedToANewAndAnExistingTable() throws Throwable {
		addTable("ITEMS");
		Table items = columnsAndAnIndexAdded("ITEMS");
		assertEquals(2, items.getFields().getFieldsItemCount());
		// The segment is inserted after its index, so it lands in key 0 as its only segment.
		assertEquals(1, items.getKeys().getKey(0).getSegments().getSegmentCount());

		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "ITEMS");
		run(new EditTableAction());
		items = columnsAndAnIndexAdded("ITEMS");
		assertEquals(4, items.getFields().getFieldsItemCount());
		assertEquals(2, items.getKeys().getKeyCount());
		assertEquals(1, items.getKeys().getKey(1).getSegments().getSegmentCount());
	}

	@Test
	public void nativeTableIsTested() {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new TestTableAction());
		// The test result opens as a wizard; a page title ending in "Failure" marks a failed test.
		Shell shell = MetadataViewTest.opened(WizardDialog.class);
		String title = ((WizardDialog) shell.getData()).getCurrentPage().getTitle();
		assertFalse(title, title.endsWith("Failure"));
		assertTrue(MetadataViewTest.cells(shell).toString(), MetadataViewTest.cells(shell).contains("pen"));
	}

	@Test
	public void aNativeTableWhoseTestFailsShowsTheFailure() throws Exception {
		// RETURNS is created, listed by the refresh, selected and then dropped on the server, so
		// the view's node outlives the table and Test fails.
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "CREATE TABLE RETURNS (ID INT PRIMARY KEY)");
		view.refresh();
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "RETURNS");
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "DROP TABLE RETURNS");
		run(new TestTableAction());
		Shell shell = MetadataViewTest.opened(WizardDialog.class);
		String title = ((WizardDialog) shell.getData()).getCurrentPage().getTitle();
		assertTrue(title, title.endsWith("Failure"));
		StyledText text = UI.find(shell, StyledText.class, null);
		assertTrue(text.isVisible() && text.getText().length() > 0);
	}

	@Test
	public void queryToolOnATableQueriesIt() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new TableQueryToolAction());
		QueryToolEditor editor = (QueryToolEditor) UI.page().getActiveEditor();
		Shell shell = editor.getSite().getShell();
		// The generated query names the table as SALES:ORDERS, and the newly opened tool is not
		// dirty.
		String query = UI.find(shell, StyledText.class, null).getText();
		assertTrue(query, query.contains("FROM SALES:ORDERS"));
		assertFalse(editor.isDirty());
		// Join... on the Where tab joins a column of the table (the tool's tree shows no columns): qualified by the data source's own name
		SqlQueryComposite sql = UI.find(shell, SqlQueryComposite.class, null);
		// The Where tab is selected and Selection is sent by hand, since setSelection fires no
		// event.
		for (TabItem tab : sql.getTabFolder().getItems())
			if (tab.getText().equals("Where")) {
				sql.getTabFolder().setSelection(tab);
				sql.getTabFolder().notifyListeners(SWT.Selection, new Event());
			}
		// Join wizard: column ID of ORDERS is moved over with >, and on the next page the first
		// row's Column cell (index 3) is set to ID, so ORDERS.ID is joined to itself.
		MetadataViewTest.dialog(wizard -> {
			UI.select(UI.find(wizard, Tree.class, null), "ORDERS", "Columns", "ID");
			UI.press(wizard, ">");
			UI.press((WizardDialog) wizard.getData(), "nextPressed");
			org.eclipse.swt.widgets.Table rows = UI.find(wizard, org.eclipse.swt.widgets.Table.class, null);
			org.eclipse.swt.widgets.TableItem row = rows.getItem(0);
			Event click = new Event();
			click.item = row;
			rows.setSelection(0);
			rows.notifyListeners(SWT.Selection, click);
			// the page's table is laid out when the point on the Column cell finds the row
			UI.until("the Column cell laid out", 30000, () -> !row.getBounds(3).isEmpty()
					&& rows.getItem(new org.eclipse.swt.graphics.Point(row.getBounds(3).x + 2, row.getBounds(3).y + 2)) == row);
			click.x = row.getBounds(3).x + 2;
			click.y = row.getBounds(3).y + 2;
			click.button = 1;
			rows.notifyListeners(SWT.MouseDown, click); // a click on the row's Column cell opens its choice
			// The one-element array lets the polling lambda hand the combo it finds back out.
			CCombo[] shown = new CCombo[1]; // the cell's choice is the combo shown
			UI.until("the Column cell's choice", 30000, () -> {
				for (org.eclipse.swt.widgets.Control c : rows.getChildren())
					if (c instanceof CCombo && c.isVisible())
						shown[0] = (CCombo) c;
				return shown[0] != null;
			});
			CCombo column = shown[0];
			column.select(column.indexOf("ID"));
			column.notifyListeners(SWT.DefaultSelection, new Event());
			UI.press((WizardDialog) wizard.getData(), "finishPressed");
		});
		UI.click(UI.find(sql, Button.class, "Join..."));
		MetadataViewTest.check();
		query = UI.find(shell, StyledText.class, null).getText();
		assertTrue(query, query.contains("WHERE SALES:ORDERS.ID = SALES:ORDERS.ID"));
		UI.press(shell, "Execute");
		// Execute must switch the editor to its result page, whose cells hold the row value pen.
		assertTrue(editor.getSelectedPage() instanceof ResultPage);
		assertTrue(MetadataViewTest.cells(page(shell, "Query result")).contains("pen"));
	}

	@Test
	public void relationalAndSqlViewsShowTheColumns() {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new ViewRelationalFormatAction());
		// The relational view opens a RelationalFormatDialog from the metadata plugin; the SQL
		// view below opens the one from common.ui.
		Shell relational = MetadataViewTest.opened(com.melvatra.connect.metadata.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(relational).toString(), MetadataViewTest.cells(relational).contains("ITEM"));
		relational.close();

		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new SQLViewAction());
		Shell sql = MetadataViewTest.opened(com.melvatra.connect.common.ui.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(sql).toString(), MetadataViewTest.cells(sql).contains("ITEM"));
	}

	/** Edit Table on the table of SALES; returns the Statistics page of its editor. */
	private static Control statistics(String table) {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", table);
		run(new EditTableAction());
		// Switches the editor that Edit Table opened to its Statistics tab.
		return page(UI.page().getActiveEditor().getSite().getShell(), "Statistics");
	}

	/** Update... (Exact) on the Statistics page, answering OK to what the server says; returns the errors logged meanwhile. */
	private static List<IStatus> updateStatistics(Control statistics, String table) throws Throwable {
		Button update = UI.find(statistics, Button.class, "Update...");
		// Lambdas cannot assign locals, so the answered messages go into a list and errors are
		// collected through the listener.
		List<List<String>> said = new ArrayList<>();
		List<IStatus> errors = new ArrayList<>();
		// The listener is added only for the duration of the update, so it records just the ERROR
		// statuses logged while it runs.
		ILogListener log = (status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR)
				errors.add(status);
		};
		Platform.addLogListener(log);
		MetadataViewTest.dialog(shell -> {
			UI.find(shell, Button.class, "Exact").setSelection(true);
			// Two message boxes are expected, each answered with OK; said.get(0) collects what
			// they say.
			said.add(UI.answer("OK", "OK"));
			UI.press(shell, "OK");
		});
		UI.click(update);
		MetadataViewTest.check();
		// The second message can arrive after check returns, so the loop waits up to 100 × 100 ms,
		// 10 seconds in all.
		for (int i = 0; i < 100 && said.get(0).size() < 2; i++)
			UI.spin(100);
		Platform.removeLogListener(log);
		assertTrue(said.get(0).toString(), said.get(0).get(0).contains("was sent to the server"));
		assertTrue(said.get(0).toString(), said.get(0).get(1).contains("Statistics updated for " + table));
		return errors;
	}

	@Test
	public void statisticsAreUpdatedOnTheServerAndTheTableStillShown() throws Throwable {
		// STOCK has no extended metadata: the server keeps its statistics there, and the editor shows them
		Control statistics = statistics("STOCK");
		// Two rows are inserted after the editor opened, and the update must count them: field 0
		// of Statistics, the row count, shows 2.
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "INSERT INTO SALES:STOCK VALUES (1, 5)", "INSERT INTO SALES:STOCK VALUES (2, 9)");
		List<IStatus> errors = updateStatistics(statistics, "STOCK");
		assertTrue(errors.toString(), errors.isEmpty());
		assertEquals("2", UI.field(statistics, 0).getText());
		assertEquals(2, extendedOnServer("STOCK").getNRows());
		save((TableMultiPageEditor) UI.page().getActiveEditor());

		// reopened after a refresh, the table shows the statistics the server keeps, not the row added since
		UI.page().closeAllEditors(false);
		// A third row is added, yet the reopened editor shows 2, the count the server stored at
		// the last update.
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "INSERT INTO SALES:STOCK VALUES (3, 1)");
		view.refresh();
		assertEquals("2", UI.field(statistics("STOCK"), 0).getText());

		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "STOCK");
		run(new SQLViewAction());
		Shell sql = MetadataViewTest.opened(com.melvatra.connect.common.ui.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(sql).toString(), MetadataViewTest.cells(sql).contains("QTY"));
		sql.close();

		// without its extended metadata it is the native table again
		view.refresh();
		// After the save, STOCK carries extended metadata; removing it deletes that metadata on
		// the server, sets the binding flag back, and the row count then shows 3, all rows now in
		// the table.
		assertTrue(((TableNode) UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "STOCK")).isExtendedTable());
		UI.answer("OK");
		run(new RemoveExtendedTableAction());
		assertEquals(null, extendedOnServer("STOCK"));
		assertTrue(extendedMetadataOffOnServer());
		assertEquals("3", UI.field(statistics("STOCK"), 0).getText());
	}

	/** Whether the server's binding says SALES has no extended metadata. */
	private static boolean extendedMetadataOffOnServer() throws Exception {
		// Data source 1 of the binding read from the server is SALES.
		return ((Binding) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, Binding.class))
				.getDatasources().getDatasource(1).getNoExtendedMetadata();
	}

	/** What the server keeps of the native table of SALES (its extended metadata), or null. */
	private static Table extendedOnServer(String name) throws Exception {
		return (Table) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "SALES" + SEP + "tables"
				+ SEP + name, ProjectIdx.TABLE_FILE_TYPE, Table.class);
	}

	/**
	 * Edit Table on the native table of SALES: the description typed on General and, as the description alone leaves
	 * the editor clean, the rows on Statistics; then File > Save.
	 */
	private static void describe(String table, String description) {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", table);
		run(new EditTableAction());
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Shell window = editor.getSite().getShell();
		UI.field(UI.find(page(window, "General"), TableCommonPart.class, null), 0).setText(description);
		UI.field(page(window, "Statistics"), 0).setText("7");
		save(editor);
		UI.page().closeAllEditors(false);
	}

	@Test
	public void extendedMetadataOfANativeTableIsSavedAndRemoved() throws Throwable {
		// the first table of a data source without extended metadata reaches the server as the next one does
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "CREATE TABLE RATES (ID INT PRIMARY KEY, RATE INT)");
		view.refresh();
		assertTrue(extendedMetadataOffOnServer());
		describe("RATES", "rates of the day");
		describe("PRICES", "list prices");
		assertEquals("rates of the day", extendedOnServer("RATES").getDescription());
		assertEquals("list prices", extendedOnServer("PRICES").getDescription());
		// Once tables have extended metadata, the server's binding no longer marks SALES as
		// without it.
		assertFalse(extendedMetadataOffOnServer());
		// Update... on a table with extended metadata sets its rows and keeps the rest
		assertTrue(updateStatistics(statistics("PRICES"), "PRICES").isEmpty());
		UI.page().closeAllEditors(false);
		// PRICES has no rows, so the update stores 0 while the description and its two columns ID
		// and PRICE stay.
		assertEquals(0, extendedOnServer("PRICES").getNRows());
		assertEquals("list prices", extendedOnServer("PRICES").getDescription());
		assertEquals(2, extendedOnServer("PRICES").getFields().getFieldsItemCount());

		view.refresh();
		// Removing the extended metadata of both tables sets the binding flag back, and after a
		// refresh PRICES is a plain native table.
		for (String table : new String[] { "RATES", "PRICES" }) {
			assertTrue(((TableNode) UI.select(view.getViewer(), "Data Sources", SALES, "Tables", table)).isExtendedTable());
			UI.answer("OK");
			run(new RemoveExtendedTableAction());
			assertEquals(null, extendedOnServer(table));
		}
		assertTrue(extendedMetadataOffOnServer());
		view.refresh();
		assertFalse(((TableNode) UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "PRICES")).isExtendedTable());
	}

	/** The columns of the Columns page of the active editor, as its tree shows them. */
	private static TreeViewer columns() {
		return UI.find(page(UI.page().getActiveEditor().getSite().getShell(), "Columns"), ColumnTableTree.class, null).getTreeViewer();
	}

	/** Selects the row at the labels and picks the choice in the row's cell of the column given, as the user does. */
	private static void choose(TreeViewer viewer, int column, String choice, String... row) {
		UI.select(viewer.getTree(), row);
		// editElement opens the cell editor for that column of the selected row, and the combo it
		// shows inside the tree is then looked up.
		viewer.editElement(viewer.getTree().getSelection()[0].getData(), column);
		CCombo choices = UI.find(viewer.getTree(), CCombo.class, null);
		// The match ignores case. If nothing matches, the combo keeps its current choice, and that
		// choice is still applied by DefaultSelection.
		for (String item : choices.getItems())
			if (item.equalsIgnoreCase(choice))
				choices.select(choices.indexOf(item));
		choices.notifyListeners(SWT.DefaultSelection, new Event());
		// spin(0) lets the events queued by the applied choice run before the caller goes on.
		UI.spin(0);
	}

	/** Selects the column at the labels and picks the data type in its Data Type cell. */
	private static void dataType(String type, String... column) {
		// Column 1 of the columns tree is Data Type.
		choose(columns(), 1, type, column);
	}

	/** The names of the items of the fields, as the server keeps them. */
	private static String names(Fields fields) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < fields.getFieldsItemCount(); i++) {
			com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem item = fields.getFieldsItem(i);
			// An item holds either a field or a group, and the name is taken from whichever is
			// set.
			names.add(item.getField() != null ? item.getField().getName() : item.getGroup().getName());
		}
		return names.toString();
	}

	/** A new table with a column, an index on it, and a second column made a group; returns the group's row. */
	private static TreeItem aColumnAndAGroup(String table) throws Throwable {
		// The index and its segment are inserted while the first column is the only one; the
		// second column is then turned into a group through its Data Type cell.
		addTable(table);
		Shell window = UI.page().getActiveEditor().getSite().getShell();
		insert(window, "Columns", null);
		insert(window, "Indexes", "Index");
		insert(window, "Indexes", "Segment");
		insert(window, "Columns", null);
		dataType("group", columns().getTree().getItem(1).getText());
		return columns().getTree().getItem(1);
	}

	@Test
	public void aColumnInAGroupMovesWithinTheGroup() throws Throwable {
		TreeItem group = aColumnAndAGroup("NESTED");
		Shell window = UI.page().getActiveEditor().getSite().getShell();
		String column = columns().getTree().getItem(0).getText();
		// Each round selects the group again and inserts a Child Column, so the group gets two
		// children, first and second.
		for (int i = 0; i < 2; i++) {
			UI.select(columns().getTree(), group.getText());
			insert(window, "Columns", "Child Column");
		}
		String first = group.getItem(0).getText(), second = group.getItem(1).getText();
		UI.spin(500); // the tree, focused again as the dialogs close, restores its selection first
		UI.select(columns().getTree(), group.getText(), second);
		UI.click(UI.find(page(window, "Columns"), Button.class, "Move Up"));
		save((TableMultiPageEditor) UI.page().getActiveEditor());
		Table nested = onServer("NESTED");
		assertEquals("[" + column + ", " + group.getText() + "]", names(nested.getFields()));
		// Move Up on the second child must swap the two children inside the group and leave the
		// top-level order, column then group, as it was.
		assertEquals("[" + second + ", " + first + "]", names(nested.getFields().getFieldsItem(1).getGroup().getFields()));
	}

	@Test
	public void anEmptyGroupIsDeleted() throws Throwable {
		String column = aColumnAndAGroup("EMPTIED").getText();
		String kept = columns().getTree().getItem(0).getText();
		// The group's row is deleted after the confirmation is answered with OK; only the first
		// column must remain on the server.
		UI.select(columns().getTree(), column);
		UI.answer("OK");
		UI.click(UI.find(page(UI.page().getActiveEditor().getSite().getShell(), "Columns"), Button.class, "Delete"));
		save((TableMultiPageEditor) UI.page().getActiveEditor());
		assertEquals("[" + kept + "]", names(onServer("EMPTIED").getFields()));
	}

	/** The Set a filter expression check box on the General page of the active editor. */
	private static Button filterBox() {
		return UI.find(page(UI.page().getActiveEditor().getSite().getShell(), "General"), Button.class, "Set a filter expression");
	}

	@Test
	public void aFilterUntickedIsRemoved() throws Throwable {
		addTable("FILTERED");
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Button set = filterBox();
		// setSelection sends no event, so the tick is set and then the click is sent to run the
		// box's listener; unticking works the same way below.
		set.setSelection(true);
		UI.click(set);
		UI.find(set.getParent(), Text.class, null).setText("ID > 0");
		save(editor);
		assertEquals("ID > 0", onServer("FILTERED").getFilter());
		set.setSelection(false);
		UI.click(set);
		save(editor);
		// Unticking the box removes the filter, so the server then keeps no filter and the
		// reopened editor shows the box unticked.
		assertEquals(null, onServer("FILTERED").getFilter());
		UI.page().closeAllEditors(false);

		view.refresh();
		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "FILTERED");
		run(new EditTableAction());
		assertFalse(filterBox().getSelection());
	}

	@Test
	public void anIndexSetBackToAscendingIsSavedAscending() throws Throwable {
		addTable("ORDERED");
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Shell window = editor.getSite().getShell();
		insert(window, "Columns", null);
		insert(window, "Indexes", "Index");
		insert(window, "Indexes", "Segment");
		TreeViewer indexes = UI.find(page(window, "Indexes"), IndicesTableTree.class, null).getTreeViewer();
		String index = indexes.getTree().getItem(0).getText();
		// Column 1 of the indexes tree holds the order; Descending is saved, and then setting
		// Ascending must clear it on the server.
		choose(indexes, 1, "Descending", index);
		save(editor);
		assertTrue(onServer("ORDERED").getKeys().getKey(0).getDescending());
		choose(indexes, 1, "Ascending", index);
		save(editor);
		assertFalse(onServer("ORDERED").getKeys().getKey(0).getDescending());
	}

	@Test
	public void aPropertyThatIsNoNumberIsRefusedAndTheColumnAndIndexKept() throws Throwable {
		addTable("MARKED");
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Shell window = editor.getSite().getShell();
		insert(window, "Columns", null);
		insert(window, "Indexes", "Index");
		insert(window, "Indexes", "Segment");
		UI.select(columns().getTree(), columns().getTree().getItem(0).getText());
		UI.property(page(window, "Columns"), "Nullable", "true");
		// Two refusals are expected, one for each "abc": Offset on the column and Number of rows
		// on the index.
		List<String> said = UI.answer("OK", "OK");
		UI.property(page(window, "Columns"), "Offset", "abc");
		TreeViewer indexes = UI.find(page(window, "Indexes"), IndicesTableTree.class, null).getTreeViewer();
		UI.select(indexes.getTree(), indexes.getTree().getItem(0).getText());
		UI.property(page(window, "Indexes"), "Unique", "true");
		UI.property(page(window, "Indexes"), "Number of rows", "abc");
		save(editor);
		// The refused values must not undo Nullable and Unique, which were set just before them.
		assertTrue("the column stays nullable", onServer("MARKED").getFields().getFieldsItem(0).getField().getNullable());
		assertTrue("the index stays unique", onServer("MARKED").getKeys().getKey(0).getUnique());
		assertEquals(said.toString(), 2, said.size());
	}
}
