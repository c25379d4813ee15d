package com.melvatra.connect.common.infrastructure.transport;

/**
 * This class holds the attributes of the filter events option.
 * 
 */
public class StreamFilterEvents
{
	private boolean selectRecentlyArrived = false;
	/**
	 * The select flags and their values are stored independently. Nothing here checks that a value
	 * is set when its flag is on.
	 */
	private boolean selectByTime = false;
	private String startTime = null;
	private String endTime = null;
	private boolean selectByName = false;
	private String name = null;
	/**
	 * The flag (setMaxEvents) and the count (maxEvents) are separate fields. The count defaults to
	 * 0.
	 */
	private boolean setMaxEvents = false;
	private int maxEvents = 0;

    /**
     * @return Returns the endTime.
     */
    public String getEndTime()
    {
        return endTime;
    }

    /**
     * @param endTime The endTime to set.
     */
    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    /**
     * @return Returns the maxEvents.
     */
    public int getMaxEvents()
    {
        return maxEvents;
    }

    /**
     * @param maxEvents The maxEvents to set.
     */
    public void setMaxEvents(int maxEvents)
    {
        this.maxEvents = maxEvents;
    }

    /**
     * @return Returns the name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name The name to set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return Returns the selectByName.
     */
    public boolean isSelectByName()
    {
        return selectByName;
    }

    /**
     * @param selectByName The selectByName to set.
     */
    public void setSelectByName(boolean selectByName)
    {
        this.selectByName = selectByName;
    }

    /**
     * @return Returns the selectByTime.
     */
    public boolean isSelectByTime()
    {
        return selectByTime;
    }

    /**
     * @param selectByTime The selectByTime to set.
     */
    public void setSelectByTime(boolean selectByTime)
    {
        this.selectByTime = selectByTime;
    }

    /**
     * @return Returns the selectRecentlyArrived.
     */
    public boolean isSelectRecentlyArrived()
    {
        return selectRecentlyArrived;
    }

    /**
     * @param selectRecentlyArrived The selectRecentlyArrived to set.
     */
    public void setSelectRecentlyArrived(boolean selectRecentlyArrived)
    {
        this.selectRecentlyArrived = selectRecentlyArrived;
    }

	public boolean isSetMaxEvents() {
		return setMaxEvents;
	}

	/**
	 * This sets the flag only. The count is set with setMaxEvents(int).
	 */
	public void setSetMaxEvents(boolean setMaxEvents) {
		this.setMaxEvents = setMaxEvents;
	}

	/**
	 * The start and end times are kept as strings, with no parsing or ordering check.
	 */
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
}
