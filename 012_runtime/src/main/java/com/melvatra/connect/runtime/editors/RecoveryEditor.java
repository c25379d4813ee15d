/*
 * Multi-page editor that holds a single recovery page. init accepts either a RuntimeEditorInput or
 * a RecoveryEditorInput; from the latter it unwraps the stored runtime input and the machine name.
 * createPages hands the name to the page and adds the page with the unwrapped input. Saving does
 * nothing.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class RecoveryEditor extends BasicMultiPageEditor {
	public static final String EDITOR_ID =
		RecoveryEditor.class.getName();
	
	private RuntimeEditorInput input = null;
	private String machineName = null;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// With a plain RuntimeEditorInput the machine name stays null; any other input type leaves
		// both fields null.
		if(input instanceof RuntimeEditorInput)
			this.input = (RuntimeEditorInput)input;
		else if(input instanceof RecoveryEditorInput) {
			// The cast relies on the wrapped input being a RuntimeEditorInput, which the
			// RecoveryEditorInput constructor creates.
			this.input = (RuntimeEditorInput)((RecoveryEditorInput)input).getStorageEditorInput();
			machineName = ((RecoveryEditorInput)input).getObjectName();
		}
	}

	protected void createPages() {
		RecoveryMainPage page = new RecoveryMainPage(machineName);
		try {
			addPage(page, input);
		} catch (PartInitException e) {
			// If adding the page fails, an error dialog is shown and the editor stays open with no
			// page.
			MessageDialog.openError(getShell(), Messages
					.getString("RecoveryEditor.error.title"), e.getMessage()); //$NON-NLS-1$
		}
	}

	public void doSave(IProgressMonitor monitor) {
		// nothing

	}
}
