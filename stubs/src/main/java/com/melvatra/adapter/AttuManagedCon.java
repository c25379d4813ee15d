/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the physical connection behind an AttuConnection, giving access to the server's XA resource.
 */
package com.melvatra.adapter;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class AttuManagedCon {

	/**
	 * The stand-in runs local transactions only, so it never holds a prepared or heuristically
	 * completed branch: recover finds none and every other call names an unknown branch.
	 */
	public XAResource getXAResource() {
		return new XAResource() {
			public Xid[] recover(int flag) {
				return new Xid[0];
			}

			public void forget(Xid xid) throws XAException {
				throw new XAException(XAException.XAER_NOTA);
			}

			public void commit(Xid xid, boolean onePhase) throws XAException {
				throw new XAException(XAException.XAER_NOTA);
			}

			public void rollback(Xid xid) throws XAException {
				throw new XAException(XAException.XAER_NOTA);
			}

			public int prepare(Xid xid) throws XAException {
				throw new XAException(XAException.XAER_NOTA);
			}

			public void start(Xid xid, int flags) throws XAException {
				throw new XAException(XAException.XAER_PROTO);
			}

			public void end(Xid xid, int flags) throws XAException {
				throw new XAException(XAException.XAER_NOTA);
			}

			public boolean isSameRM(XAResource other) {
				return other == this;
			}

			public int getTransactionTimeout() {
				return 0;
			}

			public boolean setTransactionTimeout(int seconds) {
				return false;
			}
		};
	}
}
