/*
 * Wraps the registry of import plugins: the constructor scans for them once, and later lookups
 * turn plugin and import-manager names into properties or new ImportManager instances. Lookup
 * failures are absorbed, giving null or an empty array, while the public factory methods log the
 * error before returning null.
 */
package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.common.utilities.ImportManagerProperties;
import com.melvatra.connect.common.utilities.ImportManagers;
import com.melvatra.connect.common.utilities.PluginProperties;

import org.eclipse.core.runtime.IStatus;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Import engine which scans for import plugins and creates import managers.
 */
public class ImportEngine implements IImportEngine
{
	public ImportEngine(String pluginId)
	throws ImportEngineException
	{
		// Scanning happens only here; a scan failure is only logged as a warning, so the engine is
		// still built and later lookups find nothing.
		scanForPlugins(pluginId);
	}
	
	private void scanForPlugins(String pluginId)
	{
		try
		{		
			ImportManagers.scanForPlugins(pluginId);
		}
		catch (Exception e1) 
		{	
			ImportPlugin.logWarning(Messages.getString("ImportEngine.noImportPluginsDetectedWrnMsg"));
		} 		
	}
	
	
	public PluginProperties getPluginProps(String pluginName)
	{
		try
		{		
			return ImportManagers.getPluginProperties(pluginName);
		}
		catch (Exception e) 
		{	
			// Any lookup failure, including an unknown name, reaches the caller as null.
			return null;
		} 
	}
	
	protected ImportManager newImport(String importManagerName, 
			String daemonLocation, 
			String workspace, 
			int hWnd, 
			Element canonicXml,
			String ds,
			String importName,
			String appliesTo) 
	throws ImportEngineException
	{
		ImportManagerProperties importMgrProps;
		try
		{
			importMgrProps = (ImportManagerProperties) ImportManagers.getImportManager(importManagerName);
		}
		catch (Exception e)
		{
			// This path wraps the failure instead of absorbing it, so the calling getImportManager
			// can log it with the manager name.
			throw new ImportEngineException(e);
		}
		return new ImportManager(this, importMgrProps, ds, importName, appliesTo);
	}

	/**
	 * @see com.melvatra.connect.imports.engine.IImportEngine#getImportManagers(String)
	 */
	public IImportManagerInfo[] getImportManagers(String type)
	{
		try
		{
			return ImportManagers.getImportManagers(type);
		}
		catch (Exception e)
		{
		}
		// Failures yield an empty array, never null.
		return new ImportManagerProperties[0];
	}

	/**
	 * @see com.melvatra.connect.imports.engine.IImportEngine#init()
	 */
	public void init()
	{
		
	}

	/**
	 * @see com.melvatra.connect.imports.engine.IImportEngine#getImportManager(Document)
	 */
	public IImportModel getImportManager(Document workDocument)
	{
		try
		{
			// Any failure building a manager around the existing work document is logged and
			// becomes null.
			return new ImportManager(this, workDocument);
		}
		catch (Exception e)
		{
			ImportPlugin.log(IStatus.ERROR, Messages.getString("ImportEngine.cannotCreateImportManagerErrorMsg"), e);
			return null;
		}
	}

	/**
	 * @see com.melvatra.connect.imports.engine.IImportEngine#getImportManager(IImportManagerInfo, String, String)
	 */
	public IImportModel getImportManager(IImportManagerInfo importManagerProps, String ds, String importName)
	{
		try
		{
			// An entry of getImportManagers carries the requested target as its type; the
			// registered entry of that name does not. One made for "all" keeps the registered type.
			if (importManagerProps instanceof ImportManagerProperties
					&& importManagerProps.appliesTo().equals(getImportManagerProps(importManagerProps.getName()).appliesTo()))
				return new ImportManager(this, (ImportManagerProperties) importManagerProps, ds, importName, importManagerProps.appliesTo());
			// Reached when the entry is not ImportManagerProperties or its target differs from the
			// registered one; newImport fetches the registered properties by name and pairs them
			// with the requested target.
			return newImport(importManagerProps.getName(), null, null, 0, null, ds, importName, importManagerProps.appliesTo());
		}
		catch (Exception e)
		{
			// An unregistered name also ends here, through a null registered entry or the wrapped
			// lookup failure.
			ImportPlugin.log(IStatus.ERROR, Messages.getString("ImportEngine.cannotCreateImportManagerErrorMsg") + importManagerProps.getName() + "'", e);
			return null;
		}
	}
	
	public ImportManagerProperties getImportManagerProps(String importManagerName)
	{
		try
		{
			return (ImportManagerProperties) ImportManagers.getImportManager(importManagerName);
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
}
