/*
 * Editor page with four check boxes for the array-view generation options of the table being
 * edited; each toggle writes straight into that table object. The owning TableMultiPageEditor
 * supplies the table when the page is constructed and again on updatePage. init records the OS
 * path of the edited file. createPartControl builds the boxes, wires their listeners and seeds
 * them from the table. Every toggle marks the page dirty, while doSave only clears that flag and
 * writes nothing itself.
 */
package com.melvatra.connect.metadata.editor.view.modelingtab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

public class ModelingEditorTab extends BasicEditorPage {

	private Button singleTableButton = null;

	private Button rownumColumnButton = null;
	
	private Button generateVirtualViews = null;
	
	private Button allParentColumns = null;

	/**
	 * Cached table that readModelingTab reads and updatePage replaces. The check-box listeners
	 * instead write through tableEditor.getTable(), so they always reach the table the editor
	 * currently holds.
	 */
	private Table tableObj = null;

	private ColumnsEditorTab columnTab = null;

	private IndicesEditorTab indexTab = null;

	private TableMultiPageEditor tableEditor = null;

	private IPropertyChangeListener listener = null;

	private String tablePath = null;

	private Group columnGroup = null;

	private Group indicesGroup = null;

	private Sash horSash = null;

	public ModelingEditorTab() {
        //create an uninitialieed tab
	}

	/**
	 * Fetches the table from the editor at once. If it is null, an error dialog is shown and
	 * tableObj stays null, yet createPartControl, onClear and readModelingTab all need a non-null
	 * table.
	 */
	public ModelingEditorTab(final TableMultiPageEditor tableEditor) {
		this.tableEditor = tableEditor;
		tableObj = this.tableEditor.getTable();
		if (tableObj == null) {
			MessageDialog.openError(null, Messages.ModelingEditorTab_unexpectedError,Messages.ModelingEditorTab_cannotGetTable); 
			return;
		}
	}

	public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {
		super.init(site, input);
		// The cast assumes the input is an IFileEditorInput; any other input type throws
		// ClassCastException.
		tablePath = WorkspaceManager.getOSFullPath(((IFileEditorInput) input).getFile());
	}

	// Create the composite main control.
	// ------------------------------------

	@Override
	public void createPartControl(final Composite parent) {

		// This is the composite on which everything else is placed in the tab.
		// ----------------------------------------------------------------------

		final Group mGroup = new Group(parent, SWT.NONE);
		final GridLayout gl = new GridLayout();
		// A single column stacks the four check boxes vertically inside the policy group.
		gl.numColumns = 1;
		mGroup.setLayout(gl);

		mGroup.setText(Messages.ModelingEditorTab_virtualArrayPolicy); 

		singleTableButton = new Button(mGroup, SWT.CHECK);
		singleTableButton.setText(Messages.ModelingEditorTab_generateSequentialView); 
		singleTableButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Copies the new check state into the editor's current table, marks the page dirty
				// and calls updateControls. The other three listeners do the same for their own
				// option.
				tableEditor.getTable().setArrayViewGenerateSequentialView(singleTableButton.getSelection());
				ModelingEditorTab.this.setDirty(true);
				updateControls();
			}
		});
		// The initial state comes from the cached table; readModelingTab below sets the same four
		// values again.
		singleTableButton.setSelection(tableObj.getArrayViewGenerateSequentialView());

		generateVirtualViews = new Button(mGroup, SWT.CHECK);
		generateVirtualViews.setText(Messages.ModelingEditorTab_generateVirtualViews); 
		generateVirtualViews.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				tableEditor.getTable().setArrayViewGenerateVirtualViews(generateVirtualViews.getSelection());
				ModelingEditorTab.this.setDirty(true);
				updateControls();
			}
		});
		generateVirtualViews.setSelection(tableObj.getArrayViewGenerateVirtualViews());
		
		rownumColumnButton = new Button(mGroup, SWT.CHECK);
		rownumColumnButton.setText(Messages.ModelingEditorTab_includeRownumberColumn);
		rownumColumnButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				tableEditor.getTable().setArrayViewIncludeRowNumber(rownumColumnButton.getSelection());
				ModelingEditorTab.this.setDirty(true);
				updateControls();
			}
		});
		rownumColumnButton.setSelection(tableObj.getArrayViewIncludeRowNumber());
		
		allParentColumns = new Button(mGroup, SWT.CHECK);
		allParentColumns.setText(Messages.ModelingEditorTab_inheritAllParentColumns);
		allParentColumns.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				tableEditor.getTable().setArrayViewInheritAllParentColumns(allParentColumns.getSelection());
				ModelingEditorTab.this.setDirty(true);
				updateControls();
			}
		});
		allParentColumns.setSelection(tableObj.getArrayViewInheritAllParentColumns());

		readModelingTab();

		// The new controls only mirror the table, so the page starts clean.
		setDirty(false);
		setFocus();

	}

	@Override
	protected void updateSelection(final SelectionEvent e) {

	}

	/**
	 * Resets the table's block count to zero and leaves the four array-view options as they are.
	 */
	@Override
	public void onClear() {
		// reset the block count
		// -------------------------------------------------------------------------
		tableObj.setNBlocks(0);
		tableObj.setNBlocks(0);
	}

	public void doSave(final IProgressMonitor monitor) {
		setDirty(false);
	}

	public ColumnsEditorTab getColumnTab() {
		// Always re-fetches the columns tab from the owning editor, so a value stored by
		// setColumnTab is overwritten on the next call.
		columnTab = tableEditor.getColumnsTab();
		return columnTab;
	}

	public void setColumnTab(final ColumnsEditorTab columnTab) {
		this.columnTab = columnTab;
	}

	// Return the Table Object.
	// ------------------------

	public Table getTableObj() {
		return tableObj;
	}

	public void updatePage() {
		// Takes the editor's current table and reloads the check boxes from it. It must run after
		// createPartControl, because readModelingTab needs the buttons.
		tableObj = tableEditor.getTable();
		readModelingTab();
	}

	@Override
	public void dispose() {
		WorkspaceManager.removePropertyChangeListener(listener);
		super.dispose();
	}

	public boolean isReadOnlyMode() {
		// Read-only and extended-metadata state both come straight from the owning editor.
		if (tableEditor.isReadOnly()) {
			return true;
		}
		return false;
	}

	public boolean isExtendedMetadata() {
		if (tableEditor.isExtendedMetadata()) {
			return true;
		}
		return false;
	}

    @Override
	public void setFocus() {
	}

	public void readModelingTab() {
		// Setting the selection from code fires no SWT selection event, so reloading neither
		// writes to the table nor marks the page dirty.
		singleTableButton.setSelection(tableObj.getArrayViewGenerateSequentialView());
		generateVirtualViews.setSelection(tableObj.getArrayViewGenerateVirtualViews());
		rownumColumnButton.setSelection(tableObj.getArrayViewIncludeRowNumber());
		allParentColumns.setSelection(tableObj.getArrayViewInheritAllParentColumns());
	}

}
