/*
 * Shows machines and solutions as two roots of one tree in a workbench view, with the workspace as
 * the viewer input. createPartControl wires up the viewer, a content provider that sets display
 * flags on each node's children as they are fetched, a context menu, the clipboard and a
 * preference-store listener. dispose later removes the listener and releases the clipboard. Two
 * events refresh the machines root: machine-file resource changes reported to onResourceEvent, and
 * a change to slot 2 (the system datasource flag) of the stored configuration preference.
 */
package com.melvatra.connect.configuration.views;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.ResourceChangeNotifier;
import com.melvatra.connect.common.infrastructure.workspace.ResourceEventInfo;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.common.ui.view.objects.SolutionNode;
import com.melvatra.connect.common.ui.view.objects.SolutionsNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

public class ConfigurationView extends TreeViewPart{

	private TreeViewer viewer;	
	public static final String VIEW_ID = ConfigurationView.class.getName();
	
	// Root Elements
	private MachinesNode root = null;
	private SolutionsNode rootSolutions = null; 
	private IPropertyChangeListener preferencesListener = null;
	


	public void createPartControl(Composite parent) {
		// Both roots go to the content provider as top-level elements. The machines root is also
		// kept in a field because every refresh in this class targets it.
		Vector roots = new Vector();
		root = new MachinesNode();
		roots.add(root);
		rootSolutions = new SolutionsNode();
		roots.add(rootSolutions);
		
		
		viewer =	new TreeViewer(parent, SWT.MULTI	| SWT.H_SCROLL | SWT.V_SCROLL);
		
		
		viewer.setContentProvider(new TreeContentProvider(roots){
			
			// Receives the children fetched for a parent, sets how each child expands, and returns
			// the same list in the same order. Children of a machines root or a solution node get
			// folder grouping plus bindings, daemons and users. Binding children get folders plus
			// datasources, shortcuts, adapters and events. Datasource nodes under a datasources
			// folder get their children filter set to 0. Children of any other parent pass through
			// untouched.
			protected List tuneContent(ITreeNode _parent, List children) {
				if (_parent instanceof BindingNode.DataSourcesNode) {
					for (int cnt=0; cnt<children.size(); cnt++) {
						// Only DataSourceNode entries are changed; other children of the folder
						// are left as they are.
						if (children.get(cnt) instanceof DataSourceNode) 
							((DataSourceNode)children.get(cnt)).setChildrenFilter(0);
					}
				} else if (_parent instanceof MachineNode.Bindings) {
					for (int cnt=0; cnt<children.size(); cnt++) {
						((BindingNode)children.get(cnt)).setShowFolders(true);
						((BindingNode)children.get(cnt)).setChildrenFilter(BindingNode.CHILDREN_DATASOURCES|BindingNode.CHILDREN_DATASOURCES_SHORTCUT|BindingNode.CHILDREN_ADAPTERS|BindingNode.CHILDREN_EVENTS);
					}
				} else if (_parent instanceof MachinesNode) {
					for (int cnt=0; cnt<children.size(); cnt++) {
						((MachineNode)children.get(cnt)).setShowFolders(true);
						((MachineNode)children.get(cnt)).setChildrenFilter(MachineNode.CHILDREN_BINDINGS|MachineNode.CHILDREN_DAEMONS|MachineNode.CHILDREN_USERS);
					}
				} else if (_parent instanceof SolutionNode) {
					for (int cnt=0; cnt<children.size(); cnt++) {
						((MachineNode)children.get(cnt)).setShowFolders(true);
						((MachineNode)children.get(cnt)).setChildrenFilter(MachineNode.CHILDREN_BINDINGS|MachineNode.CHILDREN_DAEMONS|MachineNode.CHILDREN_USERS);
					}
				} 

				return children;
			}			
			
			
		});
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new ViewerSorter() {
		});
		viewer.setInput(ConfigurationPlugin.getWorkspace());
		
		setViewer(viewer);
		
		createContextMenu();
		
