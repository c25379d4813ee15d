/*
 * Handles drops onto a structured viewer whose targets are ViewNodes. validateDrop accepts a drag
 * only when a transfer type is present and, for a non-null target, the target supports every
 * element selected in the viewer. On drop, performDrop checks that a target and data exist and
 * that the active workbench part is a TreeViewPart, and stores that part. Each ITreeNode in the
 * dropped selection is then passed to the target's handleDrop along with that part and the drop
 * operation.
 */
package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ViewNode;

import java.util.Iterator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * Drag and Drop for <code>TreeViewer</code>.
 * 
 */
class TreeDropAdapter extends ViewerDropAdapter
{
	/**
	 * Written on every validateDrop call and read back by getCurrentTransfer.
	 */
	private TransferData currentTransfer;
	/**
	 * Set by performDrop during each drop and handed to every handleDrop call.
	 */
	private TreeViewPart treeView = null;
	/**
	 * The first element of the viewer selection. It keeps its previous value when the selection is
	 * empty.
	 */
	private Object dragObject = null;

    public TreeDropAdapter(StructuredViewer viewer) {
        super(viewer);
    }

    /**
     * Returns the transfer on which the drop is currently
     * being validated.
     * @return
     */
    protected TransferData getCurrentTransfer() {
        return currentTransfer;
    }

    /**
     * Moves no data itself; it only checks the conditions for a drop and records the active
     * TreeViewPart.
     */
    public boolean performDrop(Object data) {
        Object target = getCurrentTarget();
        if (target == null || data == null) return false;
        IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
        IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
        if (window == null) return false;
        IWorkbenchPage page = window.getActivePage();
        if (page == null) return false;
        IWorkbenchPart part = page.getActivePart();
        // The active part must be a TreeViewPart, otherwise the drop is refused. It is passed on
        // to each handleDrop.
        if (!(part instanceof TreeViewPart)) return false;
        treeView = (TreeViewPart)part;
        
        return true;
    }
    
    public void drop(DropTargetEvent event) {
    	if (!performDrop(event.data)) {
    		event.detail = DND.DROP_NONE;
    		return;
    	}
    	
    	ViewNode targetNode = (ViewNode)getCurrentTarget();
    	// event.data is cast to a StructuredSelection of ITreeNodes, and the target to a ViewNode.
    	StructuredSelection selection = (StructuredSelection)event.data;
    	Iterator i = selection.iterator();
    	while (i.hasNext()) {
    		ITreeNode sourceNode = (ITreeNode)i.next();
    		targetNode.handleDrop(sourceNode, event, treeView, event.detail);
    	}
    	
    }

	public boolean validateDrop(Object target, int operation, TransferData transferType) {
	    currentTransfer = transferType;
	    // Validation reads the receiving viewer's own selection, not the transferred data.
	    IStructuredSelection selection = (IStructuredSelection)getViewer().getSelection();
	    if (!selection.isEmpty()) {
	    	dragObject =  selection.getFirstElement();
	    } 
	    if (currentTransfer != null) {
	    	// A null target is accepted whenever a transfer type is present.
	    	if (target != null) {
	    		// The remembered dragObject is checked first, then every selected element, so the
	    		// first element is checked twice.
	    		if (!((ViewNode)target).supportDrop(dragObject)) {
	    			return false;
	    		}
	    		for (Iterator it = selection.iterator(); it.hasNext();) {
	    			if (!((ViewNode)target).supportDrop(it.next())) {
	    				return false;
	    			}
	    		}
	    	}
	    	return true;
	    }
	    // Without a transfer type, the drop is refused.
	    return false;
	}
}
