package com.melvatra.connect.common.infrastructure.workspace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * this class describes the information about the resource event
 */
public class ResourceEventInfo {
    
	/**
	 * Maps event types to resource types,
	 * Map<EventType, Map<ResourceType, HashSet<String>>>
	 */
	private Map eventTypes;

	/**
	 * Empty iterator 
	 */
	private Iterator empty;
	
	ResourceEventInfo() {
		eventTypes = new HashMap(7);
		// One iterator over an empty set is returned for every missing entry. It is never
		// advanced, so sharing it is harmless.
		empty = new HashSet(1).iterator();
	}

	/**
	 * adds event info
	 */
	void add(int eventType, int resourceType, String resourcePath) {
		// eventType is the raw IResourceDelta kind passed in by analizeDelta.
		// ResourceChangeNotifier's ADDED, REMOVED and CHANGED constants match those values (1, 2,
		// 4), so callers can use them as keys.
		Integer eType = new Integer(eventType);
		Map resourceTypes = (Map) eventTypes.get(eType);
		if (resourceTypes == null) {
			resourceTypes = new HashMap(7);
			eventTypes.put(eType, resourceTypes);
		}

		Integer rType = new Integer(resourceType);
		Set paths = (Set) resourceTypes.get(rType);
		if (paths == null) {
			paths = new HashSet(11);
			resourceTypes.put(rType, paths);
		}

		// Paths are stored in a set, so a path reported twice for the same event and type is kept
		// once.
		paths.add(resourcePath);
	}

	/**
	 * @see ResourceChangeManager#analizeDelta
	 */
	boolean isEmpty(){
		// add never creates a nested map or set without putting a path in it, so the info is empty
		// exactly when no path was added.
		return eventTypes.isEmpty();
	}
	
	/**
	 * queries the object for a specific event
	 * @param eventType
	 * @return true if the event type is present
	 */
	public boolean hasEventType(int eventType) {
		if (eventTypes.containsKey(new Integer(eventType))) {
			return true;
		}
		return false;
	}
	
	/**
	 * queries the object for a specific resource type on a specific event
	 * @param eventType
	 * @param resourceType
	 * @return true if the specific resource type is in the event type
	 */
	public boolean hasResourceType(int eventType, int resourceType) {
		
		Integer eType = new Integer(eventType);
		if (eventTypes.containsKey(eType)) {
			Map resourceTypes = (Map) eventTypes.get(eType);
			if (resourceTypes.containsKey(new Integer(resourceType))) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * queries the object for a specific resource type and specific resource path on a specific event
	 * @param eventType
	 * @param resourceType
	 * @param resourcePath
	 * @return true if the specific resource path is in the event type and resource type 
	 */
	public boolean hasResource(int eventType, int resourceType, String resourcePath) {
		if (hasResourceType(eventType, resourceType)) {
			Set paths = (Set) ((Map) eventTypes.get(new Integer(eventType))).get(new Integer(resourceType));
			if (paths != null) {
				return paths.contains(resourcePath);
			} 
			return false;
		}
		return false;
	}

	/**
	 * gets the collection of event types
	 * @return The event types as an Iterator
	 */
	public Iterator getEventTypes() {
		// These iterators are live views of the internal maps. Calling remove on them changes the
		// info that every later notifier sees.
		return eventTypes.keySet().iterator();
	}

	/**
	 * gets the collection of resource types on a specific event type
	 * @param eventType
	 * @return The resource types as an Iterator
	 */
	public Iterator getResourceTypes(int eventType) {
		Map resourceTypes = (Map) eventTypes.get(new Integer(eventType));
		if (resourceTypes != null) {
			return resourceTypes.keySet().iterator();
		}
		return empty;
	}

	/**
	 * gets the collection of resource paths on specific event type and resource type
	 * @param eventType
	 * @param resourceType
	 * @return the resource paths of the event and resource type
	 */
	public Iterator findResources(int eventType, int resourceType) {
		if (hasResourceType(eventType, resourceType)) {
			Set paths = (Set) ((Map) eventTypes.get(new Integer(eventType))).get(new Integer(resourceType));
			if (paths != null) {
				return paths.iterator();
			}
			return empty;
		}
		return empty;
	}
}
