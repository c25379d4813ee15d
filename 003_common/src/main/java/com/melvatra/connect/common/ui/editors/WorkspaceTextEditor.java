/*
 * Text editor that registers its file's workspace path with WorkspaceManager when it is opened and
 * unregisters it when disposed. An input that is not a workspace file yields no path, so the
 * manager is not told about it.
 */
package com.melvatra.connect.common.ui.editors;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;

public class WorkspaceTextEditor extends TextEditor {
	public static final String EDITOR_ID = WorkspaceTextEditor.class.getName();

	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		// super.init must run first so that getEditorInput returns the input that getContentPath
		// reads.
		super.init(site, input);
		String path = getContentPath();
		if (path != null) {
			WorkspaceManager.registerEditor(path);
		}
	}

	public void dispose() {
		// The path is read and unregistered before super.dispose runs.
		String path = getContentPath();
		if (path != null) {
			WorkspaceManager.unregisterEditor(path);
		}
		super.dispose();
	}
	
	private String getContentPath() {
        IEditorInput input = getEditorInput();
        
        if ( input instanceof FileEditorInput ) {
            return(((FileEditorInput)input).getFile().getFullPath().toOSString()); 
        }
        
        return( null );
	}

}
