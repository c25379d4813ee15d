/*
 * Base for pages of a multi-page editor: it keeps a dirty flag and offers empty hooks that
 * subclasses fill in, with updatePage loading controls from the model and updateObject writing
 * them back. BasicMultiPageEditor calls onActivate when the page becomes current, onDeactivate
 * when the page is left, and doSave when saving; both onDeactivate and doSave write the page back
 * through updateObject. Save As is refused. Errors are logged and also shown in a dialog.
 */
package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.part.PageSaveException;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IKeyBindingService;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

/**
 * Basic page for editors
 */
public abstract class BasicEditorPage extends EditorPart {
	/**
	 * Whether the page holds unsaved edits; change it only through setDirty so that listeners hear
	 * of it.
	 */
	private boolean dirty = false;
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) throws PageSaveException {
		// A PageSaveException from updateObject propagates to the caller, and the multi-page
		// editor then cancels the save.
		updateObject();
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
	public void gotoMarker(IMarker marker) {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isDirty()
	 */
	public boolean isDirty() {
		return dirty;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.EditorPart#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}

	public void updatePage() {
	}

	public void updateObject() throws PageSaveException {
	}
	
	public void updateControls() {
	}

	protected void updateSelection(SelectionEvent e) {
	}

	public void onClear() {
	}

	/**
	 * Called when the page is being activated 
	 */
	public void onActivate() {
		// The flag is saved before updatePage and restored after it, so refilling the controls
		// leaves the dirty state as it was; for example, a page that was dirty stays dirty.
		boolean d = isDirty();
		updatePage();
		setDirty(d);
	}
	
	/**
	 * Called befor the page is being deactivated 
	 */
	public void onDeactivate() {
		updateObject();
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}
	
	public void setDirty( boolean state ) {
		// The dirty property event fires only on a real change: calling setDirty(true) twice fires
		// it once.
		boolean inform = (dirty != state );
		dirty = state;
		if ( inform ) firePropertyChange( IEditorPart.PROP_DIRTY );
	}
	
    /**
     * Return the handle to the Eclipse workbench window.
     * @return
     */
    protected Shell getShell() {
        Shell shell = null;
        
        if ( getSite() != null ) shell = this.getSite().getShell();
        // When there is no site shell, a new Shell is made so the error dialog still has a parent.
        return( shell == null ? new Shell() : shell );
    }
    
    protected void showError( String message, Throwable e ) {
        CommonPlugin.log( Status.ERROR, message, e );
        MessageDialog.openError( getShell(), Messages.getString( "BasicEditorPage.errorMsg" ), message ); //$NON-NLS-1$
    }
    
	public void install() {
		// The key binding service is fetched only once; later calls do nothing.
		if ( !fIsInstalled ) {
			fKeyBindingService= getEditorSite().getKeyBindingService();
			fIsInstalled= true;
		}
	}
	
	private IKeyBindingService fKeyBindingService;
	
	private boolean fIsInstalled= false;
}
