/*
 * Drives the Metadata step of a copybook import through the context menus of its fields dialog and
 * tables table, then checks the table model the commands leave behind. metadataStep builds a fresh
 * import and walks it to the Metadata page. fieldsDialog opens one table's fields dialog. The
 * command overloads select a row and hand a menu path to click, which walks the menu and fires the
 * last item. The answer builders (answer, choose, describe) are registered before the click so
 * they handle the dialog the item opens, and enter commits in-place cell editors. The dialogs list
 * shared with ImportContentTest gathers unexpected messages; each test expects it empty after its
 * commands, and closeDialogs clears it along with open fields dialogs and editors.
 */
package com.melvatra.connect.tests.imports;

import static com.melvatra.connect.tests.imports.ImportContentTest.dialogs;
import static com.melvatra.connect.tests.imports.ImportContentTest.edit;
import static com.melvatra.connect.tests.imports.ImportContentTest.field;
import static com.melvatra.connect.tests.imports.ImportContentTest.file;
import static com.melvatra.connect.tests.imports.ImportContentTest.nextTo;
import static com.melvatra.connect.tests.imports.ImportContentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.actions.ImportDataSourceAction;
import com.melvatra.connect.importui.commands.manipulation.FieldsTable;
import com.melvatra.connect.importui.commands.manipulation.ImportedTablesTable;
import com.melvatra.connect.importui.commands.manipulation.InformationFolder;
import com.melvatra.connect.importui.dialogs.FieldsDialog;
import com.melvatra.connect.importui.editor.EditorPanel;
import com.melvatra.connect.tests.UI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The metadata manipulation commands of the import's Metadata step, run from the fields dialog's
 * and the tables table's context menus on a VSAM import of a COBOL copybook.
 */
public class ManipulationCommandsTest {

	private static final String PORT = "2670";
	/**
	 * Counts the imports made by this class, so every call of metadataStep names its import
	 * differently.
	 */
	private static int imports;

	@BeforeClass
	public static void machine() throws Exception {
		// Prepares the machine once for the whole class on this class's own port; all tests reuse
		// it.
		ImportContentTest.machine(PORT, "manipulation");
	}

	@After
	public void closeDialogs() {
		// Fields dialogs are found through the FieldsDialog object stored as shell data; already
		// disposed shells are skipped so close is not called on them.
		for (Shell s : UI.display().getShells())
			if (!s.isDisposed() && s.getData() instanceof FieldsDialog)
				s.close();
		// Editors are closed without saving, so no import of one test is stored for the next.
		UI.page().closeAllEditors(false);
		// Clears recorded messages so each test's "[]" check covers only its own commands.
		dialogs.clear();
	}

	@AfterClass
	public static void stopWatching() {
		ImportContentTest.stopWatching();
	}

	/** Imports the copybook into the VSAM data source up to the Metadata step; returns its tables table. */
	private static ImportedTablesTable metadataStep(String copybook) throws Exception {
		// Runs before every import rather than once per class, so each test's Files step sees the
		// customer file in the catalog.
		ImportContentTest.catalogCustomerFile(PORT);
		// The pre-increment makes the first import "manip1", the second "manip2", and so on.
		EditorPanel panel = ImportContentTest.newImport(DataSourceNode.class, "VSAMDS", new ImportDataSourceAction(),
				"Tables from the records of COBOL copybooks, keyed as their VSAM files", "manip" + ++imports, file("rec.cpy", copybook));
		// On the Records page every record is checked, so the Metadata step gets one table per
		// record.
		nextTo(panel, "Records");
		ImportContentTest.press(panel, "Select All");
		// Column 1 of the first file row is set to the physical file name the tables are then
		// keyed to.
		TreeViewer files = (TreeViewer) field(nextTo(panel, "Files"), "viewer");
		edit(files, row(files, 0, 0), 1, "USER.CUST.KSDS");
		// The tables table is read from the Metadata page's private "mainTable" field, because the
		// page does not return it.
		return (ImportedTablesTable) field(nextTo(panel, "Metadata"), "mainTable");
	}

