/*
 * Tests the selected table in a non-blocking wizard and enables or disables itself as the
 * selection changes. Native and local-copy tables get TestTableWizard, built from the table node
 * alone. Every other type first fetches a string array from the workspace's specific-resources
 * handler and passes it to TestTableWizardBackwardCompatibility. selectionChanged disables the
 * action only for tables under a data source whose type is ADD-QUEUE.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;
import com.melvatra.connect.metadata.wizards.TestTableWizard;
import com.melvatra.connect.metadata.wizards.TestTableWizardBackwardCompatibility;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

/**
 * Test table action.
 */
public class TestTableAction extends DataSourceAction
{

	/**
	 * Run the action.
	 * 
	 * @param action
	 *            IAction
	 */
	public void run(IAction action)
	{
		TableNode tableNode = (TableNode) getSelection(TableNode.class);
		if (tableNode == null)
			return;
		
		// The type is looked up by the table's workspace path; any value other than the two
		// checked below takes the else branch.
		int tableType = TableUtil.getTableType(tableNode.getPath());   

		if (tableType == TableUtil.NATIVE_TABLE_TYPE || tableType == TableUtil.LOCAL_COPY_TABLE_TYPE) {
			// table types 1 and 2 use the new wizard
			WizardDialogEx wizardDialog = new WizardDialogEx(
					getShell(), 
					new TestTableWizard(tableNode));

			wizardDialog.setBlockOnOpen(false);
			wizardDialog.open();	
			
		}
		else {
			String[] sQueries = null;
			try
			{
				// Code 2 and a null argument are passed as they stand; the result is cast to
				// String[], and a failure shows the error and ends the action.
				sQueries = (String[]) WorkspaceManager.execute(
						tableNode.getPath(),
						WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, 
						2,
						null);
			}
			catch (WorkspaceException e)
			{
				showError(e.getMessage(), e);
				return;
			}

			try
			{
				// A UIException from building or opening this wizard is shown, and nothing more
				// happens.
				WizardDialogEx wd = new WizardDialogEx(getShell(),
						new TestTableWizardBackwardCompatibility(tableNode, sQueries));
				wd.setBlockOnOpen(false);
				wd.open();
			}
			catch (UIException e)
			{
				showError(e.getMessage(), e);
			}
		}
	}



	public void selectionChanged(IAction action, ISelection selection) {
		// The selection argument is not read; the current selection is fetched again, and with no
		// table selected the enabled state stays as it was.
		TableNode tableNode = (TableNode) getSelection(TableNode.class);
		if (tableNode == null)
			return;

		ITreeNode treeNode = tableNode;
		// Starts at the table itself and stops at the first DataSourceNode, or with null once the
		// root has been passed.
		while (treeNode != null) {
			if (treeNode instanceof DataSourceNode)
				break;

			treeNode = treeNode.getParent();
		}
		DataSourceNode dataSourceNode = (DataSourceNode)treeNode;
		if (dataSourceNode == null) {
			// A table with no data source ancestor shows an error and leaves the enabled state
			// unchanged.
			showError(Messages.getString ("EditTableAction.Failed_to_edit_table"), null);
			return;
		}

		// The type is compared ignoring case, so "add-queue" also disables the action.
		if (dataSourceNode.getDataSource()
				.getType()
				.equalsIgnoreCase("ADD-QUEUE"))
			action.setEnabled(false);
		else
			action.setEnabled(true);
	}

}
