/*
 * Feeds a JFace tree viewer from ITreeNode objects, keeping a per-parent cache keyed by unique ID
 * so repeated child fetches hand back the node instances the viewer already holds. getElements
 * returns the configured roots; getChildren asks a node for its children, swaps in cached
 * instances, prunes stale entries, then passes the list through the tuneContent hook. refresh
 * drops the cache entries of one node's subtree, or the whole cache when given a root or null.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.UIException;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeContentProvider implements ITreeContentProvider {
	/**
	 * Maps a parent's unique ID to a Hashtable from child unique ID to the child instance first
	 * seen for that ID.
	 */
	private Hashtable cache = new Hashtable();
	private boolean useCache = true;
	private List roots = null;
	
	public TreeContentProvider(){
		this((ITreeNode)null);
	}
	
	public TreeContentProvider(ITreeNode root)
	{
		setRoot(root);
	}
	public TreeContentProvider(ITreeNode root, boolean cache)
	{
		this(root);
		useCache = cache;
	}
	
	public TreeContentProvider(List content)
	{
		setRoots(content);
	}

	public TreeContentProvider(List content, boolean cache)
	{
		this(content);
		useCache = cache;
	}
	
	public void setRoot(ITreeNode root)
	{
		roots = new Vector();
		if (root != null)
			roots.add(root);
	}

	public void setRoots(List content)
	{
		// The list is stored by reference, so later changes the caller makes to it show up in
		// getElements.
		roots = content;
	}

	public Object[] getChildren(Object parentElement) {
		ITreeNode parentNode = (ITreeNode)parentElement;
		List children = null;
		try {
			children = parentNode.getChildren();
		} catch (UIException ie) {
			CommonPlugin.log(IStatus.ERROR, 
							Messages.getString("TreeContentProvider.failedToGetChildren"), //$NON-NLS-1$
							ie);
		}
		// Also reached when the node threw, since the exception is only logged and children stays
		// null.
		if (children == null) return null;
		if (useCache)
		{
			Vector newChildren = new Vector(children.size());
			Hashtable ch = (Hashtable)cache.get(parentNode.getUniqueID());
			if (ch == null)
			{
				ch = new Hashtable();
				cache.put(parentNode.getUniqueID(), ch);
			}
			for (int cnt = 0; cnt < children.size(); cnt++)
			{
				ITreeNode child = (ITreeNode)children.get(cnt);
				String childID = child.getUniqueID();
				// A child whose ID was seen before is replaced by the earlier instance; e.g. fetch
				// 1 caches A with ID x, fetch 2 returns a new A' with ID x, and A is handed back.
				ITreeNode realChild = (ITreeNode)ch.get(childID);
				if (realChild == null)
				{
					newChildren.add(child);
					ch.put(childID, child);
				}
				else
				{
					newChildren.add(realChild);
				}
			}
			
			// Drops cached children the node no longer reports, so the map mirrors the latest
			// child list.
			Iterator i = ch.values().iterator();
			while (i.hasNext())
				if (!newChildren.contains(i.next()))
					i.remove();
			
			children = newChildren;
		}

		// Runs after caching, so subclasses filter or reorder the final instances without changing
		// what is cached.
		children = tuneContent((ITreeNode)parentElement, children);

		return children.toArray();
	}

	public Object getParent(Object element) {
		return ((ITreeNode)element).getParent();
	}

	public boolean hasChildren(Object element) {
		return ((ITreeNode)element).hasChildren();
	}

	public Object[] getElements(Object inputElement) {
		return roots.toArray();
	}

	public void dispose() {

	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
	
	protected List tuneContent(ITreeNode parent, List children){
		return children;
	}

    public List getRoots()
    {
        // Returns a copy, so callers cannot alter the provider's root list through it.
        return new ArrayList(roots);
    }
    
    public void refresh(ITreeNode node)
	{
		if (!useCache) return;
		// A null node or one without a parent counts as a root, and the whole cache is cleared.
		ITreeNode parent = (node != null ? node.getParent() : null);
		if (parent != null)
		{
			Hashtable ch = (Hashtable)cache.get(parent.getUniqueID());
			if (ch != null)
				ch.remove(node.getUniqueID());
			// Removing the node from its parent's map makes the next getChildren on the parent
			// cache the fresh instance; clearCache then drops the node's own map and its
			// descendants'.
			clearCache(node);
		}
		else
			cache.clear();
	}
    
    private void clearCache(ITreeNode node)
    {
		// Recurses into the cached children before removing this node's map, so every cached
		// descendant entry goes too.
		Hashtable ch = (Hashtable)cache.get(node.getUniqueID());
		if (ch != null)
		{
		    Enumeration e = ch.elements();
		    while (e.hasMoreElements())
		        clearCache((ITreeNode)e.nextElement());
		}
		cache.remove(node.getUniqueID());
    }
    
	public void setCacheState(boolean useCache)
	{
		this.useCache = useCache;
	}
    public boolean equals(TreeContentProvider tcp)
    {
        List rootsList = getRoots();
        // Compares the root lists element by element using the nodes' equals.
        if (tcp == null || rootsList == null) return false;
        return rootsList.equals(tcp.getRoots());
    }

}
