package com.melvatra.connect.metadata.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.table.TableHierarchyNode;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.RelationalTableNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the table path as a tree of relational nodes on the left. On the right, a table lists the
 * columns of the selected node.
 */
public class RelationalFormatDialog extends Dialog
{
	private String tablePath = null;
	private Table tableObj = null;
	private TableHierarchyNode virtualTables = null;

	private Composite mainCom = null;
	private Composite left = null;
	private Composite right = null;

	private TreeViewer tree = null;
	private TableViewer rightTable = null;

	private Sash verSash = null;
	private RelationalTableNode root = null;
	
	private ListContentProvider tableCP = null;

	/*
	 * The titles for the table columns.
	 */
	private final String[] TABLE_TITLES = { Messages.getString("RelationalFormatDialog.titleName"),
            Messages.getString("RelationalFormatDialog.titleData"),
            Messages.getString("RelationalFormatDialog.titleSize"),
            Messages.getString("RelationalFormatDialog.titleScale"),
            Messages.getString("RelationalFormatDialog.titlePrecision"),
            Messages.getString("RelationalFormatDialog.titleNullable") };
	
	/*
	 * The width for the table columns.
	 */
	private final Integer[] TABLE_WIDTHS = { new Integer(100), new Integer(100), new Integer(50),
			new Integer(50), new Integer(100), new Integer(100) };

