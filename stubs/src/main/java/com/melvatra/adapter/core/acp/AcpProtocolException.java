/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the error a server reply carries, with its protocol error name (e.g. "client.noSuchResource").
 */
package com.melvatra.adapter.core.acp;

import javax.resource.ResourceException;

public class AcpProtocolException extends ResourceException {

	private static final long serialVersionUID = 1L;

	private final String name;

	public AcpProtocolException(String name, String text) {
		super(name + ": " + text, name);
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
