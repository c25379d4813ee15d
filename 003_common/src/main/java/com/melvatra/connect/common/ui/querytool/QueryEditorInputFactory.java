package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * Query tool editor input factory.
 * 
 */
public class QueryEditorInputFactory implements IElementFactory {

	static private final String KEY_FILE = "file";
	static private final String KEY_PATH = "path";
	/**
	 * Default constructor.
	 */
	public QueryEditorInputFactory() {
		super();
	}

	/**
	 * Create a new query tool editor if all needed information is
	 * given.
	 */
	public IAdaptable createElement(IMemento memento) {
		// These are the two keys written by saveState. Node and selection are never stored, so a
		// restored input has both set to null.
		String file = memento.getString(KEY_FILE);
		String path = memento.getString(KEY_PATH);
		IFile f = null;
		try {
			// If the stored path no longer resolves, null is returned and no editor is restored.
			f = WorkspaceManager.getFile(file);
		} catch (WorkspaceException we) {
			// No further action here.
			return null;
		}
		return new QueryEditorInput(f, path, null, null);
	}

	/**
	 * Store the file and query path of the given input in the memento.
	 * 
	 * @param input
	 * @param memento
	 */
	public void saveState(QueryEditorInput input, IMemento memento) {
		// The file is stored as an OS path, and createElement passes it back to
		// WorkspaceManager.getFile.
		String file = WorkspaceManager.getOSFullPath(
				input.getFileEditorInput().getFile());
		memento.putString(KEY_FILE, file);
		memento.putString(KEY_PATH, input.getQueryPath());
	}
}
