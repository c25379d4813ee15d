/*
 * Opens an import definition in a multi-page editor whose only page is a MainPage driven by an
 * EditorWizard. init turns the input into an EditorInput, loads the import model if it is missing,
 * and builds the wizard, so init must run before createPages, which uses that wizard. The content
 * document is refilled from the wizard model's import state when the pages are created and
 * whenever the user leaves the main page. Saving and dirtiness are passed to the wizard and the
 * main page. On dispose, a solution import sends CLOSE_EDITOR to the registered listeners, and the
 * metadata view's node is refreshed.
 */
package com.melvatra.connect.importui;

import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.events.InternalEvent;
import com.melvatra.connect.common.ui.events.InternalEventsListener;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.importui.editor.EditorInput;
import com.melvatra.connect.importui.editor.EditorWizard;
import com.melvatra.connect.importui.editor.MainPage;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Editor for Import
 * 
 */
public class ImportEditor extends BasicMultiPageEditor {

	/**
	 * Event type defined to indentify opening an editor
	 */
	public final static int OPEN_EDITOR = 40;
	
	/**
	 * Event type defined to indentify closing an editor
	 */
	public final static int CLOSE_EDITOR = 41;
	
	/**
	 * Holds the listeners from addEditorListener, with duplicates refused; fireEditorEvent calls
	 * only the entries that are InternalEventsListener.
	 */
	private Vector _listeners = new Vector();
	
	/**
	 * Gate read by fireEditorEvent; while it is true, events are delivered.
	 */
	private boolean _doEvents = true;
	/*
	 * Editor ID
	 */
    public static final String EDITOR_ID = "com.melvatra.connect.importui.ImportEditor";

    /**
     * Set in init and then used by createPages, updateContentDocument and doSave, so those depend
     * on init having run.
     */
    private EditorWizard wizard = null;

    /**
     * Stays -1 until createPages adds the main page; isDirty treats -1 as not dirty, and
     * onPageChange compares the page index against it.
     */
    private int idxMain = -1;
    
    /**
     * Decides whether dispose sends CLOSE_EDITOR.
     */
    private boolean isSolution = false;
    
    public ImportEditor() {
        super();
    }

    /*
     * Complete initialization
     */
    /* (non-Javadoc)
     * @see org.eclipse.ui.part.EditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
     */
    public void init(IEditorSite site, IEditorInput input)
        throws PartInitException {
        // Validate parameters
        EditorInput editorInput = null;

        // A FileEditorInput is wrapped around its workspace file; any other input type fails, and
        // the error message ends with that type's class name.
        if (input instanceof EditorInput) {
            editorInput = (EditorInput) input;
        } else if (input instanceof FileEditorInput) {
            // file explorer
            IFile file = ((FileEditorInput) input).getFile();
            editorInput = new EditorInput(file, null);
        } else {
            throw new PartInitException(
                Messages.getString("ImportEditor.IllegalInputErrorMsg") //$NON-NLS-1$
                    + input.getClass().getName());
        }


        // The parent gets the normalized EditorInput, so the later casts of getEditorInput to
        // EditorInput hold.
        super.init(site, editorInput);
        isSolution = editorInput.isSolutionImport();
        
        // Preload model
        if (!editorInput.hasModel()) {
            // A load failure becomes a PartInitException that keeps its cause, so the editor does
            // not open without a model.
            try {
                editorInput.loadImportModel();
            } catch (ImportException e) {
            	throw new PartInitException( Messages.getString("ImportEditor.loadImportModelErrorMsg") + e.getMessage(), e);             //$NON-NLS-1$
            }
        }

        wizard =
            new EditorWizard(this, editorInput
                .getFile(), editorInput.getModel(), editorInput.isEditManipulator(), editorInput.getEditManipulatorTable(), editorInput.isSolutionImport(),editorInput.getTablesList());
        
        // A solution import in edit-manipulator mode gets a fixed customize title; every other
        // case uses the input's name.
        setPartName(isSolution && editorInput.isEditManipulator() ? Messages.getString("ImportEditor.customizeMetadataTxt") : editorInput.getName()); //$NON-NLS-1$
    }

    public void dispose(){ 
		if ( isSolution )
			fireEditorEvent(CLOSE_EDITOR);
		MetadataView view = MetadataPlugin.getMetadataView();
		if ( view != null ){
			ImportNode node = ((EditorInput)getEditorInput()).getTreeNode();
			if ( node != null )
				view.refresh(node);
		}
		super.dispose();
	}
    
    protected void createPages() {
        // Add main page
        EditorInput input = (EditorInput) getEditorInput();

        try {
            // If adding the page fails, the error is shown and idxMain stays -1, which makes
            // isDirty report false.
            idxMain = addPage(new MainPage(wizard, input.isSolutionImport()), input);
            setPageText(idxMain, "Main"); //$NON-NLS-1$
        } catch (PartInitException e) {
            showError(
                Messages.getString("ImportEditor.createMainPageErrorMsg"), e); //$NON-NLS-1$
        }

        updateContentDocument();
    }

    /**
     * Leaving the main page pushes the wizard's latest import state into the content, so the other
     * pages show the edits.
     */
    protected void onPageChange(int currPage, int newPage) {
        if (currPage == idxMain)
            updateContentDocument();
    }

    protected IFile getContentLocation() {
        return ((EditorInput) getEditorInput()).getFile();
    }

    private void updateContentDocument() {
        setContent(wizard.getModel().getImportState());
    }

    public void doSave(IProgressMonitor monitor) {
		// The progress monitor is not passed on; the wizard does the whole save.
		wizard.performSave();
	}

    public boolean isDirty(){
    	// Before the main page exists there is nothing to save.
    	if ( idxMain < 0 )
    		return false;
    	return getEditor(idxMain).isDirty();
    }
    
	public final void addEditorListener(InternalEventsListener listener) {
		if( !_listeners.contains(listener))
			_listeners.add(listener);
  }
  public final void removeEditorListener(InternalEventsListener listener){
  	_listeners.remove(listener);
  }
  
	/**
	 * Each event has this editor as its source and is sent to the listeners in the order they were
	 * registered.
	 */
	public void fireEditorEvent(int type){
		if ( !_doEvents )
			return;
		
		InternalEvent e = new InternalEvent(this, type);
		for ( int cnt = 0; cnt < _listeners.size(); cnt++ ) {
			Object l = _listeners.get(cnt);
			if(l instanceof InternalEventsListener)
				((InternalEventsListener)l).eventOccured(e);
		}
	}

}
