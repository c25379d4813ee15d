/*
 * Stores a UserEditorInput in a memento as the file's OS full path plus its pass status, and
 * rebuilds an input from the saved path. createElement never reads the saved pass status, so a
 * restored input always gets "false" and UserEditor checks the password again.
 */
package com.melvatra.connect.configuration.editors.user;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class UserEditorInputFactory implements IElementFactory {

    private static final String KEY_FILE = "file"; //$NON-NLS-1$

    private static final String KEY_PASS_ENTERED = "pass"; //$NON-NLS-1$

    public IAdaptable createElement(IMemento memento) {
        String file = memento.getString(KEY_FILE);

        IFile f = null;
		try {
			f = WorkspaceManager.getFile(file);
		} catch (WorkspaceException we) {
			ConfigurationPlugin.log(IStatus.ERROR, we.getMessage(), we);
			// A path that cannot be resolved is logged, and null is returned, so nothing is
			// restored.
			return null;
		}
		
        return new UserEditorInput(f);
    }

    public void saveState(UserEditorInput input, IMemento memento) {
        // The OS full path saved here is what createElement later hands to
        // WorkspaceManager.getFile.
        String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
        String pass = input.getPassStatus();
        memento.putString(KEY_FILE, file);
        memento.putString(KEY_PASS_ENTERED, pass);
    }
}
