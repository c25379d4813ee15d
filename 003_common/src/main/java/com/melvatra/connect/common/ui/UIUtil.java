/*
 * Static helpers for the UI layer. They read machine project names from the workspace, wrap them
 * in tree nodes and group machines by solution. They look up datasources and adapters by name in a
 * binding, and fetch a remote binding's datasources through the admin connection in three steps:
 * prepareMachineInfo, getRemoteWorkspaces to resolve the binding name, then the binding request.
 * They also wrap workbench calls to find, show and hide views, switch perspectives, and open, find
 * or close editors. One FormToolkit serves every section, group and adapt helper. Workspace
 * failures become UIException, while a failing machine node or view open is logged and skipped.
 */
package com.melvatra.connect.common.ui;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.MachineInfo;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.server.WorkspaceInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.SolutionNode;
import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.part.ViewPart;

public class UIUtil {


	/**
	 * Built in the static initializer, so the plugin instance and its workbench display must
	 * already exist when UIUtil is first touched; otherwise class initialization fails and every
	 * helper here becomes unusable.
	 */
	private static final FormToolkit toolkit = new FormToolkit(CommonPlugin.getInstance().getWorkbench().getDisplay());
	
	/**
	 * Private constructor so the class is used only through its static members.
	 */
	private UIUtil() {
		
	}

	/**
	 * Returns machine names for all existing machines in workspace.
	 * @return List of String
	 */
	public static List getMachineNames() throws UIException {

		try {
			List names = WorkspaceManager.getProjects();
			// A null project list becomes an empty list, so callers can loop without a null check.
			if(names == null) {
				names = new ArrayList(0);
			}
			return names;
		}
		catch(WorkspaceException we) {
			throw new UIException(Messages.getString("UIUtil.get_machinesError"), we);
		}
	}


	/**
	 * Returns machine nodes associated with this node.
	 * @return List of MachineNode
	 */
	public static List getMachineNodes(ITreeNode parent, boolean includeSolutionMachines) throws UIException {
		Vector result = new Vector();

		List names = getMachineNames();
		for(int cnt=0; cnt<names.size(); cnt++) {
			try {
				// Each workspace project name is treated as a machine; if building its node
				// throws, the error is logged and only that machine is left out while the loop
				// continues.
				MachineNode machineNode = new MachineNode((String)names.get(cnt), parent);
				if(includeSolutionMachines) {
					result.add(machineNode);
				} else if(machineNode.getMachine().getSolution() == null) {
					result.add(machineNode);
				}
			}
			catch(Exception ex) {
				CommonPlugin.log(IStatus.ERROR, "Error displaying machine " + ((String)names.get(cnt)), ex);
			}
		}

		return result;
	}


	/**
	 * Returns solution nodes, one per distinct solution of the machines associated with this node.
	 * @return List of SolutionNode
	 */
	public static List getSolutionNodes(ITreeNode parent) throws UIException {

		List machines = UIUtil.getMachineNodes(parent, true);

		HashMap solutions = new HashMap();

		for(int cnt=0; cnt<machines.size(); cnt++) {
			MachineNode machineNode = (MachineNode)machines.get(cnt);
			Machine machine = machineNode.getMachine();
			// Blank or whitespace-only solutions are ignored, so such machines produce no solution
			// node.
			if(machine.getSolution() != null && machine.getSolution().trim().length() > 0) {
				SolutionNode solutionNode = new SolutionNode(machineNode.getMachine().getSolution(), parent);
				solutionNode.setShowFolders(true);
				solutionNode.setParent(parent);
				// Keys are upper-cased, so machines with solutions "Sales" and "SALES" collapse
				// into one node; the later machine's node replaces the earlier one and its
				// spelling is the one shown.
				solutions.put(machine.getSolution().toUpperCase(), solutionNode);
			}
		}

		Vector solutionsList = new Vector();
		// Values come out in HashMap order, so the returned list has no defined order.
		Iterator i = solutions.values().iterator();
		while(i.hasNext()) {
			solutionsList.add(i.next());
		}
			
		return solutionsList;
	}

	
	/**
	 * Applies the same non-blank solution test as getSolutionNodes and returns true at the first
	 * match, so it is true exactly when that method would return a non-empty list.
	 */
	public static boolean existSolutionNodes(ITreeNode parent) throws UIException {
		
			List machines = UIUtil.getMachineNodes(parent, true);

			for(int cnt=0; cnt<machines.size(); cnt++) {
				MachineNode machineNode = (MachineNode)machines.get(cnt);
				if(machineNode.getMachine().getSolution() != null && machineNode.getMachine().getSolution().trim().length() > 0) {
					return true;
				}
			}
			
			return false;
	}

