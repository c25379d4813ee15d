package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Runs workspace operations selected by the int codes below, through execute.
 */
public class SpecificResourcesHandler {

	public static final int GET_CURRENT_BINDING_WORKSPACE = 0;

	public static final int SET_CURRENT_BINDING_WORKSPACE = 1;

	public static final int GET_BINDING_WORKSPACES = 2;

	public static final int GET_ADAPTERS_BY_ADAPTER_DEF = 3;

	public static final int GET_ADAPTER_DEFINITION = 4;

	public static final int GET_WORKSPACE_TARGET_BINDING = 5;

	public static final int DELETE_EXTENDED_TABLE = 6;

	public static final int EXPLORE_USERS = 7;

	static final String BINDING_WORKSPACES_LIST = "bindingWSList"; //$NON-NLS-1$

	// -----Constants-----
	private static final String WORKSPACE_SEPARATOR = ";"; //$NON-NLS-1$
	private static final String WORKSPACE_ACADMIN = "ACADMIN"; //$NON-NLS-1$
	private static final String WORKSPACE_JAVESERVER = "JAVASERVER"; //$NON-NLS-1$
	private static final String WORKSPACE_NAVIGATOR = "NAVIGATOR"; //$NON-NLS-1$
	private static final String WORKSPACE_NAVCRM = "NAVCRM"; //$NON-NLS-1$
	private static final String WORKSPACE_ACURLSVC = "ACURLSVC"; //$NON-NLS-1$
	private static final String EMPTY = "EMPTY"; //$NON-NLS-1$

	// -----Static variables-----
	private static Xfolder bindingsDescriptor = null;
	private static Xfile bindingDescriptor = null;
	private static Xfolder adaptersDescriptor = null;

	// Static initialization: 9 is the bindings folder descriptor, 16 the adapters folder descriptor
	static {
		bindingsDescriptor = (Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE);
		// Relies on the binding file being the first file of the first subfolder of the bindings
		// descriptor.
		bindingDescriptor = bindingsDescriptor.getXfolder(0).getXfile(0);
		adaptersDescriptor = (Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE);
	}

	private DaemonChangeListener daemonChangeListener = null;

	// ----- Constructor -----
	SpecificResourcesHandler() {
		this.daemonChangeListener = new DaemonChangeListener();
	}

	// Builds the users information for the given path
	private UsersInfo exploreUsers(String path, Object input) throws WorkspaceException {
		return new UsersInfo(path, input);
	}

	// Returns the real binding path and the binding name for a path located under the bindings folder
	private String[] getBindingInfo(String path) throws WorkspaceException {
		// is a real binding
		if (path.endsWith(bindingDescriptor.getExtName())) {
			// Returns the path itself and the file name without its extension.
			return new String[] { path, path.substring(path.lastIndexOf(File.separatorChar) + 1, path.lastIndexOf('.')) };
		}
		int t = path.indexOf(bindingsDescriptor.getName());
		if (t == -1) // path is not under the binding list folder
		{
			throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.Failed_to_figure_out_thbindingPathParsingErrorMsg") + path); //$NON-NLS-1$
		}
		// The +1 skips the separator after the bindings folder name; the next path segment is the
		// binding name.
		String bindingName = path.substring(t + bindingsDescriptor.getName().length() + 1);
		int j = bindingName.indexOf(File.separatorChar);
		if (j != -1) {
			bindingName = bindingName.substring(0, j);
		}

		// Any deeper path is mapped to the binding descriptor file inside that binding's folder.
		return new String[] {
				path.substring(0, t + bindingsDescriptor.getName().length() + 1) + bindingName + File.separatorChar + bindingDescriptor.getName()
						+ bindingDescriptor.getExtName(), bindingName };
	}

