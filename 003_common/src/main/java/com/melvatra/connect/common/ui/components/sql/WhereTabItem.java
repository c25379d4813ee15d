/*
 * Backs the WHERE tab of a SQL query editor. queryWhere holds the condition rows shown in a table
 * viewer, and the inherited line array holds the same lines for the query. setLines and addLines
 * feed both. onAdd, onRemove and onRemoveAll edit them from user actions, and isValid checks the
 * rows before the query is used. createControls must run before any method that touches
 * selectedWhereList, because that field stays null until then.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class WhereTabItem extends SqlTabItem {
	/**
	 * Null until createControls builds it; addDropSupport, refresh, the two listener methods and
	 * getSelection all dereference it without a check.
	 */
	private TableViewer selectedWhereList = null; // list of selected fields

	/**
	 * The viewer's content provider is built on this same list object, so the table and the add
	 * and remove methods all work on one row model.
	 */
	private List queryWhere = new ArrayList();

	/**
	 * Counts cells including the parameter column; the editor array is sized by it and the label
	 * provider is given one less.
	 */
	private static final int NUM_OF_TABLE_CELLS = 5;

	private static final String[] WHERE_TABLE_TITLES = {
			Messages.getString("SqlQueryComposite.columnTxt"),
			Messages.getString("SqlQueryComposite.operatorTxt"),
			Messages.getString("SqlQueryComposite.valueTxt"),
			Messages.getString("SqlQueryComposite.logicalTxt"),
			Messages.getString("SqlQueryComposite.parameterTxt") };

	public WhereTabItem(SqlQueryComposite i_parent, int i_style,
			String i_dataSourceName, boolean i_parametersAllowed) {
		super(i_parent, i_style, i_dataSourceName, i_parametersAllowed);
	}

	public WhereTabItem(SqlQueryComposite i_parent, int i_style, int tabOrderNum, String dataSourceName) {
		super(i_parent, i_style, tabOrderNum, dataSourceName);
	}

	public void setLines(Line[] i_lines) {

		super.setLines(i_lines);

		loadLines(queryWhere, i_lines);
	}

	public void addLines(Line[] i_lines) {

		super.addLines(i_lines);

		addLinesToList(queryWhere, i_lines);

	}

	public void onRemove() {

		removeColumnsFromList(queryWhere, selectedWhereList);

	}

	public List onAdd(List selectionsList) {
		// Before appending, a last condition with no logical gets AND. getDisplayFour writes the
		// logical of each line except the last, so once a new line follows it, the old last line's
		// logical becomes the joiner between the two conditions.
		if (getLines().length > 0
				&& getLines()[getLines().length - 1].getLogical() == null)
			getLines()[getLines().length - 1].setLogical(Logical.AND);

		return addColumnsToList(queryWhere, selectionsList, true, true);

	}

	public void onRemoveAll() {

		// Clears the viewer's row list as well as the inherited lines, so both end up empty
		// together.
		queryWhere.clear();
		super.removeAllLines();

	}

	public void createControls(Composite parentComp) {

		this.tabItem.setText(Messages.getString("SqlQueryComposite.whereTxt"));
		this.tabItem.setToolTipText(Messages
				.getString("SqlQueryComposite.whereToolTip"));
		GridLayout gridLayout = new GridLayout();
		parentComp.setLayout(gridLayout);

		String[] tableTitles;
		final int TABLE_STYLE = SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.FULL_SELECTION | SWT.MULTI;

		// With parameters off, only the first four of the five titles are copied, which drops the
		// trailing parameter column.
		if (this.parametersAllowed)
			tableTitles = WHERE_TABLE_TITLES;
		else {
			// without parameters the last column is left out
			tableTitles = new String[WHERE_TABLE_TITLES.length - 1];
			for (int i = 0; i < tableTitles.length; i++)
				tableTitles[i] = WHERE_TABLE_TITLES[i];
		}

		selectedWhereList = new TableViewer(parentComp, TABLE_STYLE,
				tableTitles);
		this.selectedWhereList
				.setContentProvider(new ListContentProvider(this.queryWhere));
		this.selectedWhereList.setLabelProvider(new SqlTableLabelProvider(
				NUM_OF_TABLE_CELLS - 1, getContainer()));

		// sort the table cols
		this.selectedWhereList.setSorter(new ViewerSorter() {
		});
		this.selectedWhereList.setInput(getContainer().getShell());

		GridData tableGrd = new GridData(GridData.FILL_BOTH);
		tableGrd.widthHint = 250;
		this.selectedWhereList.getControl().setLayoutData(tableGrd);

		// Slot 0 stays null, which in JFace leaves the first column (the field) read-only. Slots 1
		// to 4 edit the operator, value, logical and parameter flag, in title order.
		CellEditor[] editors = new CellEditor[NUM_OF_TABLE_CELLS];

		Table table = this.selectedWhereList.getTable();

		editors[1] = new ComboBoxCellEditor(table,
				SqlStyledText.getWhereOperators(), 32776);
		editors[2] = new TextCellEditor(table);
		editors[3] = new ComboBoxCellEditor(table,
				SqlStyledText.getWhereLogicals(), 32776);
		editors[4] = new CheckboxCellEditor(table);

		this.selectedWhereList.setCellEditors(editors);
		this.selectedWhereList.setCellModifier(new SqlCellModifier(
				this.getContainer()));

		// add the new control to the tabItem
		this.tabItem.setControl(parentComp);
	}

	public void addDropSupport(int i_operations, Transfer[] i_transferTypes,
			DropTargetListener i_listener) {

		selectedWhereList.addDropSupport(i_operations, i_transferTypes,
				i_listener);

	}

	public void refresh() {
		this.selectedWhereList.refresh();
	}

	/**
	 * Walks the rows in order and fails on the first one that neither uses a parameter nor has a
	 * value. exception may be null, and then only the boolean result is reported.
	 */
	public boolean isValid(ValidationEvent exception) {
		for (int i = 0; i < this.queryWhere.size(); i++) {
			ILineContainerNodeInterface curLine = (ILineContainerNodeInterface) this.queryWhere
					.get(i);

			if (!curLine.getUseParameter()
					&& curLine.getValue().equals("")) {
				if (exception != null)
					exception.message = Messages
							.getString("WhereTabItem.valueFieldEmpty");
				return false;
			}
		}
		return true;
	}

	public void addSelectionChangedListener(
			ISelectionChangedListener listener ) {
				
		this.selectedWhereList.addSelectionChangedListener(listener);
	}

	public void removeSelectionChangedListener(
			ISelectionChangedListener listener) {
		this.selectedWhereList.removeSelectionChangedListener(listener);
	}

	 public IStructuredSelection getSelection()
	    {
	        // Returns null instead of casting when the viewer's selection is not structured, so
	        // callers must check the result.
	        if (!(this.selectedWhereList.getSelection() instanceof IStructuredSelection))
	            return null;

	        return (IStructuredSelection)this.selectedWhereList.getSelection();

	    }
}
