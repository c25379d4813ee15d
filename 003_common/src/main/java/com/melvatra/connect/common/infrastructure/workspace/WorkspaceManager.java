/*
 * Routes workspace work for machine projects between the local Eclipse workspace and a remote
 * server, and manages the user authenticators that go with them. The static initializer builds the
 * handlers and creates the solutions and system projects if they are missing. It also derives
 * MACHINE_FILE and logs the profile manager in. Public operations wrap their work in runnables
 * passed to run(), which uses a registered wizard container or the active workbench window, and a
 * result travels back through the shared operations map under an id taken from opId. Machines are
 * cached by machine path, such as "\prod". For a resource type that is not local, on an online
 * machine, reads refresh from the server and writes export to it, and failures reach callers as
 * WorkspaceException.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.adapter.core.acp.AcpVerbPingResponse;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.User;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.dialogs.ShowInformationDialog;
import com.melvatra.connect.common.utilities.Location;
import com.melvatra.connect.common.utilities.StackTracer;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.jdom.Document;

/**
 * Every member is static and the constructor is private, so all callers share one set of handlers,
 * caches and the registered wizard container.
 */
public class WorkspaceManager {
	
	/**
	 * Plugin-relative location of the template tree that createDesignProject resolves with
	 * CommonPlugin.getAbsoluteResourceURL and copies into a new design project.
	 */
	private static final String DESIGN_MACHINE_TEMPLATE = "res/templates/DesignMachineTemplate";
	
	/**
	 * getResourceType(IResource) returns -1 for any resource whose full OS path ends with this
	 * name, so the project description file never maps to a descriptor type.
	 */
	private static final String ECLIPSE_PROJECT_FILE = ".project";
	
	/**
	 * Platform type that must have its plugin included before a design project is created; a live
	 * project checks the type reported by the daemon instead.
	 */
	private static final String DESIGN_PLATFORM_TYPE = "DESIGN";
	
	/**
	 * Sentinel for the membersType or hint argument meaning no filter on descriptor type; folder
	 * imports pass it to every recursive call, so a hint filters only the top level.
	 */
	public static final int ALL_MEMBERS = -99;
	
	//connection types
	public static final int ADMIN_CONNECTION = 10;
	
	public static final int RUNTIME_CONNECTION = 11;
	
	/**
	 * Connection type that exec sends to specificResourcesHandler; any other value goes to the
	 * remote handler, and then only for a live machine.
	 */
	public static final int SPECIFIC_RESOURCES_HANDLER = 12;
	
	/**
	 * Null when the plugin instance is absent, and then the static initializer skips the project
	 * descriptor, profile manager and specific handler, leaving them null.
	 */
	public static IWorkbench workbench = null;

	/**
	 * Maps resource type indexes to Xfile or Xfolder descriptors, names, parent types and local
	 * flags; nearly every path and type lookup in this class goes through it.
	 */
	private static ProjectDescriptor projectDescriptor = null;

	private static ResourceChangeManager resourceChangeManager = null;

	private static LocalResourcesHandler localResourcesHandler = null;

	private static RemoteResourcesHandler remoteResourcesHandler = null;

	private static OfflineHandler offlineHandler = null;
	
	private static ImportResourcesHandler importResourcesHandler = null;
	
	private static ProfileManager profileManager = null;
	
	private static SpecificResourcesHandler specificResourcesHandler = null;

	/**
	 * Paths registered by open editors; isLocked treats a path as locked when any entry starts
	 * with it.
	 */
	private static HashSet edited = new HashSet();

	/**
	 * Hands a runnable's result back to the caller that started it, keyed by an Integer from opId;
	 * the caller removes its key after run returns, so a missing entry (cancel or no result) comes
	 * back as null.
	 */
	private static HashMap operations = new HashMap();

	/**
	 * Incremented once for each operation that returns a value, so concurrent operations in the
	 * same session get distinct keys in the operations map.
	 */
	private static int opId = 0;

	/**
	 * Lazily filled by getMachine and filled up front by createProject; keys are the separator
	 * followed by the project name, for example "\prod".
	 */
	private static HashMap machines = new HashMap(11); //{ machinePath , Machine}

	/**
	 * Separator plus the machine file descriptor's name and extension; setMachineFile appends it
	 * to "\" plus the machine name, so machine "prod" and a value of "\m.mch" give "\prod\m.mch".
	 */
	public static String MACHINE_FILE =null;

	public static boolean internalRefresh = false;

	/**
	 * Set by registerContainer and preferred by run; run clears it when its shell is gone or when
	 * it is called from a modal context thread.
	 */
	private static IWizardContainer wizardContainer = null;
	
	/**
	 * The branding "defaultPort" value when the initializer read one, otherwise the port of a
	 * newly constructed Machine; assigned last in the static initializer.
	 */
	public static final int DEFAULT_MACHINE_PORT;
	
	public static final int TABLE_BACKUP_FILE_TYPE = -1;
	
	/**
	 * Stays null when there is no workbench or when initialization fails before the branding
	 * lookup.
	 */
	private static String port = null;
	
	static {
		// Without a plugin instance, the local handler is not created and only the handlers that
		// do not depend on the workbench are built.
		if (CommonPlugin.getInstance() != null) {
			workbench = CommonPlugin.getInstance().getWorkbench();
			localResourcesHandler = new LocalResourcesHandler();
		} else {
			System.out
					.println(Messages.getString("WorkspaceManager.warning_no_runtime_workbench_available"));
		}
		// Created unconditionally, so offline switching and resource import exist even when no
		// workbench is available.
		offlineHandler = new OfflineHandler();
		importResourcesHandler = new ImportResourcesHandler();
		// Everything below needs the workbench; any exception is logged and the class still loads
		// with the remaining fields null.
		if (workbench!=null)
			try {
				projectDescriptor = new ProjectDescriptor();
				String solutionsProjectName = projectDescriptor
						.getResourceName(ProjectIdx.SOLUTIONS_PROJECT_FOLDER_TYPE);
				// The solutions project is checked by its workspace path, the separator followed
				// by the descriptor's name, and created only when absent, so repeated startups
				// reuse it.
				if (!resourceExist(new StringBuffer().append(File.separatorChar).append(solutionsProjectName).toString())) {
					localResourcesHandler.createProject(null, solutionsProjectName, "45");
				}
				String sysProjectName = projectDescriptor
				.getResourceName(ProjectIdx.SYSTEM_PROJECT_FOLDER_TYPE);
				if (!resourceExist(new StringBuffer().append(File.separatorChar).append(sysProjectName).toString())) {
					localResourcesHandler.createProject(null, sysProjectName, "2");
				}
				// The machine file descriptor supplies the name and extension that every project's
				// machine file uses.
				Xfile machine = (Xfile) getDescriptor(ProjectIdx.MACHINE_FILE_TYPE);
				MACHINE_FILE = new StringBuffer().append(File.separatorChar).append(machine.getName()).append(machine.getExtName()).toString();
				// The profile manager keeps its data under the system project folder descriptor,
				// so it must come after the system project exists.
				profileManager = new ProfileManager((Xfolder)projectDescriptor.getDescriptor(ProjectIdx.SYSTEM_PROJECT_FOLDER_TYPE));
				// Logs in once at class load; the authenticator methods below assume this has
				// happened.
				profileManager.login();
				port = CommonPlugin.getBrandingInfo().getInfo("defaultPort");
				
			} catch (Exception e) {			
				CommonPlugin.log(
						IStatus.ERROR,
						Messages.getString("WorkspaceManager.InitError"),
						e);
			}
		
		// Listens only from here on: a workspace job's change event handled during the setup above
		// would wait for this class while the setup waits for that job's workspace lock.
		if (CommonPlugin.getInstance() != null)
			resourceChangeManager = new ResourceChangeManager();
		// Made once the change manager exists, so that their notifiers are registered: an edited
		// machine (a new port) drops its connections, a changed daemon its bindings' workspace lists.
		remoteResourcesHandler = new RemoteResourcesHandler();
		// Only built with a workbench; exec with SPECIFIC_RESOURCES_HANDLER and
		// findUserProfilePath rely on it.
		if (workbench!=null)
			specificResourcesHandler = new SpecificResourcesHandler();

		// A non-numeric branding value makes the Integer constructor throw here, ending the static
		// initializer with that exception.
		DEFAULT_MACHINE_PORT = port==null ? new Machine().getPort() : new Integer(port).intValue();
		
	}

	private WorkspaceManager() {
	}
	
	/**
	 * Later calls to run execute their operations in this container until unregisterContainer is
	 * called or run finds the container unusable.
	 */
	public static void registerContainer(IWizardContainer container) {
		wizardContainer = container;
	}

