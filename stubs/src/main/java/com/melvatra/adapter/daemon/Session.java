/*
 * Part of the stand-in for the remote daemon (see Daemon): one client connection. Its EIS name
 * decides what it talks to: the configuration repository ("acadmin/acadmin"), the daemon itself
 * ("acx"), a workspace server ("<ws>/acx"), the workspace's SQL engine ("<ws>/query") or one of
 * the adapters of the workspace's binding ("<ws>/<adapter>").
 */
package com.melvatra.adapter.daemon;

import com.melvatra.adapter.core.acp.AcpProtocolException;
import com.melvatra.adapter.core.acp.AcpVerbPingResponse;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;

import org.w3c.dom.Element;

public class Session {

	enum Kind { ADMIN, DAEMON, WORKSPACE, QUERY, ADAPTER }

	private final Daemon daemon;
	final Kind kind;
	final String workspace;
	final String target;
	final String binding;
	final Daemon.Server server;
	private final String user;
	private final Map<String, Connection> sqlConnections = new LinkedHashMap<String, Connection>();
	/** The sessions on the targets of the DS links this session reads. */
	private final List<Session> remotes = new ArrayList<Session>();
	private boolean autoCommit = true;
	private boolean inTransaction;
	private boolean closed;

	Session(Daemon daemon, Kind kind, String workspace, String target, String binding, Daemon.Server server, String user) {
		this.daemon = daemon;
		this.kind = kind;
		this.workspace = workspace;
		this.target = target;
		this.binding = binding;
		this.server = server;
		this.user = user;
	}

	public Daemon getDaemon() {
		return daemon;
	}

	public String getUserName() {
		return user;
	}

	String eisName() {
		return kind == Kind.ADMIN ? "acadmin/acadmin" : kind == Kind.DAEMON ? target : workspace + "/" + target;
	}

	/** Runs the named interaction and returns its answer. */
	public Element execute(String interaction, Element input) throws ResourceException {
		check();
		try {
			Element answer = daemon.execute(this, interaction, input);
			daemon.log("debug", this, interaction + " done");
			return answer;
		} catch (ResourceException e) {
			daemon.log("error", this, interaction + " failed: " + e.getMessage());
			throw e;
		}
	}

	public AcpVerbPingResponse ping() throws ResourceException {
		check();
		return daemon.ping();
	}

	public String[] getItemsList(int kind, String mask, int max) throws ResourceException {
		check();
		if (this.kind != Kind.ADAPTER || kind != 2)
			throw new AcpProtocolException("client.noSuchResource", "No items of kind " + kind + " in " + eisName());
		List<String> names = new ArrayList<String>();
		String pattern = (mask == null ? "*" : mask).replace(".", "\\.").replace("?", ".").replace("*", ".*");
		for (Element i : daemon.interactions(this))
			if (i.getAttribute("name").matches(pattern) && (max <= 0 || names.size() < max))
				names.add(i.getAttribute("name"));
		return names.toArray(new String[names.size()]);
	}

	private void check() throws ResourceException {
		if (closed)
			throw new CommException("The connection is closed");
		if (daemon.isStopped() || (server != null && !server.alive))
			throw new CommException("The connection to " + eisName() + " has lost and reconnect has failed");
	}

	public void setAutoCommit(boolean autoCommit) throws ResourceException {
		this.autoCommit = autoCommit;
		applyAutoCommit();
	}

	public void begin() throws ResourceException {
		check();
		if (inTransaction)
			throw new AcpProtocolException("client.transactionActive", "A transaction is already active");
		inTransaction = true;
		applyAutoCommit();
	}

	public void commit() throws ResourceException {
		endTransaction(true);
	}

	public void rollback() throws ResourceException {
		endTransaction(false);
	}

	private void endTransaction(boolean commit) throws ResourceException {
		check();
		if (!inTransaction)
			throw new AcpProtocolException("client.noTransaction", "No transaction is active");
		try {
			for (Connection c : sqlConnections.values()) {
				if (commit)
					c.commit();
				else
					c.rollback();
			}
		} catch (SQLException e) {
			throw new AcpProtocolException("client.sqlError", e.getMessage());
		} finally {
			inTransaction = false;
			applyAutoCommit();
		}
	}

	private void applyAutoCommit() throws ResourceException {
		try {
			for (Connection c : sqlConnections.values())
				c.setAutoCommit(autoCommit && !inTransaction);
		} catch (SQLException e) {
			throw new AcpProtocolException("client.sqlError", e.getMessage());
		}
	}

	/** The JDBC connection of this session to a data source of its binding, opened on first use. */
	Connection sql(String datasource) throws ResourceException {
		Element ds = daemon.repository().datasource(binding, datasource);
		if (ds == null)
			throw new AcpProtocolException("client.noSuchResource", "Datasource " + datasource + " is not defined in binding " + binding);
		String name = ds.getAttribute("name");
		Connection c = sqlConnections.get(name);
		try {
			if (c == null || c.isClosed()) {
				c = ds.getAttribute("type").equalsIgnoreCase("REMOTE") ? remote(ds) : daemon.sqlEngine().open(binding, name);
				c.setAutoCommit(autoCommit && !inTransaction);
				sqlConnections.put(name, c);
			}
		} catch (SQLException e) {
			throw new AcpProtocolException("client.sqlError", "Cannot open datasource " + name + ": " + e.getMessage());
		}
		return c;
	}

	/**
	 * A REMOTE data source (a DS link) runs on its target: the data source it names on the remote
	 * machine of the binding that its connect string names, in that machine's workspace.
	 */
	private Connection remote(Element ds) throws ResourceException {
		for (Element machine : Xml.all(daemon.repository().binding(binding), "remoteMachines", "remoteMachine"))
			if (machine.getAttribute("name").equals(ds.getAttribute("connect"))) {
				Session other = Daemon.at(machine.getAttribute("address"), machine.getAttribute("port"))
						.connect("query", machine.getAttribute("workspace"), user, null, false);
				remotes.add(other);
				return other.sql(ds.getAttribute("remoteName").length() > 0 ? ds.getAttribute("remoteName") : ds.getAttribute("name"));
			}
		throw new AcpProtocolException("client.noSuchResource", "Remote machine " + ds.getAttribute("connect") + " of datasource "
				+ ds.getAttribute("name") + " is not defined in binding " + binding);
	}

	/** Closes the session's JDBC connections to a data source (all of them when null). */
	void closeSql(String datasource) {
		for (Iterator<Map.Entry<String, Connection>> i = sqlConnections.entrySet().iterator(); i.hasNext();) {
			Map.Entry<String, Connection> e = i.next();
			if (datasource == null || e.getKey().equalsIgnoreCase(datasource)) {
				try {
					if (inTransaction && !e.getValue().getAutoCommit())
						e.getValue().rollback();
					e.getValue().close();
				} catch (SQLException ignored) {
					// the connection is being dropped either way
				}
				i.remove();
			}
		}
	}

	public void close() {
		if (closed)
			return;
		closeSql(null);
		for (Session other : remotes)
			other.close();
		closed = true;
		daemon.closed(this);
	}
}
