/*
 * Contract a wizard fulfils so the script page can show a note, build the script and report save
 * state.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import java.util.List;

public interface LoggingConfigurationCreator {

	String getConfigurationNoteText ();
	String getConfigurationScriptFilePath ();
	String createLoggingConfigurationScript(List selection);	
	boolean isScriptFileSaved();
}
