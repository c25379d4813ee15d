/*
 * Edits a Table object from the workspace as an Eclipse multi-page editor. init loads the table,
 * picks the editor state from the table's type, reads the machine version for the datasource path
 * and may build the list of virtual table names. createPages adds the general, columns, optional
 * indices, statistics, modeling and source pages, recording the index addPage returns for each.
 * doSave clears the imported marker, deletes the listed virtual members, may first push extended
 * metadata into the binding, and then saves each page in creation order. The datasource, its type
 * and its DataSourceInfo are looked up lazily in a chain: getDataSourceInfo calls
 * getDatasourceType, which calls getDataSource.
 */
package com.melvatra.connect.metadata.editor.model;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.table.TableHierarchy;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;
import com.melvatra.connect.metadata.editor.view.modelingtab.ModelingEditorTab;
import com.melvatra.connect.metadata.editor.view.statistictab.StatisticsEditorTab;
import com.melvatra.connect.metadata.editor.view.tabletab.GeneralEditorTab;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;

/**
 * Multi-page editor for a table: general, columns, indices, statistics,
 * modeling and source pages.
 */
public class TableMultiPageEditor extends BasicMultiPageEditor {

	/**
	 * Editor id is the fully qualified class name.
	 */
	public static final String EDITOR_ID = TableMultiPageEditor.class.getName();

	private GeneralEditorTab generalTab = null;

	private ColumnsEditorTab columnsTab = null;

	private IndicesEditorTab indexTab = null;

	private StatisticsEditorTab statisticsTab = null;

	private ModelingEditorTab modelingTab = null;

	private DataSourceInfo dataSourceInfo = null;

	private Datasource datasource = null;
	
	private String datasourceType = null;
	
	private String dsPath = null;

	/**
	 * The defaults 0 to 4 are replaced by the indices addPage returns. If the indices page is
	 * skipped, statistics and modeling take indices 2 and 3, and indicesTabIdx keeps its default.
	 * doSave uses indicesTabIdx only under the same condition that creates that page.
	 */
	private int generalTabIdx = 0;

	private int columnsTabIdx = 1;

	private int indicesTabIdx = 2;

	private int statisticsTabIdx = 3;

	private int modelingTabIdx = 4;

	private boolean readOnly = false;

	private boolean extendedMetadata = false;
	
	/**
	 * Compared against 46000 in init, createPages and doSave to decide whether virtualTablesList
	 * is built. It falls back to 40000 when the machine version cannot be read.
	 */
	private int version = 40000;
	
	/**
	 * Names sent to EXECUTE_DELETE_MULTI_MEMBERS on save. It stays null unless the version is at
	 * least 46000 and the datasource info supports array flattening.
	 */
	private List virtualTablesList = null;
	
	public final int EDIT_STATE = 0;

	public final int EXTENDED_METADATA_STATE = 2;

	public final int LOCAL_COPY_STATE = 3;

	/**
	 * Chooses how getDataSource resolves the datasource: cached in EDIT_STATE, re-read from the
	 * binding in any other state.
	 */
	public int editorState = EDIT_STATE;

