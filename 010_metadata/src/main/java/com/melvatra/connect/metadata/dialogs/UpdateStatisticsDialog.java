/*
 * Shows a dialog that collects options for refreshing a table's statistics and, on OK, sends them
 * through the workspace runtime connection. Radio and check buttons in two groups record the
 * chosen sampling type and resolution into fields. Shared listeners tell the buttons apart by
 * their label text. Two list viewers, fed from the table editor's column and index tabs, gather
 * the names the user picks. okPressed packs these values into a Vector for WorkspaceManager.exec
 * and then reports success or failure in a message box, so the widgets built in createDialogArea
 * must exist before it runs.
 */
package com.melvatra.connect.metadata.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.indicestab.UIIndex;
import com.melvatra.connect.metadata.editor.view.statistictab.Messages;
import com.melvatra.connect.metadata.editor.view.statistictab.UIStatistic;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps the user's choices in fields that the widget listeners update as buttons and lists change,
 * so okPressed reads fields rather than widgets, except for the two check boxes. Callers pass a
 * table editor whose columns, index and statistics tabs are read here, and a path that goes
 * unchanged to WorkspaceManager.exec.
 */
public class UpdateStatisticsDialog extends Dialog {

    /**
     * Last text read from the rows field by its modify listener; null until that field's text
     * first changes, and sent as-is even when the chosen type uses no row count.
     */
    private String rows = null;
    private Text rowsText = null;
    private Button estimatedButton = null;
    private Button exactButton = null;
    private Button estimatedRowsButton = null;
    private Button defaultButton = null;
    private Button allColAndIndButton = null;
    private Button selectColAndIndButton = null;
    private Button selectColButton = null;
    private Button selectIndicesButton = null;
    private ListViewer colTree = null;
    private ListViewer indicesList = null;
    /**
     * Sampling type codes kept in type; each pairs with a typeMode string that is sent: REGULAR
     * with null, EXACT with "EXACT" and ROWS with "ROWS".
     */
    public static int REGULAR_TYPE = 0;
    public static int EXACT_TYPE = 1;
    public static int ROWS_TYPE = 2;
    /**
     * Resolution codes kept in resolutionType; okPressed switches on them to decide which column
     * and index arrays to send.
     */
    public static final int DEFAULT_TYPE = 3;
    public static final int ALL_COLS_INND_TYPE = 4;
    public static final int SELECT_COLS_IND_TYPE = 5;
    private int type = UpdateStatisticsDialog.REGULAR_TYPE;
    /**
     * Starts null to match the estimated button, which is selected by default.
     */
    private String typeMode = null;
    private int resolutionType = DEFAULT_TYPE;
    /**
     * Starts as the false text to match the default resolution button, which is preselected in
     * createDialogArea.
     */
    private String resolutionMode = Messages.getString("UpdateStatisticsDialog.falseTxt");

    private TableMultiPageEditor tableEditor = null;
    /**
     * Column names from the current column list selection, rebuilt on each selection change.
     */
    private List selectedColumns = new ArrayList();
    /**
     * Index node names from the current index list selection; okPressed turns them into positions
     * rather than sending the names.
     */
    private List selectedIndices = new ArrayList();
    private List colList = null;
    private List indexList = null;
    private String tablePath = null;

