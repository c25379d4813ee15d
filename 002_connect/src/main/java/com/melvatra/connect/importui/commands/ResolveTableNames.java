/*
 * Lists, in an editable tree, every table flagged as a duplicate name inside the database elements
 * that a configured XPath selects from the import state, and lets the user type a new name for
 * each. buildContent creates the widgets and must run before load, because load and the cell
 * modifier use the viewer and the info group it builds. load fills two lists from the import state
 * and the saved element: display groups keyed by table name, and one save entry per occurrence.
 * Edits change only the display rows. save looks up each save entry's row and writes name and
 * newName pairs, which a later load reads back.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Panel that resolves multiple occurrences of the same DBD file. 
 * Generates a list of distinct names, each one must be replaced with a unique DBD table name
 */

public class ResolveTableNames extends CommandPanelAdaptor {
	
	/**
	 * XPath read from the tablesXPath attribute in buildContent and evaluated in load. It must
	 * select the database elements whose table children are scanned.
	 */
	private String dbdPath = null;
	/**
	 * Attribute that identifies a database element. It is copied into each saved entry, and load
	 * matches on it to find that database's earlier answers.
	 */
	private String parentID = "id";
	/**
	 * Attribute of a database element used as the path shown in the first column of each row.
	 */
	private String parentName = "name";
	private TreeViewer viewer = null;

	/**
	 * Column titles that also serve as column properties, so the cell modifier identifies a column
	 * by comparing against these strings.
	 */
	private String[] colsName = new String[]{
			MessagesDatasourceCore.getString("ResolveTableNames.tableName"), 
			MessagesDatasourceCore.getString("ResolveTableNames.tableNewName")};
	
	private CellEditor[] editors = null;
	
	/**
	 * Display roots: one group per distinct duplicate table name, with a row for each database
	 * holding that name. Edited new names are stored here.
	 */
	private Vector nodes = null;
	/**
	 * One entry per duplicate table occurrence, each with a single row, in scan order. save walks
	 * this list and reads the new names from the display rows.
	 */
	private Vector nodesForSave = null;
	/**
	 * Holds the info text. It is shown instead of the tree when load finds no duplicates.
	 */
	private Group group = null;

	/**
	 * Lays out a title, the hidden info group and a two-column tree whose second column is
	 * editable. Throws ImportException when the command element lacks tablesXPath.
	 */
	protected void buildContent(Composite panel, Element element,
			boolean inGroup) throws ImportException {
		
		// retrieve user data
        String html =  element.getChildText("info");
        if (html==null)
        	html = "";
        dbdPath = element.getAttributeValue("tablesXPath");
        if (dbdPath==null)
        	throw new ImportException(MessagesDatasourceCore.getString("ResolveTableNames.tablesXpathMissing"));
		
        // layout
		GridLayout gridLayout = new GridLayout(2,true);
		gridLayout.marginWidth=0;
		panel.setLayout(gridLayout);
				
		// panel title label
		Label label = new Label(panel,SWT.LEFT);
		label.setText(MessagesDatasourceCore.getString("ResolveTableNames.resolveTableNames"));
		label.setBackground(panel.getBackground());
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		label.setLayoutData(gridData);
		
        // create group
        group = new Group(panel,SWT.NONE);
        group.setBackground(panel.getBackground());
		
        gridLayout = new GridLayout(); 
        gridLayout.numColumns =2; 
        gridLayout.horizontalSpacing = 10; 
        gridLayout.verticalSpacing = 10; 
        group.setLayout(gridLayout); 
        
 		GridData grid = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING); 
 		grid.horizontalSpan = 2; 
 		group.setLayoutData(grid); 
        
        Label i = new Label(group, SWT.SHADOW_OUT); 
        i.setImage(IconProvider.getImage("icons.general.info32")); 
        i.setBackground(group.getBackground());
        
