/*
 * Part of the stand-in for the remote daemon (see Daemon): the stream storage of the adapters of
 * each workspace, one file storage/<workspace>/<adapter>.xml per adapter. It holds the events
 * that event queue adapters receive (type "event"), the positions of the streams that read them
 * (type "streamContext") and the applications' sync points (type "applicationSyncPoint").
 */
package com.melvatra.adapter.daemon;

import com.melvatra.adapter.core.acp.AcpProtocolException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.resource.ResourceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class Storage {

	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private final File dir;

	Storage(File dir) {
		this.dir = dir;
	}

	private File file(String workspace, String adapter) {
		return new File(new File(dir, workspace), adapter + ".xml");
	}

	private Element load(String workspace, String adapter) throws ResourceException {
		File f = file(workspace, adapter);
		if (f.exists())
			return Xml.parse(f).getDocumentElement();
		Element root = Xml.answer("storage");
		root.setAttribute("nextId", "1");
		return root;
	}

	private void save(String workspace, String adapter, Element root) throws ResourceException {
		Xml.write(root.getOwnerDocument(), file(workspace, adapter));
	}

	private static String now() {
		return new SimpleDateFormat(TIME_FORMAT).format(new Date());
	}

	private static Element add(Element root, String type, String name, String owner) {
		String id = root.getAttribute("nextId");
		root.setAttribute("nextId", String.valueOf(Long.parseLong(id) + 1));
		return Xml.add(root, "object", "id", id, "type", type, "name", name, "owner", owner, "modificationTime", now());
	}

	/** Keeps an event that an event queue adapter received; returns its id. */
	synchronized String addEvent(String workspace, String adapter, String interaction, Element input) throws ResourceException {
		Element root = load(workspace, adapter);
		Element event = add(root, "event", interaction + "|" + root.getAttribute("nextId"), adapter);
		Document doc = root.getOwnerDocument();
		Element body = input != null ? (Element) doc.importNode(input, true) : doc.createElement(interaction);
		Element header = doc.createElement("header");
		header.setAttribute("operation", input != null && input.hasAttribute("operation") ? input.getAttribute("operation") : interaction);
		header.setAttribute("timestamp", event.getAttribute("modificationTime"));
		body.insertBefore(header, body.getFirstChild());
		event.appendChild(body);
		save(workspace, adapter, root);
		return event.getAttribute("id");
	}

	/** storageList, storageGet and stopStream, asked of a workspace server. */
	synchronized Element workspaceInteraction(String workspace, String interaction, Element in) throws ResourceException {
		if (interaction.equals("stopStream")) {
			File[] files = new File(dir, workspace).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				String adapter = files[i].getName().replaceAll("\\.xml$", "");
				Element root = load(workspace, adapter);
				boolean changed = false;
				for (Element o : Xml.children(root, "object"))
					if (o.getAttribute("type").equals("streamContext") && o.getAttribute("owner").equals(in.getAttribute("applicationID"))
							&& o.getAttribute("name").equals(in.getAttribute("streamName"))) {
						Xml.first(o, "context").setAttribute("suspended", "true");
						o.setAttribute("modificationTime", now());
						changed = true;
					}
				if (changed)
					save(workspace, adapter, root);
			}
			return Xml.answer("stopStreamResponse");
		}
		Element root = load(workspace, in.getAttribute("name"));
		if (interaction.equals("storageGet")) {
			String id = Xml.first(in, "idKey") == null ? "" : Xml.first(in, "idKey").getAttribute("id");
			for (Element o : Xml.children(root, "object"))
				if (o.getAttribute("id").equals(id)) {
					Element answer = Xml.answer("storageGetResponse");
					answer.appendChild(answer.getOwnerDocument().importNode(o, true));
					return answer;
				}
			throw new AcpProtocolException("client.noSuchResource", "No object " + id + " in the storage of " + in.getAttribute("name"));
		}
		if (interaction.equals("storageList")) {
			List<Element> objects = Xml.children(root, "object");
			// sync points are listed in one answer: the named application's first, then those of the
			// workspace's other applications
			if (Xml.first(in, "auxKey") != null && Xml.first(in, "auxKey").getAttribute("type").equals("applicationSyncPoint")) {
				File[] files = new File(dir, workspace).listFiles();
				for (int i = 0; files != null && i < files.length; i++)
					if (!files[i].getName().equals(in.getAttribute("name") + ".xml"))
						objects.addAll(Xml.children(load(workspace, files[i].getName().replaceAll("\\.xml$", "")), "object"));
			}
			return list(objects, in);
		}
		throw new AcpProtocolException("client.noSuchInteraction", "Interaction " + interaction + " is not supported by " + workspace + "/acx");
	}

	private static Element list(List<Element> objects, Element in) {
		Element aux = Xml.first(in, "auxKey");
		String type = aux == null ? "event" : aux.getAttribute("type");
		Element idKey = Xml.first(in, "idKey");
		Element timeKey = Xml.first(in, "timestampKey");
		Element filter = Xml.first(in, "filterInfo");
		String namePattern = filter == null || filter.getAttribute("explicitObjectName").length() == 0 ? null
				: filter.getAttribute("explicitObjectName").replace("|", "\\|").replace("*", ".*");
		String till = filter == null ? "" : filter.getAttribute("tillTimestamp");
		int max = in.getAttribute("maxResultItems").length() == 0 ? Integer.MAX_VALUE : Integer.parseInt(in.getAttribute("maxResultItems"));
		Element answer = Xml.answer("storageListResponse");
		for (Element o : objects) {
			if (answer.getChildNodes().getLength() >= max)
				break;
			String time = o.getAttribute("modificationTime");
			if (!o.getAttribute("type").equals(type)
					|| idKey != null && Long.parseLong(o.getAttribute("id")) < Long.parseLong("0" + idKey.getAttribute("id").trim())
					|| timeKey != null && time.compareTo(timeKey.getAttribute("timestamp")) < 0
					|| till.length() > 0 && time.compareTo(till) > 0
					|| namePattern != null && !o.getAttribute("name").matches(namePattern))
				continue;
			Element item = (Element) answer.getOwnerDocument().importNode(o, false);
			answer.appendChild(item);
		}
		return answer;
	}

	/** setStreamPosition, reset and setSyncPoint, asked of an adapter (the agent of the streams). */
	synchronized Element agentInteraction(String workspace, String agent, String interaction, Element in) throws ResourceException {
		if (interaction.equals("setSyncPoint")) {
			String application = in.getAttribute("applicationID");
			Element root = load(workspace, application);
			for (Element o : Xml.children(root, "object"))
				if (o.getAttribute("type").equals("applicationSyncPoint"))
					root.removeChild(o);
			// a request without a time unsets the point
			if (in.getAttribute("timestamp").length() > 0)
				add(root, "applicationSyncPoint", application, application).setAttribute("modificationTime", in.getAttribute("timestamp"));
			save(workspace, application, root);
			return Xml.answer("setSyncPointResponse");
		}
		Element root = load(workspace, agent);
		if (interaction.equals("setStreamPosition")) {
			String stream = in.getAttribute("streamName");
			int slash = stream.indexOf('/');
			String name = slash < 0 ? stream : stream.substring(0, slash);
			String owner = slash < 0 ? stream : stream.substring(slash + 1);
			Element context = null;
			for (Element o : Xml.children(root, "object"))
				if (o.getAttribute("type").equals("streamContext") && o.getAttribute("name").equals(name) && o.getAttribute("owner").equals(owner))
					context = o;
			if (context == null)
				context = add(root, "streamContext", name, owner);
			setPosition(root, context, in.getAttribute("streamContext"));
		} else if (interaction.equals("reset")) {
			String age = in.getAttribute("age");
			long hours = age.length() == 0 ? 0 : Long.parseLong(age);
			String limit = new SimpleDateFormat(TIME_FORMAT).format(new Date(System.currentTimeMillis() - hours * 3600000L));
			for (Element o : Xml.children(root, "object"))
				if (o.getAttribute("type").equals("event") && (hours == 0 || o.getAttribute("modificationTime").compareTo(limit) < 0))
					root.removeChild(o);
			String position = in.getAttribute("streamContext");
			if (position.length() > 0)
				for (Element o : Xml.children(root, "object"))
					if (o.getAttribute("type").equals("streamContext"))
						setPosition(root, o, position);
		} else {
			throw new AcpProtocolException("client.noSuchInteraction", "Interaction " + interaction + " is not supported by " + workspace + "/" + agent);
		}
		save(workspace, agent, root);
		return Xml.answer(interaction + "Response");
	}

	/** Points a stream at an event id: "initial", "now", "timestamp:&lt;time&gt;", "next:&lt;id&gt;" or an id. */
	private static void setPosition(Element root, Element context, String position) {
		List<Element> events = new ArrayList<Element>();
		for (Element o : Xml.children(root, "object"))
			if (o.getAttribute("type").equals("event"))
				events.add(o);
		String value;
		if (position.equals("initial")) {
			value = "0";
		} else if (position.equals("now")) {
			value = events.isEmpty() ? "0" : events.get(events.size() - 1).getAttribute("id");
		} else if (position.startsWith("timestamp:")) {
			String time = position.substring("timestamp:".length());
			value = "0";
			for (Element e : events)
				if (e.getAttribute("modificationTime").compareTo(time) < 0)
					value = e.getAttribute("id");
		} else if (position.startsWith("next:")) {
			value = position.substring("next:".length());
		} else {
			value = position;
		}
		Element c = Xml.first(context, "context");
		if (c == null)
			c = Xml.add(context, "context");
		c.setAttribute("value", value);
		c.setAttribute("suspended", "false");
		context.setAttribute("modificationTime", now());
	}
}
