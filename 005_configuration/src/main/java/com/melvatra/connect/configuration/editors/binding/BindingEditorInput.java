package com.melvatra.connect.configuration.editors.binding;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * The <code>BindingEditorInput</code> class wraps the {@link IFileEditorInput
 * file editor input} and provides the name of the field this editor should
 * open.
 * 
 * @see BindingEditorInputFactory
 */
public class BindingEditorInput implements IEditorInput, IPersistableElement
{
	/**
	 * input identifies the file. type and name only select which part of the binding the editor
	 * shows.
	 */
	private IFileEditorInput input = null;
	private String type = null;
	private String name = null;
	
	/**
	 * Construct a <code>BindingEditorInput</code> from a given 
	 * {@link IFile file} object.
	 * 
	 * @param file The <code>File</code> object.
	 */
	public BindingEditorInput(IFile file)
	{
		// No name is given, because the binding type ignores it.
		this(file, BindingEditor.TYPE_BINDING, null);
	}
	
	/**
	 * Construct a <code>BindingEditorInput</code> from a given
	 * {@link IFile file} object, the editor will display the requested
	 * type and name of a binding node, if the type is "binding" then the name
	 * will be ignored and the editor will display the binding node.
	 * 
	 * @param file The <code>File</code> object.
	 * @param type The type of object to be displayed. {@link BindingEditor#TYPE_ADAPTER}
	 * 			   or {@link BindingEditor#TYPE_DATASOURCE} or 
	 * 			   {@link BindingEditor#TYPE_BINDING}
	 * 			   if the type is binding then the name will be ignored.
	 * @param name The of the object of the specified type.
	 */
	public BindingEditorInput(IFile file, String type, String name)
	{
		input = new FileEditorInput(file);
		this.type = type;
		this.name = name;
	}
	
	    /*===============================================================*
		 *  IEditorInput Methods
		 *===============================================================*/
	/*
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists()
	{
		return input.exists();
	}

	/*
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return input.getImageDescriptor();
	}

	/*
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName()
	{
		return input.getName();
	}

	/*
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable()
	{
		// Returning itself lets the workbench save this input through saveState and rebuild it
		// with the factory named by getFactoryId, so type and name are kept across sessions.
		return this;
	}

	/*
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText()
	{
		return input.getToolTipText();
	}

	/*
	 * @see org.eclipse.ui.IEditorInput#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter)
	{
		return input.getAdapter(adapter);
	}
	
		/*===============================================================*
		 *  IPersitableElement Methods
		 *===============================================================*/
	/*
	 * @see org.eclipse.ui.IPersistableElement#getFactoryId()
	 */
	public String getFactoryId()
	{
		// The workbench looks up the factory that restores the memento by this id.
		return BindingEditorInputFactory.class.getName();
	}

	/*
	 * @see org.eclipse.ui.IPersistableElement#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento)
	{
		new BindingEditorInputFactory().saveState(this, memento);
	}
	    /*===============================================================*
		 *  PUBLIC INTERFACE
		 *===============================================================*/
	
	/**
	 * Used by the {@link BindingEditorInputFactory} in order to reconstruct
	 * this <code>BindingEditorInput</code> from a persistable object.
	 * 
	 * @return The <code>IFileEditorInput</code> which is the basic file editor
	 * 		   input for this <code>BindingEditorInput</code>.
	 */
	public IFileEditorInput getFileEditorInput()
	{
		return input;
	}
	
	/**
	 * @return the type of the binding field the editor should display, see 
	 * <code>BindingEditor.TYPE_*</code> for more information about which 
	 * types exist in the binding editor.
	 */
	public String getObjectType()
	{
		return type;
	}
	
	/**
	 * @return the name of the binding field the editor should display.
	 */
	public String getObjectName()
	{
		return name;
	}
	
	
	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o)
	{
		// Only the file is compared and type and name are ignored. Inputs for different objects in
		// one binding file are therefore equal, and so is a plain file input on the same file.
		if (o instanceof BindingEditorInput)
		{
			BindingEditorInput otherInput = (BindingEditorInput)o;
			return input.equals(otherInput.getFileEditorInput());
		}
		else if (o instanceof IFileEditorInput)
		{
			IFileEditorInput otherInput = (IFileEditorInput)o;
			return input.equals(otherInput);
		}
		return false;
	}
}
