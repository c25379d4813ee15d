/*
 * Describes to the Castor XML framework how a Logging object maps to a "logging" element whose
 * data is carried entirely in attributes: one string log file name, nineteen optional boolean
 * switches and one enumerated binary XML log level. The constructor builds one field descriptor
 * per attribute and registers them in a fixed order. Each descriptor is paired with an anonymous
 * handler that reads from and writes to the Logging instance through its accessors. During
 * marshalling Castor calls each handler's getValue, and during unmarshalling it calls setValue
 * with the converted attribute value. The getters at the end report the element name, target class
 * and namespace data that Castor queries.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class LoggingDescriptor.
 */
public class LoggingDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Namespace URI reported by getNameSpaceURI; nothing in this class assigns it, so it stays
     * null, as nsPrefix above does.
     */
    private java.lang.String nsURI;

    /**
     * Element name reported by getXMLName; the constructor sets it to "logging" before any field
     * descriptor is added.
     */
    private java.lang.String xmlName;

    /**
     * Returned by getIdentity; the constructor never assigns it, so the descriptor reports no
     * identity field for Logging.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public LoggingDescriptor() {
        // Base construction must complete before setCompositorAsSequence and addFieldDescriptor
        // store anything in the inherited descriptor state.
        super();
        // Sets the element name that Castor matches when reading a Logging object and writes when
        // marshalling one.
        xmlName = "logging";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every attribute below. Each block must finish its
        // setHandler, addFieldDescriptor and setValidator calls on the current desc before the
        // next block overwrites it, or settings would land on the wrong field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _logFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_logFile", "logFile", org.exolab.castor.xml.NodeType.Attribute);
        // The log file name is a String, which cannot be changed in place, so the field is flagged
        // immutable and its value is only ever replaced through setLogFile.
        desc.setImmutable(true);
        // Handler for logFile: getValue returns whatever getLogFile holds, null included, and
        // setValue casts the converted attribute text to String before storing it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                // A null here leaves Castor no value to write for logFile, so the attribute is
                // left out of the output.
                return target.getLogFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure, such as a ClassCastException when value is not a String, is caught
                // and rethrown as IllegalStateException.
                try {
                    Logging target = (Logging) object;
                    target.setLogFile( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Only ex.toString() is passed on, so the new exception keeps the original
                    // class name and message but not the original exception as its cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            // An attribute holds a plain value, not a nested object, so there is nothing for the
            // handler to instantiate and it always returns null.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Ties the accessor logic above to this descriptor; without it Castor would have no way to
        // read or write logFile on a Logging instance.
        desc.setHandler(handler);
        // Registers the logFile descriptor with the base class as the first attribute; the later
        // blocks add theirs in the order they appear in this constructor.
        addFieldDescriptor(desc);
        
        //-- validation code for: _logFile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // desc still refers to the descriptor just registered, so the validator is attached to
        // that same logFile descriptor. No minimum or maximum occurrence is set on this validator
        // here.
        desc.setValidator(fieldValidator);
        
        //-- _logClientDomainName
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logClientDomainName", "logClientDomainName", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for the optional boolean logClientDomainName. Logging exposes this value as a
        // primitive together with a has and delete pair, so the handler converts between that pair
        // and a Boolean object that may be null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                // When hasLogClientDomainName is false the handler returns null instead of the
                // primitive default, so an unset switch is omitted rather than written as false.
                // When it is true and the value is true, Boolean.valueOf yields Boolean.TRUE.
                if (!target.hasLogClientDomainName()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogClientDomainName());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing through deleteLogClientDomainName keeps an absent attribute
                        // distinct from an explicit false, which setLogClientDomainName(false)
                        // would record instead.
                        target.deleteLogClientDomainName();
                        return;
                    }
                    // Unboxes the Boolean before calling the primitive setter; a value of another
                    // type throws ClassCastException, which the catch below turns into
                    // IllegalStateException.
                    target.setLogClientDomainName( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered second, directly after logFile.
        addFieldDescriptor(desc);
        
        //-- validation code for: _logClientDomainName
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Same unconfigured FieldValidator as for logFile; every attribute in this class gets a
        // fresh instance rather than sharing one.
        desc.setValidator(fieldValidator);
        
        //-- _logRunOpers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logRunOpers", "logRunOpers", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for logRunOpers, built like the logClientDomainName one: hasLogRunOpers decides
        // between null and a boxed value, and deleteLogRunOpers handles a null input.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                // A Logging object whose logRunOpers was never set yields null here, while one set
                // to false yields Boolean.FALSE and is still reported to Castor.
                if (!target.hasLogRunOpers()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogRunOpers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogRunOpers();
                        return;
                    }
                    target.setLogRunOpers( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logRunOpers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logAdminOpers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logAdminOpers", "logAdminOpers", org.exolab.castor.xml.NodeType.Attribute);
        // Maps logAdminOpers through hasLogAdminOpers, getLogAdminOpers, setLogAdminOpers and
        // deleteLogAdminOpers, using the same absent-versus-false rule.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogAdminOpers()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogAdminOpers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogAdminOpers();
                        return;
                    }
                    // Only reached for a non-null value, so the cast and the booleanValue call
                    // cannot fail on null.
                    target.setLogAdminOpers( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logAdminOpers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logOpers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logOpers", "logOpers", org.exolab.castor.xml.NodeType.Attribute);
        // The logOpers attribute uses its own accessor set on Logging; the handler keeps no state,
        // so each call reads and writes only the object passed in.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogOpers()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogOpers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogOpers();
                        return;
                    }
                    target.setLogOpers( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logOpers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logLogins
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logLogins", "logLogins", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for logLogins. getValue and setValue are symmetric: a value read by getValue and
        // passed back to setValue restores the same state, including the unset case through null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogLogins()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogLogins());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogLogins();
                        return;
                    }
                    target.setLogLogins( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logLogins
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logCalls
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logCalls", "logCalls", org.exolab.castor.xml.NodeType.Attribute);
        // logCalls handler: true, false and unset map to Boolean.TRUE, Boolean.FALSE and null, in
        // both directions.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogCalls()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogCalls());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogCalls();
                        return;
                    }
                    target.setLogCalls( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // Any exception from setLogCalls or from the cast is reported as
                    // IllegalStateException carrying its toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _logCalls
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logTrace", "logTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for logTrace. getValue has no try block, so a wrong object type there raises
        // ClassCastException directly rather than IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogTrace();
                        return;
                    }
                    target.setLogTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logInternalOpers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logInternalOpers", "logInternalOpers", org.exolab.castor.xml.NodeType.Attribute);
        // Handles logInternalOpers the same way. The descriptor's declared type is primitive
        // boolean, while the handler exchanges boxed Boolean values with Castor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogInternalOpers()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogInternalOpers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogInternalOpers();
                        return;
                    }
                    target.setLogInternalOpers( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logInternalOpers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logAll
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logAll", "logAll", org.exolab.castor.xml.NodeType.Attribute);
        // logAll is treated as an independent switch here: this handler reads and writes only the
        // logAll accessors and does not touch any other flag on Logging.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogAll()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogAll());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogAll();
                        return;
                    }
                    target.setLogAll( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logAll
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logAcx
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_logAcx", "logAcx", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for logAcx, following the presence-checked read and delete-on-null write used
        // for every boolean attribute in this class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasLogAcx()) { return null; }
                return java.lang.Boolean.valueOf(target.getLogAcx());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteLogAcx();
                        return;
                    }
                    target.setLogAcx( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _logAcx
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugNoTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugNoTimeout", "debugNoTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // First of the debug attributes; debugNoTimeout is mapped with the same has/get/set/delete
        // scheme as the log switches above it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugNoTimeout()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugNoTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugNoTimeout();
                        return;
                    }
                    target.setDebugNoTimeout( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugNoTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugCallTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugCallTrace", "debugCallTrace", org.exolab.castor.xml.NodeType.Attribute);
        // debugCallTrace handler; its XML name and its Java field name differ only by the leading
        // underscore given in the descriptor just above.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugCallTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugCallTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugCallTrace();
                        return;
                    }
                    target.setDebugCallTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugCallTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugRpcTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugRpcTrace", "debugRpcTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for debugRpcTrace; like the other flags it returns null from newInstance,
        // because an attribute has no nested object to create.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugRpcTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugRpcTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugRpcTrace();
                        return;
                    }
                    target.setDebugRpcTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugRpcTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugSysTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugSysTrace", "debugSysTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Reads debugSysTrace only when hasDebugSysTrace reports it present, so the primitive
        // default behind getDebugSysTrace is never reported for an unset flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugSysTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugSysTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugSysTrace();
                        return;
                    }
                    target.setDebugSysTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugSysTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugTimingTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugTimingTrace", "debugTimingTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for debugTimingTrace; a null passed to setValue calls deleteDebugTimingTrace and
        // returns before the Boolean cast is attempted.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugTimingTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugTimingTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugTimingTrace();
                        return;
                    }
                    target.setDebugTimingTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugTimingTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugLogRpc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugLogRpc", "debugLogRpc", org.exolab.castor.xml.NodeType.Attribute);
        // debugLogRpc handler, separate from debugRpcTrace above: each name has its own accessors
        // and its own descriptor, so the two flags are read and written independently.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugLogRpc()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugLogRpc());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugLogRpc();
                        return;
                    }
                    target.setDebugLogRpc( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugLogRpc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugAllNoSockets
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugAllNoSockets", "debugAllNoSockets", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for debugAllNoSockets; as with logAll, this code sets only its own flag and does
        // not derive or change other debug flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugAllNoSockets()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugAllNoSockets());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugAllNoSockets();
                        return;
                    }
                    target.setDebugAllNoSockets( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugAllNoSockets
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugSocketsTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugSocketsTrace", "debugSocketsTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Maps debugSocketsTrace through its accessors on Logging with the usual null-as-absent
        // handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugSocketsTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugSocketsTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugSocketsTrace();
                        return;
                    }
                    target.setDebugSocketsTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugSocketsTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugAllNoTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugAllNoTimeout", "debugAllNoTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // Last boolean attribute, debugAllNoTimeout; it is registered after debugSocketsTrace and
        // before the enumerated binaryXmlLogLevel.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                if (!target.hasDebugAllNoTimeout()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugAllNoTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugAllNoTimeout();
                        return;
                    }
                    target.setDebugAllNoTimeout( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugAllNoTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _binaryXmlLogLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel.class, "_binaryXmlLogLevel", "binaryXmlLogLevel", org.exolab.castor.xml.NodeType.Attribute);
        // Inner handler for binaryXmlLogLevel works directly with BinaryXmlLogLevel objects.
        // Unlike the booleans it has no presence check: a null from getBinaryXmlLogLevel stands
        // for an absent attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Logging target = (Logging) object;
                // Returns the BinaryXmlLogLevel object itself; turning it into attribute text is
                // left to the EnumFieldHandler wrapper attached below.
                return target.getBinaryXmlLogLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Logging target = (Logging) object;
                    // The wrapper set below is expected to pass a BinaryXmlLogLevel here; any
                    // other type fails the cast and becomes IllegalStateException.
                    target.setBinaryXmlLogLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Unlike every other field, this descriptor's handler is an EnumFieldHandler wrapping the
        // one above. The wrapper converts between the attribute string and the BinaryXmlLogLevel
        // type and delegates the actual get and set to the inner handler.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel.class, handler));
        // As with logFile, the level object is treated as a whole value that is replaced through
        // the setter, never changed in place.
        desc.setImmutable(true);
        // Registered last, so it is the final attribute descriptor in the order this constructor
        // builds.
        addFieldDescriptor(desc);
        
        //-- validation code for: _binaryXmlLogLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Gets its own plain FieldValidator, with no occurrence limits set here, matching the
        // other attributes.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is given for Logging; this descriptor returns null here.
        return null;
    }

    /**
     * Returns null, so no class descriptor is given for a supertype of Logging and all of its
     * attributes are described in this constructor alone.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        return null;
    }

    /**
     * Returns the identity field, which stays null because the constructor never sets it.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    /**
     * Names Logging as the class this descriptor reads and builds. Every handler above casts its
     * object argument to this type, so any other object makes getValue throw ClassCastException
     * and setValue throw IllegalStateException.
     */
    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Logging.class;
    }

    /**
     * Returns nsPrefix, which is null because no code here assigns it.
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    }

    /**
     * Returns nsURI; while it is null, the logging element is described without a namespace.
     */
    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    /**
     * The descriptor serves as its own TypeValidator, inherited from XMLClassDescriptorImpl, which
     * checks a Logging object against the field descriptors and FieldValidators registered above.
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        return this;
    }

    /**
     * Returns "logging", the value set in the constructor, used both to recognise the element on
     * input and to name it on output.
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
