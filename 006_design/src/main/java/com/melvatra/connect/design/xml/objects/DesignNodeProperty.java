/*
 * A serializable entry with only a no-argument constructor and no fields of its own.
 */
package com.melvatra.connect.design.xml.objects;

/**
 * Class DesignNodeProperty: an entry of a DesignNode's property list.
 */
@SuppressWarnings("serial")
public class DesignNodeProperty implements java.io.Serializable 
{
	public DesignNodeProperty() {
		super();
	}
}
