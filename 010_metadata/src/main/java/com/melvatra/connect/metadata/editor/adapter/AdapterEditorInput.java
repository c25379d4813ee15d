package com.melvatra.connect.metadata.editor.adapter;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Input for opening of an adapter editor. 
 */
public class AdapterEditorInput implements IEditorInput, IPersistableElement {

	/**
	 * The wrapped file input that identity, name, image and tooltip come from.
	 */
	private IFileEditorInput input = null;
	
	private String type = null;
	
	private String name = null;
	
	/**
	 * Constructor taking file as input
	 * @param file Source file
	 */
	public AdapterEditorInput(IFile file){
		// File-only input opens the adapter itself, with a null object name.
		this(file, AdapterEditor.TYPE_ADAPTER, null);
	}

	/**
	 * Constructor from file and data
	 * @param file Source file
	 * @param objectType Opened object type
	 * @param objectName Opened object name (may be null)
	 */
	public AdapterEditorInput(IFile file, String objectType, String objectName){
		input = new FileEditorInput(file);
		type = objectType;
		name = objectName;
	}
	
	public boolean exists(){
		return input.exists();
	}

	public ImageDescriptor getImageDescriptor(){
		return input.getImageDescriptor();
	}

	public String getName(){
		return input.getName();
	}

	public IPersistableElement getPersistable(){
		// The input persists itself, delegating the actual writing to the factory.
		return this;
	}

	public String getToolTipText(){
		return input.getToolTipText();
	}

	public String getFactoryId(){
		// This must match the id the factory is registered under, or the input cannot be restored.
		return AdapterEditorInputFactory.class.getName();
	}

	public void saveState(IMemento memento){
		AdapterEditorInputFactory f = new AdapterEditorInputFactory();
		f.saveState(this, memento);
	}

	/**
	 * Query object adaption
	 * @param adapter Requested adapter type
	 * @return Object of the given type or null if not available
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(Class)
	 */
	public Object getAdapter(Class adapter){
		return input.getAdapter(adapter);
	}

	/**
	 * Get underlying file editor input
	 * @return Underlying file editor input
	 */
	public IFileEditorInput getFileEditorInput(){
		return input;
	}

	/**
	 * Get opened object type. Possible values are the <code>TYPE_</code>
	 * constants of <code>AdapterEditor</code>
	 * @return Opened type
	 */
	public String getObjectType(){
		return type;
	}
	
	/**
	 * Get opened object name. It is <code>null</code> when the input is created
	 * from a file only
	 * @return Opened object name
	 */
	public String getObjectName(){
		return name;
	}
	
	/**
	 * Update opened object type
	 * @param newType New opened type
	 */
	public void setType(String newType){
		type = newType;
	}

	/**
	 * Update opened object name
	 * @param newName New opened name
	 */
	public void setName(String newName){
		name = newName;
	}

	/**
	 * Compare this input with another
	 * @param o Another input object
	 * @return True if this input matches and false otherwise
	 */
	public boolean equals(Object o){
		// check for adapter input
		if(o instanceof AdapterEditorInput){
			AdapterEditorInput i = ((AdapterEditorInput)o);
			// Equality uses the file alone, so any object in the same adapter file matches this
			// input.
			return input.equals(i.getFileEditorInput()); // note that we do not match on type and name
		}
		
		// check for ordinary file input 
		if(o instanceof IFileEditorInput){
			IFileEditorInput i = (IFileEditorInput)o;
			// A plain file input for the same file also matches.
			return input.equals(i);
		}
		
		return false;
	}
}
