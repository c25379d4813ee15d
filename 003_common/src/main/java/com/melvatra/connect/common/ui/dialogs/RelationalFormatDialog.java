/*
 * Shows a read-only table of a database table's columns: name, type, size, scale, precision and
 * nullability. The shell title is cut from the table path. The dialog area is a scrollable
 * five-column grid whose table part spans three columns. An inner label provider maps each Column
 * in the supplied list to one cell per title, and only an OK button is offered.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog showing the SQL view of a table's columns
 */
public class RelationalFormatDialog extends Dialog {
		
	// table path
	private String tablePath = null;
	// composite, parent of all the widgets
	private Composite mainCom = null;
	
	// right part : table out data types
	private Composite right = null;
	private TableViewer rightTable = null;
	private ListContentProvider tableCP = null;
	/**
	 * Rows of the table; each element must be a Column, since the label provider casts to it.
	 */
	private List flatTableColumns = null;
	// titles for the out table	view
	private final String TABLE_TITLES[] = {
		"Name", 
		"Data type", 
		"Size", 
		"Scale", 
		"Precision",
		"Nullable"	
	};
	// widths for the out table view columns, reflects the above titles indexes
	private final Integer[] TABLE_WIDTHS = {
		new Integer(150), new Integer(100), new Integer(50), new Integer(50), new Integer(100), new Integer(100)
	};
		
	public RelationalFormatDialog(Shell parentShell, String tablePath, List content) {
		super(parentShell);
		this.tablePath = tablePath;
		flatTableColumns = content;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		// Takes the text between the last backslash and the next dot, so "db\CUSTOMERS.tbl" gives
		// "CUSTOMERS"; without a backslash, start is -1 and the name begins at index 0, and a dot
		// must follow because end is the substring limit.
		int start = tablePath.lastIndexOf('\\');
		int end = tablePath.indexOf('.', start);
		newShell.setText("SQL view - " + tablePath.substring(start + 1, end)); //$NON-NLS-1$
		// Fixed shell size of 620 by 420 pixels.
		newShell.setSize(500 + 120,280 + 140);
	}
	
	protected Control createDialogArea(Composite parent) {
		int minWidth = 420;
		int minHeight = 200;		
		
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		mainCom = new Composite(sc, SWT.NONE);
		GridData mainData = new GridData(GridData.FILL_BOTH);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 5;
		gridLayout.makeColumnsEqualWidth = false;
		mainCom.setLayout(gridLayout);
		mainCom.setLayoutData(mainData);
		
		sc.setContent(mainCom);
		// With both expand flags the content fills the viewport; scroll bars appear only below the
		// 420 by 200 minimum set after the table part is built.
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		// Must run after mainCom exists and has its layout, since createTablePart adds its
		// composite to it.
		createTablePart();

		sc.setMinWidth(minWidth);
		sc.setMinHeight(minHeight);
		
		return sc;
	}
	
	/*
	 * creating the table part of the dialog
	 */
	private void createTablePart() {
		right = new Composite(mainCom, SWT.NONE);
		// The viewer gets the titles and widths arrays, whose entries must stay index-aligned.
		rightTable = new TableViewer(right, SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI | SWT.BORDER, TABLE_TITLES, TABLE_WIDTHS);		
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		right.setLayout(layout);
		GridData rightData = new GridData(GridData.FILL_BOTH);
		// The table part takes three of mainCom's five grid columns.
		rightData.horizontalSpan = 3;
		right.setLayoutData(rightData);
		// The content provider is built over the column list, while the shell is what gets set as
		// viewer input below.
		tableCP = new ListContentProvider(flatTableColumns);
		rightTable.setContentProvider(tableCP);
		rightTable.setLabelProvider(new RelationalTableLabelProvider());
		GridData tableData = new GridData(GridData.FILL_BOTH);
		rightTable.getControl().setLayoutData(tableData);
		rightTable.getTable().setLinesVisible(true);
		rightTable.getTable().setHeaderVisible(true);
		rightTable.setInput(getShell());		
		rightTable.getControl().redraw();
		rightTable.refresh();
		
	}
	
	public int open() {
		return super.open();
	}	
		
	public class RelationalTableLabelProvider extends TableLabelProvider implements IBaseLabelProvider {

		public Image getColumnImage(Object element, int column) {
			return null;
		}

		/**
		 * Returns cell text per column index in the order of TABLE_TITLES; numeric fields become
		 * text through String.valueOf, and an index past 5 gives an empty string.
		 */
		public String getColumnText(Object element, int columnIndex) {
			Column column = (Column)element;
			switch (columnIndex) {
			case 0:
				return column.getName();
			case 1:
				return column.getType();
			case 2:
				return String.valueOf(column.getMaxLength());
			case 3:
				return String.valueOf(column.getScale());
			case 4:
				return String.valueOf(column.getPrecision());
			case 5:
				return String.valueOf(column.getNullable());
			default:
				return ""; //$NON-NLS-1$
			}
		}

	}	
	
	protected void createButtonsForButtonBar(Composite parent) {
		// Creates only OK, as the default button, so the button bar has no cancel button.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}
	
}