	/**
	 * Checks if machine exists in workspaces
	 * @param path - relative machine path 
	 * @return true if machine exists
	 */
	public static boolean hasMachine(String path) {
		// The relative machine path is first turned into a workspace machine path, and existence
		// is checked on that resource.
		return WorkspaceManager.resourceExist(WorkspaceManager.getMachinePath(path));
	}

	/**
	 *  Finds Datasource in binding or null if Datasource was not found 
	 */
	public static Datasource findDataSource(Binding b, String name) {
		// A binding with no datasource container gives null, the same result as a name that is not
		// found.
		Datasources list = b.getDatasources();
		if(list == null) return null;

		Datasource[] ds = list.getDatasource();
		for(int cnt=0; cnt<ds.length; cnt++) {
			// Matching ignores case and the first match wins; a null name never matches, because
			// equalsIgnoreCase(null) is false.
			if(ds[cnt].getName().equalsIgnoreCase(name)) return ds[cnt];
		}
		return null;
	}


	/**
	 *  Finds Adapter in binding or null if Adapter was not found 
	 */
	public static Adapter findAdapter(Binding b, String name) {
		// Same lookup rules as findDataSource: a null container or no case-insensitive match gives
		// null.
		Adapters list = b.getAdapters();
		if(list == null) return null;

		Adapter[] a = list.getAdapter();
		for(int cnt=0; cnt<a.length; cnt++) {
			if(a[cnt].getName().equalsIgnoreCase(name)) return a[cnt];
		}
		return null;
	}


	/**
	 * Fills a MachineInfo from the location. The port falls back to
	 * WorkspaceManager.DEFAULT_MACHINE_PORT when the location has none, and the firewall is set
	 * only when non-blank. Credentials are added only when the location names a remote machine.
	 */
	private static MachineInfo prepareMachineInfo(String path, Location loc, boolean basedOnRemoteMachineDef) 
	throws UIException {
		MachineInfo machineInfo = new MachineInfo();
		machineInfo.setName(loc.getMachineName()); 
		machineInfo.setIP(loc.getServerName());
		if (loc.hasPort())
			machineInfo.setPort(Integer.toString(loc.getPort()));
		else
			machineInfo.setPort(WorkspaceManager.DEFAULT_MACHINE_PORT + "");
		String firewall = loc.getFirewall();
		if (firewall !=null && !firewall.trim().equals(""))
			machineInfo.setFirewall(firewall);
		
		//Get Remote Machine info
		RemoteMachine remoteMachine = loc.getRemoteMachine();
	    Authenticator auth;
		if(remoteMachine != null) {
			
			String remoteMachineName = remoteMachine.getName();
			// Two sources for the authenticator: the user profile of the binding derived from
			// path, keyed by remote machine name and the remote-machine type, or the adapter
			// connection key "address:port" (for example "host1:2551") plus the machine name.
			if (basedOnRemoteMachineDef) {
			   	// Get Authenticator from remote machine definition
				String bindingName = BindingNode.getBindingName(path);
				String userPath = WorkspaceManager.findUserProfilePath(path, bindingName);
				try { auth = WorkspaceManager.getAuthenticator(userPath,remoteMachineName, AuthenticatorType.REMOTEMACHINE_TYPE);
				} catch (WorkspaceException e) {
					throw new UIException(e);
				}
			}	
			else {
				//Get Authenticator from adapter connection definition
				auth = WorkspaceManager.getAuthenticator(
						remoteMachine.getAddress() + ":" + remoteMachine.getPort(),
						remoteMachine.getName());		
			}
			
	        // Username and password are copied only when the authenticator exists and has a
	        // non-empty resource; otherwise the MachineInfo carries no credentials.
	        if(auth != null && auth.getResource() != null &&
	        		auth.getResource().length() > 0) {
				machineInfo.setUsername(auth.getUsername());
				machineInfo.setPassword(auth.getPassword());
			}
		}
		return machineInfo;
	}
	
