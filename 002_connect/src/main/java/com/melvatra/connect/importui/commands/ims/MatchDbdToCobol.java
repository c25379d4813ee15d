/*
 * Builds an editor panel that pairs each table of each DBD source with a COBOL file and a COBOL
 * table, then loads and saves those pairings as XML. buildContent must run first: it reads both
 * XPath expressions from the metadata and indexes every COBOL source into the lookup tables that
 * load, the cell modifier and save all share. load rebuilds the tree from the DBD sources plus any
 * saved pairings. The cell modifier keeps the two combo editors and each row's indices in step,
 * and save writes one element per DBD source with its paired tables. Completeness is recomputed
 * after every load and edit.
 */
package com.melvatra.connect.importui.commands.ims;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.commands.CommandPanelAdaptor;

import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Match Cobol files to their corresponding DBDs.
 */
public class MatchDbdToCobol extends CommandPanelAdaptor {

	/**
	 * XPath expressions taken from the panel metadata in buildContent and evaluated against
	 * getImportState() to find the DBD and COBOL source elements.
	 */
	private String dbdPath = null;
	private String cobolPath = null;

	/**
	 * Attribute names read from every source element; load copies both onto each DBD id element.
	 */
	private String parentID = "id";
	private String parentName = "name";

	private TreeViewer viewer = null;
	Vector nodes = null;

	private String[] colsName = {
			Messages.MatchDbdToCobol_dbdTables,
			Messages.MatchDbdToCobol_cobolFiles,
			Messages.MatchDbdToCobol_cobolTables};
	
	/**
	 * File list shown by the file combo's indices: a leading placeholder when there are two or
	 * more sources, then full names, replaced with short names once reBuildCobolFilesArray runs.
	 */
	private String[] cobolFiles = null;
	/**
	 * Short names at the same positions as cobolFiles; this array is never rebuilt, so it keeps
	 * any leading placeholder.
	 */
	private String[] cobolFilesName = null;
	/**
	 * Table list currently behind the table combo, always starting with the placeholder; it is
	 * swapped per row, and after buildContent it holds the last COBOL source's tables.
	 */
	private String[] cobolTables = null;
	/**
	 * Short file name to that file's table array (placeholder first); two sources with the same
	 * short name leave only the later one's tables.
	 */
	private Hashtable fileName = new Hashtable();
	/**
	 * COBOL short file name and table name to the id of the source it came from; save writes this as
	 * cobImportSourceId.
	 */
	private Hashtable nameID = new Hashtable();
	/**
	 * COBOL source id to full file name, used by load to turn a saved cobImportSourceId back into
	 * a file.
	 */
	private Hashtable cobolIDCobolPath = new Hashtable();
	private CellEditor[] editors = null;
	private String selectFile = Messages.MatchDbdToCobol_selectFile;
	private String selectTable = Messages.MatchDbdToCobol_selectTable;
	/**
	 * Set by load when any saved pairing exists for a DBD source; modify checks it so the
	 * placeholder is not stripped a second time.
	 */
	private boolean resetArray = false;

