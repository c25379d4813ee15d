package com.melvatra.connect.imports.filters.ims.dbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Test;

public class DbdFilterTest {

	private static final Namespace DBD = Namespace.getNamespace("dbd", "imsDefs");

	private String source;

	private final ImportManager importManager = new ImportManager() {
		public InputStream getImportFile(String fileName, int folderType) {
			return new ByteArrayInputStream(source.getBytes());
		}
	};

	private Element filter(String dbd) throws ImportEngineException {
		return filter(dbd, "true", "false");
	}

	private Element filter(String dbd, String ignoreFrom72, String ignoreLabels) throws ImportEngineException {
		source = dbd;
		Element options = new Element("dbdOptions");
		options.setAttribute("ignoreFirst6", "false");
		options.setAttribute("ignoreFrom72", ignoreFrom72);
		options.setAttribute("ignoreLabels", ignoreLabels);
		DbdFilter filter = new DbdFilter();
		filter.init(importManager, null);
		Element importSource = new Element("importSource");
		filter.doFilter("cust.dbd", importSource, options);
		return importSource;
	}

	private static Element field(Element table, int index) {
		return (Element)table.getChild("record").getChildren("field").get(index);
	}

	@Test
	public void dbdSourceBecomesSegmentTables() throws Exception {
		Element importSource = filter(
				"*********************************************************************** 00000100\n" +
				"*  CUSTOMER DATABASE                                                    00000200\n" +
				"         PRINT NOGEN                                                    00000300\n" +
				"         DBD   NAME=CUSTDBD,ACCESS=(HIDAM,VSAM)                         00000400\n" +
				"DSG1     DATASET DD1=CUSTDD1,DEVICE=3390,SIZE=4096                      00000500\n" +
				"         SEGM  NAME=CUSTOMER,PARENT=0,BYTES=100,                       X00000600\n" +
				"               PTR=TWINBWD                                              00000700\n" +
				"         FIELD NAME=(CUSTNO,SEQ,U),BYTES=8,START=1,TYPE=C               00000800\n" +
				"         FIELD NAME=BALANCE,BYTES=5,START=39,TYPE=P                     00000900\n" +
				"         SEGM  NAME=ORDER,PARENT=((CUSTOMER,SNGL)),BYTES=(50,20)        00001000\n" +
				"         FIELD NAME=(ORDNO,SEQ,M),BYTES=6,START=1                       00001100\n" +
				"         DBDGEN                                                         00001200\n" +
				"         FINISH                                                         00001300\n" +
				"         END                                                            00001400\n");

		assertEquals("dbd", importSource.getAttributeValue("type"));
		assertEquals("CUSTDBD", importSource.getChild("dbd", DBD).getAttributeValue("name"));
		assertEquals("HIDAM,VSAM", importSource.getChild("dbd", DBD).getAttributeValue("access"));
		Element dataset = importSource.getChild("dataset", DBD);
		assertEquals("DSG1", dataset.getAttributeValue("name"));
		assertEquals("CUSTDD1", dataset.getAttributeValue("dd1"));

		List tables = importSource.getChildren("table");
		assertEquals(2, tables.size());
		Element customer = (Element)tables.get(0);
		assertEquals("CUSTOMER", customer.getAttributeValue("name"));
		assertEquals("0", customer.getAttributeValue("parent"));
		assertEquals("0", customer.getAttributeValue("parent", DBD));
		assertEquals("100", customer.getAttributeValue("size"));
		assertEquals("TWINBWD", customer.getAttributeValue("ptr", DBD));
		Element key = field(customer, 0);
		assertEquals("CUSTNO", key.getAttributeValue("name"));
		assertEquals("seq", key.getAttributeValue("key", DBD));
		assertEquals("true", key.getAttributeValue("keyUnique", DBD));
		assertEquals("0", key.getAttributeValue("offset"));
		assertEquals("8", key.getAttributeValue("size"));
		assertEquals("string", key.getAttributeValue("nativeType"));
		Element balance = field(customer, 1);
		assertNull(balance.getAttribute("key", DBD));
		assertEquals("38", balance.getAttributeValue("offset"));
		assertEquals("decimal", balance.getAttributeValue("nativeType"));

		Element order = (Element)tables.get(1);
		assertEquals("CUSTOMER", order.getAttributeValue("parent"));
		assertEquals("CUSTOMER", order.getAttributeValue("parent", DBD));
		assertEquals("50", order.getAttributeValue("size"));
		assertEquals("false", field(order, 0).getAttributeValue("keyUnique", DBD));
	}

	@Test
	public void labelsAreCutWithoutLosingTheLineThatFillsTheBuffer() throws Exception {
		StringBuilder dbd = new StringBuilder();
		// 51 comment lines of 80 bytes with their line ends, then one of 17: 4097 bytes in the first buffer
		for (int i = 0; i < 51; i++)
			dbd.append("*").append(" ".repeat(78)).append("\n");
		dbd.append("*  END OF HEADER\n");
		Element importSource = filter(dbd +
				"         DBD   NAME=CUSTDBD,ACCESS=(HIDAM,VSAM)\n" +
				"DSG1     DATASET DD1=CUSTDD1,DEVICE=3390,SIZE=4096\n" +
				"         SEGM  NAME=CUSTOMER,PARENT=0,BYTES=100\n" +
				"         FIELD NAME=(CUSTNO,SEQ,U),BYTES=8,START=1,TYPE=C\n" +
				"         DBDGEN\n" +
				"         FINISH\n" +
				"         END\n", "false", "true");

		assertEquals("CUSTDBD", importSource.getChild("dbd", DBD).getAttributeValue("name"));
		assertEquals("CUSTOMER", ((Element)importSource.getChildren("table").get(0)).getAttributeValue("name"));
	}

	@Test
	public void syntaxErrorIsReportedAsImportEngineException() {
		try {
			filter("         SEGM  NAME=CUSTOMER,BYTES=\n");
			fail();
		} catch (ImportEngineException e) {
			// expected
		}
	}
}
