/*
 * Loads and saves one FTP sites object and per-site login details through WorkspaceManager, all
 * rooted at the directory path given to the constructor. The sites file name comes from the
 * workspace descriptor for the FTP site file type and is joined to that path with the platform
 * separator. Login entries are keyed by the path, a "/" and the site name. Failures to create the
 * sites file, save it or update a login are logged and shown in an error dialog rather than
 * thrown.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSites;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class FtpPersistSynch {
	
	/**
	 * Directory holding the sites file; also the prefix of every login key. Set only in the
	 * constructor.
	 */
	private String path = null;

	public FtpPersistSynch(String path) {
		this.path = path;
		
	}
	
	public FtpSites getFtpSitesObj()
	{
		FtpSites obj = null;
		Xfile file = (Xfile) WorkspaceManager.getDescriptor(ProjectIdx.FTPSITE_FILE_TYPE);
		// The name is the descriptor's name followed directly by its extension, with no separator
		// inserted between them.
		String fileName = new StringBuffer().
						append(file.getName()).
						append(file.getExtName()).toString();
		try
		{
			obj = (FtpSites)WorkspaceManager.getObject(new StringBuffer().
													   append(path).
													   append(File.separator).
													   append(fileName).toString());
		}
		catch (WorkspaceException e)
		{
			// the sites file could not be read, so a new one is created
			try
			{	
				// A new empty sites object is both written to disk and returned, so a failed read
				// still yields a usable object.
				obj = new FtpSites();
				WorkspaceManager.createObject(new StringBuffer().
											  append(path).
											  append(File.separator).
											  append(fileName).toString(), 
											  44, 
											  obj);
			}
			catch (WorkspaceException e1)	
			{
				CommonPlugin.log(IStatus.ERROR, Messages.getString("FtpPersistSync.createFileError"), null);
				CommonPlugin.log(IStatus.ERROR, e1.getMessage(), e1);				
				MessageDialog.openError(new Shell(), Messages.getString("FtpPersistSync.persistencyTitle"), //$NON-NLS-1$
						new StringBuffer().	
							append(Messages.getString("FtpPersistSync.createFileError")).//$NON-NLS-1$
							append(Messages.getString("FtpPersistSync.seeLogDetails")).toString());
				// Null comes back only when the read and the creation both failed, so callers must
				// check for it.
				return null;
			}
		}
		return obj;				
	}
	
	public void saveFtpSitesObj(FtpSites obj)
	{		
		try
		{
			Xfile file = (Xfile) WorkspaceManager.getDescriptor(ProjectIdx.FTPSITE_FILE_TYPE);
			String fileName = new StringBuffer().
							append(file.getName()).
							append(file.getExtName()).toString();
			// Saving replaces the file: the existing object is deleted, then a new one is created
			// with the same file name and type code that getFtpSitesObj uses.
			WorkspaceManager.deleteObject(new StringBuffer().
										append(path).
										append(File.separator).
										append(fileName).toString());
			WorkspaceManager.createObject(new StringBuffer().
											  append(path).
											  append(File.separator).
											  append(fileName).toString(), 
											  44, 
											  obj);				
		}
		catch (WorkspaceException e)
		{
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FtpPersistSync.saveFtpSite"), null);
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);				
			MessageDialog.openError(new Shell(), Messages.getString("FtpPersistSync.persistencyTitle"),
					new StringBuffer().	
					append(Messages.getString("FtpPersistSync.saveFtpSite")).//$NON-NLS-1$
					append(Messages.getString("FtpPersistSync.seeLogDetails")).toString());
		}
	}
	
	public Authenticator getSiteAuthentcator(String name)
	{
		// Login keys use "/" rather than File.separator; for example path "sites" and name "alpha"
		// give "sites/alpha". Get, save and remove build the key the same way, so they address the
		// same entry.
		return WorkspaceManager.getAuthenticator(new StringBuffer().
                												append(path).
                												append("/"). //$NON-NLS-1$
                												append(name).toString());		
	}
	
	public void saveSiteAuthentication(String name, String user, String pwd)
	{
		try
        {
            // A null pwd makes toCharArray throw a NullPointerException, which this catch block
            // does not handle.
            WorkspaceManager.updateAuthenticator(new StringBuffer().
													append(path).
													append("/"). //$NON-NLS-1$
													append(name).toString(), user, pwd.toCharArray());
        }
        catch (WorkspaceException e)
	    {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FtpPersistSync.saveAuthentication"), null);
		    CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);				
		    MessageDialog.openError(new Shell(), Messages.getString("FtpPersistSync.persistencyTitle"),
				    new StringBuffer().	
						append(Messages.getString("FtpPersistSync.saveAuthentication")).//$NON-NLS-1$
						append(Messages.getString("FtpPersistSync.seeLogDetails")).toString());
	    }
	}
	
	public void removeSiteAuthentication(String name)
	{
		// There is no catch here, unlike saveSiteAuthentication, so any failure reaches the
		// caller.
		WorkspaceManager.removeAuthenticator(new StringBuffer().
												append(path).
												append("/"). //$NON-NLS-1$
												append(name).toString());
	}	
}
