/*
 * Shows live machines and their workspaces as a tree, and starts or stops periodic machine checks
 * from the runtime preference. init registers a listener on CommonPlugin's preference store. When
 * the property named by the runtime page ID changes, the listener stops PeriodicCheck and restarts
 * it with the stored interval if checks are enabled, and init also starts checks once when the
 * view opens. createPartControl builds a tree whose content provider keeps only live machines and
 * hides workspaces named in the static removedWsTab map for their machine. Resource events for
 * machine files refresh the whole tree from the root, and dispose unregisters the preference
 * listener.
 */
package com.melvatra.connect.runtime.view;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.ResourceChangeNotifier;
import com.melvatra.connect.common.infrastructure.workspace.ResourceEventInfo;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.common.ui.view.objects.RTWorkspaceNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.periodicCheck.PeriodicCheck;
import com.melvatra.connect.runtime.perspective.RuntimePerspective;
import com.melvatra.connect.runtime.preferences.RuntimePreferencePage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;

public class RuntimeView extends TreeViewPart {

	private TreeViewer viewer;
	private IPropertyChangeListener preferenceListener = null;
	private MachinesNode root = null;
	public static final String VIEW_ID = RuntimeView.class.getName();
	/**
	 * This static map is shared by every instance of the view; each key is a Machine and each
	 * value is a List of workspace node names to hide under it.
	 */
	public static HashMap removedWsTab = new HashMap(10);

