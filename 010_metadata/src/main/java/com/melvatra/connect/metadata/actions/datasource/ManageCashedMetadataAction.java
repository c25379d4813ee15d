/*
 * Lets the user choose which native tables of the selected data source get cached copies. run
 * reconnects the binding and loads the native and cached table lists. It drops already-cached
 * tables from the native list and shows the wizard. After OK, NewCachedTablesGenerator copies the
 * added tables into the cached folder, removed cached tables are deleted, and updateBinding sets
 * the data source's local-copy flag. The view field set in run is also read by updateBinding.
 */
package com.melvatra.connect.metadata.actions.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.MultipleWorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.ShowInformationDialog;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.metadata.wizards.SetMetadataRepositoryWizard;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPartSite;

public class ManageCashedMetadataAction extends DataSourceAction
{
	/**
	 * Both folder names are read once, at class initialisation, from the workspace descriptors.
	 * convertNativeToCachePath swaps one for the other.
	 */
	private static final String NATIVE_TABLES_FOLDER_NAME = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName();
	private static final String CACHED_TABLES_FOLDER_NAME = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.CACHED_TABLES_FOLDER_TYPE)).getName();
	private MetadataView view;
	
	public void run(IAction action)
	{
		view = MetadataPlugin.getMetadataView();
		if (view == null)	
		{
			showError(Messages.getString("ManageCashedMetadataAction.metadataNotFound"),	//$NON-NLS-1$
				null);
			return;
		}
		DataSourceNode dsn = (DataSourceNode)view.getSelection(DataSourceNode.class);
						
		if (dsn == null)
		{
			// When no data source is selected, the selection is taken to be a data source's tables
			// node, and its parent is used.
			dsn = (DataSourceNode) ((DataSourceNode.TablesNode)view.getSelection(DataSourceNode.TablesNode.class)).getParent();			
		}		
		
		String bindingPath = BindingNode.getObjectPath(dsn.getBindingPath());
		List nativeTables = null;
		List cachedTables = null;
		
		try
		{
			// A reconnect failure shows an error and ends the action before any table is listed.
			WorkspaceManager.reconnect(bindingPath);
		}
		catch (WorkspaceException we)
		{
			showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), we); //$NON-NLS-1$
			return;
		}
		try
		{
			nativeTables = dsn.loadChildren(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);		
		}
		catch (UIException e)
		{
			showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), e); //$NON-NLS-1$
			return;
		}		
		try
		{
			cachedTables = dsn.loadChildren(ProjectIdx.CACHED_TABLES_FOLDER_TYPE, ProjectIdx.TABLE_FILE_TYPE);		
		}	
		catch(UIException e)
		{
			showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), e); //$NON-NLS-1$
			return;
		}
		
		int index;
		// Removes native tables that already have a cached copy, so the wizard's left list offers
		// only uncached ones. Example: native [d/n/Orders, d/n/Items] and cached [d/c/orders]
		// leave native [d/n/Items], because names match by last segment, ignoring case.
		if (nativeTables!= null && ! nativeTables.isEmpty()) {
			if (cachedTables!= null && ! cachedTables.isEmpty()) {
				for (Iterator i = cachedTables.iterator(); i.hasNext();) {
					String cachedTable = (String) i.next();

					if ((index = getItemIndex(nativeTables, cachedTable)) != - 1)
						nativeTables.remove(index);
				}
			}
		}
		SetMetadataRepositoryWizard wizard = new SetMetadataRepositoryWizard(Messages.getString("ManageCashedMetadataAction.SetMetadata"), //$NON-NLS-1$
			Messages.getString("ManageCashedMetadataAction.PleaseSetMetadata"), //$NON-NLS-1$
			IconProvider.getImageDescriptor("icons.actions.select48"), //$NON-NLS-1$
			nativeTables, cachedTables,	dsn);
		int res = new WizardDialogEx(getShell(), wizard).open();
		if (res == Window.CANCEL)
			return;
		// The constructor does all the copying immediately, so new cached tables exist before the
		// removed ones are deleted.
		NewCachedTablesGenerator cachedTablesGenerator = new NewCachedTablesGenerator(wizard);
		// Delete the removed tables
		deleteExistingCachedTables(wizard.getRemoveListItems());
		// Update datasource wfds if neccessary
		if (cachedTablesGenerator.newCachedTablesCreated())
			updateBinding(bindingPath, dsn, true);
		else
		{
			if(wizard.rightListItems.isEmpty())
				updateBinding(bindingPath, dsn, false	);
			else
				updateBinding(bindingPath, dsn, true);
				
		}
		// Adds the node only if the view has no data source at its folder path.
		addDatasourceNodeToViewTree(view, dsn, dsn.getDataSource().getName());	
	}
	
	/**
	 * Compares only the text after the last separator, ignoring case, and returns the first
	 * matching index or -1. For example, "x/y/ORDERS" matches "a/orders".
	 */
	private int getItemIndex(List tables, String table) {
		
		String cachedTableName = table.substring(table.lastIndexOf(File.separatorChar) + 1);
		for (int i = 0; i < tables.size(); i++) {
			String tableName = (String) tables.get(i);
			tableName = tableName.substring(tableName.lastIndexOf(File.separatorChar) + 1);
			if (tableName.equalsIgnoreCase(cachedTableName))
				return i;
		}
		return -1;
	}
	
	/**
	 * All paths are deleted in one call. A failure shows an error, but run still goes on to update
	 * the binding.
	 */
	private void deleteExistingCachedTables(List existingCachedTables)
	{			
		int size = existingCachedTables.size();
		if (size > 0)
		{
			String[] path = new String[size];
			path = (String[]) existingCachedTables.toArray(path);
			try
			{
				WorkspaceManager.deleteObjects(path);
			}
			catch (WorkspaceException we)
			{
				showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), we); //$NON-NLS-1$
			}	
		}
	}
	
	/**
	 * Returns early when the stored flag already equals isLocalCopy. Otherwise it closes any open
	 * editor for the binding first, then stores the binding, reconnects, and mirrors the flag on
	 * the node's data source.
	 */
	private void updateBinding(String bindingPath, DataSourceNode datasourceNode, boolean isLocalCopy)
	{		
		try
		{
			Binding binding = (Binding)WorkspaceManager.getObject(bindingPath);
			Datasource datasource = DatasourceUtil.getDatasource(binding, datasourceNode.getDataSource().getName());
			if (datasource.getLocalCopy() == isLocalCopy) // Nothing to do
			{
				return;
			}
			
			IWorkbenchPartSite site = view.getSite();
			BindingNode bindingNode = new BindingNode(bindingPath, null); 
			IEditorPart editor = DatasourceUtil.getBindingEditor(site, bindingNode.getNodeName());
			if (editor != null)
			{
				// If the editor is not closed, nothing is written.
				if (DatasourceUtil.closeBindingEditor(site, editor) == false)
					return;
			}
		
			datasource.setLocalCopy(isLocalCopy);
			WorkspaceManager.updateObject(bindingPath, binding);
			WorkspaceManager.reconnect(bindingPath); // since the wfds was changed
			datasourceNode.getDataSource().setLocalCopy(isLocalCopy);
		}
		catch (WorkspaceException we)
		{			
			showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), we); //$NON-NLS-1$
		}		
	}
				
	/**
	 * Replaces the first occurrence of the native folder name. With folder names N and C, "b/N/t"
	 * becomes "b/C/t".
	 */
	private String convertNativeToCachePath(String nativePath)
	{
		int start = nativePath.indexOf(NATIVE_TABLES_FOLDER_NAME);
		StringBuffer buffer = new StringBuffer(nativePath);
		return buffer.replace(start, start + NATIVE_TABLES_FOLDER_NAME.length(), CACHED_TABLES_FOLDER_NAME).toString();
	}	
	
	private void promptErrorMessage(final String title, final String message, final Map map)
	{		
		Display display = Display.getDefault();
		// The dialog is queued with asyncExec, so it opens on the UI thread after the current code
		// returns. It lists table name against message in columns 20 and 80 wide.
		display.asyncExec(new Runnable()
			{
				public void run()
				{
					new ShowInformationDialog(getShell(), title, MessageDialog.getDefaultImage(),
					message, 
					1, 
					new String[] {Messages.getString("ManageCashedMetadataAction.errMsgTable"), Messages.getString("ManageCashedMetadataAction.errMsgLabel")},	 //$NON-NLS-1$ //$NON-NLS-2$
					new int[] {20, 80}, 
					map).open();	
				}
			});		
	}
	
	/**
	 * Runs its work from the constructor. newCachedTablesCreated holds whether any cached table
	 * was written.
	 */
	private class NewCachedTablesGenerator	
	{
		private SetMetadataRepositoryWizard wizard;
		private boolean newCachedTablesCreated = false;

		private NewCachedTablesGenerator(SetMetadataRepositoryWizard wizard) {
			this.wizard = wizard;
			init();
		}

		private void init() {
			List newCachedTables = wizard.getAddedListItems();
			int size = newCachedTables.size();
			if (size > 0) {
				String[] path = new String[size];
				int[] type = new int[size];
				InputStream[] input = new InputStream[size];
				Map errMap = new HashMap();
				for (int i = 0; i < size; i++) {
					path[i] = (String) newCachedTables.get(i);
					type[i] = ProjectIdx.TABLE_FILE_TYPE;
					try {
						// A table whose native object cannot be read is recorded in errMap and
						// removed from the wizard's right list. Its slot stays in the batch, with
						// a null stream.
						input[i] = XMLUtil.convertCastorToInputStream(WorkspaceManager.getObject(path[i]));
					} catch (Exception ex) {
						errMap.put(TableNode.getTableName(path[i]), ex.getMessage());
						List rightListItems = wizard.rightListItems;
						int idx;
						if (! rightListItems.isEmpty() && (idx = getItemIndex(rightListItems, path[i])) != - 1)
							rightListItems.remove(idx);
					}
					// Every path is moved to the cached folder, whether or not reading succeeded.
					path[i] = convertNativeToCachePath(path[i]);
				}
				try 
				{
					newCachedTablesCreated = WorkspaceManager.createObjects(path,	type, input);
				} catch (WorkspaceException ex) {
					// Error type 3: several objects failed, the details are in the cause
					if (ex.getCauseErrorType() == WorkspaceException.MULTIPLE_ERRORS_EXCEPTION)
					{
						// On a partial failure, the flag is true if at least one object was
						// written. Each failed table's innermost message is recorded, and the
						// table is taken out of the right list, so run's flag decision sees only
						// the tables that remain.
						MultipleWorkspaceException error = (MultipleWorkspaceException) ex.getCause();
						newCachedTablesCreated = error.getNumberOfSuccesses() > 0;
						String tablePath;
						int idx;
						for (Iterator i = error.iterateErrorItems(); i.hasNext();)
						{
							tablePath = (String) i.next();
							errMap.put(TableNode.getTableName(tablePath), ((Exception) error.getErrorItemCause(tablePath)).getCause().getMessage());
						}
						List rightListItems = wizard.rightListItems;
						if (! rightListItems.isEmpty())
						{
							for (Iterator i = error.iterateErrorItems(); i.hasNext();)
							{
								if ((idx = getItemIndex(rightListItems, (String) i.next())) != - 1)
									rightListItems.remove(idx);
							}
						}
					}
					else
					{
						// Any other workspace error shows a generic message, and the flag stays
						// false.
						showError(Messages.getString("ManageCashedMetadataAction.FailedToPreformTheOperation"), ex); //$NON-NLS-1$
					}
				}
				// Errors from reading and from creation are reported together in one dialog.
				if (! errMap.isEmpty())
					promptErrorMessage(Messages.getString("ManageCashedMetadataAction.errMsgTitle"), Messages.getString("ManageCashedMetadataAction.errMsgDescription"), errMap); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		boolean newCachedTablesCreated() {
			return newCachedTablesCreated;
		}
	}
}
