/*
 * Checked exception that carries only a message; the fixed serialVersionUID keeps its serialized
 * form stable.
 */
package com.melvatra.connect.common.infrastructure.transport;

public class MachinesException extends Exception
{
    private final static long serialVersionUID = 8212272637010981728L;

    public MachinesException(String msg)
    {
        super(msg);
    }
}
