/*
 * Callback through which a statistics update result is handed to a listener.
 */
package com.melvatra.connect.common.infrastructure.monitor;

public interface MonitorListener
{
	public void setUpdateStatisticsResult(UpdateStatisticResult result);
}
