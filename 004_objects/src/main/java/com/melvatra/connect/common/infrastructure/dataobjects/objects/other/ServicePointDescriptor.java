/*
 * Castor class descriptor that tells the XML marshaller and unmarshaller how ServicePoint maps to
 * a servicePoint element. The constructor registers two element field descriptors, workspace then
 * binding. Each has an anonymous handler that reads and writes the matching ServicePoint property
 * and creates an empty child object while unmarshalling. The overrides report the element name,
 * the Java class and the validator, and leave namespace, identity, access mode and supertype
 * unset.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.other;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;

import org.exolab.castor.mapping.AccessMode;
import org.exolab.castor.mapping.ClassDescriptor;
import org.exolab.castor.mapping.FieldDescriptor;
import org.exolab.castor.xml.FieldValidator;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.TypeValidator;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class ServicePointDescriptor
extends XMLClassDescriptorImpl {
    /**
     * nsPrefix, nsURI and identity are never assigned here, so their getters return null: the
     * element has no namespace and no identity field.
     */
    private String nsPrefix;
    private String nsURI;
    private String xmlName = "servicePoint";
    private XMLFieldDescriptor identity;
    // Lazily resolved class references
    static Class workspaceClass;
    static Class bindingClass;
    static Class servicePointClass;

    public ServicePointDescriptor() {
        FieldValidator fieldValidator;
        XMLFieldHandler handler;
        XMLFieldDescriptorImpl desc = null;
        // The sequence compositor fixes the child order, so workspace must come before binding in
        // the XML.
        this.setCompositorAsSequence();
        desc = new XMLFieldDescriptorImpl(workspaceClass == null ? (workspaceClass = ServicePointDescriptor.classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace")) : workspaceClass, "_workspace", "workspace", NodeType.Element);
        // Each handler casts its target to ServicePoint, so this descriptor works only with
        // ServicePoint instances.
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                ServicePoint target = (ServicePoint)object;
                return target.getWorkspace();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    ServicePoint target = (ServicePoint)object;
                    target.setWorkspace((Workspace)value);
                }
                catch (Exception ex) {
                    // Any failure, such as a value that is not a Workspace, is rethrown as an
                    // IllegalStateException that carries only the message text and not the
                    // original exception as its cause.
                    throw new IllegalStateException(ex.toString());
                }
            }

            // Gives the unmarshaller a fresh Workspace to fill for the workspace element; the
            // parent argument is ignored.
            public Object newInstance(Object parent) {
                return new Workspace();
            }

        };
        desc.setHandler(handler);
        // Marking the field required and adding a validator with minOccurs 1 makes validation fail
        // when getWorkspace returns null.
        desc.setRequired(true);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
        // desc and handler are reused for the second field; the first descriptor has already been
        // added, so reassigning these variables leaves it unchanged.
        desc = new XMLFieldDescriptorImpl(bindingClass == null ? (bindingClass = ServicePointDescriptor.classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding")) : bindingClass, "_binding", "binding", NodeType.Element);
        handler = new XMLFieldHandler(){

            public Object getValue(Object object) throws IllegalStateException {
                ServicePoint target = (ServicePoint)object;
                return target.getBinding();
            }

            public void setValue(Object object, Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    ServicePoint target = (ServicePoint)object;
                    target.setBinding((Binding)value);
                }
                catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                // Same pattern as above: a fresh Binding for each binding element read.
                return new Binding();
            }

        };
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        this.addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        fieldValidator.setMinOccurs(1);
        desc.setValidator(fieldValidator);
    }

    @Override
    public AccessMode getAccessMode() {
        return null;
    }

    @Override
    public ClassDescriptor getExtends() {
        // There is no parent descriptor, so only the two fields registered above are mapped.
        return null;
    }

    @Override
    public FieldDescriptor getIdentity() {
        return this.identity;
    }

    @Override
    public Class getJavaClass() {
        return servicePointClass == null ? (servicePointClass = ServicePointDescriptor.classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.other.ServicePoint")) : servicePointClass;
    }

    @Override
    public String getNameSpacePrefix() {
        return this.nsPrefix;
    }

    @Override
    public String getNameSpaceURI() {
        return this.nsURI;
    }

    @Override
    public TypeValidator getValidator() {
        // The descriptor itself serves as the TypeValidator, so validating a ServicePoint runs
        // through the field validators set up in the constructor.
        return this;
    }

    @Override
    public String getXMLName() {
        return this.xmlName;
    }

    static Class classForName(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
