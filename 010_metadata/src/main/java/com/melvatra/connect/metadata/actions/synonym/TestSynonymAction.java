/*
 * Tests the selected synonym: it loads the synonym, resolves its target to a path with TableUtil,
 * and opens TestSynonymWizard on the node and that path in a non-blocking dialog.
 */
package com.melvatra.connect.metadata.actions.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.wizards.TestSynonymWizard;

import org.eclipse.jface.action.IAction;

public class TestSynonymAction extends DataSourceAction {
	public TestSynonymAction() {
		super();
	}

	public void run(IAction action) {
        SynonymNode s = (SynonymNode) getSelection(SynonymNode.class);
		if (s == null)
			return;
		Synonym synon = null;
		
		try {
			synon = (Synonym) WorkspaceManager.getObject(s.getPath());
		} catch (Exception e) {
			// Unlike the editing actions, the error text here is the exception's own message.
			showError(e.getMessage(), e);
			return;
		}

		String viewPath = TableUtil.getTargetPath( synon.getTarget(), s.getPath(), true);
		
		// An unresolvable target shows the localized test-failure text instead of the wizard.
		if (viewPath == null) {
			showError(Messages.getString("TestSynonymAction.testFailureTxt"), null);
			return;
		}
		
        try {
        	WizardDialogEx dialog = new WizardDialogEx(getShell(), new TestSynonymWizard(s,viewPath));
        	// With blocking off, open returns at once and run finishes while the dialog stays up.
        	dialog.setBlockOnOpen(false);
        	dialog.open();
		} catch (UIException e){showError(e.getMessage(),e);}
	}

}
