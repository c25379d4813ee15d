/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the record that carries an XML element to and from an interaction.
 */
package com.melvatra.adapter.core;

import org.w3c.dom.Element;

public class CoreDomRecord extends CoreMappedRecord {

	private static final long serialVersionUID = 1L;

	public CoreDomRecord() {
		super(null);
	}

	public CoreDomRecord(Element dom) {
		super(dom);
	}
}
