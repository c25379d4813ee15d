/*
 * Opens a non-blocking wizard that tests the selected stored procedure, and returns at once while
 * the dialog stays open.
 */
package com.melvatra.connect.metadata.actions.storedprocedure;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.wizards.TestStoredProcedureWizard;

import org.eclipse.jface.action.IAction;

/**
 * The stored procedure test action
 * 
 *
 */
public class TestStoredProcedureAction extends DataSourceAction {

	public void run(IAction action) {
        StoredProcedureNode sp = (StoredProcedureNode)getSelection(StoredProcedureNode.class);
        if (sp == null) {
            return;
        }

		try {
		    WizardDialogEx dialog = new WizardDialogEx(getShell(), new TestStoredProcedureWizard(sp));
		    // Without this, open() would block until the wizard closed.
		    dialog.setBlockOnOpen(false);
		    dialog.open();
		} catch (UIException e) {
		    showError(e.getMessage(), e);
		}
	}

}