	/**
	 * Throws ImportException when either XPath attribute is missing or a COBOL XPath fails, before
	 * any widget is created.
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {

		dbdPath = metadata.getAttributeValue("dbdXPath");
		if (dbdPath == null)
			throw new ImportException(Messages.MatchDbdToCobol_dbdXpathAbsent);

		cobolPath = metadata.getAttributeValue("cobolXPath");
		if (cobolPath == null)
			throw new ImportException(Messages.MatchDbdToCobol_cobolXpathAbsent);

		List cobolParents = null;
		String str = null;
		Element parent = null;
		Element child = null;
		String parentID = null;

		try {
			cobolParents = new JDOMXPath(cobolPath).selectNodes(getImportState());
		}
		catch (JaxenException je) {
			throw new ImportException(cobolPath, je);
		}

		// With three sources the arrays get four slots, the placeholder at 0 and the sources at 1
		// to 3; a single source gets one slot and no placeholder.
		int size = cobolParents.size();
		int arrSize =size;
		if (size>1) 
			arrSize++;
		cobolFiles = new String[arrSize];
		cobolFilesName = new String[arrSize];
		int filePos =0;
		if (arrSize>1) {
			cobolFiles[0] = selectFile;
			cobolFilesName[0] = selectFile;
			filePos =1;
		}
		
		int pos = 0;

		for (int par = 0; par < cobolParents.size(); par++) {

			parent = (Element)cobolParents.get(par);
			str = parent.getAttributeValue(parentName);
			parentID = parent.getAttributeValue("id");
			cobolIDCobolPath.put(parentID, str);
			cobolFiles[filePos] = str;
			cobolFilesName[filePos] = parseFileName(str);

			List children = parent.getChildren("table");
			// A new array is made for each source, so the field ends up holding the last source's
			// tables, and the table combo starts with those.
			cobolTables = new String[children.size()+1];
			cobolTables[0] = selectTable;
			pos = 1;
			for (int ch = 0; ch < children.size(); ch++) {
				child = (Element)children.get(ch);
				cobolTables[pos] = child.getAttributeValue("name");
				// Keyed by short file name and table name, matching the file shown for each record.
				nameID.put(Arrays.asList(new String[] {parseFileName(str), cobolTables[pos]}),parentID);
				pos++;

			}
			fileName.put(parseFileName(str), cobolTables);
			filePos++;
		}

		GridLayout layout = new GridLayout(2, true);
		layout.marginWidth = 0;
		panel.setLayout(layout);

		Label label = new Label(panel, SWT.LEFT);
		label.setText(Messages.MatchDbdToCobol_matchDbdTocobol);
		label.setBackground(panel.getBackground());
		GridData labelData = new GridData (GridData.FILL_HORIZONTAL);
		labelData.horizontalSpan = 2;
		label.setLayoutData (labelData);

		viewer = TreeBuilder.getInstance().createTreeViewer(panel, SWT.FULL_SELECTION | SWT.BORDER, colsName);
		viewer.setContentProvider(new TreeContentProvider());
		viewer.setLabelProvider((new TableLabelProvider()).setShowImages(false));
		viewer.setInput(ResourcesPlugin.getWorkspace());

		GridData viewerData = new GridData (GridData.FILL_BOTH);
		viewerData.horizontalSpan = 2;
		viewer.getControl().setLayoutData (viewerData);

		Tree tree = viewer.getTree();
		// Column 0 has no editor, so DBD table names cannot be edited in place; columns 1 and 2
		// use read-only combos whose index is the edited value.
		editors = new CellEditor[3];
		editors[1] = new ComboBoxCellEditor(tree, cobolFilesName, SWT.READ_ONLY | SWT.HIDE_SELECTION);
		editors[2] = new ComboBoxCellEditor(tree, cobolTables, SWT.READ_ONLY | SWT.HIDE_SELECTION);
		viewer.setCellEditors(editors);
		viewer.setCellModifier(cellModifier);
		// Properties are the column headers, which is why the cell modifier compares property
		// strings against colsName.
		viewer.setColumnProperties(colsName);

	}

	/**
	 * Keeps only the last path element, so "/src/cob/ACCT.cbl" becomes "ACCT.cbl"; null in gives
	 * null out.
	 */
	private String parseFileName(String fullName) {
		if (fullName == null)
			return null;
		File fileNamePrefix = new File(fullName);

		return fileNamePrefix.getName(); 
	}

	/**
	 * Returns 0 both for the first entry and when the value is absent or the array is null, so a
	 * miss lands on the placeholder position.
	 */
	private int indexOf(String[] arr, String value) {
		if (arr != null)
			for (int i = 0; i < arr.length; i++)
				if (arr[i].equals(value))
					return i;
		return 0;
	}


