/*
 * Adds IMS database command markup to an import work document. For each DBD import source under
 * the targets XPath, every table gets a leading dbCommand/tableSpec naming its segment, level,
 * parent and the PCB indexes that reference it. Leaf fields inside the table's record get
 * dbCommand/columnSpec entries for key, search or ancestor-key columns. PCB indexes come from the
 * PSB import source, which is numbered in document order before the tables are processed and
 * stripped afterwards. init must run before processCommand(Element), because it supplies the
 * import manager, import type and XPath bases that the processing reads.
 */
package com.melvatra.connect.imports.commands.processors.ims.adddbcommand;

import com.melvatra.connect.common.infrastructure.transport.Version;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;
import org.jdom.Namespace;

public class AddDbCommand implements ICommandProcessor {

	private Element m_workDocument;
	private String m_targetsXPathString;
	private String m_sourcesXPathString;
	/**
	 * First number handed out when PCBs are numbered; each following PCB gets one more.
	 */
	private int m_dFirstPcbIndex;
	private ImportManager m_importManager;

	/**
	 * Read from the PSB's psbgen cmpat attribute each time PCBs are looked up for a DBD; if the
	 * attribute is absent or not boolean, the previous value stays. Together with importType it
	 * decides whether PCB indexes are shifted by one on output.
	 */
	private boolean cmpat = false;
	private String importType;
	
	private static String IMSDLI_TYPE = "IMSDB-DLI";
	private static String IMSDBDC_TYPE = "IMSDB-DBDC";
	
	public AddDbCommand() {
		
	}
	
	/**
	 * Builds the command from an explicit work document; it leaves the import manager and import
	 * type unset, and the table processing reads both.
	 */
	public AddDbCommand(Element workDocument, Element metadata) {
		
		String sFirstPcbIndex = metadata.getAttributeValue("firstPcbIndex");
		
		m_workDocument = workDocument;
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
		
		m_sourcesXPathString = metadata.getAttributeValue("sourcesXPath");
		
		// A non-numeric firstPcbIndex makes parseInt throw NumberFormatException; an absent one
		// means numbering starts at 0.
		if (sFirstPcbIndex != null)
			m_dFirstPcbIndex = Integer.parseInt(sFirstPcbIndex);
		else		
			m_dFirstPcbIndex = 0;
	}
	
	/**
	 * Binds the command to the import manager's work document and reads the XPath bases and the
	 * first PCB index from the step metadata.
	 */
	public void init(ImportManager importManager, Element metadata) {
		
		String sFirstPcbIndex = metadata.getAttributeValue("firstPcbIndex");
		
		m_workDocument = importManager.getWorkDocument();
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
		
		m_sourcesXPathString = metadata.getAttributeValue("sourcesXPath");
		
		m_importManager = importManager;
		
		importType = m_importManager.getType();
		
		if (sFirstPcbIndex != null)
			m_dFirstPcbIndex = Integer.parseInt(sFirstPcbIndex);
		else		
			m_dFirstPcbIndex = 0;
	}
	
	public void getDefaultData(Element data) {
		
	}

	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {

	}

	public void processCommand(Element userInput) throws ImportEngineException {

		try {
			// Numbering, table processing and unnumbering must run in this order: the PCB copies
			// taken per DBD carry whatever pcbIndex attribute exists at copy time, so marking
			// later would leave them without indexes.
			List importSourcesList = getDbdImportSourceList();
			Element psbImportSource = getPsbImportSource();
			
			if (psbImportSource != null)
				markPcbIndexex(psbImportSource);

			for (Iterator itr = importSourcesList.iterator(); itr.hasNext();) {
				Element importSource = (Element) itr.next();
				addDbCommandToImportSouce(importSource, psbImportSource);
			}

			// Only the original PCB elements are unmarked; the copies already hold their indexes.
			if (psbImportSource != null)
				unMarkPcbIndexes(psbImportSource);

		} catch (WarningException e) {
			// Warnings are caught first so they are logged and rethrown as warnings with a
			// prefixed message; other engine failures get a different prefix and are not logged
			// here.
			WarningException exp = new WarningException(Messages.getString("AddDbCommand.addDbCommandFailedWarning_Part1") + e.getMessage());
			ImportPlugin.log(IStatus.WARNING, exp.getMessage(), exp);

			throw exp;
		} catch (ImportEngineException e) {
			ImportEngineException exp = new ImportEngineException(Messages.getString("AddDbCommand.addDbCommandFailedExp_Part1") + e.getMessage());

			throw exp;
		}
	}

