/*
 * Shows row-count statistics for indices and their segments as a two-column tree: name and
 * cardinality. The roots in uiStatistic are built from the indices tab's key list. The indices tab
 * keeps them current through the index and segment add, rename and remove callbacks, and each of
 * these refreshes the viewer. Each segment child keeps its plain name in realName, and its
 * displayed name joins the names of all earlier segments. Editing the cardinality cell writes the
 * number into the node and the row count of its Key or Segment content, then marks the statistics
 * tab dirty.
 */
package com.melvatra.connect.metadata.editor.view.statistictab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;
import com.melvatra.connect.metadata.editor.view.indicestab.UIIndex;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

public class StatisticsIndicesTableTree extends Composite {
	private Tree tree;
	private TreeViewer viewer;
	/**
	 * Created without a root node; the roots are handed over later through setRoots with the
	 * uiStatistic list.
	 */
	private TreeContentProvider contentProvider = new TreeContentProvider((ITreeNode) null, false);
	private CellEditor[] editors;
	private static String[] columnLabels = {
			Messages.getString("StatisticsIndicesTableTree.Indices&SegmentsTxt"), //$NON-NLS-1$
			Messages.getString("StatisticsIndicesTableTree.cardinalityTxt")}; //$NON-NLS-1$

	/**
	 * Root index nodes, held as UIStatistic objects in the order they were added.
	 */
	private List uiStatistic = new ArrayList();
	/**
	 * Set only when the first selected element is a UIStatistic, so an empty selection leaves the
	 * previous value in place.
	 */
	private UIStatistic selectedColumn = null;
	private ColumnsEditorTab columnTab = null;
	private IndicesEditorTab indexTab = null;
	private StatisticsEditorTab statTab = null;

	public StatisticsIndicesTableTree(Composite parent, int style, IndicesEditorTab indexEditorTab,
			StatisticsEditorTab statisticsEditorTab) {
		super(parent, style);
		this.indexTab = indexEditorTab;
		this.statTab = statisticsEditorTab;
		GridLayout gridLayout = new GridLayout();
		setLayout(gridLayout);
		GridData grid = new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		setLayoutData(grid);

		viewer = TreeBuilder.getInstance().createTreeViewer(this, 101120, columnLabels);
		// The viewer is read-only only when the statistics tab is read-only and is not showing
		// extended metadata.
		TreeViewerUtils.setReadOnlyMode(viewer, statTab.isReadOnlyMode() && !statTab.isExtendedMetadata() );
		grid = new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL
				| GridData.GRAB_VERTICAL);
		viewer.getControl().setLayoutData(grid);
		tree = viewer.getTree();

		tree.setLinesVisible(true);
		tree.setHeaderVisible(true);
		
