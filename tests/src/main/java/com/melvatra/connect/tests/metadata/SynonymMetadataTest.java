/*
 * Drives the Metadata view's synonym actions against a test server whose binding has one virtual
 * data source, VIRT, with tables ITEMS and PARTS. Setup starts the server, creates the tables by
 * SQL, opens the studio and adds VIRT to the view. Each test selects a tree node, registers
 * handlers for the dialogs an action will open, runs the action on the view's selection, and reads
 * the saved synonym back from the server by path. Editors and wizard shells are closed after each
 * test and the view is emptied after the class.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.actions.synonym.DeleteSynonymAction;
import com.melvatra.connect.metadata.actions.synonym.EditSynonymAction;
import com.melvatra.connect.metadata.actions.synonym.EditTargetAction;
import com.melvatra.connect.metadata.actions.synonym.NewSynonymAction;
import com.melvatra.connect.metadata.actions.synonym.RenameSynonymAction;
import com.melvatra.connect.metadata.actions.synonym.TestSynonymAction;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.synonym.SynonymEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Synonyms of a virtual data source in the Metadata view: new, edit, edit target, rename, delete, test. */
public class SynonymMetadataTest {

	/**
	 * Machine and port of this class's test server, distinct from those of the other test classes
	 * here.
	 */
	private static final String MACHINE = "meta5";
	private static final String PORT = "2645";
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	/**
	 * Tree label of VIRT, here VIRT (meta5\NAV).
	 */
	private static final String VIRT = "VIRT (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void virtualDataSourceInTheView() throws Exception {
		MetadataViewTest.server(MACHINE, PORT, "<datasource name=\"VIRT\" type=\"DSM\"/>", "");
		// ITEMS gets one row, bolt, which the synonym test shows; PARTS exists only as the second
		// target the edit switches to.
		MetadataViewTest.sql(PORT, MACHINE, "VIRT", "CREATE TABLE ITEMS (ID INT PRIMARY KEY, NAME VARCHAR(20))",
				"INSERT INTO VIRT:ITEMS VALUES (1, 'bolt')", "CREATE TABLE PARTS (ID INT PRIMARY KEY)");
		MetadataViewTest.studio(MACHINE, PORT);
		view = UI.showView(MetadataView.VIEW_ID);
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(0), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	@After
	public void closeEditorsAndDialogs() {
		UI.page().closeAllEditors(false);
		for (Shell shell : UI.display().getShells())
			if (shell.getData() instanceof WizardDialog)
				shell.close();
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	private static Synonym onServer(String name) throws Exception {
		// Path of the synonym under VIRT's synonyms folder; null from the server means the synonym
		// is absent, as after a rename or delete.
		return (Synonym) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "VIRT" + SEP
				+ "synonyms" + SEP + name, ProjectIdx.SYNONYM_FILE_TYPE, Synonym.class);
	}

	/** Creates the synonym of VIRT:ITEMS through the new synonym wizard, its target picked in the tree. */
	private static void newSynonym(String name) throws Throwable {
		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms");
		// The outer handler fills the wizard. The inner one is registered before Select... is
		// pressed, since that press opens the tree dialog where VIRT > Tables > ITEMS is picked,
		// and Finish comes only once the target is set.
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText(name);
			MetadataViewTest.dialog(select -> {
				UI.select(UI.find(select, Tree.class, null), "VIRT", "Tables", "ITEMS");
				UI.press(select, "OK");
			});
			UI.press(shell, "Select...");
			UI.press(shell, "Finish");
		});
		run(new NewSynonymAction());
		MetadataViewTest.check();
	}

	@Test
	public void synonymIsCreatedEditedRenamedAndDeleted() throws Throwable {
		newSynonym("GOODS");
		// The target is stored qualified by its data source, as VIRT:ITEMS.
		assertEquals("VIRT:ITEMS", onServer("GOODS").getTarget());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms", "GOODS");
		run(new EditSynonymAction());
		SynonymEditor editor = (SynonymEditor) UI.page().getActiveEditor();
		// The target field is found by its current text and given the other table; the change
		// alone makes the editor dirty, as asserted next.
		UI.find(editor.getSite().getShell(), Text.class, "VIRT:ITEMS").setText("VIRT:PARTS");
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertEquals("VIRT:PARTS", onServer("GOODS").getTarget());
		// Closed before the rename so no editor stays open on GOODS.
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms", "GOODS");
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("WARES");
			UI.press(shell, "OK");
		});
		run(new RenameSynonymAction());
		MetadataViewTest.check();
		assertNull(onServer("GOODS"));
		// The renamed synonym keeps the target saved from the editor.
		assertEquals("VIRT:PARTS", onServer("WARES").getTarget());

		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms", "WARES");
		// The OK answer to the delete confirmation is registered before the action asks for it.
		UI.answer("OK");
		run(new DeleteSynonymAction());
		assertNull(onServer("WARES"));
	}

	@Test
	public void synonymIsTestedAndItsTargetEdited() throws Throwable {
		newSynonym("STOCK");
		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms", "STOCK");
		run(new TestSynonymAction());
		WizardDialog dialog = (WizardDialog) MetadataViewTest.opened(WizardDialog.class).getData();
		// Next is pressed at most three times, stopping as soon as the wizard can finish, so the
		// loop ends on the result page.
		for (int i = 0; i < 3 && !dialog.getCurrentPage().getWizard().canFinish(); i++)
			UI.press(dialog, "nextPressed");
		assertTrue(MetadataViewTest.cells(dialog.getShell()).toString(), MetadataViewTest.cells(dialog.getShell()).contains("bolt"));
		// The dialog is closed before the next action runs on the view.
		dialog.close();

		UI.select(view.getViewer(), "Data Sources", VIRT, "Synonyms", "STOCK");
		run(new EditTargetAction());
		// STOCK was never edited, so its target is still VIRT:ITEMS and the action opens the ITEMS
		// table editor.
		assertEquals("ITEMS", ((TableMultiPageEditor) UI.page().getActiveEditor()).getTitle());
	}
}
