package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IMemento;

/**
 * A JFace tree viewer of ITreeNodes: selection by node class, a double-click policy, and the
 * expanded nodes kept in a memento by their unique IDs.
 */
public class TreeViewer extends org.eclipse.jface.viewers.TreeViewer
{
	/** Double-click does nothing by itself. */
	public static final int DOUBLE_CLICK_NONE = 0;
	/** Double-click expands or collapses the clicked node. */
	public static final int DOUBLE_CLICK_EXPAND = 1;

	private static final String TAG_EXPANDED = "expanded"; //$NON-NLS-1$
	private static final String TAG_ID = "id"; //$NON-NLS-1$

	private int doubleClickPolicy = DOUBLE_CLICK_NONE;

	public TreeViewer(Composite parent, int style)
	{
		super(parent, style);
		hookDoubleClick();
	}

	public TreeViewer(Tree tree)
	{
		super(tree);
		hookDoubleClick();
	}

	private void hookDoubleClick()
	{
		addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event)
			{
				if (doubleClickPolicy != DOUBLE_CLICK_EXPAND)
					return;
				Object node = ((IStructuredSelection) event.getSelection()).getFirstElement();
				if (node != null)
					toggleExpandState(node);
			}
		});
	}

	public void setDoubleClickPolicy(int policy)
	{
		doubleClickPolicy = policy;
	}

	public void toggleExpandState(Object node)
	{
		setExpandedState(node, !getExpandedState(node));
	}

	/**
	 * The selected nodes, or null when nothing is selected or the first selected node is not of
	 * nodeClass. A null nodeClass accepts every node.
	 */
	public ITreeNode[] getSelection(Class nodeClass)
	{
		return TableUtil.getSelection(this, nodeClass);
	}

	public void setSelection(ITreeNode node)
	{
		TableUtil.setSelection(this, node);
		// A node built anew for an object shown here (e.g. found by its path) selects the item
		// shown for that object.
		if (node != null && getSelection().isEmpty()) {
			TreeItem shown = findItem(getTree().getItems(), node.getUniqueID());
			if (shown != null)
				setSelection(new StructuredSelection(shown.getData()), true);
		}
	}

	private static TreeItem findItem(TreeItem[] items, String id)
	{
		for (int i = 0; i < items.length; i++) {
			if (items[i].getData() instanceof ITreeNode && id.equals(((ITreeNode) items[i].getData()).getUniqueID()))
				return items[i];
			TreeItem found = findItem(items[i].getItems(), id);
			if (found != null)
				return found;
		}
		return null;
	}

	public void setSelection(ITreeNode[] nodes)
	{
		setSelection(nodes == null ? StructuredSelection.EMPTY : new StructuredSelection(nodes));
	}

	/**
	 * Selects the child of parent whose name is child, or nothing when there is none.
	 */
	public void setSelection(ITreeNode parent, String child)
	{
		TableUtil.setSelection(this, parent, child);
	}

	public void saveState(IMemento memento)
	{
		Object[] expanded = getExpandedElements();
		for (int i = 0; i < expanded.length; i++) {
			if (expanded[i] instanceof ITreeNode)
				memento.createChild(TAG_EXPANDED).putString(TAG_ID, ((ITreeNode) expanded[i]).getUniqueID());
		}
	}

	/**
	 * Expands again the nodes saved as expanded, walking down from the roots through expanded
	 * nodes only.
	 */
	public void restoreState(IMemento memento)
	{
		if (!(getContentProvider() instanceof ITreeContentProvider))
			return;
		IMemento[] children = memento.getChildren(TAG_EXPANDED);
		Set ids = new HashSet();
		for (int i = 0; i < children.length; i++)
			ids.add(children[i].getString(TAG_ID));
		ITreeContentProvider provider = (ITreeContentProvider) getContentProvider();
		restoreExpanded(provider.getElements(getInput()), ids, provider);
	}

	private void restoreExpanded(Object[] elements, Set ids, ITreeContentProvider provider)
	{
		if (elements == null)
			return;
		for (int i = 0; i < elements.length; i++) {
			if (elements[i] instanceof ITreeNode && ids.contains(((ITreeNode) elements[i]).getUniqueID())) {
				setExpandedState(elements[i], true);
				restoreExpanded(provider.getChildren(elements[i]), ids, provider);
			}
		}
	}
}
