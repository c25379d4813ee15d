package com.melvatra.connect.common.ui.events;

import org.eclipse.swt.events.TypedEvent;

/**
 * This event occurs when the data of a collection is modified by the user,
 * i.e. after an element is added, removed or edited.
 */
public class ModificationEvent extends TypedEvent
{
	private static final long serialVersionUID = -3024555169762416005L;

	/**
	 * obj becomes the event source. The event carries no other data about what changed.
	 */
	public ModificationEvent(Object obj)
	{
		super(obj);
	}
}
