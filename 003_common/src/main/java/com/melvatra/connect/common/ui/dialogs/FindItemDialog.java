/*
 * Shows the given list in a multi-select list viewer and records which entry the user picked. The
 * same list goes to the content provider and to the viewer input, and entries are sorted and
 * labelled. A selection listener writes the chosen TreeNode into a field, and callers read it
 * through getSelectedNode after the dialog closes.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog for picking an item out of a list
 */
public class FindItemDialog extends Dialog {

	/**
	 * Built from colList when the dialog area is created; null until then.
	 */
	ListContentProvider listProvider = null;
	/**
	 * Stays null until the user selects a TreeNode; a later empty selection does not clear it.
	 */
	TreeNode selectedNode = null;
	
	List colList = null;
	
	public FindItemDialog(Shell parentShell, List columns) {
		super(parentShell);
		colList = columns;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("FindItemDialog.findColumnTxt")); //$NON-NLS-1$
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite comp = (Composite)super.createDialogArea(parent);
	
		comp.setSize(comp.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		GridLayout layout = new GridLayout();
		comp.setLayout(layout);
		comp.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// SWT.MULTI lets the user select several entries, but the listener below keeps only one
		// node.
		ListViewer lv = new ListViewer(comp, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		listProvider = new ListContentProvider(colList);
		lv.setContentProvider(listProvider);
		lv.setInput(colList);
		lv.setLabelProvider(new ViewLabelProvider());
		// The empty subclass keeps ViewerSorter's default ordering, which compares the entries'
		// label text.
		lv.setSorter(new ViewerSorter() {
			
		});	
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 100;
		lv.getControl().setLayoutData(data);
		
		// remember the last selected tree node
		ISelectionChangedListener listener = new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection().isEmpty()) {
					return;
				} else if (event.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection)event.getSelection();
					Iterator i = selection.iterator();
					// Walks the whole selection, so with several TreeNodes selected the last one
					// in iteration order wins; entries that are not TreeNodes are skipped.
					while (i.hasNext()) {
						Object element = i.next();
						if (element instanceof TreeNode) {
							selectedNode = (TreeNode)element;
						}
					}
				}
			}
		};
		lv.addSelectionChangedListener(listener);
		
		return comp;
	}
	
	public TreeNode getSelectedNode() {
		return selectedNode;
	}
}
