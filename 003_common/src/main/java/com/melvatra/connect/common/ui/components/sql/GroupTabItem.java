/*
 * Provides the group-by tab: a one-column table of the columns to group on, backed by queryGroup
 * and the inherited lines, which accepts dropped columns and has no cell editing. The tab is
 * enabled only while the container's query type is SELECT, and it never reports a validation
 * error. createControls must run first, because the other view methods use the viewer it creates.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

	/**
	 *   implements the tabItem for the group-by in the select type query
	 */
	public class GroupTabItem extends SqlTabItem{
		// the table viewer that holds the selected columns
		private TableViewer selectedGroupList = null;

		// the array that holds all the columns selected to be grouped in the query
		private List queryGroup = new ArrayList();

		public GroupTabItem(SqlQueryComposite parent, int style, String chanName) {
			super(parent, style, chanName);
		}

		public GroupTabItem(SqlQueryComposite parent, int style, int index, String chanName) {
			super(parent, style, index, chanName);
		}

		/**
		 * The inherited lines and queryGroup are loaded from the same array, so the table matches
		 * the query.
		 */
		public void setLines(Line[] value) {
			super.setLines(value);
			loadLines(queryGroup, value);
		}

		public void onRemove() {
			removeColumnsFromList(queryGroup, selectedGroupList);
		}

		public List onAdd(List nodes) {
			return addColumnsToList(queryGroup, nodes, false);
		}

		/**
		 * Both stores are emptied together, so the table and the inherited lines stay matched.
		 */
		public void onRemoveAll() {
			queryGroup.clear();
			super.removeAllLines();
		}

		public void createControls(Composite parent) {
			tabItem.setText(Messages.getString("SqlQueryComposite.groupTxt"));
			tabItem.setToolTipText(Messages.getString("SqlQueryComposite.groupToolTip"));

			GridLayout gridLayout = new GridLayout();
			parent.setLayout(gridLayout);

			// The table has only the column title and uses the plain ViewLabelProvider, with no
			// operator, value or parameter cells.
			selectedGroupList = new TableViewer(parent, SWT.MULTI | SWT.V_SCROLL |
					SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER,
					new String[]{Messages.getString("SqlQueryComposite.columnTxt")});
			selectedGroupList.setContentProvider(new ListContentProvider(queryGroup));
			selectedGroupList.setLabelProvider(new ViewLabelProvider());

			selectedGroupList.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
			// The input is set last, once the content and label providers are in place.
			selectedGroupList.setInput(getContainer().getShell());

			tabItem.setControl(parent);
		}

		public void addDropSupport(int operation, Transfer[] transferTypes,
				DropTargetListener listener) {
			selectedGroupList.addDropSupport(operation, transferTypes, listener);
		}

		/**
		 * Checked on every refresh, so switching the query type away from SELECT greys out the
		 * whole tab without clearing its columns.
		 */
		public void refresh() {
			if (!getContainer().getType().equals(Type.SELECT.toString())) {
				tabItem.getControl().setEnabled(false);
			} else {
				tabItem.getControl().setEnabled(true);
			}

			selectedGroupList.refresh();
		}

		/**
		 * Any list, including an empty one, is valid.
		 */
		public boolean isValid(ValidationEvent event) {
			return true;
		}

		public void addSelectionChangedListener(ISelectionChangedListener listener) {
			selectedGroupList.addSelectionChangedListener(listener);
		}

		public void removeSelectionChangedListener(ISelectionChangedListener listener) {
			selectedGroupList.removeSelectionChangedListener(listener);
		}

		/**
		 * Returns null when the viewer's selection is not a structured selection.
		 */
		public IStructuredSelection getSelection(){
			if(!(selectedGroupList.getSelection() instanceof IStructuredSelection)){
				return null;
			}
			return(IStructuredSelection)selectedGroupList.getSelection();
		}
	}
