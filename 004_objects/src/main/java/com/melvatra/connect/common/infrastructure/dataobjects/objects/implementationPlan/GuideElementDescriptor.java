package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

import org.exolab.castor.xml.NodeType;

/**
 * Class GuideElementDescriptor.
 * 
 * 
 * 
 */
public class GuideElementDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /** Field containing the XML namespace prefix */
    private java.lang.String nsPrefix;

    /** Field containing the XML namespace */
    private java.lang.String nsURI;

    /** Field containing the XML Name */
    private java.lang.String xmlName;

    /** Field containing the XML identity field */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Class objects are looked up on first use and cached in these shared statics. The check and
     * the assignment are not synchronized, so two threads starting at once may both run the
     * lookup.
     */
    static Class      conditionClass;
    static Class      guideElementChoiceClass;
    static Class      guideElementClass;


    //-----------------/
    //- Constructors -/
    //-----------------/

    public GuideElementDescriptor() {
        super();
        // This is the element name the descriptor matches. The namespace URI and prefix are never
        // assigned here, so they stay null.
        xmlName = "guideElement";
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl temp = null;
        org.exolab.castor.xml.XMLFieldHandler            handler = null;
        org.exolab.castor.xml.FieldValidator             fieldValidation = null;
        //-- set grouping compositor
        setCompositorAsSequence();
        //-- initialize element descriptors


        //-- _condition
        temp     = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                (conditionClass == null) ? (conditionClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition")) : conditionClass,
                "_condition", "condition", NodeType.Element
                );
        // The handler connects Castor to the GuideElement accessors. The casts mean it only works
        // on GuideElement instances.
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {


            public java.lang.Object getValue(java.lang.Object object)
            throws IllegalStateException {
                GuideElement target = (GuideElement) object;
                return target.getCondition();
            } // -- java.lang.Object getValue(java.lang.Object) 

            public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    GuideElement target =  (GuideElement) object;
                    target.setCondition( (Condition) value);
                } catch (Exception ex) {
                    // Any failure here, including a value of the wrong type, comes out as an
                    // IllegalStateException with only the message text. The original exception is
                    // not attached as the cause.
                    throw new IllegalStateException(ex.toString());
                }
            } // -- void setValue(java.lang.Object, java.lang.Object) 

            public java.lang.Object newInstance(java.lang.Object parent) {
                // The parent is ignored. Each unmarshalled condition element gets a new Condition.
                return new Condition();
            } // -- java.lang.Object newInstance(java.lang.Object) 

        } );
        temp.setHandler(handler);
        temp.setMultivalued(false);
        addFieldDescriptor(temp);

        // This validator sets no limits and the field is not marked required, so condition may be
        // absent.
        fieldValidation = new org.exolab.castor.xml.FieldValidator();
        temp.setValidator(fieldValidation);



        //-- _guideElementChoice
        temp     = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(
                (guideElementChoiceClass == null) ? (guideElementChoiceClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElementChoice")) : guideElementChoiceClass,
                "_guideElementChoice", "-error-if-this-is-used-", NodeType.Element);

        handler = (new org.exolab.castor.xml.XMLFieldHandler() {


            public java.lang.Object getValue(java.lang.Object object)
            throws IllegalStateException {
                GuideElement target = (GuideElement) object;
                return target.getGuideElementChoice();
            } // -- java.lang.Object getValue(java.lang.Object) 

            public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    GuideElement target =  (GuideElement) object;
                    target.setGuideElementChoice( (GuideElementChoice) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            } // -- void setValue(java.lang.Object, java.lang.Object) 

            public java.lang.Object newInstance(java.lang.Object parent) {
                return new GuideElementChoice();
            } // -- java.lang.Object newInstance(java.lang.Object) 

        } );
        temp.setHandler(handler);
        // As a container, the choice has no element of its own. Its fields are read and written as
        // if they sat directly inside guideElement, so the placeholder XML name is never used.
        temp.setContainer(true);
        // The nested descriptor tells Castor how to map the fields inside the choice.
        GuideElementChoiceDescriptor guideElementChoiceDescriptor = new GuideElementChoiceDescriptor();
        temp.setClassDescriptor(guideElementChoiceDescriptor);
        temp.setRequired(true);
        temp.setMultivalued(false);
        addFieldDescriptor(temp);

        fieldValidation = new org.exolab.castor.xml.FieldValidator();
        // Together with setRequired, a minimum of 1 makes validation fail when the choice is null.
        fieldValidation.setMinOccurs(1);
        temp.setValidator(fieldValidation);


    }//-- GuideElementDescriptor()



    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getAccessMode.
     * 
     * @return the access mode specified for this class.
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends.
     * 
     * @return the extends class for this class.
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends(
    ) {
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity.
     * 
     * @return the identity field.
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity(
    ) {
        // identity is never assigned, so this always returns null.
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass.
     * 
     * @return the Java class represented by this descriptor.
     */
    public java.lang.Class getJavaClass(
    ) {
        return (guideElementClass == null) ? (guideElementClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.GuideElement")) : guideElementClass;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix.
     * 
     * @return the namespace prefix to use when marshaling as XML.
     */
    public java.lang.String getNameSpacePrefix(
    ) {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI.
     * 
     * @return the namespace URI used when marshaling and
     * unmarshaling as XML.
     */
    public java.lang.String getNameSpaceURI(
    ) {
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator.
     * 
     * @return a specific validator for the class described by this
     * ClassDescriptor.
     */
    public org.exolab.castor.xml.TypeValidator getValidator(
    ) {
        // The descriptor acts as its own type validator.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName.
     * 
     * @return the XML Name for the Class being described.
     */
    public java.lang.String getXMLName(
    ) {
        return xmlName;
    } //-- java.lang.String getXMLName() 


    /**
     * Loads a class by name; a missing class is reported as NoClassDefFoundError.
     */  
    static Class classForName(String type) {
        try {
            return Class.forName(type);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error, with the original as its cause,
            // so callers need no throws clause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
