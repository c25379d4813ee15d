/*
 * Stands in for the guide host's data element (another product that hosts 001's guide pages,
 * which cannot be had): a data element with its configuration values.
 */
package com.melvatra.solution.model.objects.dataelement;

import java.util.Map;

public class DataElement {

	private Map config;

	public Map getConfig() {
		return config;
	}

	public void setConfig(Map config) {
		this.config = config;
	}
}
