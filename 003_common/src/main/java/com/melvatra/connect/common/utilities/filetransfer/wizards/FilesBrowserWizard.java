/*
 * Shows a single FilesBrowserPage so the user can pick one file. A name given through setFilename
 * before the pages are built preselects that file on the page. performFinish copies the page's
 * choice back, and getSelectedFile then returns it.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import org.eclipse.jface.wizard.Wizard;

public class FilesBrowserWizard extends Wizard {
	private String filename = null;
	private FilesBrowserPage page = null;

	/**
	 * Creates a new instance of the wizard.
	 */
	public FilesBrowserWizard() {
		super();
		setWindowTitle("Select File");
	}

	/*
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		// Makes repeated calls harmless, so the page is created and added only once.
		if (page != null) {
			return;
		}
		page = new FilesBrowserPage(this, "FTPBrowserPage", null, FilesBrowserPage.FILE_IMPORT, false);
		page.setPersistencyRequired(false);
		if (filename != null) {
			page.setFilename(filename);
		}
		addPage(page);
	}

	/*
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		filename = page.getFileName();
		return true;
	}

	public void createContents() {
	}

	/**
	 * @return the selected file.
	 */
	public String getSelectedFile() {
		return filename;
	}

	public void setFilename(String attributeValue) {
		filename = attributeValue;
	}
}