	/**
	 * Initializes the editor with the table content, its state and the machine version.
	 * @param site Table editor site
	 * @param input Table object to edit
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {

		super.init(site, input);
		initContent();
		setEditorState();
		String title = ((Table) getContent()).getName();
		setPartName(title);
		setContentDescription(title);
		// dsPath is needed both for the version lookup below and by getDataSource and
		// getDatasourceNode later.
		dsPath = DatasourceUtil.getDatasourcePath(this.getContentPath());
		try {
			// The version string is parsed to an int. A non-numeric value or a workspace failure
			// is logged, shown in an error dialog, and replaced by 40000, which skips the
			// virtual-table branch.
			version = new Integer(WorkspaceManager.getMachineVersion(dsPath)).intValue();
		}
		catch (NumberFormatException e) {
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(null, Messages.getString("TableMultiPageEditor.Error"), e.getMessage()); //$NON-NLS-1$
			version = 40000;
		}
		catch (WorkspaceException e){
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(null, Messages.getString("TableMultiPageEditor.Error"), e.getMessage()); //$NON-NLS-1$
			version = 40000;
		}
		// DataSourceInfo can be null here, so it is checked before isSupportArrayFlattening is
		// called. The list is the table hierarchy plus name + "_ST". For a table ORDERS with an
		// empty hierarchy it becomes ["ORDERS_ST"].
		if (version >= 46000 && getDataSourceInfo() != null && getDataSourceInfo().isSupportArrayFlattening()){
			virtualTablesList = TableHierarchy.getTableHirarchyList((Table)getContent());
			if (virtualTablesList == null || virtualTablesList.size() == 0){
				virtualTablesList = new ArrayList();
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
			else{
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
		}
		
	}

	/**
	 * initializes the content of this object
	 */
	protected void initContent() throws PartInitException {
		// Any load failure unregisters the editor for this path and becomes a PartInitException,
		// so the workbench stops opening the editor.
		try {
			Object ob = WorkspaceManager.getObject(getContentPath());
			setContent((Table) ob);
		} catch (Exception e) {
			WorkspaceManager.unregisterEditor(getContentPath());
			throw new PartInitException(e.getMessage());
		}

	}

	protected void pageChange(int newPageIndex) {
		super.pageChange(newPageIndex);
		// Compared with the index recorded when the columns page was added, so focus goes to the
		// columns tab whenever the user switches to it.
		if (newPageIndex == columnsTabIdx) {
			columnsTab.setFocus();
		}
	}

