/*
 * UI tests that drive the Metadata view against the server machine meta7 on port 2647, which has a
 * single data source, PROCS, of procedure type. The class setup registers the machine and puts
 * PROCS in the view once for all tests, and the class teardown empties the view again. Each test
 * selects a tree node, registers its dialog answers with MetadataViewTest.dialog or UI.answer
 * before the action that opens the dialog, and runs an action on the view's selection through run.
 * It then reads the saved procedure back from the server with onServer.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ProcedureNode;
import com.melvatra.connect.metadata.actions.procedure.DeleteProcedureAction;
import com.melvatra.connect.metadata.actions.procedure.EditProcedureAction;
import com.melvatra.connect.metadata.actions.procedure.NewProcedureAction;
import com.melvatra.connect.metadata.actions.procedure.RenameProcedureAction;
import com.melvatra.connect.metadata.editor.procedure.ProcedureEditor;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Procedures of a procedure data source in the Metadata view: new, edit, rename, delete. */
public class ProcedureMetadataTest {

	/**
	 * MACHINE and PORT name the server machine used by the server-side reads; BINDING is the
	 * workspace path of its NAV binding, and PROCS is the label the view shows for the data
	 * source.
	 */
	private static final String MACHINE = "meta7";
	private static final String PORT = "2647";
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	private static final String PROCS = "PROCS (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void procedureDataSourceInTheView() throws Exception {
		MetadataViewTest.machine(MACHINE, PORT, "<datasource name=\"PROCS\" type=\"PROCEDURE\"/>", "");
		view = UI.showView(MetadataView.VIEW_ID);
		// PROCS is the only data source declared above, so it is index 0 of the binding read from
		// the workspace.
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(0), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	@After
	public void closeEditors() {
		// Passing false closes editors without saving, so an edit one test leaves unsaved cannot
		// reach the next test.
		UI.page().closeAllEditors(false);
	}

	private static void run(IObjectActionDelegate action) {
		// The action acts on whatever the view has selected, so every caller selects the target
		// node in the tree first.
		UI.run(action, view, view.getViewer().getSelection());
	}

	/** Stores the procedure in PROCS and opens it from the Metadata view with Edit. */
	private static ProcedureEditor open(Procedure p) throws Exception {
		// The procedure is written straight into the workspace, which skips the New wizard, and
		// the view is refreshed so the select below can find it.
		WorkspaceManager.createObject(ProcedureNode.getObjectPath(BINDING + SEP + "datasources" + SEP + "PROCS", p.getName()), ProjectIdx.PROCEDURE_FILE_TYPE, p);
		view.refresh();
		UI.select(view.getViewer(), "Data Sources", PROCS, "Procedures", p.getName());
		run(new EditProcedureAction());
		return (ProcedureEditor) UI.page().getActiveEditor();
	}

