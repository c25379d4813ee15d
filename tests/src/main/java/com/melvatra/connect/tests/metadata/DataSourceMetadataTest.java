/*
 * Drives the Metadata view against a live server on port 2642 whose NAV binding holds an ODBC data
 * source SALES and a REMOTE data source LINK that connects back to this same port with remote name
 * SALES. The class setup builds the machine, creates two tables through SQL, opens the view and
 * adds SALES to it. Each test selects the SALES node, runs an action delegate through run(), and
 * then reads the binding back from the server to check its local-copy flag or the cached tables.
 * The view is shared static state, so the class teardown strips this machine's nodes before the
 * next class runs.
 */
package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.metadata.actions.EditShortcutMetadata;
import com.melvatra.connect.metadata.actions.datasource.ManageCashedMetadataAction;
import com.melvatra.connect.metadata.actions.datasource.SetConnectMetadataAction;
import com.melvatra.connect.metadata.actions.datasource.SetNativeMetadataAction;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.util.List;

import org.eclipse.ui.IObjectActionDelegate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A native data source in the Metadata view: connect or native metadata, cached tables. */
public class DataSourceMetadataTest {

	private static final String MACHINE = "meta2";
	private static final String PORT = "2642";
	/**
	 * Workspace path of the binding folder, joined with the platform separator, e.g.
	 * /meta2/bindings/NAV on Unix; the workspace lookup and the data source child paths all start
	 * from it.
	 */
	private static final String BINDING = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
	/**
	 * Label the view tree shows for SALES, e.g. "SALES (meta2\NAV)"; the doubled backslash in the
	 * literal is a single backslash.
	 */
	private static final String SALES = "SALES (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void nativeDataSourceInTheView() throws Exception {
		MetadataViewTest.machine(MACHINE, PORT, "<datasource name=\"SALES\" type=\"ODBC\"/>"
				+ "<datasource name=\"LINK\" type=\"REMOTE\" connect=\"127.0.0.1:" + PORT + "\" remoteName=\"SALES\"/>", "");
		// Two tables give the cached-tables dialog more than one native table to choose from.
		MetadataViewTest.sql(PORT, MACHINE, "SALES", "CREATE TABLE ORDERS (ID INT PRIMARY KEY, ITEM VARCHAR(20))", "CREATE TABLE CUSTOMERS (ID INT PRIMARY KEY, NAME VARCHAR(20))");
		view = UI.showView(MetadataView.VIEW_ID);
		// The binding is read from the workspace copy that machine() registered; data source 0 is
		// SALES because it is listed first in the XML.
		Binding b = (Binding) WorkspaceManager.getObject(BINDING + SEP + "binding.bnd");
		view.addDataSourceAndRefreshLocal(new DataSourceNode(b.getDatasources().getDatasource(0), BINDING, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		MetadataViewTest.empty(view, MACHINE);
	}

	private static void run(IObjectActionDelegate action) {
		// Runs the delegate against whatever the view's tree currently selects, so callers must
		// select a node first.
		UI.run(action, view, view.getViewer().getSelection());
	}

	/** Whether the server's binding keeps a local copy of SALES' metadata. */
	private static boolean localCopyOnServer() throws Exception {
		// Reads from the server rather than the workspace, so the assertions see what the action
		// actually saved; the path names NAV twice, once for the binding folder and once for the
		// file, matching how server() stores it.
		return ((Binding) MetadataViewTest.onServer(PORT, MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, Binding.class))
				.getDatasources().getDatasource(0).getLocalCopy();
	}

	private static List tables(int folder) throws Exception {
		// Loads the table objects in the given folder under SALES; the cached-tables folder is
		// used to count cached tables.
		return view.getDataSource(BINDING + SEP + "datasources" + SEP + "SALES").loadChildren(folder, ProjectIdx.TABLE_FILE_TYPE);
	}

	@Test
	public void connectAndNativeMetadataAreSet() throws Exception {
		// Connect metadata must turn the server's local-copy flag on and native metadata must turn
		// it off; SALES is selected again before the second action so that action runs on it
		// whatever the first one left selected.
		UI.select(view.getViewer(), "Data Sources", SALES);
		run(new SetConnectMetadataAction());
		assertTrue(localCopyOnServer());
		UI.select(view.getViewer(), "Data Sources", SALES);
		run(new SetNativeMetadataAction());
		assertFalse(localCopyOnServer());
	}

	@Test
	public void cachedTablesAreManaged() throws Throwable {
		UI.select(view.getViewer(), "Data Sources", SALES);
		// The handler is registered before the action runs, because the action opens the dialog
		// itself; it moves ORDERS to the cached side and finishes.
		MetadataViewTest.dialog(shell -> {
			org.eclipse.swt.widgets.List natives = UI.find(shell, org.eclipse.swt.widgets.List.class, null);
			natives.select(natives.indexOf("ORDERS"));
			// Selecting in code fires no SWT event, so the click notifies the dialog of the
			// selection before > is pressed.
			UI.click(natives);
			UI.press(shell, ">");
			UI.press(shell, "Finish");
		});
		run(new ManageCashedMetadataAction());
		// Rethrows any failure caught inside the dialog handler; without this, a failed lookup
		// would only close the dialog and the test would go on.
		MetadataViewTest.check();
		assertEquals(1, tables(ProjectIdx.CACHED_TABLES_FOLDER_TYPE).size());
		assertTrue(localCopyOnServer());

		UI.select(view.getViewer(), "Data Sources", SALES);
		MetadataViewTest.dialog(shell -> {
			// << moves every cached table back, so no table name is needed; afterwards the cache
			// folder must be empty and the flag off again.
			UI.press(shell, "<<");
			UI.press(shell, "Finish");
		});
		run(new ManageCashedMetadataAction());
		MetadataViewTest.check();
		assertTrue(tables(ProjectIdx.CACHED_TABLES_FOLDER_TYPE).isEmpty());
		assertFalse(localCopyOnServer());
	}

	@Test
	public void metadataIsEditedFromADataSourceLink() throws Exception {
		ConfigurationView config = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources", "LINK");
		// Clearing the Metadata view's selection means the later getSelection can only pass if the
		// action selected the target itself.
		view.getViewer().setSelection(org.eclipse.jface.viewers.StructuredSelection.EMPTY);
		// Answers the action's message box with OK in advance; the returned list must hold exactly
		// one entry after the action.
		List<String> said = UI.answer("OK");
		UI.run(new EditShortcutMetadata(), config, config.getViewer().getSelection());
		assertEquals(1, said.size());
		DataSourceNode target = (DataSourceNode) view.getSelection(DataSourceNode.class);
		// Editing from LINK must land on SALES in the same binding, because LINK's remote name is
		// SALES on this same server.
		assertEquals(BINDING + ":SALES", target.getBindingPath() + ":" + target.getDataSource().getName());
	}
}
