/*
 * Tests adding and removing data sources, adapters and events in the Metadata view, opening
 * metadata from the configuration explorer, and the preference page. It also holds the helpers the
 * other metadata test classes share: machine() prepares a server over an admin connection and
 * registers it in the workspace, sql() runs statements over a query connection, onServer() reads
 * an object back as the server stores it, and empty() strips a machine's nodes from a view.
 * dialog() and check() work as a pair through the static failed slot. A handler registered by
 * dialog() runs inside the next dialog, records any failure and closes the dialog, and check()
 * rethrows that failure on the test's side once the action returns.
 */
package com.melvatra.connect.tests.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.infrastructure.transport.TransportException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.SelectObjectsComposite;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.metadata.actions.EditAdapterMetadata;
import com.melvatra.connect.metadata.actions.EditDSMetadata;
import com.melvatra.connect.metadata.actions.SelectAdapterAction;
import com.melvatra.connect.metadata.actions.SelectDataSourceAction;
import com.melvatra.connect.metadata.actions.SelectEventAction;
import com.melvatra.connect.metadata.actions.adapter.RemoveAdapterAction;
import com.melvatra.connect.metadata.actions.datasource.RemoveDataSourceAction;
import com.melvatra.connect.metadata.preferences.MetadataPreferencePage;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Metadata view: data sources, adapters and events added and removed, edit metadata, the preference page. */
public class MetadataViewTest {

	/**
	 * Platform separator used to join every workspace and server path here.
	 */
	static final String SEP = File.separator;
	private static final String MACHINE = "meta0";
	/**
	 * Keys the view lists data sources and adapters under, e.g.
	 * /meta0/bindings/NAV/datasources/SALES on Unix; ADAPTERS ends with a separator so a name can
	 * be appended to it.
	 */
	private static final String SALES = SEP + MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "SALES";
	private static final String ADAPTERS = SEP + MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "adapters" + SEP;
	private static MetadataView view;

	/**
	 * A live machine at 127.0.0.1:port whose NAV binding holds the data sources and adapters given as
	 * XML, with the adapter definitions given.
	 */
	static void machine(String name, String port, String datasources, String adapters, String... adapterDefs) throws Exception {
		// The server is filled before the machine is added to the workspace; callers read
		// binding.bnd from the workspace straight after this returns.
		server(name, port, datasources, adapters, adapterDefs);
		studio(name, port);
	}

