/*
 * Builds, for each platform and driver, a map from UI name to Type, sorted by UI name, and caches
 * it so that repeated lookups reuse the same map. The constructor reads the two workspace folder
 * names and parses the common types from a resource bundled with the plugin. getDatatypes then
 * adds common types, platform types and driver types in that order, so a later layer replaces an
 * earlier entry with the same UI name. The inner Locator turns a workspace path into a platform
 * type, a driver kind and the cache key. Failures are logged and returned as null rather than
 * thrown.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.SupportedTypes;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import org.eclipse.core.runtime.Status;

import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Looks up and caches the supported data types.
 */
public class SupportedTypesHelper {
    
    private static final String GENERIC = "generic";
    private static final String DESIGN = "DESIGN";
    /**
     * Driver kinds a Locator can assign; NO_DRIVER stays when the path contains neither folder
     * name, and then no driver types are added.
     */
    private static final int NO_DRIVER = 0;
    private static final int DATASOURCE_DRIVER = 1;
    private static final int ADAPTER_DRIVER = 2;
    private static final String COMMON_DATATYPES_PATH = "com/melvatra/connect/common/infrastructure/dataobjects/data/common_datatypes.xml";

    /**
     * Static, yet assigned by each constructor call; Locator reads them to classify a non-null
     * path, so they must be set before such a path is looked up.
     */
    private static String datasourcesFolderName = null;
    private static String adaptersFolderName = null;
    
    private SupportedTypes commonTypes = null;
    /**
     * Cache from Locator.getPath() to the finished TreeMap for that key; this class only adds
     * entries and never removes them.
     */
    private Map datataypes = null;

    /**
     * A failure here is only logged, which leaves the folder names or commonTypes unset for later
     * calls.
     */
    SupportedTypesHelper() {
		datataypes = new HashMap(11);
        try {
            datasourcesFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName(); 
            adaptersFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
            commonTypes = SupportedTypes.unmarshalSupportedTypes(new InputStreamReader(CommonPlugin.getRelativeResourceURL(COMMON_DATATYPES_PATH).openStream()));
        } catch (Exception ex) {
    		CommonPlugin.log(Status.ERROR, Messages.getString("SupportedTypesHelper.FailedInitDatatypes"), ex); //$NON-NLS-1$
        }        
    	
    }
    
    /**
     * Adds each type of one platform keyed by UI name, overwriting any earlier entry with that
     * name; a platform without data types adds nothing.
     */
    private void collectPlatformDataTypes(PlatformInfo platformInfo, Map types) {
        SupportedTypes dataTypes = platformInfo.getDataTypes();
        if (dataTypes != null) {
            for (int i = 0; i < dataTypes.getTypeCount(); i++) {
                Type type = dataTypes.getType(i);
                types.put(type.getUiName(), type);
            }
        } 
    }

    /**
     * Returns the cached map for the key when there is one; otherwise it builds, caches and
     * returns a new one. Any exception, including a Locator failure, is logged and gives null, and
     * nothing is cached in that case.
     */
    Map getDatatypes(String path, String driverTypeId) {
    	try {    	
	    	// first look in the cache
	    	Locator locator = new Locator(path, driverTypeId);
	
	    	// The key is the platform type plus the driver id when one is given; for example,
	    	// platform p1 and driver id d1 give p1/d1 where the separator is '/'.
	    	Object obj = datataypes.get(locator.getPath());
	        if (obj != null) {
	            return (Map)obj;
	        }
	
	        Map types = new TreeMap();
	    	
	        for (int i = 0; i < commonTypes.getTypeCount(); i++) {
	    		Type type = commonTypes.getType(i);
	    		types.put(type.getUiName(), type);
	    	}
	    	
	    	String platform = locator.getPlatformType();
        	// A null path gives the generic platform, which gets only the common types.
        	if (platform != null && !platform.equals(GENERIC)) {
	            PlatformInfo platformInfo = CommonPlugin.getPlatformTypes().getPlatformInfoByType(platform);
	            // if DESIGN - take all the platform types
	            if (platform.equals(DESIGN)) {
	                // DESIGN merges the types of every available platform; where two platforms
	                // share a UI name, the platform iterated later wins.
	                Iterator i = CommonPlugin.getPlatformTypes().getAvailablePlatformInfos().iterator();
	                while (i.hasNext()) {
	                    collectPlatformDataTypes((PlatformInfo)i.next(), types);
	                }
	            } 
	            else {
	                collectPlatformDataTypes(platformInfo, types);
	            }
	    		SupportedTypes driverTypes = null;
	    		// The driver kind comes from the workspace folder the path lies in; NO_DRIVER
	    		// matches no case and leaves driverTypes null.
	    		switch (locator.getDriverType()){
		    		case DATASOURCE_DRIVER : 
		    	        DSTypes dsTypes = platformInfo.getDatasourceTypes();
			        	if (dsTypes != null) {
			        		DataSourceInfo dsInfo = dsTypes.getByTypeID(driverTypeId);
			        		if (dsInfo != null) {
			        			driverTypes = dsInfo.getDataTypes();
			        		}
			        	}
		    			break;
		    		case ADAPTER_DRIVER : 
		    	        AdapterTypes adpTypes = platformInfo.getAdapterTypes(path);
			        	if (adpTypes != null) {
			        		AdapterInfo adpInfo = adpTypes.getByTypeID(driverTypeId);
			        		if (adpInfo != null) {
			        			driverTypes = adpInfo.getDataTypes();
			        		}
			        	}
		    			break;
		    	}
		    	// Driver types go in last, so they replace common or platform types that have the
		    	// same UI name.
		    	if (driverTypes != null) {
		    		for (int i = 0; i < driverTypes.getTypeCount(); i++) {
		        		Type type = driverTypes.getType(i);
		        		types.put(type.getUiName(), type);
		        	}
		    	}
	        } 
	                	        	            
	        // The map is cached only after the build has finished without an exception.
	        datataypes.put(locator.getPath(), types);
	        
	        return types;		
			
    	} catch (Exception ex) {
    		CommonPlugin.log(Status.ERROR, Messages.getString("SupportedTypesHelper.FailedGetDatatypes"), ex); //$NON-NLS-1$
    		return null;
    	}
    }
	
