/*
 * Single-file panel whose browse action opens a directory chooser instead of a file dialog, so its
 * extension list is empty.
 */
package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * single File selection panel extension allowing to select folder instead of a file
 *
 */
public class FolderBrowsePanel extends SingleFileSelectionPanel{

	public FolderBrowsePanel(Composite parent, String caption,
			String prompt) {
		super(parent, caption, prompt, new String[]{});
		this.setBrowser(new FolderBrowser());
	}
	
	private class FolderBrowser implements Browser {

		public String[] doBrowse(Shell shell, boolean single, Object obj) {
			DirectoryDialog dlg = new DirectoryDialog(shell);
			// The chooser starts at the folder in the field. It returns a one-entry array, or null
			// if the dialog is cancelled.
			dlg.setFilterPath(FolderBrowsePanel.this.getFileName());
			String res = dlg.open();
			if (res == null) return null;
			return new String[]{res};
		}
		
	}

}
