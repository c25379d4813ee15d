/*
 * Shows one binding in the workspace tree view, with its data sources, adapters, events and remote
 * machines as child nodes, all backed by a Binding object loaded lazily from the binding file.
 * getChildren picks categories by the bit filter in children. When folders are shown it fills one
 * reusable container node per category; otherwise it adds the leaf nodes straight to the returned
 * list. The inner container nodes read and change the enclosing node's cached binding and handle
 * drag and drop: a copy converts the dropped object, renames it, adds it to this binding and saves
 * the whole binding, and a move runs that copy and then removes the original from its source
 * binding and saves that too. A copy's outcome reaches the move step through a per-container flag,
 * so handleCopy must run before the flag is read.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.ViewNode;
import com.melvatra.connect.common.utilities.Location;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.part.ViewPart;

public class BindingNode extends PathTreeNode{

  /**
   * isNav compares the loaded binding's name to this value exactly, with case.
   */
  public static final String DEFAULT_BINDING_NAME = "NAV";
	
	/**
	 * Bit flags for the children filter, combined with | and each tested with &; a category is
	 * listed only when its bit is set. The shortcut bit matters only together with the data
	 * sources bit, since only loadDatasources reads it.
	 */
	public static final int CHILDREN_DATASOURCES = 2;
	public static final int CHILDREN_DATASOURCES_SHORTCUT = 4;
	public static final int CHILDREN_ADAPTERS = 8;
	public static final int CHILDREN_EVENTS = 16;
	public static final int CHILDREN_REMOTE_MACHINES = 32;

	/**
	 * Resolved once when the class loads, from the workspace descriptor for the bindings folder;
	 * getBindingName and getFolderPath parse and build paths around this folder name.
	 */
	private static final String BINDINGS = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();
	
	/**
	 * Defaults to 2|8|16 = 26: data sources, adapters and events, with no remote data source
	 * shortcuts and no remote machines. DataSourcesNode.getChildByName overwrites this value.
	 */
	private int		children = CHILDREN_DATASOURCES|CHILDREN_ADAPTERS|CHILDREN_EVENTS;
	/**
	 * Cached binding, null until getBinding(true) or reloadBinding loads it; the container nodes
	 * read and change this same object, so edits made by a drop show in later getChildren calls
	 * without reloading.
	 */
	private Binding binding = null;
	/**
	 * Container nodes are created once per binding node and reused; getChildren clears and refills
	 * their content lists on each call.
	 */
	private AdaptersNode	adapters = new AdaptersNode();
	private EventsNode		events = new EventsNode();
	private DataSourcesNode	datasources = new DataSourcesNode();
	private RemoteMachinesNode	remoteMachines = new RemoteMachinesNode();
	/**
	 * When true, loadDatasources appends a SYS data source that exists only in the tree and is
	 * never added to the binding.
	 */
	private boolean showSYSds = false;

	/**
	 * The preference is read once here, so a later change reaches only binding nodes built
	 * afterwards.
	 */
	public BindingNode(String path, ITreeNode parent) {
		super(path, parent, "icons.objects.binding16");
		showSYSds = MelvatraStudioPreferencePage.getValue("com.melvatra.connect.ui.ConfigurationPreferencePage", 2);
	}	

	/**
	 * Returns the cache without loading, so it is null until a load has happened; the drop
	 * handlers below rely on getChildren having loaded it first.
	 */
	public Binding getBinding(){
		return this.binding;
	}
	
	/**
	 * Never loads the binding: it yields false both when no binding is cached yet and when its
	 * name is null.
	 */
	public boolean isNav(){
		return ((getBinding() != null) && (getBinding().getName() != null) ? getBinding().getName().equals(DEFAULT_BINDING_NAME) : false);
	}
	
	/**
	 * For the isNav attribute, value is parsed with Boolean.valueOf, which ignores case and treats
	 * anything other than true as false; for example TRUE matches a NAV binding and yes matches
	 * only a non-NAV one. Other attributes go to the superclass.
	 */
	public boolean testAttribute(Object target, String name, String value) {
		
		if(name.equals("isNav"))
			return isNav() == Boolean.valueOf(value);
		
		return super.testAttribute(target, name, value);
	}
	
   /**
    * Loads only when load is true and nothing is cached, so a second call never rereads the file;
    * reloadBinding replaces the cache. A WorkspaceException is wrapped in UIException and the
    * cache stays null.
    */
   public Binding getBinding(boolean load)throws UIException{
	   if(load && binding == null){
	 		try {
	 			binding = (Binding)WorkspaceManager.getObject(getBindingFile());
	 		} catch (WorkspaceException we) {
	 			throw new UIException(we);
	 		}
	   }
	   return binding;
	}

   	/**
   	 * Replaces the cache with the object the workspace returns for this node's path, whether or
   	 * not one was cached.
   	 */
   	public Binding reloadBinding()throws UIException{
 		try {
 			binding = (Binding)WorkspaceManager.getObject(getPath());
 		} catch (WorkspaceException we) {
 			throw new UIException(we);
 		}
	   return binding;
	}

  	/**
  	 * For node path P, returns P, a separator, then the binding file name and extension taken from
  	 * the workspace descriptor.
  	 */
  	public String getBindingFile(){
  		return getObjectPath(getPath());
  	}
   
	/**
	 * Takes effect on the next getChildren call; a container's list keeps its old content until
	 * then.
	 */
	public void setChildrenFilter(int filter){
		this.children = filter;
	}
	/**
	 * Loads the binding first, so a load failure surfaces here as UIException. Categories are
	 * added in a fixed order: data sources, adapters, events, remote machines. With folders shown
	 * and the default filter 26, the result holds three container nodes whose lists were just
	 * refilled; with folders hidden, parent stays this node and every leaf goes straight into the
	 * result.
	 */
	public List getChildren() throws UIException{
		List result = new Vector();
        List  content = null;
        ITreeNode parent = this;
		getBinding(true);

		if ((children & CHILDREN_DATASOURCES) == CHILDREN_DATASOURCES) {
            if(getShowFolders()){
                parent = this.datasources;
                // Clearing before refilling drops nodes from an earlier call, so no entry is
                // listed twice.
                content = this.datasources.getChildrenList();
                content.clear();
                result.add(parent);
            }else{
                content = result;
            }
            loadDatasources(content,parent);
		}		
		if ((children & CHILDREN_ADAPTERS) == CHILDREN_ADAPTERS) {
            if(getShowFolders()){
                parent = this.adapters;
                content = this.adapters.getChildrenList();
                content.clear();
                result.add(parent);
            }else{
                content = result;
            }
            loadAdapters(content,parent);
		}
		if ((children & CHILDREN_EVENTS) == CHILDREN_EVENTS) {
            if(getShowFolders()){
                parent = this.events;
                content = this.events.getChildrenList();
                content.clear();
                result.add(parent);
            }else{
                content = result;
            }
            loadEvents(content,parent);
		}
		if ((children & CHILDREN_REMOTE_MACHINES) == CHILDREN_REMOTE_MACHINES) {
			if (getShowFolders()) {
				parent = this.remoteMachines;
                content = this.remoteMachines.getChildrenList();
                content.clear();
                result.add(parent);
            } else {
                content = result;
            }
            loadRemoteMachines(content, parent);
		}
		return result;
	}

	private void loadRemoteMachines(List content, ITreeNode parent) {
		// Reads the cached binding, so it must be loaded before getChildren or reloadContent
		// reaches here; a binding without a remote machines list adds nothing.
		RemoteMachines machines = binding.getRemoteMachines();
		if (machines != null) {
    	for(int cnt=0; cnt<machines.getRemoteMachineCount();cnt++){
    		// Each node gets this binding's path and the given parent, which is either a container
    		// node or this binding node.
    		content.add(new RemoteMachineNode(machines.getRemoteMachine(cnt), machines.getRemoteMachine(cnt).getName(), getPath(), parent, "icons.objects.machine16"));
    	}
        	
		}
    }

	/**
	 * Events and adapters come from the same Adapters list; AdapterNode.isEvent splits them, and
	 * loadAdapters takes the entries it rejects.
	 */
	private void loadEvents(List content, ITreeNode parent) {
    	Adapters adapterList = binding.getAdapters();
    	if(adapterList != null)
        	for(int cnt=0; cnt<adapterList.getAdapterCount();cnt++){
        		if(AdapterNode.isEvent(adapterList.getAdapter(cnt)))
        			content.add(new AdapterNode(adapterList.getAdapter(cnt), getPath(), parent));
        	}
		
	}
	private void loadAdapters(List content,ITreeNode parent) {
    	Adapters adapterList = binding.getAdapters();
    	if(adapterList != null)
        	for(int cnt=0; cnt<adapterList.getAdapterCount();cnt++){
        		if(!AdapterNode.isEvent(adapterList.getAdapter(cnt)))
        			content.add(new AdapterNode(adapterList.getAdapter(cnt), getPath(), parent));
        	}
		
	}
	/**
	 * A data source of type REMOTE, compared without case, becomes a shortcut node only when the
	 * shortcut bit is set and is otherwise left out; any other type becomes a DataSourceNode.
	 * Every data source must have a non-null type.
	 */
	private void loadDatasources(List content,ITreeNode parent) {
    	Datasources datasourceList = binding.getDatasources();
    	if(datasourceList != null)
        	for(int cnt=0; cnt<datasourceList.getDatasourceCount();cnt++){
        		if(datasourceList.getDatasource(cnt).getType().equalsIgnoreCase("REMOTE")){
        			if((children & BindingNode.CHILDREN_DATASOURCES_SHORTCUT) == BindingNode.CHILDREN_DATASOURCES_SHORTCUT)
			   		content.add(new DatasourceShortcutNode(datasourceList.getDatasource(cnt), getPath(), parent));
        		}
        		else
        		content.add(new DataSourceNode(datasourceList.getDatasource(cnt), getPath(), parent));
        	}
    	if(showSYSds){
    		// The SYS entry is built afresh on each call and appended after the binding's own data
    		// sources.
    		Datasource sys = new Datasource();
    		sys.setName("SYS");
    		sys.setType("DSM");
    		content.add(new DataSourceNode(sys, getPath(), parent));
    	}
	}

	/**
	 * Depends only on the filter, so it returns true for a binding with no entries at all as long
	 * as some category bit is set.
	 */
	public boolean hasChildren(){
		return this.children != 0;
	}
	
	/**
	 * Uses the first match of the bindings folder name anywhere in the path and skips one
	 * separator after it. With folder name B, m/B/x/y gives x, m/B/x gives x, and a path without B
	 * gives null. The path must run at least one character past the folder name, or substring
	 * throws.
	 */
	public static String getBindingName(String anyBindingPath){
		
		int idx = anyBindingPath.indexOf(BINDINGS);
		if(idx == -1)
			return null;
		
		String name = anyBindingPath.substring(idx+BINDINGS.length()+1);
		
		idx = name.indexOf(File.separatorChar);
		if(idx != -1)
			name = name.substring(0,idx);
		
		return name;
	}
	
	/**
	 * The argument is the binding folder path; the extension is appended straight after the file
	 * name with no separator added.
	 */
	public static String getObjectPath(String binding){
		
		Xfile xfile = (Xfile)WorkspaceManager.getDescriptor(ProjectIdx.BINDING_FILE_TYPE);
		
		return binding+File.separator+xfile.getName()+xfile.getExtName();		
	}

	/**
	 * getBindingName on the result gives name back when name has no separator and the machine part
	 * does not itself contain the folder name.
	 */
	public static String getFolderPath(String machine,String name){
		return machine+File.separator+BINDINGS+File.separator+name;		
	}
	
	public Object getPropertyValue(Object id) {
		
		return super.getPropertyValue(id);
	}

	/**
	 * Compares with the literal datasources rather than that container's name, Data sources, while
	 * the other three use their node names; all ignore case. Returns the container whatever the
	 * filter, and null for any other name.
	 */
	public TreeNode getChildByName(String name){
		
		if(name.equalsIgnoreCase("datasources"))
			return datasources;
		else if(name.equalsIgnoreCase(adapters.getNodeName()))
			return adapters;
		else if(name.equalsIgnoreCase(this.events.getNodeName()))
			return this.events;
		else if (name.equalsIgnoreCase(this.remoteMachines.getNodeName()))
			return this.remoteMachines;
		
		return null;
	
	}
	
	//================================================================================
	public class DataSourcesNode extends ContainerNodeEx{
        
        /**
         * Outcome of the last handleCopy: false when the name check rejected the drop, the
         * conversion failed or the save failed. handleMove reads it right after its copy.
         */
        private boolean continu = true;
        
		public DataSourcesNode(){

			super("Data sources","icons.objects.dslist16");

		}
		/**
		 * Path is the binding node's path plus this container's display name.
		 */
		public String getNodePath(){
			String bindingPath = BindingNode.this.getNodePath();
			return bindingPath+File.separator+getNodeName();
		}
		
        /**
         * Handles an object that has been dropped 
         * @param sourceObj
         * @param event
         * @param view
         * @param dropAction
         */
        public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction){
            // A drop with no event and a move action goes straight to handleMove. Every other drop
            // marks the source as a cut node with a copy action. A real drop event then pops up
            // the context menu with Create Shortcut forced on, and Paste too when the data source
            // type applies to this binding, so the user chooses. A drop with no event copies at
            // once; without an event, only a data source of an applicable type is copied or moved.
            DataSourceNode ds = (DataSourceNode) sourceObj;
            
            // The source is cast to DataSourceNode, so a drop of another node type fails here with
            // ClassCastException.
            String type = ds.getDataSource().getType();
            
            // Applicability is judged by this container's node path and the source type; it gates
            // Paste and the direct copy and move, but never Create Shortcut.
            boolean applicable = CommonPlugin.isDatasourceApplicable(getNodePath(), type);
            
            if(event == null && dropAction == DND.DROP_MOVE){
                if(applicable)
                    handleMove(sourceObj, view);
            }
            else{
            ITreeNode node = sourceObj;
            TreeViewPart treeView = (TreeViewPart) view;
            
            //Set the nodes to cut
            ITreeNode[] nodes = new ITreeNode[1];
            nodes[0] = node;
            // The view keeps the source as its cut node and a copy as its drop action for the menu
            // actions that follow.
            treeView.setCutNodes(nodes);
            treeView.setDropAction(DND.DROP_COPY);
            
            if(event != null){
                //Show the context menu with paste and shortcut enabled
                treeView.setSelection((ITreeNode)this);
                // The menu is rebuilt with this container selected before items are looked up by
                // their visible text; &Paste carries the mnemonic marker, so both labels must
                // match the menu text apart from case.
                treeView.fillContextMenu(treeView.getMenuMgr());
                MenuItem[] items = treeView.getMenuMgr().getMenu().getItems();
                for(int i=0; i<items.length; i++){
                    MenuItem item = items[i];
                    if(item.getText().equalsIgnoreCase("Create Shortcut") || (applicable && item.getText().equalsIgnoreCase("&Paste"))){
                        item.setEnabled(true);
                    }
                }
                treeView.getMenuMgr().getMenu().setVisible(true);
            }
            
            else if(applicable){
                handleCopy(node, view);
            }
            }
            
        }
       
        
        /**
         * Sets continu to false when the name check rejects the drop or the binding cannot be
         * saved, which tells handleMove to stop before removing the source. If the check itself
         * throws, the error is shown and the copy still goes ahead.
         */
        public void handleCopy(ITreeNode sourceObj, ViewPart view){
            
            TreeViewPart treeView = (TreeViewPart) view;
			Binding currentBinding = BindingNode.this.getBinding();
            
            //Check for name validation
            try {
				// Checks the source name against the names already in this container; afterwards a
				// non-null getNewName is used in place of the source name.
				if(!validate(sourceObj.getNodeName(), buildExistingObjectsList(this)))
				    {
				continu = false;
					return;
				    }
			} catch (UIException e1) {
				showError("Validation failed", e1);
			
			}
			continu = true;
            
			String nodeName = (getNewName() != null ? getNewName() : sourceObj.getNodeName());
			
			
			Datasource ds = ((DataSourceNode)sourceObj).getDataSource();
			
			Datasource copyDS = null;
            try {
                // A conversion failure sets continu false and returns, so a move leaves the source
                // in place.
                copyDS = (Datasource) XMLUtil.convertCastorToCastor(ds,ds.getClass());
            } catch (XMLParsingException e) {
                showError(e.getMessage(), e);
                continu = false;
                return;
            }
            
            copyDS.setName(nodeName);
            
            // currentBinding and BindingNode.this.binding are the same cached object, so a list
            // created on the field is seen through currentBinding; the binding must be loaded or
            // this throws NullPointerException.
            Datasources dsList = currentBinding.getDatasources();
	    	if(dsList == null){
	    		//create
	    		dsList = new Datasources();
	    		dsList.setName(BindingNode.this.binding.getName());
	    		BindingNode.this.binding.setDatasources(dsList);
	    	}
	    	dsList.addDatasource(copyDS);
	    	
	    	try {
		        // The whole binding is written to this binding's file; if saving fails, the new
		        // entry stays in the in-memory binding although the file lacks it.
		        WorkspaceManager.updateObject(BindingNode.this.getBindingFile(), currentBinding);
		    } catch (WorkspaceException we) {
		        showError(we.getMessage(), we);
		        continu = false;
		        return;
		    }

	    	refresh(treeView);
            
            
        }
        
        /**
         * Refreshes from the binding node and reselects this container by name.
         */
        public void refresh(ViewPart view){
            ((TreeViewPart)view).refresh(getParent());
            ((TreeViewPart)view).setSelection(this, getNodeName());
        }
        
		/**
		 * Creates a remote data source shortcut to the given data source.
		 * @param sourceObj
		 * @param treeView
		 */
		public void createShortcut(ITreeNode sourceObj, TreeViewPart treeView){
			//Check for name validation
			try {
				// Unlike handleCopy, there is no flag here; a validation exception is shown and
				// the shortcut is still created.
				if(!validate(sourceObj.getNodeName(), buildExistingObjectsList(this)))
				    {
					return;
				    }
			} catch (UIException e1) {
				showError("Validation failed", e1);
			}
			String nodeName = (getNewName() != null ? getNewName() : ((ViewNode)sourceObj).getNodeName());
			Datasource ds = ((DataSourceNode)sourceObj).getDataSource();
			if(ds == null){
				showError("Data source must be selected", null);
				return;
			}
			
			// The source's machine is taken from four parents above the data source node; a source
			// in a tree of another shape fails the MachineNode cast.
			ITreeNode machineNode = ((DataSourceNode)sourceObj).getParent().getParent().getParent().getParent();
			MachineNode machine = (MachineNode)machineNode;

			
			Machine remoteMachine = null;
            try {
				remoteMachine = machine.getMachine();
			} catch (UIException e) {
				showError(e.getMessage(), e);
				return;
			}
			
			Binding binding = BindingNode.this.getBinding();
			String workspace = null;
			try {
				// Asks the workspace for the binding workspace of the source node's path; on any
				// exception the error is shown and the name navigator is used instead.
				workspace = (String)WorkspaceManager.exec(((ViewNode)sourceObj).getNodePath(), WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null);
			} catch (Exception e) {
				showError(e.getMessage(), e);
				workspace = "navigator";
			}
			// Built from the source machine's address and port and that workspace; its description
			// is the name used to find or create the remote machine entry.
			Location loc = new Location(remoteMachine.getIp(), remoteMachine.getPort(), workspace);
			if(loc == null){
				showError("No target workspace location defined", null);
				return;
			}
			// The remote machines list is created on first use and named after the binding.
			RemoteMachines machines = binding.getRemoteMachines();
			if(machines == null){
				
				machines = new RemoteMachines();
				machines.setName(binding.getName());
				binding.setRemoteMachines(machines);
			}
			
			String connectString = null;
			boolean found = false;
			RemoteMachine remote = null;
			// No break, so when several entries share the description the last one found is used.
			for (int i = 0; i < machines.getRemoteMachineCount(); i++) {
				if (loc.getDescription().equals(machines.getRemoteMachine(i).getName())){
					found = true;
					remote = machines.getRemoteMachine(i);
					connectString = machines.getRemoteMachine(i).getName();
				}
			}
			
			// A new entry gets the location's server name as address, and its port and workspace
			// only when the location has them; its final name is the location description,
			// replacing the machine name set just before.
			if (!found) {
				remote = new RemoteMachine();
				remote.setAddress(loc.getServerName());
				remote.setName(remoteMachine.getName());
				if (loc.hasPort())
					remote.setPort(loc.getPort());
				if(loc.hasWorkspace()){
					remote.setWorkspace(loc.getWorkspace());
				}
				String name = loc.getDescription();
				remote.setName(name);
				machines.addRemoteMachine(remote);
				connectString = name;
			}
			// add an authenticator for the remote machine when a user name is set
			Authenticator auth = WorkspaceManager.getAuthenticator(remoteMachine.getAuthenitcatorStr());
			if (auth.getUsername() != null && !auth.getUsername().equals("")) {
			Authenticator authenticator = new Authenticator();
			authenticator.setAuthenticatorType(AuthenticatorType.REMOTEMACHINE);
			authenticator.setPassword(auth.getPassword());
			authenticator.setResource(remote.getName());
			authenticator.setUsername(auth.getUsername());
			String uPath = WorkspaceManager.findUserProfilePath(getNodePath(), BindingNode.this.getBinding().getName());
			if(uPath != null){
				try {
					WorkspaceManager.updateAuthenticator(uPath, authenticator);
				} catch (WorkspaceException e) {
					// A failed save returns silently before the binding is saved, leaving any
					// remote machine entry added above only in the in-memory binding.
					return;
				}
			}
            }

			// The shortcut is a REMOTE data source whose remote name is the source data source's
			// name and whose connect string is the remote machine entry's name; loadDatasources
			// lists it only when the shortcut bit is set.
			Datasource result = new Datasource();
			result.setName(nodeName);
			result.setRemoteName(ds.getName());
			result.setType("REMOTE");
			result.setConnect(connectString);
			Datasources dsList = binding.getDatasources();
	    	if(dsList == null){
	    		//create
	    		dsList = new Datasources();
	    		dsList.setName(binding.getName());
	    		binding.setDatasources(dsList);
	    	}
	    	dsList.addDatasource(result);
	    	
	    try {
	        // Saves the whole binding, including any new remote machines list or entry.
	        WorkspaceManager.updateObject(BindingNode.this.getBindingFile(), binding);
	    } catch (WorkspaceException we) {
	        showError(we.getMessage(), we);
	        return;
	    }

	    	treeView.refresh(getParent());
	        treeView.setSelection(this, getNodeName());
			
		}
		
        /**
         * Checks if a machine name is unique
         * @param name
         * @return true if no remote machine of this binding has the name
         */
        private boolean isUniqueMachineName(String name){
            RemoteMachines machines = BindingNode.this.binding.getRemoteMachines();
            if (machines == null)
                return true;
            
            RemoteMachine[] machineArray = machines.getRemoteMachine();
            // Ignores case, so MACH and mach count as the same name; a binding with no remote
            // machines list counts every name as unique.
            for(int cnt=0;cnt<machineArray.length; cnt++){
                if(name.equalsIgnoreCase(machineArray[cnt].getName()))
                    return false;
            }
            
            return true;
        }
        
        /**
         * The copy runs first; the source is removed only if the copy passed the name check and
         * was saved. The source binding node is taken to be two parents above the data source node.
         */
        public void handleMove(ITreeNode sourceObj, ViewPart view){
            
            // Reset before the copy so a failure from an earlier drop does not block this one.
            continu = true;
            
            //Copy the data source to this binding
            handleCopy(sourceObj, view);
            
            if(!continu)
            	return;
            
            Datasource ds = ((DataSourceNode)sourceObj).getDataSource();
            //Remove from source binding
            Binding sourceBinding = ((DataSourceNode)sourceObj).getBinding();
            // The source binding node is two parents above the data source node; its file is where
            // the reduced source binding is saved.
            BindingNode parent = (BindingNode)sourceObj.getParent().getParent();
            int idx = -1;
            // Finds the first entry whose name equals the source's, ignoring case; the source
            // binding must have a data sources list.
            Datasource[] dslist = sourceBinding.getDatasources().getDatasource();
            for(int cnt=0; cnt<dslist.length; cnt++){
                if(dslist[cnt].getName().equalsIgnoreCase(ds.getName())){
                    idx = cnt;
                    break;
                }
            }
            if(idx == -1){
                showError("Data source '"+ds.getName()+"' not found", null);
                return;
            }
            
            // Only the first match is removed, and in memory before the save, so a failed save
            // leaves the file still holding it.
            sourceBinding.getDatasources().removeDatasource(idx);
            
            try {
	            WorkspaceManager.updateObject(parent.getBindingFile(), sourceBinding);
	        } catch (WorkspaceException we) {
	            showError("Failed to remove data source", we);
	            return;
	        }
            
            //Refresh the view
            ((TreeViewPart)view).refresh(sourceObj.getParent().getParent());
            
		}

		/**
		 * Only nodes from a data sources folder are supported
		 */
		public boolean supportDrop(Object ob){
			
			// Compares exact classes, so the parent must be a DataSourcesNode and not a subclass;
			// the object must be an ITreeNode with a parent.
			if(((ITreeNode)ob).getParent().getClass().equals(DataSourcesNode.class))
			    return true;
			
			return false;
		}

		public TreeNode getChildByName(String name) {
			
			// Changes the binding node's filter for good, turning shortcuts on and remote machines
			// off, and then searches the top-level list that getChildren returns. A failed load
			// finds nothing.
			BindingNode bindingnode=(BindingNode) this.getParent();
		     bindingnode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES|BindingNode.CHILDREN_DATASOURCES_SHORTCUT|BindingNode.CHILDREN_ADAPTERS|BindingNode.CHILDREN_EVENTS);
			   List list = null;
			
			try {
				list = bindingnode.getChildren();
			} catch (UIException e) {
				e.printStackTrace();
				return null;
			}
			
			// Names are compared with case. With folders shown the list holds container nodes, so
			// only their names can match.
			for(int i=0;i<list.size();i++){
				if(name.equals(((TreeNode)list.get(i)).getNodeName())){
					return (TreeNode)list.get(i);
				}
			}
		    return null;
		}

	    /**
	     * Refills from the cached binding without rereading the file, using the binding node's
	     * current filter for shortcuts.
	     */
	    public void reloadContent() throws UIException {
	        List  content = getChildrenList();
	        content.clear();
	        
	        loadDatasources(content, this);
	    }

	}
	//================================================================================
	public class EventsNode extends ContainerNodeEx{
		/**
		 * Outcome of the last handleCopy: set true at its start and false when the conversion or
		 * the save fails; handleMove reads it after copying.
		 */
		private boolean copied = true;
		public EventsNode(){
			super("Events","icons.objects.events16");
		}
		
		public String getNodePath(){
			String bindingPath = BindingNode.this.getNodePath();
			return bindingPath+File.separator+getNodeName();
		}

		/**
		 * Searches the binding node's top-level children, rebuilt with its current filter; a
		 * failed load is printed and gives null.
		 */
		public TreeNode getChildByName(String name) {
			List list = null;
			try {
				list = ((BindingNode)this.getParent()).getChildren();
			} catch (UIException e) {
				e.printStackTrace();
				return null;
			}
			
			for(int i=0;i<list.size();i++){
				if(name.equals(((TreeNode)list.get(i)).getNodeName())){
					return (TreeNode)list.get(i);
				}
			}
		    return null;
		}

        public void handleCopy(ITreeNode sourceObj, ViewPart view){
            
            TreeViewPart treeView = (TreeViewPart) view;
            copied = true;
            // No name check here; handleDrop validates before calling the copy.
            String nodeName = (getNewName() != null ? getNewName() : sourceObj.getNodeName());
            
            
            Adapter source = ((AdapterNode)sourceObj).getAdapter();
            
            Adapter copyAdapter = null;
            try {
                copyAdapter = (Adapter) XMLUtil.convertCastorToCastor(source,source.getClass());
            } catch (XMLParsingException e) {
                showError(e.getMessage(), e);
                copied = false;
                return;
            }
            
            copyAdapter.setName(nodeName);
            
            Binding currentBinding = BindingNode.this.getBinding();
            // Events live in the binding's Adapters list, which is created and named after the
            // binding when missing.
            Adapters adapters = currentBinding.getAdapters();
            if(adapters == null){
                //create
                adapters = new Adapters();
                adapters.setName(BindingNode.this.binding.getName());
                BindingNode.this.binding.setAdapters(adapters);
            }
            adapters.addAdapter(copyAdapter);
            
            try {
                WorkspaceManager.updateObject(BindingNode.this.getBindingFile(), currentBinding);
            } catch (WorkspaceException we) {
                showError(we.getMessage(), we);
                copied = false;
                return;
            }

            refresh(treeView);
            
            
        }
        
        public void refresh(ViewPart view){
            ((TreeViewPart)view).refresh(getParent());
            ((TreeViewPart)view).setSelection(this, getNodeName());
        }
        
        /**
         * If the check throws, the error is shown and the drop still proceeds; any action other
         * than move copies.
         */
        public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction){
            //check for validation
            try {
                if(!validate(sourceObj.getNodeName(), buildExistingObjectsList(this)))
                 return;
            } catch (UIException e1) {
                showError("Validation Failed.", e1);
            }
            if(dropAction == DND.DROP_MOVE)
                handleMove(sourceObj, view);
            else
            handleCopy(sourceObj, view);
        }
        
        /**
         * Copies into this binding first; once that copy is saved, removes from the source binding the first adapter
         * equal to the source adapter and saves the source binding's file.
         */
        public void handleMove(ITreeNode sourceObj, ViewPart view){
            
            handleCopy(sourceObj, view);
            
            if(!copied)
                return;
            
            Adapter adapter = ((AdapterNode)sourceObj).getAdapter();
            //Remove from source binding
            Binding sourceBinding = ((AdapterNode)sourceObj).getBinding();
            // The source is taken to be an AdapterNode inside an EventsNode whose parent is a
            // BindingNode; other shapes fail the casts.
            EventsNode events = (EventsNode) ((AdapterNode)sourceObj).getParent();
            BindingNode bindingNode = (BindingNode) events.getParent();

            int idx = getAdapterIndex(sourceBinding, adapter);

            if(idx == -1){
                showError("Event '"+adapter.getName()+"' not found", null);
                return;
            }
            
            // Removal happens in memory before the save, so a failed save leaves the source's file
            // still holding the event.
            sourceBinding.getAdapters().removeAdapter(idx);
            try {
	            WorkspaceManager.updateObject(bindingNode.getBindingFile(), sourceBinding);
            }
	        catch (WorkspaceException we) {
	            showError("Failed to remove event", we);
	            return;
	        }
            
            //Refresh the view
            ((TreeViewPart)view).refresh(sourceObj.getParent().getParent());
        }
        
        public boolean supportDrop(Object ob){
            
            // Accepts only adapter nodes directly inside an EventsNode, checked by exact class; no
            // applicability check is made for events.
            if(ob instanceof AdapterNode){
            	
            	if(((ITreeNode)ob).getParent().getClass().equals(EventsNode.class))
	                return true;
           
			}
            
            return false;
        }
        
        /**
         * Uses Adapter.equals, so the match depends on how that class defines equality; returns
         * the first matching index or -1. The binding must have an Adapters list.
         */
        public int getAdapterIndex(Binding sourceBinding, Adapter adapter){
            Adapter[] adapters = sourceBinding.getAdapters().getAdapter();
            for(int i=0; i<adapters.length; i++){
                if(adapter.equals(adapters[i])){
                    return i;
                }
            }
            return -1;
        }

        /**
         * Refills from the cached binding; only adapters that AdapterNode.isEvent accepts are
         * added.
         */
        public void reloadContent() throws UIException {
            List  content = getChildrenList();
            content.clear();
            
        	loadEvents(content, this);
        }

	}
	//================================================================================
	
	public class RemoteMachinesNode extends ContainerNodeEx {
		/**
		 * Overrides none of the drop methods; it only lists the binding's remote machines.
		 */
		public RemoteMachinesNode() {
			super("Remote Machines", "icons.objects.machines16");
		}

		/**
		 * Same lookup as the events container: over the binding node's top-level children, with
		 * case, null on a load failure.
		 */
		public TreeNode getChildByName(String name) {
			List list = null;
			try {
				list = ((BindingNode) this.getParent()).getChildren();
			} catch (UIException e) {
				e.printStackTrace();
				return null;
			}

			for (int i = 0; i < list.size(); i++) {
				if (name.equals(((TreeNode) list.get(i)).getNodeName())) {
					return (TreeNode) list.get(i);
				}
			}

			return null;
		}

        /**
         * Refills from the cached binding's remote machines.
         */
        public void reloadContent() throws UIException {
            List  content = getChildrenList();
            content.clear();
            
            loadRemoteMachines(content, this);
        }

	}
	//================================================================================
	public class AdaptersNode extends ContainerNodeEx{
		/**
		 * Unlike the events container, handleCopy never sets this true; handleMove resets it
		 * first, and handleCopy sets it false only when the conversion or save fails.
		 */
		private boolean copied = true;
		
		public AdaptersNode(){
			super("Adapters","icons.objects.adapters16");
		}
		
		/**
		 * Also requires an AdapterNode; in flat mode adapter and event nodes both sit in the list,
		 * so an event with the name can be returned.
		 */
		public TreeNode getChildByName(String name) {
			List list = null;
			try {
				list = ((BindingNode)this.getParent()).getChildren();
			} catch (UIException e) {
				e.printStackTrace();
				return null;
			}
			
			for(int i=0;i<list.size();i++){
				if(name.equals(((TreeNode)list.get(i)).getNodeName()) && list.get(i) instanceof AdapterNode){
					return (TreeNode)list.get(i);
				}
			}
		    return null;
		}

        public void handleCopy(ITreeNode sourceObj, ViewPart view){
            
        	TreeViewPart treeView = (TreeViewPart) view;
            // As in the events container, the name check happens in handleDrop, not here.
            String nodeName = (getNewName() != null ? getNewName() : sourceObj.getNodeName());
            

            Adapter source = ((AdapterNode)sourceObj).getAdapter();
            
            Adapter copyAdapter = null;
            try {
            	copyAdapter = (Adapter) XMLUtil.convertCastorToCastor(source,source.getClass());
            } catch (XMLParsingException e) {
                showError(e.getMessage(), e);
                copied = false;
                return;
            }
            
            copyAdapter.setName(nodeName);
            
            Binding currentBinding = BindingNode.this.getBinding();
            Adapters adapters = currentBinding.getAdapters();
            if(adapters == null){
            	//create
                adapters = new Adapters();
                adapters.setName(BindingNode.this.binding.getName());
                BindingNode.this.binding.setAdapters(adapters);
            }
            adapters.addAdapter(copyAdapter);
            
            try {
	            WorkspaceManager.updateObject(BindingNode.this.getBindingFile(), currentBinding);
	        } catch (WorkspaceException we) {
	            showError(we.getMessage(), we);
	            copied = false;
	            return;
	        }

	    	refresh(treeView);
            
            
        }
        
        public void refresh(ViewPart view){
        	((TreeViewPart)view).refresh(getParent());
        	((TreeViewPart)view).setSelection(this, getNodeName());
        }
        
        public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction){
        	//check for validation
        	
			try {
				// A validation exception is shown and the drop continues.
				if(!validate(sourceObj.getNodeName(), buildExistingObjectsList(this)))
					 return;
			} catch (UIException e1) {
				showError("Validation Failed.", e1);
		
			}    
			if(dropAction == DND.DROP_MOVE)
				handleMove(sourceObj, view);
			else
            handleCopy(sourceObj, view);
        }
        
		public void handleMove(ITreeNode sourceObj, ViewPart view){
			
			copied = true;
			handleCopy(sourceObj, view);
			
			if(!copied)
				return;
			
			Adapter adapter = ((AdapterNode)sourceObj).getAdapter();
			//Remove from source binding
			Binding sourceBinding = ((AdapterNode)sourceObj).getBinding();
			// The source is taken to sit directly in an AdaptersNode under a BindingNode; the
			// casts fail otherwise.
			AdaptersNode adapters = (AdaptersNode) ((AdapterNode)sourceObj).getParent();
			BindingNode bindingNode = (BindingNode) adapters.getParent();
			
			int idx = getAdapterIndex(sourceBinding, adapter);
			if(idx == -1){
				showError("Adapter '"+adapter.getName()+"' not found", null);
				return;
			}
			
			// Removes in memory before saving, so a failed save leaves the source binding's file
			// still holding the adapter.
			sourceBinding.getAdapters().removeAdapter(idx);
			
			try {
	            WorkspaceManager.updateObject(bindingNode.getBindingFile(), sourceBinding);
	        } catch (WorkspaceException we) {
	            showError("Failed to remove adapter", we);
	            return;
	        }
			
			//Refresh the view
			
			((TreeViewPart)view).refresh(sourceObj.getParent().getParent());
			
		}
		
		public boolean supportDrop(Object ob){
			
			AdapterNode adapterNode = null;
			if(ob instanceof AdapterNode){
				adapterNode  = (AdapterNode) ob;
                String type = adapterNode.getAdapter().getType();
                
                // Applicability is checked against this binding's path and the adapter type,
                // unlike the events container, which checks none.
                boolean res = CommonPlugin.isAdapterApplicable(BindingNode.this.getPath(), type);
								
				if(((ITreeNode)ob).getParent().getClass().equals(AdaptersNode.class) && res)
					return true;
			}
			return false;
		}
		
		/**
		 * Same equality-based search as in the events container; -1 when no entry matches.
		 */
		public int getAdapterIndex(Binding sourceBinding, Adapter adapter){
			Adapter[] adapters = sourceBinding.getAdapters().getAdapter();
			for(int i=0; i<adapters.length; i++){
				if(adapter.equals(adapters[i])){
					return i;
				}
			}
			return -1;
		}
		
		public String getNodePath(){
			String bindingPath = BindingNode.this.getNodePath();
			// Uses AdapterNode.ADAPTER_DEFS as the last path element instead of this node's
			// display name.
			return bindingPath+File.separator+AdapterNode.ADAPTER_DEFS;
		}

        /**
         * Refills with the adapters that AdapterNode.isEvent rejects.
         */
        public void reloadContent() throws UIException {
            List  content = getChildrenList();
            content.clear();
            
        	loadAdapters(content, this);
        }
	}
	//================================================================================
	
	private abstract class ContainerNodeEx extends ContainerNode{
		/**
		 * Each container starts with its own empty Vector as content and the enclosing binding
		 * node as parent; getChildrenList hands back that same list, which getChildren and
		 * reloadContent clear and refill.
		 */
		protected ContainerNodeEx(String name, String icon) {
			super(name, icon, new Vector(),BindingNode.this);
		}
		
		public List getChildrenList(){
			return((List)getContent());
		}
	}
}
