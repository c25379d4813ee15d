/*
 * Keeps static registries of import plug-ins and their import managers. scanForPlugins fills them
 * from Eclipse extensions and the lookup methods read them later, so scanning has to happen first
 * or every lookup fails or returns nothing. Each importPlugin extension names a config XML file
 * inside its bundle; its root plugin element becomes a PluginProperties and each importManager
 * child an ImportManagerProperties. getImportManagers matches managers to a request written as
 * kind:target, where kind is adapter or datasource, and returns fresh copies with the default
 * manager placed first.
 */
package com.melvatra.connect.common.utilities;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.jdom.Element;
import org.osgi.framework.Bundle;

public class ImportManagers {

	/**
	 * Keyed by manager name; a later manager with the same name replaces the earlier entry.
	 */
	private static HashMap availableImportMgrs = new HashMap();
	/**
	 * Keyed by plugin name; the first PluginProperties stored for a name is kept and reused by
	 * later extensions declaring that name.
	 */
	private static HashMap availablePlugins = new HashMap();

	public static void scanForPlugins(String pluginId) throws Exception {
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		// The extension point id is the given plugin id with .importplugin appended, for example
		// a.b gives a.b.importplugin.
		IExtensionPoint point = registry.getExtensionPoint(pluginId + ".importplugin");

		if (point == null) {
			// No plugins we will load
			throw new Exception(Messages
					.getString("ImportManagers.NoImportPlugins"));
		}

		// For each extension, gets it's configuration elements.
		IExtension[] extensions = point.getExtensions();
		for (int i = 0; i < extensions.length; i++) {

			IConfigurationElement[] elements = extensions[i]
					.getConfigurationElements();
			for (int j = 0; j < elements.length; j++) {
				if ("importPlugin".equals(elements[j].getName())) {

					// The config path is resolved relative to the root of the contributing bundle;
					// a failure in any one plugin throws and stops the scan, leaving earlier
					// registrations in place.
					String configPath = elements[j].getAttribute("config");
					addPlugin(extensions[i], configPath);

				}
			}
		}
	}

	private static void addPlugin(IExtension extension, String configPath)
			throws Exception {

		PluginProperties pluginProps = null;
		Bundle b = Platform.getBundle(extension.getNamespace());
		URL url = b.getEntry("/");

		// get the plugin config file
		URL configURL = new URL(url, configPath);
		Element pluginElem = getPluginElement(configURL);

		// get plugin name
		String pluginName = pluginElem.getAttributeValue("name");

		// A plugin element without a name attribute aborts the scan with an error naming the
		// bundle.
		if (pluginName != null) {
			if (!availablePlugins.containsKey(pluginName)) {
				pluginProps = new PluginProperties(pluginElem, configURL,
						extension.getNamespace());
				availablePlugins.put(pluginProps.getName(), pluginProps);
			} else
				pluginProps = (PluginProperties) availablePlugins
						.get(pluginName);

			checkImportManager(pluginElem, pluginProps);
		} else
			throw new Exception(Messages
					.getString("ImportManagers.UnknowPlugin")
					+ extension.getNamespace());
	}

	private static Element getPluginElement(URL configURL) throws Exception {
		String path = configURL.getPath();
		Element rootElem = XMLUtil.convertInputStreamToJDom(configURL
				.openStream()).getRootElement();
		// The root element must be named plugin; the error includes the URL path.
		if (!rootElem.getName().equals("plugin"))
			throw new Exception(Messages
					.getString("ImportManagers.BadConfigFile")
					+ path);
		return rootElem;
	}

	private static void checkImportManager(Element pluginElem,
			PluginProperties pluginProps) throws Exception {

		// get import manager elements
		List importMgrElemList = pluginElem.getChildren("importManager");
		if (importMgrElemList.isEmpty())
			return;

		Iterator itr = importMgrElemList.iterator();
		while (itr.hasNext()) {
			Element importMgrElem = (Element) itr.next();
			ImportManagerProperties importMgrProps = new ImportManagerProperties(
					importMgrElem, pluginProps);
			availableImportMgrs.put(importMgrProps.getName(), importMgrProps);
		}
	}
	
