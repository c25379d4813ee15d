/*
 * An editor input that wraps a `FileEditorInput` for a runtime file and passes existence, name,
 * image, tooltip and adapters through to it. It also carries an optional object name and two flags
 * read and set by `MonitorEditorInputFactory`. It saves itself through that factory, whose class
 * name `getFactoryId` reports. Equality and hash codes follow the wrapped file input alone.
 */
package com.melvatra.connect.runtime.editors;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class MonitorEditorInput implements IEditorInput, IPersistableElement {
	
	private IFileEditorInput input = null;
	private String name = null;
	/**
	 * Starts true; the factory sets it to false when state is saved and to true on restore.
	 */
	private boolean deleteRuntimeFile = true;
	private boolean comingUp = false;
	
	public MonitorEditorInput(IFile file) {
		this(file, null);
	}
	
	public MonitorEditorInput(IFile file, String name) {
		this.input = new FileEditorInput(file);
		this.name = name;
	}
	
	public boolean exists() {
		return input.exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return input.getImageDescriptor();
	}

	public String getName() {
		return input.getName();
	}

	public IPersistableElement getPersistable() {
		return this;
	}

	public String getToolTipText() {
		return input.getToolTipText();
	}

	/**
	 * Loaded by name on the first `getFactoryId` call and reused afterwards.
	 */
	static Class factoryClass;
	public String getFactoryId() {
		return (factoryClass == null 
            ? (factoryClass = loadClass("com.melvatra.connect.runtime.editors.MonitorEditorInputFactory")) 
            : factoryClass).getName();
	}

	public void saveState(IMemento memento) {
		new MonitorEditorInputFactory().saveState(this, memento);
	}

	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}
	
	public IFileEditorInput getFileEditorInput() {
		return this.input;
	}
	
	public String getObjectName() {
		return name;
	}
	
	public void setObjectName(String newName) {
		name = newName;
	}	
	
	/**
	 * The object name and both flags are ignored. A bare `IFileEditorInput` equal to the wrapped
	 * one also counts as equal, and `hashCode` delegates the same way, so the two stay consistent.
	 */
	public boolean equals(Object o) {
		if (o instanceof MonitorEditorInput) {
			MonitorEditorInput i = (MonitorEditorInput)o;
			return input.equals(i.getFileEditorInput());
		}
		else if (o instanceof IFileEditorInput) {
			return input.equals(o);
		}
		else
			return false;
	}
	
	public int hashCode() {
		return input.hashCode();
	}
	
	public boolean getDeleteRuntimeFile() {
		return deleteRuntimeFile;
	}
	
	public void setDeleteRuntimeFile(boolean flag) {
		deleteRuntimeFile = flag; 
	}
	
	public boolean isComingUp() {
		return comingUp;
	}

	public void setComingUp(boolean b) {
		comingUp = b;		
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error that keeps the cause, so callers need no
			// throws clause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}	
}
