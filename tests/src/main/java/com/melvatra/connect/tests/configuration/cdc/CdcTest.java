package com.melvatra.connect.tests.configuration.cdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.actions.binding.AddAdabasCDC;
import com.melvatra.connect.configuration.actions.binding.AddDb2CDC;
import com.melvatra.connect.configuration.actions.binding.AddDb2MfCDC;
import com.melvatra.connect.configuration.actions.binding.AddDb400CDC;
import com.melvatra.connect.configuration.actions.binding.AddImsCDC;
import com.melvatra.connect.configuration.actions.binding.AddJournalCDC;
import com.melvatra.connect.configuration.actions.binding.AddMsSqlCDC;
import com.melvatra.connect.configuration.actions.binding.AddOracleCDC;
import com.melvatra.connect.configuration.actions.binding.AddVsamBatchCDC;
import com.melvatra.connect.configuration.actions.binding.AddVsamCDC;
import com.melvatra.connect.configuration.actions.binding.DeleteCDC;
import com.melvatra.connect.configuration.actions.binding.EditAdabasCDC;
import com.melvatra.connect.configuration.actions.binding.EditDB2CDC;
import com.melvatra.connect.configuration.actions.binding.EditDB2MfCDC;
import com.melvatra.connect.configuration.actions.binding.EditDB400CDC;
import com.melvatra.connect.configuration.actions.binding.EditImsCDC;
import com.melvatra.connect.configuration.actions.binding.EditJournalCDC;
import com.melvatra.connect.configuration.actions.binding.EditMsSqlCDC;
import com.melvatra.connect.configuration.actions.binding.EditOracleCDC;
import com.melvatra.connect.configuration.actions.binding.EditVsamBatchCDC;
import com.melvatra.connect.configuration.actions.binding.EditVsamCDC;
import com.melvatra.connect.configuration.dialogs.ManageCdcDialog;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.cdc.CDCNamePage;
import com.melvatra.connect.configuration.wizards.cdc.ScriptFilePage;
import com.melvatra.connect.configuration.wizards.cdc.SelectionPage;
import com.melvatra.connect.tests.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Adds, edits and deletes change data capture on a data source of each of the ten source types,
 * from its node in the Configuration Explorer, on machines served by the daemon stand-in: a UNIX
 * machine, a Windows machine and a mainframe (and a second UNIX machine as a client). Add captures
 * table T1 of the data source; edit captures its T2 as well; delete removes what add created.
 */
public class CdcTest {

	private static final String HOST = "127.0.0.1";
	private static final String SEP = File.separator;
	private static final String UNIX = "cdcunix", NT = "cdcnt", MVS = "cdcmvs", UNIX2 = "cdcunix2";
	private static final int[] PORTS = {2630, 2631, 2632, 2633};
	private static final String[] MACHINES = {UNIX, NT, MVS, UNIX2};

	private static ConfigurationView view;
	private final List<String> said = new ArrayList<>();
	/** The running watch; a watch whose token is no longer this one stops. */
	private Object watching;
	/** The table to add on the table page. */
	private String pick;
	/** The name to type on the name page (null: the one proposed). */
	private String name;
	/** The client machine to pick on the client page (null: the one proposed). */
	private String client;

	@BeforeClass
	public static void machines() throws Exception {
		view = UI.showView(ConfigurationView.VIEW_ID);
		machine(UNIX, "UNIX", "DB2SRC", "DB2", "ORASRC", "ORACLE8", "DB4SRC", "DB400", "ADASRC", "ADABAS", "DISAMSRC", "ADD-DISAM",
				"PLAINSRC", "DB2", "AGENTSRC", "ADD-DISAM", "CLIENTSRC", "DB2");
		machine(NT, "NT", "SQLSRC", "MSSQL");
		machine(UNIX2, "UNIX");
		machine(MVS, "MVS", "IMSSRC", "IMSDB-DLI", "VSAMSRC", "ADD-VSAM", "CICSSRC", "VSAMCICS", "CICS2SRC", "VSAMCICS", "DB2MFSRC", "DB2CLI");
	}