	public static IImportManagerInfo[] getImportManagers(String type) throws Exception{
	    String[] inType = getApplyTypes(type);
		// The request must name exactly one target: "adapter:xml" passes, while "adapter:xml;csv"
		// or "adapter:" is rejected.
		if(inType.length != 2)
			throw new Exception(
					Messages.getString("ImportManagers.InvalidApplyType")
							+ type);
		Vector importMgrsVector = new Vector();	    
        Iterator importMgrsIterator = availableImportMgrs.values().iterator();
		int defaultManagerIndex=-1;
		while (importMgrsIterator.hasNext()){
			ImportManagerProperties importManagerProps = (ImportManagerProperties)importMgrsIterator.next();
			// A manager whose own appliesTo string is malformed makes the whole call throw.
			String[] mngTypes = getApplyTypes(importManagerProps.appliesTo());
			
			// Kinds compare case-insensitively, then each of the manager's targets is tried
			// against the requested one; a target of all matches any request and gives a copy
			// whose appliesTo is the requested type string rather than the manager's own.
			if(mngTypes[0].equalsIgnoreCase(inType[0])){
				for (int i = 1; i < mngTypes.length; i++) {
					if (mngTypes[i].equalsIgnoreCase(inType[1])) {
						importMgrsVector.add(new ImportManagerProperties(
								importManagerProps.getName(),
								importManagerProps.getPluginProps(),
								importManagerProps.getDescription(),
								importManagerProps.appliesTo(),
								importManagerProps.isDefaultManager()));
						// When several matching copies are defaults, the index of the last one
						// added wins.
						if (importManagerProps.isDefaultManager())
							defaultManagerIndex = importMgrsVector.size() - 1;
					}else if(mngTypes[i].equalsIgnoreCase("all")){
					    String name = importManagerProps.getName();
					    PluginProperties pluginProps = importManagerProps.getPluginProps();
					    String description = importManagerProps.getDescription();
					    ImportManagerProperties mngrProps = new ImportManagerProperties(
															    name,
															    pluginProps,
															    description, 
															    type,
															    importManagerProps.isDefaultManager());
					    importMgrsVector.add(mngrProps);
					    if(mngrProps.isDefaultManager())
					        defaultManagerIndex = importMgrsVector.size()-1;
					}
				}
			}
		}
		
		IImportManagerInfo[] importMgrsArray = new IImportManagerInfo[importMgrsVector.size()];
		int offset = 0;
		// Reorders so the default comes first: with copies [A, B, C] and B at index 1, B goes to
		// slot 0, A to slot 1 and C to slot 2; with no default, i is always above -1 and the
		// copies keep their order.
		if(defaultManagerIndex != -1){
			importMgrsArray[0] = (IImportManagerInfo)importMgrsVector.get(defaultManagerIndex);
			// setType changes only the entries made for this call, so each returned entry reports the
			// requested target, for example "xml".
			importMgrsArray[0].setType(getApplyTypes(type)[1]);
			offset = 1;
		}
		// Index defaultManagerIndex itself is skipped because slot 0 already holds it.
		for(int i = 0; i < importMgrsArray.length; i++){
			if(i < defaultManagerIndex){
			    importMgrsArray[i+offset] = (IImportManagerInfo)importMgrsVector.get(i);
			    importMgrsArray[i+offset].setType(getApplyTypes(type)[1]);
			}else if (i > defaultManagerIndex){
			    importMgrsArray[i] = (IImportManagerInfo)importMgrsVector.get(i);
			    importMgrsArray[i].setType(getApplyTypes(type)[1]);
			}
		}
		return importMgrsArray;
	}
	
	private static String[] getApplyTypes(String type) throws Exception{
		// Splits "kind:targets" at the first colon; a colon missing (index -1) or first (index 0)
		// is an error.
		int indexOfColon = type.indexOf(':');
		if(indexOfColon < 1)
			throw new Exception(
					Messages.getString("ImportManagers.MissingImportType")
							+ type);
		Vector applyTypeVector = new Vector();
		String applyType = type.substring(0, type.indexOf(':'));
		//check if valid destination type
		if( (! applyType.equalsIgnoreCase( "adapter") ) &&
            (! applyType.equalsIgnoreCase( "datasource") ) )
			throw new Exception(
					Messages.getString("ImportManagers.InvalidImportType")
							+ applyType);
		applyTypeVector.add(applyType);
		// Targets are ;-separated and StringTokenizer drops empty tokens, so "adapter:xml;;csv"
		// gives [adapter, xml, csv] and "datasource:" gives just [datasource].
		String applyTargets = type.substring(indexOfColon+1);
		StringTokenizer applyTokens = new StringTokenizer(applyTargets, ";");
		while(applyTokens.hasMoreTokens())
			applyTypeVector.add(applyTokens.nextElement());
		String[] applyTypes = new String[applyTypeVector.size()];
		for(int i = 0; i < applyTypes.length; i++)
			applyTypes[i] = (String)applyTypeVector.get(i);
		return applyTypes;
	}
	
	private static boolean IsAddDatasource(String datasourceType){
		 IExtensionRegistry registry = Platform.getExtensionRegistry();
		  IExtensionPoint point = registry.getExtensionPoint("com.melvatra.connect.common.datasources");

		  if (point == null) 
			  return false;
		 
		  IExtension[] extensions = point.getExtensions();
		  for (int i = 0; i < extensions.length; i++)
		    {
				IConfigurationElement[] elements = extensions[i].getConfigurationElements();
				for (int j = 0; j < elements.length; j++)
		      {
			      if ("info".equals(elements[j].getName()))
		        { 
				      String typeID = elements[j].getAttribute("id");
				      if(typeID.equalsIgnoreCase(datasourceType)){
						  String sIsADD = elements[j].getAttribute("add");
						  if ((sIsADD != null) && (sIsADD.equalsIgnoreCase("true"))){
						  	return true;
						  }
			  			  return false;
					  }
                  
		        }
		      }
		    }		
		return false;
	  }
	
		
	/**
	 * Returns the stored entry itself, not a copy, and throws for an unregistered name.
	 */
	public static IImportManagerInfo getImportManager(String name) throws Exception {
		IImportManagerInfo importMgrProps = (IImportManagerInfo) availableImportMgrs
				.get(name);
		if (importMgrProps == null) {
			throw new Exception(
					Messages
							.getString("ImportManagers.UnknownImportManager")
							+ name);
		}
		return importMgrProps;
	}
	
	/**
	 * Throws instead of returning null when no plugin with that name was registered.
	 */
	public static PluginProperties getPluginProperties(String name) throws Exception {
		PluginProperties pluginProperties = (PluginProperties) availablePlugins
				.get(name);
		if (pluginProperties == null) {
			throw new Exception(
					Messages
							.getString("ImportManagers.UnknowPlugin")
							+ name);
		}
		return pluginProperties;
	}
}
