package com.melvatra.connect.common.utilities.filetransfer.ftp;

import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.parser.UnixFTPEntryParser;

/**
 * FTPHost variant for UNIX servers: parses listings with UnixFTPEntryParser, hides "." and "..",
 * and treats paths as case sensitive.
 */
public class UnixFTPHost extends FTPHost {
	
	/**
	 * Constructor for a default UNIX FTP host object
	 */
	public UnixFTPHost() {
		super();
	}
	
	/**
	 * Get a file list from the server, using a UNIX FTP parser class.
	 * @param dirName the directory to get the list from. If the dirName is null or "", the current directory is used.
	 * @return an array of FTPFile objects describing the entries in the given directory.
	 * @throws FileTransferException
	 */
	public FTPFile[] list(String dirName) throws FileTransferException
	{
		try {
			// Null or whitespace-only names list "." explicitly, so a blank name never reaches the
			// server.
			if ((dirName == null) || (dirName.trim().length() == 0)) 
				return ftpClient.listFiles(new UnixFTPEntryParser(), "."); //$NON-NLS-1$
			else
				return ftpClient.listFiles(new UnixFTPEntryParser(), dirName);
		} catch (IOException e) {
			throw new FileTransferException("Cannot list directory " + dirName + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Determines if an entry ".." or "." should be ignored. 
	 * @param entry  an entry object to check.
	 * @return true if the entry is null, "." or "..".
	 */
	public boolean ignoreEntry(FTPFile entry) {
		// Null entries are skipped together with the self and parent links, so dir never returns
		// them.
		if (entry == null) return true;
		return (entry.getName().equals(".") || 
				entry.getName().equals("..")); //$NON-NLS-1$
	}
	
	/**
	 * The path on a remote host is case sensitive on Unix platforms by default.
	 * return true if this host object support case sensitive paths.
	 */
	public boolean isCaseSensitive() {
		return true;
	}
}