	/**
	 * Return remote Machine Workspaces
	 */
	public static List getRemoteWorkspaces(String path, MachineInfo machineInfo) throws UIException {
		try {
			// The admin connection result is cast to List; a null result is passed back, and
			// getRemoteDataSources turns it into an error.
			return (List)WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_WORKSPACES_LIST, machineInfo);
		}
		catch(WorkspaceException we) {
			// The message appends the machine name and the underlying message, but the
			// WorkspaceException is not attached as the cause.
			throw new UIException(Messages.getString("UIUtil.failedToGetMachineErrorMsg") + machineInfo.getName() + Messages.getString("UIUtil.errorGettingRemoteMachineWorkspacesList") + we.getMessage());
		}	
	}

	// Get Datasources list from remote Binding , according to a connection definition of an adapter
	public static Datasource[] getRemoteDataSources(String path, Location loc, boolean basedOnRemoteMachineDef) 
	throws UIException {		

		MachineInfo machineInfo = prepareMachineInfo(path, loc, basedOnRemoteMachineDef);
		
		// Calculate target workspace name and bindingName
		String remoteWsName = loc.hasWorkspace() ? loc.getWorkspace() : "NAVIGATOR";
		
		// Get Remote Machine workspace for workspace name and bindingName
		List remoteWorkspaces = getRemoteWorkspaces(path, machineInfo);
		if(remoteWorkspaces == null) {
			throw new UIException(Messages.getString("UIUtil.failedToGetMachineErrorMsg") + loc.getServerName() + Messages.getString("UIUtil.remoteMachineWorkspacesListNotAvailableErrorMsg"));
		}
		
		boolean found = false;
		// Workspace names are compared ignoring case; the first match copies its binding name onto
		// machineInfo before that object is passed to the binding request below.
		for(int cnt=0; cnt<remoteWorkspaces.size() && !found; cnt++) {
			WorkspaceInfo workspaceInfo = (WorkspaceInfo)remoteWorkspaces.get(cnt);
			found = workspaceInfo.getWorkspaceName().equalsIgnoreCase(remoteWsName);
			if(found) {
				machineInfo.setbindingName(workspaceInfo.getBindingName());
				break;
			}		
		}		
		// No matching workspace ends the call with an error naming the server and the target
		// workspace.
		if(!found) {
			throw new UIException(Messages.getString("UIUtil.failedToGetMachineErrorMsg") + loc.getServerName() + Messages.getString("UIUtil.targetWorkspaceErrorMsgPrefix") + remoteWsName + Messages.getString("UIUtil.targetWorkspaceErrorMsgSuffix")); 
		}

		// Remote Binding
		Binding b = null;
		try
		{
			b = (Binding)WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_BINDING, machineInfo);	
		}
		catch(WorkspaceException we) {
			throw new UIException(Messages.getString("UIUtil.failedToGetMachineErrorMsg") + loc.getServerName() + Messages.getString("UIUtil.FailedToGetBindingErrorMsgPrefix") + machineInfo.getBindingName() + Messages.getString("UIUtil.FailedToGetBindingErrorMsgSuffix") + we.getMessage(), we);
		}
		
		// A binding with no datasource container yields an empty array, so callers get an array
		// rather than null for that case.
		Datasources ds = b.getDatasources();
		if(ds == null) {
			return new Datasource[0];
		}
		return ds.getDatasource();
	}

	/**
	 * Executes Java standard sorting to sort collection
	 * @return List containing sorted collection elements. 
	 */
	public static List sort(Collection elements) {
		// Uses natural ordering, so every element must be Comparable with the others or
		// Arrays.sort throws ClassCastException. The returned list is fixed-size and backed by a
		// copy, so the input collection is untouched.
		Object[] array = elements.toArray();
		Arrays.sort(array);
		return Arrays.asList(array);
	}

	/**
	 * With unify, equal neighbours are dropped after sorting: items [b, a, b] sort to [a, b, b]
	 * and the combo ends with a, b. The comparison is case-sensitive.
	 */
	public static void sort(Combo combo, boolean unify) {

		List sorted = sort(Arrays.asList(combo.getItems()));
		if(unify) {
			String prev = null;
			String curr = null;
			// The combo is emptied first because the loop adds items back one at a time.
			combo.removeAll();
			for(int cnt=0; cnt<sorted.size(); cnt++) {
				prev = curr;
				curr = (String)sorted.get(cnt);
				if(prev == null || !curr.equals(prev)) {
					combo.add(curr);
				}
			}
		}
		else {
			combo.setItems((String[])sorted.toArray(new String[sorted.size()]));
		}
	}
	
	/**
	 * Reuses a view already open in any window. Only when none is found does it try to open one,
	 * and a failure there is logged and null is returned.
	 */
	public static IViewPart getView(String id) {
		IViewPart view = findView(CommonPlugin.getInstance().getWorkbench(), id);
		if(view == null) {
			try {
				view = showView(CommonPlugin.getInstance().getWorkbench(), id);
			}
			catch(Exception ex) {
				CommonPlugin.log(IStatus.ERROR, "Unable to open view.", ex);
			}
		}	
		return view;
	}


	/**
	 * Scans every page of every workbench window and returns the first view with this id, or null.
	 */
	public static IViewPart findView(IWorkbench workbench, String id) {
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();	
		for(int w=0; w<windows.length; w++) {
			IWorkbenchPage[] pages = windows[w].getPages();
			for(int p=0; p<pages.length; p++) {
				IViewPart v = pages[p].findView(id);
				if(v != null) {
					return v;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the active part of the first page whose active part is a view; pages whose active
	 * part is an editor are skipped.
	 */
	public static IViewPart getActiveView(IWorkbench workbench) {
		IWorkbenchWindow[] windows = workbench.getWorkbenchWindows();	
		for(int w=0; w<windows.length; w++) {
			IWorkbenchPage[] pages = windows[w].getPages();
			for(int p=0; p<pages.length; p++) {
				IWorkbenchPart part = pages[p].getActivePart();
				if(part instanceof IViewPart) {
					return (IViewPart)part;
				}
			}
		}

		return null;
	}


	public static IViewPart showView(IWorkbench workbench, String id) throws UIException {
		try {
			// Opens the view in the active page of the active window; only PartInitException is
			// converted to UIException.
			return workbench.getActiveWorkbenchWindow().getActivePage().showView(id);
		}
		catch(PartInitException pie) {
			throw new UIException(pie.getMessage(), pie);
		}
	}

	
	public static void hideView(ViewPart view) {
		try {
			CommonPlugin.getInstance().getWorkbench().getActiveWorkbenchWindow().getActivePage().hideView(view);
		}
		catch(Exception ex) {
			CommonPlugin.log(IStatus.ERROR, "Unable to open view.", ex);
		}
	}	
	
	
    /**
     * Returns null at the first missing link: workbench, then active window.
     */
    public static IWorkbenchPage getActiveWorkbenchPage() {

    	IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
    	if(workbench == null) return null;

    	IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
    	if(window == null) return null;

    	return window.getActivePage();
    }


    public static String getCurrentPerspective() {
    	
    	// A null page or perspective gives null rather than an error.
    	IWorkbenchPage page = getActiveWorkbenchPage();
    	if(page == null) return null;

    	IPerspectiveDescriptor p = page.getPerspective();
    	if(p == null) return null;

    	return p.getId();
    }


    public static void openPerspective(String id) throws UIException {
    	
    	String current = getCurrentPerspective();
    	// Already in the requested perspective, so nothing is done.
    	if(current != null && current.equals(id)) return;

    	IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
    	if(workbench == null) {
    		throw new UIException(Messages.getString("UIUtil.openPerspectiveNoWorkbenchFoundError"));
    	}
    	
    	IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
    	if(window == null) { 
    		throw new UIException(Messages.getString("UIUtil.openPerspectiveWindowError"));
    	}
        
    	try {
    		// The perspective is shown in the active window checked just above.
    		CommonPlugin.getInstance().getWorkbench().showPerspective(id, window);
    	}
    	catch(WorkbenchException we) {
    		throw new UIException(Messages.getString("UIUtil.openPerspectiveSwitchError") + id + "'", we);
    	}
    }
    
    	
	public static IEditorPart openEditor(IEditorInput input, String editorId) throws UIException {
		IWorkbenchPage page = UIUtil.getActiveWorkbenchPage();
		if(page == null) {
			// Without an active page there is nowhere to open the editor, so it fails with a
			// message naming the editor id.
			throw new UIException("Unable to open editor " + editorId + ". Reason is: Active workbench page not found.");
		}
		
		try {
			return page.openEditor(input, editorId);
		}
		catch(PartInitException e) {
			// The PartInitException text is kept in the message, but the exception is not attached
			// as the cause.
			throw new UIException("Unable to open editor " + editorId + ". Reason is: " + e.getMessage());
		}
	}

	
	/**
	 * Resolves the workspace path to an IFile, wraps it in a FileEditorInput and delegates to the
	 * context-based overload, which returns null when context is null.
	 */
	public static IEditorPart openEditor(IWorkbenchPart context, String path, String editor) throws UIException {
		IFile file = null;

		try {
			file = WorkspaceManager.getFile(path);
		} catch (WorkspaceException e) {
			throw new UIException(e.getMessage(), e);
		}

		return UIUtil.openEditor(context, new FileEditorInput(file), editor);
	}


	public static IEditorPart openEditor(IWorkbenchPart context,  IEditorInput input, String editor) throws UIException {
		// A null context opens nothing and returns null.
		if (context == null)
			return null;

		try {
			// The page comes from the active window of the context's workbench, which may not be
			// the window that holds the context part.
			IWorkbenchPage page = context.getSite().getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
			return page.openEditor(input, editor);
		} catch (WorkbenchException we) {
			throw new UIException(we.getMessage(), we);
		}
	}

	public static IEditorPart findEditor(IWorkbenchPart context, IEditorInput input) {
		if (context == null)
			return null;

		// Uses the same page lookup as openEditor, so the search covers only the active page.
		IWorkbenchPage page = context.getSite().getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		return page.findEditor(input);
	}

	
	public static Object loadObject(IExtension ext, String name) throws UIException {
		// The extension's namespace identifies the contributing plugin whose class loader
		// ClassLoaderUtil uses to load the named object.
		return ClassLoaderUtil.loadPluginObject(ext.getNamespace(), name);	
	}
	
	public static IEditorPart getUserEditor(IWorkbenchPartSite site, String name) {
		IEditorPart editor = null;
		IWorkbenchPage p = site.getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorReference[] editors = p.getEditorReferences();
		for (int i=0; i<editors.length; i++){
			// getEditor(true) restores each editor reference before its input name is compared
			// ignoring case, so unopened editors may be created during the search.
			editor = editors[i].getEditor(true);
			IEditorInput fi = editor.getEditorInput();
			if (fi.getName().equalsIgnoreCase(name))
				return editor;
			}
		return null;		
	}

	public static boolean closeAllEditors(boolean save){
		IWorkbench workbench = CommonPlugin.getInstance().getWorkbench();
		if(workbench == null) return false;
		
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		if(window == null) return false;
        
		// Returns false when there is no workbench or active window; otherwise returns the result
		// of closing every editor on the active page, saving first when save is true.
		return window.getActivePage().closeAllEditors(save);
		
	}
	
	public static boolean closeUserEditor(IWorkbenchPartSite site, IEditorPart editor){
		
		boolean res=false;
		IWorkbenchPage p = site.getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// The question is shown on a new Shell; only a yes answer closes the editor (with save)
		// and makes the method return true.
		if (MessageDialog.openQuestion(new Shell(),"Security Conflict", "This operation might change user " +editor.getTitle() + " editor. In order to avoid conflicts it is required to close " + editor.getTitle() +" editor now. Do you want to close the editor?")) {
				p.closeEditor(editor, true);
				res=true;
				}
		return res;

		
	}

	public static Composite createSectionWithGridLayout(Composite parent, String title, String desc, int numColumns, Object layoutData, boolean expandable, ExpansionAdapter expansionAdapter){
		// This overload always adds a title bar and a description area, and a twistie and
		// focusable title when expandable.
		int style = ExpandableComposite.TITLE_BAR
			| Section.DESCRIPTION
			| ExpandableComposite.EXPANDED;
		if (expandable) {
			style |= ExpandableComposite.TWISTIE | ExpandableComposite.FOCUS_TITLE;
		}
		return createSectionWithGridLayout(parent, title, desc, numColumns, layoutData,
				style, expansionAdapter);
	}
	
	
	public static Composite createSectionWithGridLayout(Composite parent, String title, String desc, int numColumns, Object layoutData, int style, ExpansionAdapter expansionAdapter){
		GridLayout layout = new GridLayout(numColumns, false);
		// Margins are zeroed so the section's controls line up with the section edges.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		return createSection(parent, title, desc, layoutData, layout, style, expansionAdapter);
	}
	
	
	public static Composite createSection(Composite parent, String title, String desc, Object layoutData, Layout layout, boolean expandable, ExpansionAdapter expansionAdapter){
		// Unlike the grid-layout variant, no title bar style is added here, and the description
		// style is set only when desc is non-null.
		int style = ExpandableComposite.EXPANDED;
		if (expandable) {
			style |= ExpandableComposite.TWISTIE | ExpandableComposite.FOCUS_TITLE;
		}
		if(desc != null) {
			style |= Section.DESCRIPTION;
		}
		return createSection(parent, title, desc, layoutData, layout, style, expansionAdapter);
	}
		
	
	public static Composite createSection(Composite parent, String title, String desc, Object layoutData, Layout layout, int style, ExpansionAdapter expansionAdapter){
		
		
		Section section = toolkit.createSection(parent, style);
		// Adds the toolkit's separator under the section title.
		toolkit.createCompositeSeparator(section);
		section.setText(title);
		
		if(desc != null) {
			section.setDescription(desc);
		}		
		// With no layout data the section fills horizontally, which assumes the parent uses a
		// GridLayout.
		section.setLayoutData(layoutData != null ? layoutData : new GridData(GridData.FILL_HORIZONTAL));

		Composite client = toolkit.createComposite(section);
		// With no layout given, the client gets a two-column GridLayout. The returned client, not
		// the section, is where callers add their controls.
		client.setLayout(layout != null ? layout : new GridLayout(2, false));
		section.setClient(client);
		
		if(expansionAdapter != null) {
			section.addExpansionListener(expansionAdapter);
		}
	
		return client;
	}
	
	public static Group createGroup(Composite parent, int style, String title, int numColumns, Object layoutData){
		Group group = new Group(parent, style);
		group.setText(title);
		group.setLayout(new GridLayout(numColumns, false));
		group.setLayoutData(layoutData);
		// The group takes the toolkit's separator color as foreground and its background color,
		// and paintBordersFor draws form-style borders around its children.
		Color selectedColor = toolkit.getColors().getColor(
				IFormColors.SEPARATOR);
		group.setForeground(selectedColor);
		group.setBackground(toolkit.getColors().getBackground());
		toolkit.paintBordersFor(group);

		return group;
	}
	
	public static void adaptComposite(Composite i_composite) {
		if (i_composite == null)
			return;
		// Composites are adapted first and then each child; a child Composite recurses (adapting
		// itself and its descendants), and any other control is adapted directly.
		toolkit.adapt(i_composite, true, true);
		Control[] controls = i_composite.getChildren();
		for (int i = 0; i < controls.length; i++) {
			if (controls[i] != null)
				if (controls[i] instanceof Composite)
					adaptComposite((Composite) controls[i]);
				else
					toolkit.adapt(controls[i], true, true);
		}
	}
	
	
	/**
	 * Callers get the shared instance used by every helper here, so anything they change on it
	 * affects all widgets these helpers create.
	 */
	public static FormToolkit getToolkit() {
		return toolkit;
	}
    
}
