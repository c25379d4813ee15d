/*
 * Passes a table deletion back to the caller. initUI expects a two-element array holding the table
 * and the list of tables, and activateUI fills the result with the table's name and that same
 * list.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class DeleteTable extends AbstractCommand {
	private List tablesList = null;
	/**
	 * Allocated up front, so without a table getObject returns two nulls rather than null.
	 */
	private Object[] retVal = new Object[2];
	private IImportTable table = null;

	public void activateUI(Shell shell){
		if (table == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("AddTable.noTableError"));
			return;
		}	
		retVal[0] = table.getTable().getName();
		retVal[1] = tablesList;
	}	
	
	public void initUI(Object obj) {			
		table = (IImportTable)((Object[])obj)[0];
		tablesList = (List)((Object[])obj)[1];		
	}

	public Object getObject() {
		return retVal;
	}
}
