/*
 * Polls an event connection on the calling thread and feeds each batch it fetches into a monitor
 * queue. doInit must run first: it checks the router parameters and builds the listener that holds
 * the connection settings, and setQueue and setMonitorLoc must supply the queue and sync object
 * before run starts polling. setupNewTypes adds event names to a map that the caller's thread and
 * the polling thread share, and both sides lock on this generator to use it. doCleanUpAndQuit
 * clears a flag that the loop checks before and after each fetch, and the loop then asks the
 * parent handle whether monitoring should end.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.adapter.AttuEventConnection;
import com.melvatra.adapter.core.acp.ErrorMessage;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.TransportException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.resource.ResourceException;

import org.eclipse.core.runtime.Status;

public class EventGenerator implements Runnable
{
	/**
	 * Maps each event name to its Pull record, so adding a name twice keeps one entry; it is null
	 * until doInit, and the loop treats null or empty as nothing to poll.
	 */
	private HashMap mEventMap = null;
    /**
     * Cleared by doCleanUpAndQuit to ask the loop to stop; the loop sets it back to true when the
     * parent handle says monitoring goes on.
     */
    private boolean m_doPoll = true;
    private AttuEventListener m_attuEventListener;
    private RTMonitorQueue m_queue = null;
    private MonitorHandle m_parentHandle = null;
    
    // Notified when polling has started or failed.
    private MonitorSyncObj m_syncObj = null;
    
    // Maximum number of events fetched per call.
    private static final int  MAX_EVENTS_IN_BLOCK = 100;
	
	// Information kept for each polled event type.
    class Pull
    {
        /**
         * Event name, also used as its key in mEventMap.
         */
        String mName = null;
        boolean bGetTimestamp = false;
    }
    
    public EventGenerator(MonitorHandle parentHandle) {
    	m_parentHandle = parentHandle;
    }

    /**
     * Does not return until the poll loop ends, and needs doInit to have created the listener.
     */
    public void run()
    {
    	m_attuEventListener.startPolling();
    }
    
    /**
     * Fails with IllegalStateException when the map, AdapterName, Timeout or ServerName is missing
     * or empty, while Workspace, UserName, Password and LogLevel may be null; a later call
     * replaces the event map, dropping types added before.
     */
    public void doInit(Map m_routerParamsMap) throws Exception
    {
    	if (m_routerParamsMap == null)
    	{
    		String strErrorMsg = ErrorMessage.getErrorMessage("MISSING_EVENT_ROUTER_PARMAS");
    		throw new IllegalStateException(strErrorMsg);
    	}
    	
    	String strEisName = (String)m_routerParamsMap.get("AdapterName");
    	if (strEisName == null || strEisName.length() == 0)
    	{
    		String strErrorMsg = ErrorMessage.getErrorMessage("MISSING_ADAPTER_NAME");
    		throw new IllegalStateException(strErrorMsg);
    	}
    	String strWorkspace = (String)m_routerParamsMap.get("Workspace");
    	String strUserName = (String)m_routerParamsMap.get("UserName");
    	String strPassword = (String)m_routerParamsMap.get("Password");
    	String strTimeout = (String)m_routerParamsMap.get("Timeout");
    	if (strTimeout == null || strTimeout.length() == 0)
    	{
    		String strErrorMsg = ErrorMessage.getErrorMessage("MISSING_EVENTS_TIMEOUT_VALUE");
    		throw new IllegalStateException(strErrorMsg);
    	}
    	// A non-numeric Timeout makes Integer.valueOf throw NumberFormatException, which doInit
    	// passes to its caller.
    	int iTimeout = Integer.valueOf(strTimeout);
    	
    	String strServerName = (String)m_routerParamsMap.get("ServerName");
    	if (strServerName == null || strServerName.length() == 0)
    	{
    		String strErrorMsg = ErrorMessage.getErrorMessage("MISSING_EVENTS_SERVER_VALUE");
    		throw new IllegalStateException(strErrorMsg);
    	}
    	
    	String strPortNumber = (String)m_routerParamsMap.get("PortNumber");
    	if (strPortNumber == null || strPortNumber.length() == 0)
    	{
    		// A missing or empty PortNumber falls back to the workspace default, turned into a
    		// string by concatenation.
    		strPortNumber = WorkspaceManager.DEFAULT_MACHINE_PORT + "";
    	}
    	String strLogLevel = (String)m_routerParamsMap.get("LogLevel");

    	mEventMap = new HashMap();
    	// New listener holding the connection parameters.
        m_attuEventListener = new AttuEventListener();
        m_attuEventListener.m_strEisName = strEisName;
        m_attuEventListener.m_strWorkspace = strWorkspace;
        m_attuEventListener.m_strUserName = strUserName;
        m_attuEventListener.m_strPassword = strPassword;
        m_attuEventListener.m_iTimeout = iTimeout;
        m_attuEventListener.m_strServerName = strServerName;
        m_attuEventListener.m_strPortNumber = strPortNumber;
        m_attuEventListener.m_LogLevel = strLogLevel;
    }

    public void setQueue(RTMonitorQueue mQueue) {
    	m_queue = mQueue;
    }
    
    public void setMonitorLoc(MonitorSyncObj syncObj) {
    	m_syncObj = syncObj;
    }
    
    /**
     * Each non-null name gets a fresh Pull, replacing any entry with that name; the put is locked
     * on this generator because the poll loop reads the map under the same lock.
     */
    public void setupNewTypes(List listOfNewTypes)
    {
        if (listOfNewTypes == null || listOfNewTypes.isEmpty())
        	return;
        
        Iterator iter = listOfNewTypes.iterator();
        while(iter.hasNext())
        {
            String eventName = (String)iter.next();
            if(eventName != null)
            {
                Pull pull = new Pull();
                pull.mName = eventName;
                pull.bGetTimestamp = true;
                synchronized (this) {
                    mEventMap.put(pull.mName, pull);
                }
            }
        }        
    } 
    
    protected void removeDeadTypes(List listOfDeadTypes){
    	if (listOfDeadTypes == null || listOfDeadTypes.isEmpty()) {
    		return;
    	}
    	
    }

    /**
     * Only clears the flag, so the loop notices at its next check and closes the connection only
     * if the parent handle agrees to end monitoring.
     */
    protected void doCleanUpAndQuit()
    {
    	m_doPoll= false;
    }

    /**
     * Holds the settings copied in by doInit and runs the poll loop; as an inner class it reads
     * the generator's map, flag, queue and sync object directly.
     */
    public class AttuEventListener
    {
		 String m_strEisName = null;
		 String m_strWorkspace = null;
		 String m_strUserName = null;
		 String m_strPassword = null;
		 int m_iTimeout = 0;
		 String m_strServerName = null;
		 String m_LogLevel = null;
		 String m_strPortNumber = null;
    
	     private AttuEventConnection m_attuClient = null; 
	     Vector eventsVector = null;
	     int nExceptions = 0;
	     boolean bFirstCall = true;

	     /**
	      * Swallows any failure from destroy and still drops the reference.
	      */
	     private void closeClient() {
	    	 if (m_attuClient != null) {
	    		 try {
	    			 m_attuClient.destroy();
	    		 } catch (Exception ex) {
	    		 }
	    		 m_attuClient = null;
	    	 }
	     }

	     public void startPolling()
	     {
	        
	         try { 	

	        	 // Connects once before the loop; a ResourceException here reports failure through
	        	 // the sync object, logs it with the server name and ends polling with no retry.
	        	 m_attuClient = new AttuEventConnection(m_strEisName, m_strWorkspace, m_strUserName,
	        			 			m_strPassword, m_strServerName, m_strPortNumber, 0,
	        			 			120, null);

	         	 // Creating physical connection 
	        	 m_attuClient.createPhysicalConnection();
	             
	         } catch (ResourceException re) {
	        	 	 if(m_attuClient != null){
	        	 		 try{
	        	 		 	m_attuClient.destroy();
	        	 		 }catch(Exception cce){
	        	 			 // A failed destroy sends a failure notice of its own, before the one
	        	 			 // for the original error.
	        	 			 m_syncObj.doNotify(false, cce.getMessage());
	        	 		 }
	        	 	 }
	                 m_syncObj.doNotify(false, re.getMessage());
	                 CommonPlugin.log(Status.ERROR,Messages.getString("EventGenerator.exception1") + m_strServerName, re);
	                 return;
	         }
	         while (true) { // Always poll.
	        	 
		        // If asked to stop, check whether monitoring should end
		        if (!m_doPoll)
		        {
		        	// Ends only when the parent handle agrees, closing the connection first;
		        	// otherwise the flag is reset and polling goes on.
		        	if (m_parentHandle.checkEndMonitoring()) {
		        		closeClient();
		        		return;
		        	}
		        	
		        	// If we shouldn't end monitoring, reset and continue.
		        	m_doPoll = true;
		        }
		        
		        // If we don't have a list of events to poll, sleep for five seconds then continue.
	            if (mEventMap == null || mEventMap.isEmpty()) {
	                try {
	                    // With no registered types the server is not called; the loop waits and
	                    // checks the map again.
	                    Thread.sleep(5000);
	                }catch (InterruptedException ex) {
                    }
	                
                    continue;
	            }
                // Get list of events to poll
	            String eventsNames = "";
	            // Locked on the generator so setupNewTypes cannot change the map while it is
	            // walked; types A and B give "A,B" or "B,A", as HashMap order is not fixed.
	            synchronized (EventGenerator.this) {
	            Collection colValues = mEventMap.values();
                Iterator iter = colValues.iterator();
                while(iter.hasNext())
                {
                    Pull pull = (Pull)iter.next();
                    if(eventsNames.length() == 0) { // 1st event.
                        eventsNames += pull.mName;
                    } else { // add all event names, separated by commas.
                    	eventsNames += "," + pull.mName;
                    }
                }
	            }
	            Object eventsDom = null;
				try {
					// Asks for at most MAX_EVENTS_IN_BLOCK events for the listed names with the
					// configured timeout; on failure eventsDom stays null and the loop goes on.
					eventsDom = m_attuClient.getEvents(eventsNames,m_iTimeout, true, MAX_EVENTS_IN_BLOCK);
				} catch (ResourceException e) {
					m_syncObj.doNotify(false, e.getMessage());
					// Exception types 0 and 2 are not logged; wait before polling again instead.
					TransportException te = new TransportException(e);
					// Other types skip the pause, so the next fetch follows at once.
					if((te.getExceptionType() == 0) || (te.getExceptionType() == 2)){
						try {
	                    	Thread.sleep(5000);
						}catch(InterruptedException ex){
							
						}
					}else{
						CommonPlugin.log(Status.ERROR, Messages.getString("EventGenerator.exception2") + m_strServerName, e);
					}
				}
				// If this was the first call, give the green light.
				if (bFirstCall) {
					bFirstCall = false;
					// Sent once, after the first fetch attempt whether or not it succeeded; a
					// failed first fetch has already sent a false notice.
					m_syncObj.doNotify(true, "");
				}
	            if (eventsDom != null) {
	            	// Nothing is queued for a failed fetch.
	            	m_queue.addEventsDom(eventsDom);
	            }
		        // If asked to stop, check whether monitoring should end
		        if (!m_doPoll) {
		        	// Checking again here handles a stop request made during a blocking fetch
		        	// before the next fetch begins.
		        	if (m_parentHandle.checkEndMonitoring()) {
		        		closeClient();
		        		return;
		        	}
		        	
		        	// If we shouldn't end monitoring, reset and continue.
		        	m_doPoll = true;
		        }
	         } // End of while (true) polling loop.
	   }
    }
	/**
	 * Finalization code. 
	 */
	protected void finalize() throws Throwable {
	    // Destroys a connection still held when the generator is collected.
	    if (m_attuEventListener.m_attuClient != null) {
	        m_attuEventListener.m_attuClient.destroy();
		}
	}
	
}
