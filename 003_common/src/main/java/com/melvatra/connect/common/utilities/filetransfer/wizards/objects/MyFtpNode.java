/*
 * Root of the FTP part of the tree. It holds an AddFtpSiteNode first, followed by one
 * FtpServerNode per saved site. On construction it reads the saved FtpSites, plus an authenticator
 * for each site, from the FtpPersistSynch and builds server nodes from them. addChild, removeChild
 * and UpdateFtpSite keep that site list in step with the children and save it back through the
 * synchronizer, along with each site's credentials. If nothing was loaded, or loading stopped
 * early, the list is null and these calls change only the children.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSites;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.jface.viewers.TreeViewer;

/**
 * Support multiple FtpServer list
 */
public class MyFtpNode extends TreeNode
{
	/** Separator for the roots		   	 */
	final static char SEPARATOR = '/';
	/** keeps all the opened nodes */
	private ArrayList children = new ArrayList(0);
	
	
	
	// Keep the property when first loaded
	private FtpSites myftpSites = null;
	//find out if we are in source or target
	private int context = 0;
	
	/**
	 * This may be null, in which case getMyFtpSites loads nothing.
	 */
	private  FtpPersistSynch persistencySynchronizer = null;
	/**
	 * This flag gates every load and save through the synchronizer. When it is false, nothing is
	 * read or written.
	 */
	boolean persistencyRequired = true;	
	/**
	 * The viewer is used only to pass on to each FtpServerNode built from saved sites.
	 */
	private TreeViewer parent = null;

	public MyFtpNode(FtpPersistSynch persistencySynchronizer,int context,TreeViewer treeViewer)
	{
		super(new String(Messages.getString("MyFtpNode.myFtp")),null);//$NON-NLS-1$
		this.context = context;
		this.persistencySynchronizer = persistencySynchronizer;		
		this.parent = treeViewer;
		// The add-site entry is added before any saved servers, so it comes first in children.
		children.add(new AddFtpSiteNode(this));
		if (this.persistencyRequired)
		{	
			getMyFtpSites();			
		}
		
	}

	/**
	 * Return the node name
	 * @return
	 */
	public String getNodeName() {
	    return Messages.getString("MyFtpNode.myFtp");//$NON-NLS-1$
	}


	/**
	 * Return the node icon name
	 * @return
	 */
	public String getNodeIconName() {
		return "icons.objects.myFTP16"; //$NON-NLS-1$
		
	}

	/**
	 * Return the unique node identification key
	 */
	public String getUniqueID() {
		return Messages.getString("MyFtpNode.myFtp");//$NON-NLS-1$
	}

	/**
	 * Return true / false if the current node has children
	 * @see com.melvatra.connect.common.ui.view.ITreeNode#hasChildren()
	 */
	public boolean hasChildren() {
		return true;
	}

	/**
	 * Return node children
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getChildren()
	 */
	public List getChildren() {
		// This returns the internal list itself, so callers that change it change this node's
		// children.
		return children;
	}
    
    /**
     * Add a child to myFtp node
     * Note that this method can evoked only by the FtpServer object
     * once a new FTP node is created
     * @param server FtpServer
     */
    public void addChild(FtpServerNode server)
    {
    	// The server is always added to children. Its site and credentials are recorded only if a
    	// site list was loaded. With persistence on, the whole list is saved first, and then the
    	// user name and password are stored under the server's node name.
    	children.add(server);
    	
    	if (myftpSites != null)
    	{
    		myftpSites.addFtpSite(server.site);
    		if (this.persistencyRequired)
			{
				persistencySynchronizer.saveFtpSitesObj(myftpSites);
				persistencySynchronizer.saveSiteAuthentication(server.getNodeName(),
						server.getUserName(),
						server.getPassword());
			}
    	}    	    	    	
    }    
    
    /**
     * Remove a child from FtpRoot
     * The server is disconnected before removal
     * @param server FtpServer
     */
    public void removeChild(FtpServerNode server)
    {
    	//disconnect the node
    	 server.ftpDisconnect();
		// With no loaded list there is nothing to persist, and the node is only removed from
		// children below.
		if (myftpSites != null)
    	{
			FtpSite ftpSite = null;
			
			for (int i = 0; i < myftpSites.getFtpSiteCount(); i++)
			{				
				ftpSite = myftpSites.getFtpSite(i);
				// Sites are matched by node name. For a match, the list is saved and the stored
				// credentials for that name are removed.
				if (ftpSite.getNodeName().equals(server.getNodeName()))
				{
					myftpSites.removeFtpSite(i);
					if(this.persistencyRequired)
					{
						persistencySynchronizer.saveFtpSitesObj(myftpSites);
						persistencySynchronizer.removeSiteAuthentication(server.getNodeName());
					}
				}
	    	}	    		
    	}    	
        children.remove(server);
    }
   