	private static Procedure onServer(String name) throws Exception {
		// The server path mirrors the workspace path but starts at MACHINE. The tests treat a null
		// result as a procedure that is not on the server.
		return (Procedure) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "PROCS" + SEP
				+ "procedures" + SEP + name, ProjectIdx.PROCEDURE_FILE_TYPE, Procedure.class);
	}

	@Test
	public void procedureIsCreatedEditedRenamedAndDeleted() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", PROCS, "Procedures");
		// The handler is registered before NewProcedureAction runs: field 0 takes the name and
		// field 1 the file name.
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("calc");
			UI.field(shell, 1).setText("/usr/lib/calc.so");
			UI.press(shell, "Finish");
		});
		run(new NewProcedureAction());
		MetadataViewTest.check();
		assertEquals("/usr/lib/calc.so", onServer("calc").getFileName());

		// The procedure New just created is open as the active editor; its file-name text is found
		// by its current value.
		ProcedureEditor editor = (ProcedureEditor) UI.page().getActiveEditor();
		UI.find(editor.getSite().getShell(), Text.class, "/usr/lib/calc.so").setText("/opt/lib/calc.so");
		// Typing in the text must mark the editor dirty; doSave then writes the procedure to the
		// server, and the read that follows sees the new path.
		assertTrue(editor.isDirty());
		editor.doSave(new NullProgressMonitor());
		assertEquals("/opt/lib/calc.so", onServer("calc").getFileName());
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", PROCS, "Procedures", "calc");
		run(new EditProcedureAction());
		assertTrue(UI.page().getActiveEditor() instanceof ProcedureEditor);
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Data Sources", PROCS, "Procedures", "calc");
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText("compute");
			UI.press(shell, "OK");
		});
		run(new RenameProcedureAction());
		MetadataViewTest.check();
		// After the rename the old name is gone on the server, and the file name carries over to
		// the new one.
		assertNull(onServer("calc"));
		assertEquals("/opt/lib/calc.so", onServer("compute").getFileName());

		UI.select(view.getViewer(), "Data Sources", PROCS, "Procedures", "compute");
		// The OK answer to the delete confirmation is queued before the action that asks it.
		UI.answer("OK");
		run(new DeleteProcedureAction());
		assertNull(onServer("compute"));
	}

	@Test
	public void languageIsSetOnAProcedureWhoseDbCommandHasOtherEntries() throws Throwable {
		// The DB command already holds ENTRY=post, so the editor must add LANGUAGE=C to it rather
		// than replace it: "ENTRY=post" becomes "ENTRY=post;LANGUAGE=C".
		Procedure p = new Procedure();
		p.setName("ledger");
		p.setFileName("/usr/lib/ledger.so");
		DataObjectsAccessor.setDBCommandContent(p, "ENTRY=post");
		p.setFields(new Fields());
		p.setParameters(new Fields());
		ProcedureEditor editor = open(p);
		Label language = UI.find(editor.getSite().getShell(), Label.class, "Language:");
		// The Language text is taken as the control right after its label among the label's
		// siblings.
		Control[] row = language.getParent().getChildren();
		((Text) row[java.util.Arrays.asList(row).indexOf(language) + 1]).setText("C");
		UI.find(editor.getSite().getShell(), Text.class, "/usr/lib/ledger.so").setText("/opt/lib/ledger.so");
		editor.doSave(new NullProgressMonitor());
		assertEquals("ENTRY=post;LANGUAGE=C", DataObjectsAccessor.getDBCommandContent(onServer("ledger")));
	}

	@Test
	public void aParameterPropertyThatIsNoNumberIsRefusedAndTheParameterKept() throws Throwable {
		// A nullable string parameter with DB command entries, used to check that a refused
		// property leaves the rest of the field as it was.
		TableField amount = new TableField();
		amount.setName("amount");
		amount.setDatatype("string");
		amount.setSize(10);
		amount.setNullable(true);
		DataObjectsAccessor.setDBCommandContent(amount, "MECHANISM=REFERENCE; ORDER=1");
		FieldsItem item = new FieldsItem();
		item.setField(amount);
		Procedure p = new Procedure();
		p.setName("tally");
		p.setFileName("/usr/lib/tally.so");
		p.setFields(new Fields());
		p.getFields().addFieldsItem(item);
		p.setParameters(new Fields());
		ProcedureEditor editor = open(p);
		SpecPropertyTable properties = UI.find(editor.getSite().getShell(), SpecPropertyTable.class, null);
		UI.select(UI.find(UI.showTab(properties), Tree.class, null), "amount");
		// said collects the messages answered with OK; exactly one is expected, the refusal of the
		// non-numeric Offset.
		List<String> said = UI.answer("OK");
		UI.property(editor.getSite().getShell(), "Offset", "abc");
		editor.doSave(new NullProgressMonitor());
		// The refused Offset must not undo what the field already had, so nullable is still true
		// on the server.
		assertTrue("the parameter stays nullable", onServer("tally").getFields().getFieldsItem(0).getField().getNullable());
		assertEquals(said.toString(), 1, said.size());
	}
}
