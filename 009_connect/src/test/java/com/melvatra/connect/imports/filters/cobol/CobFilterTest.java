/*
 * Drives CobFilter over in-memory copybooks and checks the importSource it builds: one table per
 * 01 level, typed fields, arrays, group usage, REDEFINES as variants, syntax errors and
 * search-and-replace templates. The anonymous ImportManager serves file text from the files map
 * and the work document from a field. A test must therefore put its copybook in the map before
 * filtering, and set workDocument before running a command that reads it. cobolOptions and
 * replacing build the options element the filter reads; field and assertType keep the assertions
 * short.
 */
package com.melvatra.connect.imports.filters.cobol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melvatra.connect.imports.commands.processors.addvariantsinfo.AddVariantsInfo;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.cobol.variant.CobVariantFilter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

public class CobFilterTest {

	/**
	 * Maps a file name to its text. getImportFile ignores the folder type and encodes the text
	 * with the platform default; a name that is not in the map gives null, and getBytes then
	 * throws.
	 */
	private final Map files = new HashMap();
	/**
	 * Null until a test assigns it; only the variants test does, before AddVariantsInfo reads it.
	 */
	private Element workDocument;

	private final ImportManager importManager = new ImportManager() {
		public InputStream getImportFile(String fileName, int folderType) {
			return new ByteArrayInputStream(((String)files.get(fileName)).getBytes());
		}
		public Element getWorkDocument() {
			return workDocument;
		}
	};

	/**
	 * ignoreColumns sets both column options at once. Hyphen replacement is always on, the
	 * template starts with empty search and replace texts, and the compiler settings are fixed.
	 */
	private static Element cobolOptions(String ignoreColumns, String prefixNested) {
		Element options = new Element("cobolOptions");
		options.setAttribute("ignoreFirst6", ignoreColumns);
		options.setAttribute("ignoreFrom72", ignoreColumns);
		options.setAttribute("prefixNestedColumns", prefixNested);
		options.setAttribute("replaceHyphensWithUnderscore", "true");
		Element template = new Element("template");
		template.setAttribute("search", "");
		template.setAttribute("replace", "");
		template.setAttribute("caseSensitive", "false");
		options.addContent(template);
		Element settings = new Element("compilerSourceSettings");
		settings.setAttribute("storageMode", "IBMCOMP");
		settings.setAttribute("comp6Switch", "COMP-6'2'");
		settings.setAttribute("cobolFlavor", "OS/390 - z/OS");
		options.addContent(settings);
		return options;
	}

	/**
	 * Changes the single template child in place and returns the same element, so it can wrap a
	 * cobolOptions call.
	 */
	private static Element replacing(Element options, String search, String replace) {
		options.getChild("template").setAttribute("search", search);
		options.getChild("template").setAttribute("replace", replace);
		return options;
	}

	/**
	 * The text is stored under the name first, because the filter reads the file through
	 * importManager by that name. init gets null as its second argument, and the filled
	 * importSource is returned.
	 */
	private Element filter(String name, String copybook, Element options) throws ImportEngineException {
		files.put(name, copybook);
		CobFilter filter = new CobFilter();
		filter.init(importManager, null);
		Element importSource = new Element("importSource");
		filter.doFilter(name, importSource, options);
		return importSource;
	}

	/**
	 * The index counts only the field children of the record, in document order.
	 */
	private static Element field(Element record, int index) {
		return (Element)record.getChildren("field").get(index);
	}

	private static void assertType(Element field, String name, String nativeType, String width, String scale) {
		assertEquals(name, field.getAttributeValue("name"));
		assertEquals(nativeType, field.getAttributeValue("nativeType"));
		assertEquals(width, field.getAttributeValue("width"));
		assertEquals(scale, field.getAttributeValue("scale"));
	}

