/*
 * Abstract base for rows in the transaction details tree. By default it has no child lookup, no
 * path lookup and no unique ID, and subclasses must supply each detail column as a string.
 */
package com.melvatra.connect.runtime.editors.objects;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

public abstract class TransactionDetailsNode extends TreeNode {

	public TransactionDetailsNode(Object content, ITreeNode parent) {
		super(content, parent);
	}

	public TreeNode getChildByName(String name) {
		return null;
	}

	public TreeNode getNodeByPath(String path) {
		return null;
	}

	public String getUniqueID() {
		return null;
	}

	public abstract String getUserName();
	public abstract String getTransactionState();
	public abstract String getTimeStamp();	
	public abstract String getLevelSupport();
	public abstract String getCommitConfirm();
	public abstract String getRecoveryState();
	public abstract String getRecoveryStatusTimeStamp();
		
}
