/*
 * Builds a wizard panel listing, under each element picked by an XPath from the import state, its
 * "table" children, and lets the user type a physical and a logical file name for each.
 * buildContent must run first: it reads the XPath and creates a three-column tree whose last two
 * columns are editable. load rebuilds the node tree and prefills names from a matching
 * importSource in the step element, and save writes the tree back under one cloned key element per
 * parent node. The panel counts as complete only while every table has both names non-empty,
 * checked again after load and after each edit.
 */
package com.melvatra.connect.importui.commands.vsamcics;

import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.commands.CommandPanelAdaptor;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

public class AssignFileNames extends CommandPanelAdaptor
{
	/**
	 * Read from the metadata in buildContent; load evaluates it, so buildContent has to have run
	 * before load.
	 */
	private String targetsXPath = null;
	/**
	 * Attribute name used both to copy the parent's id onto its key element and to match
	 * importSource elements to that parent in load.
	 */
	private String parentID = "id"; //$NON-NLS-1$

	private TreeViewer viewer=null;
	/**
	 * The titles also serve as the column property names, so cellModifier compares the property
	 * string against these entries to tell which column is being read or edited.
	 */
	private String[] colsName = {Messages.AssignFileNamestableName,
								Messages.AssignFileNamesphysicalfileName,
								Messages.AssignFileNameslogicalFileName};
	/**
	 * Slot 0 stays null so the table-name column gets no editor, while slots 1 and 2 line up with
	 * the two file-name columns.
	 */
	private CellEditor[] editors = null;
	/**
	 * ParentNode list rebuilt by each load; save and validateNames walk it, so both depend on load
	 * having run.
	 */
	private Vector nodes = null;

	/**
	 * Reads the optional info text and the required targetsXPath attribute, throwing
	 * ImportException before any widget is created if the XPath is missing. The panel uses three
	 * equal columns, with the label and tree each spanning all three.
	 */
	protected void buildContent(Composite panel, Element metadata,
			boolean formLookFeel) throws ImportException {

		String info = metadata.getChildText("info"); //$NON-NLS-1$

		targetsXPath = metadata.getAttributeValue("targetsXPath"); //$NON-NLS-1$

		if (targetsXPath == null)
			throw (new ImportException(Messages.AssignFileNamesxpathAttributeAbsent));

		GridLayout layout = new GridLayout(3, true);
		layout.marginWidth = 0;
		panel.setLayout(layout);

		if (info != null) {
			Label label = new Label(panel, SWT.LEFT);
			label.setText(info);
			label.setBackground(panel.getBackground());
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalSpan = 3;
			label.setLayoutData(data);
		}

		// The tree's roots are not set here; load hands them over through setRoots on this content
		// provider.
		viewer = TreeBuilder.getInstance().createTreeViewer( panel,
				SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION, colsName );
		viewer.setContentProvider(new TreeContentProvider());
		viewer.setLabelProvider(new TableLabelProvider().setShowImages( false ) );
		viewer.setInput(ResourcesPlugin.getWorkspace());
		GridData data = new GridData(GridData.FILL_BOTH );
		data.horizontalSpan = 3;		
		viewer.getControl().setLayoutData( data );

		Tree tree = viewer.getTree();
		editors = new CellEditor[3];
		editors[0] = null;
		editors[1] = new TextCellEditor( tree );
		editors[2] = new TextCellEditor( tree );
		viewer.setCellEditors( editors );
		viewer.setCellModifier( cellModifier );
		// The properties must equal colsName, because the strings the viewer passes to
		// cellModifier are compared against colsName entries.
		viewer.setColumnProperties( colsName );
	}


