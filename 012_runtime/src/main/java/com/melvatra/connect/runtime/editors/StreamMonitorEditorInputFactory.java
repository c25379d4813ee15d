/*
 * Saves a stream monitor editor input into a memento and rebuilds it later. saveState writes each
 * string field under its own key, plus the adapter definition as an object path. createElement
 * reads the same keys back, resolves the file through the workspace manager and calls the input's
 * path-loading constructor, which reloads the definition from that path. Both methods rely on one
 * shared set of keys, so a field added to one must be added to the other.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.ui.IElementFactory;
import org.eclipse.ui.IMemento;

public class StreamMonitorEditorInputFactory implements IElementFactory {
	/**
	 * Memento keys; saveState and createElement must use the same name for each field.
	 */
	private static final String KEY_FILE = "file";
	private static final String KEY_NAME = "name";
	private static final String KEY_TYPE = "type";
	private static final String KEY_HOST = "host";
	private static final String KEY_WORKSPACE = "workspace";
	private static final String KEY_WORKSPACE_PATH = "workspacePath";
	private static final String KEY_BINDING_PATH = "bindingPath";
	private static final String KEY_ADAPTER_DEF = "adapterDef";

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IElementFactory#createElement(org.eclipse.ui.IMemento)
	 */
	public IAdaptable createElement(IMemento memento) {
		// A key that was never written comes back as null, which is how an absent adapter
		// definition reaches the constructor.
		String file = memento.getString(KEY_FILE);

		String type = memento.getString(KEY_TYPE);

		String name = memento.getString(KEY_NAME);

		String workspace = memento.getString(KEY_WORKSPACE);

		String workspacePath = memento.getString(KEY_WORKSPACE_PATH);

		String bindingPath = memento.getString(KEY_BINDING_PATH);

		String host = memento.getString(KEY_HOST);

		String adapterDef = memento.getString(KEY_ADAPTER_DEF);

		IFile f = null;
		try {
			// The file was stored as a full OS path and is turned back into a workspace file here.
			f = WorkspaceManager.getFile(file);
		} catch (WorkspaceException we) {
			RuntimePlugin.log(IStatus.ERROR, Messages
					.getString("StreamMonitorEditorInputFactory.errorOnCreate")
					+ file, we);
			// When the file can't be resolved the failure is logged with its path and null is
			// returned, so no input is restored.
			return null;
		}
		// An input saved without an adapter definition comes back with a null path for it, which
		// is then looked up.
		return new StreamMonitorEditorInput(f, type, name, workspace,
				workspacePath, host, adapterDef, bindingPath);

	}

	/**
	 * Save persistable details of <code>input</code> in the created
	 * <code>IMemento</code>.
	 */
	public void saveState(StreamMonitorEditorInput input, IMemento memento) {
		// The file is saved as a full OS path, the form createElement later passes to
		// WorkspaceManager.getFile.
		String file = WorkspaceManager.getOSFullPath(input.getFileEditorInput().getFile());
		String type = input.getObjectType();

		memento.putString(KEY_FILE, file);
		memento.putString(KEY_TYPE, type);
		memento.putString(KEY_NAME, input.getAdapterName());
		memento.putString(KEY_HOST, input.getHost());
		memento.putString(KEY_WORKSPACE, input.getWorkspace());
		memento.putString(KEY_WORKSPACE_PATH, input.getWorkspacePath());
		memento.putString(KEY_BINDING_PATH, input.getBindingPath());
		// The adapter definition is stored as the path createElement loads it from.
		if (input.getAdapterDef() != null)
			memento.putString(KEY_ADAPTER_DEF, AdapterNode.getObjectPath(WorkspaceManager.getMachinePath(input.getBindingPath()), input.getAdapterDef().getName()));
	}

}
