package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.ui.view.ITreeNode;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;
import org.eclipse.ui.part.FileEditorInput;

/**
 * This class is the editor input (IEditorInput) for the query tool editor.
 * It holds the file that is opened by the editor as well as the input needed for
 * the editor.
 */
public class QueryEditorInput implements IEditorInput, IPersistableElement {

	/**
	 * Every IEditorInput call except getPersistable and getFactoryId goes to this wrapped file
	 * input, so the workbench sees the editor as an ordinary file editor.
	 */
	private IFileEditorInput input = null;
	private String path = null;
	private ITreeNode node = null;
	private ITreeNode selection = null; // this node is a selection in the
								// 	tree view
	private boolean deleteFile = true;

	/**
	 * Constructor.
	 *
	 * @param file
	 *            The file opened by the editor
	 * @param path
	 *            The path of the file.
	 * @param node
	 *            The node to be executed by the query.
	 * @param selection
	 *            The selected node in the tree.
	 */
	public QueryEditorInput(IFile file, String path, ITreeNode node, ITreeNode selection) {
		this.input = new FileEditorInput(file);
		this.path = path;
		this.node = node;
		this.selection = selection;
	}

	public boolean exists() {
		return input.exists();
	}

	public ImageDescriptor getImageDescriptor() {
		return input.getImageDescriptor();
	}

	public String getName() {
		return input.getName(); // file name
	}

	/**
	 * Returning itself lets the workbench restore the editor through the factory named by
	 * getFactoryId. Only the file and the query path are kept across a restore; the nodes are not.
	 */
	public IPersistableElement getPersistable() {
		return this;
	}

		public String getToolTipText() {
		return input.getToolTipText();
	}

	public String getFactoryId() {
		return QueryEditorInputFactory.class.getName();
	}

	public void saveState(IMemento memento) {
		(new QueryEditorInputFactory()).saveState(this, memento);
	}

	public Object getAdapter(Class adapter) {
		return input.getAdapter(adapter);
	}

	/**
	 * @return input
	 */

	public IFileEditorInput getFileEditorInput() {
		return input;
	}

	/**
	 * @return queryPath
	 */

	public String getQueryPath() {
		return path;
	}

	/**
	 * @param newName
	 */

	public void setQueryPath(String newName) {
		path = newName;
	}

	/**
	 * @return node
	 */

	public ITreeNode getQueryNode() {
		return node;
	}

	/**
	 * @param newName
	 */

	public void setQueryNode(ITreeNode newName) {
		node = newName;
	}

	/**
	 * @param o
	 * @return boolean
	 */

	public boolean equals(Object o) {
		// Equality depends only on the wrapped file input, so path, nodes and deleteFile are
		// ignored. A plain IFileEditorInput for the same file also matches; the reverse comparison
		// is left to that object's own equals.
		if (o instanceof QueryEditorInput) {
			QueryEditorInput i = (QueryEditorInput) o;
			return input.equals(i.getFileEditorInput());
		}
		if (o instanceof IFileEditorInput) {
			IFileEditorInput i = (IFileEditorInput) o;
			return input.equals(i);
		}
		return false;
	}

	/**
	 * Check if the file should be deleted upon closing.
	 * 
	 * @return true if file wold be deleted.
	 */
	public boolean getDeleteFile() {
		return deleteFile;
	}

	/**
	 * Set if the file should be deleted upon closing.
	 * 
	 * @param flag if the file should be deleted upon closing.  
	 */
	public void setDeleteFile(boolean flag) {
		deleteFile = flag;
	}
	
	/**
	 * Retreive the selected tree node.
	 * 
	 * @return selected node in the tree.
	 */
	public ITreeNode getSelectionNode() {
		return selection;
	}
	
	/**
	 * Set the selected tree node.
	 * 
	 * @param selection node in the tree.
	 */	
	public void setSelection(ITreeNode selection) {
		this.selection = selection;
	}
}
