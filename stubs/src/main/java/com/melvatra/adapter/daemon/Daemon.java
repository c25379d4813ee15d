/*
 * Stands in for the remote daemon, a server that commands other machines and cannot be had. One
 * Daemon runs in-process per server address on this machine (a loopback or local interface
 * address and a port). It keeps that machine's configuration and metadata as XML under
 * ${melvatra.daemon.home}/<ip>_<port> (default: ~/.melvatra/daemon), the data sources' tables in
 * embedded H2 databases under its data folder, and the stream storage of its adapters under its
 * storage folder, and the catalog entries of its files under its catalog folder. It answers the daemon interactions (ping, status, workspaces, servers, refresh,
 * reload, kill, shutdown, monitoring) from its own bookkeeping, and records the events that the
 * monitor's event connections collect. It keeps the XA branches that clients prepared and did not
 * complete, the in-doubt transactions that recovery lists and completes. The platform it reports is ${melvatra.daemon.platform}
 * (default UNIX).
 */
package com.melvatra.adapter.daemon;

import com.melvatra.adapter.core.acp.AcpProtocolException;
import com.melvatra.adapter.core.acp.AcpVerbPingResponse;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.resource.ResourceException;
import javax.resource.spi.CommException;
import javax.transaction.xa.Xid;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Daemon {

	private static final Map<String, Daemon> DAEMONS = new HashMap<String, Daemon>();

	static final class Server {
		final int id;
		final String workspace;
		final long started = System.currentTimeMillis();
		int clients;
		boolean alive = true;

		Server(int id, String workspace) {
			this.id = id;
			this.workspace = workspace;
		}
	}

	private final String address;
	private final File home;
	private final SqlEngine sql;
	private final Repository repository;
	private final Storage storage;
	private final long started = System.currentTimeMillis();
	private final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final List<Server> servers = new ArrayList<Server>();
	private final List<EventQueue> subscribers = new ArrayList<EventQueue>();
	/** Prepared XA branches not yet committed, rolled back or forgotten, by "formatId:gtrid:bqual". */
	private final Map<String, Element> branches = new LinkedHashMap<String, Element>();
	private int nextServerId = 1;
	private boolean stopped;
	/** The log level and the categories that each monitored target asks for, by "level/workspace/server id" as its request names it. */
	private final Map<String, String> logLevels = new HashMap<String, String>();
	private final Map<String, Set<String>> categories = new HashMap<String, Set<String>>();

	/**
	 * The daemon at host:port. Only addresses of this machine are served; any other address is
	 * refused as an unreachable host would be.
	 */
	public static synchronized Daemon at(String host, String port) throws ResourceException {
		if (host == null || host.trim().length() == 0)
			throw new CommException("No server address given");
		int portNumber;
		String address;
		try {
			portNumber = Integer.parseInt(port == null ? "" : port.trim());
			InetAddress ip = InetAddress.getByName(host.trim());
			if (!ip.isLoopbackAddress() && !ip.isAnyLocalAddress() && NetworkInterface.getByInetAddress(ip) == null)
				throw new CommException("Connection refused: " + host + ":" + port);
			address = (ip.isLoopbackAddress() ? localHost(ip) : ip).getHostAddress() + ":" + portNumber;
		} catch (NumberFormatException e) {
			throw new CommException("Invalid port " + port);
		} catch (java.io.IOException e) {
			throw new CommException("Unknown host " + host + ": " + e.getMessage());
		}
		Daemon daemon = DAEMONS.get(address);
		if (daemon == null) {
			daemon = new Daemon(address);
			DAEMONS.put(address, daemon);
		}
		if (daemon.isStopped())
			throw new CommException("Connection refused: " + host + ":" + port + " (the daemon was shut down)");
		return daemon;
	}

	/** This machine's address as the monitor names it; the loopback address when it has no other. */
	private static InetAddress localHost(InetAddress loopback) {
		try {
			return InetAddress.getLocalHost();
		} catch (java.net.UnknownHostException e) {
			return loopback;
		}
	}

	public static Document newDocument() {
		return Xml.newDocument();
	}

	private Daemon(String address) throws ResourceException {
		this.address = address;
		String root = System.getProperty("melvatra.daemon.home",
				new File(new File(System.getProperty("user.home"), ".melvatra"), "daemon").getPath());
		home = new File(root, address.replace(':', '_'));
		sql = new SqlEngine(this, new File(home, "data"));
		repository = new Repository(home, sql);
		storage = new Storage(new File(home, "storage"));
	}

	Repository repository() {
		return repository;
	}

	SqlEngine sqlEngine() {
		return sql;
	}

	synchronized boolean isStopped() {
		return stopped;
	}

	public String getVersion() {
		return repository.machine().getAttribute("version");
	}

	AcpVerbPingResponse ping() {
		Element daemon = repository.activeDaemon();
		return new AcpVerbPingResponse(System.getProperty("melvatra.daemon.platform", "UNIX"),
				daemon == null ? null : daemon.getAttribute("name"));
	}

	/** Opens a session for an EIS name such as "acx", "acadmin/acadmin", "ws/query" or "ws/adapter". */
	public synchronized Session connect(String eisName, String workspace, String user, String password, boolean newServer) throws ResourceException {
		String target = eisName == null ? "" : eisName.trim();
		String ws = workspace;
		Session.Kind kind;
		if (target.equals("acadmin/acadmin")) {
			kind = Session.Kind.ADMIN;
		} else {
			int slash = target.indexOf('/');
			if (slash > 0)
				ws = target.substring(0, slash);
			if (slash >= 0)
				target = target.substring(slash + 1);
			if (target.length() == 0)
				throw new AcpProtocolException("client.noSuchResource", "No EIS name given");
			kind = target.equals("acx") ? (slash > 0 ? Session.Kind.WORKSPACE : Session.Kind.DAEMON)
					: target.equals("query") ? Session.Kind.QUERY : Session.Kind.ADAPTER;
		}
		String binding = null;
		Server server = null;
		if (kind != Session.Kind.ADMIN && kind != Session.Kind.DAEMON) {
			Element w = ws == null || ws.length() == 0 ? defaultWorkspace() : repository.workspace(ws);
			if (w == null)
				throw new AcpProtocolException("client.noSuchResource", "Workspace " + ws + " is not defined in daemon " + daemonName());
			if (w.getAttribute("disable").equals("true"))
				throw new AcpProtocolException("client.workspaceDisabled", "Workspace " + w.getAttribute("name") + " is disabled");
			ws = w.getAttribute("name");
			binding = Repository.bindingOf(w);
			if (repository.binding(binding) == null)
				throw new AcpProtocolException("client.noSuchResource", "Binding " + binding + " of workspace " + ws + " is not defined");
			if (kind == Session.Kind.ADAPTER) {
				Element adapter = adapter(binding, target);
				if (adapter == null)
					throw new AcpProtocolException("client.noSuchResource", "Adapter " + target + " is not defined in binding " + binding);
				target = adapter.getAttribute("name");
			}
			server = server(ws, newServer);
		}
		Session session = new Session(this, kind, ws, target, binding, server, user);
		sessions.add(session);
		if (server != null)
			server.clients++;
		event("clientConnect", "client", session.workspace, server, "eisName", session.eisName(), "user", user);
		return session;
	}

	synchronized void closed(Session session) {
		if (sessions.remove(session)) {
			if (session.server != null)
				session.server.clients--;
			event("clientDisconnect", "client", session.workspace, session.server, "eisName", session.eisName(), "user", session.getUserName());
		}
	}

	/** Closes every session's database connections, so that databases can be moved. */
	void dropConnections() {
		for (Session s : sessions)
			s.closeSql(null);
	}

	private Element defaultWorkspace() {
		Element w = repository.workspace("Navigator");
		List<Element> all = repository.workspaces();
		return w != null ? w : all.isEmpty() ? null : all.get(0);
	}

	private String daemonName() {
		Element daemon = repository.activeDaemon();
		return daemon == null ? "" : daemon.getAttribute("name");
	}

	Element adapter(String binding, String name) {
		for (Element a : Xml.all(repository.binding(binding), "adapters", "adapter"))
			if (a.getAttribute("name").equalsIgnoreCase(name))
				return a;
		return null;
	}

	/** The interactions that the adapter's definition declares. */
	List<Element> interactions(Session session) {
		Element adapter = adapter(session.binding, session.target);
		String definition = adapter == null || adapter.getAttribute("definition").length() == 0 ? session.target : adapter.getAttribute("definition");
		for (Element def : Xml.all(repository.machine(), "adapterDefs", "adapterDef"))
			if (def.getAttribute("name").equalsIgnoreCase(definition))
				return Xml.children(def, "interaction");
		return new ArrayList<Element>();
	}

	/** A running server of the workspace, started when the workspace has none or a new one is asked for. */
	private Server server(String workspace, boolean fresh) {
		for (Server s : servers)
			if (!fresh && s.alive && s.workspace.equalsIgnoreCase(workspace))
				return s;
		Server s = new Server(nextServerId++, workspace);
		servers.add(s);
		event("serverConnect", "server", workspace, s, "processID", pid(s));
		return s;
	}

	/** A server's process id: the servers run in this process, each under this process's id and its own number. */
	private static String pid(Server s) {
		return ProcessHandle.current().pid() + "." + s.id;
	}

	private void kill(Server s) {
		s.alive = false;
		servers.remove(s);
		event("serverDisconnect", "server", s.workspace, s, "processID", pid(s));
	}

	Element execute(Session session, String interaction, Element input) throws ResourceException {
		switch (session.kind) {
		case ADMIN:
			if (interaction.equals("admin"))
				return repository.admin(input);
			break;
		case DAEMON:
			return daemonInteraction(interaction, input == null ? Xml.answer(interaction) : input);
		case WORKSPACE:
			if (interaction.equals("getConfigInfo"))
				return configInfo(input);
			if (interaction.startsWith("storage") || interaction.equals("stopStream"))
				return storage.workspaceInteraction(session.workspace, interaction, input);
			break;
		case QUERY:
			return sql.execute(session, interaction, input == null ? Xml.answer(interaction) : input);
		case ADAPTER:
			if (interaction.equals("setStreamPosition") || interaction.equals("reset") || interaction.equals("setSyncPoint"))
				return storage.agentInteraction(session.workspace, session.target, interaction, input);
			return adapterInteraction(session, interaction, input);
		}
		throw unsupported(session, interaction);
	}

	private static AcpProtocolException unsupported(Session session, String interaction) {
		return new AcpProtocolException("client.noSuchInteraction", "Interaction " + interaction + " is not supported by " + session.eisName());
	}

	/**
	 * Event queue adapters, and the staging areas (CDCStorage) that change data capture agents
	 * send their changes to, keep what their interactions send as events in the stream storage;
	 * other adapters have no application behind them on this machine.
	 */
	private Element adapterInteraction(Session session, String interaction, Element input) throws ResourceException {
		Element declared = null;
		for (Element i : interactions(session))
			if (i.getAttribute("name").equals(interaction))
				declared = i;
		Element adapter = adapter(session.binding, session.target);
		if (declared == null && !interactions(session).isEmpty())
			throw unsupported(session, interaction);
		if (adapter == null || !adapter.getAttribute("type").equalsIgnoreCase("EventQueue") && !adapter.getAttribute("type").equalsIgnoreCase("CDCStorage"))
			throw new AcpProtocolException("client.noApplication", "No application serves adapter " + session.target + " on this machine");
		String id = storage.addEvent(session.workspace, session.target, interaction, input);
		Element answer = Xml.answer(interaction + "Response");
		answer.setAttribute("eventId", id);
		return answer;
	}

	private synchronized Element daemonInteraction(String interaction, Element in) throws ResourceException {
		if (interaction.equals("test")) {
			Element answer = Xml.answer("testResponse");
			answer.setAttribute("daemon", daemonName());
			return answer;
		}
		if (interaction.equals("status"))
			return status(in.getAttribute("serverId"));
		if (interaction.equals("getWorkspaceList")) {
			Element answer = Xml.answer("getWorkspaceListResponse");
			for (Element w : repository.workspaces())
				Xml.add(answer, "workspaceInfo", "workspaceName", w.getAttribute("name"),
						"workspaceDescription", w.getAttribute("description"), "bindingName", Repository.bindingOf(w));
			return answer;
		}
		if (interaction.equals("getWorkspaceStatus")) {
			String ws = in.getAttribute("workspaceName");
			if (repository.workspace(ws) == null)
				throw new AcpProtocolException("client.noSuchResource", "Workspace " + ws + " is not defined");
			Element answer = Xml.answer("getWorkspaceStatusResponse");
			Element status = Xml.add(answer, "workspaceStatus", "workspaceName", ws);
			// a server's location is host:port:server id; the servers run in the daemon and are reached at its port
			for (Server s : servers)
				if (s.workspace.equalsIgnoreCase(ws))
					Xml.add(status, "server", "serverId", String.valueOf(s.id), "proceesId", pid(s), "location", address + ":" + s.id);
			return answer;
		}
		if (interaction.equals("kill")) {
			String id = in.getAttribute("serverId");
			List<Server> victims = new ArrayList<Server>();
			for (Server s : servers)
				if (id.length() > 0 ? String.valueOf(s.id).equals(id)
						: in.getAttribute("workspaceName").length() == 0 || s.workspace.equalsIgnoreCase(in.getAttribute("workspaceName")))
					victims.add(s);
			if (id.length() > 0 && victims.isEmpty())
				throw new AcpProtocolException("client.noSuchResource", "Server " + id + " is not running");
			for (Server s : victims)
				kill(s);
			return Xml.answer("killResponse");
		}
		if (interaction.equals("refresh")) {
			String ws = in.getAttribute("workspaceName");
			for (Server s : new ArrayList<Server>(servers))
				if (s.clients == 0 && (ws.length() == 0 || s.workspace.equalsIgnoreCase(ws)))
					kill(s);
			return Xml.answer("refreshResponse");
		}
		if (interaction.equals("reloadConfiguration")) {
			repository.reload();
			Element answer = Xml.answer("reloadConfigurationResponse");
			answer.setAttribute("configurationName", daemonName());
			return answer;
		}
		if (interaction.equals("shutdown")) {
			for (Server s : new ArrayList<Server>(servers))
				kill(s);
			for (EventQueue q : new ArrayList<EventQueue>(subscribers))
				q.close();
			stopped = true;
			return Xml.answer("shutdownResponse");
		}
		if (interaction.equals("setMonitoredEvents")) {
			String target = (in.getAttribute("targetLevel") + "/" + in.getAttribute("workspaceName") + "/" + in.getAttribute("serverId")).toLowerCase();
			logLevels.put(target, in.getAttribute("logLevel").length() > 0 ? in.getAttribute("logLevel").toLowerCase() : "none");
			Set<String> asked = new HashSet<String>();
			for (Element c : Xml.children(in, "category"))
				asked.add(c.getTextContent().trim().toLowerCase());
			categories.put(target, asked);
			if (asked.contains("acxcontrolstopmonitor")) {
				// the monitor editor closed: nothing stays monitored
				logLevels.clear();
				categories.clear();
			}
			return Xml.answer("setMonitoredEventsResponse");
		}
		if (interaction.equals("getClientsInfo")) {
			Element answer = Xml.answer("getClientsInfoResponse");
			for (Session s : sessions)
				Xml.add(answer, "clientLocation").setTextContent(s.eisName() + " " + (s.getUserName() == null ? "" : s.getUserName())
						+ (s.server == null ? "" : " server " + s.server.id));
			return answer;
		}
		if (interaction.equals("getConfigInfo"))
			return configInfo(in);
		throw new AcpProtocolException("client.noSuchInteraction", "Interaction " + interaction + " is not supported by acx");
	}

	private Element status(String serverId) throws ResourceException {
		Element answer = Xml.answer("statusResponse");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (serverId.length() == 0) {
			Xml.add(answer, "info").setTextContent("Daemon " + daemonName() + " at " + address);
			Xml.add(answer, "info").setTextContent("Started " + format.format(new Date(started)));
			Xml.add(answer, "info").setTextContent("Version " + getVersion() + ", platform " + ping().getOperatingSyatem());
			Xml.add(answer, "info").setTextContent("Workspaces " + repository.workspaces().size());
			Xml.add(answer, "info").setTextContent("Active servers " + servers.size());
			Xml.add(answer, "info").setTextContent("Active clients " + sessions.size());
			return answer;
		}
		for (Server s : servers)
			if (String.valueOf(s.id).equals(serverId)) {
				Xml.add(answer, "info").setTextContent("Server " + s.id + " of workspace " + s.workspace);
				Xml.add(answer, "info").setTextContent("Process " + pid(s) + " at " + address);
				Xml.add(answer, "info").setTextContent("Started " + format.format(new Date(s.started)));
				Xml.add(answer, "info").setTextContent("Active clients " + s.clients);
				return answer;
			}
		throw new AcpProtocolException("client.noSuchResource", "Server " + serverId + " is not running");
	}

	/**
	 * System information of a workspace, and the catalog information of files: the catalog entry of a
	 * file (its IDCAMS LISTCAT report) is the text kept under catalog/<physical path>; other files
	 * are not on this machine.
	 */
	private Element configInfo(Element in) throws ResourceException {
		Element answer = Xml.answer("getConfigInfoResponse");
		for (Element item : Xml.children(in, null)) {
			if (item.getTagName().equals("resourceItem")) {
				Element w = repository.workspace(item.getAttribute("workspace"));
				if (w == null)
					throw new AcpProtocolException("client.noSuchResource", "Workspace " + item.getAttribute("workspace") + " is not defined");
				String account = w.getAttribute("workspaceAccount");
				String log = w.getAttribute("serverLogFile");
				Xml.add(answer, "systemInfoResponse", "workspaceAccount", account.length() > 0 ? account : System.getProperty("user.name"),
						"startupScript", w.getAttribute("startupScript"),
						"serverLogFile", log.length() > 0 ? log : new File(new File(home, "log"), w.getAttribute("name") + ".log").getPath());
			} else if (item.getTagName().equals("getFileInfo")) {
				String path = item.getAttribute("physicalPath");
				File entry = new File(new File(home, "catalog"), path);
				if (!entry.isFile())
					throw new AcpProtocolException("client.noSuchResource", "No such file " + path + " of a " + in.getAttribute("type") + " data source on this machine");
				try {
					Xml.add(answer, "getFileInfoResponse", "physicalPath", path).setTextContent(
							new String(java.nio.file.Files.readAllBytes(entry.toPath()), "UTF-8"));
				} catch (java.io.IOException e) {
					throw new AcpProtocolException("client.noSuchResource", "Cannot read the catalog entry of " + path + ": " + e.getMessage());
				}
			}
		}
		return answer;
	}

	public synchronized EventQueue subscribe(String eisName, String workspace, String user, String password) throws ResourceException {
		if (!"acxMonitor".equals(eisName))
			throw new AcpProtocolException("client.noSuchResource", "No event router " + eisName);
		EventQueue queue = new EventQueue(this);
		subscribers.add(queue);
		return queue;
	}

	synchronized void unsubscribe(EventQueue queue) {
		subscribers.remove(queue);
	}

	/**
	 * Records an event for the monitor. Update statistics results always go out; log entries when
	 * the machine, the workspace or the server has a log level set; other events when one of them
	 * asked for their category.
	 */
	synchronized void event(String name, String detail, String workspace, Server server, String... attributes) {
		boolean wanted = name.equals("UPDATESTATISTICSRESULT");
		for (String t : targets(workspace, server))
			wanted |= name.equals("SERVERLOG") ? !logLevels.getOrDefault(t, "none").equals("none")
					: categories.containsKey(t) && (categories.get(t).contains("*") || categories.get(t).contains(name.toLowerCase()));
		if (!wanted || subscribers.isEmpty())
			return;
		Element event = Xml.answer("event");
		event.setAttribute("eventName", name);
		event.setAttribute("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		Element child = Xml.add(event, detail, "serverMachine", address, "workspace", workspace,
				"serverID", server == null ? null : String.valueOf(server.id));
		for (int i = 0; i + 1 < attributes.length; i += 2)
			if (attributes[i + 1] != null)
				child.setAttribute(attributes[i], attributes[i + 1]);
		for (EventQueue q : subscribers)
			q.offer(event);
	}

	/** The targets whose settings count for an event of the workspace and server: the machine (its log and its events), the workspace, the server. */
	private static List<String> targets(String workspace, Server server) {
		return Arrays.asList("daemon//", "machine//", ("workspace/" + workspace + "/").toLowerCase(),
				server == null ? "" : ("server/" + workspace + "/" + server.id).toLowerCase());
	}

	/** A server log entry; "debug" entries are kept only while the machine, the workspace or the server is monitored at debug. */
	synchronized void log(String level, Session session, String text) {
		if (level.equals("debug") && !targets(session.workspace, session.server).stream().anyMatch(t -> "debug".equals(logLevels.get(t))))
			return;
		event("SERVERLOG", "daemonLog", session.workspace, session.server, "logLevel", level, "text", text);
	}

	private static String key(Xid xid) {
		return xid.getFormatId() + ":" + new String(xid.getGlobalTransactionId()) + ":" + new String(xid.getBranchQualifier());
	}

	/** Keeps a branch that the session prepared in doubt, until its coordinator completes it. */
	public synchronized void prepared(Session session, Xid xid) {
		String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
		Element status = Xml.answer("transactionStatus");
		status.setAttribute("transactionState", "prepare");
		Xml.add(status, "xid", "formatID", String.valueOf(xid.getFormatId()), "globalTransactionID", new String(xid.getGlobalTransactionId()),
				"branchQualifier", new String(xid.getBranchQualifier()));
		Xml.add(Xml.add(status, "transactionSession"), "transactionResource", "resourceName", session.workspace, "username", session.getUserName(),
				"transactionState", "prepare", "transactionStatusTimestamp", time, "commitConfirm", "false", "transactionLevelSupport", "2PC",
				"recoveryState", "none", "recoveryStatusTimestamp", time);
		branches.put(key(xid), status);
	}

	/** Ends an in-doubt branch (committed, rolled back or forgotten); false when there is none. */
	public synchronized boolean completed(Xid xid) {
		return branches.remove(key(xid)) != null;
	}

	/** The in-doubt branches as formatId, gtrid and bqual. */
	public synchronized List<String[]> inDoubt() {
		List<String[]> xids = new ArrayList<String[]>();
		for (String k : branches.keySet())
			xids.add(k.split(":", 3));
		return xids;
	}

	/** transactionGetStatus: the in-doubt branches, or those of the xids asked for. */
	synchronized Element transactionStatus(Element in) {
		Element answer = Xml.answer("transactionGetStatusResponse");
		List<Element> asked = Xml.children(in, "xid");
		for (Map.Entry<String, Element> b : branches.entrySet())
			if (asked.isEmpty() || keys(asked).contains(b.getKey()))
				answer.appendChild(answer.getOwnerDocument().importNode(b.getValue(), true));
		return answer;
	}

	private static List<String> keys(List<Element> xids) {
		List<String> keys = new ArrayList<String>();
		for (Element x : xids)
			keys.add(x.getAttribute("formatID") + ":" + x.getAttribute("globalTransactionID") + ":" + x.getAttribute("branchQualifier"));
		return keys;
	}

	/** transactionHeuristicRecover: rolls an in-doubt branch back on the daemon's own decision; it stays listed until forgotten. */
	synchronized Element heuristicRecover(Element in) throws ResourceException {
		List<String> asked = keys(Xml.children(in, "xid"));
		Element status = asked.isEmpty() ? null : branches.get(asked.get(0));
		if (status == null)
			throw new AcpProtocolException("client.noSuchResource", "No in-doubt transaction has this id");
		status.setAttribute("transactionState", "rollback");
		Element resource = Xml.first(status, "transactionSession", "transactionResource");
		resource.setAttribute("transactionState", "rollback");
		resource.setAttribute("recoveryState", "manualRecoverRollback");
		resource.setAttribute("recoveryStatusTimestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
		Element answer = Xml.answer("transactionHeuristicStatus");
		answer.setAttribute("status", "rollback");
		return answer;
	}
}
