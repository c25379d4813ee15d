/*
 * Tells the Castor XML framework how to turn a Task object into a "task" element and back. The
 * constructor registers one field descriptor per XML node: sixteen attributes and then four child
 * elements. Each descriptor has an anonymous handler that casts the bound object to Task and calls
 * the matching getter or setter. When reading a document, Castor asks each handler's newInstance
 * for child objects and calls setValue to store parsed values; when writing, it calls getValue.
 * Enum attributes pass through an EnumFieldHandler, and optional primitive attributes use null to
 * mean absent; the methods at the end report the fixed class, name and namespace metadata Castor
 * queries.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan;

/**
 * Class TaskDescriptor.
 */
public class TaskDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    private java.lang.String nsPrefix;

    /**
     * Namespace URI returned by getNameSpaceURI, with the prefix field above returned by
     * getNameSpacePrefix; nothing in this class assigns either, so both stay null and the task
     * element is described without a namespace.
     */
    private java.lang.String nsURI;

    /**
     * Local element name returned by getXMLName; the constructor sets it to "task", so that is the
     * element name matched and written for Task objects.
     */
    private java.lang.String xmlName;

    /**
     * Identity descriptor returned by getIdentity; nothing here assigns it, so getIdentity always
     * returns null.
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;


      //----------------/
     //- Constructors -/
    //----------------/

    public TaskDescriptor() {
        super();
        // The element name is set first; setCompositorAsSequence then declares that the child
        // elements described later (condition, step, guide, menuOption) form an ordered sequence,
        // so the order of the element addFieldDescriptor calls below is the order those children
        // are expected in.
        xmlName = "task";
        
        //-- set grouping compositor
        setCompositorAsSequence();
        // These three locals are reused for every field below; each block overwrites them with new
        // objects only after the previous descriptor has been registered, so reassigning them
        // leaves earlier fields untouched.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl  desc           = null;
        org.exolab.castor.xml.XMLFieldHandler              handler        = null;
        org.exolab.castor.xml.FieldValidator               fieldValidator = null;
        
        //-- initialize attribute descriptors
        
        //-- _uid
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_uid", "uid", org.exolab.castor.xml.NodeType.Attribute);
        // Marks the value type as immutable, meaning a change to this field is made by storing a
        // new String object rather than by altering the existing one; the same flag is set on each
        // String and enum attribute.
        desc.setImmutable(true);
        // Each handler is a stateless anonymous class binding one XML node to one Task property;
        // the same shape repeats for every field, with only the value type, getter and setter
        // changing.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                // The cast sits outside any try block, so an object that is not a Task makes
                // getValue throw ClassCastException rather than IllegalStateException.
                Task target = (Task) object;
                // When getUid returns null there is no value to write, so no uid attribute appears
                // for that task.
                return target.getUid();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                // Any failure in the cast or the setter, for example a value that is not a String,
                // is caught below and rethrown as IllegalStateException built from ex.toString()
                // alone, so only the text of the original exception is kept, not its cause or
                // stack trace.
                try {
                    Task target = (Task) object;
                    target.setUid( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            // Returns null because an attribute holds a simple value that Castor builds from the
            // attribute text; only the element handlers further down create objects here.
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // Adds uid to the descriptor's field list, which is what Castor consults to match
        // attribute names when reading and to emit attributes when writing.
        addFieldDescriptor(desc);
        
        //-- validation code for: _uid
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A plain FieldValidator with no limits set; every field gets one, and only the step list
        // below changes its minimum occurrence count.
        desc.setValidator(fieldValidator);
        
        //-- _type
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_type", "type", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getType();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setType( (java.lang.String) value);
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
        
        //-- validation code for: _type
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _taskMode
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.TaskMode.class, "_taskMode", "taskMode", org.exolab.castor.xml.NodeType.Attribute);
        // This inner handler works with TaskMode objects; it is not attached directly but wrapped
        // by the EnumFieldHandler at the setHandler call below.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getTaskMode();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setTaskMode( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.TaskMode) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // EnumFieldHandler sits between Castor and the inner handler and converts the attribute
        // text into a TaskMode value before the inner setValue sees it; without the wrapper the
        // inner cast to TaskMode would receive a raw String and fail with IllegalStateException.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.TaskMode.class, handler));
        // For the enum fields the immutable flag is set after the handler, the reverse of the
        // String fields; both orders act on the same descriptor before it is registered.
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _taskMode
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _depends
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_depends", "depends", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getDepends();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // depends is stored as a plain String exactly as written in the attribute;
                    // nothing in this descriptor splits it or resolves it into other tasks.
                    target.setDepends( (java.lang.String) value);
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
        
        //-- validation code for: _depends
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _target
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_target", "target", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // The local variable is also named target, so target.getTarget() reads the Task's
                // own target property; it does not follow a nested object.
                return target.getTarget();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setTarget( (java.lang.String) value);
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
        
        //-- validation code for: _target
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _status
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus.class, "_status", "status", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getStatus();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setStatus( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        // Same wrapping as taskMode, here converting the status attribute text into a
        // CompletionStatus before the inner handler stores it through setStatus.
        desc.setHandler( new org.exolab.castor.xml.handlers.EnumFieldHandler(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.types.CompletionStatus.class, handler));
        desc.setImmutable(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _status
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _currStep
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_currStep", "currStep", org.exolab.castor.xml.NodeType.Attribute);
        // currStep is a primitive int on Task and is described with Integer.TYPE; this handler
        // boxes and unboxes it and uses Task's has and delete methods so an absent attribute can
        // be represented.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // Returning null when hasCurrStep() is false means no currStep attribute is
                // written instead of a default 0; a Task whose currStep was never set produces no
                // attribute, while one set to 3 produces currStep="3".
                if (!target.hasCurrStep()) { return null; }
                return java.lang.Integer.valueOf(target.getCurrStep());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // A null value clears the field through deleteCurrStep instead of storing
                        // 0, keeping "not set" distinct from "set to zero"; it also returns before
                        // the unboxing below, which would throw on null.
                        target.deleteCurrStep();
                        return;
                    }
                    // Castor has already converted the attribute text to an Integer, so
                    // currStep="7" arrives as Integer 7 and is stored as 7; a value of any other
                    // type fails the cast and comes out as IllegalStateException.
                    target.setCurrStep( ((java.lang.Integer) value).intValue());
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
        
        //-- validation code for: _currStep
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _title
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_title", "title", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getTitle();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setTitle( (java.lang.String) value);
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
        
        //-- validation code for: _title
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _description
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_description", "description", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getDescription();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setDescription( (java.lang.String) value);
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
        
        //-- validation code for: _description
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _href
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_href", "href", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getHref();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setHref( (java.lang.String) value);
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
        
        //-- validation code for: _href
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _icon
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_icon", "icon", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getIcon();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setIcon( (java.lang.String) value);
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
        
        //-- validation code for: _icon
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isExpandable
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isExpandable", "isExpandable", org.exolab.castor.xml.NodeType.Attribute);
        // Same optional-primitive scheme as currStep, applied to a boolean, so a missing
        // isExpandable attribute is not confused with false.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // An unset flag yields null, so marshalling a Task that never had isExpandable set
                // writes no isExpandable attribute at all.
                if (!target.hasIsExpandable()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsExpandable());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteIsExpandable();
                        return;
                    }
                    // Castor supplies a Boolean parsed from the attribute text;
                    // isExpandable="true" arrives as Boolean.TRUE and is stored as true through
                    // the primitive setter.
                    target.setIsExpandable( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isExpandable
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _wasSelected
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_wasSelected", "wasSelected", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // Reports null unless wasSelected was explicitly set, so a Task whose flag was
                // never set carries no wasSelected attribute, while one set to false writes
                // wasSelected="false".
                if (!target.hasWasSelected()) { return null; }
                return java.lang.Boolean.valueOf(target.getWasSelected());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        target.deleteWasSelected();
                        return;
                    }
                    target.setWasSelected( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _wasSelected
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _isMandatory
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Boolean.TYPE, "_isMandatory", "isMandatory", org.exolab.castor.xml.NodeType.Attribute);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                if (!target.hasIsMandatory()) { return null; }
                return java.lang.Boolean.valueOf(target.getIsMandatory());
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // if null, unset the optional primitive
                    if (value == null) {
                        // Null is sent to deleteIsMandatory instead of the setter, because calling
                        // booleanValue() on a null reference below would throw
                        // NullPointerException and be rethrown as IllegalStateException.
                        target.deleteIsMandatory();
                        return;
                    }
                    target.setIsMandatory( ((java.lang.Boolean) value).booleanValue());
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
        
        //-- validation code for: _isMandatory
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _message
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_message", "message", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getMessage();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setMessage( (java.lang.String) value);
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
        
        //-- validation code for: _message
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _topicId
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.String.class, "_topicId", "topicId", org.exolab.castor.xml.NodeType.Attribute);
        desc.setImmutable(true);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getTopicId();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setTopicId( (java.lang.String) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                return null;
            }
        };
        desc.setHandler(handler);
        // topicId is the last attribute registered; every descriptor added after this point
        // describes a child element, with NodeType.Element instead of Attribute.
        addFieldDescriptor(desc);
        
        //-- validation code for: _topicId
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- initialize element descriptors
        
        //-- _condition
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition.class, "_condition", "condition", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // A null Condition from the getter means no condition child element is written for
                // this task.
                return target.getCondition();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setCondition( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Unlike the attribute handlers, newInstance returns a fresh Condition; when a
                // condition child element is met, this object is created, filled from the child's
                // content and then passed to setValue.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Condition();
            }
        };
        desc.setHandler(handler);
        // Single-valued: a condition value is stored through setCondition, which sets one
        // Condition rather than appending to a list.
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _condition
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _stepList
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step.class, "_stepList", "step", org.exolab.castor.xml.NodeType.Element);
        // The step list is the only repeated child; one descriptor covers the whole list, named
        // _stepList on the Java side but matched against step elements in XML.
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                // getValue hands Castor whatever getStep() returns, and because the descriptor is
                // multivalued it is written as one step element per entry.
                return target.getStep();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    // setValue is called once per parsed step element and appends through addStep,
                    // so a task with three step children ends up with three Steps in document
                    // order; it never replaces earlier steps.
                    target.addStep( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // A new Step is created for every step element encountered, so each entry in the
                // list is a separate object.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Step();
            }
        };
        desc.setHandler(handler);
        // Multivalued tells Castor to call setValue repeatedly, once per matching element, instead
        // of expecting a single value.
        desc.setMultivalued(true);
        addFieldDescriptor(desc);
        
        //-- validation code for: _stepList
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        // A minimum of zero lets a task have no step elements at all without failing validation.
        fieldValidator.setMinOccurs(0);
        desc.setValidator(fieldValidator);
        
        //-- _guide
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.TaskGuide.class, "_guide", "guide", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getGuide();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setGuide( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.TaskGuide) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // Returns a new TaskGuide for the guide child element; like condition, the field
                // is single-valued and stored through setGuide.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.TaskGuide();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _guide
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
        
        //-- _menuOption
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption.class, "_menuOption", "menuOption", org.exolab.castor.xml.NodeType.Element);
        handler = new org.exolab.castor.xml.XMLFieldHandler() {
            public java.lang.Object getValue( java.lang.Object object ) 
                throws IllegalStateException
            {
                Task target = (Task) object;
                return target.getMenuOption();
            }
            public void setValue( java.lang.Object object, java.lang.Object value) 
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Task target = (Task) object;
                    target.setMenuOption( (com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption) value);
                } catch (java.lang.Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }
            public java.lang.Object newInstance( java.lang.Object parent ) {
                // MenuOption is the last descriptor registered, so under the sequence compositor a
                // menuOption element is expected after condition, step and guide.
                return new com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.MenuOption();
            }
        };
        desc.setHandler(handler);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        //-- validation code for: _menuOption
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        desc.setValidator(fieldValidator);
    }


      //-----------/
     //- Methods -/
    //-----------/

    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        // No access mode is specified for Task, so null is returned.
        return null;
    }

    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // Returns null because this descriptor extends no other class descriptor; only the fields
        // registered in the constructor describe Task.
        return null;
    }

    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        // Always null, since identity is never assigned.
        return identity;
    }

    public java.lang.Class getJavaClass()
    {
        // The Java class these descriptors bind to; every handler casts its object to this same
        // Task type, so the two must stay in agreement or the casts fail.
        return com.melvatra.connect.common.infrastructure.dataobjects.objects.implementationPlan.Task.class;
    }

    public java.lang.String getNameSpacePrefix()
    {
        // Null, because nsPrefix is never set.
        return nsPrefix;
    }

    public java.lang.String getNameSpaceURI()
    {
        // Null, because nsURI is never set, so the element is matched without a namespace.
        return nsURI;
    }

    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // The descriptor acts as its own TypeValidator, so validating a Task uses the field
        // descriptors and validators attached in the constructor.
        return this;
    }

    public java.lang.String getXMLName()
    {
        // Returns "task", the name assigned in the constructor.
        return xmlName;
    }

}
