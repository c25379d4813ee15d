/*
 * Writes a daemon editor input into a workbench memento and rebuilds one from it, using the same
 * three keys in both directions. saveState stores the file's OS full path, the object type and,
 * when set, the object name; createElement resolves the path back to a workspace file and wraps it
 * with the restored type and name.
 */
package com.melvatra.connect.configuration.editors.daemon;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class DaemonEditorInputFactory implements IElementFactory {

	/**
	 * Shared by createElement and saveState; renaming a key stops inputs saved under the old key
	 * from being restored.
	 */
	private static final String KEY_FILE = "file"; //$NON-NLS-1$
	private static final String KEY_TYPE = "type"; //$NON-NLS-1$
	private static final String KEY_NAME = "name"; //$NON-NLS-1$
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento) {
		String file = memento.getString(KEY_FILE);
		String type = memento.getString(KEY_TYPE);
		String name = memento.getString(KEY_NAME);
		
		IFile f = null;
		try {
			// The stored value is the OS full path written by saveState, so this lookup must
			// accept that form.
			f = WorkspaceManager.getFile(file);
		} catch (WorkspaceException we) {
			ConfigurationPlugin.log(IStatus.ERROR,
										Messages.getString("DaemonEditorInputFactory.getFileError")+file+"'", //$NON-NLS-1$
										we);
			// Returning null means no input is rebuilt for this memento; the cause is logged with
			// the failing path appended to the localized message.
			return null;
		}
		
		return 	new DaemonEditorInput(f,type,name);
	}

	public void saveState(DaemonEditorInput input, IMemento memento) {
		String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
		String type = input.getObjectType();
		String name = input.getObjectName();
		
		memento.putString(KEY_FILE,file);
		memento.putString(KEY_TYPE,type);
		// A missing key reads back as null in createElement, so a null name survives the round
		// trip.
		if (name != null)
			memento.putString(KEY_NAME,name);
	}
}