    /**
     * Stores only the editor and the path; no widgets exist until JFace calls createDialogArea
     * while building the dialog.
     */
    public UpdateStatisticsDialog(Shell parentShell, TableMultiPageEditor editor, String tablePath) {
        super(parentShell);
        this.tableEditor = editor;
        this.tablePath = tablePath;
    }

    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(Messages.getString("UpdateStatisticsDialog.updateStatisticsTxt"));
    }

    /**
     * Each group's listeners are hooked right after its buttons exist, because the hook methods
     * dereference those button fields at once. The column and index viewers are created after
     * hookResolutionListeners, but that listener only touches them on a click, by which time they
     * exist.
     */
    protected Control createDialogArea(Composite parent) {
        GridData grid = null;
        Composite outer = (Composite) super.createDialogArea(parent);
        GridLayout layout = new GridLayout();
        outer.setLayout(layout);
        GridData layoutData = new GridData(GridData.FILL_BOTH);
        outer.setLayoutData(layoutData);

        // Type Group
        Group typeGroup = new Group(outer, SWT.NONE);
        typeGroup.setText(Messages.getString("UpdateStatisticsDialog.typeTxt"));
        layout = new GridLayout();
        layout.numColumns = 2;
        typeGroup.setLayout(layout);
        typeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite com1 = new Composite(typeGroup, SWT.NONE);
        layout = new GridLayout();
        com1.setLayout(layout);
        com1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        estimatedButton = new Button(com1, SWT.RADIO);
        estimatedButton.setText(Messages.getString("UpdateStatisticsDialog.estimatedTxt"));
        estimatedButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.estimatedToolTip")); //$NON-NLS-1$

        // Because the estimated choice starts selected, type and typeMode begin in the regular
        // state without any listener having run.
        estimatedButton.setSelection(true);
        estimatedRowsButton = new Button(com1, SWT.RADIO);
        estimatedRowsButton.setText(Messages.getString("UpdateStatisticsDialog.estimatedWithRowsTxt")); //$NON-NLS-1$
        estimatedRowsButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.estimatedWithRowsToolTip")); //$NON-NLS-1$
        exactButton = new Button(com1, SWT.RADIO);
        exactButton.setText(Messages.getString("UpdateStatisticsDialog.exactTxt")); //$NON-NLS-1$
        exactButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.exactToolTip")); //$NON-NLS-1$

        // Row count input, disabled at first; the type listener enables it only while the rows
        // button is selected.
        rowsText = new Text(typeGroup, SWT.BORDER);
        rowsText.setEnabled(false);
        rowsText.setToolTipText(Messages.getString("UpdateStatisticsDialog.estimatedWithRowsToolTip")); //$NON-NLS-1$
        grid = new GridData(GridData.FILL_HORIZONTAL);
        rowsText.setLayoutData(grid);
        rowsText.getAccessible().addAccessibleListener(new AccessibleAdapter() {
            public void getName(AccessibleEvent e) {
                e.result = Messages.getString("UpdateStatisticsDialog.estimatedWithRowsToolTip"); //$NON-NLS-1$
            }
        });
        // Re-validates on every text change and drives the OK button: empty text or text that
        // fails Integer parsing disables OK. For example, "250" parses and enables OK, and "25x"
        // shows an error box and disables it. "-5" parses and enables OK, because no range is
        // checked. The OK button exists here because JFace builds the button bar after the dialog
        // area.
        rowsText.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                rows = rowsText.getText();
                Integer row = null;
                if (!rows.equals("")) { //$NON-NLS-1$
                    try {
                        row = new Integer(rows);
                    } catch (Exception e) {
                        MessageDialog.openError(getShell(), Messages.getString("UpdateStatisticsDialog.Input_Error"), //$NON-NLS-1$
                                Messages.getString("UpdateStatisticsDialog.ErrorMessage")); //$NON-NLS-1$
                    }
                }
                // This one test covers both empty text and a failed parse, which leaves row null.
                if (rows.equals("") || row == null) //$NON-NLS-1$
                    getButton(IDialogConstants.OK_ID).setEnabled(false);
                else
                    getButton(IDialogConstants.OK_ID).setEnabled(true);
            }
        });
        hookTypeListeners();
        // *********************************************************
        // Resolution Group
        // *********************************************************

        Group resolutionGroup = new Group(outer, SWT.NONE);
        resolutionGroup.setText(Messages.getString("UpdateStatisticsDialog.resolutionTxt"));
        layout = new GridLayout();
        layout.numColumns = 2;
        resolutionGroup.setLayout(layout);
        resolutionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Composite comp = new Composite(resolutionGroup, SWT.NONE);
        layout = new GridLayout();
        comp.setLayout(layout);
        grid = new GridData(GridData.FILL_HORIZONTAL);
        grid.horizontalSpan = 2;
        comp.setLayoutData(grid);

        defaultButton = new Button(comp, SWT.RADIO);
        defaultButton.setText(Messages.getString("UpdateStatisticsDialog.defaultTxt"));
        defaultButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.defaultToolTip"));
        defaultButton.setSelection(true);
        allColAndIndButton = new Button(comp, SWT.RADIO);
        allColAndIndButton.setText(Messages.getString("UpdateStatisticsDialog.allColumnsIndicesTxt"));
        allColAndIndButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.allColumnsIndicesToolTip"));
        selectColAndIndButton = new Button(comp, SWT.RADIO);
        selectColAndIndButton.setText(Messages.getString("UpdateStatisticsDialog.selectColumnsIndicesTxt"));
        selectColAndIndButton.setToolTipText(Messages.getString("UpdateStatisticsDialog.selectColumnsIndicesToolTip"));
        // These check boxes narrow the selective resolution to columns, indices or both; they
        // start disabled and only the select button enables them.
        selectColButton = new Button(resolutionGroup, SWT.CHECK);
        selectColButton.setText(Messages.getString("UpdateStatisticsDialog.selectColumnsTxt"));
        selectColButton.setEnabled(false);
        selectIndicesButton = new Button(resolutionGroup, SWT.CHECK);
        selectIndicesButton.setText(Messages.getString("UpdateStatisticsDialog.selectIndicesTxt"));
        selectIndicesButton.setEnabled(false);
        hookResolutionListeners();

        // Multi-select list of the table's allowed columns; the ViewerSorter subclass overrides
        // nothing, so entries are sorted by their label text.
        colTree = new ListViewer(resolutionGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
        grid = new GridData(GridData.FILL_HORIZONTAL);
        grid.heightHint = 100;
        grid.widthHint = 150;
        colTree.getControl().setLayoutData(grid);
        // TestTableProvider casts each element to TableField, so this list must hold only
        // TableField objects.
        colList = tableEditor.getColumnsTab().getAllowedColsList();
        ListContentProvider contentProvider = new ListContentProvider(colList);
        colTree.setContentProvider(contentProvider);
        colTree.setInput(contentProvider);
        colTree.setLabelProvider(new TestTableProvider());
        colTree.setSorter(new ViewerSorter() {
        });
        colTree.getControl().setEnabled(false);
        // Rebuilds selectedColumns from the whole current selection each time, so it mirrors what
        // is highlighted; elements that are not TableField are skipped.
        colTree.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                // An empty selection clears the names collected earlier and returns early.
                if (event.getSelection().isEmpty()) {
                    selectedColumns.clear();
                    return;
                }

                selectedColumns.clear();
                if (event.getSelection() instanceof IStructuredSelection) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    int i = 0;
                    for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
                        Object ob = iterator.next();
                        if (ob instanceof TableField) {
                            TableField node = (TableField) ob;
                            selectedColumns.add(node.getName());
                            i++;
                        }
                    }
                }
            }
        });

        // The index list works like the column list but reads UIIndex items from the index tab and
        // labels them with ViewLabelProvider.
        indicesList = new ListViewer(resolutionGroup, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
        indicesList.getControl().setEnabled(false);
        grid = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
        grid.horizontalIndent = 5;
        grid.heightHint = 100;
        grid.widthHint = 150;
        indicesList.getControl().setLayoutData(grid);
        indexList = tableEditor.getIndexTab().getUiKeyList();
        ListContentProvider listProvider = new ListContentProvider(indexList);
        indicesList.setContentProvider(listProvider);
        indicesList.setInput(listProvider);
        indicesList.setLabelProvider(new ViewLabelProvider());
        indicesList.setSorter(new ViewerSorter() {
        });
        // Same rebuild rule as the column listener, collecting UIIndex node names.
        indicesList.addSelectionChangedListener(new ISelectionChangedListener() {

            public void selectionChanged(SelectionChangedEvent event) {
                if (event.getSelection().isEmpty()) {
                    selectedIndices.clear();
                    return;
                }

                selectedIndices.clear();
                if (event.getSelection() instanceof IStructuredSelection) {
                    IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                    int i = 0;
                    for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
                        Object ob = iterator.next();
                        if (ob instanceof UIIndex) {
                            UIIndex node = (UIIndex) ob;
                            selectedIndices.add(node.getNodeName());
                            i++;
                        }
                    }
                }
            }
        });

        return outer;
    }

    /**
     * Label provider for the column list that shows each field's name; a non-TableField element
     * fails the cast.
     */
    class TestTableProvider extends LabelProvider {
        public String getText(Object arg0) {
            TableField item = (TableField) arg0;
            return (item.getName());
        }
    }

    /**
     * One listener serves all five resolution buttons and finds which one fired by comparing its
     * label, ignoring case, with the message strings, so those labels must stay distinct. Default
     * and all-columns-and-indices disable both check boxes and both lists; only the all choice
     * sets the mode to the true text. The select choice enables and checks both boxes and both
     * lists, after which each box toggles its own list.
     */
    public void hookResolutionListeners() {
        SelectionListener selectionListener = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {
                Object ob = event.getSource();
                Button b = null;
                if (ob instanceof Button) {
                    b = (Button) ob;
                    String str = b.getText();

                    if (str.equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.defaultTxt"))) { //$NON-NLS-1$
                        resolutionType = DEFAULT_TYPE;
                        setResolutionMode(Messages.getString("UpdateStatisticsDialog.falseTxt"));
                        selectColButton.setEnabled(false);
                        selectIndicesButton.setEnabled(false);
                        colTree.getControl().setEnabled(false);
                        indicesList.getControl().setEnabled(false);
                    }
                    if (str.equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.allColumnsIndicesTxt"))) { //$NON-NLS-1$
                        resolutionType = ALL_COLS_INND_TYPE;
                        setResolutionMode(Messages.getString("UpdateStatisticsDialog.trueTxt"));
                        selectColButton.setEnabled(false);
                        selectIndicesButton.setEnabled(false);
                        colTree.getControl().setEnabled(false);
                        indicesList.getControl().setEnabled(false);

                    }
                    if (str.equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.selectColumnsIndicesTxt"))) { //$NON-NLS-1$
                        resolutionType = SELECT_COLS_IND_TYPE;
                        setResolutionMode(Messages.getString("UpdateStatisticsDialog.falseTxt"));
                        selectColButton.setEnabled(true);
                        selectIndicesButton.setEnabled(true);
                        // Both boxes start checked, so okPressed sends both selections unless the
                        // user clears one.
                        selectColButton.setSelection(true);
                        selectIndicesButton.setSelection(true);
                        colTree.getControl().setEnabled(true);
                        indicesList.getControl().setEnabled(true);
                    }
                    // Enables the list from the box's current state; names already collected stay
                    // in selectedColumns, but okPressed ignores them while the box is unchecked.
                    if (str.equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.selectColumnsTxt"))) { //$NON-NLS-1$
                        colTree.getControl().setEnabled(selectColButton.getSelection());
                    }
                    if (str.equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.selectIndicesTxt"))) { //$NON-NLS-1$
                        indicesList.getControl().setEnabled(selectIndicesButton.getSelection());
                    }
                }
            }
        };
        defaultButton.addSelectionListener(selectionListener);
        allColAndIndButton.addSelectionListener(selectionListener);
        selectColAndIndButton.addSelectionListener(selectionListener);
        selectColButton.addSelectionListener(selectionListener);
        selectIndicesButton.addSelectionListener(selectionListener);
    }

    /**
     * Shared listener for the three type radio buttons. It reads the rows button's state rather
     * than the event source's, so rowsText gets the same enabled state whichever button's event is
     * being handled. Estimated and exact enable OK directly, while the rows choice disables OK
     * until the modify listener accepts a number.
     */
    public void hookTypeListeners() {
        SelectionListener selectionListener = new SelectionAdapter() {
            public void widgetSelected(SelectionEvent event) {

                // Clearing comes first so that, if it fires the modify listener and that disables
                // OK, the branches below still set OK's final state for this choice.
                rowsText.setText(""); //$NON-NLS-1$
                Object ob = event.getSource();
                Button b = null;
                if (ob instanceof Button) {
                    b = (Button) ob;
                    rowsText.setEnabled(estimatedRowsButton.getSelection());
                    if (b.getText().equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.estimatedTxt"))) { //$NON-NLS-1$
                        getButton(IDialogConstants.OK_ID).setEnabled(true);
                        type = REGULAR_TYPE;
                        setTypeMode(null);
                    }
                    if (b.getText().equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.exactTxt"))) { //$NON-NLS-1$
                        getButton(IDialogConstants.OK_ID).setEnabled(true);
                        type = EXACT_TYPE;
                        setTypeMode("EXACT");
                    }
                    if (b.getText().equalsIgnoreCase(Messages.getString("UpdateStatisticsDialog.estimatedWithRowsTxt"))) { //$NON-NLS-1$
                        getButton(IDialogConstants.OK_ID).setEnabled(false);
                        type = ROWS_TYPE;
                        setTypeMode("ROWS");
                    }
                }
            }
        };
        estimatedButton.addSelectionListener(selectionListener);
        exactButton.addSelectionListener(selectionListener);
        estimatedRowsButton.addSelectionListener(selectionListener);
    }

    /**
     * Returns the rows.
     * 
     * @return String
     */
    public String getRows() {
        return rows;
    }

    /**
     * Returns the rowsText.
     * 
     * @return Text
     */
    public Text getRowsText() {
        return rowsText;
    }

    /**
     * Sets the rows.
     * 
     * @param rows
     *        The rows to set
     */
    public void setRows(String rows) {
        // Does not update the rows field; the next edit there overwrites this value.
        this.rows = rows;
    }

    /**
     * Returns the type.
     * 
     * @return int
     */
    public int getType() {
        // One of REGULAR_TYPE, EXACT_TYPE or ROWS_TYPE, as last set by the type listener.
        return type;
    }

    /**
     * Returns the resolution type.
     * 
     * @return int
     */
    public int getResolutionType() {
        // One of DEFAULT_TYPE, ALL_COLS_INND_TYPE or SELECT_COLS_IND_TYPE.
        return resolutionType;
    }

    /**
     * Disables OK while the request runs. The Vector holds, in order, the data source name, table
     * name, typeMode, rows, resolutionMode, the column array and the index array.
     */
    protected void okPressed() {
        getButton(OK).setEnabled(false);
        Vector data = new Vector();
        Table tableObj = tableEditor.getTable();
        String dsName = tableEditor.getDataSource().getName();
        data.add(dsName);
        String tableName = tableObj.getName();
        data.add(tableName);
        data.add(getTypeMode());
        data.add(getRows());
        data.add(getResolutionMode());
        // Empty arrays are sent for the default resolution and for any list whose check box is off
        // in the select mode.
        String[] colsName = new String[0];
        String[] indicesName = new String[0];
        // This local holds the resolution code and hides the sampling type field of the same name.
        int type = getResolutionType();
        switch (type) {
        case DEFAULT_TYPE:
            break;
        // The all resolution sends null for both arrays, which sets it apart from the default
        // case, which sends empty ones.
        case ALL_COLS_INND_TYPE:
            colsName = null;
            indicesName = null;
            break;

        case SELECT_COLS_IND_TYPE:
            if (selectColButton.getSelection()) {
                colsName = prepereColumnsArr();
            }

            if (selectIndicesButton.getSelection()) {
                indicesName = prepareIndicesArr();
            }
            break;
        }
        data.add(colsName);
        data.add(indicesName);

        boolean success = true;
        // On WorkspaceException the user sees an error box and the dialog closes through close(),
        // without reaching super.okPressed.
        try {
            WorkspaceManager.exec(tablePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_UPDATE_STATISTICS, data);
        } catch (WorkspaceException e) {
            MessageDialog.openError(getShell(), Messages.getString("UpdateStatisticsDialog.error"), //$NON-NLS-1$
                    Messages.getString("UpdateStatisticsDialog.updateStatisticsError")); //$NON-NLS-1$
            getButton(OK).setEnabled(false);
            success = false;
        }

        if (!success) {
            close();
            return;
        }

        // On success, shows the confirmation, re-enables OK and lets Dialog.okPressed set the OK
        // return code and close.
        MessageDialog.openInformation(getShell(), Messages.getString("UpdateStatisticsDialog.updateStatisticsTxt"), //$NON-NLS-1$
                Messages.getString("UpdateStatisticsDialog.updateStatisticsMsg")); //$NON-NLS-1$

        getButton(OK).setEnabled(true);

        super.okPressed();
    }

    /**
     * Copies the collected column names into a String array in their collected order; an empty
     * selection gives an empty array.
     */
    private String[] prepereColumnsArr() {
        Object[] arr = selectedColumns.toArray();
        String[] colsName = new String[arr.length];
        for (int i = 0; i < colsName.length; i++) {
            colsName[i] = (String) arr[i];
        }

        return colsName;
    }

    /**
     * Turns each selected index name into its one-based position in the statistics tab's list, as
     * a decimal string. For example, if that list holds nodes A, B and C and B is selected, the
     * entry is "2". A name not found there leaves its entry null.
     */
    private String[] prepareIndicesArr() {
        Object[] arr = selectedIndices.toArray();
        String[] indicesName = new String[arr.length];
        for (int i = 0; i < arr.length; i++) {
            int pos = findPos((String) arr[i]);
            if (pos != -1) {
                indicesName[i] = new StringBuffer().append(pos).append("").toString();
            }
        }

        return indicesName;
    }

    /**
     * Linear search by node name that returns i + 1, so the first statistic is 1 and -1 means
     * absent; if names repeat, only the first match counts.
     */
    private int findPos(String name) {
        List list = this.tableEditor.getStatisticsTab().getIndicesTableTree().getUiStatistic();
        for (int i = 0; i < list.size(); i++) {
            if ((((UIStatistic) list.get(i)).getNodeName()).equals(name)) {
                return (i + 1);
            }
        }
        return -1;
    }

    /**
     * Returns the typeMode.
     * 
     * @return String
     */
    public String getTypeMode() {
        // null for the estimated type, otherwise "EXACT" or "ROWS".
        return typeMode;
    }

    /**
     * Sets the typeMode.
     * 
     * @param typeMode
     *        The typeMode to set
     */
    public void setTypeMode(String typeMode) {
        this.typeMode = typeMode;
    }

    /**
     * Returns the resolutionMode.
     * 
     * @return String
     */
    public String getResolutionMode() {
        // Holds the true text only for the all-columns-and-indices resolution and the false text
        // otherwise.
        return resolutionMode;
    }

    /**
     * Sets the resolutionMode.
     * 
     * @param resolutionMode
     *        The resolutionMode to set
     */
    public void setResolutionMode(String resolutionMode) {
        this.resolutionMode = resolutionMode;
    }

    /**
     * Adds nothing to Dialog's behaviour; cancelling closes the dialog without sending anything.
     */
    protected void cancelPressed() {

        super.cancelPressed();
    }
}