	/**
	 * Evaluates both XPaths again, makes one ParentNode per DBD source and one RecordNode per
	 * table child, and restores saved pairings from elt where present. Unmatched tables start on
	 * the first file entry and the table placeholder.
	 */
	public void load(Element elt) throws ImportException {

		List dbdParents = null;
		List cobolParents = null;
		ParentNode parentNode = null;
		int dbdIndex;
		int cobolIndex;

		try {
			dbdParents = new JDOMXPath(dbdPath).selectNodes(getImportState());
		}
		catch (JaxenException je) {
			throw new ImportException(dbdPath, je);
		}
		
		try {
			cobolParents = new JDOMXPath(cobolPath).selectNodes(getImportState());
		}
		catch (JaxenException je) {
			throw new ImportException(cobolPath, je);
		}

		for( cobolIndex = 0; cobolIndex < cobolParents.size(); cobolIndex++) {
			Element parent = (Element)cobolParents.get(cobolIndex);
			Element id = new Element(parent.getName(), parent.getNamespace());
			id.setAttribute(this.parentID, parent.getAttributeValue(this.parentID));
			id.setAttribute(this.parentName, parent.getAttributeValue(this.parentName));
		}

		nodes = new Vector();

		for (dbdIndex = 0; dbdIndex < dbdParents.size(); dbdIndex++) {

			Element parent = (Element)dbdParents.get(dbdIndex);
			Element id = new Element(parent.getName(), parent.getNamespace());
			id.setAttribute(this.parentID, parent.getAttributeValue(this.parentID));
			id.setAttribute(this.parentName, parent.getAttributeValue(this.parentName));
			// The saved entry is the child of elt with the same element name and namespace whose
			// id equals the DBD source's id.
			Element info = findChild(elt, parent.getName(), parent.getNamespace(), this.parentID, parent.getAttributeValue(this.parentID));
			parentNode = new ParentNode(id);
			List children = parent.getChildren("table");

			int size = children.size();
			String attr = "";
			for (int ch = 0; ch < size; ch++) {

				Element child = (Element)children.get(ch);
				attr = child.getAttributeValue("name");
				String str = null;
				String str1 = null;
				String sourceID = null;
				Element infoCobol = null;

				if (info != null) {
					// Set as soon as a saved entry exists for this source, even if none of its
					// tables are paired.
					resetArray = true;
					Element tableElement = info.getChild("table");

					if (tableElement != null) {
						infoCobol = findChild(info, "table", tableElement.getNamespace(), "name", attr);
					}

				}
				if (infoCobol != null) {
					str1 = infoCobol.getAttributeValue("cobTableName");
					sourceID = infoCobol.getAttributeValue("cobImportSourceId");
					str =(String)cobolIDCobolPath.get(sourceID);
				}
				else {
					// Index 0 is the file placeholder when there are several sources, or the sole
					// file otherwise.
					str = getCobolFiles()[0];
					str1 = getCobolTables()[0];
				}
				RecordNode record = parentNode.addChild(attr, str, str1);
				if (infoCobol != null && str != null) {
					int pathIndex = indexOf(cobolFilesName, record.getCobolFileName());
					// The index is shifted because the placeholder is stripped below: with names
					// [placeholder, A, B] and a saved B, indexOf gives 2 and the row stores 1, the
					// position of B in the rebuilt [A, B].
					record.setPathIndex(cobolFilesName[0].equals(selectFile) && pathIndex > 0 ? pathIndex - 1 : pathIndex);
					// Looked up in that file's own table list, where 0 is the placeholder, so an
					// unknown table shows as unselected.
					record.setTableIndex(indexOf((String[])fileName.get(record.getCobolFileName()), str1));
				}
			}
			nodes.add(parentNode);
		}
		// Strips the file placeholder once saved pairings exist, so the stored path indices above
		// line up with the file combo.
		if (resetArray && this.needToBuild())
			reBuildCobolFilesArray();

		((TreeContentProvider)viewer.getContentProvider()).setRoots(nodes);
		viewer.refresh();
		TreeViewerUtils.expand(viewer, true, 1);
		verifyCompleteMatch();
	}

