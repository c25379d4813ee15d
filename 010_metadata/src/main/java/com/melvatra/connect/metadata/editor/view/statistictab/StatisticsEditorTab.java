/*
 * Shows and edits a table's statistics: row and block counts, per-column row counts, and per-index
 * and per-segment cardinalities. Row and block edits are written to the base table as they are
 * typed, while index cardinalities stay in UIStatistic rows until writeStatsTab copies them back
 * on save. A workspace property listener reloads the table when the Update dialog reports the file
 * as "updated" and then refreshes the column, index and statistics views. The index section, sash
 * and Update button exist only when an index tab was obtained in createPartControl, so the methods
 * that use the index views first check indexTab.
 */
package com.melvatra.connect.metadata.editor.view.statistictab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.metadata.dialogs.UpdateStatisticsDialog;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * The main zone for the statistics tab which consists of two tables:
 * StatisticsColumnTableTree - table of columns in the base table
 * StatisticsIndicesTableTree - table of indices in the base table
 *
 */
public class StatisticsEditorTab extends BasicEditorPage
{
	/*-----------------------------------------------------------------
	 *  members definition 
	 -----------------------------------------------------------------*/

	private StatisticsColumnTableTree statColumnTableTree = null;
	private StatisticsIndicesTableTree indicesTableTree = null;
	private Button buttonClear = null;
	private Button buttonUpdate = null;
	private Text rowText = null;
	/**
	 * Last raw text from the row field; it may not parse as an integer.
	 */
	private String rowNum = null;
	private Text blocksText = null;
	private String blocksNum = null;



	/**
	 * Replaced from the editor by readStatTab and updatePage, so edits always go to the table the
	 * editor currently holds.
	 */
	private Table tableObj = null;	//base table	
	private ColumnsEditorTab 	columnTab = null;
	private IndicesEditorTab	indexTab = null;
	private TableMultiPageEditor tableEditor = null;
	/**
	 * Added to the workspace in createPartControl and removed in dispose.
	 */
	private IPropertyChangeListener listener = null;
	/**
	 * OS path of the edited file, set in init and passed to the Update dialog.
	 */
	private String tablePath = null;      
	
	private Group columnGroup = null;
	private Group indicesGroup = null;
	private Sash horSash = null;

	public StatisticsEditorTab()
	{
	}
	/**
	 * constructor
	 * @param editor
	 */
	public StatisticsEditorTab(TableMultiPageEditor editor)
	{
		this();
		tableEditor = editor;
		tableObj = tableEditor.getTable();
		// If the editor has no table, an error dialog is shown and tableObj stays null.
		if (tableObj == null)
		{
			MessageDialog.openError(null, Messages.getString("StatisticsEditorTab.unexpectedError"), Messages.getString("StatisticsEditorTab.unexpectedErrorMsg"));
			return;
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);
		// Assumes the input is file-based; any other input type fails this cast.
		tablePath = WorkspaceManager.getOSFullPath(((IFileEditorInput)input).getFile());
	}

