/*
 * Editor input for the recovery editor that wraps a RuntimeEditorInput for existence, name, image,
 * tooltip and adapters, and adds an object name and two flags. It persists through
 * RecoveryEditorInputFactory, but saveState writes nothing. A restored input therefore carries
 * only the default name and flags.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.IStorageEditorInput;

public class RecoveryEditorInput implements IEditorInput, IPersistableElement {
	private IStorageEditorInput input = null;
	private String name = null;
	/**
	 * Flag defaults: the runtime file is deleted and the machine is not marked as coming up; they
	 * change only through the setters below.
	 */
	private boolean deleteRuntimeFile = true;
	private boolean comingUp = false;
	
	public RecoveryEditorInput() {
		super();
		input = new RuntimeEditorInput(Messages.getString("RecoveryEditorInput.name"), //$NON-NLS-1$
				IconProvider.getImageDescriptor("icons.objects.recovery16")); //$NON-NLS-1$
		// The object name starts as the same localized label as the wrapped input's name.
		// setObjectName changes only this field, so getName keeps returning the wrapped name.
		name = Messages.getString("RecoveryEditorInput.name"); //$NON-NLS-1$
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
		return RecoveryEditorInputFactory.class.getName();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPersistableElement#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		// nothing

	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}
	
	public IStorageEditorInput getStorageEditorInput() {
		return input;
	}

	public String getObjectName() {
		return name;
	}

	public void setObjectName(String newName) {
		name = newName;
	}

	/**
	 * Recovery inputs of the same machine compare equal, so the workbench reuses the machine's open
	 * editor.
	 */
	public boolean equals(Object o) {
		// Only the object name is compared; the flags and the wrapped input play no part.
		if (o instanceof RecoveryEditorInput) {
			return name.equals(((RecoveryEditorInput) o).getObjectName());
		}
		return false;
	}
	
	public boolean getDeleteRuntimeFile() {
		return deleteRuntimeFile;
	}
	
	public void setDeleteRuntimeFile(boolean b) {
		deleteRuntimeFile = b;
	}

	public boolean isComingUp() {
		return comingUp;
	}
	
	public void setComingUp(boolean b) {
		comingUp = b;
	}
}
