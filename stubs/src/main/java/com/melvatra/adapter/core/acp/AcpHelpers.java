/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * DOM helpers of the protocol layer.
 */
package com.melvatra.adapter.core.acp;

import org.w3c.dom.Element;

public class AcpHelpers {

	/** Appends a deep copy of source as the last child of target (source may belong to another document). */
	public static void copyTree(Element target, Element source) {
		target.appendChild(target.getOwnerDocument().importNode(source, true));
	}
}
