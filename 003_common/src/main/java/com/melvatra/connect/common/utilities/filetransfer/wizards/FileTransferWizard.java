package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.ftp.WorkspaceManagerHandler;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * This wizard enables the user to transfer files from a remote host to the
 * local host and vice-versa.
 * 
 */
public class FileTransferWizard extends Wizard {
	/**
	 * Wizard in not constrained
	 */
	public static final int DIRECTION_UNDEFINED		= 0;
	/**
	 * Wizard transfer files only to the remote host.
	 */
	public static final int DIRECTION_TO_REMOTE		= 1;
	/**
	 * Wizard transfer files only to the local host.
	 */
	public static final int DIRECTION_TO_LOCAL		= 2;
	
	private static final String ICON = "icons.actions.fileTransfer48";
	
	private StartPage startPage = null;
	private DirectionPage directionPage = null;
	private LocalFileBrowsePage localFileBrowsePage = null;
	private RemoteFileBrowsePage remoteFileBrowsePage = null;
	private RemoteDirectoryBrowsePage remoteDirectoryBrowsePage = null;
	private TargetLocalDirPage targetLocalDirPage = null;
	private TransferPage transferPage = null;
	
	private FTPTransfer ftp = null;
	private int direction = DIRECTION_UNDEFINED;
	private String targetDirectory = null;
	private boolean parametricFile = false;
	private String[] files = null;
	private String[] fileNames = null;
	private int transferMode = 1;
	private boolean streamTransfer = false;


	/**
	 * Creates a new instance of the wizard that is not constrained to send or retrieve
	 * files.
	 */
	public FileTransferWizard() {
		super();
		setWindowTitle(Messages.getString("FileTransfer.mainTitleTxt"));
		direction = DIRECTION_UNDEFINED;
	}
	
	/**
	 * Creates a new instance of the wizard.
	 * @param direction The transfer direction.
	 * @param targetDirectory The local target directory.
	 * @see #DIRECTION_UNDEFINED
	 * @see #DIRECTION_TO_LOCAL
	 * @see #DIRECTION_TO_REMOTE
	 */
	public FileTransferWizard(int direction, String targetDirectory, boolean streamTransfer) {
		super();
		setWindowTitle(Messages.getString("FileTransfer.mainTitleTxt"));
		this.direction = direction;
		this.targetDirectory = targetDirectory;
		this.streamTransfer = streamTransfer;
	}
	
	/**
	 * Creates a new instance of the wizard to transfer a file to the remote host.
	 * @param fileName The file to transfer.
	 */
	public FileTransferWizard(String fileName, int transferMode) {
		super();
		setWindowTitle(Messages.getString("FileTransfer.mainTitleTxt"));
		direction = DIRECTION_TO_REMOTE;

		// The display name is whatever follows the last platform separator, or the whole string
		// when there is none. With "/" as separator, "/tmp/a.txt" gives "a.txt" and "a.txt" stays
		// "a.txt".
		files = new String[] {fileName};
		int delim = fileName.lastIndexOf(File.separator);					
		if (delim == -1) {
			fileNames = new String[] {fileName};
		} else {
			fileNames = new String[] {fileName.substring(delim + 1)};
		}
		
		// Marks that the file to send was supplied at construction rather than picked in the
		// wizard.
		parametricFile = true;
		this.transferMode = transferMode;
	}
	
	/* 
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages()
	{
		// Pages are shown in the order added. Every page after the start page depends on
		// direction, parametricFile and targetDirectory, so these must be set before this runs.
		startPage = new StartPage(ICON);
		addPage(startPage);
		if (direction == DIRECTION_UNDEFINED) {
			directionPage = new DirectionPage(ICON);
			addPage(directionPage);
		}
		// The local file page is left out when the direction is DIRECTION_TO_LOCAL or a file
		// was supplied.
		if (direction != DIRECTION_TO_LOCAL && !parametricFile) {
			localFileBrowsePage = new LocalFileBrowsePage(ICON);
			addPage(localFileBrowsePage);
		}
		if (direction != DIRECTION_TO_REMOTE) {
			remoteFileBrowsePage = new RemoteFileBrowsePage(ICON);
			addPage(remoteFileBrowsePage);
		}
		if (direction != DIRECTION_TO_LOCAL) {
			remoteDirectoryBrowsePage = new RemoteDirectoryBrowsePage(ICON);
			addPage(remoteDirectoryBrowsePage);
		}
		// The target directory page appears only when no target directory was given. Otherwise
		// getTargetLocalDirPage returns null.
		if (targetDirectory == null) {
			targetLocalDirPage = new TargetLocalDirPage(ICON);
			addPage(targetLocalDirPage);
		}
		transferPage = new TransferPage(ICON);
		addPage(transferPage);
	}
	
	/* 
	 * @see org.eclipse.jface.wizard.IWizard#canFinish()
	 */
    public boolean canFinish()
	{
        // Finish is enabled only on the last page, so the transfer runs only after every earlier
        // page was passed.
        return getContainer().getCurrentPage() == transferPage;
    }
    
