/*
 * Describes to the Castor XML framework how a Variant object maps to a "variant" element with nine
 * attributes and any number of child "field" elements, each holding a SpecField. The constructor
 * builds one field descriptor per property and registers them with the base class, attributes
 * first and then the element list. Each descriptor carries an anonymous handler that reads the
 * property from a Variant when marshalling and writes it back when unmarshalling. The int and
 * boolean attributes go through has and delete methods, so an absent attribute stays distinct from
 * zero or false. The remaining getters report the mapped class, element name and namespace that
 * Castor queries while walking the object.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema;

/**
 * Class VariantDescriptor.
 */
public class VariantDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Together with nsPrefix above, this is what the namespace getters return; neither field is
     * assigned in this class, so both stay null.
     */
    private java.lang.String nsURI;

    /**
     * Returned by getXMLName and set once, in the constructor.
     */
    private java.lang.String xmlName;

    /**
     * Returned by getIdentity; nothing in this class assigns it, so it stays null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public VariantDescriptor() {
        super();
        // Every Variant is read from and written to an element with this local name.
        xmlName = "variant";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for each property in turn. Each descriptor is registered
        // with addFieldDescriptor before the variable is reassigned, and setValidator still
        // reaches the same object afterwards, so the reuse does not mix properties up.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // Strings carry no presence flag: getValue returns whatever getName holds, null
                // included.
                Variant target = (Variant) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure inside the setter, such as a ClassCastException when the value
                    // is not a String, is rethrown as IllegalStateException. Only the original
                    // exception's toString text is carried over.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute holds a plain value, so Castor has no child object to create and
                // this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _paramNum
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_paramNum", "paramNum", org.exolab.castor.xml.NodeType.Attribute);
        // paramNum is a primitive int on Variant, so its presence is tracked separately through
        // hasParamNum and deleteParamNum.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // Returning null when unset, rather than Integer 0, keeps an absent paramNum apart
                // from an explicit paramNum of 0.
                if (!target.hasParamNum()) { return null; }
                return java.lang.Integer.valueOf(target.getParamNum());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Returning here skips the unboxing below. On null that unboxing would
                        // throw NullPointerException, which would then surface as
                        // IllegalStateException.
                        target.deleteParamNum();
                        return;
                    }
                    // The value must be an Integer: Integer 3 stores paramNum 3, while any other
                    // type fails the cast and is rethrown as IllegalStateException.
                    target.setParamNum( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _paramNum
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    target.setDescription( (java.lang.String) value);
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
        
        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _baseType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_baseType", "baseType", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                return target.getBaseType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    target.setBaseType( (java.lang.String) value);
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
        
        //-- validation code for: _baseType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _align
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_align", "align", org.exolab.castor.xml.NodeType.Attribute);
        // align uses the same presence scheme as paramNum: hasAlign gates getValue, and a null
        // value calls deleteAlign.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                if (!target.hasAlign()) { return null; }
                return java.lang.Integer.valueOf(target.getAlign());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAlign();
                        return;
                    }
                    target.setAlign( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _align
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _autoSelect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_autoSelect", "autoSelect", org.exolab.castor.xml.NodeType.Attribute);
        // The three boolean attributes autoSelect, implicit and privateHandle follow the int
        // pattern with Boolean boxing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // For example, a Variant whose autoSelect was never set returns null here, while
                // one explicitly set to false returns Boolean.FALSE.
                if (!target.hasAutoSelect()) { return null; }
                return java.lang.Boolean.valueOf(target.getAutoSelect());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAutoSelect();
                        return;
                    }
                    target.setAutoSelect( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _autoSelect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _implicit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_implicit", "implicit", org.exolab.castor.xml.NodeType.Attribute);
        // implicit is optional in the same way; a null value clears it through deleteImplicit
        // instead of storing false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                if (!target.hasImplicit()) { return null; }
                return java.lang.Boolean.valueOf(target.getImplicit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteImplicit();
                        return;
                    }
                    target.setImplicit( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _implicit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _privateHandle
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_privateHandle", "privateHandle", org.exolab.castor.xml.NodeType.Attribute);
        // privateHandle is the last optional boolean. A non-Boolean value fails the cast in
        // setValue and is rethrown as IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                if (!target.hasPrivateHandle()) { return null; }
                return java.lang.Boolean.valueOf(target.getPrivateHandle());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deletePrivateHandle();
                        return;
                    }
                    target.setPrivateHandle( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _privateHandle
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _toolTip
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_toolTip", "toolTip", org.exolab.castor.xml.NodeType.Attribute);
        // toolTip is the last string attribute and, like name, has no presence tracking.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                return target.getToolTip();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    target.setToolTip( (java.lang.String) value);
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
        
        //-- validation code for: _toolTip
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _fieldList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField.class, "_fieldList", "field", org.exolab.castor.xml.NodeType.Element);
        // Unlike the attributes, SpecField children are elements, and this one descriptor covers
        // the whole list of them.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // getField returns all SpecField entries at once, and the multivalued setting
                // below makes Castor treat them as a collection.
                return target.getField();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // Runs once per field element read, so it appends rather than replaces: three
                    // field children lead to three addField calls, in document order.
                    target.addField( (com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives Castor an empty SpecField to populate from the child element before that
                // object is passed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField();
            }
        };
        desc.setHandler(handler);
        // Marks the property as a collection, so on unmarshalling setValue is called once per
        // child instead of once with a whole array.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _fieldList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero field children are valid, and no maximum is set here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    }

    /**
     * No parent descriptor is declared, so every mapped property of Variant must be registered in
     * the constructor above.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Variant, the class every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Variant.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own TypeValidator, so validating a Variant goes through the
        // field validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Holds "variant", assigned in the constructor.
        return xmlName;
    }

}
