package com.melvatra.connect.common.utilities;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.core.runtime.Platform;
import org.jdom.Attribute;
import org.jdom.Element;
import org.osgi.framework.Bundle;

/**
 * Name, config URL, Eclipse id, version and translated config properties of one plugin.
 */
public class PluginProperties {
    
    private String m_name;
    private URL	m_configURL;
    private String m_eclipseID;
    private String m_version;
    private Properties m_i18nProperties = null;
    
    /*   
	 * Contructor
	 * @param name plugin name
	 * @param eclipseID plugin EclipseID
	 */
    public PluginProperties(String name, URL configURL, String eclipseID, String description, String version) {
        m_name = name;
        m_configURL = configURL;
        m_eclipseID = eclipseID;
        m_version = version;
    }
    
    /*   
     * Contructor
     * @param PluginElem XML element of the plugin properties
	 * @param configURL URL of the plugin configFile
	 * @param eclipseID plugin EclipseID
	 */
    public PluginProperties(Element PluginElem, URL configURL, String eclipseID) throws Exception {
        // The name is required. A missing or empty name throws, with the Eclipse id in the
        // message.
        Attribute nameAttr = PluginElem.getAttribute("name"); //$NON-NLS-1$
        Attribute versionAttr = PluginElem.getAttribute("version"); //$NON-NLS-1$

        m_name = (nameAttr == null ? null : nameAttr.getValue());
        if(m_name == null || m_name.length() == 0)
            throw new Exception(Messages.getString("PluginProperties.InvalidImportPlugin") + eclipseID); //$NON-NLS-1$
        m_eclipseID = eclipseID;
        m_configURL = configURL;
        m_version = (versionAttr == null ? null : versionAttr.getValue());
        // Translations are looked up only when a config URL is given. Otherwise m_i18nProperties
        // stays null.
        if(configURL != null)
        {
		    Enumeration paths = null;
            m_i18nProperties = null;
		    // First looks for /res/config*.properties in the "<eclipseID>.nl1" bundle, without
		    // searching subfolders. Only if that loads nothing does it fall back to
		    // /res/config.properties in the plugin itself.
		    Bundle configBundle = Platform.getBundle(m_eclipseID + ".nl1"); //$NON-NLS-1$
		    if(configBundle != null)
				paths = configBundle.findEntries("/res", "config*.properties", false); //$NON-NLS-1$ //$NON-NLS-2$
		    if(paths != null && paths.hasMoreElements())
		        loadI18nProperties(paths);
            if (m_i18nProperties == null)
            {
				configBundle = Platform.getBundle(m_eclipseID);
			    paths = configBundle.findEntries("/res", "config.properties", false); //$NON-NLS-1$ //$NON-NLS-2$
			    if(paths != null && paths.hasMoreElements())
                    loadI18nProperties(paths);
            }
        }
	}

	private void loadI18nProperties(Enumeration paths) throws IOException {
	    // Only the first entry found is used.
	    URL propertiesURL = (URL)paths.nextElement();
		// Turned into a local file URL so a file path can be taken from it.
		URL realPathURL = Platform.asLocalURL(propertiesURL);
	    String realPath = realPathURL.getPath();
	    // Strips the extension and then any "_" suffix of the file name, so
	    // ".../res/config_fr.properties" becomes ".../res/config". Searching from the last "/"
	    // keeps underscores in folder names.
	    int fileExt = realPath.lastIndexOf("."); //$NON-NLS-1$
		if(fileExt != -1)
			realPath = realPath.substring(0,fileExt);
		
	    int lastSlash = realPath.lastIndexOf("/"); //$NON-NLS-1$
	    fileExt = realPath.indexOf("_", lastSlash); //$NON-NLS-1$
	    if(fileExt != -1)
           realPath = realPath.substring(0, fileExt);
	    
	    m_i18nProperties = I18nUtils.loadI18nTranslations(realPath);
	}
	
    /*   
     * get Plugin Name
	 * @return Plugin Name
	 */
	public String getName() {
		return m_name;
	}

	/*   
	 * get URL of the plugin configFile
	 * @return URL of the plugin configFile
	 */
	public URL getConfigURL() {
		return m_configURL;		
	}
	
	/*   
	 * get plugin eclipse identifier
	 * @return plugin identifier
	 */
	public String getEclipseID() {
		return m_eclipseID;		
	}
	
	/**
     * @return Returns the m_i18nProperties.
     */
    public Properties geti18nProperties() {
        return m_i18nProperties;
    }

	public String getVersion() {
		return m_version;
	}

	public void setConfigURL(URL configUrl) {
		m_configURL = configUrl;
	}

	
}
