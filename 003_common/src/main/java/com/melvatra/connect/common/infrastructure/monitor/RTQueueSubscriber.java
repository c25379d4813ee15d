/*
 * Receives each batch of pending event DOMs from RTMonitorQueue.callSubscribers.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import java.util.List;

public interface RTQueueSubscriber {

	
	   public void newEvents( List eventsList );

}
