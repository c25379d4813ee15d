package com.melvatra.connect.common.ui.querytool;

/**
 * Query executor interface.
 * 
 */
public interface QueryExecutor {

	/**
	 * Execute a query. 
	 * 
	 * @param bindingPath Binding path to be used for execution.
	 * @param sqlText Query to be executed.
	 */
	public abstract void executeQuery(String bindingPath, String sqlText);

}
