/*
 * Asks the user for a single line of text in an input dialog with empty initial text and no
 * validator. On OK the text is stored for getObject; Cancel leaves the previous value. initUI
 * takes no input.
 */
package com.melvatra.connect.importui.commands;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.widgets.Shell;

public class XSLManipulation extends AbstractCommand {

	Object retVal = null;
	
	public XSLManipulation() {
		super();
	}

	public void activateUI(Shell shell) {

		InputDialog dlg = new InputDialog(shell, MessagesDatasourceCore.getString("XSLManipulation.title"),
				MessagesDatasourceCore.getString("XSLManipulation.text"), new String(), null);
		if (dlg.open() == Dialog.CANCEL)
			return;
		
		retVal = dlg.getValue();
	}

	public void initUI(Object obj) {
	}

	public Object getObject() {
		return retVal;
	}
}
