/*
 * Tells Castor that Segments maps to a segments element holding zero or more segment children.
 * Each child's own layout comes from SegmentDescriptor. The single field handler bridges Castor
 * and Segments. Reading returns the whole array, writing appends one segment per call, and
 * newInstance supplies the empty Segment that the unmarshaller fills. No attributes are mapped,
 * and namespace, identity, access mode and parent class are all left null.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class SegmentsDescriptor.
 */
public class SegmentsDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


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

    public SegmentsDescriptor() {
        super();
        // This is the XML element name for the list. Each child uses the name "segment", given in
        // the field descriptor below.
        xmlName = "segments";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- initialize element descriptors
        
        //-- _segmentList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Segment.class, "_segmentList", "segment", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Segments target = (Segments) object;
                // This returns the full array, one entry per segment element to be written.
                return target.getSegment();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Segments target = (Segments) object;
                    // This is called once per segment element, so elements are appended in
                    // document order. It adds to the list and never replaces it.
                    target.addSegment( (Segment) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // This supplies an empty Segment for each segment element, which is filled before
                // being passed to setValue.
                return new Segment();
            }
        };
        desc.setHandler(handler);
        // The field is multivalued, so the same handler serves every segment child rather than a
        // single one.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _segment
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // Zero occurrences are allowed, so a segments element with no children is valid. No
        // maximum is set here.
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
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // This always returns null, because identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments.class;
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
        // The descriptor validates Segments itself, using the minimum-occurrence rule set above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
