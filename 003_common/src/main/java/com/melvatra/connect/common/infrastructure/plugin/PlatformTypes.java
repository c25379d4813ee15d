/*
 * Indexes the given platform extensions as PlatformInfo objects keyed by name in sorted order,
 * with side maps from platform type to name and from name to declaring plug-in id. Type lookups
 * resolve the name first. It also keeps the platforms schema document that PlatformInfo uses for
 * default page classes.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.IExtension;
import org.jdom.Document;

public class PlatformTypes {

	private Map typeToNameMap = new HashMap();
	private Map nameToPluginIdMap = new HashMap();
	private Map platforms = new TreeMap();
	private Document platformsSchema=null;

	/**
	 * A repeated name or type replaces the earlier entry; the declaring plug-in is the ftp plugin
	 * attribute when set, else the extension's namespace.
	 */
	PlatformTypes(IExtension[] extensions, Document doc) {
		this.platformsSchema=doc;
		int size = extensions.length;
		this.typeToNameMap = new HashMap(size);
		for(int i = 0; i < size; ++i) {
			IExtension ext = extensions[i];
			PlatformInfo info = new PlatformInfo(ext);
			String name = info.getName();
			this.typeToNameMap.put(info.getType(), name);
			this.platforms.put(name, info);

			String plugin = info.getFtpPlugin();
			if(plugin == null)
				plugin = ext.getNamespace();
			this.nameToPluginIdMap.put(name, plugin);
		}
	}
	
	public boolean isPlatformPluginIncluded(String type) {
		return this.typeToNameMap.containsKey(type);
	}
	
	public PlatformInfo getPlatformInfoByName(String name) {
		return (PlatformInfo)(this.platforms.get(name));
	}
	
	public PlatformInfo getPlatformInfoByType(String type) {
		return (PlatformInfo) this.platforms.get(this.typeToNameMap.get(type));
	}

	public String getDeclaringPluginIdByPlatformType(String type) {
		return (String)(this.nameToPluginIdMap.get(this.typeToNameMap.get(type)));
	}
	
	public String getDeclaringPluginIdByPlatformName(String name) {
		return (String)(this.nameToPluginIdMap.get(name));
	}	
	
	/**
	 * Returns the sorted platform names, not types, as a live view of the map's keys.
	 */
	public Set getAvailablePlatformTypes() {
		return this.platforms.keySet();
	}
	
	public Collection getAvailablePlatformInfos() {
		return this.platforms.values();
	}
	
	
	public Document getPlatformsSchema(){
		return this.platformsSchema;
	}
	
}
