/*
 * Wizard dialog that, for a FileTransferWizard, must connect before it leaves the start page, and
 * that notifies each page it advances to.
 */
package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import com.melvatra.connect.common.utilities.filetransfer.wizards.FileTransferWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.ITransferPage;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

public class FileTransferWizardDialog extends WizardDialog {
	public FileTransferWizardDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}

	protected void nextPressed() {
		IWizard w = getWizard();
		if ( !( w instanceof FileTransferWizard) ) {
			super.nextPressed();
			return;
		}
		
		FileTransferWizard wizard = (FileTransferWizard)w;
		
		if ( getCurrentPage() == wizard.getStartPage() ) {
			// A failed connect keeps the wizard on the start page.
			if (  !wizard.connect() ) return;
		}
		
		super.nextPressed();
		// Every page reached here must implement ITransferPage, or the cast fails. If no page
		// follows, onEnter runs again on the current page.
		ITransferPage page = (ITransferPage)getCurrentPage();
		page.onEnter();
	}
	
	protected void cancelPressed() {
		super.cancelPressed();
	}

	protected void finishPressed() {
		super.finishPressed();
	}
}
