/*
 * Editor input for a machine's access binding file. It wraps a workspace FileEditorInput that
 * AccessUtil resolves from the machine name. Most IEditorInput methods pass straight through to
 * the wrapped input. Persistence goes through AccessEditorInputFactory, which stores the machine
 * path and rebuilds the input from it. getMachineName works the machine name back out of the
 * file's full path.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * @see org.eclipse.ui.IEditorInput
 */
public class AccessEditorInput implements IEditorInput, IPersistableElement
{
	private IFileEditorInput input = null;

	/**
	 * Creates a new <code>AccessEditorInput</code> instance.
	 */
	public AccessEditorInput(String machine)
		throws WorkspaceException
	{
		// If the access file cannot be resolved, WorkspaceException propagates and no input is
		// created.
		this.input = new FileEditorInput(AccessUtil.getAccessFile(machine));
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		return input.exists();
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return input.getImageDescriptor();
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName() {
		return input.getName();
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#getPersistable()
	 */
	public IPersistableElement getPersistable() {
		// Returning itself makes the input restorable; saveState and getFactoryId below supply
		// what the workbench stores and which factory restores it.
		return this;
	}

	/**
	 * @see org.eclipse.ui.IPersistableElement#saveState()
	 */
	public void saveState(IMemento memento) {
		// Saving is delegated to the factory, so saving and restoring share the same memento key.
		new AccessEditorInputFactory().saveState(this, memento);
	}

	/**
	 * @see org.eclipse.ui.IPersistableElement#getFactoryId()
	 */
	public String getFactoryId() {
		// The workbench looks up the restoring factory by this id, so it names
		// AccessEditorInputFactory.
		return AccessEditorInputFactory.class.getName();
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		return input.getToolTipText();
	}

	/**
	 * @see org.eclipse.ui.IEditorInput#getAdapter()
	 */
	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}

	/**
	 * Return the file editor input for this input element
	 */
	public IFileEditorInput getFileEditorInput() {
		return input;
	}

	/**
	 * Return the machine name of this input, without a leading separator
	 */
	public String getMachineName() {
		// Example with separator '/': a machine path of /host1 loses its leading separator and
		// host1 is returned, while a path without one is returned unchanged.
		String machine = WorkspaceManager.getMachinePath(WorkspaceManager.getOSFullPath(input.getFile()));
		if (machine.startsWith(File.separator))
			machine = machine.substring(File.separator.length());
		return machine;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		// Two access inputs are equal when their wrapped file inputs are equal; a plain
		// IFileEditorInput on the same file also counts as equal, so it can match an already open
		// access editor.
		if (o instanceof AccessEditorInput) {
			AccessEditorInput i = (AccessEditorInput) o;
			return input.equals(i.getFileEditorInput());
		}
		if (o instanceof IFileEditorInput) {
			IFileEditorInput i = (IFileEditorInput) o;
			return input.equals(i);
		}
		return false;
	}

}
