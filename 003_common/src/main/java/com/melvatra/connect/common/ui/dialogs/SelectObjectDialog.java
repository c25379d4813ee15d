/*
 * Lets the user pick one object from a tree of machine nodes and accepts the pick only when a
 * subclass says so. Subclasses supply an optional tree filter and the isWantedObjectSelected test.
 * Each selection change stores the first selected element and runs that test again to enable or
 * disable OK. The tree's roots come from getInitialContent, which subclasses may override, and
 * callers read getSelectedObject after the dialog closes.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Simple dialog for selecting some object
 */
public abstract class SelectObjectDialog extends Dialog {
	
	// the tree under which all the hierarchies are presented	
	private TreeViewer tree = null;	
	// dialog title
	private String title = null;
	// selected object, null at start
	private Object selectedObject = null;
	
	public SelectObjectDialog(Shell parentShell, String title) {
		super(parentShell);
		this.title = title;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());		
				
		tree = new TreeViewer(main, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setContentProvider(new TreeContentProvider());		
		tree.setLabelProvider(new ViewLabelProvider());
		tree.setSorter(new ViewerSorter(){});
		// The shell is set as input; the actual roots are set on the content provider further down
		// and shown by refresh.
		tree.setInput(getShell());
		
		ViewerFilter filter = getTreeFilter();
		// A null filter from the subclass means no filter is added.
		if (filter != null) {
			tree.addFilter(filter);
		}
	
		// track the selected object and update the OK button
		ISelectionChangedListener listener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// getFirstElement returns null for an empty selection, so deselecting clears
				// selectedObject.
				selectedObject = ((IStructuredSelection)(event.getSelection())).getFirstElement();
				updateControls();
			}
		};
		tree.addSelectionChangedListener(listener);	
			
		ITreeViewerListener treeListener = new ITreeViewerListener() {
			// nothing to do on collapse
			public void treeCollapsed(TreeExpansionEvent event) {
				
			}
			// get focus on expansion
			public void treeExpanded(TreeExpansionEvent event) {
				// Expanding a node moves keyboard focus back to the tree.
				tree.getControl().setFocus();
			}
		};
		tree.addTreeListener(treeListener);
		
		GridData data = new GridData();
		data.heightHint = 150;
		data.widthHint = 200;
		tree.getControl().setLayoutData(data);
		tree.setDoubleClickPolicy(1);
		TreeContentProvider tcp = (TreeContentProvider)tree.getContentProvider();
		// The roots may be null when loading the machine nodes failed.
		tcp.setRoots(getInitialContent());
		tree.refresh();
		
		return main;
	}
	
	protected abstract ViewerFilter getTreeFilter(); 	
	
	/**
	 * Loads the machine nodes; on UIException the user sees an error dialog, the trace is printed,
	 * and null is returned.
	 */
	protected List getInitialContent() {
		try {
			return UIUtil.getMachineNodes(null, false);
		} catch (UIException e) {
			MessageDialog.openError(getShell(), Messages.getString("SelectObjectDialog.failedToInitTreeMsg"), e.getMessage()); //$NON-NLS-1$
			e.printStackTrace();
		}
		return null;
	}
	
	public Object getSelectedObject() {
		return selectedObject;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		// Runs after the buttons exist so that getButton finds OK; this sets OK's initial state
		// before any selection.
		updateControls();
	}

	private void updateControls() {
		if (isWantedObjectSelected()) {
			// The OK button is enabled only while the subclass accepts the current selection.
			super.getButton(IDialogConstants.OK_ID).setEnabled(true);
		} else {
			super.getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}
	
	/**
	 * Subclasses decide whether the current selection is acceptable; this is called once when the
	 * buttons are created and again on every selection change.
	 */
	protected abstract boolean isWantedObjectSelected();
}
