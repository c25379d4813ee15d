/*
 * Shows an import log string in a read-only, scrollable text area and lets the user write it to a
 * file. The standard button ids are reused. OK is labelled Close and closes the dialog through the
 * base cancel handling. Cancel is labelled Save and runs the save steps without closing. Saving
 * asks for a path filtered to *.txt, truncates or creates the file, writes the text and closes the
 * file, reporting a failing step in a message box.
 */
package com.melvatra.connect.importui.dialogs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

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

public class ViewLogDialog extends Dialog {

	private StyledText content=null;
	private String logText=null;
	
	public ViewLogDialog(Shell parentShell,String logText) {
		super(parentShell);
		
		// Must be non-null by createDialogArea, since StyledText.setText throws
		// IllegalArgumentException on null.
		this.logText=logText;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
        newShell.setText("View Import Log"); 
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite contentComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		contentComposite.setLayout(layout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.widthHint=400;
		gridData.heightHint=400;
		contentComposite.setLayoutData(gridData);
		//Add read-only text field showing the log
		content = new StyledText(contentComposite,SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL|SWT.RESIZE|SWT.READ_ONLY|SWT.MULTI);
		// Matching the composite's background makes the read-only text look like a panel.
		content.setBackground(contentComposite.getBackground());
		GridData contentData = new GridData(GridData.FILL_BOTH);
		contentData.verticalSpan = 80;
		content.setLayoutData(contentData);
		content.setText(logText);
		
		return parent;
	}

	
	protected void createButtonsForButtonBar(Composite parent) {
		//Close and save buttons
		createButton(parent,IDialogConstants.OK_ID,"Close",true);
		createButton(parent,IDialogConstants.CANCEL_ID,"Save",false);
	}

	protected void okPressed() {
		// Calls the base cancelPressed so the overridden save logic below is skipped; the dialog
		// closes with the CANCEL return code.
		super.cancelPressed();
	}
	
	/**
	 * Because Save carries CANCEL_ID, this override is the save action, and it never closes the
	 * dialog.
	 */
	protected void cancelPressed() {
		//Save content, open save file dialog
		FileDialog dlg = new FileDialog(getShell(), SWT.SAVE);
		String[] ext = new String[1];
		ext[0]="*.txt";
		dlg.setFilterExtensions(ext);
		
		//Get file name and path
		String filePath;
		// open returns null when the user cancels, so nothing is written.
		if (dlg.open() == null) //Open save dialog
			return;
		
		String errMsg = "Failed to save file";		
		String usrFlnm = dlg.getFileName();
		String usrFlpath = dlg.getFilterPath();
		RandomAccessFile outFile = null;
		filePath = usrFlpath + File.separator + usrFlnm;
		
		try {
			outFile = new RandomAccessFile(filePath,"rw");
		} catch (FileNotFoundException e){
			showError(errMsg+"Failed to open output file", e);
			return;
		}
		try {
			//clear file before saving
			outFile.setLength(0);
		} catch (IOException e) {
			showError(errMsg+"Failed to clear output file before saving",e);
			return;
		}
		try {//Save to file
			// writeBytes writes only the low eight bits of each char.
			outFile.writeBytes(logText);
		} catch (IOException e) {
			showError(errMsg+"Failed to write to output file.",e);
			return;
		}		
		try {
			outFile.close();
		} catch (IOException e) {
			MessageDialog.openWarning(getShell(), "Error", "Failed to close output file");
			return;
		}
	}
	
	
	public void showError(String message,Exception err)
	{
		MessageDialog.openError(this.getShell(), "Error", message);
	}
}
