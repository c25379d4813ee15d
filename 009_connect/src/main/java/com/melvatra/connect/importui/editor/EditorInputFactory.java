/*
 * Writes an EditorInput into an IMemento and rebuilds one from it, using a single "file" entry
 * that holds the file's full OS path. EditorInput.saveState hands its work to saveState here.
 * createElement resolves the path back to an IFile and returns an input with no tree node and no
 * model, so loadImportModel must run before the model is used.
 */
package com.melvatra.connect.importui.editor;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.engine.ImportPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * Element factory for object editor
 */
public class EditorInputFactory implements IElementFactory {
	
	/**
	 * The factory target id.
	 */
	public static final String FACTORY_ID = EditorInputFactory.class.getName();  

	/**
	 * Both methods use this key, so changing it stops mementos that were already saved from being
	 * restored.
	 */
	private static final String KEY_FILE = "file"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	public EditorInputFactory() {
	}

	/**
	 * load object input
	 */
	public IAdaptable createElement( IMemento memento ) {
		
		// get object path
		String file = memento.getString( KEY_FILE );

		// get object
		IFile f = null;
		try {
			f = WorkspaceManager.getFile( file );
		}
		catch ( WorkspaceException we ) {
			ImportPlugin.log( IStatus.ERROR,
			                 "Failed to get IFile for '" + file + "'", we ); //$NON-NLS-1$ //$NON-NLS-2$
			// A path that cannot be resolved is logged, and null is returned instead of an
			// exception being thrown.
			return null;
		}

		return new EditorInput( f, null);
	}

	/**
	 * save object input
	 */
	public void saveState( EditorInput input, IMemento memento ) {
		memento.putString( KEY_FILE,
		       WorkspaceManager.getOSFullPath(
		           input.getFileEditorInput().getFile() ) );

	}

}
