/*
 * Opens a test wizard for the selected view in a non-blocking dialog, so open returns while the
 * dialog stays up. A UIException from building or opening the dialog is shown as an error.
 */
package com.melvatra.connect.metadata.actions.view;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.wizards.TestViewWizard;

import org.eclipse.jface.action.IAction;

public class TestViewAction extends DataSourceAction {

	@Override
	public void run(IAction action) {
		DBViewNode dbView = (DBViewNode)getSelection(DBViewNode.class);
		
		if(dbView == null)
			return;
		
		try {
			WizardDialogEx dialog = new WizardDialogEx(getShell(), new TestViewWizard(dbView));
			dialog.setBlockOnOpen(false);
			dialog.open();
		} catch (UIException e) {
			showError(e.getMessage(), e);
		}
	}
}
