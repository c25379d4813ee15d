/*
 * Wraps one transaction resource as a leaf tree node and returns its name, states, timestamps and
 * user as display strings. The node's content is its position index among its session's resources.
 */
package com.melvatra.connect.runtime.editors.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

public class ResourceNode extends TransactionDetailsNode  {
	
	private TransactionResource resource = null;
		
	public ResourceNode(TransactionResource resource,ITreeNode parent , int index){
		// The index is boxed as the node content, and getUniqueID later casts it back to Integer.
		super(new Integer(index),parent);
		this.resource = resource;
	}
	
	public String getNodeName() {
		return resource.getResourceName();
	}


	public String getTransactionState() {
		return resource.getTransactionState().toString();
	}
	public String getTimeStamp() {
		return resource.getTransactionStatusTimestamp();
	}
	public String getLevelSupport() {
		return resource.getTransactionLevelSupport().toString();
	}
	public String getCommitConfirm() {
		// The boolean commit confirmation is shown through localized message keys rather than as
		// Boolean text.
		return (resource.getCommitConfirm())?Messages.getString("ResourceNode.true"):Messages.getString("ResourceNode.false"); 
	}
	public String getRecoveryState() {
		return resource.getRecoveryState().toString();
	}
	public String getRecoveryStatusTimeStamp() {
		return resource.getRecoveryStatusTimestamp();
	}
	public String getNodeIconName() {
		return null;
	}
	public String getUserName() {
		return resource.getUsername();
	}

	
	public TreeNode getNodeByPath(String path) {
		return null;
	}
	
	public String getUniqueID() {
		return ((Integer)getContent()).toString();
	}

	public TreeNode getChildByName(String name) {
		return null;
	}
	/**
	 * As a leaf it has no children, so both child lookups here return null.
	 */
	public boolean hasChildren() {
		return false;
	}
	
}
