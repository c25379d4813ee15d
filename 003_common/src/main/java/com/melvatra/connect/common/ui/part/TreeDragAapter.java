package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.ui.view.ViewNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.navigator.LocalSelectionTransfer;

class TreeDragAapter extends DragSourceAdapter
{
	ISelectionProvider selectionProvider;

	/**
     * Constructs a new drag adapter for the given provider.
     */
    public TreeDragAapter(ISelectionProvider provider) {
        this.selectionProvider = provider;
    }

    /**
	 * Sets the drag objects of the selected nodes into the event's data,
	 * provided the data type is supported by <code>FileTransfer</code> or
	 * <code>LocalSelectionTransfer</code>.
	 *
	 * @see org.eclipse.swt.dnd.DragSourceListener#dragSetData
	 */
	public void dragSetData (DragSourceEvent event) {
		// These are each node's getDragObject results, not the nodes themselves.
		Object [] resources = getSelectedObjects ();
		
		// Leaves event.data unset when nothing draggable is selected.
		if (resources == null || resources.length == 0) {
			return;
		}
		
		// the data type of FileTransfer is String[], so the drag objects
		// are passed as strings
		if (FileTransfer.getInstance ().isSupportedType (event.dataType)) {
			String [] arr = new String [resources.length];
			for (int i = 0; i < arr.length; i++) {
				// Every drag object must be a String for FileTransfer, or the cast throws
				// ClassCastException.
				arr[i] = (String)resources[i];
			}
			event.data = arr;
		}
		else {
			// copy the actual selection into the event's data.
			if (LocalSelectionTransfer.getInstance ().isSupportedType (event.dataType)) {
				// Sends the selection stored by dragStart, not one re-read from the provider.
				event.data = LocalSelectionTransfer.getInstance ().getSelection ();
			}
		}
	}

	/**
     * Allows the drag only from the focused control and when the selected
     * nodes support dragging, and stores the selection for the
     * <code>LocalSelectionTransfer</code>.
     * 
     * @see org.eclipse.swt.dnd.DragSourceListener#dragStart
     */
    public void dragStart (DragSourceEvent event) {
		DragSource dragSource = (DragSource)event.widget;
		Control control = dragSource.getControl ();
		// A drag only starts from the control that has keyboard focus.
		if (control != control.getDisplay ().getFocusControl ()) {
			event.doit = false;
		} else {
			IStructuredSelection selection = (IStructuredSelection) selectionProvider.getSelection ();
			Iterator i = selection.iterator ();
			// A non-ViewNode element cancels the drag and returns before the selection is stored.
			while (i.hasNext ()) {
				Object next = i.next ();
				if (next instanceof ViewNode) {
					if (((ViewNode)next).supportDrag ()) {
						event.doit = true;
						continue;
					}
					event.doit = false;
					return;
				}
				event.doit = false;
				return;
			}
			// Stored so that dragSetData can hand it out for LocalSelectionTransfer.
			LocalSelectionTransfer.getInstance ().setSelection (selection);
		}

    }
    
    /**
	 * Returns an array containing the drag objects of the nodes currently selected 
	 * in the view.
	 *  
	 * @return the array of drag objects, or null if none
	 */
	private Object [] getSelectedObjects () {
		ISelection selection = selectionProvider.getSelection ();
		if (selection instanceof IStructuredSelection && !selection.isEmpty ()) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			if (structuredSelection == null)
				return null;
			ArrayList result = new ArrayList ();
			Object [] nodes = structuredSelection.toArray ();
			for (int cnt=0; cnt < nodes.length; cnt++) {
				Object ob = nodes[cnt];
				// A single non-ViewNode makes the whole result null.
				if (!(ob instanceof ViewNode)) {
					return null;
				}
				Object castorObj = ((ViewNode)ob).getDragObject ();
				result.add (castorObj);
			}
			if (result.size () == 0) {
				return null;
			}
			return result.toArray ();
		} else {
			return null;
		}
	}

}
