package com.melvatra.connect.common.ui.events;

/**
 * This interface represents a listener for <code>ModificationEvent</code>
 * modification events. Customized components which use this event should
 * implement this interface and register themselves as listeners of modification
 * events.
 */
public interface ModificationListener {
	/**
	 * This method invoked when the data of a collection is modified
	 * by the user, i.e. after an element is added, removed or edited.
	 * @param e The event.
	 */
	public void dataModified(ModificationEvent e);
}
