package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

/** 
 * Data source type information read from a data source extension
 */
public class DataSourceInfo extends DataTypeInfo {
	
		// Constants
	public static final String SYS_DATASOURCE = "SYS";
	public static final String DSM_DATASOURCE = "DSM";
	public static final String VIRTUAL_DATASOURCE = "VIRTUAL";
	public static final String VSAM_CICS_DATASOURCE = "VSAM (CICS)";
	public static final String VSAM_DATASOURCE = "ADD-VSAM";
	public static final String DB2400_DATASOURCE = "DB400";
	public static final String DB2MFCLI_DATASOURCE = "DB2 CLI (Mainframe)";
	public static final String ADDQUEUE_DATASOURCE = "Queue";
	public static final String ADDDISAM_DATASOURCE_NAME = "DISAM";
	public static final String PROCEDURE_DATASOURCE = "PROCEDURE";
    public static final String NATURAL_DATASOURCE = "NATURAL";
    public static final String DISAM_DATASOURCE = "ADD-DISAM";
    public static final String CICS_DATASOURCE = "CICS";
	public static final String QUEUE_DATASOURCE = "ADD-QUEUE";
	public static final String IMSDB_DBCTL_DATASOURCE = "IMSDB-DBCTL";
	public static final String IMSDB_DBDC_DATASOURCE = "IMSDB-DBDC";
	public static final String IMSDB_DLI_DATASOURCE = "IMSDB-DLI";
	public static final String MS_SQL_DATASOURCE = "MSSQL";
	public static final String MS_SQL_ODBC_DATASOURCE = "MSSQLODBC";
	public static final String DB2_DATASOURCE = "DB2";
	public static final String ADABAS_DATASOURCE = "ADABAS";
	public static final String ADD_ADABAS_DATASOURCE = "ADD-ADABAS";
	public static final String ORACLE_DATASOURCE = "ORACLE";
	public static final String ORACLE8_DATASOURCE = "ORACLE8";
	
	// members
	private TableInfo table = null;
	private ColumnInfo column = null;
	private List platforms = null;
	private boolean platformsInit = true;

	/**
	 * Only the first table and first column child are used. Without them, getTableInfo and
	 * getColumnInfo return null.
	 */
	DataSourceInfo(IExtension ext) {
		super(ext);
		IConfigurationElement[] conf = info.getChildren("table");
		if ((conf != null) && (conf.length > 0)) {
			table = new TableInfo(this, conf[0]);
		}

		IConfigurationElement[] columnConf = info.getChildren("column");
		if ((columnConf != null) && (columnConf.length > 0)) {
			column = new ColumnInfo(this, columnConf[0]);
		}
	}

	/**
	 * Returns the type identifier for this source type
	 * 
	 * @return the type identifier
	 */
	public String getTypeID() {
		return info.getAttribute("id");
	}

	/**
	 * Returns the short name for this source type
	 * 
	 * @return the type name
	 */
	public String getTypeName() {
		String name = info.getAttribute("name");
		if (name == null) {
			name = getTypeID();
		}
		return name;
	}

	/**
	 * Returns the type name to show in the GUI for this source type
	 * 
	 * @return the type name to show in the GUI
	 */
	public String getTypeUiName() {
		// Falls back from uiName to name to id, so a bare id also serves as the UI name.
		String uiname = info.getAttribute("uiName");
		if (uiname == null) {
			uiname = getTypeName();
		}
		return uiname;
	}

	/**
	 * Returns true if this source type requires security definitions
	 * 
	 * @return true if this source type requires security definitions
	 */
	public boolean hasSecurity() {
		// An absent attribute means true here and in isTransactionBased, while the other flags
		// default to false. A present value is true only for "true" in any case, so "yes" gives
		// false.
		String sec = info.getAttribute("security");
		if (sec == null) {
			return true;
		}
		return Boolean.valueOf(sec);
	}
	
	/**
	 * Returns true if this source type is transaction based
	 * 
	 * @return true if this source type is transaction based
	 */
	public boolean isTransactionBased() {
		String sec = info.getAttribute("transactionBased");
		if (sec == null) {
			return true;
		}
		return Boolean.valueOf(sec);
	}
	
	/**
	 * Returns true if this source type relational
	 * 
	 * @return true if this source type relational
	 */
	public boolean isRelational() {
		String rel = info.getAttribute("relational");
		if (rel == null) {
			return false;
		}
		return Boolean.valueOf(rel);
	}

	/**
	 * Returns true if this source type supports array flattening
	 * 
	 * @return true if this source type supports
	 */
	public boolean isSupportArrayFlattening() {
		String rel = info.getAttribute("supportArrayFlattening");
		if (rel == null) {
			return false;
		}
		return Boolean.valueOf(rel);
	}	
	
	/**
	 * Returns bookmark key value for this source type
	 * 
	 */
	public String getBookMarkKey() {
		String rel = info.getAttribute("bookmarkKey");
		if (rel == null) {
			// Defaults to "isn" when the extension names no bookmark key.
			return "isn";
		}
		return rel;
	}	
	
