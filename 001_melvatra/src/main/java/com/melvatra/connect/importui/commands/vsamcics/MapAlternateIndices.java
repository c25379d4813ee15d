/*
 * Shows a tree of source elements, their tables and each table's non-prime keys, and lets the user
 * enter a logical name for each key path. buildContent reads the XPath and builds a viewer over
 * the content vector; load refills that vector from the import state and then applies logical
 * names from the step's "table"/"file" children. save writes back only keys with a non-blank
 * logical name. Sources and tables without alternate keys are dropped while the nodes are built,
 * so they are never shown or saved, and the panel is marked complete right after load whatever has
 * been entered.
 */
package com.melvatra.connect.importui.commands.vsamcics;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.commands.CommandPanelAdaptor;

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
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

public class MapAlternateIndices extends CommandPanelAdaptor
{
	private String sourcePath = null;
	private TreeViewer viewer = null;
	/**
	 * This same vector is given to the content provider in buildContent; load clears and refills
	 * it in place, then refreshes the viewer.
	 */
	private Vector content = new Vector();

	protected void buildContent( Composite panel, org.jdom.Element metadata, boolean formLookFeel ) throws ImportException {
		String info= metadata.getChildText( "info" ); //$NON-NLS-1$

		sourcePath = metadata.getAttributeValue( "targetsXPath" ); //$NON-NLS-1$
		if ( sourcePath == null ) {
			throw new ImportException( Messages.MapAlternateIndices_xpathAbsent); 
		}

		GridLayout gridLayout =new GridLayout();
		gridLayout.marginWidth =0;
		panel.setLayout( gridLayout );

		if ( info != null ) {
		    Label label = new Label( panel, SWT.LEFT );
		    label.setText( info );
		    label.setBackground( panel.getBackground() );
		    label.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		}

		// Two columns: the physical key path and the logical name. The null first editor leaves
		// only the logical name editable.
		viewer = TreeBuilder.getInstance().createTreeViewer(
	        	panel, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION, new String[]{ "Physical Name", "Logical Name" } ); //$NON-NLS-1$ //$NON-NLS-2$
		viewer.setContentProvider( new TreeContentProvider( content ) );
		viewer.setLabelProvider( (new TableLabelProvider()).setShowImages( false ) );
		viewer.setInput( ResourcesPlugin.getWorkspace() );
		viewer.setCellEditors( new CellEditor[]{
			null, new TextCellEditor( viewer.getTree() )
		} );
		viewer.setCellModifier( new CellModifier() );
		viewer.getControl().setLayoutData( new GridData( GridData.FILL_BOTH ) );
	}

	/**
	 * Wraps XPath errors in ImportException, rebuilds the source nodes, then applies saved names.
	 * A saved table without a name, or a file without physicalFilename, raises ImportException;
	 * tables or paths that match nothing are skipped. Example: saved table "T1" with file
	 * physicalFilename "P1", logicalFilename "L1" sets "L1" on key "P1" of table "T1".
	 */
	public void load( org.jdom.Element elt ) throws ImportException {

		List sources = null;

		try {
			sources =  new JDOMXPath(sourcePath).selectNodes( getImportState() );
		} catch (JaxenException je) {
			throw (new ImportException( je ));
		}

		// Cleared first so a second load does not add the sources twice.
		content.clear();
		for ( int src = 0; src < sources.size(); src++ ) {
			SourceNode node = new SourceNode( (org.jdom.Element)sources.get( src ) );

			if ( node.hasChildren() ) {
				content.add( node );
			}
		}

		List list = elt.getChildren( "table" ); //$NON-NLS-1$

		for ( int cnt = 0; cnt < list.size(); cnt++ ) {
			org.jdom.Element table = (org.jdom.Element)list.get( cnt );

			String name = table.getAttributeValue( "name" ); //$NON-NLS-1$
			if ( name == null)
				throw new ImportException(  Messages.MapAlternateIndices_nameAbsent ); 

			// findTable searches sources in order and takes the first match, so when two sources
			// have a table with the same name, only the first receives the saved names.
			TableNode node = findTable( name );
			if ( node != null ) {

				List indices = table.getChildren( "file" ); //$NON-NLS-1$
				for ( int i = 0; i < indices.size(); i++ ) {
					org.jdom.Element index = (org.jdom.Element) indices.get( i );

					String physical = index.getAttributeValue( "physicalFilename" ); //$NON-NLS-1$
					if ( physical == null )
						throw new ImportException( Messages.MapAlternateIndices_physicalfileNameAttributeAbsent);
 
					IndexNode n = node.getIndex( physical );
					if ( n != null ) {
						// A missing logicalFilename stores null, which leaves the key unnamed.
						n.setLogicalName( index.getAttributeValue( "logicalFilename" ) ); //$NON-NLS-1$
					}
				}
			}
		}

		viewer.refresh();
		TreeViewerUtils.expand( viewer, true, 1 );
		// Logical names are optional here, so the panel counts as complete straight after load.
		setPanelComplete( true );
	}