	/**
	 * Runs the XPath against the import state, wrapping a Jaxen error in ImportException, and
	 * builds one ParentNode per match with one RecordNode per "table" child. Names are copied from
	 * the step element when it has a matching importSource.
	 */
	public void load(Element elt) throws ImportException {
		List dbdParents = null;

		try {
			dbdParents =  new JDOMXPath(targetsXPath).selectNodes( getImportState() );
		} catch (JaxenException je) {
			throw (new ImportException(targetsXPath, je));
		}

		nodes = new Vector();
		ParentNode parentNode  = null;

		for (int par=0; par<dbdParents.size(); par++){
			Element parent = (Element)dbdParents.get(par);

			// Only the element name, namespace, id and name are copied, so the node keeps a
			// separate key element rather than the matched import-state element itself.
			Element id = new Element( parent.getName(), parent.getNamespace() );
			id.setAttribute( parentID, parent.getAttributeValue( parentID ) );
			id.setAttribute( "name", parent.getAttributeValue( "name" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			parentNode = new ParentNode(id);

			List children = parent.getChildren( "table" ); //$NON-NLS-1$

			for (int ch=0; ch<children.size(); ch++){
				Element child = (Element)children.get(ch);
				String tableName = child.getAttributeValue( "name" ); //$NON-NLS-1$

				Element info=null;
				// from current metadata
				Element importSource = null;
				// The first importSource whose id equals this parent's id wins; the loop condition
				// stops as soon as one is found.
				List sources = elt.getChildren( "importSource" ); //$NON-NLS-1$
				for (int s=0; s<sources.size() && importSource == null; s++){
					Element source = (Element)sources.get( s );
					String sourceId = source.getAttributeValue( parentID );
					if ( sourceId != null && sourceId.equals( parent.getAttributeValue( parentID ) ) ){
						importSource = source;
					}
				}
				if (importSource !=null){
					// if importsouce already exists get filenames from there
					List stepTables = importSource.getChildren( "table" ); //$NON-NLS-1$
					if ( stepTables != null ){
						for (int i=0; i<stepTables.size(); i++){
							Element stepTable = (Element)stepTables.get( i );
							String stepTableName = stepTable.getAttributeValue( "name" ); //$NON-NLS-1$
							// Table names match case-insensitively and the first hit is used, so a
							// saved "cust" fills the row for table "CUST".
							if ( stepTableName.equalsIgnoreCase( tableName ) ){
								info=stepTable;
								break;
							}
						}
					}
				}
				String physicalFilename=null;
				String logicalFilename=null;
				// A missing importSource, table or attribute leaves the record's defaults of "",
				// which validateNames treats as unfinished. Example: saved table with
				// physicalFilename "P1" and no logicalFilename gives physical "P1", logical "",
				// and the panel stays incomplete.
				if (info != null){
					physicalFilename = info. getAttributeValue("physicalFilename"); //$NON-NLS-1$
					logicalFilename = info. getAttributeValue("logicalFilename"); //$NON-NLS-1$
				}
				RecordNode n = parentNode.addChild( tableName );
				if (physicalFilename !=null){
					n.setPhysicalFilename( physicalFilename );
				}
				if (logicalFilename !=null){
					n.setLogicalFilename( logicalFilename );
				}
			}
			nodes.add( parentNode );
		}

		((TreeContentProvider)viewer.getContentProvider()).setRoots( nodes );
		viewer.refresh();
		TreeViewerUtils.expand( viewer, true, 1 );
		viewer.refresh();
		updateComplete( this.validateNames() );
	}

	/**
	 * Clears elt and rebuilds it from the tree. The map is keyed by each node's key element
	 * object, and the clone drops the name attribute, so the output keeps the element name,
	 * namespace and id. Example: parent with id "A" and table "T1" gives an element with id="A"
	 * holding a table element with name "T1" and both file names, empty strings included.
	 */
	public void save(Element elt) throws ImportException {
		elt.removeChildren();
		Hashtable parents = new Hashtable();
		String keyName = "name"; //$NON-NLS-1$
		ParentNode parNode = null;
		Element id, p, newElement;
		RecordNode rec;

		for (int i=0; i<nodes.size(); i++){
			parNode = (ParentNode)nodes.get( i );
			id = parNode.getElement();
			p = (Element)parents.get( id );
			if ( p == null ) {
				p = (Element)id.clone();
				p.removeAttribute( "name" ); //$NON-NLS-1$
				elt.addContent( p );
				parents.put( id, p );
			}
			List children = parNode.getChildren();
			for (int j=0; j<children.size(); j++){
				rec = (RecordNode)children.get( j );
				newElement = new Element( "table" ); //$NON-NLS-1$
				newElement.setAttribute( keyName, rec.getNodeName() );
				newElement.setAttribute( "physicalFilename", rec.getPhysicalFilename() ); //$NON-NLS-1$
				newElement.setAttribute( "logicalFilename", rec.getLogicalFilename() ); //$NON-NLS-1$
				p.addContent( newElement );
			}
		}
	}

	/**
	 * Returns false at the first record whose physical or logical name is exactly "", and true
	 * when no records exist. Names are not trimmed, so a value made only of spaces counts as
	 * filled.
	 */
	public boolean validateNames() {
		ParentNode parent = null;
		RecordNode rec = null;
		for (int i=0; i<nodes.size(); i++){
			parent = (ParentNode)nodes.get( i );
			List children = parent.getChildren();
			for (int j=0; j<children.size(); j++){
				rec = (RecordNode)children.get( j );
				if ((rec.getPhysicalFilename().equals(""))|| (rec.getLogicalFilename().equals(""))){ //$NON-NLS-1$ //$NON-NLS-2$
					return false;
				}
			}
		}
		return true;
	}

	private void updateComplete(boolean complete){
		setPanelComplete( complete );
	}

	// as Input
	private class   ParentNode  extends TableTreeNode {
		private Vector children = new Vector();

		public ParentNode(Element id) {
			super(id, null);
		}

		public String getNodeName() {
			return getElement().getAttributeValue("name"); //$NON-NLS-1$
		}

		public String getAttributeValue( int column ) {
			return ""; //$NON-NLS-1$
		}

		public Element getElement() {
			return (Element)getContent();
		}

		public RecordNode addChild(String name){
			RecordNode n = new RecordNode( name, this );
			children.add( n );
			return n;
		}

		/**
		 * Hands out a shallow copy of the Vector, so callers iterating it do not see later
		 * additions.
		 */
		public List getChildren(){
			return (Vector)children.clone();
		}

		public boolean hasChildren() {
			return true;
		}

		/**
		 * The ID is the name attribute alone, so two parents with the same name share an ID.
		 */
		public String getUniqueID() {
			return getNodeName();
		}
	}

	// NAME in content
	private class RecordNode extends TableTreeNode {
		private String nodeName = null;
		private String physicalFilename = ""; //$NON-NLS-1$
		private String logicalFilename = ""; //$NON-NLS-1$

		/**
		 * Constructor for RecordNode.
		 */
		public RecordNode(String name, ParentNode parent) {
			super(name, parent);
			nodeName = name;
		}

		public String getNodeName() {
			return nodeName;
		}

		/**
		 * Column indexes follow the order of colsName: name, physical name, logical name.
		 */
		public String getAttributeValue( int column ) {
			switch ( column ) {
				case 0: return getNodeName();
				case 1: return getPhysicalFilename();
				case 2: return getLogicalFilename();
				default: return ""; //$NON-NLS-1$
			}
		}

		public Element getParentID() {
			return (Element)getContent();
		}

		/**
		 * Prefixes the parent's ID so a record's ID is scoped to the parent it sits under.
		 */
		public String getUniqueID() {
			return new StringBuffer(
				 ).append( getParent().getUniqueID() ).append( this.toString() ).toString();
		}

		public String getPhysicalFilename() {
			return physicalFilename;
		}

		public String getLogicalFilename() {
			return logicalFilename;
		}

		public void setPhysicalFilename(String physicalFilename) {
			this.physicalFilename = physicalFilename;
		}

		public void setLogicalFilename(String logicalFilename) {
			this.logicalFilename = logicalFilename;
		}

		public void setNodeName(String nodeName) {
			this.nodeName = nodeName;
		}


	}

	/**
	 * Reads values by column property, lets only RecordNode rows change their two file-name
	 * columns, and writes edits back to the node before revalidating and refreshing.
	 */
	private ICellModifier cellModifier = new ICellModifier() {

		public Object getValue( Object element, String property ) {

			if ( element instanceof ParentNode ) {
				ParentNode col = (ParentNode)element;

				if ( property.equals( colsName[0] ) ) {
					return col.getNodeName();
				}
			}

			if ( element instanceof RecordNode ) {
				RecordNode col = (RecordNode)element;

				if ( property.equals( colsName[0] ) ) {
					return col.getNodeName();
				} else if ( property.equals( colsName[1] ) ) {
					return col.getPhysicalFilename();
				} else  if ( property.equals( colsName[2] ) ) {
					return col.getLogicalFilename();
				}
				return ""; //$NON-NLS-1$
			}
			return element;
		}

		public boolean canModify( Object element, String property ) {
			if  ( element instanceof ParentNode ) {
				return false;
			}
			return !property.equals( colsName[0] );
		}

		public void modify( Object element, String property, Object value ) {
			// The element passed in is the tree Item, so the RecordNode is taken from its data;
			// only the two file-name properties are stored.
			if ( element instanceof Item ) {
				RecordNode node = ( RecordNode )((Item)element).getData();

				if ( property.equals( colsName[1] )  ) {
					node.setPhysicalFilename( value.toString() );
					// Revalidating on every edit lets the panel become complete as soon as the
					// last empty name is filled.
					updateComplete( validateNames() );
				}else if ( property.equals( colsName[2] )  ) {
					node.setLogicalFilename( value.toString() );
					updateComplete( validateNames() );
				}
				viewer.refresh();
			}
		}
	};
}
