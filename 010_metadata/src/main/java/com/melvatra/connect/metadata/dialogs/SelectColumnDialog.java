/*
 * Lets the user pick one name from a read-only combo filled with the given column names. The first
 * name is preselected and stored in choosenColumn, and a selection listener keeps that field in
 * step with the combo. getChoosenColumn then returns the pick after close. elementName is a plain
 * value holder that the dialog's widgets never touch.
 */
package com.melvatra.connect.metadata.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SelectColumnDialog extends Dialog 
{

	String elementName = null;
	Combo columns = null;
	/**
	 * Must be non-null. The combo's item order matches this array, which the listener relies on to
	 * map an index back to a name.
	 */
	String[] coloumnsList = null;
	String choosenColumn = null;
	
	public SelectColumnDialog(Shell parentShell, String[] colsList) 
	{
		super(parentShell);
		coloumnsList = colsList;
	}
	
	/**
	 * Sets the Dialog's title.
	 */
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText(com.melvatra.connect.metadata.editor.view.indicestab.Messages.getString("SelectColumnDialog.selectColumnTxt"));
	}
	
	protected Control createDialogArea(Composite parent) 
	{
		Composite outer = new Composite(parent, SWT.NULL);

		// Create the layout for the dialog
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 30;
		// Three grid columns: the label takes one and the combo spans the other two.
		layout.numColumns = 3;
		outer.setLayout(layout);

		GridData grid = new GridData(GridData.FILL_BOTH);
		grid.widthHint = 450;
		grid.heightHint = 200;
		outer.setLayoutData(grid);

		Label combLabel = new Label(outer, SWT.NONE);
		combLabel.setText(com.melvatra.connect.metadata.editor.view.indicestab.Messages.getString("SelectColumnDialog.selectColumnsTxt"));
		
		columns = new Combo(outer, SWT.READ_ONLY | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		columns.setItems(coloumnsList);
		
		if (coloumnsList.length > 0) 
		{
			columns.select(0);
		}
		
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		columns.setLayoutData(grid);
		
		// Mirrors select(0), so pressing OK without touching the combo yields the first name. A
		// non-empty list overwrites any value set earlier through setChoosenColumn. With an empty
		// array nothing is selected and choosenColumn keeps its earlier value, which is null
		// unless setChoosenColumn was called.
		if (coloumnsList.length >= 1) 
		{
			choosenColumn = coloumnsList[0];
		}
		
		SelectionListener listener = new SelectionAdapter() {
		
			public void widgetSelected(SelectionEvent event) 
			{
				Object ob = event.getSource();
				
				if (ob instanceof Combo) 
				{
					Combo combo = (Combo)ob;
					int index = combo.getSelectionIndex();
					// The combo index equals the array index because setItems kept the order. For
					// example, picking the third entry reads coloumnsList[2].
					choosenColumn = coloumnsList[index];
				}
			}
			
		};
		
		columns.addSelectionListener(listener);
		
		return outer;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String name) {
		this.elementName = name;
	}

	/**
	 * Not reset on Cancel, so it holds the last pick however the dialog closed.
	 */
	public String getChoosenColumn() {
		return choosenColumn;
	}

	public void setChoosenColumn(String choosenColumn) {
		this.choosenColumn = choosenColumn;
	}
	
	
}
