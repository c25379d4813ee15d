package com.melvatra.connect.common.ui.components;

import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Panel to select one file name when browsing is available. Panel shows a text
 * field and a browse button. The browse button pops up the selection dialog
 * for the file.<br> 
 * This implementation shows the path of the file as supplied by the person (not logical
 * names and not relative paths). This can be extended by overiding the onBrowse 
 * method.<br> 
 * Value of the file can be set explicitly.<br>
 * Extensions to the file can be limited.
 */
public class SingleFileSelectionPanel extends FileSelectionPanel {

	private Text file = null;
	private Button browse = null;

	/**
	 * See super class.
	 * 
	 * @param caption caption for the file edit box
	 * @param prompt prompt(desciption) for what should the file be
	 * @param ext valid extensions of the file (last one treated as default)
	 */
	public SingleFileSelectionPanel(Composite parent, String caption,
			String prompt, String[] ext) {
		super(parent, ext);
		// Three columns: the prompt spans the full row, then caption, text field and browse button
		// share the next.
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		this.setLayout(layout);

		Label descLabel = new Label(this, SWT.LEFT);
		descLabel.setText(prompt);
		descLabel.setBackground(this.getBackground());
		GridData descData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		descData.horizontalSpan = 3;
		descLabel.setLayoutData(descData);

		Label nameLabel = new Label(this, SWT.LEFT);
		nameLabel.setText(caption);
		nameLabel.setBackground(this.getBackground());
		nameLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER));

		this.file = new Text(this, SWT.BORDER | SWT.SINGLE);
		this.file.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// This fires on every text change, including setText calls from setFileName and onBrowse.
		this.file.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				fireActionEvent(0,"Change");
			}
		});

		this.browse = new Button(this, SWT.PUSH | SWT.CENTER);
		this.browse.setText(Messages.getString("SingleFileSelectionPanel.browseTxt"));
		this.browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onBrowse();
			}
		});
		this.browse.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
	}

	/**
	 * Browse another file path. New path if selected is wet to the panel.<br> 
	 * Override this method to provide functionalities like a better browse filter.
	 */
	public void onBrowse() {
		// The current text is passed to the browse call. A null result or more than one path
		// leaves the field unchanged.
		String[] files = new String[] { file.getText() };
		String[] res = doBrowse(true, Arrays.asList(files));
		if (res == null || res.length > 1)
			return;
		this.file.setText(res[0]);
	}

	public String[] getFileNames() {
		String name = getFileName();
		// getFileName trims, so blank or whitespace-only text yields an empty array rather than
		// one empty name.
		if (name == null || name.equals(""))
			return new String[] {};
		return new String[] { name };
	}

	public void setFileNames(String[] names) {
		// Null or empty input clears the field. When several names are given, only the first is
		// kept.
		if (names == null || names.length <= 0)
			setFileName(null);
		else
			setFileName(names[0]);
	}

	/**
	 * This function get the file name without conversion to a logical name.<br>
	 * Override this function to provide a mapping mechanism for the file names.
	 * 
	 * @return the trimmed file name
	 */
	public String getFileName() {
		// Trimmed, so "  a.txt " comes back as "a.txt".
		return file.getText().trim();
	}

	/**
	 * This function sets the file name without conversion to a logical name.<br>
	 * Override this function to provide a mapping mechanism for the file names.
	 */
	public void setFileName(String name) {
		// Null is stored as an empty field, which getFileNames reports as no files.
		if (name == null)
			name = "";
		file.setText(name);
	}

}
