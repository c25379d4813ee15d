/*
 * Lets the user choose a field relative to the selected one. initUI records the field and its
 * path, and activateUI opens a SimpleFieldsDialog built on that field with this command's title
 * and texts. After OK, getObject returns the path and the chosen field's name. With no field, or
 * if the dialog is not confirmed, the result stays null.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.dialogs.SimpleFieldsDialog;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Shell;

public class MarkSelector extends AbstractCommand {
	private String position = null;
	Object[] retVal = null;
	private FieldNode field = null;

	public MarkSelector() {
		super();
	}

	public void activateUI(Shell shell){
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}		
		
		SimpleFieldsDialog dialog = new SimpleFieldsDialog
		(shell,field,MessagesDatasourceCore.getString("MarkSelector.title"),MessagesDatasourceCore.getString("MarkSelector.groupTxt"),MessagesDatasourceCore.getString("MarkSelector.comboToolTip"));
		if (dialog.open() != Dialog.OK)
			return;
		retVal = new Object[2];
		retVal[0] = position;
		retVal[1] = dialog.getSelectedFieldName();
	} 	
	
	public void initUI(Object obj) {		
		field = getFieldNodeFromObject(obj);						
		position = getNodePath(field);
	}

	public Object getObject() {
		return retVal;
	}
}
