/*
 * Runs XML through three Castor paths: text to objects with an Unmarshaller instance over an
 * InputSource, objects to a fresh DOM Document with the static Marshaller, and DOM back to objects
 * with the static Unmarshaller. Each test chains these paths and checks that values survive every
 * leg. This covers attributes added outside the object model, typed fields, nested groups and
 * keys, an enum, mixed content and a namespaced attribute.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Reads a binding's adapter configuration and a table as the server sends them, edits them as the
 * editors do and writes them back, with Castor called the way XMLUtil calls it (the daemon and
 * binding documents go through XMLUtil itself in the common part's XMLUtilTest).
 */
public class ConfigurationRoundTripTest {

	/**
	 * One adapter whose config carries an owner attribute and a single access control entry; the
	 * first test reads that config both as the generic Config and as the acadmin Config.
	 */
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

	/**
	 * Covers a numeric field, a nested group with its own fields, a key with one segment, the
	 * enumerated organization, mixed text and element content in dbCommand, and the archive, level
	 * and parent attributes checked at the end.
	 */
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
		// Builds an Unmarshaller bound to the requested class and reads from an in-memory string,
		// so no file is involved.
		return new Unmarshaller(type).unmarshal(new InputSource(new StringReader(xml)));
	}

	// XMLUtil.convertCastorToDom with no target node
	private static Document write(Object object) throws Exception {
		// Each call marshals into a new, empty Document, so the object's element becomes the
		// document element that callers fetch with getDocumentElement.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Marshaller.marshal(object, doc);
		return doc;
	}

	// XMLUtil.convertDomToCastor
	private static Object read(Class type, Document doc) throws Exception {
		// Reads from a whole DOM Document, the form that write produces.
		return Unmarshaller.unmarshal(type, doc);
	}

	@Test
	public void adapterConfigKeepsWhatNoFieldDescribes() throws Exception {
		Binding binding = (Binding) read(Binding.class, BINDING);
		Config config = binding.getAdapters().getAdapter(0).getConfig();

		// ConfigHelper.setConfigAttribute: an attribute added to the written config
		Element root = write(config).getDocumentElement();
		// The attribute is added to the DOM only, never to the Config object, so it can come back
		// only if the re-read keeps it.
		root.setAttribute("logLevel", "debug");
		// Same document that write returned, now carrying the extra attribute.
		Document changed = root.getOwnerDocument();
		// Replaces the adapter's config with the one re-read from the edited DOM.
		binding.getAdapters().getAdapter(0).setConfig((Config) read(Config.class, changed));

		// The whole binding goes through another write and read, so logLevel must also survive
		// being nested inside Binding, not only as a standalone Config.
		Config kept = ((Binding) read(Binding.class, write(binding))).getAdapters().getAdapter(0).getConfig();
		Element written = write(kept).getDocumentElement();
		assertEquals("ops", written.getAttribute("owner"));
		assertEquals("debug", written.getAttribute("logLevel"));

		// AccessUtil.getAccessConfig: the same content read as the access configuration
		com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config access =
			(com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config) read(
				com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config.class, write(kept));
		// Reads the same written XML as the acadmin Config class, whose typed access control list
		// must still find entry 0 with identity "bob".
		assertEquals("bob", access.getAccessControlList().getAccessControlEntry()[0].getIdentity());
		assertEquals("/ORD", access.getAccessControlList().getAccessControlEntry()[0].getResourcePath());
	}

	@Test
	public void tableMetadataKeepsItsStructureAndUnknownAttributes() throws Exception {
		Table table = (Table) read(Table.class, TABLE);
		// Changes ID's size from 4 to 8 on the object before writing, so the assertion below
		// proves the edit was marshalled, not just echoed from the source text.
		table.getFields().getFieldsItem(0).getField().setSize(8);
		Table again = (Table) read(Table.class, write(table));

		TableField id = again.getFields().getFieldsItem(0).getField();
		assertEquals(8, id.getSize());
		// The XML text 'false' must come back as boolean false.
		assertEquals(false, id.getNullable());
		Group items = again.getFields().getFieldsItem(1).getGroup();
		assertEquals(3, items.getDimension1());
		assertEquals("QTY", items.getFields().getFieldsItem(0).getField().getName());
		assertEquals(true, again.getKeys().getKey(0).getUnique());
		assertEquals("ID", again.getKeys().getKey(0).getSegments().getSegment(0).getName());
		// assertSame, not assertEquals: 'index' must resolve to the single Organization.INDEX
		// constant.
		assertSame(Organization.INDEX, again.getOrganization());
		// Only the text "SEL" counts as dbCommand content; the tableSpec child inside it is
		// checked separately by its parent attribute below.
		assertEquals("SEL", again.getDbCommand().getContent());

		Element root = write(again).getDocumentElement();
		assertEquals("yes", root.getAttribute("archive"));
		// item(0) is the first field in document order, ID, whose level '2' has to survive the
		// round trip.
		assertEquals("2", ((Element) root.getElementsByTagName("field").item(0)).getAttribute("level"));
		// getElementsByTagName searches all descendants, so it finds the tableSpec nested inside
		// dbCommand.
		assertEquals("CUSTOMERS", ((Element) root.getElementsByTagName("tableSpec").item(0)).getAttribute("parent"));
	}

	@Test
	public void anUnknownAttributeKeepsItsNamespace() throws Exception {
		// The note attribute is in the urn:x namespace through the x prefix.
		Table table = (Table) read(Table.class, "<table name='ORDERS' xmlns:x='urn:x' x:note='hi'/>");
		// The unknown attribute comes back as an AnyNode at index 0 of the table's any-attributes.
		AnyNode note = (AnyNode) ((Table) read(Table.class, write(table))).getAnyAttribute(0);
		// Joining name, value and namespace into one string checks all three at once; the expected
		// result is "note hi urn:x".
		assertEquals("note hi urn:x", note.getLocalName() + " " + note.getStringValue() + " " + note.getNamespaceURI());
	}
}
