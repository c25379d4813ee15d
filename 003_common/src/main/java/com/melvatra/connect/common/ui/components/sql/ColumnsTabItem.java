/*
 * Builds and drives the tab that lists the columns a query sets or returns. The columns are kept
 * in queryColumns, which feeds the table viewer through ListContentProvider and is filled or
 * emptied by the SqlTabItem helpers together with the inherited lines. createControls must run
 * before the other view methods, since they use the viewer and the up and down buttons it creates.
 * The table shows a value column, plus a parameter column for UPDATE and INSERT when parameters
 * are allowed, and values can be edited only outside SELECT and DELETE. The up and down buttons
 * reorder rows, and isValid checks that each UPDATE or INSERT column has a value or uses a
 * parameter.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

	/**
	 *   implements the tabItem for the columns of the query
	 */
	public class ColumnsTabItem extends SqlTabItem{

		// the table viewer that holds the selected columns
		private TableViewer selectedColumnsList = null;

		// the array that holds all the columns selected to be shown in the query
		private List queryColumns = new ArrayList();

		/**
		 * Header texts in display order; the last one, for the parameter column, is dropped when
		 * the table is built with two columns.
		 */
		private static final String[] COLUMNS_TABLE_TITLES =
			{Messages.getString("SqlQueryComposite.columnTxt"),
			Messages.getString("SqlQueryComposite.valueTxt"),
			Messages.getString("SqlQueryComposite.parameterTxt")};

		/**
		 * Full cell count used for UPDATE and INSERT; other types use one fewer, dropping the
		 * parameter cell.
		 */
		private static final int NUM_OF_TABLE_CELLS = 3;

		private Button up = null;
		private Button down = null;


		public ColumnsTabItem(SqlQueryComposite parent, int style,
				String chanName, boolean allowParameters) {
			super(parent, style, chanName, allowParameters);
		}

		public ColumnsTabItem(SqlQueryComposite parent, int style, int index,
				String chanName) {
			super(parent, style, index, chanName);
		}

		/**
		 * The inherited lines and queryColumns are loaded from the same array, so the model and
		 * the table stay in step.
		 */
		public void setLines(Line[] value) {
			super.setLines(value);
			loadLines(queryColumns, value);
		}

		public void onRemove() {
			removeColumnsFromList(queryColumns, selectedColumnsList);
		}

		public List onAdd(List nodes) {
			return addColumnsToList(queryColumns, nodes, false);
		}

		/**
		 * Both stores are cleared together, so the table and the inherited lines keep matching.
		 */
		public void onRemoveAll() {
			queryColumns.clear();
			super.removeAllLines();
		}

		public void addDropSupport(int operation, Transfer[] transferTypes,
				DropTargetListener listener) {
			selectedColumnsList.addDropSupport(operation, transferTypes, listener);
		}

		public void createControls(Composite parent) {
			GridData gridData;
			Composite tableColumn = null;

			tabItem.setText(Messages.getString("SqlQueryComposite.selectedColumnsTxt"));
			tabItem.setToolTipText(Messages.getString("SqlQueryComposite.selectedColumnsToolTip"));

			GridLayout gridLayout = new GridLayout(2, false);
			parent.setLayout(gridLayout);

			String[] tableTitles;
			// check the type of the current query
			// if parameters are allowed and we're in update/insert we take all 3 columns
			// otherwise we take the first two (leaving out the parameter)
			String type = getContainer().getType();
			if (parametersAllowed && 
				(type.equals(Type.UPDATE.toString()) || type.equals(Type.INSERT.toString()))) {
				tableTitles = COLUMNS_TABLE_TITLES;
			} else {
				// Copies every title except the last; with three titles, that leaves the column
				// and value headers.
				int numToCopy = COLUMNS_TABLE_TITLES.length-1;
				tableTitles = new String[numToCopy];
				for (int i = 0; i<numToCopy ; i++)
					tableTitles[i] = COLUMNS_TABLE_TITLES[i];
			}

			selectedColumnsList = new TableViewer(parent, SWT.MULTI |
					SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER, tableTitles);
			// The content provider reads queryColumns directly, so changes to that list show up
			// once the viewer is refreshed.
			selectedColumnsList.setContentProvider(new ListContentProvider(queryColumns));
			selectedColumnsList.setLabelProvider(new SqlTableLabelProvider(2, getContainer()));
			selectedColumnsList.setInput(getContainer().getShell());

			// On a selection change, the container first updates its own controls, then this tab
			// sets its up and down buttons.
			selectedColumnsList.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					getContainer().updateControls();
					updateControls();
				}
			});

			gridData = new GridData(GridData.FILL_BOTH);
			gridData.widthHint = 250;
			selectedColumnsList.getControl().setLayoutData(gridData);

			CellEditor[] editors;
			// Create the cell editors, we check what are the cells that we need here
			if (type.equals(Type.UPDATE.toString()) || type.equals(Type.INSERT.toString())) {
				// Index 0 stays null, so the column name cell has no editor. UPDATE and INSERT get
				// a checkbox at index 2 for the parameter cell; other types stop at the value
				// cell.
				editors = new CellEditor[NUM_OF_TABLE_CELLS];
				editors[2] = new CheckboxCellEditor(selectedColumnsList.getTable());
			} else
				editors = new CellEditor[NUM_OF_TABLE_CELLS -1];
			editors[1] = new TextCellEditor(selectedColumnsList.getTable());

			selectedColumnsList.setCellEditors(editors);
			// Edits are refused for SELECT and DELETE; for other types the decision is left to
			// SqlCellModifier.
			selectedColumnsList.setCellModifier(new SqlCellModifier(getContainer()) {
				public boolean canModify(Object element, String property) {
					String type = ColumnsTabItem.this.getContainer().getType();
					if (type.equals(Type.SELECT.toString()) || type.equals(Type.DELETE.toString())) {
						return false;
					} else {
						return super.canModify(element, property);
					}
				}
			});

			//initialize the groupbox containing the up and down buttons
			tableColumn = new Composite(parent, SWT.NONE);
			tableColumn.setLayout(new GridLayout());
			tableColumn.setLayoutData(new GridData());

			//create the up button and add a listener
			up = new Button(tableColumn, SWT.NONE);
			up.setText(Messages.getString("SqlQueryComposite.upTxt"));
			gridData = new GridData();
			gridData.widthHint = 40; // make buttons align
			up.setLayoutData(gridData);
			// Moves the selected rows through the SqlTabItem helper, then works out which buttons
			// apply at the new position.
			up.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// call the up method
					onUp(queryColumns, selectedColumnsList);
					updateControls();
				}
			});
			// Both buttons start disabled and are enabled only by updateControls once a row is
			// selected.
			up.setEnabled(false);

			//create the down button and add a listener
			down = new Button(tableColumn, SWT.NONE);
			down.setText(Messages.getString("SqlQueryComposite.downTxt"));
			gridData = new GridData();
			gridData.widthHint = 40; // make buttons align
			down.setLayoutData(gridData);
			down.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// call the down method
					onDown(queryColumns, selectedColumnsList);
					updateControls();
				}
			});
			down.setEnabled(false);

			tabItem.setControl(parent);
		}

		/**
		 * Enables up when the first selected row is not at the top, and down when it is not at the
		 * bottom. Example: with three columns and the row at index 2 selected, up is enabled and
		 * down is disabled. With nothing selected, the buttons keep their last state.
		 */
		protected void updateControls() {
			IStructuredSelection selection = getSelection();
			Object tmpNode = selection.getFirstElement();

			if (tmpNode == null) {
				return;
			}

			// A result of -1 means the selected element is not in queryColumns, and both buttons
			// are then disabled.
			int ind = queryColumns.indexOf(tmpNode);

			// check if up and down buttons should be enabled
			up.setEnabled(ind != -1 && ind != 0);
			down.setEnabled(ind != -1 && ind != queryColumns.size()-1);
		}

		/**
		 * For "select" the value column header is blanked, matching the cell modifier that refuses
		 * edits for SELECT; other types show the value title.
		 */
		public void refresh() {
			Table tab = (Table)selectedColumnsList.getControl();

			if (tab.getColumnCount() > 0) {
				if (getContainer().getType().equals("select")) {
					tab.getColumn(1).setText("   ");
				} else {
					tab.getColumn(1).setText(Messages.getString("SqlQueryComposite.valueTxt"));
				}
				tab.redraw();
			}
			selectedColumnsList.refresh();
		}

		/**
		 * SELECT and DELETE always pass. Otherwise the list must not be empty, and each entry must
		 * be an ILineContainerNodeInterface that either uses a parameter or has a non-empty value.
		 * The first failure sets event.message, when an event is given, and returns false.
		 */
		public boolean isValid(ValidationEvent event) {
			String type = getContainer().getType();

			if (type.equals(Type.SELECT.toString()) || type.equals(Type.DELETE.toString())) {
				return true;
			}

			if (queryColumns.size()==0) {
				// there should be at least one column selected
				if (event != null) {
					event.message = Messages.getString("ColumnsTabItem.noColumns");
				}
				return false;
			}
			for (int i=0 ; i<queryColumns.size() ; i++) {
				ILineContainerNodeInterface curLine = null;
				Object obj = queryColumns.get(i);
				if (obj instanceof ILineContainerNodeInterface) {
					curLine = (ILineContainerNodeInterface)obj;
				}

				// check if columns selected have no values
				if ((curLine == null || (!curLine.getUseParameter() && curLine.getValue().equals("")))) {
					if (event != null) {
						event.message = Messages.getString("ColumnsTabItem.valueFieldEmpty");
					}
					return false;
				}
			}
			return true;
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			selectedColumnsList.addSelectionChangedListener(listener);
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			selectedColumnsList.removeSelectionChangedListener(listener);
		}

		/**
		 * Returns null when the viewer's selection is not a structured selection.
		 */
		public IStructuredSelection getSelection(){
			if(!(selectedColumnsList.getSelection() instanceof IStructuredSelection)){
				return null;
			}
			return(IStructuredSelection)selectedColumnsList.getSelection();
		}


	}