	/** Opens the fields dialog of the table, as a double click on it does; returns its fields table. */
	private static FieldsTable fieldsDialog(ImportedTablesTable tables, String table) {
		// Opening from code replaces a double click; the spin lets the dialog shell appear before
		// the search below.
		tables.openTableDialog(table);
		UI.spin(0);
		// The first shell whose data is a FieldsDialog wins; with closeDialogs running after every
		// test, only one should be open.
		for (Shell s : UI.display().getShells())
			if (s.getData() instanceof FieldsDialog)
				return ((FieldsDialog) s.getData()).getMainTable();
		throw new AssertionError("no fields dialog");
	}

	/** Clicks the entry at the path of the menu, answering the dialog it opens (null: none). */
	private static void click(Menu menu, Consumer<Shell> answer, String... path) {
		// Each path segment is looked up in the menu reached so far; when two items share a text,
		// the later one wins.
		MenuItem item = null;
		for (String text : path) {
			item = null;
			for (MenuItem candidate : menu.getItems())
				if (text.equals(candidate.getText()))
					item = candidate;
			assertNotNull("no menu " + text, item);
			// Steps into the item's submenu for the next segment, e.g. "Field" then "Add" then
			// "Field".
			menu = item.getMenu();
		}
		// Only the final item is checked for being enabled, because that is the entry actually
		// run.
		assertTrue(String.join(">", path) + " is disabled", item.isEnabled());
		// The handler is registered before the click, because the click can open a modal dialog
		// that blocks until it is answered.
		if (answer != null)
			UI.whenDialog(answer);
		UI.click(item);
		// Gives the command 100 ms of event processing to finish before the caller checks the
		// model.
		UI.spin(100);
	}

	/** Runs the command of the fields dialog's context menu on the field. */
	private static void command(FieldsTable fields, String field, Consumer<Shell> answer, String... menu) throws Exception {
		TreeViewer viewer = fields.getTreeViewer();
		// Selecting the row's data element is what the menu commands act on; the menu itself is
		// never shown.
		viewer.setSelection(new StructuredSelection(row(viewer, field).getData()));
		click((Menu) field(fields, "menu"), answer, menu);
	}

	/** Runs the command of the tables table's context menu (a right click on the table) on the table. */
	private static void command(ImportedTablesTable tables, String table, Consumer<Shell> answer, String text) {
		// If no node has the table's name, the current selection stays unchanged and the command
		// runs on it.
		for (Object node : tables.getItems())
			if (table.equals(((com.melvatra.connect.importui.commands.manipulation.TableNode) node).getTable().getName()))
				tables.setSelection(new StructuredSelection(node));
		// Activating the shell first lets the synthetic mouse event below reach its listeners as a
		// real one would.
		tables.getTable().getShell().forceActive();
		UI.spin(100);
		// Button 3 imitates the right click that comes before the context menu, so listeners that
		// react to it run before the item is clicked.
		Event right = new Event();
		right.button = 3;
		tables.getTable().notifyListeners(SWT.MouseDown, right);
		click(tables.getTable().getMenu(), answer, text);
	}

	/** Answers an input dialog with the text. */
	private static Consumer<Shell> answer(String text) {
		// Fills the dialog's first text field and confirms it, e.g. the new field name for Add >
		// Field or the dimension for Create array.
		return shell -> {
			UI.field(shell, 0).setText(text);
			UI.press(shell, "OK");
		};
	}

	/** Chooses the item in each combo of the dialog, in order, and presses OK. */
	private static Consumer<Shell> choose(String... items) {
		// The first Combo found fixes the parent whose children are walked in order; each combo
		// there takes the next item.
		return shell -> {
			Combo first = UI.find(shell, Combo.class, null);
			int i = 0;
			for (org.eclipse.swt.widgets.Control c : first.getParent().getChildren())
				if (c instanceof Combo && i < items.length) {
					((Combo) c).select(((Combo) c).indexOf(items[i++]));
					UI.click(c);
				}
			// An item left over after the combos is typed into the first text field. For example,
			// two combos with ("ADDR_STREET", "ADDR_ZIP", "ADDR_LINE") set both combos and name
			// the result ADDR_LINE.
			if (i < items.length)
				UI.field(shell, 0).setText(items[i]);
			UI.press(shell, "OK");
		};
	}

