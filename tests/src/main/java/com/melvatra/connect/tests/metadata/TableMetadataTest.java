package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.table.AddTableAction;
import com.melvatra.connect.metadata.actions.table.EditTableAction;
import com.melvatra.connect.metadata.actions.table.RemoveTableAction;
import com.melvatra.connect.metadata.actions.table.RenameTableAction;
import com.melvatra.connect.metadata.actions.table.SQLViewAction;
import com.melvatra.connect.metadata.actions.table.TestTableAction;
import com.melvatra.connect.metadata.actions.table.ViewRelationalFormatAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.tabletab.TableCommonPart;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tables in the Metadata view: new, edit, rename and remove on a data source with Connect metadata;
 * test, relational and SQL view and statistics on a native one.
 */
public class TableMetadataTest {

	private static final String MACHINE = "meta3";
	private static final String PORT = "2643";
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	private static final String FILES = "FILES (" + MACHINE + "\\NAV)";
	private static final String SALES = "SALES (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void dataSourcesInTheView() throws Exception {
		MetadataViewTest.machine(MACHINE, PORT, "<datasource name=\"FILES\" type=\"ADD-DISAM\"/><datasource name=\"SALES\" type=\"ODBC\"/>", "");
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "CREATE TABLE ORDERS (ID INT PRIMARY KEY, ITEM VARCHAR(20))", "INSERT INTO SALES:ORDERS VALUES (1, 'pen')",
				"CREATE TABLE STOCK (ID INT PRIMARY KEY, QTY INT)");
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
		return (Table) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "FILES" + SEP + "tables"
				+ SEP + name, 37, Table.class);
	}

	@Test
	public void tableIsCreatedEditedRenamedAndRemoved() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", FILES, "Tables");
		MetadataViewTest.dialog(shell -> {
			Text name = UI.field(shell, 0);
			name.setText("PARTS");
			name.notifyListeners(SWT.KeyUp, new Event());
			UI.press(shell, "Finish");
		});
		run(new AddTableAction());
		MetadataViewTest.check();
		assertNotNull(onServer("PARTS"));

		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		TableCommonPart common = UI.find(editor.getSite().getShell(), TableCommonPart.class, null);
		((Text) common.getChildren()[3]).setText("spare parts");
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertEquals("spare parts", onServer("PARTS").getDescription());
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
		assertEquals(null, onServer("PARTS"));

		view.refresh();
		UI.select(view.getViewer(), "Data Sources", FILES, "Tables", "PIECES");
		UI.answer("OK");
		run(new RemoveTableAction());
		assertEquals(null, onServer("PIECES"));
	}

	@Test
	public void nativeTableIsTested() {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new TestTableAction());
		Shell shell = MetadataViewTest.opened(WizardDialog.class);
		String title = ((WizardDialog) shell.getData()).getCurrentPage().getTitle();
		assertFalse(title, title.endsWith("Failure"));
		assertTrue(MetadataViewTest.cells(shell).toString(), MetadataViewTest.cells(shell).contains("pen"));
	}

	@Test
	public void relationalAndSqlViewsShowTheColumns() {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new ViewRelationalFormatAction());
		Shell relational = MetadataViewTest.opened(com.melvatra.connect.metadata.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(relational).toString(), MetadataViewTest.cells(relational).contains("ITEM"));
		relational.close();

		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "ORDERS");
		run(new SQLViewAction());
		Shell sql = MetadataViewTest.opened(com.melvatra.connect.common.ui.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(sql).toString(), MetadataViewTest.cells(sql).contains("ITEM"));
	}

	@Test
	public void statisticsAreUpdatedOnTheServerAndTheTableStillShown() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "STOCK");
		run(new EditTableAction());
		TableMultiPageEditor editor = (TableMultiPageEditor) UI.page().getActiveEditor();
		Button update = UI.find(editor.getSite().getShell(), Button.class, "Update...");
		List<List<String>> said = new ArrayList<>();
		MetadataViewTest.dialog(shell -> {
			UI.find(shell, Button.class, "Exact").setSelection(true);
			said.add(UI.answer("OK", "OK"));
			UI.press(shell, "OK");
		});
		UI.click(update);
		MetadataViewTest.check();
		for (int i = 0; i < 100 && said.get(0).size() < 2; i++)
			UI.spin(100);
		assertTrue(said.get(0).toString(), said.get(0).get(0).contains("was sent to the server"));
		assertTrue(said.get(0).toString(), said.get(0).get(1).contains("Statistics updated STOCK"));

		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Data Sources", SALES, "Tables", "STOCK");
		run(new SQLViewAction());
		Shell sql = MetadataViewTest.opened(com.melvatra.connect.common.ui.dialogs.RelationalFormatDialog.class);
		assertTrue(MetadataViewTest.cells(sql).toString(), MetadataViewTest.cells(sql).contains("QTY"));
	}
}
