package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.editors.actions.GotoLineAction;
import com.melvatra.connect.common.ui.editors.actions.IXMLEditorActionDefinitionIds;
import com.melvatra.connect.common.utilities.XMLParsingException;

import java.io.Serializable;
import java.util.Iterator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.ITextEditorActionConstants;
import org.eclipse.ui.texteditor.MarkerAnnotation;


/**
 * Text editor over an XMLEditorInput. Saving first parses the source back into the input's
 * content, and no save happens while that parse fails.
 */
public class XMLEditor extends TextEditor {

    /** The editor ID */
    public static final String EDITOR_ID = XMLEditor.xmlEditorClass == null
                    ? (XMLEditor.xmlEditorClass = classForName("com.melvatra.connect.common.ui.editors.XMLEditor")).getName()
                    : XMLEditor.xmlEditorClass.getName();

    private ColorManager colorManager;

    // TRUE if the editor content may be modified
    private boolean isEditable;
    
    // isDirty
    private boolean dirty = false;

    /**
     * Creates an editable XMLEditor
     */
    public XMLEditor() {
        // Default form is editable and belongs to no multi-page editor.
        this(null,true);
    }
    
    /**
     * Creates a XMLEditor
     * @param multiPageEditor MultiPageEditor on which this editor belongs.
     * @param isEditable TRUE if the editor should be editable, FALSE - otherwise.
     */
    public XMLEditor(BasicMultiPageEditor multiPageEditor, boolean isEditable) {
    	
        this.isEditable = isEditable;
        
        // Created before the configuration, which takes it. It is released in dispose().
        colorManager = new ColorManager();
	    
        setSourceViewerConfiguration(new XMLConfiguration(colorManager));
	    setDocumentProvider(new XMLDocumentProvider(this));
    }
    
