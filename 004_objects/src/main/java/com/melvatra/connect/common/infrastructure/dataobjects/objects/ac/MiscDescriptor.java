/*
 * Tells the Castor XML framework how to turn a Misc object into a misc element and back. The
 * constructor registers one attribute descriptor for each Misc property, pairing an XML attribute
 * name and Java type with an anonymous handler that calls the matching Misc getter or setter.
 * String properties pass through as text. The int and boolean properties use Misc's has and delete
 * methods, so an unset value is left out on output and a null on input clears it. Three properties
 * go through EnumFieldHandler to convert between text and their type classes, and attributes not
 * named here are routed to Misc's any-attribute list through AnyAttributes.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class MiscDescriptor.
 */
public class MiscDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Never assigned in this class, so getNameSpaceURI returns null and the descriptor declares no
     * namespace for the misc element; nsPrefix above is likewise left null.
     */
    private java.lang.String nsURI;

    /**
     * Assigned only once, in the constructor, to "misc"; getXMLName returns it as the element name
     * this descriptor stands for.
     */
    private java.lang.String xmlName;

    /**
     * Not assigned anywhere in this class, so getIdentity always returns null and no identity
     * field is declared for Misc.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MiscDescriptor() {
        // Sets up the empty descriptor state from XMLClassDescriptorImpl that every
        // addFieldDescriptor call below adds to.
        super();
        // The only assignment of xmlName; every later lookup of the element name through
        // getXMLName depends on it.
        xmlName = "misc";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // desc, handler and fieldValidator are reused by every property block below. Each block
        // creates fresh objects and finishes wiring them (handler, registration, validator) before
        // the next block reassigns the variables, so moving a line across a block boundary would
        // attach it to the wrong property.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _tempDir
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_tempDir", "tempDir", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the String-typed value as immutable, so it is handled as a whole value replaced
        // through setValue; the int and boolean blocks below never call this.
        desc.setImmutable(true);
        // Connects the tempDir attribute to Misc: getValue supplies the value when writing XML,
        // and setValue receives the converted attribute value when reading it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // This cast sits outside any try, so an object that is not a Misc makes getValue
                // throw a raw ClassCastException, unlike setValue, which wraps its failures.
                Misc target = (Misc) object;
                // A null result leaves nothing to write for this attribute on this object.
                return target.getTempDir();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // Casting null to String succeeds, so a null value reaches setTempDir
                    // unchanged; what that means is decided by Misc.
                    target.setTempDir( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any failure, including a ClassCastException from either cast, is rethrown as
                    // IllegalStateException carrying only the original's toString text; the
                    // original is not attached as a cause, so its stack trace does not travel with
                    // it.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returning null means this handler never creates an object for the field; the
                // value always arrives already built and goes through setValue.
                return null;
            }
        };
        // The handler must be attached before registration so the registered descriptor can
        // already read and write the property.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _tempDir
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A bare FieldValidator adds no bounds beyond its defaults; it is attached to desc after
        // registration, while desc still refers to this property's descriptor.
        desc.setValidator(fieldValidator);
        
        //-- _language
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_language", "language", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Same shape as the tempDir handler, bound to getLanguage and setLanguage, with the value
        // kept as a plain String and no conversion.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getLanguage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // A wrong value type fails this cast and surfaces through the catch below as
                    // IllegalStateException.
                    target.setLanguage( (java.lang.String) value);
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
        
        //-- validation code for: _language
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _codepage
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_codepage", "codepage", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Maps the codepage attribute as plain text; no parsing or range check happens at this
        // layer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getCodepage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // Whatever string the attribute held, including an empty one, is passed to
                    // setCodepage as is.
                    target.setCodepage( (java.lang.String) value);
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
        
        //-- validation code for: _codepage
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _year2000Policy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_year2000Policy", "year2000Policy", org.exolab.castor.xml.NodeType.Attribute);
        // Declared with Integer.TYPE, the primitive int, and not marked immutable; Misc keeps a
        // has flag for this value, and the handler uses it in both directions.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                // Checking hasYear2000Policy first keeps an unset int from being written as a
                // default number: when it is false getValue returns null and no attribute is
                // produced; when the policy was set to 2, Integer.valueOf(2) is returned and
                // written as "2".
                if (!target.hasYear2000Policy()) { return null; }
                return java.lang.Integer.valueOf(target.getYear2000Policy());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing goes through deleteYear2000Policy rather than storing a number
                        // through setYear2000Policy.
                        target.deleteYear2000Policy();
                        return;
                    }
                    // Expects an Integer already converted from the attribute text, for example
                    // "5" becoming Integer 5 and then the int 5. Any other type fails the cast and
                    // ends up in the IllegalStateException below.
                    target.setYear2000Policy( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _year2000Policy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _edit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_edit", "edit", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Plain String handler for the edit attribute, same pattern as tempDir, with no has flag
        // and no null special case.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getEdit();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setEdit( (java.lang.String) value);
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
        
        //-- validation code for: _edit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nlsString
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_nlsString", "nlsString", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Plain String handler for nlsString; a missing value comes back from getNlsString as null
        // and is simply not written.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getNlsString();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setNlsString( (java.lang.String) value);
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
        
        //-- validation code for: _nlsString
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _graphicCp
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_graphicCp", "graphicCp", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Plain String handler for graphicCp, kept separate from the codepage field above, with
        // the same pass-through behaviour.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getGraphicCp();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setGraphicCp( (java.lang.String) value);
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
        
        //-- validation code for: _graphicCp
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _enableGraphic
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_enableGraphic", "enableGraphic", org.exolab.castor.xml.NodeType.Attribute);
        // Boolean counterpart of the int pattern: Boolean.TYPE is the primitive boolean, so
        // hasEnableGraphic is what tells an unset flag apart from false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                // Returning null when the flag is unset keeps the output from stating a value that
                // was never given; a set value of false is still written, as "false".
                if (!target.hasEnableGraphic()) { return null; }
                return java.lang.Boolean.valueOf(target.getEnableGraphic());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteEnableGraphic();
                        return;
                    }
                    // Boolean.TRUE yields setEnableGraphic(true). The null check above has to come
                    // first, because unboxing a null Boolean would throw NullPointerException,
                    // which the catch would turn into IllegalStateException.
                    target.setEnableGraphic( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _enableGraphic
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _cvtSeverityLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_cvtSeverityLevel", "cvtSeverityLevel", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-int pattern as year2000Policy, bound to the cvtSeverityLevel accessors of
        // Misc.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                // An unset level gives null and no attribute; a level set to 0 is still written as
                // "0", because the has flag, not the value, decides.
                if (!target.hasCvtSeverityLevel()) { return null; }
                return java.lang.Integer.valueOf(target.getCvtSeverityLevel());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCvtSeverityLevel();
                        return;
                    }
                    // A value such as Integer 3 is unboxed to 3 before setCvtSeverityLevel; no
                    // range check is applied here.
                    target.setCvtSeverityLevel( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _cvtSeverityLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _consumerApi
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_consumerApi", "consumerApi", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-int handler for consumerApi, using the hasConsumerApi flag so an unset value is
        // omitted on output.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasConsumerApi()) { return null; }
                return java.lang.Integer.valueOf(target.getConsumerApi());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteConsumerApi();
                        return;
                    }
                    // The int is passed through as given; any meaning of particular numbers is
                    // left to the code that reads Misc.
                    target.setConsumerApi( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _consumerApi
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _sessionBehavior
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_sessionBehavior", "sessionBehavior", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-int handler for sessionBehavior, same has, get, set and delete cycle as the
        // other int fields.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasSessionBehavior()) { return null; }
                return java.lang.Integer.valueOf(target.getSessionBehavior());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the field through deleteSessionBehavior instead of
                        // setting it to any number.
                        target.deleteSessionBehavior();
                        return;
                    }
                    target.setSessionBehavior( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _sessionBehavior
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _readV3Definitions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_readV3Definitions", "readV3Definitions", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for readV3Definitions, keeping unset, true and false apart
        // through hasReadV3Definitions.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasReadV3Definitions()) { return null; }
                return java.lang.Boolean.valueOf(target.getReadV3Definitions());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReadV3Definitions();
                        return;
                    }
                    // Only a Boolean is accepted here; a String such as "true" would fail the
                    // cast, so conversion from text has to happen before this call.
                    target.setReadV3Definitions( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _readV3Definitions
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _exposeXmlField
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_exposeXmlField", "exposeXmlField", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for exposeXmlField, following the same null-means-unset rule as
        // enableGraphic.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasExposeXmlField()) { return null; }
                return java.lang.Boolean.valueOf(target.getExposeXmlField());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteExposeXmlField();
                        return;
                    }
                    // After a Boolean.FALSE is stored, getValue returns Boolean.FALSE rather than
                    // null, because the has check and not the value decides whether the attribute
                    // is written.
                    target.setExposeXmlField( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _exposeXmlField
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _xmlFieldName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_xmlFieldName", "xmlFieldName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Plain String handler for xmlFieldName, stored and returned without checking that the
        // text is a valid XML name.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getXmlFieldName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setXmlFieldName( (java.lang.String) value);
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
        
        //-- validation code for: _xmlFieldName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _xmlDateFormat
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.XmlDateFormat.class, "_xmlDateFormat", "xmlDateFormat", org.exolab.castor.xml.NodeType.Attribute);
        // Here getValue and setValue deal in XmlDateFormat instances, not text; the conversion is
        // done by the EnumFieldHandler wrapped around this handler below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getXmlDateFormat();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // The cast expects an XmlDateFormat instance; handing this method a raw String
                    // would fail here and become an IllegalStateException.
                    target.setXmlDateFormat( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.XmlDateFormat) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler is given the XmlDateFormat class and the inner handler. It converts
        // between the attribute string and an XmlDateFormat instance and delegates the actual get
        // and set to the inner handler, which is never attached on its own.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.XmlDateFormat.class, handler));
        // Set to immutable after the handler is attached, the reverse of the String fields; either
        // order works as long as both happen before addFieldDescriptor.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _xmlDateFormat
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _replaceInvalidXmlCharacters
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_replaceInvalidXmlCharacters", "replaceInvalidXmlCharacters", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for replaceInvalidXmlCharacters; an unset flag is not written
        // at all.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasReplaceInvalidXmlCharacters()) { return null; }
                return java.lang.Boolean.valueOf(target.getReplaceInvalidXmlCharacters());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReplaceInvalidXmlCharacters();
                        return;
                    }
                    // Boolean.TRUE becomes setReplaceInvalidXmlCharacters(true); the value itself
                    // is not used anywhere else in this descriptor.
                    target.setReplaceInvalidXmlCharacters( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _replaceInvalidXmlCharacters
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayPolicy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, "_arrayPolicy", "arrayPolicy", org.exolab.castor.xml.NodeType.Attribute);
        // Inner handler for arrayPolicy, working with ArrayPolicy instances; text conversion is
        // left to the wrapper set below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getArrayPolicy();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // A null here, such as from an absent attribute, is passed on to
                    // setArrayPolicy, since casting null succeeds.
                    target.setArrayPolicy( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Wraps the inner handler in an EnumFieldHandler for ArrayPolicy, in the same way as
        // xmlDateFormat, so the attribute text is turned into an ArrayPolicy before setArrayPolicy
        // sees it.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayPolicy.class, handler));
        // Immutable set after the wrapper, as with the other type-class fields.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _arrayPolicy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _journalFileName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_journalFileName", "journalFileName", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        // Plain String handler for journalFileName; the text is stored as given, with no path
        // handling at this layer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getJournalFileName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setJournalFileName( (java.lang.String) value);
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
        
        //-- validation code for: _journalFileName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _xmlTrimCharColumns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_xmlTrimCharColumns", "xmlTrimCharColumns", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for xmlTrimCharColumns, same has-flag logic as the other
        // boolean properties.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasXmlTrimCharColumns()) { return null; }
                return java.lang.Boolean.valueOf(target.getXmlTrimCharColumns());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteXmlTrimCharColumns();
                        return;
                    }
                    // An unboxed false is a real value here: it sets the field and makes
                    // hasXmlTrimCharColumns report it as present.
                    target.setXmlTrimCharColumns( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _xmlTrimCharColumns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _compressObjectStore
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_compressObjectStore", "compressObjectStore", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for compressObjectStore; null in clears it, unset out gives no
        // attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasCompressObjectStore()) { return null; }
                return java.lang.Boolean.valueOf(target.getCompressObjectStore());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCompressObjectStore();
                        return;
                    }
                    target.setCompressObjectStore( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _compressObjectStore
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _basedDate
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_basedDate", "basedDate", org.exolab.castor.xml.NodeType.Attribute);
        // basedDate is mapped as a plain String, so no date parsing or format check happens when
        // it is read or written here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getBasedDate();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setBasedDate( (java.lang.String) value);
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
        
        //-- validation code for: _basedDate
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _basedDateNullability
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_basedDateNullability", "basedDateNullability", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for basedDateNullability, independent of basedDate above;
        // either can be present without the other.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasBasedDateNullability()) { return null; }
                return java.lang.Boolean.valueOf(target.getBasedDateNullability());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteBasedDateNullability();
                        return;
                    }
                    // Stored only when a Boolean actually arrives; the null branch above covers
                    // the clearing case.
                    target.setBasedDateNullability( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _basedDateNullability
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayMetadataModel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayMetadataModel.class, "_arrayMetadataModel", "arrayMetadataModel", org.exolab.castor.xml.NodeType.Attribute);
        // Inner handler for arrayMetadataModel, working with ArrayMetadataModel instances rather
        // than text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                return target.getArrayMetadataModel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    target.setArrayMetadataModel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayMetadataModel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // The EnumFieldHandler for ArrayMetadataModel does the text-to-instance conversion and
        // delegates to the inner handler, as for the other two type-class fields.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayMetadataModel.class, handler));
        // Immutable applied after wrapping, so the registered descriptor has both the wrapped
        // handler and the flag.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _arrayMetadataModel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _generateUniqueIndexNames
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_generateUniqueIndexNames", "generateUniqueIndexNames", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for generateUniqueIndexNames, following the same
        // unset-versus-false rule.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasGenerateUniqueIndexNames()) { return null; }
                return java.lang.Boolean.valueOf(target.getGenerateUniqueIndexNames());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteGenerateUniqueIndexNames();
                        return;
                    }
                    // The cast expects a Boolean; any other type ends up in the
                    // IllegalStateException below.
                    target.setGenerateUniqueIndexNames( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _generateUniqueIndexNames
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _reducedSequentialFlattening
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_reducedSequentialFlattening", "reducedSequentialFlattening", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for reducedSequentialFlattening, using the has flag of Misc to
        // decide whether to write it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasReducedSequentialFlattening()) { return null; }
                return java.lang.Boolean.valueOf(target.getReducedSequentialFlattening());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReducedSequentialFlattening();
                        return;
                    }
                    target.setReducedSequentialFlattening( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _reducedSequentialFlattening
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _reducedVirtualViews
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_reducedVirtualViews", "reducedVirtualViews", org.exolab.castor.xml.NodeType.Attribute);
        // Optional-boolean handler for reducedVirtualViews, the last named attribute registered by
        // the constructor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Misc target = (Misc) object;
                if (!target.hasReducedVirtualViews()) { return null; }
                return java.lang.Boolean.valueOf(target.getReducedVirtualViews());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Misc target = (Misc) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReducedVirtualViews();
                        return;
                    }
                    target.setReducedVirtualViews( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _reducedVirtualViews
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Last validator set; after this only the catch-all for unnamed attributes is added.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Gives AnyAttributes.addTo read access to the extra attributes a Misc holds, as an
            // array taken from getAnyAttribute.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Misc) object).getAnyAttribute();
            }
            // Adds one extra attribute at a time as an AnyNode through addAnyAttribute, so a Misc
            // gathers unnamed attributes in the order they are handed over.
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Misc) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so this descriptor sets no access mode of its own.
        return null;
    }

    /**
     * Returns null because the misc element is not described as extending another class
     * descriptor.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    }

    /**
     * Returns the identity field, which nothing in this class ever assigns, so the result is null.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    /**
     * Binds this descriptor to Misc; every handler above casts its object to Misc on the strength
     * of this mapping.
     */
    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc.class;
    }

    /**
     * Returns nsPrefix, which is never assigned here, so no namespace prefix is declared.
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    /**
     * The descriptor validates itself: XMLClassDescriptorImpl is the TypeValidator, and it applies
     * the field validators attached in the constructor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        return this;
    }

    /**
     * Returns the "misc" name assigned in the constructor.
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
