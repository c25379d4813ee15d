/*
 * Builds a replace request from the selected field. The recorded position is the path of the
 * field's parent, not of the field itself, and activateUI pairs that path with the field's own
 * node name.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.swt.widgets.Shell;

public class ReplaceVariant extends AbstractCommand {
	private String position = null;
	Object[] retVal = null;
	private FieldNode field = null;

	public void activateUI(Shell shell){
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}		
		
		retVal = new Object[2];
		retVal[0] = position;
		retVal[1] = field.getNodeName();
	}	
	
	public void initUI(Object obj) {	
		field = getFieldNodeFromObject(obj);				
		// The check guards only the parent lookup. With no field, position stays null and
		// activateUI shows its error.
		if (field != null) {
			position = getNodePath((FieldNode)field.getParent());
		}
	}

	public Object getObject() {
		return retVal;
	}
}
