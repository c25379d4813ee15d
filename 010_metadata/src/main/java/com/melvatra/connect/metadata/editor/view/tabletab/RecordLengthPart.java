/*
 * Lets the user enter a maximum record length for the table and writes it to the table object when
 * the field loses focus. Every edit marks the tab dirty unless it is read-only. Only the focus
 * listener parses the text as an integer; on failure it restores the text from when focus arrived
 * and shows an error dialog.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RecordLengthPart extends Composite {
	private GeneralEditorTab general = null;
    private Text length;
    /**
     * Starts empty, so the field is blank when built; calling setLenInfo afterwards changes only
     * this string, not the field.
     */
    private String lenInfo = "";
	
	public RecordLengthPart(Composite parent, int style,GeneralEditorTab tab) {
		super(parent, style);
		general = tab ;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1 ;
		GridData grid =null;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 5;
		setLayout(gridLayout);
		setLayoutData(grid) ;
		Group group = new Group(this, SWT.NONE);
		GridLayout layout = new GridLayout();
	    layout.numColumns = 3;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayout(layout);
		group.setLayoutData(grid) ;
		// The group is enabled only when the data source has a maximum record length and the tab
		// is not read-only.
		group.setEnabled(general.getDataSourceInfo().getTableInfo().hasMaxRecordLength()&& !general.isReadOnlyMode());
		group.setText(Messages.getString("RecordLengthPart.recordLengthTxt")); //$NON-NLS-1$
		group.setToolTipText(Messages.getString("RecordLengthPart.maxRecordLengthToolTip")); //$NON-NLS-1$
		
		

			Label l = new Label(group,SWT.NONE) ;
			l.setText(Messages.getString("RecordLengthPart.maxRecordLengthTxt")); //$NON-NLS-1$
			l.setToolTipText(Messages.getString("RecordLengthPart.maxRecordLengthToolTip")); //$NON-NLS-1$
			l.setEnabled(general.getDataSourceInfo().getTableInfo().hasMaxRecordLength()&& !general.isReadOnlyMode());
			length = new Text(group, SWT.BORDER) ; 
			length.setText(lenInfo);
			length.setToolTipText(Messages.getString("RecordLengthPart.maxRecordLengthToolTip")); //$NON-NLS-1$
			length.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			length.setEnabled(general.getDataSourceInfo().getTableInfo().hasMaxRecordLength());
			// Every keystroke sets the dirty flag, even before the value is validated.
			length.addModifyListener(new ModifyListener(){ 
				public void modifyText(ModifyEvent event) {
					if (!general.isReadOnlyMode()){
						general.setDirty(true);
					}
					}});
			// Validates the entered length when focus leaves, restoring the previous text on bad input
			length.addFocusListener(new FocusListener(){
				// Text at the time focus arrived, used as the fallback when parsing fails.
				String oldValue = null ;
				public void focusGained(FocusEvent e) {
					if (e.getSource() instanceof Text) oldValue = ((Text)e.getSource()).getText();
					
				}

				public void focusLost(FocusEvent e) {
					if (e.getSource() instanceof Text)
					{
						try{
							// lenInfo is assigned before parsing, so it keeps rejected text even
							// after the field is restored.
							lenInfo  = ((Text)e.getSource()).getText();
							// Empty, non-numeric or out-of-range text such as "12a", "" or
							// "3000000000" throws NumberFormatException and takes the catch path,
							// leaving the table size unchanged.
							Integer intVal = new Integer (lenInfo);
							general.getTableObj().setSize(intVal);
							
						}catch(Exception exp){
							((Text)e.getSource()).setText(oldValue);
							// Restoring the earlier text fires the modify listener again, which
							// marks the tab dirty once more.
							MessageDialog.openError(new Shell(),Messages.getString("RecordLengthPart.inputError"),Messages.getString("RecordLengthPart.inputErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
							
						}
						
					}
					
				}});

	}
	/**
	 * Returns the text read at the last focus loss, which may be input that was rejected.
	 */
	public String getLenInfo() {
		return lenInfo;
	}


	public void setLenInfo(String lenInfo) {
		this.lenInfo = lenInfo;
	}


	public Text getLength() {
		return length;
	}
}
