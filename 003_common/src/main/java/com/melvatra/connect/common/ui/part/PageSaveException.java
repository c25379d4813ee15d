package com.melvatra.connect.common.ui.part;

/**
 * Indicates an exception during save operation of the page.
 * May display a pop-up with information about the error.
 */
public class PageSaveException extends RuntimeException {
	
	private static final long serialVersionUID = 4786118726312443413L;
	/**
	 * Defaults to true. Only the no-argument constructor clears it, marking a user cancel that
	 * should show no pop-up.
	 */
	private boolean error = true;
	
	/**
	 * Constructor for a save exception which would not generate a pop-up.
	 * This should be used if save is canceled by the user and following actions
	 * should not be performed.
	 */
	public PageSaveException() {
		error = false;
	}
	
	/**
	 * A save exception that also generates a dialog
	 * @param message message for dialog
	 */
	public PageSaveException(String message) {
		super(message);
	}

	/**
	 * A pop-up showing that the operation has failed and the exception 
	 * @param message message for dialog
	 * @param e exception which occurred
	 */
	public PageSaveException(String message, Exception e) {
		super(message, e);
	}
	
	/**
	 * @return true if error
	 */
	public boolean isError() {
		// False means the save was canceled rather than failed.
		return error;
	}

}
