package com.melvatra.connect.common.ui.events;

/**
 * Implemented by receivers that react to an InternalEvent without knowing which class sent it.
 */
public interface InternalEventsListener {
	/**
	 * Invoked when some component has updated the listener
	 * @param e The event.
	 * call {@link InternalEvent#getType()} inorder to know what event happened
	 */
	public void eventOccured(InternalEvent e);
}
