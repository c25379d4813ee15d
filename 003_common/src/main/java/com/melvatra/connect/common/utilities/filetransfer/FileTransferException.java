/*
 * Checked exception for file transfer failures, offering the four standard message and cause
 * constructors.
 */
package com.melvatra.connect.common.utilities.filetransfer;

public class FileTransferException extends Exception {

	private static final long serialVersionUID = -7287400073937646332L;

	public FileTransferException() {
		super();
	}

	public FileTransferException(String message) {
		super(message);
	}

	public FileTransferException(String message, Throwable cause) {
		super(message, cause);
	}

	public FileTransferException(Throwable cause) {
		super(cause);
	}

}
