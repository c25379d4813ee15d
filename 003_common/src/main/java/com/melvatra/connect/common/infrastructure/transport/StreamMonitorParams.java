package com.melvatra.connect.common.infrastructure.transport;

/**
 * This is a bean class that is used to send parameters to the stream monitor.
 * 
 */
public class StreamMonitorParams
{
	/**
	 * These codes are the accepted values of action.
	 */
	public static final int GET_APPLICATION_LIST	= 1;
	public static final int SET_STREAM_STATUS		= 2;
	public static final int SET_POSITION			= 3;
	public static final int GET_EVENTS_LIST			= 4;
	public static final int GET_EVENT_BODY			= 5;
	public static final int CLEAN_EVENTS			= 6;
	public static final int RESET_STAGING_AREA		= 7;
	public static final int GET_SERVICE_LIST		= 8;
	public static final int GET_SERVICE_CONTEXT		= 9;
	public static final int SET_SYNC_POINT			= 10;
	public static final int STOP_STREAM				= 11;
	
	private String workspace = null; 
	private String agentName = null;
	private String streamName = null;
	/**
	 * The default of 0 matches none of the action codes, so a value must be set before use.
	 */
	private int action = 0;
	/**
	 * The type of this object is not checked against action. Sender and receiver must agree on it.
	 */
	private Object parameters;
    
	/**
	 * @return Returns the action.
	 */
	public int getAction()
	{
		return action;
	}
	
	/**
	 * @param action The action to set.
	 */
	public void setAction(int action)
	{
		this.action = action;
	}
	
	/**
	 * @return Returns the agentName.
	 */
	public String getAgentName()
	{
		return agentName;
	}
	
	/**
	 * @param agentName The agentName to set.
	 */
	public void setAgentName(String agentName)
	{
		this.agentName = agentName;
	}
	
	/**
	 * @return Returns the streamName.
	 */
	public String getStreamName()
	{
		return streamName;
	}
	/**
	 * @param streamName The streamName to set.
	 */
	public void setStreamName(String streamName)
	{
		this.streamName = streamName;
	}
	
	/**
	 * @return Returns the parameters.
	 */
	public Object getParameters()
	{
		return parameters;
	}
	
	/**
	 * @param parameters The parameters to set.
	 */
	public void setParameters(Object parameters)
	{
		this.parameters = parameters;
	}
	
	/**
	 * @return Returns the workspace.
	 */
	public String getWorkspace()
	{
		return workspace;
	}
	
	/**
	 * @param workspace The workspace to set.
	 */
	public void setWorkspace(String workspace)
	{
		this.workspace = workspace;
	}
}
