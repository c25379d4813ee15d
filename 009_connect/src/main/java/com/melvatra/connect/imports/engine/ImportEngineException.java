/*
 * A checked exception whose constructors take a message, a cause, or both.
 */
package com.melvatra.connect.imports.engine;

/**
 * Failure of the import engine, of a command processor or of a filter.
 */
public class ImportEngineException extends Exception
{
	private static final long serialVersionUID = 6184620317405517268L;

	public ImportEngineException(String message)
	{
		super(message);
	}

	public ImportEngineException(Throwable cause)
	{
		// A null cause gives a null message; otherwise the cause's message is reused as this
		// exception's message.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public ImportEngineException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
