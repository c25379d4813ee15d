/*
 * Shows a table of indexes as a tree with name, order and DB command columns, each row a UIIndex
 * wrapping either a Key or one of its Segments, and lets the user edit order and DB command in
 * place. Selecting a row turns the row's Key or Segment into a spec node through propHandler,
 * hides some properties and hands the node to the spec property table. For that reason
 * setSpecTable must run before the first selection. The cell modifier writes order changes back
 * into the Key or Segment descending flag, copies an index's new fixed order to its segments, and
 * marks the owning tab dirty. Column properties are the localized column labels, so every property
 * check compares against the same Messages strings.
 */
package com.melvatra.connect.metadata.editor.view.indicestab;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.dialogs.DbCommandDialog;
import com.melvatra.connect.metadata.editor.model.DBCommandCellEditor;

import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

public class IndicesTableTree extends Composite
{
	private Tree tree;
	private TreeViewer viewer;
	private TreeContentProvider contentProvider = new TreeContentProvider((ITreeNode)null, false);
	private static String[] columnLabels = new String[] {Messages.getString("IndicesTableTree.nameTxt"), Messages.getString("IndicesTableTree.orderTxt"), Messages.getString("IndicesTableTree.dbCommandTxt")};  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Initial combo items for the order editor; before each edit, getValue replaces them with
	 * UIIndex.orderArr or orderLite depending on the row.
	 */
	public static String[] order = new String[] {Messages.getString("IndexParentObject.ascendingTxt"), Messages.getString("IndexParentObject.bySegmentTxt"), Messages.getString("IndexParentObject.dscendingTxt") };  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	/**
	 * Two-entry list for segments whose parent index orders by segment; a combo selection index i
	 * is mapped to orderLite[i] in modify, and positions 0 and 1 line up with ascending and
	 * descending in UIIndex.orderArr.
	 */
	public static String[] orderLite = new String[] {Messages.getString("IndicesTableTree.ascendingTxt"), Messages.getString("IndicesTableTree.descendingTxt")};  //$NON-NLS-1$  //$NON-NLS-2$
	private CellEditor[] editors = null;
	/**
	 * The last row reported by selectionChanged; it stays null until a row is selected.
	 */
	private UIIndex selectedColumn = null;
	private IndicesEditorTab indexTab = null;
	int tableCol = -1;
	/**
	 * Shared with the DB command cell editor; getValue loads the row's DB string into it before
	 * editing starts.
	 */
	DbCommandDialog dialog = null;
	/**
	 * Loaded with the index property schema in the constructor and reused for every selection.
	 */
	private SpecHandler propHandler = null;
	/**
	 * Receives the spec node of each selected row and is dereferenced in selectionChanged, so it
	 * has to be set before selection events arrive.
	 */
	private SpecPropertyTable specTable = null;

