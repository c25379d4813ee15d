package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.adapter.core.acp.AcpProtocolException;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;

/**
 * This class represents an exception in server transactions.
 *
 */
public class TransportException extends Exception {
	
	private static final long serialVersionUID = -4312244073017755883L;
	
	/**
	 * NA means the type has not been computed yet. getExceptionType computes it on first use and
	 * caches it.
	 */
	public static final int NA = -1;
	public static final int CONNECTION_ERROR		= 0;
	public static final int LOST_CONNECTION_ERROR	= 1;
	public static final int PROTOCOL_ERROR			= 2;
	public static final int SERVER_INTERNAL_ERROR	= 3;
	public static final int STUDIO_ERROR			= 4;
	public static final int FORCED_ERROR			= 5;
	public static final int UNEXPECTED_ERROR		= 6; 
	public static final int AUTHORIZATION_ERROR		= 7;
	public static final int NO_SUCH_RESOURCE_ERROR	= 8;
	
	private static final String AUTHORIZATION_ERR_MSG	= "You do not have the authorization for the requested operation"; 
	private static final String NO_SUCH_RESOURCE_ERR_MSG= "client.noSuchResource"; 
	private static final String LOST_CONNECTION_ERR_MSG	= "connection has lost and reconnect has failed";
	private static final String NO_SUCH_FILE_ERR_MSG	= "No such file";
	
	private int exceptionType = NA;
	
	/** 
     * @see java.lang.Exception
     */
    public TransportException(String msg) { super(msg); }
	
	/** 
     * @see java.lang.Exception
     */
    public TransportException(Exception e) {super(e);}
	
	/** 
     * @see java.lang.Exception
     */
    public TransportException(String msg, Exception e) { super(msg, e); }
	
	/**
	 * Identifies the type of the exception.
	 */
	public int getExceptionType()
	{
		if (exceptionType == NA) {
			exceptionType = initExceptionType();
		}
		
		return exceptionType;
	}
	
	private int initExceptionType() 
	{
		Throwable cause = getCause();
		if (cause == null) {
			// Only the message-only constructor leaves the cause null, and that case is reported
			// as FORCED_ERROR.
			return FORCED_ERROR;
		}
		
		if (cause instanceof TransportException) {
			// A nested TransportException passes its own type up, so the innermost classification
			// wins.
			return ((TransportException)cause).getExceptionType();
		}
		
		String txt = cause.getMessage();
		// CommException is a subclass of ResourceException, so it must be tested before the
		// ResourceException branch below.
		if (cause instanceof CommException) {
			if ((txt != null) && (txt.indexOf(NO_SUCH_RESOURCE_ERR_MSG) != -1)) {
				return NO_SUCH_RESOURCE_ERROR;
			}
			if ((txt != null) && (txt.indexOf(LOST_CONNECTION_ERR_MSG) != -1)) {
				return LOST_CONNECTION_ERROR;
			}
			return CONNECTION_ERROR;
		}
		 
		if (cause instanceof AcpProtocolException) {
			if ((txt != null) && (txt.indexOf(AUTHORIZATION_ERR_MSG) != -1)) {
				return AUTHORIZATION_ERROR;
			}
			if ((txt != null) && ((txt.indexOf(NO_SUCH_RESOURCE_ERR_MSG) != -1) || 
					(txt.indexOf(NO_SUCH_FILE_ERR_MSG) != -1))) 
			{
				return NO_SUCH_RESOURCE_ERROR;
			}
			return PROTOCOL_ERROR;
		}

		if (cause instanceof ResourceException) {
			// A ResourceException whose text names CommException is still classified as a
			// connection problem.
			if ((txt != null) && (txt.indexOf("javax.resource.spi.CommException") != -1)) {
				if (txt.indexOf(NO_SUCH_RESOURCE_ERR_MSG) != -1) {
					return NO_SUCH_RESOURCE_ERROR;
				}
				return CONNECTION_ERROR;
			}
			return SERVER_INTERNAL_ERROR;
		}
		
		if (cause instanceof NullPointerException) {
			// UNEXPECTED_ERROR makes getMessage use a fixed text instead of the cause's message.
			return UNEXPECTED_ERROR;
		}
		
		return STUDIO_ERROR;
	}
	
	/**
	 * Return the exception message.
	 * It will add a unique error code into the message, 
	 * so that at any client (or sub-client) level, we know which error type it is.
	 * It is needed for a more detailed marking of the Studio error type.
	 */
	public String getMessage() {
		
		int errType = getExceptionType();
		
		String message;
		switch (errType) {
			case FORCED_ERROR:
				message = super.getMessage(); //should not call getCause() since it will result with NullPointerException.
				break;
			case UNEXPECTED_ERROR:
				message = Messages.getString("TransportException.NullException");
				break;
			default:
				// The cause is never null here, because a null cause yields FORCED_ERROR. The
				// cause's message may still be null.
				message = getCause().getMessage();
				break;
		}
		
		//mark the message only if this exception was thrown directly from the client code (not from the server).
		if (!(getCause() instanceof TransportException)) {
			message = markExceptionType(message);
		}
		
		return message;
	}
	
	private String markExceptionType(String message) {
		// For example, "Connection refused" with type 0 becomes "Connection refused [0]".
		return message + " [" + getExceptionType() +"]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
