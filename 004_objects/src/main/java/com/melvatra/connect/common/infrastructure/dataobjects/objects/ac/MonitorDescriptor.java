/*
 * Tells the Castor XML framework how a Monitor object maps to and from a "monitor" element: three
 * attributes (monitorLevel, auditLevel, enable), then any number of monitoredEvent child elements,
 * in sequence order. The constructor builds one field descriptor per property. Each gets an
 * anonymous handler that casts the target to Monitor and calls its matching getter or setter, and
 * each is registered with addFieldDescriptor. The accessor methods then report the mapped Java
 * class, the element name and, because the namespace and identity fields are never assigned, null
 * for those.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class MonitorDescriptor.
 */
public class MonitorDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Like nsPrefix, this is never assigned in this class, so getNameSpaceURI always returns null.
     */
    private java.lang.String nsURI;

    /**
     * Set once in the constructor and read by getXMLName.
     */
    private java.lang.String xmlName;

    /**
     * Never assigned here, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public MonitorDescriptor() {
        super();
        xmlName = "monitor";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field: each block reassigns them, then registers
        // the descriptor before the next block overwrites them.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _monitorLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.MonitorLevel.class, "_monitorLevel", "monitorLevel", org.exolab.castor.xml.NodeType.Attribute);
        // getValue casts the marshalled object to Monitor, so passing any other type fails with
        // ClassCastException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Monitor target = (Monitor) object;
                return target.getMonitorLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Monitor target = (Monitor) object;
                    target.setMonitorLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.MonitorLevel) value);
                } catch (java.lang.Exception ex) {
                    // Any failure in the setter, including a value of the wrong type, is rethrown
                    // as IllegalStateException that carries only the original exception's text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns null, so this handler never creates a value object itself.
                return null;
            }
        };
        // EnumFieldHandler wraps the plain handler so that the attribute text is converted to a
        // MonitorLevel value on reading and back to text on writing.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.MonitorLevel.class, handler));
        // Marked immutable so the enum value is always replaced as a whole through setValue, never
        // changed in place.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _monitorLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _auditLevel
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel.class, "_auditLevel", "auditLevel", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Monitor target = (Monitor) object;
                return target.getAuditLevel();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Monitor target = (Monitor) object;
                    target.setAuditLevel( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Same enum wrapping as for monitorLevel, here converting to and from AuditLevel.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _auditLevel
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _enable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_enable", "enable", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Monitor target = (Monitor) object;
                // An unset flag yields null rather than false, so the attribute is left out
                // instead of being written as "false".
                if (!target.hasEnable()) { return null; }
                return java.lang.Boolean.valueOf(target.getEnable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Monitor target = (Monitor) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the presence flag instead of storing false, which
                        // keeps "absent" distinct from "false".
                        target.deleteEnable();
                        return;
                    }
                    // Unboxing assumes a Boolean, and any other type ends up as the
                    // IllegalStateException below.
                    target.setEnable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _enable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _monitoredEventList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_monitoredEventList", "monitoredEvent", org.exolab.castor.xml.NodeType.Element);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Monitor target = (Monitor) object;
                // The getter returns the whole collection at once, while setValue adds a single
                // item per call.
                return target.getMonitoredEvent();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Monitor target = (Monitor) object;
                    // Appends rather than replaces, so reading three monitoredEvent elements calls
                    // addMonitoredEvent three times and builds a three-entry list in document
                    // order.
                    target.addMonitoredEvent( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor to iterate the getter's collection when writing and to call
        // setValue once per element when reading.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _monitoredEventList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero makes a monitor with no monitoredEvent elements valid, and no maximum
        // is set here.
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
        // Returns null, meaning Monitor is described with no parent class descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Ties this descriptor to Monitor, which is also the type every handler above casts to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor.class;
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
        // The descriptor acts as its own type validator, checking instances against the field
        // validators set in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
