/*
 * Models the seven states a transaction can report as fixed single instances with int codes 0 to 6
 * and camelCase display names. These states are the begin and end steps of prepare, commit and
 * rollback, plus notAvailable. getType() gives a code to switch on and toString() the display
 * name. valueOf turns text back into a constant by lowercasing it and looking it up in a table
 * that init() fills once the constants exist.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Specifies the state of the transaction at any time.
 */
public class TrnState implements Serializable {

    public final static int BEGINPREPARE_TYPE = 0;

    /**
     * Transaction has received a BeginPrepare request.
     */
    public final static TrnState BEGINPREPARE = new TrnState(
            BEGINPREPARE_TYPE, "beginPrepare");

    public final static int PREPARE_TYPE = 1;

    /**
     * Transaction has received a prepare request.
     */
    public final static TrnState PREPARE = new TrnState(PREPARE_TYPE, "prepare");

    public final static int BEGINCOMMIT_TYPE = 2;

    /**
     * Transaction has received a BeginCommit request.
     */
    public final static TrnState BEGINCOMMIT = new TrnState(BEGINCOMMIT_TYPE,
            "beginCommit");

    public final static int COMMIT_TYPE = 3;

    /**
     * Transaction has received a Commit request.
     */
    public final static TrnState COMMIT = new TrnState(COMMIT_TYPE, "commit");

    public final static int BEGINROLLBACK_TYPE = 4;

    /**
     * Transaction has received a BeginRollback request.
     */
    public final static TrnState BEGINROLLBACK = new TrnState(
            BEGINROLLBACK_TYPE, "beginRollback");

    public final static int ROLLBACK_TYPE = 5;

    /**
     * Transaction has received a Rollback request.
     */
    public final static TrnState ROLLBACK = new TrnState(ROLLBACK_TYPE,
            "rollback");

    public final static int NOTAVAILABLE_TYPE = 6;

    /**
     * Transaction is not available for outcome handling.
     */
    public final static TrnState NOTAVAILABLE = new TrnState(NOTAVAILABLE_TYPE,
            "notAvailable");

    /**
     * Initialized after all seven constants because static initializers run top to bottom; placed
     * above them, init() would pass null to Hashtable.put and class initialization would fail.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    /**
     * Only this class can construct instances, so each state has exactly one object.
     */
    private TrnState(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * Returns the seven constants in hash-table order, which need not match their codes.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("beginprepare", BEGINPREPARE);
        members.put("prepare", PREPARE);
        // Each key is the display name lowercased, so beginCommit is stored as begincommit.
        members.put("begincommit", BEGINCOMMIT);
        members.put("commit", COMMIT);
        members.put("beginrollback", BEGINROLLBACK);
        members.put("rollback", ROLLBACK);
        members.put("notavailable", NOTAVAILABLE);
        return members;
    }

    /**
     * @return String representation.
     */
    public String toString() {
        return this.stringValue;
    }

    /**
     * Example: "ROLLBACK" becomes "rollback" and returns ROLLBACK with type 5, and each toString()
     * value parses back to its constant. Null or unknown text throws IllegalArgumentException
     * naming the input.
     */
    public static TrnState valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid TrnState");
        }
        return (TrnState) obj;
    }
}
