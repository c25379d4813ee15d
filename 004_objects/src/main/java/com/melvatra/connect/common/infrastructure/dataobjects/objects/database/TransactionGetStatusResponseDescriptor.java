/*
 * Castor class descriptor that maps TransactionGetStatusResponse to a transactionGetStatusResponse
 * element, with no namespace prefix or URI assigned. The constructor registers a single repeated
 * transactionStatus child element, backed by an anonymous handler that reads the list as an array
 * and appends entries one at a time while reading. A FieldValidator with a minimum of zero lets
 * the list be empty.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database;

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

/**
 * Class TransactionGetStatusResponseDescriptor.
 * 
 */
public class TransactionGetStatusResponseDescriptor extends XMLClassDescriptorImpl {
    private String nsPrefix;
    private String nsURI;
    private String xmlName;
    private XMLFieldDescriptor identity;
    
    public TransactionGetStatusResponseDescriptor() {
        super();
        xmlName = "transactionGetStatusResponse";
        // Children are treated as a sequence, which sets the element order Castor expects.
        setCompositorAsSequence();
        {
            XMLFieldDescriptorImpl  desc           = null;
            XMLFieldHandler         handler        = null;
            FieldValidator          fieldValidator = null;
            
            //-- _transactionStatusList
            desc = new XMLFieldDescriptorImpl(class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionStatus == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionStatus = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionStatus")) : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionStatus, "_transactionStatusList", "transactionStatus", NodeType.Element);
            handler = new XMLFieldHandler() {
                // Hands Castor a new array of all entries, from which it writes one
                // transactionStatus element per entry.
                public Object getValue( Object object ) 
                    throws IllegalStateException
                {
                    TransactionGetStatusResponse target = (TransactionGetStatusResponse) object;
                    return target.getTransactionStatus();
                }
                // Called once per transactionStatus element read, appending it so entries keep
                // document order; a failed cast or any other exception is rethrown as
                // IllegalStateException with the original exception's text.
                public void setValue( Object object, Object value) 
                    throws IllegalStateException, IllegalArgumentException
                {
                    try {
                        TransactionGetStatusResponse target = (TransactionGetStatusResponse) object;
                        target.addTransactionStatus( (TransactionStatus) value);
                    }
                    catch (Exception ex) {
                        throw new IllegalStateException(ex.toString());
                    }
                }
                // Gives Castor an empty TransactionStatus to fill from each element before
                // setValue appends it.
                public Object newInstance( Object parent ) {
                    return new TransactionStatus();
                }
            } ;
            desc.setHandler(handler);
            // Marks the field as a list, so Castor handles each element as one entry.
            desc.setMultivalued(true);
            addFieldDescriptor(desc);
            
            //-- validation code for: _transactionStatusList
            fieldValidator = new FieldValidator();
            // A minimum of 0 accepts a response with no transactionStatus elements; no maximum is
            // set.
            fieldValidator.setMinOccurs(0);
            desc.setValidator(fieldValidator);
        }
    }
    
    /**
     * No access mode is given, and getExtends reports no parent descriptor.
     */
    public AccessMode getAccessMode() {
        return null;
    }
    
    public ClassDescriptor getExtends() {
        return null;
    }
    
    /**
     * identity is never assigned, so this returns null.
     */
    public FieldDescriptor getIdentity() {
        return identity;
    }
    
    /**
     * Resolves the TransactionGetStatusResponse Class on first call and caches it in a static
     * field.
     */
    public Class getJavaClass() {
        return class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse == null ? (class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatusResponse")) : class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse;
    }
    
    public String getNameSpacePrefix() {
        return nsPrefix;
    }
    
    public String getNameSpaceURI() {
        return nsURI;
    }
    
    /**
     * The descriptor serves as its own type validator.
     */
    public TypeValidator getValidator() {
        return this;
    }
    
    public String getXMLName() {
        return xmlName;
    }

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError with the original as cause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}

	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionStatus;
	static Class class$com$melvatra$connect$common$infrastructure$dataobjects$objects$database$TransactionGetStatusResponse;
}