        Label t = new Label(group, SWT.LEFT | SWT.WRAP | SWT.HORIZONTAL); 
        t.setText(html); 
        t.setBackground(group.getBackground());
        t.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING)); 
        group.setVisible(false);
        
        // init table 
		viewer = TreeBuilder.getInstance().createTreeViewer(panel, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION, colsName);
		viewer.setContentProvider(new TreeContentProvider());
		viewer.setLabelProvider(new TableLabelProvider().setShowImages(true));
		viewer.setInput(ResourcesPlugin.getWorkspace())	;	
		gridData =  new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		viewer.getControl().setLayoutData(gridData);
        
		// editors
		Tree tree = viewer.getTree();			
		
		// Create the cell editors
		editors = new CellEditor[colsName.length];
		
		// The first column gets no editor, so only new names can be typed.
		editors[0] = null;
		editors[1] = new TextCellEditor(tree);			
		
		// Assign the cell editors to the viewer 
		viewer.setCellEditors(editors);
		
		// Set the cell modifier for the viewer
		viewer.setCellModifier(cellModifier);
		
		// Set the columns names
		viewer.setColumnProperties(colsName);
	}
	
	public void load(Element element) throws ImportException {
		List dbdParents = null;
		try {
			// Database elements are selected from the whole import state, not from the saved
			// element.
			dbdParents = (new JDOMXPath(dbdPath)).selectNodes(getImportState()) ;
		} catch (JaxenException e) {
			throw new ImportException(dbdPath, e);
		}
		nodes = new Vector();	
		nodesForSave = new Vector();
		// Maps each duplicate table name to its display group, so the same name found in several
		// databases collects into one group.
		Hashtable nameParent = new Hashtable();	
		ParentNode parentNode = null;
		ParentNode parentNodeSave = null;

		// run through db elements we can group to                                                
		for (int par=0; par < dbdParents.size(); par ++) {
			
			  Element parent = (Element)dbdParents.get(par);	
			  // A bare copy of the database element that keeps only its id attribute. Every entry
			  // built from this database shares this one object.
			  Element id = new Element(parent.getName(), parent.getNamespace());
			  id.setAttribute(parentID, parent.getAttributeValue(parentID));
			  String tablePath = parent.getAttributeValue(parentName);
														
			  //find if there's any info to add to this db
			  Element info = findChild(element, parent.getName(), parent.getNamespace(), parentID, parent.getAttributeValue(parentID));
														
			  //now check if we have tables with same name (dbd file), either create a group for them, or if group exists again, add to group
			  List children = parent.getChildren("table");
				
			  //go over tables - find which have to be added as children
			  for (int ch=0; ch < children.size(); ch++) {																																								
					Element child = (Element)children.get(ch);
					// Only tables flagged with duplicateName are listed; all other tables are
					// skipped.
					if (child.getAttribute("duplicateName")!=null){				
						String dbdName = child.getAttributeValue("name");
						
						//look for new name
						String newName = null;
						if (info!=null) {
							// The saved table child with this old name holds its new name.
							Element tableElement = findChild(info, "table", Namespace.NO_NAMESPACE, "name", dbdName);
							if (tableElement!=null)
								newName = tableElement.getAttributeValue("newName");
						}
						
						// Each occurrence gets its own save entry, separate from the display row
						// built below. save links the two again by old name and path.
						parentNodeSave = new ParentNode(id);
						parentNodeSave.addChild(dbdName,tablePath);
						nodesForSave.add(parentNodeSave);
						
						//create new group node
						if (!nameParent.containsKey(dbdName)) {
							// The first database holding this name supplies the group's element.
							// Later databases with the same name only add rows to that group.
							parentNode = new ParentNode(id);
							parentNode.setName(dbdName);						
							RecordNode n = parentNode.addChild(dbdName,tablePath);
							// A name saved earlier is restored into the row; otherwise the row
							// keeps its empty new name.
							if (newName!=null)
								n.setNewTableName(newName);
							nameParent.put(dbdName, parentNode);
							nodes.add(parentNode);
						} else {
							parentNode = (ParentNode) nameParent.get(dbdName);
							RecordNode n = parentNode.addChild(dbdName,tablePath);
							if (newName!=null)
								n.setNewTableName(newName);
						}
					}													
			}			
		}
		
		//show/hide group elements 
	 	boolean empty = (nodes.size() == 0) ? true:false;		 	
	 	
	 	// An empty result shows the info group and hides the tree. When duplicates exist, the tree
	 	// is shown and the info group stays hidden.
	 	group.setVisible(empty);	 
		viewer.getTree().setVisible(!empty);
			
		// set complete
		updateComplete();						

		//set content
		((TreeContentProvider) viewer.getContentProvider()).setRoots(nodes);	
		viewer.refresh();
		
		// expand tree and make it look like a table
		TreeViewerUtils.expand(viewer,true,1);		

		// set icons
		Image image =  IconProvider.getImage("icons.objects.adapter16");						
		// Top-level items are the groups. They are ungrayed and all given the same adapter icon.
		TreeItem[] items = viewer.getTree().getItems();
		for (int t=0; t < items.length; t++)
			items[t].setGrayed(false);
		TreeItem[] treeItems = viewer.getTree().getItems();
		for (int i = 0; i < treeItems.length; i++) 
			treeItems[i].setImage(image);	
		
		// refresh and verify
		viewer.refresh();

		// After the tree is filled, the panel is marked complete a second time, but only when the
		// names already pass validation.
		if (validateNames())
			updateComplete();
	}
	
	/**
	 * Finds the display row for a save record: the group whose name equals the record's old name,
	 * then the first row in it with the same path. Returns "" when nothing matches, which save
	 * treats like an unset name.
	 */
	private String searchForNewTableName(RecordNode node){
		
		String path = node.getTablePath();
		String name = node.getOldTableName();
		ParentNode parent;
		RecordNode child;
		
		for (int i=0; i<nodes.size(); i++){
			
			parent = (ParentNode)nodes.get(i);
			
			if (parent.getName().equals(name))
			{
				List children = parent.getChildren();
				for (int j = 0; j<children.size(); j++){
					child = (RecordNode) children.get(j);
					if (child.getTablePath().equals(path))
						return child.getNewTableName();
				}
			}			
		}
		return "";
	}

	/**
	 * Replaces all content of the element with one clone per database, each holding a table child
	 * per duplicate occurrence. For example, a child with name "orders" and newName "orders_2";
	 * this is the shape load reads back.
	 */
	public void save(Element element) throws ImportException {								

		// remove existing groups
		element.removeChildren();

		// init hash tables
		Hashtable parents = new Hashtable();
		String keyName = "name";

		// run through all group nodes
		for (int i=0; i<nodesForSave.size(); i++) {
			
			ParentNode parNode = (ParentNode)nodesForSave.get(i);				
			Element id = parNode.getElement();					
			
			//find in cloned copy
			Element p = (Element) parents.get(id);			
									
			// Save entries from one database share an id element. Only the first entry creates and
			// appends a clone; later entries add their rows to it.
			if (p == null) {									
				p = (Element)id.clone();					
				p.removeAttribute("name");
				element.addContent(p);
				parents.put(id,p);		
			}					
			
			List children = parNode.getChildren();					
			for (int j = 0; j < children.size(); j++) {				
				RecordNode rec = (RecordNode) children.get(j);

				//look for new name
				String newName = searchForNewTableName(rec);
				
				// A row left blank is saved with its old name as the new name, so that table keeps
				// its name.
				if (newName.equals("")) //in case no new table name is set
					newName = rec.getOldTableName();
				
				Element newElement = new Element("table");
				newElement.setAttribute(keyName,rec.getOldTableName());		
				newElement.setAttribute("newName",newName);

				p.addContent(newElement);				
			}
		}				
	}
		
	// every group is checked
	public boolean validateNames(){
		
		// Names are compared only within one group, never across groups or against old names. For
		// example, rows "a" and "a" in one group return false, but "a" in two different groups
		// passes.
		ParentNode parent;
		List children=null;
		
		for (int i=0; i<nodes.size(); i++){
			
			parent = (ParentNode)nodes.get(i);
			children = parent.getChildren();							
			// A group always has at least one row. With two or more, every pair of rows is
			// compared, and two unset rows (both "") fail.
			for (int first=0; first<children.size(); first++)
			for (int second=first+1; second<children.size(); second++)
			{
				RecordNode firstNode = (RecordNode)children.get(first);			
				RecordNode secondNode = (RecordNode)children.get(second);			
				
				if (firstNode.getNewTableName().equals(secondNode.getNewTableName()))
					return false;
			}
		}
		return true;
	}
	
	
	/************************************************************
	 * INTERNAL METHODS IMPLEMENTATION
	 ************************************************************/	 			
				
	private void updateComplete(){
		// Marks the panel complete only when validateNames finds no clashing new names.
		boolean complete = validateNames();
		setPanelComplete(complete);
	}	
		
	/**
	 * Returns the first child with the given name and namespace whose attribute equals value, or
	 * null when no child matches.
	 */
	private Element findChild(Element parent, String name,Namespace ns, String attr, String value) {
		List children = parent.getChildren(name,ns);						
		for (int cnt = 0; cnt < children.size(); cnt++) {
			Element ch = (Element)children.get(cnt);						
			if (value.equals(ch.getAttributeValue(attr)))
				return ch;			
		}					
		return null;
	}	
		
	/************************************************************
	 * INNER ELEMENTS!
	 ************************************************************/		
							
			
	private class ParentNode extends TableTreeNode
	{
		/**
		 * Rows of this group, in the order load added them.
		 */
		private Vector children = new Vector();
		private String nodeName = null;
		
		/**
		 * The element is kept as the node's content, and save reads it back through getElement.
		 */
		public ParentNode(Element elt){
			super(elt,null);
		}

		public String getNodeName() {	
			return nodeName;
		}
		
		public String getName() {	
			return nodeName;
		}
		
		public void setName(String name) {
			nodeName = name;
		}

		// this is the content table which we don't use
		public String getAttributeValue(int column) {
			return ""; // currently we have no columns
		}
				
		public Element getElement(){
			return (Element)getContent();
		}
		
		public RecordNode addChild(String oldName, String parentID){
			RecordNode n = new RecordNode(oldName,parentID,this);
			children.add(n);
			return n;
		}

		/**
		 * Returns a copy, so callers iterate a snapshot and cannot change the group's rows through
		 * it.
		 */
		public List getChildren(){
			return (Vector)children.clone();
		}

		/**
		 * Always reports children, since load creates a group only while adding its first row.
		 */
		public boolean hasChildren(){
			return true;
		}

		/**
		 * The group's name serves as its id. Save entries never get a name, so their id is null.
		 */
		public String getUniqueID() {
			return getNodeName(); 
		}

		public String getNodeIconName(){
			return "icons.objects.table16";
		}
	}

	/**
	 * One occurrence of a duplicate table in one database; its new name is edited in the second
	 * column.
	 */
	private class RecordNode extends TableTreeNode
	{				
		private String oldTableName = null;
		private String tablePath = null;
		private String newTableName = null;
		
		/**
		 * The path is also passed to the superclass as node content. The new name starts as "",
		 * and validateNames compares that value like any other.
		 */
		public RecordNode(String oldName, String parent, ParentNode parentNode){
			super(parent, parentNode);
			oldTableName = oldName;
			tablePath = parent;
			newTableName = "";
		}
		
		public String getNodeName() {
			return getAttributeValue(0);
		}
		
		/**
		 * Column 0 shows the database path and column 1 the new name; any other column is blank.
		 */
		public String getAttributeValue(int column) {
			switch(column) {
				case 0: return getDBDpath();
				case 1: return getNewTableName();
				default: return "";
			}
		}
						
		public String getNodeIconName(){
			return "res/images/delete.gif";
		}  
		
		public Image getImage(){
			 return  IconProvider.getImage("res/images/delete.gif");
		}
		
		public Element getParentID() {
			return (Element)getContent();
		}
				
		/**
		 * Built from the parent group's id followed by this object's toString.
		 */
		public String getUniqueID() {
			return getParent().getUniqueID()+toString();
		}
		
		public String getDBDpath(){	return tablePath; }
		public String getNewTableName(){ return newTableName; }
		
		public String getDbdTableName() {return oldTableName; }
		
		public void setDbdTableName(String dbdTableName) {newTableName = dbdTableName; }
		
		public void setNewTableName(String name) { newTableName = name; }
		
		public String getTablePath() {return tablePath; }
		
		public String getOldTableName() {return oldTableName; }
	}	

	/**
	 * Connects the tree's editors to the nodes. The property strings it receives are the column
	 * titles set in buildContent.
	 */
	private ICellModifier cellModifier = new ICellModifier(){
		
		// Group rows show their name only in the first column. Record rows give their path or new
		// name, and any other property returns the element itself.
		public Object getValue(Object element, String property) {
			if (element instanceof ParentNode)
			{
				ParentNode col = (ParentNode)element;
				if (property.equals(colsName[0]))
					return col.getNodeName();
				return "";
			}
			else
			{
				RecordNode node = (RecordNode)element;
				if (property.equals(colsName[0]))
					return node.getDBDpath();
				else if (property.equals(colsName[1]))
					return node.getNewTableName();
			}
			return element;
		}

		// Only a record row's new-name column is editable; groups and the path column are
		// read-only.
		public boolean canModify(Object element, String property) {
			if (element instanceof ParentNode)
				return false;
			else if (element instanceof RecordNode)
				if (property.equals(colsName[1]))
					return true;
			
			return false;
		}

		public void modify(Object element, String property, Object value) {

			Object ob = null;
			String oldValue = null;
			
			// The viewer passes a tree item, so the node is taken from its data. Only record rows
			// reach this point, because canModify refuses groups.
			if (element instanceof Item) {
				ob=((Item)element).getData();
				RecordNode node = (RecordNode)ob;
				if (property.equals(colsName[1]))
				{
					oldValue = node.getDbdTableName();					
					node.setNewTableName(value.toString());
					
					// The panel is re-checked after every edit, so completeness follows the latest
					// names.
					updateComplete();
					
					// Dirty is set when the typed value differs from the row's old table name, not
					// from its previous new name. Retyping the old name leaves the dirty flag
					// unchanged.
					if (!oldValue.equals(value.toString()))
						setDirty(true);
				}
				// The refresh shows the edited value in the tree.
				viewer.refresh();
			}
		}
	}; //end cell modifier
}
