/*
 * Carries the parameters of one export request. An integer type from the EXPORT_ constants picks
 * what is exported, and names, a binding, flags and a remote machine qualify it. It has no logic
 * beyond getters and setters. Every field starts as 0, null or false until a caller sets it.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;

public class ExportData
{
    // Export types
    public final static int EXPORT_MACHINE                = 1;
    /**
     * Codes 1 through 31 are distinct and consecutive. Singular and plural forms are separate
     * codes, e.g. EXPORT_TABLE is 13 and EXPORT_TABLES is 24.
     */
    public final static int EXPORT_USERS                  = 2;
    public final static int EXPORT_USER                   = 3;
    public final static int EXPORT_BINDINGS               = 4;
    public final static int EXPORT_BINDING                = 5;
    public final static int EXPORT_DATASOURCES            = 6;
    public final static int EXPORT_REMOTE_MACHINES        = 7;
    public final static int EXPORT_ENVIRONMENT            = 8;
    public final static int EXPORT_ADAPTERS               = 9;
    public final static int EXPORT_DAEMONS                = 10;
    public final static int EXPORT_DAEMON                 = 11;
    /**
     * EXPORT_ALL sits mid-range at 12, so it is not an upper bound for range checks over the
     * codes.
     */
    public final static int EXPORT_ALL                    = 12;
    public final static int EXPORT_TABLE                  = 13;
    public final static int EXPORT_PROCEDURE              = 14;
    public final static int EXPORT_LOCAL_PROCEDURE        = 15;
    public final static int EXPORT_VIEW                   = 16;
    public final static int EXPORT_SYNONYM                = 17;
    public final static int EXPORT_ADAPTER_DEFINITION     = 18;
    public final static int EXPORT_LOCAL_TABLE            = 19;
    public final static int EXPORT_ADAPTER                = 20;
    public final static int EXPORT_DATASOURCE             = 21;
    public final static int EXPORT_EVENTS                 = 22;
    public final static int EXPORT_EVENT                  = 23;
    public final static int EXPORT_TABLES                 = 24;
    public final static int EXPORT_VIEWS                  = 25;
    public final static int EXPORT_SYNONYMS               = 26;
    public final static int EXPORT_PROCEDURES             = 27;
    public final static int EXPORT_LOCAL_TABLES           = 28;
    public final static int EXPORT_LOCAL_PROCEDURES       = 29;
    public final static int EXPORT_STORED_PROCEDURE       = 30;
    /**
     * The highest code in use is 31, so a new export type would take 32.
     */
    public final static int EXPORT_STORED_PROCEDURES      = 31;

    /**
     * String constants for a tag and two attribute names; nothing in this class reads them.
     */
    public final static String EXPORT_TAG                 = "export";
    public final static String EXPORT_NAME_ATTR           = "name";
    public final static String EXPORT_DATASOURCE_ATTR     = "datasource";

    /**
     * The default 0 matches none of the EXPORT_ constants, so an unset request can be told apart
     * from a real one.
     */
    private int                exportType                 = 0;
    private String             name                       = null;
    private String             datasource                 = null;
    private String             binding                    = null;
    private boolean            nativeTable                = false;
    /**
     * The field name begins in capitals. The setter's parameter differs only in case, so it
     * assigns without "this.".
     */
    private boolean            ADDDatasource              = false;
    private boolean            remoteDatasource           = false;
    /**
     * Stored as the given reference by setRemoteMachine, not copied.
     */
    private RemoteMachine      remoteMachine              = null;
    private String             remoteName                 = null;

    public String getBinding()
    {
        return binding;
    }

    public String getDatasource()
    {
        return datasource;
    }

    public int getExportType()
    {
        return exportType;
    }

    public String getName()
    {
        return name;
    }

    public boolean isNativeTable()
    {
        return nativeTable;
    }

    public void setBinding(String binding)
    {
        this.binding = binding;
    }

    public void setDatasource(String datasource)
    {
        this.datasource = datasource;
    }

    /**
     * Any int is accepted; no check against the EXPORT_ codes is made.
     */
    public void setExportType(int exportType)
    {
        this.exportType = exportType;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNativeTable(boolean nativeTable)
    {
        this.nativeTable = nativeTable;
    }

    public boolean isADDDatasource()
    {
        return ADDDatasource;
    }

    /**
     * Only the flag is stored. No other field is changed, so remoteDatasource and this flag can
     * both be true.
     */
    public void setADDDatasource(boolean aDDDatasource)
    {
        ADDDatasource = aDDDatasource;
    }

    public boolean isRemoteDatasource()
    {
        return remoteDatasource;
    }

    public RemoteMachine getRemoteMachine()
    {
        return remoteMachine;
    }

    public void setRemoteDatasource(boolean remoteDatasource)
    {
        this.remoteDatasource = remoteDatasource;
    }

    /**
     * The caller and this object share the same RemoteMachine instance afterwards.
     */
    public void setRemoteMachine(RemoteMachine machine)
    {
        remoteMachine = machine;
    }

    public String getRemoteName()
    {
        return remoteName;
    }

    /**
     * Independent of name. Both may be set, and neither getter falls back to the other.
     */
    public void setRemoteName(String remoteName)
    {
        this.remoteName = remoteName;
    }
}
