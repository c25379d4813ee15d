/*
 * Exercises the view objects, which are saved SQL queries, of a DSM data source VIRT on a live
 * server at port 2644. Setup writes the binding, seeds ITEMS with prices 5 and 50 through SQL,
 * registers the machine in the studio and adds VIRT to the Metadata view. Tests drive wizards and
 * editors through the dialog()/check() pair of MetadataViewTest and enter SQL with typeSql.
 * Results are checked by reading view files back from the server, or by scanning the test wizard's
 * widgets with shows() and cells(). After each test, editors and any wizard left open are closed
 * so one test's UI does not leak into the next.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.view.DeleteViewAction;
import com.melvatra.connect.metadata.actions.view.EditViewAction;
import com.melvatra.connect.metadata.actions.view.NewViewAction;
import com.melvatra.connect.metadata.actions.view.RenameViewAction;
import com.melvatra.connect.metadata.actions.view.TestViewAction;
import com.melvatra.connect.metadata.editor.vieweditor.ViewEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Views of a virtual data source in the Metadata view: new, edit, rename, delete, test. */
public class DbViewMetadataTest {

	private static final String MACHINE = "meta4";
	private static final String PORT = "2644";
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	private static final String VIRT = "VIRT (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void virtualDataSourceInTheView() throws Exception {
		// server() and studio() are called separately here, instead of through machine(), so that
		// ITEMS and its rows exist before the machine is added to the studio.
		MetadataViewTest.server(MACHINE, PORT, "<datasource name=\"VIRT\" type=\"DSM\"/>", "");
		// Prices 5 and 50 sit on either side of the thresholds used later: PRICE < 10 keeps only
		// row 1 and PRICE > 10 keeps only row 2.
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "CREATE TABLE ITEMS (ID INT PRIMARY KEY, PRICE INT)", "INSERT INTO VIRT:ITEMS VALUES (1, 5)",
				"INSERT INTO VIRT:ITEMS VALUES (2, 50)");
		MetadataViewTest.studio(MACHINE, PORT);
		view = UI.showView(MetadataView.VIEW_ID);
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(0), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	/** Types the statement into the SQL composite under the control, by hand. */
	static void typeSql(Control parent, String statement) {
		SqlQueryComposite sql = UI.find(parent, SqlQueryComposite.class, null);
		Button byHand = sql.getCheck();
		// getCheck may return null, and the box is then left alone; otherwise an unticked box is
		// ticked, and the click sends the selection event that setSelection alone does not fire.
		if (byHand != null && !byHand.getSelection()) {
			byHand.setSelection(true);
			UI.click(byHand);
		}
		// Writes into the first StyledText found in the composite, replacing any text already
		// there.
		UI.find(sql, org.eclipse.swt.custom.StyledText.class, null).setText(statement);
	}

	@After
	public void closeEditorsAndDialogs() {
		UI.page().closeAllEditors(false);
		// Wizard shells are recognised by their data being a WizardDialog; a test that fails
		// midway would otherwise leave its wizard open over the workbench.
		for (Shell shell : UI.display().getShells())
			if (shell.getData() instanceof WizardDialog)
				shell.close();
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	private static View onServer(String name) throws Exception {
		// Server path of a view under VIRT's views folder; a null result from onServer means the
		// view no longer exists there.
		return (View) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "VIRT" + SEP + "views" + SEP
				+ name, ProjectIdx.VIEW_FILE_TYPE, View.class);
	}

	@Test
	public void viewIsCreatedEditedRenamedAndDeleted() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", VIRT, "Views");
		MetadataViewTest.dialog(shell -> {
			// The name goes in field 0 and the SQL in the composite, before next and finish are
			// pressed in that order.
			UI.field(shell, 0).setText("CHEAP");
			typeSql(shell, "SELECT * FROM VIRT:ITEMS WHERE PRICE < 10");
			WizardDialog dialog = (WizardDialog) shell.getData();
			UI.press(dialog, "nextPressed");
			UI.press(dialog, "finishPressed");
		});
		run(new NewViewAction());
		MetadataViewTest.check();
		assertEquals("SELECT * FROM VIRT:ITEMS WHERE PRICE < 10", onServer("CHEAP").getSql());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Views", "CHEAP");
		run(new EditViewAction());
		ViewEditor editor = (ViewEditor) UI.page().getActiveEditor();
		typeSql(editor.getSite().getShell(), "SELECT * FROM VIRT:ITEMS WHERE PRICE < 20");
		// Typing alone must mark the editor dirty; doSave then writes to the server, and the next
		// assertion reads that copy back.
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertEquals("SELECT * FROM VIRT:ITEMS WHERE PRICE < 20", onServer("CHEAP").getSql());
		// false closes without a save prompt; the rename below works on the copy already saved on
		// the server.
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", VIRT, "Views", "CHEAP");
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("BARGAIN");
			UI.press(shell, "OK");
		});
		run(new RenameViewAction());
		MetadataViewTest.check();
		// A rename must remove the old file and carry the edited SQL over to the new name.
		assertNull(onServer("CHEAP"));
		assertEquals("SELECT * FROM VIRT:ITEMS WHERE PRICE < 20", onServer("BARGAIN").getSql());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Views", "BARGAIN");
		// Answers the delete confirmation with OK in advance.
		UI.answer("OK");
		run(new DeleteViewAction());
		assertNull(onServer("BARGAIN"));
	}

	/** Tests the view of that name and SQL, made in the workspace, up to the wizard's result page. */
	private static WizardDialog tested(String name, String sql) throws Exception {
		// The view is written straight into the workspace, skipping the new-view wizard, and the
		// tree is refreshed so the new node can be selected.
		View v = new View();
		v.setName(name);
		v.setSql(sql);
		WorkspaceManager.createObject(DBViewNode.getObjectPath(BINDING + SEP + "datasources" + SEP + "VIRT", name), ProjectIdx.VIEW_FILE_TYPE, v);
		view.refresh();
		UI.select(view.getViewer(), "Data Sources", VIRT, "Views", name);
		run(new TestViewAction());
		// The test wizard is opened without blocking, so it is found among the visible shells
		// rather than handled by dialog().
		WizardDialog dialog = (WizardDialog) MetadataViewTest.opened(WizardDialog.class).getData();
		// Presses next at most three times, stopping as soon as the wizard can finish; if it never
		// can, the dialog is returned on whatever page it reached.
		for (int i = 0; i < 3 && !dialog.getCurrentPage().getWizard().canFinish(); i++)
			UI.press(dialog, "nextPressed");
		return dialog;
	}

	/** Whether a visible table cell or text under the control shows the text. */
	static boolean shows(Control control, String text) {
		// Hidden controls are skipped together with their children, so text left on a page that is
		// not showing does not count.
		if (!control.isVisible())
			return false;
		// A table cell must match the text exactly, while a StyledText only has to contain it.
		if (control instanceof org.eclipse.swt.widgets.Table && MetadataViewTest.cells(control).contains(text))
			return true;
		if (control instanceof org.eclipse.swt.custom.StyledText && ((org.eclipse.swt.custom.StyledText) control).getText().contains(text))
			return true;
		if (control instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) control).getChildren())
				if (shows(child, text))
					return true;
		return false;
	}

	@Test
	public void viewIsTestedOnTheServer() throws Exception {
		WizardDialog dialog = tested("DEAR", "SELECT * FROM VIRT:ITEMS WHERE PRICE > 10");
		// The cell texts serve as the failure message; DEAR keeps only the row priced 50, so "50"
		// must be among them.
		assertTrue(MetadataViewTest.cells(dialog.getShell()).toString(), MetadataViewTest.cells(dialog.getShell()).contains("50"));
	}

	@Test
	public void aRetestThatFindsNoRowsShowsNoneOfTheEarlierOnes() throws Exception {
		// GIFTS gets one row, which shows on the first run and is then deleted on the server while
		// the wizard stays open.
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "CREATE TABLE GIFTS (ID INT PRIMARY KEY, NAME VARCHAR(20))", "INSERT INTO VIRT:GIFTS VALUES (1, 'scarf')");
		WizardDialog dialog = tested("PRESENTS", "SELECT * FROM VIRT:GIFTS");
		assertTrue(shows(dialog.getShell(), "scarf"));
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "DELETE FROM VIRT:GIFTS");
		// Back and then next reruns the test against the now empty table; shows() ignores hidden
		// pages, so a stale row can only fail the test if it sits on the page actually showing.
		UI.press(dialog, "backPressed");
		UI.press(dialog, "nextPressed");
		assertFalse("the earlier row is still shown", shows(dialog.getShell(), "scarf"));
		assertTrue(shows(dialog.getShell(), "The test succeeded."));
	}

	@Test
	public void viewImportedFromXmlJoinsItsDataSource() throws Throwable {
		UI.page().activate(view);
		UI.select(view.getViewer(), "Data Sources", VIRT);
		MetadataViewTest.dialog(shell -> {
			Text xml = UI.field(shell, 1);
			xml.setText("<navobj><datasource name=\"VIRT\"><views><view name=\"TOTAL\"><sql>SELECT SUM(PRICE) FROM VIRT:ITEMS</sql></view></views>"
					+ "</datasource></navobj>");
			// setText fires no key event, so a KeyUp is sent by hand for any listeners on the XML
			// field.
			xml.notifyListeners(SWT.KeyUp, new Event());
			UI.press(shell, "Finish");
		});
		// Runs the context menu entry with this id on the view's tree; the handler registered
		// above works the dialog it opens.
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.importXML.datasource");
		MetadataViewTest.check();
		assertEquals("SELECT SUM(PRICE) FROM VIRT:ITEMS", onServer("TOTAL").getSql());
		// Reads the binding file back to check that VIRT is still its first data source after the
		// import.
		assertEquals("VIRT", ((Binding) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, Binding.class))
				.getDatasources().getDatasource(0).getName());
	}
}
