/*
 * Defines a closed set of four heuristic outcome values as shared single instances, each pairing
 * an int code with a display name. Callers branch on getType(), print with toString(), and parse
 * text back through valueOf, which looks names up without regard to letter case in a table built
 * once during class initialization.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Represents the heuristic decision, a status in the heuristic phase: commit, rollback, transactionInconsistent or
 * transactionInDoubt.
 */
public class TrnHeuristicStatus implements Serializable {

    public final static int COMMIT_TYPE = 0;

    /**
     * Transaction was committed
     */
    public final static TrnHeuristicStatus COMMIT = new TrnHeuristicStatus(
            COMMIT_TYPE, "commit");

    public final static int ROLLBACK_TYPE = 1;

    /**
     * Transaction was rolled back
     */
    public final static TrnHeuristicStatus ROLLBACK = new TrnHeuristicStatus(
            ROLLBACK_TYPE, "rollback");

    public final static int TRANSACTIONINCONSISTENT_TYPE = 2;

    /**
     * Transaction was ended prior to commit/rollback request
     */
    public final static TrnHeuristicStatus TRANSACTIONINCONSISTENT = new TrnHeuristicStatus(
            TRANSACTIONINCONSISTENT_TYPE, "transactionInconsistent");

    public final static int TRANSACTIONINDOUBT_TYPE = 3;

    /**
     * Transaction is in doubt at this node
     */
    public final static TrnHeuristicStatus TRANSACTIONINDOUBT = new TrnHeuristicStatus(
            TRANSACTIONINDOUBT_TYPE, "transactionInDoubt");

    /**
     * Must stay below the four constants because static fields initialize in textual order and
     * Hashtable rejects null values, so init() running earlier would make class initialization
     * fail.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    /**
     * Private, so the four constants are the only instances this class creates.
     */
    private TrnHeuristicStatus(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    /**
     * The order follows the hash table, not the type codes.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("commit", COMMIT);
        members.put("rollback", ROLLBACK);
        // Keys are the lowercased display names, which is what lets valueOf accept any letter
        // case.
        members.put("transactioninconsistent", TRANSACTIONINCONSISTENT);
        members.put("transactionindoubt", TRANSACTIONINDOUBT);
        return members;
    }

    /**
     * @return String representation.
     */
    public String toString() {
        return this.stringValue;
    }

    /**
     * Example: "TransactionInDoubt" lowercases to "transactionindoubt" and returns
     * TRANSACTIONINDOUBT; null skips the lookup and, like any unknown name, throws
     * IllegalArgumentException.
     */
    public static TrnHeuristicStatus valueOf(String string) {
        Object obj = null;
        if (string != null)
            obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid TrnHeuristicStatus");
        }
        return (TrnHeuristicStatus) obj;
    }
}