	/** Types the text as the Description in the attributes dialog, and presses OK. */
	private static Consumer<Shell> describe(String text) {
		return shell -> {
			// The attributes dialog shows a property tree; the Description row is put into edit
			// mode on its value column, 1, and enter then types into that editor.
			TreeViewer viewer = UI.find(shell, SpecPropertyTable.class, null).getTreeViewer();
			for (org.eclipse.swt.widgets.TreeItem item : viewer.getTree().getItems())
				if ("Description".equals(item.getText(0)))
					viewer.editElement(item.getData(), 1);
			enter(viewer.getTree(), text);
			UI.press(shell, "OK");
		};
	}

	/** Types the text into the cell editor the command opened, and presses Enter. */
	private static void enter(Composite in, String text) {
		// An open cell editor is a visible Text child of the tree or table; if several exist, the
		// last one wins.
		Text editor = null;
		for (org.eclipse.swt.widgets.Control c : in.getChildren())
			if (c instanceof Text && c.isVisible())
				editor = (Text) c;
		assertNotNull("no cell editor", editor);
		editor.setText(text);
		// DefaultSelection is the event Enter raises, so the editor commits its value as if the
		// user had pressed the key.
		editor.notifyListeners(SWT.DefaultSelection, new Event());
		UI.spin(0);
	}

	/** The names of the items, nested ones in brackets. */
	private static String names(Fields fields) {
		// Recurses into groups, so ACCOUNT's ACC_ADDR reads "ACC_ADDR[ADDR_STREET, ADDR_ZIP]"; a
		// group without fields shows its name alone.
		List<String> names = new ArrayList<>();
		for (FieldsItem item : fields.getFieldsItem()) {
			Object o = ImportUtilities.getObject(item);
			String name = ImportUtilities.getFieldItemName(item);
			Fields inner = o instanceof com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group
					? ((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group) o).getFields() : null;
			names.add(inner == null ? name : name + names(inner));
		}
		return names.toString();
	}

	private static TableField named(Table table, String name) {
		return ImportUtilities.findItemByName(table, name).getField();
	}

	@Test
	public void fieldCommandsChangeTheTable() throws Exception {
		// The order of these steps matters. CUST_NOTE is added and then moved above CUST_NAME.
		// CUST_MEMO is added and moved down, and the Delete key then removes it, because the last
		// command left it selected.
		FieldsTable fields = fieldsDialog(metadataStep(ImportContentTest.CUSTOMER), "CUSTOMER");
		command(fields, "CUST_NAME", answer("CUST_NOTE"), "Field", "Add", "Field");
		command(fields, "CUST_NOTE", null, "Field", "Move up");
		command(fields, "CUST_CITY", null, "Attribute", "Set Nullable");
		command(fields, "CUST_CITY", answer("3"), "Array", "Create array");
		command(fields, "CUST_CITY", answer("4"), "Array", "Set dimension");
		command(fields, "CUST_ID", null, "Attribute", "Hide Field");
		command(fields, "CUST_NAME", null, "Attribute", "Set Primary Key");
		command(fields, "CUST_NAME", answer("CUST_MEMO"), "Field", "Add", "Field");
		command(fields, "CUST_MEMO", null, "Field", "Move down");
		Event delete = new Event();
		delete.keyCode = SWT.DEL;
		// Delete is handled on key release, so the test sends KeyUp to the tree and not KeyDown.
		fields.getTreeViewer().getTree().notifyListeners(SWT.KeyUp, delete);
		UI.spin(100);
		assertEquals("[]", dialogs.toString());
		Table table = fields.getImportTable().getTable();
		assertEquals("[CUST_ID, CUST_NOTE, CUST_NAME, CUST_CITY]", names(table.getFields()));
		TableField city = named(table, "CUST_CITY");
		assertTrue(city.getNullable());
		assertEquals(4, city.getDimension1());
		assertTrue(named(table, "CUST_ID").getHidden());
		assertTrue(named(table, "CUST_NAME").getPrimaryKeyColumn());
		command(fields, "CUST_CITY", null, "Attribute", "Set Not Nullable");
		command(fields, "CUST_ID", null, "Attribute", "Reveal Field");
		command(fields, "CUST_NAME", null, "Attribute", "Unset Primary Key");
		assertEquals("[]", dialogs.toString());
		assertFalse(named(table, "CUST_CITY").getNullable());
		assertFalse(named(table, "CUST_ID").getHidden());
		assertFalse(named(table, "CUST_NAME").getPrimaryKeyColumn());
		// Undo reverts only the last command, Unset Primary Key, so the key flag is set again.
		command(fields, "CUST_NAME", null, "Undo");
		assertTrue(named(fields.getImportTable().getTable(), "CUST_NAME").getPrimaryKeyColumn());
	}

