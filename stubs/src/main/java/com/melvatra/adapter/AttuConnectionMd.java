/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the metadata of a connection, including the list of the adapter's items.
 */
package com.melvatra.adapter;

import com.melvatra.adapter.daemon.Session;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionMetaData;

public class AttuConnectionMd implements ConnectionMetaData {

	private final Session session;

	AttuConnectionMd(Session session) {
		this.session = session;
	}

	/**
	 * Names of the adapter's items of the given kind (2: interactions) that match the mask ("*"
	 * and "?" wildcards), at most max of them when max is positive.
	 */
	public String[] getItemsList(int kind, String mask, int max, String parent) throws ResourceException {
		return session.getItemsList(kind, mask, max);
	}

	public String getEISProductName() {
		return "daemon stand-in";
	}

	public String getEISProductVersion() throws ResourceException {
		return session.getDaemon().getVersion();
	}

	public String getUserName() {
		return session.getUserName();
	}
}
