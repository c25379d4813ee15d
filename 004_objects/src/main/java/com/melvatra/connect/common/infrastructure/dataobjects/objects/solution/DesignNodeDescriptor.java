/*
 * Describes to Castor how a DesignNode maps to a designNode element. The element has five string
 * attributes (type, objectPath, name, iconName and lightIconName), an optional int sortOrder
 * attribute, and two repeatable child element lists: nested designNode elements and
 * designNodeProperty elements. The constructor builds a descriptor for each, with an anonymous
 * XMLFieldHandler that calls DesignNode's accessors, registers it, and attaches a FieldValidator.
 * When reading, the Unmarshaller creates child objects through each list handler's newInstance and
 * passes them to setValue, which appends them. When writing, the Marshaller takes the values from
 * getValue. Because designNode can hold designNode children, this one descriptor serves every
 * level of a node tree.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.solution;

/**
 * Class DesignNodeDescriptor.
 */
public class DesignNodeDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DesignNodeDescriptor() {
        super();
        // Used both as the root name and, through the _designNodeList descriptor, as the name of
        // nested child nodes.
        xmlName = "designNode";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are reused for all eight fields. Each block must finish setHandler,
        // addFieldDescriptor and setValidator before desc is reassigned.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // String attribute handlers return the getter's value as held. On setValue they pass the
        // value through, so a null clears the field.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.setType( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Failures are rethrown as IllegalStateException that carries only
                    // ex.toString(), so the original stack trace is not chained.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute strings come from attribute text, so there is no child instance to
                // create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectPath
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_objectPath", "objectPath", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getObjectPath();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.setObjectPath( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _objectPath
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _iconName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_iconName", "iconName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // iconName and lightIconName follow the same plain String pattern as type, objectPath and
        // name.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getIconName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.setIconName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _iconName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _lightIconName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_lightIconName", "lightIconName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getLightIconName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.setLightIconName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _lightIconName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _sortOrder
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_sortOrder", "sortOrder", org.exolab.castor.xml.NodeType.Attribute);
        // sortOrder is an int primitive, so the handler uses hasSortOrder and deleteSortOrder to
        // tell "absent" from a real 0.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                // If no sortOrder is set, this returns null, so the marshaller has no value to
                // write. If sortOrder is set to 3, it returns Integer 3.
                if (!target.hasSortOrder()) { return null; }
                return java.lang.Integer.valueOf(target.getSortOrder());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unlike ServerInfo's serverId handler, a null here actively clears the
                        // value. After this, hasSortOrder reports false and getValue returns null.
                        target.deleteSortOrder();
                        return;
                    }
                    // For example, the attribute sortOrder="3" arrives as Integer 3 and becomes
                    // setSortOrder(3). A non-Integer value fails the cast and becomes an
                    // IllegalStateException.
                    target.setSortOrder( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _sortOrder
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _designNodeList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode.class, "_designNodeList", "designNode", org.exolab.castor.xml.NodeType.Element);
        // Child designNode elements map to a list on the parent. getValue hands back whatever
        // getDesignNode returns, for the marshaller to write each entry.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getDesignNode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    // Called once per child element, so children are appended in document order.
                    // For example, three nested designNode elements produce three addDesignNode
                    // calls.
                    target.addDesignNode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Creates the empty child that the unmarshaller fills from the nested element
                // before passing it to setValue. This is what lets the tree recurse to any depth.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode();
            }
        };
        desc.setHandler(handler);
        // Marks the field as repeating, so Castor collects every matching child instead of keeping
        // one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _designNodeList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero allows a node with no children, such as a leaf.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _designNodePropertyList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNodeProperty.class, "_designNodePropertyList", "designNodeProperty", org.exolab.castor.xml.NodeType.Element);
        // designNodeProperty children follow the same list pattern, with getDesignNodeProperty for
        // writing and addDesignNodeProperty for reading.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DesignNode target = (DesignNode) object;
                return target.getDesignNodeProperty();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DesignNode target = (DesignNode) object;
                    target.addDesignNodeProperty( (com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNodeProperty) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies the empty DesignNodeProperty that the unmarshaller fills from each
                // designNodeProperty element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNodeProperty();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _designNodePropertyList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero properties are allowed.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is set, so Castor's default applies.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Has no parent descriptor, so all the attributes and lists come from this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Must match the DesignNode type that every handler casts to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // nsPrefix and nsURI are never assigned, so neither the node nor its nested children use a
        // namespace.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns this descriptor, so validating a DesignNode applies the FieldValidators above,
        // including the zero-minimum rules on both child lists.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