	@Test
	public void notNullableGivesBackTheByteThatNullableAdded() throws Exception {
		FieldsTable fields = fieldsDialog(metadataStep(ImportContentTest.CUSTOMER), "CUSTOMER");
		Table table = fields.getImportTable().getTable();
		// A nullable field adds one byte to the record. For a size s, Set Nullable gives s + 1 and
		// Set Not Nullable must bring it back to s.
		int size = table.getSize();
		command(fields, "CUST_ID", null, "Attribute", "Set Nullable");
		assertEquals(size + 1, table.getSize());
		command(fields, "CUST_ID", null, "Attribute", "Set Not Nullable");
		assertEquals("[]", dialogs.toString());
		assertEquals(size, table.getSize());
	}

	@Test
	public void attributeCommandsChangeTheFields() throws Exception {
		// The extra CUST-BAL line gives the record a decimal field whose scale can be set.
		FieldsTable fields = fieldsDialog(metadataStep(ImportContentTest.CUSTOMER + "           05  CUST-BAL     PIC S9(7)V99.\n"), "CUSTOMER");
		org.eclipse.swt.widgets.Tree tree = fields.getTreeViewer().getTree();
		// Rename opens a cell editor in the tree instead of a dialog, so enter commits the new
		// name.
		command(fields, "CUST_CITY", null, "Field", "Rename...");
		enter(tree, "CITY");
		command(fields, "CUST_ID", null, "Attribute", "Change Data Type...");
		// Change Data Type opens a CCombo in the tree; the type is selected and then committed
		// with DefaultSelection.
		CCombo types = UI.find(tree, CCombo.class, null);
		types.select(types.indexOf("int4"));
		types.notifyListeners(SWT.DefaultSelection, new Event());
		command(fields, "CUST_BAL", null, "Attribute", "Set Scale...");
		enter(tree, "3");
		command(fields, "CUST_NAME", null, "Attribute", "Set Size...");
		enter(tree, "40");
		command(fields, "CUST_NAME", describe("Name of the customer"), "Attribute", "Set field attributes");
		// Fixed Offsets is a top-level entry of the menu, so its path has one segment and acts on
		// the table rather than on a field.
		click((Menu) field(fields, "menu"), null, "Fixed Offsets");
		assertEquals("[]", dialogs.toString());
		Table table = fields.getImportTable().getTable();
		// A rename keeps the field's position: CITY stays third.
		assertEquals("[CUST_ID, CUST_NAME, CITY, CUST_BAL]", names(table.getFields()));
		assertEquals("int4", named(table, "CUST_ID").getDatatype());
		assertEquals(3, named(table, "CUST_BAL").getScale());
		assertTrue(fields.getImportTable().getFixedOffset());
		assertEquals(40, named(table, "CUST_NAME").getSize());
		assertEquals("Name of the customer", named(table, "CUST_NAME").getDescription());
	}

