/*
 * Describes GuideElementChoice to the Castor XML framework, so that marshalling, unmarshalling and
 * validation can reach its two fields without reflection. The constructor builds one field
 * descriptor per element, "label" and "task". Each descriptor gets an anonymous handler that reads
 * and writes the field through the class's own getter and setter, and creates a new child object
 * when one is needed. The getters at the end report the class, namespace data and validator that
 * Castor uses together with those descriptors.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class GuideElementChoiceDescriptor.
 */
public class GuideElementChoiceDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

    /**
     * None of these four fields is assigned in this class, so the matching getters below return
     * null.
     */
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


    public GuideElementChoiceDescriptor() {
        super();
        // Marks the field descriptors added below as members of a choice compositor rather than a
        // sequence.
        setCompositorAsChoice();
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;

        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        //-- initialize element descriptors

        //-- _label
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Label.class, "_label", "label", org.exolab.castor.xml.NodeType.Element);
        // Castor passes the target as a plain Object, so the cast assumes it is always a
        // GuideElementChoice.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object)
                    throws java.lang.IllegalStateException {
                GuideElementChoice target = (GuideElementChoice) object;
                return target.getLabel();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GuideElementChoice target = (GuideElementChoice) object;
                    target.setLabel((Label) value);
                } catch (java.lang.Exception ex) {
                    // Any failure here, such as a value that is not a Label, surfaces as
                    // IllegalStateException carrying only the original exception's text.
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            // Gives the unmarshaller an empty Label to fill while reading a label element; the
            // parent argument is not used.
            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Label();
            }
        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _label
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of one occurrence is the rule that validate and isValid on GuideElementChoice
        // enforce for the label.
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        //-- _task
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(Task.class, "_task", "task", org.exolab.castor.xml.NodeType.Element);
        // Same pattern as the label handler, bound to getTask and setTask and creating a Task.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue(final java.lang.Object object)
                    throws java.lang.IllegalStateException {
                GuideElementChoice target = (GuideElementChoice) object;
                return target.getTask();
            }

            public void setValue(final java.lang.Object object, final java.lang.Object value)
                    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException {
                try {
                    GuideElementChoice target = (GuideElementChoice) object;
                    target.setTask((Task) value);
                } catch (java.lang.Exception ex) {
                    throw new java.lang.IllegalStateException(ex.toString());
                }
            }

            public java.lang.Object newInstance(final java.lang.Object parent) {
                return new Task();
            }
        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        //-- validation code for: _task
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }


    public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }

    public java.lang.Class getJavaClass() {
        return GuideElementChoice.class;
    }

    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor serves as its own TypeValidator, so validation runs through the field
        // validators set up in the constructor.
        return this;
    }

    public java.lang.String getXMLName() {
        return xmlName;
    }


}
