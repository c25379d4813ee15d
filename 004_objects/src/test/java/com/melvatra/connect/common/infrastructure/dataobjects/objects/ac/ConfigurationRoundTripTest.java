package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Reads the daemon and binding documents as the server sends them, edits them as the
 * configuration editors do and writes them back, with Castor called the way XMLUtil calls it.
 */
public class ConfigurationRoundTripTest {

	private static final String DAEMON =
		"<daemon name='IRPCD' port='2551'>"
		+ "<control language='ENG' callTimeout='60' connectTimeout='60' backupDaemon='false' serverLogFile='irpcd.log'/>"
		+ "<logging/>"
		+ "<security administrator='admin' anonymousClientAllowed='true'/>"
		+ "<workspaces><workspace name='Navigator'/></workspaces>"
		+ "</daemon>";

	private static final String BINDING =
		"<binding name='NAV'>"
		+ "<environment/>"
		+ "<remoteMachines><remoteMachine name='m1' address='127.0.0.1' port='2551'/></remoteMachines>"
		+ "<datasources><datasource name='ORD' type='ADD-DISAM'/></datasources>"
		+ "<adapters><adapter name='acadmin' type='acadmin'>"
		+ "<config owner='ops'><accessControlList>"
		+ "<accessControlEntry identity='bob' permission='read' resourcePath='/ORD'/>"
		+ "</accessControlList></config>"
		+ "</adapter></adapters>"
		+ "</binding>";

	private static final String TABLE =
		"<table name='ORDERS' datasource='ORD' nRows='10' organization='index' archive='yes'>"
		+ "<dbCommand>SEL<tableSpec parent='CUSTOMERS'/></dbCommand>"
		+ "<fields>"
		+ "<field name='ID' datatype='int4' size='4' nullable='false' level='2'/>"
		+ "<group name='ITEMS' dimension1='3' counterName='N'><fields><field name='QTY' datatype='int2'/></fields></group>"
		+ "</fields>"
		+ "<keys><key name='PK' unique='true'><segments><segment name='ID'/></segments></key></keys>"
		+ "</table>";

	// XMLUtil.convertStringToCastor
	private static Object read(Class type, String xml) throws Exception {
		return new Unmarshaller(type).unmarshal(new InputSource(new StringReader(xml)));
	}

	// XMLUtil.convertCastorToDom with no target node
	private static Document write(Object object) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Marshaller.marshal(object, doc);
		return doc;
	}

	// XMLUtil.convertDomToCastor
	private static Object read(Class type, Document doc) throws Exception {
		return Unmarshaller.unmarshal(type, doc);
	}

	@Test
	public void daemonEditedAndWrittenBack() throws Exception {
		Daemon daemon = (Daemon) read(Daemon.class, DAEMON);
		assertEquals(60, daemon.getControl().getCallTimeout());
		assertEquals("Navigator", daemon.getWorkspaces().getWorkspace(0).getName());

		daemon.getControl().setCallTimeout(120);
		daemon.getSecurity().setAdministrator("ops");
		Document doc = write(daemon);
		assertEquals("daemon", doc.getDocumentElement().getTagName());

		Daemon again = (Daemon) read(Daemon.class, doc);
		assertEquals("IRPCD", again.getName());
		assertEquals("2551", again.getPort());
		assertEquals(120, again.getControl().getCallTimeout());
		assertEquals("ENG", again.getControl().getLanguage());
		assertEquals("ops", again.getSecurity().getAdministrator());
		assertEquals(true, again.getSecurity().getAnonymousClientAllowed());
		assertEquals(false, again.getSecurity().hasCachedPassword());
		assertEquals(1, again.getWorkspaces().getWorkspaceCount());
	}

	@Test
	public void bindingEditedAndWrittenBack() throws Exception {
		Binding binding = (Binding) read(Binding.class, BINDING);
		assertEquals("ORD", binding.getDatasources().getDatasource(0).getName());
		assertEquals("m1", binding.getRemoteMachines().getRemoteMachine(0).getName());

		binding.getDatasources().getDatasource(0).setName("ORD2");
		binding.setEnvironment(null);
		Binding again = (Binding) read(Binding.class, write(binding));

		assertEquals("NAV", again.getName());
		assertEquals("ORD2", again.getDatasources().getDatasource(0).getName());
		assertEquals(2551, again.getRemoteMachines().getRemoteMachine(0).getPort());
		assertNull(again.getEnvironment());
	}

	@Test
	public void adapterConfigKeepsWhatNoFieldDescribes() throws Exception {
		Binding binding = (Binding) read(Binding.class, BINDING);
		Config config = binding.getAdapters().getAdapter(0).getConfig();

		// ConfigHelper.setConfigAttribute: an attribute added to the written config
		Element root = write(config).getDocumentElement();
		root.setAttribute("logLevel", "debug");
		Document changed = root.getOwnerDocument();
		binding.getAdapters().getAdapter(0).setConfig((Config) read(Config.class, changed));

		Config kept = ((Binding) read(Binding.class, write(binding))).getAdapters().getAdapter(0).getConfig();
		Element written = write(kept).getDocumentElement();
		assertEquals("ops", written.getAttribute("owner"));
		assertEquals("debug", written.getAttribute("logLevel"));

		// AccessUtil.getAccessConfig: the same content read as the access configuration
		com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config access =
			(com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config) read(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config.class, write(kept));
		assertEquals("bob", access.getAccessControlList().getAccessControlEntry()[0].getIdentity());
		assertEquals("/ORD", access.getAccessControlList().getAccessControlEntry()[0].getResourcePath());
	}

	@Test
	public void tableMetadataKeepsItsStructureAndUnknownAttributes() throws Exception {
		Table table = (Table) read(Table.class, TABLE);
		table.getFields().getFieldsItem(0).getField().setSize(8);
		Table again = (Table) read(Table.class, write(table));

		TableField id = again.getFields().getFieldsItem(0).getField();
		assertEquals(8, id.getSize());
		assertEquals(false, id.getNullable());
		Group items = again.getFields().getFieldsItem(1).getGroup();
		assertEquals(3, items.getDimension1());
		assertEquals("QTY", items.getFields().getFieldsItem(0).getField().getName());
		assertEquals(true, again.getKeys().getKey(0).getUnique());
		assertEquals("ID", again.getKeys().getKey(0).getSegments().getSegment(0).getName());
		assertSame(Organization.INDEX, again.getOrganization());
		assertEquals("SEL", again.getDbCommand().getContent());

		Element root = write(again).getDocumentElement();
		assertEquals("yes", root.getAttribute("archive"));
		assertEquals("2", ((Element) root.getElementsByTagName("field").item(0)).getAttribute("level"));
		assertEquals("CUSTOMERS", ((Element) root.getElementsByTagName("tableSpec").item(0)).getAttribute("parent"));
	}
}
