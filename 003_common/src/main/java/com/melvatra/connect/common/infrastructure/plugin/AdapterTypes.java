/*
 * Indexes the adapter extensions usable on one platform type. The constructor builds an
 * AdapterInfo for each extension and keeps only those whose platform list contains platformType.
 * It files each one in lookup tables by name and by upper-cased id, plus external tables that
 * leave out internal adapters. Lookups by id ignore case, while lookups by name are exact.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.ui.UIUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IExtension;

public class AdapterTypes	{

	private Hashtable byTypeID = new Hashtable();
	private Hashtable byTypeName = new Hashtable();
	private Hashtable byTypeIDExternal = new Hashtable();
	private Hashtable byTypeNameExternal = new Hashtable();	
	
	AdapterTypes(IExtension [] extensions, String platformType, String machinePath)	{
		for (int i = 0; i < extensions.length; i++)	{
			AdapterInfo info = new AdapterInfo(extensions[i], machinePath);
			List platforms = info.getPlatformTypes();
			if( platforms != null && platforms.contains(platformType)){
				byTypeName.put(info.getTypeName(), info);
				// The id is upper-cased here and again in getByTypeID, so "jdbc" and "JDBC" share
				// one key. A later adapter with the same key replaces the earlier one.
				byTypeID.put(info.getTypeID().toUpperCase(), info);
				if (!info.isInternal()){
					byTypeNameExternal.put(info.getTypeName(), info);
					byTypeIDExternal.put(info.getTypeID().toUpperCase(), info);
				}
				
			}	
		}
	}
	
	public AdapterInfo getByTypeName(String name)	{
		if (name == null)	{	return null;	}
		return (AdapterInfo)byTypeName.get(name);
	}
		
	public AdapterInfo getByTypeID(String id)	{
		if (id == null)	{	return null;	}
		return (AdapterInfo)byTypeID.get(id.toUpperCase());
	}

	public Enumeration getAvailableTypes()	{	
		return byTypeID.elements();	
	}
	
	public List getTypeIDs(){	
		// The returned ids are the upper-cased keys, not the ids as declared.
		return UIUtil.sort(byTypeID.keySet());	
	}	

	public List getTypeNames(){	
		return UIUtil.sort(byTypeName.keySet());	
	}	
	
	public List getExternalTypeNames(){	
		return UIUtil.sort(byTypeNameExternal.keySet());	
	}	

	public static boolean isSupported(String path, String id)	{
		return	CommonPlugin.isAdapterApplicable(path, id);
	}	
}
