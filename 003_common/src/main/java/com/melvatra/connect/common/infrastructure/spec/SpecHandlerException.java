package com.melvatra.connect.common.infrastructure.spec;

/**
 * This exception is thrown from within the SpecHandler
 */

public class SpecHandlerException extends Exception
{
	/**
	 * Fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = -8601414942399493379L;

	/**Will take a message value. Pass it to its super method*/
	public SpecHandlerException(String message)
	{
		super(message);
	}
}
