/*
 * Opens a view object from the workspace as a multi-page editor with a single general page. init
 * loads the View and derives the binding path from the content path. That has to happen before
 * createPages builds the GeneralTab from these fields. Saving runs the general page first and
 * finishes the editor-level save only when that page's SQL prepared without error.
 */
package com.melvatra.connect.metadata.editor.vieweditor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class ViewEditor extends BasicMultiPageEditor 
{
	public final static String EDITOR_ID = ViewEditor.class.getName();
	private View viewObj = null;
	private String path = null;
	/**
	 * Index of the general page, set when the page is added; doSave uses it to reach the page.
	 */
	private int   generalTabIdx = -1;
	private String obPath = null;
	
	protected void createPages() 
	{
		createGeneralPage();
	}
	
	
	private void createGeneralPage() 
	{
		try {
				
			GeneralTab generalTab = new GeneralTab(viewObj,path,obPath);
			generalTabIdx = addPage(generalTab,getEditorInput()); 
			setPageText(generalTabIdx,Messages.getString("ViewEditor.General")); //$NON-NLS-1$
	
		} 
		catch (PartInitException e) 
		{
			showError(e.getMessage(),e);
		}
	}
	
	
	protected void createSourcePage(IEditorInput input, boolean editable)
	{
		super.createSourcePage(input,editable);
	}

	public void doSave(IProgressMonitor monitor) 
	{
		getEditor(generalTabIdx).doSave(monitor);
		
		// A failed SQL prepare leaves the editor's own save undone.
		if (!((GeneralTab)getEditor(generalTabIdx)).isCompile())
			return;
		
		super.doSave(monitor);
	}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException 	
	{
		super.init(site,input);
		
		try
		{
			Object ob = WorkspaceManager.getObject(getContentPath());
			setContent((View)ob);
			viewObj = (View)ob;	
		}
		catch (Exception e)
		{
			// On a load failure the error is shown and path stays null, so no binding path is
			// derived.
			showError(e.getMessage(),e);
			return;
		}
		
		path = getContentPath();
		// The full content path goes to GeneralTab, which reduces it to a base name.
		obPath = path;
		
		// strip the view folder part and then the data sources folder part to get the binding path
		int idx = path.indexOf(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.VIEWS_FOLDER_TYPE)).getName());
		// Both folder names must occur in the path; e.g. "P/<datasources>/D/<views>/v" becomes
		// "P/<datasources>/D" here and "P" after the next cut, with the minus one dropping the
		// separator before each folder name.
		path = path.substring(0, idx - 1);
		
		String datasourcesFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName(); 
		
		int datasourcesIdx = path.indexOf(datasourcesFolderName);
		path = path.substring(0,datasourcesIdx - 1);
					
		String title = ((View)getContent()).getName();
		setPartName(title);
		setContentDescription(title);
	}
}
