/*
 * Shows the record formats the data source supports as radio buttons and stores the chosen one on
 * the edited table. The constructor creates a button for each supported format among undefined,
 * fixed and variable. It then preselects one through setSelection and registers a single listener
 * on whichever buttons exist. The listener maps the clicked button to a RecordFormat constant and
 * marks the tab dirty unless the tab is read-only.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.RecordFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class RecordFormatTable extends Composite {
	
	/**
	 * Localized format labels, read once when the class loads.
	 */
	public static String WRITBLE = Messages.getString("RecordFormatTable.writbleTxt"); //$NON-NLS-1$
	public static String FIXED = Messages.getString("RecordFormatTable.fixedTxt"); //$NON-NLS-1$
	public static String VARIANT = Messages.getString("RecordFormatTable.variantTxt"); //$NON-NLS-1$
	public static String UNDEFINED = Messages.getString("RecordFormatTable.undefinedTxt"); //$NON-NLS-1$	
    /**
     * Each stays null when the data source lacks that format, and the listener and setSelection
     * compare against these references.
     */
    private Button unDefinedButton = null;
    private Button fixedButton = null;
    private Button varButton = null;
    private GeneralEditorTab general = null;

	public RecordFormatTable(Composite parent, int style,GeneralEditorTab tab) {
		super(parent, style);
		general = tab ;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1 ;
		GridData grid =null;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 5;
		setLayout(gridLayout);
		setLayoutData(grid) ;
		Group recordFormat = new Group(this, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		recordFormat.setLayout(layout);
		recordFormat.setLayoutData(grid) ;
		// The whole group is disabled when there is no record format info or the tab is read-only.
		recordFormat.setEnabled(general.getDataSourceInfo().getTableInfo().getRecordFormatInfo() != null && !general.isReadOnlyMode());
		recordFormat.setText(Messages.getString("RecordFormatTable.recordFormatTxt")); //$NON-NLS-1$
		recordFormat.setToolTipText(Messages.getString("RecordFormatTable.recordFormatToolTip")); //$NON-NLS-1$
		 if ( general.getDataSourceInfo().getTableInfo().getRecordFormatInfo().hasRecordFormat("undefined") ){  //$NON-NLS-1$
			    unDefinedButton = new Button(recordFormat,SWT.RADIO);
			    unDefinedButton.setText(Messages.getString("RecordFormatTable.undefinedTxt")); //$NON-NLS-1$
			    grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			    unDefinedButton.setLayoutData(grid);
			    unDefinedButton.setEnabled(general.getDataSourceInfo().getTableInfo().getRecordFormatInfo() != null);
		 }
		if ( general.getDataSourceInfo().getTableInfo().getRecordFormatInfo().hasRecordFormat("fixed")){ //$NON-NLS-1$
		    fixedButton = new Button(recordFormat,SWT.RADIO);
		    fixedButton.setText(Messages.getString("RecordFormatTable.fixedTxt")); //$NON-NLS-1$
		    fixedButton.setEnabled(general.getDataSourceInfo().getTableInfo().getRecordFormatInfo() != null && !general.isReadOnlyMode());
			}
		if ( general.getDataSourceInfo().getTableInfo().getRecordFormatInfo().hasRecordFormat("variable")){ //$NON-NLS-1$
		    varButton = new Button(recordFormat,SWT.RADIO);
		    varButton.setText(Messages.getString("RecordFormatTable.variableTxt")); //$NON-NLS-1$
		    varButton.setEnabled(general.getDataSourceInfo().getTableInfo().getRecordFormatInfo() != null && !general.isReadOnlyMode());
			}
		// setSelection on a button fires no selection event, and the listener is not attached yet,
		// so the initial choice neither writes to the table nor marks it dirty.
		setSelection();
		// The chosen format is written to the table, which then needs saving.
		SelectionListener selectionListener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Button b = (Button) event.getSource();
				// When the selection changes, SWT also sends an event to the radio button being
				// deselected; returning early keeps that event from overwriting the new choice.
				if (!b.getSelection())
					return;
				// Compared by identity: the fixed button maps to FIXED, the variable button to
				// VARIABLE, and any other button, which can only be the undefined one, to
				// UNDEFINED.
				general.getTableObj().setRecordFormat(b == fixedButton ? RecordFormat.FIXED : b == varButton ? RecordFormat.VARIABLE : RecordFormat.UNDEFINED);
				if (!general.isReadOnlyMode())
					general.setDirty(true);
			}
		};
		if (unDefinedButton != null) unDefinedButton.addSelectionListener(selectionListener);
		if (fixedButton != null) fixedButton.addSelectionListener(selectionListener);
		if (varButton != null) varButton.addSelectionListener(selectionListener);
	}
	
    /**
     * Prefers fixed, then variable, then undefined; e.g. formats {undefined, variable} preselect
     * variable. The choice is only shown and is not written to the table.
     */
    private void setSelection(){
    	
    	if (fixedButton != null)
    			fixedButton.setSelection(true);
    	else
    		if ( varButton != null)
    			varButton.setSelection(true);
    		else
    			unDefinedButton.setSelection(true);
    	
    }
}
