/*
 * Tree node for a daemon definition stored in the workspace. Its children are WorkspaceNodes built
 * from the daemon's workspaces, skipping the names in a fixed exclusion list. Dropping a workspace
 * node onto it copies that workspace under a new or the same name, saves the daemon and sends a
 * reload-configuration request. A move runs the copy first and removes the workspace from the
 * source daemon only when the copyDone flag shows the copy was saved. The IRPCD and IRPCDINI
 * daemons cannot be dragged or moved.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.ui.part.ViewPart;

public class DaemonNode extends PathTreeNode {

	/**
	 * Resolved once, when the class loads, so the workspace descriptor must already be available
	 * by then.
	 */
	private static final String DAEMONS_FOLDER_NAME = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE)).getName();
	/**
	 * Rebuilt on every getChildren call. getWorkspaceNodes returns null until that first call.
	 */
	private Vector children = null;
	private boolean showWsp = true;
	/**
	 * Written by handleCopy and read by handleMove right after it, so the two calls must run in
	 * that order.
	 */
	private boolean copyDone = false;
	private Vector childrenFilter = new Vector();
	
	public DaemonNode(String name, ITreeNode p){
		super(name, p, "icons.objects.daemon16");
		this.setLightIconName("icons.objects.daemonLight16");
		setChildernFilter();
	}
	
	/**
	 * init array of workspaces to be filtered out from the tree
	 */
	private void setChildernFilter(){
		// Names are matched exactly and case-sensitively through Vector.contains.
		childrenFilter.add(new String("ACADMIN"));
		childrenFilter.add(new String("NAVCRM"));
	}
	
	/**
	 * check if this daemon node is a default node (like irpcd, etc)
	 * @return true if this is one of the default daemons
	 */
	public boolean isIrpcd(){
		// Exact, case-sensitive comparison against the two default daemon names.
		StringTokenizer st = new StringTokenizer("IRPCD;IRPCDINI", ";");
		while (st.hasMoreElements()){
			if (this.getNodeName().equals(st.nextElement())){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * check states of the node
	 * supported states : isIrpcd--used in context menus of default daemon nodes
	 */
	public boolean testAttribute(Object target, String name, String value){
		if (name.equals("isIrpcd")){
			// Boolean.valueOf is true only for "true", ignoring case. An IRPCD node therefore
			// matches "TRUE" and fails "yes".
			return this.isIrpcd()== Boolean.valueOf(value).booleanValue();
		}
		return super.testAttribute(target, name, value);
	}
	
	public Vector getChildrenFilter(){
		return this.childrenFilter;
	}
	
	/**
	 * set to showing workspaces for this deamon
	 */
	public void setShowWorkspaces(boolean b){
		showWsp = b;
	}
	
	protected String getFileExtension() {
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
	}

	public List getChildren() throws UIException {
		if (!showWsp){
			// Returns a fresh empty list and leaves the cached children untouched.
			return new ArrayList();
		}
		children = new Vector();
		Daemon daemon = null;
		
		try{
			daemon = (Daemon)WorkspaceManager.getObject(getPath());
		}catch(WorkspaceException we){
			throw new UIException(we);
		}

		Workspaces workspaces = daemon.getWorkspaces();
		
		if (workspaces != null){
			for (int cnt=0; cnt<workspaces.getWorkspaceCount(); cnt++) {
				// Each workspace whose name is in the exclusion list is skipped; every other
				// workspace becomes a child.
				if (!childrenFilter.contains(workspaces.getWorkspace(cnt).getName())){
					children.add((new WorkspaceNode((workspaces.getWorkspace(cnt)),getPath(),this)));
				}
			}
		}
		return children;
	}

	public boolean hasChildren(){
		return showWsp;
	}

	/**
	 * return a list of all workspace nodes defined in this daemon node
	 * @return List - list of workspace nodes
	 */
	public List getWorkspaceNodes() {
		return children;
	}

	public boolean supportDrag() {
		return !this.isIrpcd();
	}
	
	public boolean supportDrop(Object ob) {
	  // Accepts a drop only when the dragged node's parent is exactly DaemonNode, not a subclass.
	  // This also holds when the source is this same daemon.
	  if (((ITreeNode)ob).getParent().getClass().equals(DaemonNode.class)){
	    return true; 
	  }
	  return false;
	}

	public boolean supportCopy() {
	  return true;
	}

	public Object getDragObject() {
		String daemonPath = (String)getContent();
		Daemon d = null;
		try {
		  // Any failure is swallowed, and null is returned as the drag object.
		  d = (Daemon)WorkspaceManager.getObject(daemonPath);
		}catch (Exception e){
		}
		return d;		
	}
	
	public void handleCopy(ITreeNode sourceObj, ViewPart p){
		String nodeName;
		// A pending new name, when set, takes precedence over the source node's name.
		if (getNewName() != null)
			nodeName = getNewName();
		else 
			nodeName = sourceObj.getNodeName();
		
		Daemon daemon = null;
		WorkspaceNode sourceWorkspaceNode = (WorkspaceNode)sourceObj;
		Workspace source = sourceWorkspaceNode.getWorkspace();
	    	
		try {
			// Reset before any early return, so handleMove sees false whenever this copy fails.
			copyDone = false;
			daemon = (Daemon)WorkspaceManager.getObject(getPath());
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		  
		Workspace copyWorkspace = null;
		try {
			// The converted Workspace, not the source object, is renamed and added to the daemon.
			copyWorkspace = (Workspace)XMLUtil.convertCastorToCastor(source, source.getClass());
		} catch (XMLParsingException e) {
			showError(e.getMessage(), e);
			return;
		}
		copyWorkspace.setName(nodeName);	    		    
				
		// Creates the Workspaces container when the daemon has none yet.
		if (daemon.getWorkspaces() != null){
			daemon.getWorkspaces().addWorkspace(copyWorkspace);
		}else{
			Workspaces wss = new Workspaces();
			wss.addWorkspace(copyWorkspace);	
			daemon.setWorkspaces(wss);
		}		
		
		try {
			WorkspaceManager.updateObject(getPath(), daemon);	    	
			WorkspaceManager.execute(getPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, getDaemonName(getPath()));
			// Set only after both the save and the reload request succeed.
			copyDone = true;
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
		  }			
		// Refresh runs even when saving failed.
		refresh(p, sourceObj);
		
	}
	
	public void handleDrop(ITreeNode sourceObj, DropTargetEvent event, ViewPart view, int dropAction){
		
		try {
			if (!validate(sourceObj.getNodeName(), buildExistingObjectsList(this))){
				return;
			}
		} catch (UIException e) {
			// If validation itself throws, the error is shown and the drop still goes ahead.
			showError("Validation Failed", e);
		}
		
	    // Workspaces for which isNav is true are always copied, even when the drop action is a
	    // move.
	    if (((WorkspaceNode)sourceObj).isNav()){
	      this.handleCopy(sourceObj, view);
	    }else if (dropAction == DND.DROP_MOVE){
	      this.handleMove(sourceObj, view);
	    }else {
	      this.handleCopy(sourceObj, view);
	    }	    
	}
	
	public void refresh(ViewPart view, ITreeNode node){
		((TreeViewPart)view).refresh(this);
		((TreeViewPart)view).setSelection(this, node.getNodeName());
	}
	public void handleMove(ITreeNode sourceObj, ViewPart view){
		this.handleCopy(sourceObj, view);
		if (!copyDone){
			return;
		}
		
		WorkspaceNode workspaceNode = (WorkspaceNode)sourceObj;
		DaemonNode sourceDaemon = (DaemonNode)workspaceNode.getParent();
		
		Daemon daemon = null;
		try {
			daemon = (Daemon)WorkspaceManager.getObject(sourceDaemon.getPath());
		} catch (WorkspaceException e) {
			showError(Messages.getString("RemoveWorkspace.openDaemonError"), null);
		}
		// Also catches a failed getObject call, since daemon stays null in that case.
		if (daemon == null){
			showError(Messages.getString("RemoveWorkspace.daemonNotFoundError"), null);
			return;
		};
		
		
		// Removes only the first workspace with a matching name.
		for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++){
			if (workspaceNode.getNodeName().equals(daemon.getWorkspaces().getWorkspace(i).getName())){
				//found the workspace to be deleted
				daemon.getWorkspaces().removeWorkspace(i);
				break;
			}
		}
		//check if there is an authenticator connected to deleted workspace
		
		Machine machine = null;
		try {
			machine = WorkspaceManager.getMachine(workspaceNode.getRealFilePath());
		} catch (WorkspaceException e) {
			showError(Messages.getString("RenameWorkspace.getMachineError"), e);
			return;
		}		
		// For machine ip H, port P and workspace W, the key is "H:P/W" on Unix.
		String authId = new StringBuffer().append(machine.getIp()).append(":").append(machine.getPort()).
										append(File.separatorChar).append(workspaceNode.getNodeName()).toString();
		
		Authenticator auth = WorkspaceManager.getAuthenticator(authId);
		
		// The authenticator is removed only when it has a resource.
		if (auth.getResource() != null){
			WorkspaceManager.removeAuthenticator(authId);
		}
				
		try {
			WorkspaceManager.updateObject(sourceDaemon.getPath(), daemon);
			WorkspaceManager.execute(sourceDaemon.getPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, getDaemonName(sourceDaemon.getPath()));
		} catch (WorkspaceException e) {
			showError(Messages.getString("RemoveWorkspace.saveDaemonError"), null);
		}
		((TreeViewPart)view).refresh(sourceDaemon);
	}
	
	public boolean supportMove(){
		return !this.isIrpcd();
	}

	public static String getDaemonName(String path) {
		// For folder name F, a path ".../F/NAME.ext" gives "NAME". The +1 skips the character
		// after F, and the name is cut at its first dot. If F does not occur in the path, null is
		// returned.
		int idx = path.indexOf(DAEMONS_FOLDER_NAME);
		if (idx == -1){
			return null;
		}
		idx += DAEMONS_FOLDER_NAME.length();
		String name = path.substring(idx + 1);
		idx = name.indexOf(".");
		if (idx != -1){
			name = name.substring(0, idx);
		}
		return name;
	}
}
