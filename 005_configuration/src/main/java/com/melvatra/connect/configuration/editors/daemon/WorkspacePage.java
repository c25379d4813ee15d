/*
 * Base editor page that keeps a Workspace object and an integer version for the daemon editor.
 * setWorkspace swaps the object and calls updatePage to refresh; createPartControl builds no
 * widgets and doSave only defers to BasicEditorPage.
 */
package com.melvatra.connect.configuration.editors.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Composite;

public class WorkspacePage extends BasicEditorPage {

	private Workspace workspace = null;

	/**
	 * Starts at 40000 and changes only through setVersion; subclasses can also read or set it
	 * directly.
	 */
	protected int version = 40000;

	public WorkspacePage(Workspace workspace){
		this.workspace = workspace;
	}

	protected Workspace getWorkspace(){
		return workspace;
	}
	
	public void setWorkspace(Workspace workspace) {
		this.workspace=workspace;
		// Refreshes the page right away so what it shows matches the new workspace.
		updatePage();
	}
	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
	}

	public void doSave(IProgressMonitor monitor) throws PageSaveException{
		super.doSave(monitor);
	}
	
	public int getVersion() {
		return version;
	}
	

	/**
	 * Updates the daemon version to the new version
	 */
	public void setVersion(int newVersion) {
		this.version = newVersion;
	}
	

}
