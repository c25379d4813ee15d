package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.ImportManagerProperties;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * 
 * This class is a wrapper for the metadata of a file type element.
 * 
 *
 */
public class FileTypeProperties
{
    protected String m_name;
	protected String m_extensions;
	protected String m_description;
    protected String m_inputFilter;
    protected String m_outputFilter;


	/**
	 * Leaves every field null and skips all the checks of the element constructor.
	 */
	public FileTypeProperties()
	{
	}
	public FileTypeProperties(String name, String extensions, String description,
            String inputFilter, String outputFilter) {
        m_name = name;
        m_extensions = extensions;
        m_description = description;
        m_inputFilter = inputFilter;
        m_outputFilter = outputFilter;
    }


	/**
	 * Requires a non-empty name and at least one of inputFilter and outputFilter. Missing optional
	 * attributes stay null.
	 */
	public FileTypeProperties(Element FileTypeElem, ImportManagerProperties importMgrProps) throws ImportEngineException
	{
   		Attribute nameAttr = FileTypeElem.getAttribute("name");  //$NON-NLS-1$
		Attribute extensionsAttr = FileTypeElem.getAttribute("extensions");  //$NON-NLS-1$
		Attribute descriptionAttr = FileTypeElem.getAttribute("description");  //$NON-NLS-1$
		Attribute inputFilterAttr = FileTypeElem.getAttribute("inputFilter");  //$NON-NLS-1$
		Attribute outputFilterAttr = FileTypeElem.getAttribute("outputFilter");  //$NON-NLS-1$
      
		m_name = nameAttr == null ? null : nameAttr.getValue();
		// importMgrProps appears in both error messages, so it must not be null whenever
		// validation fails.
		if(m_name == null || m_name.length() == 0)  //$NON-NLS-1$
			throw new ImportEngineException(Messages.getString("FileTypeProperties.invalidFileTypeDefinitionErrorMsg") //$NON-NLS-1$
                        + importMgrProps.getName());
		// optional attributes
		m_extensions = extensionsAttr == null ? null : extensionsAttr.getValue();
		m_description = descriptionAttr == null ? null : descriptionAttr.getValue();		
		m_inputFilter = inputFilterAttr == null ? null : inputFilterAttr.getValue();
		// Only null is checked below, so an empty filter attribute still counts as a defined
		// filter.
		m_outputFilter = outputFilterAttr == null ? null : outputFilterAttr.getValue();

		 // one of the filters has to be defined
		if(m_inputFilter == null && m_outputFilter == null)
			throw new ImportEngineException(Messages.getString("FileTypeProperties.noFilterDefinedErrorMsg") + m_name 
					  + Messages.getString("FileTypeProperties.in_import_manager___8") + importMgrProps.getName()); //$NON-NLS-1$
	}


	/**
	     * @return Returns the name.
	     */
	public String getName()
			{
			return m_name;
			}
		/**
		 * @return Returns the extensions.
		 */
		public String getExtensions()
			{
			return m_extensions;
			}
		    /**
		     * @return Returns the description.
		     */
		public String getDescription()
		{
		return m_description;
		}
		    /**
		     * @return Returns the input filter.
		     */
		public String getInputFilter()
		{
		return m_inputFilter;
		}
		    /**
		     * @return Returns the output filter.
		     */
		public String getOutputFilter()
		{
		return m_outputFilter;
		}    	

}
