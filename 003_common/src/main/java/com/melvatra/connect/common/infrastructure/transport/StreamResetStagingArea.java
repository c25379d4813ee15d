package com.melvatra.connect.common.infrastructure.transport;

/**
 * This class holds the attributes of the reset stage area option.
 * 
 */

public class StreamResetStagingArea
{
	/**
	 * Restart type: restart from now.
	 */
	public static final int RESTART_FROM_NOW = 1;
	
	/**
	 * Restart type: restart from the agent's initial position.
	 */
	public static final int RESTART_FROM_AGENT_INITIAL_POSITION = 2;

	/**
	 * Restart type: restart from the specified timestamp.
	 */
	public static final int TIMESTAMP_VALUE = 3;

	/**
	 * The default of 1 is RESTART_FROM_NOW.
	 */
	private int restartType = 1;
	private String applicationID = null;
	/**
	 * The timestamp is kept as an unparsed string. setRestartType accepts any int without checking
	 * it against the three restart types.
	 */
	private String timestamp = null;
	private String streamName = null;

    /**
     * @return Returns the applicationID.
     */
    public String getApplicationID() {
        return applicationID;
    }
    
    /**
     * @param applicationID The applicationID to set.
     */
    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    /**
     * @return Returns the streamName.
     */
    public String getStreamName() {
        return streamName;
    }
    
    /**
     * @param streamName The streamName to set.
     */
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
    
	/**
	 * @return Returns the restartType.
	 */
	public int getRestartType()
	{
		return restartType;
	}
	
	/**
	 * @param restartType The restartType to set.
	 */
	public void setRestartType(int restartType)
	{
		this.restartType = restartType;
	}
	
	/**
	 * @return Returns the timestamp.
	 */
	public String getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * @param timestamp The timestamp to set.
	 */
	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

}
