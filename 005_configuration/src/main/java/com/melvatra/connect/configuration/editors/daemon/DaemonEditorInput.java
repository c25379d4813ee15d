/*
 * Presents a workspace file to the Eclipse editor framework as a daemon editor input, together
 * with a free-form object type and object name. Workbench queries for existence, name, image, tool
 * tip and adapters go to a wrapped FileEditorInput. The same object is its own persistable element
 * and hands saving to DaemonEditorInputFactory, which rebuilds an equal input from the saved
 * memento when the workbench restores editors. Equality depends only on the wrapped file input, so
 * the type and name can change without affecting which editor the input matches.
 */
package com.melvatra.connect.configuration.editors.daemon;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class DaemonEditorInput implements IEditorInput, IPersistableElement{

	/**
	 * Built once in the constructor and never replaced, so it is never null after construction and
	 * identifies the file for equality and persistence.
	 */
	private IFileEditorInput input = null;
	private String type = null;
	private String name = null;

	public DaemonEditorInput(IFile file){
		// Defaults the object type to "daemon" and leaves the object name null, which the factory
		// then omits when saving.
		this(file,"daemon",null);
	}
	
	public DaemonEditorInput(IFile file, String type, String name){
		input = new FileEditorInput(file);
		this.type = type;
		this.name = name;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		return input.exists();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return input.getImageDescriptor();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName() {
		return input.getName();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		// Returning this makes the workbench call getFactoryId and saveState below when it records
		// open editors.
		return this;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		return input.getToolTipText();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPersistableElement#getFactoryId()
	 */
	public String getFactoryId() {
		// The workbench uses this id to find the element factory on restore, so the factory's
		// registered id must equal this class name.
		return DaemonEditorInputFactory.class.getName();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPersistableElement#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		// Delegated so the memento keys are defined in one place, the factory that also reads them
		// back.
		new DaemonEditorInputFactory().saveState(this,memento);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}

	public IFileEditorInput getFileEditorInput() {
		return input;
	}

	public String getObjectType() {
		return type;
	}

	public void setObjectType(String newType) {
		this.type = newType;
	}

	public String getObjectName() {
		return name;
	}

	public void setObjectName(String newName) {
		this.name = newName;
	}

	/**
	 * Type and name are ignored, and a plain IFileEditorInput for the same file also compares
	 * equal, so an editor opened through either form matches this input.
	 */
	public boolean equals(Object o){
		if (o instanceof DaemonEditorInput){
			DaemonEditorInput i = (DaemonEditorInput)o;
			return input.equals(i.getFileEditorInput());
		}
		else if (o instanceof IFileEditorInput){
			IFileEditorInput i = (IFileEditorInput)o;
			return input.equals(i);
		}
		else
			return false;
	}
}
