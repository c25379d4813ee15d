package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.ui.view.TreeNode;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * Singleton class for building tree board (drop board or category tree)
 * using JFace component <code>TreeViewer</code>.
 */
public class TreeBuilder {

	private static TreeBuilder treeBuilder = null;

	private TreeBuilder() {
	}

	public static TreeBuilder getInstance() {
		if (null == treeBuilder) {
			treeBuilder = new TreeBuilder();
		}
		return treeBuilder;
	}

	/**
	 * Creates a tree viewer of type <code>TreeViewer</code>.
	 * @param parent parent Composite
	 * @param style tree style
	 * @param cols tree colomns
	 * @param widths  tree colomn widths
	 * @return tree viewer
	 */
	public TreeViewer createTreeViewer(Composite parent, int style, String [] cols, int [] widths) {
		return createTreeViewer(parent,style,cols,widths,null);
	}
	
	public TreeViewer createTreeViewer(Composite parent, int style, String [] cols, int [] widths, int [] alignments) {
		// Lines and headers are always shown, whatever style is passed.
		TreeViewer treeViewer = new TreeViewer(new Tree(parent, style));
		treeViewer.getTree().setLinesVisible(true);
		treeViewer.getTree().setHeaderVisible(true);

		// alignments may be null, as passed by the four-argument overload.
		TreeViewerUtils.setColumnProperties(treeViewer,cols,widths,alignments);

		// editor is need for the node renaming to be
		// displayed in the tree item (otherwise you see the result only after the
		// refreshing or collapse-expand action ).
		new TreeEditor(treeViewer.getTree());
		hookControl (treeViewer);
		return treeViewer;
	}
	
	/**
	 * Creates a tree viewer of type <code>TreeViewer</code>.
	 * @param parent parent Composite
	 * @param style tree style
	 * @param cols tree colomns
	 * @return tree viewer
	 */
	public TreeViewer createTreeViewer(Composite parent, int style, String [] cols) {
		return createTreeViewer(parent,style,cols,null);
	}

	/**
	 * Creates a tree viewer of type <code>TreeViewer</code>.
	 * @param parent parent Composite
	 * @param style tree style
	 * @param cols array of tree colomns
	 * @param widths  tree colomn widths
	 * @param expand auto expand tree after population 
	 * @return tree board viewer
	 */
	public TreeViewer createTreeViewer(Composite parent, int style, String [] cols, int [] widths, boolean expand) {
		TreeViewer treeViewer = createTreeViewer(parent,style,cols,widths);
		if (expand) {
			treeViewer.expandAll();
		}
		return treeViewer;
	}

	/**
	 * Each viewer gets its own listener bound to that viewer.
	 */
	protected void hookControl(final TreeViewer treeViewer) {
		treeViewer.getTree().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				IStructuredSelection sel = (IStructuredSelection) treeViewer.getSelection();
				Object firstElement = sel.getFirstElement();
				switch (e.keyCode) {
				// F2 edits column 1, the second column, and only for a TreeNode selection.
				case SWT.F2:
					if (firstElement instanceof TreeNode)
						treeViewer.editElement(firstElement, 1);
					break;
				// Enter toggles the first selected element between expanded and collapsed.
				case SWT.CR: // Enter
					if (firstElement != null)
						treeViewer.setExpandedState(firstElement, !treeViewer
								.getExpandedState(firstElement));
					break;
				}
			}
		});
	}	
}
