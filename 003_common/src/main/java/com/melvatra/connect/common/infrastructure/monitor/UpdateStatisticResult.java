/*
 * Holds one update-statistics result read from event attributes: data source, table and status.
 */
package com.melvatra.connect.common.infrastructure.monitor;

public class UpdateStatisticResult {

	private String m_tdp;
	private String m_table;
	private String m_status;
	private static final String STATUS_OK = "ok"; //$NON-NLS-1$
	
	public void setTdp(String tdp) {
		m_tdp = tdp;
	}
	public void setTable(String table) {
		m_table = table;
	}
	public void setStatus(String status) {
		m_status = status;
	}
	public String getTdp()
	{
		return m_tdp;
	}
		
	
	public String getTable()
	{
		return m_table;
	}
	
	
	/**
	 * True only when the status is "ok" in any case, e.g. "OK"; any other value gives false.
	 */
	public boolean getStatus()
	{
		if (m_status.equalsIgnoreCase(STATUS_OK)){
			return true;
		} else
			return false;
	}
	
	
}
