/*
 * Tells the Castor XML framework how to read and write a Transactions object as a transactions
 * element whose settings are all attributes. The constructor builds one field descriptor per
 * attribute, each with an anonymous handler that moves the value between the XML text and the
 * Transactions get, set, has and delete methods, plus a validator for its type, and registers them
 * in the order written. Boolean attributes are written only when set and true, int attributes when
 * set (max1PCDsn is also left out at 99999), and logFile only when non-empty. Attributes that no
 * descriptor names go to the object's any-attribute list. The remaining methods report the element
 * name, the Java class (looked up by name on first use through classForName), and namespace and
 * identity values that nothing in this class assigns.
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
import org.exolab.castor.xml.validators.BooleanValidator;
import org.exolab.castor.xml.validators.IntegerValidator;
import org.exolab.castor.xml.validators.StringValidator;

/**
 * Extends XMLClassDescriptorImpl, which holds the registered field descriptors and is also the
 * object getValidator returns, so the field validators attached below take part when a
 * Transactions instance is validated.
 */
public class TransactionsDescriptor extends XMLClassDescriptorImpl {

    /**
     * Namespace prefix and URI for the element; nothing in this class assigns them, so
     * getNameSpacePrefix and getNameSpaceURI return null.
     */
    private String nsPrefix;
    private String nsURI;
    /**
     * Element name returned by getXMLName; Transactions objects are matched to elements named
     * transactions.
     */
    private String xmlName = "transactions";
    /**
     * Returned by getIdentity; no code here assigns it, so it stays null and no attribute serves
     * as the identity.
     */
    private XMLFieldDescriptor identity;
    /**
     * Class caches filled on first use by the conditional expressions in the constructor and in
     * getJavaClass, and reused on later calls instead of looking the class up again.
     */
    static Class stringClass;
    static Class transactionsClass;

