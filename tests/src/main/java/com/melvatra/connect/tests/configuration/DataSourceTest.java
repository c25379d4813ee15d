/*
 * Drives the Configuration Explorer's context-menu actions and wizards to create, edit, test,
 * query, rename, remove and link data sources in the NAV binding of one live machine. Each result
 * is checked in the tree, in the workspace objects, in the editors, or in the machine.xml kept
 * under the daemon home directory. Every test works on the machine made in machine() and on its
 * binding NAV, and the tests use distinct data source names so they can share that binding in any
 * order. Dialogs are answered by a handler registered with UI.whenDialog before the action that
 * opens them is clicked. Results leave a handler through one-element arrays.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.ui.querytool.QueryToolEditor;
import com.melvatra.connect.common.ui.querytool.ResultPage;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** Data sources of a binding: new, edit, test, query tool, rename, remove. */
public class DataSourceTest {

	/**
	 * The machine project's name and the first element below Machines in every tree path;
	 * removeMachine deletes it after all tests.
	 */
	private static final String M = "dsm";
	private static ConfigurationView view;

	@BeforeClass
	public static void machine() throws Exception {
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIp("127.0.0.1");
		machine.setPort(2612);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
		// DS0 is made once for the whole class because newLink always chooses it as the link
		// target, and dsLinkIsCreatedAndLocatesItsTarget expects Locate Target to land on it.
		newDataSource("DS0", "DSN=target");
	}

