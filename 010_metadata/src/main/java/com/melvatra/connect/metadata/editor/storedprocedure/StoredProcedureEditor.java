/*
 * Multi-page editor for a stored procedure with a single General page. init loads the
 * StoredProcedure from the editor's content path and derives the binding path the page needs.
 * createPages builds the page from those fields, so init must run first. Saving is handed to the
 * General page, and the base save runs only when that page reports that the SQL compiled.
 */
package com.melvatra.connect.metadata.editor.storedprocedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

@SuppressWarnings({ "unchecked"})
public class StoredProcedureEditor extends BasicMultiPageEditor
{
    /** The stored procedure. */
    private StoredProcedure sp = null;

    /** The path. */
    private String path = null;
    
    /** The general tab idx. */
    private int generalTabIdx = -1;

    // Full content path of the procedure, passed unchanged to the page, which reduces it to a
    // query name.
    private String obPath = null;
    
    /** The Constant EDITOR_ID. */
    public static final String EDITOR_ID;
    
    static 
    {
        // The editor ID is the fully qualified class name.
        EDITOR_ID = (StoredProcedureEditor.class).getName();
    };
    
    @Override
    protected void createPages()
    {
        // Only the General page is created here; no source page is added.
        createGeneralPage();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#createSourcePage
     * (org.eclipse.ui.IEditorInput, boolean)
     */
    @Override
    protected void createSourcePage(IEditorInput input, boolean editable)
    {
        super.createSourcePage(input, editable);
    }

    /**
     * Creates the general page.
     */
    private void createGeneralPage()
    {
        try
        {
            GeneralTab generalTab = new GeneralTab(sp, path, obPath);
            // generalTabIdx stays -1 if adding the page throws.
            generalTabIdx = addPage(generalTab, getEditorInput());
            setPageText(generalTabIdx, Messages.getString("StoredProcedureEditor.General")); //$NON-NLS-1$
        }
        catch (PartInitException e)
        {
            showError(e.getMessage(), e);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#doSave(org.
     * eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    public void doSave(IProgressMonitor monitor)
    { 
        // The page saves first; if its prepare step failed, the base save is skipped and the page
        // stays dirty.
        getEditor(generalTabIdx).doSave(monitor);
        if (!((GeneralTab)getEditor(generalTabIdx)).isCompile())
        	return;
        super.doSave(monitor);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#init(org.eclipse
     * .ui.IEditorSite, org.eclipse.ui.IEditorInput)
     */
    @Override
    public void init(IEditorSite site, IEditorInput input)
            throws PartInitException
    {
        super.init(site, input);

        try
        {
            // If loading or the cast fails, the error is shown and init returns with sp and path
            // still null.
            Object ob = WorkspaceManager.getObject(getContentPath());
            setContent((StoredProcedure)ob);
            sp = (StoredProcedure)ob;
        }
        catch (Exception e)
        {
        	showError(e.getMessage(),e);
        	return;
        }

        path = getContentPath();
        obPath = path;
        
        // Cuts the path before the stored procedures folder name and the separator in front of it,
        // then before the datasources folder name; indexOf uses the first occurrence of each name.
        // With folder names sp and ds, root/bind/ds/db1/sp/proc.x becomes root/bind/ds/db1 and
        // then root/bind, the binding folder.
        int idx = path.indexOf(((Xfolder)WorkspaceManager
                .getDescriptor(ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE)).getName());
        path = path.substring(0, idx - 1);
        String datasourcesFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
        int datasourcesIdx = path.indexOf(datasourcesFolderName);
        path = path.substring(0, datasourcesIdx - 1);
		
		// The procedure name becomes both the tab title and the content description.
		String title=((StoredProcedure)getContent()).getName();
		
		setPartName(title);
		setContentDescription(title);
    }

}
