/*
 * Shows a modal status dialog that runs one FTP transfer through an FTPTransfer and logs each
 * command and server reply in a list. Each constructor fixes the direction: download remote
 * entries into a local directory, or upload local files into a remote entry. The transfer starts
 * from the first paint of the status list rather than from open(), so the dialog is visible while
 * it runs. Afterwards, callers read isTransferOK and the recorded local or remote-bound paths
 * through getGetFiles or getPutFiles.
 */
package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.Messages;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;

import java.io.File;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class TransferDialog extends Dialog implements PaintListener
{
	private static final int TO_REMOTE = 1;
	private static final int TO_LOCAL = 2;			
	/**
	 * Stays 0 only before construction; each constructor sets TO_LOCAL or TO_REMOTE, and
	 * transferFiles does nothing for any other value.
	 */
	private int direction = 0;
	/**
	 * Passed unchanged to ftp.setCopyMode; the log shows "ascii" for 1 and "binary" for any other
	 * value.
	 */
	private int mode = 1;
	private File directory = null;
	private Entry[] entries = null;
	
	private Entry target = null;
	private File[] files = null;
	
	private FTPTransfer ftp = null;
	
	private List statusList = null;
	/**
	 * Once true, later paints do not start another transfer; setStatusFilled(false) lets the next
	 * paint of the list run it again.
	 */
	private boolean statusFilled = false;
	
	/**
	 * @return Returns the transferOK.
	 */
	public boolean isTransferOK()
	{
		return transferOK;
	}

	/**
	 * @param statusFilled The statusFilled to set.
	 */
	public void setStatusFilled(boolean statusFilled)
	{
		this.statusFilled = statusFilled;
	}

	/**
	 * Becomes true only when the loop finishes with no FileTransferException; it is never reset to
	 * false.
	 */
	private boolean transferOK = false;

	/**
	 * Absolute local paths handed to put, in order; cleared at the start of each upload.
	 */
	private Vector putFiles = new Vector();
	/**
	 * Local destination paths of downloaded files, in order; cleared at the start of each
	 * download.
	 */
	private Vector getFiles = new Vector();

	/**
	 * Download form: entries are fetched from their remote directories into directory.
	 */
	public TransferDialog(Shell parentShell, FTPTransfer ftp, File directory, Entry[] entries, int mode) 
	{
		super (parentShell);
		this.ftp = ftp;
		this.direction = TO_LOCAL;
		this.directory = directory;
		this.entries = entries;
		this.mode = mode;
	}
	
	/**
	 * Upload form: files are sent into the remote directory that target names.
	 */
	public TransferDialog(Shell parentShell, FTPTransfer ftp, Entry target, File[] files, int mode) 
	{
		super (parentShell);
		this.ftp = ftp;
		this.direction = TO_REMOTE;
		this.target = target;
		this.files = files;
		this.mode = mode;
	}	
	
	/**
	 * Configures the shell, setting the dialog title
	 * 
	 * @param newShell the new shell
	 * 
	 * @see org.eclipse.jface.window.Window#configureShell(Shell)
	 */
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(Messages.getString("TransferDialog.transferStatusTxt")); //$NON-NLS-1$
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) 
	{
		Composite composite = new Composite (parent, SWT.NONE);
		
		GridLayout gl = new GridLayout();
		int ncol = 1;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = true;
		composite.setLayout(gl);

		statusList = new List(composite, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

		GridData gd = new GridData(GridData.FILL_BOTH);
		// Sizes the list's height to show 20 rows plus its border trim.
		Rectangle interactionsTrim = statusList.computeTrim(0, 0, 0, statusList.getItemHeight() * 20);
		gd.heightHint = interactionsTrim.height;	
		gd.widthHint = 300;
		statusList.setLayoutData(gd);
				
        addListeners();		
		return composite;
	}
	
	private void addListeners()
	{
		statusList.addPaintListener(this);	
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	public void paintControl(PaintEvent e)
	{
		if (e.widget == statusList && !statusFilled)
		{
			// Set before transferring because addStatus calls update(), which can deliver further
			// paint events to this listener while the transfer is still running.
			statusFilled = true;
			transferFiles();
		}
	}

	private void transferFiles()
	{
		switch(direction)
		{
			case TO_REMOTE :
				transferToRemote();
				break;
			case TO_LOCAL :
				transferToLocal();
				break;
		}	
	}
	
	private void transferToLocal() 
	{
		String targetDirectory = directory.getAbsolutePath();
		statusList.removeAll();

		getFiles.removeAllElements();

		addStatus("Retrieving files from '" + this.ftp.getServer() + "', connected as '" + this.ftp.getUsername()); //$NON-NLS-1$ //$NON-NLS-2$
		addStatus("Files will be placed in: " + targetDirectory); //$NON-NLS-1$
		addStatus("---"); //$NON-NLS-1$
		try
		{
			if (mode == 1)
			{
				addStatus("ascii"); //$NON-NLS-1$
			}
			else
			{
				addStatus("binary"); //$NON-NLS-1$
			}
			
			ftp.setCopyMode(mode);
			addStatus(ftp.getReplyString());
			
            String prevDirectory = "";
			
			for (int i = 0; i < entries.length; i++)
			{
                // Consecutive entries that carry the same directory String object skip the
                // root-then-cd sequence. The first entry is compared against the empty starting
                // value.
                if (prevDirectory != entries[i].getDirectory())
                {
                    ftp.changeToRoot();
                    String remoteDir = entries[i].getDirectory();
                    addStatus("cd " + remoteDir); //$NON-NLS-1$
                    ftp.changeDirectory(remoteDir);
                    addStatus(ftp.getReplyString());
                    prevDirectory = remoteDir;
                }
                
                // The server name is mapped to a local file name, and that local name is joined to
                // targetDirectory with File.separatorChar for the returned list.
                String name = this.ftp.getLocalFileName(entries[i].getName());
				addStatus("get " + entries[i].getName()); //$NON-NLS-1$
				ftp.get(null, entries[i].getName(), targetDirectory, name);
				// Recorded only after get returns, so a failed entry is not listed.
				getFiles.add(targetDirectory + File.separatorChar + name);
				addStatus(ftp.getReplyString());
			}
			this.transferOK = true;
		}
		catch (FileTransferException ex)
		{
			// The exception text is logged and the remaining entries are skipped; transferOK stays
			// false and the list keeps the files already fetched.
			addStatus(ex.toString());	
		}	
	}

	private void transferToRemote()
	{
		// The remote target path is built by the FTPTransfer from the target entry.
		String targetDirectory = this.ftp.getFullPathName(target);
		statusList.removeAll();

		putFiles.removeAllElements();

		addStatus("Copying files to '" + this.ftp.getServer() + "', connected as '" + this.ftp.getUsername()); //$NON-NLS-1$ //$NON-NLS-2$
		addStatus("Files will be placed in: " + targetDirectory); //$NON-NLS-1$
		addStatus("---"); //$NON-NLS-1$
		try
		{
			if (mode == 1)
			{
				addStatus("ascii"); //$NON-NLS-1$
			}
			else
			{
				addStatus("binary"); //$NON-NLS-1$
			}
			
			ftp.setCopyMode(mode);
			addStatus(ftp.getReplyString());	
			addStatus("cd " + targetDirectory); //$NON-NLS-1$

			// Returns to the server root first, so targetDirectory is resolved from there.
			ftp.changeToRoot();
			// When targetDirectory is the same String object that getRootDir returns, no cd is
			// sent and the reply from changeToRoot is logged instead.
			if (targetDirectory != ftp.getRootDir())
			{
				ftp.changeDirectory(targetDirectory);
				addStatus(ftp.getReplyString());
			}
			else
			{
				addStatus(ftp.getReplyString());	
			}				
			
			for (int i = 0; i < files.length; i++)
			{
				String name = files[i].getAbsolutePath();
				addStatus("put " + name); //$NON-NLS-1$
				// Added before put runs, so if put throws, the last name in the list is the one
				// that failed.
				putFiles.add(name);
				// The remote file name is the local name after ftp.formatName.
				ftp.put(name, targetDirectory, ftp.formatName(files[i].getName()));
				addStatus(ftp.getReplyString());
			}
			this.transferOK = true;
		}
		catch (FileTransferException ex)
		{
			addStatus(ex.toString());	
		}	
	}

	private void addStatus(String text)
	{
		statusList.add(text);
		// Forces the list to redraw right away, so each line shows while the transfer keeps the UI
		// thread busy.
		statusList.update();
	}
	
	
	/**
	 *  Create Close buttons for the bottom of the dialog.
	 */

    protected void createButtonsForButtonBar(Composite parent) {
        // The only button has the OK id, so closing the dialog returns OK whether or not the
        // transfer succeeded.
        createButton(parent, IDialogConstants.OK_ID, "Close", true); //$NON-NLS-1$
    }

	/**
	 * Returns a snapshot array of the recorded paths; it is empty before any upload has run.
	 */
	public String[] getPutFiles()
	{
		String[] files = new String[putFiles.size()];
		for (int i=0; i<files.length; i++)
		{
			files[i] = (String)putFiles.get(i);		
		}
		return files;
	}
	
	public String[] getGetFiles() 
	{
		String[] files = new String[getFiles.size()];
		for (int i=0; i<files.length; i++)
		{
			files[i] = (String)getFiles.get(i);		
		}
		return files;
	}	
	
}
