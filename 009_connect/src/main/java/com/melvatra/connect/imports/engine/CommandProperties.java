/*
 * Holds one command's definition: its name, processor and panel ids, plugin, display data and the
 * filters that decide which targets it applies to. It is built either from explicit values or by
 * parsing a command XML element. In the XML form, name, processorId and panelId are required, and
 * the other attributes fall back to defaults when missing or not readable as booleans. The scope
 * is a bit mask of SCOPE_ flags. The array, nullable, primary-key and hidden scopes are
 * three-valued bytes: 0 means all, 1 means only those with the property and 2 means only those
 * without it.
 */
package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.PluginProperties;

import java.util.StringTokenizer;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public class CommandProperties
{
    /**
     * The value 0 is shared by all four dimensions, and the values 1 and 2 are reused, so a byte
     * should be compared only with the constants of its own dimension.
     */
    public static final byte APPLY_ON_ALL = 0;
    public static final byte APPLY_ON_ARRAYS = 1;
    public static final byte APPLY_ON_SCALARS = 2;
    public static final byte APPLY_ON_NULLABLES = 1;
    public static final byte APPLY_ON_NOT_NULLABLES = 2;
    public static final byte APPLY_ON_PRIMARY_KEYS = 1;
    public static final byte APPLY_ON_NOT_PRIMARY_KEYS = 2;    
    public static final byte APPLY_ON_HIDDENS = 1;
    public static final byte APPLY_ON_NOT_HIDDENS = 2;    
    /**
     * Single-bit flags, combined with OR into one int mask.
     */
    public static final int SCOPE_NONE   = 0x00;
    public static final int SCOPE_TABLE   = 0x01;
    public static final int SCOPE_GROUP   = 0x02;
    public static final int SCOPE_FIELD   = 0x04;
    public static final int SCOPE_VARIANT = 0x08;
    public static final int SCOPE_CASE    = 0x10;
    public static final int SCOPE_PANEL   = 0x20;
    
    /**
     * 0x20 | 0x01 = 0x21, the default scope when none is given.
     */
    public static final int SCOPE_TABLES   = SCOPE_PANEL | SCOPE_TABLE;
    /**
     * 0x04 | 0x08 | 0x10 | 0x02 = 0x1E.
     */
    public static final int SCOPE_FIELDS   = SCOPE_FIELD | SCOPE_VARIANT | SCOPE_CASE | SCOPE_GROUP;

	private String m_name;
    private PluginProperties m_pluginProps;
	private String m_description;
	private String m_processorId;
	private String m_panelId;
	private boolean m_dynamic;
	private int m_scope;
	private byte m_arrayScope;
	private byte m_nullableScope;
	private byte m_primaryKeyScope;
	private byte m_hiddenScope;
    private boolean m_allowMultiSelect;
    private String m_UIname;
    private String m_iconName;
    private String m_groupName;


		
	/**
	 * Stores the given values as they are, without the checks or defaults of the XML constructor.
	 */
	public CommandProperties(String name, PluginProperties pluginProps, String description,
		     String processorId, String panelId, boolean internal, boolean dynamic,
				int scope, String UIname, int objectScope,
			    byte arrayScope, byte nullScope, byte primaryKeyScope,
				byte hiddenScope, boolean allowMultiSelect, 
                String iconName, String groupName) {
		m_name = name;
        m_pluginProps = pluginProps;
		m_description = description;
		m_processorId = processorId;
		m_panelId = panelId;
		m_dynamic = dynamic;
		m_scope = scope;
		m_arrayScope = arrayScope;
		m_nullableScope = nullScope;
		m_primaryKeyScope = primaryKeyScope;
		m_hiddenScope = hiddenScope;
		m_allowMultiSelect = allowMultiSelect;
		m_UIname = UIname;
		m_iconName =iconName;
        m_groupName = groupName;		
	}

	public CommandProperties(Element commandElem, PluginProperties pluginProps) throws ImportEngineException {
		Attribute nameAttr = commandElem.getAttribute("name");  //$NON-NLS-1$
		Attribute descriptionAttr = commandElem.getAttribute("description");  //$NON-NLS-1$
		Attribute processorIdAttr = commandElem.getAttribute("processorId");  //$NON-NLS-1$
		Attribute panelIdAttr = commandElem.getAttribute("panelId");  //$NON-NLS-1$
		Attribute dynamicAttr = commandElem.getAttribute("dynamic"); //$NON-NLS-1$
		Attribute  scopeAttr = commandElem.getAttribute("scope");  //$NON-NLS-1$
		Attribute arrayScopeAttr =  commandElem.getAttribute("onArrays");  //$NON-NLS-1$
		Attribute nullableScopeAttr = commandElem.getAttribute("onNullables");  //$NON-NLS-1$
		Attribute primaryKeyScopeAttr = commandElem.getAttribute("onPrimaryKeys");  //$NON-NLS-1$
		Attribute hiddenScopeAttr = commandElem.getAttribute("onHiddens");  //$NON-NLS-1$
		Attribute allowMultiSelectAttr = commandElem.getAttribute("allowMultiSelect");  //$NON-NLS-1$
		Attribute  UInameAttr = commandElem.getAttribute("UIname");  //$NON-NLS-1$
		Attribute iconNameAttr =  commandElem.getAttribute("iconName");  //$NON-NLS-1$
		Attribute groupNameAttr = commandElem.getAttribute("groupName"); //$NON-NLS-1$
		
		m_name = nameAttr == null ? null : nameAttr.getValue();
  		// A missing or empty name is rejected, and the message names the plugin.
  		if(m_name == null || m_name.length() == 0)  //$NON-NLS-1$
  			throw new ImportEngineException(Messages.getString("CommandProperties.invalidCommandDefinitionErrorMsg") //$NON-NLS-1$
    				+ pluginProps.getName());
  		// required attributes, if missing throw error
  		try {
  			// When the attribute is missing, getAttribute returned null, so getValue throws
  			// NullPointerException; it is turned into an error that names the command.
  			m_processorId = processorIdAttr.getValue();
  		}
  		catch(NullPointerException e){
			throw new ImportEngineException(Messages.getString("CommandProperties.missingProcessorIdErrorMsg") //$NON-NLS-1$
					 + m_name);
  		}
  		try {
  			m_panelId = panelIdAttr.getValue();
  		}
  		catch(NullPointerException e){
			throw new ImportEngineException(Messages.getString("CommandProperties.missingPanelIdErrorMsg") //$NON-NLS-1$
					 + m_name);
  		}
        m_pluginProps = pluginProps;
  		// optional attributes
    	m_description = descriptionAttr == null ? null : descriptionAttr.getValue();
  		// if attribute is missing or invalid we assume dynamic = false
		try {
			// A value that JDOM cannot read as a boolean throws DataConversionException and is
			// treated as false.
			m_dynamic = dynamicAttr == null ? false :  dynamicAttr.getBooleanValue(); 
		}
		catch(DataConversionException e){
			m_dynamic = false;
		}
  		
    	if(scopeAttr == null)
    		// assume that the command applies on tables
    		m_scope = SCOPE_TABLES;
    	else {
    		// The value is a semicolon-separated list of names, matched ignoring case. For
    		// example, "table;field" gives 0x01 | 0x04 = 0x05.
    		StringTokenizer st = new StringTokenizer(scopeAttr.getValue(), ";");  //$NON-NLS-1$
    		int countTok = st.countTokens();
    		// Zero tokens happen for "" or ";;", and then the default SCOPE_TABLES applies.
    		if(countTok == 0) {
    			// wrong value, assume SCOPE_TABLES
    			m_scope = SCOPE_TABLES;
    		}
    		else {
    			// Unknown tokens add no bit, so "foo" alone gives SCOPE_NONE.
    			m_scope = SCOPE_NONE;
        		while(st.hasMoreTokens()) {
        			String token = st.nextToken();
        			
        			// "tables" and "panel" both set only SCOPE_PANEL (0x20), not the combined
        			// SCOPE_TABLES.
        			if(token.equalsIgnoreCase("tables") || token.equalsIgnoreCase("panel")) m_scope |= SCOPE_PANEL; //$NON-NLS-1$ //$NON-NLS-2$
        			else if(token.equalsIgnoreCase("table"))  m_scope |= SCOPE_TABLE; //$NON-NLS-1$
               		else if(token.equalsIgnoreCase("group"))  m_scope |= SCOPE_GROUP; //$NON-NLS-1$
        			else if(token.equalsIgnoreCase("field"))  m_scope |= SCOPE_FIELD; //$NON-NLS-1$
               		else if(token.equalsIgnoreCase("variant"))  m_scope |= SCOPE_VARIANT; //$NON-NLS-1$
        			else if(token.equalsIgnoreCase("case"))  m_scope |= SCOPE_CASE; //$NON-NLS-1$

           		}
    		}
    	}

   		if(arrayScopeAttr == null) {
    		m_arrayScope = APPLY_ON_ALL;
    	}
    	else {
    		try {
    			// true gives 1 and false gives 2, so onArrays="false" yields APPLY_ON_SCALARS.
    			m_arrayScope = arrayScopeAttr.getBooleanValue() ? APPLY_ON_ARRAYS : APPLY_ON_SCALARS;
    		}
    		catch(DataConversionException e){
    			// get wrong value - assume all fields
        		m_arrayScope = APPLY_ON_ALL;
    		}
    	}
 
   		if(nullableScopeAttr == null) {
    		m_nullableScope = APPLY_ON_ALL;
    	}
    	else {
    		try {
    			// The same three-way mapping as onArrays: true gives 1, false gives 2, and a
    			// missing or unreadable value gives 0.
    			m_nullableScope = nullableScopeAttr.getBooleanValue() ? APPLY_ON_NULLABLES : APPLY_ON_NOT_NULLABLES;
    		}
    		catch(DataConversionException e){
    			// get wrong value - assume all fields
    			m_nullableScope = APPLY_ON_ALL;
    		}
    	}
        
   		if(primaryKeyScopeAttr == null) {
    		m_primaryKeyScope = APPLY_ON_ALL;
    	}
    	else {
    		try {
    			// The same mapping for primary keys.
    			m_primaryKeyScope = primaryKeyScopeAttr.getBooleanValue() ? APPLY_ON_PRIMARY_KEYS : APPLY_ON_NOT_PRIMARY_KEYS;
    		}
    		catch(DataConversionException e){
    			// get wrong value - assume all fields
    			m_primaryKeyScope = APPLY_ON_ALL;
    		}
    	}
        
   		if(hiddenScopeAttr == null) {
    		m_hiddenScope = APPLY_ON_ALL;
    	}
    	else {
    		try {
    			// The same mapping for hidden fields.
    			m_hiddenScope = hiddenScopeAttr.getBooleanValue() ? APPLY_ON_HIDDENS : APPLY_ON_NOT_HIDDENS;
    		}
    		catch(DataConversionException e){
    			// get wrong value - assume all fields
    			m_hiddenScope = APPLY_ON_ALL;
    		}
    	}
        
   		if(allowMultiSelectAttr == null) {
    		m_allowMultiSelect = false;
    	}
    	else {
    		try {
    			// A missing or unreadable value leaves multi-select off.
    			m_allowMultiSelect = allowMultiSelectAttr.getBooleanValue();
    		}
    		catch(DataConversionException e){
    			// get wrong value - assume false
        		m_allowMultiSelect = false;
    		}
    	}

    	// Optional display values stay null when absent.
    	m_UIname = UInameAttr == null ? null : UInameAttr.getValue();
        m_iconName = iconNameAttr == null ? null : iconNameAttr.getValue();  
        m_groupName = groupNameAttr == null ? null : groupNameAttr.getValue();
	} // CommandProperties()

	/**
	     * @return Returns the name.
	     */
	public String getName()
	{
		return m_name;
	}
	   /**
		     * @param name The name to set.
		     */
	public void setName(String name)
	{
		m_name = name;
	}
	
	    /**
	     * @return Returns the m_pluginProps
	     */
		public PluginProperties getPluginProps()
		{
			return m_pluginProps;
		}
	 /**
     * @return Returns the processorId.
     */
    public String getProcessorId()
    {
        return m_processorId;
    }
    
    /**
     * @return Returns the panelId.
     */
    public String getPanelId()
    {
        return m_panelId;
    }
    
    	/**
		 * @return Returns the description.
		 */
		public String getDescription()
			{
			return m_description;
			}
		   	/**
			 * @return if the command is dynamic or not. 
			 */
			public boolean isRemovable()
			{
			// Returns the same dynamic flag as isSupportsDynamicCommands.
			return m_dynamic;
			}
			
			public boolean isSupportsDynamicCommands()
			{
			return m_dynamic;
			}

    	  public int getScope() {
    	  	return m_scope;
    	  }
    	  public void setScope(int scope) {
    	  	// Replaces the whole mask, so the caller passes the OR of every flag it wants.
    	  	m_scope = scope;
    	  }
    	  public String getUIname() {
      	  	return m_UIname;
      	  }

    	  public byte getArrayScope() {
      	  	return m_arrayScope;
      	  }
    	  public void setArrayScope(byte scope) {
      	  	// Stores any byte without checking it against the APPLY_ON_ constants.
      	  	m_arrayScope = scope;
      	  }
    	  public byte getNullableScope() {
        	  	return m_nullableScope;
          	  }
    	  public void setNullableScope(byte scope) {
        	  	m_nullableScope = scope;
      	  }
    	  public byte getPrimaryKeyScope() {
        	  	return m_primaryKeyScope;
          	  }
    	  public void setPrimaryKeyScope(byte scope) {
        	  	m_primaryKeyScope = scope;
      	  }
    	  public byte getHiddenScope() {
        	  	return m_hiddenScope;
          	}
    	  public void setHiddenScope(byte scope) {
        	  	m_hiddenScope = scope;
      	  }
          public String getGroupName(){
              return m_groupName;
          }
          
          public String getIconName(){
              return m_iconName;
          }        

          public boolean allowMultiSelect() {
      	  	return m_allowMultiSelect;
      	  }
      	
}
