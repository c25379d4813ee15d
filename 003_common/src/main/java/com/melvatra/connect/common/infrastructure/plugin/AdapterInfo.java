/*
 * Describes one adapter type contributed by an extension, using the inherited info element and
 * installURL. The constructor builds the editor description and a table of only those actions that
 * are valid for the given path. Most getters read an attribute on each call and fall back to a
 * default. The static-definition attribute and the platform list sit behind flags that are cleared
 * on first use. getStaticDefintion reloads the definition file on every call that has a
 * definition.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;

import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

public class AdapterInfo extends DataTypeInfo {
	
	private AdapterEditorInfo editor = null;
	/**
	 * Maps action name to AdapterActionInfo. A later action with the same name replaces an earlier
	 * one.
	 */
	private Hashtable actions = new Hashtable();
	private AdapterDef adapterDef = null;
	private String staticDef = null;
	private boolean doInit = true;
	private List platforms = null;
	private boolean platformsInit = true;
	
	AdapterInfo(IExtension ext, String path)	{
		super(ext);
		
		IConfigurationElement[] list = null;
		list = info.getChildren("editor");
		if (list != null && list.length > 0){
			editor = new AdapterEditorInfo(list[0]);
		}
		
		list = info.getChildren("action");
		
		for (int i = 0; i < list.length; i++){
			// This local info shadows the inherited info field inside the loop only.
			AdapterActionInfo  info = new AdapterActionInfo(list[i]);
			// Actions that fail isValid are never stored, so getActionInfo returns null for them.
			if (info.isValid(path)){
				actions.put(info.getID(), info);
			}
		}
	}
	
	public String getTypeID()	{
		return info.getAttribute("id");
	}

	public String getTypeName()	{
		String name = info.getAttribute("name");		
		// A type without a name attribute is listed under its id.
		if (name == null)	{	name = getTypeID();	}
		return name;
	}
	
	public String getOs()	{
		String name = info.getAttribute("os");
		// Both os and platform default to "all" when their attribute is missing.
		if (name == null)	{	name = "all";	}
		return name;				
	}
	
	public String getPlatform()	{
		String name = info.getAttribute("platform");
		if (name == null)	{	name = "all";	}
		return name;				
	}
	
	public URL getSchemaFile() {
		try	{
			// The schema path is resolved relative to the plugin's install root, and a malformed
			// URL gives null.
			return	new URL(installURL, info.getAttribute("schema"));
		}	catch (MalformedURLException mue)	{
			return null;
		}
	}	
	
	public boolean isEventAdapter()	{
		return Boolean.valueOf(info.getAttribute("eventAdapter")).booleanValue();
	}
	
	public boolean isInternal(){
		return Boolean.valueOf(info.getAttribute("internal")).booleanValue();
	}
	
	public boolean isCDC()	{
	return Boolean.valueOf(info.getAttribute("cdc")).booleanValue();
	}
	
	public boolean isEventQueueCreationDisabled(){
		String disableEventQueueCreation = info.getAttribute("disableEventQueueCreation");
		if(disableEventQueueCreation == null){
			return false;
		}
		return Boolean.valueOf(disableEventQueueCreation).booleanValue();	
	}
	
	/**
	 * doInit is shared with getStaticDefintion, so whichever of them runs first reads the
	 * staticDefinition attribute.
	 */
	public boolean isStatic(){
		if (doInit){
			staticDef = info.getAttribute("staticDefinition");
			doInit = false;
		}
		return !(staticDef == null);
	}
	
	public AdapterDef getStaticDefintion(){
		// On the first call the attribute is read and the file is parsed. Later calls parse it
		// again from the cached path. If parsing fails, null is returned and adapterDef keeps its
		// earlier value. Without a definition, the method returns adapterDef, which stays null.
		if (doInit){
			doInit = false;
			staticDef = info.getAttribute("staticDefinition");
			if(staticDef != null){
				try{
					URL defFile = new URL(installURL, staticDef);
					adapterDef = AdapterDef.unmarshalAdapterDef(new InputStreamReader(defFile.openStream()));
				}catch (Exception e)	{
					CommonPlugin.log(IStatus.ERROR, "Falied to load static Definition " + staticDef, e);
					return null;
				}		
			}
		}else{
			if (staticDef != null){
				try{
					URL defFile = new URL(installURL, staticDef);
					adapterDef = AdapterDef.unmarshalAdapterDef(new InputStreamReader(defFile.openStream()));
				}catch (Exception e)	{
					CommonPlugin.log(IStatus.ERROR,  "Falied to load static Definition " + staticDef, e);
					return null;
				}		
			}
		}
		return adapterDef;
	}
	
	public AdapterEditorInfo getEditorInfo()	{
		return editor;
	}

	public IAdapterAction getActionInfo(String name)	{
		AdapterActionInfo i = (AdapterActionInfo)actions.get(name);
		if (i == null)	return null;
		return  i.getAction();
	}
	
	public List getPlatformTypes (){
		if (platformsInit){
			// The flag is cleared before the reads. If there is no platforms element or it has no
			// platform children, this call and every later one return null. AdapterTypes then
			// skips the adapter.
			platformsInit = false;
			IConfigurationElement[] e = info.getChildren("platforms");
			if(e == null || e.length == 0){
				return null;
			}
			IConfigurationElement[] platformElements =  e[0].getChildren("platform");
			if(platformElements == null || platformElements.length == 0){
				return null;
			}
			platforms = new ArrayList(platformElements.length);
			for (int cnt = 0; cnt < platformElements.length; cnt++){
				// A platform child without a name adds null to the list.
				String platformName = platformElements[cnt].getAttribute("name");
				platforms.add(platformName);
			}
		}
		
		return platforms;
	}
}
