/*
 * Tells Castor XML how to map a Query object to a query element. The name, type, description and
 * query values are attributes, isManual is an optional boolean attribute, and pages form a
 * sequence of zero or more page child elements. Each field gets a descriptor that names the Java
 * field and its XML name, a handler that reads and writes through Query's accessors, and a
 * validator. During unmarshalling each page child is created by its handler and appended with
 * addPage, and the query Page mapping of the same package supplies that page's line children.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.query;

/**
 * Class QueryDescriptor.
 */
public class QueryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public QueryDescriptor() {
        super();
        // Root element name for Query. The same word also names the _query attribute below, but
        // one is an element name and the other an attribute name.
        xmlName = "query";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every field. Each pass creates new objects, so
        // descriptors already registered with addFieldDescriptor keep their own handler and
        // validator.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Marked immutable, so a String value is replaced through setValue rather than changed in
        // place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // Returns the current name, which may be null; the marshaller writes the name
                // attribute from this value.
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure inside setValue, including a failed cast, is rethrown as
                    // IllegalStateException with only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because an attribute value is built from its text rather than from
                // an object that the handler creates.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // This handler only casts to and from Type. It is not installed as it is; it is wrapped
        // before being set on the descriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // By the time this runs, the enum wrapper has already turned the attribute
                    // text into a Type, so the cast expects an enum value and never a String.
                    target.setType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute text and a Type value on both reads and
        // writes, and delegates the actual get and set to the inner handler above.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        // The description, like name and query, is a String attribute marked immutable and set
        // whole through setDescription.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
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
        
        //-- _query
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_query", "query", org.exolab.castor.xml.NodeType.Attribute);
        // Here query is an attribute, so its text sits inside the start tag of the query element
        // rather than in a child element.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                return target.getQuery();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    target.setQuery( (java.lang.String) value);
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
        
        //-- validation code for: _query
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isManual
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isManual", "isManual", org.exolab.castor.xml.NodeType.Attribute);
        // isManual is a primitive boolean with a separate has-flag. The handler uses that flag to
        // tell "never set" apart from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // When the flag is unset, getValue returns null so that no isManual attribute is
                // written. A Query on which setIsManual was never called marshals without the
                // attribute instead of with isManual="false".
                if (!target.hasIsManual()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsManual());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // deleteIsManual clears the has-flag, so a later getValue returns null
                        // again and does not report the old boolean.
                        target.deleteIsManual();
                        return;
                    }
                    // Unboxes the Boolean. A value of another type fails the cast and is rethrown
                    // below as IllegalStateException.
                    target.setIsManual( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isManual
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _pageList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Page.class, "_pageList", "page", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Query target = (Query) object;
                // Returns the whole page collection, and the marshaller writes one page element
                // for each entry.
                return target.getPage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Query target = (Query) object;
                    // Appends rather than replaces, so pages keep the order in which they appear
                    // in the document.
                    target.addPage( (com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Page) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty query Page for each page element before that page's line
                // children are read into it.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Page();
            }
        };
        desc.setHandler(handler);
        // Because the field is multivalued, addPage runs once per page element; two page children
        // give a Query holding two pages.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _pageList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a query element with no page children pass validation.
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

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so every mapped field of Query has to be declared in this
        // constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to the query package's Query class. This is how Castor pairs the
        // mapping with that class and not with a same-named class elsewhere.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query.class;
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
        // Returning itself makes the descriptor the type validator, which checks the field
        // validators registered above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
