package com.melvatra.connect.common.ui.events;

import org.eclipse.swt.events.TypedEvent;

/**
 * Used to send a public event from one class to another without the need to
 * know who registered for the event.
 */
public class InternalEvent extends TypedEvent {
	private static final long serialVersionUID = 2533804982336449228L;

	// Types of events:
	
	/** generic event - action done */
	public static int DONE_EVENT = 0;
	
	private int type = 0; // default type
	
	/**
	 * The type cannot change after construction. Listeners compare getType() with constants such
	 * as DONE_EVENT.
	 */
	public InternalEvent(Object clas_, int type_)
	{
		super(clas_);
		this.type = type_;
	}
	
	public int getType() {
		return type;
	}
}
