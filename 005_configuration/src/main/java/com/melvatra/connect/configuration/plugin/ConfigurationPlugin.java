package com.melvatra.connect.configuration.plugin;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The configuration UI plugin.
 */
public class ConfigurationPlugin extends AbstractUIPlugin {
	/**
	 * Plugin instance.
	 */
	private static ConfigurationPlugin plugin = null;
	
	/**
	 * Default Constructor.
	 */
	public ConfigurationPlugin() {
		// The platform creates the plugin. Until then getInstance, and every static helper that
		// uses it, sees null.
		plugin = this;
	}
	
	/**
	 * Returns the instance of this plugin.
	 * 
	 * @return plugin The instance of this plugin.
	 */
	public static ConfigurationPlugin getInstance() {
		return plugin;
	}
	
	/**
	 * Returns the ID of this plugin.
	 * 
	 * @return pluginId The ID of this plugin.
	 */
	public static String getID() {
		// Used as the plugin id for log entries and resource lookups.
		return getInstance().getBundle().getSymbolicName();
	}
	
	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
    /**
     *  Use log utility function for logging error inside the plugin
     *  class area.
     *
     *  @param       severity The severity of the message you are
     *               logging. Possible values are: IStatus.ERROR,
     *               IStatus.INFO, IStatus.WARNING, and IStatus.OK.
     *  @param       text     The message you are logging.
     *  @param       e        The Throwable object that was thrown.
     */    
    public static void log(int severity, String text, Throwable e) {
        // The status code is always 0; the plugin id marks where the entry came from.
        getInstance().getLog().log(new Status(severity, getID(), 0, text, e));
    }
	
	/**
	 * Retrieves the configuration view instance, opening it if it is not found.
	 * 
	 * @return the configuration view, or null if it could not be opened.
	 */
	public static ConfigurationView getConfigView() {
		// An already open view is reused. It is opened only when not found, and a failure is
		// logged and null is returned.
		ConfigurationView explorer = (ConfigurationView) UIUtil.findView(getInstance().getWorkbench(), ConfigurationView.VIEW_ID);
		if(explorer == null) {
			try {
				explorer = (ConfigurationView) UIUtil.showView(getInstance().getWorkbench(), ConfigurationView.VIEW_ID);
			} catch (Exception e) {
				log(Status.ERROR, "Unable to open Configuration Explorer.", e);
			}
		}
		return explorer;
	}
	
	/**
	 * Retrieves the URL of a resource relative to this plugin.
	 * 
	 * @param path The relative path of the resource.
	 * @return the resource URL.
	 */
	public static URL getResource(String path) throws IllegalStateException {
		// Paths resolve relative to this plugin's bundle, identified by getID.
		return CommonPlugin.getRelativeResourceURL(getID(), path);
	}	
}