	/**
	 * True while cobolFiles still starts with the placeholder, meaning it has not yet been
	 * rebuilt; it reads index 0, so the array must not be empty.
	 */
	private boolean needToBuild() {
		String[] arr = getCobolFiles();
		if (arr[0].equals(this.selectFile))
			return true;

		return false;
	}
	/**
	 * Replaces all content of elt by walking the tree's second-level items, the records under each
	 * DBD source.
	 */
	public void save(Element elt) throws ImportException {

		elt.removeChildren();
		ITreeNode n = null;
		Hashtable parents = new Hashtable();
		String cobTable = "";
		Element id =  null;
		Element p = null;
		String attr = "";
		String value = "";
		attr = "name";
		TreeItem[] items = viewer.getTree().getItems();
		for(int t = 0; t < items.length; t++) {
			TreeItem item = items[t];
			TreeItem[] arr = item.getItems();
			for(int i = 0; i < arr.length; i++) { 				
				n = (ITreeNode)arr[i].getData();
				id = ((ParentNode)n.getParent()).getElement();
				// Keyed by the parent node's id element, so every DBD source with records is
				// written once, even if none of its tables are paired.
				p = (Element)parents.get(id);
				if(p == null) {
					p = (Element)id.clone();
					// The clone keeps the source id but not its name attribute.
					p.removeAttribute("name");
					elt.addContent(p);
					parents.put(id,p);
				}
				Element newElement = new Element("table");
				newElement.setAttribute(attr, ((RecordNode)n).getDbdTableName());
				cobTable = ((RecordNode)n).getCobolTableName();

				// Rows still on the table placeholder write nothing; the source id is found under
				// the row's short file name and table, the same key built in buildContent.
				if (!cobTable.equals(this.selectTable)) {
					value = (String)nameID.get(Arrays.asList(new String[] {((RecordNode)n).getCobolFileName(), cobTable}));
					newElement.setAttribute("cobImportSourceId", value);
					newElement.setAttribute("cobTableName", cobTable);
					p.addContent(newElement);
				}
			}
		}
	}

	/**
	 * Sets panel completion from the tree: true only if at least one record exists and no record
	 * shows the file or table placeholder; an empty tree counts as incomplete.
	 */
	public boolean verifyCompleteMatch() {

		boolean finish = false;
		TreeItem[] items = viewer.getTree().getItems();
		// an unmatched record anywhere makes the match incomplete
		outer:
		for(int t = 0; t < items.length; t++) {
			TreeItem item = items[t];
			TreeItem[] arr = item.getItems();
			for(int i = 0; i < arr.length; i++) { 	
				if (arr[i].getData() instanceof RecordNode) {
					RecordNode record = (RecordNode)arr[i].getData();
					if (record.getCobolFileName().equals(this.selectFile) || record.getCobolTableName().equals(this.selectTable)) {
						finish = false;
						break outer;
					}
					else
						finish = true;		
				}

			}
		}

		if (finish )
			this.setPanelComplete(finish);
		else
			this.setPanelComplete(finish);

		return finish;
	}

	/**
	 * True once the record is found among the tree's records with a real file selected, so a table
	 * can only be picked after a file.
	 */
	public boolean canModifyCobolTable(RecordNode element) {

		boolean finish = false;
		RecordNode record;
		TreeItem[] items = viewer.getTree().getItems();
		for(int t = 0; t < items.length; t++) {
			TreeItem item = items[t];
			TreeItem[] arr = item.getItems();
			for(int i = 0; i < arr.length; i++) { 	
				if (arr[i].getData() instanceof RecordNode) {
					record = (RecordNode)arr[i].getData();
					if (record.equals(element)) {
						if (element.getCobolFileName().equals(this.selectFile)) {
							finish = false;
							break;
						}
						else
							finish = true;
						break;
					}
				}
			}
		}

		return finish;
	}
	/**
	 * Returns the first child with the given name and namespace whose attribute equals value, or
	 * null; value must not be null.
	 */
	private Element findChild(Element parent, String name, Namespace ns, String attr, String value) {

		List children = parent.getChildren(name, ns);
		Element ch;
		for (int cnt = 0; cnt < children.size(); cnt++) {
			ch = (Element)children.get(cnt);
			if (value.equals(ch.getAttributeValue(attr))) {
				return ch;
			}
		}

		return null;
	}

	private Element findChildByName(Element parent, String name, Namespace ns, String attr, String value) {

		Element importSource = parent.getChild(name);
		List children = importSource.getChildren();
		Element ch;

		for (int cnt = 0; cnt < children.size(); cnt++) {

			ch = (Element)children.get(cnt);
			if (value.equals(ch.getAttributeValue(attr))) {

				return ch;
			}
		}

		return null;
	}

