/*
 * Tells Castor's XML binding how a QueryRestriction object maps to a queryRestriction element
 * carrying two optional integer attributes, maxRowsReadPerTable and maxRowsForTableScan. The
 * constructor builds one field descriptor per attribute. Each descriptor gets a handler that reads
 * and writes the object through its has, get, set and delete methods, and an integer validator.
 * The remaining methods report the element name and the bound class, and report the namespace,
 * superclass and identity as absent.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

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
import org.exolab.castor.xml.validators.IntegerValidator;

public class QueryRestrictionDescriptor extends XMLClassDescriptorImpl {

    /**
     * Never assigned here, so getNameSpacePrefix and getNameSpaceURI both return null.
     */
    private String nsPrefix;
    private String nsURI;
    private String xmlName = "queryRestriction";
    private XMLFieldDescriptor identity;


    /**
     * Cache for the bound class, filled on the first getJavaClass call.
     */
    static Class queryRestrictionClass;


    public QueryRestrictionDescriptor() {
        super();

        XMLFieldDescriptorImpl  desc           = null;
        XMLFieldHandler         handler        = null;
        FieldValidator          fieldValidator = null;


        // The int field _maxRowsReadPerTable appears in XML as the attribute maxRowsReadPerTable.
        desc = new XMLFieldDescriptorImpl(int.class, "_maxRowsReadPerTable", "maxRowsReadPerTable", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue( Object object ) throws IllegalStateException
            {
                QueryRestriction target = (QueryRestriction) object;
                // An unset value yields null rather than the stored int, so a field never set is
                // not reported as 0.
                if (!target.hasMaxRowsReadPerTable()) { return null; }
                return new Integer(target.getMaxRowsReadPerTable());
            }
            public void setValue( Object object, Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryRestriction target = (QueryRestriction) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        // Clears the has-flag instead of storing a value, because an int field
                        // cannot hold null.
                        target.deleteMaxRowsReadPerTable();
                        return;
                    }
                    // A value that is not an Integer raises ClassCastException, which the catch
                    // rethrows as IllegalStateException carrying only the message text.
                    target.setMaxRowsReadPerTable( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // A primitive field needs no object created for it, so nothing is returned.
            public Object newInstance( Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        // desc is reused for the next attribute, so the validator below has to be set before desc
        // is reassigned.
        addFieldDescriptor(desc);

        //-- validation code for: _maxRowsReadPerTable
        fieldValidator = new FieldValidator();
        { //-- local scope
          // No minimum or maximum is set on this validator here.
          IntegerValidator maxRowsReadPerTableValidator = new IntegerValidator();
          fieldValidator.setValidator(maxRowsReadPerTableValidator);
        }
        desc.setValidator(fieldValidator);


        // Second attribute, handled the same way as the first but through the MaxRowsForTableScan
        // accessors.
        desc = new XMLFieldDescriptorImpl(int.class, "_maxRowsForTableScan", "maxRowsForTableScan", NodeType.Attribute);
        handler = (new XMLFieldHandler() {
            public Object getValue( Object object ) throws IllegalStateException
            {
                QueryRestriction target = (QueryRestriction) object;
                if (!target.hasMaxRowsForTableScan()) { return null; }
                return new Integer(target.getMaxRowsForTableScan());
            }
            public void setValue( Object object, Object value) throws IllegalStateException, IllegalArgumentException
            {
                try {
                    QueryRestriction target = (QueryRestriction) object;
                    // if null, use delete method for optional primitives 
                    if (value == null) {
                        target.deleteMaxRowsForTableScan();
                        return;
                    }
                    target.setMaxRowsForTableScan( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public Object newInstance( Object parent ) {
                return null;
            }
        } );
        desc.setHandler(handler);
        addFieldDescriptor(desc);

        //-- validation code for: _maxRowsForTableScan
        fieldValidator = new FieldValidator();
        { //-- local scope
          IntegerValidator maxRowsForTableScanValidator = new IntegerValidator();
          fieldValidator.setValidator(maxRowsForTableScanValidator);
        }
        desc.setValidator(fieldValidator);
    }



    public AccessMode getAccessMode() {
        return null;
    }

    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        // identity is never assigned in this class, so this returns null.
        return identity;
    }

    public Class getJavaClass() {
        // The first call loads the class by name and stores it in the static field, and later
        // calls return the cached Class.
        return queryRestrictionClass == null ? (queryRestrictionClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryRestriction")) : queryRestrictionClass;
    }

    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    public String getNameSpaceURI() {
        return nsURI;
    }

    public TypeValidator getValidator() {
        // The descriptor acts as its own type validator, which XMLClassDescriptorImpl supports.
        return this;
    }

    public String getXMLName() {
        return xmlName;
    }


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original as
     * its cause, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }
}
