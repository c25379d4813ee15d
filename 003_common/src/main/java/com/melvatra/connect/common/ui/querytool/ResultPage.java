package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is a wrapper class for the different types of pages used by the query tool.
 * 
 */
public class ResultPage extends BasicEditorPage {

	/**
	 * This wrapper only forwards calls. The inner page holds the controls, the unique id and the
	 * parent and child links that the editor searches.
	 */
	private AbstractResultPage mainPage = null;
	
	/**
	 * @param success
	 * @param prepareMetadata
	 * @param queryResult
	 * @param allowedActions
	 * @param parentEditor
	 * @param newId
	 * @param parent
	 */
	public ResultPage(  boolean success, PrepareElement prepareMetadata, Object queryResult,
						int allowedActions, QueryToolEditor parentEditor, String newId,AbstractResultPage parent) {
		
		super();

		// The inner page receives a newly created Shell, not the editor's shell.
		mainPage = new AbstractResultPage(success,prepareMetadata,queryResult,allowedActions,parentEditor,newId,parent, new Shell());

	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.editors.BasicEditorPage#onActivate()
	 */
	public void onActivate() {
		// The inner page is activated before the base class handles activation.
		mainPage.onActivate();
		super.onActivate();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent) {
		mainPage.createPartControl(parent);
	}
	
	/**
	 * @param monitor
	 */
	public void doSave(IProgressMonitor monitor) {
		mainPage.doSave(monitor);
	}
	
	 /**
	 * Return the main page.
	 * The current role of this page is to hold the main instance of the AbstractResultPage object
	 * that contains the real page controls / 
	 * @return the main page.
	 */
	public AbstractResultPage getMainPage() {
		return this.mainPage;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {
		if (mainPage != null) {
			mainPage.dispose();
		}
	}
}