		// Publishing the viewer as the selection provider lets other workbench parts and menu
		// contributions see the nodes selected here.
		getSite().setSelectionProvider(viewer);
		// The clipboard is tied to this view's display and is released in dispose.
		clipboard = new Clipboard(getSite().getShell().getDisplay());
		
		
		hookPreferencesListener();

	}

	public void createContextMenu() {	    
	    // With remove-all-when-shown, the menu is emptied before each showing, so menuAboutToShow
	    // must add the group markers again every time.
	    getMenuMgr().setRemoveAllWhenShown(true);
	    getMenuMgr().addMenuListener(new IMenuListener() {
				public void menuAboutToShow(IMenuManager mgr) {
					fillContextMenu(mgr);
				}
			});
			Menu menu = getMenuMgr().createContextMenu(viewer.getControl());
			viewer.getControl().setMenu(menu);
			// Registering the menu with the site lets extensions contribute actions into the named
			// groups that fillContextMenu adds.
			getSite().registerContextMenu(getMenuMgr(), viewer);
	}

	public void fillContextMenu(IMenuManager menuMgr) {
		// These ids are the slots that contributions target. "additions" is the standard marker,
		// and the config-* separators split the menu into sections in this order.
		menuMgr.add(new GroupMarker("additions"));
	    menuMgr.add(new Separator("config-main"));
	    menuMgr.add(new Separator("config-modify"));
	    menuMgr.add(new Separator("config-test"));
	    menuMgr.add(new Separator("config-misc"));		
	    menuMgr.add(new Separator("config-mode"));
	    menuMgr.add(new Separator("config-runtime"));		
	}

	public void dispose() {
		// The listener is taken off the shared preference store first, so a later preference
		// change cannot refresh this disposed view.
		if (preferencesListener != null)
			CommonPlugin.getInstance().getPreferenceStore().removePropertyChangeListener(preferencesListener);
		super.dispose();
		// The clipboard is nulled after disposal so that a second dispose call skips it.
		if (clipboard != null) {
			clipboard.dispose();
			clipboard = null;
		}
	}
	
	
	@Override
	protected void onResourceEvent(ResourceEventInfo info) {
		// Any added or removed machine file refreshes the whole machines root.
		if (info.hasResourceType(ResourceChangeNotifier.ADDED, ProjectIdx.MACHINE_FILE_TYPE) ||
			info.hasResourceType(ResourceChangeNotifier.REMOVED, ProjectIdx.MACHINE_FILE_TYPE)) { 
			
			refresh(root, true);
		}
		// For changed machine files, the first path that UIUtil.hasMachine accepts triggers one
		// refresh and ends the method. Paths it rejects cause no refresh.
		if (info.hasResourceType(ResourceChangeNotifier.CHANGED, ProjectIdx.MACHINE_FILE_TYPE)) {
			Iterator i = info.findResources(ResourceChangeNotifier.CHANGED, ProjectIdx.MACHINE_FILE_TYPE);
			String path;
			while (i.hasNext()) {
				path = (String)i.next();
				if (UIUtil.hasMachine(path)) {
					refresh(root, true);
					return;
				}
			}
		}
	}
	
	private void hookPreferencesListener(){
		CommonPlugin.getInstance().getPreferenceStore().
		addPropertyChangeListener(preferencesListener = new IPropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				String id = event.getProperty();
				// Only the configuration page's key matters here. Its values arrive as strings and
				// are split by CommonPlugin.convert into the same slots the page writes.
				if(id.equals(ConfigurationPreferencePage.PREFERENCE_PAGE_ID)){
					String oldValues[] = CommonPlugin.convert((String)event.getOldValue());
					String newValues[] = CommonPlugin.convert((String)event.getNewValue());					
					// system datasource setting changed
					if (!oldValues[2].equals(newValues[2])){
						// Changes confined to the other slots, such as the adapter or studio admin
						// flags, cause no refresh.
						refresh(root, false);
					}	
				}
			}
		});
	}
}
