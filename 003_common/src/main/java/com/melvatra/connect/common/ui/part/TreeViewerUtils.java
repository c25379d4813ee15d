package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class TreeViewerUtils {
	
	/**
	 * Used when setColumnProperties gets no widths, or gets widths whose count does not match the
	 * columns.
	 */
	private static int DEFAULT_COLUMN_WIDTH = 100;
	private static int DEFAULT_COLUMN_ALIGNMENT = SWT.LEFT;
	
	/** Expands or collapses the tree to any level.
	 * 
	 * @param treeViewer the tree viewer
	 * @param expand expands or collapses the tree to any level.
	 */
	public static void expandAll(TreeViewer treeViewer, boolean expand) {
		expand(treeViewer, expand, -1);
	}
	
	/** Expands or collapses the tree to any level.
	 * 
	 * @param treeViewer the tree viewer
	 * @param expand true - expand, false - collapse
	 * @param maxLevel -1 for complete expansion/collapsing.
	 */
	public static void expand(TreeViewer treeViewer, boolean expand, int maxLevel) {
		// Changes the SWT items directly. The viewer is refreshed once, after all items are
		// updated.
		expand(treeViewer, expand, null, maxLevel);
		
		treeViewer.refresh();
	}
	
	/**
	 * Each recursion step lowers maxLevel by one. For example, maxLevel 2 sets the top-level items
	 * and their children, and the next call with 0 returns.
	 */
	private static void expand(TreeViewer treeViewer, boolean expand, TreeItem item, int maxLevel) {
		if (maxLevel<=0 && maxLevel!=-1)
			return;
		
		TreeItem[] items = item==null ? treeViewer.getTree().getItems() : item.getItems();
		for (int cnt=0; cnt<items.length; cnt++) {
			items[cnt].setExpanded(expand);
			expand(treeViewer, expand, items[cnt], maxLevel==-1 ? -1 : maxLevel-1);
		}
	} 
	
	/** @see TreeViewer#getSelection(Class) 
	 * @param treeViewer the tree viewer
	 * @param nodeClass
	 * @return
	 */
	public static ITreeNode getSelection(TreeViewer treeViewer, Class nodeClass) {
		return (TableUtil.getSelection(treeViewer, nodeClass) != null ? TableUtil.getSelection(treeViewer, nodeClass)[0] : null);
	}
	
	/** @see TreeViewer#setSelection(ITreeNode)
	 * @param treeViewer the tree viewer
	 * @param node
	 */
	public static void setSelection(TreeViewer treeViewer, ITreeNode node) {
		TableUtil.setSelection(treeViewer, node);
	}
	
	/** @see TreeViewer#setSelection(ITreeNode, String)
	 * @param treeViewer the tree viewer
	 * @param parent
	 * @param child
	 */
	public static void setSelection(TreeViewer treeViewer, ITreeNode parent, String child) {
		TableUtil.setSelection(treeViewer, parent, child);
	}

	/**
	 * Returns the column index that has the given property
	 * 
	 * @param treeViewer the tree viewer
	 * @param property
	 * @return the column index, or -1 if no such column
	 */
	public static int getColumn(TreeViewer treeViewer, Object property) {
		// A null property never matches. Null entries are skipped, and the first matching column
		// wins.
		if (property == null)
			return -1;

		Object[] props = treeViewer.getColumnProperties();
		for (int cnt = 0; cnt < props.length; cnt++)
			if (props[cnt] != null && props[cnt].equals(property))
				return cnt;

		return -1;
	}

	/**
	 * Returns the checked nodes, or <code>null</code> if the checkbox style is not set on the viewer.
	 * 
	 * @param treeViewer the tree viewer
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static ITreeNode[] getCheckedNodes(TreeViewer treeViewer) {
		// Only two levels are scanned. A checked top-level item adds itself and all its direct
		// children, checked or not. Under an unchecked top-level item, only its checked children
		// are added. Deeper items and data that is not an ITreeNode are ignored.
		if (((treeViewer.getTree().getStyle()) & SWT.CHECK) != SWT.CHECK)
			return null;

		Vector nodes = new Vector();
		TreeItem[] items = treeViewer.getTree().getItems();
		for (int cnt = 0; cnt < items.length; cnt++) {
			if (items[cnt].getChecked()) { // Parent is Checked !!!
				TreeItem i = items[cnt];
				Object d = i.getData();
				if (d instanceof ITreeNode)
					nodes.add(d);

				TreeItem[] children = i.getItems();		//Get all children to parent
				for (int j = 0; j < children.length; j++)
				{
					d = children[j].getData();
					if (d instanceof ITreeNode)
						nodes.add(d);
				}

			} else {	// Parent is UnChecked, run in all his children
				TreeItem[] sons = items[cnt].getItems();
				for (int i = 0; i < sons.length; i++) 
				{
					if (sons[i].getChecked())
					{
						TreeItem it = sons[i];	
						Object d = it.getData();
						if (d instanceof ITreeNode)
							nodes.add(d);
					}
				}

			}
		}
		

		return (ITreeNode[]) nodes.toArray(new ITreeNode[nodes.size()]);
	}

	/**
	 * Checks the top-level items and their children whose data is contained in the given list,
	 * and unchecks the others. Does nothing if the checkbox style is not set on the viewer.
	 * 
	 * @param treeViewer the tree viewer
	 * @param nodes
	 */
	public static void setCheckedNodes(TreeViewer treeViewer, List nodes) {
		// Like getCheckedNodes, this covers only top-level items and their direct children.
		// Membership is decided by nodes.contains, which uses equals.
		if (((treeViewer.getTree().getStyle()) & SWT.CHECK) != SWT.CHECK)
			return;

		TreeItem[] tt = treeViewer.getTree().getItems();
		int index = 0;	
		for (int i=0; i<tt.length; i++)
		{	
			TreeItem it = tt[i];
			tt[index++].setChecked(nodes.contains(it.getData()));
			TreeItem[] sons = it.getItems();
			for (int j=0; j<sons.length; j++)	
			{	
				TreeItem s = sons[j];
				sons[j].setChecked(nodes.contains(s.getData())); 
			}
		}
	}
	
	/**
	 * Invoke this method whenever the content becomes readonly or editable. 
	 * 
	 * Default implementation changes the foreground color to indicate readonly mode.
	 * 
	 * A subclass may override this implementation to enable or disable cell modifier
	 * and/or column editors. 
	 * 
	 * @param treeViewer the tree viewer.
	 */
	public static void setReadOnlyMode(TreeViewer treeViewer, boolean readOnlyMode) {
		Tree tree = treeViewer.getTree();
		if (readOnlyMode) {
			if (!tree.getForeground().getRGB().equals(UIConst.COLOR_DARKGRAY))
				tree.setForeground(new Color(tree.getDisplay(), UIConst.COLOR_DARKGRAY));
		} else {
			if (!tree.getForeground().getRGB().equals(UIConst.COLOR_BLACK))
				tree.setForeground(new Color(tree.getDisplay(), UIConst.COLOR_BLACK));
		}
	}
	
	/**
	 * Sets the column properties and enables column header.
	 * 
	 * Caution: If the tree viewer does not have input (no columns) then call this method before setting the input!
	 * Otherwise no column will be rendered.
	 * 
	 * @param treeViewer the tree viewer.
	 * @param columnProperties the new column names.
	 */
	public static void setColumnProperties(TreeViewer treeViewer, String[] columnProperties) {
		setColumnProperties(treeViewer, columnProperties, null, null);
	}
	
	/**
	 * Sets the column properties and enables column header.
	 * 
	 * Caution: If the tree viewer does not have input (no columns) then call this method before setting the input!
	 * Otherwise no column will be rendered.
	 * 
	 * @param treeViewer the tree viewer.
	 * @param columnProperties the new column names.
	 */
	public static void setColumnProperties(TreeViewer treeViewer, String[] columnProperties, int[] columnWidths, int[] alignments) {
		// The number of columns always comes from columnProperties. Width or alignment arrays of a
		// different length are logged and then replaced with the defaults.
		treeViewer.setColumnProperties(columnProperties);
		
		Tree tree = treeViewer.getTree();
		tree.setHeaderVisible(true);
		
		// A null array means every column is left-aligned.
		if (alignments == null)
			alignments = setDefaultAlignment(columnProperties.length);
		else if (alignments.length != columnProperties.length) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("TreeViewerUtils.columnLengthMismatch"), new Exception()); //$NON-NLS-1$
			alignments = setDefaultAlignment(columnProperties.length);
		}
			
		// Creates new TreeColumns on every call.
		TreeColumn[] columns = new TreeColumn[columnProperties.length];
		for (int i = 0; i < columnProperties.length; i++) {
			columns[i] = new TreeColumn(tree, alignments[i]);
			columns[i].setText(columnProperties[i]);
		}
		
		if (columnWidths == null)
			columnWidths = setDefaultColumnWidth(columnProperties.length);
		else if (columnWidths.length != columnProperties.length) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("TreeViewerUtils.columnLengthMismatch"), null); //$NON-NLS-1$
			columnWidths = setDefaultColumnWidth(columnProperties.length);
		}
			
		if (columnWidths != null)
			for (int i = 0; i < columnProperties.length; i++) 
				columns[i].setWidth(columnWidths[i]);
	}
	
	/**
	 * Sets the columns widths for the given tree.
	 * 
	 * @param Control tree - the tree must be of type SWT.Tree
	 * @param totalWidth - the total column width.
	 */
	public static void setColumnsWidth(Control tree, int totalWidth) {
		if (tree == null || !(tree instanceof Tree) || totalWidth <= 0) {
			return;
		}
		TreeColumn[] columns = ((Tree)tree).getColumns();
		// Example: totalWidth 305 over 3 columns gives remainder 2 and columnWidth 101. The first
		// two columns get 101 and the last gets 101 + 2 - 1 = 102.
		int remainder = totalWidth % columns.length;
		int columnWidth = (totalWidth - remainder)/columns.length;
		for (int i = 0; i < columns.length-1; i++) {
			columns[i].setWidth(columnWidth);
		}
		// The last column's width might need to be augmented by the remainder
		columns[columns.length-1].setWidth(columnWidth + remainder -1);	// -1 for the additional separator
	}
	
	/**
	 * Sets the default column width
	 * 
	 * @param size the size of the array, which is the number of columns
	 */
	private static int[] setDefaultColumnWidth(int size) {
		// Every column gets DEFAULT_COLUMN_WIDTH, for example 3 columns give {100, 100, 100}.
		int[] columnWidths = new int[size];
		Arrays.fill(columnWidths, DEFAULT_COLUMN_WIDTH);
		
		return columnWidths;
	}
	
	/**
	 * Sets the default column alignment
	 * 
	 * @param size the size of the array, which is the number of columns
	 */
	private static int[] setDefaultAlignment(int size) {
		int[] alignments = new int[size];
		Arrays.fill(alignments, DEFAULT_COLUMN_ALIGNMENT);
		
		return alignments;
	}
}
