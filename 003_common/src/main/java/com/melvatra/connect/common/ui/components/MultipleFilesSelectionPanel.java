package com.melvatra.connect.common.ui.components;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * Panel to select multiple file names when browsing is available. The select
 * file names are unique (they cannot be selected twice in the same panel even
 * if this can be done from different dialog presses).
 */
public class MultipleFilesSelectionPanel extends FileSelectionPanel {

	/**
	 * A maxOccurs of -1 means no limit. Any other value disables Add once the list holds that many
	 * entries.
	 */
	private int maxOccurs = -1;

	private List files = null;

	private Button btnAdd = null;
	private Button btnRemove = null;

	/**
	 * See super class. Also requires hint on maximum allowed files to be
	 * selected.
	 * 
	 * @param caption caption for the file edit box
	 * @param prompt prompt(desciption) for what should the files be
	 * @param ext valid extensions of the files (last one treated as default)
	 * @param maxOccurs maximum number of occurrences allowed
	 */
	public MultipleFilesSelectionPanel(Composite parent, String caption,
			String prompt, String[] ext, int maxOccurs) {
		super(parent, ext);
		this.maxOccurs = maxOccurs;

		// Two columns: the prompt spans both, then the list sits in the first column beside Add
		// and Remove stacked in the second.
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		this.setLayout(layout);

		Label descLabel = new Label(this, SWT.LEFT);
		descLabel.setText(prompt);
		descLabel.setBackground(this.getBackground());
		GridData descData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		descData.horizontalSpan = 2;
		descLabel.setLayoutData(descData);

		this.files = new List(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		this.files.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateControls();
			}
		});
		GridData filesData = new GridData(GridData.FILL_BOTH);
		// Spanning two rows lets the list run alongside both buttons.
		filesData.verticalSpan = 2;
		this.files.setLayoutData(filesData);

		this.btnAdd = new Button(this, SWT.PUSH | SWT.CENTER);
		this.btnAdd
				.setText(Messages.getString("MultipleFilesSelectionPanel.addTxt"));
		this.btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onAdd();
			}
		});
		this.btnAdd.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));

		this.btnRemove = new Button(this, SWT.PUSH | SWT.CENTER);
		this.btnRemove
				.setText(Messages.getString("MultipleFilesSelectionPanel.removeTxt"));
		this.btnRemove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onRemove();
			}
		});
		this.btnRemove.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));

		updateControls();
	}

	/**
	 * Browse another file path. New path is added to the list of selected files
	 * if it does not already exists there.
	 */
	public void onAdd() {
		// The current entries are passed to the browse call. A null result leaves the list
		// unchanged.
		String[] res = doBrowse(false, Arrays.asList(files.getItems()));
		if (res == null)
			return;

		// Paths already listed are skipped, so each file name appears once however many browse
		// rounds return it.
		java.util.List existing = Arrays.asList(this.files.getItems());
		for (int cnt = 0; cnt < res.length; cnt++) {
			if (!existing.contains(res[cnt]))
				this.files.add(res[cnt]);
		}

		updateControls();
		fireActionEvent(0,"Add");
	}

	/**
	 * Remove files selected in the list of selected files.
	 */
	public void onRemove() {
		// Removing changes the selection count, so controls are updated afterwards to disable
		// Remove.
		this.files.remove(this.files.getSelectionIndices());

		updateControls();
		fireActionEvent(0,"Remove");
	}

	/**
	 * Enable / disable controls depending on state of the components.
	 */
	private void updateControls() {
		this.btnAdd.setEnabled(this.maxOccurs == -1
				|| this.files.getItemCount() < this.maxOccurs);

		this.btnRemove.setEnabled(this.files.getSelectionCount() > 0);
	}

	public String[] getFileNames() {
		return this.files.getItems();
	}

	public void setFileNames(String[] names) {
		// Old entries are always cleared. A null array leaves the list empty and fires no Change
		// event.
		this.files.removeAll();
		if (names == null)
			return;
		for (int cnt = 0; cnt < names.length; cnt++)
			this.files.add(names[cnt]);

		fireActionEvent(0,"Change");
	}

}
