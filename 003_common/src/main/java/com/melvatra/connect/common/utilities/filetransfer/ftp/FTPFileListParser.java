/*
 * Turns an FTP directory listing stream into FTPFile objects for the commons-net parser interface,
 * leaving each line's format to the subclass's parseFTPEntry. Lines are read one at a time; a
 * leading line starting with "total" in any case is skipped, later empty lines are ignored, and
 * null results are dropped. An empty stream yields null rather than an empty array.
 */
package com.melvatra.connect.common.utilities.filetransfer.ftp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPFile;

public abstract class FTPFileListParser extends MatchApparatus implements org.apache.commons.net.ftp.FTPFileListParser
{

    public FTPFileListParser(String regex)
	{
        super(regex); 
	}
    
	public org.apache.commons.net.ftp.FTPFile[] parseFileList(InputStream listStream) throws IOException 
	{
	    Vector ftpFiles;
		BufferedReader reader = new BufferedReader(new InputStreamReader(listStream));
	    String line;
	    // With no first line at all, ftpFiles stays null and the method returns null.
	    if ((line = reader.readLine()) == null) 
	    {
	        ftpFiles = null;
	    } 
	    else 
	    {
	        ftpFiles = new Vector();
	        // The first line is not checked for emptiness, so an empty first line is still passed
	        // to parseFTPEntry.
	        if (line.toLowerCase().startsWith("total")) {  //$NON-NLS-1$
	            line = reader.readLine();
	        } 
	        else 
	        {
				org.apache.commons.net.ftp.FTPFile f = null;
	            if ((f = parseFTPEntry(line)) != null) 
	            {
	                ftpFiles.addElement(f);
	            }
	            line = reader.readLine();
	        }
	        
	        while (line != null) 
	        {
	            if (line.length() != 0) 
	            {
					org.apache.commons.net.ftp.FTPFile f = null;
	                if ((f = parseFTPEntry(line)) != null) 
	                {
	                    ftpFiles.addElement(f);
	                }
	            }
	            line = reader.readLine();
	        }
	    }

        if (line != null) 
        {
            //discard the files list
            do 
            {
                line = reader.readLine();
            }
		    while (line != null);
        }
        reader.close();

        if (ftpFiles != null) 
        {
	        org.apache.commons.net.ftp.FTPFile[] result = new org.apache.commons.net.ftp.FTPFile[ftpFiles.size()];
            // If lines were read but none parsed, a zero-length array is returned, not null.
            if (result.length > 0) 
            {
	            ftpFiles.copyInto(result);
	        }
	        return result;
	    }
	    return null;
	}

	/**
	 * The form FTPClient calls; the listing is read in the platform encoding, as above.
	 */
	public org.apache.commons.net.ftp.FTPFile[] parseFileList(InputStream listStream, String encoding) throws IOException 
	{
		return parseFileList(listStream);
	}

	/**
	 * Subclasses return null for any line that should not produce an entry, and parseFileList
	 * leaves that line out.
	 */
	public abstract FTPFile parseFTPEntry(String entry);	
}