	/**
	 * Clears elt and writes a flat list of "table" elements with no source grouping. Only keys
	 * with a non-blank logical name become "file" children, and tables left with none are not
	 * written.
	 */
	public void save( org.jdom.Element elt ) throws ImportException {
		elt.removeChildren();

		for ( int src = 0; src < content.size(); src++ ) {
			TableNode[] tables = ((SourceNode)content.get( src )).getTables();

			for ( int cnt = 0; cnt < tables.length; cnt++ ) {
				TableNode node = tables[ cnt ];
				org.jdom.Element table = (new org.jdom.Element( "table" )).setAttribute( "name", node.getName() ); //$NON-NLS-1$ //$NON-NLS-2$
		
				IndexNode[] list = node.getIndices();
				for ( int i = 0; i < list.length; i++ ) {
					if ( list[ i ].hasLogicalName() ) {
						table.addContent( (new org.jdom.Element( "file" ))	//$NON-NLS-1$
							.setAttribute( "physicalFilename", list[ i ].getPhysicalName() ) //$NON-NLS-1$
							.setAttribute( "logicalFilename", list[ i ].getLogicalName() ) ); //$NON-NLS-1$
					}
				}
				if ( table.hasChildren() ) {
					elt.addContent( table );
				}
			}
		}
	}

	/**
	 * Exact, case-sensitive name match; returns null when no source holds the table.
	 */
	private TableNode findTable( String name ) {

		for ( int cnt = 0; cnt < content.size(); cnt++ ) {
			TableNode node = ((SourceNode)content.get( cnt )).getTable( name );
			if ( node != null )
				return node;
		}

		return null;
	}

	/**
	 * Builds its table nodes at once from the source element, keeping only tables that have at
	 * least one alternate key.
	 */
	private class SourceNode extends TableTreeNode {
		private Vector children = new Vector();

		public SourceNode( org.jdom.Element data ) {
			super( data, null );
			List tables = data.getChildren( "table" ); //$NON-NLS-1$

			for ( int cnt = 0; cnt < tables.size(); cnt++ ) {
				TableNode node = new TableNode( (org.jdom.Element)tables.get( cnt ), this );
				if ( node.hasChildren() ) {
					children.add( node );
				}
			}
		}

		public String getName() {
			return ((org.jdom.Element)getContent()).getAttributeValue( "name" ); //$NON-NLS-1$
		}

		public TableNode getTable( String name ) {
			for ( int cnt = 0; cnt < children.size(); cnt++ ) {
				TableNode node = (TableNode)children.get( cnt );

				if ( name.equals( node.getName() ) ) {
					return node;
				}
			}
			return null;
		}

		public TableNode[] getTables() {
			return (TableNode[])children.toArray( new TableNode[ children.size() ] );
		}

		/**
		 * Only the name column has text; column 1 is "" and any other index yields null.
		 */
		public String getAttributeValue( int column ) {
			switch ( column ) {
				case 0:		return getName();
				case 1:	return ""; //$NON-NLS-1$
				default: return null;
			}
		}

		public List getChildren() throws UIException {
			return (Vector)children.clone();
		}

		public boolean hasChildren() {
			return !children.isEmpty();
		}

		public String getUniqueID() {
			return getNodeName();
		}
	}

	/**
	 * Reads the keys/key children of a table element. The prime attribute is looked up in the
	 * namespace bound to prefix "idcams" on this element, and the key's path attribute becomes an
	 * IndexNode's physical name.
	 */
	private class TableNode extends TableTreeNode {
		private Vector children = new Vector();

