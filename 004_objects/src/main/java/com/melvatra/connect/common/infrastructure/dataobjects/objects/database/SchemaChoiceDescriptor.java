/*
 * Describes to the Castor XML framework how a SchemaChoice is marshalled and unmarshalled. The
 * constructor registers one field descriptor, for the schemaChoiceItem element. That descriptor
 * uses an anonymous handler to read, write and create the SchemaChoiceItem, and it delegates the
 * item's own fields to SchemaChoiceItemDescriptor. Class objects for SchemaChoice and
 * SchemaChoiceItem are loaded by name on first use and then kept in static fields, so later
 * lookups skip Class.forName.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

import org.exolab.castor.xml.util.XMLClassDescriptorImpl;

@SuppressWarnings({ "rawtypes", "unused" })
public class SchemaChoiceDescriptor extends XMLClassDescriptorImpl {
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    private java.lang.String xmlName;
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    // Stays null until the constructor first needs it. After that it holds the loaded
    // SchemaChoiceItem class, so each later descriptor instance reuses it.
    static java.lang.Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoiceItem;

    static java.lang.Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoice;

    public SchemaChoiceDescriptor() {
        super();

        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

        // The ternary assigns the static cache during the same expression. The first construction
        // pays for Class.forName, and later ones read the cached value.
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoiceItem == null
                ? (
                        class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoiceItem = classForName(
                                "com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoiceItem"))
                : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoiceItem,
                "schemaChoiceItem", null, org.exolab.castor.xml.NodeType.Element);
        handler = (new org.exolab.castor.xml.XMLFieldHandler() {
            @Override
            public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                // Castor passes the parent object here, so a non-SchemaChoice argument fails with
                // ClassCastException.
                SchemaChoice target = (SchemaChoice) object;
                return target.getSchemaChoiceItem();
            }

            @Override
            public void setValue(java.lang.Object object, java.lang.Object value)
                    throws IllegalStateException, IllegalArgumentException {
                // Any failure in the cast or the setter is rethrown as IllegalStateException that
                // carries only the exception's text, the type this handler method declares.
                try {
                    SchemaChoice target = (SchemaChoice) object;
                    target.setSchemaChoiceItem((SchemaChoiceItem) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            @Override
            public java.lang.Object newInstance(java.lang.Object parent) {
                // The unmarshaller calls this to get a fresh, empty item, which it then fills
                // through SchemaChoiceItemDescriptor.
                return new SchemaChoiceItem();
            }
        });
        desc.setHandler(handler);
        // As a container, the field has no wrapper of its own: its content is the item's fields,
        // as described by the class descriptor set on the next line.
        desc.setContainer(true);
        desc.setClassDescriptor(new SchemaChoiceItemDescriptor());
        desc.setMultivalued(false);
        addFieldDescriptor(desc);

        // The validator is attached after addFieldDescriptor, which still works because desc is
        // the same object that was registered.
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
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

    @Override
    public java.lang.Class getJavaClass() {
        // Uses the same lazy caching as the constructor, here for the SchemaChoice class that this
        // descriptor maps.
        return SchemaChoiceDescriptor.class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoice == null
                ? (
                        SchemaChoiceDescriptor.class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoice = classForName(
                                "com.melvatra.connect.common.infrastructure.dataobjects.objects.database.SchemaChoice"))
                : SchemaChoiceDescriptor.class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$SchemaChoice;
    }

    @Override
    public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }

    @Override
    public java.lang.String getNameSpaceURI() {
        return nsURI;
    }

    @Override
    public org.exolab.castor.xml.TypeValidator getValidator() {
        // The descriptor is its own type validator, through the TypeValidator behaviour inherited
        // from XMLClassDescriptorImpl.
        return this;
    }

    @Override
    public java.lang.String getXMLName() {
        return xmlName;
    }

    // A missing class becomes a NoClassDefFoundError, with the ClassNotFoundException kept as its
    // cause. It therefore escapes the constructor and getJavaClass as an unchecked Error.
    static java.lang.Class classForName(String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
