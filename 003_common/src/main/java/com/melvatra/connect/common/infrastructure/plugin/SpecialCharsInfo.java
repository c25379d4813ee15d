/*
 * Reports which special characters a table supports; each constant names a boolean attribute of
 * the configuration element held for the parent TableInfo.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

public class SpecialCharsInfo {
	
	public final static String DELIMITER = "delimiter";
	public final static String QUOTE_CHAR = "quoteChar";
	public final static String TABLE_ID = "tableId";

	private TableInfo parent = null;
	private IConfigurationElement info = null;

	SpecialCharsInfo(TableInfo p, IConfigurationElement c) {
		this.parent = p;
		this.info = c;
	}
	
	
	public TableInfo getParent() {
		return this.parent;
	}
	
	/**
	 * An absent attribute counts as false; otherwise only a case-insensitive "true" gives true, so
	 * "True" is true and "on" is false.
	 */
	public boolean hasSpecialChar(String type) {
		String value = this.info.getAttribute(type);
		if(value == null)
			return false;
		else
			return Boolean.valueOf(value).booleanValue();
	}

}
