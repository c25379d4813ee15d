/*
 * Tree node for one machine definition in the workspace. A bit mask chooses which child categories
 * appear. Each category is shown either as a lazily loaded folder node (the ContainerNodeEx
 * subclasses) or as items loaded straight into the machine's own child list; both paths go through
 * loadChildNodes. The icon reflects the machine's live, online and connection state, read fresh on
 * each call. The Daemons folder accepts daemon drops by writing a renamed deep copy to the
 * workspace and, on a move, deleting the source. Workspace entries come from a runtime request,
 * and each one's icon depends on the disable flag in the machine's configuration daemon.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.Location;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class MachineNode extends PathTreeNode {
	
	/**
	 * Property sheet key. getPropertyValue answers it with the machine's formatted IP address and
	 * port.
	 */
	public static final Object PROPERTY_LOCATION = MachineNode.class.getName() + ".location";
	
    /**
     * Each category is one bit of the children mask. getChildren tests them in a fixed order:
     * bindings, daemons, users, adapter definitions, workspaces. That order sets the order of the
     * returned children.
     */
    public static final int CHILDREN_BINDINGS  = 0x02;
	public static final int CHILDREN_DAEMONS =   0x04;
	public static final int CHILDREN_USERS =     0x08;
	public static final int CHILDREN_ADAPTERS_DEF =     0x10;
	public static final int CHILDREN_WORKSPACES = 0x20;
	
	/**
	 * Starts with all five categories enabled. setChildrenFilter replaces the whole mask.
	 */
	private int children = CHILDREN_BINDINGS | CHILDREN_DAEMONS | CHILDREN_USERS | CHILDREN_ADAPTERS_DEF | CHILDREN_WORKSPACES;
	
	/**
	 * Folder nodes are created once per machine node and reused by every getChildren call in
	 * folder mode. Each folder refills its own vector when it loads.
	 */
	private Bindings bindings = new Bindings(new Vector());
    private Daemons daemons = new Daemons(new Vector());
    private Users users = new Users(new Vector());
    private AdapterDef adapterDefs = new AdapterDef(new Vector());
    private Workspaces workspaces = new Workspaces(new Vector());

    private String icon = "icons.objects.machine16";
    private String iconDown = "icons.objects.machineDown16";
    private String iconOffline = "icons.objects.machineOffline16";
    /**
     * Cached once at construction. testAttribute uses this value, while getNodeIconName reads the
     * machine again each time.
     */
    private boolean isLiveMachine;
    
	/**
	 * The machine definition must already exist in the workspace. Both a missing definition and a
	 * lookup failure become IllegalStateException, so no node is built for an unknown machine.
	 */
	public MachineNode(String nodeName, ITreeNode parent) {
		super(nodeName, parent,"icons.objects.machine16");
		try {
			Machine machine = getMachine();
			if (machine == null) {
				throw new IllegalStateException("Machine " + nodeName + " definition not found");
			}
			isLiveMachine = machine.getIsLiveMachine();
		} catch (UIException uie) {
			throw new IllegalStateException("Machine " + nodeName + " definition not found");
		}
		
	    addPropertyDescriptor(new PropertyDescriptor(PROPERTY_LOCATION, "Location"));		
	}
	
	public Machine getMachine() throws UIException {
		try {
			// Looks up the definition by this node's path and wraps WorkspaceException in
			// UIException.
			return WorkspaceManager.getMachine(getPath());
		} catch (WorkspaceException we) {
			throw new UIException(we);
		}
	}
	
	public boolean getIsLiveMachine() {
		return isLiveMachine;
	}
	
	/**
	 * The checks run in order. A non-live (design) machine always gets the design icon. A live
	 * machine that is offline gets iconOffline. An online machine gets icon if its connection is
	 * fine, otherwise iconDown. A failed lookup also gives iconOffline.
	 */
	public String getNodeIconName() {
	    
		try {
			Machine machine = getMachine();
			if (!machine.getIsLiveMachine()) return "icons.objects.designMachine16"; 
			if (machine.getIsOnline()) {
				if (machine.getIsConnectionOk()) {
					return icon;
				} else {
					return iconDown;
				}
			} else {
				return iconOffline;
			}
		} catch (UIException uie) {
			return iconOffline;
		}
	}
	
	public boolean testAttribute(Object target, String name, String value) {
		if (name.equals("isLiveMachine")) {
			// Boolean.valueOf treats only "true", in any case, as true. So "TRUE" matches a live
			// machine, while "yes" or an empty value matches only a non-live one.
			if (isLiveMachine == Boolean.valueOf(value).booleanValue()) return true;
			return false;
		}
		return super.testAttribute(target, name, value);
	}
	
	public String getObjectPath() {
		return getObjectPath(getNodeName());
	}

	/**
	 * Static so the definition file path can be derived from a name before any node exists.
	 */
	public static String getObjectPath(String nodeName) {
		return WorkspaceManager.getMachinePath(nodeName) + WorkspaceManager.MACHINE_FILE;
	}

	/**
	 * In folder mode each enabled category contributes its shared folder node. Otherwise its items
	 * are loaded straight into result with this machine as their parent. For example, the mask
	 * CHILDREN_DAEMONS | CHILDREN_USERS without folders yields all daemon nodes followed by all
	 * user nodes.
	 */
	public List getChildren() throws UIException {
        Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
        
        if ((children & CHILDREN_BINDINGS) == CHILDREN_BINDINGS) {
    		if (getShowFolders()) {
    			result.add(bindings);
    		} else {
    			content = result;
    			loadChildNodes(CHILDREN_BINDINGS,parent,content);
    		}
        }

        if ((children & CHILDREN_DAEMONS) == CHILDREN_DAEMONS) {
    		if (getShowFolders()) {
    			result.add(daemons);
    		} else {
    			content = result;
    			loadChildNodes(CHILDREN_DAEMONS,parent,content);
    		}
        }

        if ((children & CHILDREN_USERS) == CHILDREN_USERS) {
    		if (getShowFolders()) {
    			result.add(users);
    		} else {
    			content = result;
    			loadChildNodes(CHILDREN_USERS,parent,content);
    		}
        }

        if ((children & CHILDREN_ADAPTERS_DEF) == CHILDREN_ADAPTERS_DEF) {
    		if (getShowFolders()) {
    			result.add(adapterDefs);
    		} else {
    			content = result;
    			loadChildNodes(CHILDREN_ADAPTERS_DEF,parent,content);
    		}
        }
        
        if ((children & CHILDREN_WORKSPACES) == CHILDREN_WORKSPACES) {
    		if (getShowFolders()) {
    			result.add(workspaces);
    		} else {
    			content = result;
    			loadChildNodes(CHILDREN_WORKSPACES,parent,content);
    		}
        }

        
        return result;
	}

	public boolean hasChildren() {
		// Tests only the mask, with no loading or remote call. A node with categories enabled but
		// no objects still reports children.
		return (children != 0);
	}

	public Object getPropertyValue(Object id) {
		if (id.equals(PROPERTY_LOCATION)) {
     		Machine m = null;
    		try {
				m = getMachine();
			} catch (UIException e) {
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
				return "-";
			}
			// The port is passed as -1 when the definition has none. A failed lookup is logged and
			// shown as "-".
			return Location.formatDescription(m.getIp(), m.hasPort() ? m.getPort() : -1);
 		}
		return super.getPropertyValue(id);
	}

	/**
	 * Each case asks the workspace for the names of one object type in its folder and wraps each
	 * name in a node whose parent is the given parent. A null list adds nothing, and a type with
	 * no matching case adds nothing.
	 */
	private void loadChildNodes(int type,ITreeNode parent,List container) throws UIException {
		switch (type) {
		  case CHILDREN_BINDINGS :
		  	    List b = loadChildren(ProjectIdx.BINDING_FOLDER_TYPE, ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName());
				if (b != null) {
					for (int cnt = 0; cnt < b.size(); cnt++) {
						BindingNode n = new BindingNode((String)b.get(cnt), parent);
						// A binding named ACADMIN, in any case, is never listed.
						if (!n.getNodeName().equalsIgnoreCase("ACADMIN"))
						   container.add(n);
					}
				}
			break;
		  case CHILDREN_DAEMONS : 
		      List d = loadChildren(ProjectIdx.DAEMON_FILE_TYPE, ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE)).getName());
			  if (d != null) {
					for (int cnt = 0; cnt < d.size(); cnt++) {
						container.add(new DaemonNode((String)d.get(cnt), parent));
					}
							
			  }
			break;
		  case CHILDREN_USERS : 
		  	  List u = loadChildren(ProjectIdx.USER_FILE_TYPE, ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE)).getName());
			  if (u != null) {
					for (int cnt = 0; cnt < u.size(); cnt++) {
						container.add(new UserNode((String)u.get(cnt), parent));
					}
			  }
			break;
		case CHILDREN_ADAPTERS_DEF : 
		    List a = loadChildren(ProjectIdx.ADAPTERDEF_FILE_TYPE,AdapterNode.ADAPTER_DEFS);
		    if (a != null) {
		    	for (int cnt = 0; cnt < a.size(); cnt ++) {
		    		container.add(new AdapterDefNode((String)a.get(cnt), parent));
		    	}
		    }
		    break;
			  
		// Workspaces come from a request over the runtime connection, not from files. A failure is
		// logged and leaves the list empty instead of throwing.
		case CHILDREN_WORKSPACES : 
			List ws = null;
			try {
				ws = (List) WorkspaceManager.execute(getPath(),WorkspaceManager.RUNTIME_CONNECTION,DaemonConnection.EXECUTE_GET_WORKSPACE_LIST,null);
			} catch (Exception e) {
			   CommonPlugin.log(IStatus.ERROR, "Failed to get workspaces", e);
			   
			}
		    if (ws != null) {
		    	for (int cnt = 0; cnt < ws.size(); cnt ++) {
		    		// isWorkspaceEnabled loads the configuration daemon again for every workspace
		    		// name, so a list of n workspaces causes n daemon loads.
		    		container.add(new RTWorkspaceNode((String)ws.get(cnt), parent, (isWorkspaceEnabled((String) ws.get(cnt)) ? "icons.objects.workspace16" : "icons.objects.workspaceDisabled16" )));
		    	}
		    }
		    break;
		}	
	}
 
    public void refresh() {
    	try {
    		// Pings only when the connection or authentication is not OK; a healthy machine is
    		// left alone. Errors are shown to the user.
    		if (!getMachine().getIsConnectionOk() || !getMachine().getIsAuthenticationOk()){
    			WorkspaceManager.ping(getMachine());
    		}
    	} catch (UIException e) {
    		showError(e.getMessage(), e);
    	}
    }
    
    /**
     * Takes effect on the next getChildren. A filter of 0 makes hasChildren false.
     */
    public void setChildrenFilter(int filter) {
    	children = filter;
    }
    
	/**
	 * @param icon The icon to set.
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * @param iconDown The iconDown to set.
	 */
	public void setIconDown(String iconDown) {
		this.iconDown = iconDown;
	}
	/**
	 * @param iconOffline The iconOffline to set.
	 */
	public void setIconOffline(String iconOffline) {
		this.iconOffline = iconOffline;
	}
	
	/**
	 * Names are matched without case against the folders' display names. The adapter definitions
	 * folder is found only by the literal "adapterDefs", not by its display name "Adapter
	 * Definitions". Any other name gives null.
	 */
	public TreeNode getChildByName(String name) {
		if (name.equalsIgnoreCase(bindings.getNodeName()))
			return bindings;
		if (name.equalsIgnoreCase(users.getNodeName()))
			return users;
		if (name.equalsIgnoreCase(daemons.getNodeName()))
			return daemons;
		if (name.equalsIgnoreCase("adapterDefs"))
			return adapterDefs;
		if (name.equalsIgnoreCase(daemons.getNodeName()))
			return daemons;
		if (name.equalsIgnoreCase(workspaces.getNodeName()))
			return workspaces;
		
		
		return null;
	}
	
	
	/**
	 * Folder for one category; type holds one of the CHILDREN_ constants. Its content list is
	 * filled on demand through the enclosing machine's loadChildNodes, with the folder as the
	 * parent of each loaded node.
	 */
	private class ContainerNodeEx extends ContainerNode {

		/**
		 * Becomes true after the first getChildren. From then on hasChildren only checks the
		 * current content.
		 */
		private boolean loaded = false;
		private int type = -1;
	   
		protected ContainerNodeEx(int type, String name, String icon, List content, ITreeNode parent) {
			super(name,icon,content,parent);
			this.type = type;
	   	}
	   	
	   	public List getChildrenList() {
	   		return (List)getContent();
	   	}
	   	
	   	public List getChildren() throws UIException {
	   		// Clears and reloads on every call, so the folder always reflects the workspace's
	   		// current state.
	   		getChildrenList().clear();
	   		MachineNode.this.loadChildNodes(type,this,getChildrenList());
	   		loaded = true;
	   		return super.getChildren();
	   	}
	   	
	   	public boolean hasChildren() {
	   		if (!loaded) {
		   		try {
					// Before the first load, returns false without loading when the parent
					// machine's connection or authentication is not OK, so no request is made. The
					// parent must be a MachineNode, which every subclass passes.
					if (!((MachineNode)getParent()).getMachine().getIsConnectionOk() || 
						!((MachineNode)getParent()).getMachine().getIsAuthenticationOk()) return false;
					getChildren();
				} catch (UIException e) {
					CommonPlugin.log(IStatus.WARNING,e.getMessage(),e);
					return false;
				}
	   		}
   			return super.hasChildren();
	   	}
	   	
	   	public void reloadContent() throws UIException {
	   		List content = getChildrenList();
	   		content.clear();
	   		MachineNode.this.loadChildNodes(type,this,content);
	   	}
	   	
	}
	
	public class Daemons extends ContainerNodeEx  {
		/**
		 * Set by handleCopy only once the workspace object is created. handleMove reads it to
		 * decide whether to delete the source.
		 */
		private boolean copied = false;
		
		public Daemons(List content) {
			super(MachineNode.CHILDREN_DAEMONS,"Daemons","icons.objects.daemons16", content,MachineNode.this);
		}

	    public String getNodePath() {
	       String dsPath =  MachineNode.this.getNodePath();
	       return dsPath + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE)).getName();
	    }
	    
		public void handleCopy(ITreeNode sourceObj,ViewPart view) {
			// A pending new name takes precedence over the source's own name.
			String nodeName = ((getNewName() != null)  ? getNewName() : sourceObj.getNodeName());
			DaemonNode node = (DaemonNode)sourceObj;
			Daemon source = (Daemon)node.getDragObject();
			Daemon copyDaemon = null;
			copied = false;
			
			try {
				// Deep copy through XML conversion, so renaming the copy leaves the source daemon
				// untouched.
				copyDaemon = (Daemon)XMLUtil.convertCastorToCastor(source,source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
				return;
			}
		    copyDaemon.setName(nodeName);
			// For example, with daemons folder name F, daemon file extension E and name d1, the
			// copy is written to <machine path>/F/d1E.
			String daemonPath = ((MachineNode)getParent()).getPath() + File.separatorChar + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE)).getName()
			      + File.separatorChar + nodeName + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();   	   
			
			try {
				WorkspaceManager.createObject(daemonPath, ProjectIdx.DAEMON_FILE_TYPE, copyDaemon);
				copied = true;
			} catch (Exception e) {
				showError(e.getMessage(), e);
				return;
			}
			refresh(view,sourceObj);
		}
		
	      public void refresh(ViewPart view,ITreeNode node) {
	      	((TreeViewPart)view).refresh(this);
    		((TreeViewPart)view).setSelection(this,node.getNodeName());
	      }
	   
		public void handleDrop(ITreeNode sourceObj,DropTargetEvent event,ViewPart view,int dropAction) {
		   	try {
	    		// Stops when the dropped name already exists among this folder's objects.
	    		if (!validate(sourceObj.getNodeName(),buildExistingObjectsList(this))) return;
	    	} catch (UIException e) {
	    		showError("Validation Failed",e);
	    	}
		   	
		   	// An irpcd daemon is always copied, even when the drop action is a move. Other daemons
		   	// are moved on DND.DROP_MOVE and copied otherwise.
		   	if (((DaemonNode)sourceObj).isIrpcd())
		   		handleCopy(sourceObj,view);
		   	else
		   	if (dropAction == DND.DROP_MOVE)
		   		handleMove(sourceObj,view);
		   	else
		   	   handleCopy(sourceObj,view);
		   }
		
	   /**
	    * Copy first, then delete the source only if the copy succeeded and the source file is not
	    * locked. When the source is locked, the copy stays and the source is kept. The source's
	    * parent must be a Daemons folder.
	    */
	   public void handleMove(ITreeNode sourceObj,ViewPart view) {
		   handleCopy(sourceObj,view);
		   if (!copied) return;
		   DaemonNode daemonNode = (DaemonNode)sourceObj;
			Daemons daemons = (Daemons)daemonNode.getParent();
			if (WorkspaceManager.isLocked(daemonNode.getPath().toString()))
				return;
			try {
				WorkspaceManager.deleteObject(daemonNode.getPath().toString());
			} catch (WorkspaceException e) {
				showError(e.getMessage(), null);
				return;
			}
			((TreeViewPart)view).refresh(daemons);
	   }
	   
	   public boolean supportDrop(Object ob) {
		   // Accepts only nodes whose parent's class is exactly Daemons; a subclass would not
		   // match.
		   if (((ITreeNode)ob).getParent().getClass().equals(Daemons.class))
			   return true;
		   else
			   return false;
	   }
	   
	}
	   
	public class Users extends ContainerNodeEx  {
		
		public Users(List content) {
			super(MachineNode.CHILDREN_USERS,"Users","icons.objects.users16", content,MachineNode.this);
		}

	    public String getNodePath() {
	       String dsPath =  MachineNode.this.getNodePath();
		   return dsPath + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE)).getName();
	    }
	}
	
	public class Bindings extends ContainerNodeEx  {
		
		public Bindings(List content) {
			super(MachineNode.CHILDREN_BINDINGS,"Bindings","icons.objects.bindings16", content, MachineNode.this);
		}

		public String getNodePath() {
	    	 String dsPath =  MachineNode.this.getNodePath();
	         return dsPath + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();
	     }
	}
	
   public class AdapterDef extends ContainerNodeEx {
	   
	   	public AdapterDef(List content){
	   		super(MachineNode.CHILDREN_ADAPTERS_DEF,
					"Adapter Definitions",
					"icons.objects.adapters16",
					content,
					MachineNode.this);
	   	}
	   	
		public String getNodePath() {
		       return MachineNode.this.getNodePath() + File.separator + AdapterNode.ADAPTER_DEFS;
		}
	}
   
   public class Workspaces extends ContainerNodeEx {

	    public Workspaces(List content) {
	   		super(MachineNode.CHILDREN_WORKSPACES,
	   	   			"Workspaces",
	   	   			"icons.objects.workspace16",
	   	   			content,
	   	   			MachineNode.this);
	   	}
	   	
	    public String getNodePath() {
	    	 String dsPath =  MachineNode.this.getNodePath();
	       return dsPath + File.separator + "Workspaces";
	    }
		   
   }
   
   /**
    * Leaf node for one adapter definition file. The definition object is loaded lazily and cached
    * in the adapter field.
    */
   public class AdapterDefNode  extends PathTreeNode {
	   
	   /**
	    * Both values are computed from the workspace descriptors each time an instance is created.
	    */
	   public final String ADAPTER_DEF_FILE_NAME = ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getName() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName();
	   public final String ADAPTER_DEFS = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)).getName();
	   
	   private com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef adapter = null;
	   
	   	public AdapterDefNode(String nodeName, ITreeNode parent) {
			super(nodeName, parent, "icons.objects.adapter16");
		}

		protected String getFileExtension() {
			return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName();
		}
		
		/**
		 * Returns only the cached object, which stays null until getAdapter(true) or reloadAdapter
		 * has run.
		 */
		public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef getAdapter() {
			
			return adapter;
		}
		
		public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef getAdapter(boolean load) throws UIException {
			// Loads only when asked to and nothing is cached yet; later calls return the same
			// object.
			if (load && adapter == null) {
				try {
					adapter = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef)WorkspaceManager.getObject(getPath());
				} catch (WorkspaceException we) {
					throw new UIException(we);
				}
			}
			
			return adapter;
		}
		
		public com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef reloadAdapter() throws UIException {

			try {
				// Always rereads from the workspace and replaces the cache.
				adapter = (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef)WorkspaceManager.getObject(getPath());
			} catch (WorkspaceException we) {
				throw new UIException(we);
			}
			
			return adapter;
		}
		
		public boolean hasChildren() {
			return false;
		}
	   
   }
   
   /**
    * Returns true only when every step succeeds. It reads the configuration daemon path from the
    * machine, loads that daemon and finds a workspace whose name matches exactly; the result is
    * then the inverse of its disable flag. A missing path, daemon or workspace gives false, and
    * lookup errors are shown first.
    */
   private boolean isWorkspaceEnabled(String workspaceName) {
	   
	   String daemonPath = null;
	   try {
		   daemonPath = getMachine().getConfigDaemon();
	   } catch (Exception e) {
		   showError(e.getMessage(),e);
		   return false;
	   }
	   
	   if (daemonPath == null) return false;
	   
	   Daemon daemon = null;
	   
	   
	   try {
		  daemon = (Daemon)WorkspaceManager.getObject(daemonPath);
	   } catch (WorkspaceException e) {
		   showError(e.getMessage(),e);
	   }
	   
	   if (daemon == null) return false;
	   
	   Workspace workspace = null;
	   
	   for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
		   if (workspaceName.equals(daemon.getWorkspaces().getWorkspace(i).getName())){
			   workspace = daemon.getWorkspaces().getWorkspace(i);
			   break;
		   }
	   }
	   
	   if (workspace == null) return false;
	   
	   return !workspace.getDisable();
   }
   
   
   
}
