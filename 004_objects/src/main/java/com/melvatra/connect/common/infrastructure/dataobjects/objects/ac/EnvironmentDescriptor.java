/*
 * Tells the Castor XML framework how an Environment object maps to an environment element: one
 * name attribute, then ten single child elements, each bound to its own typed property. The
 * constructor registers one field descriptor per XML node, in a fixed order, and gives each an
 * anonymous handler. Castor calls that handler to read the property when writing XML, and to
 * create and store the child object when reading. The same three local variables are reused for
 * every field. The trailing getters report the class and element name, with no parent descriptor,
 * namespace or identity.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class EnvironmentDescriptor.
 */
public class EnvironmentDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsURI, nsPrefix and identity are never assigned by the constructor, so their getters return
     * null.
     */
    private java.lang.String nsURI;

    private java.lang.String xmlName;

    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public EnvironmentDescriptor() {
        super();
        // Element name matched and written for Environment objects; getXMLName returns it
        // unchanged.
        xmlName = "environment";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These locals are overwritten by every field block below. Each block must attach its
        // handler and register desc before the next block reassigns them, or the earlier field
        // would get the later handler.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _name
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_name", "name", org.exolab.castor.xml.NodeType.Attribute);
        // The name attribute holds a String, marked immutable, so no empty holder is built first;
        // this is why its newInstance returns null.
        desc.setImmutable(true);
        // getValue reads through getName when writing. setValue casts the parsed text to String
        // and stores it through setName, so name="main" ends in setName("main").
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getName();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setName( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    // A value that is not a String fails the cast with ClassCastException, which
                    // is rethrown as IllegalStateException carrying only ex.toString().
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Registered before any element descriptor and as an Attribute node, so it is kept apart
        // from the sequence of child elements that follows.
        addFieldDescriptor(desc);
        
        //-- validation code for: _name
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // No occurrence bounds are set here, so only the FieldValidator defaults apply to the name
        // attribute.
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _misc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc.class, "_misc", "misc", org.exolab.castor.xml.NodeType.Element);
        // Every element handler from here on works the same way. newInstance builds an empty child
        // object, for example a new Misc for a misc element. Castor fills that object from the
        // element content, and setValue then stores it on the Environment through the matching
        // setter.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getMisc();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setMisc( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Misc();
            }
        };
        desc.setHandler(handler);
        // Single-valued: setValue replaces the Misc held through setMisc rather than adding to a
        // list, unlike the wildcard field in DriverPropertiesDescriptor.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _misc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // As with the attribute, no minimum or maximum is set on this validator.
        desc.setValidator(fieldValidator);
        
        //-- _debug
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Debug.class, "_debug", "debug", org.exolab.castor.xml.NodeType.Element);
        // Handler for the debug child. A fresh Debug from newInstance is filled by Castor and then
        // stored through setDebug. getDebug supplies the value when writing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getDebug();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setDebug( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Debug) value);
                } catch (java.lang.Exception ex) {
                    // If the value is not a Debug, or setDebug throws, the error is rewrapped as
                    // IllegalStateException.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Debug();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _debug
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _queryProcessor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor.class, "_queryProcessor", "queryProcessor", org.exolab.castor.xml.NodeType.Element);
        // queryProcessor follows the same create, fill and store cycle, using a new QueryProcessor
        // and setQueryProcessor.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getQueryProcessor();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setQueryProcessor( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.QueryProcessor();
            }
        };
        desc.setHandler(handler);
        // Single-valued, so only one QueryProcessor is kept on the Environment.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _queryProcessor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _optimizer
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer.class, "_optimizer", "optimizer", org.exolab.castor.xml.NodeType.Element);
        // Handler for optimizer: newInstance supplies an empty Optimizer, setOptimizer stores the
        // filled one, and getOptimizer reads it back when writing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getOptimizer();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setOptimizer( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _optimizer
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _transactions
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions.class, "_transactions", "transactions", org.exolab.castor.xml.NodeType.Element);
        // Handler for transactions, bound to getTransactions and setTransactions with a fresh
        // Transactions as the new instance.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getTransactions();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setTransactions( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _transactions
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _odbc
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Odbc.class, "_odbc", "odbc", org.exolab.castor.xml.NodeType.Element);
        // Handler for odbc: the value is cast to Odbc before setOdbc, so a mismatched object fails
        // there and is rethrown as IllegalStateException.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getOdbc();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setOdbc( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Odbc) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Odbc();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _odbc
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _oledb
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Oledb.class, "_oledb", "oledb", org.exolab.castor.xml.NodeType.Element);
        // Handler for oledb, with the same get, set and newInstance pattern over the Oledb type.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getOledb();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setOledb( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Oledb) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Oledb();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _oledb
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tuning
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning.class, "_tuning", "tuning", org.exolab.castor.xml.NodeType.Element);
        // Handler for tuning, bound to getTuning and setTuning, with a fresh Tuning created for
        // each tuning element read.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getTuning();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setTuning( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Tuning();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _tuning
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _comm
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Comm.class, "_comm", "comm", org.exolab.castor.xml.NodeType.Element);
        // Handler for comm, bound to getComm and setComm over the Comm type.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getComm();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setComm( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Comm) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Comm();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _comm
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _tempFeatures
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures.class, "_tempFeatures", "tempFeatures", org.exolab.castor.xml.NodeType.Element);
        // tempFeatures is registered last, so under the sequence compositor it is the final child
        // in order. Its handler follows the same pattern with TempFeatures.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Environment target = (Environment) object;
                return target.getTempFeatures();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Environment target = (Environment) object;
                    target.setTempFeatures( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TempFeatures();
            }
        };
        desc.setHandler(handler);
        // Single-valued like every element field here; setTempFeatures overwrites any earlier
        // value.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _tempFeatures
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // This is the last reuse of the shared locals; after it the descriptor holds one attribute
        // and ten element field descriptors.
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // Returns null, so no access mode is given for Environment.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null: there is no parent class descriptor, so the fields registered above are
        // the complete mapping.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null here, because the constructor never assigns identity.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The class Castor instantiates and casts to; every handler above relies on the target
        // being an Environment.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment.class;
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
        // The descriptor acts as its own type validator, checking Environment instances against
        // the field validators attached above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns the "environment" name set in the constructor.
        return xmlName;
    }

}
