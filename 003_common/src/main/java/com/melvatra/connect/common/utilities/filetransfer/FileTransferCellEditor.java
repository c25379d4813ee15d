/*
 * Cell editor whose button opens the supplied wizard dialog. It keeps the value chosen there, or
 * the previous one if the dialog is not confirmed.
 */
package com.melvatra.connect.common.utilities.filetransfer;

import com.melvatra.connect.common.ui.view.ButtonCellEditor;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.FilesBrowserWizardDialog;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class FileTransferCellEditor extends ButtonCellEditor {

	FilesBrowserWizardDialog dialog = null;
	String content = null;

	public FileTransferCellEditor(Composite parent, FilesBrowserWizardDialog d) {
		super(parent, d);
		dialog = d;
	}

	protected Object openDialogBox(Control cellEditorWindow) {
		String oldContent = dialog.getValue();
		// Any result other than OK restores the value read before opening, so cancelling never
		// clears the cell.
		if (dialog.open() == Window.OK)
			content = dialog.getValue();
		else
			content = oldContent;
		return content;
	}

	/**
	 * Null until the dialog has been opened at least once.
	 */
	protected Object doGetValue() {
		return content;
	}
}
