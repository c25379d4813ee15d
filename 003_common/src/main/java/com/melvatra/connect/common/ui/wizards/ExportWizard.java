/*
 * Finishing the export wizard asks ExportPage for the path, checks whether that file already
 * exists and asks before overwriting it. It then converts the widget delimiters back to CR/LF and
 * writes the text through XMLUtil.writeToFile.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Text;

public class ExportWizard 
	extends WizardEx {

	private final String LINE_DELIMITER = "\r\n";
	
	private String text;
	private ExportPage exportPage = null;

	public ExportWizard(String text) {
		setWindowTitle(Messages.getString("ExportWizard.titleWizard")); //$NON-NLS-1$
		this.text = text;
	}

	/**
	 * Returning false keeps the wizard open. That happens for a blank path, a declined overwrite,
	 * or a write error.
	 */
	public boolean performFinish() {
		String exportFile = exportPage.getExportFile();
		if (exportFile == null) {
			return false;
		} 
		try {
			File file = new File(exportFile);
			if (file.exists()) {
				if (!MessageDialog.openQuestion(
                     getShell(), 
                     Messages.getString("ExportWizard.titleWizard"), //$NON-NLS-1$
                     Messages.getString("ExportWizard.fileExists"))) { //$NON-NLS-1$
					// The user declined to overwrite, so the wizard stays open and they can choose
					// another path.
					return false;
				}
			}
			String exportText = exportPage.getExportText();
			if (exportText == null) {
				// Blank content is written as an empty file rather than aborting.
				exportText = ""; //$NON-NLS-1$
			}
			// write the file with CR/LF line delimiters
			XMLUtil.writeToFile(file, exportText.replaceAll(Text.DELIMITER, LINE_DELIMITER), false);
			return true;
		} catch (IOException e) {
			// The exception message is appended to the localized prefix, so the user sees the
			// underlying cause.
			MessageDialog.openError(getShell(),  
								Messages.getString("ExportWizard.titleWizard"), //$NON-NLS-1$
								Messages.getString("ExportWizard.cannotCreateFile") + e.getMessage()); //$NON-NLS-1$
			return false;
		}
	}

	public void addPages() {
		// exportPage is only set here, so performFinish relies on the wizard having added its
		// pages first.
		exportPage = new ExportPage("icons.actions.exportxml48", text); //$NON-NLS-1$
		addPage(exportPage);
	}
	
}