	// Find the corresponding binding for the given workspace
	private String getWorkspaceTargetBinding(String path, String wsName) throws WorkspaceException {
		String targetBinding = null;
		// Null or empty names fall back to NAVIGATOR.
		if (wsName == null || wsName.equals("")) {
			wsName = WORKSPACE_NAVIGATOR;
		}
		Daemon daemon = (Daemon) WorkspaceManager.getObject(WorkspaceManager.getMachine(path).getConfigDaemon());
		for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
			Workspace ws = daemon.getWorkspaces().getWorkspace(i);

			// Names match case-insensitively and the first match wins.
			if (ws.getName().equalsIgnoreCase(wsName)) {
				targetBinding = ws.getBinding();
				if (targetBinding == null || targetBinding.equals("")) {
					// Only NAVIGATOR may lack a binding, defaulting to NAV; any other unbound
					// workspace is an error.
					if (wsName.equalsIgnoreCase(WORKSPACE_NAVIGATOR)) {
						targetBinding = "NAV";
					} else {
						throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.workspacePrefixTxt") + wsName + Messages.getString("SpecificResourcesHandler.workspaceSuffixTxt")); //$NON-NLS-1$
					}
				}
				return targetBinding;
			}
		}
		throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.workspacePrefixTxt") + wsName + Messages.getString("SpecificResourcesHandler.notFoundTxt")); //$NON-NLS-1$

	}

	// Create list of workspaces for the binding using the following rules:
	// 1. For the NAV binding: NAVIGATOR (if no binding defined) and also all workspaces with no explicit binding.
	// 2. For any other binding: the workspaces explicitly mapped to it, and a workspace with no explicit mapping whose name matches the binding.
	// The workspace named like the binding is moved to the front, otherwise NAVIGATOR is.
	private String calculateBindingWorkspaces(String[] bindingInfo) throws WorkspaceException {
		String targetBinding = null;
		boolean isWorkspaceNavigatorDefault = false;

		// Find the daemon
		Daemon daemon = (Daemon) WorkspaceManager.getObject(WorkspaceManager.getMachine(bindingInfo[0]).getConfigDaemon());

		// Look at all the workspaces
		String wsList = "";
		for (int i = 0; i < daemon.getWorkspaces().getWorkspaceCount(); i++) {
			Workspace ws = daemon.getWorkspaces().getWorkspace(i);

			// Exclude the non scaleable workspaces...
			if (ws.getName().equalsIgnoreCase(WORKSPACE_ACADMIN) || ws.getName().equalsIgnoreCase(WORKSPACE_ACURLSVC)
					|| ws.getName().equalsIgnoreCase(WORKSPACE_JAVESERVER) || ws.getName().equalsIgnoreCase(WORKSPACE_NAVCRM)) {
				// Excluded workspaces never appear in any list, even when explicitly bound.
				continue;
			}

			// Find is there an explicit designation of binding
			targetBinding = ws.getBinding();
			if (targetBinding == null || targetBinding.equals("")) {
				// NAVIGATOR with no binding counts as NAV whichever binding is requested, and is
				// remembered for the empty-list fallback.
				if (ws.getName().equalsIgnoreCase(WORKSPACE_NAVIGATOR)) {
					// Default the NAVIGATOR binding to NAV
					targetBinding = "NAV";
					isWorkspaceNavigatorDefault = true;
				} else if (bindingInfo[1].equalsIgnoreCase("NAV")) {
					// For the NAV binding - use all the workspaces that have no mapping to bindings...
					targetBinding = "NAV";
				} else if (bindingInfo[1].equalsIgnoreCase(ws.getName())) {
					// Use the workspace if it matches the binding
					targetBinding = bindingInfo[1];
				}
			}

			// If we have a binding that matches, this is a workspace to add
			if (targetBinding != null && targetBinding.equalsIgnoreCase(bindingInfo[1])) {
				wsList = wsList + ws.getName() + WORKSPACE_SEPARATOR;
			}
		} // for

		// Return EMPTY if no workspaces found for that binding.
		if (!wsList.equals("")) {
			// Move the WS with the same name as the binding up front...
			int idx = calculateWorkspaceIndexInWSList(bindingInfo[1], wsList);

			if (idx > 0) {
				// Rotates the binding-named workspace to the front. Example: wsList "A;NAV;B;"
				// with binding NAV gives idx 2, so "NAV;" + "A" + ";B;" = "NAV;A;B;". The front
				// entry takes the binding's spelling, not the workspace's.
				wsList = bindingInfo[1] + WORKSPACE_SEPARATOR + wsList.substring(0, idx - 1) + wsList.substring(idx + bindingInfo[1].length());
			} else {
				idx = calculateWorkspaceIndexInWSList(WORKSPACE_NAVIGATOR, wsList);
				if (idx > 0) {
					wsList = WORKSPACE_NAVIGATOR + WORKSPACE_SEPARATOR + wsList.substring(0, idx - 1) + wsList.substring(idx + WORKSPACE_NAVIGATOR.length());
				}
			}

			// Every entry was appended with a trailing separator; only the last one is dropped
			// here.
			return wsList.substring(0, wsList.lastIndexOf(WORKSPACE_SEPARATOR));
		} else if (isWorkspaceNavigatorDefault) {
			return WORKSPACE_NAVIGATOR;
		} else {
			return EMPTY;
		}
	}

	// Returns an index to where the workspace is in the list of workspaces that are separated by ';'
	private int calculateWorkspaceIndexInWSList(String workspace, String wsList) {
		// The leading separator lets the first entry match too, and makes the result the entry's
		// start in wsList. Example: "A;NAV;B;" for "nav" gives 2. 0 means already first; -1 means
		// absent.
		String list = WORKSPACE_SEPARATOR + wsList.toUpperCase();
		String ws = WORKSPACE_SEPARATOR + workspace.toUpperCase() + WORKSPACE_SEPARATOR;

		return list.indexOf(ws);
	}

	private String getCurrentBindingWorkspace(String path) throws WorkspaceException {
		String[] workspaces = getBindingWorkspaces(path);
		if (workspaces != null) {
			return getBindingWorkspaces(path)[0];
		}
		return null;
	}

	private String[] getBindingWorkspaces(String path) throws WorkspaceException {
		// Locks on the path string object, so only callers passing the same instance are
		// serialized.
		synchronized (path) {
			// binding path, binding name
			String[] bindingInfo = getBindingInfo(path);

			// Check if we already cached it as a property
			String wsList = WorkspaceManager.getPersistentProperty(bindingInfo[0], BINDING_WORKSPACES_LIST);

			// No bindings list - need to calculate it
			if (wsList == null) {
				// EMPTY is cached as well, so a binding with no workspaces is not recalculated
				// until the property is cleared.
				wsList = calculateBindingWorkspaces(bindingInfo);
				WorkspaceManager.setPersistentProperty(bindingInfo[0], BINDING_WORKSPACES_LIST, wsList);
			}

			// register the binding to receive notifications.
			daemonChangeListener.registerBinding(WorkspaceManager.getMachine(path).getConfigDaemon(), bindingInfo[0]);

			if (wsList == null || wsList.equals(EMPTY)) {
				return null;
			}

			// Parse the list of workspaces and return is as an array
			StringTokenizer st = new StringTokenizer(wsList, ";");

			// StringTokenizer skips empty tokens, so adjacent separators add no blank entries.
			String[] workspaces = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreElements()) {
				workspaces[i++] = (String) st.nextElement();
			}

			return workspaces;
		}
	}

	private void setCurrentBindingWorkspace(String path, Object input) throws WorkspaceException {
		String[] bindingInfo = getBindingInfo(path);
		String currentWorkspace = (String) input;

		// bindingInfo[0] ends with the binding extension, so getBindingInfo returns it unchanged.
		String[] list = getBindingWorkspaces(bindingInfo[0]);
		if (currentWorkspace != null) {
			// list and binding exists - store the reordered list as the persistent property
			if (list != null) {
				for (int i = 0; i < list.length; i++) {
					if (currentWorkspace.equalsIgnoreCase(list[i])) {
						// move the workspace from i. to 0
						String tmp = list[i];
						list[i] = list[0];
						// A swap, not a shift: the old first entry takes the chosen slot. Example:
						// [A, B, C] choosing C stores "C;B;A", without a trailing separator, as
						// the calculated form.
						list[0] = tmp;
						for (int j = 1; j < list.length; j++) {
							tmp = tmp + WORKSPACE_SEPARATOR + list[j];
						}
						WorkspaceManager.setPersistentProperty(bindingInfo[0], BINDING_WORKSPACES_LIST, tmp);
						return;
					}
				}
				// The workspace must already be in the binding's list; unknown names are rejected,
				// as is any name when the binding has no workspaces.
				throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.setBindingWorkspaceErrorMsgPrefix") + currentWorkspace + //$NON-NLS-1$
						Messages.getString("SpecificResourcesHandler.setBindingWorkspaceErrorMsgSuffix") + bindingInfo[1]); //$NON-NLS-1$
			} else {
				throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.setBindingWorkspaceErrorMsgPrefix") + currentWorkspace + //$NON-NLS-1$
						Messages.getString("SpecificResourcesHandler.setBindingWorkspaceErrorMsgSuffix") + bindingInfo[1]); //$NON-NLS-1$
			}
		} else {
			// list exists - clear the persistent property
			if (list != null) {
				// Clearing the property makes the next read recalculate the list.
				WorkspaceManager.setPersistentProperty(bindingInfo[0], BINDING_WORKSPACES_LIST, null); // restore the auto calculation
			} else {
				return; // No need to have persistance when there are no workspaces for a Binding
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List getAdaptersByAdapterDef(String adapterDefPath) throws WorkspaceException {
		// we need to parse ADAPTER_DEF so we can compare it with ADAPTER_NAME or ADAPTER_DEF
		String machinePath = WorkspaceManager.getMachinePath(adapterDefPath);
		// The adapter definition name is the file name without its extension.
		String adapterDef = adapterDefPath.substring(adapterDefPath.lastIndexOf(File.separatorChar) + 1, adapterDefPath.lastIndexOf('.'));

		String bindingsPath = machinePath + File.separatorChar + ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();

		// get the list of binding in this machine
		List bindings = WorkspaceManager.getMembers(bindingsPath, ProjectIdx.BINDING_FOLDER_TYPE);

		List adapterNames = new ArrayList();
		Iterator i = bindings.iterator();

		// for each binding returned check if an Adapter belonging to that binding compares to ADAPTER_NAME or ADAPTER_DEF
		while (i.hasNext()) {
			String bindingPath = (String) i.next();
			Adapters adapters = ((Binding) WorkspaceManager.getObject(bindingPath)).getAdapters();

			if (adapters != null) {
				for (int j = 0; j < adapters.getAdapterCount(); j++) {
					Adapter adapter = adapters.getAdapter(j);
					String adapterPath = bindingPath + File.separatorChar + adaptersDescriptor.getName() + File.separatorChar + adapter.getName();
					String def = adapter.getDefinition();
					// A blank definition falls back to the adapter name.
					if (def == null || def.trim().equals("")) {
						def = adapter.getName();
					}
					// Matches on either definition or name, case-insensitively; each adapter is
					// added at most once.
					if (def.equalsIgnoreCase(adapterDef)) {
						adapterNames.add(adapterPath);
					} else {
						if (adapter.getName().equalsIgnoreCase(adapterDef)) {
							adapterNames.add(adapterPath);
						}
					}
				}
			}
		}
		return adapterNames;
	}

	private Object getAdapterDefinition(String path, Object input) throws WorkspaceException {
		AdapterInfo info = CommonPlugin.getAdapterTypes(path).getByTypeID((String) input);
		// Static types return their fixed definition; others the stored object at the path.
		if (info.isStatic()) {
			return info.getStaticDefintion();
		} else {
			return WorkspaceManager.getObject(path);

		}
	}

	private void deleteExtendedTable(String path, IProgressMonitor monitor) throws WorkspaceException {
		// Runs first, so a server failure throws before the local file is changed.
		WorkspaceManager.deleteServerObject(path, monitor);
		WorkspaceManager.setResourceType(WorkspaceManager.getFile(path), ProjectIdx.TABLE_FILE_TYPE); // change the resource type before clearing its content
		WorkspaceManager.clearObjectContent(path);
	}

	String findUserProfilePath(String path, String bindingName) {
		String machinePath = WorkspaceManager.getMachinePath(path);
		String userPath = machinePath + File.separator + UsersInfo.USERS + File.separator + bindingName + UsersInfo.USER_EXT;
		if (WorkspaceManager.resourceExist(userPath)) {
			return userPath;
		} else {
			try {
				// Checks again after listing the users folder. A listing failure is logged, not
				// thrown.
				WorkspaceManager.getMembers(machinePath + File.separator + UsersInfo.USERS, ProjectIdx.USER_FILE_TYPE);
				if (WorkspaceManager.resourceExist(userPath)) {
					return userPath;
				}
			} catch (WorkspaceException we) {
				CommonPlugin.log(IStatus.ERROR, Messages.getString("SpecificResourcesHandler.noUserErrMsg") + bindingName, we);
			}

		}
		// return the default path NAV
		return machinePath + File.separator + UsersInfo.USERS + File.separator + "NAV" + UsersInfo.USER_EXT;
	}

	public Object execute(String path, int executeAction, Object input, IProgressMonitor monitor) throws WorkspaceException {
		switch (executeAction) {
		case GET_CURRENT_BINDING_WORKSPACE:
			return getCurrentBindingWorkspace(path);

		case SET_CURRENT_BINDING_WORKSPACE:
			setCurrentBindingWorkspace(path, input);
			return null;

		case GET_BINDING_WORKSPACES:
			return getBindingWorkspaces(path);

		case GET_ADAPTERS_BY_ADAPTER_DEF:
			return getAdaptersByAdapterDef(path);

		case GET_ADAPTER_DEFINITION:
			return getAdapterDefinition(path, input);

		case GET_WORKSPACE_TARGET_BINDING:
			// input must be a String workspace name, or null for NAVIGATOR.
			return getWorkspaceTargetBinding(path, (String) input);

		case DELETE_EXTENDED_TABLE:
			deleteExtendedTable(path, monitor);
			return null;

		case EXPLORE_USERS:
			return exploreUsers(path, input);
		default:
			// Unknown codes are logged and then thrown.
			CommonPlugin.log(IStatus.ERROR, Messages.getString("SpecificResourcesHandler.unknownExecutionCodeErrorMsg") + executeAction, null); //$NON-NLS-1$
			throw new WorkspaceException(Messages.getString("SpecificResourcesHandler.unknownExecutionCodeErrorMsg") + executeAction); //$NON-NLS-1$
		}
	}
}