	/**
	 * Returns true if this source type requires default owner
	 * 
	 * @return true if this source type requires default owner
	 */
	public boolean isOwnerNeeded() {
		String rel = info.getAttribute("ownerNeeded");
		if (rel == null) {
			return false;
		}
		return Boolean.valueOf(rel);
	}

	/**
	 * Returns true if this source type supports procedures
	 * 
	 * @return true if this source type supports procedures
	 */
	public boolean isSupportProcedure() {
		String support = info.getAttribute("supportProcedure");
		if (support == null) {
			return false;

		}
		return Boolean.valueOf(support);
	}

	/**
	 * Returns true if this source type is an ADD data source
	 * 
	 * @return true if this source type is an ADD data source
	 */
	public boolean isADD() {
		String add = info.getAttribute("add");
		if (add == null) {
			return false;

		}
		return Boolean.valueOf(add);
	}
	
	/**
	 * Returns true if this source type supports CDC
	 * 
	 * @return true if this source type supports CDC
	 */	
	public boolean isCDCSupported() {
		String supportConnectLogCDC = info.getAttribute("isCDC");
		if (supportConnectLogCDC == null) {
			return false;

		}
		return Boolean.valueOf(supportConnectLogCDC);
	}	

	/**
	 * Returns the plugin specific description
	 * 
	 * @return the plugin specific description
	 */
	public String getPlugInDescription() {
		String description = info.getAttribute("description");
		if (description != null) {
			return description;
		}
		// Gives an empty string, never null, when no description is declared.
		return "";
	}	
	
    /**
     * Returns true if this source type is support CONNECT log CDC
     *
     * @return true if this source type support CONNECT log CDC
     */
	public boolean supportConnectLogCDC()
    {
        String supportConnectLogCDC = info.getAttribute( "supportConnectLogCDC" );
        if( supportConnectLogCDC == null )
        {
            return false;

        }
        return Boolean.valueOf( supportConnectLogCDC ).booleanValue();
    }
	
	
    /**
     * Returns true if this source type is support XML field
     *
     * @return true if this source type support XML field
     */
	public boolean xmlFieldSupported()
    {
        String xmlFieldSupported = info.getAttribute( "xmlFieldSupported" );
        if( xmlFieldSupported == null )
        {
            return false;

        }
        return Boolean.valueOf( xmlFieldSupported ).booleanValue();
    }
	
	
	/**
	 * Gets the implmentation of the Connect string editor
	 * 
	 * @return Connect string editor implementation
	 */
	public IConnectStringEditor getConnStrEditor() {
		IConnectStringEditor result = null;
		// Returns null when no editor is named or its class fails to load. A load failure is
		// logged.
		String editor = info.getAttribute("editor");
		if (editor == null) {
			return null;

		}
		
		try {
			result = (IConnectStringEditor)UIUtil.
				loadObject(info.getDeclaringExtension(), editor);
		} catch(UIException e) {
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			return null;
		}

		// Only the first editorData element is passed on, and only to editors implementing
		// IConfigurable. The infopop location is set before configure runs.
		IConfigurationElement[] conf = info.getChildren("editorData");
		if ((conf != null) && (conf.length > 0) &&
			(result instanceof IConfigurable)) {
			((IConfigurable)result).setInfopopLocation(
				info.getAttribute("infopopsLocation"));
			((IConfigurable)result).configure(conf[0]);
		}

		return result;
	}

	/**
	 * Gets comprehensive information about the data source's tables
	 * 
	 * @return Tables information
	 */
	public TableInfo getTableInfo() {
		return table;
	}

	/**
	 * Gets comprehensive information about the data source's columns
	 * 
	 * @return Columns information
	 */
	public ColumnInfo getColumnInfo() {
		return column;
	}

	public List getPlatformTypes() {

		// The list is built once. The flag is cleared before the checks, so a missing platforms or
		// platform element makes this call and every later one return null. A platform without a
		// name attribute adds a null entry.
		if (platformsInit) {
		    platformsInit = false;

			IConfigurationElement[] e = info.getChildren("platforms");
			if (e == null || e.length == 0) {
			    return null;
			}

			IConfigurationElement[] platformElements = 
			    e[0].getChildren("platform");
			if (platformElements == null || platformElements.length == 0) {
			    return null;
			}
			
			platforms = new ArrayList(platformElements.length);
			for (int cnt = 0; cnt < platformElements.length; cnt++) {
			    String platformName = 
			        platformElements[cnt].getAttribute("name");
			    
			    platforms.add(platformName);
			}
		}
		
		return platforms;
	}

	public URL getSchemaFile() {
		try {
			// The schema path is resolved against installURL, and a malformed result gives null.
			return new URL(installURL, info.getAttribute("schema"));
		} catch (MalformedURLException mue) {
			// NOOP
		}
		return null;
	}
}