	/**
	 * Creates the pages of the multi-page editor.
	 */
	protected void createPages() {
		// Without DataSourceInfo no pages are created at all. The message includes the datasource
		// type, which may itself be null.
		if (getDataSourceInfo() == null) {
			MessageDialog
					.openError(
							null,
							Messages.getString("TableMultiPageEditor.openiEditorError"), //$NON-NLS-1$
							Messages.getString("TableMultiPageEditor.datasourceTxt") + //$NON-NLS-1$
									Messages.getString("TableMultiPageEditor.pluginTxt") + getDatasourceType() + //$NON-NLS-1$
									Messages.getString("TableMultiPageEditor.openiEditorErrorMsg")); //$NON-NLS-1$
			return;
		}
		// The list is rebuilt from the hierarchy rather than extended, so the one from init is
		// replaced instead of gaining a second "_ST" entry.
		if (version >= 46000 && getDataSourceInfo().isSupportArrayFlattening()){
			virtualTablesList = TableHierarchy.getTableHirarchyList((Table)getContent());
			if (virtualTablesList == null || virtualTablesList.size() == 0){
				virtualTablesList = new ArrayList();
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
			else{
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
		}
		// Creation order fixes the page indices. The indices page is created only when there is no
		// table info or the table info reports indexing support. The columns tab is given a
		// reference to it.
		createGeneralPage();
		createColumnsPage();
		if (getDataSourceInfo().getTableInfo() != null){
			if (getDataSourceInfo().getTableInfo().hasSupportIndexing()) {
				createIndicesPage();
				columnsTab.setIndexTab(indexTab);
			}
		}
		else{
			createIndicesPage();
			columnsTab.setIndexTab(indexTab);
		}

		createStatisticPage();
		createModelingPage();
		// The editable argument is ignored by the override below. Editability comes from
		// isExtendedMetadata.
		createSourcePage(getEditorInput(), true);
	}

	/*
	 * @see IWorkbenchPart#doSave(IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) {

		//Is this table imported ?
		String key = ((Table) getContent()).getName();
		// The imported marker is stored under the key name + "$-->$imported" and is cleared by
		// setting it to null. A failure reading or clearing it aborts the save before any page is
		// saved.
		String imported = null;
		try {
			imported = WorkspaceManager
					.getPersistentProperty(
							getContentPath(),
							key + "$-->$" + "imported"); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			return;
		}
		if (imported != null) {
			try {
				WorkspaceManager
						.setPersistentProperty(
								getContentPath(),
								key +
										"$-->$" + //$NON-NLS-1$
										"imported", //$NON-NLS-1$
								null);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}
		}
		// The virtual members are deleted through the admin connection in the table's parent
		// folder. For a path p/ds/T on a system whose separator is '/', the target is p/ds. A
		// failure stops the save.
		if (virtualTablesList != null && !virtualTablesList.isEmpty()){
			String tablePath = getContentPath();
			try {
				WorkspaceManager.exec(tablePath.substring(0, tablePath.lastIndexOf(File.separatorChar)),
									  WorkspaceManager.ADMIN_CONNECTION,
									  AdminConnection.EXECUTE_DELETE_MULTI_MEMBERS,
							          virtualTablesList);
			}
			catch (WorkspaceException e) {
				CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
				MessageDialog.openError(null, Messages.getString("TableMultiPageEditor.Error"), e.getMessage()); //$NON-NLS-1$
				return;
			}
		}
		if (isExtendedMetadata()) {
			// If has extended metadata, then datasource with extended metadata - update it first
			// and then continue to update the table
			Datasource ds = getDataSource();
			// The binding is updated only the first time, while the datasource is still flagged as
			// having no extended metadata. If the open binding editor cannot be closed, the save
			// is skipped.
			if (ds.getNoExtendedMetadata()) {
				ds.setNoExtendedMetadata(false);
				String bindingPath = DatasourceUtil.getBindingObjectPath(getContentPath());
				Binding binding;
				try {
					binding = (Binding) WorkspaceManager.getObject(bindingPath);
				} catch (WorkspaceException e) {
					showError(Messages.getString("TableMultiPageEditor.failedToSaveTableTxt")  + getTitle() + Messages.getString("TableMultiPageEditor.referLogFileTxt"), e); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}
				IWorkbenchPartSite site = getSite();
				IEditorPart editor = DatasourceUtil.getBindingEditor(site, binding.getName());
				// If binding can't be closed - we will skip save
				if (editor != null) {
					if (!DatasourceUtil.closeBindingEditor(site, editor)) {
						return;
					}
				}
				// The resource type is switched before the binding is written, so a failed update
				// or reconnect can switch it back in the catch block.
				setExtendedTableProperty();
				binding = DatasourceUtil.findAndReplaceDatasource(binding, ds);
				try {
					WorkspaceManager.updateObject(bindingPath, binding);
					WorkspaceManager.reconnect(bindingPath);
				} catch (WorkspaceException e) {
					unsetExtendedTableProperty();
					showError(Messages.getString("TableMultiPageEditor.failedToSaveTableTxt")  + getTitle() + Messages.getString("TableMultiPageEditor.referLogFileTxt"), e); //$NON-NLS-1$ //$NON-NLS-2$
					return;
				}

				// update datasource node
				DataSourceNode node = DatasourceUtil.getDatasourceNode(this.dsPath);
				if (node != null) {
					node.setProperty("content", ds); //$NON-NLS-1$
				}
			}
		}

		// Pages are saved in creation order. The indices page is saved under the same table-info
		// condition that created it.
		getEditor(generalTabIdx).doSave(monitor);
		getEditor(columnsTabIdx).doSave(monitor);
		if (getDataSourceInfo().getTableInfo() != null){
			if (getDataSourceInfo().getTableInfo().hasSupportIndexing()) {
				getEditor(indicesTabIdx).doSave(monitor);
			}
		}
		else{
			getEditor(indicesTabIdx).doSave(monitor);
		}
		getEditor(statisticsTabIdx).doSave(monitor);

		// Checks if modeling has chenged, if yes metadataView should be reset.
		boolean refreshNeeded = modelingTab.isDirty();
		getEditor(modelingTabIdx).doSave(monitor);

		super.doSave(monitor);
		// The virtual-table list is rebuilt after saving, so the next save deletes the members of
		// the current hierarchy.
		if (version >= 46000 && getDataSourceInfo().isSupportArrayFlattening()){
			virtualTablesList = TableHierarchy.getTableHirarchyList((Table)getContent());
			if (virtualTablesList == null || virtualTablesList.size() == 0){
				virtualTablesList = new ArrayList();
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
			else{
				virtualTablesList.add(((Table)getContent()).getName() + "_ST");
			}
		}
		
		if (refreshNeeded) {

			Display disp = Display.getDefault();
			// The refresh question is posted with asyncExec and runs on the UI thread after doSave
			// returns. The metadata view is refreshed only if the user approves.
			disp.asyncExec(new Runnable() {
				public void run() {
					boolean refreshApproved = MessageDialog
							.openQuestion(
									getShell(),
									Messages.getString("TableMultiPageEditor.confirmRefreshTitle"), //$NON-NLS-1$
									Messages.getString("TableMultiPageEditor.approveRefreshText")); //$NON-NLS-1$
					if (refreshApproved) {
						MetadataView metadataView = MetadataPlugin.getMetadataView();
						metadataView.refresh();
					}
				}
			});
		}

	}

	/**
	 * sets the special resource type of this extended metadata table
	 */
	public void setExtendedTableProperty() {
		// The type is changed only from TABLE_FILE_TYPE, so repeated calls, or calls on other
		// resource types, change nothing.
		if (WorkspaceManager.getResourceType(getContentLocation()) == ProjectIdx.TABLE_FILE_TYPE) {
			WorkspaceManager.setResourceType(getContentLocation(), ProjectIdx.EXTENDED_TABLE_FILE_TYPE);
		}
	}
	
	/**
	 * unsets the special resource type of this extended metadata table
	 */
	public void unsetExtendedTableProperty() {
		// The reverse of setExtendedTableProperty. It acts only when the resource currently has
		// the extended type.
		if (WorkspaceManager.getResourceType(getContentLocation()) == ProjectIdx.EXTENDED_TABLE_FILE_TYPE) {
			WorkspaceManager.setResourceType(getContentLocation(), ProjectIdx.TABLE_FILE_TYPE);
		}
	}	

	/**
	 * gets the columns tab
	 */
	public ColumnsEditorTab getColumnsTab() {
		return this.columnsTab;
	}

	/**
	 * gets the index tab
	 */
	public IndicesEditorTab getIndexTab() {
		return this.indexTab;
	}

	/**
	 * gets the datasource object of this table. In edit state it is taken from the
	 * datasource node if available, otherwise from the binding.
	 */
	public Datasource getDataSource() {

		// In EDIT_STATE the result is cached. The datasource node is tried first, then the
		// binding. On failure an error dialog is shown and the field stays null, so the next call
		// tries again. Other states read the binding on every call and return null on failure.
		switch (this.editorState) {
		case EDIT_STATE:
			if (this.datasource == null) {
			//if datasource was modifyed in the binding - use this datasource  otherwise - get it from edited table 
			try {
					DataSourceNode node = DatasourceUtil.getDatasourceNode(dsPath);
					if (node != null) {
						datasource = node.getDataSource();	
					}
					if (this.datasource == null){
						Binding binding = (Binding) WorkspaceManager.getObject(DatasourceUtil.getBindingObjectPath(this.getContentPath()));
						this.datasource = DatasourceUtil.getDatasource(binding, DatasourceUtil.getDatasourceName(this.dsPath));
					}
				} catch (Exception e) {
					MessageDialog.openError(null, Messages.getString("TableMultiPageEditor.openEditorError"), //$NON-NLS-1$
							Messages.getString("TableMultiPageEditor.openEditorErrorMsg")); //$NON-NLS-1$
					}
				}
			return this.datasource;

		default:
			try {
				Binding binding = (Binding) WorkspaceManager.getObject(DatasourceUtil
						.getBindingObjectPath(this.getContentPath()));
				return DatasourceUtil.getDatasource(binding, DatasourceUtil.getDatasourceName(this.dsPath));
			} catch (Exception e) {
				MessageDialog.openError(null, Messages.getString("TableMultiPageEditor.openEditorError"), //$NON-NLS-1$
						Messages.getString("TableMultiPageEditor.openEditorErrorMsg")); //$NON-NLS-1$
				return null;
			}
		}
	}

	/**
	 * Creates the "general" page
	 */
	private void createGeneralPage() {

		try {
			this.generalTab = new GeneralEditorTab(this);
			this.generalTabIdx = addPage(this.generalTab, getEditorInput());
			setPageText(this.generalTabIdx, Messages.getString("TableMultiPageEditor.generalTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(Messages.getString("TableMultiPageEditor.generalTabError"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the "columns" page
	 */
	private void createColumnsPage() {

		try {
			this.columnsTab = new ColumnsEditorTab(this);
			this.columnsTabIdx = addPage(this.columnsTab, getEditorInput());
			setPageText(this.columnsTabIdx, Messages.getString("TableMultiPageEditor.columnsTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(Messages.getString("TableMultiPageEditor.createColumnsError"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the "Index" page
	 */
	private void createIndicesPage() {

		try {
			this.indexTab = new IndicesEditorTab(this);
			this.indicesTabIdx = addPage(this.indexTab, getEditorInput());
			setPageText(this.indicesTabIdx, Messages.getString("TableMultiPageEditor.indicesTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(Messages.getString("TableMultiPageEditor.createIndicesError"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the "Statistic" page
	 */
	private void createStatisticPage() {

		try {
			this.statisticsTab = new StatisticsEditorTab(this);
			this.statisticsTabIdx = addPage(this.statisticsTab, getEditorInput());
			setPageText(this.statisticsTabIdx, Messages.getString("TableMultiPageEditor.statisticsTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(Messages.getString("TableMultiPageEditor.createStatisticsError"), e); //$NON-NLS-1$
		}
	}

	/**
	 * Creates the "Modeling" page
	 */
	private void createModelingPage() {
		try {
			this.modelingTab = new ModelingEditorTab(this);
			this.modelingTabIdx = addPage(this.modelingTab, getEditorInput());
			setPageText(this.modelingTabIdx, Messages.getString("TableMultiPageEditor.modelingTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(Messages.getString("TableMultiPageEditor.createModelingError"), e); //$NON-NLS-1$
		}
	}

	/**
	 * gets the datasource type of this table's datasource
	 */
	private String getDatasourceType() {
		// The type is cached only once a datasource is found. A null datasource leaves it null,
		// and the lookup is repeated on the next call.
		if (datasourceType == null) {
			Datasource ds = getDataSource();
			if (ds != null) {
				datasourceType = ds.getType();
			}
		}
		return (datasourceType);
	}

	public boolean isExtendedMetadata() {
		return extendedMetadata;
	}

	/**
	 * gets the datasource info obejct of this table's datasource
	 */
	public DataSourceInfo getDataSourceInfo() {
		// Cached once found. A null result, for example for an unknown or null type, is looked up
		// again on each call.
		if (this.dataSourceInfo == null) {
			this.dataSourceInfo = CommonPlugin.getDatasourceTypes(this.getContentPath()).getByTypeID(this.getDatasourceType());
		}
		return (this.dataSourceInfo);
	}

	/**
	 * sets the editor state of this table
	 */
	private void setEditorState() {

		String path = this.getContentPath();

		int type = TableUtil.getTableType(path);

		// ADD tables are editable. NATIVE and LOCAL_COPY tables become read-only with extended
		// metadata. Any other type keeps the defaults: EDIT_STATE, writable, no extended metadata.
		switch (type) {

		case TableUtil.ADD_TABLE_TYPE:
			this.editorState = EDIT_STATE;
			this.readOnly = false;
			this.extendedMetadata = false;
			break;

		case TableUtil.NATIVE_TABLE_TYPE:
			this.editorState = EXTENDED_METADATA_STATE;
			this.readOnly = true;
			this.extendedMetadata = true;
			break;
			
		case TableUtil.LOCAL_COPY_TABLE_TYPE:
			this.editorState = EXTENDED_METADATA_STATE;
			this.readOnly = true;
			this.extendedMetadata = true;
			break;			

		default:
			break;
		}
	}

	public Table getTable() {
		return (Table) getContent();
	}

	public void setTable(Table table) {
		setContent(table);
	}

	public StatisticsEditorTab getStatisticsTab() {
		return statisticsTab;
	}

	public ModelingEditorTab getModelingTab() {
		return modelingTab;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	protected void createSourcePage(IEditorInput input, boolean editable) {
		// The source page is editable only for tables without extended metadata, whatever value
		// the caller passes.
		super.createSourcePage(input, !isExtendedMetadata());
	}

	public int getEditorState() {
		return editorState;
	}

	/**
	 * gets the datasource path of this object
	 */
	public String getDataSourcePath() {
		return dsPath;
	}

}
