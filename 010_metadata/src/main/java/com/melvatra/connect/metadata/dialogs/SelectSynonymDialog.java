/*
 * Shows a dialog with a bordered tree built from the caller's list of root items, sorted by label.
 * OK is enabled only while the tree's current selection is a PathTreeNode, and getSel returns that
 * node after the dialog closes. JFace builds the dialog area before the button bar.
 * createButtonsForButtonBar therefore disables OK after the tree exists, and from then on the
 * selection listener toggles OK. An empty list shows an empty tree with OK permanently disabled.
 */
package com.melvatra.connect.metadata.dialogs;

import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class SelectSynonymDialog extends Dialog {
	private TreeViewer tree = null;	
	/**
	 * Holds the last selected PathTreeNode. It is reset to null whenever the selection becomes
	 * anything else, including an empty selection.
	 */
	private PathTreeNode sel = null;
	private List res = null;


	public SelectSynonymDialog(Shell parentShell,List items) {
		super(parentShell);
		res = items;
	}


	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);


			newShell.setText(Messages.getString("SelectSynonymDialog.Select_target")); //$NON-NLS-1$
	}


	@Override
	protected Control createDialogArea(Composite parent) {
		Composite outer = (Composite) super.createDialogArea(parent);	

		GridLayout layout = new GridLayout();

		outer.setLayout(layout);
		outer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));



		// Sizes the area from the composite's preferred size at a 500 by 400 hint. The layout data
		// set just above may still resize it when the shell is laid out.
		outer.setSize(outer.computeSize(500, 400)); 

	
		TreeContentProvider tcp = 	new TreeContentProvider();
		tree = new TreeViewer(outer, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP);
		tree.setContentProvider(tcp);
		tree.setLabelProvider(new ViewLabelProvider());
				// An empty ViewerSorter subclass keeps the default ordering, which compares the
				// label provider's text.
				tree.setSorter(new ViewerSorter() {
				}); // sort the values		
			tree.setInput(this.getShell());
	
		tree.addSelectionChangedListener( new ISelectionChangedListener() { 
			public void selectionChanged(SelectionChangedEvent event)	{			
				//selected Object
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Only the first element counts, so with a multi-item selection only that element
				// decides whether OK is enabled.
				Object ob = selection.getFirstElement();		
			
				if(ob instanceof PathTreeNode){
					sel=(PathTreeNode)ob;
					
					getButton( IDialogConstants.OK_ID ).setEnabled(true);
				}
				else{
					sel=null;
					getButton(IDialogConstants.OK_ID ).setEnabled(false);
				}
			}
		});
		
		tree.addTreeListener(new ITreeViewerListener() {		
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				
				//give focus back to the tree after expanding
				tree.getTree().setFocus();
				
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				
			}
		});
		
		GridData treeData = new GridData(SWT.FILL, SWT.FILL, true, true);
		treeData.heightHint = 300;
		treeData.horizontalSpan = 2;
		tree.getControl().setLayoutData(treeData);
		
		// The roots are passed to the content provider after the input is set. The refresh that
		// follows makes the viewer ask for its elements again so these roots appear.
		tcp.setRoots(res);
		tree.refresh();


		return outer;
	}


	public PathTreeNode getSel() {
		return sel;
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		
		// Starts with OK disabled, because no node is selected yet. The selection listener enables
		// it only while a PathTreeNode is selected.
		getButton(IDialogConstants.OK_ID).setEnabled(false);
	 }

}
