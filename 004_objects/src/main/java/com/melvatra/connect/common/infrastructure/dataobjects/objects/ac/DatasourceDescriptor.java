/*
 * Tells the Castor XML framework how a Datasource object maps to a "datasource" element. The
 * constructor registers one field descriptor for each attribute and each child element, and gives
 * each an anonymous handler that reads or writes the matching Datasource property. When
 * marshalling, Castor calls a handler's getValue to get the value to write. When unmarshalling, it
 * calls newInstance to create child objects and setValue to store parsed values. Optional boolean
 * attributes go through has and delete methods, so an absent attribute and an explicit false stay
 * distinct, and the descriptor acts as its own type validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DatasourceDescriptor.
 */
public class DatasourceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Returned by getNameSpaceURI. Nothing in this class assigns it, so it stays null, just like
     * nsPrefix.
     */
    private java.lang.String nsURI;

    /**
     * Element name for Datasource, set to "datasource" in the constructor and returned by
     * getXMLName.
     */
    private java.lang.String xmlName;

    /**
     * Returned by getIdentity. No line here assigns it, so Datasource is described without an
     * identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DatasourceDescriptor() {
        super();
        // The element name must be set before the descriptor is used, because getXMLName simply
        // hands back this field.
        xmlName = "datasource";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every block below, and each block overwrites them. A
        // block must finish wiring its own descriptor (handler, registration, validator) before
        // the next block reassigns desc.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The Java field _name maps to the "name" attribute. It is flagged immutable because a
        // String cannot be changed in place, so a new value replaces the old one.
        desc.setImmutable(true);
        // The anonymous handler turns Castor's untyped Object calls into Datasource's typed name
        // accessors. The cast assumes that Castor only hands this descriptor Datasource instances.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            // Used during marshalling. A null name means there is no value to write for the
            // attribute.
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure here is rethrown as IllegalStateException carrying only the original
                // exception's text, not the exception itself. For example, a non-String value
                // fails the cast with ClassCastException, and that becomes IllegalStateException.
                try {
                    Datasource target = (Datasource) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute is plain text and needs no container object. Only
            // the element fields further down create objects in newInstance.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registering the descriptor is what makes Castor aware of the field. A block that builds
        // desc but skips this call would leave the attribute unmapped.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The validator is attached after registration and still takes effect, because desc is the
        // same object that was just added.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        // The _type field maps to the "type" attribute and follows the same String pattern as
        // name.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Returns whatever getType holds, and null gives no attribute value.
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setType( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // As with name, a wrong value type is reported as IllegalStateException with
                    // only the text of the cause.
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
        
        //-- _owner
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_owner", "owner", org.exolab.castor.xml.NodeType.Attribute);
        // The _owner field maps to the "owner" attribute, with the same immutable String handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getOwner();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // The cast to String happens inside the try, so a mismatched value type ends
                    // up in the catch below.
                    target.setOwner( (java.lang.String) value);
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
        
        //-- validation code for: _owner
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _connect
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_connect", "connect", org.exolab.castor.xml.NodeType.Attribute);
        // The _connect field maps to the "connect" attribute and is handled as an immutable
        // String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getConnect();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setConnect( (java.lang.String) value);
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
        
        //-- validation code for: _connect
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _syntaxName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_syntaxName", "syntaxName", org.exolab.castor.xml.NodeType.Attribute);
        // The _syntaxName field maps to the "syntaxName" attribute, with the same String handling.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getSyntaxName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setSyntaxName( (java.lang.String) value);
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
        
        //-- validation code for: _syntaxName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _readOnly
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_readOnly", "readOnly", org.exolab.castor.xml.NodeType.Attribute);
        // The _readOnly field is a primitive boolean (Boolean.TYPE), so values cross this handler
        // boxed as java.lang.Boolean. Unlike the String fields, no setImmutable call is made for
        // it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Returns null when the flag was never set, instead of the primitive default
                // false. For example, a fresh Datasource gives null, while one after
                // setReadOnly(false) gives Boolean.FALSE.
                if (!target.hasReadOnly()) { return null; }
                return java.lang.Boolean.valueOf(target.getReadOnly());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the flag through deleteReadOnly, so a later getValue
                        // returns null again. Returning early also avoids unboxing null, which
                        // would throw NullPointerException.
                        target.deleteReadOnly();
                        return;
                    }
                    // Unboxes the value. A value of any other type fails the cast and comes out as
                    // IllegalStateException from the catch below.
                    target.setReadOnly( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _readOnly
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _localCopy
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_localCopy", "localCopy", org.exolab.castor.xml.NodeType.Attribute);
        // The localCopy attribute uses the same optional-boolean handling as readOnly, backed by
        // hasLocalCopy and deleteLocalCopy.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // If hasLocalCopy is false, null is returned even though getLocalCopy would still
                // give some primitive value.
                if (!target.hasLocalCopy()) { return null; }
                return java.lang.Boolean.valueOf(target.getLocalCopy());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears localCopy back to unset rather than storing false.
                        target.deleteLocalCopy();
                        return;
                    }
                    target.setLocalCopy( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _localCopy
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_objectStoreName", "objectStoreName", org.exolab.castor.xml.NodeType.Attribute);
        // The _objectStoreName field maps to the "objectStoreName" attribute as an immutable
        // String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getObjectStoreName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setObjectStoreName( (java.lang.String) value);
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
        
        //-- validation code for: _objectStoreName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreDir
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_objectStoreDir", "objectStoreDir", org.exolab.castor.xml.NodeType.Attribute);
        // The _objectStoreDir field maps to the "objectStoreDir" attribute as an immutable String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getObjectStoreDir();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setObjectStoreDir( (java.lang.String) value);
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
        
        //-- validation code for: _objectStoreDir
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noExtendedMetadata
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noExtendedMetadata", "noExtendedMetadata", org.exolab.castor.xml.NodeType.Attribute);
        // The noExtendedMetadata attribute is an optional boolean with the same has, get and
        // delete handling as readOnly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // An unset flag yields null, so it stays distinguishable from an explicit false.
                if (!target.hasNoExtendedMetadata()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoExtendedMetadata());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null from the caller deletes the flag, and the early return keeps null
                        // away from booleanValue.
                        target.deleteNoExtendedMetadata();
                        return;
                    }
                    target.setNoExtendedMetadata( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _noExtendedMetadata
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, "_transactionType", "transactionType", org.exolab.castor.xml.NodeType.Attribute);
        // This field's type is TrnLevelSupport rather than String. The inner handler deals only in
        // TrnLevelSupport objects, and the wrapper installed below handles the text form.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Returns the TrnLevelSupport object as stored, and null when none is set.
                return target.getTransactionType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // By the time this runs, the enum wrapper has already turned the attribute
                    // text into a TrnLevelSupport, so the cast expects that type and not a String.
                    target.setTransactionType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler converts between the attribute string and TrnLevelSupport and delegates
        // to the inner handler. Without this wrapper, raw strings would reach the cast in setValue
        // and fail as IllegalStateException.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport.class, handler));
        // The immutable flag is set on desc itself, so it applies to the wrapping handler
        // installed just above.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactionType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _remoteName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_remoteName", "remoteName", org.exolab.castor.xml.NodeType.Attribute);
        // The _remoteName field maps to the "remoteName" attribute as an immutable String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getRemoteName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setRemoteName( (java.lang.String) value);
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
        
        //-- validation code for: _remoteName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _preloaded
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_preloaded", "preloaded", org.exolab.castor.xml.NodeType.Attribute);
        // The preloaded attribute is an optional boolean handled like readOnly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // When no value has been set, null is returned instead of false.
                if (!target.hasPreloaded()) { return null; }
                return java.lang.Boolean.valueOf(target.getPreloaded());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value resets preloaded to unset through deletePreloaded.
                        target.deletePreloaded();
                        return;
                    }
                    target.setPreloaded( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _preloaded
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewGenerateSequentialView
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewGenerateSequentialView", "arrayViewGenerateSequentialView", org.exolab.castor.xml.NodeType.Attribute);
        // The arrayViewGenerateSequentialView attribute is an optional boolean with the same has,
        // get and delete pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // An unset flag gives null, so only an explicitly set true or false produces a
                // value.
                if (!target.hasArrayViewGenerateSequentialView()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewGenerateSequentialView());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteArrayViewGenerateSequentialView();
                        return;
                    }
                    target.setArrayViewGenerateSequentialView( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewGenerateSequentialView
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewGenerateVirtualViews
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewGenerateVirtualViews", "arrayViewGenerateVirtualViews", org.exolab.castor.xml.NodeType.Attribute);
        // The arrayViewGenerateVirtualViews attribute is an optional boolean handled the same way.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Returns null while the flag is unset, and otherwise the boxed getter result.
                if (!target.hasArrayViewGenerateVirtualViews()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewGenerateVirtualViews());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteArrayViewGenerateVirtualViews();
                        return;
                    }
                    target.setArrayViewGenerateVirtualViews( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewGenerateVirtualViews
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewInheritAllParentColumns
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewInheritAllParentColumns", "arrayViewInheritAllParentColumns", org.exolab.castor.xml.NodeType.Attribute);
        // The arrayViewInheritAllParentColumns attribute is an optional boolean handled the same
        // way.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Null when unset. For example, after deleteArrayViewInheritAllParentColumns this
                // returns null again.
                if (!target.hasArrayViewInheritAllParentColumns()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewInheritAllParentColumns());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteArrayViewInheritAllParentColumns();
                        return;
                    }
                    target.setArrayViewInheritAllParentColumns( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewInheritAllParentColumns
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _arrayViewIncludeRowNumber
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_arrayViewIncludeRowNumber", "arrayViewIncludeRowNumber", org.exolab.castor.xml.NodeType.Attribute);
        // The arrayViewIncludeRowNumber attribute is the last optional boolean and is handled the
        // same way.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                if (!target.hasArrayViewIncludeRowNumber()) { return null; }
                return java.lang.Boolean.valueOf(target.getArrayViewIncludeRowNumber());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the flag rather than setting it to false.
                        target.deleteArrayViewIncludeRowNumber();
                        return;
                    }
                    target.setArrayViewIncludeRowNumber( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _arrayViewIncludeRowNumber
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _driverProperties
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties.class, "_driverProperties", "driverProperties", org.exolab.castor.xml.NodeType.Element);
        // From here on the fields are child elements, not attributes. Because of the sequence
        // compositor set at the top, they are added in the order driverProperties, config,
        // objectStoreConfig.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                // Returns the child object itself, and Castor marshals its content as a nested
                // element.
                return target.getDriverProperties();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setDriverProperties( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, this creates an empty DriverProperties that
                // Castor can fill from the nested element before setValue attaches it to the
                // Datasource.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.DriverProperties();
            }
        };
        desc.setHandler(handler);
        // Single-valued: a Datasource holds at most one DriverProperties, stored through a plain
        // setter rather than an add method.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _driverProperties
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _config
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config.class, "_config", "config", org.exolab.castor.xml.NodeType.Element);
        // The config child element maps to the _config field, with the same single-object handling
        // as driverProperties.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getConfig();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setConfig( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies a new Config for Castor to populate while it reads the config element.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config();
            }
        };
        desc.setHandler(handler);
        // Only one config element is mapped per Datasource.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _config
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _objectStoreConfig
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig.class, "_objectStoreConfig", "objectStoreConfig", org.exolab.castor.xml.NodeType.Element);
        // The objectStoreConfig child element maps to the _objectStoreConfig field, with the same
        // single-object handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Datasource target = (Datasource) object;
                return target.getObjectStoreConfig();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Datasource target = (Datasource) object;
                    target.setObjectStoreConfig( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies a new ObjectStoreConfig for the nested element's content.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ObjectStoreConfig();
            }
        };
        desc.setHandler(handler);
        // Only one objectStoreConfig is mapped per Datasource.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _objectStoreConfig
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Every field, attribute or element, ends up with a FieldValidator that has no constraints
        // set in this class.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared for Datasource, so null is returned.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor. Every Datasource field is declared in this constructor,
        // and none are inherited from another descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null, because identity is never assigned in this class.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Datasource. Every handler above casts its target to this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource.class;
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
        // The descriptor serves as its own TypeValidator, so validating a Datasource goes through
        // the field validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Always "datasource", as set in the constructor.
        return xmlName;
    }

}
