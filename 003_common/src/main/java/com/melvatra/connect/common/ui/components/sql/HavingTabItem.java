/*
 * Provides the having tab for SELECT queries. It shows a table of conditions backed by queryHaving
 * and the inherited lines, where each row has a column, an operator, a value, a logical link to
 * the next row and, when parameters are allowed, a parameter checkbox. When a new row is added,
 * the previous row is joined to it with AND if it has no link yet. The viewer shows rows in sorted
 * order rather than list order. The tab is enabled and validated only for SELECT, and
 * createControls must run before the other view methods.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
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

	/**
	 *   implements the tabItem for the having in the select type query
	 */
	public class HavingTabItem extends SqlTabItem{
		// the table viewer that holds the selected columns
		private TableViewer selectedHavingList = null;

		// the array that holds all the columns selected for the having clause of the query
		private List queryHaving = new ArrayList();

		/**
		 * Number of editors and label cells; all five are always created, even when the parameter
		 * title is dropped.
		 */
		private static final int NUM_OF_TABLE_CELLS = 5;

		/**
		 * The header order matches the editor indexes in createControls: 1 operator, 2 value, 3
		 * logical, 4 parameter.
		 */
		private static final String[] HAVING_TABLE_TITLES =
			{Messages.getString("SqlQueryComposite.columnTxt"),
			Messages.getString("SqlQueryComposite.operatorTxt"),
			Messages.getString("SqlQueryComposite.valueTxt"),
			Messages.getString("SqlQueryComposite.logicalTxt"),
			Messages.getString("SqlQueryComposite.parameterTxt")};

		public HavingTabItem(SqlQueryComposite parent, int style,
				String chanName, boolean allowParameters) {
			super(parent, style, chanName, allowParameters);
		}

		public HavingTabItem(SqlQueryComposite parent, int style, int index, String chanName) {
			super(parent, style, index, chanName);
		}

		/**
		 * The inherited lines and queryHaving are loaded from the same array.
		 */
		public void setLines(Line[] value) {
			super.setLines(value);
			loadLines(queryHaving, value);
		}

		public void onRemove() {
			removeColumnsFromList(queryHaving, selectedHavingList);
		}

		public List onAdd(List nodes) {
			// Before new rows are appended, the last existing line is given AND when its logical
			// link is empty, so the new condition is joined to it. Example: with one line and no
			// link, adding a column sets that line to AND. A link that is already set is kept.
			if ((getLines().length > 0) && (getLines()[getLines().length-1].getLogical() == null)) {
				getLines()[getLines().length-1].setLogical(Logical.AND);
			}
			return addColumnsToList(queryHaving, nodes, false, true);
		}

		public void onRemoveAll() {
			queryHaving.clear();
			super.removeAllLines();
		}

		public void createControls(Composite parent) {
			tabItem.setText(Messages.getString("SqlQueryComposite.havingTxt"));
			tabItem.setToolTipText(Messages.getString("SqlQueryComposite.havingToolTip"));

			GridLayout gridLayout = new GridLayout();
			parent.setLayout(gridLayout);

			String[] tableTitles;
			if (parametersAllowed) {
				tableTitles = HAVING_TABLE_TITLES;
			} else {
				// Without parameters, the last title (the parameter column) is left out, giving
				// four headers.
				int numToCopy = HAVING_TABLE_TITLES.length-1;
				tableTitles = new String[numToCopy];
				for (int i = 0; i<numToCopy; i++) {
					tableTitles[i] = HAVING_TABLE_TITLES[i];
				}
			}

			selectedHavingList = new TableViewer(parent, SWT.MULTI | SWT.V_SCROLL |
					SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER, tableTitles);
			selectedHavingList.setContentProvider(new ListContentProvider(queryHaving));
			selectedHavingList.setLabelProvider(new SqlTableLabelProvider(NUM_OF_TABLE_CELLS, getContainer()));
			// An empty ViewerSorter subclass applies the default sort, so rows are shown in sorted
			// order rather than in queryHaving order.
			selectedHavingList.setSorter(new ViewerSorter(){});
			selectedHavingList.setInput(getContainer().getShell());

			// Create the cell editors
			CellEditor[] editors = new CellEditor[NUM_OF_TABLE_CELLS];
			// those lines also add the selection capabilities into the
			// operator and logical columns
			editors[1] = new ComboBoxCellEditor(selectedHavingList.getTable(),
					SqlStyledText.getWhereOperators(), 32776);
			editors[2] = new TextCellEditor(selectedHavingList.getTable());
			editors[3] = new ComboBoxCellEditor(selectedHavingList.getTable(),
					SqlStyledText.getWhereLogicals(), 32776);
			editors[4] = new CheckboxCellEditor(selectedHavingList.getTable());

			// Index 0 is left null, so the column name cell has no editor; the operator and
			// logical combo boxes take their choices from SqlStyledText.
			selectedHavingList.setCellEditors(editors);
			// SqlCellModifier handles edits for every query type; outside SELECT the tab itself is
			// disabled by refresh.
			selectedHavingList.setCellModifier(new SqlCellModifier(getContainer()));

			selectedHavingList.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));

			tabItem.setControl(parent);
		}

		public void addDropSupport(int operation, Transfer[] transferTypes,
				DropTargetListener listener) {
			selectedHavingList.addDropSupport(operation, transferTypes, listener);
		}

		/**
		 * Checked on every refresh, so a non-SELECT query disables the tab while keeping its rows.
		 */
		public void refresh() {
			if (!getContainer().getType().equals(Type.SELECT.toString())) {
				tabItem.getControl().setEnabled(false);
			} else {
				tabItem.getControl().setEnabled(true);
			}

			selectedHavingList.refresh();
		}

		public boolean isValid(ValidationEvent event) {
			// here, we do not allow empty values, unless a parameter is used

			if (!getContainer().getType().equals(Type.SELECT.toString())) {
				// Other query types always pass.
				return true;
			}

			// Each row is cast to ILineContainerNodeInterface, so queryHaving must hold only such
			// nodes. The first row with neither a parameter nor a value sets event.message, when
			// an event is given, and fails; an empty list passes.
			for (int i=0 ;i <queryHaving.size() ;i++) {
				ILineContainerNodeInterface curLine = (ILineContainerNodeInterface)queryHaving.get(i);

				// check that the value is filled ( unless there is a parameter )
				if ((!curLine.getUseParameter() && curLine.getValue().equals(""))) {
					if (event != null) {
						event.message = Messages.getString("HavingTabItem.valueFieldEmpty");
					}
					return false;
				}
			}
			return true;
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			selectedHavingList.addSelectionChangedListener(listener);
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			selectedHavingList.removeSelectionChangedListener(listener);
		}

		/**
		 * Returns null when the viewer's selection is not a structured selection.
		 */
		public IStructuredSelection getSelection(){
			if(!(selectedHavingList.getSelection() instanceof IStructuredSelection)){
				return null;
			}
			return(IStructuredSelection)selectedHavingList.getSelection();
		}

	}
