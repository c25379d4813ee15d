package com.melvatra.connect.common.ui.events;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.events.TypedEvent;

/**
 * This event occurs when the validation status of a page is changed.
 * Constants for the message type are taken from
 * <code>org.eclipse.jface.dialogs.IMessageProvider</code>.
 */
public class ValidationEvent extends TypedEvent
{
	private static final long serialVersionUID = -3508360539401984313L;
	
	/**
	 * True if the page is valid.
	 */
	public boolean isValid = true;
	/**
	 * Message to be displayed. May be <code>null</code>.
	 */
	public String message = null;
	/**
	 * Message type from <code>org.eclipse.jface.dialogs.IMessageProvider</code>.
	 */
	public int msgType = IMessageProvider.NONE;

	/**
	 * A new event reports a valid page with no message and type NONE until the sender sets the
	 * public fields.
	 */
	public ValidationEvent(Object obj) {
		super(obj);
	}
}