    /* 
     * @see org.eclipse.jface.wizard.IWizard#performFinish()
     */
    public boolean performFinish() {
    	// A failed transfer keeps the wizard open and the connection up, so the user can retry.
    	if (!transferPage.transferFiles()) {
    		return false;
    	}
		// Disconnect only after a successful transfer. performCancel does the same when the wizard
		// is cancelled.
		if (ftp != null && ftp.isConnected()) {
			ftp.disconnect();
		}
        return true;
    }
    
	
	/**
	 * Returns the host page object
	 * 
	 */
	public StartPage getStartPage()
	{
		return startPage;
	}
	
	/**
	 * Returns the FTP connection.
	 */
	public FTPTransfer getFtp() {
		return ftp;
	}
	
	/**
	 * Set the FTP connection.
	 */
	public void setFtp(FTPTransfer ftp) {
		this.ftp = ftp;
	}
	
	/**
	 * @see org.eclipse.jface.wizard.IWizard#performCancel()
	 */
	public boolean performCancel() {
		if (ftp != null && ftp.isConnected()) {
			ftp.disconnect();
		}
		return true;
	}
	
    /**
     * Returns the direction of the file transfer.
     * @return the direction of the file transfer.
     * @see #DIRECTION_UNDEFINED
     * @see #DIRECTION_TO_LOCAL
     * @see #DIRECTION_TO_REMOTE
     */
    public int getDirection() {
    		return direction;
    }
    
    /**
     * Sets the direction of the file transfer.
     * @param direction The direction of the file transfer.
     * @see #DIRECTION_UNDEFINED
     * @see #DIRECTION_TO_LOCAL
     * @see #DIRECTION_TO_REMOTE
     */
    public void setDirection(int direction) {
		this.direction = direction;
	}
    
    /**
     * Returns the direction selection page.
     * @return the direction selection page.
     */
    public DirectionPage getDirectionPage() {
    		return directionPage;
    }

    /* 
	 * @see org.eclipse.jface.wizard.IWizard#getNextPage()
	 */
    public IWizardPage getNextPage(IWizardPage page)
    {
	// The current page is checked, not the argument. Every Next from the start page reconnects
	// with the values entered there.
	if (getContainer().getCurrentPage() == startPage) {
		connect();
	}
	// Without a live connection Next returns the start page, so the user cannot get past it.
	if (!isConnected()) {
		return startPage;
	} else {
		return super.getNextPage(page);	
	}
    }
    
    public boolean isConnected()
    {
    		// Safe before any connect attempt, while ftp is still null.
    		return ftp != null && ftp.isConnected();
    }
    
	public boolean connect()
	{
		// Drops any earlier session before opening a new one. On failure ftp keeps the old, now
		// disconnected instance, so isConnected reports false.
		disconnect();
		try {
			ftp = new FTPTransfer(startPage.getHost(), startPage.getUsername(), startPage.getPassword());
			// For stream transfers the content goes through a WorkspaceManagerHandler.
			if (streamTransfer) {
				ftp.setContentHandler(new WorkspaceManagerHandler());
			}
			return true;
		} catch (FileTransferException e) {
			// The error is shown here. Callers only see false.
			MessageDialog.openError(getShell(), Messages.getString("FileTransfer.typeTitleTxt"), e.toString());
			return false;
		}
	}
	
	private void disconnect()
	{
		if (isConnected()) {
			ftp.disconnect();
		}
	}

	/**
	 * Returns the page for selecting remote files.
	 * 
	 * @return the page for selecting remote files.
	 */
	public RemoteFileBrowsePage getRemoteFileBrowsePage() {
		return remoteFileBrowsePage;
	}

	/**
	 * Returns the page where to select the local target directory.
	 * 
	 * @return the page where to select the local target directory.
	 */
	public TargetLocalDirPage getTargetLocalDirPage() {
		return targetLocalDirPage;
	}

	/**
	 * Returns the local target directory.
	 * @return the local target directory.
	 */
	public String getTargetDirectory() {
		return targetDirectory;
	}

	/**
	 * Returns the transfer page.
	 * 
	 * @return the transfer page.
	 */
	public TransferPage getTransferPage() {
		return transferPage;
	}

	/**
	 * Sets the target directory for the file transfer.
	 * @param targetDirectory The target directory for the file transfer.
	 */
	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	/**
	 * Returns the page for selecting the remote transfer directory.
	 * 
	 * @return the page for selecting the remote transfer directory.
	 */
	public RemoteDirectoryBrowsePage getRemoteDirectoryBrowsePage() {
		return remoteDirectoryBrowsePage;
	}

	/**
	 * Returns the page for selecting local files.
	 * @return the page for selecting local files.
	 */
	public LocalFileBrowsePage getLocalFileBrowsePage() {
		return localFileBrowsePage;
	}

	/**
	 * Returns the selected files to transfer.
	 * 
	 * @return the selected files to transfer.
	 */
	public String[] getFiles() {
		return files;
	}

	/**
	 * Sets the selected files to transfer.
	 * @param files The selected files to transfer.
	 */
	public void setFiles(String[] files) {
		this.files = files;
	}

	public String[] getFileNames() {
		return fileNames;
	}

	public void setFileNames(String[] fileNames) {
		this.fileNames = fileNames;
	}

	public boolean isParametricFile() {
		return parametricFile;
	}

	public int getTransferMode() {
		return transferMode;
	}

	/**
	 * Sets the transfer mode.
	 * @param transferMode The transfer mode.
	 */
	public void setTransferMode(int transferMode) {
		this.transferMode = transferMode;
	}

	public boolean isStreamTransfer() {
		return streamTransfer;
	}
}
