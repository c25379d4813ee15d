/*
 * Drives the Metadata view's stored procedure actions against a test server whose binding has one
 * virtual data source, VIRT, holding an ITEMS table with one row. The class setup starts the
 * server, fills it by SQL, opens the studio and adds VIRT to the view. Each test then selects a
 * tree node and runs an action on the view's current selection. The dialogs the action opens are
 * answered by handlers registered before it runs, and the saved object is read back from the
 * server with onServer. Editors and wizard shells are closed after each test, and the view is
 * emptied after the class.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.storedprocedure.DeleteStoredProcedureAction;
import com.melvatra.connect.metadata.actions.storedprocedure.EditStoredProcedureAction;
import com.melvatra.connect.metadata.actions.storedprocedure.NewStoredProcedureAction;
import com.melvatra.connect.metadata.actions.storedprocedure.RenameStoredProcedureAction;
import com.melvatra.connect.metadata.actions.storedprocedure.TestStoredProcedureAction;
import com.melvatra.connect.metadata.editor.storedprocedure.StoredProcedureEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Stored procedures of a virtual data source in the Metadata view: new, edit, rename, delete, test. */
public class StoredProcedureMetadataTest {

	/**
	 * Machine name and port of this class's test server; each test class here uses its own pair.
	 */
	private static final String MACHINE = "meta6";
	private static final String PORT = "2646";
	/**
	 * Workspace path of the NAV binding, SEP meta6 SEP bindings SEP NAV; the setup reads
	 * binding.bnd under it.
	 */
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	/**
	 * Label the view's tree gives the data source, here VIRT (meta6\NAV); every node path handed
	 * to UI.select goes through it.
	 */
	private static final String VIRT = "VIRT (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void virtualDataSourceInTheView() throws Exception {
		MetadataViewTest.server(MACHINE, PORT, "<datasource name=\"VIRT\" type=\"DSM\"/>", "");
		// ITEMS holds one row, ID 7 and PRICE 70, which the test of ALLITEMS later finds as the
		// cell 70.
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "CREATE TABLE ITEMS (ID INT PRIMARY KEY, PRICE INT)", "INSERT INTO VIRT:ITEMS VALUES (7, 70)");
		MetadataViewTest.studio(MACHINE, PORT);
		view = UI.showView(MetadataView.VIEW_ID);
		// Datasource 0 is the only one the server declares, VIRT; it is added under the binding
		// path so the tree shows it.
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(0), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	@After
	public void closeEditorsAndDialogs() {
		// Closing without saving discards edits a test leaves behind, such as the rejected
		// statement of aStatementThatDoesNotCompileStaysAnUnsavedEdit; the wizard shells that
		// tested() returns still open are closed here.
		UI.page().closeAllEditors(false);
		for (Shell shell : UI.display().getShells())
			if (shell.getData() instanceof WizardDialog)
				shell.close();
	}

	private static void run(IObjectActionDelegate action) {
		// Actions act on whatever the tree has selected, so every call is preceded by a UI.select.
		UI.run(action, view, view.getViewer().getSelection());
	}

	private static StoredProcedure onServer(String name) throws Exception {
		// Looks the procedure up on the server under VIRT's storedProcedures folder; the tests
		// read null as the procedure being absent, as after a rename or delete.
		return (StoredProcedure) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "VIRT" + SEP
				+ "storedProcedures" + SEP + name, ProjectIdx.STORED_PROCEDURE_FILE_TYPE, StoredProcedure.class);
	}

	/** Creates the stored procedure through the new stored procedure wizard. */
	private static void newProcedure(String name, String statement) throws Throwable {
		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures");
		// The handler is set up before the action runs, because the wizard opens during run. The
		// name goes in the first field and the SQL in the editor, then Next and Finish are driven
		// through WizardDialog's nextPressed and finishPressed.
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText(name);
			DbViewMetadataTest.typeSql(shell, statement);
			WizardDialog dialog = (WizardDialog) shell.getData();
			UI.press(dialog, "nextPressed");
			UI.press(dialog, "finishPressed");
		});
		run(new NewStoredProcedureAction());
		MetadataViewTest.check();
	}

	@Test
	public void storedProcedureIsCreatedEditedRenamedAndDeleted() throws Throwable {
		newProcedure("PRICES", "SELECT PRICE FROM VIRT:ITEMS");
		assertEquals("SELECT PRICE FROM VIRT:ITEMS", onServer("PRICES").getSql());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures", "PRICES");
		run(new EditStoredProcedureAction());
		StoredProcedureEditor editor = (StoredProcedureEditor) UI.page().getActiveEditor();
		DbViewMetadataTest.typeSql(editor.getSite().getShell(), "SELECT ID FROM VIRT:ITEMS");
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertEquals("SELECT ID FROM VIRT:ITEMS", onServer("PRICES").getSql());
		// Closing the editor before the rename leaves no editor open on PRICES.
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures", "PRICES");
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("IDS");
			UI.press(shell, "OK");
		});
		run(new RenameStoredProcedureAction());
		MetadataViewTest.check();
		// After the rename the old path is gone and the new one keeps the edited statement.
		assertNull(onServer("PRICES"));
		assertEquals("SELECT ID FROM VIRT:ITEMS", onServer("IDS").getSql());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures", "IDS");
		// The OK answer to the delete confirmation is registered before the action, which asks for
		// it while running.
		UI.answer("OK");
		run(new DeleteStoredProcedureAction());
		assertNull(onServer("IDS"));
	}

	@Test
	public void aStatementThatDoesNotCompileStaysAnUnsavedEdit() throws Throwable {
		newProcedure("TOTALS", "SELECT PRICE FROM VIRT:ITEMS");
		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures", "TOTALS");
		run(new EditStoredProcedureAction());
		StoredProcedureEditor editor = (StoredProcedureEditor) UI.page().getActiveEditor();
		// VIRT:NOWHERE names no table, so the save brings one error message, which the answer
		// registered next both dismisses and records.
		DbViewMetadataTest.typeSql(editor.getSite().getShell(), "SELECT PRICE FROM VIRT:NOWHERE");
		java.util.List<String> error = UI.answer("OK");
		editor.doSave(new NullProgressMonitor());
		assertEquals(1, error.size());
		assertTrue("the edit no longer counts as unsaved", editor.isDirty());
		// The server still holds the statement the wizard saved.
		assertEquals("SELECT PRICE FROM VIRT:ITEMS", onServer("TOTALS").getSql());
	}

	/** Tests the stored procedure of that name up to the wizard's result page. */
	private static WizardDialog tested(String name) {
		UI.select(view.getViewer(), "Data Sources", VIRT, "Stored Procedures", name);
		run(new TestStoredProcedureAction());
		WizardDialog dialog = (WizardDialog) MetadataViewTest.opened(WizardDialog.class).getData();
		// Presses Next at most three times, stopping as soon as the wizard can finish; if that
		// page comes after two Nexts the loop ends at i = 2, and the dialog is returned still
		// open.
		for (int i = 0; i < 3 && !dialog.getCurrentPage().getWizard().canFinish(); i++)
			UI.press(dialog, "nextPressed");
		return dialog;
	}

	@Test
	public void storedProcedureIsTestedOnTheServer() throws Throwable {
		newProcedure("ALLITEMS", "SELECT * FROM VIRT:ITEMS");
		WizardDialog dialog = tested("ALLITEMS");
		// The cells are passed as the failure message so a failed run shows what the result page
		// held.
		assertTrue(MetadataViewTest.cells(dialog.getShell()).toString(), MetadataViewTest.cells(dialog.getShell()).contains("70"));
	}

	@Test
	public void aRetestThatFindsNoRowsShowsNoneOfTheEarlierOnes() throws Throwable {
		// GIFTS is made in this test alone, with the single row scarf that the first run shows.
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "CREATE TABLE GIFTS (ID INT PRIMARY KEY, NAME VARCHAR(20))", "INSERT INTO VIRT:GIFTS VALUES (1, 'scarf')");
		newProcedure("PRESENTS", "SELECT * FROM VIRT:GIFTS");
		WizardDialog dialog = tested("PRESENTS");
		assertTrue(DbViewMetadataTest.shows(dialog.getShell(), "scarf"));
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "DELETE FROM VIRT:GIFTS");
		// Back then Next runs the test again against the table just emptied, and the page must
		// drop the earlier row and report success.
		UI.press(dialog, "backPressed");
		UI.press(dialog, "nextPressed");
		assertFalse("the earlier row is still shown", DbViewMetadataTest.shows(dialog.getShell(), "scarf"));
		assertTrue(DbViewMetadataTest.shows(dialog.getShell(), "The test succeeded."));
	}
}
