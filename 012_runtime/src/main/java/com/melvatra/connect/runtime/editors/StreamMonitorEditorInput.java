/*
 * Wraps a workspace file as an Eclipse editor input for the stream monitor editor. Alongside the
 * file it carries the adapter name, host, workspace, workspace path, binding path, type and
 * adapter definition. Display and existence queries go to the wrapped FileEditorInput. The input
 * persists itself through StreamMonitorEditorInputFactory, which writes these fields to a memento
 * and later rebuilds the input through the constructor that takes a definition path. Equality
 * depends only on the wrapped file input, so two inputs for the same file match whatever their
 * other fields hold.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

public class StreamMonitorEditorInput implements IEditorInput,
		IPersistableElement {

	/**
	 * Wrapped input for the file; every IEditorInput query except getPersistable is answered by
	 * it, and equals compares only this.
	 */
	private IFileEditorInput input = null;

	private String type = null;

	private String name = null;

	private String workspace = null;

	private String workspacePath = null;

	private String host = null;

	private String bindingPath = null;

	/**
	 * Adapter definition; null when built from a file alone or when loading by path fails, in
	 * which case the factory saves no definition path.
	 */
	private AdapterDef def = null;

	/**
	 * Creates a minimal input of type "agent" with every other field left null.
	 */
	public StreamMonitorEditorInput(IFile file) {
		input = new FileEditorInput(file);
		type = "agent";
	}

	public StreamMonitorEditorInput(IFile file, String type, String name,
			String workspaceName, String workspacePath, String hostName,
			AdapterDef def, String bindingPath) {
		input = new FileEditorInput(file);
		this.type = type;
		this.name = name;
		this.workspace = workspaceName;
		this.workspacePath = workspacePath;
		this.host = hostName;
		this.bindingPath = bindingPath;
		this.def = def;

	}

	/**
	 * Loads the adapter definition from the given workspace path.
	 */
	public StreamMonitorEditorInput(IFile file, String type, String name,
			String workspaceName, String workspacePath, String hostName,
			String defPath, String bindingPath) {
		input = new FileEditorInput(file);
		this.type = type;
		this.name = name;
		this.workspace = workspaceName;
		this.workspacePath = workspacePath;
		this.host = hostName;
		this.bindingPath = bindingPath;

		try {
			// The cast assumes the object stored at defPath is an AdapterDef.
			def = (AdapterDef) WorkspaceManager.getObject(defPath);
		} catch (WorkspaceException we) {
			// On a lookup failure the error is shown in a dialog on a new shell and construction
			// still completes, leaving def null.
			MessageDialog.openError(new Shell(), Messages
					.getString("StreamMonitorEditorInput.error.title"), we
					.getMessage());
		}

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
		// The input persists itself; saveState hands the actual writing to the factory.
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
		// Resolves the factory class on the first call and caches it in the static field, so later
		// calls only read its name.
		return (factoryClass == null ? (factoryClass = classForName("com.melvatra.connect.runtime.editors.StreamMonitorEditorInputFactory"))
				: factoryClass).getName();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IPersistableElement#saveState(org.eclipse.ui.IMemento)
	 */
	public void saveState(IMemento memento) {
		// A fresh factory is created for each save; it keeps no state between calls.
		StreamMonitorEditorInputFactory factory = new StreamMonitorEditorInputFactory();
		factory.saveState(this, memento);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}

	/**
	 * Returns the file editor input.
	 * 
	 * @return IFileEditorInput
	 */
	IFileEditorInput getFileEditorInput() {
		return input;
	}

	/**
	 * Returns the type.
	 * 
	 * @return String
	 */
	public String getObjectType() {
		return type;
	}

	/*
	 * @see Object#equals(Object)
	 */
	public boolean equals(Object o) {

		if (o instanceof StreamMonitorEditorInput) {
			StreamMonitorEditorInput i = (StreamMonitorEditorInput) o;
			// Only the wrapped file inputs are compared, so type, name, host and the other fields
			// never affect equality.
			return input.equals(i.getFileEditorInput());
		}

		// Also counts as equal to a bare file editor input for the same file.
		if (o instanceof IFileEditorInput) {
			return input.equals(o);
		}
		return false;
	}

	/**
	 * Returns the host.
	 * 
	 * @return String
	 */
	public String getHost() {
		return host;
	}

	/**
	 * Returns the name.
	 * 
	 * @return String
	 */
	public String getAdapterName() {
		return name;
	}

	/**
	 * Returns the type.
	 * 
	 * @return String
	 */
	public String getType() {
		return type;
	}

	/**
	 * Returns the workspace.
	 * 
	 * @return String
	 */
	public String getWorkspace() {
		return workspace;
	}

	/**
	 * Returns the workspacePath.
	 * 
	 * @return String
	 */
	public String getWorkspacePath() {
		return workspacePath;
	}

	public AdapterDef getAdapterDef() {
		return def;
	}

	public String getBindingPath() {
		return bindingPath;
	}

	/**
	 * Cache filled by getFactoryId and shared by every instance.
	 */
	static Class factoryClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an error so callers need no checked exception, keeping the original
			// exception as the cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
