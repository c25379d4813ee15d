/*
 * One validation finding: its level (table or field), a severity, a description and tooltip, the
 * table it concerns, and an object with its path.
 */
package com.melvatra.connect.imports.tools;

public interface IValidationOutcome {
	public static int TABLE_LEVEL = 0 ;
	public static int FIELD_LEVEL = 1 ;
	
	/**
	 * The severities run numerically from -1 to 2, with STATUS_ERROR the highest value.
	 */
	public static int STATUS_REGULAR = -1 ;
	public static int STATUS_CHANGED = 0 ;
	public static int STATUS_INFO = 1 ;
	public static int STATUS_ERROR = 2 ;
	
	public int getLevel() ;
	public void  setLevel(int level) ;
	public int getSeverity() ;
	public void setSeverity(int status);
	public String getDescription() ;
	public void  setDescription(String desc);
	public String getTable() ;
	public void  setTable(String recordImport);
	public Object getObject() ;
	public void  setObject(Object obj);

	public String getToolTip() ;
	public void  setToolTip(String tooltip);
	public String getObjectPath();
	public void  setObjectPath(String objectPath);
	
}
