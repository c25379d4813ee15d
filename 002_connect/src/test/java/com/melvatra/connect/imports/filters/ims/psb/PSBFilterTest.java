package com.melvatra.connect.imports.filters.ims.psb;

import static org.junit.Assert.assertEquals;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.ims.psboutput.PSBOutputFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.junit.Test;

public class PSBFilterTest {

	private static final Namespace PSB = Namespace.getNamespace("psb", "imsDefs");

	private static final String SOURCE =
			"* PSB FOR THE CUSTOMER DATABASE\n" +
			"PCB1     PCB   TYPE=DB,DBDNAME=CUSTDBD,PROCOPT=A,KEYLEN=14,POS=M\n" +
			"         SENSEG NAME=CUSTOMER,PARENT=0\n" +
			"         SENFLD NAME=CUSTNO,START=1,REPL=NO\n" +
			"         SENSEG NAME=ORDER,PARENT=CUSTOMER,PROCOPT=G\n" +
			"         PSBGEN LANG=COBOL,PSBNAME=CUSTPSB,CMPAT=YES\n" +
			"         END\n";

	private final ByteArrayOutputStream written = new ByteArrayOutputStream();

	private final ImportManager importManager = new ImportManager() {
		public InputStream getImportFile(String fileName, int folderType) {
			return new ByteArrayInputStream(SOURCE.getBytes());
		}
		public void createImportFile(String fileName, int folderType, InputStream content) throws ImportEngineException {
			try {
				written.write(content.readAllBytes());
			} catch (IOException e) {
				throw new ImportEngineException(e);
			}
		}
	};

	private Element filter() throws Exception {
		Element options = new Element("psbOptions");
		options.setAttribute("ignoreFirst6", "false");
		options.setAttribute("ignoreFrom72", "false");
		PSBFilter filter = new PSBFilter();
		filter.init(importManager, null);
		Element importSource = new Element("importSource");
		filter.doFilter("cust.psb", importSource, options);
		return importSource;
	}

	@Test
	public void psbSourceBecomesPcbsOfSegments() throws Exception {
		Element importSource = filter();

		assertEquals("psb", importSource.getAttributeValue("type"));
		List pcbs = importSource.getChildren("pcb", PSB);
		assertEquals(1, pcbs.size());
		Element pcb = (Element)pcbs.get(0);
		assertEquals("PCB1", pcb.getAttributeValue("label"));
		assertEquals("CUSTDBD", pcb.getAttributeValue("dbdname"));
		assertEquals("multiple", pcb.getAttributeValue("pos"));
		List tables = pcb.getChildren("table");
		assertEquals("CUSTOMER", ((Element)tables.get(0)).getAttributeValue("name"));
		assertEquals("0", ((Element)tables.get(0)).getAttributeValue("parent", PSB));
		Element field = ((Element)tables.get(0)).getChild("record").getChild("field");
		assertEquals("0", field.getAttributeValue("offset"));
		assertEquals("false", field.getAttributeValue("repl"));
		assertEquals("CUSTOMER", ((Element)tables.get(1)).getAttributeValue("parent", PSB));
		assertEquals("true", importSource.getChild("psbgen").getAttributeValue("cmpat"));
	}

	@Test
	public void outputFilterWritesTheParsedPsbBack() throws Exception {
		Element importSource = filter();

		PSBOutputFilter output = new PSBOutputFilter();
		output.init(importManager, null);
		output.doFilter("out.psb", importSource, new Element("dummy"));

		assertEquals(
				"\n" +
				"PCB1 PCB TYPE=DB, DBDNAME=CUSTDBD, PROCOPT=A, KEYLEN=14, POS=M\n" +
				"SENSEG NAME=CUSTOMER, PARENT=0\n" +
				"SENFLD NAME=CUSTNO, START=1, REPL=NO\n" +
				"SENSEG NAME=ORDER, PARENT=CUSTOMER, PROCOPT=G\n" +
				"PSBGEN LANG=COBOL, PSBNAME=CUSTPSB, CMPAT=YES\n" +
				"END",
				written.toString().replaceAll("\r\n", "\n"));
	}
}