	@Test
	public void testTableShowsTheRecordsOfTheDataFile() throws Exception {
		// Three fixed-width customer records joined without separators, to be read against the
		// copybook's layout.
		File data = file("cust.dat", "C00001Ann Lee                       Boston        C00002Bob Ray                       Denver        "
				+ "C00003Cy Moss                       Austin        ");
		FieldsTable fields = fieldsDialog(metadataStep(ImportContentTest.CUSTOMER), "CUSTOMER");
		// Test > Table asks for the data file path and shows the rows it read in a tab of the
		// dialog's InformationFolder.
		command(fields, "CUST_ID", answer(data.getPath()), "Test", "Table...");
		assertEquals("[]", dialogs.toString());
		org.eclipse.swt.custom.CTabFolder tabs = UI.find(fields.getTreeViewer().getTree().getShell(), InformationFolder.class, null);
		org.eclipse.swt.widgets.Table result = UI.find(tabs.getSelection().getControl(), org.eclipse.swt.widgets.Table.class, null);
		List<String> rows = new ArrayList<>();
		for (org.eclipse.swt.widgets.TableItem item : result.getItems())
			rows.add(item.getText(0) + "|" + item.getText(1) + "|" + item.getText(2));
		assertEquals("[C00001|Ann Lee|Boston, C00002|Bob Ray|Denver, C00003|Cy Moss|Austin]", rows.toString());
		// A non-empty cell bound for the third row shows the table was laid out, not only filled.
		assertFalse("the rows are drawn", result.getItem(2).getBounds(2).isEmpty());
	}

	/**
	 * The record has a group (ACC-ADDR), a REDEFINES that becomes the variant VAR_0, and an OCCURS
	 * 3 array, which together exercise every structure command.
	 */
	private static final String ACCOUNT = "       01  ACCOUNT.\n           05  ACC-NO       PIC X(8).\n"
			+ "           05  ACC-COUNT    PIC 9(2).\n           05  ACC-ADDR.\n               10  ADDR-STREET  PIC X(20).\n"
			+ "               10  ADDR-ZIP     PIC X(5).\n           05  ACC-KIND     PIC X.\n           05  ACC-DATA     PIC X(10).\n"
			+ "           05  ACC-PERSON REDEFINES ACC-DATA.\n               10  BIRTH        PIC X(8).\n"
			+ "               10  SEX          PIC X(2).\n           05  ACC-PHONE    PIC X(10) OCCURS 3 TIMES.\n";

	@Test
	public void structureCommandsChangeTheGroupsArraysAndVariants() throws Exception {
		FieldsTable fields = fieldsDialog(metadataStep(ACCOUNT), "ACCOUNT");
		// the catalog's alternate index keys a field the record lacks: the Files step warns
		dialogs.clear();
		Table table = fields.getImportTable().getTable();
		assertEquals("[ACC_NO, ACC_COUNT, ACC_ADDR[ADDR_STREET, ADDR_ZIP], ACC_KIND, VAR_0, ACC_PHONE]", names(table.getFields()));
		// The steps build on one another. ADDR_CITY joins ACC_ADDR and the flatten then lifts it
		// out with the other members. ADDR_STREET and ADDR_ZIP merge into ADDR_LINE. ACC_PHONE
		// becomes ACC_PHONE_1 to _3. The variant becomes the case fields BIRTH and SEX.
		command(fields, "ACC_ADDR", answer("ADDR_CITY"), "Field", "Add", "Child");
		command(fields, "ACC_PHONE", choose("ACC_COUNT"), "Array", "Select counter field");
		assertEquals("ACC_COUNT", named(table, "ACC_PHONE").getCounterName());
		command(fields, "ACC_PHONE", null, "Array", "Column-wise normalization");
		command(fields, "ACC_ADDR", shell -> UI.press(shell, "OK"), "Structure", "Flatten group");
		command(fields, "ADDR_STREET", choose("ADDR_STREET", "ADDR_ZIP", "ADDR_LINE"), "Structure", "Combine sequential fields");
		command(fields, "VAR_0", choose("ACC_KIND"), "Structure", "Mark selector field");
		// Every item that holds a variant must now name ACC_KIND as its selector.
		for (FieldsItem item : table.getFields().getFieldsItem())
			if (item.getVariant() != null)
				assertEquals("ACC_KIND", item.getVariant().getSelector());
		command(fields, "ACC_PERSON", null, "Structure", "Replace variant with case");
		assertEquals("[]", dialogs.toString());
		assertEquals("[ACC_NO, ACC_COUNT, ADDR_LINE, ADDR_CITY, ACC_KIND, BIRTH, SEX, ACC_PHONE_1, ACC_PHONE_2, ACC_PHONE_3]", names(table.getFields()));
	}

