/*
 * Maps QueryProcessor to a queryProcessor element made of optional attributes (boolean flags and
 * integer settings) plus arbitrary extra attributes. Each setting gets an attribute descriptor
 * whose handler pairs QueryProcessor's has, get, set and delete methods. An unset primitive is
 * reported to Castor as null, and a null from the reader clears the setting instead of storing
 * false or 0. Descriptors are registered in constructor order and share the local desc, handler
 * and fieldValidator variables, which are reassigned for each field after the previous one is
 * added. No child element descriptors are registered.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class QueryProcessorDescriptor.
 */
public class QueryProcessorDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public QueryProcessorDescriptor() {
        super();
        // Element name Castor matches and writes for QueryProcessor.
        xmlName = "queryProcessor";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Scratch variables reused for every field; each is passed to setHandler,
        // addFieldDescriptor or setValidator before being replaced, so moving those calls after
        // the next assignment would attach a handler or validator to the wrong field.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _noThreads
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noThreads", "noThreads", org.exolab.castor.xml.NodeType.Attribute);
        // Boolean.TYPE marks noThreads as a primitive boolean; the handler boxes and unboxes
        // between it and the Boolean objects Castor passes around.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // hasNoThreads separates an unset flag from one set to false: when it reports
                // unset, null is returned and Castor leaves the noThreads attribute out, so a
                // round trip does not turn an absent attribute into noThreads="false".
                if (!target.hasNoThreads()) { return null; }
                // Boolean.valueOf returns the shared TRUE or FALSE constant instead of a new
                // object.
                return java.lang.Boolean.valueOf(target.getNoThreads());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing and returning before the cast below means a null value never
                        // reaches booleanValue, where it would raise NullPointerException.
                        target.deleteNoThreads();
                        return;
                    }
                    // The value must be a Boolean; any other type fails the cast and is rethrown
                    // below as IllegalStateException.
                    target.setNoThreads( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // Only the original exception's toString text is carried over, not the
                    // exception itself as a cause.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes are built from text, so no object is created for Castor to fill.
                return null;
            }
        };
        desc.setHandler(handler);
        // noThreads is the first attribute descriptor registered.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noThreads
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No bounds are set on this validator, so it adds no occurrence limit for the attribute.
        desc.setValidator(fieldValidator);
        
        //-- _noMetadataCaching
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noMetadataCaching", "noMetadataCaching", org.exolab.castor.xml.NodeType.Attribute);
        // noMetadataCaching follows the same optional primitive boolean pattern, with
        // hasNoMetadataCaching tracking whether a value is present.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Example: with hasNoMetadataCaching false, getValue returns null and nothing is
                // written, whatever getNoMetadataCaching would return; with it true and the flag
                // false, noMetadataCaching="false" is written.
                if (!target.hasNoMetadataCaching()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoMetadataCaching());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNoMetadataCaching();
                        return;
                    }
                    // Unboxes to the primitive that setNoMetadataCaching takes.
                    target.setNoMetadataCaching( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Added after noThreads, so it follows it in the descriptor's attribute list.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noMetadataCaching
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noThreadedReadAhead
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noThreadedReadAhead", "noThreadedReadAhead", org.exolab.castor.xml.NodeType.Attribute);
        // The Java field _noThreadedReadAhead maps to an attribute with the same name minus the
        // leading underscore.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Returning null for an unset flag keeps an absent attribute absent when the
                // object is written back out.
                if (!target.hasNoThreadedReadAhead()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoThreadedReadAhead());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null goes to deleteNoThreadedReadAhead, never to
                        // setNoThreadedReadAhead(false).
                        target.deleteNoThreadedReadAhead();
                        return;
                    }
                    target.setNoThreadedReadAhead( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // Wrapping every failure as IllegalStateException keeps to the exceptions the
                    // handler method declares.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered third, after the two flags above.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noThreadedReadAhead
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noQueryReadAhead
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noQueryReadAhead", "noQueryReadAhead", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noQueryReadAhead; both getValue and setValue cast the target to
        // QueryProcessor, so the descriptor only works with that class.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // getValue has no try block, so a failed cast here surfaces as ClassCastException
                // itself, while the same failure in setValue is wrapped as IllegalStateException.
                if (!target.hasNoQueryReadAhead()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoQueryReadAhead());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNoQueryReadAhead();
                        return;
                    }
                    // Stores the unboxed flag through setNoQueryReadAhead.
                    target.setNoQueryReadAhead( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered like the others with addFieldDescriptor, which makes the attribute known to
        // Castor for both reading and writing.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noQueryReadAhead
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noParallelExecution
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noParallelExecution", "noParallelExecution", org.exolab.castor.xml.NodeType.Attribute);
        // noParallelExecution uses the same optional boolean handling: when the has method reports
        // false, getValue returns null.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // An input without a noParallelExecution attribute never calls setValue for it, so
                // that setting stays as the object had it, and if unset it is again left out on
                // output.
                if (!target.hasNoParallelExecution()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoParallelExecution());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNoParallelExecution();
                        return;
                    }
                    // Any Boolean arriving here, true or false, is stored through
                    // setNoParallelExecution.
                    target.setNoParallelExecution( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _noParallelExecution
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence limit is configured for noParallelExecution.
        desc.setValidator(fieldValidator);
        
        //-- _noCompilationCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noCompilationCache", "noCompilationCache", org.exolab.castor.xml.NodeType.Attribute);
        // noCompilationCache, another primitive boolean attribute tracked by a has method.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // If hasNoCompilationCache is true, the stored flag is written whether it is true
                // or false.
                if (!target.hasNoCompilationCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoCompilationCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null from Castor resets the setting through deleteNoCompilationCache
                        // instead of casting.
                        target.deleteNoCompilationCache();
                        return;
                    }
                    target.setNoCompilationCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after noParallelExecution, in constructor order.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noCompilationCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noSQSCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noSQSCache", "noSQSCache", org.exolab.castor.xml.NodeType.Attribute);
        // The noSQSCache attribute, typed as primitive boolean like the flags before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // An unset noSQSCache is reported as null, which keeps it out of the output.
                if (!target.hasNoSQSCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoSQSCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNoSQSCache();
                        return;
                    }
                    // A non-Boolean value fails here and leaves the handler as
                    // IllegalStateException.
                    target.setNoSQSCache( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _noSQSCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noCommandReuse
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noCommandReuse", "noCommandReuse", org.exolab.castor.xml.NodeType.Attribute);
        // noCommandReuse follows the same get, set and delete pairing on QueryProcessor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Example: hasNoCommandReuse true with getNoCommandReuse true gives Boolean.TRUE,
                // written as noCommandReuse="true"; has false gives null and no attribute.
                if (!target.hasNoCommandReuse()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoCommandReuse());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null goes to deleteNoCommandReuse, so no boolean is unboxed.
                        target.deleteNoCommandReuse();
                        return;
                    }
                    target.setNoCommandReuse( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after noSQSCache.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noCommandReuse
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noDSPropertyCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noDSPropertyCache", "noDSPropertyCache", org.exolab.castor.xml.NodeType.Attribute);
        // noDSPropertyCache, a primitive boolean attribute with the Java field name
        // _noDSPropertyCache.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Presence is decided by hasNoDSPropertyCache alone; the stored boolean is read
                // only when it reports true.
                if (!target.hasNoDSPropertyCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoDSPropertyCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Returning right after the delete keeps the cast below from seeing null.
                        target.deleteNoDSPropertyCache();
                        return;
                    }
                    target.setNoDSPropertyCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // No constraints follow beyond the empty validator below.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noDSPropertyCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _useAlternateQualifier
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_useAlternateQualifier", "useAlternateQualifier", org.exolab.castor.xml.NodeType.Attribute);
        // useAlternateQualifier is the first flag without the no prefix; its handling is the same
        // and only the attribute name differs.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // When hasUseAlternateQualifier is false, null is returned and the attribute is
                // omitted, so false and unset stay distinct.
                if (!target.hasUseAlternateQualifier()) { return null; }
                return java.lang.Boolean.valueOf(target.getUseAlternateQualifier());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears the setting instead of storing false when Castor hands over null.
                        target.deleteUseAlternateQualifier();
                        return;
                    }
                    // Boxed Boolean from Castor is unboxed for setUseAlternateQualifier.
                    target.setUseAlternateQualifier( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _useAlternateQualifier
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _compileAfterLoad
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_compileAfterLoad", "compileAfterLoad", org.exolab.castor.xml.NodeType.Attribute);
        // compileAfterLoad is handled as an optional primitive boolean like the flags before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null for an unset compileAfterLoad keeps it off the written element.
                if (!target.hasCompileAfterLoad()) { return null; }
                return java.lang.Boolean.valueOf(target.getCompileAfterLoad());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // deleteCompileAfterLoad is the only path by which a null value reaches
                        // QueryProcessor here.
                        target.deleteCompileAfterLoad();
                        return;
                    }
                    target.setCompileAfterLoad( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // A wrong value type ends up here and is reported as IllegalStateException.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _compileAfterLoad
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _forceQualifiedNames
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_forceQualifiedNames", "forceQualifiedNames", org.exolab.castor.xml.NodeType.Attribute);
        // forceQualifiedNames, another primitive boolean attribute whose presence comes from a has
        // method.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Reads the flag only after hasForceQualifiedNames confirms it was set.
                if (!target.hasForceQualifiedNames()) { return null; }
                return java.lang.Boolean.valueOf(target.getForceQualifiedNames());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null is turned into a delete, then the method returns.
                        target.deleteForceQualifiedNames();
                        return;
                    }
                    target.setForceQualifiedNames( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registration order keeps forceQualifiedNames after compileAfterLoad.
        addFieldDescriptor(desc);
        
        //-- validation code for: _forceQualifiedNames
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _useTableFilterExpressions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_useTableFilterExpressions", "useTableFilterExpressions", org.exolab.castor.xml.NodeType.Attribute);
        // useTableFilterExpressions follows the same handler shape as the other boolean flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Unset yields null and no attribute; set yields Boolean.TRUE or Boolean.FALSE and
                // the attribute is written.
                if (!target.hasUseTableFilterExpressions()) { return null; }
                return java.lang.Boolean.valueOf(target.getUseTableFilterExpressions());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears useTableFilterExpressions on null instead of casting.
                        target.deleteUseTableFilterExpressions();
                        return;
                    }
                    // Only a Boolean passes this cast; Castor is expected to supply one from the
                    // attribute text.
                    target.setUseTableFilterExpressions( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _useTableFilterExpressions
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noQueryParameterization
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noQueryParameterization", "noQueryParameterization", org.exolab.castor.xml.NodeType.Attribute);
        // noQueryParameterization, a primitive boolean attribute with the usual has, get, set and
        // delete handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Absent stays absent: an unset noQueryParameterization makes getValue return
                // null.
                if (!target.hasNoQueryParameterization()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoQueryParameterization());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value routes to deleteNoQueryParameterization.
                        target.deleteNoQueryParameterization();
                        return;
                    }
                    target.setNoQueryParameterization( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after useTableFilterExpressions.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noQueryParameterization
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noInsertParameterization
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noInsertParameterization", "noInsertParameterization", org.exolab.castor.xml.NodeType.Attribute);
        // noInsertParameterization mirrors noQueryParameterization, bound to its own
        // QueryProcessor methods.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Returns null until hasNoInsertParameterization reports a value, so output
                // carries only settings that were set.
                if (!target.hasNoInsertParameterization()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoInsertParameterization());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unset on null, skipping the cast below.
                        target.deleteNoInsertParameterization();
                        return;
                    }
                    target.setNoInsertParameterization( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // Any failure here is wrapped the same way as in the other handlers.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noInsertParameterization
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noRowMarkFailedFetch
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noRowMarkFailedFetch", "noRowMarkFailedFetch", org.exolab.castor.xml.NodeType.Attribute);
        // noRowMarkFailedFetch, one more optional primitive boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null when unset; otherwise the stored flag is boxed through Boolean.valueOf.
                if (!target.hasNoRowMarkFailedFetch()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoRowMarkFailedFetch());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Resets the setting on null and returns.
                        target.deleteNoRowMarkFailedFetch();
                        return;
                    }
                    target.setNoRowMarkFailedFetch( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Added to the descriptor after noInsertParameterization.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noRowMarkFailedFetch
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _promptDbUserPassword
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_promptDbUserPassword", "promptDbUserPassword", org.exolab.castor.xml.NodeType.Attribute);
        // promptDbUserPassword is read and written as a primitive boolean attribute like the other
        // flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null for an unset value, so the attribute appears on output only once a value
                // has been set.
                if (!target.hasPromptDbUserPassword()) { return null; }
                return java.lang.Boolean.valueOf(target.getPromptDbUserPassword());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the setting through deletePromptDbUserPassword.
                        target.deletePromptDbUserPassword();
                        return;
                    }
                    target.setPromptDbUserPassword( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered last among this run of boolean flags, before the first integer setting.
        addFieldDescriptor(desc);
        
        //-- validation code for: _promptDbUserPassword
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _proceduresCacheSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_proceduresCacheSize", "proceduresCacheSize", org.exolab.castor.xml.NodeType.Attribute);
        // proceduresCacheSize is the first integer setting; Integer.TYPE marks it as primitive
        // int, so null cannot mean unset and hasProceduresCacheSize answers that instead.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Example: with hasProceduresCacheSize false, getValue returns null and nothing is
                // written even if the stored int is 0; with it true and the value 0, Integer 0 is
                // returned and proceduresCacheSize="0" is written.
                if (!target.hasProceduresCacheSize()) { return null; }
                // Integer.valueOf reuses cached Integer objects for values from -128 to 127.
                return java.lang.Integer.valueOf(target.getProceduresCacheSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears the setting, so the intValue call below never runs on null.
                        target.deleteProceduresCacheSize();
                        return;
                    }
                    // The value must be an Integer; any other type fails the cast and is wrapped
                    // below as IllegalStateException.
                    target.setProceduresCacheSize( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after promptDbUserPassword.
        addFieldDescriptor(desc);
        
        //-- validation code for: _proceduresCacheSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxSegmentedDbThreads
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxSegmentedDbThreads", "maxSegmentedDbThreads", org.exolab.castor.xml.NodeType.Attribute);
        // maxSegmentedDbThreads, a primitive int attribute with the same presence tracking as
        // proceduresCacheSize.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null while unset, otherwise the stored int boxed as an Integer.
                if (!target.hasMaxSegmentedDbThreads()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxSegmentedDbThreads());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value resets maxSegmentedDbThreads through its delete method.
                        target.deleteMaxSegmentedDbThreads();
                        return;
                    }
                    // Unboxed with intValue before being passed to setMaxSegmentedDbThreads.
                    target.setMaxSegmentedDbThreads( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxSegmentedDbThreads
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _ignoreSegmentBindFailure
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_ignoreSegmentBindFailure", "ignoreSegmentBindFailure", org.exolab.castor.xml.NodeType.Attribute);
        // ignoreSegmentBindFailure returns to the boolean form: Boolean.TYPE with the has check
        // for presence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // An unset value returns null, so the attribute is left out on output.
                if (!target.hasIgnoreSegmentBindFailure()) { return null; }
                return java.lang.Boolean.valueOf(target.getIgnoreSegmentBindFailure());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null deletes the setting rather than storing false.
                        target.deleteIgnoreSegmentBindFailure();
                        return;
                    }
                    target.setIgnoreSegmentBindFailure( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered between the two integer settings maxSegmentedDbThreads and parserDepth.
        addFieldDescriptor(desc);
        
        //-- validation code for: _ignoreSegmentBindFailure
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _parserDepth
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_parserDepth", "parserDepth", org.exolab.castor.xml.NodeType.Attribute);
        // parserDepth, a primitive int attribute read and written through QueryProcessor's has,
        // get, set and delete methods.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null when hasParserDepth reports unset; otherwise the int is boxed and written.
                if (!target.hasParserDepth()) { return null; }
                return java.lang.Integer.valueOf(target.getParserDepth());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears parserDepth on null and returns.
                        target.deleteParserDepth();
                        return;
                    }
                    // A value that is not an Integer fails here and leaves the handler as
                    // IllegalStateException.
                    target.setParserDepth( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _parserDepth
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _firstTreeExtensions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_firstTreeExtensions", "firstTreeExtensions", org.exolab.castor.xml.NodeType.Attribute);
        // firstTreeExtensions, another optional primitive int attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // An unset firstTreeExtensions is written as nothing, not as 0.
                if (!target.hasFirstTreeExtensions()) { return null; }
                return java.lang.Integer.valueOf(target.getFirstTreeExtensions());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null becomes a delete, then the method returns.
                        target.deleteFirstTreeExtensions();
                        return;
                    }
                    target.setFirstTreeExtensions( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after parserDepth.
        addFieldDescriptor(desc);
        
        //-- validation code for: _firstTreeExtensions
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxColumnsInParsing
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxColumnsInParsing", "maxColumnsInParsing", org.exolab.castor.xml.NodeType.Attribute);
        // maxColumnsInParsing, a primitive int attribute tracked by hasMaxColumnsInParsing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Reads the int only after the has check confirms a value, returning null
                // otherwise.
                if (!target.hasMaxColumnsInParsing()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxColumnsInParsing());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null resets the setting.
                        target.deleteMaxColumnsInParsing();
                        return;
                    }
                    // intValue unboxes the Integer Castor supplies.
                    target.setMaxColumnsInParsing( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxColumnsInParsing
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxSqlCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxSqlCache", "maxSqlCache", org.exolab.castor.xml.NodeType.Attribute);
        // maxSqlCache follows the same optional primitive int handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Unset gives null and no attribute; set gives the boxed value.
                if (!target.hasMaxSqlCache()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxSqlCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value goes to deleteMaxSqlCache.
                        target.deleteMaxSqlCache();
                        return;
                    }
                    target.setMaxSqlCache( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered after maxColumnsInParsing.
        addFieldDescriptor(desc);
        
        //-- validation code for: _maxSqlCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _minNumberOfParametersAllocated
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_minNumberOfParametersAllocated", "minNumberOfParametersAllocated", org.exolab.castor.xml.NodeType.Attribute);
        // minNumberOfParametersAllocated, an optional primitive int attribute whose XML name
        // equals the Java field name minus the leading underscore.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null until hasMinNumberOfParametersAllocated reports a value.
                if (!target.hasMinNumberOfParametersAllocated()) { return null; }
                return java.lang.Integer.valueOf(target.getMinNumberOfParametersAllocated());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears the setting on null before any cast.
                        target.deleteMinNumberOfParametersAllocated();
                        return;
                    }
                    target.setMinNumberOfParametersAllocated( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // A wrong value type is reported as IllegalStateException with the original's
                    // toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _minNumberOfParametersAllocated
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tokenSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_tokenSize", "tokenSize", org.exolab.castor.xml.NodeType.Attribute);
        // tokenSize is the last integer setting, handled like the other primitive ints.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null for an unset tokenSize keeps the attribute off the output.
                if (!target.hasTokenSize()) { return null; }
                return java.lang.Integer.valueOf(target.getTokenSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null resets tokenSize and returns.
                        target.deleteTokenSize();
                        return;
                    }
                    // The Integer is unboxed and passed to setTokenSize.
                    target.setTokenSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _tokenSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _performanceTrace
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_performanceTrace", "performanceTrace", org.exolab.castor.xml.NodeType.Attribute);
        // performanceTrace is the last attribute descriptor, a primitive boolean with the same has
        // check.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                QueryProcessor target = (QueryProcessor) object;
                // Null while unset; otherwise Boolean.TRUE or Boolean.FALSE.
                if (!target.hasPerformanceTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getPerformanceTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryProcessor target = (QueryProcessor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null clears performanceTrace instead of storing false.
                        target.deletePerformanceTrace();
                        return;
                    }
                    target.setPerformanceTrace( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _performanceTrace
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Last use of the scratch variables; nothing after this reassigns them.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            public java.lang.Object[] get(java.lang.Object object) {
                // Both callbacks cast to QueryProcessor; extra attributes beyond the named ones
                // above are collected and returned through getAnyAttribute.
                return ((QueryProcessor) object).getAnyAttribute();
            }
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((QueryProcessor) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Null: no mapping access mode is declared.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Null: QueryProcessor has no parent class descriptor, so no inherited attributes are
        // looked up.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned in this class, so this is always null.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // nsPrefix is never assigned here, so this returns null, as does getNameSpaceURI.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Validation runs through this descriptor's field validators, none of which set bounds.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
