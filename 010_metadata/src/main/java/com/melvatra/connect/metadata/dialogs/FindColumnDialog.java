/*
 * Lists the given columns in a sorted single-selection list and remembers the column the user
 * picks. The list viewer reads colList through a ListContentProvider. A selection listener copies
 * each picked UIColumn into selectedNode, which getSelectedNode returns after the dialog closes.
 */
package com.melvatra.connect.metadata.dialogs;

import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.metadata.editor.view.columnstab.UIColumn;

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

public class FindColumnDialog extends Dialog 
{

	ListContentProvider listProvider = null;
	UIColumn selectedNode = null;
	/**
	 * Held by reference and only handed to the content provider and viewer input when
	 * createDialogArea runs during open.
	 */
	List colList = null;
	
	public FindColumnDialog(Shell parentShell, List l) 
	{
		super(parentShell);
		colList = l;
	}
	
	/**
	 * Sets the Dialog's title.
	 */
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(com.melvatra.connect.metadata.editor.view.columnstab.Messages.getString("FindColumnDialog.findColumnTxt"));
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite outer = (Composite) super.createDialogArea(parent);
		
		outer.setSize(	outer.computeSize(300, 200));

		// Create the layout for the dialog
		GridLayout layout = new GridLayout();
		outer.setLayout(layout);
		outer.setLayoutData(new GridData(GridData.FILL_BOTH));
							
		final ListViewer viewer = new ListViewer(outer, SWT.SINGLE | SWT.BORDER |SWT.V_SCROLL | SWT.H_SCROLL);
		listProvider = new ListContentProvider(colList);
		viewer.setContentProvider(listProvider);
		viewer.setInput(colList);
		viewer.setLabelProvider(new ViewLabelProvider());
		// An empty ViewerSorter subclass keeps the default ordering, which compares the items'
		// label text.
		viewer.setSorter(new ViewerSorter()
                         {
});

		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.heightHint = 200;
		grid.widthHint = 300;
		// The 300 by 200 hints on the list are what give the dialog its preferred size.
		viewer.getControl().setLayoutData(grid);

		ISelectionChangedListener l = new ISelectionChangedListener ()
		{

			public void selectionChanged(SelectionChangedEvent event)
			{
				// Clearing the selection returns early, so selectedNode keeps its last value
				// instead of being reset.
				if (event.getSelection().isEmpty()) return;
				
                if(event.getSelection() instanceof IStructuredSelection)
                {
	                IStructuredSelection selection = (IStructuredSelection)event.getSelection();
	                Iterator iterator = selection.iterator();
	                while(iterator.hasNext())
	                {
	                    Object ob = iterator.next();
	                    
	                    // Only an exact class match is accepted, so subclasses of UIColumn are
	                    // ignored. With SWT.SINGLE there is at most one element, so each event
	                    // sets selectedNode at most once.
	                    if (ob.getClass() == UIColumn.class)
	                    	selectedNode = (UIColumn)ob;
	                }
                }
			}
			
		};
		
		viewer.addSelectionChangedListener(l);
		
		return outer;
	}
	
	/**
	 * Null until the user selects a column, then it keeps the last pick whether the dialog closed
	 * with OK or Cancel.
	 */
	public UIColumn getSelectedNode() {
		return selectedNode;
	}

}
