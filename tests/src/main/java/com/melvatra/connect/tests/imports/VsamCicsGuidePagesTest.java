/*
 * Hosts the VSAM under CICS guide pages in a plain shell. The page helper creates the data element
 * page, records each Modify event's text in said, sets the element and opens the shell. The tests
 * then edit fields by index, call validate and read the message and the element's configuration
 * back.
 */
package com.melvatra.connect.tests.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melvatra.datasource.vsamcics.model.objects.dataelement.DefineDataElementForVSAMCICSPage;
import com.melvatra.datasource.vsamcics.model.objects.metadata.SelectExistingTablesPage;
import com.melvatra.solution.model.objects.dataelement.DataElement;
import com.melvatra.connect.tests.UI;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * The two guide pages of the VSAM under CICS data source, shown and validated as their host (the
 * guide stand-in) does: it creates the page, sets a data element, listens to the page's validation
 * events, asks it to validate and reads the working object back.
 */
public class VsamCicsGuidePagesTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets its own shell, which closeHost
	 * disposes.
	 */
	private final Shell shell = new Shell(UI.display());
	private String said;

	@After
	public void closeHost() {
		shell.dispose();
	}

	private DefineDataElementForVSAMCICSPage page(DataElement element) {
		DefineDataElementForVSAMCICSPage page = new DefineDataElementForVSAMCICSPage(shell);
		// The listener is added before setObject so that messages raised while the element is
		// being set are caught too.
		page.addListener(SWT.Modify, e -> said = e.text);
		page.setObject(element);
		shell.open();
		UI.spin(0);
		return page;
	}

	@Test
	public void dataElementPageKeepsTheConnectionOfTheElementAndValidatesIt() {
		Map config = new HashMap();
		config.put("targetSystemApplid", "CICSA");
		DataElement element = new DataElement();
		element.setConfig(config);
		DefineDataElementForVSAMCICSPage page = page(element);

		// Without a trace queue the page is invalid, but it has already written the defaults EXCI
		// and UPDTRNS into the element's own config map.
		assertFalse(page.validate());
		assertEquals("EXCI", config.get("exciTransid"));
		assertEquals("UPDTRNS", config.get("cicsProgname"));

		UI.field(page, 4).setText("TRACEQ");
		assertTrue(page.validate());
		assertEquals("", said);
		// Clearing field 1, the transaction ID, makes the page invalid again, and the empty value
		// is stored as the empty string.
		UI.field(page, 1).setText("");
		assertFalse(page.validate());
		assertEquals("Enter a valid transaction ID.", said);

		Map read = ((DataElement) page.getWorkingObject()).getConfig();
		assertEquals("CICSA", read.get("targetSystemApplid"));
		assertEquals("TRACEQ", read.get("cicsTraceQueue"));
		assertEquals("", read.get("exciTransid"));
	}

	@Test
	public void anEditOfTheApplicationIdKeepsTheErrorOfAnotherField() {
		DefineDataElementForVSAMCICSPage page = page(new DataElement());
		UI.field(page, 4).setText("TRACEQ");
		UI.field(page, 1).setText("");
		// Editing field 0 afterwards must not replace the pending transaction ID error.
		UI.field(page, 0).setText("CICSB");
		assertFalse(page.validate());
		assertEquals("Enter a valid transaction ID.", said);
	}

	@Test
	public void newDataElementGetsItsConfigurationFromTheFirstEdit() {
		DataElement element = new DataElement();
		DefineDataElementForVSAMCICSPage page = page(element);
		UI.field(page, 3).setText("PROG1");
		// A DataElement without a config gets one on the first edit, and the working object is the
		// very same element.
		assertSame(element, page.getWorkingObject());
		assertEquals("PROG1", element.getConfig().get("cicsProgname"));
		assertEquals("Enter a valid trace queue name.", said);

		SelectExistingTablesPage tables = new SelectExistingTablesPage(shell);
		assertEquals("MVS", tables.getPlatform());
		assertEquals("VSAMCICS", tables.getDataSource());
	}
}
