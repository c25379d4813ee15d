package com.melvatra.connect.tests.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.transport.ExportData;
import com.melvatra.connect.common.infrastructure.transport.QueryConnection;
import com.melvatra.connect.common.infrastructure.transport.TransportException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Drives the transport against the daemon stand-in (stubs/) of a new server at 127.0.0.1 (a port of
 * its own, so a new server). The transport reads the studio's preferences, branding and workspace
 * descriptors, so this runs in the started studio.
 */
public class DaemonStandInTest {

	private static final String HOST = "127.0.0.1";
	private static final String PORT = "2600";
	private static final String MACHINE = "standin";
	private static final String SEP = File.separator;

	private static DaemonConnection daemon() throws Exception {
		DaemonConnection daemon = new DaemonConnection();
		daemon.createConnection(HOST, PORT, null);
		daemon.getConnection();
		return daemon;
	}

	private static AdminConnection admin() throws Exception {
		AdminConnection admin = new AdminConnection();
		admin.createConnection(HOST, PORT, null);
		admin.getConnection();
		return admin;
	}

	private static String bindingFolder(String name) {
		return MACHINE + SEP + "bindings" + SEP + name;
	}

	/** A file of the binding's folder: type 11 content is addressed through the folder above it. */
	private static String binding(String name) {
		return bindingFolder(name) + SEP + name;
	}

	private static InputStream binding(String name, String datasource) {
		return new ByteArrayInputStream(("<binding name=\"" + name + "\"><environment name=\"" + name + "\"/>"
				+ "<remoteMachines name=\"" + name + "\"/><adapters name=\"" + name + "\"/><datasources name=\"" + name + "\">"
				+ "<datasource name=\"" + datasource + "\" type=\"H2\"/></datasources></binding>").getBytes());
	}

	@Test
	public void newServerListsItsDaemonAndDefaultWorkspace() throws Exception {
		AdminConnection admin = admin();
		try {
			ExportData daemons = new ExportData();
			daemons.setExportType(ExportData.EXPORT_DAEMONS);
			NodeList list = admin.export(MACHINE, daemons, null).getElementsByTagName("daemon");
			assertEquals(1, list.getLength());
			assertEquals("IRPCD", ((Element) list.item(0)).getAttribute("name"));
		} finally {
			admin.closeConnection();
		}
		DaemonConnection daemon = daemon();
		try {
			assertEquals(Arrays.asList("Navigator"), daemon.execute(null, DaemonConnection.EXECUTE_GET_WORKSPACE_LIST, null));
			List infos = (List) daemon.execute(null, DaemonConnection.EXECUTE_GET_WORKSPACES_INFO_LIST, null);
			assertEquals("NAV", ((WorkspaceInfo) infos.get(0)).getBindingName());
		} finally {
			daemon.closeConnection();
		}
	}

	@Test
	public void bindingIsWrittenReadRenamedAndDeleted() throws Exception {
		AdminConnection admin = admin();
		try {
			admin.putContent(binding("B1"), 11, binding("B1", "DEMO"), null);
			Binding read = (Binding) XMLUtil.convertDomToCastor(
					XMLUtil.convertInputStreamToDOM(admin.getContent(binding("B1"), 11, null)).getDocumentElement(), Binding.class);
			assertEquals("DEMO", read.getDatasources().getDatasource(0).getName());

			admin.rename(binding("B1"), bindingFolder("B2"), 11, null);
			assertNotNull(admin.getContent(binding("B2"), 11, null));
			assertNoSuchBinding(admin, "B1");

			admin.delete(binding("B2"), 11, null);
			assertNoSuchBinding(admin, "B2");
			admin.delete(binding("B2"), 11, null);
		} finally {
			admin.closeConnection();
		}
	}

	private static void assertNoSuchBinding(AdminConnection admin, String name) {
		try {
			admin.getContent(binding(name), 11, null);
			fail("binding " + name + " is still there");
		} catch (TransportException e) {
			assertEquals(TransportException.NO_SUCH_RESOURCE_ERROR, e.getExceptionType());
		}
	}

	@Test
	public void sqlRunsOnADataSourceOfTheWorkspacesBinding() throws Exception {
		AdminConnection admin = admin();
		try {
			admin.putContent(binding("NAV"), 11, binding("NAV", "SALES"), null);
		} finally {
			admin.closeConnection();
		}
		QueryConnection query = new QueryConnection();
		query.openConnection(HOST, PORT, null, null, null, "Navigator");
		try {
			String sales = bindingFolder("NAV") + SEP + "datasources" + SEP + "SALES";
			query.executeSql(sales, "CREATE TABLE ORDERS (ID INT PRIMARY KEY, ITEM VARCHAR(20))", null);
			query.executeSql(sales, "INSERT INTO SALES:ORDERS VALUES (1, 'pen')", null);
			NodeList records = query.executeSql(sales, "SELECT ITEM FROM SALES:ORDERS WHERE ID = 1", null).getElementsByTagName("record");
			assertEquals(1, records.getLength());
			assertEquals("pen", ((Element) records.item(0)).getAttribute("ITEM"));
		} finally {
			query.closeConnection();
		}
	}
}
