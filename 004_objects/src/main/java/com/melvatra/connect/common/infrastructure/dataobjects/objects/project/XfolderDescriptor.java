/*
 * Tells Castor how an Xfolder maps to an xfolder element. The constructor registers one field
 * descriptor per mapped property. Each descriptor pairs an XML name and node kind with an
 * anonymous handler that reads or writes that property on the Xfolder it is given, plus a
 * FieldValidator. Name, type, idx and isLocal become attributes, while the folder and file lists
 * become repeated child elements; the nested xfolder children make the structure recursive. The
 * accessor methods report the target class, element name and namespace data, and return this
 * descriptor as its own validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.project;

/**
 * Class XfolderDescriptor.
 */
public class XfolderDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Returned by getNameSpaceURI; nothing in this class assigns it, so it stays null and the
     * element carries no namespace.
     */
    private java.lang.String nsURI;

    /**
     * Element name, set to xfolder in the constructor and returned by getXMLName; the nested child
     * descriptor below uses the same name, which is what lets a folder contain folders.
     */
    private java.lang.String xmlName;

    /**
     * Returned by getIdentity; never assigned here, so no field is declared as the identity of an
     * Xfolder.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public XfolderDescriptor() {
        super();
        xmlName = "xfolder";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every property in turn, so each block must register
        // its descriptor with addFieldDescriptor before the next block reassigns desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The String and enum attributes are flagged immutable, while isLocal and the two list
        // fields are not.
        desc.setImmutable(true);
        // getValue supplies the value to write when marshalling and setValue receives the parsed
        // text when unmarshalling; both cast the object argument to Xfolder, so any other type
        // fails there.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, including a ClassCastException from a value of
                    // the wrong type, comes out as IllegalStateException carrying only the
                    // original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // An attribute holds a plain value, so there is no child object to create; only
                // the element handlers further down return new objects.
                return null;
            }
        };
        desc.setHandler(handler);
        // The descriptor is registered with its node type Attribute, which is how the name
        // property ends up as an attribute on the xfolder element.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set for this attribute, unlike the two list fields below, which
        // set minOccurs to 0 explicitly.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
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
        // idx is typed as ProjectIdx rather than String, so this raw handler only ever deals in
        // ProjectIdx objects and is wrapped before it is installed.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                return target.getIdx();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
                    target.setIdx( (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the raw handler: it turns the attribute text
        // into a ProjectIdx when reading and the value back into text when writing, so the cast
        // inside setValue relies on receiving the converted value.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _idx
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isLocal
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isLocal", "isLocal", org.exolab.castor.xml.NodeType.Attribute);
        // isLocal is a primitive boolean, so the handler relies on Xfolder's has-check to tell a
        // stored false apart from no value at all.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                // When no value was ever stored, returning null leaves nothing to write, instead
                // of emitting a default false.
                if (!target.hasIsLocal()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsLocal());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Only a non-null Boolean reaches this point; it is unboxed and the primitive
                    // is handed to setIsLocal.
                    target.setIsLocal( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isLocal
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _xfolderList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder.class, "_xfolderList", "xfolder", org.exolab.castor.xml.NodeType.Element);
        // For each nested xfolder element Castor calls newInstance to get an empty Xfolder, fills
        // it from that element, then passes it to setValue.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                return target.getXfolder();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
                    // setValue appends rather than replaces, so three nested xfolder elements
                    // produce three entries, added in the order the elements are read; getValue
                    // returns the whole collection for writing.
                    target.addXfolder( (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh Xfolder per child element means children never share state with their
                // parent or with each other.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder();
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor to call setValue once per occurring element instead of
        // expecting a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _xfolderList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // minOccurs 0 allows a folder with no subfolders, so a leaf such as <xfolder name="a"/>
        // has no required xfolder child.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _xfileList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile.class, "_xfileList", "xfile", org.exolab.castor.xml.NodeType.Element);
        // xfile children follow the same pattern: each element becomes a new Xfile that addXfile
        // appends, and since it is registered after the xfolder list it comes second in the
        // sequence set by the compositor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Xfolder target = (Xfolder) object;
                return target.getXfile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Xfolder target = (Xfolder) object;
                    target.addXfile( (com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _xfileList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero files is allowed too, so a folder holding only subfolders, or nothing at all, meets
        // this bound.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is specified for this class.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor is given, so every mapped field of Xfolder comes from the
        // descriptors registered in this constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Xfolder, the class every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder.class;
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
        // The descriptor serves as its own TypeValidator, so validating an Xfolder runs the
        // FieldValidators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
