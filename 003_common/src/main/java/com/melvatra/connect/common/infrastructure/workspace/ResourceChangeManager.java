package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * This class hides the plugin handling of resource changes and notifies specific listners<br>
 * the resource is identified by its path<br>
 * The notification includes information about the type of resource event [added | removed | changed]<br>
 * the resource event information may be used by the listeners to act on their own manner to the event<br>
 * <br>
 * It is possible to add listeners for property changes
 */
public class ResourceChangeManager {
	
	/**
	 * contains all the notifiers
	 */
	private Vector notifiers;

	/**
	 * contains all the settings change listeners
	 */
	private Vector propertyListeners;
	
	/**
	 * Construct and register to plugin
	 */
	ResourceChangeManager() {
		notifiers = new Vector();
		propertyListeners = new Vector();
		
		IResourceChangeListener listener = new IResourceChangeListener() {
			public void resourceChanged(IResourceChangeEvent event) {
				handleResourceChange(event);
			}
		};

		// Only POST_CHANGE events are received, after the workspace change is complete.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(listener, IResourceChangeEvent.POST_CHANGE);
	}	

	/**
	 * called by the plugin on resource change 
	 * informs all notifiers
	 * @param event
	 */
	private void handleResourceChange(IResourceChangeEvent event) {
		IResourceDelta delta;
		ResourceEventInfo info;
		
		if (event != null) {
			delta = event.getDelta();
			
			info = new ResourceEventInfo();
			analizeDelta(delta, info);
			
			// Notifiers are called only when at least one resource of a known type changed. Each
			// call is in its own try, so one failing notifier does not stop the others. All
			// notifiers share the same info object.
			if (!info.isEmpty()) {
				Enumeration e = notifiers.elements();
				while (e.hasMoreElements()) {
					try {
						((ResourceChangeNotifier) e.nextElement()).onResourceEvent(info);
					} catch (Exception ex) {
						CommonPlugin.log(IStatus.ERROR, Messages.getString("ResourceChangeManager.resourceNotificationErrorMsg"), ex);
					}
				}
			} else {
				info = null;
			}
		}
	}
	
	/**
	 * analyze the resource change event
	 * collecting information as specified in <i>ResourceEventInfo</i>
	 * @param delta
	 * @param info
	 */
	private void analizeDelta(IResourceDelta delta, ResourceEventInfo info){
		IResourceDelta [] childeren;
		String path;
		int type;
		
		if(delta != null){
			path = delta.getFullPath().toOSString();
			type = WorkspaceManager.getResourceType(path);
			
			// -1 marks an unknown resource type
			if(type != -1){
				info.add(delta.getKind(), type, path);
			}
			
			childeren = delta.getAffectedChildren();
			if(childeren != null){
				for(int i=0; i < childeren.length; i++){
					analizeDelta(childeren[i], info);
				}
			}
		}
		
		return;
	}
	
	/**
	 * adds a notifier class to the resource change notifiers list<br>
	 * @param notifier on resource change
	 */
	void addNotifier(ResourceChangeNotifier notifier) {
		notifiers.add(notifier);
	}

	/**
	 * removes a notifier from the resource change notifiers list
	 * @param notifier
	 */
	void removeNotifier(ResourceChangeNotifier notifier){
		notifiers.remove(notifier);
	}
	
	/**
	 * fires the property change event
	 * @param event
	 */
	void firePropertyChange(PropertyChangeEvent event){
		if(event != null){
			IPropertyChangeListener listener;
			// Vector's add and remove lock the same object, so they wait until the loop ends. A
			// listener that adds or removes a listener from within propertyChange changes the
			// Vector during iteration, and its iterator then throws
			// ConcurrentModificationException.
			synchronized (propertyListeners){
				Iterator i = propertyListeners.iterator();
				while(i.hasNext()){
					listener = (IPropertyChangeListener) i.next();
					listener.propertyChange(event);
				}
			}
		}
	}
	
	/**
	 * adds a listener for property changes
	 * @param listener
	 */
	void addPropertyChangeListener(org.eclipse.jface.util.IPropertyChangeListener listener){
		propertyListeners.add(listener);
	}

	/**
	 * removes a listener for property changes
	 * @param listener
	 */
	void removePropertyChangeListener(org.eclipse.jface.util.IPropertyChangeListener listener){
		propertyListeners.remove(listener);
	}
}