	@Test
	public void copybookBecomesTablesOfTypedFields() throws Exception {
		Element source = filter("customer.cpy",
				"000100* CUSTOMER MASTER RECORD\n" +
				"000200 01  CUSTOMER-REC.                                                   CUST0001\n" +
				"000300     05  CUST-ID            PIC 9(6).\n" +
				"000400     05  CUST-NAME          PIC X(30) VALUE 'NONE. YET'.\n" +
				"000500     05  CUST-BALANCE       PIC S9(7)V99 COMP-3.\n" +
				"000600     05  PHONE-COUNT        PIC S9(4) COMP.\n" +
				"000700     05  CUST-PHONES        OCCURS 1 TO 3 TIMES\n" +
				"000800                            DEPENDING ON PHONE-COUNT.\n" +
				"000900         10  PHONE-NO       PIC X(12).\n" +
				"001000     05  TOTALS             COMP-3.\n" +
				"001100         10  NET            PIC S9(5)V99.\n" +
				"001200     05  CUST-STATUS        PIC X.\n" +
				"001300         88  ACTIVE         VALUES ARE 'A' 'B' THRU 'C'.\n" +
				"001400 01  TRAILER-REC.\n" +
				"001500     05  RECORD-COUNT       PIC 9(5).\n",
				cobolOptions("true", "false"));

		assertEquals("cob", source.getAttributeValue("type"));
		List tables = source.getChildren("table");
		// The two 01 levels, CUSTOMER-REC and TRAILER-REC, give two tables; the comment line with
		// * in column 7 adds nothing.
		assertEquals(2, tables.size());
		Element table = (Element)tables.get(0);
		assertEquals("CUSTOMER_REC", table.getAttributeValue("name"));
		Element record = table.getChild("record");
		assertNull(record.getAttribute("level"));
		// The seven fields are CUST-ID, CUST-NAME, CUST-BALANCE, PHONE-COUNT, CUST-PHONES, TOTALS
		// and CUST-STATUS; the 88-level ACTIVE is a condition name, not a field.
		assertEquals(7, record.getChildren("field").size());
		// PIC 9(6) gives unsigned display digits: numstr_u, width 6, no scale. originalName keeps
		// the hyphen that the name loses.
		assertType(field(record, 0), "CUST_ID", "numstr_u", "6", null);
		assertEquals("CUST-ID", field(record, 0).getAttributeValue("originalName"));
		// The period inside the quoted VALUE does not end the entry.
		assertType(field(record, 1), "CUST_NAME", "string", "30", null);
		// For S9(7)V99 COMP-3, 7 + 2 digits give width 9, and the V puts 2 of them after the
		// point, so the scale is 2.
		assertType(field(record, 2), "CUST_BALANCE", "decimal", "9", "2");
		// S9(4) COMP is binary: it maps to int2 and has no width attribute.
		assertType(field(record, 3), "PHONE_COUNT", "int2", null, null);

		Element phones = field(record, 4);
		assertEquals("record", phones.getAttributeValue("type"));
		// OCCURS 1 TO 3 takes the upper bound 3 as the array size, and DEPENDING ON gives the
		// counter under its converted name.
		assertEquals("3", phones.getAttributeValue("array"));
		assertEquals("PHONE_COUNT", phones.getAttributeValue("counter"));
		assertType(field(phones.getChild("record"), 0), "PHONE_NO", "string", "12", null);

		// a group's usage is its fields' usage
		assertType(field(field(record, 5).getChild("record"), 0), "NET", "decimal", "7", "2");

		Element trailer = ((Element)tables.get(1)).getChild("record");
		// The second 01 level starts a fresh table whose first field is RECORD_COUNT, width 5.
		assertType(field(trailer, 0), "RECORD_COUNT", "numstr_u", "5", null);
	}