    public TransactionsDescriptor() {
        // These three locals are reused for every attribute. Each block must attach its handler
        // and call addFieldDescriptor before desc is reassigned, because the registered object is
        // what the framework keeps, not the variable.
        XMLFieldDescriptorImpl desc = null;
        XMLFieldHandler handler = null;
        FieldValidator fieldValidator = null;

        // The first name is the field name on the object, the second the XML attribute name;
        // boolean.class marks a primitive field and NodeType.Attribute places it on the
        // transactions element rather than in a child element.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_convertAllToDistributed", "convertAllToDistributed",
            NodeType.Attribute);
        // getValue is used when writing XML and setValue when reading it.
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                // An unset flag yields null, and a null value leaves the attribute out of the
                // output.
                if (!target.hasConvertAllToDistributed()) {
                    return null;
                }
                // A flag set to false is also omitted, so only true is ever written. Example: with
                // convertAllToDistributed set to false, getValue returns null, no attribute
                // appears, and reading that XML back leaves the flag unset rather than false.
                if (!target.getConvertAllToDistributed()) {
                    return null;
                }
                return new Boolean(target.getConvertAllToDistributed());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    // A null value clears the flag through delete, so has returns false afterwards
                    // instead of keeping an earlier value.
                    if (value == null) {
                        target.deleteConvertAllToDistributed();
                        return;
                    }
                    // The value arrives as a Boolean; convertAllToDistributed="true" comes in as
                    // Boolean.TRUE and calls the setter with true.
                    target.setConvertAllToDistributed( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            // An attribute holds a simple value, so there is no child object to create and null is
            // returned.
            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        // The validator set just below still applies after registration because desc refers to the
        // same registered instance.
        addFieldDescriptor(desc);
        // The BooleanValidator gets no fixed value here, so both true and false pass validation.
        fieldValidator = new FieldValidator();
        BooleanValidator booleanValidator= new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // noTransactionLog uses the same pattern as the flag above: written only when set and
        // true, cleared through delete on null input.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_noTransactionLog", "noTransactionLog",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasNoTransactionLog()) {
                    return null;
                }
                if (!target.getNoTransactionLog()) {
                    return null;
                }
                return new Boolean(target.getNoTransactionLog());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteNoTransactionLog();
                        return;
                    }
                    target.setNoTransactionLog( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        // Each attribute gets its own BooleanValidator, so a facet set on one would not affect the
        // others.
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // Round trip for disable2PC: reading disable2PC="true" calls setDisable2PC(true); when
        // writing, has and get both return true, so getValue yields a Boolean true and the
        // attribute is written again.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_disable2PC", "disable2PC",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasDisable2PC()) {
                    return null;
                }
                if (!target.getDisable2PC()) {
                    return null;
                }
                return new Boolean(target.getDisable2PC());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteDisable2PC();
                        return;
                    }
                    target.setDisable2PC( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // useCommitConfirmTable follows the same write-only-when-true and delete-on-null rules as
        // the flags above.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_useCommitConfirmTable", "useCommitConfirmTable",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasUseCommitConfirmTable()) {
                    return null;
                }
                if (!target.getUseCommitConfirmTable()) {
                    return null;
                }
                return new Boolean(target.getUseCommitConfirmTable());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteUseCommitConfirmTable();
                        return;
                    }
                    target.setUseCommitConfirmTable( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // convertAllToSimple is validated on its own; nothing in this descriptor stops it and
        // convertAllToDistributed from both being true.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_convertAllToSimple", "convertAllToSimple",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasConvertAllToSimple()) {
                    return null;
                }
                if (!target.getConvertAllToSimple()) {
                    return null;
                }
                return new Boolean(target.getConvertAllToSimple());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteConvertAllToSimple();
                        return;
                    }
                    target.setConvertAllToSimple( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // logFile is a String attribute; its type comes from the stringClass cache, looked up
        // through classForName on first use.
        desc = new XMLFieldDescriptorImpl(
            (stringClass == null) ? stringClass = classForName("java.lang.String") : stringClass, "_logFile", "logFile",
            NodeType.Attribute);
        // Marks the field type as immutable, so the value is handed to setValue as a finished
        // String rather than built up on an existing instance.
        desc.setImmutable(true);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                // An empty string and null both lead to null here ("".equals(null) is false, so a
                // null log file is returned as null), so neither writes a logFile attribute; only
                // non-empty text is written.
                if ("".equals(target.getLogFile())) {
                    return null;
                }
                return target.getLogFile();
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    // logFile has no has or delete pair: a null value is passed straight to
                    // setLogFile instead of clearing a flag.
                    target.setLogFile( (String) value);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        StringValidator stringValidator = new StringValidator();
        // The preserve whitespace setting keeps spaces in the value as read, so leading, trailing
        // or repeated spaces are not collapsed or trimmed by validation.
        stringValidator.setWhiteSpace("preserve");
        fieldValidator.setValidator(stringValidator);
        desc.setValidator(fieldValidator);
        // recoveryDelay is an int attribute and only the has check controls output, so a stored 0
        // is still written.
        desc = new XMLFieldDescriptorImpl(
            int.class, "_recoveryDelay", "recoveryDelay",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasRecoveryDelay()) {
                    return null;
                }
                // Boxing into Integer lets the framework turn the number into attribute text;
                // recoveryDelay 30 is written as recoveryDelay="30".
                return new Integer(target.getRecoveryDelay());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteRecoveryDelay();
                        return;
                    }
                    // Null was handled above, so intValue never runs on a null reference; a value
                    // of another type ends in the IllegalStateException below.
                    target.setRecoveryDelay( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        // No minimum or maximum is set on this IntegerValidator, so any int passes, including
        // negative values.
        IntegerValidator integerValidator = new IntegerValidator();
        fieldValidator.setValidator(integerValidator);
        desc.setValidator(fieldValidator);
        // timeLimit mirrors recoveryDelay: left out only when unset, cleared through
        // deleteTimeLimit on null input.
        desc = new XMLFieldDescriptorImpl(
            int.class, "_timeLimit", "timeLimit",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasTimeLimit()) {
                    return null;
                }
                return new Integer(target.getTimeLimit());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteTimeLimit();
                        return;
                    }
                    target.setTimeLimit( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        integerValidator = new IntegerValidator();
        fieldValidator.setValidator(integerValidator);
        desc.setValidator(fieldValidator);
        // max1PCDsn is the only int attribute with a second condition on output.
        desc = new XMLFieldDescriptorImpl(
            int.class, "_max1PCDsn", "max1PCDsn",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasMax1PCDsn()) {
                    return null;
                }
                // Besides the unset case, a stored 99999 is also left out. Example: max1PCDsn 5 is
                // written as max1PCDsn="5", while 99999 produces no attribute, so rereading that
                // XML leaves the field unset and Transactions decides what getMax1PCDsn then
                // returns.
                if (target.getMax1PCDsn() == 99999) {
                    return null;
                }
                return new Integer(target.getMax1PCDsn());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteMax1PCDsn();
                        return;
                    }
                    // Any int is stored as given, 99999 included; the special case applies only
                    // when writing.
                    target.setMax1PCDsn( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        integerValidator = new IntegerValidator();
        fieldValidator.setValidator(integerValidator);
        desc.setValidator(fieldValidator);
        // failOnPrepare is another boolean flag, written only when set and true and cleared on
        // null input.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_failOnPrepare", "failOnPrepare",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasFailOnPrepare()) {
                    return null;
                }
                if (!target.getFailOnPrepare()) {
                    return null;
                }
                return new Boolean(target.getFailOnPrepare());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteFailOnPrepare();
                        return;
                    }
                    target.setFailOnPrepare( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // beforeCommit and the afterCommit attribute below are separate flags, each with its own
        // has and delete state, so setting one does not change the other.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_beforeCommit", "beforeCommit",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasBeforeCommit()) {
                    return null;
                }
                if (!target.getBeforeCommit()) {
                    return null;
                }
                return new Boolean(target.getBeforeCommit());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteBeforeCommit();
                        return;
                    }
                    target.setBeforeCommit( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_afterCommit", "afterCommit",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasAfterCommit()) {
                    return null;
                }
                if (!target.getAfterCommit()) {
                    return null;
                }
                return new Boolean(target.getAfterCommit());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteAfterCommit();
                        return;
                    }
                    target.setAfterCommit( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // extendedLogging, like the other flags, cannot be written as false; an explicit false is
        // lost on a write and reread cycle.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_extendedLogging", "extendedLogging",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasExtendedLogging()) {
                    return null;
                }
                if (!target.getExtendedLogging()) {
                    return null;
                }
                return new Boolean(target.getExtendedLogging());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteExtendedLogging();
                        return;
                    }
                    target.setExtendedLogging( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // oleThreads is written whenever it is set, zero included, and has no value that is
        // treated like unset.
        desc = new XMLFieldDescriptorImpl(
            int.class, "_oleThreads", "oleThreads",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasOleThreads()) {
                    return null;
                }
                return new Integer(target.getOleThreads());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteOleThreads();
                        return;
                    }
                    target.setOleThreads( ((Integer) value).intValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        integerValidator = new IntegerValidator();
        fieldValidator.setValidator(integerValidator);
        desc.setValidator(fieldValidator);
        // commitOnDestroy is the last declared attribute; the descriptors are registered in the
        // order they appear in this constructor.
        desc = new XMLFieldDescriptorImpl(
            boolean.class, "_commitOnDestroy", "commitOnDestroy",
            NodeType.Attribute);
        handler = new XMLFieldHandler() {
            public Object getValue(
                Object instance)
                throws IllegalStateException
            {
                Transactions target = (Transactions) instance;
                if (!target.hasCommitOnDestroy()) {
                    return null;
                }
                if (!target.getCommitOnDestroy()) {
                    return null;
                }
                return new Boolean(target.getCommitOnDestroy());
            }

            public void setValue(
                Object instance,
                Object value)
                throws IllegalStateException, IllegalArgumentException
            {
                try {
                    Transactions target = (Transactions) instance;
                    if (value == null) {
                        target.deleteCommitOnDestroy();
                        return;
                    }
                    target.setCommitOnDestroy( ((Boolean) value).booleanValue());
                } catch (Exception ex) {
                    throw new IllegalStateException(ex.toString());
                }
            }

            public Object newInstance(Object parent) {
                return null;
            }
        };
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        fieldValidator = new FieldValidator();
        booleanValidator = new BooleanValidator();
        fieldValidator.setValidator(booleanValidator);
        desc.setValidator(fieldValidator);
        // Attributes no descriptor above names are kept as AnyNode attributes and written back.
        AnyAttributes.addTo(this, new AnyAttributes.Access() {
            // Supplies the extra attributes stored on the Transactions object so they can be
            // written out next to the declared ones.
            public Object[] get(Object object) {
                return ((Transactions) object).getAnyAttribute();
            }
            public void add(Object object, org.exolab.castor.types.AnyNode attribute) {
                ((Transactions) object).addAnyAttribute(attribute);
            }
        });
    }

    /**
     * No access mode is declared for this descriptor, so null is returned.
     */
    public AccessMode getAccessMode() {
        return null;
    }

    /**
     * There is no parent class descriptor; every field is declared in this constructor.
     */
    public ClassDescriptor getExtends() {
        return null;
    }

    public FieldDescriptor getIdentity() {
        return identity;
    }

    /**
     * Looks up Transactions by name on the first call and caches it in transactionsClass; the
     * constructor does not call this, so the lookup waits until the class is first asked for.
     */
    public Class getJavaClass() {
        return (transactionsClass == null) ? transactionsClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions") : transactionsClass;
    }

    public String getNameSpacePrefix() {
        return nsPrefix;
    }

    public String getNameSpaceURI() {
        return nsURI;
    }

    /**
     * The descriptor is its own validator, so validating a Transactions object goes through the
     * field validators attached in the constructor.
     */
    public TypeValidator getValidator() {
        return this;
    }

    public String getXMLName() {
        return xmlName;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which can escape from
     * the field expressions and getters that call this without declaring a checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // initCause keeps the ClassNotFoundException as the cause but returns Throwable, so
            // the result is cast back to NoClassDefFoundError before it is thrown.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
