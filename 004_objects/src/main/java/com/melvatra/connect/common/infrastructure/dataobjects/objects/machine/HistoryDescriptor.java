/*
 * Maps a History object to a history element with three attributes: path, action and hint. The
 * constructor gives each attribute a field descriptor and an anonymous handler that casts the
 * target to History and calls the matching getter or setter. It then registers the descriptor and
 * attaches a validator. The action attribute is routed through an enum wrapper, so text and
 * HistoryActionType values are converted automatically. MachineDescriptor uses this class as the
 * element type of its repeated history children.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.machine;

/**
 * Class HistoryDescriptor.
 */
public class HistoryDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public HistoryDescriptor() {
        super();
        // The same name MachineDescriptor gives its history list elements; each such child is read
        // through this descriptor.
        xmlName = "history";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _path
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_path", "path", org.exolab.castor.xml.NodeType.Attribute);
        // Path is an immutable string, so its value comes straight from the attribute text.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                History target = (History) object;
                // Returns null when no path has been set.
                return target.getPath();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    History target = (History) object;
                    target.setPath( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // Cast or setter failures become IllegalStateException, with the original
                    // exception's toString() as the message.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _path
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _action
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType.class, "_action", "action", org.exolab.castor.xml.NodeType.Attribute);
        // This raw handler deals only in HistoryActionType values; the text conversion is added by
        // the wrapper registered below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                History target = (History) object;
                return target.getAction();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    History target = (History) object;
                    // The value is already a HistoryActionType here because the EnumFieldHandler
                    // converts the attribute text first.
                    target.setAction( (com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Registering the raw handler directly would pass a String to the HistoryActionType cast
        // and fail, so it is wrapped.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.HistoryActionType.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _action
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _hint
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_hint", "hint", org.exolab.castor.xml.NodeType.Attribute);
        // Hint is a free-form immutable string attribute.
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                History target = (History) object;
                return target.getHint();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    History target = (History) object;
                    // Stores the hint as given; an absent attribute leaves it null.
                    target.setHint( (java.lang.String) value);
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
        
        //-- validation code for: _hint
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared; this returns null.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // There is no parent descriptor, so only the three attributes above are mapped.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.History.class;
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
        // The descriptor itself serves as the TypeValidator.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
