package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Implemented by objects built from an extension's configuration element, whose help location is
 * set separately.
 */
public interface IConfigurable {
	
	/**
	 * Configure this object based on the given configuration element
	 * 
	 * @param configElement the configuration element
	 */
	public void configure(IConfigurationElement configElement);
	
	
	/**
	 * Set the documentation location
	 * 
	 * @param url the base URL to help
	 */
	public void setInfopopLocation(String url);
		
}
