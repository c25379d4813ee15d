/*
 * Holds one import manager's settings: its name, owning PluginProperties, description, the
 * appliesTo type string and whether it is the default. One constructor copies given values; the
 * other reads them from an importManager XML element and rejects elements lacking a name or
 * appliesTo. The type starts as appliesTo when read from XML, stays null when built from values,
 * and is changed through setType.
 */
package com.melvatra.connect.common.utilities;

import org.jdom.Attribute;
import org.jdom.Element;

public class ImportManagerProperties implements IImportManagerInfo {
    
    private String m_name;
    private PluginProperties m_pluginProps;
    private String m_description;
    private String m_appliesTo;
   	/**
   	 * Marks the manager that ImportManagers.getImportManagers moves to the front of its result.
   	 */
   	private boolean defaultManager = false;
    private String m_type = null;
    
   	public ImportManagerProperties(String name, PluginProperties pluginProps, 
                                   String description, 
                                   String appliesTo, 
                                   boolean defaultManager){
        m_name = name;
        m_pluginProps = pluginProps;
        m_description = description;
        m_appliesTo = appliesTo;
    	this.defaultManager=defaultManager;
    }
    
    public ImportManagerProperties(Element importMgrElem, PluginProperties pluginProps)
        throws Exception
    {
        // get attributes
        Attribute nameAttr              = importMgrElem.getAttribute("name");
        Attribute descriptionAttr       = importMgrElem.getAttribute("description");
        Attribute appliesToAttr         = importMgrElem.getAttribute("appliesTo");
        Attribute defaultManagerAttr    = importMgrElem.getAttribute("defaultManager");
        
        // A missing or empty name attribute makes the element invalid; the error message ends with
        // the plugin's name.
        m_name = (nameAttr == null)  ? null : nameAttr.getValue();
            
        if( (m_name != null) && (m_name.length() != 0) )
        {
            try
            {
                // A missing appliesTo attribute makes getAttribute return null, so this call
                // throws NullPointerException, which is turned into the message-bearing Exception
                // below.
                m_appliesTo = appliesToAttr.getValue();
                
                // initialize m_type with m_appliesTo
                m_type = m_appliesTo;
            }
            catch( NullPointerException e )
            {
                throw new Exception( Messages.getString("ImportManagerProperties.MissingAppliesTo") );
            }

            if(defaultManagerAttr==null)
            	defaultManager=false;
            else
            	defaultManager= defaultManagerAttr.getBooleanValue();
            

            m_pluginProps = pluginProps;
            m_description = (descriptionAttr == null) ? null : descriptionAttr.getValue();
            
        }
        else
        {
            throw new Exception( Messages.getString("ImportManagerProperties.InvalidImportManager") + pluginProps.getName() );
        }
    }
    
    public String getName()
    {
        return m_name;
    }
    
    public String getDescription()
    {
        return m_description;
    }
    
    public String appliesTo()
    {
        return m_appliesTo;
    }

    public PluginProperties getPluginProps()
    {
        return m_pluginProps;
    }
    
    public boolean isDefaultManager()
    {
        return defaultManager;
    }
   
    public void setType(String type){
        m_type = type;
    }
    
    public String getType() {
        return m_type;
    }
}
