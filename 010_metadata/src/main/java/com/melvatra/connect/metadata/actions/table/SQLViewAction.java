/*
 * Shows the SQL definition of the table selected in the metadata view in a non-blocking dialog. It
 * first sends a statement through the owning data source's admin connection. It then asks the
 * table's admin connection for its SQL definition, copies the definition's columns into a list and
 * hands that list, with the table path, to RelationalFormatDialog. Any failure while reading the
 * definition is logged and shown, and no dialog opens.
 */
package com.melvatra.connect.metadata.actions.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.RelationalFormatDialog;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.actions.datasource.DataSourceAction;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;

public class SQLViewAction extends DataSourceAction
{
	public void run(IAction action) {
	    // The selection is checked by type right after, so any node other than a TableNode ends
	    // the action quietly.
	    TreeNode treeNode = (TreeNode) getMetadataView(false).getSelection(null);
	    if (!((Object) treeNode instanceof TableNode)) {
			return;
		}
	    
	    TableNode table = (TableNode) (Object) treeNode;
	    
	    List tableColumns = new Vector();
	    Table exportElement;
	    
	    // The data source node is used only for its binding path; without one the cache statement
	    // is skipped but the definition is still read.
	    DataSourceNode dsNode = getDataSourceNode(true);
	    if (dsNode != null)
	    {
			// turn off the SQS cache before reading the columns
		    try
		    {
		        WorkspaceManager.execute(dsNode.getBindingPath(), 
		                    WorkspaceManager.ADMIN_CONNECTION, 
		                    AdminConnection.EXECUTE_SQL, 
		                    "SELECT * FROM NAV_PROC:SP_SETPROP('SYS','noSQSCache')");
		    }
		    catch (WorkspaceException we)
		    {
		        // Only logged, so the definition read below still runs even if the statement
		        // failed.
		        CommonPlugin.log(IStatus.ERROR, we.getMessage(), we);
		    }
		}
	    
	    try
	    {
	        // The result is cast to the database Table type; an exception from the call, the cast
	        // or the column read all land in the handler below.
	        exportElement = (Table) WorkspaceManager.execute(
	                    table.getPath(), 
	                    WorkspaceManager.ADMIN_CONNECTION, 
	                    AdminConnection.EXECUTE_GET_SQL_DEFINITION, 
	                    null);
	        Column[] cols = exportElement.getColumn();
	        // Columns are copied in array order, so the dialog lists them in the order the
	        // definition returned.
	        for (int index = 0; index < cols.length; index++)
	        {
	            tableColumns.add(cols[index]);
	        }
	    }
 	    catch (Exception e)
 	    {
		    CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			// The exception message is shown under the SQL composite's error title, and the method
			// returns before the dialog is built.
			MessageDialog.openError(
					getShell(),
					com.melvatra.connect.common.ui.components.sql.Messages.getString("SqlQueryComposite.Error"),
					e.getMessage()
					);
		    return;
	    }
	    
	    
		RelationalFormatDialog dialog = 
		    new RelationalFormatDialog(
		            getShell(), 
		            table.getPath(), 
		            tableColumns);
		// With blocking off, open returns at once instead of waiting for the dialog to close.
		dialog.setBlockOnOpen(false);

		dialog.open();
	    
	}
}
