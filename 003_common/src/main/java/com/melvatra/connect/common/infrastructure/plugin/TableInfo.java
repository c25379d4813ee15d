/*
 * Wraps one table configuration element of a data source. At construction it turns the element's
 * organization, record format and special-characters children into helper objects. On each call it
 * reads capability flags from the element's attributes, and each flag defaults to true when its
 * attribute is absent.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import org.eclipse.core.runtime.IConfigurationElement;

public class TableInfo
{        
    private DataSourceInfo parent = null;
    private IConfigurationElement info = null;
    private OrganizationInfo org = null;
    private RecordFormatInfo rec = null;
    private SpecialCharsInfo chars = null;
    
    TableInfo(DataSourceInfo parent, IConfigurationElement info)
    {
        this.parent = parent;
        this.info = info;
        
        // Children with other names are ignored; when a name repeats the last child wins, and an
        // absent child leaves its getter returning null.
        IConfigurationElement config[] = info.getChildren();
        for (int cnt=0;cnt<config.length;cnt++)
        {
            if (config[cnt].getName().equals("organization")) //$NON-NLS-1$
            {
                org = new OrganizationInfo(this,config[cnt]);
            }
            else if (config[cnt].getName().equals("recordFormat")) //$NON-NLS-1$
            {
                rec = new RecordFormatInfo(this,config[cnt]);
            }
            else if (config[cnt].getName().equals("specialChars")) //$NON-NLS-1$
            {
                chars = new SpecialCharsInfo(this,config[cnt]);
            }
        }
    }
    
    public DataSourceInfo getParent()
    {
        return parent;    
    }
    
    /**
     * Boolean.valueOf is true only for "true" in any letter case, so a value such as "yes" gives
     * false, while a missing attribute gives true.
     */
    public boolean hasMaxRecordLength()
    {
        String value = info.getAttribute("maxRecordLength"); //$NON-NLS-1$
        if (value == null){
            return true;
        }
        return Boolean.valueOf(value).booleanValue();
    }
    
    /**
     * Follows the same rule as hasMaxRecordLength: an absent attribute means true.
     */
    public boolean hasDataFile()
    {
        String value = info.getAttribute("dataFile"); //$NON-NLS-1$
        if (value == null){
            return true;
        }
        return Boolean.valueOf(value).booleanValue();
    }
    
    public boolean hasSupportIndexing()
    {
        String value = info.getAttribute("supportIndexing"); //$NON-NLS-1$
        if (value == null){
            return true;
        }
        return Boolean.valueOf(value).booleanValue();
    }

    public boolean hasDbCommand()
    {
        String value = info.getAttribute("dbCommand"); //$NON-NLS-1$
        if (value == null){
            return true;
        }
        return Boolean.valueOf(value).booleanValue();
    }
        
    public OrganizationInfo getOrganizationInfo()
    {
        return org;
    }
    
    public RecordFormatInfo getRecordFormatInfo()
    {
        return rec;
    }
    
    public SpecialCharsInfo getSpecialCharsInfo()
    {
        return chars;
    }
}
