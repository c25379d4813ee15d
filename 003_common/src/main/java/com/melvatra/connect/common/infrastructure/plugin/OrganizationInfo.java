/*
 * Reports which organizations a table supports; each constant names a boolean attribute of the
 * configuration element held for the parent TableInfo.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

public class OrganizationInfo {
	
	public final static String INDEX = "index";
	public final static String SEQUENTIAL = "sequential";
	public final static String RELATIVE = "relative";
	public final static String UNSTRUCTURED = "unstructured";

	private TableInfo parent = null;
	private IConfigurationElement info = null;

	OrganizationInfo(TableInfo p, IConfigurationElement c) {
		this.parent = p;
		this.info = c;
	}
	
	
	public TableInfo getParent() {
		return this.parent;
	}
	
	/**
	 * An absent attribute counts as false; otherwise only a case-insensitive "true" gives true, so
	 * "TRUE" is true and "yes" is false.
	 */
	public boolean hasOrganization(String type) {
		String value = this.info.getAttribute(type);
		if(value == null)
			return false;
		else
			return Boolean.valueOf(value).booleanValue();
	}

}
