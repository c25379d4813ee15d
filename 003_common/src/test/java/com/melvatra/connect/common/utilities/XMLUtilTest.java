package com.melvatra.connect.common.utilities;

import static org.junit.Assert.assertEquals;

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
		org.jdom.Document schema = XMLUtil.convertStringToJDOM("<schema name=\"options\"><record name=\"options\">"
				+ "<field name=\"ignoreFirst6\" type=\"boolean\" default=\"true\"/></record></schema>");
		Element dom = (Element) XMLUtil.convertJDomToDom(schema.getRootElement());
		SpecField field = ((Schema) XMLUtil.convertDomToCastor(dom, Schema.class)).getRecord(0).getField(0);
		assertEquals("ignoreFirst6", field.getName());
		assertEquals("boolean", field.getType());
		assertEquals("true", field.getDefault());
	}
}
