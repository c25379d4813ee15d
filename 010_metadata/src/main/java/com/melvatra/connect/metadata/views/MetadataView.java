/*
 * Shows an Eclipse tree view with three top-level groups (adapters, events and data sources), each
 * built from a Vector of nodes held by this view. Other code changes the groups through the public
 * add and remove methods, which edit the matching Vector and refresh its root node. Workspace
 * resource events enter through onResourceEvent and go to change and removal handlers, which match
 * file paths against the nodes and then reload, refresh or drop them. On save, each group is
 * written to the memento as binding-path and name pairs. On restore, each node is rebuilt by
 * looking those names up in the binding again.
 */
package com.melvatra.connect.metadata.views;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.ResourceChangeNotifier;
import com.melvatra.connect.common.infrastructure.workspace.ResourceEventInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.MetadataException;
import com.melvatra.connect.metadata.dialogs.FiltersDialog;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;

/**
 * View.
 */
public class MetadataView extends TreeViewPart  
{
	/**
	 * Other constants
	 */
	public static final String VIEW_ID=MetadataView.class.getName();
	
	//{{ Memento tags
	private static final String TAG_DATASOURCES="datasources";
	/**
	 * Memento layout: a group tag (datasources, adapters or events) holds one child per node, and
	 * each child carries a binding attribute and a name attribute; afterSaveState writes this
	 * layout and beforeRestoreState reads it.
	 */
	private static final String TAG_DATASOURCE="datasource";
	private static final String TAG_ADAPTERS="adapters";
	private static final String TAG_ADAPTER="adapter";
	private static final String TAG_EVENTS="events";
	private static final String TAG_EVENT="event";
	private static final String TAG_BINDING="binding";
	private static final String TAG_NAME="name";
	//}}


