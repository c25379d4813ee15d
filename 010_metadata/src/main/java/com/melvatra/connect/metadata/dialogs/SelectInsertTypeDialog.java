/*
 * Shows a modal JFace dialog with two radio buttons and records which one the user picked when OK
 * is pressed. The button labels come from the message bundle or from the caller's array. The title
 * comes from the caller or, if none was given, from the bundle. Callers open the dialog and then
 * read getSelectedAction. Cancelling leaves the stored action unchanged: INSERT by default, or
 * whatever setSelectedAction last stored.
 */
package com.melvatra.connect.metadata.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class SelectInsertTypeDialog extends Dialog {

	private Button insertChild = null;
	private Button insert = null;
	
	private String title = null;

	public static int INSERT = 0;
	public static int INSERT_CHILD = 1;

	/**
	 * Only okPressed and setSelectedAction change this value; the radio buttons never read it.
	 */
	private int selectedAction = INSERT;

	/**
	 * Must hold at least two entries, because createDialogArea reads indexes 0 and 1 for the two
	 * button labels.
	 */
	private String[] buttonsNames = null;

	public SelectInsertTypeDialog(Shell parentShell) {
		super(parentShell);
		this.buttonsNames = new String[] { com.melvatra.connect.metadata.editor.view.columnstab.Messages.getString("ColumnsEditorTab.columnTxt"), //$NON-NLS-1$
				com.melvatra.connect.metadata.editor.view.columnstab.Messages.getString("ColumnsEditorTab.columnChildTxt") }; //$NON-NLS-1$
	}

	public SelectInsertTypeDialog(Shell parentShell, String title, String[] buttonsNames) {
		super(parentShell);
		
		this.title = title;
		this.buttonsNames  = buttonsNames;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);

		if(title != null)
			newShell.setText(title);
		else 
			newShell.setText(com.melvatra.connect.metadata.editor.view.columnstab.Messages.getString("SelectInsertTypeDialog.insertOptionsTxt")); //$NON-NLS-1$
	}


	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 10;
		composite.setLayout(layout);
		// The size hints ask for a 300 by 120 area, so the dialog stays compact.
		GridData grid = new GridData(SWT.FILL, SWT.FILL, true, true);
		grid.heightHint = 120;
		grid.widthHint = 300;
		composite.setLayoutData(grid);

		Group buttons = new Group(composite, SWT.NONE);

		layout = new GridLayout();
		buttons.setLayout(layout);
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		// Neither radio button starts selected, because no call sets an initial selection.
		insert = new Button(buttons, SWT.RADIO);
		insert.setText(buttonsNames[0]);	
		grid = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		grid.heightHint = 35;	
		insert.setLayoutData(grid);
		
	
		insertChild = new Button(buttons, SWT.RADIO);
		insertChild.setText(buttonsNames[1]);
		grid = new GridData(SWT.FILL, SWT.END, true, false);
		insertChild.setLayoutData(grid);
		
		return buttons;
	}
	
	
	/**
	 * The selection is read here, while the buttons still exist, before super.okPressed closes the
	 * dialog. If the user presses OK with neither button checked, insert.getSelection() is false,
	 * so INSERT_CHILD is stored.
	 */
	public void okPressed(){

		if(insert.getSelection())
			selectedAction = INSERT;
		
		else
			selectedAction = INSERT_CHILD;
		
		super.okPressed();
	}
	
	public void cancelPressed(){
		super.cancelPressed();
	}

	public int getSelectedAction() {
		return selectedAction;
	}

	/**
	 * Changes only the value that getSelectedAction returns; no radio button is checked to match
	 * it.
	 */
	public void setSelectedAction(int selectedAction) {
		this.selectedAction = selectedAction;
	}

	
}