	/**
	 * Copies entries 1 onward, dropping the placeholder at 0, and puts the same short names into
	 * the file combo so its indices match cobolFiles.
	 */
	private void reBuildCobolFilesArray() {

		String[] names = getCobolFiles();
		int size = names.length - 1;
		int pos = 1;
		String[] arr = new String[size];
		// drop the leading "select file" entry and keep only file names
		for (int i = 0; i < arr.length; i++) {
			String str = names[pos++];
			parseFileName(str);
			arr[i] = parseFileName(str);
		}
		// From here cobolFiles holds short names, not full names.
		setCobolFiles(arr);
		CCombo combo = (CCombo)editors[1].getControl();
		combo.setItems(arr);
	}


	/**
	 * Top-level row for one DBD source, wrapping the detached id element; its columns are blank
	 * and it always reports children.
	 */
	private class ParentNode extends TableTreeNode {

		private Vector children = new Vector();

		public ParentNode(Element id) {

			super(id,  null);
		}

		public String getNodeName() {
			return getElement().getAttributeValue(parentName);
		}

		public String getAttributeValue(int column) {

			return "";
		}		

		public Element getElement() {

			return (Element)getContent();
		}

		public RecordNode addChild(String name, String file, String table) {

			RecordNode n = new RecordNode(name, file, table, this);
			children.add(n);
			return n;
		}

		public List getChildren() throws UIException {

			// Returns a copy, so callers cannot change this node's child list.
			return (Vector)children.clone();
		}

		public boolean hasChildren() {

			return true;
		}

		public String getUniqueID() {

			return getNodeName();
		}

	}

	/**
	 * One DBD table row holding its chosen COBOL file and table by name, plus the combo positions
	 * those names occupy.
	 */
	private class RecordNode extends TableTreeNode {

		private String dbdTableName = null;
		private String cobolFileName = null;
		private String cobolTableName = null;
		private String cobolPath = null;
		/**
		 * Positions in the file combo and the current table combo; getValue hands them to the
		 * combos as the current selection.
		 */
		private int pathIndex = 0;
		private int tableIndex = 0;

		public RecordNode(String[] names,ParentNode parent) {

			super(names, parent);

			if (names == null || names.length < 1) {

				throw new IllegalArgumentException();
			}
		}

		public RecordNode(String dbdName, String file, String cobolTable, ParentNode parent) {

			super(dbdName, parent);
			this.dbdTableName= dbdName;
			cobolPath = file;
			// Only the short name is kept for display and for the fileName and nameID lookups.
			this.cobolFileName= parseFileName(cobolPath);
			this.cobolTableName = cobolTable;
		}


		/**
		 * Case-insensitive search of the current file or table list, giving -1 when no entry
		 * matches.
		 */
		public int findIndex(String name, boolean file) {

			String[] arr = null;

			if (file)
				arr = getCobolFiles();
			else 
				arr = getCobolTables();

			for (int i = 0; i<arr.length; i++) {
				if (arr[i].equalsIgnoreCase(name)) 
					return i;
			}

			return -1;

		}
		public String getNodeName() {

			return getAttributeValue(0);
		}

		public String getAttributeValue(int column) {

			switch(column) {

			case 0:
				return getDbdTableName();

			case 1:
				return getCobolFileName();

			case 2:
				return getCobolTableName();
			default:
				return "";
			}

		}	

		public Element getParentID() {

			return (Element)getContent();
		}

		/**
		 * Parent's DBD name followed by this node's string form.
		 */
		public String getUniqueID() {

			return new StringBuffer().append(getParent().getUniqueID()).append(toString()).toString();
		}

		public String getCobolPath() {

			return cobolPath;
		}

		public String getCobolTableName() {

			return cobolTableName;
		}



		public String getDbdTableName() {

			return dbdTableName;
		}



		public void setCobolPath(String cobolPath) {
		}



		public void setCobolTableName(String cobolTableName) {

			this.cobolTableName = cobolTableName;
		}



		public void setDbdTableName(String dbdTableName) {

			this.dbdTableName = dbdTableName;
		}



		public int getPathIndex() {

			return pathIndex;
		}



		public int getTableIndex() {

			return tableIndex;
		}



		public void setPathIndex(int pathIndex) {

			this.pathIndex = pathIndex;
		}



		public void setTableIndex(int tableIndex) {

			this.tableIndex = tableIndex;
		}



		public String getCobolFileName() {

			return cobolFileName;
		}



