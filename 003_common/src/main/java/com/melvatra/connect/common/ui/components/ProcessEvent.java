/*
 * Defines an SWT typed event that carries only the source object given to its constructor.
 */
package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.events.TypedEvent;

public class ProcessEvent extends TypedEvent {
		private static final long serialVersionUID = -369622070166206150L;

		public ProcessEvent(Object obj){
			super(obj);
		}
}
