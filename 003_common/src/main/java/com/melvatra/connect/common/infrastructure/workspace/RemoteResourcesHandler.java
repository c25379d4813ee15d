package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.adapter.core.acp.AcpVerbPingResponse;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.transport.Machines;
import com.melvatra.connect.common.infrastructure.transport.TransportException;
import com.melvatra.connect.common.infrastructure.transport.Version;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.resource.ResourceException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Display;

/**
 * This class is responsible for handling connections to remote systems 
 * it manages the import, exports, updates and deletes from the remote system
 * 
 */
public class RemoteResourcesHandler {
	/**
	 * connections to the machines
	 */
	private HashMap adminConnections = null;

	/** 
	 * connections to the daemon - this is used to query the daemon <br>
	 */
	private HashMap rtConnections = null;
	
	/** 
	 * Constructor
	 */
	RemoteResourcesHandler() {
		adminConnections = new HashMap(11);
		rtConnections = new HashMap(11);
		
		// keep track of machines
		WorkspaceManager.addNotifier(new MachineChangeNotifier());
		
		// The preference listener is registered only when a workbench exists. Without one, cached
		// connections are never dropped on preference changes.
		if(WorkspaceManager.workbench != null){
			// register preferences change so that when the timeout preferences will change 
			// all connections will be recreated [and new connection will use the new timeout values]
			CommonPlugin.getInstance().getPreferenceStore().addPropertyChangeListener(new IPropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					if(event.getProperty().equals("com.melvatra.connect.ui.MelvatraStudioPreferencePage")){
						String [] oldValues = CommonPlugin.convert((String)event.getOldValue());
						String [] newValues = CommonPlugin.convert((String)event.getNewValue());
					
						// Only a change in element 0 or element 3 of the converted preference
						// drops the cached connections. Any other change keeps them. After
						// clearing, the next getConnection or getRTConnection call opens a new
						// connection that uses the current values.
						if (!oldValues[0].equals(newValues[0]) || !oldValues[3].equals(newValues[3]))  {
						
							AdminConnection adminCon = null;
							
							Iterator i = adminConnections.keySet().iterator();
							while(i.hasNext()){
								adminCon = (AdminConnection) adminConnections.get(i.next());
								adminCon.closeConnection();
							}
							adminConnections.clear();
			
							DaemonConnection rtCon = null;
							i = rtConnections.keySet().iterator();
							while(i.hasNext()){
								rtCon = (DaemonConnection) rtConnections.get(i.next());
								rtCon.closeConnection();
							}
							rtConnections.clear();
						}
					}
				}
			});
		}
	}

	
	/**
	 * asyncExec runs the dialog on the UI thread and does not block the caller. This method may be
	 * called from a non-UI thread.
	 */
	private void promptErrorMessage(final String title, final String message){
		final Display display = Display.getDefault();
		display.asyncExec(
			new Runnable(){
				 public void run() {
				 	MessageDialog.openError(display.getActiveShell(), title, message);
				 }
			}
		);
	}
	
	/** 
	 * establish an admin connection to the machine <br>
	 * NOTE: the returned connection is added to the list of connections 
	 * @param machine required connection details
	 * @return the connection 
	 * @throws TransportException
	 */
	AdminConnection createConnection(Machine machine, IProgressMonitor pm) throws TransportException {
		AdminConnection connection = new AdminConnection();
		connection.createConnection(machine);
		
		try{
			connection.getConnection(pm);
		}catch(javax.resource.ResourceException e){
			throw new TransportException(e);
		}
		
		// The version is only available on an open connection. If the check fails, the connection
		// is closed before throwing and is never cached, so a later call tries again.
		String v = connection.getInfo(pm).getVersion();
		Version version = new Version(v);
		
		if(!version.isMachineVersionValid()){
			connection.closeConnection();
			throw new TransportException(Messages.getString("RemoteResourcesHandler.machineVersionNotSupportedError")+v);
		}
		
		// The version is stored only after it passes the check, so the machine never carries a
		// version that is not supported.
		machine.setVersion(v);
		
		// Lookups and removals use WorkspaceManager.getMachinePath(path) as the key. This key must
		// equal that value, or the cached connection is never found and a new one is opened on
		// every call.
		adminConnections.put(File.separatorChar+machine.getName(), connection);

		return connection;
	}
	
	/**
	 * create a connection for a given path <br>
	 * this method take ones of the connections from the cache or creates a new one
	 * @param path
	 * @return the connection
	 * @throws TransportException
	 */
	private AdminConnection getConnection(String path, IProgressMonitor pm) throws TransportException {
		String machinePath = WorkspaceManager.getMachinePath(path);
		AdminConnection connection = (AdminConnection) adminConnections.get(machinePath);

		if(connection == null){
			
			Machine machine = null;
			
			try{
				machine = WorkspaceManager.getMachine(machinePath);
			}catch(WorkspaceException we){
				throw new TransportException(Messages.getString("RemoteResourcesHandler.unableToConnectErrorMsg")+path);
			}
			
			try{
				// The version is read before createConnection because that call overwrites it on
				// the machine. The file is rewritten only when an earlier version was known and
				// differs. A first-time version (previous null) is kept only in memory.
				String version = machine.getVersion();
								
				connection = createConnection(machine, pm);
				updateMachineStatus(machine, true, null, pm);
				
				// check if the version was updated
				if(version != null && !version.equals(machine.getVersion())){
					// update the file
					try{
						WorkspaceManager.setMachineFile(machine);
					}catch(Exception ex){
						CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.updateMachineFileErrorMsg"), ex);				
					}
				}
				
				return connection;
			}catch(TransportException te){
				// Connection failures are recorded on the machine before being rethrown with the
				// combined message. A failure in getMachine is thrown earlier and leaves the
				// status unchanged.
				updateMachineStatus(machine, false, te, pm);
				
				String errMsg = Messages.getString("RemoteResourcesHandler.getConnectionError");
				CommonPlugin.log(IStatus.ERROR, errMsg, te);
				throw new TransportException(errMsg+Messages.getString("RemoteResourcesHandler.reason"), te);
			}
		}
		return connection;
	}

	/**
	 * create a connection for a given path <br>
	 * this method take ones of the connections from the cache or creates a new one
	 * @param path
	 * @param pm
	 * @return the connection
	 * @throws TransportException
	 */
	private DaemonConnection getRTConnection(String path, IProgressMonitor pm) throws TransportException {
		String machinePath = WorkspaceManager.getMachinePath(path);
		DaemonConnection connection = (DaemonConnection) rtConnections.get(machinePath);
		
		if(connection == null){
			
			Machine machine = null;
			
			try{
				machine = WorkspaceManager.getMachine(machinePath);
			}catch(WorkspaceException we){
				throw new TransportException(Messages.getString("RemoteResourcesHandler.unableToConnectErrorMsg")+path);
			}
			
			try {
				connection = new DaemonConnection();
				connection.createConnection(machine);
				
				try{
					connection.getConnection(pm);
				}catch(javax.resource.ResourceException e){
					throw new TransportException(e);
				}
				
				// The connection is cached only after it opens successfully, so a failed attempt
				// leaves nothing in the cache. The next call tries again.
				rtConnections.put(machinePath, connection);
				updateMachineStatus(machine, true, null, pm);
				
				return connection;
			}catch(TransportException te){
				updateMachineStatus(machine, false, te, pm);
	
				String errMsg = Messages.getString("RemoteResourcesHandler.getConnectionError");
				CommonPlugin.log(IStatus.ERROR, errMsg, te);
				throw new TransportException(errMsg+Messages.getString("RemoteResourcesHandler.reason"), te);
			}
		}
		
		return connection;
	}

	/**
	 * updates the status of machine in the map from the workspace
	 * @param path
	 * @param newStatus
	 * @param te
	 */
	private void updateMachineStatus(String path, boolean newStatus, TransportException te, IProgressMonitor pm){
		try{
			// check if a re-connection needs to be done
			if(te != null && te.getExceptionType() == 0) {
				// removing connection to avoid constantly UnknownHost errors
				removeConnection(path);
				removeRTConnection(path);
			}
			
			// Every failure here, including getMachine, is only logged. The caller then throws its
			// own exception.
			updateMachineStatus(WorkspaceManager.getMachine(path), newStatus, te, pm);
		}catch(Exception ex){
			CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.updateMachineConnectionStatusErrorMsg"), ex);
		}
	}
	
	/**
	 * changes the status of the machine and updates the XML resource associated with it
	 * @param machine
	 * @param newStatus
	 * @param te - if exception has occurred - null if no exception was thrown
	 */
	private void updateMachineStatus(Machine machine, boolean newStatus, TransportException te, IProgressMonitor pm){
		// in case of connection error we send a ping command and if it fails we change the connection status
		
		if(te == null){ // this is the success flow

			// Success sets both the connection flag and the authentication flag to the new status.
			// The machine file is written only if at least one flag changed, which avoids a write
			// on every successful call.
			boolean needToUpdate = false;
			
			if(newStatus != machine.getIsConnectionOk()){
				machine.setIsConnectionOk(newStatus);
				needToUpdate = true;
			}
		
			if(newStatus != machine.getIsAuthenticationOk()){
				machine.setIsAuthenticationOk(newStatus);
				needToUpdate = true;
			}
			
			// update the XML resource file
			if(needToUpdate){
				try{
					WorkspaceManager.setMachineFile(machine);
				}catch(Exception ex){
					CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.updateMachineFileErrorMsg"), ex);				
				}
			}
			return;
		}

		// check what exception was thrown
		switch(te.getExceptionType()){
			case 0: // connection error
		
				// The connection flag changes only when the status really changes. Setting it to
				// false also requires a ping to fail. If the ping succeeds, the machine stays
				// marked as connected and the file is not rewritten.
				if(newStatus != machine.getIsConnectionOk()){

					boolean needToUpdate = false;
										
					if (newStatus){
						needToUpdate = true;
					} else {
						// in case new status is false, we ping the server
						if(!ping(machine, pm)){ // If ping failed - update status
							needToUpdate = true;
						}
					}
					
					if(needToUpdate){
						machine.setIsConnectionOk(newStatus);
						
						// update the XML resource file
						try{
							WorkspaceManager.setMachineFile(machine);
						}catch(Exception ex){
							CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.updateMachineFileErrorMsg"), ex);
						}
					}
				}
				
				break;
				
			case 7: // authorization error
				// The dialog and the file write happen only when the status changes. Repeated
				// authentication failures therefore show a single dialog until the status is set
				// back to true.
				if(newStatus != machine.getIsAuthenticationOk()){
					
					machine.setIsAuthenticationOk(newStatus);

					if(!newStatus){
						promptErrorMessage(Messages.getString("RemoteResourcesHandler.authErrorMsg"), te.getMessage());
					}

					// update the XML resource file
					try{
						WorkspaceManager.setMachineFile(machine);
					}catch(Exception ex){
						CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.updateFailureMsg"), ex);
					}
					
				}
				break;
	
			// Any other exception type leaves both flags and the machine file unchanged.
			default:
				break;
		}
	}
	
	/**
	 * search for the connected machines
	 * @param port
	 * @return List of found connectable machines
	 * @throws WorkspaceException
	 */
	List findMachines(int port, IProgressMonitor pm) throws WorkspaceException {
		try{
			return Machines.findMachines(port, pm);
		}catch(Exception e){
			throw new WorkspaceException(e);
		}
	}
	
	/**
	 * gets the list of resources of the given type from the server
	 * @param path
	 * @return List of resources
	 * @throws WorkspaceException
	 */
	List importFromServer(String path, int connectionType, IProgressMonitor pm) throws WorkspaceException {
		try{
			return getConnection(path, pm).getResourceList(path, connectionType, pm);
		}catch(TransportException te){

			updateMachineStatus(path, false, te, pm);
			throw new WorkspaceException(te);
		}
	}

	/**
	 * gets an object from the server - as a inputStream to be saved to the disk
	 * @param path
	 * @return - a InputStream - the contents of the object 
	 * @throws WorkspaceException
	 */
	InputStream importObject(String path, int connectionType, IProgressMonitor pm) throws WorkspaceException {
		try{
			InputStream is = getConnection(path, pm).getContent(path, connectionType, pm);
			
			// A null stream counts as a failure. It goes through the same catch, so the machine
			// status is updated here as well.
			if(is != null){
				return is;
			}
			
			throw new TransportException(new ResourceException(Messages.getString("RemoteResourcesHandler.requestForObjectMsg")+path+Messages.getString("RemoteResourcesHandler.nullContentReturnedFromServerMsg")));
		}catch(TransportException te){
			updateMachineStatus(path, false, te, pm);

			throw new WorkspaceException(te);
		}
	}

	/**
	 * export an object - from XML to the server-
	 * @param path
	 * @param content
	 * @throws WorkspaceException
	 */
	void exportObject(String path, int objectType, InputStream content, IProgressMonitor pm) throws WorkspaceException {
		try{
			getConnection(path, pm).putContent(path, objectType, content, pm);
		}catch(TransportException te){
			updateMachineStatus(path, false, te, pm);

			String errMsg = Messages.getString("RemoteResourcesHandler.exportObjectError")+path;
			CommonPlugin.log(IStatus.ERROR, errMsg, te);
			throw new WorkspaceException(te);
		}
	}

	/**
	 * delete an object on the server
	 * @param path
	 * @throws WorkspaceException
	 */
	void deleteObject(String path, int connectionType, IProgressMonitor pm) throws WorkspaceException {
		try{
			getConnection(path, pm).delete(path, connectionType, pm);
		}catch(TransportException te){
			updateMachineStatus(path, false, te, pm);

			String errMsg = Messages.getString("RemoteResourcesHandler.deleteObjectError")+path;
			CommonPlugin.log(IStatus.ERROR, errMsg, te);
			throw new WorkspaceException(te);
		}
	}

	/**
	 * renames an object on the server
	 * @param oldpath
	 * @param newpath
	 * @throws WorkspaceException
	 */
	void moveObject(String oldpath, String newpath, int connectionType, IProgressMonitor pm) throws WorkspaceException {
		try{
			getConnection(oldpath, pm).rename(oldpath, newpath, connectionType, pm);
		}catch(TransportException te){
			updateMachineStatus(oldpath, false, te, pm);

			String errMsg = Messages.getString("RemoteResourcesHandler.renameObjectError")+oldpath;
			CommonPlugin.log(IStatus.ERROR, errMsg, te);
			throw new WorkspaceException(te);
		}
	}
	
	
	/**
	 * execute server side action with given input and return output
	 * @param path
	 * @param input
	 * @return
	 * @throws WorkspaceException
	 */
	Object execute(String path, int connectionType, int executeAction, Object input, IProgressMonitor pm) throws WorkspaceException {

		// Only 10 and 11 are accepted. Any other value is logged and raised as a
		// WorkspaceException. The runtime execute call takes no progress monitor.
		switch(connectionType){
			case WorkspaceManager.ADMIN_CONNECTION: // admin connection
				try{
					return getConnection(path, pm).execute(path, executeAction, input, pm);
				}catch(TransportException te){
					updateMachineStatus(path, false, te, pm);
	
					String errMsg = Messages.getString("RemoteResourcesHandler.executeAdminError");
					CommonPlugin.log(IStatus.ERROR, errMsg, te);
					throw new WorkspaceException(te);
				}
					
			case WorkspaceManager.RUNTIME_CONNECTION: // runtime connection
				try{
					return getRTConnection(path, pm).execute(path, executeAction, input);
				}catch(TransportException te){
					updateMachineStatus(path, false, te, pm);
	
					String errMsg = Messages.getString("RemoteResourcesHandler.executeRuntimeError");
					CommonPlugin.log(IStatus.ERROR, errMsg, te);
					throw new WorkspaceException(te);
				}
					
			default:
				CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.unknownConnectionTypeErrorMsg")+connectionType, null);
				throw new WorkspaceException(Messages.getString("RemoteResourcesHandler.executeServerActionErrorMsg"));
		}
	}

	/**
	 * removes a connection from the list of connections
	 * @param path
	 */
	void removeConnection(String path){
		// The connection is removed from the cache before it is closed, so it cannot be handed out
		// again. A path with no cached connection is ignored.
		AdminConnection adminConnection = (AdminConnection)adminConnections.remove(WorkspaceManager.getMachinePath(path));
		if(adminConnection != null){
			adminConnection.closeConnection();
		}
	}

	/**
	 * removes a rt connection from the list of rt connections
	 * @param path
	 */
	void removeRTConnection(String path){
		DaemonConnection rtConnection = (DaemonConnection)rtConnections.remove(WorkspaceManager.getMachinePath(path));
		if(rtConnection != null){
			rtConnection.closeConnection();
		}
	}

	/**
	 * check the connection to a machine
	 */
	AcpVerbPingResponse getPingResponse(Machine machine, IProgressMonitor pm) throws TransportException {
		// Unlike ping, this lets the TransportException propagate to the caller.
		return DaemonConnection.ping(machine, pm);
	}
	
	/**
	 * check the connection to a machine
	 */
	boolean ping(Machine machine, IProgressMonitor pm) {
		try {
			// Any exception counts as an unreachable machine, and the ping response is discarded.
			DaemonConnection.ping(machine, pm);
			return true;
		} catch (Exception ex) {
			return false;
		}		
	}
	
	/**
	 * A notifier class for the machine resource changes<br> 
	 * it keeps the list of open connections up to date according 
	 * to changes to the workspace machine XML definitions
	 *
	 */
	private class MachineChangeNotifier extends ResourceChangeNotifier {
		public void onResourceEvent(ResourceEventInfo info){
			String path;
			// Only CHANGED events for resource type 8 are handled. Each path clears the cached
			// machine and both connections, so the next access reloads the edited definition. Each
			// path is in its own try, so one failure does not skip the rest.
			for (Iterator i = info.findResources(CHANGED, ProjectIdx.MACHINE_FILE_TYPE); i.hasNext();) {
				try {
					path = (String) i.next();
					WorkspaceManager.deleteMachineFromCache(WorkspaceManager.getMachinePath(path));
					removeConnection(path);
					removeRTConnection(path);
				} catch (Exception ex) {
					CommonPlugin.log(IStatus.ERROR, Messages.getString("RemoteResourcesHandler.clearingOldConnectionFailedMsg"), ex);
				}
			}
		}
	}
}