	/**
	 * Strips the pcbIndex attribute from the same psb-namespaced pcb children that markPcbIndexex
	 * numbered.
	 */
	private void unMarkPcbIndexes(Element psbImportSource) {

		Namespace psbNamespace = Namespace.getNamespace("psb",
		"imsDefs");

		List pcbList = psbImportSource.getChildren("pcb", psbNamespace);

		for (Iterator itr = pcbList.iterator(); itr.hasNext();) {

			Element pcb = (Element) itr.next();
			pcb.removeAttribute("pcbIndex");
		}
	}

	private void markPcbIndexex(Element psbImportSource) {

		Namespace psbNamespace = Namespace.getNamespace("psb",
				"imsDefs");

		List pcbList = psbImportSource.getChildren("pcb", psbNamespace);

		// Indexes follow document order: with firstPcbIndex 1 and three pcb children, they get
		// "1", "2" and "3".
		int index = m_dFirstPcbIndex;
		
		for (Iterator itr = pcbList.iterator(); itr.hasNext();) {

			Element pcb = (Element) itr.next();
			pcb.setAttribute("pcbIndex", Integer.toString(index));
			index++;
		}
	}

	/**
	 * Takes the DBD name from the source's dbd child, collects the PCBs that reference that DBD,
	 * and adds a table command to each plain table child.
	 */
	private void addDbCommandToImportSouce(Element importSource, Element psbImportSource) throws ImportEngineException {

		List tablesList = importSource.getChildren("table");

		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");

		Element dbd = importSource.getChild("dbd", dbdNamespace);

		String dbdName = dbd.getAttributeValue("name");

		List pcbList = getPcbListByDbdName(psbImportSource, dbdName);

		for (Iterator itr = tablesList.iterator(); itr.hasNext();) {
			Element table = (Element) itr.next();
			addDbCommandToTable(table, pcbList, dbdName);
		}
	}

	/**
	 * Returns copies of the PSB's pcb children whose dbdname matches case-insensitively, or null
	 * when there is no PSB; copying keeps the later lookups from touching the work document.
	 */
	private List getPcbListByDbdName(Element psbImportSource, String dbdName) {

		LinkedList selectedPcbList = new LinkedList();

		Namespace psbNamespace = Namespace.getNamespace("psb", "imsDefs");
		
		if (psbImportSource == null)
			return null;
		
		List attrList = psbImportSource.getChild("psbgen").getAttributes();
		// Reading cmpat here refreshes the shared flag before any table of this DBD is emitted;
		// psbgen is looked up without a namespace.
		getPSBcmpatAttribute(attrList);
		
		List pcbList = psbImportSource.getChildren("pcb", psbNamespace);

		for (Iterator itr = pcbList.iterator(); itr.hasNext();) {
			Element pcb = (Element) itr.next();
			String pcbDbdName = pcb.getAttributeValue("dbdname");
			
				if (dbdName.equalsIgnoreCase(pcbDbdName)) {
					selectedPcbList.add(pcb.clone());
			}
		}
		return selectedPcbList;
	}
	
	/**
	 * Takes the first attribute named cmpat in any letter case; a value JDOM cannot convert to
	 * boolean is printed and otherwise ignored.
	 */
	private void getPSBcmpatAttribute(List attributes){
		
		for (int i=0; i<attributes.size(); i++){
			
			Attribute attr = (Attribute)attributes.get(i);
			if (attr.getName().equalsIgnoreCase("cmpat")){
				try {
					cmpat = attr.getBooleanValue();
				} catch (DataConversionException e) {
					e.printStackTrace();
				}
				
				return;
			}
		}
	}

	/**
	 * Looks first for a psb import source among the targets, then for the import source of a PSB
	 * File entry among the sources; when neither exists it throws a warning.
	 */
	private Element getPsbImportSource() throws ImportEngineException {

		Element psbImportSource;

		try {

			String stringPath = m_targetsXPathString + "/importSource[@type='psb']";

			XPath path = new JDOMXPath(stringPath);

			psbImportSource = (Element) path.selectSingleNode(m_workDocument);
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);

			throw new WarningException(Messages.getString("AddDbCommand.XPathError1")); //$NON-NLS-1$
		}

		if (psbImportSource != null) {
			return psbImportSource;
		}

