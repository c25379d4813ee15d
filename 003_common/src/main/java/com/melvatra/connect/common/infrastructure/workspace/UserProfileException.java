/*
 * Checked exception for password encryption failures; its message is a header followed by a space
 * and the wrapped exception's message.
 */
package com.melvatra.connect.common.infrastructure.workspace;

public class UserProfileException extends Exception {

	private static final long serialVersionUID = -3004604042131150792L;
	
	private Exception e = null;
	private String headerMessage = null;

	public UserProfileException(String headerMessage, Exception e){
		
		this.headerMessage = headerMessage;
		this.e = e;
	}
	
	/**
	 * The wrapped exception must be non-null, since its message is always read; a null or empty
	 * header yields the wrapped message alone.
	 */
	public String getMessage(){
		
		return formatMessage(e.getMessage());
	}

	private String formatMessage(String message) {
		
		if(headerMessage==null || headerMessage.equals("")){
			return message;
		}
		
		return headerMessage + " "+message;
	}
}
