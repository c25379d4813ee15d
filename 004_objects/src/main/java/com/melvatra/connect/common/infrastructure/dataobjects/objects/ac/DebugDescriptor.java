/*
 * Maps a Debug object to a debug element for the Castor XML binding, with every setting carried as
 * an attribute. The constructor registers one field descriptor per attribute in a fixed sequence:
 * String settings such as logFile and traceDir, a long run of optional boolean switches, an enum
 * log level, and finally a hook that keeps unrecognised attributes. Each boolean handler relies on
 * the Debug has and delete methods, so an unset flag is omitted on output and a null input clears
 * the flag instead of forcing false. The getters at the end report the bound class, element name
 * and validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DebugDescriptor.
 */
public class DebugDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsURI and nsPrefix are not assigned in this class, so the debug element is described with no
     * namespace and both getters return null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    /**
     * Stays null because no identity field is registered; getIdentity passes it on unchanged.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public DebugDescriptor() {
        super();
        // The element name Castor matches for Debug; every attribute registered below is read from
        // and written to this one element.
        xmlName = "debug";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are shared by all field blocks: each block overwrites desc, handler
        // and fieldValidator, so it must call setHandler, addFieldDescriptor and setValidator on
        // its own desc before the next block reassigns them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _logFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_logFile", "logFile", org.exolab.castor.xml.NodeType.Attribute);
        // logFile is a plain String attribute with no presence flag; the immutable flag makes
        // Castor replace the value through setValue instead of filling an object.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // getValue has no try block, unlike setValue, so passing an object that is not a
                // Debug ends in a plain ClassCastException rather than an IllegalStateException.
                return target.getLogFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // A value that is not a String fails this cast inside the try and is rethrown
                    // by the catch below.
                    target.setLogFile( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // The new IllegalStateException carries only the text of the original
                    // exception, so the original exception itself is not attached to it.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // String attributes are built from the parsed text inside setValue, so there is
                // nothing to pre-create and null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registering desc is what makes the attribute part of the mapping; a block that built a
        // descriptor but skipped this call would leave its attribute unmapped.
        addFieldDescriptor(desc);
        
        //-- validation code for: _logFile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limits are configured on this validator, so the attribute is checked with
        // FieldValidator defaults; every attribute in this descriptor gets the same bare
        // validator.
        desc.setValidator(fieldValidator);
        
        //-- _traceDir
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_traceDir", "traceDir", org.exolab.castor.xml.NodeType.Attribute);
        // traceDir repeats the logFile pattern: immutable String, read through getTraceDir,
        // written through setTraceDir, no pre-built instance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                return target.getTraceDir();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    target.setTraceDir( (java.lang.String) value);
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
        
        //-- validation code for: _traceDir
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _generalTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_generalTrace", "generalTrace", org.exolab.castor.xml.NodeType.Attribute);
        // Registered with Boolean.TYPE because Debug keeps generalTrace as a primitive boolean;
        // this handler converts between that primitive and the nullable Boolean objects Castor
        // passes around, with hasGeneralTrace recording whether a value was ever given.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // The presence check comes first because a primitive cannot be null: without it an
                // unset flag would read as false and be marshalled as generalTrace="false".
                // Returning null leaves the attribute out instead.
                if (!target.hasGeneralTrace()) { return null; }
                // For a flag that was set, Boolean.valueOf boxes the primitive; true becomes
                // Boolean.TRUE and false becomes Boolean.FALSE, so an explicit false is still
                // written.
                return java.lang.Boolean.valueOf(target.getGeneralTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the presence flag and returns before the unboxing
                        // below, which would otherwise throw NullPointerException on null.
                        target.deleteGeneralTrace();
                        return;
                    }
                    // Reached only with a non-null value; a value that is not a Boolean fails the
                    // cast and the catch turns it into an IllegalStateException.
                    target.setGeneralTrace( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Null because a boolean attribute is built directly from its text and never needs
                // a pre-created object.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _generalTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _gdbTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_gdbTrace", "gdbTrace", org.exolab.castor.xml.NodeType.Attribute);
        // gdbTrace follows the optional-boolean pattern; reading gdbTrace="true" calls
        // setGdbTrace(true), after which hasGdbTrace is true and the next marshal writes the
        // attribute back.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // If the source element had no gdbTrace attribute, setGdbTrace is never called,
                // hasGdbTrace stays false and this returns null, so the output also has no
                // gdbTrace.
                if (!target.hasGdbTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getGdbTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing through deleteGdbTrace resets presence, not just the value, so
                        // a later marshal omits the attribute entirely.
                        target.deleteGdbTrace();
                        return;
                    }
                    target.setGdbTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _gdbTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _spyTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_spyTrace", "spyTrace", org.exolab.castor.xml.NodeType.Attribute);
        // spyTrace: explicitly setting false still makes hasSpyTrace true, so spyTrace="false" is
        // written; only a never-set or deleted flag is left out.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasSpyTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getSpyTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // After deleteSpyTrace, getSpyTrace may still return whatever primitive
                        // value remains, but getValue never reaches it because the presence check
                        // returns null first.
                        target.deleteSpyTrace();
                        return;
                    }
                    target.setSpyTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _spyTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _driverTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_driverTrace", "driverTrace", org.exolab.castor.xml.NodeType.Attribute);
        // driverTrace: a sequence of setValue(TRUE) then setValue(null) ends with the attribute
        // absent on output, because the null call runs deleteDriverTrace.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasDriverTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDriverTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDriverTrace();
                        return;
                    }
                    // booleanValue unboxes the Boolean here; Boolean.TRUE arrives as true and is
                    // stored through setDriverTrace, which also marks the flag as present.
                    target.setDriverTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _driverTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _analyzerQueryPlan
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_analyzerQueryPlan", "analyzerQueryPlan", org.exolab.castor.xml.NodeType.Attribute);
        // analyzerQueryPlan uses the same presence-aware handler; any new boolean attribute needs
        // all four matching Debug methods, has, get, set and delete, for a block like this one to
        // compile.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // The has and get calls must name the same property; pairing one attribute's
                // presence check with another's value would write a value that was never given.
                if (!target.hasAnalyzerQueryPlan()) { return null; }
                return java.lang.Boolean.valueOf(target.getAnalyzerQueryPlan());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAnalyzerQueryPlan();
                        return;
                    }
                    target.setAnalyzerQueryPlan( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _analyzerQueryPlan
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _queryWarnings
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_queryWarnings", "queryWarnings", org.exolab.castor.xml.NodeType.Attribute);
        // queryWarnings is optional like the other flags: absent in the input means absent in the
        // output, rather than defaulting to false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasQueryWarnings()) { return null; }
                return java.lang.Boolean.valueOf(target.getQueryWarnings());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteQueryWarnings();
                        return;
                    }
                    target.setQueryWarnings( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _queryWarnings
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _optimizerTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_optimizerTrace", "optimizerTrace", org.exolab.castor.xml.NodeType.Attribute);
        // optimizerTrace: each block builds a fresh anonymous handler, so the handlers share no
        // state and a change to one attribute's handler leaves the others alone.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasOptimizerTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getOptimizerTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteOptimizerTrace();
                        return;
                    }
                    // The unboxed value is passed straight to setOptimizerTrace; no other check
                    // applies beyond the null test and the cast.
                    target.setOptimizerTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _optimizerTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _oledbTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_oledbTrace", "oledbTrace", org.exolab.castor.xml.NodeType.Attribute);
        // oledbTrace repeats the optional-boolean mapping; its attribute name in the constructor
        // call is what Castor matches in the debug element, while _oledbTrace is the field name
        // recorded on the descriptor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasOledbTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getOledbTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null input clears the oledbTrace presence flag instead of storing false.
                        target.deleteOledbTrace();
                        return;
                    }
                    target.setOledbTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _oledbTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _adminTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_adminTrace", "adminTrace", org.exolab.castor.xml.NodeType.Attribute);
        // adminTrace: as with every boolean here, the field type is Boolean.TYPE, so the handler
        // receives and returns boxed Boolean objects, never the primitive directly.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasAdminTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getAdminTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAdminTrace();
                        return;
                    }
                    target.setAdminTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _adminTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nosTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_nosTrace", "nosTrace", org.exolab.castor.xml.NodeType.Attribute);
        // nosTrace uses the same has, get, set and delete quartet as the other flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // Returning null for an unset nosTrace is what keeps it out of the output.
                if (!target.hasNosTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getNosTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNosTrace();
                        return;
                    }
                    target.setNosTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _nosTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _acxTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_acxTrace", "acxTrace", org.exolab.castor.xml.NodeType.Attribute);
        // acxTrace: a value such as Boolean.FALSE is stored through setAcxTrace(false) and marks
        // the flag as present, so it round-trips as acxTrace="false".
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasAcxTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getAcxTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAcxTrace();
                        return;
                    }
                    target.setAcxTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _acxTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactionTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_transactionTrace", "transactionTrace", org.exolab.castor.xml.NodeType.Attribute);
        // transactionTrace follows the optional-boolean pattern; errors in its setValue, like a
        // wrong value type, surface as IllegalStateException with only the original message text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasTransactionTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getTransactionTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteTransactionTrace();
                        return;
                    }
                    target.setTransactionTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _transactionTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _apiTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_apiTrace", "apiTrace", org.exolab.castor.xml.NodeType.Attribute);
        // apiTrace: the getValue side has no try block, so a ClassCastException from a wrong
        // object type propagates unchanged, while setValue wraps its failures.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasApiTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getApiTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteApiTrace();
                        return;
                    }
                    target.setApiTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _apiTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugLibraryLoad
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugLibraryLoad", "debugLibraryLoad", org.exolab.castor.xml.NodeType.Attribute);
        // debugLibraryLoad is mapped like the trace switches: optional, boxed on output, and
        // cleared on null input.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasDebugLibraryLoad()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugLibraryLoad());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugLibraryLoad();
                        return;
                    }
                    target.setDebugLibraryLoad( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugLibraryLoad
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugCriticalSections
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugCriticalSections", "debugCriticalSections", org.exolab.castor.xml.NodeType.Attribute);
        // debugCriticalSections: the attribute name passed to the constructor must match the XML
        // spelling exactly; Castor uses it, not the Java method names, to find the value in the
        // element.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasDebugCriticalSections()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugCriticalSections());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugCriticalSections();
                        return;
                    }
                    target.setDebugCriticalSections( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _debugCriticalSections
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _consoleTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_consoleTrace", "consoleTrace", org.exolab.castor.xml.NodeType.Attribute);
        // consoleTrace follows the same pattern; an explicit false and an unset flag differ on
        // output because of the hasConsoleTrace check.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasConsoleTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getConsoleTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteConsoleTrace();
                        return;
                    }
                    target.setConsoleTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _consoleTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _keepTempFiles
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_keepTempFiles", "keepTempFiles", org.exolab.castor.xml.NodeType.Attribute);
        // keepTempFiles is another optional boolean; because newInstance returns null, Castor
        // builds the value from the attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasKeepTempFiles()) { return null; }
                return java.lang.Boolean.valueOf(target.getKeepTempFiles());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteKeepTempFiles();
                        return;
                    }
                    target.setKeepTempFiles( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _keepTempFiles
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _ignoreEnv
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_ignoreEnv", "ignoreEnv", org.exolab.castor.xml.NodeType.Attribute);
        // ignoreEnv: a null passed to setValue runs deleteIgnoreEnv and returns without calling
        // setIgnoreEnv.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasIgnoreEnv()) { return null; }
                return java.lang.Boolean.valueOf(target.getIgnoreEnv());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteIgnoreEnv();
                        return;
                    }
                    target.setIgnoreEnv( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _ignoreEnv
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _invokeDebugger
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_invokeDebugger", "invokeDebugger", org.exolab.castor.xml.NodeType.Attribute);
        // invokeDebugger uses the same optional-boolean mapping as the other flags in this run.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasInvokeDebugger()) { return null; }
                return java.lang.Boolean.valueOf(target.getInvokeDebugger());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteInvokeDebugger();
                        return;
                    }
                    target.setInvokeDebugger( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _invokeDebugger
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _fileTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_fileTrace", "fileTrace", org.exolab.castor.xml.NodeType.Attribute);
        // fileTrace: round trip of fileTrace="false" gives setFileTrace(false), hasFileTrace true,
        // and fileTrace="false" again on output.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasFileTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getFileTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteFileTrace();
                        return;
                    }
                    target.setFileTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _fileTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _threadTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_threadTrace", "threadTrace", org.exolab.castor.xml.NodeType.Attribute);
        // threadTrace is another presence-tracked boolean; omit it in the input and it stays
        // omitted on output.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasThreadTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getThreadTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteThreadTrace();
                        return;
                    }
                    target.setThreadTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _threadTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _bindingTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_bindingTrace", "bindingTrace", org.exolab.castor.xml.NodeType.Attribute);
        // bindingTrace follows the same has, get, set and delete wiring.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasBindingTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getBindingTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteBindingTrace();
                        return;
                    }
                    target.setBindingTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _bindingTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _sortTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_sortTrace", "sortTrace", org.exolab.castor.xml.NodeType.Attribute);
        // sortTrace is the last flag before the memory settings and is mapped the same way.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasSortTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getSortTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteSortTrace();
                        return;
                    }
                    target.setSortTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _sortTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _memoryReport
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_memoryReport", "memoryReport", org.exolab.castor.xml.NodeType.Attribute);
        // memoryReport breaks the boolean run as a plain immutable String attribute, with no
        // presence flag: a null from getMemoryReport means the attribute is left out.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                return target.getMemoryReport();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // Unlike the boolean handlers, there is no null branch: a null value is passed
                    // straight to setMemoryReport.
                    target.setMemoryReport( (java.lang.String) value);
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
        
        //-- validation code for: _memoryReport
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _memoryLogFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_memoryLogFile", "memoryLogFile", org.exolab.castor.xml.NodeType.Attribute);
        // memoryLogFile is another immutable String attribute; clearing it means setting null
        // through setMemoryLogFile, since String fields have no delete method.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                return target.getMemoryLogFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    target.setMemoryLogFile( (java.lang.String) value);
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
        
        //-- validation code for: _memoryLogFile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _memoryTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_memoryTrace", "memoryTrace", org.exolab.castor.xml.NodeType.Attribute);
        // memoryTrace returns to the optional-boolean pattern, with hasMemoryTrace deciding
        // whether the attribute is written.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasMemoryTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getMemoryTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteMemoryTrace();
                        return;
                    }
                    target.setMemoryTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _memoryTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _shellTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_shellTrace", "shellTrace", org.exolab.castor.xml.NodeType.Attribute);
        // shellTrace is mapped as an optional boolean like the other trace switches.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasShellTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getShellTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteShellTrace();
                        return;
                    }
                    target.setShellTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _shellTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _timeTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_timeTrace", "timeTrace", org.exolab.castor.xml.NodeType.Attribute);
        // timeTrace: setValue(null) clears it through deleteTimeTrace, so it is absent from the
        // next output.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasTimeTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getTimeTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteTimeTrace();
                        return;
                    }
                    target.setTimeTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _timeTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _triggerTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_triggerTrace", "triggerTrace", org.exolab.castor.xml.NodeType.Attribute);
        // triggerTrace is the last boolean before the enum field and follows the same pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasTriggerTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getTriggerTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteTriggerTrace();
                        return;
                    }
                    target.setTriggerTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _triggerTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _binaryXmlLogLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel.class, "_binaryXmlLogLevel", "binaryXmlLogLevel", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler deals only in BinaryXmlLogLevel objects; converting to and from the
        // attribute text is left to the EnumFieldHandler that wraps it below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                // This field has no presence flag; a null from getBinaryXmlLogLevel means the
                // attribute is left out.
                return target.getBinaryXmlLogLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // value arrives here already converted by the wrapping EnumFieldHandler, so
                    // the cast targets BinaryXmlLogLevel rather than String.
                    target.setBinaryXmlLogLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Unlike the other fields, the descriptor gets an EnumFieldHandler wrapping the inner
        // handler, which turns the attribute text into a BinaryXmlLogLevel on input and back into
        // text on output. Registering the inner handler directly would hand setValue a String and
        // fail its cast.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel.class, handler));
        // Marked immutable like the String attributes, because an enum value is replaced as a
        // whole rather than filled in.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _binaryXmlLogLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _qpTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_qpTrace", "qpTrace", org.exolab.castor.xml.NodeType.Attribute);
        // qpTrace resumes the optional-boolean pattern after the enum field.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasQpTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getQpTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteQpTrace();
                        return;
                    }
                    target.setQpTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _qpTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _adapterTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_adapterTrace", "adapterTrace", org.exolab.castor.xml.NodeType.Attribute);
        // adapterTrace: an unset flag returns null from getValue and is left out of the output.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasAdapterTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getAdapterTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAdapterTrace();
                        return;
                    }
                    target.setAdapterTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _adapterTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _controlTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_controlTrace", "controlTrace", org.exolab.castor.xml.NodeType.Attribute);
        // controlTrace is the last attribute registered with its own descriptor; attributes
        // without a descriptor are handled by the catch-all hook below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Debug target = (Debug) object;
                if (!target.hasControlTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getControlTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Debug target = (Debug) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteControlTrace();
                        return;
                    }
                    // Stored only after the null check, so setControlTrace never receives an
                    // unboxed null.
                    target.setControlTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _controlTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // get returns the attributes stored on the Debug so they can be written out, and add
            // stores each AnyNode it is given through addAnyAttribute, so AnyAttributes never
            // touches Debug directly.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Debug) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Debug) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null leaves the access mode unspecified for Castor.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null means no parent class descriptor, so Debug's mapping is exactly the fields
        // registered in the constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    /**
     * getJavaClass ties this descriptor to Debug; every handler above casts its object to Debug,
     * so the two must name the same class.
     */
    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Debug.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Returns the unassigned nsPrefix, so no namespace prefix is reported.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor serves as its own TypeValidator, so validating a Debug runs the bare
        // field validators set on each attribute.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns the element name set at the start of the constructor.
        return xmlName;
    }

}
