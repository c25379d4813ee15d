/*
 * Shows a license text read-only in a scrollable box and lets the user save it to a text file. The
 * constructor keeps the text, and createDialogArea puts it into the widget. The button bar turns
 * the OK button into Close and the Cancel button into Save As. Saving opens a native save dialog,
 * writes the text over any existing file and reports each failed step through showError, which
 * logs the message and shows it.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class ViewLicenseDialog extends Dialog
{
	private StyledText content = null;
	/**
	 * Text given to the constructor; createDialogArea shows it and cancelPressed writes it out.
	 */
	private String licenseTxt = null;

	public ViewLicenseDialog(Shell parentShell, String content) {
		super(parentShell);
		this.licenseTxt = content;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("ViewLicenseDialog.viewLicenseInformation")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);

		GridData layoutData = new GridData(GridData.FILL_BOTH);
		layoutData.widthHint = 320;
		composite.setLayoutData(layoutData);

		// READ_ONLY stops the user from editing the shown text, and copying the composite's
		// background makes the box look like part of the dialog rather than an input field.
		content = new StyledText(composite, SWT.BORDER | SWT.H_SCROLL | SWT.MULTI | SWT.V_SCROLL | SWT.READ_ONLY);
		content.setBackground(composite.getBackground());
		GridData contentLayoutData = new GridData(GridData.FILL_BOTH);
		contentLayoutData.verticalSpan = 80;
		content.setLayoutData(contentLayoutData);
		content.setText(licenseTxt);

		return parent;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// The OK id is labelled Close and the Cancel id is labelled Save As..., so the two
		// overrides below give these ids those meanings instead of the usual ones.
		createButton(parent, IDialogConstants.OK_ID, "Close", true); //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID, "Save As...", false); //$NON-NLS-1$
	}

	/**
	 * Close ends the dialog through the base class's cancel path, so the dialog's return code is
	 * Cancel, not OK.
	 */
	protected void okPressed() {
		super.cancelPressed();
	}

	/**
	 * Save As asks for a target file and writes the license text into it; the dialog stays open
	 * whether saving succeeds or fails.
	 */
	protected void cancelPressed()
	{
		FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
		fileDialog.setFilterExtensions(new String[]{"*.txt"}); //$NON-NLS-1$
		String path = fileDialog.open();
		// A null path means the user dismissed the save dialog, so nothing is written.
		if (path == null)
			return;

		String errMsg = Messages.getString("ViewLicenseDialog.failedToSaveFile"); //$NON-NLS-1$
		RandomAccessFile outFile = null;

		// The target is rebuilt from the chosen directory and file name joined by the platform
		// separator, e.g. directory /tmp and name license.txt give /tmp/license.txt.
		path = new StringBuffer().append(fileDialog.getFilterPath()).append(File.separator).append(fileDialog.getFileName()).toString();
		try {
			outFile = new RandomAccessFile(path, "rw"); //$NON-NLS-1$
		}
		catch (FileNotFoundException e) {
			showError(new StringBuffer().append(errMsg).append(Messages.getString("ViewLicenseDialog.failedToOpenOutputFile")).toString(), e); //$NON-NLS-1$
			return;
		}

		try {
			// Mode rw keeps a file's existing content, so the file is cut to zero length first;
			// otherwise a longer old file would keep its trailing bytes after the new text.
			outFile.setLength(0);
		}
		catch (IOException e) {
			showError(new StringBuffer().append(errMsg).append(Messages.getString("ViewLicenseDialog.failedToClearOutputFile")).toString(), e); //$NON-NLS-1$
			return;
		}

		try {
			outFile.writeBytes(licenseTxt);
		}
		catch (IOException e) {
			showError(new StringBuffer().append(errMsg).append(Messages.getString("ViewLicenseDialog.failedToWriteOutputFile")).toString(), e); //$NON-NLS-1$
			return;
		}

		try {
			outFile.close();
		}
		catch (IOException e) {
			// A failed close only shows a warning and is not logged, because the write step has
			// already succeeded by this point.
			MessageDialog.openWarning(getShell(), "Error", Messages.getString("ViewLicenseDialog.failedToCloseOutputFile")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return;
	}

	/**
	 * Show an error message in a message dialog box and log it
	 */
	public void showError(String title, Exception e) {
		// The title is used both as the log message and as the body of the dialog, which has a
		// fixed Error heading.
		ConfigurationPlugin.log(IStatus.ERROR, title, e);
		MessageDialog.openError(getShell(), "Error", title); //$NON-NLS-1$
	}


}
