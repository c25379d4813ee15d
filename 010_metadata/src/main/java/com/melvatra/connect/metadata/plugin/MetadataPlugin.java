/*
 * Keeps the plug-in instance in a static field so static helpers can reach its bundle ID, log and
 * workbench without holding a reference.
 */
package com.melvatra.connect.metadata.plugin;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Plug-in entry point
 */
public class MetadataPlugin extends AbstractUIPlugin
{
	private static MetadataPlugin plugin = null;

	public MetadataPlugin()
	{
		super();
		
		// Every static helper below reads this field, so they work only after the framework has
		// constructed the plug-in.
		plugin = this;
	}
	
	public static MetadataPlugin getInstance()
	{
		return plugin;
	}

	public static String getID()
	{
		return getInstance().getBundle().getSymbolicName();
	}
	
	public static IWorkspace getWorkspace()
	{
		return ResourcesPlugin.getWorkspace();
	}


	public static void log(int severity, String message, Throwable exception)
	{
		// Entries are tagged with the bundle's symbolic name and status code 0.
		plugin.getLog().log(new Status(severity, getID(), 0, message, exception));
	}
	
	public static MetadataView getMetadataView()
	{
		// Both view helpers look up the metadata view by its ID on the plug-in's workbench;
		// showView can throw UIException.
		return (MetadataView)(Object)UIUtil.findView(getInstance().getWorkbench(), MetadataView.VIEW_ID);
	}
	
	public static MetadataView showMetadataView() throws UIException
	{
		return (MetadataView)(Object)UIUtil.showView(getInstance().getWorkbench(), MetadataView.VIEW_ID);
	}
}
