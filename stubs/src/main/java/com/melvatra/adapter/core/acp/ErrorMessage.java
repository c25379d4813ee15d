/*
 * Stands in for the server's JCA client library (com.melvatra.adapter), which cannot be had:
 * the texts of the client's own error codes.
 */
package com.melvatra.adapter.core.acp;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessage {

	private static final Map<String, String> TEXTS = new HashMap<String, String>();

	static {
		TEXTS.put("MISSING_EVENT_ROUTER_PARMAS", "The event router parameters are missing");
		TEXTS.put("MISSING_ADAPTER_NAME", "The event adapter name is missing");
		TEXTS.put("MISSING_EVENTS_TIMEOUT_VALUE", "The events timeout value is missing");
		TEXTS.put("MISSING_EVENTS_SERVER_VALUE", "The events server name is missing");
	}

	public static String getErrorMessage(String code) {
		String text = TEXTS.get(code);
		return text != null ? text : code;
	}
}
