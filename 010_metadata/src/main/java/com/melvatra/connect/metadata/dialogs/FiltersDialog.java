package com.melvatra.connect.metadata.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that lets the user choose which columns to filter.
 *
 */
public class FiltersDialog extends Dialog 
{
	public static final int FILTER_ALL = 0;
	public static final int FILTER_NATIVE = 1;
	public static final int FILTER_LOCAL_COPY = 2;
	public static final int FILTER_EXT_METADATA = 3;

	private int filter = FILTER_ALL;

	/*
	 * The radio button that filters all the columns, both local and the
	 * columns that come from the metadata.
	 */
	private Button filterAll = null;
	
	/*
	 * The radio button that filters only the native columns.
	 */
	private Button filterNative = null;
	
	/*
	 * The radio button that filters only the local copy columns.
	 */
	private Button filterLocalCopy = null;
	
	/*
	 * The radio button that filters only the columns that comes from
	 * the external metadata.
	 */
	private Button filterExtMetadata = null;
	
	/**
	 * C'tor - passes the shell back to Dialog.
	 * @param parentShell
	 */
	public FiltersDialog(Shell parentShell) 
	{
		super(parentShell);
	}

	/**
	 * Sets the Dialog's title.
	 */
	protected void configureShell(Shell newShell) 
	{
		super.configureShell(newShell);
		newShell.setText("Filters");
	}

	/**
	 * Adds a top label explaining what this dialog asks for.
	 */
	protected Control createDialogArea(Composite parent) 
	{
		// Reuses the composite built by Dialog but replaces its layout and layout data.
		Composite outer = (Composite) super.createDialogArea(parent);

		// Create the layout for the dialog
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 10;
		outer.setLayout(layout);

		GridData grid = new GridData(GridData.FILL_BOTH);
		// Width and height hints of 300x220 give the dialog its preferred size. The radio group
		// fills only horizontally inside it.
		grid.widthHint = 300;
		grid.heightHint = 220;
		outer.setLayoutData(grid);
		
		
		Label label = new Label(outer, SWT.NONE);
		label.setText(Messages.getString("FiltersDialog.labelText"));
		grid = new GridData(GridData.FILL_HORIZONTAL);
		label.setLayoutData(grid);
		
		// All four radio buttons share this parent, so SWT treats them as one group: selecting one
		// clears the others.
		Composite filters = new Composite(outer, SWT.BORDER);
		
		layout = new GridLayout();
		// Spacing between the radio buttons is 20, double the 10 used between the label and the
		// group.
		layout.verticalSpacing = 20;
		filters.setLayout(layout);
		filters.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		filterAll = new Button(filters, SWT.RADIO);
		filterAll.setText(Messages.getString("FiltersDialog.filterAllText"));
		filterAll.setToolTipText(Messages.getString("FiltersDialog.filterAllTip"));
		// filterAll starts selected so the group always opens with exactly one choice.
		filterAll.setSelection(true);
		filterAll.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if (filterAll.getSelection())
					filter = FILTER_ALL;
			}
		});
		
		filterNative = new Button(filters, SWT.RADIO);
		filterNative.setText(Messages.getString("FiltersDialog.filterNativeText"));
		filterNative.setToolTipText(Messages.getString("FiltersDialog.filterNativeTip"));
		filterNative.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if (filterNative.getSelection())
					filter = FILTER_NATIVE;
			}
		});
		
		filterLocalCopy = new Button(filters, SWT.RADIO);
		filterLocalCopy.setText(Messages.getString("FiltersDialog.filterLocalText"));
		filterLocalCopy.setToolTipText(Messages.getString("FiltersDialog.filterLocalTip"));
		filterLocalCopy.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if (filterLocalCopy.getSelection())
					filter = FILTER_LOCAL_COPY;
			}
		});
		
		filterExtMetadata = new Button(filters, SWT.RADIO);
		filterExtMetadata.setText(Messages.getString("FiltersDialog.filterExtText"));
		filterExtMetadata.setToolTipText(Messages.getString("FiltersDialog.filterExtTip"));
		filterExtMetadata.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) 
			{
				if (filterExtMetadata.getSelection())
					filter = FILTER_EXT_METADATA;
			}
		});
		
		return outer;
	}

	/**
	 * The chosen filter, one of the FILTER_* values.
	 */
	public int getFilter()
	{
		return filter;
	}
}
