/*
 * Asks the user to pick a counter field for the field node captured by initUI, which must run
 * before activateUI. On OK the result is the node path and the selected field name. Without a
 * field, an error is shown and nothing is stored. On cancel, retVal keeps whatever it already
 * held.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.dialogs.SimpleFieldsDialog;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.swt.widgets.Shell;

/**
 * Activate UI command for selecting counter field
 */
public class SelectCounterField extends AbstractCommand {
	private String position = null;
    Object[] retVal = null;
	private FieldNode field = null;
	
	public void activateUI(Shell shell) {
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}
				
		SimpleFieldsDialog dialog = new SimpleFieldsDialog(shell,field,MessagesDatasourceCore.getString("SelectCounterField.title"),MessagesDatasourceCore.getString("SelectCounterField.msg"),MessagesDatasourceCore.getString("SelectCounterField.toolTip"));

		if (dialog.open()!=org.eclipse.jface.window.Window.OK) 
	       return;
	    retVal = new Object[2];
	    retVal[0] = position;
	    retVal[1] = dialog.getSelectedFieldName();
	}
	
	public void initUI(Object obj) {
		field = getFieldNodeFromObject(obj);
		position = getNodePath(field);
	} 

	public Object getObject(){
		return retVal;
	}
}
