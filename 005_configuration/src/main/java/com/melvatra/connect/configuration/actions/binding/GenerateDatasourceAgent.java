/*
 * Run on a data source selected in the configuration view, this action asks a wizard for a new
 * binding name and creates that binding on the same machine, holding the selected data source
 * under the node's name. It then finds or creates a daemon workspace and a DATABASEEVENTS adapter,
 * both named after the binding, and selects the adapter in the tree. The helpers share state
 * through fields: getWorksapceObject loads daemon and daemonPath, which deleteWorkspace and the
 * reload request later read. getBindingObject, createDefinition and getWorksapceObject append
 * elements to datasourceCdcEntry, so they must run after run() creates it. The entry is added to
 * the node's CDC context and saved last.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCContext;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.cdc.CDCEntry;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.configuration.wizards.cdc.query.AddQueryCDCWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;

public class GenerateDatasourceAgent extends BindingAction {
	/**
	 * Filled by getWorksapceObject from the machine's config daemon; null until that call
	 * succeeds.
	 */
	private Daemon daemon = null; 
	private String daemonPath = null;
	/**
	 * Set when a workspace is created or rebound; at the end of run it triggers a configuration
	 * reload request to the daemon.
	 */
	private boolean needToRefesh = false;
	private Datasource datasource = null;
	private String dsName = null;
	/**
	 * The context is loaded before the wizard opens; the entry is built after the wizard and
	 * gathers one element per object found or created, and is added to the context only at the end
	 * of run.
	 */
	private CDCContext datasourceCdcContext = null;
	private CDCEntry datasourceCdcEntry = null;

	public GenerateDatasourceAgent() {
		super(NO_EDITOR);
	}

	public void run(IAction action) {
		// The fields keep their values between runs of the same action object, so the refresh flag
		// is cleared first.
		needToRefesh = false;
		ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(
				Messages.getString(
					"GenerateDatasourceAgent.FailedToPreformOperation"),
				null);
			return;
		}

		DataSourceNode node =
			(DataSourceNode) view.getSelection(DataSourceNode.class);

		// The casts assume this tree shape: the data source node's grandparent is its binding, and
		// that binding's parent is the machine's bindings folder.
		BindingNode bindingNode = (BindingNode) node.getParent().getParent();
		MachineNode.Bindings bindingsNode =
			(MachineNode.Bindings) bindingNode.getParent();
		

		String machinePath = WorkspaceManager.getMachinePath(bindingNode.getPath());
		
		try {
			// The loaded machine is discarded; the call only decides whether to stop with the
			// workspace error before anything is created.
			WorkspaceManager.getMachine(machinePath) ;

		} catch (WorkspaceException e4) {
			GenerateDatasourceAgent.this.showError(e4.getMessage(), e4);
			return ;
		}
			
		List bindingsList = null ; 
		// Names of every sibling binding on the machine, passed to the wizard together with the
		// data source name.
		List bindingName = new ArrayList() ;
		try {
			bindingsList = bindingsNode.getChildren() ;
			for (int i=0;i<bindingsList.size() ;i++) {
				bindingName.add(((BindingNode) (bindingsList.get(i))).getNodeName()) ;
			}			
		} catch (UIException e2) {
			GenerateDatasourceAgent.this.showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),e2);
			return ;
		}
		datasource = node.getDataSource();
		if (datasource == null) {
			showError(
				Messages.getString(
					"GenerateDatasourceAgent.FailedToPreformOperation"),
				null);
			return;
		}
		this.dsName = node.getNodeName() ;
		try {
			// A failure here aborts before the wizard opens.
			datasourceCdcContext = node.loadCDCContext() ;
		} catch (WorkspaceException e3) {
			showError(
				Messages.getString(
					"GenerateDatasourceAgent.FailedToPreformOperation"),
				e3);
			return ;
		}

		
		AddQueryCDCWizard  wiz = new AddQueryCDCWizard(bindingName , dsName) ;
		WizardDialog wd =
				new WizardDialog(getShell(), wiz);
		
		
		// Any result other than OK ends the action with nothing created.
		int result = wd.open();
		if (result != WizardDialog.OK)
			return;
		
		String name = wiz.getBindingName() ;
		// Must exist before getBindingObject, createAdapter and getWorksapceObject, which all add
		// elements to it.
		datasourceCdcEntry = new CDCEntry() ;
		datasourceCdcEntry.setName(name);
		datasourceCdcEntry.setCdcType(11);
		
		Binding newBinding = null;
		String bindingFolderPath = BindingNode.getFolderPath(machinePath, name);
		String bindingPath = BindingNode.getObjectPath(bindingFolderPath);
		
		
		// Creates the binding object in the workspace and records its path; null means creation
		// failed.
		newBinding = getBindingObject(bindingPath , name);
		
		if (newBinding == null) {
			showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),
						null);
					return;
		}
		
		// A newly created binding has no Datasources container, so one named after the binding is
		// attached before adding.
		if (newBinding.getDatasources() == null) {
			Datasources datasources = new Datasources();
			datasources.setName(newBinding.getName());
			newBinding.setDatasources(datasources) ;
		}
		Datasource newDS = null;
		try {
			newDS = (Datasource) XMLUtil.convertCastorToCastor(datasource,Datasource.class);
		} catch (XMLParsingException e1) {
			showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),
						null);
					return;			
		}
		
		// The converted data source takes the selected node's name, not the name stored in the
		// original object.
		newDS.setName(dsName) ;
		
		newBinding.getDatasources().addDatasource(newDS);
		
		// If saving the binding fails, the binding object just created is deleted; the save error
		// is shown whether or not the delete succeeds.
		try {
			WorkspaceManager.updateObject(bindingPath,newBinding) ;
		} catch (WorkspaceException we) {
			
			try {
				WorkspaceManager.deleteObject(bindingPath) ;
				
			}catch (WorkspaceException e3) {
				GenerateDatasourceAgent.this.showError(we.getMessage(), we);
				return ;
			}
			GenerateDatasourceAgent.this.showError(we.getMessage(), we);
			return ;
		}
		reloadBinding(node);
		Workspace ws = null ;
		// Also loads daemon and daemonPath as a side effect; null means the daemon or workspace
		// step failed.
		ws = getWorksapceObject(machinePath,bindingPath,name);
		
		if (ws == null) {

			showError(Messages.getString("GenerateDatasourceAgent.FailedToPreformOperation"),null);
			return  ;
		}
		// An existing workspace bound to another binding is rebound: with name "Orders", a binding
		// of "orders" is left alone, while "old" becomes "Orders" and a reload is requested.
		if (!ws.getBinding().equalsIgnoreCase(name) ) {
			ws.setBinding(name);
			needToRefesh = true ;
		}
		

		
		
		// For a binding named "Orders" this gives "Orders_Adapter".
		String adpterName = name+"_Adapter" ;
		String adapterPath = AdapterNode.getObjectPath(machinePath ,adpterName) ;
		
		boolean found = false;
		// If the definition resource already exists, an adapter entry is added only when the
		// binding does not list one with this name (ignoring case); otherwise an entry and
		// definition are created.
		if (WorkspaceManager.resourceExist(adapterPath)) {
		
			if (newBinding.getAdapters() != null) {
				Adapter arr[] = newBinding.getAdapters().getAdapter() ;
				for (int i=0;i<arr.length ;i++ ){
					if (arr[i].getName().equalsIgnoreCase(adpterName) ) {
						found = true ;
						break ;
					}
				}
			}
			if (found== false) {
				createAdapter(newBinding,adpterName,adapterPath,bindingPath) ;
			}
		}else {
			createAdapter(newBinding,adpterName,adapterPath,bindingPath) ;
		}

		// Tree path of the adapter: binding folder, then the adapters folder name from the project
		// descriptor, then the adapter name.
		String adapterNodePath= bindingFolderPath + File.separator + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName()+File.separator+adpterName ;
		
		AdapterNode an = null; 
		// The loop variable overwrites bindingNode; the first root that holds the binding folder
		// path wins.
		for (int i=0;i <view.getRootNodes().size();i++) {
			bindingNode = (BindingNode)
			((TreeNode)view.getRootNodes().get(i)).getNodeByPath(bindingFolderPath);
			if (bindingNode != null) 
				break ;
		}
		
		
		
		for (int i=0;i <view.getRootNodes().size();i++) {
			an = (AdapterNode) ((TreeNode)view.getRootNodes().get(i)).getNodeByPath(adapterNodePath);
			if (an != null) 
				break ;
		}
		// Returning here skips the tree selection, the reload request and the CDC context save.
		if (bindingNode == null) {
			return  ;
		}
		
		
		
		
		view.refresh();
		// Showing folders makes the binding's children include folder nodes, so the adapters
		// folder can be found by type.
		bindingNode.setShowFolders(true);
		List children = null ;
		try {
			children = bindingNode.getChildren();
		}catch (UIException e) {
			showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),
						e);
				return ;
		}
		BindingNode.AdaptersNode adaptersNode = null ;
		for (int i=0;i< children.size() ;i++) {
			if (children.get(i) instanceof BindingNode.AdaptersNode) {
				adaptersNode = (BindingNode.AdaptersNode) children.get(i) ;
				break ;
			}
		}
		try {
			children = adaptersNode.getChildren();
		}catch (UIException e) {
			showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),
						e);
				return ;
		}
		for (int j=0;j < children.size() ;j++) {
			// Children are matched to the located adapter node by name, and each match is
			// selected.
			if (an != null && ((TreeNode)children.get(j)).getNodeName().equals(an.getNodeName()) )
				view.setSelection((ITreeNode)children.get(j));
		}


		if (needToRefesh) {
			
			try {
				// Sent over the runtime connection with the daemon's name; a failure returns
				// before the CDC context is saved.
				WorkspaceManager.execute(machinePath , WorkspaceManager.RUNTIME_CONNECTION , DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST , daemon.getName()) ;
			} catch (WorkspaceException e3) {
				showError(
						Messages.getString(
								"GenerateDatasourceAgent.FailedToPreformOperation"),
							e3);
					return ;
			}
			
		}
		
		
		// Done last so the entry holds every element recorded during the run; a save failure is
		// only reported.
		datasourceCdcContext.addCDCEntry(datasourceCdcEntry) ;
		try {
			node.saveCDCContext(datasourceCdcContext);
		} catch (WorkspaceException e) {
			showError(Messages.getString("GenerateDatasourceAgent.FailedToPreformOperation"),e);
		}
	}
	/**
	 * Adds an adapter entry of type DATABASEEVENTS, whose definition shares its name, to the
	 * binding, creating the Adapters container if needed, and saves the binding. If that save
	 * fails, the binding object is deleted and deleteWorkspace is called with the adapter name; if
	 * the delete itself fails, it stops there.
	 */
	private void createAdapter (Binding newBinding ,String name,String adapterPath , String bindingPath) {
		Adapter out = null;
		Adapters list = newBinding.getAdapters() ;
		if (list == null) {
			list = new Adapters() ;
			list.setName(newBinding.getName()) ;
			newBinding.setAdapters(list) ;
		}
		out = new Adapter() ;
		out.setName(name);
		out.setType("DATABASEEVENTS") ;
		out.setDefinition(name) ;
		// Any failure inside createDefinition is reported there and does not stop the adapter
		// entry from being added and saved.
		createDefinition(adapterPath, out.getType()) ;
		out.setPreloaded(true);
		list.addAdapter(out) ;
		try {
			WorkspaceManager.updateObject(bindingPath,newBinding) ;
		} catch (WorkspaceException we) {
			GenerateDatasourceAgent.this.showError(we.getMessage(), we);
			try {
				WorkspaceManager.deleteObject(bindingPath) ;
			}catch (WorkspaceException e2) {
				return ;
			}
			deleteWorkspace(name)  ;
		}
	}
	/**
	 * Removes the first daemon workspace whose name matches, ignoring case, then saves the daemon
	 * to daemonPath even when nothing matched; daemon must already be loaded by
	 * getWorksapceObject.
	 */
	private void deleteWorkspace(String name) {
		Workspace[] arr = daemon.getWorkspaces().getWorkspace() ;

		int index = -1 ; 
		for (int i=0;i< arr.length ;i++) {
			if (arr[i].getName().equalsIgnoreCase(name)) {
				index = i ;
				break ;
			}
		}
		if (index != -1) {
			daemon.getWorkspaces().removeWorkspace(index) ;
		}
		try {
			WorkspaceManager.updateObject(daemonPath,daemon );
		} catch (WorkspaceException e2) {
			GenerateDatasourceAgent.this.showError(Messages.getString("GenerateDatasourceAgent.FailedToPreformOperation"),e2);

			return ;
		}
		
	}
	
	/**
	 * Returns the daemon workspace named after the binding, or null when the machine, the daemon
	 * or the generation request fails. On a machine or daemon load failure the binding object is
	 * deleted first. An existing workspace is returned unchanged; otherwise a new one is generated
	 * by the daemon, added to its workspaces and the daemon saved; if that save fails the binding
	 * is deleted but the workspace is still returned.
	 */
	private Workspace getWorksapceObject (String machinePath ,String bindingPath , String name) {
		Workspace ws = null ;
		Machine m = null ;
		try {
			m = WorkspaceManager.getMachine(machinePath) ;
			
		} catch (WorkspaceException e) {
			try {
				WorkspaceManager.deleteObject(bindingPath) ;
			}catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}
		daemonPath = m.getConfigDaemon();
		
		try {
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		} catch (WorkspaceException e1) {
			
			showError(
					Messages.getString(
							"GenerateDatasourceAgent.FailedToPreformOperation"),
						e1);
				
			try {
				WorkspaceManager.deleteObject(bindingPath) ;
			}catch (WorkspaceException e2) {
				return ws;
			}
			return ws;
		}

		CDCElement wsElement = new CDCElement();
		// For daemonPath "m/daemon" and name "Orders" on a system using '/', the element path is
		// "m/daemon/Orders".
		String wsPath = new StringBuffer().append(daemonPath).append(
						File.separatorChar).append(name).toString();
		wsElement.setPath(wsPath);
		wsElement.setType(3);
		
		
		boolean found = false ;
		if (daemon.getWorkspaces() != null) {
			Workspace[] workspaces = daemon.getWorkspaces().getWorkspace() ;
			for (int i=0;i <workspaces.length;i++){
				// Names are compared ignoring case, so an existing "orders" workspace is reused
				// for binding "Orders".
				if ((workspaces[i].getName()).equalsIgnoreCase(name)) {
					ws = workspaces[i] ;
					found = true ;
					datasourceCdcEntry.addCDCElement(wsElement);
					break ;
				}
			}
		}
		if (found == false) {
			
			needToRefesh = true ;
			ws = new Workspace();
			ws.setName(name) ;
			ws.setBinding(name);
			ws.setServerType(ServerType.EVENTS);
			ws.setServerMode(ServerMode.MULTICLIENT);
			ws.setNAvailableServers(0);
			ws.setMaxNActiveServers(1);
			ws.setMaxNAvailableServers(1);
			ws.setReuseLimit(0);
			
			
			try {
				// The workspace returned by the daemon replaces the local one, so the caller and
				// the saved daemon hold what the runtime produced.
				ws = (Workspace) WorkspaceManager.execute(machinePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE, ws) ;
			} catch (WorkspaceException e3) {
				showError(e3.getMessage(), e3);
				return null ;
			}
			
			if (daemon.getWorkspaces() != null) { 
				if (found == false) {
					daemon.getWorkspaces().addWorkspace(ws) ;
					datasourceCdcEntry.addCDCElement(wsElement);
				}
			}else {
				// A daemon with no Workspaces container gets a new one holding just this
				// workspace.
				Workspaces workspaces = new Workspaces();
				workspaces.addWorkspace(ws);
				daemon.setWorkspaces(workspaces) ;
			}
			// Update daemon
			try {
				WorkspaceManager.updateObject(daemonPath, daemon) ;
			}catch (WorkspaceException e2) {
				showError(
						Messages.getString(
								"GenerateDatasourceAgent.FailedToPreformOperation"),
							e2);
				try {
					WorkspaceManager.deleteObject(bindingPath);
				}catch (WorkspaceException e3) {
					return ws;
				}
				return ws;
			}
		}
		
		return ws ;
	}
	/**
	 * Creates an empty Binding with the given name at bindingPath and records that path in the CDC
	 * entry; returns null when creation fails, and no element is added in that case.
	 */
	private Binding getBindingObject(String bindingPath, String name) {
		
		Binding newBinding = null;

		newBinding = new Binding();
		newBinding.setName(name);
		try {
			WorkspaceManager.createObject(bindingPath, ProjectIdx.BINDING_FILE_TYPE, newBinding);
			CDCElement element = new CDCElement();
			element.setPath(bindingPath);
			element.setType(0);
			datasourceCdcEntry.addCDCElement(element) ;
		} catch (WorkspaceException e) {
			return null;
		}
		return newBinding;
	}
	
	/**
	 * Makes sure an adapter definition exists at path and records the path in the CDC entry. An
	 * existing resource is only recorded; otherwise the type's info is looked up, the definition
	 * built and created, and the element recorded only after creation succeeds. Failures are
	 * logged and shown in a dialog, not thrown, so callers carry on.
	 */
	public void createDefinition(String path , String type) {
		
		CDCElement element = new CDCElement();
		element.setPath(path);
		element.setType(9);
		if (WorkspaceManager.resourceExist(path) ) {
			datasourceCdcEntry.addCDCElement(element) ;			
			return ; 
		}
	
		AdapterDef adapter = null ;
		
		String def = type;
		AdapterInfo info ;
		try {
			// Any exception from the lookup is treated the same as finding no plugin for the type.
			info =
				CommonPlugin
					.getAdapterTypes(path)
					.getByTypeID(def);
		} catch (Exception ex) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString("GenerateDatasourceAgent.NoAadapterDefinitionPluginFound"),
				ex);
			MessageDialog.openError(
				getShell(),
				Messages.getString("GenerateDatasourceAgent._2"),
				Messages.getString("GenerateDatasourceAgent.NoAadapterDefinitionPluginFound"));
			return;
		}
		if (info == null) {
			ConfigurationPlugin.log(
				IStatus.ERROR,
				Messages.getString("GenerateDatasourceAgent.NoAadapterDefinitionPluginFound"),
				null);
			MessageDialog.openError(
				getShell(),
				"Error",
				Messages.getString("GenerateDatasourceAgent.NoAadapterDefinitionPluginFound"));
			return;
		}
		
		// A static type's predefined definition is reused with its name taken from the path; other
		// types get a fresh definition carrying only the name and type id.
		if (info.isStatic()) {
			adapter = info.getStaticDefintion();
			adapter.setName(AdapterNode.getObjectName(path));
		} else {
			adapter = new AdapterDef();
			adapter.setName(AdapterNode.getObjectName(path));
			adapter.setType(info.getTypeID());
		}
		try {
			WorkspaceManager.createObject(
				path,
				ProjectIdx.ADAPTERDEF_FILE_TYPE,
				adapter);
			datasourceCdcEntry.addCDCElement(element) ;			
		} catch (WorkspaceException e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(
				getShell(),
				Messages.getString("GenerateDatasourceAgent.Error"),
				e.getMessage());
			return;
		}
		
		
	}
}
