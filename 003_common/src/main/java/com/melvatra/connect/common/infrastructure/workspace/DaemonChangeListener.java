/*
 * Keeps a map from daemon file paths to the binding paths registered against them, and reacts to
 * workspace change events on daemon files. The constructor hooks a notifier into WorkspaceManager,
 * so an instance starts listening as soon as it is built. When a daemon file is changed or
 * removed, each of its bindings that still exists has its "bindingWSList" persistent property
 * cleared. Bindings whose resource no longer exists are dropped from the map.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class DaemonChangeListener {

	/**
	 * Daemon path to a Vector of binding path strings; an entry is removed once its Vector becomes
	 * empty.
	 */
	private Hashtable daemons = new Hashtable(11);


	DaemonChangeListener() {
		WorkspaceManager.addNotifier(
			new ResourceChangeNotifier() {
					public void onResourceEvent(ResourceEventInfo info) {
						Iterator i = info.findResources(ResourceChangeNotifier.CHANGED, ProjectIdx.DAEMON_FILE_TYPE);
						while (i.hasNext()) {
							handleDaemonContentChange((String)i.next());
						}
						i = info.findResources(ResourceChangeNotifier.REMOVED, ProjectIdx.DAEMON_FILE_TYPE);
						while (i.hasNext()) {
							handleDaemonContentChange((String)i.next());
						}
						
					}
				}
		);
	}

	private void handleDaemonContentChange(String daemonPath) {
		Vector bindings = (Vector)daemons.get(daemonPath);
		if (bindings != null) {
			Iterator i = bindings.iterator();
			// Missing bindings are collected here and unregistered only after the loop, because
			// removing from the Vector while iterating it would make the fail-fast iterator throw.
			Vector nonexistingBindings = new Vector(11);
			while (i.hasNext()) {
				String bindingPath = (String)i.next();
				// A failure on one binding is swallowed so the remaining bindings are still
				// processed.
				try {
					if (WorkspaceManager.resourceExist(bindingPath)) {
						WorkspaceManager.setPersistentProperty(bindingPath, "bindingWSList", null);
					} else {
						nonexistingBindings.add(bindingPath);
					}
				}
				catch (Exception e) {
				}
			}
			if (!nonexistingBindings.isEmpty()) {
				i = nonexistingBindings.iterator();
				while (i.hasNext()) {
					unregisterBinding(daemonPath, (String)i.next());
				}
			}
		}
	}

	void registerBinding(String daemonPath, String bindingPath) {
		synchronized (daemons) {
			Vector bindings = (Vector)daemons.get(daemonPath);
			if (bindings == null) {
				bindings = new Vector(11);
				daemons.put(daemonPath, bindings);
			}
			// Registering the same daemon and binding pair twice keeps a single entry.
			if (!bindings.contains(bindingPath)) {
				bindings.add(bindingPath);
			}
		}
	}

	private void unregisterBinding(String daemonPath, String bindingPath) {
		synchronized (daemons) {
			Vector bindings = (Vector)daemons.get(daemonPath);
			if (bindings != null) {
				bindings.remove(bindingPath);
				if (bindings.isEmpty()) {
					daemons.remove(daemonPath);
				}
			}
		}
	}

}
