/*
 * Holds the criteria for choosing which monitor events to show and turns them into one XPath-style
 * filter string through getFilterExpression. Each private get...Expression method renders one
 * criterion as a predicate, or as an empty string when that criterion is unset.
 * getFilterExpression then joins these into up to two branches: an event-name branch built from
 * the categories, and a server-log branch built from the log level. Both branches are narrowed by
 * server id, workspace and machine address, and when both exist they are joined as a union with "
 * | ". The version field picks the log event name, and the daemon log flag picks which log child
 * is matched.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class holds monitor filtering information
 * 
 */
public class MonitorFilter
{
	/**
	 * Copies every field into a new filter. The categories array is stored by reference, so the
	 * copy and the source share one array. The machine address goes through setExplicitMachineIp,
	 * so the stored address is copied as is, without the host lookup that setMachineIp does.
	 */
	public static MonitorFilter clone(MonitorFilter filter)
	{
		MonitorFilter cloneFilter = new MonitorFilter();
		cloneFilter.setMonitoredCategories(filter.getMonitoredCategories());
		
		cloneFilter.setLogLevel(filter.getLogLevel());
			
		cloneFilter.setServerId(filter.getServerId());
		cloneFilter.setExplicitMachineIp(filter.getMachineIp());
		cloneFilter.setMachinePort(filter.getMachinePort());
		
		cloneFilter.setWorkspace(filter.getWorkspace());
		
		// The version must be copied too, because it picks the log event name used in the
		// expression.
		cloneFilter.version = filter.version;
		cloneFilter.setAuditLevel(filter.getAuditLevel());
		cloneFilter.m_bDaemonLog = filter.m_bDaemonLog;
		cloneFilter.m_bServerLog = filter.m_bServerLog;
		cloneFilter.m_bWorkspaceLog = filter.m_bWorkspaceLog;
		
		return cloneFilter;
	}
	
    /**
     * Gives a filter for the four connect and disconnect events plus statistics, at DEBUG level.
     * With no server, workspace or machine set, getFilterExpression returns the closed event-name
     * branch for these five names, united with a server-log branch that matches DEBUG or ERROR
     * children.
     */
    public static MonitorFilter getDefaultFilter()
    {
        
        MonitorFilter defaultFilter = new MonitorFilter();
        
        String[] categoriesArr = new String[5];
        categoriesArr[0] = MonitorFilter.CLIENT_CONNECT_EVENT;
        categoriesArr[1] = MonitorFilter.CLIENT_DISCONNECT_EVENT;
        categoriesArr[2] = MonitorFilter.SERVER_CONNECT_EVENT;
        categoriesArr[3] = MonitorFilter.SERVER_DISCONNECT_EVENT;
        categoriesArr[4] = MonitorFilter.AUDIT_STATISTICS_EVENT;
        
        defaultFilter.setMonitoredCategories(categoriesArr);
        defaultFilter.setLogLevel(LogLevel.DEBUG);
                
        return defaultFilter;
    }
    
	private String[] m_categoriesArr = null;
	
	private LogLevel m_logLevel = null;
	
	private AuditLevel m_auditLevel = null;
	    
	private String m_serverId = null;	
					
	private String m_workspace = null;
		
	private String m_machineIp = null;
	
	/**
	 * Kept as a string because it is concatenated straight into the "ip:port" machine predicate.
	 */
	private String m_machinePort = WorkspaceManager.DEFAULT_MACHINE_PORT + "";
	
	private boolean m_bDaemonLog = false;
	
	private boolean m_bServerLog = false;
	
	private boolean m_bWorkspaceLog = false;
	
	/**
	 * At 41003 or higher, the log branch matches the event named by SERVER_LOG_EVENT; below that,
	 * the literal name 'serverLog' is used.
	 */
	private int version = 41003;
	
	public static final String CLIENT_CONNECT_EVENT = "clientConnect";
	
	public static final String CLIENT_DISCONNECT_EVENT = "clientDisconnect";
	
	public static final String SERVER_CONNECT_EVENT = "serverConnect";
	
	public static final String SERVER_DISCONNECT_EVENT = "serverDisconnect";
	
	public static final String AUDIT_NONE_EVENT = "EVENTNONE";
	
	public static final String AUDIT_STATISTICS_EVENT = "EVENTSTATISTICS";
	
	public static final String AUDIT_HEADER_EVENT = "EVENTHEADER";
	
	public static final String AUDIT_DETAILED_EVENT = "EVENTDETAIL";
		
	public static final String DAEMON_LOG_EVENT = "daemonLog";
	
	public static final String SERVER_LOG_EVENT = "SERVERLOG";
		
	public void setMonitoredCategories(String[] categoriesArr)
	{
		m_categoriesArr = categoriesArr;
	}
		
