package com.melvatra.connect.imports.filters.vsam.idcams;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

public class IdcamsFilterTest {

	@Test
	public void listcatBecomesCatalogEntries() throws Exception {
		String listcat =
				"IDCAMS  SYSTEM SERVICES                                    TIME: 10:15:32        01/15/24     PAGE      1\n" +
				"  LISTC ALL -\n" +
				"    ENT(USER.VSAM.KSDS)\n" +
				"CLUSTER ------- USER.VSAM.KSDS\n" +
				"     IN-CAT --- CATALOG.USERCAT\n" +
				"     HISTORY\n" +
				"       DATASET-OWNER-----(NULL)     CREATION--------2024.015\n" +
				"     ASSOCIATIONS\n" +
				"       DATA-----USER.VSAM.KSDS.DATA\n" +
				"       INDEX----USER.VSAM.KSDS.INDEX\n" +
				"       AIX------USER.VSAM.AIX1\n" +
				"  DATA ------- USER.VSAM.KSDS.DATA\n" +
				"     ATTRIBUTES\n" +
				"       KEYLEN-----------------8     AVGLRECL--------------80     CI/CA-----------------180\n" +
				"       RKP--------------------4     SHROPTNS(2,3)   RECOVERY   UNIQUE     NOERASE\n" +
				"IDCAMS  SYSTEM SERVICES                                    TIME: 10:15:32        01/15/24     PAGE      2\n" +
				"  INDEX ------ USER.VSAM.KSDS.INDEX\n" +
				"     ATTRIBUTES\n" +
				"       KEYLEN-----------------8     RKP--------------------4     UNIQUE\n" +
				"     STATISTICS\n" +
				"       INDEX:\n" +
				"       LEVELS-----------------1     ENTRIES/SECT----------10\n" +
				"         THE NUMBER OF ENTRIES PROCESSED WAS:\n" +
				"                   CLUSTER ---------------1\n";
		Element idcams = new Element("idcams");

		IdcamsFilter filter = new IdcamsFilter();
		filter.init(null, null);
		filter.doFilter(new StringReader(listcat), idcams, null);

		List entries = idcams.getChildren();
		assertEquals(3, entries.size());
		Element cluster = idcams.getChild("cluster");
		assertEquals("USER.VSAM.KSDS", cluster.getAttributeValue("name"));
		assertEquals("CATALOG.USERCAT", cluster.getAttributeValue("in-cat"));
		assertEquals("2024.015", cluster.getChild("history").getAttributeValue("creation"));
		assertEquals("USER.VSAM.AIX1", cluster.getChild("associations").getChild("aix").getAttributeValue("name"));

		Element attributes = idcams.getChild("data").getChild("attributes");
		assertEquals("8", attributes.getAttributeValue("keylen"));
		assertEquals("4", attributes.getAttributeValue("rkp"));
		assertEquals("180", attributes.getAttributeValue("ci-ca"));
		assertEquals("2,3", attributes.getAttributeValue("shroptns"));
		assertEquals("true", attributes.getAttributeValue("unique"));

		Element index = idcams.getChild("index");
		assertEquals("USER.VSAM.KSDS.INDEX", index.getAttributeValue("name"));
		assertEquals("4", index.getChild("attributes").getAttributeValue("rkp"));
		assertEquals("10", index.getChild("statistics").getAttributeValue("entries-sect"));
	}
}
