/*
 * A checked exception that only wraps a WorkspaceException and reuses its message.
 */
package com.melvatra.connect.metadata;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;

/**
 * Thrown when the metadata of a binding object cannot be read from the workspace.
 */
public class MetadataException extends Exception
{
	private static final long serialVersionUID = 2984530871225610741L;

	public MetadataException(WorkspaceException cause)
	{
		// A null cause throws NullPointerException here, because getMessage is called on it.
		super(cause.getMessage(), cause);
	}
}