	public void createPartControl(Composite parent)
	{
		columnTab = tableEditor.getColumnsTab();
		// Without table info the index tab is always used; with table info it is used only if the
		// source supports indexing. indexTab stays null otherwise, which hides the index section
		// below.
		if ( tableEditor.getDataSourceInfo().getTableInfo() != null)
		{
			if(tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
				indexTab = tableEditor.getIndexTab();
		}
		else 
			indexTab = tableEditor.getIndexTab();

		//main page
		GridLayout gridLayout = new GridLayout(2, false);
		// Two columns: the table group and the button column share the first row, and later groups
		// span both.
		parent.setLayout(gridLayout);


		//create table group
		Group tableGroup = new Group(parent, SWT.NONE);
		tableGroup.setText(Messages.getString("StatisticsEditorTab.tableTxt"));	
		gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		tableGroup.setLayout(gridLayout);
		tableGroup.setLayoutData(grid);

		//no of rows row
		Label l = new Label(tableGroup, SWT.NONE);
		l.setText(Messages.getString("StatisticsEditorTab.NoOfRowsTxt"));
		l.setToolTipText(Messages.getString("StatisticsEditorTab.NoOfRowsToolTip"));
		rowText = new Text(tableGroup,SWT.BORDER);	
		// Editable unless the editor is read-only, but extended metadata overrides read-only. The
		// same rule applies to the blocks field and the Clear button.
		rowText.setEnabled(!isReadOnlyMode() || isExtendedMetadata());
		grid = new GridData(GridData.FILL_HORIZONTAL);
		rowText.setLayoutData(grid);
		rowText.setText(tableObj.getNRows() + "");
		rowText.setToolTipText(Messages.getString("StatisticsEditorTab.NoOfRowsToolTip"));
		rowText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent event)
			{								
				rowNum = rowText.getText();
				// Text that is not an integer, such as "" or "12a", throws here and returns early,
				// so the model and the dirty flag stay unchanged until the text parses again.
				try
				{
					tableObj.setNRows(new Integer(rowNum));
				}
				catch(NumberFormatException e)
				{
					return;
				}
				setDirty(true);
			}}					
		);

		l = new Label(tableGroup, SWT.NONE);
		l.setText(Messages.getString("StatisticsEditorTab.NOfBlocksTxt"));
		l.setToolTipText(Messages.getString("StatisticsEditorTab.NOfBlocksToolTip"));
		grid = new GridData();
		grid.horizontalIndent = 40;			
		l.setLayoutData(grid);
		blocksText = new Text(tableGroup,SWT.BORDER);	
		blocksText.setEnabled(!isReadOnlyMode() || isExtendedMetadata());
		blocksText.setToolTipText(Messages.getString("StatisticsEditorTab.NOfBlocksToolTip"));
		grid = new GridData(GridData.FILL_HORIZONTAL);
		blocksText.setLayoutData(grid);
		blocksText.setText(tableObj.getNBlocks() + "");
		blocksText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent event)
			{								
				blocksNum = blocksText.getText();
				// Same rule as the rows field: only parseable text reaches the table and marks the
				// page dirty.
				try
				{
					tableObj.setNBlocks(new Integer(blocksNum));
				}
				catch(NumberFormatException e)
				{
					return;
				}
				setDirty(true);
			}}					
		);


		Composite buttons = new Composite(parent, SWT.NONE);

		grid = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_END);
		buttons.setLayoutData(grid);
		gridLayout = new GridLayout();
		buttons.setLayout(gridLayout);

		//clear button
		buttonClear = new Button(buttons, SWT.PUSH);
		buttonClear.setEnabled(!isReadOnlyMode() || isExtendedMetadata());
		buttonClear.setText(Messages.getString("StatisticsEditorTab.clearTxt"));
		buttonClear.setToolTipText(Messages.getString("StatisticsEditorTab.clearToolTip"));
		grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonClear.setLayoutData(grid);
		buttonClear.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent event)
			{
				onClear();
			}}
		);

		//update button
		buttonUpdate = new Button(buttons, SWT.PUSH);
		buttonUpdate.setEnabled(!isReadOnlyMode() || isExtendedMetadata());
		buttonUpdate.setText(Messages.getString("StatisticsEditorTab.updateTxt"));
		buttonUpdate.setToolTipText(Messages.getString("StatisticsEditorTab.updateToolTip"));
		grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonUpdate.setLayoutData(grid);
		// This call replaces the read-only result set above, so Update depends only on whether an
		// index tab exists.
		buttonUpdate.setEnabled(indexTab != null);
		buttonUpdate.addSelectionListener (new SelectionAdapter() { 			
			public void widgetSelected (SelectionEvent e)
			{
				onUpdate();
			}
		});

		// A local copy that the listener captures. It shadows the field set in init, which holds
		// the same path.
		String tablePath = WorkspaceManager.getOSFullPath(((IFileEditorInput) this.getEditorInput()).getFile());

		listener = 
			new IPropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent event)
				{
					String source = (String)event.getSource();

					// Events for other files are ignored; only this editor's path and the new
					// value "updated" trigger a reload.
					if(source != null && source.equals(tablePath))
					{
						String status = (String)event.getNewValue();
						Table newTable = null;

						if(status != null && status.equals("updated"))
						{
							if(tableEditor.isExtendedMetadata())
								tableEditor.setExtendedTableProperty();
							try
							{
								// The table is reloaded from the workspace and pushed into the
								// editor before the tabs refresh, because updatePage and
								// readStatTab read it back through tableEditor. Any failure is
								// logged rather than shown.
								Object object = WorkspaceManager.getObject(tablePath);
								newTable = (Table)object;
								tableEditor.setTable(newTable);
								columnTab.updatePage();
								if(indexTab != null)
									indexTab.updatePage();
								readStatTab();
							}
							catch(Exception e)
							{
								CommonPlugin.log(IStatus.ERROR,
										Messages.getString("StatisticsEditorTab.refreshUpdatedStatisticsErrorMsg"),
										e);
							}

						}
					}
				}		
			};

			WorkspaceManager.addPropertyChangeListener(listener);

			//create columns group
			columnGroup = new Group(parent, SWT.NONE);
			columnGroup.setText(Messages.getString("StatisticsEditorTab.columnsTxt"));
			gridLayout = new GridLayout();
			grid = new GridData(GridData.FILL_BOTH);
			grid.horizontalSpan = 2;
			columnGroup.setLayout(gridLayout);
			columnGroup.setLayoutData(grid);

			//create column tree
			statColumnTableTree = new StatisticsColumnTableTree(columnGroup,SWT.NONE, tableEditor.getColumnsTab(),tableEditor.getIndexTab(),this);

			if (indexTab != null)
			{	
				// HORIZONTAL SASH
				horSash = new Sash (parent, SWT.HORIZONTAL | SWT.BORDER);

				GridData gd = new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
				gd.horizontalSpan = 2;
				horSash.setLayoutData (gd);
				//create indices group
				indicesGroup = new Group(parent, SWT.NONE);
				indicesGroup.setText(Messages.getString("StatisticsEditorTab.indicesTxt"));
				gridLayout = new GridLayout();
				grid = new GridData(GridData.FILL_BOTH);
				grid.horizontalSpan = 2;
				indicesGroup.setLayout(gridLayout);
				indicesGroup.setLayoutData(grid);

				indicesTableTree = new StatisticsIndicesTableTree(indicesGroup,SWT.NONE,tableEditor.getIndexTab(),this);

				// Fills the fields and trees from the model. Without an index tab this initial
				// read is skipped.
				readStatTab();
				horSash.addSelectionListener(
						new SelectionAdapter ()
						{
							public void widgetSelected(SelectionEvent event)
							{
								resizeGrids(event);
							}
						});
			}
			
			// Cleared last because setting the initial text in the row and block fields fires
			// their modify listeners, which mark the page dirty.
			this.setDirty(false);		
			setFocus();

	}

	// moves the sash and resizes the column and indices groups accordingly
	private void resizeGrids(SelectionEvent event)
	{
		Rectangle rect = horSash.getBounds ();
		int delta = event.y - rect.y;
		horSash.setBounds (event.x, event.y, event.width, event.height);

		rect = columnGroup.getBounds();
		columnGroup.setBounds (rect.x, rect.y,
				rect.width, rect.height + delta);

		rect = indicesGroup.getBounds();
		indicesGroup.setBounds (rect.x, rect.y + delta,
				rect.width, rect.height - delta);
	}
	
	public void onClear()
	{ 		
		//Row number 
		tableObj.setNBlocks(0);
		// Setting the text fires the row field's modify listener, which parses "0" and writes it
		// to the table.
		rowText.setText("0");

		//Number of blocks
		tableObj.setNBlocks(0);
		blocksText.setText("0");

		//reset the statistics of all columns
		List statCols = columnTab.getAllowedColsList();
		for(int i = 0; i < statCols.size(); i++)
		{

			TableField field = (TableField)statCols.get(i);
			field.setNRows(0);			
		}
		statColumnTableTree.getViewer().refresh();
		// Zeroes both the displayed cardinality and the underlying Key or Segment row count, so
		// the model matches without waiting for writeStatsTab.
		if (indexTab != null)
		{			
			//clear all index fields
			List list = indicesTableTree.getUiStatistic();
			for(int i = 0;i < list.size(); i++)
			{
				UIStatistic index = (UIStatistic)list.get(i);
				index.setCardinality(0);

				Key key = (Key)index.getContent();
				key.setNRows(0);

				List children = index.getChildren();
				if(children != null)
				{
					for(int j = 0; j < children.size(); j++)
					{
						UIStatistic col = (UIStatistic)children.get(j);
						col.setCardinality(0);

						Segment seg = (Segment)col.getContent();
						seg.setNRows(0);				
					}             
				}
			}
			indicesTableTree.getViewer().refresh();
		}
		setDirty(true);
	}
	public void onUpdate()
	{ 		
		// The dialog gets the file path, and its outcome returns through the workspace listener
		// registered in createPartControl.
		UpdateStatisticsDialog d = new UpdateStatisticsDialog(getSite().getShell(), tableEditor,tablePath);
		d.open();
	}
	/*
	 * for CTRL S
	 * @see org.eclipse.ui.ISaveablePart#doSave(org.eclipse.core.runtime.IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor)
	{
		// Row and block counts were already stored by the modify listeners, so only index
		// cardinalities remain to be copied.
		this.setDirty(false);
		writeStatsTab();
		
	}


	public void readStatTab()
	{	
		// Rows 
		tableObj = tableEditor.getTable();
		rowText.setText(tableObj.getNRows() + "");

		// Blocks
		blocksText.setText(tableObj.getNBlocks() + "");

		//columns
		List colList = columnTab.getAllowedColsList();
		for(int i = 0; i < colList.size(); i++)
		{
		}		
		statColumnTableTree.redrawTable();
		statColumnTableTree.getViewer().refresh();

		if (indexTab != null)
		{	
			// Clears and rebuilds the UIStatistic list so it reflects the current keys and
			// segments before the cardinalities are copied in.
			if ( indicesTableTree.getUiStatistic() != null)
			{
				indicesTableTree.getUiStatistic().clear();
				indicesTableTree.bulidStatList();
			}		

			//indices
			List indexList = indicesTableTree.getUiStatistic();
			int cardinality = 0;
			// Each index row takes its Key's row count, and each child row its Segment's. The
			// viewer refresh runs once per index.
			for(int i = 0; i < indexList.size(); i++)
			{
				UIStatistic index = (UIStatistic)indexList.get(i);
				cardinality = ((Key)index.getContent()).getNRows();
				index.setCardinality(cardinality);

				List children = index.getChildren();
				if(children != null)
				{
					for(int j = 0; j < children.size(); j++)
					{
						UIStatistic child = (UIStatistic)children.get(j);
						cardinality = ((Segment)child.getContent()).getNRows();
						child.setCardinality(cardinality);
					}
				}
				indicesTableTree.getViewer().refresh();
			}
		}
	}

	//write the statistics page values back to the base table
	public void writeStatsTab()
	{

		//update indices
		if(indexTab != null)
		{
			List indexList = indicesTableTree.getUiStatistic();
			int cardinality = 0;
			for(int i = 0; i < indexList.size(); i++)
			{
				UIStatistic index = (UIStatistic)indexList.get(i);
				cardinality = index.getCardinality();
				((Key)index.getContent()).setNRows(cardinality);

				List children = index.getChildren();
				if(children != null)
				{
					for(int j = 0; j < children.size(); j++)
					{
						UIStatistic child = (UIStatistic)children.get(j);
						cardinality = child.getCardinality();
						((Segment)child.getContent()).setNRows(cardinality);
					}
				}
			}					
		}

	}
	public ColumnsEditorTab getColumnTab()
	{  		
		 // Re-reads the tab from the editor, so the cached field follows the editor's current
		 // columns tab.
		 columnTab = tableEditor.getColumnsTab();
	     return columnTab;
	}

	public void setColumnTab(ColumnsEditorTab columnTab)
	{
		this.columnTab = columnTab;
	}

	public StatisticsIndicesTableTree getIndicesTableTree() {
		return this.indicesTableTree;
	}

	public StatisticsColumnTableTree getStatColumnTableTree()
	{
		return statColumnTableTree;
	}
	public Table getTableObj() 
	{
		return tableObj;
	}
	/**
	 * Reloads the table reference and refreshes the sibling tabs before readStatTab, which reads
	 * their column and index lists.
	 */
	public void updatePage()
	{
		//every change  update statistics
		tableObj = tableEditor.getTable();
		columnTab.updatePage();
		if(indexTab != null)
			indexTab.updatePage();
		readStatTab();
	}

	public void dispose()
	{
		// Unregisters the listener so the workspace no longer calls back into disposed widgets.
		WorkspaceManager.removePropertyChangeListener(listener);
		super.dispose();
	}

	public boolean isReadOnlyMode()
	{
		// Delegates to the editor; the same holds for isExtendedMetadata below.
		if(tableEditor.isReadOnly() )
			return true;
		return false;
	}
	public boolean isExtendedMetadata()
	{
		if(tableEditor.isExtendedMetadata() )
			return true;
		return false;
	}

	public void setFocus()
	{
		// rowText exists only after createPartControl, which calls this at its end.
		rowText.setFocus();
	}

}
