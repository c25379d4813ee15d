package com.melvatra.connect.tests.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.SelectObjectsComposite;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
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

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Metadata view: data sources, adapters and events added and removed, edit metadata, the preference page. */
public class MetadataViewTest {

	static final String SEP = File.separator;
	private static final String MACHINE = "meta0";
	private static MetadataView view;

	/**
	 * A live machine at 127.0.0.1:port whose NAV binding holds the data sources and adapters given as
	 * XML, with the adapter definitions given.
	 */
	static void machine(String name, String port, String datasources, String adapters, String... adapterDefs) throws Exception {
		server(name, port, datasources, adapters, adapterDefs);
		studio(name, port);
	}

	/** Gives the server at 127.0.0.1:port that NAV binding and those adapter definitions. */
	static void server(String name, String port, String datasources, String adapters, String... adapterDefs) throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", port, null);
		admin.getConnection();
		try {
			admin.putContent(name + SEP + "bindings" + SEP + "NAV" + SEP + "NAV", 11, new ByteArrayInputStream(
					("<binding name=\"NAV\"><environment name=\"NAV\"/><remoteMachines name=\"NAV\"/><adapters name=\"NAV\">" + adapters
							+ "</adapters><datasources name=\"NAV\">" + datasources + "</datasources></binding>").getBytes()), null);
			for (String def : adapterDefs)
				admin.putContent(name + SEP + "adapterDefs" + SEP + def.replaceFirst("(?s).*?name=\"([^\"]*)\".*", "$1"), 41,
						new ByteArrayInputStream(def.getBytes()), null);
		} finally {
			admin.closeConnection();
		}
	}

	/** Runs the statements on a data source of the server's NAV binding. */
	static void sql(String port, String machine, String datasource, String... statements) throws Exception {
		com.melvatra.connect.common.infrastructure.transport.QueryConnection query = new com.melvatra.connect.common.infrastructure.transport.QueryConnection();
		query.openConnection("127.0.0.1", port, null, null, null, "Navigator");
		try {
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
			return com.melvatra.connect.common.utilities.XMLUtil.convertDomToCastor(com.melvatra.connect.common.utilities.XMLUtil
					.convertInputStreamToDOM(admin.getContent(path, type, null)).getDocumentElement(), objectClass);
		} catch (com.melvatra.connect.common.infrastructure.transport.TransportException e) {
			return null;
		} finally {
			admin.closeConnection();
		}
	}

	/** The dialog the action opened without waiting on it. */
	static Shell opened(Class<?> type) {
		for (Shell shell : UI.display().getShells())
			if (shell.isVisible() && type.isInstance(shell.getData()))
				return shell;
		throw new AssertionError("no " + type.getSimpleName() + " open");
	}

	/** The texts of the cells of the first SWT table in the control. */
	static List<String> cells(Control parent) {
		org.eclipse.swt.widgets.Table table = UI.find(parent, org.eclipse.swt.widgets.Table.class, null);
		List<String> cells = new ArrayList<>();
		for (org.eclipse.swt.widgets.TableItem item : table.getItems())
			for (int c = 0; c < Math.max(1, table.getColumnCount()); c++)
				cells.add(item.getText(c));
		return cells;
	}

	@BeforeClass
	public static void machineWithADataSourceAndAdapters() throws Exception {
		DEBUG();
		machine(MACHINE, "2640", "<datasource name=\"SALES\" type=\"ODBC\"/>",
				"<adapter name=\"ORDERS\" type=\"Database\"/><adapter name=\"ORDERQ\" type=\"EventQueue\"/>",
				"<adapterDef name=\"ORDERS\" type=\"Database\"/>", "<adapterDef name=\"ORDERQ\" type=\"EventQueue\"/>");
		view = UI.showView(MetadataView.VIEW_ID);
	}

	static void DEBUG() {
		Runnable[] r = new Runnable[1];
		r[0] = () -> {
			for (Shell s : UI.display().getShells())
				if (s.isVisible()) {
					StringBuilder b = new StringBuilder("SHELL " + System.currentTimeMillis() / 1000 % 10000 + " " + s.getText() + " " + s.getData());
					dump(s, b);
					System.err.println(b);
				}
			UI.display().timerExec(5000, r[0]);
		};
		UI.display().timerExec(5000, r[0]);
	}

	static void dump(org.eclipse.swt.widgets.Control c, StringBuilder b) {
		if (c instanceof org.eclipse.swt.widgets.Label)
			b.append(" | ").append(((org.eclipse.swt.widgets.Label) c).getText());
		if (c instanceof org.eclipse.swt.widgets.Button)
			b.append(" [").append(((org.eclipse.swt.widgets.Button) c).getText()).append("]");
		if (c instanceof org.eclipse.swt.widgets.Composite)
			for (org.eclipse.swt.widgets.Control k : ((org.eclipse.swt.widgets.Composite) c).getChildren())
				dump(k, b);
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	/**
	 * Acts on the next dialog as the user would; what fails there closes the dialog and is thrown
	 * by check().
	 */
	static void dialog(java.util.function.Consumer<Shell> user) {
		UI.whenDialog(shell -> {
			try {
				user.accept(shell);
			} catch (Throwable t) {
				failed[0] = t;
				shell.close();
			}
		});
	}

	static final Throwable[] failed = new Throwable[1];

	static void check() throws Throwable {
		Throwable t = failed[0];
		failed[0] = null;
		if (t != null)
			throw t;
	}

	/** Picks the node at the labels in the select wizard the action opens, and finishes it. */
	private static void pick(IObjectActionDelegate action, String... labels) throws Throwable {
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
		return name + " (" + MACHINE + "\\NAV)";
	}

	@Test
	public void dataSourceIsAddedToTheViewAndRemoved() throws Throwable {
		pick(new SelectDataSourceAction(), MACHINE, "NAV", "SALES");
		String path = SEP + MACHINE + SEP + "bindings" + SEP + "NAV" + SEP + "datasources" + SEP + "SALES";
		assertEquals(java.util.Arrays.asList(path), view.getDataSources());

		UI.select(view.getViewer(), "Data Sources", inView("SALES"));
		UI.answer("OK");
		run(new RemoveDataSourceAction());
		assertTrue(view.getDataSources().isEmpty());
	}

	@Test
	public void adapterAndEventAreAddedToTheViewAndRemoved() throws Throwable {
		pick(new SelectAdapterAction(), MACHINE, "NAV", "ORDERS");
		pick(new SelectEventAction(), MACHINE, "NAV", "ORDERQ");
		assertEquals(1, view.getAdapters().size());
		assertEquals(1, view.getEvents().size());

		UI.select(view.getViewer(), "Adapters", inView("ORDERS"));
		UI.answer("OK");
		run(new RemoveAdapterAction());
		UI.select(view.getViewer(), "Events", inView("ORDERQ"));
		UI.answer("OK");
		run(new RemoveAdapterAction());
		assertTrue(view.getAdapters().isEmpty());
		assertTrue(view.getEvents().isEmpty());
	}

	@Test
	public void metadataIsEditedFromTheConfigurationExplorer() throws Exception {
		ConfigurationView config = UI.showView(ConfigurationView.VIEW_ID);
		try {
			UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Data sources", "SALES");
			UI.run(new EditDSMetadata(), config, config.getViewer().getSelection());
			UI.select(config.getViewer(), "Machines", MACHINE, "Bindings", "NAV", "Adapters", "ORDERS");
			UI.run(new EditAdapterMetadata(), config, config.getViewer().getSelection());
		} finally {
			UI.page().hideView(config);
		}
		assertEquals(1, view.getDataSources().size());
		AdapterNode adapter = (AdapterNode) view.getSelection(AdapterNode.class);
		assertEquals("ORDERS", adapter.getAdapter().getName());
	}

	/** Leaves the view as it was. */
	@After
	public void emptyTheView() throws Exception {
		for (Object node : new java.util.ArrayList<Object>(view.getDataSourcesNode().getChildren()))
			view.removeDataSourceAndRefreshLocal((com.melvatra.connect.common.ui.view.objects.DataSourceNode) node);
		for (Object node : view.getAdaptersNode().getChildren())
			view.removeAdapter((AdapterNode) node);
		for (Object node : view.getEventsNode().getChildren())
			view.removeEvent((AdapterNode) node);
	}

	@Test
	public void preferencePageKeepsTheSourceEditingChoice() {
		String id = MetadataPreferencePage.PREFERENCE_PAGE_ID;
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(), id, new String[] { id }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		Shell shell = dialog.getShell();
		Button editable = UI.find(shell, Button.class, "Enable editing in the source page of the adapter editor");
		assertFalse(editable.getSelection());
		editable.setSelection(true);
		UI.answer("OK");
		editable.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		UI.spin(300);
		UI.press(shell, "Apply and Close");
		assertEquals("true", CommonPlugin.getInstance().getPreference(id)[0]);

		dialog = PreferencesUtil.createPreferenceDialogOn(UI.page().getWorkbenchWindow().getShell(), id, new String[] { id }, null);
		dialog.setBlockOnOpen(false);
		dialog.open();
		UI.press(dialog.getShell(), "Restore Defaults");
		UI.press(dialog.getShell(), "Apply and Close");
		assertEquals("false", CommonPlugin.getInstance().getPreference(id)[0]);
	}
}
