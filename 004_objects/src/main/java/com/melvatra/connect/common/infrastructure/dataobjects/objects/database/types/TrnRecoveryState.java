package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Specifies the recovery state of the transaction, the required disposition of the transaction if an abnormal termination
 * occurs: recoverCommit, recoverRollback, manualRecoverCommit, manualRecoverRollback or none.
 */
public class TrnRecoveryState implements Serializable {

    /**
     * getType() returns these codes, 0 to 4, with NONE last at 4.
     */
    public final static int RECOVERCOMMIT_TYPE = 0;

    /**
     * On abnormal termination the outcome is commit
     */
    public final static TrnRecoveryState RECOVERCOMMIT = new TrnRecoveryState(
            RECOVERCOMMIT_TYPE, "recoverCommit");

    public final static int RECOVERROLLBACK_TYPE = 1;

    /**
     * On abnormal termination the outcome is rollback
     */
    public final static TrnRecoveryState RECOVERROLLBACK = new TrnRecoveryState(
            RECOVERROLLBACK_TYPE, "recoverRollback");

    public final static int MANUALRECOVERCOMMIT_TYPE = 2;

    /**
     * On abnormal termination the outcome is a manual commit
     */
    public final static TrnRecoveryState MANUALRECOVERCOMMIT = new TrnRecoveryState(
            MANUALRECOVERCOMMIT_TYPE, "manualRecoverCommit");

    public final static int MANUALRECOVERROLLBACK_TYPE = 3;

    /**
     * On abnormal termination the outcome is a manual rollback
     */
    public final static TrnRecoveryState MANUALRECOVERROLLBACK = new TrnRecoveryState(
            MANUALRECOVERROLLBACK_TYPE, "manualRecoverRollback");

    public final static int NONE_TYPE = 4;

    /**
     * No local transaction is necessary
     */
    public final static TrnRecoveryState NONE = new TrnRecoveryState(
            NONE_TYPE, "none");

    /**
     * This must come after all five constants. init() stores them, and Hashtable rejects null
     * values.
     */
    private static Hashtable _memberTable = init();

    /**
     * The only constructor overwrites this, so a constant never reports -1.
     */
    private int type = -1;

    private String stringValue = null;

    private TrnRecoveryState(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    /**
     * Each key is the lower-cased form of the constant's toString(), so "manualRecoverCommit" is
     * stored as "manualrecovercommit". That is how valueOf(toString()) finds it again.
     */
    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("recovercommit", RECOVERCOMMIT);
        members.put("recoverrollback", RECOVERROLLBACK);
        members.put("manualrecovercommit", MANUALRECOVERCOMMIT);
        members.put("manualrecoverrollback", MANUALRECOVERROLLBACK);
        members.put("none", NONE);
        return members;
    }

    /**
     * @return String representation.
     */
    public String toString() {
        return this.stringValue;
    }

    /**
     * Matching ignores case. Null or unmatched input throws IllegalArgumentException.
     */
    public static TrnRecoveryState valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid TrnRecoveryState");
        }
        return (TrnRecoveryState) obj;
    }
}
