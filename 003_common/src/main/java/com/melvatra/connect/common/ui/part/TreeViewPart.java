package com.melvatra.connect.common.ui.part;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.ResourceChangeNotifier;
import com.melvatra.connect.common.infrastructure.workspace.ResourceEventInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IActionDelegate;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.navigator.LocalSelectionTransfer;

/**
 * An abstract base class for views and editors that contain a tree viewer.
 * 
 */
public abstract class TreeViewPart extends ViewPart {

	/**
	 * Set only once, by setViewer; every member that touches _viewer assumes that call has already
	 * been made.
	 */
	private TreeViewer _viewer = null;
	private IMemento _memento = null;
	private EditAction deleteAction = null;
	private EditAction cutAction = null;
	private EditAction copyAction = null;
	private EditAction pasteAction = null;
	/**
	 * Registered with WorkspaceManager in setViewer and removed in dispose, so workspace events
	 * reach this part only while it has a viewer and is not disposed.
	 */
	private ResourceChangeNotifier notifier = new ResourceChangeDispatcher();
	/**
	 * Static, so one clipboard is shared by every tree view part.
	 */
	public static Clipboard clipboard;
	public ITreeNode[] cutNodes = null;
	public int dropAction;
	private MenuManager menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
	
	public TreeViewPart() {}

	@Override
	public void init(IViewSite site, IMemento memento)
			throws PartInitException {
		super.init(site, memento);
		// The viewer does not exist yet during init, so the memento is kept until setViewer
		// restores the viewer state from it.
		_memento = memento;
	}

	@Override
	public void dispose() {
		WorkspaceManager.removeNotifier(notifier);
		super.dispose();
	}

	protected final IMemento getMemento() {
		return _memento;
	}

	public void fillContextMenu(IMenuManager menuMgr) {
		// implemetation is pushed down to subclasses
	}

