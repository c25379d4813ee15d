/*
 * Shows a block of text for export in an editable multi-line box and collects a target file path,
 * either typed or picked in a save dialog. CR/LF pairs in the given text are shown with the
 * widget's own delimiter. The page writes nothing itself: ExportWizard reads getExportFile and
 * getExportText when it finishes. Key presses in the path field and browse clicks both rerun
 * validation, and the page is complete only while the path is not blank.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ExportPage 
	extends WizardPage
	implements Listener {
	
	/**
	 * Delimiter expected in the incoming text. As a replaceAll pattern it matches the two
	 * characters literally.
	 */
	private final String LINE_DELIMITER = "\r\n";

	private String text = null;
	private Text exportText = null;
	private Text exportFileText = null;
	private Button browseButton = null;

	/**
	 * The icon key is resolved through IconProvider. text must not be null, because createControl
	 * calls replaceAll on it.
	 */
	public ExportPage(String icon, String text) {
		super(Messages.getString("ExportWizard.nameType"), //$NON-NLS-1$
			  Messages.getString("ExportWizard.page"), //$NON-NLS-1$
			  IconProvider.getImageDescriptor(icon));
		this.text = text;
	}
	
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		// Three columns: the data label and text area span all of them, while the file label, path
		// field and browse button share the last row.
		int ncol = 3;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = false;
		composite.setLayout(gl);
		
		Label labelData = new Label(composite, SWT.NONE);
		labelData.setText(Messages.getString("ExportWizard.exportData")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gd.horizontalSpan = ncol;
		labelData.setLayoutData(gd);
		
		exportText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		// show the text with the platform line delimiter
		exportText.setText(text.replaceAll(LINE_DELIMITER, Text.DELIMITER));
		gd = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
		gd.widthHint = 300;
		gd.heightHint = 300;
		gd.horizontalSpan = ncol;
		exportText.setLayoutData(gd);
		
		Label labelFile = new Label(composite, SWT.NONE);
		labelFile.setText(Messages.getString("ExportWizard.exportFile")); //$NON-NLS-1$
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		labelFile.setLayoutData(gd);
		
		exportFileText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 450;
		exportFileText.setLayoutData(gd);
		
		browseButton = new Button(composite, SWT.PUSH);
		browseButton.setText(Messages.getString("ExportWizard.browse")); //$NON-NLS-1$
		gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		browseButton.setLayoutData(gd);

		setControl(composite);
		addListeners();
	}

	private void addListeners() {
		exportFileText.addListener(SWT.KeyUp, this);
		browseButton.addListener(SWT.Selection, this);
	}

	/**
	 * A cancelled dialog returns null and leaves the typed path as it was; after either event,
	 * completeness is recomputed from the field.
	 */
	public void handleEvent(Event event) {
		if (event.widget == browseButton) {
			FileDialog fileDialog = new FileDialog(getShell(), SWT.SAVE);
			fileDialog.setText(Messages.getString("ExportWizard.exportFile")); //$NON-NLS-1$
			String fileName = fileDialog.open();
			if (fileName != null) {
				exportFileText.setText(fileName);
			}
		}
		setPageComplete(validatePage());
	}
	
	private boolean validatePage() {
		if (isTextEmpty(exportFileText)) {
			return false;
		}
		return true;
	}

	/**
	 * Blank means null or whitespace only, so a path of three spaces trims to length 0 and counts
	 * as empty.
	 */
	private static boolean isTextEmpty(Text t) {
		String s = t.getText();
		if (s != null && s.trim().length() > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Computed from the field on every call rather than from the flag set in handleEvent, so it is
	 * correct even before any event arrives.
	 */
	public boolean isPageComplete() {
		return validatePage();
	}
	
	/**
	 * Returns the path untrimmed, or null when it is blank.
	 */
	public String getExportFile() {
		if (isTextEmpty(exportFileText)) {
			return null;
		}
		return exportFileText.getText();
	}

	public String getExportText() {
		if (isTextEmpty(exportText)) {
			return null;
		}
		return exportText.getText();
	}
}
