/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the answer of a daemon to a ping, naming its platform and its active daemon configuration.
 */
package com.melvatra.adapter.core.acp;

public class AcpVerbPingResponse {

	private final String operatingSystem;
	private final String auxiliaryInfo;

	public AcpVerbPingResponse(String operatingSystem, String auxiliaryInfo) {
		this.operatingSystem = operatingSystem;
		this.auxiliaryInfo = auxiliaryInfo;
	}

	public String getOperatingSyatem() {
		return operatingSystem;
	}

	public String getAuxiliaryInfo() {
		return auxiliaryInfo;
	}
}