	/**
	 * A live machine at the stand-in reporting the platform, with the data sources in its binding
	 * NAV, each holding tables T1 and T2.
	 */
	private static void machine(String name, String platform, String... datasources) throws Exception {
		String before = System.getProperty("melvatra.daemon.platform");
		System.setProperty("melvatra.daemon.platform", platform);
		try {
			Machine m = new Machine();
			m.setName(name);
			m.setIp(HOST);
			m.setPort(port(name));
			m.setIsLiveMachine(true);
			WorkspaceManager.createProject(null, m);
		} finally {
			if (before == null)
				System.clearProperty("melvatra.daemon.platform");
			else
				System.setProperty("melvatra.daemon.platform", before);
		}
		String path = BindingNode.getObjectPath(BindingNode.getFolderPath(SEP + name, "NAV"));
		Binding nav = (Binding) WorkspaceManager.getObject(path);
		for (int i = 0; i < datasources.length; i += 2) {
			Datasource ds = new Datasource();
			ds.setName(datasources[i]);
			ds.setType(datasources[i + 1]);
			nav.getDatasources().addDatasource(ds);
		}
		WorkspaceManager.updateObject(path, nav);
		QueryConnection query = new QueryConnection();
		query.openConnection(HOST, String.valueOf(port(name)), null, null, null, "Navigator");
		try {
			for (int i = 0; i < datasources.length; i += 2)
				for (String table : new String[] {"T1", "T2"})
					table(query, name, datasources[i], CommonPlugin.getDatasourceTypes(SEP + name).getByTypeID(datasources[i + 1]).isADD(), table);
		} finally {
			query.closeConnection();
		}
		view.refresh();
	}

	private static int port(String machine) {
		return PORTS[Arrays.asList(MACHINES).indexOf(machine)];
	}

	@Test
	public void db2() throws Exception {
		cdc(UNIX, "isDb2", "DB2SRC", new AddDb2CDC(), new EditDB2CDC(), "Db2CDCA");
	}

	/** A client machine whose name starts with the server's: edit adds the table on both, as add did. */
	@Test
	public void db2WithAClientNamedLikeTheServer() throws Exception {
		client = UNIX2;
		cdc(UNIX, "isDb2", "CLIENTSRC", new AddDb2CDC(), new EditDB2CDC(), "Db2CDCA");
	}

	@Test
	public void oracle() throws Exception {
		cdc(UNIX, "supportOracleCDC", "ORASRC", new AddOracleCDC(), new EditOracleCDC(), "OraCDCA");
	}

	@Test
	public void db400() throws Exception {
		cdc(UNIX, "isDb400", "DB4SRC", new AddDb400CDC(), new EditDB400CDC(), "DB4CDCA");
	}

	@Test
	public void adabas() throws Exception {
		cdc(UNIX, "supportAdabassCDC", "ADASRC", new AddAdabasCDC(), new EditAdabasCDC(), "ADABASCDCA");
	}

	@Test
	public void disam() throws Exception {
		cdc(UNIX, "isDisam", "DISAMSRC", new AddJournalCDC(), new EditJournalCDC(), "JournalCDCA");
	}

	@Test
	public void msSql() throws Exception {
		cdc(NT, "isMsSql", "SQLSRC", new AddMsSqlCDC(), new EditMsSqlCDC(), "sqlCDCA");
	}

	@Test
	public void ims() throws Exception {
		name = "IMSCAP";
		cdc(MVS, "isIms", "IMSSRC", new AddImsCDC(), new EditImsCDC(), "ImsCDCA");
	}

	@Test
	public void vsamBatch() throws Exception {
		cdc(MVS, "isVsam", "VSAMSRC", new AddVsamBatchCDC(), new EditVsamBatchCDC(), "VSAMBCDCA");
	}

	@Test
	public void vsamCics() throws Exception {
		cdc(MVS, "isVsamCics", "CICSSRC", new AddVsamCDC(), new EditVsamCDC(), "vsamCicsCDCA");
	}