	public IndicesTableTree(Composite parent, int style, IndicesEditorTab tab)
	{
		super(parent, style);
		indexTab = tab;
		GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		GridData grid = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
		setLayoutData(grid);
		// Columns are built from columnLabels in the order name, order, DB command; the cell
		// editor array and the label provider both index them by that position.
		viewer = TreeBuilder.getInstance().createTreeViewer(this, SWT.HIDE_SELECTION | SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, columnLabels);
	    grid = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
	    grid.heightHint = 100;
	    grid.widthHint = 300;
	    TreeViewerUtils.setReadOnlyMode( viewer, indexTab.isReadOnlyMode() );
	    viewer.getControl().setLayoutData(grid);
	    tree = viewer.getTree();
		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		viewer.setContentProvider(contentProvider);
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.setLabelProvider(new TestTableProvider()); 
		// Forwards to the outer selectionChanged so the property table and the tab buttons follow
		// the tree selection.
		viewer.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent e)
			{
				IndicesTableTree.this.selectionChanged(e);
			}
		});
		// Column 0 (name) keeps a null editor, so it is never edited in place; slots 1 and 2 match
		// the order and DB command columns.
		editors = new CellEditor[3];
	    editors[1] = new ComboBoxCellEditor(tree, order, 32776); 
		// The dialog gets the tab's read-only flag; modify also ignores DB command changes while
		// the tab is read-only.
		dialog = new DbCommandDialog(new Shell(), indexTab.isReadOnlyMode());
	    ((Object[])editors)[2] = new DBCommandCellEditor(tree, dialog);
	    viewer.setCellEditors(editors);
	    viewer.setCellModifier(cellModifier);
	    // The properties equal the column labels, so ICellModifier receives the localized label
	    // text as the property name.
	    viewer.setColumnProperties(columnLabels);
	    
	    propHandler = new SpecHandler();
		try
		{
			// A failed schema load is only printed, and construction carries on.
			propHandler.setSchema(CommonPlugin.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/indexprop.xml"));//$NON-NLS-1$
		}
		catch (SpecHandlerException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the tab and the property table in step with the tree selection. The delete button is
	 * enabled unless the tab is read-only, and a non-empty selection makes its first element the
	 * selected column and shows that element's spec node.
	 */
	void selectionChanged(SelectionChangedEvent sce)
	{
		ISelection sel = sce.getSelection();
		IStructuredSelection structSel = (IStructuredSelection)sel;
		indexTab.getButtonDelete().setEnabled(!indexTab.isReadOnlyMode());
		
		// Because the tree allows multiple selection, only the first selected row drives the
		// property table; an empty selection leaves the table and selectedColumn as they were.
		Object ob = structSel.getFirstElement();
		if(ob != null)
		{
			UIIndex col = (UIIndex)ob;
			setSelectedColumn(col);
			SpecNode specNode = null;
			
			boolean adabas = false;
			DataSourceInfo info = getIndexTab().getTableEditor().getDataSourceInfo();
			// The type name is compared ignoring case, so "adabas (add)" also matches; a null
			// DataSourceInfo counts as no match.
			if (info != null && info.getTypeName().equalsIgnoreCase("ADABAS (ADD)"))
				adabas = true;
			
			if(col.getNodeType() == UIIndex.INDEX_TYPE)
			{
				Key key = (Key)col.getContent();
				
				try
				{
					specNode = propHandler.marshallSpecContent(key);
				}
				catch (SpecHandlerException she)
				{
					she.printStackTrace();
				}
				List specNodes = specNode.getChildsSpecNodes();
				for(int i=0;i < specNodes.size();i++)
				{
					SpecNode childSpecNode = (SpecNode)specNodes.get(i);
					String propertyName = childSpecNode.getName();
					// For a key, the name and size properties are always hidden, and
					// nullSuppressed is shown only for the data source type checked above.
					if (propertyName.equals("name"))
					{
						childSpecNode.setHidden(true);
						continue;
					}
					if (propertyName.equals("size"))
					{
						childSpecNode.setHidden(true);
						continue;
					}
					if (propertyName.equals("nullSuppressed"))
					{
						childSpecNode.setHidden(adabas == false);
						continue;
					}
				}
			}
			else
			{
				// Segment rows go through the same steps, with only the name property hidden.
				Segment seg = (Segment)col.getContent();
				try
				{
					specNode = propHandler.marshallSpecContent(seg);
				}
				catch (SpecHandlerException she)
				{
					she.printStackTrace();
				}
				List specNodes = specNode.getChildsSpecNodes();
				for(int i=0;i < specNodes.size();i++)
				{
					SpecNode childSpecNode = (SpecNode)specNodes.get(i);
					String propertyName = childSpecNode.getName();
					if (propertyName.equals("name")){
						childSpecNode.setHidden(true);
						continue;
					}
				}
			}
			// setButtonsState lets the tab update its buttons for the newly selected row.
			specTable.setSpecNode(specNode);
			indexTab.setButtonsState();
		}
	}

	public Control getControl()
	{
		return tree;
	}

	/**
	 * Label provider for the three columns; no column has an image.
	 */
	class TestTableProvider extends LabelProvider implements ITableLabelProvider
	{
		public Image getColumnImage(Object element, int columnIndex)
		{
			return null;
		}

		public String getColumnText(Object element, int columnIndex)
		{
			UIIndex item = (UIIndex) element;

			switch(columnIndex)
			{
				case(0):
					return item.getNodeName();
				case(1):
					// The order text is looked up in UIIndex.orderArr by the stored order index;
					// for example, order 2 shows the by-segment label.
					return UIIndex.orderArr[item.getOrder()];
				case(2):
				{
					// The DB command text is read from the Key or Segment content rather than from
					// the row's DBString, and a null result shows as an empty cell.
					if(!(item.getContent() instanceof Key))
					{
						Segment s = (Segment) item.getContent();
						if(DataObjectsAccessor.getDBCommandContent(s) != null)
							return DataObjectsAccessor.getDBCommandContent(s);
					}
					else
					{
						Key k = (Key) item.getContent();
						if(DataObjectsAccessor.getDBCommandContent(k) != null)
							return DataObjectsAccessor.getDBCommandContent(k);
					}
					return ""; //$NON-NLS-1$
				}
			}
			return ""; //$NON-NLS-1$
		}
	}
	
	public TreeContentProvider getContentProvider()
	{
		return contentProvider;
	}

	public UIIndex getSelectedColumn()
	{
		return selectedColumn;
	}
	
	/**
	 * Returns every selected element, or null when the selection is not structured; an empty
	 * selection gives an empty array.
	 */
	public Object[] getMultiSelectedColumn() 
	{
		ISelection sel = viewer.getSelection();
		if(!(sel instanceof IStructuredSelection))
			return null;
		IStructuredSelection structSel = (IStructuredSelection) sel;
		return structSel.toArray();
	}

	public void setSelectedColumn(UIIndex selectedColumn)
	{
		this.selectedColumn = selectedColumn;
	}

	public TreeViewer getTreeViewer()
	{
		return viewer;
	}
	public Tree getTree()
	{
		return tree;
	}
	public IndicesEditorTab getIndexTab()
	{
		return indexTab;
	}

	/**
	 * Cell modifier keyed by the localized column labels; getValue and modify must agree that the
	 * order value is an Integer index into the combo items.
	 */
	private ICellModifier cellModifier = new ICellModifier()
	{
		public Object getValue(Object element, String property)
		{
			UIIndex item = null;
			if(element instanceof UIIndex)
			{
				item = (UIIndex) element;
				// Before an order edit, the combo items are swapped to what the row may choose:
				// orderLite for segments of a by-segment index, orderArr for index rows.
				if(property.equals(Messages.getString("IndicesTableTree.orderTxt"))) //$NON-NLS-1$
				{
					UIIndex parent = null;
					if(item.getNodeType() == UIIndex.SEGMENT_TYPE)
					{
						 parent = (UIIndex) item.getParent();
						 int num = parent.getOrder();
						 if(num == UIIndex.SEGMENT)
						 {
								CCombo combo = (CCombo)editors[1].getControl();
								combo.setItems(IndicesTableTree.orderLite);
						 }
					}
					else
					{
						CCombo combo = (CCombo)editors[1].getControl();
						combo.setItems(UIIndex.orderArr);
					}
					// ComboBoxCellEditor works with a selection index, so the current order is
					// returned as an Integer; for example, an index row with order 1 opens with
					// the descending entry selected.
					return new Integer(item.getOrder());
				}
				else if (property
						.equals(Messages.getString("IndicesTableTree.dbCommandTxt"))) //$NON-NLS-1$
				{
					  // The dialog is primed with the current DB string, so the editor opens on
					  // that text.
					  dialog.setDbInfo(item.getDBString());
					  return item.getDBString();
				}
			}
			// Other properties, and elements that are not UIIndex, return the element itself.
			return element;
		}

		public boolean canModify(Object element, String property)
		{
			UIIndex item = (UIIndex) element;
			
			// The DB command column is reported editable before the read-only test, so it opens
			// even in read-only mode; modify still drops DB command changes then.
			if (property.equals(Messages.getString("IndicesTableTree.dbCommandTxt"))) //$NON-NLS-1$
				return true;
				
			if (indexTab.isReadOnlyMode())
				return false;
 			
			if (property.equals(Messages.getString("IndicesTableTree.nameTxt"))) //$NON-NLS-1$
			{
				return false;
			}
			else if(property.equals(Messages.getString("IndicesTableTree.orderTxt"))) //$NON-NLS-1$
			{
				// Index rows can always change order; a segment row can only when its parent index
				// orders by segment, the same case in which getValue swaps in orderLite.
				if(item.getNodeType() == UIIndex.INDEX_TYPE)
					return true;
				else
				{
					UIIndex parent = (UIIndex) item.getParent();
					if(parent.getOrder() == UIIndex.SEGMENT)
						return true;
					else
						return false;
				}
			}
			else 
			{
				return true;
			}
		}

		public void modify(Object element, String property, Object value)
		{
			// The viewer passes the widget Item here, not the UIIndex, so the row is taken from
			// the item's data.
			if(element instanceof Item)
			{
				Key key = null;
				Segment seg = null;
				Object ob = ((Item)element).getData();
				UIIndex col = (UIIndex)ob;
				if(property.equals(Messages.getString("IndicesTableTree.orderTxt"))) //$NON-NLS-1$
				{ 
					int oldValue = col.getOrder();
					Integer index = (Integer)value;
					
					// Picking the entry that is already set changes nothing and leaves the tab
					// clean.
					if(oldValue != index.intValue())
					{
						if(col.getNodeType() == UIIndex.SEGMENT_TYPE)
						{
							 UIIndex parent = (UIIndex) col.getParent();
							 // A segment changes only under a by-segment parent; its descending
							 // flag is set when the chosen orderLite label equals the UIIndex
							 // descending label text.
							 if(parent.getOrder() == UIIndex.SEGMENT)
							 {
								col.setOrder(index.intValue());
								col.setOrderString(orderLite[index.intValue()]);
								seg = (Segment)col.getContent();
								seg.setDescending(col.getOrderString().equalsIgnoreCase(Messages.getString("UIIndex.descendingtxt"))); //$NON-NLS-1$
							}
						}
						else
						{
							col.setOrder(index.intValue());
							String str = UIIndex.orderArr[index.intValue()];
							col.setOrderString(str);
							key = (Key)col.getContent();
							// Ascending (0) and descending (1) set the key's flag; by segment (2)
							// leaves the key flag as it was and the segments keep their own
							// orders.
							if(index.intValue() == UIIndex.DESCENDING)
								key.setDescending(true);
							else if(index.intValue() == UIIndex.ASCENDING)
								key.setDescending(false);
							java.util.List children = null;
							if(((ITreeNode)col).hasChildren())
							{
								children = col.getChildren(); 
								// A fixed order is copied to every segment; for example, choosing
								// descending sets each child to order 1 with the same label.
								if(!(index.intValue() == UIIndex.SEGMENT))
								{
									for(int i=0; i < children.size(); i++)
									{
										((UIIndex)children.get(i)).setOrder((index.intValue()));
										((UIIndex)children.get(i)).setOrderString(str);
										CCombo combo = (CCombo)editors[1].getControl();
										combo.setItems(UIIndex.orderArr);
									}
								}
							}
						}
						indexTab.setDirty(true);
					}
				}

			    // A DB command edit is applied only outside read-only mode and only when the text
			    // differs. The new text goes both to the row and to the Key or Segment content,
			    // which the label provider reads back.
			    if(property.equals(Messages.getString("IndicesTableTree.dbCommandTxt")) //$NON-NLS-1$
			    		&& !indexTab.isReadOnlyMode())
				{
					String oldValue = col.getDBString();
					if(!oldValue.equals(value.toString()))
					{
						 col.setDBString(value.toString());
						 if (col.getNodeType() == UIIndex.INDEX_TYPE)
						 {
							 key = (Key)col.getContent();
							 DataObjectsAccessor.setDBCommandContent(key, value.toString());
						 }
						 else
						 {
							 seg = (Segment)col.getContent();
							 DataObjectsAccessor.setDBCommandContent(seg, value.toString());
						 }
						 indexTab.setDirty(true);
					}
				}
				// The refresh redraws the labels after any edit, including the child orders that
				// were changed along with their index.
				viewer.refresh();
			}
		}
	};

	public TreeViewer getViewer()
	{
		return viewer;
	}

	public SpecHandler getPropHandler()
	{
		return propHandler;
	}

	public void setSpecTable(SpecPropertyTable table)
	{
		specTable = table;
		
	}
	
	

}