		try {

			String stringPath = m_sourcesXPathString + "/files[@type='PSB File']/importSource";

			XPath path = new JDOMXPath(stringPath);

			psbImportSource = (Element) path.selectSingleNode(m_workDocument);

		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);

			throw new WarningException(Messages.getString("AddDbCommand.XPathError2")); //$NON-NLS-1$
		}

		if (psbImportSource != null) {
			return psbImportSource;
		}

		throw new WarningException(Messages.getString("AddDbCommand.psbDoesNotExist"));
	}

	/**
	 * Builds a dbCommand with one tableSpec for the table and inserts it as the table's first
	 * child, then decorates the fields of the table's record.
	 */
	private void addDbCommandToTable(Element table, List pcbList, String dbdName)
			throws ImportEngineException {

		Element record = table.getChild("record");

		Namespace dbdNamespace = Namespace.getNamespace("dbd",
				"imsDefs");

		String tableDbdName = table.getAttributeValue("name", dbdNamespace);
		String parentDbdName = table.getAttributeValue("parent", dbdNamespace);
		String level = table.getAttributeValue("level");
		String root = table.getAttributeValue("root");

		Element dbCommand = new Element("dbCommand");

		Element tableSpec = new Element("tableSpec");

		List childrenList = table.getChildren();

		// the dbdName attribute is only written for machine version 45003 and later
		try {
			// Any failure getting or parsing the machine version leaves dbdName off the spec.
			String sVersion = WorkspaceManager.getMachineVersion(m_importManager.getBindingPath());
			int dVersion = Integer.parseInt(sVersion);
			if (dVersion >= Version.VERSION_45003)
				tableSpec.setAttribute("dbdName", dbdName);
		} catch(Exception exp) {
		}
		  
		tableSpec.setAttribute("segmentName", tableDbdName);
		tableSpec.setAttribute("level", level);
		// A parent of "0" is treated like no parent: neither parent nor root is written.
		if (parentDbdName != null && !parentDbdName.equals("0")) {
			tableSpec.setAttribute("parent", parentDbdName);
			tableSpec.setAttribute("root", root);
		}
		// A table with no PCB for its DBD ends the whole command with a warning; tables handled
		// before it keep their added commands.
		if (pcbList == null || pcbList.size() == 0)
			throw new WarningException(Messages.getString("AddDbCommand.pcbNotFound"));

		List pcbIndexesList = getpcbIndexesList(tableDbdName, pcbList);
		
		int pcbIndexesListSize = pcbIndexesList.size();

		// One pcbList element is added per matching PCB index, in PCB order; with no match the
		// tableSpec has none.
		if (pcbIndexesListSize > 0) {

			for (Iterator itr = pcbIndexesList.iterator(); itr.hasNext();) {

				Element pcbListElement = new Element("pcbList");

				pcbListElement.addContent(getPcbListValue((String) itr.next()));

				tableSpec.addContent(pcbListElement);
			}
		}

		dbCommand.addContent(tableSpec);

		// getChildren returns JDOM's live list, so inserting at 0 makes dbCommand the table's
		// first child element.
		childrenList.add(0, dbCommand);

		if (record != null)
			addDbCommandToRecord(record);
	}
	
	/**
	 * Shifts to one-based numbering for IMSDB-DBDC, and for IMSDB-DLI when cmpat is true, so "2"
	 * becomes "3"; every other case returns the index unchanged.
	 */
	private String getPcbListValue(String pcbValue){
		
		if ((importType.equalsIgnoreCase(IMSDLI_TYPE) && cmpat ) || importType.equalsIgnoreCase(IMSDBDC_TYPE))
			return String.valueOf(Integer.valueOf(pcbValue).intValue() + 1);
		else 
			return pcbValue;
		
	}

	/**
	 * Collects the pcbIndex of each PCB that has a table child named like the segment, compared
	 * case-insensitively; a PCB with several matching tables contributes its index once per match.
	 */
	private List getpcbIndexesList(String tableDbdName, List pcbList) {

		LinkedList pcbIndexesList = new LinkedList();

		for (Iterator itr = pcbList.iterator(); itr.hasNext();) {
			Element pcb = (Element) itr.next();
			String index = pcb.getAttributeValue("pcbIndex");

			// iterate the children to check the table name
			List tablesList = pcb.getChildren("table");

			for (Iterator tablesListItr = tablesList.iterator(); tablesListItr
					.hasNext();) {
				Element table = (Element) tablesListItr.next();

				String name = table.getAttributeValue("name");

				if (tableDbdName.equalsIgnoreCase(name)) {
					pcbIndexesList.add(index);
				}
			}
		}

		return pcbIndexesList;
	}

	/**
	 * Walks fields recursively: a field with a type attribute is a group whose nested record or
	 * variant is processed the same way, and any other field may get a column command.
	 */
	private void addDbCommandToRecord(Element record)
			throws ImportEngineException {

		List fieldsList = record.getChildren("field");

		for (Iterator itr = fieldsList.iterator(); itr.hasNext();) {

			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			if (type != null) {

				Element recordOrVariant = getRecordOrVariant(field);

				addDbCommandToRecord(recordOrVariant);
			} else {
				addDbCommandToField(field);
			}
		}
	}

	/**
	 * Returns the first record or variant child; a typed field without one raises a syntax-error
	 * warning.
	 */
	private Element getRecordOrVariant(Element recordTypeField)
			throws ImportEngineException {

		List children = recordTypeField.getChildren();

		for (Iterator itr = children.iterator(); itr.hasNext();) {

			Element child = (Element) itr.next();

			String localName = child.getName();

			if (localName.equals("record") || localName.equals("variant"))
				return child;
		}

		throw new WarningException(Messages.getString("AddDbCommand.syntaxError"));
	}

	/**
	 * At most one column command is added per field, chosen in the order key, search field,
	 * ancestor name; a field with none of these is left unchanged.
	 */
	private void addDbCommandToField(Element field) {

		Namespace dbdNamespace = Namespace.getNamespace("dbd",
				"imsDefs");

		String key = field.getAttributeValue("key", dbdNamespace);

		String searchField = field.getAttributeValue("searchField");

		String AncestorName = field.getAttributeValue("ancestorName");

		if (key != null) {
			addDbCommandToKeyField(field);
			return;
		}

		if (searchField != null) {
			addDbCommandToSearchField(field);
			return;
		}

		if (AncestorName != null) {
			addDbCommandToAncestorKey(field);
			return;
		}
	}

	/**
	 * Marks the field as an ancestor key and also carries the ancestor's name.
	 */
	private void addDbCommandToAncestorKey(Element field) {

		Namespace dbdNamespace = Namespace.getNamespace("dbd",
				"imsDefs");

		String ancestorName = field.getAttributeValue("ancestorName");

		String fieldName = field.getAttributeValue("name", dbdNamespace);

		Element dbCommand = new Element("dbCommand");

		Element columnSpec = new Element("columnSpec");

		columnSpec.setAttribute("fieldName", fieldName);

		columnSpec.setAttribute("fieldType", "ancestorKey");
		
		columnSpec.setAttribute("ancestorName", ancestorName);

		dbCommand.addContent(columnSpec);

		field.addContent(dbCommand);
	}

	private void addDbCommandToSearchField(Element field) {

		Namespace dbdNamespace = Namespace.getNamespace("dbd",
				"imsDefs");

		String dbdName = field.getAttributeValue("name", dbdNamespace);

		Element dbCommand = new Element("dbCommand");

		Element columnSpec = new Element("columnSpec");

		columnSpec.setAttribute("fieldName", dbdName);

		columnSpec.setAttribute("fieldType", "search");

		dbCommand.addContent(columnSpec);

		field.addContent(dbCommand);
	}

	/**
	 * Same shape as the search command; only the fieldType value differs.
	 */
	private void addDbCommandToKeyField(Element field) {

		Namespace dbdNamespace = Namespace.getNamespace("dbd",
				"imsDefs");

		String dbdName = field.getAttributeValue("name", dbdNamespace);

		Element dbCommand = new Element("dbCommand");

		Element columnSpec = new Element("columnSpec");

		columnSpec.setAttribute("fieldName", dbdName);

		columnSpec.setAttribute("fieldType", "key");

		dbCommand.addContent(columnSpec);

		field.addContent(dbCommand);
	}

	/**
	 * Returns every dbd import source under the targets XPath; when nothing matches, Jaxen yields
	 * an empty list and no table is changed.
	 */
	private List getDbdImportSourceList() throws ImportEngineException {
		try {

			String stringPath = m_targetsXPathString + "/importSource[@type='dbd']";

			XPath path = new JDOMXPath(stringPath);

			return path.selectNodes(m_workDocument);
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);

			throw new WarningException(Messages.getString("AddDbCommand.XPathError3"));
		}
	}
}
