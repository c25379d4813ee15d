/*
 * Shows a wizard page for picking which tables of one data source get changed data capture: the
 * available tables sit in a tree on the left, the picked ones in a list on the right, and buttons
 * in the middle move them across. The `selection` vector is shared with the list's content
 * provider. Every add or remove action changes that vector and then refreshes the list and calls
 * `updateControls`, which sets button states and page completion. `createControl` must run before
 * `initSelectedTables`, because it builds the list and loads `initialContext`. Callers read the
 * result through `getSelection`.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.ListViewer;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class SelectionPage extends WizardExPage {

	//data source whose tables are offered for selection
	private DataSourceNode node = null;
	private final String DEFAULT_MESSAGE = "";
	/**
	 * Holds the last text given to `setMessage`, so that `createControl` can show it again once
	 * the controls exist.
	 */
	private String message = DEFAULT_MESSAGE;
	private TreeViewer tree = null;
	/**
	 * Never changed here; if it were true, the tree would allow one selected node and Add would be
	 * disabled as soon as one table is selected.
	 */
	private boolean singleSel = false;
	
	/**
	 * Set by each add or remove action or by `setSelChanged`; the page completes only when this is
	 * true and the selection is not empty.
	 */
	private boolean selChanged = false;

    private ListViewer list = null;
    
    //for verification
    private List initialContext = null;

	
	private Button btnAdd = null;
	private Button btnAddAll = null;
	private Button btnRemove = null;
	private Button btnRemoveAll = null;
	
	//keeps the user selection
	private Vector selection = new Vector();

	public SelectionPage(String title, DataSourceNode ds) {
		super("SelectionPage", "Select the tables for changed data capturing",
			IconProvider
				.getImageDescriptor("icons.objects.changecapture48"));
		node = ds;
	}	
	
	/**
	 * gets the relevant objects into the tree
	 * @return the filtered children of the data source node
	 */
	protected List getInitialContent() {
		
		// If `getChildren` fails, an error is reported and the empty vector is returned, so the
		// page shows no tables rather than failing.
		Vector results = new Vector();
		
		//get the children of the node, without folders
		
		node.setShowFolders(false);
		//the children filter selects the table objects
		node.setChildrenFilter(DataSourceNode.CHILDREN_TABLES);
		
		try {
			List list = node.getChildren();
			for (int cnt = 0; cnt < list.size(); cnt++) {
				results.add(list.get(cnt));
			}
		} catch (UIException e) {
			showError(e.getMessage(), e);
		}

		return results;
	
	}
	
	/**
	 * Takes table names, not nodes, and matches them against `getNodeName` of each loaded table.
	 * It must be called after `createControl`. It neither sets `selChanged` nor calls
	 * `updateControls`, so the buttons and page completion keep their state until the next user
	 * action.
	 */
	public void initSelectedTables(List tables){
		for(int i=0;i<initialContext.size();i++){
			String tableName = ((TableNode)initialContext.get(i)).getNodeName();
			if(tables.contains(tableName)){
				selection.add(initialContext.get(i));
			}
		}
		list.refresh();
	}
	
	public void createControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(3, false));
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		setControl(main);

		// LEFT
		TreeContentProvider tcp = new TreeContentProvider();
		// `singleSel` picks single or multiple selection in the tree.
		tree = new TreeViewer(main,(singleSel?SWT.SINGLE:SWT.MULTI)| SWT.BORDER|SWT.V_SCROLL | SWT.H_SCROLL);
		tree.setContentProvider(tcp);
		tree.setLabelProvider(new ViewLabelProvider());
		// A plain `ViewerSorter` orders the items by their label text.
		tree.setSorter(new ViewerSorter() {
		});
		// The real roots are set by `setRoots` at the end of this method, once `initialContext` is
		// loaded.
		tree.setInput(getContainer().getShell());

		tree.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					updateControls();
				}
			});
		// A double-click does the same as the ">" button.
		tree.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					onAdd();
				}
			});
		tree.addTreeListener(new ITreeViewerListener(){

			public void treeCollapsed(TreeExpansionEvent event) {
			}

			public void treeExpanded(TreeExpansionEvent event) {
				tree.getTree().setFocus();
			}
			
		});
		GridData gridLeftTree = new GridData(GridData.FILL_BOTH);
		gridLeftTree.widthHint = 200;
		gridLeftTree.heightHint = 300;
		tree.getControl().setLayoutData(gridLeftTree);

		// MIDDLE
		Composite buttons = new Composite(main, SWT.NONE);
		buttons.setLayout(new GridLayout());
		GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		buttons.setLayoutData(grid);
		btnAdd = new Button(buttons, SWT.PUSH | SWT.CENTER);
		btnAdd.setText(">");
		btnAdd.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onAdd();
				}
			});
		btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		btnAddAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
		btnAddAll.setText(">>");
		btnAddAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onAddAll();
				}
			});
		GridData gridAddAll = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
		btnAddAll.setLayoutData(gridAddAll);
		
		btnRemove = new Button(buttons, SWT.PUSH | SWT.CENTER);
		btnRemove.setText("<");
		btnRemove.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onRemove();
				}
			});
		btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		btnRemoveAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
		btnRemoveAll.setText("<<");
		btnRemoveAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onRemoveAll();
				}
			});
		btnRemoveAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// RIGHT
		list = new ListViewer(main,SWT.MULTI | SWT.BORDER|SWT.V_SCROLL | SWT.H_SCROLL);
		// The provider is given the same `selection` vector, so the list always shows that vector;
		// each change to it must be followed by `list.refresh`.
		list.setContentProvider(new ListContentProvider(selection));
		list.setLabelProvider(new ViewLabelProvider());
		list.setSorter(new ViewerSorter() {
		});
		list.setInput(getContainer().getShell());
		list.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					updateControls();
				}
			});
		GridData gridRightTree = new GridData(GridData.FILL_BOTH);
		gridRightTree.widthHint = 200;
		gridRightTree.heightHint = 300;
		list.getControl().setLayoutData(gridRightTree);
		
		list.getControl().setLayoutData(gridRightTree);

		// Loaded only after every widget exists, because `updateControls` reads the buttons and
		// `initialContext`.
		initialContext  = getInitialContent();
		tcp.setRoots(initialContext); 
		tree.refresh();
		list.refresh();
		updateControls();
		// Forces the page incomplete at first, even if `setSelChanged(true)` was called before the
		// controls were built.
		setPageComplete(false);

		setMessage(message, IMessageProvider.NONE);
	}

	private void onAdd() {

		// The viewer's helper may return null, and that case is treated as nothing selected.
		ITreeNode[] sel = tree.getSelection(null);
		if (sel == null) {
			return;
		}

		// Checking with `contains` keeps a node from appearing twice in the list when it is added
		// again.
		for (int cnt = 0; cnt < sel.length; cnt++) {
			if(!selection.contains(sel[cnt]))
				selection.add(sel[cnt]);
		}
		
		selChanged = true;

		list.refresh();
		updateControls();
	}

	private void onAddAll() {

		// Appends each loaded table that is not yet selected, so entries already picked keep their
		// order.
		for(int i=0;i<initialContext.size();i++){
			if(!selection.contains(initialContext.get(i)))
				selection.add(initialContext.get(i));		
		}

		selChanged = true;
		
		list.refresh();
		updateControls();
	}
	
	private void onRemove() {
		ISelection listSel = list.getSelection();
		if (listSel.isEmpty() || !(listSel instanceof IStructuredSelection)) {
			return;
		}

		Iterator i = ((IStructuredSelection) listSel).iterator();
		while (i.hasNext()) {
			// Removes each node picked in the right-hand list from the shared vector.
			selection.remove(i.next());
		}

		selChanged = true;

		list.refresh();
		updateControls();
	}

	private void onRemoveAll() {
		selection.removeAllElements();
		selChanged = true;
		list.refresh();
		updateControls();
	}

	private void updateControls() {
		ITreeNode[] sel = tree.getSelection(null);
		int canAdd = 0;
		if (sel != null) {
			// For example, with three tree nodes selected and one already in the list, `canAdd` is
			// 2 and ">" is enabled; in single mode with a non-empty selection it stays 0.
			if (!(singleSel && !selection.isEmpty())) {
				for (int cnt = 0; cnt < sel.length; cnt++) {
					if(!selection.contains(sel[cnt]))
						canAdd++;
				}
			}
		}

		btnAdd.setEnabled(canAdd > 0);
		btnRemove.setEnabled(!list.getSelection().isEmpty());
		btnRemoveAll.setEnabled(!selection.isEmpty());
		// Compares counts only: with 5 tables loaded and all 5 selected, ">>" is disabled.
		btnAddAll.setEnabled(selection.size() < initialContext.size());
		setPageComplete(selChanged && !selection.isEmpty());
	}

	public void setMessage(String msg, int type) {
		message = msg;
		// Records the text first, so a later `createControl` shows the same message.
		super.setMessage(message, type);
	}
	
	protected void createAdditionalControls1(Composite main){}
		
	/**
	 * Completion here follows only the result of `doAdditionalValidation`, which replaces the
	 * selection rule used by `updateControls`.
	 */
	public boolean validate() {
		boolean retVal = doAdditionalValidation();
		if (retVal) {
			setMessage("", IMessageProvider.NONE);
		}
		setPageComplete(retVal);
		return retVal;
	}

	protected boolean doAdditionalValidation() {
		return true;
	}
	
	/**
	 * Returns the live vector the list displays, so changes a caller makes to it also change the
	 * page.
	 */
	public Vector getSelection(){
		return selection;
	}

	public void showError(String message, Exception cause) {
		ConfigurationPlugin.log(IStatus.ERROR,message,cause);
		// Logs the error before opening a dialog titled with the wizard's window title.
		MessageDialog.openError(getShell(), getWizard().getWindowTitle(),
			message);
	}

	public void setSelChanged(boolean selChanged) {
		this.selChanged = selChanged;
	}
}