		public void setCobolFileName(String cobolFileName) {

			this.cobolFileName = cobolFileName;
		}




	}

	/**
	 * Bridges the combo editors and the RecordNode fields: values exchanged with the combos are
	 * positions, not names.
	 */
	private ICellModifier cellModifier = new ICellModifier() {

		public Object getValue(Object element, String property) {

			if (element instanceof ParentNode) {
				ParentNode col = (ParentNode)element;
				if(property.equals(colsName[0]))
					return col.getNodeName();
				else
					return "";
			}

			RecordNode node = (RecordNode)element;
			if(property.equals(colsName[0])) {
				return node.getDbdTableName();
			}
			else if(property.equals(colsName[1])) {
				return new Integer(node.getPathIndex());
			}
			else if(property.equals(colsName[2])) {
				// Before the table combo opens, its items are replaced with the row's file's
				// tables; canModify refuses this column until a file is chosen, so the lookup
				// finds a list.
				final Integer i = new Integer(node.getTableIndex());
				String[] arr = (String[])fileName.get(node.getCobolFileName());
				setCobolTables(arr);
				CCombo combo = (CCombo)editors[2].getControl();
				combo.setItems(getCobolTables());
				return i;
			}	

			return element;
		}	

		// Rows for DBD sources and the DBD column are read-only; the file column is always
		// editable for records.
		public boolean canModify(Object element, String property) {
			if(element instanceof ParentNode)
				return false;
			else if(element instanceof RecordNode && property.equals(colsName[0]))
				return false;
			else if (element instanceof RecordNode && property.equals(colsName[2])) {
				if (canModifyCobolTable((RecordNode)element))
					return true;
				else 
					return false;
			}

			else
				return true;
		}

		public void modify(Object element, String property, Object value) {
			int oldValue = -1;
			// The viewer passes the TreeItem here, not the node, so the RecordNode comes from its
			// data.
			if(element instanceof Item ) {
				RecordNode node = (RecordNode)((Item) element).getData();

				if(property.equals(colsName[1])) {
					oldValue = node.getPathIndex();
					int num = ((Integer)value).intValue();
					// Picking a real file strips the placeholder if load did not, and shifts the
					// index: picking 2 from [placeholder, A, B] becomes 1 in [A, B].
					if (getCobolFiles()[0].equals(selectFile) && num !=0 && !resetArray &&needToBuild()) {
						reBuildCobolFilesArray();
						num--;
					}
					// A different file invalidates the previous table, so the row falls back to
					// the table placeholder and the panel is marked incomplete and dirty.
					if (oldValue != num)  {
						node.setTableIndex(0);
						String name = getCobolTables()[0];
						node.setCobolTableName(name); 
						MatchDbdToCobol.this.setPanelComplete(false);
						MatchDbdToCobol.this.setDirty(true);
					}
					node.setPathIndex(num);
					// Choosing the placeholder itself finds no table list, so the table combo gets
					// only the table placeholder.
					String name = parseFileName(getCobolFiles()[num]);
					node.setCobolPath(name);
					node.setCobolFileName(name);
					String[] tables = (String[])fileName.get(name);
					setCobolTables(tables != null ? tables : new String[] {selectTable});
					CCombo combo = (CCombo)editors[2].getControl();
					combo.setItems(getCobolTables());
					viewer.refresh();
					verifyCompleteMatch();
					return;
				}
				else if(property.equals(colsName[2])) {
					// The index refers to the list getValue loaded for this row's file, so the
					// name is read from that same list.
					int saveValue = node.getTableIndex();
					int num = ((Integer)value).intValue() ;
					node.setTableIndex(num);
					String name = getCobolTables()[num];
					node.setCobolTableName(name);
					if (num!=saveValue)
						MatchDbdToCobol.this.setDirty(true);
					verifyCompleteMatch();
				}
				viewer.refresh();
			}
		}
	};

	public String[] getCobolFiles() {

		return cobolFiles;
	}


	public String[] getCobolTables() {

		return cobolTables;
	}

	public void setCobolFiles(String[] cobolFiles) {

		this.cobolFiles = cobolFiles;
	}

	public void setCobolTables(String[] cobolTables) {

		this.cobolTables = cobolTables;
	}





}
