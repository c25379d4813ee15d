/*
 * Summarizes a pending transfer and then runs it over the wizard's FTP connection. onEnter fills
 * the status list with server, user, target directory, transfer mode and file names, choosing a
 * download or upload summary from the wizard's direction value. transferFiles makes the same
 * choice to run the download or the upload. A successful run sets transferOK, which is also what
 * the page reports as its completion state. On a FileTransferException the run stops at the
 * failing file, shows an error dialog with the server's reply and puts an error message on the
 * page.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

public class TransferPage extends WizardPage implements ITransferPage
{
	private List statusList = null;
	/**
	 * Starts false and is set true only after a whole transfer loop succeeds; nothing in this
	 * class sets it back.
	 */
	private boolean transferOK = false;

	public TransferPage(String icon)
	{
		super( Messages.getString("FileTransfer.nameType"), 
				Messages.getString("FileTransfer.mainTitleTxt"), 
				IconProvider.getImageDescriptor(icon));
	}

	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		int ncol = 1;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = true;
		composite.setLayout(gl);

		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.transferPageTxt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);

		createLine(composite, ncol);

		statusList = new List(composite, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// The height hint covers twenty item rows plus the list's trim.
		Rectangle interactionsTrim = statusList.computeTrim(0, 0, 0, statusList.getItemHeight() * 20);
		gd.heightHint = interactionsTrim.height;
		statusList.setLayoutData(gd);

		Label l = new Label(composite, SWT.NONE);
		l.setText("");
		l = new Label(composite, SWT.NONE);
		l.setText(Messages.getString("FileTransfer.finishToTransfer"));

		setControl(composite);

		addListeners();
	}		

	private void addListeners()
	{
	}		

	/**
	 * The page is complete only after a successful transfer, not on entering it.
	 */
	public boolean isPageComplete()
	{
		return validatePage();
	}

	private boolean validatePage()
	{
		return transferOK;
	}

	// ===============================================================
	// = Auxiliary Methods                                           =
	// ===============================================================
	private void createLine(Composite parent, int ncol)
	{
		Label line = new Label(parent, 259);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}

	public void onEnter() 
	{
		showSummary();
	}

	/**
	 * Direction value 2 runs transferToLocal and 1 runs transferToRemote. Any other value
	 * transfers nothing and returns false, and both transfer methods return false on failure.
	 */
	public boolean transferFiles()
	{
		switch (((FileTransferWizard)getWizard()).getDirection())
		{
			case 2:
			{
				return transferToLocal();
			}
			case 1:
			{
				return transferToRemote();
			}
			default : 
				return false;
		}
	}

	/**
	 * Uses the same direction values as transferFiles; any other value leaves the list as it was.
	 */
	private void showSummary()
	{
		switch (((FileTransferWizard)getWizard()).getDirection())
		{
			case 2:
			{
				getSummary();
				break;				
			}
			case 1:
			{
				putSummary();
				break;				
			}
			default : 
		}
	}

	private void getSummary()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();

		String targetDirectory = wizard.getTargetDirectory();

		statusList.removeAll();
		addStatus("FTP server: " + wizard.getFtp().getServer());
		addStatus("Username: " + wizard.getFtp().getUsername());
		// For a stream transfer the target is labelled as a path rather than a directory.
		if (wizard.isStreamTransfer())
		{
			addStatus("Target path: " + targetDirectory);
		}
		else
		{
			addStatus("Target directory: " + targetDirectory);			
		}
		
		// Mode 1 is summarized as ascii and every other value as binary. The mode value itself is
		// passed unchanged to setCopyMode.
		if (wizard.getTransferMode() == 1)
		{
			addStatus("Transfer mode: ascii");
		}
		else
		{
			addStatus("Transfer mode: binary");
		}

		addStatus("---");
		addStatus("Files:");
		String[] file = wizard.getFiles();
		for (int i = 0; i < file.length; i++)
		{
			addStatus("    " + file[i]);
		}
	}

	private void putSummary()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();

		String targetDirectory = wizard.getTargetDirectory();

		statusList.removeAll();
		addStatus("FTP Server: '" + wizard.getFtp().getServer());
		addStatus("Username: '" + wizard.getFtp().getUsername());
		addStatus("Target Directory: " + targetDirectory);
		if (wizard.getTransferMode() == 1)
		{
			addStatus("Transfer mode: ascii");
		}
		else
		{
			addStatus("Transfer mode: binary");
		}

		addStatus("---");
		addStatus("Files:");
		// The upload summary lists the names from the remote directory browse page, which
		// transferToRemote uses as the remote names, rather than the wizard's file list.
		String[] file = wizard.getRemoteDirectoryBrowsePage().getFileNames();
		for (int i = 0; i < file.length; i++)
		{
			addStatus("    " + file[i]);
		}
	}

	private boolean transferToLocal()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();

		String targetDirectory = wizard.getTargetDirectory();

		setMessage("Retrieving files ...");
		try
		{
			// Remote names are resolved in the directory chosen on the remote file browse page,
			// and each file keeps its remote name locally.
			wizard.getFtp().changeDirectory(wizard.getRemoteFileBrowsePage().getDirectory());
			wizard.getFtp().setCopyMode(wizard.getTransferMode());

			String[] file = wizard.getFiles();
			for (int i = 0; i < file.length; i++)
			{
				String name = file[i];
				// A failure here ends the loop: files fetched before it stay copied, but
				// transferOK is not set.
				wizard.getFtp().get(null, file[i], targetDirectory, name);
			}
			transferOK = true;
		}
		catch (FileTransferException e)
		{
			// The dialog joins the exception message with the FTP reply so the user sees the
			// server's reason.
			MessageDialog.openError(getShell(), Messages.getString("FileTransfer.mainTitleTxt"), e.getMessage() + ": " + wizard.getFtp().getReplyMessage()); 
			setMessage(e.getMessage(), ERROR);
			return false;
		}
		return true;
	}

	private boolean transferToRemote()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();

		String targetDirectory = wizard.getTargetDirectory();

		// The summary is cleared before uploading, and nothing is added to the list during the
		// transfer.
		statusList.removeAll();
		setMessage("Copying files ...");
		try
		{
			// Starting from the root means targetDirectory is resolved from the root, not from
			// whatever directory an earlier command left current.
			wizard.getFtp().changeToRoot();
			wizard.getFtp().changeDirectory(targetDirectory);
			wizard.getFtp().setCopyMode(wizard.getTransferMode());

			// names[i] is the remote name for files[i], so names needs at least as many entries as
			// files, in the same order.
			String names[] = wizard.getRemoteDirectoryBrowsePage().getFileNames();
			String files[] = wizard.getFiles();
			for (int i=0; i<files.length; i++)
			{
				wizard.getFtp().put(files[i], "", names[i]);
			}
			transferOK = true;
		}
		catch (FileTransferException e)
		{
			MessageDialog.openError(getShell(), Messages.getString("FileTransfer.mainTitleTxt"), wizard.getFtp().getReplyMessage()); 
			setMessage(e.getMessage(), ERROR);
			return false;
		}
		return true;
	}

	private void addStatus(String text)
	{
		statusList.add(text);
	}

	public boolean isTransferOK()
	{
		return transferOK;
	}
}
