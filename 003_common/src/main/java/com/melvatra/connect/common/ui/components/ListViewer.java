/*
 * List viewer that only accepts a ListContentProvider and hands back selections as IViewNode
 * arrays, optionally filtered by class.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.view.IViewNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Composite;

/**
 * a list viewer implementation that accepts only a ListContentProvider
 * and returns selections as view nodes
 *
 */
@SuppressWarnings("unchecked")
public class ListViewer extends org.eclipse.jface.viewers.ListViewer {

	public ListViewer(Composite parent, int style) {
		super(parent, style);
	}
	
	public void setContentProvider(IContentProvider provider) {
		// Any other provider type is rejected with an IllegalArgumentException before the
		// superclass sees it.
		if (!(provider instanceof ListContentProvider))
			throw new IllegalArgumentException(Messages.getString("ListViewer.listContentProviderErr")); //$NON-NLS-1$
		super.setContentProvider(provider);
	}
	
	
	/**
	 * Keeps only nodes whose runtime class equals nodeClass exactly, so subclasses are dropped; a
	 * null nodeClass keeps every node. It returns null rather than an empty array when nothing is
	 * selected or nothing matches. For example, with three nodes selected and one of the requested
	 * class, it returns an array of length 1.
	 */
	public IViewNode[] getSelection(Class nodeClass) {
		ISelection sel = getSelection();
		if (sel == null || !(sel instanceof IStructuredSelection) ||
			sel.isEmpty()) return null;
		
		ArrayList result = new ArrayList();
		Object nodes[] = ((IStructuredSelection) sel).toArray();
		for (int cnt = 0; cnt < nodes.length; cnt++) {
			if (nodeClass != null && nodes[cnt].getClass() != nodeClass)
				continue;
			result.add(nodes[cnt]);
		}
		if (result.size() == 0)
			return null;
		return (IViewNode[]) result.toArray(new IViewNode[result.size()]);
	}
	
	public void setSelection(IViewNode node) {
		setSelection(new IViewNode[] { node });
	}
	
	public void setSelection(IViewNode nodes[]) {
		// An empty array clears the selection by passing a null selection.
		if (nodes.length > 0)
			setSelection(new StructuredSelection(nodes));
		else
			setSelection((ISelection) null);
	}

}
