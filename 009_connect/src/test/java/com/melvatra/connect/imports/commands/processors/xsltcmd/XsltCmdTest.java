/*
 * Two JUnit tests drive XsltCmd through the ICommandProcessor interface against an in-memory JDOM
 * work document. The transform helper wraps that document in an anonymous ImportManager, sets
 * XPath options for the source, stylesheet and target, and then calls init followed by
 * processCommand. The first test checks that a working stylesheet leaves its output as the
 * target's only child. The second checks that a stylesheet that cannot compile raises
 * ImportEngineException and leaves the target as it was.
 */
package com.melvatra.connect.imports.commands.processors.xsltcmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.StringReader;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.junit.Test;

public class XsltCmdTest {

	@Test
	public void stylesheetOfTheWorkDocumentFillsTheTarget() throws Exception {
		// The stylesheet copies every table element in its input into one importSource, so the
		// ORDERS and ITEMS tables of the source end up under a single new target child.
		Element workDocument = new SAXBuilder().build(new StringReader(
				"<importProject>" +
				"<sources><files type='Cobol Copybook'><importSource id='1'><table name='ORDERS'/><table name='ITEMS'/></importSource></files></sources>" +
				"<targets><old/></targets>" +
				"<stylesheet><xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>" +
				"<xsl:template match='/'><importSource><xsl:copy-of select='//table'/></importSource></xsl:template>" +
				"</xsl:stylesheet></stylesheet>" +
				"</importProject>")).getRootElement();
		transform(workDocument, "/importProject/sources/files/importSource");

		List targets = workDocument.getChild("targets").getChildren();
		// The single child proves the old placeholder element did not survive next to the output.
		assertEquals(1, targets.size());
		assertEquals(2, ((Element)targets.get(0)).getChildren("table").size());
	}

	@Test
	public void stylesheetThatDoesNotCompileIsReported() throws Exception {
		// The xsl:value-of element here has no select attribute, which XSLT 1.0 requires, so the
		// stylesheet cannot compile.
		Element workDocument = new SAXBuilder().build(new StringReader(
				"<importProject><sources><importSource id='1'/></sources><targets><old/></targets>" +
				"<stylesheet><xsl:stylesheet version='1.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>" +
				"<xsl:template match='/'><xsl:value-of/></xsl:template></xsl:stylesheet></stylesheet>" +
				"</importProject>")).getRootElement();
		try {
			transform(workDocument, "/importProject/sources/importSource");
			fail("the failed transformation is not reported");
		} catch (ImportEngineException e) {
			// expected
		}
		// The target still holds its old child, so a transformation that fails writes nothing into
		// it.
		assertEquals("old", ((Element)workDocument.getChild("targets").getChildren().get(0)).getName());
	}

	/** Runs the stylesheet of the work document on its sources at the XPath, into its targets, as an import step does. */
	private static void transform(final Element workDocument, String sourceXPath) throws ImportEngineException {
		// Only getWorkDocument is overridden, so the command sees the test's document through it;
		// everything else comes from the base class.
		ImportManager importManager = new ImportManager() {
			public Element getWorkDocument() {
				return workDocument;
			}
		};
		Element options = new Element("options");
		options.setAttribute("sourceXPath", sourceXPath);
		options.setAttribute("xsltXPath", "/importProject/stylesheet/*");
		options.setAttribute("targetXPath", "/importProject/targets");

		ICommandProcessor xslt = new XsltCmd();
		// The options reach the command through init, which must run before processCommand; the
		// step element passed afterwards is empty.
		xslt.init(importManager, options);
		xslt.processCommand(new Element("step"));
	}
}