  private Vector adapters=new Vector();
  /**
   * Root of the adapters group, created in createPartControl with the adapters Vector as its
   * content; it stays null until then, so refreshing it or returning it from getAdaptersNode
   * before that gives null.
   */
  private AdaptersNode nodeAdapters=null;
  /**
   * Holds AdapterNode objects shown under the events root; the events root only casts its children
   * to AdapterNode.
   */
  private Vector events=new Vector();
  private EventsNode nodeEvents=null;
  /**
   * Holds DataSourceNode objects; lookups by folder path in this list ignore case.
   */
  private Vector datasources=new Vector();
  private DataSourcesNode nodeDSList=null;
  /**
   * Package-private, so other classes in this package can reach the tree directly.
   */
  TreeViewer viewer=null; 	
  /**
   * The one table filter currently installed by setTablesFilter; it is kept so it can be removed
   * before a new one is added, and it is null while all tables are shown.
   */
  private ViewerFilter tablesFilter=null;

  
  /**
   * This is a callback that will allow us
   * to create the viewer and initialize it.
   */
	public void createPartControl(Composite parent) 
	{
		 // Root labels come from the message bundle; each root gets its backing Vector, which the
		 // view's add and remove methods keep changing afterwards.
		 nodeAdapters=new AdaptersNode(Messages.getString(
		 	"MetadataView.adaptersTxt"), //$NON-NLS-1$
		  adapters);
		 nodeDSList=new DataSourcesNode(Messages.getString(
		 	"MetadataView.dataSourcesTxt"), //$NON-NLS-1$
		  datasources);
		 nodeEvents=new EventsNode(Messages.getString(
		 	"MetadataView.eventsTxt"), //$NON-NLS-1$
		  events);
		 // Top-level list handed to the content provider, in the order adapters, events, data
		 // sources.
		 Vector content=new Vector();
		 content.add(nodeAdapters);		  
		 content.add(nodeEvents);		  
		 content.add(nodeDSList);		  

		 viewer = new TreeViewer(parent, SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL);
		 // The content provider is given a hook that adjusts the children of each of the three
		 // roots before they are returned; children of any other parent pass through unchanged.
		 viewer.setContentProvider(new TreeContentProvider(content) {
		 	protected List tuneContent(ITreeNode _parent, List childrens) {
		 		// Roots are compared by reference, and the children of the adapters and events
		 		// roots are cast to AdapterNode, so any other node type placed there would throw
		 		// ClassCastException.
		 		if (_parent==nodeAdapters) {
					for (int cnt=0; cnt < childrens.size(); cnt++) {
						AdapterNode a=(AdapterNode)childrens.get(cnt);
						a.setShowFolders(true);
						a.setShowChildren(true);
					}
		 		} else if (_parent==nodeDSList) {
					for (int cnt=0; cnt < childrens.size(); cnt++) {
						DataSourceNode ds=(DataSourceNode)childrens.get(cnt);
						ds.setShowFolders(true);
						// children filter flags depend on the data source type and version
						if (ds.getDataSource().getType().equalsIgnoreCase("DSM")) { //$NON-NLS-1$
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_ALL_TABLES);
						}
						// For a DSM source this chain makes a second setChildrenFilter call after
						// the one above. Trace: a DSM source at version 40200 gets imports, stored
						// procedures, views, synonyms and all tables. A DSM source at 40100 fails
						// every version check and lands in the final else, so it again gets
						// imports and all tables. Type names are compared without case.
						if (ds.getDataSource().getType().equalsIgnoreCase("DSM") && //$NON-NLS-1$
							ds.getVersion()>=40200) {
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_STORED_PROCEDURES | DataSourceNode.CHILDREN_VIEWS | DataSourceNode.CHILDREN_SYNONYMS | DataSourceNode.CHILDREN_ALL_TABLES);
						} else if (ds.getDataSource().getType().equalsIgnoreCase("PROCEDURE")//$NON-NLS-1$
							&& ds.getVersion()>=40200) {
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_PROCEDURES);							
						} else if (ds.getDataSource().getType().equalsIgnoreCase("NATURAL")//$NON-NLS-1$
							&& ds.getVersion()>=40200) {
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_PROCEDURES);							
						} else if (ds.getDataSourceInfo().isSupportProcedure()
							&& ds.getVersion()>=40200) {
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_PROCEDURES | DataSourceNode.CHILDREN_ALL_TABLES);							
						} else {
							ds.setChildrenFilter(DataSourceNode.CHILDREN_IMPORTS | DataSourceNode.CHILDREN_ALL_TABLES);							
						}
					}
		 		} else if (_parent==nodeEvents) {
					for (int cnt=0; cnt < childrens.size(); cnt++) {
						AdapterNode a=(AdapterNode)childrens.get(cnt);
						a.setShowFolders(true);
						a.setShowChildren(true);
					}		 		
		 		}
		 		return childrens;
		 	}
		 } );
		 viewer.setLabelProvider(new ViewLabelProvider());
		 
		 // ViewerSorter orders elements by ascending category first and, within equal categories,
		 // by its default label comparison. Example under a DSM data source at 40200: Imports
		 // (-2), Tables (-1), anything in the default category, Synonyms (1), Stored procedures
		 // (2), Views (3).
		 viewer.setSorter(new ViewerSorter() {
		  public int category(Object element) {
		  	if (element instanceof AdapterNode.ImportsNode
		  			|| element instanceof DataSourceNode.ImportsNode) {
		  			return -2; //always first
		  	}
		  	if (element instanceof AdapterNode.SchemaNode) {
		  	  return -1;
		  	}
		  	if (element instanceof AdapterNode.Interactions) {
		  	  return 1;
		  	}
		  	if (element instanceof DataSourceNode.TablesNode) {
		  	  return -1;
		  	}
		  	if (element instanceof DataSourceNode.SynonymsNode) {
		  	  return 1;
		  	}
		  	if (element instanceof DataSourceNode.StoredProceduresNode) {
		  	  return 2;
		  	}
		  	if (element instanceof DataSourceNode.DBViewsNode) {
		  	  return 3;
		  	}
		  	return super.category(element);
		  }
		 });
		 
		 // The viewer is fully configured before input, filters and menus are attached;
		 // createContextMenu reads the viewer field, so it must run after the viewer is assigned.
		 viewer.setInput(MetadataPlugin.getWorkspace());
		 setViewer(viewer);
		 createContextMenu();

		viewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				// The tooltip changes only when exactly one node is selected; with an empty or
				// multiple selection the previous tooltip stays.
				ITreeNode nodes[] = viewer.getSelection(null);
				if (nodes != null
					&& nodes.length == 1) {
						viewer.getControl().setToolTipText(nodes[0].getToolTip());
				}
			}
		} );

		// Registering the viewer as the site's selection provider lets other workbench parts and
		// contributed actions see the selected nodes.
		getSite().setSelectionProvider(viewer);		
	}

	
	/**
	 * View context menu
	 */
	public void createContextMenu() 
	{
		// With remove-all-when-shown, the menu is emptied before each showing and the listener
		// refills it, so fillContextMenu runs every time the menu opens.
		this.getMenuMgr().setRemoveAllWhenShown(true);
		this.getMenuMgr().addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				MetadataView.this.fillContextMenu(mgr);
			}
		});
		Menu menu = getMenuMgr().createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu with the site lets extension contributions insert actions into the
		// groups that fillContextMenu creates.
		getSite().registerContextMenu(getMenuMgr(), viewer);
	}

	public void fillContextMenu(final IMenuManager menuMgr) {
	    // The view adds no actions itself, only the named insertion points; contributed actions
	    // land in "additions" or one of the metadata-* separators, and groups appear in the order
	    // added here.
	    menuMgr.add(new GroupMarker("additions")); //$NON-NLS-1$
		menuMgr.add(new Separator("metadata-main")); //$NON-NLS-1$
		menuMgr.add(new Separator("metadata-modify")); //$NON-NLS-1$
		menuMgr.add(new Separator("metadata-test")); //$NON-NLS-1$
		menuMgr.add(new Separator("metadata-misc")); //$NON-NLS-1$
		menuMgr.add(new Separator("metadata-mode")); //$NON-NLS-1$
    }

	/**
	 * Shows only the tables of the given origin (a FiltersDialog.FILTER_* value); other nodes
	 * stay visible.
	 */
	public void setTablesFilter(final int origin) {
		// The old filter is removed first, so at most one table filter is ever installed.
		if (tablesFilter != null) {
			viewer.removeFilter(tablesFilter);
			tablesFilter = null;
		}
		// FILTER_ALL leaves the tree without a table filter.
		if (origin == FiltersDialog.FILTER_ALL) {
			return;
		}
		tablesFilter = new ViewerFilter() {
			public boolean select(Viewer v, Object parentElement, Object element) {
				// Nodes that are not tables always pass, so folders stay visible even when every
				// table inside them is hidden.
				if (!(element instanceof TableNode)) {
					return true;
				}
				TableNode table = (TableNode)element;
				// origin is captured from the enclosing call. FILTER_NATIVE keeps non-extended
				// tables under the native tables folder. FILTER_LOCAL_COPY keeps any table under
				// the cached tables folder, whether extended or not. Any other origin keeps only
				// extended tables.
				switch (origin) {
					case FiltersDialog.FILTER_NATIVE:
						return !table.isExtendedTable() && isInFolder(table, ProjectIdx.NATIVE_TABLES_FOLDER_TYPE);
					case FiltersDialog.FILTER_LOCAL_COPY:
						return isInFolder(table, ProjectIdx.CACHED_TABLES_FOLDER_TYPE);
					default:
						return table.isExtendedTable();
				}
			}
		};
		viewer.addFilter(tablesFilter);
	}

	private static boolean isInFolder(TableNode table, int folderType) {
		// The folder name is wrapped in separators so only a whole path segment matches. For
		// example, a folder named "tables" matches ".../p/tables/t1" but not ".../p/mytables/t1".
		// The segment may sit anywhere in the path.
		String folder = File.separator + ((Xfolder)WorkspaceManager.getDescriptor(folderType)).getName() + File.separator;
		return table.getPath().indexOf(folder) != -1;
	}

	//event callbacks
	
    protected void onResourceEvent(ResourceEventInfo info) {
        // One event can carry both kinds; changes are handled before removals.
        if (info.hasEventType(ResourceChangeNotifier.CHANGED)) {
			onFilesChanged(
                info.getResourceTypes(ResourceChangeNotifier.CHANGED),
                info);
		}

        if (info.hasEventType(ResourceChangeNotifier.REMOVED)) {
			onFilesRemoved(
            	info.getResourceTypes(ResourceChangeNotifier.REMOVED),
            	info);
		}
    }	
     
    /**
     * Each reported resource type triggers one handler call with the removed paths of that type;
     * types not listed in the switch are ignored.
     */
    private void onFilesRemoved(Iterator iterator, ResourceEventInfo info) {
        while (iterator.hasNext()) {
        	Integer resourceType=(Integer)iterator.next();
            switch (resourceType.intValue()) {
				// Removing a machine drops both the data source and adapter nodes found under the
				// machine's path.
				case ProjectIdx.MACHINE_FILE_TYPE:{
					onMachineRemoved(info
						.findResources(
							ResourceChangeNotifier.REMOVED,
							ProjectIdx.MACHINE_FILE_TYPE));
					break;
				}
				case ProjectIdx.ADAPTERDEF_FILE_TYPE:{
					onAdapterDefRemoved(info
						.findResources(
							ResourceChangeNotifier.REMOVED,
							ProjectIdx.ADAPTERDEF_FILE_TYPE));
					break;
				}
				case ProjectIdx.BINDING_FILE_TYPE:{
					onBindingRemoved(info
						.findResources(
							ResourceChangeNotifier.REMOVED,
							ProjectIdx.BINDING_FILE_TYPE));
					break;
				}
				// Every kind of file stored under a data source folder shares one handler, which
				// refreshes the folder that held the file.
				case ProjectIdx.IMPORT_FILE_TYPE:
				case ProjectIdx.PROCEDURE_FILE_TYPE:
				case ProjectIdx.STORED_PROCEDURE_FILE_TYPE:
				case ProjectIdx.SYNONYM_FILE_TYPE:
				case ProjectIdx.EXTENDED_TABLE_FILE_TYPE:
				case ProjectIdx.TABLE_FILE_TYPE:
				case ProjectIdx.VIEW_FILE_TYPE:{
					onDSChildRemoved(info
						.findResources(
							ResourceChangeNotifier.REMOVED,
							resourceType.intValue()));
					break;
				}
			}
		}
    }
    
    
    /**
     * Each path is cut twice: once to drop the file name and once to drop its folder. For example,
     * "a/DS/Tables/T1" becomes "a/DS/Tables", which gives parentNodeName "Tables" and data source
     * path "a/DS". A path with fewer than two separators makes lastIndexOf return -1, and
     * substring then throws.
     */
    private void onDSChildRemoved(Iterator iterator) {
        while (iterator.hasNext()) {
            String path = 	(String)iterator.next();
            path=path.substring(0,path.lastIndexOf(File.separatorChar));
            String parentNodeName=path.substring(path.lastIndexOf(File.separatorChar)+1,path.length()) ;
            path=path.substring(0,path.lastIndexOf(File.separatorChar));
    		refreshViewWOCache(path, parentNodeName);
        }
    }
    
    /**
     * Only the first data source whose folder path matches is used, and with no match nothing is
     * refreshed. A child that is not a ContainerNode is not reloaded but is still refreshed.
     */
    private void refreshViewWOCache(String dsPath, String parentNodeName) 
    {
      // A linear search over the data source nodes, comparing folder paths without case.
      DataSourceNode dsn=null;
      for (int cnt=0; cnt<datasources.size(); cnt++) {
      	DataSourceNode currentNode= (DataSourceNode)datasources.get(cnt);
      	if (dsPath.equalsIgnoreCase(currentNode.getFolderPath())) {
          dsn=currentNode;
          break;
      	}
      }
      if (dsn==null) {
      	 return;
      }
      TreeNode node=dsn.getChildByName(parentNodeName);
      if (node instanceof ContainerNode) {
        // A reload failure is shown to the user, but the refresh below still runs.
        try {
			((ContainerNode)node).reloadContent();
		} catch (UIException e) 
		{
            showError(e.getMessage(), e);
		}

      }
      // Caching is turned off only around this refresh so the viewer fetches fresh children of the
      // node, and is turned back on right after.
      if  (viewer.getContentProvider() instanceof TreeContentProvider) {
        ((TreeContentProvider)viewer.getContentProvider()).setCacheState(false);
        viewer.refresh(node);
        ((TreeContentProvider)viewer.getContentProvider()).setCacheState(true);
      } else {
	    // With any other content provider, the whole tree is refreshed instead of one node.
	    viewer.refresh();
      }
    }

        /**
         * Changes to files inside data source folders refresh the folder that holds them. Changes
         * to the folders themselves refresh that folder. Adapter definition and binding changes
         * have their own handlers.
         */
        private void onFilesChanged(Iterator iterator, ResourceEventInfo info) {
        while (iterator.hasNext()) {
        	Integer resourceType=(Integer)iterator.next();
            switch (resourceType.intValue()) {
                case ProjectIdx.IMPORT_FILE_TYPE :
                case ProjectIdx.PROCEDURE_FILE_TYPE :
                case ProjectIdx.STORED_PROCEDURE_FILE_TYPE :
                case ProjectIdx.SYNONYM_FILE_TYPE :
                case ProjectIdx.EXTENDED_TABLE_FILE_TYPE :
                case ProjectIdx.TABLE_FILE_TYPE :
                case ProjectIdx.VIEW_FILE_TYPE :
                {
					onDSGrandChildChanged(
						info
							.findResources(
								ResourceChangeNotifier.CHANGED,
								resourceType.intValue()));
					
					break;
                }
                case ProjectIdx.PROCEDURES_FOLDER_TYPE :
                case ProjectIdx.STORED_PROCEDURES_FOLDER_TYPE :
                case ProjectIdx.SYNONYMS_FOLDER_TYPE :
                case ProjectIdx.TABLES_FOLDER_TYPE :
                case ProjectIdx.CACHED_TABLES_FOLDER_TYPE :
                case ProjectIdx.VIEWS_FOLDER_TYPE :
                {
					onDSChildChanged(
						info
							.findResources(
								ResourceChangeNotifier.CHANGED,
								resourceType.intValue()));
                    break;
                }
                case ProjectIdx.ADAPTERDEF_FILE_TYPE : {
					onAdapterDefChanged(
						info
							.findResources(
								ResourceChangeNotifier.CHANGED,
								ProjectIdx.ADAPTERDEF_FILE_TYPE));
                    break;                        	
                }
                case ProjectIdx.BINDING_FILE_TYPE : {
					onBindingChanged(
						info
							.findResources(
								ResourceChangeNotifier.CHANGED,
								ProjectIdx.BINDING_FILE_TYPE));
                    break;                        	
                }
            }
        }
    }
        
        /**
         * The file name is dropped so the folder holding the changed file is refreshed; for
         * example, "a/DS/Tables/T1" leads to refreshing "Tables" under "a/DS".
         */
        private void onDSGrandChildChanged(Iterator i) {
            while (i.hasNext()) { 
                String path=(String)i.next();
                path=path.substring(0,path.lastIndexOf(File.separatorChar));
                updateContainer(path);
            }
        }
        /**
         * These paths already name the folder, so they go to updateContainer unchanged.
         */
        private void onDSChildChanged(Iterator i) {
            while (i.hasNext()) { 
                String path=(String)i.next();
                updateContainer(path);
            }
        }        
        
        private void updateContainer(String path) {
         // The last segment is the node name and the rest is the data source folder path; for
         // example, "a/DS/Views" refreshes "Views" under "a/DS".
         String nodeName=path.substring(path.lastIndexOf(File.separatorChar)+1,path.length()) ;
            path=path.substring(0,path.lastIndexOf(File.separatorChar));
    		refreshViewWOCache(path, nodeName);
        }


	 /**
	  * Handle adapter definition removal.
	  */
	  private void onAdapterDefRemoved(Iterator i) {
		 while (i.hasNext()) {
		     String path=(String)i.next();
		     // The definition path is used as a prefix, so matching nodes are dropped from both
		     // the adapters and the events groups.
		     cleanAdapters(path);
		 }
	  }
	 /**
	  * Handle binding definition removal.
	  */
	  private void onBindingRemoved(Iterator i) {
		 while (i.hasNext()) {
		  	String path=(String)i.next();
		  	// The binding file name is dropped, and every data source whose binding path starts
		  	// with the remaining folder is removed.
		  	path=path.substring(0, path.lastIndexOf(File.separatorChar));
		 	cleanDatasources(path);
		 }
	  }

	 /**
	  * Handle machine removal.
	  */
	  private void onMachineRemoved(Iterator i) {
		 while (i.hasNext()) {
		     String path=(String)i.next();
		 	 // The machine path is used as a prefix for both cleanups, so every data source,
		 	 // adapter and event under that machine is dropped.
		 	 cleanDatasources(WorkspaceManager.getMachinePath(path));
		 	 cleanAdapters(WorkspaceManager.getMachinePath(path));
		 }
	  }

	  private void cleanAdapters(String path) {
		 boolean doRefresh=false;
		 for (int cnt=0; cnt < adapters.size(); cnt++) {
		 	AdapterNode n=(AdapterNode)adapters.get(cnt);
		 	// After a removal, cnt is stepped back so the element that shifted into this index is
		 	// examined on the next pass.
		 	if (n.getPath().startsWith(path)) {
		 	   adapters.remove(cnt--);
		 	   doRefresh=true;	
		 	}
		 }
		 // Each root is refreshed at most once per call, and only if something was removed from
		 // its list.
		 if (doRefresh) {
		   refresh(nodeAdapters);
		 }
		 doRefresh=false;
		 for (int cnt=0; cnt < events.size(); cnt++) {
		 	AdapterNode n=(AdapterNode)events.get(cnt);
		 	if (n.getPath().startsWith(path)) {
		 	   events.remove(cnt--);
		 	   doRefresh=true;	
		 	}
		 }
		 if (doRefresh) {
		   refresh(nodeEvents);
		 }
	  }
	  
	  private void cleanDatasources(String path) {
		 boolean doRefresh=false;
		 for (int cnt=0; cnt < datasources.size(); cnt++) {
		 	DataSourceNode n=(DataSourceNode)datasources.get(cnt);
		 	if (n.getBindingPath().startsWith(path)) {
		 	   datasources.remove(cnt--);
		 	   doRefresh=true;	
		 	}
		 }
		 if (doRefresh) {
		   refresh(nodeDSList);
		 }
	  }
	  
      /**
	   * Reload data source.
	   */
	  private void onDatasourceChanged(Iterator i) {
			 while (i.hasNext()) {
			  	String path=(String)i.next();
			 	String nodeName=path.substring(path.lastIndexOf(File.separatorChar)+1,path.length()) ;
			 	for (int cnt=0; cnt<datasources.size(); cnt++) {
			 		DataSourceNode n=(DataSourceNode)datasources.get(cnt);
			 		if (n.getNodeName().equals(nodeName)) {
			 			refresh(n);
			 		}
			 	}
			 }
		  }
	  
	 /**
	  * Handle adapter definition changes.
	  */
	  private void onAdapterDefChanged(Iterator i) {
		 AdapterNode n=null;
		 while (i.hasNext()) {
		 	n=null;
		  	String path=(String)i.next();
		 	String nodeName=path.substring(path.lastIndexOf(File.separatorChar)+1,path.length()) ;
            try { 
			 	for (int cnt=0; cnt<adapters.size(); cnt++) {
			 		n=(AdapterNode)adapters.get(cnt);
			 		if (n.getPath().equals(path)) {
			 			n.reloadAdapter();
			 			refresh(n);
			 		} else {
			 			n=null;
			 		} 
			 	}
			 	if (n==null) {
			 	  for (int cnt=0; cnt < events.size(); cnt++) {
							n=(AdapterNode)events.get(cnt);
							if (n.getPath().equals(path)) {
							   n.reloadAdapter();
							   refresh(n);
							} else {
							  n=null;
							} 
					  }
			 	}
			 	if (n==null) {
			 	   continue;
			 	}
			 	// The root to refresh is chosen from the reloaded adapter's own kind through
			 	// AdapterNode.isEvent, not from the list where the node was found.
			 	if (AdapterNode.isEvent(n.getAdapter())) {
			 	   refresh(nodeEvents);
			 	} else { 
			 	    refresh(nodeAdapters);
			 	}
			 		
            } catch (UIException e) {
                // A failed reload is reported and the loop moves on to the next changed path.
                showError(e.getMessage(), e);
            }
		 }
	  }
	  
	 /**
	  * Handle binding changes.
	  */
	  private void onBindingChanged(Iterator i) {
		 while (i.hasNext()) {
		 	String path=(String)i.next();
		 	Binding b=null;
		 	try {
		  	  // If the binding cannot be loaded, the error is shown and the paths still left in
		  	  // the iterator are not processed.
		  	  b=(Binding)WorkspaceManager.getObject(path);
		 	} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
		 	}
		 	int delim=path.lastIndexOf(File.separatorChar); 
		 	// A path without any separator has no folder part and is rejected.
		 	if (delim==-1) {
		 		throw new IllegalArgumentException(path);
		 	}
		 	String folder=path.substring(0,delim);
		 	boolean doRefresh=false;
		 	for (int cnt=0; cnt < datasources.size(); cnt++) {
		 	    DataSourceNode n=(DataSourceNode)datasources.get(cnt);
		 	    // A data source in this binding's folder is dropped only when the reloaded binding
		 	    // no longer lists a data source with its name. For example, renaming "DS1" to
		 	    // "DS2" in the binding removes the "DS1" node, and no "DS2" node is added here.
		 	    if (n.getBindingPath().equals(folder)
		 	    	&& UIUtil.findDataSource(b, n.getDataSource().getName())==null) {
		 	    	datasources.remove(cnt--);
		 			doRefresh=true;
		 	    }
		 	}
		 	if (doRefresh) {
		 	   refresh(nodeDSList);
		 	}
		 }	
	  }



      /**
       * These root getters return null until createPartControl has created the roots.
       */
      public AdaptersNode getAdaptersNode() {
        return nodeAdapters;
      }
      
      public DataSourcesNode getDataSourcesNode() {
        return nodeDSList;
      }
      
      public EventsNode getEventsNode() {
        return nodeEvents;
      }
      
    /**
     * Each group is written only when its list is non-empty, and only the binding path and the
     * object name are stored, because restoring looks the objects up again through the binding.
     */
    protected void afterSaveState(IMemento memento) {
    	if (!datasources.isEmpty()) {
			IMemento dslist=memento.createChild(TAG_DATASOURCES);
			DataSourceNode ds=null;
			for (int cnt=0; cnt<datasources.size(); cnt++) {
				ds=(DataSourceNode)datasources.get(cnt);
				IMemento m=dslist.createChild(TAG_DATASOURCE);
				m.putString(TAG_BINDING,ds.getBindingPath());
				m.putString(TAG_NAME, ds.getDataSource().getName());
			}
    	}
    	if (!adapters.isEmpty()) {
			IMemento alist=memento.createChild(TAG_ADAPTERS);
			AdapterNode adp=null;
			for (int cnt=0; cnt<adapters.size(); cnt++) {
				adp=(AdapterNode)adapters.get(cnt);
				IMemento m=alist.createChild(TAG_ADAPTER);
				m.putString(TAG_BINDING,adp.getBindingPath());
				m.putString(TAG_NAME, adp.getAdapter().getName());
			}
    	}
    	if (!events.isEmpty()) {
			IMemento alist=memento.createChild(TAG_EVENTS);
			AdapterNode adp=null;
			for (int cnt=0; cnt<events.size(); cnt++) {
				adp=(AdapterNode)events.get(cnt);
				IMemento m=alist.createChild(TAG_EVENT);
				m.putString(TAG_BINDING,adp.getBindingPath());
				m.putString(TAG_NAME, adp.getAdapter().getName());
			}
    	}
    }
    
    protected boolean beforeRestoreState(IMemento memento) {
    	IMemento coll = null;
		coll=memento.getChild(TAG_DATASOURCES);
		if (coll!=null) {
			IMemento[] dslist=coll.getChildren(TAG_DATASOURCE);
			for (int cnt=0; cnt<dslist.length; cnt++) {
				String b=dslist[cnt].getString(TAG_BINDING);
				String n=dslist[cnt].getString(TAG_NAME);
				// Entries missing an attribute, or whose binding's machine no longer exists, are
				// skipped without any message.
				if (b==null || n==null || !UIUtil.hasMachine(b)) {
					continue;
				}
				try {
					// getDataSourceNode returns null when the binding no longer lists the name.
					// addDataSourceAndRefreshLocal skips duplicates by folder path and builds the
					// display node with its "name (machine\binding)" label.
					DataSourceNode node=getDataSourceNode(b, n);
					if (node!=null)
						 addDataSourceAndRefreshLocal(node);
				} catch (MetadataException e) {
					MetadataPlugin.log(IStatus.ERROR, e.getMessage(), e);
				}
			}
		}
 
		coll=memento.getChild(TAG_ADAPTERS);
		if (coll!=null) {
			IMemento[] alist=coll.getChildren(TAG_ADAPTER);
			for (int cnt=0; cnt<alist.length; cnt++) {
				String b=alist[cnt].getString(TAG_BINDING);
				String n=alist[cnt].getString(TAG_NAME);
				if (b==null || n==null || !UIUtil.hasMachine(b)) {
					continue;
				}
				try {
					AdapterNode node=getAdapterNode(b, n);
					if (node!=null) {
						// Unlike data sources, restored adapters and events are appended directly,
						// with no duplicate check and no refresh per entry.
						adapters.add(node);
					}
				} catch (MetadataException e) {
					MetadataPlugin.log(IStatus.ERROR, e.getMessage(), e);
				}
			}
		}

		coll=memento.getChild(TAG_EVENTS);
		if (coll!=null) {
			IMemento[] alist=coll.getChildren(TAG_EVENT);
			for (int cnt=0; cnt<alist.length; cnt++) {
				String b=alist[cnt].getString(TAG_BINDING);
				String n=alist[cnt].getString(TAG_NAME);
				if (b==null || n==null || !UIUtil.hasMachine(b)) {
					continue;
				}
				try {
					AdapterNode node=getAdapterNode(b, n);
					if (node!=null) {
						events.add(node);
					}
				} catch (MetadataException e) {
					MetadataPlugin.log(IStatus.ERROR, e.getMessage(), e);
				}
			}
		}

    	// A single refresh after all three groups have been rebuilt.
    	refresh();
    	return true;
    }
    
    

    /**
     * Adds a data source only if no node with the same folder path (compared without case) exists,
     * and returns the existing node in that case. The stored node is a new one carrying the
     * combined display name, not the node passed in.
     */
    public DataSourceNode addDataSourceAndRefreshLocal(DataSourceNode ds) {
 		DataSourceNode node=getDataSource(ds.getFolderPath());
		if (node==null) {
		  node=new DataSourceNode(ds.getDataSource(), 
		  	  ds.getBindingPath(),
              nodeDSList,
              getNameAndPath(ds.getNodeName(), ds.getBindingPath()));
		  datasources.add(node);
		  refresh(nodeDSList);
		}
		return node;
	 }
 
     /**
      * Shortcut entries are resolved to their target data source. If that fails, the user is told
      * which remote data source and project had no metadata, and the entry is skipped. Entries are
      * not checked for duplicates, and the root is refreshed once even if nothing was added.
      */
     public void addDataSourcesAndRefreshLocal(List list) {
     	DataSourceNode d = null;
     	DatasourceShortcutNode dsNode = null;
     	
		for (int cnt=0; cnt<list.size(); cnt++) {
			if (list.get(cnt) instanceof DatasourceShortcutNode) {
				dsNode = (DatasourceShortcutNode)list.get(cnt);
	     		try {
					d = dsNode.getTargetDataSource();
				} catch (WorkspaceException e) {
					d = null;
					showError(
						MessageFormat.format(
							Messages.getString("MetadataView.noMetadataMsg"), //$NON-NLS-1$
							new Object [] { dsNode.getRemoteDatasourceName(),
								dsNode.getProjectName()} ),
							null);
				}
			} else {
				d = (DataSourceNode)list.get(cnt);
			}
			
			if (d != null) {
			    datasources.add(new DataSourceNode(d.getDataSource(), 
			    	d.getBindingPath(),
                    nodeDSList,
                    getNameAndPath(d.getNodeName(), d.getBindingPath())));
			}
	    }
		refresh(nodeDSList);
    }

     /**
      * Returns the first node whose folder path matches without case, or null.
      */
     public DataSourceNode getDataSource(String path) {
		for (int cnt=0; cnt<datasources.size(); cnt++) {
       		DataSourceNode node=(DataSourceNode)datasources.get(cnt);
       		if (node.getFolderPath().equalsIgnoreCase(path)) {
       		  return node;
       		}
		}
		return null;
     }
     
     /**
      * Returns a new Vector of folder paths, so changing it does not affect the view's list.
      */
     public  List getDataSources() {
     	Vector res=new Vector(datasources.size());
		for (int cnt=0; cnt<datasources.size(); cnt++) {
		  res.add(((DataSourceNode)datasources.get(cnt)).getFolderPath());
		}
      	return res;
      }
    
     /**
      * Removal uses the nodes' equals; if the node is not in the list nothing is removed, but the
      * root is still refreshed.
      */
     public void removeDataSourceAndRefreshLocal(DataSourceNode ds) {
    	datasources.remove(ds);
        refresh(nodeDSList);
     }
     

     /**
      * Adds an adapter only if no node has the same folder path; unlike data sources, this
      * comparison is case-sensitive.
      */
     public AdapterNode addAdapter(AdapterNode a) {
     	AdapterNode node=getAdapter(a.getFolderPath());
     	if (node==null)  {
	       node= new AdapterNode(a.getAdapter(), 
	        a.getBindingPath(),
	        nodeAdapters,
            getNameAndPath(a.getAdapter().getName(), a.getBindingPath()));
	       adapters.add(node);
	       refresh(nodeAdapters);
     	}
       return node;
     }
    
     /**
      * Appends every entry with no duplicate check, then refreshes the root once.
      */
     public void addAdapters(List list) {
      for (int cnt=0; cnt<list.size(); cnt++) {
         AdapterNode a=(AdapterNode)list.get(cnt);
         adapters.add(new AdapterNode(a.getAdapter(), 
         	a.getBindingPath(),
         	nodeAdapters,
            getNameAndPath(a.getAdapter().getName(), a.getBindingPath())));
      }
      refresh(nodeAdapters);
     }
     
     public AdapterNode getAdapter(String path) {
		for (int cnt=0; cnt<adapters.size(); cnt++) {
       		AdapterNode node=(AdapterNode)adapters.get(cnt);
       		if (node.getFolderPath().equals(path)) {
       		  return node;
       		}
		}
    	 return null; 
     }
     
     public  List getAdapters() {
     	Vector res=new Vector(adapters.size());
		for (int cnt=0; cnt<adapters.size(); cnt++) {
		 res.add(((AdapterNode)adapters.get(cnt)).getFolderPath());
		}
      	return res;
     }
    
     public void removeAdapter(AdapterNode a) {
	    adapters.remove(a);
        refresh(nodeAdapters);
     }

     

     /**
      * Works like addAdapter but for the events list and root, with the same case-sensitive
      * duplicate check.
      */
     public AdapterNode addEvent(AdapterNode a) {
      AdapterNode node=getEvent(a.getFolderPath());
      if (node==null) {
        node= new AdapterNode(a.getAdapter(), 
	        a.getBindingPath(), 
	        nodeEvents,
            getNameAndPath(a.getAdapter().getName(), a.getBindingPath()));
	    events.add(node);
        refresh(nodeEvents);
      }
      return node;
     }
    
     public void addEvents(List list) {
      for (int cnt=0; cnt<list.size(); cnt++) {
         AdapterNode a=(AdapterNode)list.get(cnt);
         events.add(new AdapterNode(a.getAdapter(), 
         	a.getBindingPath(), 
         	nodeEvents,
            getNameAndPath(a.getAdapter().getName(), a.getBindingPath())));
      }
      refresh(nodeEvents);
     }
     
     /**
      * Returns the first event node whose folder path matches exactly, or null.
      */
     public AdapterNode getEvent(String path) {
		for (int cnt=0; cnt<events.size(); cnt++) {
       		AdapterNode node=(AdapterNode)events.get(cnt);
       		if (node.getFolderPath().equals(path)) {
       		  return node;
       		}
		}
		return null;
     }
     
     public  List getEvents() {
     	Vector res=new Vector(events.size());
		for (int cnt=0; cnt<events.size(); cnt++) {
		 res.add(((AdapterNode)events.get(cnt)).getFolderPath());
		}
      	return res;
     }
    
     public void removeEvent(AdapterNode a) {
	    events.remove(a);
        refresh(nodeEvents);
     }

    
	/**
	 * b is a binding path that is turned into the binding's object path before loading, and
	 * workspace failures are wrapped in MetadataException. Returns null when the binding has no
	 * data source collection or none with exactly this name. The node is built without the
	 * combined display name.
	 */
	private DataSourceNode getDataSourceNode(String b, String ds) throws MetadataException {
		Binding binding=null;
		try {
			binding=(Binding)WorkspaceManager.getObject(BindingNode.getObjectPath(b));
		} catch (WorkspaceException we) {
			throw new MetadataException(we);
		}
		Datasources coll=binding.getDatasources();
		if (coll==null) {
			return null;
		}
		Datasource[] dslist=coll.getDatasource();
		Datasource dsobj = null;
		for (int cnt=0; cnt<dslist.length; cnt++) {
			if (dslist[cnt].getName().equals(ds)) {
				dsobj=dslist[cnt];
				break;
			}
		}
		if (dsobj==null) {
			 return null;
		}
		return new DataSourceNode(dsobj, b, nodeDSList);
	}
	
	/**
	 * Works like getDataSourceNode but over the binding's adapters. The node gets the combined
	 * display name and is always parented to the adapters root, even when beforeRestoreState puts
	 * it into the events list.
	 */
	private AdapterNode getAdapterNode(String b, String a) throws MetadataException {
		Binding binding=null;
		try {
			binding=(Binding)WorkspaceManager.getObject(BindingNode.getObjectPath(b));
		} catch (WorkspaceException we) {
			throw new MetadataException(we);
		}
		Adapters coll=binding.getAdapters();
		if (coll==null) {
			return null;
		}
		Adapter[] alist=coll.getAdapter();
		Adapter aobj=null;
		for (int cnt=0; cnt<alist.length; cnt++) {
			if (alist[cnt].getName().equals(a)) {
				aobj=alist[cnt];
				break;
			}
		}
		if (aobj==null) {
			 return null;
		}
		return new AdapterNode(aobj, b, nodeAdapters, getNameAndPath(aobj.getName(), b));
	}

	/**
	 * Display name "name (machine\binding)"; the plain name if the machine can't be resolved.
	 */
	public static String getNameAndPath(String name, String path) {
		// Example: name "Orders", machine "m1", binding "b1" gives "Orders (m1\b1)". The backslash
		// is a literal on every platform.
		try {
			return name+" (" //$NON-NLS-1$
				+WorkspaceManager.getMachine(path).getName()+"\\" //$NON-NLS-1$
				+BindingNode.getBindingName(path)+")"; //$NON-NLS-1$
		} catch (WorkspaceException we) {
			return name;
		}
	}
	
		 
	/**
	 * Root of the adapters group. Children get the single-adapter icon from ContainerNodeEx, and
	 * path lookups are trimmed at the adapter definitions folder.
	 */
	public static class AdaptersNode extends ContainerNodeEx
	{
		public AdaptersNode(String text, Vector content) {
			super(text, "icons.objects.adapters16", "icons.objects.adapter16", content);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		 /**
		  * Everything up to and including the adapter definitions folder name and the following
		  * separator is cut before delegating; for a folder named "adapterdefs",
		  * "p/adapterdefs/a1" becomes "a1". Paths without that name are passed on whole.
		  */
		 public TreeNode getNodeByPath(String path) {
				String adaptersName=((Xfolder)WorkspaceManager.getDescriptor(
					ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)).getName();
				int idx=path.indexOf(adaptersName);
				if (idx!=-1) {
					path=path.substring(idx+adaptersName.length()+1, path.length());
				}
	    	  	return super.getNodeByPath(path);
	    	}
	}
	
	/**
	 * Root of the events group; its path lookups are trimmed at the same adapter definitions
	 * folder as the adapters root.
	 */
	public static class EventsNode extends ContainerNodeEx
	{
		public EventsNode(String text, Vector content) {
			super(text, "icons.objects.events16", "icons.objects.event16", content);  //$NON-NLS-1$ //$NON-NLS-2$
		}
		 public TreeNode getNodeByPath(String path) {
				String adaptersName=((Xfolder)WorkspaceManager.getDescriptor(
					ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)).getName();
				int idx=path.indexOf(adaptersName);
				if (idx!=-1) {
					path=path.substring(idx+adaptersName.length()+1, path.length());
				}
	    	  	return super.getNodeByPath(path);
	    	}
	}
	
	/**
	 * Root of the data sources group, kept in sync only through the view's datasources list.
	 */
	public static class DataSourcesNode extends ContainerNode
	{
		 /**
		  * Does nothing, so refreshViewWOCache reloading this root has no effect on its list.
		  */
		 public void reloadContent() throws UIException {
		 }
		 
		 public DataSourcesNode(String text, Vector content) {
			super(text, "icons.objects.dslist16", content, null);  //$NON-NLS-1$
		}
		 
		 /**
		  * Cuts everything through the data sources folder name and the following separator before
		  * delegating, the same way AdaptersNode does for adapter definitions.
		  */
		 public TreeNode getNodeByPath(String path) {
				String dssName=((Xfolder)WorkspaceManager.getDescriptor(
					ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
				int idx=path.indexOf(dssName);
				if (idx!=-1) {
					path=path.substring(idx+dssName.length()+1, path.length());
				}
	    	  	return super.getNodeByPath(path);
	    	}

		 /**
		  * A path names the data source by its own name, while the nodes show "name (machine\binding)".
		  */
		 public TreeNode getChildByName(String name) {
			 // The search compares the data source's own name without case and returns the first
			 // match, or null when none matches.
			 Vector content=(Vector)getContent();
			 for (int cnt=0; cnt<content.size(); cnt++) {
				 DataSourceNode node=(DataSourceNode)content.get(cnt);
				 if (node.getDataSource().getName().equalsIgnoreCase(name))
					 return node;
			 }
			 return null;
		 }
	}
	 
	/**
	 * Container for AdapterNode children that sets the child icon on every call to getChildren.
	 */
	public static class ContainerNodeEx extends ContainerNode
	{
		
		 private String childIcon=null;
		 public ContainerNodeEx(String text, String icon, String childIcon, Vector content) {
			super(text, icon, content, null);
			this.childIcon=childIcon;
		 }
		 
		 /**
		  * Builds a new list on each call, setting the stored icon on every child as it goes; a
		  * content element that is not an AdapterNode throws ClassCastException.
		  */
		 public List getChildren() throws UIException {
		 	Vector content=(Vector)getContent();
		 	ArrayList result=new ArrayList();
		 	for (int cnt=0;cnt<content.size(); cnt++) {
		 		AdapterNode node=(AdapterNode)content.get(cnt);
		 		node.setNodeIconName(childIcon);
		 		result.add(node);
		 	}
		 	return result;
		 }
		 
		 /**
		  * Does nothing; content changes only through the view's add and remove methods.
		  */
		 public void reloadContent() throws UIException {
		 }
	}

}
