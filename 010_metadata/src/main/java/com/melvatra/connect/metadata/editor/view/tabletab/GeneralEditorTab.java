/*
 * Builds the General page of the table editor. It shows common name and comment fields, a set of
 * optional parts chosen by what the data source's table info supports, and a filter-expression
 * group. Widgets write their changes straight into the Table obtained from TableMultiPageEditor
 * and mark the page dirty unless it is read-only. readTableTab pushes the table's values into the
 * widgets, and both createPartControl and updatePage follow it with setDirty(false). The child
 * parts call back through getTableObj, isReadOnlyMode, setDirty and getTablePath.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class GeneralEditorTab extends BasicEditorPage
{
	private TableCommonPart common = null;	
	private DataFilePart part = null;		
	private TableMultiPageEditor tableEditor = null;	
	private OrganizationTable organization = null;	
	private RecordFormatTable record = null;	
	private RecordLengthPart length = null;	
	private SpecialCharPart special = null;
	private Text filterText = null;
	private Button setFilterButton = null;
    /**
     * Typed as Object but holds the DBCommandPart, and readTableTab casts it back.
     */
    private Object dbcommand;
	private Table tableObj = null;
	

    public GeneralEditorTab(TableMultiPageEditor editor)
	{		
		super();
			
		tableEditor = editor;
		tableObj = tableEditor.getTable();
		
		// When the editor has no table, an error dialog is shown and tableObj stays null.
		if (tableObj == null) {

			MessageDialog.openError( null, Messages.getString("GeneralEditorTab.unexpectedError"), Messages.getString("GeneralEditorTab.unexpectedErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
	
	}
	
	public String getTablePath() {
		return tableEditor.getDataSourcePath();
	}


	public void createPartControl(Composite parent)
	{
		// The scroll minimum grows by 60 pixels for each optional part. For example, a data file
		// part plus an organization part gives a minimum height of 200 + 60 + 60 = 320.
		int minWidth = 420, minHeight = 200;
		ScrolledComposite sc = new ScrolledComposite(parent,SWT.V_SCROLL | SWT.H_SCROLL);
		GridData sdt = new GridData(GridData.FILL_BOTH);
		sc.setLayoutData(sdt);

		Composite com1 = new Composite(sc,SWT.NONE);
		GridData grid = new GridData(GridData.FILL_BOTH);

		GridLayout grid1 = new GridLayout();
		grid1.numColumns= 5;
		// The common part, the data file part and the filter container each span all five columns.
		grid1.makeColumnsEqualWidth = true;

		com1.setLayout(grid1);
		com1.setLayoutData(grid);

		sc.setContent(com1);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		common = new TableCommonPart(com1,true);	
			common.addModificationListener(new ModificationListener() {
				public void dataModified(ModificationEvent e) {
					getTableObj().setDescription(common.getTableComment());
					if (!isReadOnlyMode()) {
						setDirty(true);
					}
				}
			});
		
		GridData commonData = new GridData(GridData.FILL_BOTH);
		commonData.horizontalSpan = 5;
		common.setLayoutData(commonData);

		// Each optional part is added only when the table info reports it. Parts are created in a
		// fixed order as children of com1, and that order sets their place in the grid.
		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().hasDataFile()) {			
				part = new DataFilePart(com1,SWT.NONE,this,isReadOnlyMode());
			minHeight += 60;
		}
		
		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().getOrganizationInfo() != null ) {
				organization = new OrganizationTable(com1,SWT.NONE, this);
			// Missing values get a default here, before readTableTab runs: organization INDEX, and
			// record format FIXED further down.
			if (tableObj.getOrganization() == null) {
				
				tableObj.setOrganization(Organization.INDEX);
			}
				minHeight += 60;

		}
		
		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().getRecordFormatInfo() != null ) {
			record = new RecordFormatTable(com1,SWT.NONE, this);
			if (tableObj.getRecordFormat() == null) {
				tableObj.setRecordFormat(RecordFormat.FIXED);
			}
				minHeight += 60;

		}
						
		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().hasMaxRecordLength()) {
			length = new RecordLengthPart(com1, SWT.NONE, this);
				minHeight += 60;

		}

		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().getSpecialCharsInfo() != null ) {
			special = new SpecialCharPart(com1, SWT.NONE, this);
			minHeight += 60;

		}

		// When a DB command button is added, the last optional part created before it gets a span
		// of 4. That part and the one-column button can then share a row of five.
		if (getDataSourceInfo().getTableInfo() != null && getDataSourceInfo().getTableInfo().hasDbCommand()) {
		    this.dbcommand = new DBCommandPart(com1, SWT.NONE, this);
		    if( special != null ) {
			    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			    gridData.horizontalSpan = 4;
			    special.setLayoutData(gridData);
		    }
		    else if( length != null ) {
			    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			    gridData.horizontalSpan = 4;
			    length.setLayoutData(gridData);
		    }
		    else if( record != null ) {
			    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			    gridData.horizontalSpan = 4;
			    record.setLayoutData(gridData);
		    }
		    else if( organization != null ) {
			    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
			    gridData.horizontalSpan = 4;
			    organization.setLayoutData(gridData);
		    }
		    
		}

		Composite com2 = new Composite(com1,SWT.NONE);
		grid1 = new GridLayout();
		com2.setLayout(grid1);
		
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 5;
		com2.setLayoutData(gridData);
				
		Group filterGroup = new Group(com2,SWT.NONE);
		filterGroup.setText(Messages.getString("TableCommonPart.filterExpressionTxt")); //$NON-NLS-1$
		
		grid1 = new GridLayout();
		
		filterGroup.setLayout(grid1);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		filterGroup.setLayoutData(gridData);
		filterGroup.setToolTipText(Messages.getString("TableCommonPart.filterExpressionToolTip")); //$NON-NLS-1$
					
		setFilterButton = new Button(filterGroup, SWT.CHECK);		
		setFilterButton.setText(Messages.getString("TableCommonPart.setFilterExpressionTxt")); //$NON-NLS-1$
		setFilterButton.setToolTipText(Messages.getString("TableCommonPart.filterExpressionToolTip")); //$NON-NLS-1$
			
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		setFilterButton.setLayoutData(gridData);		
		// The checkbox starts unticked, and readTableTab later sets it from the table's filter.
		setFilterButton.setSelection(false);		
		setFilterButton.setEnabled(!isReadOnlyMode());
			
		// Toggling only enables or disables the text field and sets dirty. The table's filter is
		// left as it is until doSave clears it for an unticked box.
		setFilterButton.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent event) {
					
				if (setFilterButton.getSelection()) {		
					filterText.setEnabled(! isReadOnlyMode());
				}
				else {		
					filterText.setEnabled(false);
				}

				if (!isReadOnlyMode()) {
					setDirty(true);
				}
			}
		});
		
		filterText = new Text(filterGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 3;			
		filterText.setLayoutData(gridData);		
		filterText.setEnabled(! isReadOnlyMode() && setFilterButton.getSelection()); // disabled if read-only or selection is false	
		filterText.setToolTipText(Messages.getString("TableCommonPart.filterExpressionToolTip")); //$NON-NLS-1$		        
		// Every edit, including the setText calls in readTableTab and doSave, writes the filter
		// into the table at once.
		filterText.addModifyListener(new ModifyListener() {
		    
		    public void modifyText(ModifyEvent event) {	    	
		        
			tableObj.setFilter(filterText.getText());				

		    	
			if (!isReadOnlyMode()) {
				setDirty(true);
			}
							

		    }
		});
		
		
		readTableTab();
		// Filling the widgets fires their modify listeners, which set dirty, so the flag is
		// cleared again here.
		setDirty(false);
	
		sc.setMinWidth(minWidth);
		sc.setMinHeight(minHeight);
		setFocus();

	}
	
	
	public boolean isReadOnlyMode()
	{
		if (tableEditor.isReadOnly())
			return true;
		return false;
	}
	
	/**
	 * With the filter unticked, the text is cleared and the table filter is reset to none
	 * before the page is marked clean.
	 */
	public void doSave(IProgressMonitor monitor) {

		// setText("") fires the filter listener, which stores ""; the following setFilter(null) is
		// what leaves the filter as null.
		if (!setFilterButton.getSelection()) {
			filterText.setText(""); //$NON-NLS-1$
			tableObj.setFilter(null);
		}
		
	    setDirty(false);
	}

	/**
	 * Requires createPartControl to have created common and the filter widgets. Optional parts are
	 * filled only when they exist.
	 */
	public void readTableTab() 
	{
		common.setTableName(tableObj.getName());
		common.setTableComment(tableObj.getDescription());

		if (tableObj.getFilter() != null) {
			filterText.setText(tableObj.getFilter());
			filterText.setEnabled(true);
			setFilterButton.setSelection(true);
		}
		else {
			filterText.setText(""); //$NON-NLS-1$
			tableObj.setFilter(null);
			filterText.setEnabled(false);
			setFilterButton.setSelection(false);
		}

				
		if (part != null) {
			
			// A null file name leaves the text field's previous content in place, which matters
			// when updatePage reloads a different table.
			if (tableObj.getFileName() != null) {
				part.getDataFileText().setText(tableObj.getFileName());
			}
		}
		
		if (organization != null) {
			
			if (tableObj.getOrganization() != null) {
						

				// Types 0 to 3 are reassigned as the matching Organization constant and select the
				// corresponding radio label. Any other type leaves both the organization and the
				// buttons unchanged.
				int type = tableObj.getOrganization().getType();
								
						switch (type)
						{
							case 0 :									
								tableObj.setOrganization(Organization.SEQUENTIAL);
                                organization
								          .setRadioButton(Messages
									              .getString("GeneralEditorTab.sequentialTxt")); //$NON-NLS-1$									
								break;
								
							case 1:
								tableObj.setOrganization(Organization.RELATIVE);
                                organization.setRadioButton(Messages
									  .getString("GeneralEditorTab.relativeTxt")); //$NON-NLS-1$												
								break;
								
							case 2:									
								tableObj.setOrganization(Organization.INDEX);
                                organization.setRadioButton(Messages
									    .getString("GeneralEditorTab.indexTxt")); //$NON-NLS-1$
									
								break;
								
							case 3:									
								tableObj.setOrganization(Organization.UNSTRUCTURED);
                                organization
								        .setRadioButton(Messages
								            .getString("GeneralEditorTab.unstructuredTxt")); //$NON-NLS-1$
								break;
							
							default:
								break;
							
						}
					}
			}			
				
				if (length != null) {
						
                    // The size becomes text by concatenation, so a size of 80 gives "80" in both
                    // the stored length info and the widget.
                    length.setLenInfo(tableObj.getSize() + ""); //$NON-NLS-1$
                    length.getLength().setText(
                        tableObj.getSize() + ""); //$NON-NLS-1$
				}

				if (special != null) {
				    // Each special-character value is copied only when its widget exists and the
				    // table value is non-null.
				    if (special.getDelimited() != null
				        && tableObj.getDelimited() != null) {
					    String str = tableObj.getDelimited();
					    special.setDelimiterVal(str);
					    special.getDelimited().setText(str);
				    }

				    if (special.getQuote() != null
					        && tableObj.getQuoteChar() != null) {
					    String str = tableObj.getQuoteChar();
					    special.setQuoteVal(str);
					    special.getQuote().setText(str);
				    }

				    if (special.getId() != null && tableObj.getTableID() != null) {
					    String str = tableObj.getTableID();
					    special.setIdVal(str);
					    special.getId().setText(str);
				    }
				}
		
		if(dbcommand != null)
		{
		    ((DBCommandPart)dbcommand).getDbDialog().setDbInfo(
				DataObjectsAccessor.getDBCommandContent(tableObj));
		}
		
		
		
		
	}
    public DataSourceInfo getDataSourceInfo() {
        return tableEditor.getDataSourceInfo();
    }
	public OrganizationTable getOrganization() {
		return organization;
	}
	public RecordFormatTable getRecord() {
		return record;
	}
	
    
	public Table getTableObj()
	{    	    	
		return tableObj;
	}

    public void updatePage() {
        // Re-reads the table from the editor, which may return a different object, then refreshes
        // the widgets and clears dirty.
        tableObj = tableEditor.getTable();
        readTableTab();
        setDirty(false);
    }

    @Override
    public void setFocus() {
        // createPartControl calls this at its end, so common must already exist.
        common.setFocus();
    }    
}
