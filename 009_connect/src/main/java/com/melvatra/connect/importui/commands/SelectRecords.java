package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * The panel to select all records to import.
 *
 */
public class SelectRecords extends CommandPanelAdaptor {
	
	//	UI State
	private String recordName = null;
	/**
	 * XPath evaluated against the import state on every load to find the parent elements.
	 */
	private String recordPath = null;
	/**
	 * Detached copies of the entry definitions, one per column and in column order. Each element's
	 * name and namespace name the record attribute shown in that column.
	 */
	private Vector propData = new Vector();
	/**
	 * Stays -1 when no entry is marked as key; if several are marked, the last one wins.
	 */
	private int keyColumn = -1;
	private String parentID = null;
	private String parentName = null;
	private TreeViewer viewer = null;
	

	/* (non-Javadoc)
	 * @see com.melvatra.connect.importui.commands.CommandPanelAdaptor#buildContent(org.eclipse.swt.widgets.Composite, org.jdom.Element, boolean)
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {

		//	get the label to place on individual pages
		String heading = metadata.getChildText("heading"); //$NON-NLS-1$

		//	load the metadata
		recordPath = metadata.getAttributeValue("recordsXPath"); //$NON-NLS-1$
		// Required metadata is checked before any UI is built, so a bad definition fails without
		// leaving a half-built panel.
		if (recordPath == null) throw new ImportException("'recordsXPath' attribute absent"); //$NON-NLS-1$

		Element _entries = metadata.getChild("entries"); //$NON-NLS-1$
		if (_entries == null) throw new ImportException("'entries' element expected"); //$NON-NLS-1$

		recordName = _entries.getAttributeValue("recordName"); //$NON-NLS-1$
		if (recordName == null) throw new ImportException("'recordName' attribute absent"); //$NON-NLS-1$

		parentID = _entries.getAttributeValue("parentKey"); //$NON-NLS-1$
		if (parentID == null) throw new ImportException("'parentKey' attribute absent"); //$NON-NLS-1$

		parentName = _entries.getAttributeValue("parentName"); //$NON-NLS-1$
		// With no parentName attribute, the parent's key attribute also serves as its display
		// name.
		if (parentName == null) parentName = parentID;
		
		List props = _entries.getChildren();
		String[] cols = new String[props.size()];
		int[] widths = new int[props.size()];
		Boolean[] editble = new Boolean[props.size()];
		for (int cnt=0; cnt<props.size(); cnt++) {
			Element e = (Element)props.get(cnt);
			cols[cnt] = e.getText();
			// Every column gets the same width of 250.
			widths[cnt]=250;
			// A missing key attribute reads as false.
			if (Boolean.valueOf(e.getAttributeValue("key")).booleanValue()) //$NON-NLS-1$
				keyColumn = cnt;
			try {
				e.getAttributeValue("width"); //$NON-NLS-1$
			} catch (NumberFormatException nfe) {} //don't care
			
			// A missing or empty editble attribute makes the column read-only.
			if(e.getAttributeValue("editble") != null && e.getAttributeValue("editble").length()>0) //$NON-NLS-1$ //$NON-NLS-2$
				editble[cnt] = Boolean.valueOf(e.getAttributeValue("editble")); //$NON-NLS-1$
			else
				editble[cnt] = new Boolean(false); 
			propData.add(e.clone());
		}

		GridLayout gridLayout = new GridLayout(2,true);
		gridLayout.marginWidth = 0;
		panel.setLayout(gridLayout);
		
		//add label for option selection
		Label label = new Label(panel, SWT.LEFT);
		label.setText(heading);
		label.setBackground(panel.getBackground());
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		labelData.horizontalSpan = 2;
		label.setLayoutData(labelData);
		
		viewer = TreeBuilder.getInstance().createTreeViewer(panel, SWT.FULL_SELECTION|SWT.BORDER|SWT.CHECK|SWT.MULTI, cols, widths);
		viewer.setContentProvider(new TreeContentProvider());
		viewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.getTree().addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Only checkbox toggles change the selection; plain row selection is ignored.
				if (e.detail == SWT.CHECK) {
					onCheckStateChanged((TreeItem)e.item);
					setDirty(true);
					updateComplete();
				}
			}
		});
		GridData viewerData = new GridData(GridData.FILL_BOTH);
		viewerData.horizontalSpan = 2;
		viewer.getControl().setLayoutData(viewerData);

		// Column 0 is never editable, so editors are needed only when there is a second column.
		if (cols.length>1)
			addEditorsAndModifiers(editble);

		Button selectAll = null;
		if (formLookFeel)
			selectAll = UIUtil.getToolkit().createButton(panel, Messages.getString("SelectRecords.SelectAll"), SWT.PUSH|SWT.CENTER); //$NON-NLS-1$
		else {
			selectAll = new Button(panel, SWT.PUSH|SWT.CENTER);
			selectAll.setText(Messages.getString("SelectRecords.SelectAll")); //$NON-NLS-1$
		}
		selectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { onSelectAll(); }
		});
		selectAll.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		Button unselectAll = null;
		if (formLookFeel)
			unselectAll = UIUtil.getToolkit().createButton(panel, Messages.getString("SelectRecords.UnselectAll"), SWT.PUSH|SWT.CENTER); //$NON-NLS-1$
		else {
			unselectAll = new Button(panel, SWT.PUSH|SWT.CENTER);
			unselectAll.setText(Messages.getString("SelectRecords.UnselectAll")); //$NON-NLS-1$
		}
		unselectAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) { onUnselectAll(); }
		});
		unselectAll.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
	}
	
	/**
	 * Add cell modifiers to the editable columns.
	 * 
	 * @param editble booleans indicating whether the columns are editable.
	 */
	private void addEditorsAndModifiers(Boolean[] editble) {
		// editble is indexed by column, so the viewer's column count must not exceed the number of
		// entries.
		CellEditor editors[] = new CellEditor[viewer.getColumnProperties().length];
		editors[0] = null;
		for (int i=1; i<viewer.getColumnProperties().length; i++)
			if(editble[i].booleanValue())
				editors[i] = new TextCellEditor(viewer.getTree());
		viewer.setCellEditors(editors);
		viewer.setCellModifier(new ICellModifier() {
			public boolean canModify(Object element, String property) {
				// Column 0 holds the record name and stays read-only.
				if (TreeViewerUtils.getColumn(viewer,property) == 0) return false;
				return true;
			}
			public Object getValue(Object element, String property) {
				if (!(element instanceof RecordNode)) return ""; //$NON-NLS-1$
				RecordNode node = (RecordNode)element;
				if (!(node.getContent() instanceof String[])) return ""; //$NON-NLS-1$
				String[] arr = (String[])node.getContent();
				String retVal = arr[TreeViewerUtils.getColumn(viewer,property)];
				if(retVal == null) return ""; //$NON-NLS-1$
				else return retVal;
			}
			public void modify(Object element, String property, Object value) {
				// Edits are written into the node's own value array, so a later save stores the
				// edited values.
				if (element instanceof TreeItem && value instanceof String) {					
					if (!(((TreeItem) element).getData() instanceof RecordNode)) return;
					RecordNode node = (RecordNode)((TreeItem)element).getData();
					if (!(node.getContent() instanceof String[])) return;
					String[] arr = (String[])node.getContent();
					arr[TreeViewerUtils.getColumn(viewer,property)] = (String) value;
					viewer.refresh();
				}
			}
		});
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.importui.commands.ICommandPanel#load(org.jdom.Element)
	 */
	public void load(Element elt) throws ImportException {

		//	re-load the record data from the import state
		List parents = null;
		try {
			parents = new JDOMXPath(recordPath).selectNodes(getImportState());
		} catch (JaxenException je) {
			throw new ImportException(recordPath, je);
		}		
		
		// Without a key column this falls back to "key", and the key value read below is then "".
		String keyName = "key"; //$NON-NLS-1$
		if ((keyColumn >= 0) && (keyColumn < propData.size()))
			keyName = ((Element)propData.get(keyColumn)).getName();
		
		//	import is the selection of records grouped under their parents
		Vector nodes = new Vector();
		Vector checked = new Vector();

		//	build a tree with all parents as roots and their records as checkboxed children 
		for (int par=0; par<parents.size(); par++) {
			Element parent = (Element)parents.get(par);

			//	create the parent info from the element already in state
			//	(update states with fresh parent data)
			Element id = new Element(parent.getName(), parent.getNamespace());
			id.setAttribute(parentID, parent.getAttributeValue(parentID));
			id.setAttribute(parentName, parent.getAttributeValue(parentName));

			//	see if there is any other information that was stored
			//	(e.g. import saved the user's selection)
			Element info = findChild(elt, parent.getName(), parent.getNamespace(), parentID, parent.getAttributeValue(parentID));
			
			ParentNode parentNode = new ParentNode(id);
			Hashtable hashtable = new Hashtable();
			List list = parent.getChildren(recordName);
			List l = new ArrayList();
			for (int ch=0; ch<list.size(); ch++) {
				Element child = (Element)list.get(ch);
				// Each record needs a name attribute, since a null key makes Hashtable.put throw.
				// Two records with the same name both appear, and both show the later record's
				// values.
				String tableName = child.getAttributeValue("name"); //$NON-NLS-1$
				hashtable.put(tableName, child);
				l.add(tableName);
			}
			List sortList = UIUtil.sort(l);
			for(int i=0 ; i<sortList.size(); i++) {
				String tableName = (String)sortList.get(i);
				Element ele = (Element)hashtable.get(sortList.get(i));
				String[] values = new String[propData.size()];
				
				for (int cnt=0;cnt<values.length; cnt++) {
					Element p = (Element)propData.get(cnt);
					values[cnt] = ele.getAttributeValue(p.getName(), p.getNamespace());
				}
				
				//	fill empty values from the previously stored information
				if(info != null) {
					List valuesList = info.getChildren();
					for(int j=0 ;j < valuesList.size() ;j++) {
						// Matching needs a name attribute on stored records. Save writes one only
						// when some column entry is named "name".
						if(tableName.equals(((Element) valuesList.get(j)).getAttributeValue("name"))) { //$NON-NLS-1$
							ele = (Element) valuesList.get(j);
							for (int cnt=0;cnt<values.length; cnt++) {
								Element p = (Element)propData.get(cnt);
								if(values[cnt] == null || values[cnt].equals(""))//$NON-NLS-1$
									values[cnt] = ele.getAttributeValue(p.getName(), p.getNamespace());
							}
							break;
						}
					}
				}
				
				RecordNode n = parentNode.addChild(values);
				
				//	check only the records kept in a previous user selection
				if (info != null && findChild(info, recordName, Namespace.NO_NAMESPACE, keyName, n.getAttributeValue(keyColumn)) != null)
					checked.add(n);
			}
			// Parents without records are left out of the tree.
			if (parentNode.hasChildren())
				nodes.add(parentNode);
		}
		
		//	sync the tree structure		
		((TreeContentProvider)viewer.getContentProvider()).setRoots(nodes);
		viewer.refresh();
		// Expands to the record level before the checked records are applied.
		TreeViewerUtils.expand(viewer, true, 1);
		TreeViewerUtils.setCheckedNodes(viewer, checked);
		
		// Check and set all the parent nodes false to fix the grey disabled appearence bug
		TreeItem[] items = viewer.getTree().getItems();
		for(int t=0; t<items.length; t++) {
			items[t].setGrayed(false);
		}
		updateComplete();
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.importui.commands.ICommandPanel#save(org.jdom.Element)
	 */
	public void save(Element elt) throws ImportException {

		//	get rid of any user selection that was previously done
		//	(user clicked forward/back)		
		elt.removeChildren();
		
		//	get all parents and the checked boxes from the tree and map their content
		Hashtable parents = new Hashtable();
		ITreeNode[] nodes = TreeViewerUtils.getCheckedNodes(viewer);
		for (int cnt=0; cnt<nodes.length; cnt++) {
			ITreeNode n = nodes[cnt];
			// Parent checks carry no data. A parent is written only when at least one of its
			// records is checked.
			if (n instanceof ParentNode) continue;				
			Element p, 	id = ((ParentNode)n.getParent()).getElement();
			// Keyed by the shared id element, so all records of one parent go under a single
			// stored copy.
			p = (Element)parents.get(id);
			if (p == null) {
				p = (Element)id.clone();
				elt.addContent(p);
				parents.put(id, p);
			}//if (p == null)
			Element contentElem = new Element(recordName);
			// Column index i matches propData index i; both follow the order of the entries.
			for (int i=0; i<viewer.getColumnProperties().length;i++) {
				contentElem.setAttribute(((Element)propData.get(i)).getName(), ((RecordNode)n).getAttributeValue(i));
			}
			p.addContent(contentElem);
		}//for (int cnt=0; cnt<nodes.length; cnt++)
	}
	
	/**
	 * Select all the records under all the nodes.
	 */
	private void onSelectAll() {
		TreeItem[] items = viewer.getTree().getItems();
		for (int cnt=0; cnt<items.length; cnt++) {
			TreeItem item = items[cnt];
			// Dirty is set only when some top-level item was not already checked.
			if (!item.getChecked())
				setDirty(true);
			item.setChecked(true);
			// Passes the check down to the records under this parent.
			onCheckStateChanged(item);
		}
		updateComplete();
	}
	
	/**
	 * Unselect all the records currently selected.
	 */
	private void onUnselectAll() {
		// Walks top-level items and their records. Dirty is set only if one of them was checked.
		TreeItem[] items = viewer.getTree().getItems();
		for(int t=0; t<items.length; t++) {
			TreeItem item = items[t];
			if(item.getChecked()) setDirty(true);
			item.setGrayed(false);
			item.setChecked(false);
			TreeItem[] ch = item.getItems();
			for (int c=0; c<ch.length; c++) {
				if (ch[c].getChecked()) setDirty(true);
				ch[c].setGrayed(false);
				ch[c].setChecked(false);
			}
		}
		updateComplete();
	}
	
	/**
	 * Determine the items needed to be checked as well if we toggle this given item's check state.
	 * 
	 * @param item the given item that should be toggled.
	 */
	private void onCheckStateChanged(TreeItem item) {
		if (item == null) return;
		TableTreeNode n = (TableTreeNode)item.getData();
		// Checking a parent checks and grays every child. Unchecking it ungrays the children but
		// leaves their check state.
		if (n instanceof ParentNode) {
			//	a parent is checked/unchecked so do the same to all its children
			TreeItem[] ch = item.getItems();
			for (int cnt=0; cnt<ch.length; cnt++) {
				TreeItem child = ch[cnt];
				if (child != null) {
					if(item.getChecked()) {
						child.setChecked(true);
					}
					child.setGrayed(item.getChecked());
				}
			}
		} else if (n instanceof RecordNode) {
			// Unchecking a record unchecks its parent. The recursion runs the parent branch once
			// and stops there.
			if (!item.getChecked()) {
				//	one of the children is unchecked so the parent gets unchecked
				TreeItem p = item.getParentItem();
				if (p != null) {
					p.setChecked(false);
					onCheckStateChanged(p);
				}
			}
		}
	}
	
	/**
	 * Determine if the panel is complete.
	 */
	private void updateComplete() {
		Tree tableTree = viewer.getTree();
		TreeItem[] ttItems = tableTree.getItems();
		boolean complete = false;
		// Complete as soon as any record under any top-level item is checked; both loops stop at
		// the first one found.
		for (int i=0; i<ttItems.length && !complete; i++) {
			TreeItem par = ttItems[i];
			TreeItem[] sons = par.getItems();
			for(int j=0; j<sons.length && !complete; j++) {
				TreeItem son = sons[j];
				if (son.getData() != null) {
					ITreeNode node = (ITreeNode) son.getData();
					if (!(node instanceof ParentNode)) {
						complete = son.getChecked();
					}
				}
			}
		}
		setPanelComplete(complete);
	}
	
	/**
	 * Find the child element with the given name and attribute value.
	 * 
	 * @param parent the parent XML element to search in
	 * @param name the element's name
	 * @param ns the XML element's namespace
	 * @param attr the attribute name
	 * @param value the attribute name's value
	 * @return the matching child element, or null if there is none.
	 */
	private Element findChild(Element parent, String name, Namespace ns, String attr, String value) {
		// Returns the first match; value must not be null.
		List children = parent.getChildren(name, ns);
		for (int cnt=0; cnt<children.size(); cnt++) {
			Element ch = (Element)children.get(cnt);
			if (value.equals(ch.getAttributeValue(attr)))
				return ch;
		}
		return null;
	}
	
	/**
	 * Represents a parent node in the tree grouping the record nodes.
	 */
	private class ParentNode extends TableTreeNode {
		
		private Vector children = new Vector();
		
		/**
		 * The constructor.
		 * 
		 * @param id the element identifying the parent node in the tree.
		 */
		public ParentNode(Element id) {
			super(id, null);
		}
		
		/**
		 * Get the name of this parent node.
		 * 
		 * @return the name of this parent node.
		 */
		public String getNodeName() {
			return getElement().getAttributeValue(parentName);
		}
		
		/**
		 * Get the display string in the column specified for this parent node.
		 * 
		 * @param column the column to find the display string for this parent node.
		 * @return the display string in the column specified for this parent node.
		 */
		public String getAttributeValue(int column) {
			return ""; //$NON-NLS-1$
		}
		
		/**
		 * Get the XML element belonging to this parent node.
		 * 
		 * @return the XML element belonging to this parent node.
		 */
		public Element getElement() {
			return (Element)getContent();
		}
		
		/**
		 * Add a child record node to this parent node.
		 * 
		 * @param names the names of the different elements for the child that will make up the node's information.
		 * @return the record node constructed from the names.
		 */
		public RecordNode addChild(String[] names) {
			RecordNode n =  new RecordNode(names, this);
			children.add(n);
			return n;
		}
		
		/**
		 * Get all the children from this parent node.
		 * 
		 * @return the children from this parent node.
		 */
		public List getChildren() throws UIException {
			// Returns a copy, so callers cannot change this node's child list.
			return (Vector)children.clone();
		}
		
		/**
		 * Get if this parent node has any children.
		 * 
		 * @return if this parent node has any children.
		 */
		public boolean hasChildren() {
			return children.size() > 0;
		}
		
		/**
		 * Get the unique ID for this parent node.
		 * 
		 * @return the unique ID for this parent node.
		 */
		public String getUniqueID()
		{
			// Parents with the same display name share an ID.
			return getNodeName();
		}
		
	}
	
	/**
	 * Represents a "leaf" node in the tree we want user to check records.
	 */
	private class RecordNode extends TableTreeNode {
		
		private String[] names = null;

		/**
		 * The constructor.
		 * 
		 * @param n the values associated with this record node.
		 * @param parent the parent node owning this record node.
		 */
		public RecordNode(String[] n, ParentNode parent) {
			super(n, parent);
			// A null or empty array is rejected, so the metadata must define at least one column.
			if (n == null || n.length < 1)
				throw new IllegalArgumentException();
			names = n;
		}
		
		/**
		 * Get the name of this node.
		 * 
		 * @return the name of this node.
		 */
		public String getNodeName() {
			return getAttributeValue(0);
		}
		
		/**
		 * Get the value of the element residing in the column specified.
		 * 
		 * @param column the column to find the value of an element for this node.
		 * @return the value of the element residing in the column specified.
		 */
		public String getAttributeValue(int column) {
			if (column < 0 || column >= names.length)
				return ""; //$NON-NLS-1$
			// Missing values show as an empty string.
			return names[column] == null ? "" : names[column] ; //$NON-NLS-1$
		}
		
		/**
		 * Get the content of this record node as an element.
		 * 
		 * @return the content of this record node as an element.
		 */
		public Element getParentID() {
			return (Element)getContent();
		}
		
		/**
		 * Get the unique ID for this record node.
		 * 
		 * @return the unique ID for this record node.
		 */
		public String getUniqueID()
		{
			// Prefixed with the parent's ID so records under different parents get different IDs.
			return new StringBuffer().append(getParent().getUniqueID()).append(toString()).toString();
		}

	}

}
