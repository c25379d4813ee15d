/*
 * Describes to Castor how a FieldsItem maps to and from an XML element named "fields" whose
 * content is a choice among four child elements: field, group, chapter and variant. The
 * constructor builds one single-valued field descriptor for each child, each with an anonymous
 * handler that reads through the matching getter, writes through the matching setter and creates a
 * fresh empty object when the unmarshaller meets that element. Java classes are resolved by name
 * through loadClass on first use and cached in package-level static fields, which getJavaClass
 * also uses. The remaining overrides report the element name and return the descriptor itself as
 * the type validator.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.xml.NodeType;
import org.exolab.castor.xml.XMLFieldHandler;
import org.exolab.castor.xml.util.XMLClassDescriptorImpl;
import org.exolab.castor.xml.util.XMLFieldDescriptorImpl;

public class FieldsItemDescriptor extends XMLClassDescriptorImpl {
    private java.lang.String nsPrefix;
    private java.lang.String nsURI;
    /**
     * Local element name used when a FieldsItem is marshalled, and matched when unmarshalling.
     */
    private java.lang.String xmlName = "fields";
    /**
     * Never assigned in this class, so getIdentity returns null and FieldsItem is described
     * without an identity field.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    public FieldsItemDescriptor() {
        super();
        // The choice compositor tells Castor the content holds one of the child descriptors added
        // below, not an ordered sequence of all of them.
        setCompositorAsChoice();
        XMLFieldDescriptorImpl desc = null;
        org.exolab.castor.xml.XMLFieldHandler handler = null;
        org.exolab.castor.xml.FieldValidator fieldValidator = null;

    // -- _field
        desc = new XMLFieldDescriptorImpl(classTableField == null ? (classTableField = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField")) : classTableField, "_field", "field", NodeType.Element);
        // Handler for the "field" element; the class argument just above is resolved once and then
        // reused from classTableField.
        handler = new XMLFieldHandler() {
            @Override
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                FieldsItem target = (FieldsItem) object;
                return target.getField();
            }
            // The casts throw ClassCastException when the object is not a FieldsItem or the value
            // is not a TableField, and any such exception is rethrown as IllegalStateException
            // carrying only its text.
            @Override
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    FieldsItem target = (FieldsItem) object;
                    target.setField((TableField) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Called by the unmarshaller to get an empty TableField to fill before it is passed to
            // setValue.
            @Override
			public java.lang.Object newInstance(java.lang.Object parent) {
                return new TableField();
            }
        };
        desc.setHandler(handler);
        // Marked single-valued, so Castor treats the getter's result as one object rather than an
        // array or collection.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
    // -- validation code for: _field
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A default FieldValidator with no occurrence limits set here.
        desc.setValidator(fieldValidator);
    // -- _group
        desc = new XMLFieldDescriptorImpl(classGroup == null ? (classGroup = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group")) : classGroup, "_group", "group", NodeType.Element);
        // Same pattern for "group", bound to getGroup/setGroup and created as a new Group.
        handler = new XMLFieldHandler() {
            @Override
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                FieldsItem target = (FieldsItem) object;
                return target.getGroup();
            }
            @Override
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    FieldsItem target = (FieldsItem) object;
                    target.setGroup((Group) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance(java.lang.Object parent) {
                return new Group();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
    // -- validation code for: _group
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    // -- _chapter
        desc = new XMLFieldDescriptorImpl(classChapter == null ? (classChapter = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter")) : classChapter, "_chapter", "chapter", NodeType.Element);
        // Same pattern for "chapter", backed by Chapter.
        handler = new XMLFieldHandler() {
            @Override
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                FieldsItem target = (FieldsItem) object;
                return target.getChapter();
            }
            @Override
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    FieldsItem target = (FieldsItem) object;
                    target.setChapter((Chapter) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance(java.lang.Object parent) {
                return new Chapter();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
    // -- validation code for: _chapter
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    // -- _variant
        desc = new XMLFieldDescriptorImpl(classVariant == null ? (classVariant = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant")) : classVariant, "_variant", "variant", NodeType.Element);
        // Same pattern for "variant", backed by Variant; it is the last of the four choice
        // alternatives registered.
        handler = new XMLFieldHandler() {
            @Override
			public java.lang.Object getValue(java.lang.Object object) throws IllegalStateException {
                FieldsItem target = (FieldsItem) object;
                return target.getVariant();
            }
            @Override
			public void setValue(java.lang.Object object, java.lang.Object value) throws IllegalStateException, IllegalArgumentException {
                try {
                    FieldsItem target = (FieldsItem) object;
                    target.setVariant((Variant) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            @Override
			public java.lang.Object newInstance(java.lang.Object parent) {
                return new Variant();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
    // -- validation code for: _variant
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }
    /**
     * Returns null, so no access mode is declared for this class.
     */
    @Override
	public org.exolab.castor.mapping.AccessMode getAccessMode() {
        return null;
    }
    /**
     * Null means FieldsItem is described without a parent descriptor to inherit fields from.
     */
    @Override
	public org.exolab.castor.mapping.ClassDescriptor getExtends() {
        return null;
    }
    @Override
	public org.exolab.castor.mapping.FieldDescriptor getIdentity() {
        return identity;
    }
    /**
     * Resolves FieldsItem on the first call and caches it in classFieldsItem for later calls.
     */
    @Override
	public java.lang.Class getJavaClass() {
        return classFieldsItem == null ? (classFieldsItem = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem")) : classFieldsItem;
    }
    /**
     * nsPrefix and nsURI are never set here, so both namespace getters return null.
     */
    @Override
	public java.lang.String getNameSpacePrefix() {
        return nsPrefix;
    }
    @Override
	public java.lang.String getNameSpaceURI() {
        return nsURI;
    }
    /**
     * Returns itself because XMLClassDescriptorImpl implements TypeValidator.
     */
    @Override
	public org.exolab.castor.xml.TypeValidator getValidator() {
        return this;
    }
    @Override
	public java.lang.String getXMLName() {
        return xmlName;
    }
     
    /**
     * Class caches that start as null and are filled on first use by the ternary expressions
     * above. They are unsynchronized, so two threads may both call loadClass, and both get the
     * same Class from Class.forName.
     */
    static Class classTableField;
    static Class classGroup;
    static Class classChapter;
    static Class classVariant;
    static Class classFieldsItem;
    
    /**
     * Loads a class by its fully qualified name with Class.forName and turns a
     * ClassNotFoundException into a NoClassDefFoundError that keeps the original as its cause, so
     * callers need no checked-exception handling.
     */
    static Class loadClass(final String inClassName) {
        try {
            return Class.forName(inClassName);
        } catch (final ClassNotFoundException inCause) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(inCause);
        }
    }

}
