/*
 * Starts, shares and stops one monitor event feed for a machine, and pushes monitoring settings to
 * that machine's daemon. The setters collect machine, port, timeout, credentials and the event
 * queue. startMonitorEx copies these into an EventGenerator that runs on its own thread and feeds
 * the queue, so they must be set before starting. Starts and stops are reference counted under
 * this object's lock. stopMonitor quits the generator only when the count falls to zero, and
 * checkEndMonitoring then clears the started state and reports to MonitorManager.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.adapter.AttuEventConnection;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.util.ArrayList;
import java.util.HashMap;

import javax.resource.ResourceException;

import org.eclipse.jface.dialogs.MessageDialog;

public class MonitorHandle
{
    private static String MONITOR_ADAPTER_NAME = "acxMonitor";

    private String m_machine = null;
    
	private String m_strPort = WorkspaceManager.DEFAULT_MACHINE_PORT + "";
    
	private String m_strTimeout = "40";
    
	private String m_userName = null;
    
	private String m_password = null;

	private RTMonitorQueue m_queue;
	private boolean bAlreadyStarted = false;
	
	/**
	 * Number of outstanding startMonitor calls; starts made only to validate do not add to it.
	 */
	private int m_cRefCount = 0;
	private EventGenerator m_eventGenerator;
	
	// to keep track how many times we 'closed' this object.
	private int m_closeRef = 0;
	
	private Thread m_thread = null;
	
	public static final String MONITOR_LEVEL_DAEMON = "daemon";
    
	public static final String MONITOR_LEVEL_MACHINE = "machine";

	public static final String MONITOR_LEVEL_WORKSPACE = "workspace";

    public static final String MONITOR_LEVEL_SERVER = "server";

    /**
     * Bit in the dwFlags of setMonitoredEvents that sends settings to the server port instead of
     * the machine port.
     */
    public static final int MONITOR_LEVEL_SERVER_ONLY = 0x1;
	
	public MonitorHandle()
	{		
	}

	public void setMachineName (String machineName)
	{
		m_machine = machineName;		
	}
	
	public void setUser (String sUser)
	{
		m_userName = sUser;
	}
	
	public void setPassword (String sPassword)
	{
		m_password = sPassword;
	}
	
	public void setMachinePort (String mPort)
	{
		m_strPort = mPort;
	}
	
	public void setCallTimeout (String  sTimeout)
	{
		m_strTimeout = sTimeout;
	}

	public void setQueue(RTMonitorQueue mQueue)
	{
		m_queue = mQueue;
	}
	
	/**
	 * setQueue must have been called first, or this throws NullPointerException.
	 */
	public void addQueueSubscriber(RTQueueSubscriber subscriber)
	{
		m_queue.addQueueSubscriber(subscriber);
	}
	
	/**
	 * Starts the monitor if it is not running, but takes no reference and shows no error dialog on
	 * failure.
	 */
	public void validateMonitorActive() throws RTMonitorException 
	{
		boolean bValidate = true;
		startMonitorEx(bValidate);
	}

	public void startMonitor() throws RTMonitorException 
	{
		startMonitorEx(false);		
	}
	
	
	/**
	 * Opens and closes one physical connection to the monitor adapter to prove it is reachable. On
	 * ResourceException, the connection is destroyed, ignoring any error from that, and the
	 * failure is rethrown as RTMonitorException.
	 */
	public boolean pingACXMonitor() throws RTMonitorException 
	{
		AttuEventConnection eventConnection = null;

		try
		{
			eventConnection = new AttuEventConnection (MONITOR_ADAPTER_NAME, "", 
					m_userName, m_password, m_machine, m_strPort, 0, 120, null);
			
			eventConnection.createPhysicalConnection();
			eventConnection.close();
			
			return true;
		}
		catch (ResourceException re)
		{
		    if (eventConnection != null)
            {
                try
                {
                    eventConnection.destroy();
                } 
                catch (Exception e)
                {
                }
            }
		    
			throw new RTMonitorException (re.getMessage());
		}	

	}
	
	public void startMonitorEx(boolean bValidate) throws RTMonitorException 
	{
		synchronized (this)
		{
		    // A running generator thread is reused. If the earlier thread has died, a new
		    // generator and thread are built even though bAlreadyStarted is still true.
		    if (bAlreadyStarted &&
				m_thread != null &&
				m_thread.isAlive())
			{ 
				if (bValidate)
				{
					return;
				}
								
				m_cRefCount++;
				return;
			}

			try						
			{
				m_eventGenerator = new EventGenerator(this);

				MonitorSyncObj mLock = new MonitorSyncObj();
				
				HashMap eventsMap = new HashMap(10);

				ArrayList listReqEvents = new ArrayList(1);
				
				listReqEvents.add("*");

				eventsMap.put("AdapterName", MONITOR_ADAPTER_NAME);
				eventsMap.put("Timeout", m_strTimeout);
				eventsMap.put("ServerName", m_machine);
				eventsMap.put("PortNumber", m_strPort);
				eventsMap.put("UserName", m_userName);
				eventsMap.put("Password", m_password);

				// The generator receives its settings, a request for all events ("*"), the queue
				// and the sync object before its thread starts.
				m_eventGenerator.doInit(eventsMap);

				m_eventGenerator.setupNewTypes(listReqEvents);
				m_eventGenerator.setQueue(m_queue);

				m_eventGenerator.setMonitorLoc(mLock);				

				m_thread = new Thread(m_eventGenerator);
				
				m_thread.start();
				
				// Starting fails when mLock.doWait(3000L) returns false. The reference count,
				// MonitorManager and bAlreadyStarted are updated only after it returns true.
				if (!mLock.doWait(3000L))
				{
					throw new RTMonitorException("Failed to start monitor. for further information look at the log files .");
				}
								
				if (!bValidate)
				{
					m_cRefCount++;		
				}
				
				MonitorManager.newThreadHasStarted();
				
				bAlreadyStarted = true;
				return;
			}
			catch (RTMonitorException e1)
			{
				// Errors are shown in a dialog only for real starts; validation callers get only
				// the exception.
				if (!bValidate)
				{
					MessageDialog.openError(null, "Error", e1.getMessage());
				}
				throw e1;
			}
			catch (Exception e)
			{
				String errMsg = "Failed to start monitor " + e.getMessage();
				
				if (! bValidate)
				{
					MessageDialog.openError(null, "Error", errMsg);
				}
				throw new RTMonitorException(errMsg);
			}						
		}
	}
		
	/**
	 * Requires an earlier startMonitorEx, since that is where the generator is created.
	 */
	public void quitMonitor()
	{
		m_eventGenerator.doCleanUpAndQuit();
	}
	
	public void stopMonitor()
	{
		synchronized (this)
		{
		    if (bAlreadyStarted == false)
		    {
		    	return;
		    }
    			
		    // A start made only through validateMonitorActive leaves the count at 0, so the first
		    // stop takes it to -1 and still quits the generator.
		    m_cRefCount--;
    		
		    if (m_cRefCount > 0)
		    {
		    	return;
		    }
    		
		    quitMonitor();
			
		}		
	}

    /**
     * Only counts closes; the total is passed to MonitorManager.decreaseMonitorHandleRef once
     * checkEndMonitoring finds that monitoring has ended.
     */
    public void close()
    {
        m_closeRef++;
    }
    
	/**
	 * Returns false while references remain. Otherwise it marks the handle stopped, tells
	 * MonitorManager the thread exited, hands over and resets the pending close count, and returns
	 * true.
	 */
	public boolean checkEndMonitoring()
	{
		synchronized (this)
		{
			if (m_cRefCount > 0)
			{
				return false;
			}
						
			bAlreadyStarted = false;
			MonitorManager.threadHasExited();
			
			if (m_closeRef > 0)
			{
			    MonitorManager.decreaseMonitorHandleRef(this, m_closeRef);
			    m_closeRef = 0;
			}
			
			return true;
		}
		
	}
	
	public void setMonitoredEvents(String monitoredWorkspace, String[] categoriesArr, String logLevel, String auditLevel, String monitorLevel,
			String serverId, String sServerPort, int dwFlags, String firewall) throws RTMonitorException
	{
		// With the server-only bit set, the given server port is used; otherwise the machine port
		// set on this handle is used.
		String usedPort = ((dwFlags & MONITOR_LEVEL_SERVER_ONLY) == MONITOR_LEVEL_SERVER_ONLY ? sServerPort
		                                                                                      : m_strPort);
		DaemonConnection rtConnection = new DaemonConnection();
		
		rtConnection.createConnection(m_machine, usedPort, firewall);
		rtConnection.setUsername(m_userName);
		rtConnection.setPassword(m_password);
		
		try
		{
			rtConnection.getConnection();
		}
		catch (Exception e)
		{
			throw new RTMonitorException(e.getMessage());
		}	
		
		try
		{
			rtConnection.setMonitoredInfo(categoriesArr, logLevel, auditLevel, monitoredWorkspace, monitorLevel, serverId);
		}
		catch (Exception e)
		{
			throw new RTMonitorException(e.getMessage());
		}
		finally		
		{
			// The connection is closed whether or not the settings were sent.
			rtConnection.closeConnection();
		}
		
		// For server-level monitoring without the bit, the settings go out twice. The first send
		// uses the machine port, then one recursive call passing only the server-only bit sends to
		// sServerPort, and that bit ends the recursion. For example, dwFlags 0 with machine port P
		// and server port Q sends to P, then to Q.
		if (monitorLevel.equalsIgnoreCase(MONITOR_LEVEL_SERVER))
		{
			if ((dwFlags & MONITOR_LEVEL_SERVER_ONLY) == MONITOR_LEVEL_SERVER_ONLY)
			{
				return;
			}
			
			setMonitoredEvents(monitoredWorkspace, categoriesArr, logLevel, auditLevel, monitorLevel, serverId, sServerPort, MONITOR_LEVEL_SERVER_ONLY, firewall);
		}
	}

}
