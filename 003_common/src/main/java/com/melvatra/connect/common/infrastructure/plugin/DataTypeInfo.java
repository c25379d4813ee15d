package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.SupportedTypes;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

/**
 * Adds one-time loading of the data types file named by the extension's dataTypes attribute.
 */
public class DataTypeInfo extends BasicInfo {
	
	// members
	private boolean doInit = true;
	
	protected DataTypeInfo(IExtension ext) {
		super(ext);
	}


	/**
	 * Returns data types information for the current source type,
	 * loaded once from the extension's data types file
	 * 
	 * @return data types information
	 */
	public SupportedTypes getDataTypes() {
		
		// Loads at most once because the flag is cleared first. A failure is logged once, and
		// later calls return the current types without retrying. Without a dataTypes attribute
		// nothing is loaded.
		if (doInit) {
			try {
				doInit = false;
				
				String datatypesFile = 
					info.getAttribute("dataTypes");
				if (datatypesFile != null) {
					types = 
						SupportedTypes.unmarshalSupportedTypes(
								new InputStreamReader(
								new URL(installURL, datatypesFile).openStream()));
				}
			} catch(Exception e) {
				CommonPlugin.log(IStatus.ERROR, MessageFormat.format(
					Messages.getString("DataTypeInfo.failedInitMsg"), info.getAttribute("name")), e);
			}
		}
		return types;
	}	
	
}
