package com.melvatra.connect.common.infrastructure.workspace;

/**
 * This class is the mother class for resources change notifiers<br>
 * the subscribers are events from resource change, which may includes [added, changed, removed]
 */
public abstract class ResourceChangeNotifier {

	/**
	 * the kind of event on ADD
	 */
	public final static int ADDED = 1;
	
	/**
	 * the kind of event on REMOVE
	 */
	public final static int REMOVED = 2;
	
	/**
	 * the kind of event on CHANGED
	 */
	public final static int CHANGED = 4;
	
	/**
	 * called when event on resource change occurs
	 */
	public void onResourceEvent(ResourceEventInfo info){
		// user code
    }
}