	/**
     * @return Returns the categoriesArr.
     */
    public String[] getMonitoredCategories()
    {
        return m_categoriesArr;
    }

	/**
     * @return Returns the logLevel.
     */
    public LogLevel getLogLevel()
    {
        return m_logLevel;
    }

	/**
     * @param logLevel The logLevel to set.
     */
    public void setLogLevel(LogLevel logLevel)
    {
        m_logLevel = logLevel;
    }
	
	public void setServerId(String serverId)
	{
		m_serverId = serverId;
	}
	
	public String getServerId()
	{
		return m_serverId;		
	}
	
	public void setMachineIp(String machineIp) throws Exception
	{
		try
		{
			InetAddress inetAddr;
			if (machineIp.equalsIgnoreCase("localhost") || machineIp.equalsIgnoreCase("127.0.0.1"))
			{
				inetAddr = InetAddress.getLocalHost();
			}
			else
			{
				inetAddr = InetAddress.getByName(machineIp);
			}
			
			m_machineIp = inetAddr.getHostAddress();	
		}
		catch (UnknownHostException e)
		{
			throw e;
		}
	}

	private void setExplicitMachineIp(String machineIp)
	{
		m_machineIp = machineIp;
	}
	
	public String getMachineIp()
	{
		return m_machineIp;
	}
	
	public void setMachinePort(String machinePort)
	{
		m_machinePort = machinePort;
	}
	
	public String getMachinePort()
	{
		return m_machinePort;
	}
		
    /**
     * @param workspace The workspace to set.
     */
    public void setWorkspace(String workspace)
    {
        m_workspace = workspace;
    }
    
    /**
     * @return Returns the workspace.
     */
    public String getWorkspace()
    {
        return m_workspace;
    }
	
	private String getMachineExpression()
	{
		if (m_machineIp == null)
		{
			return "";
		}
		else
		{
			String strMachineAddress = m_machineIp + ":" + m_machinePort;			
			String xpathMachine = "@serverMachine=" + "'" + strMachineAddress + "'";				
			return xpathMachine;			
		}				
	}

	private String getWorkspaceExpression()
	{
		if (m_workspace == null)
		{
			return "";
		}
		else
		{		
			String xpathWorkspace = "@workspace=" + "'" + m_workspace + "'";				
			return xpathWorkspace;
		}				
	}

	/**
	 * Null or NONE adds no level condition. DEBUG widens to a parenthesised "or" so that ERROR
	 * entries also pass; any other level is a single equality test.
	 */
	private String getLogLevelExpression()
	{
	    if (m_logLevel == null ||
            m_logLevel == LogLevel.NONE)
	    {
	        return "";
	    }
	    
	    String xpathLogLevel = "@logLevel=" + "'" + m_logLevel.toString() + "'";
	    
	    if (m_logLevel == LogLevel.DEBUG)
	    {
	        //the debug level also matches ERROR events
            xpathLogLevel = "(@logLevel=" + "'" + m_logLevel.toString() 
                            + "' or @logLevel=" + "'" + LogLevel.ERROR.toString() + "')";
        }
	    else
	    {
	        xpathLogLevel = "@logLevel=" + "'" + m_logLevel.toString() + "'";
	    }
	     
	    return xpathLogLevel;
	}

		
	private String getServerIdExpression()
	{
		if (m_serverId == null)
		{
			return "";
		}
		else
		{		
			String xpathFilterServerId = "@serverID=" + "'" + m_serverId + "'";	
			return xpathFilterServerId;
		}				
	}
		
	private String getCategoriesExpression()
	{
		String categoriesFilter = "";
		if (m_categoriesArr == null || m_categoriesArr.length == 0)
		{
			return "";
		}

		categoriesFilter += "(event[";
		for (int i=0; i < m_categoriesArr.length; i++)
		{
			if (i > 0)
			{
				categoriesFilter += " or ";
			}
			categoriesFilter += "@eventName=" + "'" + m_categoriesArr[i] + "'";			
		}
		categoriesFilter += "]";
		return categoriesFilter;
	}
	
	/**
	 * These setters only turn flags on; nothing in this class turns them off. Only the daemon flag
	 * changes the filter expression, while all three feed isLogPage.
	 */
	public void setDaemonLog()
	{
	    m_bDaemonLog = true;
	}
	
	public boolean isDaemonLog()
	{
	    return m_bDaemonLog;
	}

	public void setServerLog()
	{
	    m_bServerLog = true;
	}

	public void setWorkspaceLog()
	{
	    m_bWorkspaceLog = true;
	}
	
    /**
     * True when at least one of the daemon, server or workspace log flags is set.
     */
    public boolean isLogPage()
	{
	    if (!m_bDaemonLog &&
	        !m_bServerLog &&
	        !m_bWorkspaceLog)
	    {
	        			return false;
		}
		
		return true;
	}

