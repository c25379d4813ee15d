/*
 * Registers filter definitions by name and creates filter objects from them. registerFilter parses
 * an XML element into FilterProperties and stores it under its name. createFilter looks up that
 * entry and loads the implementation through ClassLoaderUtil, using the plugin id and the filter
 * processor id. It rejects any object that does not implement IFilter. getFilterDescriptions
 * returns the registered entries as descriptions.
 */
package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.PluginProperties;
import com.melvatra.connect.imports.filters.IFilter;

import java.util.HashMap;

import org.jdom.Element;

/**
 * This class is responsible for creating and retrieving IFilter classes 
 * (Filter Processors).
 * 
 *
 */
public class FilterFactory
{
    private HashMap m_regFilters;
    
	 
	protected ImportManager m_importManager;   

    /**
     * Leaves the private registry map unset, so instances made this way cannot register or look up
     * filters.
     */
    protected FilterFactory(){}
    
    public FilterFactory(ImportManager importManager) {
        m_regFilters = new HashMap();
        m_importManager = importManager;
    }


    public IFilter createFilter(String filterName) throws ImportEngineException
    {
        FilterProperties filterProps = (FilterProperties)m_regFilters.get(filterName);
        // An unregistered name is an error.
        if(filterProps == null)
            throw new ImportEngineException(Messages.getString("FilterFactory.unknownFilterErrorMsg") + filterName); //$NON-NLS-1$
        Object object = ClassLoaderUtil.loadPluginObject(
                filterProps.getPluginProps().getEclipseID(), filterProps.getFilterProcessorId());
        if(!(object instanceof IFilter))
            throw new ImportEngineException(Messages.getString("FilterFactory.invalidFilterErrorMsg") + filterName); //$NON-NLS-1$
        return (IFilter)object;
    }

    public FilterProperties getFilterPropsByFilerName(String filterName ){
        // Returns null for an unregistered name.
        return (FilterProperties)m_regFilters.get(filterName);

    }
    
       public void registerFilter(Element filterElem, PluginProperties pluginProps) throws ImportEngineException {
         FilterProperties filterProps = new FilterProperties(filterElem, pluginProps);
         // A second registration under the same name replaces the first.
         m_regFilters.put(filterProps.getName(), filterProps);

    
    }
	public IFilterDescription[] getFilterDescriptions() {
		// Passing a typed array makes toArray return IFilterDescription[]; a stored value not of
		// that type would raise ArrayStoreException. The order follows map iteration.
		return (IFilterDescription[])m_regFilters.values().toArray(new IFilterDescription[0]);
	}

}
