package com.melvatra.connect.common.utilities.filetransfer.ftp;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class performs a simple copy to/from the file system
 *
 */
public class FileSystemHandler implements IContentHandler {

	/**
	 * open a new OutputStream to write to a given file in the file system 
	 * @param toFile name of target file 
	 * 
	 * @return new OutputStream object
	 * @throws IOException
	 * @see com.melvatra.connect.common.utilities.filetransfer.ftp.IContentHandler#handleGet(java.lang.String)
	 */
	public OutputStream handleGet(String toFile) throws IOException {
		// Creates the file or truncates an existing one. A missing parent directory or no write
		// permission raises FileNotFoundException.
		return new FileOutputStream(toFile);
	}

	/**
	 * open a new InputStream to read a given file from the file system 
	 * @param fromFile name of file to read 
	 * @return new InputStream object
	 * @throws IOException
	 * @see com.melvatra.connect.common.utilities.filetransfer.ftp.IContentHandler#handlePut(java.lang.String)
	 */
	public InputStream handlePut(String fromFile) throws IOException {
		// A missing or unreadable file raises FileNotFoundException, which put reports as
		// fileNotFound.
		return new FileInputStream(fromFile);
	}

}
