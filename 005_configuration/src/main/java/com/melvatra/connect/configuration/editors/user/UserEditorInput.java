/*
 * Wraps a workspace file in a FileEditorInput and adds a pass status string, "false" by default,
 * that UserEditor reads to decide whether to skip the password check. Display methods and
 * getAdapter delegate to the wrapped input, and the object saves itself through
 * UserEditorInputFactory. equals compares only the wrapped file input, so inputs for the same file
 * match whatever their pass status.
 */
package com.melvatra.connect.configuration.editors.user;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class UserEditorInput implements IEditorInput, IPersistableElement {

    private IFileEditorInput input = null;
    /**
     * Both constructors overwrite this initial value.
     */
    private String pass = new String("false"); //$NON-NLS-1$

    public UserEditorInput(IFile file) {
        this(file, "false"); //$NON-NLS-1$
    }

    public UserEditorInput(IFile file, String pass) {
        this.input = new FileEditorInput(file);
        this.pass = pass;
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

    public String getFactoryId() {
        return UserEditorInputFactory.class.getName();
    }

    /**
     * Saving is delegated to the factory named by getFactoryId, so saving and restoring use the
     * same memento keys.
     */
    public void saveState(IMemento memento) {
        new UserEditorInputFactory().saveState(this, memento);
    }

    public Object getAdapter(Class adapter) {
        return input.getAdapter(adapter);
    }

    public IFileEditorInput getFileEditorInput() {
        return input;
    }

    public String getPassStatus() {
        return pass;
    }

    /**
     * Despite its name, this replaces the pass status that getPassStatus returns.
     */
    public void setObjectType(String newType) {
        pass = newType;
    }

    public boolean equals(Object o) {
        if (o instanceof UserEditorInput) {
            UserEditorInput i = (UserEditorInput) o;
            return input.equals(i.getFileEditorInput());
        }
        // A plain file input for the same file also counts as equal here.
        if (o instanceof IFileEditorInput) {
            IFileEditorInput i = (IFileEditorInput) o;
            return input.equals(i);
        }
        return false;
    }
}
