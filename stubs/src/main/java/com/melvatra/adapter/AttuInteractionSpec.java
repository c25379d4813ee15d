/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * names the interaction to run and its verb.
 */
package com.melvatra.adapter;

import javax.resource.cci.InteractionSpec;

public class AttuInteractionSpec implements InteractionSpec {

	private static final long serialVersionUID = 1L;

	private String functionName;
	private int interactionVerb = SYNC_SEND_RECEIVE;
	private String executionTimeout;

	public AttuInteractionSpec(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionName() {
		return functionName;
	}

	public int getInteractionVerb() {
		return interactionVerb;
	}

	public void setInteractionVerb(int interactionVerb) {
		this.interactionVerb = interactionVerb;
	}

	public String getExecutionTimeout() {
		return executionTimeout;
	}

	public void setExecutionTimeout(String executionTimeout) {
		this.executionTimeout = executionTimeout;
	}
}
