/*
 * Collects the inputs for turning the selected field into an array. initUI records the field and
 * its path, activateUI asks the user for an element count, and getObject returns the path and the
 * count. The result stays null if the command stops early.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class CreateArray extends AbstractCommand {
	private String position = null;
	private Object[] retVal = null;
	private boolean fixedOffsetChanged= false;
	private FieldNode field = null;

	public CreateArray() {
		super();
	}

	public void activateUI(Shell shell){
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}

		TableTreeNode root = (TableTreeNode)getRootNode(field);
		IImportTable table = (IImportTable)root.getContent();
		
		// For fixed-offset tables checkForFixedOffset runs first, and a true result ends the
		// command with no result; otherwise the flag read by getStatusChanged is raised before the
		// dialog opens, so it stays true even if the user then cancels.
		if (table.getFixedOffset()){
			if(checkForFixedOffset(field,true,shell) == true)
				return;
			fixedOffsetChanged=true;
		}

		// The pattern [1-9]\d* describes a positive whole number with no leading zero, for example
		// 7 or 12 but not 0 or 07.
		InputDialog dlg = new InputDialog(shell, MessagesDatasourceCore.getString("CreateArray.title"), 
		        MessagesDatasourceCore.getString("CreateArray.message"),
		        new String(""),
		        new NameValidator("[1-9]\\d*",MessagesDatasourceCore.getString("CreateArray.0")));
		if (dlg.open() == Dialog.CANCEL)
			return;
	   retVal = new Object[2];
       retVal[0] = position;
       retVal[1] = new Integer(dlg.getValue());
	} 	
	
	public boolean getStatusChanged(){
		return fixedOffsetChanged;
	}

	public void initUI(Object obj) {		
		field = getFieldNodeFromObject(obj);				
		position = getNodePath(field);
	}

	public Object getObject() {
		return retVal;
	}
}
