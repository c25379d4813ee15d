package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

/**
 * Factory for adapter editor input instances
 */
public class AdapterEditorInputFactory implements IElementFactory {

	/**
	 * Key for adapter location
	 */
	private static final String	KEY_FILE = "file";
	
	/**
	 * Key for object type
	 */
	private static final String	KEY_TYPE = "type";
	
	/**
	 * Key for object name
	 */
	private static final String	KEY_NAME = "name";
	
	/**
	 * Constructor
	 */
	public AdapterEditorInputFactory(){
		super();
	}
	
	/**
	 * Recreates adapter editor input from saved state
	 * @param memento Saved state
	 * @return Adapter editor input
	 * @see org.eclipse.ui.IElementFactory#createElement(IMemento)
	 */
	public IAdaptable createElement(IMemento memento){
		// read saved location and type
		String file = memento.getString(KEY_FILE);
		// Type and name are null if absent from the memento. Name is written only when not null.
		String type = memento.getString(KEY_TYPE);
		String name = memento.getString(KEY_NAME);
		
		// convert path into IFile reference
		IFile f = null;
		try{
			// The memento holds an OS full path, which is turned back into a workspace file here.
			f = WorkspaceManager.getFile(file);
		}catch(WorkspaceException we){
			MetadataPlugin.log(IStatus.ERROR, Messages.getString("AdapterEditorInputFactory.createElementError") + file, we);
			// Returning null means the input cannot be recreated.
			return null;
		}
		
		return new AdapterEditorInput(f, type, name);
	}

	/**
	 * Save state of given adapter editor input to given memento
	 * @param input Adapter editor input
	 * @param memento Target saved state memento
	 */
	public void saveState(AdapterEditorInput input, IMemento memento){
		// get location in OS-defined format
		String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
		
		// get type and name
		String type = input.getObjectType();
		String name = input.getObjectName();

		// write data to memento
		memento.putString(KEY_FILE, file);
		memento.putString(KEY_TYPE, type);
		// A null name is left out, and createElement then reads it back as null.
		if(name != null){
			memento.putString(KEY_NAME, name);
		}
	}
}
