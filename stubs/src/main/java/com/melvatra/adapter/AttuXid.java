/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * a transaction id as the recovery requests carry it.
 */
package com.melvatra.adapter;

import javax.transaction.xa.Xid;

public class AttuXid implements Xid {

	private final int formatId;
	private final String globalTransactionId;
	private final String branchQualifier;

	public AttuXid(int formatId, String globalTransactionId, String branchQualifier) {
		this.formatId = formatId;
		this.globalTransactionId = globalTransactionId;
		this.branchQualifier = branchQualifier;
	}

	public int getFormatId() {
		return formatId;
	}

	public byte[] getGlobalTransactionId() {
		return globalTransactionId == null ? new byte[0] : globalTransactionId.getBytes();
	}

	public byte[] getBranchQualifier() {
		return branchQualifier == null ? new byte[0] : branchQualifier.getBytes();
	}
}
