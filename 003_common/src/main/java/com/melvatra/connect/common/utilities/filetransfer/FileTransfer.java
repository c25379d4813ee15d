/*
 * Facade that opens a FileTransferDialog for one operation per call: a plain transfer, browsing
 * remote directories or files, returning file names or a stream, or handing over file names or a
 * stream. The server, local directory and user given through the setters are stored here and
 * copied into each new dialog by setWorkingValues. workingMode adds a style flag when a local
 * directory is set. Every call builds a fresh dialog and runs the same steps in order: construct,
 * pass values, create, onEnter, open. Only then is any result read back.
 */
package com.melvatra.connect.common.utilities.filetransfer;

import com.melvatra.connect.common.utilities.filetransfer.dialogs.FileTransferDialog;

import java.io.InputStream;

import org.eclipse.swt.widgets.Shell;

public class FileTransfer {
	
	/**
	 * Settings held until a dialog is built; null or blank values are never passed on.
	 */
	private String remoteServer = null;
	private String username = null;
	private String password = null;
	private String localDirectory = null;
	
	
	public void transfer(Shell shell) {
		// Each operation passes its own fixed flag constant, combined with the local-directory
		// flag, as the dialog style; the dialog interprets these bits.
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x3 | workingMode());
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
	}
	
	
	public String browseDirectories(Shell shell) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x1004 | workingMode() );
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
		// Read only after open has run, so it holds whatever the user chose in the dialog.
		return dlg.getRemoteSelection();
	}
	

	public String browseFiles(Shell shell) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x2004 | workingMode());
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
		return dlg.getRemoteSelection();
	}
	
	public String[] getFiles(Shell shell) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x21 | workingMode() );
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
		
		String [] result = dlg.getFileNames();
	
		return result;
	}
	
	public String getFile(Shell shell) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x11 | workingMode());
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
		return dlg.getFileName();
	}
	
	
	public InputStream getStream(Shell shell) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x41 | workingMode());
		setWorkingValues(dlg);
		dlg.create();
		dlg.onEnter();
		dlg.open();
		return dlg.getStream();
	}
	
	public void putFiles(Shell shell, String [] fileNames) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x22 | workingMode());
		setWorkingValues(dlg);
		// The file names are handed over before create, at the same point as the connection
		// values.
		dlg.setFileNames(fileNames);
		dlg.create();
		dlg.onEnter();
		dlg.open();
	}
	
	public void putFile(Shell shell, String fileName) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x12 | workingMode());
		setWorkingValues(dlg);
		// A single name is wrapped in a one-element array and then takes the same path as
		// putFiles.
		dlg.setFileNames( new String [] {fileName} );
		dlg.create();
		dlg.onEnter();
		dlg.open();
	}
	
	public void putStream(Shell shell, InputStream stream) {
		FileTransferDialog dlg = new FileTransferDialog(shell,  0x42 | workingMode());
		setWorkingValues(dlg);
		dlg.setStream(stream);
		dlg.create();
		dlg.onEnter();
		dlg.open();
	}
	
	public void setLocalDirectory(String localDirectory) {
		this.localDirectory = localDirectory;
	}
	
	public void setRemoteServer(String remoteServer) {
		this.remoteServer = remoteServer;
	}
	
	
	private int workingMode() {
		int mode = 0;
		// 0x100 marks that a local directory is given
		if (!isEmpty(localDirectory) ) mode |= 0x100;
		
		return mode;
	}
	
	private void setWorkingValues(FileTransferDialog t) {
		// Each value goes to the dialog only if it is non-blank. The password goes only together
		// with a non-blank user name, even if the password itself is blank.
		if (!isEmpty(remoteServer)) t.setRemoteServer(remoteServer);
		
		if (!isEmpty(localDirectory) ) t.setLocalDirectory(localDirectory);
		
		if (!isEmpty(username) ) t.setUser(username, password);
	}


	private boolean isEmpty(String s) {
		// Whitespace-only strings count as empty: "  " trims to length 0 and returns true.
		if (s==null || s.trim().length() == 0) return true;
		return false;
	}


	/**
	 * Stored as given; a blank user name is filtered out later by setWorkingValues.
	 */
	public void setUser(String username, String password) {
		this.username = username;
		this.password = password;
		
	}
}