	@Test
	public void redefinesBecomeAVariantWhoseCasesTakeTheVariantFileValues() throws Exception {
		// Columns are not ignored because the lines have no sequence numbers; prefixNestedColumns
		// is on.
		Element copybook = filter("order.cpy",
				"01 ORDER-REC.\n" +
				"   05 REC-TYPE PIC X.\n" +
				"   05 HEADER-DATA.\n" +
				"      10 ORDER-NO PIC 9(8).\n" +
				"   05 LINE-DATA REDEFINES HEADER-DATA.\n" +
				"      10 PART-NO PIC X(6).\n" +
				"      10 QTY PIC S9(2) SIGN IS LEADING SEPARATE.\n",
				cobolOptions("false", "true"));

		// Field 1 is HEADER-DATA. With LINE-DATA redefining it, it becomes a record field whose
		// variant holds one case per layout, HEADER-DATA first.
		Element variantField = field(((Element)copybook.getChildren("table").get(0)).getChild("record"), 1);
		assertEquals("record", variantField.getAttributeValue("type"));
		List cases = variantField.getChild("variant").getChildren("field");
		assertEquals(2, cases.size());
		Element lineData = ((Element)cases.get(1)).getChild("record");
		// With prefixing on, the group and field names are joined: LINE-DATA and PART-NO give
		// LINE_DATA_PART_NO.
		assertEquals("LINE_DATA_PART_NO", field(lineData, 0).getAttributeValue("name"));
		// SIGN IS LEADING SEPARATE gives numstr_nl, and the width is the 2 digits of S9(2).
		assertType(field(lineData, 1), "LINE_DATA_QTY", "numstr_nl", "2", null);

		// VARIANT names the redefined group and its selector field. Each CASE supplies one value
		// in layout order: a quoted 'H', then an unquoted L followed by a period.
		files.put("order.var",
				"* order record variants\n" +
				"VARIANT HEADER-DATA SELECTOR IS REC-TYPE\n" +
				"    CASE 'H'\n" +
				"    CASE L.\n");
		Element variants = new Element("importSource");
		Element variantOptions = new Element("variantOptions");
		variantOptions.setAttribute("replaceHyphensWithUnderscore", "true");
		CobVariantFilter variantFilter = new CobVariantFilter();
		variantFilter.init(importManager, null);
		variantFilter.doFilter("order.var", variants, variantOptions);

		// AddVariantsInfo finds both sources by XPath, so each importSource is wrapped in a files
		// element whose type matches a predicate in the params.
		Element root = new Element("importProject");
		Element cobolFiles = new Element("files").setAttribute("type", "Cobol Copybook");
		cobolFiles.addContent(copybook);
		Element variantFiles = new Element("files").setAttribute("type", "Cobol Variants");
		variantFiles.addContent(variants);
		root.addContent(new Element("sources").addContent(cobolFiles).addContent(variantFiles));
		// Wrapping root in a Document gives it a document parent for the absolute XPaths to start
		// from.
		workDocument = new Document(root).getRootElement();

		Element params = new Element("options");
		params.setAttribute("cobolXPath", "/importProject/sources/files[@type='Cobol Copybook']/importSource");
		params.setAttribute("cobolVariantsXPath", "/importProject/sources/files[@type='Cobol Variants']/importSource");
		AddVariantsInfo addVariantsInfo = new AddVariantsInfo();
		addVariantsInfo.init(importManager, params);
		addVariantsInfo.processCommand(new Element("step"));

		// The command writes into the very elements fetched earlier, so variantField and cases see
		// the result. The selector becomes REC_TYPE, and the quotes and the trailing period are
		// stripped, giving H and L.
		assertEquals("REC_TYPE", variantField.getAttributeValue("selector"));
		assertEquals("H", ((Element)cases.get(0)).getAttributeValue("case"));
		assertEquals("L", ((Element)cases.get(1)).getAttributeValue("case"));
	}

	@Test
	public void aSyntaxErrorFailsTheFileWithItsLine() throws Exception {
		try {
			filter("bad.cpy", "01 REC.\n   05 A PIC X(3)\n   05 B PIC X.\n", cobolOptions("false", "false"));
			fail("the copybook has a missing period");
		} catch (ImportEngineException e) {
			// The message is also passed as the assertion text, so a failure shows it.
			assertTrue(e.getMessage(), e.getMessage().indexOf("line 3") != -1);
		}
	}

	/**
	 * The replacement CUSTOMER contains the case-insensitive search text cust. The timeout turns a
	 * loop that keeps matching its own output into a failure instead of a hang.
	 */
	@Test(timeout = 10000)
	public void aReplacementHoldingTheSearchTextReplacesEachOccurrenceOnce() throws Exception {
		Element source = filter("cust.cpy",
				"000100 01  CUST-REC.\n" +
				"000200     05  CUST-ID            PIC 9(6).\n" +
				"000300     05  CUST-OLD-CUST      PIC X(6).\n",
				replacing(cobolOptions("true", "true"), "cust", "CUSTOMER"));

		Element table = (Element)source.getChildren("table").get(0);
		assertEquals("CUSTOMER_REC", table.getAttributeValue("name"));
		Element record = table.getChild("record");
		assertEquals("CUSTOMER_ID", field(record, 0).getAttributeValue("name"));
		// Each of the two occurrences in CUST-OLD-CUST is replaced once, then hyphens become
		// underscores: CUSTOMER_OLD_CUSTOMER.
		assertEquals("CUSTOMER_OLD_CUSTOMER", field(record, 1).getAttributeValue("name"));
	}

	@Test
	public void aCopybookLongerThanOneBufferKeepsEveryFieldThroughSearchAndReplace() throws Exception {
		// 160 lines of 25 bytes each plus the header make about 4,000 bytes of text.
		StringBuilder copybook = new StringBuilder("       01  CST-REC.\n");
		for (int i = 1; i <= 160; i++)
			copybook.append("   05 CST-F" + (i < 10 ? "00" : i < 100 ? "0" : "") + i + " PIC X(4).\n");
		Element source = filter("long.cpy", copybook.toString(), replacing(cobolOptions("false", "false"), "CST", "CUST"));

		Element record = ((Element)source.getChildren("table").get(0)).getChild("record");
		assertEquals(160, record.getChildren("field").size());
		// Index 150 is the 151st field. Checking fields near the end shows that none was lost or
		// split where the text is read in pieces.
		assertType(field(record, 150), "CUST_F151", "string", "4", null);
		assertType(field(record, 159), "CUST_F160", "string", "4", null);
	}
}