	/** Gives the server at 127.0.0.1:port that NAV binding and those adapter definitions. */
	static void server(String name, String port, String datasources, String adapters, String... adapterDefs) throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", port, null);
		// The connection is opened before any transfer and closed in finally, even when a put
		// fails.
		admin.getConnection();
		try {
			// The server path names NAV twice, once for the binding folder and once for the
			// binding; empty adapters or data sources strings give empty sections.
			admin.putContent(name + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", ProjectIdx.BINDING_FILE_TYPE, new ByteArrayInputStream(
					("<binding name=\"NAV\"><environment name=\"NAV\"/><remoteMachines name=\"NAV\"/><adapters name=\"NAV\">" + adapters
							+ "</adapters><datasources name=\"NAV\">" + datasources + "</datasources></binding>").getBytes()), null);
			// Each definition is stored under its first name attribute: with (?s) the dot spans
			// lines, and the whole text is replaced by that value, so <adapterDef name="ORDERS"
			// type="Database"/> is stored as ORDERS. A definition with no name attribute does not
			// match, and replaceFirst then leaves its whole text as the name.
			for (String def : adapterDefs)
				admin.putContent(name + SEP + "adapterDefs" + SEP + def.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1"), ProjectIdx.ADAPTERDEF_FILE_TYPE,
						new ByteArrayInputStream(def.getBytes()), null);
		} finally {
			admin.closeConnection();
		}
	}

	/** Runs the statements on a data source of the server's NAV binding. */
	static void sql(String port, String machine, String datasource, String... statements) throws Exception {
		QueryConnection query = new QueryConnection();
		query.openConnection("127.0.0.1", port, null, null, null, "Navigator");
		try {
			// Statements run in order on one connection, so a CREATE can come before the INSERTs
			// that need its table; the connection is closed even if one of them fails.
			for (String statement : statements)
				query.executeSql(machine + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + datasource, statement, null);
		} finally {
			query.closeConnection();
		}
	}

	/** Adds the server at 127.0.0.1:port to the studio as a live machine. */
	static void studio(String name, String port) throws Exception {
		Machine machine = new Machine();
		machine.setName(name);
		machine.setIp("127.0.0.1");
		// The port must be a decimal string, or parseInt throws NumberFormatException before
		// anything is created.
		machine.setPort(Integer.parseInt(port));
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
	}

	/** The object at the path as the server at 127.0.0.1:port keeps it, or null when it has none. */
	static Object onServer(String port, String path, int type, Class<?> objectClass) throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", port, null);
		admin.getConnection();
		try {
			// The content is parsed from stream to DOM and then into an object of the requested
			// class; any TransportException gives null, which the rename and delete tests use to
			// show that a file is gone.
			return XMLUtil.convertDomToCastor(XMLUtil.convertInputStreamToDOM(admin.getContent(path, type, null)).getDocumentElement(), objectClass);
		} catch (TransportException e) {
			return null;
		} finally {
			admin.closeConnection();
		}
	}

	/** The dialog the action opened without waiting on it. */
	static Shell opened(Class<?> type) {
		// Only visible shells whose data is an instance of the type count; the first match is
		// returned, and finding none fails the test instead of returning null.
		for (Shell shell : UI.display().getShells())
			if (shell.isVisible() && type.isInstance(shell.getData()))
				return shell;
		throw new AssertionError("no " + type.getSimpleName() + " open");
	}

	/** The texts of the cells of the first SWT table in the control. */
	static List<String> cells(Control parent) {
		// Reads only the first table found, row by row: two rows over three columns give six
		// entries in row order, and a table with no columns still gives one text per item through
		// column 0.
		Table table = UI.find(parent, Table.class, null);
		List<String> cells = new ArrayList<>();
		for (TableItem item : table.getItems())
			for (int c = 0; c < Math.max(1, table.getColumnCount()); c++)
				cells.add(item.getText(c));
		return cells;
	}

	@BeforeClass
	public static void machineWithADataSourceAndAdapters() throws Exception {
		// Port 2640; ORDERS is a Database adapter and ORDERQ an EventQueue adapter, which the
		// tests pick as an adapter and as an event respectively.
		machine(MACHINE, "2640", "<datasource name=\"SALES\" type=\"ODBC\"/>",
				"<adapter name=\"ORDERS\" type=\"Database\"/><adapter name=\"ORDERQ\" type=\"EventQueue\"/>",
				"<adapterDef name=\"ORDERS\" type=\"Database\"/>", "<adapterDef name=\"ORDERQ\" type=\"EventQueue\"/>");
		view = UI.showView(MetadataView.VIEW_ID);
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	/**
	 * Acts on the next dialog as the user would; what fails there closes the dialog and is thrown
	 * by check().
	 */
	static void dialog(Consumer<Shell> user) {
		// An assertion thrown inside the dialog would not reach the test, so it is kept in failed
		// and the shell is closed so that the action can return.
		UI.whenDialog(shell -> {
			try {
				user.accept(shell);
			} catch (Throwable t) {
				failed[0] = t;
				shell.close();
			}
		});
	}

	/**
	 * One slot shared by every test class; a second failure before check() overwrites the first.
	 */
	static final Throwable[] failed = new Throwable[1];

	static void check() throws Throwable {
		// The slot is cleared before throwing, so a failure is reported once and does not leak
		// into the next check.
		Throwable t = failed[0];
		failed[0] = null;
		if (t != null)
			throw t;
	}

	/** Picks the node at the labels in the select wizard the action opens, and finishes it. */
	private static void pick(IObjectActionDelegate action, String... labels) throws Throwable {
		// Selects the node by its tree labels, moves it across with > and finishes; the check()
		// afterwards surfaces failures such as a label that is not found.
		dialog(shell -> {
			SelectObjectsComposite select = UI.find(shell, SelectObjectsComposite.class, null);
			UI.select(select.getTree(), labels);
			UI.press(shell, ">");
			UI.press(shell, "Finish");
		});
		run(action);
		check();
	}

	private static String inView(String name) {
		// For example, ORDERS becomes "ORDERS (meta0\NAV)", the label the view tree shows.
		return name + " (" + MACHINE + "\\NAV)";
	}

	@Test
	public void dataSourceIsAddedToTheViewAndRemoved() throws Throwable {
		// The view keys data sources by workspace path, so the check uses the full SALES path and
		// not the label.
		pick(new SelectDataSourceAction(), MACHINE, "NAV", "SALES");
		assertTrue(view.getDataSources().contains(SALES));

		UI.select(view.getViewer(), "Data Sources", inView("SALES"));
		// Answers the remove confirmation with OK before the action asks.
		UI.answer("OK");
		run(new RemoveDataSourceAction());
		assertFalse(view.getDataSources().contains(SALES));
	}

	@Test
	public void adapterAndEventAreAddedToTheViewAndRemoved() throws Throwable {
		pick(new SelectAdapterAction(), MACHINE, "NAV", "ORDERS");
		pick(new SelectEventAction(), MACHINE, "NAV", "ORDERQ");
		assertTrue(view.getAdapters().contains(ADAPTERS + "ORDERS"));
		assertTrue(view.getEvents().contains(ADAPTERS + "ORDERQ"));

		UI.select(view.getViewer(), "Adapters", inView("ORDERS"));
		UI.answer("OK");
		run(new RemoveAdapterAction());
		UI.select(view.getViewer(), "Events", inView("ORDERQ"));
		UI.answer("OK");
		// Events are removed with the same remove action as adapters.
		run(new RemoveAdapterAction());
		assertFalse(view.getAdapters().contains(ADAPTERS + "ORDERS"));
		assertFalse(view.getEvents().contains(ADAPTERS + "ORDERQ"));
	}

	@Test
	public void metadataIsEditedFromTheConfigurationExplorer() throws Exception {
		ConfigurationView config = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources", "SALES");
		// Each edit-metadata action must bring its object into the Metadata view, and the adapter
		// action must also leave that adapter selected there, which getSelection checks.
		UI.run(new EditDSMetadata(), config, config.getViewer().getSelection());
		UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Adapters", "ORDERS");
		UI.run(new EditAdapterMetadata(), config, config.getViewer().getSelection());
		assertTrue(view.getDataSources().contains(SALES));
		AdapterNode adapter = (AdapterNode) view.getSelection(AdapterNode.class);
		assertEquals("ORDERS", adapter.getAdapter().getName());
	}

	@After
	public void emptyTheView() throws Exception {
		empty(view, MACHINE);
	}

	/** Leaves the view without the data sources, adapters and events of the machine. */
	static void empty(MetadataView view, String machine) throws Exception {
		String prefix = SEP + machine + SEP;
		// Data sources are iterated over a copy because removing one changes the children list;
		// the prefix ends with a separator, so meta0 does not match the paths of a machine named
		// meta01.
		for (Object node : new ArrayList<Object>(view.getDataSourcesNode().getChildren()))
			if (((DataSourceNode) node).getBindingPath().startsWith(prefix))
				view.removeDataSourceAndRefreshLocal((DataSourceNode) node);
		for (Object node : view.getAdaptersNode().getChildren())
			if (((AdapterNode) node).getBindingPath().startsWith(prefix))
				view.removeAdapter((AdapterNode) node);
		for (Object node : view.getEventsNode().getChildren())
			if (((AdapterNode) node).getBindingPath().startsWith(prefix))
				view.removeEvent((AdapterNode) node);
	}

	@Test
	public void preferencePageKeepsTheSourceEditingChoice() {
		String id = MetadataPreferencePage.PREFERENCE_PAGE_ID;
		// Opens only the metadata preference page, filtered to its own id, without blocking so the
		// test can work the dialog.
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(), id, new String[] { id }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell shell = dialog.getShell();
		Button editable = UI.find(shell, Button.class, "Enable editing in the source page of the adapter editor");
		// The box must start unticked, which means the stored choice is false.
		assertFalse(editable.getSelection());
		editable.setSelection(true);
		// Clicking the box raises a message box, which is answered OK in advance.
		UI.answer("OK");
		UI.click(editable);
		UI.spin(300);
		UI.press(shell, "Apply and Close");
		// The preference comes back as a string array whose first entry holds the choice.
		assertEquals("true", CommonPlugin.getInstance().getPreference(id)[0]);

		dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(), id, new String[] { id }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		// Restore Defaults must set the choice back to false, which also leaves it as the first
		// assertion expects on a later run.
		UI.press(dialog.getShell(), "Restore Defaults");
		UI.press(dialog.getShell(), "Apply and Close");
		assertEquals("false", CommonPlugin.getInstance().getPreference(id)[0]);
	}
}