	public void init(IViewSite site) throws PartInitException {

		super.init(site);

		preferenceListener = new IPropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent event)
			{
				if(event.getProperty().equals(RuntimePreferencePage.RUNTIME_PREFERENCE_PAGE_ID))
				{
					// Stopping first means a disabled flag leaves checks stopped, while an enabled
					// one restarts them with the newly stored interval.
					PeriodicCheck.stopControl();

					if(RuntimePreferencePage.getEnable())
						PeriodicCheck.startControl(RuntimePreferencePage.getTimeIntervals());
				}				
			}
		};
		CommonPlugin.getInstance().getPreferenceStore().addPropertyChangeListener(preferenceListener);
		
		// This starts checks once at open time from the stored flag and interval, separately from
		// any later preference change.
		if(RuntimePreferencePage.getEnable())
			PeriodicCheck.startControl(RuntimePreferencePage.getTimeIntervals());			
	}	

	/**
	 * 
	 * Create controls
	 */
	public void createPartControl(Composite parent) {

		root = new MachinesNode(Messages.getString("RuntimeView.daemons"), "icons.objects.daemons16"); //$NON-NLS-1$

		this.viewer = new TreeViewer(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		viewer.setContentProvider(new TreeContentProvider(root) {
			// The hook receives a node's children and returns the list that is actually displayed.
			protected List tuneContent(ITreeNode parentNode, List children) {
				if (parentNode instanceof MachinesNode) {
					// show only live machines, with workspaces as children
					Vector res = new Vector(children.size());
					// Every child is configured before the liveness test, so icons and the
					// workspace-only filter are set even on machines that end up hidden.
					for (int cnt = 0; cnt < children.size(); ++cnt) {
						MachineNode mNode = (MachineNode) children.get(cnt);
						mNode.setShowFolders(false);
						mNode.setChildrenFilter(MachineNode.CHILDREN_WORKSPACES);
						mNode.setIcon("icons.objects.daemon16");
						mNode.setIconDown("icons.objects.daemonDown16");
						mNode.setIconOffline("icons.objects.daemonOffline16");
						Machine machine = null;
						try {
							machine = mNode.getMachine();
						} catch (UIException uie) {
							RuntimePlugin.log(IStatus.ERROR, Messages.getString("RuntimeView.retrieveMachineFailed"), uie); //$NON-NLS-1$
							// A single failed lookup abandons the whole list and returns null
							// instead of the partially built result.
							return null;
						}
						// For example, three machine children with one live machine yield a
						// one-element list.
						if (machine.getIsLiveMachine()) {
							res.add(mNode);
						}
					}
					return res;
				}
				else if (parentNode instanceof MachineNode) {
					// hide workspaces removed from this machine
					Machine machine = null;
					try {
						machine = ((MachineNode)parentNode).getMachine();
					} catch (UIException uie) {
						RuntimePlugin.log(IStatus.ERROR, Messages.getString("RuntimeView.retrieveMachineFailed"), uie); //$NON-NLS-1$
						return null;
					}					
					// If there is no entry for this machine, the code falls through and the
					// children are returned unchanged.
					List list = (List)getRemovedWsTab().get(machine);
					if (list != null) {
						Vector res = new Vector(children.size());
						for(int i=0; i<children.size(); ++i) {
							RTWorkspaceNode ws = (RTWorkspaceNode)children.get(i);
							// Workspaces are matched to the removal list by node name only.
							if (!list.contains(ws.getNodeName())) {
								res.add(ws);
							}
						}						
						return res;
					}
				}
				// Children of any other parent type pass through without filtering.
				return children;
			}
		});
		viewer.setLabelProvider(new ViewLabelProvider());
		// This anonymous ViewerSorter overrides nothing, so it uses the default ordering by label
		// text.
		viewer.setSorter(new ViewerSorter() {
		});
		viewer.setInput(RuntimePlugin.getWorkspace());
		// Handing the viewer to TreeViewPart is what makes getViewer non-null, which setFocus
		// checks.
		setViewer(viewer);	
		// The menu is built after the viewer exists because it attaches to the viewer's control.
		createContextMenu();
	
		// perspective listeners
		getSite().getWorkbenchWindow().addPerspectiveListener(
				new PerspectiveListener(viewer, getSite(), RuntimePerspective.PERSPECTIVE_ID));	
	}

	/**
	 * Create the context menu, rebuilt each time it is shown
	 */
	private void createContextMenu() {

		// Because the manager is emptied before each showing, the listener must refill the groups
		// every time. Registering the menu with the site lets other contributions fill those
		// groups.
		getMenuMgr().setRemoveAllWhenShown(true);
		getMenuMgr().addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});
		Menu menu = getMenuMgr().createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		getSite().registerContextMenu(getMenuMgr(), viewer);
	}

	/**
	 * fill in the context menu groups
	 */
	public void fillContextMenu(IMenuManager menuMgr) {

		// "additions" is the standard marker where workbench menu contributions go when they name
		// no specific group.
		menuMgr.add(new GroupMarker("additions")); //$NON-NLS-1$
		menuMgr.add(new Separator("group1")); //$NON-NLS-1$
		menuMgr.add(new Separator("group2")); //$NON-NLS-1$
		menuMgr.add(new Separator("group3")); //$NON-NLS-1$
		menuMgr.add(new Separator("group4")); //$NON-NLS-1$
		menuMgr.add(new Separator("group5")); //$NON-NLS-1$
		menuMgr.add(new Separator("group6")); //$NON-NLS-1$
	}

	public void dispose() {
		// Unregistering prevents the shared store from calling into this view after it has been
		// disposed.
		CommonPlugin.getInstance().getPreferenceStore().removePropertyChangeListener(preferenceListener);
		super.dispose();
	}
	
	protected void onResourceEvent(ResourceEventInfo info) {
		// Any added or removed machine file refreshes the whole tree from the root, regardless of
		// its path.
		if (info.hasResourceType(ResourceChangeNotifier.ADDED, ProjectIdx.MACHINE_FILE_TYPE) ||
			info.hasResourceType(ResourceChangeNotifier.REMOVED, ProjectIdx.MACHINE_FILE_TYPE)) {
			refresh(root, true);
		}
		if (info.hasResourceType(ResourceChangeNotifier.CHANGED, ProjectIdx.MACHINE_FILE_TYPE)) {
			// A changed file refreshes the tree only if UIUtil.hasMachine accepts its path. The
			// loop stops after the first such file, since one root refresh covers all of them.
			Iterator i = info.findResources(ResourceChangeNotifier.CHANGED, ProjectIdx.MACHINE_FILE_TYPE);
			while (i.hasNext()) {
				String resourcePath = (String) i.next();
				if (UIUtil.hasMachine(resourcePath)) {
					refresh(root, true);
					break;
				}
			}
		}
	}
	
	public static HashMap getRemovedWsTab() {
		return removedWsTab;
	}
	
	public void setFocus() {
		// This skips focus handling if focus is requested before createPartControl has set the
		// viewer.
		if (getViewer() != null) {
			super.setFocus();
		}
	}

}
