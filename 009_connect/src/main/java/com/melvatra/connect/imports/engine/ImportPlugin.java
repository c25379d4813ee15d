/*
 * Bundle activator that keeps the running plugin as a static singleton, so the static helpers can
 * reach its bundle, log and import engine; each helper therefore needs the constructor to have run
 * first. Activation builds the import engine, passing it the bundle's symbolic name.
 */
package com.melvatra.connect.imports.engine;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class ImportPlugin extends AbstractUIPlugin
{
	// The shared instance.
	private static ImportPlugin instance;
	private IImportEngine importEngine = null;
	
	/**
	 * The constructor.
	 */
	public ImportPlugin()
	{
		super();
		instance = this;
	}
	
	private static ImportPlugin getInstance()
	{
		return instance;
	}
	
	public static String getID()
	{
		return getInstance().getBundle().getSymbolicName();
	}
	
	public static IImportEngine getEngine()
	{
		return getInstance().getImportEngine();
	}
	
	public static IWorkspace getWorkspace()
	{
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context)
	throws Exception 
	{
		super.start(context);
		try
		{
			// If construction fails, the error is logged and the engine stays null, so getEngine
			// returns null to callers.
			importEngine = new ImportEngine(getID());
		}
		catch (Exception e)
		{
			log(IStatus.ERROR, Messages.getString("ImportPlugin.instantiateImportEngineErrorMsg"), e);
		}

	}

	public synchronized IImportEngine getImportEngine()
	{
		return importEngine;
	}

	public static void log(int severity, String message, Throwable exception)
	{
		// Each entry carries the bundle's symbolic name as plugin id and a status code of 0.
		getInstance().getLog().log(new Status(severity, getID(), 0, message, exception));
	}

	public static void logInfo(String info)
	{
		log(IStatus.INFO, info, null);
	}

	public static void logWarning(String warn)
	{
		log(IStatus.WARNING, warn, null);
	}
	
	public static URL getInstallURL()
	throws IOException
	{
		return getInstance().getBundle().getEntry("/"); //$NON-NLS-1$
	}
	
	public static URL getResourceURL(String path)
	throws IOException
	{
		// Resolves the path against the bundle's root entry, so "icons/a.gif" becomes that entry's
		// URL followed by icons/a.gif.
		return new URL(getInstallURL(), path);
	}
	
	public static String getResourcePath(String path)
	throws IOException
	{
		return getResourceURL(path).getPath();
	}	
}