	public static void unregisterContainer() {
		wizardContainer = null;
	}
	
	/**
	 * Without an active window the operation runs on the calling thread with a null monitor, which
	 * is why the runnables here check the monitor for null. Otherwise it is forked under the
	 * window's progress service. A cancel (InterruptedException) is swallowed, so the caller only
	 * sees that no result was stored, and a failure inside the runnable is unwrapped into a
	 * WorkspaceException.
	 */
	private static void runInWorkbenchWindow(IRunnableWithProgress op, boolean cancelable) throws WorkspaceException {
		try {
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			if (window == null) {
				op.run(null);
			} else {
				window.run(true, cancelable, op);
			}
		} catch (InterruptedException e) {
			;
		} catch (InvocationTargetException e) {
			throw new WorkspaceException(e.getTargetException());
		}
	}
	
	/**
	 * Every wrapped operation in this class goes through here; it blocks until the runnable
	 * finishes and has the same cancel and failure handling as runInWorkbenchWindow.
	 */
	public static void run(IRunnableWithProgress op, boolean cancelable) throws WorkspaceException {
		try {
			if (wizardContainer == null) {
				runInWorkbenchWindow(op, cancelable);
			} else {
				Shell shell = wizardContainer.getShell();
				Thread t = Thread.currentThread();
				// On a modal context thread an operation is already running in the container, so a
				// nested run goes to the workbench window; clearing the field keeps later calls
				// there until registerContainer is called again.
				if (shell == null || shell.isDisposed() || ModalContext.isModalContextThread(t)) { //the wizard container cannot run the operation, fall back to the workbench window
					wizardContainer = null;
					runInWorkbenchWindow(op, cancelable);
				} else {
					// Forked with the caller's cancel flag; the container shows progress in its
					// own dialog.
					wizardContainer.run(true, cancelable, op);
				}
			}
		} catch (InterruptedException e) {
			;
		} catch (InvocationTargetException e) {
			throw new WorkspaceException(e.getTargetException());
		}
	}


	/**
	 * Local paths carry the descriptor's extension and remote paths do not. With extension ".tbl",
	 * path "\prod\Tables\T1" becomes file name "\prod\Tables\T1.tbl" with the remote path
	 * unchanged, and path "\prod\Tables\T1.tbl" keeps that file name while the remote path becomes
	 * "\prod\Tables\T1".
	 */
	private static void importFileFromServer(String path, Xfile file, IProgressMonitor monitor, boolean importContent) throws WorkspaceException, InterruptedException{
		// The InterruptedException propagates out of the import operation, which rethrows it so
		// that run treats it as a cancel.
		if (monitor!=null && monitor.isCanceled()){
			throw new InterruptedException();
		} else {
			if (monitor!=null)
				monitor.subTask(path);
			//			make sure the extension of the file is correct
			String fileName = path;
			String extName = file.getExtName();
			if (extName!=null && !extName.equals("")){
				if (fileName.endsWith(extName)){
					path = path.substring(0,path.lastIndexOf('.'));
				} else {
					fileName = new StringBuffer().append(fileName).append(extName).toString();
				}
			}
			// An existing resource is re-indexed with the descriptor's type before its content is
			// optionally replaced; a new one gets either the server content or, when content is
			// not wanted, an empty typed file that is filled on first read.
			if (localResourcesHandler.resourceExist(fileName)) {
				Indexer.setResourceIndex(localResourcesHandler.getResource(fileName),file.getIdx().getType());
				if (importContent) {
					localResourcesHandler.updateObject(fileName,remoteResourcesHandler.importObject(path,file.getIdx().getType(),monitor),monitor);
				}
			} else {
				if (importContent) {
					localResourcesHandler.createObject(fileName,file.getIdx().getType(),remoteResourcesHandler.importObject(path,file.getIdx().getType(),monitor),monitor);
				} else {
					localResourcesHandler.createFile(fileName,file.getIdx().getType(),monitor);
				}
			}
		}
	}


