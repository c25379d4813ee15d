package com.melvatra.connect.common.utilities.filetransfer.ftp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Instances of object implementing this interface will handle file transfer.
 *
 */
public interface IContentHandler {
	/**
	 * use a new OutputStream to write content of a given file 
	 * @param fileName
	 * @return new OutputStream object
	 * @throws IOException
	 */
	public OutputStream handleGet(String fileName) throws IOException;
	/**
	 * use a new InputStream to read content of a given file 
	 * @param fileName
	 * @return new InputStream object
	 * @throws IOException
	 */
	public InputStream handlePut(String fileName) throws IOException;
}