	public RelationalFormatDialog(Shell parentShell, String tablePath)
	{
		super(parentShell);
		this.tablePath = tablePath;
	}

	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText("Table relational format");
		// Fixed initial size. The 420x200 minimums in createDialogArea only decide when the scroll
		// bars appear.
		newShell.setSize(820, 620);
	}

	protected Control createDialogArea(Composite parent)
	{
		int minWidth = 420;
		int minHeight = 200;

		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));

		mainCom = new Composite(sc, SWT.NONE);
		GridData mainData = new GridData(GridData.FILL_BOTH);

		// Create the layout for the main composite
		GridLayout gridLayout = new GridLayout();
		// Five columns: left part (1), sash (1), right part spanning 3. Children must be added in
		// that order.
		gridLayout.numColumns = 5;
		gridLayout.makeColumnsEqualWidth = false;

		mainCom.setLayout(gridLayout);
		mainCom.setLayoutData(mainData);

		// With both expand flags set, mainCom stretches to the visible area and scrolls only below
		// the minimum size.
		sc.setContent(mainCom);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);

		// The tree part must come first: it builds root, and createTablePart loads root's columns.
		createTreePart();

		GridData data = new GridData(GridData.VERTICAL_ALIGN_FILL);

		// Creates vertical sash.
		verSash = new Sash(mainCom, SWT.VERTICAL | SWT.BORDER);
		verSash.setLayoutData(data);
		verSash.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				resizeVer(event.x, event.y, event.width, event.height);
			}
		});

		createTablePart();

		sc.setMinWidth(minWidth);
		sc.setMinHeight(minHeight);

		return sc;
	}

	private void createTreePart()
	{
		left = new Composite(mainCom, SWT.NONE);

		GridLayout layout = new GridLayout();
		left.setLayout(layout);

		// Add a layout to the left composite.
		GridData leftData = new GridData(GridData.FILL_VERTICAL);

		// Set the width of the left composite.
		leftData.widthHint = 140;
		left.setLayoutData(leftData);

		// Create root node.
		root = new RelationalTableNode(tablePath, null, virtualTables);

		// root is built from virtualTables, which open() fills before the dialog area exists.
		TreeContentProvider tcp = new TreeContentProvider(root);

		tree = new TreeViewer(left, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setContentProvider(tcp);
		tree.setLabelProvider(new ViewLabelProvider());
		tree.setSorter(new ViewerSorter()
        {
});
		tree.setInput(getShell());

		ViewerFilter filter = null;

		if (filter != null)
		{
			tree.addFilter(filter);
		}

		GridData treeData = new GridData(GridData.FILL_BOTH);
		treeData.heightHint = 140;
		tree.getControl().setLayoutData(treeData);

		// Add a selection change listener to the tree.
		tree.addSelectionChangedListener(new ISelectionChangedListener()
		{
			// With SWT.MULTI, only the first selected element is loaded. Every element is cast to
			// RelationalTableNode.
			public void selectionChanged(SelectionChangedEvent event)
			{

				// Get the selected node in the tree.
				RelationalTableNode selectedNode = (RelationalTableNode) tree.getSelection(null)[0];

				// Load the selected table into the table viewer.
				loadTableContent(selectedNode, true);
			}
		});
	}

	private void createTablePart()
	{
		right = new Composite(mainCom, SWT.NONE);

		// Create table viewer, which shows the columns of the selected node.
		rightTable = new TableViewer(right, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL,
				TABLE_TITLES, TABLE_WIDTHS);

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		right.setLayout(layout);

		// Add a layout to the right composite.
		GridData rightData = new GridData(GridData.FILL_BOTH);
		// Spans the last 3 of mainCom's 5 grid columns.
		rightData.horizontalSpan = 3;
		right.setLayoutData(rightData);

		// Sets the content provider before setInput below, since a JFace viewer needs one when
		// input is given.
		loadTableContent(root, false);

		rightTable.setLabelProvider(new RelationalTableLabelProvider());

		GridData tableData = new GridData(GridData.FILL_BOTH);
		rightTable.getControl().setLayoutData(tableData);

		rightTable.getTable().setLinesVisible(true);
		rightTable.getTable().setHeaderVisible(true);
		rightTable.setInput(getShell());

		rightTable.getControl().redraw();
		rightTable.refresh();
	}

	/*
	 * given a specific node, load the content of the table into the table
	 * viewer.
	 */
	private void loadTableContent(RelationalTableNode selectedNode, boolean redraw)
	{

		// Dispose the current table content provider before replacing it.
		if (tableCP != null)
		{
			// The previous provider is disposed so only one stays attached to the viewer.
			tableCP.dispose();
		}
		
		tableCP = new ListContentProvider(selectedNode.getColumns());
		rightTable.setContentProvider(tableCP);

		// During the initial build (redraw false), refreshing is skipped because input has not
		// been set yet.
		if (redraw)
		{
			rightTable.getControl().redraw();
			rightTable.refresh();
			right.layout();
		}
	}

	/*
	 * helper class to provides column labels.
	 */
	public class RelationalTableLabelProvider extends TableLabelProvider implements IBaseLabelProvider
	{
		public Image getColumnImage(Object element, int column)
		{
			return null;
		}

		/** 
		 * Sets the text to be represented in the viewer.
		 */
		public String getColumnText(Object element, int column)
		{
			// Each row is a column of the table, shown in TABLE_TITLES order. Columns outside the
			// array give an empty string.
			Column c = (Column) element;
			String[] lables = {c.getName(), c.getType(), String.valueOf(c.getMaxLength()), String.valueOf(c.getScale()),
					String.valueOf(c.getPrecision()), String.valueOf(c.getNullable())};

			if (column >= 0 && column < lables.length)
			{
				return lables[column];
			}

			return ""; //$NON-NLS-1$

		}
	}

	/*
	 * return the stored table object.
	 */
	public Table getTableObj()
	{
		return tableObj;
	}

	/*
	 * resize the components vertically.
	 */
	private void resizeVer(int x, int y, int width, int height)
	{
		Rectangle rect = verSash.getBounds();

		// Keeps the sash at least 10 px from the left edge, e.g. a drag to x=4 puts it at x=10.
		if (x < 10)
		{
			x = 10;
		}

		// Sash moved from 150 to 180: delta 30. Left widens by 30, right moves right 30 and
		// narrows by 30, so total width is unchanged.
		int delta = x - rect.x;

		// These bounds are not written into the GridData, so the next layout of mainCom recomputes
		// them.
		verSash.setBounds(x, y, width, height);

		rect = left.getBounds();
		left.setBounds(rect.x, rect.y, rect.width + delta, rect.height);

		rect = right.getBounds();
		right.setBounds(rect.x + delta, rect.y, rect.width - delta, rect.height);
		
	}

	/*
	 * Extend the open method in order to load the virtual tables hierarchy
	 * prior to opening the dialog.
	 */
	public int open()
	{
		// Must run before super.open(), which creates the dialog area and builds root from
		// virtualTables.
		loadVirtualTablesHierarchy();
		return super.open();
	}

	/*
	 * create the hierarchy node for the current table.
	 */
	private void loadVirtualTablesHierarchy()
	{
		// Both arguments are the table path.
		virtualTables = new TableHierarchyNode(tablePath, tablePath);
	}
}
