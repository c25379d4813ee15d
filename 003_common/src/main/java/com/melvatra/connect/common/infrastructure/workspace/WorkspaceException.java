/*
 * Checked exception for workspace operations that can classify its cause into one of the error
 * codes below. A nested WorkspaceException is looked through in both getCauseErrorType and
 * getCause, so callers see the innermost cause of another kind.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.transport.TransportException;

import java.io.FileNotFoundException;

import javax.resource.ResourceException;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.OperationCanceledException;

public class WorkspaceException extends Exception
{
	private static final long serialVersionUID = -3732957059343791679L;
	
	public static final int NONE = 0;
	public static final int TRANSPORT_ERROR = 1;
	public static final int ECLIPSE_CORE_ERROR = 2;
	public static final int MULTIPLE_ERRORS_EXCEPTION = 3;
	public static final int FILE_NOT_FOUND_ERROR = 4;
	public static final int OPERATION_CANCELED_EXECEPTION =5;
	
	/**
	 * Kept in a field of its own; the message-only constructor leaves it null, which classifies as
	 * NONE.
	 */
	private Throwable cause = null;
	
	public WorkspaceException(String message){
		super(message);
	}
	
	public WorkspaceException(Throwable cause) 
	{
		// The message is copied from the cause.
		super(cause.getMessage());
		this.cause = cause;
	}
	
	public int getCauseErrorType() 
	{
		int type = NONE;
		
		if(cause != null){
			
			// Nested workspace exceptions delegate, so a chain is classified by its innermost
			// cause.
			if(cause instanceof WorkspaceException ){
				return ((WorkspaceException)cause).getCauseErrorType();
			}
			else if(cause instanceof OperationCanceledException){
				type = OPERATION_CANCELED_EXECEPTION;
			}

			else if(cause instanceof MultipleWorkspaceException){
				type = MULTIPLE_ERRORS_EXCEPTION;
			}
			else if(cause instanceof TransportException ){
				type = TRANSPORT_ERROR;
			}
			else if(cause instanceof CoreException){
				type = ECLIPSE_CORE_ERROR;
			}
			else if (cause instanceof FileNotFoundException)
			{
				type = FILE_NOT_FOUND_ERROR;
			}
			else if (cause instanceof ResourceException)
			{
				// A ResourceException counts as file-not-found only when its message contains FILE
				// NOT FOUND in any case; otherwise the type stays NONE.
				ResourceException re = (ResourceException) cause;

				if (re.getMessage().toUpperCase().indexOf("FILE NOT FOUND") != -1) {
					type = FILE_NOT_FOUND_ERROR;
				}
			}
		}	
		return type;
	}

	
	/**
	 * Follows nested WorkspaceException causes down to the first cause of another kind, or null.
	 */
	public Throwable getCause(){
		
		if(cause instanceof WorkspaceException){
			return ((WorkspaceException)cause).getCause();
		}
		return cause;
	}

}
