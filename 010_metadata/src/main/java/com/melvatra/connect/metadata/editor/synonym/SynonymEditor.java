/*
 * Multi-page editor for a synonym, with a General page followed by a read-only source page. init
 * loads the Synonym from the content path and reduces that path to the binding folder the page
 * needs, so it must run before createPages. Saving runs the General page's save and then the base
 * save.
 */
package com.melvatra.connect.metadata.editor.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

@SuppressWarnings({"unchecked"})
public class SynonymEditor extends BasicMultiPageEditor
{

	/** The general index. */
	private int generalIndex = 0;

	/** The synonym. */
	private Synonym synonym = null;

	/** The path. */
	private String path = null;

	/** The Constant EDITOR_ID. */
	public static final String EDITOR_ID;
	
	static 
	{
		// The editor ID is the fully qualified class name.
		EDITOR_ID = (SynonymEditor.class).getName();
	};

	protected void createPages()
	{
		createGeneralPage();
		// The source page is created with editable set to false.
		createSourcePage(getEditorInput(), false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#doSave(org
	 * .eclipse.core.runtime.IProgressMonitor)
	 */
	/**
	 * Do save.
	 * 
	 * @param monitor
	 *            the monitor
	 */
	public void doSave(IProgressMonitor monitor)
	{
		// save the general
		getEditor(generalIndex).doSave(monitor);

		// The base save runs after every page save.
		super.doSave(monitor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#init(org
	 * .eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	/**
	 * Inits the.
	 * 
	 * @param site
	 *            the site
	 * @param input
	 *            the input
	 * 
	 * @throws PartInitException
	 *             the part init exception
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException
	{
		super.init(site, input);

		try
		{
			// On a load or cast failure, the error is shown and init returns with synonym and path
			// still null.
			Object ob = WorkspaceManager.getObject(getContentPath());
			setContent((Synonym)ob);
			synonym = (Synonym)ob;
		}
		catch (Exception e)
		{
			showError(e.getMessage(), e);
			return;
		}

		path = getContentPath();
		// The same reduction as in the stored procedure editor, but cut at the synonyms folder
		// name. With folder names syn and ds, root/bind/ds/db1/syn/s1.x becomes root/bind/ds/db1
		// and then root/bind.
		int idx = path.indexOf(((Xfolder)WorkspaceManager
				.getDescriptor(ProjectIdx.SYNONYMS_FOLDER_TYPE)).getName());
		path = path.substring(0, idx - 1);
		String datasourcesFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
		int datasourcesIdx = path.indexOf(datasourcesFolderName);

		path = path.substring(0, datasourcesIdx - 1);

		setPartName(((Synonym)getContent()).getName());
		setContentDescription(((Synonym)getContent()).getName());
	}

	/**
	 * Page change.
	 * 
	 * @param newPageIndex
	 *            the new page index
	 */
	protected void pageChange(int newPageIndex)
	{
		// Only delegates to the base class.
		super.pageChange(newPageIndex);
	}

	/**
	 * Creates the general page.
	 */
	void createGeneralPage()
	{
		try
		{
			// If the page can't be added, the error is shown and generalIndex keeps 0.
			generalIndex = addPage(new GeneralTab(synonym, path),
					getEditorInput());
			setPageText(generalIndex,
					Messages.getString("SynonymEditor.General"));
		}
		catch (PartInitException e)
		{
			showError(e.getMessage(), e);
		}
	}

}
