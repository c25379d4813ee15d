/*
 * Represents a transaction session as a tree node whose children are ResourceNodes. The children
 * are built lazily from the session's resources on the first call to getChildren or
 * getChildByName. The content must be an Integer because the name and unique ID cast it, and every
 * detail column is blank for a session row.
 */
package com.melvatra.connect.runtime.editors.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionSession;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.util.ArrayList;
import java.util.List;

public class SessionNode extends TransactionDetailsNode  {

	private TransactionSession session = null;
	/**
	 * Stays null until loadChildren runs, and stays null if the session is null, in which case
	 * getChildren returns null.
	 */
	private ArrayList children = null;	
	
	public SessionNode(TransactionSession session,Object content,ITreeNode parent){
		super(content, parent);
		this.session = session;
	}
	
	
	/**
	 * Searches linearly by resource name, and the first match wins when names repeat.
	 */
	public TreeNode getChildByName(String name) {
		if (children==null)
		{
			loadChildren();
		}
		if (children!=null){
			for(int i=0;i<children.size();i++){
				if (((ResourceNode)children.get(i)).getNodeName().equals(name))
					return (ResourceNode)children.get(i);
			}
		}
		return null;
		}


	public TreeNode getNodeByPath(String path) {
		return null;
	}
	
	
	public String getNodeName() {
		return Messages.getString("SessionNode.session")+((Integer)getContent()).toString(); //$NON-NLS-1$
	}
	public String getUniqueID() {
		return ((Integer)getContent()).toString();
	}
	
	public boolean hasChildren() {
		return true;
	}
	
	public List getChildren() {
		if (children==null)
			loadChildren();
		return children;
	}
	
	private void loadChildren() {
		TransactionResource[] resources = null;
	
		if (session!=null) {
			
			resources = session.getTransactionResource();
			children = new ArrayList(resources.length);
			for (int i=0;i<resources.length;i++){
				// Each resource's array position becomes its node index, so indices start at 0 and
				// are unique within this session.
				children.add(new ResourceNode(resources[i],this,i));
			}			
		}
	}


	public String getUserName() {
		return ""; //$NON-NLS-1$
	}


	public String getTransactionState() {
		return ""; //$NON-NLS-1$
	}


	public String getTimeStamp() {
		return ""; //$NON-NLS-1$
	}


	public String getLevelSupport() {
		return ""; //$NON-NLS-1$
	}


	public String getCommitConfirm() {
		return ""; //$NON-NLS-1$
	}


	public String getRecoveryState() {
		return ""; //$NON-NLS-1$
	}


	public String getRecoveryStatusTimeStamp() {
		return ""; //$NON-NLS-1$
	}

	
}
