/*
 * Table widget that lists the scalar fields of the edited table with their row counts and lets the
 * user edit each count. Rows come from the columns tab's UI tree, which buildColumnsList flattens
 * into distinct TableField objects. The content provider receives that list at construction and on
 * each redrawTable. The cell modifier writes an edited count back to its field, refreshes the
 * viewer and marks the statistics tab dirty.
 */
package com.melvatra.connect.metadata.editor.view.statistictab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.columnstab.UIColumn;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;

public class StatisticsColumnTableTree extends Composite {

	private TableViewer viewer = null;
	/**
	 * Only index 1 gets an editor, so the name column at index 0 cannot be edited in place.
	 */
	private CellEditor[] editors;

	private TreeContentProvider contentProvider = new TreeContentProvider((ITreeNode) null, false);

	/**
	 * These localized headers also serve as the viewer's column properties, which the cell
	 * modifier compares against to tell the name column from the count column.
	 */
	private static String[] columnLabels = { Messages.getString("StatisticsColumnTableTree.columnNameTxt"), Messages.getString("StatisticsColumnTableTree.cardinalityTxt") }; //$NON-NLS-1$

	private Table table = null;

	private UIColumn selectedColumn = null;
		
	private StatisticsEditorTab statTab = null;
	
	private ColumnsEditorTab colTab = null;
	
	/**
	 * Reused by every getRelevantColumns call; it is cleared first, so the same list object is
	 * handed over as roots each time.
	 */
	private List columnsList = new ArrayList();

