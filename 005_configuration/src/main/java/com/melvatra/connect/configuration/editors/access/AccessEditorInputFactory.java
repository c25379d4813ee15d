/*
 * Saves and restores AccessEditorInput across workbench sessions through an IMemento. saveState
 * stores the machine path of the input's file under one key. createElement passes that string back
 * to the AccessEditorInput constructor, which looks up the access file again.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * @see org.eclipse.ui.IElementFactory
 */
public class AccessEditorInputFactory implements IElementFactory
{
	private static final String KEY_MACHINE = "machine"; //$NON-NLS-1$

	/**
	 * @see org.eclipse.ui.IElementFactory#createElement()
	 */
	public IAdaptable createElement(IMemento memento) {
		String machine = memento.getString(KEY_MACHINE);
		try {
			return new AccessEditorInput(machine);
		}
		catch (WorkspaceException we) {
			ConfigurationPlugin.log(IStatus.ERROR, new StringBuffer().append(Messages.getString("AccessEditorInputFactory.getFileError")).append(machine).append("'").toString(), we); //$NON-NLS-1$ //$NON-NLS-2$
			// If the lookup fails, the error is logged with the machine name and null is returned,
			// so that editor is not restored.
			return null;
		}
	}

	public void saveState(AccessEditorInput input, IMemento memento) {
		// The stored value is the machine path exactly as WorkspaceManager returns it, without the
		// leading-separator stripping that getMachineName does.
		memento.putString(KEY_MACHINE, WorkspaceManager.getMachinePath(WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile())));
	}

}
