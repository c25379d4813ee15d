/*
 * Multi-page editor for the query tool. Page 0 is the QueryPage, built from the node, path and
 * selection that init copies from its QueryEditorInput; every later page is a ResultPage wrapper.
 * performQuery runs the page's SQL through the admin connection for the query path, removes every
 * page after the first, and adds one result page holding either the result or an error text.
 * Chapter pages opened from results are appended after it and linked to their parent page, so
 * closePage and openParentPage can detach them and move between them by their AbstractResultPage
 * unique id. Disposing the editor deletes the input's temporary query file.
 */
package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.view.ITreeNode;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.w3c.dom.Node;

/**
 *Query tool editor.
 */
public class QueryToolEditor extends MultiPageEditorPart implements IQueryResultContainer {

	/**
	 * The editor id is the class name, the same value QueryToolAction passes to openEditor.
	 */
	public static final String EDITOR_ID = QueryToolEditor.class.getName();
	
	private ITreeNode		queryNode = null;
	private String			queryPath = null;
	private ITreeNode 		selection = null;
	private QueryPage		queryPage = null;
	private ResultPage		resultPage = null;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// Only a QueryEditorInput is accepted. Any other input makes init throw a
		// PartInitException whose message ends with the input's class name.
		if (input instanceof QueryEditorInput) {
			QueryEditorInput q = (QueryEditorInput)input;
			super.init(site, q);
			// These values are copied now because createPages runs later and builds the query page
			// from them.
			this.queryNode = q.getQueryNode();
			this.queryPath = q.getQueryPath();
			this.selection = q.getSelectionNode();
		} else {
	        throw new PartInitException(Messages.getString("QueryToolEditor.illigalInputTxt")
	            + input.getClass().getName());
	
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#createPages()
	 */
	protected void createPages() {
        try {
			queryPage = new QueryPage(this, queryNode, queryPath, selection);
			// addPage returns the new page's index, here 0, and that index is then given its tab
			// label.
			setPageText(addPage(queryPage, getEditorInput()), Messages.getString("QueryToolEditor.buildQueryTxt"));
		} catch (PartInitException e) {
			showError(e.getMessage(), e);
		}
	}
	
	/**
	 * Execute the query of the query page and display results.
	 * @param sqlText Query text passed by the query page.
	 */
	protected void performQuery(String sqlText) {
		if (resultPage != null) {
			// Clean the editor 
			while(getPageCount()>1) {
				removePage(1);
			}
		}
		
		//need to execute the query
		Object tempObj = null;
		try {
			// Runs the text read back from queryPage, not the sqlText parameter.
			tempObj = WorkspaceManager.execute(queryPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL, queryPage.getQueryTxt());
		} catch (Exception e) {
			// Any exception becomes a failure page showing the exception's message, activated at
			// index 1.
			addResultPage(false, null);
			resultPage.getMainPage().setReultText(e.getMessage());
			setActivePage(1);
			return;
		}
		// A null result is shown as a failure page with a fixed error text.
		if (tempObj == null) {
			addResultPage(false, null);
			resultPage.getMainPage().setReultText(Messages.getString("QueryToolEditor.errorObjectTxt"));
			setActivePage(1);
			return;
		}
		
		addResultPage(true, tempObj);
		setActivePage(1);
	}
	
	/**
	 * Add a result page for the query execution.
	 * 
	 * @param success
	 * @param queryResult
	 */
	private void addResultPage(boolean success, Object queryResult) {
		if (!success) {
			// A failure page gets no metadata and an allowed-actions value of 0.
			resultPage = new ResultPage(success, null, queryResult,
									0, this, Messages.getString("QueryToolEditor.queryResultTxt"), null);
			
			try {
				int pageIndex = addPage(resultPage, getEditorInput());
				setPageText(pageIndex, Messages.getString("QueryToolEditor.queryResultTxt"));
			} catch (PartInitException e1) {
				showError(e1.getMessage(), e1);
			}
			return;
		}
		
		// Query execute successfully
		if (queryResult==null) {
			// A successful call with a null result adds no page. performQuery only passes true
			// with a non-null result.
			return;
		}
		
		PrepareStatus queryMetadata = null;
		try {
			// A second call prepares the same SQL with the flag "true" to obtain metadata. An
			// empty metadata array or a WorkspaceException leaves the metadata null, and the
			// result page is still built.
			String[] sqlparam = {queryPage.getQueryTxt(), "true"};
			queryMetadata = (PrepareStatus)WorkspaceManager.execute(queryPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);
			if (queryMetadata.getMetadata().length<=0) {
				queryMetadata = null;
			}
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			queryMetadata = null;
		}

		try {
			// Only the first metadata entry's element is used, and the top result page allows only
			// FORWARD.
			resultPage = new ResultPage(success, queryMetadata!=null?queryMetadata.getMetadata()[0].getElement():null, queryResult,
										AbstractResultPage.FORWARD, this, Messages.getString("QueryToolEditor.queryResultTxt"), null);
			int pageIndex = addPage(resultPage, getEditorInput());
			setPageText(pageIndex, Messages.getString("QueryToolEditor.queryResultTxt"));
		} catch (PartInitException e) {
			showError(e.getMessage(), e);
		}
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#dispose()
	 */
	public void dispose() {
		try {
			// The temporary file is deleted on dispose whatever the input's deleteFile flag says.
			// A failure is reported, and super.dispose still runs.
			WorkspaceManager.deleteObject(((QueryEditorInput)getEditorInput()).
					getFileEditorInput().getFile().getFullPath().toOSString());
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
		super.dispose();
	}

	/**
	 * Close the given result page and detach it from its parent and children.
	 * 
	 * @param page
	 */

	public void closePage(AbstractResultPage page) {
		AbstractResultPage currPage = null;
		// Children lose their parent link so they no longer lead back to the closed page. The
		// closed page is also removed from its own parent's children.
		for(int i = 0 ; i < page.getChildrenPages().size() ; i++)	{
			currPage =(AbstractResultPage)page.getChildrenPages().get(i);
			currPage.setParentPage(null);
		}
	
		if (page.getParentPage() != null) {
			page.getParentPage().removeChild(page);
		}
		
		// The search starts at index 2 because 0 is the query page and 1 is the top result page,
		// which this never removes. The page before the match is activated first; for example,
		// closing the page at index 3 activates 2 and then removes 3.
		for(int i = 2 ; i < getPageCount() ; i++) {
			currPage = ((ResultPage)getEditor(i)).getMainPage();
			if (currPage.getUniqueId().equals(page.getUniqueId())) {
				setActivePage(i-1);
				removePage(i);
				break;
			}
		}
	}

	/**
	 * Activate the parent page of the given result page.
	 * 
	 * @param page
	 */
	public void openParentPage(AbstractResultPage page) {
		// A page without a parent does nothing.
		if (page.getParentPage() != null)	{
			openPage(page.getParentPage());
		}
	}
	
	/**
	 * Activate the editor page that holds the given result page.
	 * 
	 * @param page
	 */
	
	private void openPage(AbstractResultPage page) {
		AbstractResultPage currPage = null;
		// The search starts at index 1, so the top result page can also be activated as a parent.
		for(int i = 1 ; i < getPageCount() ; i++) {
			currPage = ((ResultPage)getEditor(i)).getMainPage();
			if (currPage.getUniqueId().equals(page.getUniqueId())) {
				setActivePage(i);
				break;
			}
		}
	}
	
	/**
	 * Log an error and show it to the user.
	 * 
	 * @param message
	 * @param e
	 */
	
	protected void showError(String message, Throwable e) {
		CommonPlugin.log(IStatus.ERROR, message, e);
		// The error is logged through the plugin first, then shown in a dialog on the container's
		// shell.
		MessageDialog.openError(getContainer().getShell(), Messages.getString("QueryToolEditor.errorMsg"), message);
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {
		// Saving the editor saves only the query page; result pages are not saved through this
		// path.
		queryPage.doSave(monitor);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISaveablePart#doSaveAs()
	 */
	public void doSaveAs() {
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#gotoMarker(org.eclipse.core.resources.IMarker)
	 */
	public void gotoMarker(IMarker marker) {
		// Intentionally left blank
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.ISaveablePart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.MultiPageEditorPart#pageChange(int)
	 */
	protected void pageChange(int newPageIndex) {
		// Lets a BasicEditorPage refresh through onActivate before the base class finishes the
		// switch.
		IEditorPart e = getEditor(newPageIndex);
		if (e instanceof BasicEditorPage) {
			((BasicEditorPage)e).onActivate();
		}
		super.pageChange(newPageIndex);
	}
	
	/**
	 * Activate the chapter page with the given id, or add it if it is not open.
	 * @param page
	 * @param n
	 * @param newMetadata
	 * @param newId
	 */

	public void openChapterPage(AbstractResultPage page, Node n, PrepareElement newMetadata, String newId) {
		
		// If a page at index 2 or above already has newId, it is activated and no new page is
		// created.
		for(int i = 2 ; i < getPageCount() ; i++)
		{
			AbstractResultPage currPage = ((ResultPage)getEditor(i)).getMainPage();
			if (currPage.getUniqueId().equals(newId)) {
				setActivePage(i);
				return;
			}
		}
		
		try {
			// Chapter pages allow forward, backward and close. newId serves as both the unique id
			// and the tab label, and page becomes the parent.
			ResultPage resPage = new ResultPage(true, newMetadata, n, AbstractResultPage.FORWARD | AbstractResultPage.BACKWARD | AbstractResultPage.CLOSE, this, newId, page);
			int pageIndex = addPage(resPage, getEditorInput());
			setPageText(pageIndex, newId);
			// Registering the new page as a child lets closePage unlink it later.
			page.addChildPage(resPage.getMainPage());
		} catch (PartInitException e) {
			showError(e.getMessage(), e);
		}	
		
		// The new page is the last one. If addPage failed, the last existing page is activated
		// instead.
		setActivePage(getPageCount()-1);
	}
}
