package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.utilities.XMLParsingException;

import java.io.Serializable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.MultiPageEditorActionBarContributor;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.part.MultiPageSelectionProvider;

/**
 * Basic editor to be a parent of multipage editors. That basic editor
 * will have the page with the XML source inside. 
 * The other editors are pages of that editor. 
 */
public abstract class BasicMultiPageEditor extends MultiPageEditorPart {

	/**
	 * This is the object shared by all pages. The source page shows it as XML, and the other pages
	 * edit it directly.
	 */
	private Serializable content = null;
	private XMLEditor sourcePage = null;
	private IEditorInput sourceEditorInput = null;
	/**
	 * -1 means there is no source page.
	 */
	private int sourceIdx = -1;
	private int currPageIndex = 0;
	/**
	 * True while reloadContent runs pageChange, which then skips the step that writes the page
	 * back into content.
	 */
	private boolean reloading = false;
	protected boolean errorDuringSaveOccured;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		String path = getContentPath();
		// The editor is registered only when its file input maps to an existing workspace
		// resource.
		if (path != null && WorkspaceManager.resourceExist(path))
			WorkspaceManager.registerEditor(path);
	}
	
	public void removePage(int pageIndex) {
		// Before removing the shown page, switch away from it (page 0 goes to 1, any other goes to
		// 0), so pageChange still runs its deactivate step while the page exists.
		if (pageIndex == currPageIndex && this.getPageCount() > 1) {
			this.setActivePage(pageIndex == 0 ? 1 : 0);
		}
		// Pages after the removed index shift left by one. For example, with current page 3 and
		// page 1 removed, the current page becomes 2.
		if (currPageIndex > pageIndex)
			currPageIndex--;
		
		// The source index shifts the same way. Removing the source page itself clears the index
		// to -1.
		if (sourceIdx >= pageIndex) {
			if (sourceIdx == pageIndex ) {
				sourceIdx = -1;
			}
			else {
				sourceIdx--;
			}			
		}
		super.removePage(pageIndex);
	}
	
	/**
	 * @param content
	 */
	protected void setContent(Serializable content) {
		this.content = content;
	}

	protected Serializable getContent()
	{
		return this.content;
	}

	protected IFile getContentLocation() {
        IEditorInput input = getEditorInput();
        
        if ( input instanceof FileEditorInput ) {
            return(((FileEditorInput)input).getFile()); 
        }
        
        return( null );
    }

	protected String getContentPath() {
		IFile f = getContentLocation();
		if (f == null)
			return null;
		else
			return f.getFullPath().toOSString();
	}
	
	protected void createPages() {
		createSourcePage(this.getEditorInput(), true );
	}
	
	protected void createSourcePage(IEditorInput input, boolean editable) {
	    try {
	        sourcePage = new XMLEditor(this, editable );
	        // The input wraps the current content object, so the source page shows its XML form.
	        sourceEditorInput = new XMLEditorInput(input, content);
	        sourceIdx = addPage( sourcePage, sourceEditorInput );
	        setPageText(sourceIdx, Messages.getString( "BasicMultiPageEditor.sourceTxt" )); //$NON-NLS-1$
	    } catch (PartInitException pie) {
	        showError( Messages.getString( "BasicMultiPageEditor.cannotCreateSourceMsg" ), pie ); //$NON-NLS-1$
	    }
	}

	protected void deleteSourcePage() {
	    // Only valid while a source page exists, since sourcePage is dereferenced right after.
	    removePage(sourceIdx);
		sourcePage.dispose();
		sourcePage = null;
		sourceIdx = -1;
	}
	
	/**
	 * Workbench callback for when user changed pages.
	 * <p>
	 */
	protected void pageChange( int newPageIndex ){
		boolean success = true;
	    // Leaving the source page parses the XML back into content only when it is editable and
	    // dirty. Otherwise content is left as it is.
	    if ( currPageIndex == sourceIdx ) {
	        if ( !reloading && sourcePage.isEditable() && sourcePage.isDirty() )
	            success = updateSource( true );
	    }
	    else if ( !reloading ) {
	    	IEditorPart e = this.getEditor(currPageIndex);
	    	if (e instanceof BasicEditorPage)
	    		((BasicEditorPage)e).onDeactivate();
	    }
	    this.onPageChange(currPageIndex, newPageIndex);
	    // On a parse failure, activation, focus and selection updates are skipped and
	    // currPageIndex stays on the source page, so the next page change or save parses it again.
	    if (success) {
			// give focus to the appropriate page.
	    	if (newPageIndex == sourceIdx) {
		        if (sourcePage != null){
	                // Entering the source page regenerates its text from the current content.
	                success = updateSource( false );
				}
	    	}
	    	else {
		    	IEditorPart e = this.getEditor(newPageIndex);
		    	if (e instanceof BasicEditorPage)
		    		((BasicEditorPage)e).onActivate();
	    	}
			
	    	Control control = this.getControl(newPageIndex);
	        if (control != null) {
	            control.setVisible(true);
	        }
	        
	        this.setFocus();
			//Update the activated pages menu item.
			//keep reference of the active editor's action bars
			IEditorPart activeEditor = this.getEditor(newPageIndex);
			
			IEditorActionBarContributor contributor =
				this.getEditorSite().getActionBarContributor();
			if ( contributor != null && contributor instanceof MultiPageEditorActionBarContributor )
				((MultiPageEditorActionBarContributor)contributor).setActivePage(activeEditor);

			//update selection for property sheet
			if (activeEditor != null) {
				ISelectionProvider selectionProvider = activeEditor.getSite().getSelectionProvider();
				if (selectionProvider != null) {
					// The inner page's selection is re-fired through the multipage provider so the
					// property sheet follows the active page. This requires the site's provider to
					// be a MultiPageSelectionProvider.
					SelectionChangedEvent event = new SelectionChangedEvent(selectionProvider,selectionProvider.getSelection());
					((MultiPageSelectionProvider)this.getSite().getSelectionProvider()).fireSelectionChanged(event );
				}
			}
	        // The index is updated only after a successful change.
	        currPageIndex = newPageIndex;
	    }		
	}
	
	protected void onPageChange(int currPage, int newPage){
		//Meant to be implemented by child class in order to know that changed pages.
	}
	    
	/**
	 * @param obj - object for handling object before marshalling.
	 */
	protected void onUnmarshalling( Object obj ){
	    // do nothing. Meant to be implemented by child class
	}
	protected boolean updateSource( boolean isSourcePageCurrent ) {
		
	    if ( sourcePage == null )
	        return( true );
	    
	    // Source page has been modified so we update the object.
		if ( isSourcePageCurrent == true ) {
	        try {
	            // onUnmarshalling and the source input both receive the previous object before
	            // content is replaced by the parsed one. If parsing fails, content keeps the
	            // previous object.
	            onUnmarshalling( this.content );
	            ((XMLEditorInput)sourceEditorInput).setContent( this.content );
	            this.content = sourcePage.getContent();
	        } 
	        catch (XMLParsingException xpe) {
				try {
					String errMsg;
					// The message depends on whether the user is still looking at the source page.
					if (this.getActivePage() == sourceIdx) {
						errMsg = Messages.getString( "BasicMultiPageEditor.pageErrorsMsg" );	 //$NON-NLS-1$
					}
					else {
						errMsg = Messages.getString( "BasicMultiPageEditor.othersErrorsMsg" ); //$NON-NLS-1$
					}
					sourcePage.warnErrorsInSource( errMsg );			
					// The source tab is shown again without a page change, which would parse the
					// same text again and warn once more.
					((CTabFolder)getContainer()).setSelection( sourceIdx );
					IDE.gotoMarker( sourcePage, sourcePage.getFirstMarker());
				} catch (Exception e){}

	            return( false ); // pass as fails
	        }
		}
		// Update the source page with the serialized object
		else {
		    try {
	            ((XMLEditorInput)sourceEditorInput).setContent( this.content );
				// Reloads the source text from content, discarding what the source page showed.
				sourcePage.doSetInput(sourceEditorInput);
		    } catch (Exception e) {
		        showError( Messages.getString( "BasicMultiPageEditor.cannotUpdateSourceUtilMsg" ), e ); //$NON-NLS-1$
		        return false;
		    }
		}

		return( true );
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave( IProgressMonitor monitor ) {
        errorDuringSaveOccured = false;
        // When the source page is current, only its XML is parsed. Otherwise every other page's
        // doSave pushes its values into content. The first PageSaveException cancels the save, but
        // only errors are shown and flagged.
        if ( currPageIndex == sourceIdx ) {
            if (  updateSource(true) == false ) {
                monitor.setCanceled(true);
                return;
            }
        }
	    else { // update other pages so when we save all pages contain the new data
			for (int cnt = 0; cnt< this.getPageCount(); cnt++){
				if (cnt == sourceIdx)
					continue;
				
				try {
					this.getEditor(cnt).doSave(monitor);
				} catch (PageSaveException e) {
					if(e.isError()){
						showError(e.getMessage(), e);
						errorDuringSaveOccured = true;
					}
					monitor.setCanceled(true);
					return;
				}
			}
	    }
	    
		IFile file = getContentLocation();
		try {
			// The whole content object is written to the file's workspace path. A failure cancels
			// the save and leaves every dirty flag untouched.
			WorkspaceManager.updateObject(file.getFullPath().toOSString(), content, monitor);
		} catch (WorkspaceException we) {
            showError( Messages.getString( "BasicMultiPageEditor.failedToSaveMsg" ), we ); //$NON-NLS-1$
			errorDuringSaveOccured = true;
			monitor.setCanceled(true);
		    return;	        
		}
		// Dirty flags are cleared only after the write succeeded.
		for (int cnt = 0; cnt < this.getPageCount(); cnt++) {
		    IEditorPart p = this.getEditor(cnt);
		    if (p instanceof BasicEditorPage)
		        ((BasicEditorPage)p).setDirty( false );
		}
	    if ( monitor != null )
            monitor.done();

	    if ( sourcePage != null )
	        sourcePage.setDirty( false );
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSaveAs()
	 */
	public void doSaveAs() {
		throw new IllegalStateException();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#gotoMarker(org.eclipse.core.resources.IMarker)
	 */
	public void gotoMarker( IMarker marker ) {
	    // With no source page, the marker is ignored.
	    if ( sourceIdx != -1 ) {
		    setActivePage( sourceIdx );
		    IDE.gotoMarker( getEditor( sourceIdx ), marker );
	    }
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}
	
    /**
     * Return the handle to the Eclipse workbench window.
     * @return
     */
    protected Shell getShell() {
        Shell shell = null;
        Composite c = this.getContainer();

        if ( c != null && !c.isDisposed() )
            shell = c.getShell();
        // Falls back to the display's active shell. This may still return null.
        if ( shell == null )
            shell = Display.getDefault().getActiveShell();
        return( shell );
    }

	/**
	 * Show error dialog
	 * and log to the error-log
	 * 
	 * @param message
	 * @param e
	 */
	protected void showError( String message, Throwable e ) {
		CommonPlugin.log( Status.ERROR, message, e );
        MessageDialog.openError( getShell(), Messages.getString( "BasicMultiPageEditor.errorMsg"), message ); //$NON-NLS-1$
    }
    public void reloadContent(boolean dirty){
		// With no pages, nothing is reloaded.
		if(this.getPageCount() == 0)
			return;
		
	    // reload content
		try {
			// If the read fails, the old content is kept and the pages are still refreshed from
			// it.
			content = (Serializable)WorkspaceManager.getObject(getContentPath());
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		}
		for (int cnt = 0; cnt < this.getPageCount(); cnt++) {
			IEditorPart p = this.getEditor(cnt);
			if (p instanceof BasicEditorPage)
				((BasicEditorPage)p).setDirty(dirty);
		}

		if(sourcePage != null)
		    sourcePage.setDirty(dirty);

		// Running pageChange on the active page refills it from the reloaded content through the
		// activate step; its deactivate step is skipped, so the page's old values are not written
		// into the reloaded content.
		reloading = true;
		try {
			this.pageChange(this.getActivePage());
		} finally {
			reloading = false;
		}
    }
    
    public void forceClose() {
		this.getSite().getPage().closeEditor(this, false);
    }

    public void close( final boolean save ) {
        // The close is deferred to the UI thread's queue, so it runs after the current event
        // handling. The editor is saved first only when save is true.
        Display.getDefault().asyncExec(
                new Runnable() {
                		public void run() {
	                    if ( save )
	                        getSite().getPage().closeEditor(BasicMultiPageEditor.this, true);
	                    else
	                        forceClose();
			        }
			    }
			);
    }
    
	public void dispose(){
		// Unregisters the same path that init registered, before super.dispose releases the input.
		String path = getContentPath();
		if (path != null) {
			WorkspaceManager.unregisterEditor(path);
		}
		super.dispose();
	}
	/**
	 * @return Returns the currPageIndex.
	 */
	public int getCurrPageIndex() {
		return this.currPageIndex;
	}
	/**
	 * @param i The currPageIndex to set.
	 */
	public void setCurrPageIndex(int i) {
		this.currPageIndex = i;
	}
}
