/*
 * Holds the id, name and description read from one plug-in configuration element.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

public class IdentityInfo  {
	private String id = null;
	private String name = null;
	private String description = null;

	/**
	 * Each attribute is required and checked in order; the first missing one throws
	 * IllegalArgumentException naming the element, so a constructed instance never holds null
	 * values.
	 */
	public IdentityInfo(IConfigurationElement config) throws IllegalArgumentException {
		this.id = config.getAttribute("id");
		if(this.id == null)
			throw new IllegalArgumentException(config.getName() + ": attribute 'id' absent");
		this.name = config.getAttribute("name");
		if(this.name == null)
			throw new IllegalArgumentException(config.getName() + ": attribute 'name' absent");
		this.description = config.getAttribute("description");
		if(this.description == null)
			throw new IllegalArgumentException(config.getName() + ": attribute 'description' absent");
	}
	
	public String getID() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}

	public String getDescription() {
	    return this.description;
	}
}
