/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the physical connection behind an AttuConnection, giving access to its session's XA resource.
 */
package com.melvatra.adapter;

import com.melvatra.adapter.daemon.Session;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

public class AttuManagedCon {

	private final Session session;
	private Xid active;

	AttuManagedCon(Session session) {
		this.session = session;
	}

	/**
	 * The session's XA resource. A branch is started, ended and prepared on it; a prepared branch
	 * stays in doubt on the daemon until commit, rollback or forget completes it, from any
	 * connection. The branch does not hold the session's data changes.
	 */
	public XAResource getXAResource() {
		return new XAResource() {
			public Xid[] recover(int flag) {
				List<Xid> xids = new ArrayList<Xid>();
				for (String[] x : session.getDaemon().inDoubt())
					xids.add(new AttuXid(Integer.parseInt(x[0]), x[1], x[2]));
				return xids.toArray(new Xid[xids.size()]);
			}

			public void forget(Xid xid) throws XAException {
				complete(xid);
			}

			public void commit(Xid xid, boolean onePhase) throws XAException {
				complete(xid);
			}

			public void rollback(Xid xid) throws XAException {
				complete(xid);
			}

			private void complete(Xid xid) throws XAException {
				if (!session.getDaemon().completed(xid))
					throw new XAException(XAException.XAER_NOTA);
			}

			public int prepare(Xid xid) throws XAException {
				if (active == null || !active.equals(xid))
					throw new XAException(XAException.XAER_NOTA);
				session.getDaemon().prepared(session, xid);
				active = null;
				return XA_OK;
			}

			public void start(Xid xid, int flags) throws XAException {
				if (active != null)
					throw new XAException(XAException.XAER_PROTO);
				active = xid;
			}

			public void end(Xid xid, int flags) throws XAException {
				if (active == null || !active.equals(xid))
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