	@AfterClass
	public static void removeMachine() {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M);
		// The confirmation is answered OK ahead of the click because the removal asks before it
		// deletes.
		UI.answer("OK");
		click("machine.RemoveMachine");
	}

	/**
	 * Activates the view first so the context menu is built for its viewer, then runs the entry
	 * whose id is the actions prefix plus the given suffix, for example binding.NewDataSource.
	 */
	private static org.eclipse.jface.action.IAction click(String action) {
		UI.page().activate(view);
		return UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	/**
	 * The handler is registered before the click because the rename dialog opens during the click;
	 * the new name goes into its first text field, so the node to rename must already be selected.
	 */
	private static void rename(String action, String name) {
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			UI.press(shell, "OK");
		});
		click(action);
	}

	/**
	 * Reads names from the viewer's content provider under the Data sources node, so it reports
	 * what the tree shows, not what the workspace object holds; each call selects that node again,
	 * which changes the current selection.
	 */
	private static List<String> dataSources() {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources"));
		return Arrays.stream(children).map(n -> ((ITreeNode) n).getNodeName()).toList();
	}

	/**
	 * Loads machine M's NAV binding from the workspace and returns the data source with exactly
	 * that name; findFirst().get() throws NoSuchElementException when none matches, which fails
	 * the calling test.
	 */
	private static Datasource dataSource(String name) throws Exception {
		Binding nav = (Binding) WorkspaceManager.getObject(BindingNode.getObjectPath(BindingNode.getFolderPath(File.separator + M, "NAV")));
		return Arrays.stream(nav.getDatasources().getDatasource()).filter(d -> d.getName().equals(name)).findFirst().get();
	}

	private static void newDataSource(String name, String connect) {
		newDataSource(name, "ODBC", connect);
	}

	/**
	 * Closes editors first so that getActiveEditor afterwards returns the editor this creation
	 * opens. In the wizard, field 0 is the name on the first page. The type is picked by its
	 * visible label, and UI.click then sends the selection event that Combo.select does not, so
	 * the wizard reacts to the type before Next. After Next the connect string is field 1.
	 */
	private static void newDataSource(String name, String typeName, String connect) {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			Combo type = UI.find(shell, Combo.class, null);
			type.select(type.indexOf(typeName));
			UI.click(type);
			UI.press((WizardDialog) shell.getData(), "nextPressed");
			UI.field(shell, 1).setText(connect);
			UI.press(shell, "Finish");
		});
		click("binding.NewDataSource");
	}

	@Test
	public void dataSourceIsCreatedAndEdited() throws Exception {
		newDataSource("DS1", "DSN=sales");
		// The wizard has already written the connect string to the workspace object, and it leaves
		// the binding's editor open; that editor is closed unsaved before the edit action opens a
		// fresh one.
		assertEquals("DSN=sales", dataSource("DS1").getConnect());
		IEditorPart editor = UI.page().getActiveEditor();
		assertTrue(String.valueOf(editor), editor instanceof BindingEditor);
		UI.page().closeEditor(editor, false);

		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "DS1");
		click("binding.EditDataSource");
		editor = UI.page().getActiveEditor();
		try {
			// The text field is taken as the control right after its label in the parent's child
			// order, so label and field must share a parent in that order; typing must make the
			// editor dirty, and saving must reach the workspace object.
			Label label = UI.find(editor.getSite().getShell(), Label.class, "Default table owner:");
			List<Control> row = Arrays.asList(label.getParent().getChildren());
			((Text) row.get(row.indexOf(label) + 1)).setText("SALES");
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
			assertEquals("SALES", dataSource("DS1").getOwner());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void connectStringIsChangedInTheEditor() throws Exception {
		// Each type gets its own data source, edited and saved. The check after the editor closes
		// reads machine.xml on the server side, so it proves the save was sent there and not only
		// to the workspace.
		for (String type : new String[] { "Oracle8", "DB400" }) {
			newDataSource("CS_" + type, type, "old");
			UI.page().closeAllEditors(false);
			UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "CS_" + type);
			click("binding.EditDataSource");
			IEditorPart editor = UI.page().getActiveEditor();
			try {
				Label label = UI.find(editor.getSite().getShell(), Label.class, "Connect string:");
				List<Control> row = Arrays.asList(label.getParent().getChildren());
				Text field = (Text) row.get(row.indexOf(label) + 1);
				// The field's bottom edge, y plus height, must lie within its parent's height,
				// meaning the connect string row is not cut off.
				assertTrue("the field is hidden", field.getBounds().y + field.getBounds().height <= field.getParent().getSize().y);
				field.setText("new " + type);
				editor.doSave(new NullProgressMonitor());
			} finally {
				UI.page().closeEditor(editor, false);
			}
			assertEquals("new " + type, server("bindings/binding[@name='NAV']/datasources/datasource[@name='CS_" + type + "']/@connect"));
		}
	}

	@Test
	public void dataSourceIsTestedOnTheServer() {
		newDataSource("DS2", "DSN=test");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "DS2");
		// A one-element array carries the page title out of the lambda, which may capture only
		// effectively final locals; the result is shown on the page after the first Next, and its
		// title must end with Success.
		String[] title = new String[1];
		UI.whenDialog(shell -> {
			WizardDialog dialog = (WizardDialog) shell.getData();
			UI.press(dialog, "nextPressed");
			title[0] = dialog.getCurrentPage().getTitle();
			UI.press(shell, "Finish");
		});
		click("binding.TestDataSource");
		assertTrue(title[0], title[0].endsWith("Success"));
	}

	@Test
	public void queryToolOpensOnTheDataSource() {
		newDataSource("DS3", "DSN=query");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "DS3");
		click("binding.DataSourceQueryTool");
		IEditorPart editor = UI.page().getActiveEditor();
		assertTrue(String.valueOf(editor), editor instanceof QueryToolEditor);
		UI.page().closeEditor(editor, false);
	}

	@Test
	public void dataSourceIsRenamedAndRemoved() {
		newDataSource("DS4", "DSN=gone");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "DS4");
		// The rename is checked in the tree, where the new name must appear and the old one must
		// be gone; removal is then confirmed with OK queued ahead of the click.
		rename("binding.RenameDataSource", "DS5");
		assertTrue(dataSources().toString(), dataSources().contains("DS5") && !dataSources().contains("DS4"));
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "DS5");
		UI.answer("OK");
		click("binding.RemoveDataSource");
		assertFalse(dataSources().toString(), dataSources().contains("DS5"));
	}

	@Test
	public void dataSourceOfAMainframeIsPastedOnlyAsAShortcut() throws Exception {
		// A second live machine on port 2617 is the copy source. Its NAV binding gets an IMS data
		// source added straight into the workspace object, and refresh makes the tree show it.
		UI.liveMachine("dsmvs", 2617, "MVS");
		String path = BindingNode.getObjectPath(BindingNode.getFolderPath(File.separator + "dsmvs", "NAV"));
		Binding nav = (Binding) WorkspaceManager.getObject(path);
		Datasource ims = new Datasource();
		ims.setName("IMSDB");
		ims.setType("IMSDB-DLI");
		nav.getDatasources().addDatasource(ims);
		WorkspaceManager.updateObject(path, nav);
		view.refresh();
		try {
			UI.select(view.getViewer(), "Machines", "dsmvs", "Bindings", "NAV", "Data sources", "IMSDB");
			UI.page().activate(view);
			// The IMS node is copied with the common copy command. With machine M's Data sources
			// folder selected, paste must not be offered, while Create Shortcut must add an entry
			// named IMSDB of type REMOTE.
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.copy");
			UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources");
			assertFalse("Paste offers an IMS data source to a Unix binding", UI.offered(view.getViewer().getControl(), "com.melvatra.connect.common.paste"));
			click("binding.CreateShortcut");
			assertEquals("REMOTE", dataSource("IMSDB").getType());
		} finally {
			// The second machine is removed even when an assertion fails, so it does not remain in
			// the workspace for later tests.
			UI.select(view.getViewer(), "Machines", "dsmvs");
			UI.answer("OK");
			click("machine.RemoveMachine");
		}
	}

	/**
	 * Runs the new link wizard on machine M's Data sources folder. The first combo chooses the
	 * machine holding the target, and three Next presses reach the page with the targets table.
	 * The row whose first column is DS0 is selected; if several rows matched, the last would stay
	 * selected. The Alias box is then checked, and the text after it receives the alias that names
	 * the link. Editors are closed at the end so the calling test starts with none open.
	 */
	private static void newLink(String alias) {
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources");
		UI.whenDialog(shell -> {
			WizardDialog dialog = (WizardDialog) shell.getData();
			Combo machines = UI.find(shell, Combo.class, null);
			machines.select(machines.indexOf(M));
			UI.click(machines);
			for (int page = 0; page < 3; page++)
				UI.press(dialog, "nextPressed");
			Table targets = UI.find(shell, Table.class, null);
			for (int row = 0; row < targets.getItemCount(); row++)
				if (targets.getItem(row).getText(0).equals("DS0"))
					targets.setSelection(row);
			UI.click(targets);
			Button named = UI.find(shell, Button.class, "Alias");
			named.setSelection(true);
			UI.click(named);
			List<Control> row = Arrays.asList(named.getParent().getChildren());
			((Text) row.get(row.indexOf(named) + 1)).setText(alias);
			UI.press(shell, "Finish");
		});
		click("binding.NewDSLink");
		UI.page().closeAllEditors(false);
	}

	@Test
	public void dsLinkIsCreatedAndLocatesItsTarget() throws Exception {
		newLink("LINK1");
		// A link is stored as a data source of type REMOTE, and Locate Target must move the tree
		// selection to the DS0 node.
		assertEquals("REMOTE", dataSource("LINK1").getType());
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK1");
		click("binding.LocateTarget");
		assertEquals("DS0", view.getSelection(DataSourceNode.class).getNodeName());
	}

	@Test
	public void dsLinkIsTestedOnTheServer() {
		newLink("LINK2");
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK2");
		String[] title = new String[1];
		UI.whenDialog(shell -> {
			WizardDialog dialog = (WizardDialog) shell.getData();
			UI.press(dialog, "nextPressed");
			title[0] = dialog.getCurrentPage().getTitle();
			UI.press(shell, "Finish");
		});
		// Same flow as dataSourceIsTestedOnTheServer, but through the shortcut's own test action.
		click("binding.TestDataSourceShortcut");
		assertTrue(title[0], title[0].endsWith("Success"));
	}

	@Test
	public void dsLinkOpensOnItsTargetAndIsRemoved() {
		newLink("LINK3");
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK3");
		click("binding.EditShortcut");
		IEditorPart editor = UI.page().getActiveEditor();
		// The shortcut editor is titled by the binding and the link name, and it shows the
		// target's name in a text field.
		assertEquals("NAV - LINK3", editor.getTitle());
		assertTrue(UI.find(editor.getSite().getShell(), Text.class, "DS0") != null);
		UI.page().closeEditor(editor, false);

		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK3");
		// Rename and remove use the shortcut-specific actions; the last check tests both names, so
		// a failed rename is caught as well.
		rename("binding.RenameDataSourceShortcut", "LINK4");
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK4");
		UI.answer("OK");
		click("binding.RemoveDataSourceShortcut");
		assertFalse(dataSources().toString(), dataSources().contains("LINK4") || dataSources().contains("LINK3"));
	}

	@Test
	public void dsLinkTargetIsReplaced() throws Exception {
		newDataSource("DS6", "DSN=other");
		newLink("LINK6");
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK6");
		click("binding.EditShortcut");
		IEditorPart editor = UI.page().getActiveEditor();
		String[] said = new String[1];
		// The same handler answers two kinds of dialog. One without a table is a question: its
		// text is kept in said and declined with No. The target chooser gets DS6 selected and
		// confirmed with OK. The kept text becomes the failure message of the assertion below.
		UI.whenDialog(shell -> {
			Table targets = UI.find(shell, Table.class, null);
			if (targets == null) {
				said[0] = UI.said(shell);
				UI.press(shell, "No");
				return;
			}
			for (int row = 0; row < targets.getItemCount(); row++)
				if (targets.getItem(row).getText(0).equals("DS6"))
					targets.setSelection(row);
			UI.click(targets);
			UI.press(shell, "OK");
		});
		UI.click(UI.find(editor.getSite().getShell(), Button.class, "Replace Target..."));
		assertEquals(said[0], "DS6", dataSource("LINK6").getRemoteName());
		// the binding's editor is opened again on the link
		assertTrue(UI.page().getActiveEditor() instanceof com.melvatra.connect.configuration.editors.binding.BindingEditor && UI.page().getActiveEditor() != editor);
		UI.page().closeAllEditors(false);
	}

	@Test
	public void queryToolReadsTheTargetThroughADsLink() throws Exception {
		// Before the link exists, table PARTSA with one row is created in DS0 over a direct query
		// connection to port 2612. The data source path is the binding folder path without its
		// leading separator, followed by datasources and the name.
		QueryConnection query = new QueryConnection();
		query.openConnection("127.0.0.1", "2612", null, null, null, "Navigator");
		String ds0 = BindingNode.getFolderPath(File.separator + M, "NAV").substring(1) + File.separator + "datasources" + File.separator + "DS0";
		query.executeSql(ds0, "CREATE TABLE PARTSA (ID INT PRIMARY KEY, NAME VARCHAR(20))", null);
		query.executeSql(ds0, "INSERT INTO DS0:PARTSA VALUES (1, 'bolt')", null);
		query.closeConnection();
		newLink("LINK7");
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Data sources", "LINK7");
		click("binding.DataSourceShortcutQueryTool");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Shell shell = editor.getSite().getShell();
			// Manual SQL mode lets the statement be typed into the StyledText. The table is
			// addressed through the link name, LINK7:PARTSA, so the row must come back via the
			// link. After Execute, the result page must be selected and its first cell must read
			// bolt.
			Button manual = UI.find(shell, Button.class, "Edit the SQL text");
			manual.setSelection(true);
			UI.click(manual);
			UI.find(shell, StyledText.class, null).setText("SELECT NAME FROM LINK7:PARTSA");
			UI.press(shell, "Execute");
			assertTrue(((QueryToolEditor) editor).getSelectedPage() instanceof ResultPage);
			Table result = resultTable(shell);
			// If no result table is found, bolt is compared with null, so the test fails on an
			// assertion rather than a NullPointerException.
			assertEquals("bolt", result == null ? null : result.getItem(0).getText(0));
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	/** The table of the query result. */
	private static Table resultTable(Control parent) {
		// Searches depth first and returns the first Table that has at least one row; empty tables
		// are passed over and their children are searched. A matching child is searched twice,
		// once to test it and once to return it. Returns null when no table has rows.
		if (parent instanceof Table && ((Table) parent).getItemCount() > 0)
			return (Table) parent;
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				if (resultTable(child) != null)
					return resultTable(child);
		return null;
	}

	/** The value the XPath (below the machine element) gives on the configuration the stand-in keeps. */
	private static String server(String path) throws Exception {
		File file = new File(new File(System.getProperty("melvatra.daemon.home"), "127.0.0.1_2612"), "machine.xml");
		return XPathFactory.newInstance().newXPath().evaluate("/machine/" + path, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file));
	}
}
