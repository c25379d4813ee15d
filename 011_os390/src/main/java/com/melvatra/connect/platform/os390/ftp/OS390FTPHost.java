/*
 * Adapts the generic FTP host to OS/390 dataset naming, where dot-qualified names wrapped in
 * apostrophes are absolute. quoteString adds the apostrophes unless the text already starts with
 * one, and the path builders strip and re-add them around dot or parenthesized member joins.
 * Listings use a new OS390FTPEntryParser per call.
 */
package com.melvatra.connect.platform.os390.ftp;

import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPHost;

import java.io.IOException;
import java.text.MessageFormat;

import org.apache.commons.net.ftp.FTPFile;

public class OS390FTPHost extends FTPHost {
	private static final String EMPTY = ""; //$NON-NLS-1$
	private static final String SEPERATOR = "."; //$NON-NLS-1$
	private static final String APOSTROPHE = "'"; //$NON-NLS-1$

	@Override
	public String getCurrentDirectory() throws FileTransferException {
		try {
			// $JL-EXC$
			return quoteString(ftpClient.printWorkingDirectory());
		} catch (IOException e) {
			throw new FileTransferException(e.toString());
		}
	}

	@Override
	public FTPFile[] list(String name) throws FileTransferException {
		try {
			//$JL-EXC$
			return ftpClient.listFiles(new OS390FTPEntryParser(), name);
		} catch (Exception e) {

			return new FTPFile[0];
		}
	}

	@Override
	public boolean canHandleAbsoulteDir() {
		return true;
	}

	@Override
	public String getFullPathName(com.melvatra.connect.common.utilities.filetransfer.Entry entry) {
		// get the name and directory
		String dir = entry.getDirectory();

		if (entry.getDirectory().equals(EMPTY)) {
			// under root
			return quoteString(entry.getName());
		} else {
			// A quoted directory ending in a dot is a prefix, so 'A.B.' plus C gives 'A.B.C';
			// otherwise the name is a member, so 'A.B' plus C gives 'A.B(C)'.
			if (dir.startsWith(APOSTROPHE)) {
				// absolute
				String noQuotes = dir.replaceAll(APOSTROPHE, ""); //$NON-NLS-1$
				if (noQuotes.endsWith(SEPERATOR)) {
					return quoteString(noQuotes + entry.getName());
				} else {
					// PDS member
					return quoteString(noQuotes + "(" + entry.getName() + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// concat with . as seperator...
			return quoteString(entry.getDirectory() + SEPERATOR + entry.getName());
		}
	}

	@Override
	public String formatFullPathName(String path) {
		if (path.startsWith(APOSTROPHE)) {
			return path;
		}
		return quoteString(path);
	}

	// formats the path relative to the given directory entry
	@Override
	public String formatFullPathName(com.melvatra.connect.common.utilities.filetransfer.Entry dir, String path) {
		// The first and last characters are dropped as the apostrophes; an entry named A.B under
		// an empty directory with path C gives 'A.B', then A.B, then 'A.B.C'.
		String fullName = getFullPathName(dir);
		// Remove the quotation !
		fullName = fullName.substring(1, fullName.length() - 1);
		if (path.startsWith(APOSTROPHE)) {
			// Remove the quotation !
			path = path.substring(1, path.length() - 1);
		}
		if (fullName.endsWith(SEPERATOR)) {
			fullName = fullName + path;
		} else {
			// adds the separator and the path as it is...
			fullName = fullName + SEPERATOR + path;
		}
		return quoteString(fullName);
	}

	/**
	 * Only the first character is checked.
	 */
	private String quoteString(String s) {
		if (s.startsWith(APOSTROPHE)) {
			return s;
		}
		return APOSTROPHE + s + APOSTROPHE;
	}

	// this is the API all names should be formated by end user of the API
	@Override
	public String formatName(String name) {
		// Skips to the first letter, or starts with A when there is none, then appends only
		// letters, digits and # $ @ until eight characters are collected: 1ab-c.d9xyz gives
		// abcd9xyz and 123 gives A123. Case is kept.
		char[] c = name.toCharArray();

		String ALPHA = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"; //$NON-NLS-1$
		String ALPHANUM = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ01293456789#$@"; //$NON-NLS-1$

		String result;
		int i = 0;
		while (i < c.length && ALPHA.indexOf(c[i]) == -1) {
			i++;
		}
		if (i >= c.length) {
			i = 0;
			result = new String("A"); //$NON-NLS-1$
		} else {
			result = new Character(c[i]).toString();
			i++;
		}
		int l = 1;
		while (i < c.length && l < 8) {
			if (ALPHANUM.indexOf(c[i]) != -1) {
				result = result + new Character(c[i]).toString();
				l++;
			}
			i++;
		}
		return result;

	}

	@Override
	public String getRootName() throws FileTransferException {

		try {
			// $JL-EXC$
			String workingDir = ftpClient.printWorkingDirectory();
			// A null working directory gives an empty, unquoted root name.
			if (workingDir == null){
				return new String(""); //$NON-NLS-1$
			} 
			return quoteString(workingDir);
		} catch (IOException e) {
			throw new FileTransferException(
					//$JL-I18N$
					MessageFormat.format(Messages.OS390FTPHost_0, e.toString()));
		}
	}

	@Override
	public String getAbsolutePath(String path) {
		if (path.startsWith(APOSTROPHE)) {
			return path;
		}
		return APOSTROPHE + path + APOSTROPHE;
	}

	@Override
	public boolean isDirectory(String path) {
		try {
			//$JL-EXC$
			FTPFile[] files = ftpClient.listFiles(new OS390FTPEntryParser(), quoteString(path));
			// An empty listing means not a directory; a null first element counts as one.
			if (files.length == 0) {
				return false;
			}
			if (files[0] == null) {
				return true;
			}
			return files[0].isDirectory();
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public boolean isPathValid(String path) throws FileTransferException {
		return true;
	}

	@Override
	public boolean isPathValid(String dir, String path)
			throws FileTransferException {
		return false;
	}

	@Override
	public boolean isDirectory(String dir, String path) {
		try {
			
			//$JL-EXC$
			String saveDir = ftpClient.printWorkingDirectory();
			
			// && skips the second change when the first fails, and the saved directory is restored
			// unless an IOException escapes first.
			boolean isDir = ftpClient.changeWorkingDirectory(dir)
					&& ftpClient.changeWorkingDirectory(path);
			
			//$JL-EXC$
			ftpClient.changeWorkingDirectory(saveDir);
			
			return isDir;
		} catch (IOException e) {
			return false;
		}

	}

	@Override
	public boolean isCaseSensitive() {
		return false;
	}

	@Override
	public String getNamePrefix(Entry entry) {
		String fullName = getFullPathName(entry);
		// Only the closing apostrophe is removed, so the opening one stays.
		return fullName.substring(0, fullName.length() - 1);
	}
}
