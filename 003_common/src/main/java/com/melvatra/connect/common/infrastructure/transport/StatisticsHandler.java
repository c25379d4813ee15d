package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.monitor.MonitorListener;
import com.melvatra.connect.common.infrastructure.monitor.MonitorUpdateStatistics;
import com.melvatra.connect.common.infrastructure.monitor.UpdateStatisticResult;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.util.HashMap;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * This class handles the update statistics requests.
 */
public class StatisticsHandler implements MonitorListener 
{
	private static final String STATISTICS_STATUS = "statistics";
	private static final String STATISTICS_REQUESTED = "requested";
	public static final String STATISTICS_UPDATED = "updated";
	
	private MonitorUpdateStatistics monitor = null;
	/**
	 * Keys have the form "tdp:table" and map to the workspace file path. An entry is added when a
	 * request is sent and removed when a successful result arrives.
	 */
	private HashMap registry = new HashMap(11);
	
	/**
	 * Constructs Update Statistics monitor.
	 * @param machine name of the remote or local machine.
	 * @param port monitor port to connect.
	 * @param workspace workspace name of the logged in user.
	 * @param user user name of the user who logged in to Studio.
	 * @param password user password.
	 * @param firewall current machine firewall address.
	 * @param machineVersion version number (for example - 40000, 40100, etc.) of the remote machine
	 */
	public StatisticsHandler(String machine, String port, String workspace,
						 	 String user, String password, String firewall,
						 	 int machineVersion)
	{
		this.monitor = new MonitorUpdateStatistics(machineVersion);
		monitor.setMachine(machine);
		monitor.setPort(port);
		monitor.setWorkspace(workspace);
		monitor.setUser(user);
		monitor.setPassword(password);
		monitor.setFirewall(firewall);
		
		// Registering here is what routes remote results to setUpdateStatisticsResult.
		monitor.addUpdateListener(this);
	}

	/**
	 * Starts statistics monitor listener.
	 */
    public void startMonitoring() throws TransportException
    {	
    	try {
    		monitor.startMonitoring();
    	} catch (Exception e) {
    		// Any failure, checked or unchecked, is wrapped in a TransportException.
    		throw new TransportException(Messages.getString("StatisticsHandler.startMonitoringError"), e); //$NON-NLS-1$
    	}
	}

    /**
	 * Validate if remote monitor is active.
	 * Will throw exception if not.
	 */
	public void validateMonitorActive() throws TransportException
	{
		try {
    		monitor.validateMonitorActive();
    	} catch (Exception e) {
    		throw new TransportException(Messages.getString("StatisticsHandler.validateMonitorActive"), e); //$NON-NLS-1$
    	}		
	}
	
    /**
     * This method will update table statistics on a remote target system.
     * 
     * @param objectPath
     *            The path of the table.
     * @param object
     *            The vector containing the tdpName and table name, and the
     *            statistics parameters.
     * @throws TransportException
     *             Exception thrown when update statistics fails.
     */
	public void updateStatistics(String objectPath, Object object) throws TransportException
    {	
    	try {
        	// Update statistics requested, set the status to 'requested' until the update is done.
    		String tablePath = objectPath + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
			// The status is written before the remote request is sent. If the request throws, the
			// status stays "requested".
			WorkspaceManager.setPersistentProperty(tablePath,STATISTICS_STATUS,STATISTICS_REQUESTED);
			
	    	// Run the update statistics.
	    	Vector info = (Vector)object;
	    	// The vector must hold, in this order: tdp name, table name, mode, estimated rows and
	    	// the all flag as Strings, then table columns and index columns as String arrays. A
	    	// wrong type or a short vector throws, and the exception is wrapped below.
	    	String tdpName = (String)info.get(0);
	    	String tableName = (String)info.get(1);
	    	String mode = (String)info.get(2);
	    	String estimatedRows = (String)info.get(3);
	    	String bStrIsAll = (String)info.get(4);
	    	String[]table_columns = (String[])info.get(5);
	    	String[]idx_columns = (String[])info.get(6);
	    	
	    	// A second request for the same tdp and table before the first result arrives replaces
	    	// the stored path. Only one path is kept per key.
	    	registry.put(tdpName + ':' + tableName, objectPath + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName());
	    	
	    	monitor.runUpdateStatistics(tdpName,tableName,mode,estimatedRows,
		                				bStrIsAll,table_columns,idx_columns);
    	} catch (Exception e) {
    		throw new TransportException(Messages.getString("StatisticsHandler.updateStatisticsError"), e); //$NON-NLS-1$
    	}
	}
	
	/**
	 * Set the update statistics file status.
	 * If successfull the status will be set to "updated" otherwise an exception message will be shown.
	 * @param res result object from the update statics request.
	 */
	public void setUpdateStatisticsResult(UpdateStatisticResult res)
	{
		// Update statistics was done on the remote machine, set the status to "updated".
		if (res.getStatus())
		{
			// Removing the entry means each key is handled once. A success result whose key is not
			// registered is ignored without any message.
			String path = (String)registry.remove(res.getTdp() + ':' + res.getTable()); 
			if (path != null)
			{
				try
				{
					WorkspaceManager.setPersistentProperty(path,STATISTICS_STATUS,STATISTICS_UPDATED);
					// The dialog is shown only after the status is written. If writing fails, the
					// error is logged and no dialog appears.
					promptMessage(Messages.getString("StatisticsHandler.UpdateStatistics"),Messages.getString("StatisticsHandler.StatisticsUpdated") + res.getTable()); //$NON-NLS-1$ //$NON-NLS-2$
				}
				catch (Exception e)
				{
					CommonPlugin.log(IStatus.ERROR, Messages.getString("StatisticsHandler.setUpdateStatisticsResultError") + res.getTable(), e); //$NON-NLS-1$
				}
			}
		}
		else
		{
			// Update statistics failed on the remote machine, display an error message.
			promptMessage(Messages.getString("StatisticsHandler.UpdateStatistics"), //$NON-NLS-1$
						  Messages.getString("StatisticsHandler.setUpdateStatisticsResultErrorPrefix") + res.getTable() + //$NON-NLS-1$
						  Messages.getString("StatisticsHandler.setUpdateStatisticsResultErrorSuffix") + res.getStatus()); //$NON-NLS-1$
			
			// On failure the registry entry is kept and the file status stays "requested".
			CommonPlugin.log(IStatus.ERROR, Messages.getString("StatisticsHandler.setUpdateStatisticsResultErrorPrefix") + res.getTable() + //$NON-NLS-1$
					         Messages.getString("StatisticsHandler.setUpdateStatisticsResultErrorSuffix") + res.getStatus(),null); //$NON-NLS-1$
		}
	}

	/**
	 * Display a message to the UI.
	 * @param title message title.
	 * @param message message text.
	 */
    private void promptMessage(final String title, final String message)
    {
    	// asyncExec runs the dialog on the UI thread, whichever thread delivers the result, and
    	// the caller does not wait for it to close.
    	final Display display = Display.getDefault();
	    display.asyncExec
		(
			new Runnable()
			{
			    public void run()
			    {
					MessageDialog.openInformation(display.getActiveShell(),title,message);
			    }
			}
		);
    }

}
