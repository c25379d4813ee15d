/*
 * Procedure action whose run method takes no steps, so invoking it changes nothing.
 */
package com.melvatra.connect.metadata.actions.procedure;

import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import org.eclipse.jface.action.IAction;

public class TestProcedureAction extends DataSourceAction {

	public void run (IAction action) { 
	}
}