		// Roots are set before setInput, so the viewer's first content request already sees them;
		// without an indices tab the tree starts empty.
		if (indexTab != null)
			bulidStatList();
		viewer.setContentProvider(contentProvider);
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.setLabelProvider(new TestTableProvider());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				StatisticsIndicesTableTree.this.selectionChanged(event);
			}
		});

		// only the cardinality column is editable
		editors = new CellEditor[2];
		// Slot 0 stays null, so the name column gets no cell editor; the slots line up with the
		// column properties set below.
		editors[1] = new TextCellEditor(tree);

		viewer.setCellEditors(editors);
		viewer.setCellModifier(cellModifier);

		// The properties are the localized column labels, so the cell modifier identifies a column
		// by comparing against columnLabels entries.
		viewer.setColumnProperties(columnLabels);

	}

	/**
	 * Recieve position of index in uiStatistis according to it name
	 * 
	 * @param name
	 * @return pos -1 - Index doesn't found
	 */
	private int findPositionOfIndex(String name) {
		// Linear scan over the roots by displayed name; with duplicate names only the first match
		// is found.
		int pos = -1;
		for (int i = 0; i < uiStatistic.size(); i++) {
			UIStatistic ob = (UIStatistic) uiStatistic.get(i);
			if (ob.getNodeName().equals(name)) {
				pos = i;
				break;
			}
		}
		return pos;
	}

	public void indexHasAdded(UIIndex index) {
		// A null parent marks the node as a root; it starts with no segments.
		UIStatistic ob = new UIStatistic(index.getContent(), null, index
				.getNodeName(), UIStatistic.STATISTIC_INDEX);
		uiStatistic.add(ob);
		getViewer().refresh();
	}

	public void indexHasRename(UIIndex index, String oldName) {
		// A rename whose old name matches no root is ignored without a refresh.
		int pos = findPositionOfIndex(oldName);
		if (pos != -1) {
			((UIStatistic) uiStatistic.get(pos)).setNodeName(index.getNodeName());
			getViewer().refresh();
		}
	}

	public void segmentHasRename(UIIndex col, String oldName) {
		// Every index is searched, so a segment with this real name is renamed under each index
		// that holds it, not only the first.
		int pos = -1;
		for (int i = 0; i < uiStatistic.size(); i++) {
			UIStatistic ob = (UIStatistic) uiStatistic.get(i);
			List children = ob.getChildren();
			if (children != null) {
				pos = findSegmentPos(ob, oldName);
				if (pos != -1) {
					UIStatistic child = (UIStatistic) children.get(pos);
					child.setNodeName(col.getNodeName());
					// segment names are rebuilt from the real names
					child.setRealName(col.getNodeName());
					updateSegmentsName(ob);
				}
			}
		}
		getViewer().refresh();
	}

	/**
	 * Rebuilds cumulative display names from real names: real names A, B, C become A, A - B, A - B
	 * - C.
	 */
	private void updateSegmentsName(UIStatistic index) {
		List childNodes = null;
		if (index.hasChildren()) {
			childNodes = index.getChildren();
		}
		if (childNodes != null) {
			// Each entry holds the full name of the previous segment, so the next one only appends
			// its own real name.
			String names[] = new String[childNodes.size()];
			for (int j = 0; j < childNodes.size(); j++) {
				UIStatistic childCol = (UIStatistic) childNodes.get(j);

				if (j == 0) {
					names[0] = childCol.getRealName();
					childCol.setNodeName(names[0]);
				}

				if (j > 0) {
					String prevName = names[j - 1];
					String curName = prevName + " - " //$NON-NLS-1$
							+ childCol.getRealName();
					childCol.setNodeName(curName);
					names[j] = curName;
				}
			}
		}
	}

	public void segmentHasAdded(UIIndex col) {
		int pos = -1;
		UIIndex parent = (UIIndex) col.getParent();
		// The owning index is found through the segment's parent name; if no root has that name
		// the segment is dropped silently.
		pos = findPositionOfIndex(parent.getNodeName());
		if (pos != -1) {
			UIStatistic index = (UIStatistic) uiStatistic.get(pos);
			UIStatistic child = new UIStatistic(col.getContent(), index, col
					.getNodeName(), UIStatistic.STATISTIC_COLUMN);
			// Appended last, then renamed by updateSegmentsName to extend the previous segment's
			// cumulative name.
			index.getChildren().add(child);
			updateSegmentsName(index);
			getViewer().refresh();
		}

	}

	public void indexHasRemoved(UIIndex index) {
		int pos = findPositionOfIndex(index.getNodeName());
		if (pos != -1) {
			uiStatistic.remove(pos);
			try {
				// A failure to reset the roots is swallowed, and the refresh below still runs.
				getContentProvider().setRoots(uiStatistic);
			} catch (Exception ex) {
			}
			getViewer().refresh();
		}
	}

	/**
	 * Compares real names, not the cumulative display names, so a later segment is matched by its
	 * own name; the result is -1 when there is no match.
	 */
	public int findSegmentPos(UIStatistic parent, String name) {
		int childPos = -1;
		List children = parent.getChildren();
		for (int i = 0; i < children.size(); i++) {
			UIStatistic child = (UIStatistic) children.get(i);
			if (child.getRealName().equals(name)) {
				childPos = i;
				break;
			}
		}
		return childPos;
	}

	/**
	 * Removes the named segment from every index that holds it, then rebuilds the names that
	 * follow: A, B, C with B removed shows C as A - C.
	 */
	public void segmentHasRemoved(UIIndex delSegment) {
		int pos = -1;
		for (int i = 0; i < uiStatistic.size(); i++) {
			UIStatistic ob = (UIStatistic) uiStatistic.get(i);
			pos = findSegmentPos(ob, delSegment.getNodeName());
			if (pos != -1) {
				ob.getChildren().remove(pos);
				updateSegmentsName(ob);
			}
		}
		getViewer().refresh();
	}

	/**
	 * Appends to uiStatistic rather than replacing it; entries of the key list that are not
	 * INDEX_TYPE are skipped, and segments come from each index's children.
	 */
	public void bulidStatList() {
		List list = indexTab.getUiKeyList();

		UIStatistic ob = null;
		UIStatistic child = null;
		UIIndex childCol = null;
		String names[] = null;
		for (int i = 0; i < list.size(); i++) {
			UIIndex item = (UIIndex) list.get(i);

			if (item.getNodeType() == UIIndex.INDEX_TYPE) {
				ob = new UIStatistic(item.getContent(), null, item.getNodeName(),
						UIStatistic.STATISTIC_INDEX);
				List childNodes = null;
				uiStatistic.add(ob);
				if (item.hasChildren()) {
					childNodes = item.getChildren();
				}
				if (childNodes != null) {
					names = new String[childNodes.size()];
					for (int j = 0; j < childNodes.size(); j++) {
						childCol = (UIIndex) childNodes.get(j);

						child = new UIStatistic(childCol.getContent(), ob, childCol
								.getNodeName(), UIStatistic.STATISTIC_COLUMN);

						// The first segment keeps its plain name; later ones get the cumulative
						// name while realName, set by the constructor, keeps the plain one that
						// updateSegmentsName and findSegmentPos rely on.
						if (j == 0) {
							names[0] = child.getNodeName();
						}
						if (j > 0) {
							String prevName = names[j - 1];
							String curName = prevName + " - " //$NON-NLS-1$
									+ child.getNodeName();
							child.setNodeName(curName);
							names[j] = curName;
						}
						ob.getChildren().add(child);
					}
				}
			}
		}

		// On failure the user sees an error dialog with no parent shell, and the exception is
		// logged through the plugin.
		try {
			getContentProvider().setRoots(uiStatistic);
		} catch (Exception e) {
			MessageDialog.openError(null, Messages
					.getString("StatisticsIndicesTableTree.errorTxt"), //$NON-NLS-1$
					Messages
							.getString("StatisticsIndicesTableTree.indicesStatisticsError")); //$NON-NLS-1$
			MetadataPlugin.log(IStatus.ERROR, Messages
					.getString("StatisticsIndicesTableTree.indicesStatisticsError"), //$NON-NLS-1$
					e);
		}
	}

	void selectionChanged(SelectionChangedEvent event) {
		
		
		IStructuredSelection selection = (IStructuredSelection) event
		.getSelection();
	
		// Only the first element of a multi-selection is taken.
		Object ob = selection.getFirstElement();
		if (ob instanceof UIStatistic) {
			UIStatistic col = (UIStatistic) ob;
			setSelectedColumn(col);
		}
	}

	public Control getControl() {
		return tree;
	}

	public UIStatistic getSelectedColumn() {
		return selectedColumn;
	}

	public void setSelectedColumn(UIStatistic selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public TreeViewer getTreeViewer() {
		return viewer;
	}

	public Tree getTree() {
		return tree;
	}

	public ColumnsEditorTab getColumnTab() {
		return columnTab;
	}

	public TreeViewer getViewer() {
		return viewer;
	}

	class TestTableProvider extends LabelProvider
			implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * The cardinality column shows the row count stored in the node's content, read as a
		 * Segment for segment nodes and as a Key for index nodes; any other type shows an empty
		 * cell.
		 */
		public String getColumnText(Object element, int columnIndex) {

			UIStatistic item = (UIStatistic) element;

			switch (columnIndex) {
			case 0:
				return item.getNodeName();
			case 1:
				if (item.getType() == UIStatistic.STATISTIC_COLUMN) {
					return ((Segment) item.getContent()).getNRows() + ""; //$NON-NLS-1$
				} else if (item.getType() == UIStatistic.STATISTIC_INDEX) {
					return ((Key) item.getContent()).getNRows() + ""; //$NON-NLS-1$
				}
				return ""; //$NON-NLS-1$
			default:
				return Messages.getString("StatisticsIndicesTableTree.problemTxt"); //$NON-NLS-1$				
			}
		}
	}

	private ICellModifier cellModifier = new ICellModifier() {

		// The editor is seeded from the node's own cardinality field, which is 0 until modify sets
		// it, not from the content row count the label shows.
		public Object getValue(Object element, String property) {
			if (element instanceof UIStatistic) {
				if (property.equals(columnLabels[0]))
					return ((UIStatistic) element).getNodeName();
				else if (property.equals(columnLabels[1]))
					return ((UIStatistic) element).getCardinality() + ""; //$NON-NLS-1$
			}
			return element;
		}

		// Only the cardinality column of index or segment nodes can be edited; every other case
		// returns false.
		public boolean canModify(Object element, String property) {
			if (element instanceof UIStatistic) {
				UIStatistic stat = (UIStatistic) element;
				if (property.equals(columnLabels[0])) {
					return false;
				} else if (property.equals(columnLabels[1])) {
					int type = stat.getType();
					if (type == UIStatistic.STATISTIC_INDEX
							|| type == UIStatistic.STATISTIC_COLUMN)
						return true;
					return false;
				} else
					return false;

			}
			return false;
		}

		// The viewer passes the tree Item here, and its data holds the UIStatistic; other element
		// types are ignored.
		public void modify(Object element, String property, Object value) {
			if (element instanceof Item) {
				Object ob = ((Item) element).getData();

				UIStatistic stat = (UIStatistic) ob;
				if (property.equals(columnLabels[1])) {
					// A non-numeric entry makes the Integer parse throw a NumberFormatException
					// before the node or its content changes.
					stat.setCardinality(new Integer(value.toString()).intValue());
					if (stat.getType() == UIStatistic.STATISTIC_INDEX)
						((Key) stat.getContent()).setNRows(stat.getCardinality());
					else if (stat.getType() == UIStatistic.STATISTIC_COLUMN)
						((Segment) stat.getContent()).setNRows(stat.getCardinality());
					getViewer().refresh();
					// Marks the statistics tab dirty only after the node and its content both hold
					// the new value.
					statTab.setDirty(true);
				}

			}
		}

	};

	/**
	 * @return the contentProvider
	 */
	public TreeContentProvider getContentProvider() {
		return contentProvider;
	}

	/**
	 * @return the uiStatistic
	 */
	public List getUiStatistic() {
		return uiStatistic;
	}

}
