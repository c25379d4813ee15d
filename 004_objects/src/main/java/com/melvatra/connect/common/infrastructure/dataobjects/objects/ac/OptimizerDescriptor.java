/*
 * Describes to Castor how an Optimizer maps to an optimizer element made only of attributes. Each
 * setting gets one field descriptor whose handler reads and writes through Optimizer's accessors,
 * and AnyAttributes receives accessors for arbitrary extra attributes. Boolean and int settings
 * use has and delete accessors, so an unset value maps to a missing attribute rather than false or
 * 0. The two enumerated settings are wrapped in EnumFieldHandler to convert text. No element
 * descriptors are registered, so child content has no mapping here.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

/**
 * Class OptimizerDescriptor.
 */
public class OptimizerDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * nsURI and nsPrefix are never assigned in this class, so the namespace getters return null
     * and optimizer is written without a namespace.
     */
    private java.lang.String nsURI;

    /**
     * Set once in the constructor and returned by getXMLName.
     */
    private java.lang.String xmlName;

    /**
     * No attribute is marked as the identity, so getIdentity returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public OptimizerDescriptor() {
        super();
        // This is the element name Castor writes and matches for Optimizer instances.
        xmlName = "optimizer";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reassigned for every attribute below. Each block calls
        // setValidator after addFieldDescriptor, and that still reaches the registered descriptor
        // because desc refers to the same object until its next reassignment.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _noHashJoin
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noHashJoin", "noHashJoin", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for the noHashJoin attribute, which Optimizer holds as a primitive boolean. A
        // primitive cannot be null, so the handler uses hasNoHashJoin and deleteNoHashJoin to tell
        // an absent attribute from an explicit false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // A fresh Optimizer whose noHashJoin was never set reports hasNoHashJoin as false.
                // null is then returned, and the marshaller writes no noHashJoin attribute rather
                // than noHashJoin="false".
                if (!target.hasNoHashJoin()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoHashJoin());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing the presence flag makes the next getValue return null again, so
                        // a value set to null round-trips as an absent attribute.
                        target.deleteNoHashJoin();
                        return;
                    }
                    // For this Boolean.TYPE field the unmarshaller supplies a Boolean, which
                    // booleanValue unboxes. Any other type fails the cast and is rethrown below.
                    target.setNoHashJoin( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // Every failure, including a ClassCastException from the cast above, leaves as
                    // IllegalStateException carrying only the exception's toString text.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A simple attribute value needs no new instance, so null is returned.
                return null;
            }
        };
        desc.setHandler(handler);
        // Registers the attribute with this class descriptor, where the marshaller, unmarshaller
        // and Validator find it.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noHashJoin
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // The FieldValidator is left at its default occurrence limits; no minimum is set for this
        // attribute.
        desc.setValidator(fieldValidator);
        
        //-- _noMultiIndex
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noMultiIndex", "noMultiIndex", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noMultiIndex, following the same presence scheme: has and delete stand in
        // for null on the primitive.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // An unset noMultiIndex yields null here, while one set to false yields
                // Boolean.FALSE. Only the second is written, as noMultiIndex="false".
                if (!target.hasNoMultiIndex()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoMultiIndex());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // deleteNoMultiIndex resets the presence flag, so hasNoMultiIndex reports
                        // false afterwards.
                        target.deleteNoMultiIndex();
                        return;
                    }
                    // noMultiIndex="true" arrives here as Boolean.TRUE and becomes
                    // setNoMultiIndex(true), which also makes hasNoMultiIndex true.
                    target.setNoMultiIndex( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // The descriptors are registered one after another in this constructor; each must be added
        // before the locals move on to the next attribute.
        addFieldDescriptor(desc);
        
        //-- validation code for: _noMultiIndex
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noTdpUnion
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noTdpUnion", "noTdpUnion", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noTdpUnion, another optional primitive boolean stored with a separate
        // presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                if (!target.hasNoTdpUnion()) { return null; }
                // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so boxing here
                // creates no new object.
                return java.lang.Boolean.valueOf(target.getNoTdpUnion());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null from Castor unsets noTdpUnion instead of storing false, which
                        // keeps the attribute absent on the next write.
                        target.deleteNoTdpUnion();
                        return;
                    }
                    // Reached only with a non-null value, so unboxing cannot throw
                    // NullPointerException here.
                    target.setNoTdpUnion( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noTdpUnion
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noFlattener
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noFlattener", "noFlattener", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noFlattener; the presence check in getValue and the delete in setValue
        // mirror each other.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // If noFlattener was cleared or never set, null is returned and no noFlattener
                // attribute appears.
                if (!target.hasNoFlattener()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoFlattener());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unsets noFlattener when Castor passes null.
                        target.deleteNoFlattener();
                        return;
                    }
                    target.setNoFlattener( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // For a wrong value type, the message begins with the ClassCastException's
                    // class name, because it is built from ex.toString().
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noFlattener
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noSubqueryCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noSubqueryCache", "noSubqueryCache", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noSubqueryCache, which maps the attribute to Optimizer's boolean along with
        // its presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // Returns null unless noSubqueryCache was explicitly set, so a default false is
                // never written out.
                if (!target.hasNoSubqueryCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoSubqueryCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The null path clears noSubqueryCache through its delete accessor.
                        target.deleteNoSubqueryCache();
                        return;
                    }
                    // Unboxes the parsed Boolean, so noSubqueryCache="false" stores false and
                    // marks the value present.
                    target.setNoSubqueryCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noSubqueryCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noLookupCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noLookupCache", "noLookupCache", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noLookupCache, an optional boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // The has check distinguishes noLookupCache="false" in the input from no attribute
                // at all; both leave a false primitive, but only the first is written back.
                if (!target.hasNoLookupCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoLookupCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Removing the value here, rather than storing false, keeps a later
                        // marshal from emitting the attribute.
                        target.deleteNoLookupCache();
                        return;
                    }
                    target.setNoLookupCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noLookupCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noSemiJoin
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noSemiJoin", "noSemiJoin", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noSemiJoin, using the same has/get/set/delete accessor group on Optimizer.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // noSemiJoin becomes an attribute only after a set call; otherwise null suppresses
                // it.
                if (!target.hasNoSemiJoin()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoSemiJoin());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears noSemiJoin when null is supplied.
                        target.deleteNoSemiJoin();
                        return;
                    }
                    // A Boolean from the parser becomes the primitive via booleanValue before
                    // setNoSemiJoin stores it.
                    target.setNoSemiJoin( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noSemiJoin
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noIndexCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noIndexCache", "noIndexCache", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noIndexCache.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // The has check returns null for an unset noIndexCache and a boxed Boolean
                // otherwise.
                if (!target.hasNoIndexCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoIndexCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The delete accessor is how this field returns to its unset state.
                        target.deleteNoIndexCache();
                        return;
                    }
                    target.setNoIndexCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noIndexCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noPassthru
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noPassthru", "noPassthru", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noPassthru, an optional boolean that is written only when set.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // For a value set to true this returns Boolean.TRUE, written as noPassthru="true";
                // an unset value returns null and nothing is written.
                if (!target.hasNoPassthru()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoPassthru());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value marks noPassthru unset rather than false.
                        target.deleteNoPassthru();
                        return;
                    }
                    target.setNoPassthru( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    // The IllegalStateException replaces any exception raised by the cast or the
                    // setter.
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noPassthru
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noGrouping
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noGrouping", "noGrouping", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noGrouping.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // noGrouping is present in output only when hasNoGrouping reports true.
                if (!target.hasNoGrouping()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoGrouping());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clearing noGrouping here restores its absent state.
                        target.deleteNoGrouping();
                        return;
                    }
                    // Unboxes and stores noGrouping; the cast fails if the value is not a Boolean.
                    target.setNoGrouping( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noGrouping
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noArrayGroup
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noArrayGroup", "noArrayGroup", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noArrayGroup, which follows the boolean presence pattern.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // null here means that noArrayGroup is omitted when marshalling.
                if (!target.hasNoArrayGroup()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoArrayGroup());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // noArrayGroup is cleared when Castor passes null.
                        target.deleteNoArrayGroup();
                        return;
                    }
                    target.setNoArrayGroup( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noArrayGroup
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noCacheWithoutIndex
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noCacheWithoutIndex", "noCacheWithoutIndex", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noCacheWithoutIndex.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // Writes noCacheWithoutIndex only once it has been set; an unset value returns
                // null.
                if (!target.hasNoCacheWithoutIndex()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoCacheWithoutIndex());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unsets noCacheWithoutIndex when given null.
                        target.deleteNoCacheWithoutIndex();
                        return;
                    }
                    // The unboxed value is stored and the field is marked present.
                    target.setNoCacheWithoutIndex( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noCacheWithoutIndex
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noPredicateDuplication
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noPredicateDuplication", "noPredicateDuplication", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noPredicateDuplication, an optional boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // For an unset noPredicateDuplication the result is null and the attribute is
                // skipped.
                if (!target.hasNoPredicateDuplication()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoPredicateDuplication());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null clears noPredicateDuplication instead of writing false.
                        target.deleteNoPredicateDuplication();
                        return;
                    }
                    target.setNoPredicateDuplication( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noPredicateDuplication
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noPredicateMultiplication
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noPredicateMultiplication", "noPredicateMultiplication", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noPredicateMultiplication.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // The presence check keeps an untouched noPredicateMultiplication out of the
                // output.
                if (!target.hasNoPredicateMultiplication()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoPredicateMultiplication());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears noPredicateMultiplication when the value is null.
                        target.deleteNoPredicateMultiplication();
                        return;
                    }
                    target.setNoPredicateMultiplication( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noPredicateMultiplication
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _ignoreBlockStatistics
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_ignoreBlockStatistics", "ignoreBlockStatistics", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for ignoreBlockStatistics, an optional boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // ignoreBlockStatistics is reported only after it has been set.
                if (!target.hasIgnoreBlockStatistics()) { return null; }
                return java.lang.Boolean.valueOf(target.getIgnoreBlockStatistics());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The null path unsets ignoreBlockStatistics.
                        target.deleteIgnoreBlockStatistics();
                        return;
                    }
                    target.setIgnoreBlockStatistics( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _ignoreBlockStatistics
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _goal
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.OptimizationGoals.class, "_goal", "goal", org.exolab.castor.xml.NodeType.Attribute);
        // goal is an OptimizationGoals object reference, not a primitive, so there is no
        // has/delete pair; null itself marks it unset.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // Returns whatever getGoal holds. When that is null, no goal attribute is written.
                return target.getGoal();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // A null value reaches setGoal unchanged, because this field has no separate
                    // delete accessor.
                    target.setGoal( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.OptimizationGoals) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler wraps the plain handler and converts between the goal attribute text
        // and OptimizationGoals values. The inner handler therefore sees only typed values or
        // null.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.OptimizationGoals.class, handler));
        // Marked immutable: the unmarshaller supplies a complete value through setValue instead of
        // creating and filling one, which fits newInstance returning null.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _goal
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _traceFull
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_traceFull", "traceFull", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for traceFull, an optional boolean with a presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // An unset traceFull returns null, so it is not written; a set value is boxed
                // through Boolean.valueOf.
                if (!target.hasTraceFull()) { return null; }
                return java.lang.Boolean.valueOf(target.getTraceFull());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Resets traceFull to unset when null arrives.
                        target.deleteTraceFull();
                        return;
                    }
                    target.setTraceFull( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _traceFull
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _traceGroups
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_traceGroups", "traceGroups", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for traceGroups.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // traceGroups is omitted unless hasTraceGroups is true.
                if (!target.hasTraceGroups()) { return null; }
                return java.lang.Boolean.valueOf(target.getTraceGroups());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The delete accessor clears traceGroups on a null value.
                        target.deleteTraceGroups();
                        return;
                    }
                    target.setTraceGroups( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _traceGroups
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _traceNoRemoteCost
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_traceNoRemoteCost", "traceNoRemoteCost", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for traceNoRemoteCost, an optional boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // null for an unset traceNoRemoteCost keeps it out of the XML.
                if (!target.hasTraceNoRemoteCost()) { return null; }
                return java.lang.Boolean.valueOf(target.getTraceNoRemoteCost());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Unsets traceNoRemoteCost rather than storing false.
                        target.deleteTraceNoRemoteCost();
                        return;
                    }
                    target.setTraceNoRemoteCost( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _traceNoRemoteCost
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _traceHashWithNoCost
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_traceHashWithNoCost", "traceHashWithNoCost", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for traceHashWithNoCost.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // Only a set traceHashWithNoCost produces a Boolean here; otherwise the result is
                // null.
                if (!target.hasTraceHashWithNoCost()) { return null; }
                return java.lang.Boolean.valueOf(target.getTraceHashWithNoCost());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // traceHashWithNoCost returns to unset when given null.
                        target.deleteTraceHashWithNoCost();
                        return;
                    }
                    target.setTraceHashWithNoCost( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _traceHashWithNoCost
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _preferredSite
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.PreferredSite.class, "_preferredSite", "preferredSite", org.exolab.castor.xml.NodeType.Attribute);
        // preferredSite holds a PreferredSite reference, so as with goal, null rather than a flag
        // means unset.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // A null preferredSite yields no attribute in the output.
                return target.getPreferredSite();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // Stores the typed value EnumFieldHandler produced from the attribute text, or
                    // null.
                    target.setPreferredSite( (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.PreferredSite) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Wrapping with EnumFieldHandler converts the preferredSite text to a PreferredSite value
        // before this handler's setValue runs.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.PreferredSite.class, handler));
        // Immutable, like goal: the whole value is replaced rather than built through newInstance.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _preferredSite
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _semiJoinInValuesFactor
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_semiJoinInValuesFactor", "semiJoinInValuesFactor", org.exolab.castor.xml.NodeType.Attribute);
        // semiJoinInValuesFactor is declared with Integer.TYPE, so it is an optional primitive int
        // with a presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // A stored 5 is boxed by Integer.valueOf to Integer 5 and written as
                // semiJoinInValuesFactor="5". An unset field returns null and no attribute is
                // written.
                if (!target.hasSemiJoinInValuesFactor()) { return null; }
                return java.lang.Integer.valueOf(target.getSemiJoinInValuesFactor());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null unsets semiJoinInValuesFactor instead of storing 0.
                        target.deleteSemiJoinInValuesFactor();
                        return;
                    }
                    // intValue unboxes the Integer that Castor supplies for this Integer.TYPE
                    // field; a value of another type fails the cast.
                    target.setSemiJoinInValuesFactor( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _semiJoinInValuesFactor
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _avoidScan
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_avoidScan", "avoidScan", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for avoidScan, an optional boolean attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // avoidScan is emitted only after a set call.
                if (!target.hasAvoidScan()) { return null; }
                return java.lang.Boolean.valueOf(target.getAvoidScan());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears avoidScan on a null value.
                        target.deleteAvoidScan();
                        return;
                    }
                    target.setAvoidScan( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _avoidScan
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _encourageLookupCache
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_encourageLookupCache", "encourageLookupCache", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for encourageLookupCache.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // An unset encourageLookupCache returns null and is omitted.
                if (!target.hasEncourageLookupCache()) { return null; }
                return java.lang.Boolean.valueOf(target.getEncourageLookupCache());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null unsets encourageLookupCache.
                        target.deleteEncourageLookupCache();
                        return;
                    }
                    target.setEncourageLookupCache( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _encourageLookupCache
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _useRecursiveLojOptimization
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_useRecursiveLojOptimization", "useRecursiveLojOptimization", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for useRecursiveLojOptimization, an optional boolean.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // useRecursiveLojOptimization appears only once it has been set.
                if (!target.hasUseRecursiveLojOptimization()) { return null; }
                return java.lang.Boolean.valueOf(target.getUseRecursiveLojOptimization());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // The delete accessor restores useRecursiveLojOptimization to absent.
                        target.deleteUseRecursiveLojOptimization();
                        return;
                    }
                    target.setUseRecursiveLojOptimization( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _useRecursiveLojOptimization
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _noLojDelegation
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_noLojDelegation", "noLojDelegation", org.exolab.castor.xml.NodeType.Attribute);
        // Handler for noLojDelegation.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // null for an unset noLojDelegation suppresses the attribute.
                if (!target.hasNoLojDelegation()) { return null; }
                return java.lang.Boolean.valueOf(target.getNoLojDelegation());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Clears noLojDelegation on a null value.
                        target.deleteNoLojDelegation();
                        return;
                    }
                    target.setNoLojDelegation( ((java.lang.Boolean) value).booleanValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _noLojDelegation
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _maxTablesInGroup
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_maxTablesInGroup", "maxTablesInGroup", org.exolab.castor.xml.NodeType.Attribute);
        // maxTablesInGroup is another optional primitive int with a presence flag.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // A stored 0 set explicitly is written as maxTablesInGroup="0", while an unset
                // field gives null and no attribute. The has check is what tells these apart.
                if (!target.hasMaxTablesInGroup()) { return null; }
                return java.lang.Integer.valueOf(target.getMaxTablesInGroup());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value unsets maxTablesInGroup rather than storing 0.
                        target.deleteMaxTablesInGroup();
                        return;
                    }
                    // Unboxes the Integer; for example, maxTablesInGroup="8" leads to
                    // setMaxTablesInGroup(8).
                    target.setMaxTablesInGroup( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _maxTablesInGroup
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _lojRecursiveOptimizationLimit
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_lojRecursiveOptimizationLimit", "lojRecursiveOptimizationLimit", org.exolab.castor.xml.NodeType.Attribute);
        // lojRecursiveOptimizationLimit is an optional int attribute.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Optimizer target = (Optimizer) object;
                // The limit is written only when set; otherwise null leaves it out.
                if (!target.hasLojRecursiveOptimizationLimit()) { return null; }
                return java.lang.Integer.valueOf(target.getLojRecursiveOptimizationLimit());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Optimizer target = (Optimizer) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // null clears lojRecursiveOptimizationLimit.
                        target.deleteLojRecursiveOptimizationLimit();
                        return;
                    }
                    // Stores the unboxed limit and marks it present.
                    target.setLojRecursiveOptimizationLimit( ((java.lang.Integer) value).intValue());
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        //-- validation code for: _lojRecursiveOptimizationLimit
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _anyAttribute
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Gives AnyAttributes the extra attributes, taken as a fresh array from
            // getAnyAttribute.
            public java.lang.Object[] get(java.lang.Object object) {
                return ((Optimizer) object).getAnyAttribute();
            }
            // Passes one extra attribute, as an AnyNode, to Optimizer.addAnyAttribute.
            public void add(java.lang.Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Optimizer) object).addAnyAttribute(attribute);
            }
        });
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is declared, so null is returned.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Optimizer is described without a base-type descriptor.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // Binds this descriptor to Optimizer, the class every handler above casts its target to.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Optimizer.class;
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
        // The descriptor is its own TypeValidator, so validating an Optimizer runs the field
        // validators registered above.
        return this;
    }

    public java.lang.String getXMLName()
    {
        return xmlName;
    }

}
