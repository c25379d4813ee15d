package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.events.InternalEvent;
import com.melvatra.connect.common.ui.events.InternalEventsListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * This is a searching interface composite.<br>A selection component that
 * supports Form look.<br> You must supply a search for this composite.<br><br>
 * 
 * <font color="red">In order to use this generic composite the developer must
 * supply an implementation of the following classes: <li><b>Content provider
 * </b><br> {@link #getTreeContentProvider()}<li><b>Filter for the search</b><br>
 * {@link #getTreeFilter()}<li><b>Verify objects for selection</b><br>
 * {@link #isNodeAccepted(ITreeNode)}<li><b>Provide initial state for the
 * composite</b><br> {@link #getInitialContent()}</font>
 * <br><br>
 * @see FormToolkit
 */
public abstract class SelectObjectsComposite extends ModifiableComposite {

	public static final int ADD_OCCURED = 0;
	public static final int REMOVE_OCCURED = 1;
	public static final int REMOVE_ALL_OCCURED = 2;
	public static final int SELECT_OCCURED = 3;

	private TreeViewer tree = null;
	private boolean singleSel = false;
	private boolean formLook = false;

	private boolean m_oneRecordMode = false;
	private ListViewer list = null;
	private Button btnAdd = null;
	private Button btnRemove = null;
	private Button btnRemoveAll = null;

	// Event listening infra-structure
	private Vector _listeners = new Vector();
	/**
	 * When _doEvents is false, every internal event broadcast is suppressed.
	 */
	private boolean _doEvents = true;

	/**
	 * Holds the nodes chosen into the right-hand list. The list's content provider is built on
	 * this vector, so changes show only after list.refresh().
	 */
	private Vector selection = new Vector();

	/**
	 * Holds a node offered from outside the tree. onAdd uses it when the tree has no selection,
	 * then clears it.
	 */
	private ITreeNode extObject = null;

	public TreeViewer getTree() {
		return this.tree;
	}

	public ITreeNode getExternalNode() {
		return extObject;
	}

	public void setOneRecordMode(boolean i_oneRecordMode) {
		this.m_oneRecordMode = i_oneRecordMode;
	}

	public void setExternalNode(ITreeNode node) {
		this.extObject = node;
	}

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param single true if the tree can handle only one selection at a time.
	 * @param formLook true if the form looks and behaves as a 'Form' object
	 */
	public SelectObjectsComposite(Composite parent, int style, boolean single,
			boolean formLook) {
		super(parent, style);
		this.singleSel = single;
		this.formLook = formLook;

		FormToolkit toolkit = UIUtil.getToolkit();
		if (formLook)
			toolkit.adapt(this);

		this.setLayout(new FormLayout());
		this.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Order matters: the list's bottom is attached to the tree, and the button column is
		// attached to both tree and list, so each must exist first.
		buildTreeViewer(this, toolkit);
		buildList(this, toolkit);
		buildButtons(this, toolkit);
	}

	/**
	 * build the >,< and << buttons. also sets their control These buttons will
	 * move the objects between the list and the tree
	 * @param parent the parent to build this object above
	 * @param toolkit the toolkit to use in order to build
	 */
	private void buildButtons(Composite parent, FormToolkit toolkit) {
		Composite buttons = new Composite(parent, SWT.NONE);
		if (formLook)
			toolkit.adapt(buttons);
		buttons.setLayout(new GridLayout());
		FormData buttonsData = new FormData();
		// The buttons sit 30% down, in the gap between the tree's right edge (43%) and the list's
		// left edge (57%).
		buttonsData.top = new FormAttachment(30, 0);
		buttonsData.left = new FormAttachment(tree.getControl(), 0);
		buttonsData.right = new FormAttachment(list.getControl(), 0);
		buttons.setLayoutData(buttonsData);
		if (formLook)
			this.btnAdd = toolkit.createButton(buttons, ">", SWT.PUSH | SWT.CENTER);
		else {
			this.btnAdd = new Button(buttons, SWT.PUSH | SWT.CENTER);
			this.btnAdd.setText(">");
		}
		this.btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onAdd();
			}
		});
		this.btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (formLook)
			this.btnRemove = toolkit.createButton(buttons, "<", SWT.PUSH | SWT.CENTER);
		else {
			this.btnRemove = new Button(buttons, SWT.PUSH | SWT.CENTER);
			this.btnRemove.setText("<");
		}
		this.btnRemove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onRemove();
			}
		});
		this.btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		if (formLook)
			this.btnRemoveAll = toolkit.createButton(buttons, "<<", SWT.PUSH | SWT.CENTER);
		else {
			this.btnRemoveAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			this.btnRemoveAll.setText("<<");
		}
		this.btnRemoveAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onRemoveAll();
			}
		});
		this.btnRemoveAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Create the list that will hold the selected objects
	 * @param parent the parent
	 * @param toolkit the toolkit to use
	 */
	private void buildList(Composite parent, FormToolkit toolkit) {
		list = new ListViewer(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		list.setContentProvider(new ListContentProvider(selection));
		list.setLabelProvider(new ViewLabelProvider());
		list.setSorter(new ViewerSorter() {
		});
		list.setInput(getShell());
		list.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// which one is selected
				IStructuredSelection sel = (IStructuredSelection) list
						.getSelection();
				// The tooltip shows the unique ID of the first selected entry. A null ID keeps the
				// previous tooltip.
				if (sel != null && sel.getFirstElement() != null) {
					String listToolTip = ((ITreeNode) sel.getFirstElement())
							.getUniqueID();
					if (listToolTip != null)
						list.getControl().setToolTipText(listToolTip);
					updateControls();
				}
			}
		});
		FormData listData = new FormData();
		listData.top = new FormAttachment(10, 5);
		listData.left = new FormAttachment(57, 0);
		listData.right = new FormAttachment(100, -5);
		// The bottom is aligned with the tree's bottom, so both panes end at the same height.
		listData.bottom = new FormAttachment(tree.getControl(), 0, SWT.BOTTOM);
		list.getControl().setLayoutData(listData);
	}

	/**
	 * Build the tree viewer the the filter
	 * @param parent the parent
	 * @param toolkit the toolkit to use
	 */
	private void buildTreeViewer(Composite parent, FormToolkit toolkit) {
		tree = new TreeViewer(parent, (singleSel ? SWT.SINGLE : SWT.MULTI)
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		if (formLook)
			toolkit.adapt(tree.getTree());
		tree.setLabelProvider(new ViewLabelProvider());
		tree.setSorter(new ViewerSorter() {
		});
		// This listener enables the add button according if the selected
		// item is acceptable or not
		tree.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Every tree selection change re-evaluates Add and notifies internal listeners.
				updateControls();
				fireInternalEvent(SELECT_OCCURED);

			}
		});
		tree.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Double-click adds only when Add is enabled, so it obeys the same acceptance and
				// duplicate checks.
				if (btnAdd.getEnabled())
					onAdd();
			}
		});
		tree.addTreeListener(new ITreeViewerListener() {
			public void treeCollapsed(TreeExpansionEvent event) {
				// left empty intentionally
			}

			public void treeExpanded(TreeExpansionEvent event) {
				// Expanding a node returns keyboard focus to the tree.
				tree.getTree().setFocus();
			}
		});
		FormData treeData = new FormData();
		// The tree takes 0–43% of the width with 5px margins, starting 10% down.
		treeData.top = new FormAttachment(10, 5);
		treeData.left = new FormAttachment(0, 5);
		treeData.right = new FormAttachment(43, 0);
		treeData.bottom = new FormAttachment(100, -5);
		tree.getControl().setLayoutData(treeData);
	}

	protected abstract List getInitialContent();

	protected abstract ViewerFilter getTreeFilter();

	protected abstract TreeContentProvider getTreeContentProvider();

	/**
	 * move the objects from tree to list.<br> Checking for acceptation is done
	 * via selected objects is done via {@link #isNodeAccepted(ITreeNode)}
	 */
	protected void onAdd() {
		// don't allow is the list is not empty
		if (m_oneRecordMode && !this.isListEmpty())
			return;
		// Add is refused in one-record mode once the list already holds a record. Without a tree
		// selection, the external node is used once and then cleared, so a second Add does not
		// repeat it.
		ITreeNode[] sel = tree.getSelection((Class) null);
		if (sel == null && extObject == null)
			return;
		if (sel == null) {
			sel = new ITreeNode[1];
			sel[0] = extObject;
			extObject = null;
		}
		// This subclass hook runs before the nodes are checked and added, so it can alter the
		// array's contents.
		addManipultaions(sel);
		addExternalObjectsToList(sel);
		fireInternalEvent(ADD_OCCURED);
	}

	/*
	 * Override this in order to change or append to the selections made
	 */

	protected void addManipultaions(ITreeNode[] sel) {

	}

	private void onRemove() {
		ISelection listSel = list.getSelection();
		if (listSel.isEmpty())
			return;
		if (listSel instanceof IStructuredSelection) {
			Iterator i = ((IStructuredSelection) listSel).iterator();
			while (i.hasNext()) {
				// Each selected entry is removed by equality from the backing vector.
				selection.remove(i.next());
			}
			list.refresh();
			updateControls();
			fireInternalEvent(REMOVE_OCCURED);
		}
	}

	private void onRemoveAll() {
		selection.removeAllElements();
		list.refresh();
		updateControls();
		fireInternalEvent(REMOVE_ALL_OCCURED);
	}

	public void updateControls() {
		ITreeNode[] sel = tree.getSelection((Class) null);

		int canAdd = 0;
		boolean allNodeAccepted = true;
		// In single mode with a non-empty list, tree nodes are not counted, so only a pending
		// external node can enable Add. Otherwise Add needs at least one selected node not yet
		// listed. The loop stops at the first rejected node, which disables Add even if other
		// nodes qualify.
		if (!(sel == null || (singleSel && !selection.isEmpty()))) {
			for (int cnt = 0; cnt < sel.length; cnt++) {
				if (!selection.contains(sel[cnt]))
					canAdd++;
				if (!isNodeAccepted(sel[cnt])) {
					allNodeAccepted = false;
					break;
				}
			}
		}
		btnAdd.setEnabled((canAdd > 0 || extObject != null)
				&& allNodeAccepted);
		btnRemove.setEnabled(!list.getSelection().isEmpty());
		btnRemoveAll.setEnabled(!selection.isEmpty());
		// Every control update also fires a modification event.
		fireModificationEvent();
	}

	public void addExternalObject(ITreeNode object) {
		extObject = object;
		updateControls();
	}

	public void addExternalObjectsToList(ITreeNode[] objects) {
		// A null array changes nothing. Otherwise, nodes already listed or rejected by
		// isNodeAccepted are skipped.
		if (objects == null)
			return;
		for (int cnt = 0; cnt < objects.length; cnt++)
			if (!selection.contains(objects[cnt])
					&& isNodeAccepted(objects[cnt]))
				selection.add(objects[cnt]);
		list.refresh();
		updateControls();
	}

	/**
	 * Checks if the nodes that have been selected in the tree are accepted for
	 * the list.<br>
	 */
	protected abstract boolean isNodeAccepted(ITreeNode sel);

	public void setTreeStyle(int newStyle) {

	}

	public void refreshTree() {
		tree.refresh();
	}

	public void addToList(List newRecords) {
		// This adds without acceptance or duplicate checks and without refreshing; call
		// refreshList() to show the result.
		for (int i = 0; i < newRecords.size(); i++) {
			selection.add(newRecords.get(i));
		}
	}

	public void clearList() {
		// This does not refresh the list or controls; call refreshList() afterwards.
		selection.clear();
	}

	public void refreshList() {
		list.refresh();
	}

	public boolean isListEmpty() {
		return selection.isEmpty();
	}

	public List getSelection() {
		// This returns the backing vector itself, so changes made by the caller alter the list's
		// contents.
		return selection;
	}

	public void initialize() {
		initializeQuick();
		tree.refresh();
	}

	public void initializeQuick() {
		// roots
		TreeContentProvider tcp = getTreeContentProvider();
		// Without a subclass provider, a default one is used. The viewer's provider is replaced
		// only if it differs.
		if (tcp == null)
			tcp = new TreeContentProvider();
		tcp.setRoots(getInitialContent());
		TreeContentProvider treeCP = (TreeContentProvider) tree
				.getContentProvider();
		if (!tcp.equals(treeCP)) {
			tree.setContentProvider(tcp);
		}

		// filter
		ViewerFilter filter = getTreeFilter();
		// A null filter leaves the tree unfiltered. Setting the input afterwards makes the tree
		// query its content provider.
		if (filter != null)
			tree.addFilter(filter);
		tree.setInput(this.getShell());
		list.refresh();
		updateControls();
	}

	// The event registering mechanism

	/**
	 * Add users's event listener to listen for changes in the components
	 * 
	 * @param listener the listener to add to this object.
	 */
	public final void addInternalEventsListener(InternalEventsListener listener) {
		// A listener already registered is not added again, so it receives each event once.
		if (!_listeners.contains(listener))
			_listeners.add(listener);
	}

	/**
	 * Remove an event listener from this component.
	 * 
	 * @param listener the listener to remove from listening to the
	 */
	public final void removeInternalEventsListener(
			InternalEventsListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Broadcast the inner event to all listeners.
	 * 
	 * @param type the type of the event to broadcast.
	 */
	protected final void fireInternalEvent(int type) {
		if (!_doEvents)
			return;
		InternalEvent e = new InternalEvent(this, type);
		for (int cnt = 0; cnt < _listeners.size(); cnt++) {
			Object l = _listeners.get(cnt);
			// The vector is raw, so each element is type-checked before it is notified.
			if (l instanceof InternalEventsListener)
				((InternalEventsListener) l).eventOccured(e);
		}
	}

}
