package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.ui.UIUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IExtension;

/** 
 * Data source types supported on a platform, by type ID and by UI name
 */
public class DSTypes {

	// Members
	private Hashtable byTypeID = new Hashtable();
	private Hashtable byTypeName = new Hashtable();

	/**
	 * Constructs a DSTypes instance
	 * 
	 * @param extensions Array of data source extensions
	 * @param platformType Platform being used
	 */
	DSTypes(IExtension[] extensions, String platformType) {

		// Keeps only data sources whose platforms list names platformType, so one without a
		// platform list is left out. A later extension with the same type ID or UI name replaces
		// the earlier entry.
		for (int i=0; i<extensions.length; i++) {
			DataSourceInfo info = new DataSourceInfo(extensions[i]);
			List platforms = info.getPlatformTypes();
			if ((platforms != null) && platforms.contains(platformType)) {
				byTypeName.put(info.getTypeUiName(), info);
				// IDs are stored upper-cased so getByTypeID matches regardless of case. UI names
				// are matched exactly.
				byTypeID.put(info.getTypeID().toUpperCase(), info);
			}
		}
	}

	/**
	 * Returns the data source info with the specified type name
	 * 
	 * @param name
	 *            the type name
	 * @return the matching source type
	 */
	public DataSourceInfo getByTypeName(String name) {
		if (name == null) {
			return null;
		}
		return (DataSourceInfo) byTypeName.get(name);
	}

	/**
	 * Returns the data source info with the specified type id
	 * 
	 * @param id
	 *            the type id
	 * @return the matching source type
	 */
	public DataSourceInfo getByTypeID(String id) {
		if (id == null) {
			return null;
		}
		return (DataSourceInfo) byTypeID.get(id.toUpperCase());
	}

	/**
	 * Returns an enumeration of all available source types
	 * 
	 * @return enumeration of source types
	 */
	public Enumeration getAvailableTypes() {
		return byTypeID.elements();
	}

	public List getTypeIDs() {
		return UIUtil.sort(byTypeID.keySet());
	}
	
	public List getTypeNames() {
		return UIUtil.sort(byTypeName.keySet());
	}
	
	/**
	 * Goes through CommonPlugin, where "REMOTE" is always supported.
	 */
	public static boolean isSupported(String path, String id) {
		return CommonPlugin.isDatasourceApplicable(path, id);		
	}
}
