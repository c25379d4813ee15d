/*
 * Tree node for a link to a data source that lives on another machine; it resolves that link to
 * the real data source node in the workspace. Resolution goes from the nearest binding ancestor to
 * a remote machine entry or a parsed connect string. From there it finds a workspace machine
 * project by location, or creates one, and builds a path under that project's bindings and
 * datasources folders. getTargetDataSource looks that path up in the tree view and follows chains
 * of shortcuts, keeping a visited list against loops. getChildren borrows the resolved node's
 * children, filtered by the show flags, and projectName carries the chosen machine project between
 * steps and into error texts.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.wizards.NewMachineWizard;
import com.melvatra.connect.common.utilities.Location;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;

public class DatasourceShortcutNode extends ShortcutNode {
	/**
	 * Folder names read from the workspace descriptors when the class loads; they form the fixed
	 * segments of every path this node builds.
	 */
	private static final String BINDINGS = 
		((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE))
			.getName();
	private static final String DATASOURCES = 
		((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE))
			.getName();
			
	/**
	 * Name of the machine project last chosen or created; set by the wizard's performFinish and by
	 * resolveTargetDatasourcePath, and read by explicitAddTargetMachine and the error messages.
	 */
	private String projectName = null;

	//data source nodes in the ui, may have children - used to show children inside shortcut node
	private boolean hasChildren = false;

	/**
	 * When set, getChildren asks the target for tables only; otherwise it asks for tables and
	 * their columns.
	 */
	private boolean showTable = false;
	/**
	 * When set, the target shows folders, and a virtual target also lists views and synonyms.
	 */
	private boolean showForSynonym = false;
	
	public DatasourceShortcutNode(Datasource ds, String file, ITreeNode parent) {
		super(ds, 
				  ds.getName(),
					file,
				  parent,
				  "icons.objects.dslink16");
	}

	/**
	 * Returns the name of the data source as it appears in remote machine (e.g. Oracle$HR)
	 */
	public String getRemoteDatasourceName() {
		String name = getDataSource().getRemoteName();
		// A data source without a remote name is taken to carry the same name on the remote
		// machine.
		if (name == null){
			name = getDataSource().getName();
		}

		return name;
	}

	public Binding getBinding(){
		// Walks up the ancestors and returns the binding of the nearest BindingNode; a shortcut
		// outside any binding gets null.
		for(ITreeNode p = getParent(); p != null; p = p.getParent())
			if (p instanceof BindingNode)
				return ((BindingNode)p).getBinding();

		return null;
	}

	public Datasource getDataSource() {
		return (Datasource)getContent();
	}

	public RemoteMachine getRemoteMachine() throws WorkspaceException {
		Binding 		binding = getBinding();
		String 			connectStr = getDataSource().getConnect();
		RemoteMachine[] rm = binding.getRemoteMachines().getRemoteMachine();

		// Entries are matched by exact name against the connect string; the first match wins, and
		// no match becomes a WorkspaceException naming the binding.
		for (int i = 0; i < rm.length; i++)
			if (rm[i].getName().equals(connectStr))
				return rm[i];

		throw new WorkspaceException(
				Messages.getString("DatasourceShortcutNode.RemoteMachine") + connectStr + 
				" " +
				Messages.getString("DatasourceShortcutNode.DefenitionNotFound") +
				binding.getName());
		
	}
	
	private Location resolveTargetMachineLocation() throws WorkspaceException {
		try {
			RemoteMachine machine = getRemoteMachine();
			// The missing-info exception thrown here is caught by this method's own catch, so an
			// entry without an address falls back to the connect string just like an unknown
			// entry.
			if (machine == null || machine.getAddress() == null){
				throw new WorkspaceException(Messages.getString("DatasourceShortcutNode.MissingInfo"));
			}
			else
				return new Location(machine);
		} catch (WorkspaceException e) {
			CommonPlugin.log(IStatus.WARNING, Messages.getString("DatasourceShortcutNode.Warning"), e);
			try {
				// Fallback: the connect string itself is parsed as a location, and only a parse
				// failure leaves the method with an exception.
				return new Location(getDataSource().getConnect());
			} catch (ParseException pe) {
				throw new WorkspaceException(
						Messages.getString("DatasourceShortcutNode.FailedToLocate") +
						pe.getMessage()
					);
			}
		}
	}
	
	/**
	 * Asks the user before adding a machine; returns the new project name, or an empty string if
	 * the user declines, cancels or creation fails.
	 */
	private String explicitAddTargetMachine(final Location location, Authenticator auth){
		String machineName = "";
		boolean ok = MessageDialog.openQuestion(
				new Shell(),
				Messages.getString("DatasourceShortcutNode.AddMachine"),
				Messages.getString("DatasourceShortcutNode.Locate") +
				getRemoteDatasourceName() +
				Messages.getString("DatasourceShortcutNode.RequireTargetMachine") +
				location.getServerName() +
				Messages.getString("DatasourceShortcutNode.MachineAddition")
		);
		if (ok){
			//machine pannel
			int port = com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager.DEFAULT_MACHINE_PORT;
			// A port given in the location wins over the workspace default.
			if (location.hasPort())
				port = location.getPort();
			WizardDialog dialog = null;
			NewMachineWizard wizard = 
					new NewMachineWizard(
							Messages.getString("DatasourceShortcutNode.AddMachine"),
					                        Messages.getString("DatasourceShortcutNode.NewMachine"), true,
							location.getServerName(),
							port+"",
							auth.getUsername(),
							auth.getPassword()){
						// Creates the project while the wizard is still open; on failure the error
						// is shown and false keeps the wizard open for another try.
						public boolean performFinish() {
							try {
								DatasourceShortcutNode.this.projectName = 
									WorkspaceManager.createProject(
											getContainer(), 
											getPage().getNewMachine());
								return true;
							} catch (WorkspaceException we) {
								MessageDialog.openError(
										getShell(), 
										getWindowTitle(), 
										we.getMessage());
								return false;
							}
						}
					};
			dialog = new WizardDialog(new Shell(), wizard);
			int res = dialog.open();
			if (res == Dialog.OK){
				// projectName was filled by performFinish just before the dialog closed with OK.
				machineName = projectName;
			}
		}
		
		return machineName;
	}
		
	/**
	 * Creates a machine project without asking, named after newProjectName made unique; returns
	 * the project name, or an empty string after showing or logging the error depending on
	 * showMessage.
	 */
	private String implicitAddTargetMachine(Location location, Authenticator auth, String newProjectName, boolean showMessage) {
		Machine machine = new Machine();
		machine.setIp(location.getServerName());
		machine.setName(getUniqueProjectName(newProjectName));
		machine.setIsLiveMachine(true);
		machine.setIsNat(location.hasFierwall());
		
		int port = com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager.DEFAULT_MACHINE_PORT;
		if (location.hasPort()){
			port = location.getPort();
		}
		machine.setPort(port);		
		
		
		try {
			// Credentials are stored under the new machine's authenticator key before the project
			// is created, and only when a user name is known.
			if (auth != null
					&& auth.getUsername() != null){
				WorkspaceManager.updateAuthenticator(machine.getAuthenitcatorStr(), 
						auth.getUsername(), auth.getPassword().toCharArray());
			}
			return WorkspaceManager.createProject(null, machine);
		}catch (WorkspaceException we){
			if (showMessage)
				MessageDialog.openError(
						new Shell(), 
						Messages.getString("DatasourceShortcutNode.DatasourceShortcutError"), 
						Messages.getString("DatasourceShortcutNode.FailToEdit") + 
						getRemoteDatasourceName() +
						Messages.getString("DatasourceShortcutNode.InMachine") +
						machine.getName() +
						Messages.getString("DatasourceShortcutNode.Reason")+ 
						we.getMessage()
					);
			else
				CommonPlugin.log(
						IStatus.ERROR,
						Messages.getString("DatasourceShortcutNode.FailToEdit") + 
						getRemoteDatasourceName() +
						Messages.getString("DatasourceShortcutNode.InMachine") +
						machine.getName() +
						Messages.getString("DatasourceShortcutNode.Reason") +
						we.getMessage(),
						null
						);
		}
		return "";
	}

	private String getUniqueProjectName(String name) {
		// Colons and commas become underscores, then digits are appended until the name is free:
		// host:1521 becomes host_1521, and if that is taken, host_15211, then host_15212. The loop
		// ends at suffix 998 and returns whatever it tried last; if the project list cannot be
		// read, the cleaned name is returned as is.
		name = name.replaceAll(":|,", "_");

		List projects;
		try {
			projects = WorkspaceManager.getProjects();
		} catch (WorkspaceException e1) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("DatasourceShortcutNode.FailedInProjectList"), e1);
			return name;
		}
	
		int i = 1;
		String tmp = name;
		while (projects.contains(tmp) && i < 999)
			tmp = name + i++;

		return tmp;
	}

	/**
	 * Maps this shortcut to the path of the same data source inside a workspace machine project,
	 * adding the project if needed; an empty string means no machine was found or created.
	 */
	public String resolveTargetDatasourcePath(boolean promptToAddTargetMachine, boolean showMessage) throws WorkspaceException {
		//resolve target machine location
		Location location = resolveTargetMachineLocation();		

		//look for a matching machine
		//get authenticator for the binding
		String key = 
			location.getRemoteMachine() != null ? 
					location.getRemoteMachine().getName() : location.getServerName();

		// The remote machine entry name, or else the server name, keys both the credential lookup
		// in the user profile for this node and binding and the name of any project created below.
		Authenticator auth = WorkspaceManager.getAuthenticator(
				WorkspaceManager.findUserProfilePath(
						getNodePath(), getBinding().getName()), 
						key, 
						2 
						);
		
		List machines = WorkspaceManager.findMachinesByLocation(location, auth);
		//check for a matching machine
		String targetMachineName = "";
		// With no match, promptToAddTargetMachine chooses between the wizard and silent creation;
		// with one or more matches, the first one listed is used.
		switch(machines.size()){
			case 0: //no machine found
				if (promptToAddTargetMachine){
					targetMachineName = explicitAddTargetMachine(location, auth);
				}else{
					targetMachineName = implicitAddTargetMachine(location, auth, key, showMessage);
				}
			break;
			case 1: //a single match found
				targetMachineName = machines.get(0).toString();
			break;
			default:
				targetMachineName = machines.get(0).toString();
		}
		
		if (targetMachineName.equals("")){//no target machine name found
			return targetMachineName;
		}
		
		// A leading separator is stripped for the project name, so /m1 gives m1, while the full
		// name stays in the returned path.
		projectName = targetMachineName.indexOf(File.separatorChar)==0 ? 
				targetMachineName.substring(1) : targetMachineName;

		//create the new path 
		String bindingName = (String)WorkspaceManager.exec(
				targetMachineName, 
				WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, 
				SpecificResourcesHandler.GET_WORKSPACE_TARGET_BINDING, 
				location.getWorkspace());
		// The path is the machine name, the bindings folder, the binding named by the target
		// machine's handler for the location's workspace, the datasources folder and the remote
		// data source name.
		return 
			new StringBuffer(targetMachineName)
				.append(File.separator)
				.append(BINDINGS)
				.append(File.separator)
				.append(bindingName)
				.append(File.separator)
				.append(DATASOURCES)
				.append(File.separator)
				.append(getRemoteDatasourceName())
			.toString();
	}
	
	/**
	 * Folder of this data source under the real file path, built from the data source name; null
	 * when there is no real path.
	 */
	public String getFolderPath(){
		String path = getRealFilePath();
		if(path != null)
			return new StringBuffer(path)
				.append(File.separator)
				.append(DATASOURCES)
				.append(File.separator)
				.append(getDataSource().getName())
				.toString();
		else
			return null;
	}
	
	/**
	 * Unlike getFolderPath this uses the node name; it serves as the start path for loop detection
	 * and as the base of the credential lookup.
	 */
	public String getNodePath(){
		return new StringBuffer().append(getRealFilePath())
		.append(File.separator)
		.append(DATASOURCES)
		.append(File.separator)
		.append(getNodeName())
		.toString();
	}

	public String getProjectName(){
		return projectName;
	}
	
	/**
	 * Resolves and returns the datasource node pointed to by this node.
	 * If the data source is a machine external to the workspace, it is added to the workspace.
	 * @return datasource in the workspace pointed to by this node. 
	 * @throws WorkspaceException
	 */
	public DataSourceNode getTargetDataSource() throws WorkspaceException {
		String initialDSpath = getNodePath();
		//check for a matching workspace DS
		return getTargetDataSource(initialDSpath);
	}	
	
	private DataSourceNode getTargetDataSource(String initialDSpath) throws WorkspaceException {
		return getTargetDataSource(initialDSpath, new ArrayList());
	}

	/**
	 * Each call resolves one shortcut and, if it lands on another shortcut, recurses into it with
	 * the same initial path and visited list. For example, if A points to B and B back to A, B's
	 * resolved path equals A's initial path, so the cyclic-state exception is thrown instead of
	 * recursing forever.
	 */
	private DataSourceNode getTargetDataSource(String initialDSpath, List visited) throws WorkspaceException {
		String path = null;
		TreeNode targetNode = null;
		DataSourceNode ds = null;

		try {
			// No prompt and no dialogs here; failures are rethrown with the data source and
			// project named.
			path = resolveTargetDatasourcePath(false, false);
		} catch (WorkspaceException e) {
			throw new WorkspaceException(
					Messages.getString("DatasourceShortcutNode.FailInMetadata") +
					getRemoteDatasourceName() +
					Messages.getString("DatasourceShortcutNode.Machine") +
					getProjectName() +
					Messages.getString("DatasourceShortcutNode.ReasonIs") +
					e.getMessage()
			);
		}		
		if (path != null && !path.equals("")){
			
			if (initialDSpath.equals(path) || visited.contains(path)){//it's a loop
				throw new WorkspaceException(
						"Illegal cyclic state. Shortcut: "+DataSourceNode.getDatasourceName(initialDSpath) +" is pointing to itself.");
			}
			visited.add(path);

			IViewPart view = UIUtil.getView(Messages.getString("DatasourceShortcutNode.View"));
			TreeViewPart tree = (TreeViewPart)view;

			//look for node
			List roots = tree.getRootNodes();
			// The first root that contains the path wins.
			for (int i=0; i<roots.size(); i++){
				targetNode = 
					((TreeNode)roots.get(i)).getNodeByPath(path);
				if (targetNode!=null)
					break;
			}//for

			if (targetNode == null){
				throw new WorkspaceException(
						Messages.getString("DatasourceShortcutNode.FailedInEdit") +
						getRemoteDatasourceName() +
						Messages.getString("DatasourceShortcutNode.InMachi") +
						getProjectName()
				);
			}
			//if we points into a "shortcut" then continue the resolving
			if (targetNode instanceof DatasourceShortcutNode){
				targetNode = ((DatasourceShortcutNode)targetNode).getTargetDataSource(initialDSpath, visited);
			}

			// Both branches end on a node that is not a shortcut, and that node is cast to
			// DataSourceNode.
			ds = (DataSourceNode)targetNode;

		}else{
			throw 
			new WorkspaceException(
					Messages.getString("DatasourceShortcutNode.FailInEdit") +
					getRemoteDatasourceName() +
					" " +
					Messages.getString("DatasourceShortcutNode.InMachin") +
					getProjectName()
					);
		}//if sourcePath!=null

		return ds;
		
	}
	

	public List getChildren() throws UIException {
        //the shortcut may have children only if the ds has children.
		//NOTE! This means that shortcuts may be empty (children) in case that ds is empty (e.g. sequence ds)
		if (!hasChildren) {
			return new ArrayList(0);
		}

		DataSourceNode ds = null;
		try {
			ds = getTargetDataSource();
			if (ds == null){
				showError(Messages.getString("DatasourceShortcutNode.FailedMetdata") +
						getRemoteDatasourceName() +
						Messages.getString("DatasourceShortcutNode.Mach") +
						getProjectName(), null);
				return new ArrayList(0);
			}
		} catch (WorkspaceException e) {
			throw new UIException(e.getMessage());
		}

		//get children of target node
		if (hasChildren){
			// The target node is reconfigured in place: it takes this shortcut's name and filter,
			// so the children shown are the target's own nodes.
			ds.setNodeName(getNodeName());
			if (showTable)
				ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES);
			else
				ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_TABLES_CLOUMN);
			if (showForSynonym){
				ds.setShowFolders(true);
				// For a virtual target this filter replaces the table filter set just above.
				if (ds.isVirtual())
					ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_VIEWS | DataSourceNode.CHILDREN_SYNONYMS);
			}
			return ds.getChildren();
		}else{
			return new ArrayList(0);
		}
		
	}	
	
	public boolean hasChildren() {
		return hasChildren;
	}
	
	/**
	 * While this is false, getChildren returns an empty list without resolving the target at all.
	 */
	public void setHasChildren(boolean hasChildren){
		this.hasChildren = hasChildren;
	}

	public void setShowTable(boolean showTable){
		this.showTable = showTable;
	}
	
	public void setshowForSynonym(boolean showForSynonym){
		this.showForSynonym = showForSynonym;
	}
}
