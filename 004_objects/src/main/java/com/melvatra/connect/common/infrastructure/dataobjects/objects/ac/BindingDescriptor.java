/*
 * Describes to Castor how Binding maps to a <binding> element: a name attribute followed by
 * single-valued environment, remoteMachines, adapters and datasources child elements. The
 * constructor builds one field descriptor per field and registers it with addFieldDescriptor. Each
 * descriptor pairs an XML name and node type with an anonymous handler that calls the matching
 * Binding getter or setter. The accessor methods report fixed metadata: the XML name set in the
 * constructor, and null for namespace, identity, access mode and parent descriptor.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class BindingDescriptor.
 */
public class BindingDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public BindingDescriptor() {
        super();
        // Element name used both when writing a Binding and when matching one in input.
        xmlName = "binding";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // The sequence compositor set above makes the element descriptors added below form a
        // sequence in the order they are added: environment, remoteMachines, adapters,
        // datasources.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // Immutable because a String is built whole from the attribute text rather than created
        // empty and filled, which is why this handler's newInstance returns null.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Binding target = (Binding) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Binding target = (Binding) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Any exception from the cast or setter, for example a non-String value, is
                    // rethrown as IllegalStateException with only its toString text, so the
                    // original stack trace is not attached.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A bare FieldValidator with no minimum set, so nothing here marks the name attribute as
        // required.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _environment
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Environment.class, "_environment", "environment", org.exolab.castor.xml.NodeType.Element);
        // Pattern repeated for each child element: getValue returns the current reference,
        // possibly null, for writing. newInstance supplies an empty Environment for the
        // unmarshaller to fill, and setValue then stores it, replacing any earlier value.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Binding target = (Binding) object;
                return target.getEnvironment();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Binding target = (Binding) object;
                    target.setEnvironment( (Environment) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Environment();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so one Environment reference is read and written; setValue keeps only the
        // value it was last given.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _environment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _remoteMachines
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(RemoteMachines.class, "_remoteMachines", "remoteMachines", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as environment, bound to the remoteMachines element and RemoteMachines
        // type; the cast in setValue ties the handler to exactly that type.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Binding target = (Binding) object;
                return target.getRemoteMachines();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Binding target = (Binding) object;
                    target.setRemoteMachines( (RemoteMachines) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new RemoteMachines();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _remoteMachines
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _adapters
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Adapters.class, "_adapters", "adapters", org.exolab.castor.xml.NodeType.Element);
        // Same pattern for adapters; because newInstance returns a fresh Adapters, each parsed
        // binding gets its own container rather than a shared one.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Binding target = (Binding) object;
                return target.getAdapters();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Binding target = (Binding) object;
                    target.setAdapters( (Adapters) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Adapters();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _adapters
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _datasources
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Datasources.class, "_datasources", "datasources", org.exolab.castor.xml.NodeType.Element);
        // Datasources is the last element descriptor added, so it comes last in the sequence this
        // descriptor defines.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Binding target = (Binding) object;
                return target.getDatasources();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Binding target = (Binding) object;
                    target.setDatasources( (Datasources) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new Datasources();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _datasources
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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
        // No parent descriptor: Binding's mapping is defined entirely by the fields added in the
        // constructor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // identity is never assigned in the constructor, so this returns null and Binding has no
        // identity field.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding.class;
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
        // Returning this makes the descriptor its own type validator, so Binding.validate() is
        // checked against the field validators set in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
