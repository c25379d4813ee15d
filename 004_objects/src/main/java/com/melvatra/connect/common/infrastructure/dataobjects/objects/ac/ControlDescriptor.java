/*
 * Maps a control element onto Control for Castor: ten attributes and no child elements. The
 * constructor builds one field descriptor per attribute. Each gets an anonymous handler that casts
 * the target to Control and calls its getter or setter, plus a FieldValidator with no bounds set.
 * String attributes pass straight through. For primitive attributes, the handlers use Control's
 * has-flags: getValue returns null when a value was never set, and setValue skips null on the way
 * in, so unset primitives stay unset across a read and a write. The methods at the end name the
 * element and the bound class, and make the descriptor its own validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class ControlDescriptor.
 */
public class ControlDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public ControlDescriptor() {
        super();
        // This is the element name matched when reading and written when marshalling. All of this
        // element's data travels in its attributes.
        xmlName = "control";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused by every attribute block below. Each block must assign a
        // new desc before calling setHandler and addFieldDescriptor, or it would reconfigure the
        // previous attribute's descriptor.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _language
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_language", "language", org.exolab.castor.xml.NodeType.Attribute);
        // Flags the String value as immutable: a change means a new String is set, not an existing
        // one modified.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // Passes the String through as is. When language is null, getValue returns null
                // and no language attribute is produced.
                return target.getLanguage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // The cast fails if anything but a String arrives. The catch below turns that
                    // into an IllegalStateException carrying only the message text.
                    target.setLanguage( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Attribute values come from text conversion, not from a factory, so newInstance
                // returns null.
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _language
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No minOccurs or maxOccurs is set on this validator.
        desc.setValidator(fieldValidator);
        
        //-- _serverLogFile
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_serverLogFile", "serverLogFile", org.exolab.castor.xml.NodeType.Attribute);
        // serverLogFile follows the same pattern as language: a String attribute flagged
        // immutable.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                return target.getServerLogFile();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // Control keeps no flag for this String, so a null value simply clears it.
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
        
        //-- _backupDaemon
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_backupDaemon", "backupDaemon", org.exolab.castor.xml.NodeType.Attribute);
        // Boolean.TYPE declares a primitive boolean field, so the value handed to setValue is a
        // Boolean converted from the attribute text.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // Returning null while the flag is down leaves backupDaemon out of the output. An
                // explicit false is still written, because setBackupDaemon raised the flag.
                if (!target.hasBackupDaemon()) { return null; }
                return java.lang.Boolean.valueOf(target.getBackupDaemon());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxes and calls the setter, which raises the flag. After
                    // backupDaemon="true" is read, hasBackupDaemon() returns true.
                    target.setBackupDaemon( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _backupDaemon
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This validator has no bounds set, the same as for the String attributes.
        desc.setValidator(fieldValidator);
        
        //-- _callTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_callTimeout", "callTimeout", org.exolab.castor.xml.NodeType.Attribute);
        // Integer.TYPE declares a primitive int. Example: callTimeout="30" arrives as Integer 30,
        // setCallTimeout(30) stores it and raises the flag, and marshalling later emits
        // callTimeout="30".
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // If the attribute was absent, setValue never stored a value, the flag is still
                // false, and null here keeps the attribute out of the output.
                if (!target.hasCallTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getCallTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A value of any type other than Integer fails this cast and is rethrown below
                    // as IllegalStateException.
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
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // For a fresh Control, clientIdleTimeout is 0 with its flag false, so this returns
                // null rather than writing "0".
                if (!target.hasClientIdleTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getClientIdleTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Raising the flag here is what makes a later marshal write clientIdleTimeout
                    // back out.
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
        
        //-- _connectTimeout
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_connectTimeout", "connectTimeout", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // Same presence rule as the other int attributes: the flag, not the value, decides
                // whether connectTimeout is written.
                if (!target.hasConnectTimeout()) { return null; }
                return java.lang.Integer.valueOf(target.getConnectTimeout());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // A null value returns early above, so connectTimeout keeps its flag false;
                    // only a real Integer reaches this call.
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
        
        //-- _comMaxXmlInMemory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_comMaxXmlInMemory", "comMaxXmlInMemory", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // comMaxXmlInMemory follows the same pattern; an explicit 0 read from XML is
                // written back because its flag was raised.
                if (!target.hasComMaxXmlInMemory()) { return null; }
                return java.lang.Integer.valueOf(target.getComMaxXmlInMemory());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Unboxes the converted attribute text into the int setter, which also raises
                    // hasComMaxXmlInMemory.
                    target.setComMaxXmlInMemory( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _comMaxXmlInMemory
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _comMaxXmlSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_comMaxXmlSize", "comMaxXmlSize", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // Returns Integer.valueOf of the stored int only once comMaxXmlSize has been set.
                if (!target.hasComMaxXmlSize()) { return null; }
                return java.lang.Integer.valueOf(target.getComMaxXmlSize());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Passing null to setValue does not reset a value that is already set; it only
                    // skips this call.
                    target.setComMaxXmlSize( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _comMaxXmlSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _monitorMaxBlocks
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_monitorMaxBlocks", "monitorMaxBlocks", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // The monitorMaxBlocks attribute appears in the output only after
                // setMonitorMaxBlocks has run at least once.
                if (!target.hasMonitorMaxBlocks()) { return null; }
                return java.lang.Integer.valueOf(target.getMonitorMaxBlocks());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // Stores the unboxed int and raises hasMonitorMaxBlocks in a single setter
                    // call.
                    target.setMonitorMaxBlocks( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _monitorMaxBlocks
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _monitorMaxEventsPerBlock
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_monitorMaxEventsPerBlock", "monitorMaxEventsPerBlock", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Control target = (Control) object;
                // The last of the optional int attributes; unset means null here and no attribute
                // in the output.
                if (!target.hasMonitorMaxEventsPerBlock()) { return null; }
                return java.lang.Integer.valueOf(target.getMonitorMaxEventsPerBlock());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Control target = (Control) object;
                    // if null, leave the optional primitive unset
                    if (value == null) { return; }
                    // The same cast and unboxing path as the other int attributes. A wrong type
                    // ends as IllegalStateException.
                    target.setMonitorMaxEventsPerBlock( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _monitorMaxEventsPerBlock
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // With this validator attached, every attribute block has the same unbounded validator. No
        // element descriptors follow.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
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
        // Returns null, so no parent class descriptor is chained in; Control is described on its
        // own.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Control, so the unmarshaller produces Control instances for
        // control elements.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Control.class;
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
        // Returning this makes validation run the field validators registered in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
