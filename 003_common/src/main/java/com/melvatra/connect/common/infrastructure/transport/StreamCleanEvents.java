package com.melvatra.connect.common.infrastructure.transport;

/**
 * This class holds the attributes of the clean events option.
 * 
 */
public class StreamCleanEvents
{
	private boolean olderThanHours = false;
	private int hours = 0;

	public int getHours()
	{
		return hours;
	}

	public void setHours(int hours)
	{
		this.hours = hours;
	}

	public boolean isOlderThanHours()
	{
		return olderThanHours;
	}

	public void setOlderThanHours(boolean olderThanHours)
	{
		this.olderThanHours = olderThanHours;
	}
}
