/*
 * Runs a two-page JFace wizard that builds join conditions between columns of target tables and
 * tables already in an SQL query. On the target page the user picks columns, index segments or
 * whole indexes (expanded into their segments) from a tree of the target tables. Moving forward
 * wraps each pick in a node that owns a Line. On the source page each Line is edited in a table
 * with combo cell editors for operator, source table, source column and logical connective.
 * Finishing stores the edited Lines in resultLines, which the caller reads through getResultLines.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.ListViewer;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.VirtualNode;
import com.melvatra.connect.common.ui.view.objects.ColumnNode;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.IndexNode;
import com.melvatra.connect.common.ui.view.objects.SQLColumnNode;
import com.melvatra.connect.common.ui.view.objects.SQLIndexNode;
import com.melvatra.connect.common.ui.view.objects.SQLSegmentNode;
import com.melvatra.connect.common.ui.view.objects.SQLTableNode;
import com.melvatra.connect.common.ui.view.objects.SegmentNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

/**
 * The pages are built in addPages and share the outer fields: targetTables feeds the target tree,
 * sourceTables supplies the tables offered on the source page, and parentComposite is handed to
 * the column wrappers.
 */
public class JoinWizard extends Wizard implements IWizardEx
{
	private SourcePage sourcePage = null;
	private TargetPage targetPage = null;
	/**
	 * These are the nodes passed in by the caller. getInitialContent rewrites entries of this same
	 * list object in place.
	 */
	private List targetTables = null;
	/**
	 * Each entry's name fills the source table combo, and its table path is used to look up that
	 * table's columns.
	 */
	private Line[] sourceTables = null;
	/**
	 * Stays null until performFinish runs.
	 */
	private Line[] resultLines = null;
	private SqlQueryComposite parentComposite = null;