	public StatisticsColumnTableTree(final Composite parent, final int style, final ColumnsEditorTab tab1, final IndicesEditorTab tab2, final StatisticsEditorTab tab3) {
		super(parent, style);

		colTab = tab1;
		statTab = tab3;
		final GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		GridData grid = new GridData(GridData.FILL_BOTH);
		setLayoutData(grid);
		viewer = new TableViewer(this, SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER, columnLabels);

		grid = new GridData(GridData.FILL_BOTH);
		grid.heightHint = 100;
		// The viewer is read-only only when the statistics tab is read-only and the metadata is
		// not extended.
		viewer.setReadOnlyMode(statTab.isReadOnlyMode() && !statTab.isExtendedMetadata());
		viewer.getControl().setLayoutData(grid);
		table = viewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		editors = new CellEditor[2];
		editors[1] = new TextCellEditor(table);
		editors[1].getControl().setToolTipText(Messages.getString("StatisticsColumnTableTree.cardinalityToolTip")); //$NON-NLS-1$
		viewer.setCellEditors(editors);
		viewer.setCellModifier(cellModifier);
		viewer.setContentProvider(contentProvider);

		// The workspace is just the viewer input; the rows actually shown are the roots set on the
		// content provider next.
		viewer.setInput(ResourcesPlugin.getWorkspace());
		contentProvider.setRoots(getRelevantColumns());
		viewer.setLabelProvider(new TestTableProvider());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(final SelectionChangedEvent event) {
				StatisticsColumnTableTree.this.selectionChanged(event);
			}
		});
		viewer.setColumnProperties(columnLabels);
		getTableViewer().refresh();
	}

	/**
	 * Rebuilds the field list from the columns tab's top-level UI columns.
	 */
	private List getRelevantColumns() {
		columnsList.clear();
		final List orgList = colTab.getUiList();
		buildColumnsList(orgList);
		return columnsList;
	}

	/**
	 * Walks the UI column tree depth-first. Case nodes add nothing themselves, but their children
	 * are walked. Any other node adds its field once, if the field's dimension1 is 0 and the node
	 * has no parent, or its parent is a Case, or its parent's group has dimension1 0 and is not a
	 * group entry. Example: a field with dimension1 3 is never listed, and neither is a scalar
	 * field under a group with dimension1 2.
	 */
	private void buildColumnsList(final List orgList) {
		for (int i = 0; i < orgList.size(); i++) {
			final UIColumn col = (UIColumn) orgList.get(i);
			final UIColumn parent = (UIColumn) col.getParent();
			if (col.getContent() instanceof Case) {
				final Case caseCol = (Case) col.getContent();
				if (caseCol != null) {
					final List children = col.getChildren();
					if (children != null) {
						buildColumnsList(children);
					}
				}
			} else {
				// Any content that is not a Case is cast to FieldsItem; another content type would
				// throw ClassCastException.
				final FieldsItem fieldsItem = (FieldsItem) col.getContent();
				final TableField tableField = fieldsItem.getField();
				if (tableField != null) {
					if (parent != null) {
						if (parent.getContent() instanceof Case) {
							// The contains check stops a field reached through more than one path
							// from appearing twice.
							if (tableField.getDimension1() == 0 && !columnsList.contains(tableField)) {
								columnsList.add(tableField);
							}
						} else {
							final Group group = ((FieldsItem) parent.getContent()).getGroup();
							if (group != null && group.getDimension1() == 0 && group.getGroupEntry() == false && tableField.getDimension1() == 0 && !columnsList.contains(tableField)) {
								columnsList.add(tableField);
							}
						}
					} else {
						if (tableField.getDimension1() == 0 && !columnsList.contains(tableField)) {
							columnsList.add(tableField);
						}

					}
				}
				// Group and variant nodes have their children walked after the node's own field is
				// considered.
				final Group group = fieldsItem.getGroup();
				if (group != null) {
					final List children = col.getChildren();
					if (children != null) {
						buildColumnsList(children);
					}
				}
				final Variant variant = fieldsItem.getVariant();
				if (variant != null) {
					final List children = col.getChildren();
					if (children != null) {
						buildColumnsList(children);
					}
				}
			}
		}
	}

	public void redrawTable() {
		// Rebuilds the field list from the columns tab's current UI tree and passes it to the
		// content provider as the new roots.
		contentProvider.setRoots(getRelevantColumns());
	}

	void selectionChanged(final SelectionChangedEvent event) {
		final IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		final Object ob = selection.getFirstElement();
		// Only a UIColumn as the first selected element is recorded; any other element leaves
		// selectedColumn unchanged.
		if (ob instanceof UIColumn) {
			final UIColumn col = (UIColumn) ob;
			setSelectedColumn(col);
		}
	}

	public Control getControl() {
		return table;
	}

	class TestTableProvider extends LabelProvider implements ITableLabelProvider {

		public Image getColumnImage(final Object element, final int columnIndex) {
			return null;
		}

		public String getColumnText(final Object element, final int columnIndex) {
			// Elements are TableFields. Column 0 shows the name, column 1 shows the row count as
			// text (250 becomes "250"), and any other index shows a localized problem text.
			final TableField item = (TableField) element;
			switch (columnIndex) {
			case 0:
				return item.getName();
			case 1:
				return item.getNRows() + ""; //$NON-NLS-1$
			default:
				return Messages.getString("StatisticsColumnTableTree.problemTxt"); //$NON-NLS-1$
			}
		}
	}

	public UIColumn getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(final UIColumn selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public TableViewer getTableViewer() {
		return viewer;
	}

	public Table getTable() {
		return table;
	}

	public TableViewer getViewer() {
		return this.viewer;
	}

	// Cell modifier interface
	private ICellModifier cellModifier = new ICellModifier() {

		public Object getValue(final Object element, final String property) {
			// Gives the editor the same text the label provider shows; for an element that is not
			// a TableField, the element itself is returned.
			if (element instanceof TableField) {
				if (property.equals(columnLabels[0])) {
					return ((TableField) element).getName();
				}
				if (property.equals(columnLabels[1])) {
					return ((TableField) element).getNRows() + ""; //$NON-NLS-1$
				}
			}
			return element;
		}

		public boolean canModify(final Object element, final String property) {
			// Only the name column of a TableField is locked; every other element and property
			// counts as editable.
			if (element instanceof TableField) {
				if (property.equals(columnLabels[0])) {
					return false;
				}
				return true;
			}
			return true;
		}

		public void modify(final Object element, final String property, final Object value) {
			// JFace passes the table Item here, so the field is taken from its data. The text is
			// parsed as an integer, and non-numeric input such as "12a" throws
			// NumberFormatException before anything changes. On success the viewer refreshes and
			// the statistics tab is marked dirty.
			if (element instanceof Item) {
				final Object ob = ((Item) element).getData();
				final TableField col = (TableField) ob;
				if (property.equals(columnLabels[1])) {
					col.setNRows(new Integer(value.toString()).intValue());
					getViewer().refresh();
					statTab.setDirty(true);
				}
				
			}
		}

	};

	public TreeContentProvider getContentProvider() {
		return contentProvider;
	}
}
