package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.utilities.PluginProperties;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * This class describes a given filter that can operate on a data source
 * node's metadata tree.  A filter's description is comprised of its display
 * name, description, a list of configuration options which may be used by
 * the UI in order to gather information from the user which may be necessary
 * in order to apply the filter, as well as an id which associates the filter
 * with its filter processor.
 */
public class FilterProperties implements IFilterDescription
{
	//filter name
	private String m_name;

	//properties of the plugin defining the filter
	private PluginProperties m_pluginProps;

	//filter description
	private String m_description;

	//id of the filter processor
	private String m_processorId;

	// The metadata filter properties defined by the user
	private SpecNode m_filterSpec;

	// The schema name for the filter options
	private String m_schemaName;

	// The SpecHandler that contains the filter options spec
	private SpecHandler m_specHandler;


	/**
	 * Create object from the given filter attributes
	 */
	public FilterProperties(String name, 
							PluginProperties pluginProps, 
							String description, 
							SpecNode filterSpec, 
							String processorId,
							String schemaName,
							SpecHandler specHandler)
	{
		// Stores the values as given; unlike the XML constructor, nothing is checked here, so any
		// field may be null.
		m_name = name;		
		m_pluginProps = pluginProps;
		m_description = description;
		m_processorId = processorId;
		m_filterSpec = filterSpec;
		m_schemaName = schemaName;
		m_specHandler = specHandler;
	}

	/**
	 * 	Create object from an XML description of a filter 
	 */
	public FilterProperties
	(
			Element filterElem,
			PluginProperties pluginProps
	) 
	throws ImportEngineException
	{
		// Builds a filter from its plugin definition element. The name and processorId attributes
		// are required, while description and the schema child are optional.
		Attribute nameAttr=filterElem.getAttribute("name");
		Attribute descriptionAttr=filterElem.getAttribute("description");
		Attribute processorIdAttr=filterElem.getAttribute("processorId");
		Element optionsSchema=filterElem.getChild("schema");

		SpecHandler specHandler = new SpecHandler();

		// An absent or empty name is rejected, and the error names the plugin, so pluginProps must
		// not be null here.
		m_name = (nameAttr == null)?null:nameAttr.getValue();
		if ((m_name == null) || (m_name.length() == 0))
		{
			throw new ImportEngineException(
					Messages.getString("FilterProperties.invalidFilterDefinitionErrorMsg") +
					pluginProps.getName());
		}

		try
		{
			// A missing processorId attribute makes this throw NullPointerException, which becomes
			// an error naming the filter. An empty value is accepted.
			m_processorId = processorIdAttr.getValue();
		}
		catch(NullPointerException e)
		{
			throw new ImportEngineException(
					Messages.getString("FilterProperties.missingProcessorIdErrorMsg") +
					m_name);
		}

		m_pluginProps = pluginProps;
		
		// Description is optional and stays null when absent.
		m_description = (descriptionAttr == null)?null:descriptionAttr.getValue();

		if (optionsSchema != null)
		// if there are any options defined for this filter
		{
			//	work on a copy of the schema element
			optionsSchema = (Element) optionsSchema.clone();
			// The name attribute may be absent, and the null is then also passed to createNewSpec.
			String schemaName = optionsSchema.getAttributeValue("name");
			m_schemaName = schemaName;
			try{
				// SpecHandler takes a W3C DOM node, so the JDOM copy is converted before the
				// schema is set.
				org.w3c.dom.Element domOptionsSchema = (org.w3c.dom.Element)XMLUtil.convertJDomToDom(optionsSchema);
				specHandler.setSchemaDomNode(domOptionsSchema);			
				m_filterSpec = specHandler.createNewSpec(schemaName);
				m_specHandler = specHandler;
			}
			catch (Exception e)
			{
				// Any failure converting the schema or creating the spec aborts construction.
				throw new ImportEngineException(e);
			}
		}
		else
		// there are no options defined for this filter
		{
			// With no schema, the spec, schema name and handler are all null together, and callers
			// must handle that.
			m_filterSpec = null;
			m_schemaName = null;
			m_specHandler = null;
		}
	}

	/**
	 * Get the filter name
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Get the properties of the plugin defining the filter
	 */
	public PluginProperties getPluginProps()
	{
		return m_pluginProps;
	}

	/**
	 * Get the filter spec
	 */
	public SpecNode getFilterSpec()
	{
		return m_filterSpec;
	}

	/**
	 * Get the filter schema name
	 */
	public String getSchemaName()
	{
		return m_schemaName;
	}

	/**
	 * Get unique id of the filter processor
	 */
	public String getFilterProcessorId()
	{
		return m_processorId;
	}


	/**
	 * Get the filter description
	 */
	public String getDescription()
	{
		return m_description;
	}
	
	public SpecHandler getSpecHandler()
	{
		return m_specHandler;
	}	
}
