/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * a connection to a daemon's event router ("acxMonitor") that collects the events the daemon
 * stand-in records from the time the physical connection is made.
 */
package com.melvatra.adapter;

import com.melvatra.adapter.daemon.Daemon;
import com.melvatra.adapter.daemon.EventQueue;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;

public class AttuEventConnection {

	private final String eisName;
	private final String workspace;
	private final String userName;
	private final String password;
	private final String serverName;
	private final String portNumber;
	private EventQueue queue;

	public AttuEventConnection(String eisName, String workspace, String userName, String password,
			String serverName, String portNumber, int logLevel, int callTimeout, String logFile) {
		this.eisName = eisName;
		this.workspace = workspace;
		this.userName = userName;
		this.password = password;
		this.serverName = serverName;
		this.portNumber = portNumber;
	}

	public void createPhysicalConnection() throws ResourceException {
		queue = Daemon.at(serverName, portNumber).subscribe(eisName, workspace, userName, password);
	}

	/**
	 * Waits up to timeout seconds for events whose name is in the comma separated list ("*" for
	 * all) and returns an &lt;events&gt; element holding at most max of them, or null when none
	 * came in time.
	 */
	public Object getEvents(String eventNames, int timeout, boolean wait, int max) throws ResourceException {
		if (queue == null || queue.isClosed())
			throw new CommException("The event connection is not open");
		return queue.take(eventNames, wait ? timeout : 0, max);
	}

	public void close() throws ResourceException {
		destroy();
	}

	public void destroy() {
		if (queue != null)
			queue.close();
		queue = null;
	}
}
