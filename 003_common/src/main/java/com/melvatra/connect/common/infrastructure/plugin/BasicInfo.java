/*
 * Base for extension descriptors. It finds the first info element of the extension and the root
 * URL of the contributing bundle, which subclasses use to read attributes and to resolve relative
 * files.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.SupportedTypes;

import java.net.URL;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;

public class BasicInfo {
	
	protected IExtension extension = null;
	protected IConfigurationElement info= null;
	protected URL installURL = null;
	protected SupportedTypes types = 	null;
	
	protected BasicInfo(IExtension extension)
	{
		this.extension = extension;
		IConfigurationElement[] config = extension.getConfigurationElements();
		
		// The loop stops at the first info element, and any later ones are ignored.
		for (int cnt = 0; cnt < config.length && info == null; cnt++)
		{		
			if (config[cnt].getName().equals("info"))
			{
				info = config[cnt];
			}
		}
		
		// An extension without an info element fails construction, so info is non-null in every
		// instance.
		if (info == null)	throw new IllegalStateException("Error");
		
		// The entry "/" is the bundle root, which serves as the base for relative URLs such as
		// schema and definition files.
		installURL = Platform.getBundle(extension.getNamespace()).getEntry("/");
	}
	
	public IConfigurationElement getInfo()
	{
		return info;
	}
}
