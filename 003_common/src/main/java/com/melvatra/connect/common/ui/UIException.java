package com.melvatra.connect.common.ui;

/**
 * A failure of a user interface operation; its message is meant to be shown to the user.
 */
public class UIException extends Exception
{
	private static final long serialVersionUID = 2419036254417871526L;

	public UIException()
	{
		super();
	}

	public UIException(String message)
	{
		super(message);
	}

	public UIException(Throwable cause)
	{
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public UIException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
