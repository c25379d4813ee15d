/*
 * Collects name/value branding settings from the info element of the first branding extension into
 * a Properties object. getInfo looks them up by name, for example with the constants below. With
 * no extensions, every lookup returns null.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import java.util.Properties;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class BrandingInfo {

	public final static String JCA_PASS 	= "jcaPass";
	public final static String DEFAULT_PORT = "defaultPort";
	public final static String ODBC_DRIVER 	= "odbcDriver";
	public final static String JDBC_DRIVER 	= "jdbcDriver";
		
	private	Properties		properties = new Properties();
	
	BrandingInfo(IExtension[] extensions)
	{
		int size = extensions.length;

		if (size > 0)
		{
			// Only the first extension is read. An extension without an info element makes
			// BasicInfo throw IllegalStateException.
			BasicInfo branding = new BasicInfo(extensions[0]);

			initProperties(branding.info);						
		}
	}

	private void initProperties(IConfigurationElement infoElement)
	{
		if (infoElement == null)
		{	
			return;
		}
		
		IConfigurationElement[] elements = infoElement.getChildren();

		for (int i = 0; i < elements.length; i++)
		{
			String name 	= elements[i].getAttribute("name");
			String value 	= elements[i].getAttribute("value");
								
			// Every child needs both attributes, because Properties rejects a null key or value. A
			// repeated name keeps the last value.
			properties.setProperty(name, value);		
		}		
	}

	
	public String getInfo(String name)
	{
		return properties.getProperty(name);
	}
	
}
