/*
 * Defines a fixed set of four authenticator kinds as shared singleton instances, each pairing an
 * int code with a display name. The int constants allow switch statements on getType(), while
 * valueOf turns a name back into the shared instance by lowercasing it and looking it up in a
 * static table built once at class load. toString and valueOf round-trip: toString of
 * REMOTEMACHINE gives "remoteMachine", and valueOf lowercases that to the "remotemachine" key.
 */
package com.melvatra.connect.common.infrastructure.dataobjects.objects.database.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class AuthenticatorType implements Serializable {

    public final static int DATASOURCE_TYPE = 0;
    public final static AuthenticatorType DATASOURCE = new AuthenticatorType(DATASOURCE_TYPE, "datasource");

    public final static int ADAPTER_TYPE = 1;
    public final static AuthenticatorType ADAPTER = new AuthenticatorType(ADAPTER_TYPE, "adapter");

    public final static int REMOTEMACHINE_TYPE = 2;
    public final static AuthenticatorType REMOTEMACHINE = new AuthenticatorType(REMOTEMACHINE_TYPE, "remoteMachine");

    public final static int ENCRYPTIONKEY_TYPE = 3;
    public final static AuthenticatorType ENCRYPTIONKEY = new AuthenticatorType(ENCRYPTIONKEY_TYPE, "encryptionKey");

    /**
     * Must stay below the constant declarations because static fields initialize in textual order.
     * Otherwise init() would see null constants, and Hashtable.put rejects null values with a
     * NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;
    private String stringValue = null;

    private AuthenticatorType(int type, String value) {
        this.type = type;
        stringValue = value;
    }

    public static Enumeration enumerate() {
        return (_memberTable.elements());
    }

    public int getType() {
        return (type);
    }

    private static Hashtable init() {
        Hashtable result = new Hashtable();
        result.put("datasource", DATASOURCE);
        result.put("adapter", ADAPTER);
        result.put("remotemachine", REMOTEMACHINE);
        result.put("encryptionkey", ENCRYPTIONKEY);
        return (result);
    }

    public String toString() {
        return (stringValue);
    }

    /**
     * Matching ignores case, so "DataSource" and "DATASOURCE" both yield DATASOURCE. A null or
     * unknown name leaves obj null and throws IllegalArgumentException, and for null the message
     * shows 'null'.
     */
    public static AuthenticatorType valueOf(String string) {
        AuthenticatorType result = null;
        Object obj = null;

        if (string != null) obj = _memberTable.get(string.toLowerCase());
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid AuthenticatorType");
        }

        result = (AuthenticatorType) obj;
        return (result);
    }
}
