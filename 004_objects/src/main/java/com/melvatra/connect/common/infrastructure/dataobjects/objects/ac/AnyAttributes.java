/*
 * Works in two directions. On write, the container handler's getValue stores the owner's AnyNode
 * array in a thread-local. The next getAttributeDescriptors call consumes that array and returns
 * one named descriptor per attribute. On read, getFieldDescriptor builds a descriptor for whatever
 * attribute name arrives, and its setValue adds an AnyNode back onto the owner through Access.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.types.AnyNode;
import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldDescriptor;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

/**
 * Carries the attributes that no named field of a class describes, kept on the bean as AnyNode
 * attributes (addAnyAttribute / getAnyAttribute). Castor 1.0M2 hands a wildcard attribute to its
 * handler without its name and writes none, so this container describes each attribute by name:
 * one descriptor per name read, and, while an object is written, one per attribute it holds.
 */
public class AnyAttributes extends XMLClassDescriptorImpl {

    public interface Access {
        java.lang.Object[] get(java.lang.Object object);
        void add(java.lang.Object object, AnyNode attribute);
    }

    /**
     * Static, so it is shared by every owner class. The array saved by one getValue is taken by
     * the next getAttributeDescriptors call on the same thread, whichever instance makes it.
     */
    private static final ThreadLocal writing = new ThreadLocal();

    private final Access access;

    private AnyAttributes(Access access) {
        super(java.lang.Object.class);
        this.access = access;
    }

    /**
     * Adds the container field for the attributes no named descriptor of owner matches.
     */
    public static void addTo(XMLClassDescriptorImpl owner, final Access access) {
        // The XML name is null and the descriptor is a container, so it adds no element of its
        // own. It only contributes the attribute descriptors of its class descriptor.
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(java.lang.Object.class, "_anyAttribute", (java.lang.String) null, NodeType.Element);
        desc.setHandler(new XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object) {
                // Must run before getAttributeDescriptors on the same thread. Returning the owner
                // itself lets the per-attribute handlers run against the same object.
                writing.set(access.get(object));
                return object;
            }
            public void setValue(java.lang.Object object, java.lang.Object value) {
            }
            public java.lang.Object newInstance(java.lang.Object parent) {
                return null;
            }
        });
        // As a container the field is resolved through its class descriptor. No separate object is
        // created for it, which is why newInstance returns null.
        desc.setContainer(true);
        desc.setClassDescriptor(new AnyAttributes(access));
        owner.addFieldDescriptor(desc);
    }

    public XMLFieldDescriptor[] getAttributeDescriptors() {
        java.lang.Object[] attributes = (java.lang.Object[]) writing.get();
        // Cleared as soon as it is read, so a later call without a fresh getValue returns no
        // attributes instead of repeating old ones.
        writing.set(null);
        // An owner with no extra attributes, or no preceding getValue, yields an empty array, and
        // nothing is written.
        if (attributes == null) {
            return new XMLFieldDescriptor[0];
        }
        XMLFieldDescriptor[] descs = new XMLFieldDescriptor[attributes.length];
        for (int i = 0; i < attributes.length; i++) {
            final AnyNode attribute = (AnyNode) attributes[i];
            // Example: an AnyNode with local name "x", namespace N and value "1" becomes an
            // attribute descriptor named x in N whose getValue returns "1".
            XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_anyAttribute", attribute.getLocalName(), NodeType.Attribute);
            desc.setNameSpaceURI(attribute.getNamespaceURI());
            desc.setHandler(new XMLFieldHandler() {
                public java.lang.Object getValue(java.lang.Object object) {
                    return attribute.getStringValue();
                }
                public void setValue(java.lang.Object object, java.lang.Object value) {
                }
            });
            descs[i] = desc;
        }
        return descs;
    }

    public XMLFieldDescriptor[] getElementDescriptors() {
        // The container never writes elements; its only output is the attributes above.
        return new XMLFieldDescriptor[0];
    }

    public XMLFieldDescriptor getFieldDescriptor(final java.lang.String name, final java.lang.String namespace, NodeType nodeType) {
        // Returning null for elements keeps the container from claiming child elements, which the
        // wildcard element descriptor handles instead.
        if (nodeType != NodeType.Attribute) {
            return null;
        }
        XMLFieldDescriptorImpl desc = new XMLFieldDescriptorImpl(java.lang.String.class, "_anyAttribute", name, NodeType.Attribute);
        desc.setHandler(new XMLFieldHandler() {
            public java.lang.Object getValue(java.lang.Object object) {
                return null;
            }
            public void setValue(java.lang.Object object, java.lang.Object value) {
                // The attribute is rebuilt from the name and namespace Castor asked about, with a
                // null prefix, and added to the owner.
                access.add(object, new AnyNode(AnyNode.ATTRIBUTE, name, null, namespace, (java.lang.String) value));
            }
        });
        return desc;
    }

}
