package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserWizard;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class FilesBrowserWizardDialog extends WizardDialog {
	
	private FilesBrowserWizard wizard = null;

	public FilesBrowserWizardDialog(Shell parentShell, FilesBrowserWizard newWizard) {
		super(parentShell, newWizard);
		wizard = newWizard;
	}
	
	/**
	 * setContainer comes before super.createContents, which builds the pages.
	 */
	protected Control createContents(Composite parent) {
		// this line is here because dialog should be valid before 
		// we load tree object and connect to remote browser
		wizard.setContainer(this);
		return super.createContents(parent);		
	}

	/**
	 * Reads the wizard's selection. FileTransferCellEditor calls this both before and after
	 * opening.
	 */
	public String getValue() {
		return wizard.getSelectedFile();
	}

	/**
	 * Stored on the wizard, the same place getValue reads from.
	 */
	public void setFileName(String attributeValue) {
		wizard.setFilename(attributeValue);
	}
}
