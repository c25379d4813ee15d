/*
 * Asks for a new dimension for the field node captured by initUI. On confirmation, it stores the
 * node path and the dimension as an Integer for getObject.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Activate UI command for setting a group dimension.
 */
public class SetDimension extends AbstractCommand {
	private String position = null;
    private Object[] retVal = null;
    private boolean fixedOffsetChanged = false;
    private FieldNode field = null;
	
	public void activateUI(Shell shell) {
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}
		
		IImportTable table = (IImportTable)((TableTreeNode) getRootNode(field)).getContent();
		// For a fixed-offset table, checkForFixedOffset may abort the command. Otherwise the flag
		// is set for getStatusChanged and stays set for later calls.
		if (table.getFixedOffset()) {			
			if (checkForFixedOffset(field, true, shell))
				return;
			fixedOffsetChanged = true;
		}
			
		// The dialog is prefilled with the field's column 4 value. The validator is given the
		// pattern [1-9]\d*, which matches "12" but not "0" or "012".
		InputDialog dlg = new InputDialog(
				shell,
				MessagesDatasourceCore.getString("SetDimension.dialogTitle"),
				MessagesDatasourceCore.getString("CreateArray.message"),
				new String(field.getAttributeValue(4)),
				new NameValidator("[1-9]\\d*","Dimension"));
			
		if (dlg.open() == Window.CANCEL) 
			return;

		retVal = new Object[2];
		retVal[0] = position;
		// The accepted dialog text is parsed into an Integer here.
		retVal[1] = new Integer(dlg.getValue());
	}

	public boolean getStatusChanged(){
		return fixedOffsetChanged;
	}
	
	public void initUI(Object obj) {
		field = getFieldNodeFromObject(obj);
		position = getNodePath(field);
	}

	public Object getObject(){
		return retVal;
	}
}
