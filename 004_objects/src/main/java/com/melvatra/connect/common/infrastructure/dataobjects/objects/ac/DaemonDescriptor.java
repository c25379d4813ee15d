/*
 * Maps a daemon element onto Daemon for Castor. It registers two String attribute fields, name and
 * port, then six single-valued element fields, one per child section. When reading, Castor asks
 * each element handler's newInstance for an empty child, fills it from the child element's
 * content, and then passes it to setValue, which stores it on the Daemon. When writing, getValue
 * returns the stored child, or null if none is set. The element descriptors are added in the order
 * control, logging, monitor, security, versionsPorts, workspaces, under a sequence compositor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class DaemonDescriptor.
 */
public class DaemonDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public DaemonDescriptor() {
        super();
        // The name of the root element this descriptor reads and writes.
        xmlName = "daemon";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every block below. Each block assigns a new desc before
        // attaching a handler to it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Flags the String value as immutable: a change sets a new String instead of modifying one
        // in place.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    // A missing name attribute leaves the field null. A non-String value fails the
                    // cast and is rethrown as IllegalStateException.
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attributes need no factory, so newInstance returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _port
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_port", "port", org.exolab.castor.xml.NodeType.Attribute);
        // port is also mapped as a String, so its text is carried over unconverted.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getPort();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    // Stores the attribute text as given; a value such as "8080" stays the String
                    // "8080".
                    target.setPort( (java.lang.String) value);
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
        
        //-- validation code for: _port
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _control
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Control.class, "_control", "control", org.exolab.castor.xml.NodeType.Element);
        // Element node type with class Control: the contents of the control element are described
        // by Control's own descriptor, not here.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                // A null control makes getValue return null, so marshalling writes no control
                // element.
                return target.getControl();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setControl( (Control) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty Control for the unmarshaller to fill from the element's
                // attributes. The filled object then arrives in setValue below.
                return new Control();
            }
        };
        desc.setHandler(handler);
        // This is a single reference, not a collection, so each setValue call replaces the stored
        // Control.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _control
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _logging
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Logging.class, "_logging", "logging", org.exolab.castor.xml.NodeType.Element);
        // Logging follows the same element pattern as control.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getLogging();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setLogging( (Logging) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a new Logging on each call, so separate daemons never share a logging
                // section read from XML.
                return new Logging();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _logging
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _monitor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Monitor.class, "_monitor", "monitor", org.exolab.castor.xml.NodeType.Element);
        // The monitor section follows the same element pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getMonitor();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setMonitor( (Monitor) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Provides an empty Monitor, which is filled and then handed to setMonitor.
                return new Monitor();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _monitor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _security
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Security.class, "_security", "security", org.exolab.castor.xml.NodeType.Element);
        // The security section follows the same element pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getSecurity();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setSecurity( (Security) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new Security is created per element read, then stored through setSecurity.
                return new Security();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _security
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _versionsPorts
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(VersionsPorts.class, "_versionsPorts", "versionsPorts", org.exolab.castor.xml.NodeType.Element);
        // The versionsPorts section follows the same element pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getVersionsPorts();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setVersionsPorts( (VersionsPorts) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Supplies an empty VersionsPorts for the unmarshaller to fill.
                return new VersionsPorts();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _versionsPorts
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _workspaces
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Workspaces.class, "_workspaces", "workspaces", org.exolab.castor.xml.NodeType.Element);
        // workspaces is the last element registered, and therefore the last in the sequence.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Daemon target = (Daemon) object;
                return target.getWorkspaces();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Daemon target = (Daemon) object;
                    target.setWorkspaces( (Workspaces) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a fresh Workspaces, which setWorkspaces later stores on the Daemon.
                return new Workspaces();
            }
        };
        desc.setHandler(handler);
        // Single-valued like the other five children.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _workspaces
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator has no bounds set, the same as for every other field here.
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
        // Returns null, so no parent descriptor is chained in for Daemon.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Daemon, so the unmarshaller builds Daemon instances for daemon
        // elements.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon.class;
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
        // The descriptor is its own TypeValidator, so validation runs the field validators
        // registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