    /**
     * It is an menu-extension point for this editor. 
     * In this method must be declare the place of all action on the editor menu. 
     * @param menu the menu to which this editor contributed.
     */
    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu){
        
        // The groups must exist before the addAction calls below refer to them by name.
        menu.add(new Separator("group.undo"));
        menu.add(new Separator("group.copy"));
        menu.add(new Separator("group.print"));
        menu.add(new Separator("group.edit"));
        menu.add(new Separator("group.find"));
        menu.add(new Separator("group.add"));
        menu.add(new Separator("group.rest"));
        menu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
        menu.add(new Separator("group.save"));
        
        // A read-only editor offers Copy and the shift actions only.
        if (isEditable()) {
            addAction(menu, "group.undo", ITextEditorActionConstants.UNDO); //$NON-NLS-1$            
            addAction(menu, "group.undo", ITextEditorActionConstants.REVERT_TO_SAVED); //$NON-NLS-1$            
            addAction(menu, "group.copy", ITextEditorActionConstants.CUT); //$NON-NLS-1$
            addAction(menu, "group.copy", ITextEditorActionConstants.COPY); //$NON-NLS-1$
            addAction(menu, "group.copy", ITextEditorActionConstants.PASTE); //$NON-NLS-1$                        
        } else {
            addAction(menu, "group.copy", ITextEditorActionConstants.COPY); //$NON-NLS-1$            
        }
        
        addAction(menu, "group.edit", ITextEditorActionConstants.SHIFT_RIGHT); //$NON-NLS-1$                
        addAction(menu, "group.edit", ITextEditorActionConstants.SHIFT_LEFT); //$NON-NLS-1$                
        
    }
    
    /* (non-Javadoc)
     * Method declared on AbstractTextEditor
     */
    @Override
    protected void doSetInput(IEditorInput input) throws CoreException {
    	
        // A FileEditorInput is wrapped so its content gets loaded. If wrapping fails, the error is
        // shown and super.doSetInput is skipped, so no new input is set. Other input types pass
        // through unchanged.
        if (!(input instanceof XMLEditorInput)) {
		    if (input instanceof FileEditorInput) {
		        try {
	        	    input = new XMLEditorInput((FileEditorInput)input);
		        } catch(Exception we) {
		        	showError(Messages.getString("XMLEditor.initInputErrorMsg"), we); //$NON-NLS-1$
	        		return;
	        	}
		    }
    	}    
    	
	    super.doSetInput(input);
    }    

    public boolean isEditable() {
        return isEditable;
    }
	
    /*
     * (non-Javadoc) Method declared on IWorkbenchPart, IEditorPart,
     * AbstractTextEditor
     */
    @Override
    public void dispose() {
    	// The color manager is released first. Exceptions from the superclass dispose are
    	// swallowed.
    	colorManager.dispose();
        try {
            super.dispose();
        } catch (Exception e) {
            // ignored
        }
    }

    /*
     * (non-Javadoc) Method declared on IEditorPart
     */
    @Override
    public void doSave(IProgressMonitor progressMonitor) {
        
    	// The parse result itself is not needed here; only its failure matters. On failure the
    	// user is warned, the first marker is revealed and the save is aborted. Errors while
    	// warning are swallowed.
    	try {
        	getContent();
        } catch(XMLParsingException xpe) {
        	try {
        		String errMsg = Messages.getString("XMLEditor.xmlValidateErrorMsg");
        		warnErrorsInSource(errMsg);
        		gotoMarker(getFirstMarker());
        	} catch(Exception ex) {
       		}
        	return;
        }

        try {
        	// The dirty flag is cleared only after the superclass save returns normally. On
        	// failure the monitor is cancelled instead.
        	super.doSave(progressMonitor);
        	setDirty(false);
        } catch(Exception we) {
        	showError(Messages.getString("XMLEditor.failedToSaveMsg"), we); //$NON-NLS-1$
            progressMonitor.setCanceled(true);
            return;
        }
	}

    /**
     * Display the error msg
     *
     * @param message error message to display on the screen
     * @param e exception to log
     */
    protected void showError (String message, Throwable e) {
        CommonPlugin.log(IStatus.ERROR, message, e);
        MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("BasicMultiPageEditor.errorMsg"), message); //$NON-NLS-1$
    }	
    
	/* (non-Javadoc)
	 * Method declared on AbstractTextEditor
	 */
	protected void createActions() {
		
		super.createActions();

		Action action = new GotoLineAction(this);
		action.setActionDefinitionId(IXMLEditorActionDefinitionIds.LINE_GOTO);
		setAction("GotoLine", action); //$NON-NLS-1$
	}


	/**
     * @return <code>true</code> if the editor's buffer is dirty
     * @see org.eclipse.ui.ISaveablePart#isDirty()
     */
    @Override
    public boolean isDirty() {
        return dirty;
    }

	/**
     * Sets the dirty state of this editor.
     *
     * @param state <code>true</code> if this editor is dirty
     */
    void setDirty(boolean state) {
    	// A property change fires only when the state actually changes.
    	boolean inform = dirty != state;
        dirty = state;
        
        if (inform) {
            firePropertyChange(IEditorPart.PROP_DIRTY);
        }
    }

    /**
     * Puts the cursor of this editor on the given line.
     * Positions the viewport on the line.
     * 
     * @param line the line number
     */
    public void gotoLine(int line, int col) {
        try {             
            // The line is 0-based here. The col argument becomes the selection length from the
            // line start, not a caret column, so 0 puts the caret at the line start. An
            // out-of-range line is ignored.
            int start = getDocument().getLineOffset(line);
            selectAndReveal(start, col);
        } catch (BadLocationException x) {
        }
    }
    
    /**
     * Returns last line number of the text presented in the editor.
     * 
     * @return the last line number (1-based)
     */
    
	public int getLastLineNum() throws BadLocationException {
		
		// For "a\nb\nc" (length 5), the line of offset 5 is 2, so 3 is returned. A trailing
		// newline counts its empty last line.
		return getDocument().getLineOfOffset(getDocument().getLength())+1;
	}    
        
    /**
     * Return the Object which is being edited in this editor
     */
    Serializable getContent() throws XMLParsingException {
    	try {
	    	// The cast assumes an XMLEditorInput. Problem markers are cleared only after a
	    	// successful parse. On failure a marker is added and the exception rethrown.
	    	Serializable content = ((XMLEditorInput)getEditorInput()).updateContent(getDocument().get());
	    	clearProblemMarkers();
	    	return content;
	    } catch(XMLParsingException xpe) {
	    	createProblemMarker(xpe, ((XMLEditorInput)getEditorInput()).getFile());
	    	throw xpe;
	    }
    }
    
    /*
     * Returns the document of the current editor input.
     */
    private IDocument getDocument() {
    	return getDocumentProvider().getDocument(getEditorInput());
    }

    private void createProblemMarker(final XMLParsingException xpe, 
    								 final IFile file) {
    	try {
	    	// Runs as one workspace operation so the marker and its attributes appear as a single
	    	// change.
	    	ResourcesPlugin.getWorkspace().run(new IWorkspaceRunnable() {
	
				public void run(IProgressMonitor monitor) {
					try {
				    	IMarker marker = file.createMarker(IMarker.PROBLEM);
				    	if (marker.exists()) { 
				    		
				    		marker.setAttribute(IMarker.LINE_NUMBER, xpe.getLine());
				    		marker.setAttribute(IMarker.MESSAGE,xpe.getMessage());
				    		marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
				    	}
					} catch(CoreException e) {
						e.printStackTrace();
					}
				}
	    	}, null);
    	} catch(CoreException e) {
    		e.printStackTrace();
    	}
    }
    
    IMarker getFirstMarker() {
		// Returns the marker of the first MarkerAnnotation in iteration order. This is not
		// necessarily a problem marker or the lowest line. Returns null when there is no model or
		// no such annotation.
		IAnnotationModel model= getSourceViewer().getAnnotationModel();
		if (model == null) return null;
				
		MarkerAnnotation obj;
		Iterator e= model.getAnnotationIterator();
		while (e.hasNext()) {
			Object o= e.next();
			if (o instanceof MarkerAnnotation) {
				obj= (MarkerAnnotation) o;
				return obj.getMarker();
			}
		}
		
		return null;
	}
    
    
    private void clearProblemMarkers() {
    	try {
    		((XMLEditorInput)getEditorInput()).getFile().
    		deleteMarkers(IMarker.PROBLEM, true, IResource.DEPTH_INFINITE);
    	} catch(CoreException e) {
    		e.printStackTrace();
    	}
    }    
    
    void warnErrorsInSource(String message) {
        // Display.getCurrent() is non-null only on the UI thread, so this must be called from it.
        Display.getCurrent().beep();
        MessageDialog.openError(getSite().getShell(), 
        						"XML Editor - " + getTitle(), //$NON-NLS-1$
        						Messages.getString("XMLEditor.sourcePageContainErrorsMsg") + message); //$NON-NLS-1$
    }
    
	/**
	 * Cache filled on first use by EDITOR_ID.
	 */
	static Class xmlEditorClass;

	static Class classForName(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				// A ClassNotFoundException surfaces as NoClassDefFoundError.
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			throw sneakyRethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t)
			throws T {
		// The cast to T is erased, so t is thrown without a checked declaration. This never
		// returns; the return type lets callers write "throw".
		throw (T) t;
	}
}
