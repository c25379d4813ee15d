/*
 * Maps a Workspace to a workspace element for Castor XML: forty-one configuration values become
 * attributes, and Monitor and ResourceGovernor objects become child elements. The constructor
 * registers one field descriptor per value. Each has an anonymous handler whose getValue reads the
 * Workspace during marshalling and whose setValue writes it during unmarshalling. String
 * attributes pass straight through. int and boolean attributes are optional and use Workspace's
 * has and delete methods, so an unset value travels as null. ServerMode and ServerType are wrapped
 * in an EnumFieldHandler. The namespace and identity fields are never assigned.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class WorkspaceDescriptor.
 */
public class WorkspaceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsURI is never assigned, and neither are nsPrefix and identity, so getNameSpaceURI,
     * getNameSpacePrefix and getIdentity always return null for this mapping.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public WorkspaceDescriptor() {
        super();
        // Root element name that getXMLName hands to Castor, so a marshalled Workspace is written
        // as a workspace element.
        xmlName = "workspace";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // Scratch variables reused for all forty-three fields. Each descriptor is passed to
        // addFieldDescriptor before desc is reassigned, so reassignment never changes one already
        // registered. Attribute order has no meaning in XML, so the attribute blocks could be
        // reordered. The two element blocks at the end, by contrast, follow the sequence
        // compositor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Every String and enum descriptor in this class is flagged immutable; the int and boolean
        // ones are not. For String fields the flag is set before the handler is built.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            // Called while marshalling: reads the current name so Castor can write it as the name
            // attribute. A null name comes back as null, which doubles as absent for String
            // fields.
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // A target that is not a Workspace raises ClassCastException straight out of
                // getValue, because only the setValue methods in this class catch exceptions.
                Workspace target = (Workspace) object;
                return target.getName();
            }
            // Called while unmarshalling, with the attribute text already converted to the
            // descriptor's type, which is String here.
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The cast runs before setName, so a value of the wrong type never reaches the
                    // Workspace.
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Every setValue in this class converts any failure into an
                    // IllegalStateException built from the exception's toString text. The original
                    // exception is not attached as its cause, so its stack trace is lost.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because the value is a String. In this class only the Monitor and
                // ResourceGovernor handlers create objects in newInstance.
                return null;
            }
        };
        // The plain anonymous handler is registered directly. Only the two enum fields get a
        // wrapper instead.
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This FieldValidator has no bounds set, and the same holds for every validator below.
        // None of them adds an occurrence or range limit.
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns the description as held, null included, with no default or trimming
                // applied.
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // A value that is not a String fails this cast before setDescription runs, so
                    // the description stays as it was and the failure surfaces as
                    // IllegalStateException.
                    target.setDescription( (java.lang.String) value);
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
        
        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverMode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode.class, "_serverMode", "serverMode", org.exolab.castor.xml.NodeType.Attribute);
        // This anonymous handler is not registered as is: the setHandler call below wraps it in an
        // EnumFieldHandler.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns the ServerMode object itself; turning it into attribute text is left to
                // the wrapper.
                return target.getServerMode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The wrapper has already turned the attribute text into a ServerMode before
                    // calling this method. That is why the cast is to the enum type and not to
                    // String.
                    target.setServerMode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode) value);
                } catch (java.lang.Exception ex) {
                    // A failure here, for example a value that is not a ServerMode, is reported as
                    // IllegalStateException with the message text only.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // There is nothing to create, because the ServerMode value is produced by the
                // wrapper's conversion rather than built and filled in.
                return null;
            }
        };
        // EnumFieldHandler, given ServerMode.class, converts between the attribute string and a
        // ServerMode around the inner handler. Registering the inner handler alone would pass it a
        // String, and its ServerMode cast would fail.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode.class, handler));
        // Here the immutable flag follows setHandler, whereas the String fields set it before
        // building their handler.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _serverMode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _binding
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_binding", "binding", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // binding is held as free text, and this descriptor imposes no format on it.
                return target.getBinding();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stores the attribute text exactly as read, after the String cast has
                    // succeeded.
                    target.setBinding( (java.lang.String) value);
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
        
        //-- validation code for: _binding
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _startupScript
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_startupScript", "startupScript", org.exolab.castor.xml.NodeType.Attribute);
        // startupScript follows the same String pattern as name: immutable flag, direct getter and
        // setter, and null from newInstance.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getStartupScript();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The script value is stored verbatim; this handler does no path or content
                    // check.
                    target.setStartupScript( (java.lang.String) value);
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
        
        //-- validation code for: _startupScript
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaceCpus
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspaceCpus", "workspaceCpus", org.exolab.castor.xml.NodeType.Attribute);
        // workspaceCpus is typed String rather than int, so no has/delete pair is involved and any
        // text is accepted. A value of 4 arrives as the string 4, not as a number.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getWorkspaceCpus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The value is only cast to String and stored; no numeric parsing happens in
                    // this descriptor.
                    target.setWorkspaceCpus( (java.lang.String) value);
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
        
        //-- validation code for: _workspaceCpus
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverPriority
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_serverPriority", "serverPriority", org.exolab.castor.xml.NodeType.Attribute);
        // First optional int. The descriptor type is Integer.TYPE, so Castor converts the
        // attribute text to an Integer, and this handler carries it to and from the primitive
        // accessors.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // When hasServerPriority reports false, null is returned instead of the primitive,
                // so an unset priority is not written out as whatever int getServerPriority holds.
                // For example, a never-set priority yields null, while a set priority of 5 yields
                // Integer 5.
                if (!target.hasServerPriority()) { return null; }
                return java.lang.Integer.valueOf(target.getServerPriority());
            }
            // Handles both sides of optionality: null unsets the field, and any Integer sets it.
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null cannot be unboxed: intValue on it would throw NullPointerException,
                        // which the catch would turn into IllegalStateException. The delete method
                        // is called instead, and the method returns early.
                        target.deleteServerPriority();
                        return;
                    }
                    // Example: serverPriority="5" reaches here as Integer 5 and is stored as int
                    // 5. A value of any other type fails the Integer cast.
                    target.setServerPriority( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    // Covers both a ClassCastException from a non-Integer value and any exception
                    // thrown by setServerPriority itself.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null because a primitive has no object to create; the Integer comes from
                // Castor's conversion of the attribute text.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered without the immutable flag the String fields carry.
        addFieldDescriptor(desc);
        
        //-- validation code for: _serverPriority
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Like the others, this validator sets no range, so a priority of -1 or 0 passes it
        // unchanged.
        desc.setValidator(fieldValidator);
        
        //-- _reuseLimit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_reuseLimit", "reuseLimit", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-int pattern as serverPriority, keyed on hasReuseLimit and
        // deleteReuseLimit.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // An unset reuse limit gives null here, so a Workspace without one marshals
                // without a reuseLimit attribute.
                if (!target.hasReuseLimit()) { return null; }
                return java.lang.Integer.valueOf(target.getReuseLimit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteReuseLimit();
                        return;
                    }
                    // Example: reuseLimit="100" stores 100. A value of 0 is stored like any other
                    // int and is not treated as unset, since only null reaches the delete branch.
                    target.setReuseLimit( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _reuseLimit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nAvailableServers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nAvailableServers", "nAvailableServers", org.exolab.castor.xml.NodeType.Attribute);
        // Another optional int, whose presence is tracked by hasNAvailableServers rather than by
        // any special value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Presence, not value, decides the result: a set count of 0 is returned as Integer
                // 0 and still written, while an unset count gives null.
                if (!target.hasNAvailableServers()) { return null; }
                return java.lang.Integer.valueOf(target.getNAvailableServers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteNAvailableServers();
                        return;
                    }
                    // Example: Integer 3 from the attribute becomes setNAvailableServers(3).
                    target.setNAvailableServers( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _nAvailableServers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _minNAvailableServers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_minNAvailableServers", "minNAvailableServers", org.exolab.castor.xml.NodeType.Attribute);
        // minNAvailableServers uses the same has/get/delete pattern as the count before it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // No relation to nAvailableServers or maxNAvailableServers is checked; each of the
                // three is read and written on its own.
                if (!target.hasMinNAvailableServers()) { return null; }
                return java.lang.Integer.valueOf(target.getMinNAvailableServers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteMinNAvailableServers();
                        return;
                    }
                    // Example: minNAvailableServers="2" stores 2 even when maxNAvailableServers
                    // already holds 1, because this descriptor never compares them.
                    target.setMinNAvailableServers( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _minNAvailableServers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxNAvailableServers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxNAvailableServers", "maxNAvailableServers", org.exolab.castor.xml.NodeType.Attribute);
        // maxNAvailableServers is registered and handled like minNAvailableServers, with its own
        // presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Boxed with Integer.valueOf only when set; an unset maximum comes back as null,
                // never as a default number.
                if (!target.hasMaxNAvailableServers()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxNAvailableServers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteMaxNAvailableServers();
                        return;
                    }
                    // Neither this handler nor the bare validator rejects negatives, so -1 is
                    // stored as -1.
                    target.setMaxNAvailableServers( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxNAvailableServers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxNActiveServers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxNActiveServers", "maxNActiveServers", org.exolab.castor.xml.NodeType.Attribute);
        // maxNActiveServers is another optional int, independent of the available-server counts
        // above.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Example: a stored 10 is returned as Integer 10, while an unset field returns
                // null and no attribute is written.
                if (!target.hasMaxNActiveServers()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxNActiveServers());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears the field instead of unboxing null, which would otherwise fail in
                        // intValue below.
                        target.deleteMaxNActiveServers();
                        return;
                    }
                    target.setMaxNActiveServers( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxNActiveServers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxNClientsPerServer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxNClientsPerServer", "maxNClientsPerServer", org.exolab.castor.xml.NodeType.Attribute);
        // maxNClientsPerServer follows the same optional-int pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // The presence check keeps an unset per-server client limit distinct from a limit
                // of 0; once boxed, the two would otherwise be indistinguishable.
                if (!target.hasMaxNClientsPerServer()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxNClientsPerServer());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteMaxNClientsPerServer();
                        return;
                    }
                    // Example: Integer 25 from the attribute becomes setMaxNClientsPerServer(25).
                    target.setMaxNClientsPerServer( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _maxNClientsPerServer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _nSubTasks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_nSubTasks", "nSubTasks", org.exolab.castor.xml.NodeType.Attribute);
        // nSubTasks is the last optional int before the String serverLogFile.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // An unset nSubTasks yields null and is left out; a set value of 3 yields Integer
                // 3.
                if (!target.hasNSubTasks()) { return null; }
                return java.lang.Integer.valueOf(target.getNSubTasks());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unsets nSubTasks when Castor passes null rather than a number.
                        target.deleteNSubTasks();
                        return;
                    }
                    // The catch also covers a wrong value type: a Boolean reaching here fails the
                    // Integer cast and is reported as IllegalStateException.
                    target.setNSubTasks( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _nSubTasks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverLogFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverLogFile", "serverLogFile", org.exolab.castor.xml.NodeType.Attribute);
        // Back to a plain String attribute: there is no presence flag, and the value passes
        // through as given.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // No presence check is needed, because for String fields null itself stands for
                // absent.
                return target.getServerLogFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The log file text is stored unchanged; this descriptor neither checks nor
                    // resolves it as a path.
                    target.setServerLogFile( (java.lang.String) value);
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
        
        //-- validation code for: _serverLogFile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _connectTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_connectTimeout", "connectTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // connectTimeout is the first of three optional int timeouts, each with its own presence
        // flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // An unset timeout gives null and no attribute. A set value such as 30 comes back
                // as Integer 30, with no unit conversion here.
                if (!target.hasConnectTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getConnectTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteConnectTimeout();
                        return;
                    }
                    // Stores the number as read. 0 is a real value here, distinct from the unset
                    // state reached through deleteConnectTimeout.
                    target.setConnectTimeout( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _connectTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _callTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_callTimeout", "callTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // callTimeout is handled exactly like connectTimeout, but independently of it.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Setting connectTimeout does not set callTimeout. Each has its own has flag, so
                // one may be present while the other returns null.
                if (!target.hasCallTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getCallTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteCallTimeout();
                        return;
                    }
                    // Example: callTimeout="60" becomes setCallTimeout(60).
                    target.setCallTimeout( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _callTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _clientIdleTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_clientIdleTimeout", "clientIdleTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // clientIdleTimeout, the third timeout, uses the same optional-int handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns null while unset and the boxed value otherwise.
                if (!target.hasClientIdleTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getClientIdleTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the idle timeout instead of being unboxed.
                        target.deleteClientIdleTimeout();
                        return;
                    }
                    target.setClientIdleTimeout( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _clientIdleTimeout
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaceAccount
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspaceAccount", "workspaceAccount", org.exolab.castor.xml.NodeType.Attribute);
        // workspaceAccount is a plain String attribute, flagged immutable like the others.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getWorkspaceAccount();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stored as read; this handler does no lookup or check of the account.
                    target.setWorkspaceAccount( (java.lang.String) value);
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
        
        //-- validation code for: _workspaceAccount
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaceDatabase
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspaceDatabase", "workspaceDatabase", org.exolab.castor.xml.NodeType.Attribute);
        // workspaceDatabase is another plain String attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getWorkspaceDatabase();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The database value is stored verbatim; a value of the wrong type fails the
                    // String cast.
                    target.setWorkspaceDatabase( (java.lang.String) value);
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
        
        //-- validation code for: _workspaceDatabase
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anonymousClientAccount
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_anonymousClientAccount", "anonymousClientAccount", org.exolab.castor.xml.NodeType.Attribute);
        // anonymousClientAccount is a String, separate from the boolean anonymousClientAllowed
        // below; this descriptor does not link the two.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getAnonymousClientAccount();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stored as read, whether or not anonymousClientAllowed is set.
                    target.setAnonymousClientAccount( (java.lang.String) value);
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
        
        //-- validation code for: _anonymousClientAccount
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anonymousClientAllowed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_anonymousClientAllowed", "anonymousClientAllowed", org.exolab.castor.xml.NodeType.Attribute);
        // First optional boolean. The type is Boolean.TYPE, and the handler uses has/get/delete
        // exactly as the int fields do, boxing through Boolean.valueOf.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Three states survive a round trip: unset gives null and no attribute, true gives
                // Boolean.TRUE, and false gives Boolean.FALSE and is still written.
                if (!target.hasAnonymousClientAllowed()) { return null; }
                return java.lang.Boolean.valueOf(target.getAnonymousClientAllowed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null is the unset case; calling booleanValue on it would throw
                        // NullPointerException.
                        target.deleteAnonymousClientAllowed();
                        return;
                    }
                    // Example: anonymousClientAllowed="true" arrives as Boolean.TRUE and becomes
                    // setAnonymousClientAllowed(true).
                    target.setAnonymousClientAllowed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _anonymousClientAllowed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaceUsers
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspaceUsers", "workspaceUsers", org.exolab.castor.xml.NodeType.Attribute);
        // workspaceUsers is a single String, not a collection.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getWorkspaceUsers();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // If the text lists several users, no splitting happens here; the whole string
                    // is stored.
                    target.setWorkspaceUsers( (java.lang.String) value);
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
        
        //-- validation code for: _workspaceUsers
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverType
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType.class, "_serverType", "serverType", org.exolab.castor.xml.NodeType.Attribute);
        // As with serverMode, this inner handler is wrapped by EnumFieldHandler at the setHandler
        // call below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns the ServerType object; the wrapper turns it into attribute text.
                return target.getServerType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Receives a ServerType that the wrapper has already converted from the
                    // attribute text, so the enum cast succeeds.
                    target.setServerType( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Registering the wrapper rather than the inner handler is what lets the attribute string
        // become a ServerType before the cast above.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType.class, handler));
        desc.setImmutable(true);
        // The immutable flag is set after the wrapper is installed, matching serverMode.
        addFieldDescriptor(desc);
        
        //-- validation code for: _serverType
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _protocol
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_protocol", "protocol", org.exolab.castor.xml.NodeType.Attribute);
        // protocol is a plain String attribute. Unlike serverType it gets no enum conversion, so
        // any text is accepted.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getProtocol();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stored verbatim through setProtocol.
                    target.setProtocol( (java.lang.String) value);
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
        
        //-- validation code for: _protocol
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _administrator
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_administrator", "administrator", org.exolab.castor.xml.NodeType.Attribute);
        // administrator is another String attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getAdministrator();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // The value is stored as read; the handler does not check it against
                    // workspaceUsers or any other field.
                    target.setAdministrator( (java.lang.String) value);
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
        
        //-- validation code for: _administrator
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _listingAllowed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_listingAllowed", "listingAllowed", org.exolab.castor.xml.NodeType.Attribute);
        // listingAllowed uses the optional-boolean pattern introduced with anonymousClientAllowed.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // An unset flag gives null rather than false, so a Workspace that never set it is
                // not written as listingAllowed="false".
                if (!target.hasListingAllowed()) { return null; }
                return java.lang.Boolean.valueOf(target.getListingAllowed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteListingAllowed();
                        return;
                    }
                    // Example: listingAllowed="false" arrives as Boolean.FALSE and becomes
                    // setListingAllowed(false), which counts as a set value, not an unset one.
                    target.setListingAllowed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _listingAllowed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _serverPortsRange
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverPortsRange", "serverPortsRange", org.exolab.castor.xml.NodeType.Attribute);
        // serverPortsRange is held as one String, so a range is kept as text and no bounds are
        // parsed here.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getServerPortsRange();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stored exactly as read; the descriptor neither splits the range nor checks
                    // the numbers in it.
                    target.setServerPortsRange( (java.lang.String) value);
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
        
        //-- validation code for: _serverPortsRange
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _debugNoTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_debugNoTimeout", "debugNoTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // The debug flags that follow are all independent optional booleans, each with its own
        // has/delete pair.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // debugNoTimeout and debugAllNoTimeout, further down, are distinct attributes;
                // setting one leaves the other unset.
                if (!target.hasDebugNoTimeout()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugNoTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears debugNoTimeout rather than being unboxed.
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
        // debugCallTrace uses the same optional-boolean handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Example: a stored true returns Boolean.TRUE, while an unset flag returns null
                // and is omitted.
                if (!target.hasDebugCallTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugCallTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugCallTrace();
                        return;
                    }
                    // Unboxes the Boolean; a non-Boolean value fails the cast and becomes
                    // IllegalStateException.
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
        // debugRpcTrace is independent of debugLogRpc below; each has its own presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Null while unset, otherwise the boxed flag.
                if (!target.hasDebugRpcTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugRpcTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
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
        // debugSysTrace is another independent optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                if (!target.hasDebugSysTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugSysTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value unsets the flag instead of being unboxed.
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
        // debugTimingTrace follows the same pattern again.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                if (!target.hasDebugTimingTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugTimingTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugTimingTrace();
                        return;
                    }
                    // Example: debugTimingTrace="true" stores true, and "false" stores false as a
                    // present value.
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
        // debugLogRpc is independent of debugRpcTrace above.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns null when unset, so only explicitly set values are written.
                if (!target.hasDebugLogRpc()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugLogRpc());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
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
        // debugAllNoSockets and debugSocketsTrace below are separate attributes with separate
        // flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Null when unset, otherwise Boolean.TRUE or Boolean.FALSE.
                if (!target.hasDebugAllNoSockets()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugAllNoSockets());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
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
        // debugSocketsTrace uses the same optional-boolean handling.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                if (!target.hasDebugSocketsTrace()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugSocketsTrace());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDebugSocketsTrace();
                        return;
                    }
                    // No check against debugAllNoSockets is made, so both may be set true at once.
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
        // debugAllNoTimeout is a separate attribute from debugNoTimeout, with its own presence
        // flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                if (!target.hasDebugAllNoTimeout()) { return null; }
                return java.lang.Boolean.valueOf(target.getDebugAllNoTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null unsets only this flag; debugNoTimeout is untouched.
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
        
        //-- _disable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_disable", "disable", org.exolab.castor.xml.NodeType.Attribute);
        // disable is an optional boolean like the debug flags.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // An unset disable gives null and no attribute, which is not the same as
                // disable="false" written out.
                if (!target.hasDisable()) { return null; }
                return java.lang.Boolean.valueOf(target.getDisable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteDisable();
                        return;
                    }
                    // Example: disable="true" becomes setDisable(true).
                    target.setDisable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _disable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _anonymousServerAllowed
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_anonymousServerAllowed", "anonymousServerAllowed", org.exolab.castor.xml.NodeType.Attribute);
        // anonymousServerAllowed is independent of anonymousClientAllowed; each has its own
        // presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Null when unset, so the attribute appears only for an explicitly set value.
                if (!target.hasAnonymousServerAllowed()) { return null; }
                return java.lang.Boolean.valueOf(target.getAnonymousServerAllowed());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteAnonymousServerAllowed();
                        return;
                    }
                    target.setAnonymousServerAllowed( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _anonymousServerAllowed
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _keepWhenDaemonEnds
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_keepWhenDaemonEnds", "keepWhenDaemonEnds", org.exolab.castor.xml.NodeType.Attribute);
        // keepWhenDaemonEnds is the last optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                if (!target.hasKeepWhenDaemonEnds()) { return null; }
                return java.lang.Boolean.valueOf(target.getKeepWhenDaemonEnds());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteKeepWhenDaemonEnds();
                        return;
                    }
                    // Unboxes the flag; only null reaches the delete branch above.
                    target.setKeepWhenDaemonEnds( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _keepWhenDaemonEnds
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaceUserProfile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_workspaceUserProfile", "workspaceUserProfile", org.exolab.castor.xml.NodeType.Attribute);
        // workspaceUserProfile is the last attribute, a plain String.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                return target.getWorkspaceUserProfile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stored as read. After this block the constructor moves on to child elements.
                    target.setWorkspaceUserProfile( (java.lang.String) value);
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
        
        //-- validation code for: _workspaceUserProfile
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _monitor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor.class, "_monitor", "monitor", org.exolab.castor.xml.NodeType.Element);
        // First element field. The type is Monitor.class with NodeType.Element, so monitor is a
        // nested object mapped by its own descriptor rather than text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns the single Monitor held by the Workspace, which Castor marshals as the
                // monitor child.
                return target.getMonitor();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Receives the Monitor that newInstance created and Castor filled from the
                    // child element, replacing any earlier one through setMonitor.
                    target.setMonitor( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor) value);
                } catch (java.lang.Exception ex) {
                    // Failures from the Monitor cast or from setMonitor are wrapped in
                    // IllegalStateException, as in the attribute handlers.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike every attribute handler here, this returns a new empty Monitor, so Castor
                // has an object to populate before calling setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor();
            }
        };
        // Registered without the immutable flag that the String and enum fields carry.
        desc.setHandler(handler);
        // Single-valued, so getValue yields one Monitor rather than a collection, in contrast with
        // the multivalued versionInfo list in VersionsPortsDescriptor.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _monitor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _resourceGovernor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor.class, "_resourceGovernor", "resourceGovernor", org.exolab.castor.xml.NodeType.Element);
        // resourceGovernor is registered after monitor; under the sequence compositor, that is the
        // order the two child elements take.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Workspace target = (Workspace) object;
                // Returns the ResourceGovernor held by the Workspace for Castor to marshal as a
                // nested element.
                return target.getResourceGovernor();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Workspace target = (Workspace) object;
                    // Stores the ResourceGovernor built from the child element; a wrong type fails
                    // the cast and surfaces as IllegalStateException.
                    target.setResourceGovernor( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A fresh ResourceGovernor gives Castor an object to fill from the
                // resourceGovernor element's content.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.ResourceGovernor();
            }
        };
        desc.setHandler(handler);
        // Single-valued, like monitor.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _resourceGovernor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Last field registered. The mapping now holds forty-one attributes and two elements.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is declared for Workspace.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so the fields registered in the constructor are the
        // complete mapping.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned, so no field is marked as identifying a Workspace.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Workspace; every handler cast above assumes this class.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Returns the never-assigned nsPrefix, hence null.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns itself as the TypeValidator, so validating a Workspace runs each FieldValidator
        // attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns workspace, the name set at the top of the constructor.
        return xmlName;
    }

}
