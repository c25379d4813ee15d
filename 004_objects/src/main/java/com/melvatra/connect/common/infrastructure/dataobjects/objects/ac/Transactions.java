/*
 * Holds a transaction configuration for Castor to bind to XML: boolean switches, integer limits, a
 * log file path, and a list of extra attributes kept as AnyNode objects. Each of the fourteen
 * switch and limit fields is paired with a _has_ flag. Its setter stores the value and raises the
 * flag, its delete method lowers only the flag, and its has method reports the flag, so callers
 * can tell an explicitly set value from a default. The one-argument attribute add removes matching
 * local names as it scans, then appends. marshal, unmarshalTransactions and validate move the
 * object to and from XML and check it.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.ac;

import org.exolab.castor.types.AnyNode;

public class Transactions implements java.io.Serializable {
    /**
     * A has method that returns false says only that no setter ran since construction or the last
     * delete. The getter still returns whatever the field holds.
     */
    private boolean _convertAllToDistributed = false;

    private boolean _has_convertAllToDistributed;

    private boolean _noTransactionLog = false;

    private boolean _has_noTransactionLog;

    private boolean _disable2PC = false;

    private boolean _has_disable2PC;

    private boolean _useCommitConfirmTable = false;

    private boolean _has_useCommitConfirmTable;

    private boolean _convertAllToSimple = false;

    private boolean _has_convertAllToSimple;

    /**
     * Starts as an empty string and the constructor sets it again. Unlike the other settings it
     * has no presence flag, so an unset path cannot be told from an empty one.
     */
    private java.lang.String _logFile = "";

    /**
     * recoveryDelay, timeLimit and oleThreads have no initialiser, so they read 0 until set.
     */
    private int _recoveryDelay;

    private boolean _has_recoveryDelay;

    private int _timeLimit;

    private boolean _has_timeLimit;

    /**
     * The only int with a non-zero default: getMax1PCDsn returns 99999 while hasMax1PCDsn is still
     * false.
     */
    private int _max1PCDsn = 99999;

    private boolean _has_max1PCDsn;

    private boolean _failOnPrepare = false;

    private boolean _has_failOnPrepare;

    private boolean _beforeCommit = false;

    private boolean _has_beforeCommit;

    private boolean _afterCommit = false;

    private boolean _has_afterCommit;

    private boolean _extendedLogging = false;

    private boolean _has_extendedLogging;

    private int _oleThreads;

    private boolean _has_oleThreads;

    private boolean _commitOnDestroy = false;

    private boolean _has_commitOnDestroy;

    /**
     * Entries added by index or by array are not type-checked. The one-argument add casts every
     * existing entry to AnyNode, so an entry of another type stored that way makes later
     * one-argument adds throw ClassCastException.
     */
    private java.util.Vector _anyAttribute;

    /**
     * Null until the first unmarshalTransactions call caches the resolved class here.
     */
    static java.lang.Class transactionsClass;

    public Transactions() {
        super();
        setLogFile("");
        // Created here, so the attribute methods never find the list null.
        this._anyAttribute = new java.util.Vector();
    }

    public void addAnyAttribute(
            final java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {

        // A value that is not an AnyNode fails here with ClassCastException before the list
        // changes.
        AnyNode inputNode = (AnyNode) vAnyAttribute;

        for (int i = 0; i < this._anyAttribute.size(); i++) {
            AnyNode cur = (AnyNode) this._anyAttribute.get(i);

            // Names are compared ignoring case. For example, an existing entry named Timeout
            // matches a new entry named timeout and is removed.
            if (cur.getLocalName().equalsIgnoreCase(inputNode.getLocalName())) {
                this._anyAttribute.remove(i);
            }
        }

        // The new entry always goes to the end, whatever position a removed match held.
        this._anyAttribute.addElement(vAnyAttribute);
    }

    public void addAnyAttribute(
            final int index,
            final java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
        // This form skips the name check, so it can leave two entries with the same local name.
        // index may equal the current size to append.
        this._anyAttribute.insertElementAt(vAnyAttribute, index);
    }

    public void deleteAfterCommit(
    ) {
        // Lowers only the presence flag and leaves the stored value, so getAfterCommit still
        // returns what was last set. The other delete methods below work the same way.
        this._has_afterCommit = false;
    }

    public void deleteBeforeCommit(
    ) {
        this._has_beforeCommit = false;
    }

    public void deleteCommitOnDestroy(
    ) {
        this._has_commitOnDestroy = false;
    }

    public void deleteConvertAllToDistributed(
    ) {
        this._has_convertAllToDistributed = false;
    }

    public void deleteConvertAllToSimple(
    ) {
        this._has_convertAllToSimple = false;
    }

    public void deleteDisable2PC(
    ) {
        this._has_disable2PC = false;
    }

    public void deleteExtendedLogging(
    ) {
        this._has_extendedLogging = false;
    }

    public void deleteFailOnPrepare(
    ) {
        this._has_failOnPrepare = false;
    }

    public void deleteMax1PCDsn(
    ) {
        this._has_max1PCDsn = false;
    }

    public void deleteNoTransactionLog(
    ) {
        this._has_noTransactionLog = false;
    }

    public void deleteOleThreads(
    ) {
        this._has_oleThreads = false;
    }

    public void deleteRecoveryDelay(
    ) {
        this._has_recoveryDelay = false;
    }

    /**
     * Example: setTimeLimit(30) followed by deleteTimeLimit() leaves hasTimeLimit false while
     * getTimeLimit still returns 30.
     */
    public void deleteTimeLimit(
    ) {
        this._has_timeLimit = false;
    }

    public void deleteUseCommitConfirmTable(
    ) {
        this._has_useCommitConfirmTable = false;
    }

    public java.util.Enumeration enumerateAnyAttribute(
    ) {
        return this._anyAttribute.elements();
    }

    public boolean getAfterCommit(
    ) {
        return this._afterCommit;
    }

    public java.lang.Object getAnyAttribute(
            final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > this._anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }

        // Returns the stored object without a cast; an out-of-range index ends in an
        // IndexOutOfBoundsException.
        return this._anyAttribute.elementAt(index);
    }

    public java.lang.Object[] getAnyAttribute(
    ) {
        // The size is read once and the entries are copied into a new array, so later list changes
        // do not show in the result. An empty list gives a zero-length array.
        final int size = this._anyAttribute.size();
        final java.lang.Object[] mArray = new java.lang.Object[size];

        for (int index = 0; index < size; index++) {
            mArray[index] = this._anyAttribute.elementAt(index);
        }

        return mArray;
    }

    public int getAnyAttributeCount(
    ) {
        return this._anyAttribute.size();
    }

    public boolean getBeforeCommit(
    ) {
        return this._beforeCommit;
    }

    public boolean getCommitOnDestroy(
    ) {
        return this._commitOnDestroy;
    }

    public boolean getConvertAllToDistributed(
    ) {
        return this._convertAllToDistributed;
    }

    public boolean getConvertAllToSimple(
    ) {
        return this._convertAllToSimple;
    }

    public boolean getDisable2PC(
    ) {
        return this._disable2PC;
    }

    public boolean getExtendedLogging(
    ) {
        return this._extendedLogging;
    }

    public boolean getFailOnPrepare(
    ) {
        return this._failOnPrepare;
    }

    public java.lang.String getLogFile(
    ) {
        return this._logFile;
    }

    public int getMax1PCDsn(
    ) {
        return this._max1PCDsn;
    }

    public boolean getNoTransactionLog(
    ) {
        return this._noTransactionLog;
    }

    public int getOleThreads(
    ) {
        return this._oleThreads;
    }

    public int getRecoveryDelay(
    ) {
        return this._recoveryDelay;
    }

    public int getTimeLimit(
    ) {
        return this._timeLimit;
    }

    public boolean getUseCommitConfirmTable(
    ) {
        return this._useCommitConfirmTable;
    }

    /**
     * Each has method reports only whether a setter ran since construction or the last delete, not
     * the value itself.
     */
    public boolean hasAfterCommit(
    ) {
        return this._has_afterCommit;
    }

    public boolean hasBeforeCommit(
    ) {
        return this._has_beforeCommit;
    }

    public boolean hasCommitOnDestroy(
    ) {
        return this._has_commitOnDestroy;
    }

    public boolean hasConvertAllToDistributed(
    ) {
        return this._has_convertAllToDistributed;
    }

    public boolean hasConvertAllToSimple(
    ) {
        return this._has_convertAllToSimple;
    }

    public boolean hasDisable2PC(
    ) {
        return this._has_disable2PC;
    }

    public boolean hasExtendedLogging(
    ) {
        return this._has_extendedLogging;
    }

    public boolean hasFailOnPrepare(
    ) {
        return this._has_failOnPrepare;
    }

    public boolean hasMax1PCDsn(
    ) {
        return this._has_max1PCDsn;
    }

    public boolean hasNoTransactionLog(
    ) {
        return this._has_noTransactionLog;
    }

    public boolean hasOleThreads(
    ) {
        return this._has_oleThreads;
    }

    public boolean hasRecoveryDelay(
    ) {
        return this._has_recoveryDelay;
    }

    public boolean hasTimeLimit(
    ) {
        return this._has_timeLimit;
    }

    public boolean hasUseCommitConfirmTable(
    ) {
        return this._has_useCommitConfirmTable;
    }

    public boolean isValid(
    ) {
        try {
            // A ValidationException becomes false; other exceptions still reach the caller.
            validate();
        } catch (final org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(
            final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Writes the object as XML text; the throws clause lets Castor reject it with a
        // ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(
            final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllAnyAttribute(
    ) {
        this._anyAttribute.removeAllElements();
    }

    public java.lang.Object removeAnyAttribute(
            final int index) {
        // A bad index throws from elementAt before the removal, so the list stays unchanged.
        final java.lang.Object obj = this._anyAttribute.elementAt(index);
        this._anyAttribute.removeElementAt(index);
        return obj;
    }

    public void setAfterCommit(
            final boolean afterCommit) {
        this._afterCommit = afterCommit;
        // Every setter here except setLogFile raises its flag together with the value, which is
        // what the matching has method later reports.
        this._has_afterCommit = true;
    }

    public void setAnyAttribute(
            final int index,
            final java.lang.Object vAnyAttribute) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > this._anyAttribute.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Replaces the entry in place without the AnyNode cast or the local-name check that the
        // one-argument add performs.
        this._anyAttribute.setElementAt(vAnyAttribute, index);
    }

    public void setAnyAttribute(
            final java.lang.Object[] anyAttributeArray) {
        // -- copy array
        this._anyAttribute.removeAllElements();

        // The list is cleared first, so a null array throws NullPointerException with the list
        // already empty. Entries are copied without a cast or name check.
        for (int i = 0; i < anyAttributeArray.length; i++) {
            this._anyAttribute.addElement(anyAttributeArray[i]);
        }
    }

    public void setBeforeCommit(
            final boolean beforeCommit) {
        this._beforeCommit = beforeCommit;
        this._has_beforeCommit = true;
    }

    public void setCommitOnDestroy(
            final boolean commitOnDestroy) {
        this._commitOnDestroy = commitOnDestroy;
        this._has_commitOnDestroy = true;
    }

    public void setConvertAllToDistributed(
            final boolean convertAllToDistributed) {
        this._convertAllToDistributed = convertAllToDistributed;
        this._has_convertAllToDistributed = true;
    }

    public void setConvertAllToSimple(
            final boolean convertAllToSimple) {
        this._convertAllToSimple = convertAllToSimple;
        this._has_convertAllToSimple = true;
    }

    public void setDisable2PC(
            final boolean disable2PC) {
        this._disable2PC = disable2PC;
        this._has_disable2PC = true;
    }

    public void setExtendedLogging(
            final boolean extendedLogging) {
        this._extendedLogging = extendedLogging;
        this._has_extendedLogging = true;
    }

    public void setFailOnPrepare(
            final boolean failOnPrepare) {
        this._failOnPrepare = failOnPrepare;
        this._has_failOnPrepare = true;
    }

    public void setLogFile(
            final java.lang.String logFile) {
        // Touches no presence flag and stores the argument as given, null included.
        this._logFile = logFile;
    }

    public void setMax1PCDsn(
            final int max1PCDsn) {
        // For example, setMax1PCDsn(10) makes getMax1PCDsn return 10 and hasMax1PCDsn true. A
        // later deleteMax1PCDsn keeps 10, not 99999.
        this._max1PCDsn = max1PCDsn;
        this._has_max1PCDsn = true;
    }

    public void setNoTransactionLog(
            final boolean noTransactionLog) {
        this._noTransactionLog = noTransactionLog;
        this._has_noTransactionLog = true;
    }

    public void setOleThreads(
            final int oleThreads) {
        this._oleThreads = oleThreads;
        this._has_oleThreads = true;
    }

    public void setRecoveryDelay(
            final int recoveryDelay) {
        this._recoveryDelay = recoveryDelay;
        this._has_recoveryDelay = true;
    }

    public void setTimeLimit(
            final int timeLimit) {
        this._timeLimit = timeLimit;
        this._has_timeLimit = true;
    }

    public void setUseCommitConfirmTable(
            final boolean useCommitConfirmTable) {
        this._useCommitConfirmTable = useCommitConfirmTable;
        this._has_useCommitConfirmTable = true;
    }

    public static com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions unmarshalTransactions(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The first call resolves the class through loadClass and caches it in transactionsClass;
        // later calls reuse it.
        return (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions) org.exolab.castor.xml.Unmarshaller.unmarshal(((transactionsClass == null) ? (transactionsClass = Transactions.loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Transactions")) : transactionsClass), reader);
    }

    public void validate(
    ) throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

    static java.lang.Class loadClass(
            final java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (final java.lang.ClassNotFoundException e) {
            // A missing class becomes an Error that keeps the ClassNotFoundException as its cause.
            throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e);
        }
    }
}
