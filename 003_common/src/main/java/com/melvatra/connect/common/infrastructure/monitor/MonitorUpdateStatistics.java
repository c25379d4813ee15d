/*
 * Starts update-statistics runs on a remote machine and passes their results to listeners through
 * the shared monitor queue. The setters must be called before startMonitoring and
 * runUpdateStatistics, because both read machine, port, user and password. startMonitoring gets a
 * shared handle, builds an XPath filter for the result category and subscribes this object.
 * newEvents then selects matching elements from each event DOM, turns each one into an
 * UpdateStatisticResult and hands it to every listener. stopMonitoring stops the handle.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MonitorUpdateStatistics implements RTQueueSubscriber {

	private String m_filterExpression = ""; //$NON-NLS-1$
	private MonitorFilter m_filter = null;
	private static final String UPDATE_STATISTICS_CATEGORY = "UPDATESTATISTICSRESULT"; //$NON-NLS-1$
	private static final String UPDATE_STATISTICS_RESULT = "updateStatisticsResult"; //$NON-NLS-1$
	public static final String UPDATE_STATISTICS_MODE_EXACT = "EXACT"; //$NON-NLS-1$
	public static final String UPDATE_STATISTICS_MODE_ROWS = "ROWS"; //$NON-NLS-1$
	public static final String UPDATE_STATISTICS_STATUS = "status"; //$NON-NLS-1$
	public static final String UPDATE_STATISTICS_TDP = "datasourceName"; //$NON-NLS-1$
	public static final String UPDATE_STATISTICS_TABLE = "tableName"; //$NON-NLS-1$
	private String m_firewall = null;
	private String m_machine = null;
	/**
	 * The default port is the workspace default, turned into a string.
	 */
	private String m_port = WorkspaceManager.DEFAULT_MACHINE_PORT +""; //$NON-NLS-1$
	private String m_workspace = "Navigator"; //$NON-NLS-1$
	private String m_user = ""; //$NON-NLS-1$
	private String m_password = ""; //$NON-NLS-1$
	private MonitorHandle m_monitorHandle = null;
	private Vector m_listeners = new Vector(0);
	/**
	 * Decides which event category setFilter subscribes to.
	 */
	private int machineVersion;

	
	public MonitorUpdateStatistics(int machineVersion)
	{
		this.machineVersion = machineVersion;
	}


	public void setFirewall(String firewall) {
		m_firewall = firewall;
	}

	public void setMachine(String machine) {
		m_machine = machine;
	}

	public void setPort(String port) {
		m_port = port;
	}

	public void setWorkspace(String workspace) {
		m_workspace = workspace;
	}

	public void setUser(String user) {
		m_user = user;
	}

	public void setPassword(String password) {
		m_password = password;
	}

	public void addUpdateListener(MonitorListener listener) {
		m_listeners.add(listener);
	}

	private void setFilter() throws RTMonitorException {
		String[] categories = new String[1];
		// For a version of 41003 or higher the category is "UPDATESTATISTICSRESULT"; below that it
		// is "updateStatisticsResult", which is also the element name newEvents looks for.
		if (machineVersion >= 41003)
			categories[0] = UPDATE_STATISTICS_CATEGORY;
		else
			categories[0] = UPDATE_STATISTICS_RESULT;
		
		// Set rt monitor filter
		m_filter = new MonitorFilter();
		m_filter.setMonitoredCategories(categories);

		try {
			// An unresolvable machine becomes an RTMonitorException, with the cause's message
			// appended.
			m_filter.setMachineIp(m_machine);
		} catch (Exception e) {
			throw new RTMonitorException(Messages.getString("MonitorUpdateStatistics.setFilterUnknownMachineError") + e.getMessage()); //$NON-NLS-1$
		}

		m_filter.setMachinePort(m_port);
		// Cached for newEvents; startMonitoring calls setFilter before subscribing, so the
		// expression is set before any event arrives.
		m_filterExpression = m_filter.getFilterExpression();
		
	}

	/**
	 * Opens a new connection for each call and starts the run. Any failure while connecting or
	 * starting is wrapped in RTMonitorException, and the connection is closed in finally either
	 * way. Results reach listeners only through newEvents.
	 */
	public void runUpdateStatistics(String tdpName, String tableName, String mode, String estimatedRows, String bStrIsAll, String[] columns, String[] indexes) throws RTMonitorException {
		DaemonConnection rtConnection = new DaemonConnection();

		rtConnection.createQueryConnection(m_machine, m_port, m_firewall);
		rtConnection.setUsername(m_user);
		rtConnection.setPassword(m_password);
		rtConnection.setWorkspace(m_workspace);

		try {
			rtConnection.getConnection();
			rtConnection.startUpdateStatistics(tdpName, tableName, mode, estimatedRows, bStrIsAll, columns, indexes);
		} catch (Exception te) {
			throw new RTMonitorException(
					Messages.getString("MonitorUpdateStatistics.runUpdateStatisticsError") + te.getMessage()); //$NON-NLS-1$

		} finally {
			rtConnection.closeConnection();

		}
	}

	public void validateMonitorActive() throws RTMonitorException {
		m_monitorHandle.validateMonitorActive();
	}

	public void startMonitoring() throws RTMonitorException {

		// Order matters: get the handle, build the filter, subscribe, then start, so that no event
		// is delivered before m_filterExpression is ready.
		m_monitorHandle = MonitorManager.getMonitorHandle(m_machine, m_port, m_user, m_password);
		setFilter();
		m_monitorHandle.addQueueSubscriber(this);
		m_monitorHandle.startMonitor();

	}

	/**
	 * A null event DOM or an XPath error is logged and stops the rest of the batch. The XPath is
	 * compiled again for each event. For each match only the first updateStatisticsResult
	 * descendant is read; if there is none, an error is logged and the next match is tried.
	 */
	public void newEvents( List eventsList) {
		
        int iEvents = eventsList.size();
		Element  domOutElem = null;
		Element domInnerElem = null;
        
        if(  iEvents <= 0 )   return;
        
        for( int j = 0 ; j < iEvents ; ++j)
        {
        	Element eventsDom = (Element)eventsList.get(j);
        	if (eventsDom == null) {
        		CommonPlugin.log(
        				IStatus.ERROR,
        				Messages.getString("MonitorUpdateStatistics.newEventsNulldomError"), //$NON-NLS-1$
        				null);
        		return;
        	}
        	
        	
        	
        	List results;
        	try {
        		XPath path = new DOMXPath( m_filterExpression );
        		 results = path.selectNodes( eventsDom );
        	} catch (Exception e) {
        		CommonPlugin.log(IStatus.ERROR, Messages.getString("MonitorUpdateStatistics.newEventsXpathError"), e); //$NON-NLS-1$
        		return;
        	}
        	if (results != null && results.size() > 0) {
        		for (int i = 0; i < results.size(); i++) {
        			domOutElem = (Element)results.get(i);
        			
        			NodeList domList = domOutElem.getElementsByTagName(UPDATE_STATISTICS_RESULT);
        			if( domList == null || domList.getLength() < 1)		{
        				CommonPlugin.log(
        						IStatus.ERROR,
        						Messages.getString("MonitorUpdateStatistics.newEventsUpdateStatisticsError"), //$NON-NLS-1$
        						null);
        			} else	{
        				domInnerElem = (Element)domList.item(0);
        				UpdateStatisticResult updateResult = new UpdateStatisticResult();

        				updateResult.setStatus(domInnerElem.getAttribute(UPDATE_STATISTICS_STATUS));
        				updateResult.setTdp(domInnerElem.getAttribute(UPDATE_STATISTICS_TDP));
        				updateResult.setTable(domInnerElem.getAttribute(UPDATE_STATISTICS_TABLE));
        				// Every listener receives the same result object.
        				for (int k = 0 ; k < m_listeners.size(); k++ ) {
        					((MonitorListener)m_listeners.get(k)).setUpdateStatisticsResult(updateResult);
        				}
        			}
        		}
        	}
        }
	}
	
	/**
	 * Only valid after startMonitoring; clearing the handle keeps finalize from stopping it a
	 * second time.
	 */
	public void stopMonitoring() throws RTMonitorException {
		m_monitorHandle.stopMonitor();
		m_monitorHandle = null;
	}

	
	/**
	 * Stops the monitor if stopMonitoring was never called.
	 */
	protected void finalize() throws Throwable {
		if (m_monitorHandle != null)
			m_monitorHandle.stopMonitor();
	}

}