	/** The server already has a workspace of the agent's name, bound elsewhere: add binds it to the agent. */
	@Test
	public void vsamCicsTakesOverAWorkspaceOfTheAgentsName() throws Exception {
		String path = WorkspaceManager.getMachine(SEP + MVS).getConfigDaemon();
		Daemon daemon = (Daemon) WorkspaceManager.getObject(path);
		Workspace taken = new Workspace();
		taken.setName("CDC_CICS2SRC");
		taken.setBinding("NAV");
		daemon.getWorkspaces().addWorkspace(taken);
		WorkspaceManager.updateObject(path, daemon);
		cdc(MVS, "isVsamCics", "CICS2SRC", new AddVsamCDC(), new EditVsamCDC(), "vsamCicsCDCA");
	}

	@Test
	public void db2Mainframe() throws Exception {
		cdc(MVS, "isDb2MfCli", "DB2MFSRC", new AddDb2MfCDC(), new EditDB2MfCDC(), "Db2LogCDCA");
	}

	/**
	 * Add on T1, then edit to T1 and T2, then delete, each from the data source's node (whose menu
	 * offers them when it passes the menu test), checking the agent binding, adapter, queue data
	 * source, workspace and captured tables the server holds.
	 */
	private void cdc(String machine, String menu, String datasource, IObjectActionDelegate add, IObjectActionDelegate edit,
			String agentType) throws Exception {
		String cdc = name != null ? name : "CDC_" + datasource;
		DataSourceNode node = node(machine, datasource);
		assertTrue(menu, node.testAttribute(node, menu, "true"));
		pick = "T1";
		run(add, node);
		assertEquals(said.toString(), agentType, server(machine, "bindings/binding[@name='" + cdc + "']/adapters/adapter/@type"));
		assertEquals("ADD-QUEUE", server(machine, "bindings/binding[@name='" + cdc + "']/datasources/datasource[@name='" + cdc + "2']/@type"));
		assertEquals(cdc, server(machine, "daemons/daemon/workspaces/workspace[@name='" + cdc + "']/@binding"));
		assertEquals("[T1]", captured(machine, cdc + "1"));
		// the queue procedures went to the agent's queue data source alone, not to every binding
		assertEquals(0.0, XPathFactory.newInstance().newXPath().evaluate("count(/machine/bindings/binding[@name='NAV']//datasource[not(@type)])",
				configuration(machine), XPathConstants.NUMBER));

		pick = "T2";
		run(edit, node);
		assertEquals(said.toString(), "[T1, T2]", captured(machine, cdc + "1"));
		if (client != null)
			for (String side : new String[] {machine, client})
				assertEquals(side, "[T1, T2]", tables(side, cdc, cdc + "2"));

		run(new DeleteCDC(), node);
		assertEquals(said.toString(), "", server(machine, "bindings/binding[@name='" + cdc + "']/@name"));
		assertEquals("", server(machine, "daemons/daemon/workspaces/workspace[@name='" + cdc + "']/@name"));
		assertEquals("[]", captured(machine, cdc + "1"));
		assertNull(node.getCDCNames());
		assertEquals("[]", said.toString());
	}

