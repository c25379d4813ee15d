/*
 * Tells the Castor XML binding how a DbCommand maps to a dbCommand element with open content: free
 * text, any number of child elements of any name, and arbitrary attributes. The constructor
 * registers, in sequence, a text-content field, a wildcard element field and a catch-all attribute
 * hook, each wired to DbCommand accessors. The remaining methods report the bound class, element
 * name, a null namespace and the descriptor itself as validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DbCommandDescriptor.
 */
public class DbCommandDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Neither nsURI nor nsPrefix is assigned in this class, so the dbCommand element is described
     * with no namespace.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DbCommandDescriptor() {
        super();
        // The element name Castor matches for DbCommand; its text, children and attributes all
        // fall under the fields registered below.
        xmlName = "dbCommand";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are reused by every field block, so each block must finish configuring its
        // own desc before the next block reassigns it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _content
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_content", "PCDATA", org.exolab.castor.xml.NodeType.Text);
        // The content is bound as NodeType.Text under the name PCDATA, so it holds the character
        // data directly inside dbCommand, not a child element or an attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DbCommand target = (DbCommand) object;
                return target.getContent();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DbCommand target = (DbCommand) object;
                    // The whole text content arrives as one String; a non-String value fails the
                    // cast and is rethrown as IllegalStateException with only the original
                    // exception's text.
                    target.setContent( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Null because text content is set from the parsed String, so there is no object
                // to pre-create.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _content
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anyObject
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Object.class, "_anyObject", (java.lang.String) null, org.exolab.castor.xml.NodeType.Element);
        // This field is built with a null XML name, so it is not tied to one tag; the setMatches
        // call below is what links it to child elements.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                DbCommand target = (DbCommand) object;
                return target.getAnyObject();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    DbCommand target = (DbCommand) object;
                    // Called once per child element, appending through addAnyObject, so children
                    // keep their document order and none replaces another.
                    target.addAnyObject(value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a bare Object, since a wildcard child has no specific Java type known
                // here.
                return new java.lang.Object();
            }
        };
        desc.setHandler(handler);
        // The pattern "*" lets this descriptor match a child element of any name, so child
        // elements of dbCommand are routed to _anyObject.
        desc.setMatches("*");
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _anyObject
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero minimum occurrences lets a dbCommand hold only text, or nothing at all, and still
        // validate.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // get returns the attributes stored on the DbCommand, and add stores each AnyNode it
            // is given through addAnyAttribute, so AnyAttributes never touches DbCommand directly.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((DbCommand) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((DbCommand) object).addAnyAttribute(attribute);
            }
        });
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
        // Null means no parent class descriptor, so DbCommand's mapping consists only of the
        // fields registered in the constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.class;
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
        // Returning the descriptor itself means validation of a DbCommand runs the field
        // validators registered above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