		public TableNode( org.jdom.Element data, SourceNode parent ) {
			super( data, parent );
			Namespace idcams = data.getNamespace( "idcams" ); //$NON-NLS-1$

			org.jdom.Element keys = data.getChild( "keys" ); //$NON-NLS-1$

			if ( keys != null ) {
				List list = keys.getChildren( "key" ); //$NON-NLS-1$
				for ( int cnt = 0; cnt < list.size(); cnt++ ) {
					org.jdom.Element key = (org.jdom.Element)list.get( cnt );
		
					// Boolean.valueOf gives true only for "true" in any case, so a key with no
					// prime attribute or any other value is listed as alternate.
					boolean prime = Boolean.valueOf( 
						key.getAttributeValue( "prime", idcams ) ).booleanValue(); //$NON-NLS-1$
		
					// only alternate (non-prime) keys are listed
					if ( !prime ) {
						children.add( new IndexNode(
							key.getAttributeValue( "path", idcams ), this ) ); //$NON-NLS-1$
					}
				}
			}
		}

		public String getName() {
			return getElement().getAttributeValue( "name" ); //$NON-NLS-1$
		}

		/**
		 * Exact match on the key path; load passes a checked non-null name.
		 */
		public IndexNode getIndex( String name ) {
			for ( int cnt = 0; cnt < children.size(); cnt++ ) {
				IndexNode node = (IndexNode)children.get( cnt );

				if ( name.equals( node.getPhysicalName() ) ) {
					return node;
				}
			}
			return null;
		}

		public IndexNode[] getIndices() {
			return (IndexNode[])children.toArray( new IndexNode[ children.size() ] );
		}

		public String getAttributeValue( int column ) {
			switch( column ) {
				case 0: 	return getName();
				case 1:	return ""; //$NON-NLS-1$
				default: return null;
			}
		}

		public org.jdom.Element getElement() {
			return (org.jdom.Element)getContent();
		}

		public List getChildren() throws UIException {
			return (Vector)children.clone();
		}

		public boolean hasChildren() {
			return !children.isEmpty();
		}

		public String getUniqueID() {
			return getNodeName();
		}
	}

	/**
	 * Row for one alternate key; its content is the key path string and the logical name starts as
	 * null.
	 */
	private class IndexNode extends TableTreeNode {

		private String logical = null;

		public IndexNode( String name, TableNode parent ) {
			super( name, parent );
		}

		public String getPhysicalName() {
			return (String)getContent();
		}

		/**
		 * A null or whitespace-only name counts as absent, so getLogicalName returns null and
		 * column 1 shows "".
		 */
		public boolean hasLogicalName() {
			return logical != null && !logical.trim().equals( "" ); //$NON-NLS-1$
		}

		public String getLogicalName() {
			if ( !hasLogicalName() )
				return null;

			return logical;
		}

		public void setLogicalName( String name ) {
			logical = name;
		}

		public String getAttributeValue( int column ) {
			switch( column ) {
				case 0:	return getPhysicalName();
				case 1:
					if ( hasLogicalName() ) {
						return getLogicalName();
					} else
						return ""; //$NON-NLS-1$

				default: return null;
			}
		}

		public org.jdom.Element getParentID() {
			return (org.jdom.Element)getContent();
		}

		public String getUniqueID() {
			return new StringBuffer(
				).append( getParent().getUniqueID() ).append( this.toString() ).toString();
		}
	}

	/**
	 * Turns the property into a column index through the viewer; only column 1 of an IndexNode can
	 * be edited.
	 */
	private class CellModifier implements ICellModifier {

		public Object getValue( Object element, String property ) {
			return ((TableTreeNode)element).getAttributeValue(
				TreeViewerUtils.getColumn( viewer, property ) );
		}

		public boolean canModify( Object element, String property ) {
			return element instanceof IndexNode &&
				TreeViewerUtils.getColumn( viewer, property ) == 1;
		}

		public void modify( Object element, String property, Object value ) {
			// The element passed to modify is the tree Item, so the node comes from its data.
			TableTreeNode node = (TableTreeNode)((Item)element).getData();

			if ( node instanceof IndexNode &&
				 TreeViewerUtils.getColumn( viewer, property ) == 1 ) {
				((IndexNode)node).setLogicalName( (String)value );
			}
			viewer.refresh();
		}
	}
}
