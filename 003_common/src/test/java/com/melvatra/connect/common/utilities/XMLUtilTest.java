/*
 * Round-trips configuration objects through XMLUtil: a spec schema goes from JDOM to DOM to
 * Castor. Daemon and binding resources are read from bytes, edited, written back with
 * convertCastorToInputStream and read again. Each test asserts that the values survive, with their
 * Java types set by the Castor classes.
 */
package com.melvatra.connect.common.utilities;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;

import org.junit.Test;
import org.w3c.dom.Element;

public class XMLUtilTest {

	/**
	 * The path of an import filter's options schema: a JDOM element, converted to DOM (whose
	 * attributes come in name order, "default" before "name"), unmarshalled by Castor.
	 */
	@Test
	public void specSchemaFromJDomKeepsEveryFieldAttribute() throws Exception {
		// Parsing the string gives a JDOM document; only its root element goes on to DOM.
		org.jdom.Document schema = XMLUtil.convertStringToJDOM("<schema name=\"options\"><record name=\"options\">"
				+ "<field name=\"ignoreFirst6\" type=\"boolean\" default=\"true\"/></record></schema>");
		Element dom = (Element) XMLUtil.convertJDomToDom(schema.getRootElement());
		SpecField field = ((Schema) XMLUtil.convertDomToCastor(dom, Schema.class)).getRecord(0).getField(0);
		assertEquals("ignoreFirst6", field.getName());
		assertEquals("boolean", field.getType());
		// The default stays the string "true" even though the field's type attribute says boolean.
		assertEquals("true", field.getDefault());
	}

	/**
	 * A daemon resource written with single-quoted attributes; its port is read back as a String
	 * and its timeouts as ints.
	 */
	private static final String DAEMON =
		"<daemon name='IRPCD' port='2551'>"
		+ "<control language='ENG' callTimeout='60' connectTimeout='60' backupDaemon='false' serverLogFile='irpcd.log'/>"
		+ "<logging/>"
		+ "<security administrator='admin' anonymousClientAllowed='true'/>"
		+ "<workspaces><workspace name='Navigator'/></workspaces>"
		+ "</daemon>";

	/**
	 * The remote machine's port here is read back as an int, unlike the daemon's port.
	 */
	private static final String BINDING =
		"<binding name='NAV'>"
		+ "<environment/>"
		+ "<remoteMachines><remoteMachine name='m1' address='127.0.0.1' port='2551'/></remoteMachines>"
		+ "<datasources><datasource name='ORD' type='ADD-DISAM'/></datasources>"
		+ "</binding>";

	/** The workspace's read of a resource file (LocalResourcesHandler.getObject) as the editors open it. */
	private static Object read(Class type, InputStream content) throws Exception {
		return XMLUtil.convertInputStreamToCastor(type.getName(), content);
	}

	/** Save writes the edited object back as LocalResourcesHandler.updateObject does, then it is read again. */
	@Test
	public void daemonEditedWrittenBackAndReadAgain() throws Exception {
		Daemon daemon = (Daemon) read(Daemon.class, new ByteArrayInputStream(DAEMON.getBytes("UTF-8")));
		assertEquals(60, daemon.getControl().getCallTimeout());
		// The edits go to the objects before writing, so the second read shows whether marshalling
		// carried them.
		daemon.getControl().setCallTimeout(120);
		daemon.getSecurity().setAdministrator("ops");

		Daemon again = (Daemon) read(Daemon.class, XMLUtil.convertCastorToInputStream(daemon));
		assertEquals("IRPCD", again.getName());
		assertEquals("2551", again.getPort());
		assertEquals(120, again.getControl().getCallTimeout());
		assertEquals("ENG", again.getControl().getLanguage());
		assertEquals("ops", again.getSecurity().getAdministrator());
		// Untouched values, such as this boolean and the workspace name, must survive the round
		// trip as well.
		assertEquals(true, again.getSecurity().getAnonymousClientAllowed());
		assertEquals("Navigator", again.getWorkspaces().getWorkspace(0).getName());
	}

	@Test
	public void bindingEditedWrittenBackAndReadAgain() throws Exception {
		Binding binding = (Binding) read(Binding.class, new ByteArrayInputStream(BINDING.getBytes("UTF-8")));
		binding.getDatasources().getDatasource(0).setName("ORD2");
		// With the environment removed from the object, the written XML must leave it out, so the
		// second read gives null.
		binding.setEnvironment(null);

		Binding again = (Binding) read(Binding.class, XMLUtil.convertCastorToInputStream(binding));
		assertEquals("NAV", again.getName());
		assertEquals("ORD2", again.getDatasources().getDatasource(0).getName());
		assertEquals("ADD-DISAM", again.getDatasources().getDatasource(0).getType());
		assertEquals(2551, again.getRemoteMachines().getRemoteMachine(0).getPort());
		assertNull(again.getEnvironment());
	}
}
