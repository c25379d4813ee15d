/*
 * Stands in for the remote daemon's configuration repository, which cannot be had: the machine's
 * configuration (daemons, bindings, users, adapter definitions) kept in machine.xml and the
 * metadata of each data source (tables, views, procedures...) kept in metadata/<binding>/<ds>.xml,
 * read and changed through the "admin" interaction of the acadmin/acadmin EIS.
 */
package com.melvatra.adapter.daemon;

import com.melvatra.adapter.core.acp.AcpProtocolException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.resource.ResourceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class Repository {

	static final String VERSION = "50100";

	/** Binding parts whose name attribute repeats the binding name rather than naming the part. */
	private static final Set<String> SECTIONS = new HashSet<String>(Arrays.asList(
			"datasources", "adapters", "remoteMachines", "environment", "licenses"));
	/** Collections whose "get" lists their members by name only. */
	private static final Set<String> LISTS = new HashSet<String>(Arrays.asList(
			"bindings", "daemons", "users", "adapterDefs", "tables", "cachedTables", "virtualTables",
			"procedures", "storedProcedures", "synonyms", "views"));
	/** Metadata collections of a data source; they are kept apart from the binding's definition. */
	private static final Set<String> METADATA = new HashSet<String>(Arrays.asList(
			"tables", "cachedTables", "virtualTables", "procedures", "storedProcedures", "synonyms", "views"));

	private final File dir;
	private final SqlEngine sql;
	private Document doc;

	Repository(File dir, SqlEngine sql) throws ResourceException {
		this.dir = dir;
		this.sql = sql;
		reload();
	}

	synchronized void reload() throws ResourceException {
		File file = new File(dir, "machine.xml");
		if (!file.exists()) {
			doc = Xml.parse(initialConfiguration());
			save();
			return;
		}
		doc = Xml.parse(file);
		for (Element ds : Xml.all(machine(), "bindings", "binding", "datasources", "datasource")) {
			File meta = metadataFile(((Element) ds.getParentNode().getParentNode()).getAttribute("name"), ds.getAttribute("name"));
			if (meta.exists())
				for (Element c : Xml.children(Xml.parse(meta).getDocumentElement(), null))
					ds.appendChild(doc.importNode(c, true));
		}
	}

	/**
	 * A new server: one daemon with its default workspace, and that workspace's binding (with the
	 * sections of its environment, whose values the binding editor's defaults fill); and the
	 * ACADMIN binding that holds the machine's access control (everyone may do everything); and the
	 * default user profile, NAV.
	 */
	private static String initialConfiguration() {
		return "<machine version=\"" + VERSION + "\">"
				+ "<daemons><daemon name=\"IRPCD\"><control/><logging/><security/>"
				+ "<workspaces><workspace name=\"Navigator\" description=\"The default workspace\" binding=\"NAV\"/></workspaces>"
				+ "</daemon></daemons>"
				+ "<bindings><binding name=\"NAV\"><environment name=\"NAV\"><misc/><debug/><queryProcessor/><optimizer/>"
				+ "<transactions/><odbc/><oledb/><tuning/><comm/><tempFeatures/></environment><remoteMachines name=\"NAV\"/>"
				+ "<adapters name=\"NAV\"/><datasources name=\"NAV\"/></binding>"
				+ "<binding name=\"ACADMIN\"><environment name=\"ACADMIN\"/><remoteMachines name=\"ACADMIN\"/>"
				+ "<adapters name=\"ACADMIN\"><adapter name=\"acadmin\" type=\"acadmin\"><config><accessControlList>"
				+ "<accessControlEntry identity=\"*\" permission=\"*\" resourcePath=\"/machine\"/>"
				+ "</accessControlList></config></adapter></adapters><datasources name=\"ACADMIN\"/></binding></bindings>"
				+ "<users><user name=\"NAV\"><authenticators/></user></users><adapterDefs/></machine>";
	}

	synchronized void save() throws ResourceException {
		Document main = Xml.newDocument();
		main.appendChild(main.importNode(machine(), true));
		Set<File> kept = new HashSet<File>();
		for (Element ds : Xml.all(main.getDocumentElement(), "bindings", "binding", "datasources", "datasource")) {
			Document meta = Xml.newDocument();
			Element root = meta.createElement("datasource");
			root.setAttribute("name", ds.getAttribute("name"));
			meta.appendChild(root);
			for (Element c : Xml.children(ds, null))
				if (METADATA.contains(c.getTagName()))
					root.appendChild(meta.importNode(ds.removeChild(c), true));
			File file = metadataFile(((Element) ds.getParentNode().getParentNode()).getAttribute("name"), ds.getAttribute("name"));
			Xml.write(meta, file);
			kept.add(file);
		}
		File[] bindingDirs = new File(dir, "metadata").listFiles();
		for (int i = 0; bindingDirs != null && i < bindingDirs.length; i++) {
			File[] files = bindingDirs[i].listFiles();
			for (int j = 0; files != null && j < files.length; j++)
				if (!kept.contains(files[j]))
					files[j].delete();
		}
		Xml.write(main, new File(dir, "machine.xml"));
	}

	private File metadataFile(String binding, String datasource) {
		return new File(new File(new File(dir, "metadata"), binding), datasource + ".xml");
	}

	Element machine() {
		return doc.getDocumentElement();
	}

	synchronized Element activeDaemon() {
		return Xml.first(machine(), "daemons", "daemon");
	}

	synchronized List<Element> workspaces() {
		Element daemon = activeDaemon();
		return daemon == null ? new ArrayList<Element>() : Xml.all(daemon, "workspaces", "workspace");
	}

	synchronized Element workspace(String name) {
		for (Element ws : workspaces())
			if (ws.getAttribute("name").equalsIgnoreCase(name))
				return ws;
		return null;
	}

	synchronized Element binding(String name) {
		for (Element b : Xml.all(machine(), "bindings", "binding"))
			if (b.getAttribute("name").equalsIgnoreCase(name))
				return b;
		return null;
	}

	static String bindingOf(Element workspace) {
		String binding = workspace.getAttribute("binding");
		return binding.length() > 0 ? binding : "NAV";
	}

	synchronized Element datasource(String binding, String name) {
		Element b = binding(binding);
		if (b != null && name != null)
			for (Element ds : Xml.all(b, "datasources", "datasource"))
				if (ds.getAttribute("name").equalsIgnoreCase(name))
					return ds;
		return null;
	}

	/** The metadata collection of a data source, created when missing. */
	synchronized Element metadata(Element datasource, String collection) {
		Element c = Xml.first(datasource, collection);
		if (c == null)
			c = (Element) datasource.appendChild(doc.createElement(collection));
		return c;
	}

	/** Keeps a view or stored procedure definition ("create view|procedure ... as sqlText"). */
	synchronized void define(Element datasource, String collection, String item, String name, String sqlText) throws ResourceException {
		Element e = doc.createElement(item);
		e.setAttribute("name", name);
		Xml.add(e, "sql").setTextContent(sqlText);
		defineTable(datasource, collection, e);
	}

	/** Adds a definition to a metadata collection, replacing the one of the same name. */
	synchronized void defineTable(Element datasource, String collection, Element definition) throws ResourceException {
		Element c = metadata(datasource, collection);
		for (Element e : Xml.children(c, definition.getTagName()))
			if (e.getAttribute("name").equalsIgnoreCase(definition.getAttribute("name")))
				c.removeChild(e);
		c.appendChild(doc.importNode(definition, true));
		save();
	}

	/** Records the row count of a table of the data source's metadata; false when it has none. */
	synchronized boolean setRows(Element datasource, String table, String rows) throws ResourceException {
		for (Element t : Xml.children(Xml.first(datasource, "tables"), "table"))
			if (t.getAttribute("name").equalsIgnoreCase(table)) {
				t.setAttribute("nRows", rows);
				save();
				return true;
			}
		return false;
	}

	/** Runs an admin request: &lt;input&gt;&lt;machine&gt;...&lt;/machine&gt;&lt;/input&gt;. */
	synchronized Element admin(Element input) throws ResourceException {
		Document out = Xml.newDocument();
		Element root = out.createElement("output");
		out.appendChild(root);
		boolean[] changed = new boolean[1];
		try {
			for (Element m : Xml.children(input, null)) {
				if (!m.getTagName().equals("machine"))
					throw new AcpProtocolException("client.badRequest", "Unknown element " + m.getTagName());
				Element o = shallow(out, machine());
				root.appendChild(o);
				process(m, machine(), o, changed, false);
			}
		} finally {
			if (changed[0])
				save();
		}
		return root;
	}

	/**
	 * A request part that names none of several (a binding-less table definition, as the import's
	 * Test Table sends) reaches them all; below it, no missing named part is created (existing), so
	 * only those that hold what it names take it.
	 */
	private void process(Element request, Element store, Element out, boolean[] changed, boolean existing) throws ResourceException {
		for (Element c : Xml.children(request, null)) {
			String tag = c.getTagName();
			String name = c.getAttribute("name");
			if (name.length() == 0)
				for (Element part : Xml.children(c, null))
					if (SECTIONS.contains(part.getTagName()) && part.getAttribute("name").length() > 0) {
						name = part.getAttribute("name");
						break;
					}
			boolean container = SECTIONS.contains(tag) || name.length() == 0;
			String action = c.getAttribute("action");
			List<Element> targets = find(store, tag, container ? "" : name);
			if (action.equals("put") && (tag.equals("licenses") || tag.equals("license")))
				throw new AcpProtocolException("client.licenseRefused", "This server accepts no licenses");
			if (action.length() == 0) {
				if (targets.isEmpty()) {
					if (has(c, "put") && (container || !existing)) {
						Element created = doc.createElement(tag);
						if (!container)
							created.setAttribute("name", name);
						targets.add((Element) store.appendChild(created));
					} else if (container) {
						targets.add(doc.createElement(tag));
					} else if (has(c, "get") || has(c, "rename")) {
						throw noSuchResource(tag, name);
					}
				}
				for (Element t : targets) {
					Element o = shallow(out.getOwnerDocument(), t);
					out.appendChild(o);
					process(c, t, o, changed, existing || targets.size() > 1);
				}
			} else if (action.equals("get")) {
				if (targets.isEmpty()) {
					if (!container)
						throw noSuchResource(tag, name);
					targets.add(doc.createElement(tag));
				}
				for (Element t : targets)
					out.appendChild(copyForGet(out.getOwnerDocument(), t, c));
			} else if (action.equals("put")) {
				Element fresh = clean((Element) doc.importNode(c, true));
				Element old = targets.isEmpty() ? null : targets.get(0);
				if (old != null) {
					carryMetadata(old, fresh);
					store.replaceChild(fresh, old);
				} else {
					store.appendChild(fresh);
				}
				changed[0] = true;
			} else if (action.equals("delete")) {
				// deleting what is not there (e.g. a table's statistics twin) changes nothing
				for (Element t : targets) {
					store.removeChild(t);
					sql.removed(t, store);
				}
				changed[0] = true;
			} else if (action.equals("rename")) {
				String newName = c.getAttribute("newName");
				if (targets.isEmpty())
					throw noSuchResource(tag, name);
				if (newName.length() == 0 || !find(store, tag, newName).isEmpty())
					throw new AcpProtocolException("client.alreadyExists", tag + " " + newName + " cannot be used as a new name");
				Element t = targets.get(0);
				String oldName = t.getAttribute("name");
				t.setAttribute("name", newName);
				if (tag.equals("binding"))
					for (Element part : Xml.children(t, null))
						if (SECTIONS.contains(part.getTagName()))
							part.setAttribute("name", newName);
				sql.renamed(t, oldName);
				changed[0] = true;
			} else {
				throw new AcpProtocolException("client.badRequest", "Unknown action " + action);
			}
		}
	}

	private static List<Element> find(Element store, String tag, String name) {
		List<Element> found = new ArrayList<Element>();
		String wanted = stripAt(name);
		for (Element e : Xml.children(store, tag))
			if (name.length() == 0 || name.equals("*") || stripAt(e.getAttribute("name")).equalsIgnoreCase(wanted))
				found.add(e);
		return found;
	}

	private static String stripAt(String name) {
		return name.startsWith("@") ? name.substring(1) : name;
	}

	/** Whether e or an element below it asks for the action. */
	private static boolean has(Element e, String action) {
		if (e.getAttribute("action").equals(action))
			return true;
		for (Element c : Xml.children(e, null))
			if (has(c, action))
				return true;
		return false;
	}

	private static Element shallow(Document out, Element e) {
		Element copy = (Element) out.importNode(e, false);
		copy.removeAttribute("action");
		return copy;
	}

	private Element copyForGet(Document out, Element e, Element request) {
		Element copy;
		if (LISTS.contains(e.getTagName())) {
			copy = shallow(out, e);
			List<Element> members = Xml.children(e, null);
			if (e.getTagName().equals("tables") && request.getAttribute("type").equals("both") && e.getParentNode() != null)
				members.addAll(Xml.children(Xml.first((Element) e.getParentNode(), "cachedTables"), null));
			for (Element m : members)
				copy.appendChild(shallow(out, m));
		} else {
			copy = (Element) out.importNode(e, true);
			dropMetadata(copy);
		}
		return copy;
	}

	private static void dropMetadata(Element e) {
		for (Element c : Xml.children(e, null)) {
			if (e.getTagName().equals("datasource") && METADATA.contains(c.getTagName()))
				e.removeChild(c);
			else
				dropMetadata(c);
		}
	}

	private static void carryMetadata(Element old, Element fresh) {
		if (!old.getTagName().equals(fresh.getTagName()))
			return;
		for (Element c : Xml.children(old, null)) {
			if (old.getTagName().equals("datasource") && METADATA.contains(c.getTagName())) {
				if (Xml.first(fresh, c.getTagName()) == null)
					fresh.appendChild(c.cloneNode(true));
			} else {
				for (Element f : Xml.children(fresh, c.getTagName()))
					if (f.getAttribute("name").equalsIgnoreCase(c.getAttribute("name")))
						carryMetadata(c, f);
			}
		}
	}

	private static Element clean(Element e) {
		e.removeAttribute("action");
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				clean((Element) n);
		return e;
	}

	private static AcpProtocolException noSuchResource(String tag, String name) {
		return new AcpProtocolException("client.noSuchResource", tag + " " + stripAt(name) + " does not exist");
	}
}
