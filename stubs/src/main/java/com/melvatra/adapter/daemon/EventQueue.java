/*
 * Part of the stand-in for the remote daemon (see Daemon): the events recorded for one event
 * connection of the monitor, from the time it connected.
 */
package com.melvatra.adapter.daemon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;

public class EventQueue {

	private final Daemon daemon;
	private final LinkedList<Element> events = new LinkedList<Element>();
	private boolean closed;

	EventQueue(Daemon daemon) {
		this.daemon = daemon;
	}

	synchronized void offer(Element event) {
		events.add(event);
		notifyAll();
	}

	public synchronized boolean isClosed() {
		return closed;
	}

	/**
	 * Waits up to timeout seconds for events named in the comma separated list ("*" for all) and
	 * returns &lt;events&gt; with at most max of them, or null when none came.
	 */
	public synchronized Element take(String names, int timeout, int max) {
		List<String> wanted = Arrays.asList(names == null ? new String[] {"*"} : names.split(","));
		long end = System.currentTimeMillis() + timeout * 1000L;
		List<Element> found = new ArrayList<Element>();
		while (!closed) {
			for (Iterator<Element> i = events.iterator(); i.hasNext() && (max <= 0 || found.size() < max);) {
				Element e = i.next();
				i.remove();
				if (wanted.contains("*") || wanted.contains(e.getAttribute("eventName")))
					found.add(e);
			}
			long left = end - System.currentTimeMillis();
			if (!found.isEmpty() || left <= 0)
				break;
			try {
				wait(left);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		if (found.isEmpty())
			return null;
		Element root = Xml.answer("events");
		for (Element e : found)
			root.appendChild(root.getOwnerDocument().importNode(e, true));
		return root;
	}

	public void close() {
		synchronized (this) {
			closed = true;
			notifyAll();
		}
		daemon.unsubscribe(this);
	}
}
