/*
 * A JFace dialog that lists change data capture names in sorted order and records which ones the
 * user selects. In multi-selection mode, the default, it shows an information icon, a warning text
 * and a prompt, and allows several selections; otherwise it shows a single-choice prompt. The
 * first item is selected when the area is built, and each selection change replaces selectedItems,
 * which getSelectedItems returns after the dialog closes.
 */
package com.melvatra.connect.configuration.dialogs;

import java.util.Arrays;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class ManageCdcDialog extends Dialog {

	private final static String TITLE = Messages.getString("ManageCdcDialog.Delete_Changed_Data_Capture"); //$NON-NLS-1$
	private final static String MESSAGE = Messages.getString("ManageCdcDialog.Choose_a_Changed_Data_Capture_to_be_removed"); //$NON-NLS-1$
	private final static String INFO = Messages.getString("ManageCdcDialog.Deleting_a_CDC_will_remove_all_its_generated_components"); //$NON-NLS-1$
	private String[] items = null;
	private String[] selectedItems = null;
	private String title = null;
	private boolean multiSelection = true;

	public ManageCdcDialog(Shell shell,String[] cdcNames) {
		super(shell);
		items = cdcNames;
		// Sorts the caller's array in place, so the caller's order changes too.
		Arrays.sort(items);
	}
	
	/**
	 * A null name keeps the default localized title in configureShell.
	 */
	public ManageCdcDialog(Shell shell,String[] cdcNames, String name, boolean multi) {
		this(shell, cdcNames);
		title = name;
		multiSelection = multi;
	}
	
	protected Control createDialogArea(Composite parent) {

		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(2,false));
		GridData mainGridData = new GridData(GridData.FILL_BOTH);
		mainGridData.heightHint = 200;
		mainGridData.widthHint = 380;
		main.setLayoutData(mainGridData);
		
		Composite up = new Composite(main, SWT.SHADOW_IN);
		up.setLayout(new GridLayout(2,false));
		up.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		if (multiSelection) {
			new Label(up, SWT.NONE).setImage(Display.getDefault().getSystemImage(SWT.ICON_INFORMATION));
			new Label(up, SWT.NONE).setText(INFO);			
		} else {
			new Label(up, SWT.NONE).setText(Messages.getString("ManageCdcDialog.selectCdc")); //$NON-NLS-1$
		}
		// An empty composite fills the second column of the first row, so the next widgets start a
		// new row.
		new Composite(main, SWT.NONE);
		
		// The prompt appears only in multi-selection mode.
		if ((MESSAGE != null) && multiSelection) {
			new Label(main, SWT.NONE).setText(MESSAGE);
		}
		List viewer = null;
		if (multiSelection) {
			// SWT.MULTI allows several items to be chosen; without it the list allows a single
			// selection.
			viewer = new List(main, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		} else {
			viewer = new List(main, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		}
		viewer.setItems(items);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		viewer.setLayoutData(data);
		viewer.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				// Replaced on each selection with the list's full current selection.
				selectedItems = ((List)e.getSource()).getSelection();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Preselects the first item and records it, so OK without any click returns that item;
		// with no items the recorded selection is empty.
		viewer.select(0);
		selectedItems = viewer.getSelection();
		viewer.setFocus();
		return main;
	}
	
	public String[] getSelectedItems() {
		return selectedItems;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		if (title != null) {
			newShell.setText(title);			
		} else {
			newShell.setText(TITLE);
		}
	}
}
