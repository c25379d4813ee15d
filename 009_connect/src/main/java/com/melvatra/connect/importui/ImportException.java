/*
 * A checked exception whose constructors take a message, a cause, or both.
 */
package com.melvatra.connect.importui;

/**
 * Failure of the import user interface: a command panel, the editor input or the import commands
 * registry.
 */
public class ImportException extends Exception
{
	private static final long serialVersionUID = -5106937203748311527L;

	public ImportException(String message)
	{
		super(message);
	}

	public ImportException(Throwable cause)
	{
		// A null cause gives a null message; otherwise the wrapped failure's message is carried
		// over.
		super(cause == null ? null : cause.getMessage(), cause);
	}

	public ImportException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
