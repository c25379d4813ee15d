package com.melvatra.connect.common.ui.events;

/**
 * This interface represents a listener for <code>ValidationEvent</code>.
 * Customized components which use this event should implement this interface
 * and register themselves as listeners of validation events.
 */
public interface ValidationListener
{
	/**
	 * This method invoked when the validation status of a page is changed.
	 * @param e The event.
	 */
	abstract public void statusChanged (ValidationEvent e);
}