	/**
	 * Creates a new wizard.
	 */
	public JoinWizard(List selection, Line[] lines, SqlQueryComposite composite) 
	{
		super();
		setWindowTitle(Messages.getString("JoinWizard.title")); //$NON-NLS-1$
		this.targetTables = selection;
		this.parentComposite = composite;
		this.sourceTables = lines;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() 
	{
		// The target page is added first, so the wizard opens on the table picker and Next leads
		// to the source page.
		targetPage = new TargetPage(Messages.getString("JoinWizard.targetMsg")); //$NON-NLS-1$
		addPage(targetPage);
		sourcePage = new SourcePage(Messages.getString("JoinWizard.sourceMsg")); //$NON-NLS-1$
		addPage(sourcePage);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#canFinish()
	 */
	public boolean canFinish()
	{
		// Finish is offered only from the source page, so the user always passes through the join
		// editing step; there the page-complete flags decide.
		if(getContainer().getCurrentPage() != sourcePage) {
			return false;
		}

		return super.canFinish();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish()
	{
		// Reads the source page's current rows; see SourcePage.getResultLines for how each Line is
		// rewritten.
		resultLines = sourcePage.getResultLines();
		return true;
	}

	/**
	 * @return	the wizard result - Line[]
	 */
	public Line[] getResultLines()
	{
		return resultLines;
	}
	
	/**
	 * Empty implementation. Can be overriden.
	 * 
	 * @param start	the start wizard page
	 * @return <code>true</code> if we can get to the requested page 
	 * <code>false</code> otherwise
	 */
	public boolean performStart(IWizardPage start)
	{
		return false;
	}
	
	/**
	 * Rebuilds the source page content before moving to it.
	 * 
	 * @param current	the current wizard page
	 * @param next		the desired wizard page
	 * @return <code>true</code> if we can get to the requested page 
	 * <code>false</code> otherwise
	 */
	public boolean performNext(IWizardPage current, IWizardPage next)
	{
		// The source rows are rebuilt from the target selection on every forward move, so picks
		// added or removed after going back show up; the rows are new wrapper objects each time.
		if(next instanceof SourcePage) {
			((SourcePage)next).rebuildContent();
		}
		return true;
	}

	/**
	 * Empty implementation. Can be overriden.
	 * 
	 * @param current	the current wizard page
	 * @param prev		the desired wizard page
	 * @return <code>true</code> if we can get to the requested page 
	 * <code>false</code> otherwise
	 */
	public boolean performBack(IWizardPage current, IWizardPage prev)
	{
		return true;
	}


	/**
	 * The left tree shows the target tables with column and index folders. The right list shows
	 * the selection Vector of chosen column and segment nodes, and that Vector decides whether
	 * Next is enabled.
	 */
	private class TargetPage extends WizardPage 
	{
		private TreeViewer tree = null;
		private ListViewer list = null;
		private Button btnAdd = null;
		private Button btnRemove = null;
		private Button btnRemoveAll = null;
		/**
		 * This is the backing store of the right-hand list; ListContentProvider reads it, so
		 * list.refresh must follow every change.
		 */
		private Vector selection = new Vector();
		/**
		 * Reused by every getSelectedItems call; rebuildContent stores this same list object as
		 * the source page's columns.
		 */
		private Vector itemsForSourceTab = new Vector();
		
		public TargetPage(String message)
		{
			super("target", Messages.getString("JoinWizard.targetTitle"), IconProvider.getImageDescriptor("icons.objects.join48")); //$NON-NLS-1$
			setMessage(message);
		}
	
		/*
		 * (non-Javadoc)
		 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
		 */
		public void createControl(Composite parent) 
		{
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new FormLayout());
			
			TreeContentProvider tcp = new TreeContentProvider();
			tree = new TreeViewer(main, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
			tree.setContentProvider(tcp);
			tree.setLabelProvider(new ViewLabelProvider());
			// The Indexes folder sorts before the Columns folder; other elements keep the default
			// category.
			tree.setSorter(new ViewerSorter() {
				public int category(Object element) 
				{
					if(element instanceof TableNode.IndexesNode)	return -1;
					if(element instanceof TableNode.ColumnsNode)	return 1;
					return super.category(element);
				}
			});
			tree.setInput(getContainer().getShell());
			tree.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) 
				{
					updateControls();
				}
			});
			tree.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) 
				{
					onAdd();
				}
			});
			tree.addTreeListener(new ITreeViewerListener() {
					public void treeCollapsed(TreeExpansionEvent event) {}
					public void treeExpanded(TreeExpansionEvent event)
					{
						tree.getTree().setFocus();
					}
			});
			// The tree spans 0–43 % of the width and the list 57–100 %. The button column is
			// attached to both controls and starts 30 % down.
			FormData treeData = new FormData();
			treeData.top = new FormAttachment(0, 5);
			treeData.left = new FormAttachment(0, 5);
			treeData.right = new FormAttachment(43, 0);
			treeData.bottom = new FormAttachment(100, -5);
			tree.getControl().setLayoutData(treeData);

			list = new ListViewer(main, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
			list.setContentProvider(new ListContentProvider(selection));
			list.setLabelProvider(new ViewLabelProvider());
			list.setSorter(new ViewerSorter() {});
			list.setInput(getContainer().getShell());
			list.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) 
				{
					updateControls();
				}
			});
			FormData listData = new FormData();
			listData.top = new FormAttachment(0, 5);
			listData.left = new FormAttachment(57, 0);
			listData.right = new FormAttachment(100, -5);
			listData.bottom = new FormAttachment(100, -5);
			list.getControl().setLayoutData(listData);

			Composite buttons = new Composite(main, SWT.NONE);
			buttons.setLayout(new GridLayout());
			FormData buttonsData = new FormData();
			buttonsData.top = new FormAttachment(30, 0);
			buttonsData.left = new FormAttachment(tree.getControl(), 0);
			buttonsData.right = new FormAttachment(list.getControl(), 0);
			buttons.setLayoutData(buttonsData);

			btnAdd = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnAdd.setText(">"); //$NON-NLS-1$
			btnAdd.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onAdd();
				}
			});
			btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			btnRemove = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemove.setText("<"); //$NON-NLS-1$
			btnRemove.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onRemove();
				}
			});
			btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			btnRemoveAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemoveAll.setText("<<"); //$NON-NLS-1$
			btnRemoveAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onRemoveAll();
				}
			});
			btnRemoveAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			/* init controls */
			tcp.setRoots(getInitialContent());
			tree.refresh();

			setControl(main);

			/* update wizard controls */
			updateControls();
		}

		/**
		 * Adds each accepted tree node to selection, skipping any already present (Vector.contains
		 * uses equals). Selecting an index with segments S1 and S2, where S1 is already listed,
		 * adds only S2.
		 */
		private void onAdd()
		{
			ITreeNode[] sel = tree.getSelection((Class)null);
			if(sel == null) return;
			for(int cnt = 0; cnt < sel.length; cnt++) {
				if(isNodeAccepted(sel[cnt])) {
					if(sel[cnt] instanceof SegmentNode || sel[cnt] instanceof SQLSegmentNode) {
						if(!selection.contains(sel[cnt])) {
							selection.add(sel[cnt]);
						}						
					} else if(sel[cnt] instanceof ColumnNode || sel[cnt] instanceof SQLColumnNode) {
						if(!selection.contains(sel[cnt])) {
							selection.add(sel[cnt]);
						}
					} else if(sel[cnt] instanceof IndexNode)	{
						// An index stands for its segments: its children are added one by one, and
						// the index node itself is not added.
						List children = null;
						try {
							children = ((IndexNode)sel[cnt]).getChildren();
						} catch(UIException e) {
							// If loading the children fails, an error dialog is shown, children
							// stays null, and the loop moves on to the next node.
							showError(e.getMessage());
						}
						if(children != null) {
							for(int i = 0; i < children.size(); i++) {
								if(!selection.contains(children.get(i)))	selection.add(children.get(i));
							}
						}						
					} else	{
						// isNodeAccepted has already passed and the other five accepted kinds are
						// handled above, so this node is an SQLIndexNode.
						List children = null;
						try {
							children = ((SQLIndexNode)sel[cnt]).getChildren();
						} catch(UIException e) {
							showError(e.getMessage());
						}
						if(children != null) {
							for(int i = 0; i < children.size(); i++) {
								if(!selection.contains(children.get(i)))	selection.add(children.get(i));
							}
						}						
					}
				}
			}		
			list.refresh();
			updateControls();
		}

		private void onRemove()
		{
			ISelection listSel = list.getSelection();
			// Nothing happens on an empty or non-structured selection.
			if(listSel.isEmpty() || !(listSel instanceof IStructuredSelection))	return;
			for(Iterator i = ((IStructuredSelection)listSel).iterator(); i.hasNext(); ) {
				selection.remove(i.next());
			}
			list.refresh();
			updateControls();
		}

		private void onRemoveAll()
		{
			selection.removeAllElements();
			list.refresh();
			updateControls();
		}

		private void updateControls()
		{
			// Add is enabled when at least one selected tree node is accepted and not yet listed.
			// For example, a table node plus an already-listed column leaves canAdd at 0.
			ITreeNode[] sel = tree.getSelection((Class)null);
			int canAdd = 0;
			if(sel != null) {
				for(int cnt = 0; cnt < sel.length; cnt++) {
					if(!selection.contains(sel[cnt]) && isNodeAccepted(sel[cnt])) {
						canAdd++;
					}
				}
			}
			btnAdd.setEnabled(canAdd > 0);
			btnRemove.setEnabled(!list.getSelection().isEmpty());
			btnRemoveAll.setEnabled(!selection.isEmpty());

			// A non-empty list marks the page complete, which enables Next to the source page.
			setPageComplete(!selection.isEmpty());
		}
		
		/**
		 * Only columns, indexes and segments of either node family can be added; any other node,
		 * such as a table or folder node, is rejected.
		 */
		protected boolean isNodeAccepted(ITreeNode node)
		{
			if(!(node instanceof ColumnNode) && !(node instanceof IndexNode) && !(node instanceof SegmentNode) 
			   &&
			   !(node instanceof SQLColumnNode) && !(node instanceof SQLIndexNode) && !(node instanceof SQLSegmentNode)) {
				return false;
			}
			return true;
		}
				
		protected void showError(String message)
		{	
			MessageDialog.openError(getShell(), getWindowTitle(), message);
		}

		/**
		 * Rewrites targetTables in place: a column node is replaced by its parent, and each entry
		 * is set to show folders with only column and index children. Any entry that is not a
		 * TableNode, SQLTableNode or DBViewNode at that point is cast to SynonymNode, so entries
		 * must be one of these four kinds or a column whose parent is one.
		 */
		protected List getInitialContent()
		{
			for (int i=0; i < targetTables.size(); i++) {
				if(targetTables.get(i) instanceof ColumnNode) {
					targetTables.set(i, ((ColumnNode)targetTables.get(i)).getParent());
				} else	if(targetTables.get(i) instanceof SQLColumnNode) {
					targetTables.set(i, ((SQLColumnNode)targetTables.get(i)).getParent());
				}
				
				if(targetTables.get(i) instanceof TableNode) {
					((TableNode)targetTables.get(i)).setShowFolders(true);
					((TableNode)targetTables.get(i)).setChildrenFilter(TableNode.CHILDREN_COLUMNS | TableNode.CHILDREN_INDEXES);
				} else if(targetTables.get(i) instanceof SQLTableNode) {
					((SQLTableNode)targetTables.get(i)).setShowFolders(true);
					((SQLTableNode)targetTables.get(i)).setChildrenFilter(TableNode.CHILDREN_COLUMNS | TableNode.CHILDREN_INDEXES);
				} else if(targetTables.get(i) instanceof DBViewNode) {
					((DBViewNode)targetTables.get(i)).setShowFolders(true);
					((DBViewNode)targetTables.get(i)).setChildrenFilter(DBViewNode.CHILDREN_COLUMNS | DBViewNode.CHILDREN_INDEXES);
				} else {
					((SynonymNode)targetTables.get(i)).setShowFolders(true);
					((SynonymNode)targetTables.get(i)).setChildrenFilter(SynonymNode.CHILDREN_COLUMNS | SynonymNode.CHILDREN_INDEXES);
				}
			}
			return targetTables;
		}
		
		/**
		 * Wraps each chosen node in a class implementing ILineContainerNodeInterface, so the
		 * source page can keep one Line per row. The list is cleared and refilled with new
		 * wrappers on each call, and duplicates are skipped through the wrappers' equals.
		 */
		public List getSelectedItems()
		{
			itemsForSourceTab.clear();
			for(int i = 0; i < selection.size(); i++) {
				if(selection.get(i) instanceof ColumnNode) {
					ColumnNodeSqlEx node = new ColumnNodeSqlEx((ColumnNode)selection.get(i), parentComposite)
					{
						// The display name is 'dataSource:table.column', found by walking up to
						// the nearest TableNode and then to its DataSourceNode; if either is
						// missing, the plain column name is returned. Column ID in table ORDERS
						// under source db1 gives 'db1:ORDERS.ID', which is also stored as the Line
						// alias that getTableName later splits.
						public String getNodeName()
						{
							ITreeNode parent = getParent();
							String name = null;
							while(parent != null && !(parent instanceof TableNode)) {
								parent = parent.getParent();
							}
							if(parent == null)	return super.getNodeName();
							name = parent.getNodeName();

							while(parent != null && !(parent instanceof DataSourceNode)) {
								parent = parent.getParent();
							}
							if(parent == null)	return super.getNodeName();
							name = ((DataSourceNode) parent).getDataSource().getName() + ":" + name + "." + super.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$
							
							// add alias name
							getLine().setAlias(name);
							
							return name;
						}
					};
					if(!itemsForSourceTab.contains(node)) {
						// The parent name starts empty; the label provider then fills it with the
						// first source table name.
						node.getLine().setParentName(""); //$NON-NLS-1$
						itemsForSourceTab.add(node);
					}
				} else if(selection.get(i) instanceof SQLColumnNode) {
					SQLColumnNodeSqlEx node = new SQLColumnNodeSqlEx((SQLColumnNode)selection.get(i), parentComposite)
					{
						public String getNodeName()
						{
							// Same naming as the ColumnNode variant, except the owning table may
							// be an SQLTableNode, DBViewNode or SynonymNode.
							ITreeNode parent = getParent();
							String name = null;
							while(parent != null && !(parent instanceof SQLTableNode) && !(parent instanceof DBViewNode) && !(parent instanceof SynonymNode)) {
								parent = parent.getParent();
							}
							if(parent == null)	return super.getNodeName();
							name = parent.getNodeName();

							while(parent != null && !(parent instanceof DataSourceNode)) {
								parent = parent.getParent();
							}
							if(parent == null)	return super.getNodeName();
							name = ((DataSourceNode) parent).getDataSource().getName() + ":" + name + "." + super.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$
							
							// add alias name
							getLine().setAlias(name);
							
							return name;
						}
					};
					if(!itemsForSourceTab.contains(node)) {
						node.getLine().setParentName(""); //$NON-NLS-1$
						itemsForSourceTab.add(node);
					}					
				} else if(selection.get(i) instanceof SegmentNode) {
					// Segments need no override here, because their wrapper classes below compose
					// the same kind of name themselves.
					SegmentNode node = (SegmentNode)selection.get(i);
					SegmentNodeSqlEx segNode = new SegmentNodeSqlEx(node);
					if(!itemsForSourceTab.contains(segNode)) {
						itemsForSourceTab.add(segNode);
					}
				} else if(selection.get(i) instanceof SQLSegmentNode) {
					SQLSegmentNode node = (SQLSegmentNode)selection.get(i);
					SQLSegmentNodeSqlEx segNode = new SQLSegmentNodeSqlEx(node);
					if(!itemsForSourceTab.contains(segNode)) {
						itemsForSourceTab.add(segNode);
					}
				}
			}
			return itemsForSourceTab;
		}	
	}
		
	private class SourcePage extends WizardPage 
	{
		private TableViewer itemsTableViewer = null;
		private CellEditor[] editors = null;
		/**
		 * This is the table path whose column names currently fill the column combo (editors[3]).
		 * The selection listener sets it.
		 */
		private String currTablePath = null;
		/**
		 * Holds the rows of the table; after rebuildContent this is the target page's
		 * itemsForSourceTab list.
		 */
		private List columns = null;
		/**
		 * Table paths parallel to the names last returned by getSourceTablesNames; every call
		 * overwrites it.
		 */
		private String[] tables = null;
		/**
		 * These titles are also the cell modifier's property names, so canModify, getValue and
		 * modify compare against the same message strings.
		 */
		private final String[] TABLE_TITLES = new String[] {
				Messages.getString("JoinWizard.columnIndexTxt"), Messages.getString("JoinWizard.operatorTxt"), Messages.getString("JoinWizard.tableTxt"), Messages.getString("JoinWizard.columnTxt"), Messages.getString("JoinWizard.logicalTxt")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		/**
		 * Cache from table path to its column names, filled by getTableColumnNames.
		 */
		private HashMap tableColumnsHashMap = new HashMap();
		
		/**
		 * Creates a wizard page 
		 * 
		 * @param message the message of the page
		 */
		protected SourcePage(String message)
		{
			super("source", Messages.getString("JoinWizard.sourceTitle"), IconProvider.getImageDescriptor("icons.objects.join48")); //$NON-NLS-1$ //$NON-NLS-2$
			setMessage(message);
		}

		/**
		 * Turns each row into its Line. The value becomes 'sourceTable.column' and the parent name
		 * becomes the target table taken from the alias. Every line except the last gets AND when
		 * no logical is set. A row with alias 'db1:ORDERS.CUST_ID', source table CUSTOMERS and
		 * column ID ends with value 'CUSTOMERS.ID' and parent name 'db1:ORDERS'.
		 */
		public Line[] getResultLines()
		{
			int linesNum = columns.size();
			Line[] lines = new Line[linesNum];
			for(int i = 0; i < linesNum; i++) {
				lines[i] = ((ILineContainerNodeInterface)columns.get(i)).getLine();
				lines[i].setValue(lines[i].getParentName()+"."+((ILineContainerNodeInterface)columns.get(i)).getValue()); //$NON-NLS-1$
				// Relies on the alias that getNodeName sets; the label provider calls getNodeName
				// when it draws column 0.
				lines[i].setParentName(getTableName(lines[i]));
				if(i < linesNum-1 && lines[i].getLogical() == null) {
					lines[i].setLogical(Logical.AND);
				}
			}
			return lines;
		}
		
		/**
		 * After a refresh, selects the first row and sets that selection on the viewer. This runs
		 * the selection listener, which reloads the combo items for that row's table. With an
		 * empty table the selection is empty.
		 */
		public void refresh()
		{
			itemsTableViewer.refresh();
			itemsTableViewer.getTable().select(0);
			TableItem[] items = itemsTableViewer.getTable().getSelection();
			Object[] elements = new Object[items.length];
			for(int i = 0; i < items.length; i++) {
				elements[i] = items[i].getData();
			}
			itemsTableViewer.setSelection(new StructuredSelection(elements));
		}
		
		public void rebuildContent()
		{
			// columns is replaced by the freshly wrapped target selection and the content provider
			// is rebuilt on it; validate then recomputes completion for the new rows.
			columns = targetPage.getSelectedItems();			
			itemsTableViewer.setContentProvider(new ListContentProvider(columns));
			itemsTableViewer.refresh();
			validate();
		}
		
		/* (non-Javadoc)
		 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
		 */
		public void createControl(Composite parent)
		{
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			composite.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			itemsTableViewer = new TableViewer(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION, TABLE_TITLES); 
			// The initial rows come from the target page as it stands when this control is made;
			// rebuildContent replaces them on each Next.
			itemsTableViewer.setContentProvider(new ListContentProvider(targetPage.getSelectedItems()));
			itemsTableViewer.setLabelProvider(new TableLabelProvider());
			itemsTableViewer.setSorter(new ViewerSorter() {});
			itemsTableViewer.setInput(getContainer().getShell());

			GridData data = new GridData(GridData.FILL_BOTH);
			data.widthHint = 500;
			itemsTableViewer.getControl().setLayoutData(data);

			// editors[0] stays null, so the first column has no editor, and canModify also refuses
			// it. Indexes 1–4 follow the TABLE_TITLES order.
			editors = new CellEditor[5];
			editors[1] = new ComboBoxCellEditor(itemsTableViewer.getTable(), SqlStyledText.getWhereOperators(), 32776);
			editors[2] = new ComboBoxCellEditor(itemsTableViewer.getTable(), getSourceTablesNames(null), 32776);
			// Starts empty; updateColumns fills it once a source table is known.
			editors[3] = new ComboBoxCellEditor(itemsTableViewer.getTable(), new String[]{}, 32776);
			editors[4] = new ComboBoxCellEditor(itemsTableViewer.getTable(), SqlStyledText.getWhereLogicals(), 32776);
			itemsTableViewer.setCellEditors(editors);
			itemsTableViewer.setCellModifier(tableCellModifier);
			itemsTableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event)
				{
					IStructuredSelection sel = (IStructuredSelection)event.getSelection();
					// Ignores any selection that is not a row, including an empty one.
					if(!(sel.getFirstElement() instanceof ILineContainerNodeInterface))	return;
					
					ILineContainerNodeInterface selNode = (ILineContainerNodeInterface)sel.getFirstElement();
					// This call refreshes both the table combo items and the tables array read on
					// the next line.
					String[] names = getSourceTablesNames(null);
					((ComboBoxCellEditor)editors[2]).setItems(names);
					// findTableIndex maps the row's source table name to its position (0 when not
					// found), and tables gives the matching path. Column names are reloaded only
					// when the path differs from currTablePath.
					String newTablePath = tables[findTableIndex(selNode.getLine())];
					if(currTablePath == null || !currTablePath.equals(newTablePath)) {
						currTablePath = newTablePath;
						updateColumns();
						itemsTableViewer.refresh(true);
					}
				}
			});
	
			// columns is still null at this point, so the page starts incomplete until
			// rebuildContent runs.
			validate();
			
			setControl(composite);
		}

		/**
		 * Returns the names of sourceTables, omitting entries whose name equals item, and fills
		 * tables with the matching paths in the same order. With sources A, B, C and item 'B',
		 * names is [A, C] and tables holds the paths of A and C; with null, all three are
		 * returned.
		 */
		protected String[] getSourceTablesNames(String item)
		{
			// get source tables names
			
			String[] names = new String[sourceTables.length - (item != null ? 1 : 0)];
			tables = new String[sourceTables.length - (item != null ? 1 : 0)];
			for(int i = 0, j = 0; j < sourceTables.length; j++) {
				if(item == null || !item.equals(sourceTables[j].getName())) {
					names[i] = sourceTables[j].getName();
					tables[i] = sourceTables[j].getTablePath();
					i++;
				}				
			}

			return names;
		}
		
		/**
		 * Returns the cached names for currTablePath, or else loads that object from the workspace
		 * and collects its column names. Objects of other kinds yield an empty array.
		 */
		protected String[] getTableColumnNames()
		{
			if(tableColumnsHashMap.get(currTablePath) != null) {
				return (String[])tableColumnsHashMap.get(currTablePath);
			} else {				
				Vector namesVec = new Vector();
				Object object = null;
				try {	
					// A load failure prints the trace and returns an empty array without caching
					// it, so the next call tries again.
					object = WorkspaceManager.getObject(currTablePath);
				} catch (WorkspaceException e) {
					e.printStackTrace();
					return new String[0];
				}
				if(object instanceof Table) {
					Table table = (Table)object;
					if(table == null || table.getFields() == null)
						return new String[0];
					for(int i = 0; i < table.getFields().getFieldsItemCount(); i++) {
						if(table.getFields().getFieldsItem(i) != null) {
							FieldsItem currField = table.getFields().getFieldsItem(i); 
							// Each fields item contributes the name of its first non-null part,
							// checked in the order field, group, chapter, then variant.
							if(currField.getField() != null)
								namesVec.add(currField.getField().getName());
							else if(currField.getGroup() != null)
								namesVec.add(currField.getGroup().getName());
							else if(currField.getChapter() != null)
								namesVec.add(currField.getChapter().getName());
	        				else
								namesVec.add(currField.getVariant().getName());
						}
					}
				} else if(object instanceof Synonym || object instanceof View) {
					
	    			// Views and synonyms are read as SQL tables; only columns that have both a
	    			// name and a type are listed.
	    			com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table table = null;
	    			try {
	    				table = SQLTableNode.getSQLTable(currTablePath);
	    			} catch(UIException e) {
	    				e.printStackTrace();
	    				return new String[0];
	    			}
	    			Column[] items = table.getColumn();
	    			if(items != null) {
		    			for(int cnt = 0; cnt < items.length; cnt++) {
		    				if(items[cnt].getName() != null && items[cnt].getType() != null) {
		    					namesVec.add(items[cnt].getName());
		    				}
		    			}
	    			}
				}
				    				
				String[] names = new String[namesVec.size()];
				for(int i = 0; i < names.length; i++) {
					names[i] = (String)namesVec.get(i);
				}
				// Results are cached per path, empty ones included, so later changes to a table's
				// definition are not seen while this page exists.
				if(tableColumnsHashMap.get(currTablePath) == null)
					tableColumnsHashMap.put(currTablePath, names);
				return names;				
			}
		}

		/**
		 * Translates between row values and combo indexes in both directions; the property
		 * argument is one of the TABLE_TITLES strings.
		 */
		private ICellModifier tableCellModifier = new ICellModifier() 
		{
			public boolean canModify(Object element, String property)
			{
				// The first column shows the row name only and is never editable.
				if (property.equals(Messages.getString("JoinWizard.columnIndexTxt"))) { //$NON-NLS-1$
					return false;
				} else {
					return true;
				}
			}
	 
			public Object getValue(Object element, String property)
			{
				if(!(element instanceof ILineContainerNodeInterface) || !(element instanceof ITreeNode)) {
					return ""; //$NON-NLS-1$
				}
				
				ILineContainerNodeInterface node = (ILineContainerNodeInterface)element;
				if (property.equals(Messages.getString("JoinWizard.columnIndexTxt"))) { //$NON-NLS-1$
					return ((ITreeNode)element).getNodeName();
				} else if (property.equals(Messages.getString("JoinWizard.operatorTxt"))) { //$NON-NLS-1$
					// The operator is matched by its text; an unknown or missing operator shows as
					// the first entry.
					for(int i = 0; i < SqlStyledText.getWhereOperators().length; i++) {
						if(SqlStyledText.getWhereOperators()[i].equals(node.getOperator()))
							return new Integer(i);
					}
					return new Integer(0);
				} else if (property.equals(Messages.getString("JoinWizard.tableTxt"))) { //$NON-NLS-1$
					// The index is the position of the row's parent name among all source table
					// names.
					return new Integer(findTableIndex(node.getLine()));
				} else if (property.equals(Messages.getString("JoinWizard.columnTxt"))) { //$NON-NLS-1$
					String[] columnNames = getTableColumnNames();
					// With no column names known, the cell gets index -1, selecting no entry.
					if(!(editors[3] instanceof ComboBoxCellEditor) || columnNames.length == 0){
						return new Integer(-1);
					}
					
					// A value that is not among the table's column names shows as entry 0.
					for(int i = 0; i < columnNames.length; i++) {
						if(columnNames[i].equals(node.getValue()))
							return new Integer(i);
					}
					return new Integer(0);
				} else if (property.equals(Messages.getString("JoinWizard.logicalTxt"))) { //$NON-NLS-1$
					for(int i = 0; i < SqlStyledText.getWhereLogicals().length; i++) {
						if(SqlStyledText.getWhereLogicals()[i].equals(node.getLogical()))
							return new Integer(i);
					}
					return new Integer(0);
				} else {
					return ""; //$NON-NLS-1$
				}
			}
	 
			public void modify(Object element, String property, Object value)
			{
				// JFace passes the TableItem here rather than the row, so the row is the item's
				// data.
				if(!(((TableItem)element).getData() instanceof ILineContainerNodeInterface)) {
					return;
				}

				ILineContainerNodeInterface node = (ILineContainerNodeInterface)((TableItem)element).getData();
				VirtualNode vNode = (VirtualNode)((TableItem)element).getData();
				if(property.equals(Messages.getString("JoinWizard.operatorTxt"))){ //$NON-NLS-1$
					node.setOperator(SqlStyledText.getWhereOperators()[((Integer)value).intValue()]);
				} else if (property.equals(Messages.getString("JoinWizard.tableTxt"))){ //$NON-NLS-1$
					// The index refers to the full name list, the same list the table combo shows.
					node.setLineParent(getSourceTablesNames(null)[((Integer)value).intValue()]);
					// currTablePath is still the old path at this point. The refresh below
					// reselects the first row, and the selection listener then updates
					// currTablePath from that row.
					updateColumns();
				} else if (property.equals(Messages.getString("JoinWizard.columnTxt"))){ //$NON-NLS-1$
					String[] columnNames = getTableColumnNames();
					// With no known column names the editor may return typed text. With names it
					// returns an index, and a negative index clears the value.
					if(!(editors[3] instanceof ComboBoxCellEditor)  || columnNames.length == 0){
						if(value instanceof String) {
							node.setValue((String)value);
						}
					} else {
						if(value instanceof Integer) {
							if(((Integer)value).intValue() < 0) {
								node.setValue(""); //$NON-NLS-1$
							} else {
								node.setValue(columnNames[((Integer)value).intValue()]);
							}
						} else {
							node.setValue((String)value);
						}
					}
					updateColumns();
				} else if (property.equals(Messages.getString("JoinWizard.logicalTxt"))){ //$NON-NLS-1$
					node.setLogical(SqlStyledText.getWhereLogicals()[((Integer)value).intValue()]);
				}
				// refresh redraws the rows and reselects the first one; validate then updates
				// completion, since Finish needs a column value in every row.
				sourcePage.refresh();
				sourcePage.validate();
			}
		};

		/**
		 * Returns the alias up to its first dot; for alias 'db1:ORDERS.ID' it returns
		 * 'db1:ORDERS'.
		 */
		protected String getTableName(Line line)
		{
			String parentName = line.getAlias();
			parentName = parentName.substring(0, parentName.indexOf(".")); //$NON-NLS-1$
			return parentName;
		}
		
		/**
		 * The page is complete only when there is at least one row and every row has a non-empty
		 * column value; the check stops at the first empty one.
		 */
		protected void validate()
		{
			boolean complete = true;
			if(columns == null || columns.size() == 0) {
				setPageComplete(false);
				return;
			}
			
			int linesNum = columns.size();
			for(int i = 0; i < linesNum; i++) {
				if(((ILineContainerNodeInterface)columns.get(i)).getValue() == null || ((ILineContainerNodeInterface)columns.get(i)).getValue().equals("")) { //$NON-NLS-1$
					complete = false;
					break;
				}
			}
			
			setPageComplete(complete);
		}

		/**
		 * Supplies cell text only; no column has an image.
		 */
		private class TableLabelProvider extends ViewLabelProvider implements ITableLabelProvider 
		{
			public TableLabelProvider()
			{
				super();
			}
			
			/*
			 * (non-Javadoc)
			 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object,
			 *      int)
			 */
			public Image getColumnImage(Object element, int column)
			{
				return null;
			}
	
			/*
			 * (non-Javadoc)
			 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object,
			 *      int)
			 */
			public String getColumnText(Object element, int column) 
			{
				if(!(element  instanceof ILineContainerNodeInterface) || !(element instanceof ITreeNode)) {
					return ""; //$NON-NLS-1$
				}
							
				switch(column)	{
				case 0:			// column
					return ((ITreeNode)element).getNodeName();
				case 1: 		// operator
					return ((ILineContainerNodeInterface)element).getOperator();
				case 2:			// table
					ILineContainerNodeInterface node = (ILineContainerNodeInterface)element;
					// An empty parent name is filled with the first source table name as a side
					// effect of drawing, so every row starts out joined to that table.
					if(node.getLineParent().equals("")) { //$NON-NLS-1$
						node.setLineParent(getSourceTablesNames(null)[0]);
					}
					return node.getLineParent();
				case 3:			// column
					// A null value is drawn as an empty cell.
					return ((ILineContainerNodeInterface)element).getValue() != null ? ((ILineContainerNodeInterface)element).getValue() : ""; //$NON-NLS-1$
				case 4:			// logical
					return ((ILineContainerNodeInterface)element).getLogical();
				default:
					return ""; //$NON-NLS-1$
				}
			}
		}

		/**
		 * Fills the column combo with the column names of the table at currTablePath.
		 */
		protected void updateColumns()
		{
			((ComboBoxCellEditor)editors[3]).setItems(getTableColumnNames());
		}
	
		/**
		 * Returns the position of the line's parent name among all source table names, or 0 when
		 * it is absent. Each getSourceTablesNames(null) call also refills tables in full-list
		 * order, so the returned index can be used in tables right afterwards.
		 */
		protected int findTableIndex(Line line)
		{
			for(int i = 0; i < getSourceTablesNames(null).length; i++) {
				if(getSourceTablesNames(null)[i].equals(line.getParentName()))
					return i;
			}
			return 0;
		}		
	}
	
	/**
	 * Represents a segment as a row on the source page: the node keeps the segment's place in the
	 * tree, and its own Line carries the join settings edited in the table.
	 */
	private class SegmentNodeSqlEx extends SegmentNode implements ILineContainerNodeInterface
	{
		private Line line = null;

		public SegmentNodeSqlEx(SegmentNode node)
		{
			super(node.getSegment(), node.getRealFilePath(), node.getParent());
			line = new Line();
			ITreeNode parent = getParent();
			while(parent != null && !(parent instanceof IndexNode)) {
				parent = parent.getParent();
			}
			line.setParentName(""); //$NON-NLS-1$
			// The Line's name is the plain segment name; getNodeName stores the composed name as
			// the alias.
			line.setName(super.getNodeName());
		}

		/**
		 * Builds 'dataSource:table.segment' from the nearest TableNode and its DataSourceNode and
		 * stores it as the alias. If either ancestor is missing, it returns the plain name and
		 * leaves the alias unset.
		 */
		public String getNodeName()
		{
			ITreeNode parent = getParent();
			String name = null;
			while(parent != null && !(parent instanceof TableNode)) {
				parent = parent.getParent();
			}
			if(parent == null)	return super.getNodeName();
			name = parent.getNodeName();

			while(parent != null && !(parent instanceof DataSourceNode)) {
				parent = parent.getParent();
			}
			if(parent == null)	return super.getNodeName();
			name = ((DataSourceNode) parent).getDataSource().getName() + ":" + name + "." + super.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$
			
			// add alias name
			line.setAlias(name);
			
			return name;
		}
		
		public void setValue(String value)
		{
			line.setValue(value);
		}
		
		/**
		 * A missing value is stored as an empty string, so later reads and validate see '' rather
		 * than null.
		 */
		public String getValue()
		{
			if(line.getValue() != null)
				return line.getValue().toString();
			
			line.setValue(""); //$NON-NLS-1$
			return line.getValue();
		}

		/**
		 * The first read sets the operator to Operator.VALUE_0 and keeps it in the Line.
		 */
		public String getOperator()
		{
			if(line.getOperator() != null)
				return line.getOperator().toString();
			
			line.setOperator(Operator.VALUE_0);
			return line.getOperator().toString();
		}
	
		/**
		 * The first read sets AND, so every line drawn in the table already carries a logical
		 * before getResultLines runs.
		 */
		public String getLogical()
		{
			if(line.getLogical() != null)
				return line.getLogical().toString();
			
			line.setLogical(Logical.AND);
			return line.getLogical().toString();
		}

		/**
		 * The text must be a name that Operator.valueOf accepts; the cell modifier passes strings
		 * from SqlStyledText.getWhereOperators.
		 */
		public void setOperator(String operator)
		{
			line.setOperator(Operator.valueOf(operator));
		}
		
		public void setLogical(String logical)
		{
			line.setLogical(Logical.valueOf(logical));
		}

		public Line getLine()
		{
			return line;
		}
		
		/**
		 * Ordering is not used for join lines: getOrder always returns an empty string and
		 * setOrder ignores its argument.
		 */
		public String getOrder()
		{
			return ""; //$NON-NLS-1$
		}
		
		public void setOrder(String order)
		{
			
		}

		/**
		 * The parent name holds the chosen source table name; the table column of the source page
		 * reads and writes it.
		 */
		public String getLineParent()
		{
			return line.getParentName();
		}
		
		public void setLineParent(String parentName)
		{
			line.setParentName(parentName);
		}

		public boolean getUseParameter()
		{
			return line.getUseParameter();
		}
	
		public void setUseParameter(boolean checked)
		{
			line.setUseParameter(checked);
		}

	}
	
	/**
	 * Works like SegmentNodeSqlEx, but for segments of the SQL node family, whose table may be an
	 * SQLTableNode, DBViewNode or SynonymNode.
	 */
	private class SQLSegmentNodeSqlEx extends SQLSegmentNode implements ILineContainerNodeInterface
	{
		private Line line = null;

		public SQLSegmentNodeSqlEx(SQLSegmentNode node)
		{
			super(node.getSegment(), node.getRealFilePath(), node.getParent());
			line = new Line();
			ITreeNode parent = getParent();
			while(parent != null && !(parent instanceof SQLIndexNode)) {
				parent = parent.getParent();
			}
			line.setParentName(""); //$NON-NLS-1$
			// The Line's name is the plain segment name; getNodeName stores the composed alias.
			line.setName(super.getNodeName());
		}

		/**
		 * Walks up to the nearest SQL table, view or synonym node, then to its DataSourceNode.
		 * Segment KEY1 of view V under source db2 gives 'db2:V.KEY1'.
		 */
		public String getNodeName()
		{
			ITreeNode parent = getParent();
			String name = null;
			while(parent != null && !(parent instanceof SQLTableNode) && !(parent instanceof DBViewNode) && !(parent instanceof SynonymNode)) {
				parent = parent.getParent();
			}
			if(parent == null)	return super.getNodeName();
			name = parent.getNodeName();

			while(parent != null && !(parent instanceof DataSourceNode)) {
				parent = parent.getParent();
			}
			if(parent == null)	return super.getNodeName();
			name = ((DataSourceNode) parent).getDataSource().getName() + ":" + name + "." + super.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$
			
			// add alias name
			line.setAlias(name);
			
			return name;
		}
		
		public void setValue(String value)
		{
			line.setValue(value);
		}
		
		/**
		 * An unset value becomes '' in the Line on first read.
		 */
		public String getValue()
		{
			if(line.getValue() != null)
				return line.getValue().toString();
			
			line.setValue(""); //$NON-NLS-1$
			return line.getValue();
		}

		/**
		 * The operator and the logical get the same defaults on first read as in SegmentNodeSqlEx.
		 */
		public String getOperator()
		{
			if(line.getOperator() != null)
				return line.getOperator().toString();
			
			line.setOperator(Operator.VALUE_0);
			return line.getOperator().toString();
		}
	
		public String getLogical()
		{
			if(line.getLogical() != null)
				return line.getLogical().toString();
			
			line.setLogical(Logical.AND);
			return line.getLogical().toString();
		}

		/**
		 * Parses the text with Operator.valueOf and Logical.valueOf; the strings come from the
		 * source page combos.
		 */
		public void setOperator(String operator)
		{
			line.setOperator(Operator.valueOf(operator));
		}
		
		public void setLogical(String logical)
		{
			line.setLogical(Logical.valueOf(logical));
		}

		public Line getLine()
		{
			return line;
		}
		
		/**
		 * Order is unused here as well.
		 */
		public String getOrder()
		{
			return ""; //$NON-NLS-1$
		}
		
		public void setOrder(String order)
		{
			
		}

		public String getLineParent()
		{
			return line.getParentName();
		}
		
		/**
		 * The label provider sets it to the first source table when it is empty, and the table
		 * cell editor sets it afterwards.
		 */
		public void setLineParent(String parentName)
		{
			line.setParentName(parentName);
		}

		public boolean getUseParameter()
		{
			return line.getUseParameter();
		}
	
		public void setUseParameter(boolean checked)
		{
			line.setUseParameter(checked);
		}

	}
}