	@Test
	public void growthThatWouldMoveFixedOffsetsIsRefusedAndLeavesTheTableAsItWas() throws Exception {
		FieldsTable fields = fieldsDialog(metadataStep(ACCOUNT), "ACCOUNT");
		// the catalog's alternate index keys a field the record lacks: the Files step warns
		dialogs.clear();
		TreeViewer viewer = fields.getTreeViewer();
		Table table = fields.getImportTable().getTable();
		// With fixed offsets on, no field may grow, because growth would shift the offsets of the
		// fields after it.
		click((Menu) field(fields, "menu"), null, "Fixed Offsets");
		// Column 1's editor is a combo, so its value is the index of the type, not the type name.
		List<String> types = java.util.Arrays.asList(((org.eclipse.jface.viewers.ComboBoxCellEditor) viewer.getCellEditors()[1]).getItems());
		edit(viewer, row(viewer, "ACC_KIND"), 1, Integer.valueOf(types.indexOf("int4")));
		assertTrue(dialogs.toString(), dialogs.toString().contains("Cannot change the data type"));
		// The refused change leaves the field as it was: still a one-byte string.
		assertEquals("string", named(table, "ACC_KIND").getDatatype());
		assertEquals(1, named(table, "ACC_KIND").getSize());
		edit(viewer, row(viewer, "ACC_NO"), 2, "12");
		assertTrue(dialogs.toString(), dialogs.toString().contains("Cannot change the size"));
		assertEquals(8, named(table, "ACC_NO").getSize());
	}

	@Test
	public void tableCommandsOfTheMetadataStepChangeTheTables() throws Exception {
		ImportedTablesTable tables = metadataStep(ImportContentTest.CUSTOMER);
		File xsl = file("city.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template>"
				+ "<xsl:template match=\"@name[.='CUST_CITY']\"><xsl:attribute name=\"name\">CITY</xsl:attribute></xsl:template>"
				+ "</xsl:stylesheet>");
		// The steps depend on one another. NEWTAB is added and later deleted. The stylesheet
		// copies everything and renames the field CUST_CITY to CITY. CUSTOMER is then described,
		// renamed CLIENT, and given a new file name.
		command(tables, "CUSTOMER", answer("NEWTAB"), "Add table");
		command(tables, "CUSTOMER", answer(xsl.getPath()), "XSL transformation");
		command(tables, "NEWTAB", null, "Delete table");
		command(tables, "CUSTOMER", describe("Our customers"), "Set table attributes");
		command(tables, "CUSTOMER", null, "Rename...");
		enter(tables.getTable(), "CLIENT");
		// The file name is set through the cell modifier with the column property at index 3,
		// skipping the cell editor.
		tables.getCellModifier().modify(tables.getTable().getItem(0), (String) tables.getColumnProperties()[3], "USER.CLIENT.KSDS");
		assertEquals("[]", dialogs.toString());
		List<String> names = new ArrayList<>();
		for (Object t : tables.getManipulator().getTables())
			names.add(((IImportTable) t).getTable().getName());
		assertEquals("[CLIENT]", names.toString());
		Table client = ((IImportTable) tables.getManipulator().getTables().get(0)).getTable();
		assertEquals("[CUST_ID, CUST_NAME, CITY]", names(client.getFields()));
		assertEquals("USER.CLIENT.KSDS", client.getFileName());
		assertEquals("Our customers", client.getDescription());
		List<String> stylesheets = new ArrayList<>();
		// Only steps whose data carries an xsltFile attribute are kept; exactly one is expected,
		// the stylesheet given above.
		for (Object step : tables.getManipulator().getLog()) {
			org.jdom.Element data = ((com.melvatra.connect.imports.tools.ImportStep) step).getStepData();
			if (data != null && data.getAttributeValue("xsltFile") != null)
				stylesheets.add(data.getAttributeValue("xsltFile"));
		}
		assertEquals("the step replays the stylesheet", "[" + xsl.getPath() + "]", stylesheets.toString());
	}
}