	/**
	 * Falls back to the type's own name when no generic type is set, and stores that name on the
	 * type so that later calls return it directly.
	 */
	String getGenericDatatype(Type type) {
		String genericType = type.getGenericType();
		if (genericType == null) {
			type.setGenericType(type.getName());
			genericType = type.getName();
		}
		return genericType;
	}
        
    /**
     * Uses only the platform part of the path; any exception is logged and gives null.
     */
    DSTypes getDatasourceTypes(String path) {
    	try {    	
	    	Locator locator = new Locator(path);
	    	return CommonPlugin.getPlatformTypes().getPlatformInfoByType(locator.getPlatformType()).getDatasourceTypes();
    	} catch (Exception ex) {
    		CommonPlugin.log(Status.ERROR, Messages.getString("SupportedTypesHelper.FailedGetDatasources"), ex); //$NON-NLS-1$
    		return null;
    	}
    }

    AdapterTypes getAdapterTypes(String path) {
    	try {    	
	    	Locator locator = new Locator(path);
	    	// Unlike the datasource lookup, the full path is also passed on to the platform.
	    	return CommonPlugin.getPlatformTypes().getPlatformInfoByType(locator.getPlatformType()).getAdapterTypes(path);
    	} catch (Exception ex) {
    		CommonPlugin.log(Status.ERROR, Messages.getString("SupportedTypesHelper.FailedGetAdapters"), ex); //$NON-NLS-1$
    		return null;
    	}
    }
    
    /**
     * Derives the platform type and the driver kind from a workspace path, and the cache key from
     * those together with the driver id.
     */
    private class Locator {
    	private String platformType = null;
    	private String driverTypeId = null;
    	private int driverType = NO_DRIVER;
    	
        private Locator(String path) throws WorkspaceException {
        	this(path, null);
        }    	
        
        private Locator(String path, String driverTypeId) throws WorkspaceException {
        	this.driverTypeId = driverTypeId;
        	
        	// A null path means the generic platform with no driver.
        	if (path == null) {
        		platformType = GENERIC;
        	} else {        	
	            try {
	                platformType = WorkspaceManager.getMachine(path).getPlatform();
	                // The datasources folder name is checked first, so a path that contains both
	                // folder names counts as a datasource driver.
	                int idx = path.indexOf(datasourcesFolderName);
	                if (idx != -1) {
	                    driverType = DATASOURCE_DRIVER;
	                } else {
	                    idx = path.indexOf(adaptersFolderName);
	                    if (idx != -1) {
	                        driverType = ADAPTER_DRIVER;
	                    }
	                }
	            } catch (Exception e) {
	                // Any failure while resolving the machine or classifying the path becomes a
	                // WorkspaceException whose message includes the path.
	                throw new WorkspaceException(Messages.getString("SupportedTypesHelper.DatatypesLocatorError") + path); //$NON-NLS-1$
	            }
        	}
        }
        
    	private String getPlatformType() {
    		return platformType;
    	}
        
    	private int getDriverType() {
    		return driverType;
    	}
    	
        /**
         * Gives the platform type alone when there is no driver id, so a null path without an id
         * gives generic.
         */
        private String getPath() {
        	String path = platformType;
        	if (driverTypeId != null){
        		path += File.separatorChar + driverTypeId;
        	}
        	return path;
        }
    	

    }
    
}
