/*
 * Describes to Castor how a Label maps to and from a <label> element, with three attributes
 * (title, isExpanded, isBold) and any number of <guideElement> children. The constructor builds
 * one XMLFieldDescriptorImpl per field. Each gets an anonymous XMLFieldHandler that casts the
 * target to Label and calls its accessors, plus a FieldValidator, and is then registered through
 * addFieldDescriptor. The marshaller reads values through getValue and the unmarshaller writes
 * them through setValue. The getters at the end tell Castor which class and element name the
 * descriptor covers.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class LabelDescriptor.
 */
public class LabelDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public LabelDescriptor() {
        super();
        // Element name returned by getXMLName, so a Label is read from and written as <label>.
        xmlName = "label";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every field block below; each block must register desc
        // and attach its validator before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _title
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_title", "title", org.exolab.castor.xml.NodeType.Attribute);
        // Flagged immutable because a String cannot be changed in place; a new title is stored
        // whole through setTitle.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // getValue has no try block, so a target that is not a Label throws
                // ClassCastException straight to the caller.
                Label target = (Label) object;
                return target.getTitle();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a value that is not a String, is rethrown as
                // IllegalStateException carrying only the toString text of the original exception.
                try {
                    Label target = (Label) object;
                    target.setTitle( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes are plain text values, so there is no child object to create and null
                // is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _title
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isExpanded
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isExpanded", "isExpanded", org.exolab.castor.xml.NodeType.Attribute);
        // Boolean.TYPE makes isExpanded a primitive boolean, so the handler relies on
        // hasIsExpanded and deleteIsExpanded to tell an unset flag from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Label target = (Label) object;
                // An unset flag yields null instead of false, so absence and false stay distinct:
                // with hasIsExpanded() false, no value is reported even though getIsExpanded would
                // return a boolean.
                if (!target.hasIsExpanded()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsExpanded());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Label target = (Label) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the flag rather than setting it to false.
                        target.deleteIsExpanded();
                        return;
                    }
                    // Unboxes the Boolean; a value that is not a Boolean fails the cast and is
                    // reported as IllegalStateException below.
                    target.setIsExpanded( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isExpanded
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isBold
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isBold", "isBold", org.exolab.castor.xml.NodeType.Attribute);
        // Same scheme as isExpanded: a null from getValue means isBold was never set, and a null
        // passed to setValue calls deleteIsBold.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Label target = (Label) object;
                if (!target.hasIsBold()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsBold());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Label target = (Label) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteIsBold();
                        return;
                    }
                    target.setIsBold( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isBold
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _guideElementList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement.class, "_guideElementList", "guideElement", org.exolab.castor.xml.NodeType.Element);
        // Handler for repeated <guideElement> children: getValue returns the whole collection from
        // getGuideElement, while setValue is called once per child.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Label target = (Label) object;
                return target.getGuideElement();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Label target = (Label) object;
                    // Appends rather than replaces, so three <guideElement> children in document
                    // order lead to three addGuideElement calls and three entries in that order.
                    target.addGuideElement( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Gives the unmarshaller a fresh GuideElement to fill from the child element
                // before it is passed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement();
            }
        };
        desc.setHandler(handler);
        // Multivalued makes Castor call setValue for every occurrence instead of keeping only one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _guideElementList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // MinOccurs 0 lets a label with no guideElement children still pass validation.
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
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Label, the class every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Label.class;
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
        // The descriptor acts as its own TypeValidator, applying the FieldValidators attached in
        // the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
