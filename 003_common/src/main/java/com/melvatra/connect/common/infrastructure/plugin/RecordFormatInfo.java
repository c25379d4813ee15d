/*
 * Reports which record formats a table supports; each constant names a boolean attribute of the
 * configuration element held for the parent TableInfo.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

public class RecordFormatInfo {
	
	public final static String UNDEFINED = "undefined";
	public final static String FIXED = "fixed";
	public final static String VARIABLE = "variable";

	private TableInfo parent = null;
	private IConfigurationElement info = null;

	RecordFormatInfo(TableInfo p, IConfigurationElement c) {
		this.parent = p;
		this.info = c;
	}
	
	
	public TableInfo getParent() {
		return this.parent;
	}
	
	/**
	 * An absent attribute counts as false; otherwise only a case-insensitive "true" gives true, so
	 * "TRUE" is true and "1" is false.
	 */
	public boolean hasRecordFormat(String type) {
		String value = this.info.getAttribute(type);
		if(value == null)
			return false;
		else
			return Boolean.valueOf(value).booleanValue();
	}

}
