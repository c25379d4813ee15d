/*
 * Maps Xfile to an <xfile> element made only of attributes: name, type, idx, isLocal, extName and
 * className, with no child elements. The constructor builds one field descriptor per attribute.
 * Each descriptor has an anonymous handler that reads through Xfile's getters and writes through
 * its setters, and turns any failure into IllegalStateException. Four of the attributes are plain
 * Strings. idx is converted between text and ProjectIdx by an EnumFieldHandler. isLocal is a
 * primitive boolean whose presence is reported by hasIsLocal, so an unset value is left out of the
 * output instead of being written as false.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.project;

/**
 * Class XfileDescriptor.
 */
public class XfileDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned here, so both namespace getters return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Never assigned, so getIdentity returns null and Xfile is mapped without an identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public XfileDescriptor() {
        super();
        // The element name used when Castor reads and writes an Xfile.
        xmlName = "xfile";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are reused for all six descriptors. Each reassignment drops only the local
        // reference, because the previous descriptor is already registered through
        // addFieldDescriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // A String can't be changed in place, so Castor must always store name by calling
        // setValue.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // A value that is not a String, or a failing setter, is rethrown as
                // IllegalStateException carrying only the original exception's text.
                try {
                    Xfile target = (Xfile) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because this handler creates no objects; Castor builds the String from
            // the attribute text.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // type follows the same String pattern as name; only the getter and setter called differ.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfile target = (Xfile) object;
                    target.setType( (java.lang.String) value);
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
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _idx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx.class, "_idx", "idx", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler deals only in ProjectIdx values; the conversion to and from attribute
        // text happens in the EnumFieldHandler that wraps it below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                return target.getIdx();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfile target = (Xfile) object;
                    // By the time setValue runs, the attribute text has already been turned into a
                    // ProjectIdx, so the cast here expects that type rather than a String.
                    target.setIdx( (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Only the wrapping EnumFieldHandler is registered. It converts between the attribute text
        // and a ProjectIdx and delegates to the inner handler, so Castor never calls the inner
        // handler directly.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx.class, handler));
        // The ProjectIdx value is marked immutable, like the Strings, so Castor replaces it
        // through setValue rather than changing it in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _idx
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isLocal
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLocal", "isLocal", org.exolab.castor.xml.NodeType.Attribute);
        // isLocal follows the optional-primitive pattern: the boolean is boxed on reading and
        // unboxed on writing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                // When hasIsLocal is false this returns null, so no isLocal attribute is written.
                // When hasIsLocal is true, even a false value is returned as Boolean.FALSE and
                // written as false.
                if (!target.hasIsLocal()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsLocal());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfile target = (Xfile) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A present attribute always reaches setIsLocal; a value that is not a Boolean
                    // fails the cast and is rethrown as IllegalStateException.
                    target.setIsLocal( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because this handler creates nothing; Castor builds the Boolean
                // from the attribute text.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _isLocal
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _extName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_extName", "extName", org.exolab.castor.xml.NodeType.Attribute);
        // extName uses the same immutable String pattern as name and type.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                return target.getExtName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfile target = (Xfile) object;
                    // Any setter failure here is reported only through the message of the
                    // IllegalStateException thrown below.
                    target.setExtName( (java.lang.String) value);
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
        
        //-- validation code for: _extName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _className
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_className", "className", org.exolab.castor.xml.NodeType.Attribute);
        // className is the last of the four String attributes and follows the same pattern.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfile target = (Xfile) object;
                return target.getClassName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfile target = (Xfile) object;
                    target.setClassName( (java.lang.String) value);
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
        
        //-- validation code for: _className
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No element descriptors follow this one, so an <xfile> maps only the six attributes
        // above.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    }

    /**
     * Returning null means no base class descriptor is chained in, so only the six fields
     * registered in the constructor are mapped.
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
        // Tells Castor which class to create when unmarshalling and which class this descriptor
        // applies to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile.class;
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
        // The descriptor serves as its own type validator, so validating an Xfile runs the field
        // validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
