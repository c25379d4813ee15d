/*
 * Lets the user pick a path through a JFace wizard holding a single file-browser page. The
 * constructor finds the machine that owns the starting path and passes it to the page.
 * performFinish copies the typed path into a field, and getDirectory returns that field
 * afterwards. getDirectory stays null until a finish with a non-empty path succeeds.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.common.utilities.filetransfer.wizards.SingleFilesBrowserPage;

import org.eclipse.jface.wizard.Wizard;

/**
 * Files Browser wizard. 
 */
public class DirectoryBrowserWizard extends Wizard {

	private SingleFilesBrowserPage page = null;
	private String directory = null;
	public boolean res;
	/**
	 * Wizard constructor. 
	 * @param path the path to use by default in the wizard.  
	 */
	public DirectoryBrowserWizard(String path) {
		// The one-argument form always passes true for showFTPandLocalHost.
		this(path,true);
	}
	public DirectoryBrowserWizard(String path, boolean showFTPandLocalHost) {
		super();
		setWindowTitle(Messages.getString("FileBrowserWizard.title")); //$NON-NLS-1$
		setDefaultPageImageDescriptor(
			IconProvider.getImageDescriptor("icons.objects.element48"));
		// The page opens in FILE_EXPORT mode. The machine passed here may be null when the
		// workspace lookup in getMachine fails.
		page = new SingleFilesBrowserPage(
				this,
				"FilesBrowserpage", //$NON-NLS-1$
				path,
				FilesBrowserPage.FILE_EXPORT,
				true,
				true,
				getMachine(path), showFTPandLocalHost);
		addPage(page);
	}


	/**
	 * Converts the path to its machine path and looks that machine up. A WorkspaceException yields
	 * null, so wizard construction goes on without a machine instead of failing.
	 */
	private Machine getMachine(String path) {
		String machinePath = WorkspaceManager.getMachinePath(path);
		Machine machine = null;
		try {
			machine = WorkspaceManager.getMachine(machinePath);
		} catch(WorkspaceException e) {
			machine = null;
		}
		return machine;
	}


	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#performFinish()
	 */
	public boolean performFinish() {
		String path = page.getTypedPath();
		// Returning false keeps the wizard open when the typed path is null or empty, and
		// directory keeps its earlier value.
		if (path == null || path.equals("")) { //$NON-NLS-1$
			return false;
		}
		// The typed path is read before the page is disposed, so the value stored below does not
		// depend on the disposed page.
		page.dispose();
		directory = path;
		return true;
	}

	/**
	 *@return chosen files path.
	 */
	public String getDirectory() {
		return directory;
	}
	
}
