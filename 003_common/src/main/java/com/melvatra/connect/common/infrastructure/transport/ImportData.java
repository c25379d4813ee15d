/*
 * Carries the parameters of one import request: an IMPORT_ type code, a binding and datasource
 * name, the DOM element holding the data, a local-copy flag and a procedure type. Fields start at
 * 0, null or false, except procedureType, which starts at IMPORT_UNKNOWN_PROCEDURES. Setters store
 * values without checks.
 */
package com.melvatra.connect.common.infrastructure.transport;

import org.w3c.dom.Element;

public class ImportData
{
    // Import types

    public final static int IMPORT_MACHINE            = 1;
    /**
     * Codes 1 through 19 are distinct and consecutive; the highest in use is 19.
     */
    public final static int IMPORT_BINDINGS           = 2;
    public final static int IMPORT_DAEMONS            = 3;
    public final static int IMPORT_USERS              = 4;
    public final static int IMPORT_BINDING            = 5;
    public final static int IMPORT_ADAPTERS           = 6;
    public final static int IMPORT_DATASOURCES        = 7;
    public final static int IMPORT_DATASOURCE         = 8;
    public final static int IMPORT_TABLES             = 9;
    public final static int IMPORT_SYNONYMS           = 10;
    public final static int IMPORT_STORED_PROCEDURES  = 11;
    public final static int IMPORT_PROCEDURES         = 12;
    public final static int IMPORT_VIEWS              = 13;
    public final static int IMPORT_IMPORT_OUTPUT      = 14;
    public final static int IMPORT_EVENTS             = 15;
    public final static int IMPORT_LOCAL_PROCEDURES   = 16;
    /**
     * Also the starting procedureType, so procedure types share this code space with import types.
     */
    public final static int IMPORT_UNKNOWN_PROCEDURES = 17;
    public final static int IMPORT_SOLUTION           = 18;
    public final static int IMPORT_PROJECT            = 19;

    /**
     * 0 matches no IMPORT_ constant, marking an unset type.
     */
    private int             importType                = 0;
    private String          binding                   = null;
    private String          datasource                = null;
    /**
     * Kept as the given element reference; setXml does not copy or detach it.
     */
    private Element         xml                       = null;
    private boolean         localCopy                 = false;
    /**
     * Stays 17 unless setProcedureType replaces it.
     */
    private int             procedureType             = IMPORT_UNKNOWN_PROCEDURES;

    public String getDatasource()
    {
        return datasource;
    }

    public Element getXml()
    {
        return xml;
    }

    public void setDatasource(String datasource)
    {
        this.datasource = datasource;
    }

    /**
     * Null is accepted and simply clears the stored element.
     */
    public void setXml(Element element)
    {
        xml = element;
    }

    public int getImportType()
    {
        return importType;
    }

    public void setImportType(int importType)
    {
        this.importType = importType;
    }

    public boolean isLocalCopy()
    {
        return localCopy;
    }

    public void setLocalCopy(boolean localCopy)
    {
        this.localCopy = localCopy;
    }

    public String getBinding()
    {
        return binding;
    }

    public void setBinding(String binding)
    {
        this.binding = binding;
    }

    public int getProcedureType()
    {
        return procedureType;
    }

    /**
     * Any int is stored, including codes that are not procedure kinds.
     */
    public void setProcedureType(int procedureType)
    {
        this.procedureType = procedureType;
    }

}
