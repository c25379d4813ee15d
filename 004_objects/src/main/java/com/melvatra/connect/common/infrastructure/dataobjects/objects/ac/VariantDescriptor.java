/*
 * Tells Castor how a Variant maps to the XML element variant. name, selector, offset and
 * calcOffset are read and written as attributes; case elements are gathered into a list; dbCommand
 * is a single child element; and any other attributes go through AnyAttributes. Each field gets an
 * anonymous handler that casts the target to Variant and forwards to its accessors, plus a
 * FieldValidator. The two int attributes are optional primitives: their handlers use the has,
 * delete and set methods so that a missing attribute is kept apart from the value 0. Everything is
 * built in the constructor, and the other methods only report fixed values.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class VariantDescriptor.
 */
public class VariantDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public VariantDescriptor() {
        super();
        // Element name used both to match incoming tags and to write the outgoing tag.
        xmlName = "variant";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Reused for every field below, so each block must finish registering its descriptor
        // before the next block reassigns desc and handler.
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
                    // Wraps any failure, such as a value that is not a String, in
                    // IllegalStateException with only the message text kept.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes need no child object built, so this returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _selector
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_selector", "selector", org.exolab.castor.xml.NodeType.Attribute);
        // selector follows the same pattern as name: a String attribute read through getSelector
        // and written through setSelector.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                return target.getSelector();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    target.setSelector( (java.lang.String) value);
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
        
        //-- validation code for: _selector
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _offset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_offset", "offset", org.exolab.castor.xml.NodeType.Attribute);
        // offset is a primitive int, hence Integer.TYPE, so the handler has to box and unbox the
        // value and track whether it has been set at all.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // An unset offset yields null rather than a boxed 0. For example, a Variant whose
                // offset was never set gives null here, while one set to 0 gives Integer 0.
                if (!target.hasOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the offset through deleteOffset instead of storing
                        // 0, which keeps hasOffset false.
                        target.deleteOffset();
                        return;
                    }
                    // A value that is not an Integer throws ClassCastException here, which the
                    // catch below rethrows as IllegalStateException.
                    target.setOffset( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _offset
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _calcOffset
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_calcOffset", "calcOffset", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // Same scheme as offset: with hasCalcOffset false the result is null, and a stored
                // 0 is returned as Integer 0.
                if (!target.hasCalcOffset()) { return null; }
                return java.lang.Integer.valueOf(target.getCalcOffset());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears calcOffset so that hasCalcOffset reports it as absent, rather
                        // than leaving an old value behind.
                        target.deleteCalcOffset();
                        return;
                    }
                    target.setCalcOffset( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _calcOffset
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _caseList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case.class, "_caseList", "case", org.exolab.castor.xml.NodeType.Element);
        // Maps each case child element to one Case object, with the XML name case and the Java
        // field _caseList.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                return target.get_case();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // setValue runs once per parsed case element and adds that Case through
                    // add_case, so three case elements lead to three add_case calls.
                    target.add_case( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new empty Case is supplied for each case element, for the unmarshaller to fill
                // before it is passed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case();
            }
        };
        desc.setHandler(handler);
        // Marks the field as a collection, so repeated case elements are accepted rather than
        // treated as duplicates.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _caseList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With a minimum of 0, a variant with no case elements still passes validation. No maximum
        // is set here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _dbCommand
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand.class, "_dbCommand", "dbCommand", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Variant target = (Variant) object;
                // dbCommand is single-valued: getDbCommand returns the one stored object, or
                // whatever the getter yields when none was set.
                return target.getDbCommand();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Variant target = (Variant) object;
                    // A second dbCommand element would overwrite the first through setDbCommand,
                    // since the field is not multivalued.
                    target.setDbCommand( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty DbCommand for the unmarshaller to fill from the dbCommand
                // element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DbCommand();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _dbCommand
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // get hands back the Variant's extra attributes as an array, and add stores one
            // AnyNode attribute on the Variant. The accessor is passed to AnyAttributes.addTo
            // together with this descriptor.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Variant) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Variant) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared, so null is returned.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Variant is described without a parent descriptor, so getExtends returns null.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Variant, the class whose instances the handlers above cast to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant.class;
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
        // The descriptor doubles as the type validator for Variant, so the FieldValidators
        // registered above are what validation applies.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
