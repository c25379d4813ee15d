package com.melvatra.connect.common.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * List based structured content provider.
 *
 */
public class ListContentProvider implements IStructuredContentProvider {

	private List nodes = null;

  /**
     * Creates a content provider over the given list of nodes.
     */
  public ListContentProvider(List nodeList) {
  	// The list is kept by reference and must not be null.
  	nodes = nodeList;
  }


  /**
    * Returns a copy of the node list as an array, regardless of the input element.
    * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(Object)
    */
	public Object[] getElements(Object parentElement) {
		// Each call copies the list, so the viewer gets a snapshot; later edits to the list appear
		// only when elements are requested again.
		ArrayList nodesCopy = new ArrayList(nodes);
		return nodesCopy.toArray();
	}

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

	/**
	 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(Viewer, Object, Object)
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
