package com.melvatra.connect.configuration.editors.binding;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * The <code>BindingEditorInputFactory</code> class implements the 
 * <code>IElementFactory</code> interface and is used by this plugin in order
 * to reconstruct a <code>BindingEditorInput</code> object.
 */
public class BindingEditorInputFactory implements IElementFactory
{
	/**
	 * Used as a key in order to write/read from the memento, the melvatra
	 * connect binding file for the editor input.
	 */
	private static final String KEY_FILE = "file"; //$NON-NLS-1$
	/**
	 * Used as key in order to write/read from the memento, the type of 
	 * object the {@link BindingEditor} should display.
	 */
	private static final String KEY_TYPE = "type"; //$NON-NLS-1$
	
	/**
	 * Used as key in order to write/read from the memento, the name of
	 * object the {@link BindingEditor} should display.
	 */
	private static final String KEY_NAME = "name"; //$NON-NLS-1$
	
	
	/*
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento)
	{
		// The name key is absent when the saved input had no name. getString then returns null,
		// which is what the binding type expects.
		String file = memento.getString(KEY_FILE);
		String type = memento.getString(KEY_TYPE);
		String name = memento.getString(KEY_NAME);
		
		IFile workspaceFile = null;
		try
		{
			// The file is stored as an OS full path and must be resolved back to a workspace file.
			// If that fails, the error is logged and null is returned, so no input is rebuilt.
			workspaceFile = WorkspaceManager.getFile(file);
		}
		catch (WorkspaceException we)
		{
			ConfigurationPlugin.log(IStatus.ERROR, 
					Messages.getString("BindingEditorInputFactory.getFileError") + file + "'", we); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		
		return new BindingEditorInput(workspaceFile, type, name);
	}
	
	public void saveState(BindingEditorInput input, IMemento memento)
	{
		String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
		String type = input.getObjectType();
		String name = input.getObjectName();
		// type is always written. name is written only when it is set, because the binding type
		// has none.
		memento.putString(KEY_FILE, file);
		memento.putString(KEY_TYPE, type);
		if (name != null)
		    memento.putString(KEY_NAME, name);
	}
}