	/** Generate Data Source Agent, offered on a data source whose type supports log-based capture. */
	@Test
	public void datasourceAgent() throws Exception {
		view.setSelection(node(UNIX, "AGENTSRC"));
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("AGENT1");
			UI.press(shell, "Finish");
		});
		UI.page().activate(view);
		UI.idle();
		Runnable reloaded = UI.keepAnswering("Daemon configuration", "Yes");
		try {
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions.binding.GenerateDatasourceAgent");
			UI.spin(200);
		} finally {
			reloaded.run();
		}
		assertEquals("AGENTSRC", server(UNIX, "bindings/binding[@name='AGENT1']/datasources/datasource/@name"));
		assertEquals("DATABASEEVENTS", server(UNIX, "bindings/binding[@name='AGENT1']/adapters/adapter[@name='AGENT1_Adapter']/@type"));
		assertEquals("AGENT1", server(UNIX, "daemons/daemon/workspaces/workspace[@name='AGENT1']/@binding"));
		assertEquals("DATABASEEVENTS", server(UNIX, "adapterDefs/*[@name='AGENT1_Adapter']/@type"));
	}

	/** Edit and delete on a data source without change data capture say so, offering nothing to choose. */
	@Test
	public void editAndDeleteWithoutCdc() throws Exception {
		DataSourceNode node = node(UNIX, "PLAINSRC");
		run(new EditDB2CDC(), node);
		run(new DeleteCDC(), node);
		assertEquals(said.toString(), 2, said.size());
		for (String message : said)
			assertTrue(message, message.contains("No change data capture entries were found for this data source."));
	}

	private static DataSourceNode node(String machine, String datasource) {
		return (DataSourceNode) child(child(child(child(child(view.getRootNode(), MachineNode.class, machine),
				MachineNode.Bindings.class, null), BindingNode.class, "NAV"), BindingNode.DataSourcesNode.class, null),
				DataSourceNode.class, datasource);
	}

	/** Runs the action on the data source's node, answering the dialogs it opens. */
	private void run(IObjectActionDelegate action, DataSourceNode node) {
		view.setSelection(node);
		UI.idle(); // the earlier steps' build must not hold the workspace the action's operation needs
		watch();
		try {
			UI.run(action, view, view.getViewer().getSelection());
		} finally {
			watching = null;
		}
	}

	private static ITreeNode child(ITreeNode parent, Class<?> type, String name) {
		view.expand(parent, 1);
		UI.spin(0);
		for (Object child : ((ITreeContentProvider) view.getViewer().getContentProvider()).getChildren(parent))
			if (type.isInstance(child) && (name == null || name.equals(((ITreeNode) child).getNodeName())))
				return (ITreeNode) child;
		throw new AssertionError("no " + type.getSimpleName() + " " + name + " under " + parent.getNodeName());
	}

	/**
	 * Answers every dialog the action opens while it runs: steps wizards to Finish (the picked
	 * table, names in the empty fields, a protection log, a script file in the server's folder),
	 * confirms the CDC choice, closes the summary, lets the daemon reload and the servers refresh,
	 * and notes and closes any other message.
	 */
	private void watch() {
		Object token = new Object();
		watching = token;
		Set<Shell> seen = new HashSet<>(Arrays.asList(UI.display().getShells()));
		Runnable[] tick = new Runnable[1];
		tick[0] = () -> {
			if (watching != token)
				return;
			UI.display().timerExec(20, tick[0]);
			for (Shell shell : UI.display().getShells())
				if (shell.isVisible() && seen.add(shell))
					answer(shell);
		};
		UI.display().timerExec(50, tick[0]);
	}

	private void answer(Shell shell) {
		Object dialog = shell.getData();
		if (dialog instanceof WizardDialog && ((WizardDialog) dialog).getCurrentPage() instanceof FilesBrowserPage) {
			Control name = UI.find(shell, Label.class, "File Name:");
			Control[] row = name.getParent().getChildren();
			((Text) row[Arrays.asList(row).indexOf(name) + 1]).setText("ADABAS.PLOG");
			UI.press((WizardDialog) dialog, "finishPressed");
		} else if (dialog instanceof WizardDialog) {
			finish((WizardDialog) dialog);
		} else if (dialog instanceof ManageCdcDialog) {
			UI.press(shell, "OK");
		} else if (dialog != null && dialog.getClass().getSimpleName().equals("summaryDialog")) {
			shell.close();
		} else if (shell.getText().equals("Daemon configuration") || shell.getText().equals("Server configuration")) {
			UI.press(shell, "Yes");
		} else {
			StringBuilder text = new StringBuilder(shell.getText());
			labels(shell, text);
			said.add(text.toString());
			shell.close();
		}
	}

	private void finish(WizardDialog dialog) {
		Shell shell = dialog.getShell();
		for (int step = 0; step < 10 && !shell.isDisposed(); step++) {
			IWizardPage page = dialog.getCurrentPage();
			if (page instanceof CDCNamePage && name != null)
				UI.field(page.getControl(), 0).setText(name);
			if (page instanceof SelectionPage) {
				UI.select(UI.find(page.getControl(), Tree.class, null), pick);
				UI.press(shell, ">");
			}
			if (!page.isPageComplete())
				fill(page.getControl());
			if (page.getClass().getName().endsWith("AddAdabasCDCWizard$Page") && !page.isPageComplete())
				UI.press(shell, "Add");
			if (page.getName().equals("WorkspacePage") && client != null) {
				Combo machines = UI.find(page.getControl(), Combo.class, null);
				machines.select(machines.indexOf(client));
				UI.click(machines);
			}
			if (page instanceof ScriptFilePage)
				UI.field(page.getControl(), 0).setText(new File(System.getProperty("melvatra.daemon.home"), "cdc-script.txt").getPath());
			if (page.getWizard().canFinish() && (client == null || page.getName().equals("WorkspacePage") || page.getNextPage() == null)) {
				UI.press(dialog, "finishPressed");
				return;
			}
			UI.press(dialog, "nextPressed");
			if (dialog.getCurrentPage() == page) {
				said.add("stuck on " + page.getName() + ": " + page.getErrorMessage());
				shell.close();
			}
		}
	}

	/** Types a name in each empty field, as the user completes a page (log and journal names). */
	private static void fill(Control parent) {
		if (parent instanceof Text && (parent.getStyle() & SWT.READ_ONLY) == 0 && ((Text) parent).getText().isEmpty())
			((Text) parent).setText("LOG1");
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				fill(child);
	}

	private static void labels(Control parent, StringBuilder text) {
		if (parent instanceof Label)
			text.append(' ').append(((Label) parent).getText());
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				labels(child, text);
	}

	/** A table of the data source on the server: a SQL table, and its description for ADD data sources. */
	private static void table(QueryConnection query, String machine, String datasource, boolean add, String name) throws Exception {
		String dsPath = BindingNode.getFolderPath(SEP + machine, "NAV") + SEP + "datasources" + SEP + datasource;
		query.executeSql(dsPath.substring(1), "CREATE TABLE " + name + " (ID INT PRIMARY KEY, ITEM VARCHAR(20))", null);
		if (add) {
			Table table = new Table();
			table.setName(name);
			Fields fields = new Fields();
			for (String column : new String[] {"ID", "ITEM"}) {
				TableField field = new TableField();
				field.setName(column);
				field.setDatatype(column.equals("ID") ? "int4" : "string");
				field.setSize(column.equals("ID") ? 4 : 20);
				FieldsItem item = new FieldsItem();
				item.setField(field);
				fields.addFieldsItem(item);
			}
			table.setFields(fields);
			WorkspaceManager.createObject(dsPath + SEP + "tables" + SEP + name + ".tbl", ProjectIdx.TABLE_FILE_TYPE, table);
		}
	}

	/** The value the XPath (below the machine element) gives on the server's stored configuration. */
	private static String server(String machine, String path) throws Exception {
		return XPathFactory.newInstance().newXPath().evaluate("/machine/" + path, configuration(machine));
	}

	/** The tables the agent adapter's definition captures, as stored on the server. */
	private static String captured(String machine, String adapter) throws Exception {
		NodeList tables = (NodeList) XPathFactory.newInstance().newXPath().evaluate(
				"/machine/adapterDefs/*[@name='" + adapter + "']//capturedTable", configuration(machine), XPathConstants.NODESET);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tables.getLength(); i++) {
			Element table = (Element) tables.item(i);
			names.add(table.hasAttribute("name") ? table.getAttribute("name") : table.getAttribute("tableName"));
		}
		return names.toString();
	}

	/** The tables of the data source in the binding, as the server's metadata holds them. */
	private static String tables(String machine, String binding, String datasource) throws Exception {
		File file = new File(new File(new File(new File(System.getProperty("melvatra.daemon.home"), HOST + "_" + port(machine)), "metadata"), binding),
				datasource + ".xml");
		NodeList tables = (NodeList) XPathFactory.newInstance().newXPath().evaluate("//tables/table/@name",
				DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file), XPathConstants.NODESET);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tables.getLength(); i++)
			names.add(tables.item(i).getNodeValue());
		return names.toString();
	}

	private static Document configuration(String machine) throws Exception {
		File file = new File(new File(System.getProperty("melvatra.daemon.home"), HOST + "_" + port(machine)), "machine.xml");
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
	}
}
