/*
 * Wraps a TableViewer whose columns can be replaced at runtime while keeping the same composite.
 * Rows come from a List that a ListContentProvider wraps, and each row is a String array that the
 * inner label provider reads one entry per column. setContent only swaps the content provider.
 * changeTable disposes the old table control, builds a new viewer with the old style and the new
 * columns, reattaches both providers and relays out the composite.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;

import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class DynamicTableViewer extends ModifiableComposite {
	TableViewer viewer = null;
	ListContentProvider contentProvider = null;
	/**
	 * A single label provider instance is shared by the first table and every table that
	 * changeTable later builds.
	 */
	DynamicTableLabelProvider lableProvider = new DynamicTableLabelProvider();

	public DynamicTableViewer(Composite parent, int style, String [] columns) {
		// The composite itself is created with SWT.NONE; the caller's style is passed on to the
		// table viewer instead.
		super(parent, SWT.NONE);

		viewer = new TableViewer(this, style, columns);
		GridData tableData =
			new GridData(
				GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL
					| GridData.VERTICAL_ALIGN_FILL);
		viewer.getControl().setLayoutData(tableData);
		viewer.getTable().setLinesVisible(true);
		viewer.getTable().setHeaderVisible(true);
        viewer.setLabelProvider(lableProvider);
	}

	public void setContent(List elements) {
		// The previous provider is disposed before a new one wraps the given list, so only one
		// provider is live at a time.
		if(contentProvider != null) contentProvider.dispose();
		contentProvider  = new ListContentProvider(elements);
		viewer.setContentProvider(contentProvider);
	}

	public void changeTable(String [] cols ,List elements) {
		// The style is read before the control is disposed, so the new table gets the same flags
		// as the old one.
		int style = viewer.getControl().getStyle();
		viewer.getControl().dispose();
		viewer = new TableViewer(this, style , cols);
		GridData tableData =
			new GridData(
				GridData.HORIZONTAL_ALIGN_FILL
					| GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL
					| GridData.VERTICAL_ALIGN_FILL);
		viewer.getControl().setLayoutData(tableData);
		viewer.getTable().setLinesVisible(true);
		viewer.getTable().setHeaderVisible(true);
		if(contentProvider != null) contentProvider.dispose();
		contentProvider = new ListContentProvider(elements);
	    viewer.setContentProvider(contentProvider);
	    viewer.setLabelProvider(lableProvider);
	    // Setting the input makes the viewer fetch elements from the new provider, and the final
	    // layout gives the new control its grid space.
	    viewer.setInput(getShell());
	    viewer.getControl().redraw();
	    viewer.refresh();
	    this.layout();
	}

	public class DynamicTableLabelProvider extends TableLabelProvider implements IBaseLabelProvider {
		public Image getColumnImage(Object element, int column) {
			return null;
		}

		/**
		 * elements are string arrays, one entry per column
		 */
		public String getColumnText(Object element, int column) {
			// Each element must be a String array. A column outside its bounds yields an empty
			// string; for example, a row of length 2 asked for column 3 shows "".
			String[] lables = (String[]) element;
			if (column >= 0 && column < lables.length){
				return lables[column];
			} else {
				return ""; //$NON-NLS-1$
			}
		}
	}
}
