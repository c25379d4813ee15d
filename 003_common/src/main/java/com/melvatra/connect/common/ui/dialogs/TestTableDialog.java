/*
 * Lets the user build a test SELECT query over one table from a data file path, an optional row
 * limit, and a where clause made of columns picked from the table's field tree, each row with an
 * operator, a value and a logical joiner. The constructor flattens the table's visible fields into
 * columnsList. createDialogArea builds the upper, where and query sections and then calls
 * updateControls. Every later edit calls updateControls again to regenerate the query text, store
 * the data file path and query for the getters, and enable OK only when the path and query are
 * non-empty and every where row has a value.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.components.sql.ColumnNodeSqlEx;
import com.melvatra.connect.common.ui.components.sql.QueryGenerator;
import com.melvatra.connect.common.ui.components.sql.SqlCellModifier;
import com.melvatra.connect.common.ui.components.sql.SqlStyledText;
import com.melvatra.connect.common.ui.components.sql.SqlTableLabelProvider;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TestTableDialog extends Dialog
{
    /**
     * Column titles of the where table, in the order name, operator, value, logical; this order
     * matches the cell editor indexes and the four columns the label provider is built for.
     */
    private static final String[] WHERE_TABLE_TITLES =
        {
            Messages.getString("TestTableDialog.columnTxt"),  //$NON-NLS-1$
            Messages.getString("TestTableDialog.operatorTxt"), //$NON-NLS-1$
            Messages.getString("TestTableDialog.valueTxt"), //$NON-NLS-1$
            Messages.getString("TestTableDialog.logicalTxt") //$NON-NLS-1$
        };
    
    /**
     * Field nodes chosen for the SELECT list; each must be an ITreeNode, and only its node name is
     * used.
     */
    private List selectedFields = null;
    /**
     * Where clause rows in order, each a column node taken from columnsList; getWhereLines casts
     * every entry to ColumnNodeSqlEx.
     */
    private List queryWhere = new Vector();
    /**
     * Every selectable column of the table, filled once by the constructor and offered by the Add
     * dialog.
     */
    private Vector columnsList = new Vector();
    private Table table = null;
    
    private String title = null;
    /**
     * Last built query and data file path, rewritten on each updateControls call, so the getters
     * return the latest values even if the dialog was cancelled.
     */
    private String query = null;
    private String dataFile = null;
    
    private Text dataFileText = null;
    private Button limitToButton = null;
    private Spinner limitToSpinner = null;
    private SqlStyledText queryStyledTxt = null;
    
    private TableViewer selectedWhereList = null;
    
    public TestTableDialog(Shell parentShell, Table table, List selectedFields, String title)
    {
        super(parentShell);
        this.selectedFields = selectedFields;
        this.table = table;
        this.title = title;
        
        // Runs before any widget exists, so the column list is ready when the Add dialog first
        // asks for it.
        buildColumnsList();
    }
    
    private void buildColumnsList()
    {
        // A table with no fields container leaves columnsList empty, so the Add dialog offers
        // nothing.
        FieldsItem[] items = table.getFields() != null ? table.getFields().getFieldsItem() : null;
        
        if(items != null)
            loadColumns(columnsList, items);
    }
    
    /**
     * Walks field items depth-first and appends a column node for each visible field. It recurses
     * into every case of a variant and into groups whose two dimensions are both zero. Every
     * column is named with this table's name as its parent, so the nesting is flattened. Example:
     * items [a, variant{case1:[b], case2:[c]}, hidden d] give columns a, b, c.
     */
    private void loadColumns(Vector content, FieldsItem[] items)
    {
        for(int cnt = 0; cnt < items.length; cnt++)
        {
            if(items[cnt].getField()!= null && !items[cnt].getField().getHidden())
            {
                Line line = new Line();		
                line.setName(items[cnt].getField().getName());		
                line.setParentName(table.getName());	
                content.add(new ColumnNodeSqlEx(items[cnt].getField(), line, null));
            }
            else if(items[cnt].getVariant() != null)
            {
                Variant variant = items[cnt].getVariant();
                Case[] caseArray = variant.get_case();
                
                for(int i = 0; i < caseArray.length; i++)
                {
                    FieldsItem[] caseItems = caseArray[i].getFields() != null ? caseArray[i].getFields().getFieldsItem() : null;
                    
                    if(caseItems != null)
                        loadColumns(content, caseItems);
                }
            }
            else if(items[cnt].getGroup() != null && items[cnt].getGroup().getDimension1() == 0 && items[cnt].getGroup().getDimension2() == 0)
            {
                Group group = items[cnt].getGroup();
                FieldsItem[] groupItems = group.getFields() != null ? group.getFields().getFieldsItem() : null;
                
                if(groupItems != null)
                    loadColumns(content, groupItems);
            }
        }
    }
    
    public String getQuery()
    {
        return this.query;
    }
    
    public String getDataFilePath()
    {
        return this.dataFile;
    }
    
    protected Control createDialogArea(Composite parent)
    {         
        parent.setLayout(new GridLayout(1, false));
        
        buildUpperSection(parent);		
        buildWhereTableSection(parent);		
        buildQuerySection(parent);
        
        // Builds the first query once every widget exists. The text and spinner values were set
        // before their listeners were added, and setSelection on the check box sends no selection
        // event, so no listener has fired yet.
        updateControls();
        
        getShell().setText(title);
        // Returns the parent itself, with the three sections stacked in its single-column grid.
        return parent;
    }
    
    protected void createButtonsForButtonBar(Composite parent)
    {
        super.createButtonsForButtonBar(parent);
        // Called again here because the OK button does not exist while the dialog area is built,
        // so the first call could not set its enabled state.
        updateControls();
    }
    
    private void buildWhereTableSection(Composite parent)
    {
        // creates a table for Where Clause
        Composite com1 = new Composite(parent, SWT.NONE);
        // Three columns: the title label fills the spare width, followed by Add and Remove; the
        // table below spans all three.
        com1.setLayout(new GridLayout(3, false));
        com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        Label label = new Label(com1, SWT.NONE);
        label.setText(Messages.getString("TestTableDialog.defineWhereClause")); //$NON-NLS-1$
        label.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        Button btn;
        GridData data;
        
        btn = new Button(com1, SWT.NONE);
        btn.setText(Messages.getString("TestTableDialog.Add")); //$NON-NLS-1$
        btn.setToolTipText(Messages.getString("TestTableDialog.addToolTip")); //$NON-NLS-1$
        data = new GridData(GridData.HORIZONTAL_ALIGN_END);
        data.widthHint = 80;
        btn.setLayoutData(data);
        btn.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The selection dialog offers columnsList, with a filter hiding columns already in
                // the where clause, and accepts any selection.
                SelectObjectDialog dialog = new SelectObjectDialog(getShell(), Messages.getString("TestTableDialog.selectTitle")){ //$NON-NLS-1$
                    protected boolean isWantedObjectSelected()
                    {
                        return true;
                    }
                    
                    protected ViewerFilter getTreeFilter()
                    {
                        return new ViewerFilter()
                        {
                            public boolean select(Viewer viewer, Object parentElement,
                                                  Object element)
                            {			
                                return !queryWhere.contains(element);
                            }
                        };
                    }
                    
                    protected List getInitialContent()
                    {
                        return columnsList;
                    }
                };
                
                // Cancelling leaves the where clause unchanged.
                if (dialog.open() != Window.OK)
                    return;
                
                addColumn(dialog.getSelectedObject());
                selectedWhereList.refresh();
                updateControls();
            }
        });			
        
        btn = new Button(com1, SWT.NONE);
        btn.setText(Messages.getString("TestTableDialog.remove")); //$NON-NLS-1$
        btn.setToolTipText(Messages.getString("TestTableDialog.removeToolTip")); //$NON-NLS-1$
        data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        data.widthHint = 80;
        btn.setLayoutData(data);
        btn.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Removes only the node returned as the selection; nothing happens when there is
                // no selection.
                ITreeNode node = selectedWhereList.getSelection(null);
                
                if (node == null)
                    return;
                
                queryWhere.remove(node);
                selectedWhereList.refresh();
                updateControls();
            }
        });
        
        selectedWhereList = new TableViewer(com1,
                                            SWT.BORDER| SWT.MULTI| SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL, WHERE_TABLE_TITLES);
        // The content provider is built over queryWhere itself, so changes to the list appear
        // after refresh.
        selectedWhereList.setContentProvider(new ListContentProvider(queryWhere));
        selectedWhereList.setLabelProvider(new SqlTableLabelProvider(4, null));
        selectedWhereList.setSorter(new ViewerSorter(){});
        selectedWhereList.setInput(getShell());		

        selectedWhereList.getControl().setToolTipText(Messages.getString("TestTableDialog.whereTableToolTip")); //$NON-NLS-1$
        
        data = new GridData(GridData.FILL_BOTH);
        data.widthHint = 350;
        data.heightHint = 100;
        data.horizontalSpan= 3;
        selectedWhereList.getControl().setLayoutData(data);
        
        // Index 0, the column name, has no editor and cannot be edited; operators and logicals
        // come from read-only combos, the value from free text.
        CellEditor[] editors = new CellEditor[4];
        editors[1] = new ComboBoxCellEditor(selectedWhereList.getTable(),
                                            SqlStyledText.getWhereOperators(), SWT.READ_ONLY | SWT.HIDE_SELECTION);
        editors[2] = new TextCellEditor(selectedWhereList.getTable());
        editors[3] = new ComboBoxCellEditor(selectedWhereList.getTable(),
                                            SqlStyledText.getWhereLogicals(), SWT.READ_ONLY | SWT.HIDE_SELECTION);
        
        selectedWhereList.setCellEditors(editors);
        // After the base modifier applies an edit, the query is regenerated so the preview and the
        // OK state follow the new operator, value or logical.
        selectedWhereList.setCellModifier(new SqlCellModifier(null)
            {
                public void modify(Object element, String property, Object value)
                {
                    super.modify(element,property,value);
                    updateControls();
                    selectedWhereList.refresh();
                }
            });
    }
    
    /**
     * Ignores a column that is already present. Otherwise, if the current last row has no logical,
     * it is set to AND before the new row is appended, so each row but the last has a joiner to
     * the next. Example: with rows [A, no logical], adding B gives A AND B, and B's own logical is
     * left as it was.
     */
    protected void addColumn(Object result)
    {
        if(queryWhere.contains(result))
            return;
        
        //set previous lines logical
        if(getWhereLines().length >0 && getWhereLines()[getWhereLines().length-1].getLogical() == null)
            getWhereLines()[getWhereLines().length-1].setLogical(Logical.AND);
        
        queryWhere.add(result);
        selectedWhereList.refresh();
    }
    
    /**
     * Builds a new array on each call, but it holds the nodes' own Line objects, so setting a
     * logical on an element changes the node.
     */
    public Line[] getWhereLines()
    {
        Line[] retLines = new Line[queryWhere.size()];
        
        for(int i = 0; i < retLines.length; i++)
            retLines[i] = ((ColumnNodeSqlEx)queryWhere.get(i)).getLine();
        
        return retLines;
    }
    
    private void buildQuerySection(Composite parent)
    {
        Composite com1 = new Composite(parent, SWT.NONE);
        // Three-column grid with the query text spanning two cells; the text is disabled and
        // serves only as a preview of the generated query.
        com1.setLayout(new GridLayout(3, false));
        com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        GridData data = new GridData(GridData.FILL_BOTH);
        data.horizontalSpan = 2;
        data.heightHint = 100;
        queryStyledTxt = new SqlStyledText(com1, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        queryStyledTxt.setLayoutData(data);
        queryStyledTxt.setEnabled(false);
    }

    private void buildUpperSection(Composite parent)
    {
        Composite com1 = new Composite(parent, SWT.NONE);
        // The three columns give two rows: the label with the path text spanning two cells, then
        // the limit check box, the spinner and the rows label.
        com1.setLayout(new GridLayout(3, false));
        com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        Label label = new Label(com1, SWT.NONE);
        label.setText(Messages.getString("TestTableDialog.dataFileName")); //$NON-NLS-1$
        
        dataFileText = new Text(com1, SWT.BORDER);
        dataFileText.setToolTipText(Messages.getString("TestTableDialog.dataFileToolTip")); //$NON-NLS-1$
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        dataFileText.setLayoutData(data);
        // Starts with the table's file name, or empty, which keeps OK disabled until a path is
        // typed.
        dataFileText.setText(table.getFileName() != null ? table.getFileName() : ""); //$NON-NLS-1$
        dataFileText.addModifyListener(new ModifyListener(){

            public void modifyText(ModifyEvent e)
            {
                updateControls();
            }
        });
        
        limitToButton = new Button(com1, SWT.CHECK);
        limitToButton.setText(Messages.getString("TestTableDialog.limitTo")); //$NON-NLS-1$
        limitToButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The spinner is usable only while the limit box is ticked, and the query is
                // rebuilt so the limit change shows at once.
                limitToSpinner.setEnabled(limitToButton.getSelection());
                updateControls();
                super.widgetSelected(e);
            }
        });
        // The limit is on by default, set to 100 rows just below.
        limitToButton.setSelection(true);
        
        limitToSpinner = new Spinner(com1, SWT.NONE);
        limitToSpinner.setSelection(100);
        limitToSpinner.addModifyListener(new ModifyListener()
            {
                public void modifyText(ModifyEvent e)
                {
                    updateControls();						
                }
            });
        
        label = new Label(com1, SWT.NONE);
        label.setText(Messages.getString("TestTableDialog.rows")); //$NON-NLS-1$
    }
    
    // Rebuilds the query and validates the input, enabling OK accordingly
    protected void updateControls()
    {
        //Build a query
        String queryResult = buildQuery();
        queryStyledTxt.setText(queryResult);
        
        dataFile = dataFileText.getText();
        query = queryResult;
        
        // OK requires every where row to have a value and both the path and the query to be
        // non-empty.
        boolean validate = validateWhereTable();
        if(this.dataFile == null || this.dataFile.equals("") || query == null || query.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
            validate = false;
        
        // Null while the dialog area is still being built.
        if(getButton(OK) != null)
            getButton(OK).setEnabled(validate);
    }
    
    private boolean validateWhereTable()
    {
        // An empty where clause passes this check.
        for(int i = 0; i < queryWhere.size(); i++)
            if(((ColumnNodeSqlEx)queryWhere.get(i)).getValue().equals("")) //$NON-NLS-1$
                return false;
        
        return true;
    }
    
    /**
     * Generates a SELECT over this one table, with the chosen fields as columns, the current where
     * lines and a row limit; when selectedFields is null, columns is passed as null.
     */
    private String buildQuery()
    {	
        Line[] tables = new Line[1];		
        tables[0] = new Line();
        tables[0].setName(this.table.getName());
        
        Line[] columns = null;
        if(selectedFields != null)
        {	
            columns = new Line[selectedFields.size()];
            for(int i = 0; i < columns.length; i++)
            {
                ITreeNode node = (ITreeNode)selectedFields.get(i);
                columns[i] = new Line();	
                columns[i].setName(node.getNodeName());			
                columns[i].setParentName(this.table.getName());
            }
        }
        
        // Before the spinner exists, the generator's default limit is used. Once it exists, a
        // ticked box gives the spinner value (for example 100), and an unticked box gives
        // NO_LIMIT_TO.
        Integer limitTo = QueryGenerator.LIMIT_TO_DEFAULT;
        if(limitToSpinner != null)
        {
            if(limitToButton.getSelection())
                limitTo = new Integer(limitToSpinner.getSelection());
            else
                limitTo = QueryGenerator.NO_LIMIT_TO;
        }
        
        String query = QueryGenerator.generateQuery(Type.SELECT.toString(), tables, columns, 
                                                    this.getWhereLines(), null, null, null, limitTo);
        
        return query;
    }
}
