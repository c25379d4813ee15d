/*
 * Exposes boolean column options from one configuration element that belongs to a DataSourceInfo.
 * Each getter reads its attribute on every call and parses it with Boolean.valueOf, so only "true"
 * in any case counts as set.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

 public class ColumnInfo	{
 	private	DataSourceInfo	parent = null;
 	private	IConfigurationElement	info = null;

	ColumnInfo(DataSourceInfo	parentInfo, IConfigurationElement	element)	{
		parent = parentInfo;
		info = element;
	}

 	public DataSourceInfo getParent()	{	return	parent;	}

	public boolean hasSelectorColumn()	{
		String	value = info.getAttribute("selectorColumn");

		// selectorColumn defaults to true when absent, unlike the other flags, which default to
		// false. Only an explicit value other than "true" turns it off.
		if (value == null)	{	return true;	}		
			else	{	return Boolean.valueOf(value).booleanValue();	}
	}

	public boolean hasNullSuppressed()	{
		String	value = info.getAttribute("nullSuppressed");

		if (value == null)	{	return false;	}		
			else	{	return Boolean.valueOf(value).booleanValue();	}
	}

	public boolean hasSubfieldOf()	{
		String	value = info.getAttribute("subfieldOf");

		if (value == null)	{	return false;	}		
			else	{	return Boolean.valueOf(value).booleanValue();	}
	}

	public boolean hasSubfieldStart()	{
		String	value = info.getAttribute("subfieldStart");

		if (value == null)	{	return false;	}		
			else	{	return Boolean.valueOf(value).booleanValue();	}
	}

	public boolean hasChapterOf()	{
		String	value = info.getAttribute("chapterOf");

		if (value == null)	{	return false;	}		
			else	{	return Boolean.valueOf(value).booleanValue();	}
	}
 }
