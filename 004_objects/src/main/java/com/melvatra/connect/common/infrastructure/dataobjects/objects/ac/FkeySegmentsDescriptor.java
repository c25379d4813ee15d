/*
 * Castor class descriptor that maps FkeySegments to an element named "fkeySegments" whose content
 * is a sequence. The constructor registers wildcard attribute access through AnyAttributes and a
 * multivalued descriptor for repeated fkeySegment children. That descriptor's handler returns all
 * segments as an array when marshalling and appends one segment per element when unmarshalling.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class FkeySegmentsDescriptor extends XMLClassDescriptorImpl {
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName = "fkeySegments";
    private org.exolab.castor.xml.XMLFieldDescriptor identity;
    
    public FkeySegmentsDescriptor() {
        super();
        // The sequence compositor describes the child elements in order rather than as a choice.
        setCompositorAsSequence();
        XMLFieldDescriptorImpl desc           = null;
        org.exolab.castor.xml.XMLFieldHandler handler        = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;
        //-- initialize attribute descriptors
    // -- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Callbacks handed to AnyAttributes.addTo: get reads the current attributes as a
            // copied array, and add goes through addAnyAttribute(Object), so an incoming attribute
            // replaces any stored one with the same local name, ignoring case.
            public Object[] get(Object object) {
                return ((FkeySegments) object).getAnyAttribute();
            }
            public void add(Object object, org.exolab.castor.types.AnyNode attribute) {
                ((FkeySegments) object).addAnyAttribute(attribute);
            }
        });

        //-- initialize element descriptors

    // -- _fkeySegmentList
        desc = new XMLFieldDescriptorImpl(classFkeySegment == null ? (classFkeySegment = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FkeySegment")) : classFkeySegment, "_fkeySegmentList", "fkeySegment", org.exolab.castor.xml.NodeType.Element);
        // getValue returns the whole array, while setValue receives one FkeySegment per element
        // and appends it, so three fkeySegment elements lead to three addFkeySegment calls in
        // document order.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
			public Object getValue(java.lang.Object object ) 
                throws IllegalStateException
            {
                FkeySegments target = (FkeySegments) object;
                return target.getFkeySegment();
            }
            @Override
			public void setValue(java.lang.Object object, Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    FkeySegments target = (FkeySegments) object;
                    target.addFkeySegment( (FkeySegment) value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Supplies an empty FkeySegment for the unmarshaller to fill before setValue is
            // called.
            @Override
			public java.lang.Object newInstance(Object parent) {
                return new FkeySegment();
            }
        };
        desc.setHandler( handler );
        // Multivalued tells Castor that the getter yields several values and that the setter is
        // called once per element.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
    // -- validation code for: _fkeySegmentList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // MinOccurs 0 lets an fkeySegments element with no fkeySegment children pass validation;
        // no maximum is set here.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
    }
    
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Loads FkeySegments on the first call and caches it in classFkeySegments.
     */
    @Override
	public java.lang.Class getJavaClass() {
        return classFkeySegments == null ? (classFkeySegments = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FkeySegments")) : classFkeySegments;
    }

    @Override
	public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
	public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * Returns itself, since XMLClassDescriptorImpl implements TypeValidator.
     */
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }

    @Override
	public java.lang.String getXMLName() {
        return xmlName;
    }

    static Class classFkeySegment;
    static Class classFkeySegments;
    
    /**
     * Converts a ClassNotFoundException into a NoClassDefFoundError and keeps it as the cause.
     */
    static Class loadClass(final String inClassName) {
        try {
            return Class.forName(inClassName);
        } catch (final ClassNotFoundException inCause) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(inCause);
        }
    }

}