    /**
     * Load FTP details from previous sessions
     * Compose the node for each server detail
     *
     */
    private void getMyFtpSites()
	{
    	//get the FTP properties details from persistence data object
    	// if persistence is required
    	if ((this.persistencyRequired) && (persistencySynchronizer != null))
    	{
    		// A null result means no saved sites, so only the add-site entry remains.
    		this.myftpSites = persistencySynchronizer.getFtpSitesObj();
    		//if we have properties to read then they will be
    		// in myftpSites object...
    		if (myftpSites == null){
    			return;
    		}    		
    	} else {  			    		
    		return;
    	}    	
    	
    	Authenticator authenticator = null;	    	
    	for (int i = 0; i < myftpSites.getFtpSiteCount(); i++)
    	{
    		FtpSite ftpSite = null;
    		FtpServerNode ftpServer = null;
    		
    		//Read the Ftp sites
    		ftpSite = myftpSites.getFtpSite(i);    		
    		//get the authenticator details for the current server
    		authenticator = persistencySynchronizer.getSiteAuthentcator(ftpSite.getNodeName());
    		//authenticator information is indispensable
    		//so if it will not be found
    		//stop the reading.
    		if (authenticator == null){
				this.myftpSites = null;
				return;
    		}

    		ftpServer = new  FtpServerNode(
    							ftpSite,
								authenticator.getUsername(),
								authenticator.getPassword(),
								this,
								parent,
								context);	    		    			
    		children.add(ftpServer);
    	}
    	
	}
    
    /**
     * update an already loaded FTP site
     * @param server
     */
    public void UpdateFtpSite(FtpServerNode server)
    {
    	// This does nothing unless persistence is on and a site list was loaded.
    	if(!this.persistencyRequired || (myftpSites == null)) return;
    	FtpSite ftpSite = new FtpSite();    	
		// A fresh FtpSite is filled from the server's current values rather than editing the
		// stored one.
		loadProperties(ftpSite,server);
    	
		for(int i = 0 ; i < myftpSites.getFtpSiteCount(); i++){			
			if(myftpSites.getFtpSite(i).getNodeName().equals(server.getNodeName())){
				// Removing and then inserting at the same index keeps the site's position, so site
				// 2 of 4 stays at 2. The break stops at the first name match. If no name matches,
				// the unchanged list is still saved.
				myftpSites.removeFtpSite(i);
				myftpSites.addFtpSite(i,ftpSite);
				break;
			}
		}    		
		if (this.persistencyRequired)
		{
			persistencySynchronizer.saveFtpSitesObj(myftpSites);			
		}    	
    }
	
    /**
     * Load all properties from FtpServer to FtpSite object
     * @param ftpSite
     * @param server
     */
    public void loadProperties(FtpSite ftpSite, FtpServerNode server){        
		// Only these five values are copied. Credentials are stored separately by addChild.
		ftpSite.setNodeName(server.getNodeName());
		ftpSite.setFtpServer(server.getServerName());
		ftpSite.setRootDir(server.getRootPath());
		ftpSite.setTransferType(server.getTransType());
        ftpSite.setServerType(server.getServerType());
    }

	/**
	 * This method return the first child fit for a given name
	 * @param name
	 * @return
	 */

	public TreeNode getChildByName(String name) {
	    
		if(children == null){
			children = (ArrayList)getChildren();
			if(children == null) return null;
		}
		// This is an exact, case-sensitive compare on node name, and the first match wins. Unlike
		// MyComputerNode, no trailing separator is trimmed.
		for(int i = 0 ; i < children.size() ; i++){
			if(((TreeNode)children.get(i)).getNodeName().equals(name)){
				return (TreeNode)children.get(i);
			}
		}//for
		return null;
	}
	/**
	 * @see com.melvatra.connect.common.ui.view.TreeNode#getNodeByPath(java.lang.String)
	 */
	
	public TreeNode getNodeByPath(String path)
	{
		// A null or empty path returns null here, before StringTokenizer sees it.
		if(path == null || path.length() == 0) return null;
		// Segments are split on File.separator, not on SEPARATOR. With "\" as the separator,
		// "Site\dir" gives "Site", which is matched among the children, and then "dir", which is
		// asked of that server node.
		StringTokenizer parseHelper = new StringTokenizer(path,File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		while(parseHelper.hasMoreElements()){			
			if( res == null){
			    return null;
			}

			res = res.getChildByName(parseHelper.nextToken());			
		}
		return res;
	}

}
