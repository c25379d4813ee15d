/*
 * A subtype of ImportEngineException, so a handler that catches the parent also catches warnings
 * unless it tests for this type first.
 */
package com.melvatra.connect.imports.engine;

/**
 * A step that finished with problems that do not stop the import; the engine moves on and then
 * reports it.
 */
public class WarningException extends ImportEngineException
{
	private static final long serialVersionUID = -2370961185233400317L;

	public WarningException(String message)
	{
		super(message);
	}

	public WarningException(Throwable cause)
	{
		super(cause);
	}
}
