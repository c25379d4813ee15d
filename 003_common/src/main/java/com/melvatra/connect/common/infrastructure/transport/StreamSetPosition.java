package com.melvatra.connect.common.infrastructure.transport;

/**
 * This class holds the attributes of the stream 'set position' option.
 * 
 */
public class StreamSetPosition
{
	private String application = null;
	/**
	 * Each start option is a separate boolean. Nothing here stops more than one from being true at
	 * once, or requires the matching timestamp or context to be set.
	 */
	private boolean byTimestamp = false;
	private boolean startFromNow = false;
	/**
	 * The timestamp is stored as given, with no parsing or format check.
	 */
	private String timestamp = null;
	private boolean byContext = false;
	private boolean startFromInitialPosition = false;
	/**
	 * The context is stored as given and is not checked against byContext.
	 */
	private String context = null;
	private boolean startFromNextEvent = false;
	
	/**
	 * @return Returns the application.
	 */
    public String getApplication()
    {
        return application;
    }
    
    /**
     * @param application The application to set.
     */
    public void setApplication(String application)
    {
        this.application = application;
    }

	/**
	 * @return Returns the byContext.
	 */
    public boolean isByContext()
    {
        return byContext;
    }
    
    /**
     * @param byContext The byContext to set.
     */
    public void setByContext(boolean byContext)
    {
        this.byContext = byContext;
    }

    /**
	 * @return Returns the byTimestamp.
	 */
    public boolean isByTimestamp()
    {
        return byTimestamp;
    }
    
    /**
     * @param byTimestamp The byTimestamp to set.
     */
    public void setByTimestamp(boolean byTimestamp)
    {
        this.byTimestamp = byTimestamp;
    }

    /**
	 * @return Returns the context.
	 */
    public String getContext()
    {
        return context;
    }
    
    /**
     * @param context The context to set.
     */
    public void setContext(String context)
    {
        this.context = context;
    }

    /**
	 * @return Returns the startFromInitialPosition.
	 */
    public boolean isStartFromInitialPosition()
    {
        return startFromInitialPosition;
    }
    
    /**
     * @param startFromInitialPosition The startFromInitialPosition to set.
     */
    public void setStartFromInitialPosition(boolean startFromInitialPosition)
    {
        this.startFromInitialPosition = startFromInitialPosition;
    }

    /**
     * @return Returns the startFromNextEvent.
     */
    public boolean isStartFromNextEvent()
    {
        return startFromNextEvent;
    }
    
    /**
     * @param startFromNextEvent The startFromNextEvent to set.
     */
    public void setStartFromNextEvent(boolean startFromNextEvent)
    {
        this.startFromNextEvent = startFromNextEvent;
    }

    /**
     * @return Returns the startFromNow.
     */
    public boolean isStartFromNow()
    {
        return startFromNow;
    }
    
    /**
     * @param startFromNow The startFromNow to set.
     */
    public void setStartFromNow(boolean startFromNow)
    {
        this.startFromNow = startFromNow;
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
