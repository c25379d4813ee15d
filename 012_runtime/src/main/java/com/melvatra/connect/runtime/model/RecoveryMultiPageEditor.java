/*
 * A multi-page editor with a single page that shows transaction resource details in an
 * eight-column table. createPages adds the inner Page, bound to the editor's input. The page
 * builds the column headers from localized keys and fills the table from a Vector of String arrays
 * through a list content provider. A label provider then maps each array position to its column.
 * The table holds one fixed row.
 */
package com.melvatra.connect.runtime.model;

import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class RecoveryMultiPageEditor extends BasicMultiPageEditor {

	/**
	 * Used as the editor identifier, and it equals the fully qualified class name.
	 */
	public static final String EDITOR_ID = RecoveryMultiPageEditor.class
			.getName();

	public RecoveryMultiPageEditor() {
		super();
	}

	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
	}

	protected void createPages() {
		try {
			// If the page cannot be created, the error is reported through showError instead of
			// being thrown out of createPages.
			addPage(new Page(), getEditorInput());

		} catch (PartInitException e) {
			showError(Messages.getString("filed to open editor page"), e); //$NON-NLS-1$
		}
	}

	public class Page extends BasicEditorPage {
		public void createPartControl(Composite parent) {

			String[] columns = { Messages.getString("TransDetailsDialog.column1"), //$NON-NLS-1$
					Messages.getString("TransDetailsDialog.column2"), //$NON-NLS-1$ 
					Messages.getString("TransDetailsDialog.column3"), //$NON-NLS-1$
					Messages.getString("TransDetailsDialog.column4"), //$NON-NLS-1$
					Messages.getString("TransDetailsDialog.column5"), //$NON-NLS-1$
					Messages.getString("TransDetailsDialog.column6"), //$NON-NLS-1$
					Messages.getString("TransDetailsDialog.column7"), Messages.getString("TransDetailsDialog.column8") }; //$NON-NLS-1$ //$NON-NLS-2$

			// The columns array fixes both the headers and the number of cells each row array must
			// supply.
			TableViewer table = new TableViewer(parent, SWT.NONE, columns);
			table.getTable().setLinesVisible(false);
			GridData gridData = new GridData(GridData.FILL_HORIZONTAL
					| GridData.FILL_VERTICAL);
			table.getControl().setLayoutData(gridData);

			Vector vector = new Vector();
			// add data to this vector if you want to see this on the table.
			// each row is a String array ["data","data"....]
			// the order is like the columns (name,session id...)
			String text[] = { "pubs", "", "prepare", "2003-12-12T15:52:58", //$NON-NLS-1$ //$NON-NLS-2$
					"false", "2PC", "None", "00-00-00T00:00:00" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			vector.add(text);

			ListContentProvider transactions = new ListContentProvider(vector);

			table.setContentProvider(transactions);
			table.setLabelProvider(new TableLabelProvider() {

				// Each element is one row's String array, indexed directly by column. A row
				// shorter than the column count throws, and a null cell shows as empty text.
				public String getColumnText(Object element, int column) {
					if (((String[]) element)[column] != null) {
						return ((String[]) element)[column];
					} else {
						return ""; //$NON-NLS-1$
					}
				}

				public Image getColumnImage(Object element, int column) {
					return null;
				}
			});
		}
	}

}