	public String getFilterExpression()
	{		
		String serverIdEx = getServerIdExpression();
		String workspaceEx = getWorkspaceExpression();
		String machineEx = getMachineExpression();
		
		String categoriesEx = getCategoriesExpression();		
		
        String logLevelEx = getLogLevelExpression();
			
		boolean bUseLogFilter=false;
		boolean bUseAuditFilter=false;
		boolean bUseCategoriesEx = false;
        boolean bCategoriesInternalExp = false;	
   
		String outLogEx="";
		String outEx="";
		
		
		//if there is categories filter, we use this for the Event Filter
		if (categoriesEx != null && categoriesEx.length() > 0)
		{
			bUseCategoriesEx = true;
		}

		if (bUseCategoriesEx)
		{
			outEx = categoriesEx;
		}
								
		// Opens the log branch at the children of the server-log event: only daemonLog children
		// when the daemon flag is set, and any child otherwise. The bracket left open here is
		// closed at the end with "]/parent::*".
		if (logLevelEx != null && logLevelEx.length() > 0)
		{
			bUseLogFilter = true;
			
	        if (m_bDaemonLog)
	        {
	            if (version >= 41003)
                    outLogEx = "event[@eventName='"+SERVER_LOG_EVENT+"']/daemonLog[" + logLevelEx;
	            else                    
	                outLogEx = "event[@eventName='serverLog']/daemonLog[" + logLevelEx;
	        }
	        else 
	        {
                if (version >= 41003)
	                outLogEx = "event[@eventName='"+SERVER_LOG_EVENT+"']/*[" + logLevelEx;
                else
                    outLogEx = "event[@eventName='serverLog']/*[" + logLevelEx;
	        }
		}
		

		if (!bUseLogFilter && !bUseCategoriesEx && !bUseAuditFilter)
		{
			return "";
		}

		// Only the category branch needs this flag, because its child predicate starts empty. The
		// log branch always begins with the level test, so each of its additions takes " and ".
		boolean bNeedAnd=false;
		if (serverIdEx != null && serverIdEx.length() > 0)
		{
			if (bUseCategoriesEx)
			{				
                // The first attribute predicate switches the category branch from the event to its
                // child elements. bCategoriesInternalExp makes this happen only once and later
                // decides how the branch is closed.
                if (!bCategoriesInternalExp)
                {
                    bCategoriesInternalExp = true;
                    outEx = categoriesEx + "/*[";
                }
                
				outEx += (serverIdEx);
				bNeedAnd = true;
			}
			//Add server id to log levels 
			if (bUseLogFilter)
			{
                outLogEx += (" and " + serverIdEx);
			}
		}		

		if (workspaceEx != null && workspaceEx.length() > 0)
		{
            if (bUseCategoriesEx)
            {                
                if (!bCategoriesInternalExp)
                {
                    bCategoriesInternalExp = true;
                    outEx = categoriesEx + "/*[";
                }
                
                outEx += (bNeedAnd ? (" and " + workspaceEx) : workspaceEx);
                bNeedAnd = true;
            }
            //Add workspace to log levels 
            if (bUseLogFilter)
            {
                outLogEx += (" and " + workspaceEx);
            }
		}
				
		if (machineEx != null && machineEx.length() > 0)
		{
			if (bUseCategoriesEx)
			{				
	            if (!bCategoriesInternalExp)
	            {
	                bCategoriesInternalExp = true;
	                outEx = categoriesEx + "/*[";
	            }
	            outEx += (bNeedAnd ? (" and " + machineEx): machineEx);
                bNeedAnd = true;
			}
			//Add machine to log levels 
			if (bUseLogFilter)
			{
			    outLogEx += (" and " + machineEx);
			}
		}
				
		
		if (bUseCategoriesEx)
		{
	        if (bCategoriesInternalExp)
	        {
    	        outEx += ("]/parent::*)");
	        }
	        else
	        {
	            outEx += (")");
	        }
		}
		
		if (bUseLogFilter)
		{
			outLogEx += ("]/parent::*");
		}		

		// Union of both branches, so an element matched by either one is selected.
		if (bUseLogFilter && bUseCategoriesEx)
		{
			return outEx + " | " + outLogEx;
		}

		if (bUseCategoriesEx)
		{
			return outEx;
		}
		else
		{
			return outLogEx;
		}
	}	

    /**
     * @return Returns the auditLevel.
     */
    public AuditLevel getAuditLevel()
    {
        return m_auditLevel;
    }

	/**
     * @param level The auditLevel to set.
     */
    public void setAuditLevel(AuditLevel level)
    {
        this.m_auditLevel = level;
    }

    /**
     * @return Returns the version.
     */
    public int getVersion()
    {
        return version;
    }
    /**
     * @param i The version to set.
     */
    public void setVersion(int i)
    {
        this.version = i;
    }
}