	protected void setViewer(TreeViewer v) {
		// A second non-null viewer is rejected. Passing null leaves the part unset and skips all
		// the setup below, so setViewer can still be called again later.
		if (_viewer != null)
			throw new IllegalStateException(Messages.getString("TreeViewPart.alreadyInitializedError")); //$NON-NLS-1$

		_viewer = v;
		if (_viewer != null) {
			// If beforeRestoreState returns false, both the restore and afterRestoreState are
			// skipped.
			if (_memento != null && beforeRestoreState(_memento)) {
				_viewer.restoreState(_memento);
				afterRestoreState(_memento);
			}
			
			//Drag&Drop support
			initDragAndDrop();
			
			//Edit actions
			IActionBars ab = getViewSite().getActionBars();
			// Each EditAction constructor adds itself as a selection listener on _viewer. These
			// actions must therefore be created after _viewer is assigned. They start disabled
			// until the first selection change.
			deleteAction = new EditAction("delete"); //$NON-NLS-1$
			ab.setGlobalActionHandler(ActionFactory.DELETE.getId(), deleteAction);
			cutAction = new EditAction("cut"); //$NON-NLS-1$
			ab.setGlobalActionHandler(ActionFactory.CUT.getId(), cutAction);
			copyAction = new EditAction("copy"); //$NON-NLS-1$
			ab.setGlobalActionHandler(ActionFactory.COPY.getId(), copyAction);
			pasteAction = new EditAction("paste"); //$NON-NLS-1$
			ab.setGlobalActionHandler(ActionFactory.PASTE.getId(), pasteAction);
			// Makes the workbench pick up the global Delete, Cut, Copy and Paste handlers set
			// above.
			ab.updateActionBars();
		
			// keyboard shortcuts for Copy, Cut & Paste
			_viewer.getTree().addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e == null)return;
					String type = null;
			
					// For Ctrl+letter, SWT reports the control character, which is the letter's
					// position in the alphabet: C is 3, V is 22 and X is 24.
					switch (e.character) {
						case 3:
							type="copy"; //$NON-NLS-1$
							break;
						case 22:
							type="paste"; //$NON-NLS-1$
							break;
						case 24:
							type="cut"; //$NON-NLS-1$
							break;
						default:
							return;
							
					}
					// Runs the action contributed for the selected node class, if it is enabled.
					// Nothing happens when no action is contributed.
					loadAction(type, true);
				}
			});
			
			//double click policy
			_viewer.setDoubleClickPolicy(0);
			
			_viewer.addDoubleClickListener(new IDoubleClickListener() {
				public void doubleClick(DoubleClickEvent event) {
					ITreeNode sel = getSelection(null);
					if(sel == null) return;
					
					// Falls back to toggling expansion only when no "doubleClick" action is
					// contributed for the selected node class.
					IAction action = loadAction("doubleClick", true); //$NON-NLS-1$
					if (action == null)
						_viewer.toggleExpandState(sel);
				}
			});

			// The notifier is registered only after the viewer is fully set up, so dispatched
			// events never find a half-built part.
			WorkspaceManager.addNotifier(notifier);
		}
	}
	
	protected void initDragAndDrop() {
		// Drags offer copy and move. Drops additionally accept DROP_DEFAULT.
		int ops = DND.DROP_COPY | DND.DROP_MOVE;
		Transfer[] transfers = new Transfer[] {
			LocalSelectionTransfer.getInstance(), FileTransfer.getInstance()
		};
		TreeViewer viewer = getViewer();

		//DRAG
		viewer.addDragSupport(ops, transfers, new TreeDragAapter(viewer));

		//DROP
		TreeDropAdapter adapter = new TreeDropAdapter(viewer);
		adapter.setFeedbackEnabled(true);
		viewer.addDropSupport(ops | DND.DROP_DEFAULT, transfers, adapter);
	}

	public TreeViewer getViewer() {
		return _viewer;
	}

	/**
	 * Returning false from beforeSaveState skips writing the viewer state, but this memento is
	 * still cached for later saves.
	 */
	public void saveState(IMemento memento) {
		if (_viewer != null) { // The view part has been fully restored.
			if (beforeSaveState(memento)) {
				_viewer.saveState(memento);
				afterSaveState(memento);
			}

			_memento = memento; // Save the state in case of a subsequent save
								// request before the view is restored.
		} else if (_memento != null)
			// Simply pass on the previous memento.
			memento.putMemento(_memento);
	}

	protected boolean beforeSaveState(IMemento memento) {
		// Hook method for potentail subclass override.
		return true;
	}

	protected void afterSaveState(IMemento memento) {
		// Hook method for potentail subclass override.
	}

	protected boolean beforeRestoreState(IMemento memento) {
		// Hook method for potentail subclass override.
		return true;
	}

	protected void afterRestoreState(IMemento memento) {
		// Hook method for potentail subclass override.
	}

	public void setFocus() {
		_viewer.getControl().setFocus();
	}

	/**
	 * Returns the selected node of the given type, or <code>null</code> if the
	 * node in the viewer selection does not match the given type.
	 * 
	 * If <code>nodeClass</code> is <code>null</code>, automatically returns
	 * the selected element if its not <code>null</code>.
	 * 
	 * @see TreeViewer#getSelection(Class)
	 */
	public ITreeNode getSelection(Class nodeClass) {
		ITreeNode[] sel = _viewer.getSelection(nodeClass);
		if (sel == null || sel.length < 1)
			return null;

		return sel[0];
	}

	/**
	 * Returns the selected nodes of the given type, or <code>null</code> if the
	 * node in the viewer selection does not match the given type.
	 * 
	 * If <code>nodeClass</code> is <code>null</code>, automatically returns
	 * the selected elements if its not <code>null</code>.
	 * 
	 * @see TreeViewer#getSelection(Class)
	 */
	public ITreeNode[] getMultipleSelection(Class nodeClass) {
		ITreeNode[] sel = _viewer.getSelection(nodeClass);
		if (sel == null || sel.length < 1)
			return null;

		return sel;
	}

	/** @see TreeViewer#setSelection(ITreeNode) */
	public void setSelection(ITreeNode node) {
		_viewer.setSelection(node);
	}

	/** @see TreeViewer#setSelection(ITreeNode, String) */
	public void setSelection(ITreeNode parent, String child) {
		_viewer.setSelection(parent, child);
	}

	/** @see #refresh(ITreeNode, boolean) */
	public void refresh() {
		refresh(null, false);
	}

	/** @see #refresh(ITreeNode, boolean) */
	public void refresh(boolean soft) {
		refresh(null, soft);
	}

	/** @see #refresh(ITreeNode, boolean) */
	public void refresh(ITreeNode node) {
		refresh(node, false);
	}

	public void refresh(ITreeNode[] nodes) {
		for (int i = 0; i < nodes.length; i++)
			refresh(nodes[i]);
	}

	public void refresh(ITreeNode node, boolean soft) {
		// Refreshes that arrive after the tree is disposed, for example from queued resource
		// events, are ignored.
		if (_viewer.getControl().isDisposed())
			return;

		// A full refresh first refreshes the content provider for the node, or for everything when
		// node is null, and only then asks the viewer to redraw. A soft refresh skips the provider
		// and only redraws.
		if (!soft) {
			TreeContentProvider provider = (TreeContentProvider) _viewer.getContentProvider();
			if (provider != null)
				provider.refresh(node);
		}

		if (node != null) {
			node.refresh();
			_viewer.refresh(node, true);
		} else {
			_viewer.refresh();
		}
		
		String perspectiveID = UIUtil.getCurrentPerspective();
		// if we're in Design perspective we need to refresh the selected elements
		if (perspectiveID!=null && perspectiveID.equals("com.melvatra.connect.design.perspective.DesignPerspective")) {	//$NON-NLS-1$
			// Re-applying the current selection lets selection listeners re-evaluate it against
			// the refreshed nodes.
			ITreeNode[] sel = _viewer.getSelection((Class) null);
			if(sel!=null){
				_viewer.setSelection(sel);
			}
		}		
	}

	/**
	 * Returns null when no content provider is set.
	 */
	public List getRootNodes() {
		TreeContentProvider p = (TreeContentProvider) getViewer().getContentProvider();
		if (p != null)
			return p.getRoots();
		return null;
	}

	public ITreeNode getRootNode() {
		List roots = getRootNodes();
		if (roots != null && roots.size() > 0)
			return (ITreeNode) roots.get(0);
		return null;
	}

	/**
	 * A null node means the first root. Nothing happens when there are no roots.
	 */
	public void expand(ITreeNode node, int levels) {
		if (node == null) {
			node = getRootNode();
			if (node == null)
				return;
		}

		_viewer.expandToLevel(node, levels);
	}

	public void collapse(ITreeNode node, int levels) {
		if (node == null) {
			node = getRootNode();
			if (node == null)
				return;
		}

		// Collapsing fully and then expanding again leaves the node open exactly 'levels' deep,
		// whatever it showed before.
		_viewer.collapseToLevel(node, AbstractTreeViewer.ALL_LEVELS);
		_viewer.expandToLevel(node, levels);
	}

	/**
	 * Called when a resource is added.
	 * 
	 * <p>
	 * A subclass must use the workspace item path to identify the
	 * <code>node</code> that is affected, if needed.
	 * </p>
	 * 
	 * Default implementation does nothing.
	 */
	protected void onResourceAdded(String path, int type) {
		// implemetation is pushed down to subclasses
	}

	/**
	 * Called when a resource is changed.
	 * 
	 * <p>
	 * A subclass must use the workspace item path to identify the
	 * <code>node</code> that is affected, if needed.
	 * </p>
	 * 
	 * Default implementation does nothing.
	 */
	protected void onResourceChanged(String path, int type) {
		// implemetation is pushed down to subclasses
	}

	/**
	 * Called when a resource is removed.
	 * 
	 * <p>
	 * A subclass must use the workspace item path to identify the
	 * <code>node</code> that is affected, if needed.
	 * </p>
	 * 
	 * Default implementation does nothing.
	 */
	protected void onResourceRemoved(String path, int type) {
		// implemetation is pushed down to subclasses
	}

	/**
	 * Called when a resource is event occurs
	 * 
	 * Default implementation does nothing.
	 */
	protected void onResourceEvent(ResourceEventInfo info) {
		// implemetation is pushed down to subclasses
	}

	protected void showError(String message, Throwable e) {
		CommonPlugin.log(IStatus.ERROR, message, e);
		// The error is logged before the dialog opens, so it is recorded even if the dialog cannot
		// be shown.
		MessageDialog.openError(getSite().getShell(), getTitle(), message);
	}
	
	/**
	 * Global edit handler whose enabled state mirrors the action contributed for the current
	 * selection.
	 */
	private class EditAction extends Action implements ISelectionChangedListener{
		
		String actionType = null;
		
		public EditAction(String type) {
			_viewer.addSelectionChangedListener(this);
			setEnabled(false);
			actionType = type;
		}

		public void selectionChanged(SelectionChangedEvent e){
			// With run set to false, this only prepares the contributed action for the new
			// selection so its enabled state can be read.
			IAction action = loadAction(actionType, false);
			setEnabled(action != null && action.isEnabled());
		}
		
		@Override
		public void run() {
			loadAction(actionType, true);
		}
	}

	/**
	 * Looks up the action contributed for this view id, action type and selected node class.
	 * Returns null when nothing is selected, when the selection mixes node classes, or when no
	 * action is found.
	 */
	private IAction loadAction(String type, boolean run) {
		ITreeNode[] sel = getMultipleSelection(null);
		if (sel == null)
			return null;

		// all the selected nodes must be of the same class
		for (int i = 1; i < sel.length; i++) {
			if(sel[i].getClass() != sel[i-1].getClass())
				return null;
		}

		IAction action = CommonPlugin.getViewAction(getViewSite().getId(), type, sel[0].getClass());
		if (action == null)
			return null;

		// A delegate receives the part and then the selection before its enabled state is checked.
		// It runs only if it is still enabled after that.
		if (action instanceof IActionDelegate) {
			IActionDelegate d = (IActionDelegate) action;

			if (d instanceof IViewActionDelegate)
				((IViewActionDelegate) d).init(this);
			else if (d instanceof IObjectActionDelegate)
				((IObjectActionDelegate) d).setActivePart(action, this);

			d.selectionChanged(action, _viewer.getSelection());

			if (run && action.isEnabled())
				d.run(action);
		} else if (run)
			action.run();

		return action;
	}
	
	private class ResourceChangeDispatcher extends ResourceChangeNotifier {

		@Override
		public void onResourceEvent(final ResourceEventInfo info) {
			// Events are handed to the display thread with asyncExec, so subclass handlers run on
			// the UI thread, after the notifying call returns.
			asyncExec(new Runnable() {
				public void run() {
					TreeViewPart.this.onResourceEvent(info);
				}
			});
		}

		private void asyncExec(Runnable r) {
			TreeViewPart.this.getSite().getShell().getDisplay().asyncExec(r);
		}
		
	}
	
	/**
	 * Keeps this view's viewer as the site's selection provider only while the perspective with
	 * the given id is active.
	 */
	protected class PerspectiveListener implements IPerspectiveListener{
		
		private TreeViewer viewer = null;
		private IWorkbenchPartSite site = null;
		private String id = null;
		
		public PerspectiveListener(TreeViewer v, IWorkbenchPartSite s, String p) {
			viewer = v;
			site = s;
			id = p;
			// on oppening first time we set to this provider
			site.setSelectionProvider(viewer);
		}
		
		public void perspectiveActivated(IWorkbenchPage page, IPerspectiveDescriptor perspective) {
			if (perspective.getId().equals(id)){
				 // set the current Global Selection Provider
				site.setSelectionProvider(viewer);
				ITreeNode[] sel = viewer.getSelection((Class) null);
				// Clearing the selection and then restoring it makes listeners of the newly
				// installed provider receive the current selection.
				viewer.setSelection((ITreeNode)null);
				viewer.setSelection(sel);
			} else {	
				// set the selection provider to NULL for the view that is in another perspective
				// to avoid causing exceptions because the Global Selection Provider was changed.
				site.setSelectionProvider(null);
			}
		}
		
	
		/**
		 * Perspective changes within the same perspective are ignored.
		 */
		public void perspectiveChanged(IWorkbenchPage page, IPerspectiveDescriptor perspective, String changeID) {
		}

		
	}
	
	public static Clipboard getClipboard(){
		return clipboard;
	}
	
	public ITreeNode[] getCutNodes(){
		return cutNodes;
	}
	
	public void setCutNodes(ITreeNode[] _cutNodes){
		if(_cutNodes != null)
			cutNodes = new TreeNode[_cutNodes.length];
		cutNodes = _cutNodes;	
	}
	
	public int getDropAction(){
		return dropAction;
	}
	
	public void setDropAction(int action) {
		dropAction = action;
	}
	
	public MenuManager getMenuMgr(){
		return menuMgr;
	}
	
}
