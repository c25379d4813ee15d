/*
 * Produces a move-down request for the selected field. initUI records the field and its path, and
 * activateUI makes that path the value getObject returns, or shows an error and leaves it null
 * without a field.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.swt.widgets.Shell;

public class MoveDown extends AbstractCommand {
	private String position = null;
	Object retVal = null;
	private FieldNode field = null;

	public void activateUI(Shell shell){
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}		
		
		retVal = position;
	}	
	
	public void initUI(Object obj) {		
		field = getFieldNodeFromObject(obj);		
		position = getNodePath(field);
	}

	public Object getObject() {
		return retVal;
	}
}
