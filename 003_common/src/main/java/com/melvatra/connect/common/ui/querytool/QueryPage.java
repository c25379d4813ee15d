/*
 * Provides the query-building page of the query tool editor. It hosts an SqlQueryComposite and
 * passes itself to it as both the executor and the dirty-flag callback. Running a query from the
 * composite calls executeQuery, which hands off to the owning QueryToolEditor's performQuery, and
 * edits reach querySetDirty to update the page's dirty state. createPartControl must run before
 * doSave, getQueryTxt, setFocus or dispose, because they all use the composite it creates. It also
 * registers a perspective listener that waits for the owning editor to close, asks the composite
 * to handle any open transaction, and then removes itself.
 */
package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.view.ITreeNode;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener2;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * SQL query editor page.
 * 
 */
public class QueryPage extends BasicEditorPage implements QueryExecutor, QuerySetDirty {

	/**
	 * Created in createPartControl and null until then, so every method that delegates to it needs
	 * the control to exist first.
	 */
	private SqlQueryComposite 	sql = null;
	private QueryToolEditor		queryToolEditor = null;
	private ITreeNode			queryNode = null;
	private String				queryPath = null;
	private ITreeNode 			selection = null;

	public QueryPage(QueryToolEditor queryToolEditor, ITreeNode queryNode, String queryPath, ITreeNode selection) {
		super();
		// With a null editor the constructor returns early and leaves all four fields null, so
		// executeQuery would have no editor to call.
		if (queryToolEditor == null)
			return;
		
		this.queryToolEditor = queryToolEditor;
		this.queryNode = queryNode;
		this.queryPath = queryPath;
		this.selection = selection;
	}
	
	public void createPartControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		// This page is passed twice, as the QueryExecutor and as the QuerySetDirty callback. The
		// string "binding" and the number 510 are passed as they stand.
		sql = new SqlQueryComposite(composite, SWT.NONE, queryNode, "binding", 510, queryPath, true, false, this, this);
		if (selection != null) {
			sql.setTreeSelection(selection);
		}
		// The window is held in a final local so the anonymous listener can later unregister
		// itself from that same window.
		final IWorkbenchWindow workbenchWindow = this.getEditorSite().getWorkbenchWindow();
		getEditorSite().getWorkbenchWindow().addPerspectiveListener(new IPerspectiveListener2() {

			public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			}

			public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeId) {
			}

			// Only this four-argument variant reacts. It is called for part changes in any
			// perspective of the window, so it filters first by change id and then by whether the
			// closing part is this page's own editor.
			public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective,
					IWorkbenchPartReference partRef, String changeId) {
				// When this editor closes, let the SQL composite handle any open transaction
				if (changeId == "editorClose") {
					if (queryToolEditor == partRef.getPart(false)) {
						sql.openTransactionDialog(false);
						workbenchWindow.removePerspectiveListener(this);
					}
				}
			}
		});
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) throws PageSaveException{
		// Saves through the composite first and only then clears the dirty flag. If onSave throws,
		// the page stays dirty.
		sql.onSave();
		this.setDirty(false);
	}
	
	/**
	 * Get the SQL query associated with the page.
	 * 
	 * @return The query text.
	 */
	public String getQueryTxt() {
		return sql.getQueryTxt();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {
		sql.dispose();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
		sql.setFocus();
	}	
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.querytool.QueryExecutor#executeQuery(java.lang.String, java.lang.String)
	 */
	public void executeQuery(String bindingPath, String sqlText) {
		// bindingPath and sqlText are not used here. The editor runs against its own query path
		// and reads the SQL back through getQueryTxt.
		queryToolEditor.performQuery(sqlText);
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.querytool.QuerySetDirty#querySetDirty(boolean)
	 */
	public void querySetDirty(boolean isDirty) {
		setDirty(isDirty);
	}
}