	/**
	 * A descriptor entry with a name stands for one fixed resource; an entry without a name stands
	 * for a collection whose member names the server lists. Collections are reconciled: server
	 * members are imported and local members the server no longer lists are deleted.
	 */
	private static void importFolderFromServer(String path,int membersType, Xfolder folder, IProgressMonitor monitor,boolean recursive, boolean importContent) throws WorkspaceException, InterruptedException{
		String fileName = null;
		if (monitor!=null && monitor.isCanceled())
			throw new InterruptedException();
		Xfile[] files = folder.getXfile();
		if (files!=null){
			for (int i=0;i<files.length;i++){
				// Only entries of the requested type are imported unless ALL_MEMBERS was passed.
				if (membersType==ALL_MEMBERS || membersType == files[i].getIdx().getType()) {
					String extName = files[i].getExtName();
					// Only file descriptors with an extension are imported, and never a local-only
					// one (such as the runtime file), which the server does not hold.
					if (extName==null || extName.equals("") || files[i].getIsLocal())//skip entries without an extension
						continue;
					// A fixed-name file failing to import is logged and skipped, so one bad entry
					// does not stop the rest of the folder.
					fileName = files[i].getName();
					if (fileName!=null){
						try{
							importFileFromServer(new StringBuffer().append(path).append(File.separatorChar).append(fileName).toString(),files[i],monitor, importContent);
						} catch (WorkspaceException we) {
							CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.failedToImportError")).append(path).append(File.separatorChar).append(fileName).toString(),we);
						}
					} else {
						if (monitor!=null)
							monitor.subTask(path);
						List resources = remoteResourcesHandler.importFromServer(path,files[i].getIdx().getType(),monitor);
						//get list of local members
						List locals = localResourcesHandler.getMembersToUpper(path,files[i].getIdx().getType());
						// Local member paths come back upper-cased; each server member is removed
						// from this list as it is handled, so whatever remains exists locally but
						// no longer on the server.
						boolean isLocals = locals!=null;
						if (resources!=null) {
							HashMap errMap = new HashMap();
							for (int j=0;j<resources.size();j++){
								String filePath = new StringBuffer().append(path).append(File.separatorChar).append((String)resources.get(j)).toString();
								try{
									importFileFromServer(filePath,files[i],monitor, importContent);
								} catch (WorkspaceException we) {
									CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.failedToImportError")).append(filePath).toString(),we);
									errMap.put(resources.get(j),we.getMessage());
								}
								// The server name is normalized to the upper-cased local form
								// before removal: path "prod\Tables", name "T1" and extension
								// ".tbl" give "prod\Tables\T1", then "prod\Tables\T1.tbl", then
								// "\prod\Tables\T1.tbl", removed as "\PROD\TABLES\T1.TBL".
								if (isLocals){
									if (!filePath.endsWith(extName))
										filePath = new StringBuffer().append(filePath).append(extName).toString();
									if (!filePath.startsWith(new StringBuffer().append(File.separatorChar).append("").toString()))
										filePath = new StringBuffer().append(File.separatorChar).append(filePath).toString();
									locals.remove(filePath.toUpperCase());
								}
							}
							// Collected failures (name to message) are shown in one dialog, queued
							// on the UI thread so the import is not blocked.
							if (!errMap.isEmpty())
								promptErrorMessage(Messages.getString("WorkspaceManager.errorTxt"),Messages.getString("WorkspaceManager.objectsNotProperlyLoaded"),errMap);
						}
						// Local members left in the list after reconciliation are deleted from the
						// workspace.
						if (isLocals){
							for (int k=0;k<locals.size();k++){
								localResourcesHandler.deleteObject((String)locals.get(k),monitor);
							}
						}
					}
				}
			}
		}
		// Fixed-name subfolders are created if missing and entered when recursive; unnamed
		// subfolder entries are collections listed by the server and reconciled like files, with
		// creation failures collected for one dialog.
		Xfolder[] subfolders = folder.getXfolder();
		if (subfolders!=null){
			String folderPath = null;
			Object resource = null;
			for (int i=0;i<subfolders.length;i++){
				if (membersType==ALL_MEMBERS || membersType ==subfolders[i].getIdx().getType()) {
					fileName = subfolders[i].getName();
					if (fileName!=null){
						folderPath = new StringBuffer().append(path).append(File.separatorChar).append(fileName).toString();
						if (!resourceExist(folderPath))
							localResourcesHandler.createFolder(folderPath,subfolders[i].getIdx().getType());
						if (recursive){
							// The recursive call passes ALL_MEMBERS, so the type filter applies
							// only at the level the caller asked for.
							importFolderFromServer(new StringBuffer().append(path).append(File.separatorChar).append(fileName).toString(),ALL_MEMBERS,subfolders[i],monitor,recursive, importContent);
						}
					} else {
						if (monitor!=null)
							monitor.subTask(path);
						List resources = remoteResourcesHandler.importFromServer(path,subfolders[i].getIdx().getType(),monitor);
						if (resources!=null) {
							// Here the local list is read only when the server answered, so a null
							// server list deletes nothing.
							List locals = localResourcesHandler.getMembersToUpper(path,subfolders[i].getIdx().getType());
							boolean isLocals = locals!=null;
							HashMap errMap = new HashMap();
							for (int j=0;j<resources.size();j++){
								resource = resources.get(j);
								fileName = (String)resource;
								folderPath = new StringBuffer().append(path).append(File.separatorChar).append(fileName).toString();
								if (fileName!=null){
									if (!resourceExist(folderPath)){
										try{
											localResourcesHandler.createFolder(folderPath,subfolders[i].getIdx().getType());
										} catch (WorkspaceException we) {
											CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.failedToImportError")).append(folderPath).toString(),we);
											errMap.put(resources.get(j),we.getMessage());
										}
									}
									if (recursive){
										// Each listed folder is imported with the same collection
										// descriptor, which describes the layout of every folder
										// in the collection.
										importFolderFromServer(folderPath,ALL_MEMBERS,subfolders[i],monitor,recursive, importContent);
									}
									if (isLocals){
										// The folder path gains a leading separator and is
										// upper-cased to match the local list: "prod\Jobs\J1" is
										// removed as "\PROD\JOBS\J1".
										if (!folderPath.startsWith(new StringBuffer().append(File.separatorChar).append("").toString()))
											folderPath = new StringBuffer().append(File.separatorChar).append(folderPath).toString();
										locals.remove(folderPath.toUpperCase());
									}
								}
							}
							if (isLocals){
								for (int k=0;k<locals.size();k++){
									localResourcesHandler.deleteObject((String)locals.get(k),monitor);
								}
							}
							if (!errMap.isEmpty()){
								promptErrorMessage(Messages.getString("WorkspaceManager.errorTxt"),Messages.getString("WorkspaceManager.objectsNotProperlyLoaded"),errMap);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * The daemon's file sits in the machine's daemons folder with the extension of that folder's
	 * first file descriptor: path "\prod", folder "Daemons", daemon "D1" and extension ".dmn" give
	 * "\prod\Daemons\D1.dmn".
	 */
	private static String buildConfigDaemonPath(String path, String activeDaemon){
		Xfolder daemons = (Xfolder)getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE);
		return new StringBuffer().append(path).append(File.separatorChar).append(daemons.getName()).append(File.separatorChar).append(activeDaemon).append(daemons.getXfile(0).getExtName()).toString();
	}
	
	/**
	 * A path whose machine cannot be loaded is an error rather than offline, so callers never
	 * treat an unknown machine as offline.
	 */
	private static boolean getIsOnline(String path)throws WorkspaceException {
		Machine machine = getMachine(path);
		if (machine!=null)
			return machine.getIsOnline();
		throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.machine.notfound")).append(path).toString());
	}
	
	/**
	 * The path is mapped to a type first, and the descriptor for that type tells whether it exists
	 * only locally.
	 */
	private static boolean isObjectLocal(String path) {
		return isObjectLocal(getResourceType(path));
	}

	private static boolean isObjectLocal(int idx) {
		return projectDescriptor.getIsResourceLocal(idx);
	}

	static String getResourceTypeDescription(int type) {
		return projectDescriptor.getResourceTypeDescription(type);
	}


	
	
/***************************Methods for files,folders and objects********************************/	
	

	static void deleteMachineFromCache(String path) {
		// Removes the cached machine so the next getMachine call reloads it from the workspace.
		synchronized (machines) {
			if (machines.containsKey(path)) {
				machines.remove(path);
			}
		}
	}
	
	/**
	 * Only drops the cache entry and both server connections for the project; the workspace
	 * resources are not touched here.
	 */
	static void deleteProject(String path) throws WorkspaceException{
		deleteMachineFromCache(getMachinePath(path));
		remoteResourcesHandler.removeConnection(path);
		remoteResourcesHandler.removeRTConnection(path);
	}

	/**
	 * The machine file lives at "\" plus the machine name plus MACHINE_FILE; it is updated in
	 * place when present and created with the machine file type otherwise.
	 */
	static void setMachineFile (Machine machine) throws WorkspaceException{
		String fileName = new StringBuffer().append(File.separatorChar).append(machine.getName()).append(MACHINE_FILE).toString();
		if (resourceExist(fileName)){
			localResourcesHandler.updateObject(fileName,machine,null);
		} else {
			localResourcesHandler.createObject(fileName,ProjectIdx.MACHINE_FILE_TYPE,machine,null);
		}
	}


	/**
	 * A path with no known type (-1) or a local-only descriptor is not exported; otherwise the
	 * extension is stripped for the server, so "\prod\Tables\T1.tbl" is sent as "\prod\Tables\T1"
	 * with the local file's contents.
	 */
	private static void exportObject(String path, IProgressMonitor monitor) throws WorkspaceException{
		int type = getResourceType(path);
		if (type!=-1){
			Xfile xfile = (Xfile)getDescriptor(type);
			if (!xfile.getIsLocal()) {
				String extName = xfile.getExtName();
				String xPath=path;
				if (extName!=null && !extName.equals("")){
					xPath = path.substring(0,path.lastIndexOf('.'));
				}
				remoteResourcesHandler.exportObject(xPath,type,localResourcesHandler.getContents(localResourcesHandler.getFile(path)),monitor);
			}
		}
	}
	
	/**
	 * Runs the export as a non-cancelable workspace operation; a failure arrives as
	 * WorkspaceException from run and is rethrown unchanged by unit.
	 */
	static void exportObject(final String path) throws WorkspaceException {
		try {
			WorkspaceModifyOperation op=new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException{
					try{
						monitor.beginTask(new StringBuffer().append(Messages.getString("WorkspaceManager.exportingPrefix")).append(path).toString(), IProgressMonitor.UNKNOWN);
						exportObject(path,monitor);
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,false);
		} catch (Throwable t){
			unit(t);
		}
	}
	
	/**
	 * The server path drops the extension when the descriptor is a file descriptor with a
	 * non-empty extension; folder descriptors keep the path as it is.
	 */
	static void deleteServerObject(String path,IProgressMonitor monitor) throws WorkspaceException{
		int type = getResourceType(path);
		String remotePath=path;
		Object obj = getDescriptor(type);
		if (obj instanceof Xfile){
			Xfile xfile = (Xfile)obj;
			String extName = xfile.getExtName();
			if (!extName.equals("")){
				remotePath=path.substring(0,path.lastIndexOf('.'));
			}
		}
		remoteResourcesHandler.deleteObject(remotePath,type,monitor);
	}
	
	/**
	 * Resolves the type from the path's shape through the descriptor, without a local resource, so
	 * it works for paths that do not exist yet.
	 */
	static int getVirtualResourceType(String path) {
		return projectDescriptor.findResourceType(path);
	} 
	
	static int getParentResourceType(int type) {
		return projectDescriptor.getParentResourceType(type);
	}

	static String getParentFolderPath (String anypath) {
		return projectDescriptor.getParentFolderPath(anypath);
	}
	
	/**
	 * Returns an Xfile or Xfolder descriptor, or null for an unknown index; callers check with
	 * instanceof or cast by expected type.
	 */
	public static Object getDescriptor(int idx){
		return projectDescriptor.getDescriptor(idx);
	}

	
	
/***************************Methods for connection********************************/	


	private static void createLiveProject(final IWizardContainer container,final Machine machine) throws WorkspaceException {
		// Two cancelable steps come first: a ping whose response returns through the operations
		// map, then a connection to the administration server. The ping's operating system and
		// auxiliary fields give the platform and active daemon, and both are required. The
		// platform plugin must be included before the project is created, indexed and set online,
		// and before the machine's top-level members are imported without content.
		try {
			final Integer id = new Integer(opId++);
			IRunnableWithProgress op = new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor) throws InvocationTargetException{
					try{
						if (monitor==null)
							monitor = new NullProgressMonitor();
						monitor.beginTask("Requesting initial information from the remote daemon...",120);
						AcpVerbPingResponse result = remoteResourcesHandler.getPingResponse(machine,monitor);
						if (result!=null){
							operations.put(id,result);
						}
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
			final AcpVerbPingResponse pingResponse = (AcpVerbPingResponse)operations.remove(id);
			// Also reached when the user cancels the ping, because a cancel stores no response.
			if (pingResponse==null)
				throw new WorkspaceException("No answer was received from the remote daemon.");
			//check that the administration server is available
			op = new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor) throws InvocationTargetException{
					try{
						if (monitor==null)
							monitor = new NullProgressMonitor();
						monitor.beginTask("Verifying that the administration server is available...",120);
						remoteResourcesHandler.createConnection(machine,monitor);
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
			//ping response for platform
			String platformType = pingResponse.getOperatingSyatem();
			if (platformType==null)
				throw new WorkspaceException (Messages.getString("WorkspaceManager.nsupportedServerVersionErrorMsg")); //$NON-NLS-1$
			String activeDaemon = pingResponse.getAuxiliaryInfo();
			if (activeDaemon==null)
				throw new WorkspaceException (Messages.getString("WorkspaceManager.nsupportedServerVersionDaemonErrorMsg")); //$NON-NLS-1$
			if (!CommonPlugin.isPlatformPluginIncluded(platformType))
				throw new WorkspaceException (new StringBuffer().append(Messages.getString("WorkspaceManager.platformPluginNotIncludedErrorMsg")).append(platformType).toString()); //$NON-NLS-1$
			machine.setPlatform(platformType);
			// The config daemon path is rooted at the new project, for example
			// "\prod\Daemons\D1.dmn".
			machine.setConfigDaemon(buildConfigDaemonPath(new StringBuffer().append(File.separatorChar).append(machine.getName()).toString(),activeDaemon));
			Indexer.setResourceIndex(localResourcesHandler.createProject(container,machine.getName(),"6"),ProjectIdx.PROJECT_FOLDER_TYPE);
			setWorkingMode(machine,true,new NullProgressMonitor());
			//import machine content, refreshing it after the creation
			importFromServer(machine.getName(),ALL_MEMBERS,false,false);
		} catch (Throwable t){
			unit(t);
		}
	}
	
	/**
	 * Creates the project, copies the design template into it and then reads the template's
	 * machine file through getMachine, which is not cached yet. It renames the machine, re-roots
	 * its config daemon and copies the wizard's solution. Only then is the machine cached and set
	 * offline before its members are listed.
	 */
	private static void createDesignProject(IWizardContainer container,Machine machine) throws WorkspaceException{
		if (!CommonPlugin.isPlatformPluginIncluded(DESIGN_PLATFORM_TYPE))
			throw new WorkspaceException (new StringBuffer().append(Messages.getString("WorkspaceManager.platformPluginNotIncludedErrorMsg")).append(DESIGN_PLATFORM_TYPE).toString()); //$NON-NLS-1$
		String name = machine.getName();
		Indexer.setResourceIndex(localResourcesHandler.createProject(container,name,"6"),ProjectIdx.PROJECT_FOLDER_TYPE);
		//import the design machine template into the project
		URL source = null;
		try {
			source = CommonPlugin.getAbsoluteResourceURL(DESIGN_MACHINE_TEMPLATE);
		} catch (IOException ioe) {
			throw new WorkspaceException(ioe);
		}
		importResourcesHandler.importAllResources(localResourcesHandler.getPath(new StringBuffer().append(File.separatorChar).append(name).toString()),source);
		//update some properties of the machine with the ones introduced by the user in the wizard
		Machine designMachine = getMachine(name);
		designMachine.setName(name);
		String configDaemon = designMachine.getConfigDaemon();
		String daemons = projectDescriptor.getResourceName(ProjectIdx.DAEMONS_FOLDER_TYPE);
		// The daemon path keeps everything from the daemons folder name on and prefixes the new
		// project: template value "\Template\Daemons\D.dmn", folder "Daemons" and name "dev" give
		// "\dev\Daemons\D.dmn".
		configDaemon = new StringBuffer().append(File.separatorChar).append(name).append(File.separatorChar).append(configDaemon.substring(configDaemon.indexOf(daemons))).toString();
		designMachine.setConfigDaemon(configDaemon);
		designMachine.setSolution(machine.getSolution());
		machines.put(new StringBuffer().append(File.separatorChar).append(name).toString(),designMachine);
		setWorkingMode(designMachine,false,new NullProgressMonitor());
		importFromServer(name,ALL_MEMBERS,false,false);
	}

	public static void createProject(IWizardContainer container, String name, String nature) throws WorkspaceException {
		localResourcesHandler.createProject(container, name, nature);
	}

	/**
	 * Returns the project name. A live machine is cached before creation so getMachine finds this
	 * object while the project is built; on a WorkspaceException the cache entry is removed and
	 * the error rethrown, wrapped.
	 */
	public static String createProject(IWizardContainer container,Machine machine) throws WorkspaceException {
		try {
			if (machine.getIsLiveMachine()) {
				machines.put(new StringBuffer().append(File.separatorChar).append(machine.getName()).toString(),machine);
				createLiveProject(container,machine);
			} else {
				createDesignProject(container,machine);
			}
			return machine.getName();
		} catch (WorkspaceException we){
			deleteMachineFromCache(new StringBuffer().append(File.separatorChar).append(machine.getName()).toString());
			throw new WorkspaceException(we);
		}
	}
	
	public static List getProjects() throws WorkspaceException{
		return localResourcesHandler.getProjects();
	}
	
	/**
	 * Searches only machines already in the cache. A live machine matches when the location equals
	 * it and its authenticator, looked up under its authenticator string with its name as
	 * fallback, compares equal to auth; each match is returned as a machine path.
	 */
	public static List findMachinesByLocation (Location location, Authenticator auth) {
	    Iterator i = machines.keySet().iterator();
	    List result = new ArrayList(machines.size());
	    while(i.hasNext()) {
	        Machine machine = (Machine)machines.get(i.next());
	        if (machine.getIsLiveMachine() && location.equals(machine) && profileManager.compareAuthenticators(getAuthenticator(new StringBuffer().append(File.separatorChar).append(machine.getAuthenitcatorStr()).toString(),new StringBuffer().append(File.separatorChar).append(machine.getName()).toString()),auth))
	            result.add(getMachinePath(machine.getName()));
	    }
	    return result;
	}
	
	/**
	 * Names come from the cache only, so live machines not loaded yet are not listed.
	 */
	public static List getLiveMachinesNames () {
	    Iterator i = machines.values().iterator();
	    List result = new ArrayList();
	    while(i.hasNext()) {
	        Machine machine = (Machine)i.next();
	        if (machine.getIsLiveMachine())
	            result.add(machine.getName());
	    }
	    return result;
	}

	/**
	 * Runs a cancelable server search on the given port; the sorted result returns through the
	 * operations map, or null when the search was cancelled or found nothing.
	 */
	public static List findMachines(final int port) throws WorkspaceException {
		try {
			final Integer id = new Integer(opId++);
			IRunnableWithProgress op=new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor) throws InvocationTargetException{
					try{
						if (monitor==null)
							monitor = new NullProgressMonitor();
						monitor.beginTask(Messages.getString("WorkspaceManager.searchingMachines"),120);
						List result = remoteResourcesHandler.findMachines(port,monitor);
						if (result!=null) {
							Collections.sort(result);
							operations.put(id,result);
						}
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
			return (List)operations.remove(id);
		} catch (Throwable t){
			throw unit(t);
		}
	}
	
	
	
/***************************Methods for editors********************************/	

	
	public static void addNotifier(ResourceChangeNotifier notifier){
		// The change manager is only created with a plugin instance, so notifiers are ignored
		// without one; the property listener methods below do not make this check.
		if (resourceChangeManager!=null)
			resourceChangeManager.addNotifier(notifier);
	}

	public static void removeNotifier(ResourceChangeNotifier notifier){
		if (resourceChangeManager!=null)
			resourceChangeManager.removeNotifier(notifier);
	}
	
	public static void addPropertyChangeListener(IPropertyChangeListener listener){
		resourceChangeManager.addPropertyChangeListener(listener);
	}
	
	public static void removePropertyChangeListener(IPropertyChangeListener listener){
		resourceChangeManager.removePropertyChangeListener(listener);
	}
	
	
	
	
/***************************Methods for server********************************/	


	public static List getMembers(String path,int type) throws WorkspaceException {
	    // Table members of a live machine are merged: server names get the path and ".tbl", for
	    // example "T1" under "\prod\Tables" becomes "\prod\Tables\T1.tbl". Local members whose
	    // upper-cased path is already listed are skipped, and the rest are appended. The server
	    // list is read here without importing anything.
	    if (type == ProjectIdx.TABLE_FILE_TYPE) {
	        List retList = new ArrayList();
	        List uppperList = new ArrayList();
	        String temp = null;
			String machinePath = getMachinePath(path);
			Machine machine = getMachine(machinePath);
	        if (machine.getIsLiveMachine()) {
	    		List resources = remoteResourcesHandler.importFromServer(path,type,null);
	    		if (resources!=null) {
	    		    for(int j=0;j<resources.size();j++){
		            	temp = new StringBuffer().append(path).append(File.separatorChar).append((String)resources.get(j)).append(".tbl").toString();
		            	uppperList.add(temp.toUpperCase());
		            	retList.add(temp);
		            }
	    		    
	    		}
	        }
	        List localList = localResourcesHandler.getMembers(path,type);
	        if (localList!=null) {
	            for(int j=0;j<localList.size();j++){
	            	temp = (String)localList.get(j);
	            	if (!uppperList.contains(temp.toUpperCase())) {
	            	    retList.add(temp);
	            	}
	            }
	        }
            return retList;
	        
	    }
		// Other non-local types are refreshed from the server first when the machine is online,
		// unless StackTracer reports the caller in its exclusion list; the result always comes
		// from the local workspace.
		if (!isObjectLocal(type) && getIsOnline(path) && !StackTracer.isCallingMethodInExclusionList()){
//			refresh the members from the server
			importFromServer(path,type,false,false);
		}
		return localResourcesHandler.getMembers(path,type);
	}
	
	
	/**
	 * The path's descriptor decides between a folder import, filtered by hint, and a single file
	 * import; a path with no descriptor is only logged at INFO level. An interrupt is rethrown so
	 * run treats it as a cancel, and a WorkspaceException is wrapped so run can unwrap it.
	 */
	private static void importFromServer(final String path,final int hint, final boolean recursive, final boolean importContent) throws WorkspaceException {
		try {
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					try{
						int type = getResourceType(path);
						if (monitor!=null){
							String title = new StringBuffer().append(Messages.getString("WorkspaceManager.ImportingPrefix")).append(getResourceTypeDescription(type)).append(Messages.getString("WorkspaceManager.ImportingInner")).toString();
							monitor.beginTask(title,120);
						}
						Object obj = getDescriptor(type);
						if (obj instanceof Xfolder){
							importFolderFromServer(path,hint,(Xfolder)obj,monitor,recursive, importContent);
						} else if (obj instanceof Xfile){
							importFileFromServer(path,(Xfile)obj,monitor, importContent);
						} else if (obj == null) {
							CommonPlugin.log(IStatus.INFO,
									new StringBuffer().append(Messages.getString("WorkspaceManager.missingDescriptorErrorMsgPrefix")) //$NON-NLS-1$
									.append(path)
									.append(Messages.getString("WorkspaceManager.missingDescriptorErrorMsgSuffix")) //$NON-NLS-1$
									.toString(), null);
						}
					} catch(InterruptedException ie){
						throw new InterruptedException();
					} catch(WorkspaceException we){
						throw new InvocationTargetException(we);
					} finally{
						if (monitor!=null)
							monitor.done();
					}
				}
			};
			run(op,true);
		} catch (Throwable t){
			unit(t);
		}
	}

	/**
	 * Runs exec as a cancelable workspace operation and returns its result through the operations
	 * map; a cancelled run returns null.
	 */
	public static Object execute(final String path, final int connectionType, final int executeAction, final Object input) throws WorkspaceException {
		try {
			final Integer id = new Integer(opId++);
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException{
					try{
						monitor.beginTask(Messages.getString("WorkspaceManager.executingTxt"),120);
						operations.put(id,exec(path,connectionType,executeAction,input,monitor));
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
			return operations.remove(id);
		} catch (Throwable t){
			throw unit(t);
		}
	}
	
	/**
	 * The specific handler is used for SPECIFIC_RESOURCES_HANDLER whatever the machine. Every
	 * other type reaches the server only for a live machine, with a trailing descriptor extension
	 * stripped from the path, and returns null otherwise.
	 */
	public static Object exec(String path, int connectionType, int executeAction, Object input, IProgressMonitor monitor) throws WorkspaceException{
		switch (connectionType) {
			
			case SPECIFIC_RESOURCES_HANDLER:
				return specificResourcesHandler.execute(path,executeAction,input,monitor);
			
			default:
				if (getMachine(path).getIsLiveMachine()){
					Object obj = getDescriptor(getResourceType(path));
					String xPath=path;
					if (obj instanceof Xfile){
						String extName = ((Xfile)obj).getExtName();
						if (extName!=null && !extName.equals("") && path.endsWith(extName)){
							xPath = path.substring(0,path.lastIndexOf('.'));
						}
					}
					return remoteResourcesHandler.execute(xPath,connectionType,executeAction,input, monitor);
				}
				break;
		}
		return null;
	}
	
	public static Object exec(String path, int connectionType, int executeAction, Object input) throws WorkspaceException{
		return exec(path,connectionType,executeAction,input,null);
	}

	
/***************************Methods for machines and objects********************************/	

	
	public static void setWorkingMode(Machine machine, boolean isOnline, IProgressMonitor monitor) throws WorkspaceException {
		// Delegates the online or offline switch to the offline handler, which receives the
		// machine itself rather than a path.
		offlineHandler.setWorkingMode(machine, isOnline, monitor);
	}
	
	public static String getMachineVersion(String path) throws WorkspaceException {
		return getMachine(path).getVersion();
	}
	
	/**
	 * The cache is keyed by machine path, so any path inside a project finds the same machine; on
	 * a miss the machine object is read from the project path and cached.
	 */
	public static Machine getMachine(String path) throws WorkspaceException {
		String machinePath = getMachinePath(path);
		Machine machine = (Machine)machines.get(machinePath);
		if (machine==null){
			try {
				machine = (Machine)localResourcesHandler.getObject(machinePath);
				machines.put(machinePath,machine);
			}
			catch (WorkspaceException we) {
				// Only a file-not-found cause offers to delete the project. The project name is the
				// machine path without its leading separator: "\prod" gives "prod". In every
				// failure case null is returned and nothing is cached.
				if (we.getCauseErrorType() == WorkspaceException.FILE_NOT_FOUND_ERROR){
					String projectName = machinePath.substring(1);
					List projects = getProjects();
					if (projects.indexOf(projectName) != -1 && MessageDialog.openConfirm(null,Messages.getString("WorkspaceManager.curruptedTxt"),new StringBuffer().append(Messages.getString("WorkspaceManager.curruptedMsg")).append(projectName).append(Messages.getString("WorkspaceManager.deleteDefTxt")).toString())) 
						deleteObject(projectName);
				}
			}
		}
		return machine;
	}

	public static boolean isMachineLocalHost(Machine machine) {
		if (machine != null) {
			InetAddress localHost = null;
			try {
				localHost = InetAddress.getLocalHost();
			} catch (UnknownHostException e) { 
				CommonPlugin.log(IStatus.ERROR, Messages.getString("WorkspaceManager.localhostError"), e); //$NON-NLS-1$
			}
			
			String machineIP = machine.getIp();
			if ("localhost".equalsIgnoreCase(machineIP) || "127.0.0.1".equals(machineIP) || 
					(localHost != null && (machineIP.equalsIgnoreCase(localHost.getHostName()) || machineIP.equals(localHost.getHostAddress()))))
				return true;
		}
		return false;
	}
	
	public static String getMachinePath(String path){
		// The first path segment names the project, so "\prod\Tables\T1.tbl" and "prod" both give
		// "\prod"; a path with no segment makes nextToken throw.
		StringTokenizer tokenizer = new StringTokenizer(path,new String(new char[]{File.separatorChar}));
		StringBuffer machinePath = new StringBuffer();
		machinePath.append(File.separatorChar);
		machinePath.append(tokenizer.nextToken());
		return machinePath.toString();
	}
	
	/**
	 * The machine file is rewritten only when the ping result differs from the stored connection
	 * flag; a failed write is logged and the result is still returned.
	 */
	public static boolean ping(Machine machine) {
		boolean status = remoteResourcesHandler.ping(machine,new NullProgressMonitor());
		if (status != machine.getIsConnectionOk()){
			machine.setIsConnectionOk(status);
			try {
				setMachineFile(machine);
			}catch (WorkspaceException e){
				CommonPlugin.log(IStatus.ERROR, Messages.getString("WorkspaceManager.pingFileUpdateFailed"), e);
			}
		}
		return status;
	} 
	
	public static void saveMachineFTPInfo(Machine machine) throws WorkspaceException {
		setMachineFile(machine);
	}
	
	public static void reconnect(String path) throws WorkspaceException {
		// Connections are kept per machine; closing them makes the next request open new ones
		// that see the changed binding.
		remoteResourcesHandler.removeConnection(path);
		remoteResourcesHandler.removeRTConnection(path);
	}
		
	
	/**
	 * Reads straight from the workspace with no server refresh.
	 */
	public static Object getObject(IResource resource,int objType) throws WorkspaceException{
		return localResourcesHandler.getObject(resource,objType);
	}

	public static Object getObject(String path) throws WorkspaceException{
		// Same refresh rule as getMembers, but with content, so an existing local copy is replaced
		// by the server's version before it is read.
		if (!isObjectLocal(path) && getIsOnline(path) && !StackTracer.isCallingMethodInExclusionList()){
//			refresh the object from the server
			importFromServer(path,ALL_MEMBERS,false,true);
		}
		Object obj = localResourcesHandler.getObject(path,false);
		if (obj!=null)
			return obj;
		// No local object exists: an empty file of the path's type is created, then filled by a
		// second import with content.
		int type = getResourceType(path);
		if (type!=-1) {
			localResourcesHandler.createFile(path,type,null);
		} else {
			localResourcesHandler.createFile(path,-1,null);
		}
		//the object doesn't exist locally, get it from the server
		importFromServer(path,ALL_MEMBERS,false,true);
		// Read again after the import; if the import filled nothing, the local handler decides
		// what an empty file yields.
		return localResourcesHandler.getObject(path);
	}
	
	/**
	 * Never contacts the server, even for types that are not local.
	 */
	public static Object getLocalObject(String path) throws WorkspaceException{
		return localResourcesHandler.getObject(path);
	}
	
	/**
	 * When no file exists at the exact path, a variant resource found by the local handler is
	 * returned instead, so the result may sit at a different path than requested.
	 */
	public static IFile getFile(String path) throws WorkspaceException {
		IFile file = localResourcesHandler.getFile(path);
		if (!file.exists()){
			IResource variant = localResourcesHandler.getVariant(file,path);
			if (variant!=null)
				file = (IFile)variant;
		}
		return file;
	}
	
	public static Document getContent(IFile file)throws WorkspaceException{
		return localResourcesHandler.getContent(file);
	}
	
	/**
	 * Created locally first; exportObject then reads that local file, so the order matters.
	 * Local-only types and offline machines are not exported.
	 */
	public static IFile createObject(String path,int type,Serializable obj) throws WorkspaceException {
		IFile file = localResourcesHandler.createObject(path,type,obj,null);
		if (!isObjectLocal(type) && getIsOnline(path)){
			exportObject(path);
		}
		return file;
	}
	
	/**
	 * Writes the document locally only; unlike createObject it never exports.
	 */
	public static IFile createContent (String path, int type, Document document) throws WorkspaceException {
		try {
			return localResourcesHandler.createObject(path,type,XMLUtil.convertJDomToInputStream(document),null);
		} catch (XMLParsingException e) {
			throw new WorkspaceException(e);
		}
	}


	public static IFile createObject(String path,int type,Document document) throws WorkspaceException {
		IFile file = localResourcesHandler.createObject(path,type,document,null);
		if (!isObjectLocal(type) && getIsOnline(path)){
			exportObject(path);
		}
		return file;
	}

	
	/**
	 * Used inside an already running operation; the export still starts its own workspace
	 * operation through run.
	 */
	private static IFile createObject(String path,int type,InputStream inputStream, IProgressMonitor monitor) throws WorkspaceException {
		IFile file = localResourcesHandler.createObject(path,type,inputStream,monitor);
		if (!isObjectLocal(type) && getIsOnline(path)){
			exportObject(path);
		}
		return file;
	}
	
	/**
	 * Non-cancelable; returns the created file, or null when the operation stored no result.
	 */
	public static IFile createObject(final String path, final int type, final InputStream inputStream) throws WorkspaceException {
		try {
			final Integer id = new Integer(opId++);
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException  {
					boolean monitored = monitor != null;
					try{
						if (monitored)
							monitor.beginTask(new StringBuffer().append(Messages.getString("WorkspaceManager.creatingObjectMsg")).append(path).toString(),IProgressMonitor.UNKNOWN);
						operations.put(id,createObject(path,type,inputStream,monitor));
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						if (monitored)
							monitor.done();
					}
				}
			};
			run(op,false);
			return (IFile)operations.remove(id);
		} catch (Throwable t){
			throw unit(t);
		}
	}
	
	/**
	 * A conversion failure is logged and leaves a null stream, which the stream version skips
	 * without counting it as a success or a failure. The finally block closes every stream after
	 * the operation, whether it succeeded or failed.
	 */
	public static boolean createObjects(String[] path,int[] type,Object[] object) throws WorkspaceException {
		int size = object.length;
		InputStream[] inputStream = new InputStream[size];
		for (int i=0;i<size;i++){
			try {
				inputStream[i] = XMLUtil.convertCastorToInputStream(object[i]);
			} catch (XMLParsingException e) {
				CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.creatingObjectErrorMsg")).append(path[i]).toString(),e);
			}
		}
		try {
			return createObjects(path,type,inputStream);
		} catch (WorkspaceException e) {
			throw e;
		} finally {
			for (int i=0;i<size;i++){
				if (inputStream[i] != null){
					try {
						inputStream[i].close();
					} catch (IOException ioe) {
						//Closing the stream, not to do anything
					}
				}
			}
		}
	}
	
	/**
	 * Each failure is logged, any partly created resource is deleted, and the error is recorded.
	 * After the loop any failure is thrown as one MultipleWorkspaceException. Otherwise the result
	 * is true when at least one object was created: three paths with the second stream null give
	 * two successes and true, and all streams null give false.
	 */
	public static boolean createObjects(final String[] path,final int[] type, final InputStream[] inputStream) throws WorkspaceException{
		try {
			final Integer id = new Integer(opId++);
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException  {
					boolean monitored = monitor != null;
					if (monitored)
						monitor.beginTask(Messages.getString("WorkspaceManager.creatingObjectsMsg"),path.length);
					try{
						MultipleWorkspaceException exception = new MultipleWorkspaceException(Messages.getString("WorkspaceManager.creatingObjectsErrorMsg2"));
						for (int i=0;i<path.length;i++){
							if (monitored && monitor.isCanceled())
								throw new InterruptedException();
							try{
								if (monitored)
									monitor.subTask(path[i]);
								if (inputStream[i] != null){
									createObject(path[i],type[i],inputStream[i],monitor);
									exception.logSuccess();
								}
								if (monitored)
									monitor.worked(1);
							} catch (Exception ex){
								CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.creatingObjectErrorMsg")).append(path[i]).toString(),ex);
								if (resourceExist(path[i]))
									localResourcesHandler.deleteObject(path[i],monitor);
								exception.putError(path[i],ex);
							}
						}
						if (exception.getNumberOfFailures()>0){
							throw exception;
						}
						operations.put(id,exception.getNumberOfSuccesses()>0 ? new Boolean(true) : new Boolean(false));
					} catch(InterruptedException ie){
					} catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
			Boolean result = (Boolean)operations.remove(id);
			return result!=null && result.booleanValue();
		} catch (Throwable t){
			throw unit(t);
		}
	}

	
	/**
	 * The server copy is deleted first; if that throws, the local copy remains.
	 */
	private static void deleteObject(String path,IProgressMonitor monitor) throws WorkspaceException {
		if (!isObjectLocal(path) && getIsOnline(path)){
			deleteServerObject(path,monitor);
		}
		localResourcesHandler.deleteObject(path,monitor);
	}

	/**
	 * Non-cancelable wrapper; failures are rethrown unchanged by unit.
	 */
	public static void deleteObject(final String path) throws WorkspaceException {
		try {
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException  {
					try{
						if (monitor != null)
							monitor.beginTask(new StringBuffer().append(Messages.getString("WorkspaceManager.deletingPrefix")).append(path).toString(),IProgressMonitor.UNKNOWN);
						deleteObject(path,monitor);
					}catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						if (monitor != null)
							monitor.done();
					}
				}
			};
			run(op,false);
		} catch (Throwable t){
			unit(t);
		}
	}	
	
	/**
	 * A failure on one path is logged and the loop moves on; cancelling stops the remaining
	 * deletions without an error.
	 */
	public static void deleteObjects(final String[] path) throws WorkspaceException {
		try {
			WorkspaceModifyOperation op = new WorkspaceModifyOperation(){
				public void execute(IProgressMonitor monitor) throws InvocationTargetException  {
					boolean monitored = monitor != null;
					if (monitored)
						monitor.beginTask(Messages.getString("WorkspaceManager.deletingObjectsMsg"),path.length);
					try{
						for (int i=0;i<path.length;i++){
							if (monitored && monitor.isCanceled())
								throw new InterruptedException();
							try {
								if (monitored)
									monitor.subTask(path[i]);
								deleteObject(path[i],monitor);
								if (monitored)
									monitor.worked(1);
							} catch (Exception ex){
								CommonPlugin.log(IStatus.ERROR,new StringBuffer().append(Messages.getString("WorkspaceManager.deletingObjectErrorMsg")).append(path[i]).toString(),ex);
							}
						}
					} catch(InterruptedException ie){
					} catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						monitor.done();
					}
				}
			};
			run(op,true);
		} catch (Throwable t){
			unit(t);
		}
	}
	
	public static void moveObject(String oldpath,String newpath) throws WorkspaceException{
		moveObject(oldpath,newpath,null);
	}
	
	public static void moveObject(String oldpath,String newpath,Object content) throws WorkspaceException{
		moveObject(oldpath,newpath,content, false);
	}
	
	static void moveObject(final String oldpath,final String newpath,final Object content,final boolean inServerOnly) throws WorkspaceException{
		try {
			// Paths equal apart from case are treated as the same resource, and nothing is moved.
			if (oldpath.toUpperCase().equals(newpath.toUpperCase()))
				return;
			final int type = getResourceType(oldpath); // this should be before creating the new one
			// Runs as a plain runnable rather than a workspace operation, without cancel.
			IRunnableWithProgress op = new IRunnableWithProgress(){
				public void run(IProgressMonitor monitor) throws InvocationTargetException {
					try{
						if (monitor!=null)
							monitor.beginTask(new StringBuffer().append(Messages.getString("WorkspaceManager.movingPrefix")).append(oldpath).toString(), IProgressMonitor.UNKNOWN);
						moveObject(oldpath,newpath,content,inServerOnly,type,monitor);
					} catch(Exception e){
						throw new InvocationTargetException(e);
					} finally{
						if (monitor!=null)
							monitor.done();
					}
				}
			};
			run(op,false);
		} catch (Throwable t){
			unit(t);
		}
	}
	
	/**
	 * For a project, the cached machine and both connections are dropped and content, which must
	 * then be the machine, is cached under the new path. On an online machine a non-local type is
	 * moved on the server first, with extensions stripped for file descriptors. The local move and
	 * content write follow unless inServerOnly is set.
	 */
	private static void moveObject(String oldpath,String newpath,Object content,boolean inServerOnly, int type, IProgressMonitor monitor) throws WorkspaceException {
		if (type==ProjectIdx.PROJECT_FOLDER_TYPE){
			deleteMachineFromCache(getMachinePath(oldpath));
			remoteResourcesHandler.removeConnection(oldpath);
			remoteResourcesHandler.removeRTConnection(oldpath);
			machines.put(new StringBuffer().append(File.separatorChar).append(newpath).toString(),content);
		}
		String remoteOldPath;
		String remoteNewPath;
		Object obj = getDescriptor(type);
		if (!isObjectLocal(type) && getIsOnline(oldpath)){
			remoteOldPath=oldpath;
			remoteNewPath=newpath;
			if (obj instanceof Xfile){
				Xfile xfile = (Xfile)obj;
				String extName = xfile.getExtName();
				if (!extName.equals("")){
					remoteOldPath=oldpath.substring(0,oldpath.lastIndexOf('.'));
					remoteNewPath=newpath.substring(0,newpath.lastIndexOf('.'));
				}
			}
			remoteResourcesHandler.moveObject(remoteOldPath,remoteNewPath,type, monitor);
		}
		if (!inServerOnly) {
			localResourcesHandler.moveObject(oldpath,newpath);
			if (content != null){
				String path = newpath;
				// For a folder type the content goes into the first file descriptor inside it:
				// project "prod2" with file "machine" and extension ".mch" is written to
				// "prod2\machine.mch".
				if (obj instanceof Xfolder){
					Xfolder folder = (Xfolder)obj;
					Xfile f = folder.getXfile(0);
					if (f != null) {
						String name = f.getName();
						if (name != null)
							path = new StringBuffer().append(path).append(File.separatorChar).append(name).append(f.getExtName()).toString();
					}
				}
				// The content's runtime class picks the update overload; anything else than a
				// Document or stream must be Serializable or the cast fails.
				if (content instanceof Document){
					localResourcesHandler.updateObject(path,(Document)content,null);
				} else if (content instanceof InputStream) {
					localResourcesHandler.updateObject(path,(InputStream)content, null);
				} else {
					localResourcesHandler.updateObject(path,(Serializable)content, null);
				}
			}
		}
	}
	
	/**
	 * The local write comes first because exportObject sends the local file's contents; the update
	 * overloads below follow the same order.
	 */
	private static void updateObject(String path,Document content) throws WorkspaceException{
		localResourcesHandler.updateObject(path,content,null);
		if (!isObjectLocal(path) && getIsOnline(path)){
			exportObject(path);
		}
	}

	public static void updateObject(IFile file,Document content) throws WorkspaceException{
		updateObject(getOSFullPath(file),content);
	}
	
	public static void updateObject(String path,Serializable obj) throws WorkspaceException{
		localResourcesHandler.updateObject(path,obj,null);
		if (!isObjectLocal(path) && getIsOnline(path)){
			exportObject(path);
		}
	}

	/**
	 * Passes the caller's monitor straight to the private export, without starting a separate
	 * workspace operation.
	 */
	public static void updateObject(String path,Serializable obj, IProgressMonitor monitor) throws WorkspaceException{
		localResourcesHandler.updateObject(path,obj, monitor);
		if (!isObjectLocal(path) && getIsOnline(path)){
			exportObject(path, monitor);
		}
	}

	public static void updateObject (String path, InputStream is) throws WorkspaceException {
		localResourcesHandler.updateObject(path,is,null);
		if (!isObjectLocal(path) && getIsOnline(path)){
			exportObject(path);
		}
	}
	
	public static void updateObject(IFile file,Serializable obj) throws WorkspaceException{
		updateObject(getOSFullPath(file),obj);
	}
	
	/**
	 * Empties the local file only; nothing is sent to the server.
	 */
	public static void clearObjectContent(String path) throws WorkspaceException{
		localResourcesHandler.updateObject(path,new ByteArrayInputStream(new byte[]{}),null);
	}
	
	public static boolean resourceExist(String path) {
		return localResourcesHandler.resourceExist(path);
	}
	
	public static void registerEditor (String path){
		edited.add(path);
	}
	
	public static void unregisterEditor (String path){
		edited.remove(path);
	}
	
	public static boolean isLocked(String path){
		return isLocked(path,false);
	}

	/**
	 * A plain case-sensitive prefix test, so "\prod\Tables" is locked while "\prod\Tables\T1.tbl"
	 * is open; an error dialog is shown unless silent is set.
	 */
	public static boolean isLocked(String path, boolean silent){
		if (!edited.isEmpty()){
			Iterator i = edited.iterator();
			while(i.hasNext()){
				if (((String)i.next()).startsWith(path)) {
					if (!silent) {
						MessageDialog.openError(null,Messages.getString("WorkspaceManager.errorTxt"),new StringBuffer().append(Messages.getString("WorkspaceManager.isLockedMsgPrefix")).append(path).append(Messages.getString("WorkspaceManager.isLockedMsgSuffix")).toString());
					}
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * An existing resource's stored index wins; a path with no resource falls back to the
	 * descriptor match on the path.
	 */
	public static int getResourceType (String path) {
		IResource resource = localResourcesHandler.getResource(path);
		if (resource!=null)
			return getResourceType(resource);
		return projectDescriptor.findResourceType(path) ;
	}
	
	public static void setResourceType (IResource resource, int type) {
		Indexer.setResourceIndex(resource,type);
	}
	
	public static int getResourceType (IResource resource){
		if (getOSFullPath(resource).endsWith(ECLIPSE_PROJECT_FILE))
			return -1;
		return projectDescriptor.getResourceType(resource) ;
	}
	
	public static String getOSFullPath (IResource resource) {
		return localResourcesHandler.getOSFullPath(resource);
	}
	
	/**
	 * A missing resource is logged and thrown. The property is stored under the plugin ID, and a
	 * change event is fired with the path as source and the old and new values.
	 */
	public static void setPersistentProperty(String path,String key,String value) throws WorkspaceException {
		try {
			IResource resource = localResourcesHandler.getResource(path);
			if (resource==null){
				String errMsg = new StringBuffer().append(Messages.getString("WorkspaceManager.setPropertyErrorMsg")).append(key).append(Messages.getString("WorkspaceManager.reason")).append(Messages.getString("WorkspaceManager.resourceFindErrorMsg")).append(path).toString(); //$NON-NLS-1$
				CommonPlugin.log(IStatus.ERROR,errMsg,null);
				throw new WorkspaceException(errMsg);
			}
			String oldValue = resource.getPersistentProperty(new QualifiedName(CommonPlugin.getID(),key));
			if (oldValue!=value){
				resource.setPersistentProperty(new QualifiedName(CommonPlugin.getID(),key),value);
				resourceChangeManager.firePropertyChange(new PropertyChangeEvent(path,key,oldValue,value));
			}
		} catch (CoreException ce){
			throw new WorkspaceException(ce);
		}
	}
	
	/**
	 * When the resource is missing, getObject is tried, which can create and import it, and the
	 * lookup is repeated; every failure is logged and rethrown as a WorkspaceException carrying
	 * the key.
	 */
	public static String getPersistentProperty(String path,String key) throws WorkspaceException {
		try {
			IResource resource = localResourcesHandler.getResource(path);
			if (resource==null){
				String errMsg = new StringBuffer().append(Messages.getString("WorkspaceManager.getPropertyErrorMsg")).append(key).append(Messages.getString("WorkspaceManager.reason")).append(Messages.getString("WorkspaceManager.resourceFindErrorMsg")).append(path).toString(); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					getObject(path);
				} catch (WorkspaceException we){
					CommonPlugin.log(IStatus.ERROR,errMsg,we);
					throw new WorkspaceException(errMsg);
				}
				resource = localResourcesHandler.getResource(path);
				if (resource==null){
					CommonPlugin.log(IStatus.ERROR,errMsg,null);
					throw new WorkspaceException(errMsg);
				}
			}
			return resource.getPersistentProperty(new QualifiedName(CommonPlugin.getID(),key));
		} catch (Exception e){
			String errMsg = new StringBuffer().append(Messages.getString("WorkspaceManager.getPropertyErrorMsg")).append(key).append(Messages.getString("WorkspaceManager.reason")).append(e.getMessage()).toString();
			CommonPlugin.log(IStatus.ERROR,errMsg,e);
			throw new WorkspaceException(errMsg);
		}
	}
	
	
	
	
/***************************Methods for authenticator********************************/	


	public static void addAuthenticator(String path,String username,char[] password) throws WorkspaceException {
		// For a project path both connections are closed first, so the next request opens new ones
		// with the new credentials.
		if (getVirtualResourceType(path)==ProjectIdx.PROJECT_FOLDER_TYPE){
			remoteResourcesHandler.removeConnection(path);
			remoteResourcesHandler.removeRTConnection(path);
		}
		try {
			profileManager.addAuthenticator(path, username, password);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.addAuthenticatorErrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}

	public static void updateAuthenticator(String path,String username,char[] password) throws WorkspaceException {
		if (getVirtualResourceType(path)==ProjectIdx.PROJECT_FOLDER_TYPE){
			remoteResourcesHandler.removeConnection(path);
			remoteResourcesHandler.removeRTConnection(path);
		}
		try {
			profileManager.updateAuthenticator(path, username, password);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.updateAuthenticatorErrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}

	/**
	 * The user profile is read through getObject, updated by the profile manager and written back,
	 * which exports it when its type is not local.
	 */
	public static void updateAuthenticator(String userPath,Authenticator authIn) throws WorkspaceException {
		try {
			User user = profileManager.updateAuthenticator((User)getObject(userPath),userPath,authIn);
			updateObject(userPath,user);
		} catch (UserProfileException upe){
			throw new WorkspaceException(upe.getMessage()); //$NON-NLS-1$
		}
	}
	
	public static void removeAuthenticator(String userPath,Authenticator authIn) throws WorkspaceException {
		try {
			// A null user from the profile manager means nothing to save.
			User user = profileManager.removeAuthenticator((User)getObject(userPath),userPath,authIn);
			if (user!=null)
				updateObject(userPath,user);
		} catch (UserProfileException upe){
			throw new WorkspaceException(upe.getMessage()); //$NON-NLS-1$
		}
	}

	public static Authenticator getAuthenticator(String path){
		return profileManager.getAuthenticator(path);
	}
	
	/**
	 * An authenticator counts as found only with a non-empty resource. If the address path has
	 * none, the alias path's one is returned and copied under the address path, which closes that
	 * project's connections when the address is a project path; a failed copy is logged and the
	 * alias authenticator still returned.
	 */
	public static Authenticator getAuthenticator(String adressPath, String aliasPath) {
	    Authenticator auth = profileManager.getAuthenticator(adressPath);
	    if (auth==null || auth.getResource()==null || auth.getResource().length()==0) {
	        auth = profileManager.getAuthenticator(aliasPath);
	        if (auth != null && auth.getResource()!=null && auth.getResource().length()>0){
				try {
					addAuthenticator(adressPath, auth.getUsername(), auth.getPassword().toCharArray());
				} catch (WorkspaceException e) {
					CommonPlugin.log(IStatus.ERROR, Messages.getString("WorkspaceManager.addAuthenticatorFromIPError"), e);
					return auth;
				}
	        }
	    }
	    return auth;
	}
	
	/**
	 * The user profile is loaded through getObject, so it may be refreshed from the server before
	 * the lookup.
	 */
	public static Authenticator getAuthenticator(String userPath,String resourceName,int resourceType)throws WorkspaceException{
		try {
			return profileManager.getAuthenticator((User)getObject(userPath),userPath,resourceName,resourceType);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.authErrrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}
	
	public static String findUserProfilePath(String path, String bindingName) {
		return specificResourcesHandler.findUserProfilePath(path,bindingName);
	}
	
	public static void removeAuthenticator(String path) {
		// A project path closes both connections and removes every authenticator of that machine;
		// any other path removes its own authenticator only.
		if (getVirtualResourceType(path)==ProjectIdx.PROJECT_FOLDER_TYPE){
			remoteResourcesHandler.removeConnection(path);
			remoteResourcesHandler.removeRTConnection(path);
			profileManager.removeAllMachimeAuthenticators(path);
		} else {
			profileManager.removeAuthenticator(path);
		}
	}
	
	public static void renameAuthenticator(String oldpath, String newpath){
		if (getVirtualResourceType(oldpath)==ProjectIdx.PROJECT_FOLDER_TYPE){
			profileManager.renameAllMachimeAuthenticators(oldpath,newpath);
		} else {
			profileManager.renameAuthenticator(oldpath,newpath);
		}
		
	}
	
	public static void changeMasterPassword() {
		profileManager.changeMasterPassword();
	}
	
	/**
	 * Profile errors are rethrown as WorkspaceException with a message prefix, as in the password
	 * methods that follow.
	 */
	public static void encryptUserProfile(User user,char[] oldPwd,char[] newPwd) throws WorkspaceException{
		try {
			profileManager.encryptUserProfile(user, oldPwd,newPwd);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.encryptUserProfileErrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}
	
	public static boolean isDefaultPassword(char[] password){
		return profileManager.isDefaultPassword(password);
	}
	
	public static void setAuthenticatorPassword(Authenticator auth, char[] password, char[] masterPwd) throws WorkspaceException{
		try {
			profileManager.setAuthenticatorPassword(auth,password, masterPwd);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.encryptUsePasswordErrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}
	
	public static boolean validatePassword(User user,char[] password) throws WorkspaceException{
		try {
			return profileManager.validatePassword(user,password);
		} catch (UserProfileException upe){
			throw new WorkspaceException(new StringBuffer().append(Messages.getString("WorkspaceManager.validatePasswordErrorMsg")).append(upe.getMessage()).toString()); //$NON-NLS-1$
		}
	}
	
	
	
	
/***************************Common*********************************/	
		

	private static void promptErrorMessage (final String title, final String message, final Map map){
		// Returns at once; the dialog opens later on the UI thread, so it is safe to call from a
		// forked operation thread. It shows the map in two columns of relative widths 20 and 80.
		Display display = Display.getDefault();
		display.asyncExec(new Runnable(){
			public void run(){
				new ShowInformationDialog(new Shell(),title,MessageDialog.getDefaultImage(),message,MessageDialog.ERROR,new String[]{Messages.getString("WorkspaceManager.objectNameTxt"),Messages.getString("WorkspaceManager.errorDescriptionTxt")},new int[]{20,80},map).open();
			};
		});
	}
	
	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException unit(Throwable t) throws T {
		// The unchecked cast lets any throwable, checked or not, leave unchanged without a throws
		// clause; the return type lets callers write throw unit(t) so the method visibly ends
		// there.
		throw (T) t;
	}

}
