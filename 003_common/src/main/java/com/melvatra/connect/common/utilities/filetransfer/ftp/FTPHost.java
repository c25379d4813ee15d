package com.melvatra.connect.common.utilities.filetransfer.ftp;

import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.Messages;

import java.io.IOException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FTPHost
{
	/**
	 * FTP reply code 550: requested action not taken, file unavailable.
	 */
	public static final int FILE_NOT_FOUND_CODE = 550;
	
	public FTPClient ftpClient = null;
	
	/**
	 * Returns whatever PWD reports at the time of the call. It is the root only if no directory
	 * change has been made yet.
	 */
	public String getRootName() throws FileTransferException
	{
		return getCurrentDirectory();
	}
	
	public String getCurrentDirectory() throws FileTransferException
	{
	    try
		{
			return ftpClient.printWorkingDirectory();
		}
		catch (IOException e)
		{
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotPWD") + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	public FTPFile[] list(String name) throws FileTransferException
	{
	    try
		{
		    return ftpClient.listFiles(name);
		}
		catch (IOException e)
		{
			throw new FileTransferException(Messages.getString("FTPTransfer.cannotListFiles") + ": " + e.toString()); //$NON-NLS-1$ //$NON-NLS-2$
		}		
	}
	
	public String directoryName(String name)
	{
		return name;
	}
	
	public boolean ignoreEntry(FTPFile entry)
	{
		if (entry == null)
		{
			return true;
		}
		return false;	
	}
	
	public boolean canHandleAbsoulteDir()
	{
		return true;	
	}
	
	/**
	 * Examples: name "/" gives "/"; directory "/" with name "a" gives "/a"; directory "/x" with
	 * name "a" gives "/x/a".
	 */
	public String getFullPathName(Entry entry) 
	{
		if (entry.getName().equals("/")) //$NON-NLS-1$
		{
			return "/"; //$NON-NLS-1$
		}
		
		if (entry.getDirectory().equals("/")) //$NON-NLS-1$
		{
			return "/" + entry.getName(); //$NON-NLS-1$
		}
		return entry.getDirectory() + "/" + entry.getName(); //$NON-NLS-1$
	}
	
	/**
	 * Turns backslashes into slashes and makes sure there is a leading slash, e.g. "a\b" becomes
	 * "/a/b".
	 */
	public String formatFullPathName(String path)
	{
	    String p = path;
	    while (p.indexOf("\\") >= 0) //$NON-NLS-1$
	    {
	        p = path.replace('\\', '/');
	    }
	    
	    if (p.startsWith("/")) //$NON-NLS-1$
	    {
	        return p;
	    }
	    return "/" + p; //$NON-NLS-1$
	}
	
	/**
	 * Drops one leading slash from path and joins it with exactly one separator. Example: entry
	 * "/x/y" with path "/z" gives "/x/y/z"; entry "/" with "z" gives "/z".
	 */
	public String formatFullPathName(Entry entry, String path)
	{
	    if (path.startsWith("/")) //$NON-NLS-1$
	    {
	        path = path.substring(1);
	    }
	    
	    if (this.getFullPathName(entry).endsWith("/")) //$NON-NLS-1$
	    {
		    return this.getFullPathName(entry) + path;
	    }
	    else
	    {
		    return this.getFullPathName(entry) + "/" + path; //$NON-NLS-1$
	    }
	    
	}
	
	public String formatName(String name)
	{
		return name;
	}
	
	public FTPClient getFtpClient() 
	{
		return ftpClient;
	}
	
	public void setFtpClient(FTPClient ftpClient)
	{
		this.ftpClient = ftpClient;
	}

	/**
	 * this function returns the given path unchanged
	 * 
	 * @param path 
	 * @return the path
	 */
	public String getAbsolutePath(String path)
	{
	    return path;
	}
	
	/**
	 * this function validates if a path is valid or not. The following path formats are supported:
	 * 1. absolute path, using the current $ROOT settings (for example: /dir1/dir2)
	 * 2. relative path, also resolved from $ROOT, as the callers read it (for example: ./dir2)
	 * 
	 * @param path - path to be verified
	 * 
	 * @return boolean indicating whether the path exists (true) or not (false)
	 */
	public boolean isPathValid(String path) throws FileTransferException
	{
		try
		{
			// save the current dir ($CURR)
		    String saveDir = ftpClient.printWorkingDirectory();
			// Start from root so an absolute path resolves against it.
			changeToRootDirectory();
			
			if (ftpClient.changeWorkingDirectory(path))
			{
			    // return to the origin working dir ($CURR) 
				changeToRootDirectory();
				ftpClient.changeWorkingDirectory(saveDir);
			    
				return true;
			}
			else
			{
				// Not a directory: a non-empty listing counts as an existing file, and null or an
				// empty listing means not found. The original working directory is restored
				// afterwards.
				FTPFile files[] = ftpClient.listFiles(path);
				changeToRootDirectory();
				ftpClient.changeWorkingDirectory(saveDir);
				if (files == null || files.length == 0)
				{
					return false;
				}
				return true;
			}
		}
		catch(IOException e)
		{
			throw new FileTransferException(e.getMessage());
		}
	}
	
	/**
	 * this function validates if a path is valid or not. The following path formats are supported:
	 * 1. absolute path (for example: /dir1/dir2)
	 * 2. relative path, using the current $CURR settings (for example: ./dir2)
	 * 
	 * @param dir - the dir path (on the FTP server) to change the current working dir to before checking the path
	 * @param path - path to be verified
	 * 
	 * @return boolean indicating whether the path exists (true) or not (false)
	 */
	public boolean isPathValid(String dir, String path) throws FileTransferException
	{
		try
		{
			// save the current dir ($CURR)
		    String saveDir = ftpClient.printWorkingDirectory();
		    
			// change the current dir to the reference dir
			if (! ftpClient.changeWorkingDirectory(dir))
			{
				// A failed CWD leaves the working directory unchanged, so nothing needs restoring
				// here.
				return false;
			}
			
			// Remembered so the file check below runs relative to dir, not to where the path
			// attempt may have left the session.
			String refDir = ftpClient.printWorkingDirectory();
			
			// change to the directory of the path file and see if it is valid
			boolean result = ftpClient.changeWorkingDirectory(path);
			if (result)
			{
			    // path is a valid directory, return to the origin working dir ($CURR) and return
				changeToRootDirectory();
				ftpClient.changeWorkingDirectory(saveDir);
			    
				return true;
			}
			else
			{
			    // path is not a valid directory, return to the ref working dir 
			    // and try to look for path as a file (listFiles)
				changeToRootDirectory();
				ftpClient.changeWorkingDirectory(refDir);
				
				FTPFile files[] = ftpClient.listFiles(path);
				changeToRootDirectory();
				ftpClient.changeWorkingDirectory(saveDir);
				if (files == null || files.length == 0)
				{
					return false;
				}
				return true;
			}
		}
		catch(IOException e)
		{
			throw new FileTransferException(e.getMessage());
		}
	}
	
	public boolean isDirectory(String path)
	{
	    boolean res = false;
	    try
		{
			String saveDir = ftpClient.printWorkingDirectory();
			changeToRootDirectory();
		    
			res = ftpClient.changeWorkingDirectory(path);
			
			// return to the origin working dir
			ftpClient.changeWorkingDirectory(saveDir);
		}
		catch(IOException e)
		{
		    // Any IOException is reported as "not a directory".
		    return false;
		}
		
		return res;
	}
	
	public boolean isDirectory(String dir, String path) 
	{
		try
		{
			// save the current dir
		    String saveDir = ftpClient.printWorkingDirectory();
			
			// The result is not checked. If dir cannot be entered, path is resolved from the saved
			// directory.
			ftpClient.changeWorkingDirectory(dir);
			boolean res = ftpClient.changeWorkingDirectory(path);
			
			// return to the origin working dir
			ftpClient.changeWorkingDirectory(saveDir);
			
			return res;
		}
		catch(IOException e)
		{
			return false;
		}
	}
	
	protected void changeToRootDirectory() throws IOException
	{
		// Climbs one level per CDUP and stops when PWD reports "/" or the server refuses CDUP.
		// Each level costs two round trips.
		while (ftpClient.changeToParentDirectory())
		{
			String currDir = ftpClient.printWorkingDirectory();
			if (currDir.equals("/")) //$NON-NLS-1$
			{
				return;
			}
		}
	}

	public boolean isCaseSensitive()
	{
		// Always false here, so names are compared without regard to case.
		return false;	
	}

	public String getNamePrefix(Entry entry)
	{
		return this.getFullPathName(entry);
	}
	
}
