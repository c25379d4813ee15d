/*
 * Collects XML text to import in one of two modes, chosen by the import type. In the
 * workspace-output mode, the content is read from the workspace object at path, and no file field
 * or browse button is created. Otherwise, the user types a path and presses Enter or browses for a
 * file; readFile then loads it, checks that it parses as XML, and shows it in the text area. The
 * page is complete while the text area is not blank, and getExportText hands that text to the
 * caller.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.MessageDialog;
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

public class ImportPage 
	extends WizardPage
	implements Listener {
		
	private String path = null;
	
	private ImportData importData = null;
	
	private Text exportText = null;
	private Text exportFileText = null;
	private Button browseButton = null;
	private String currFileName = null;

	/**
	 * importData must not be null, since its type is read at once. path is used only in the
	 * workspace-output mode.
	 */
	public ImportPage(String icon, String path, ImportData importData) {
		super(Messages.getString("ImportWizard.nameType"), //$NON-NLS-1$
			  Messages.getString("ImportWizard.page"), //$NON-NLS-1$
			  IconProvider.getImageDescriptor(icon));
		this.path = path;
		this.importData = importData;
		// import type 14 takes its content from the workspace instead of a file
		if (importData.getImportType() == ImportData.IMPORT_IMPORT_OUTPUT)
			this.setTitle(Messages.getString("ImportWizard.ImportImportTitle") + importData.getDatasource()); //$NON-NLS-1$
	}
	
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		int ncol = 3;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = false;
		composite.setLayout(gl);
		
		// The file row exists only outside the workspace-output mode. In that mode exportFileText
		// and browseButton stay null, and addListeners skips them.
		if(importData.getImportType() != ImportData.IMPORT_IMPORT_OUTPUT) {
		Label labelFile = new Label(composite, SWT.NONE);
		labelFile.setText(Messages.getString("ImportWizard.importFile")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		labelFile.setLayoutData(gd);
		
		exportFileText = new Text(composite, SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.widthHint = 450;
		exportFileText.setLayoutData(gd);
		
		browseButton = new Button(composite, SWT.PUSH);
		browseButton.setText(Messages.getString("ImportWizard.browse")); //$NON-NLS-1$
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		
		browseButton.setLayoutData(gd);
		}
		
		Label labelData = new Label(composite, SWT.NONE);
		labelData.setText(Messages.getString("ImportWizard.importData")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		gd.horizontalSpan = ncol;
		labelData.setLayoutData(gd);
		
		exportText = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		// In the workspace-output mode the text is filled at once. Otherwise it stays empty until
		// a file is loaded.
		if(importData.getImportType() == ImportData.IMPORT_IMPORT_OUTPUT)
			exportText.setText(getImportText());
		gd = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_BEGINNING);
		gd.horizontalSpan = ncol;
		gd.heightHint = 300;
		gd.widthHint = 300;
		exportText.setLayoutData(gd);
		
		setControl(composite);
		addListeners();
	}

	private void addListeners() {
		if(importData.getImportType() != ImportData.IMPORT_IMPORT_OUTPUT) {
			exportFileText.addListener(SWT.KeyUp, this);
			browseButton.addListener(SWT.Selection, this);
		}
		// Typing in the content area also reruns validation, so hand-edited or cleared content
		// updates completion.
		exportText.addListener(SWT.KeyUp, this);
	}

	public void handleEvent(Event event) {
		if (event.widget == browseButton) {

			FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		    fileDialog.setText(Messages.getString("ImportWizard.browserTitle"));  //$NON-NLS-1$
		    // Offers XML files first, with all files as a second filter.
		    fileDialog.setFilterExtensions(new String[] { "*.xml", "*.*" }); //$NON-NLS-1$
		    String fileName = fileDialog.open();
		    // A cancelled or blank choice returns before validation, so completion keeps its
		    // previous value.
		    if(fileName == null || fileName.trim().length() == 0) {
		    	return;
		    }
			String fileText = readFile(fileName);
			exportText.setText(fileText != null ? fileText: "");  //$NON-NLS-1$
		}
		else if(event.widget == exportFileText) {
			// A path that differs, ignoring case, from the last one seen clears the loaded
			// content, so content from another file does not stay under a new name.
			if(currFileName == null || !currFileName.equalsIgnoreCase(exportFileText.getText())) {
				exportText.setText(""); //$NON-NLS-1$
				currFileName = exportFileText.getText();
			}
			// Only a KeyUp for Enter on a non-blank path loads the file. Other keys just track the
			// path.
			if(!isTextEmpty(exportFileText) && event.keyCode == SWT.CR) {
				String fileText = readFile(exportFileText.getText());
				exportText.setText(fileText != null ? fileText: "");  //$NON-NLS-1$
			}
		}
		setPageComplete(validatePage());
	}
	
	private boolean validatePage() {
		if (isTextEmpty(exportText)) {
			return false;
		}
		return true;
	}

	private static boolean isTextEmpty(Text t) {
		String s = t.getText();
		if (s != null && s.trim().length() > 0) {
			return false;
		}
		return true;
	}

	public boolean isPageComplete() {
		
		return validatePage();
	}
	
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
	
	/**
	 * Also writes fileName into the path field. This method is only reached from events on the
	 * file widgets, which exist only outside the workspace-output mode.
	 */
	private String readFile(String fileName) {
		
		exportFileText.setText(fileName);
		StringBuffer txt = new StringBuffer();
		try {
		    BufferedReader in = new BufferedReader(
		    		new FileReader(fileName));		
			String str;
			while ((str = in.readLine()) != null) {
			    // Each line, the last one included, is ended with a single newline, so CR/LF files
			    // come back with LF line endings.
			    txt.append(new StringBuffer().append(str).append("\n").toString()); //$NON-NLS-1$
			}
			in.close();
		}
		catch (IOException e) {
			MessageDialog.openError(
					getShell(),
					Messages.getString("ImportWizard.titleWizard"), //$NON-NLS-1$
					e.getMessage());
			// Returns null after showing the error, and callers then show an empty text area.
			return null;
		}
		String txtString = txt.toString();
		// make sure the file content is valid XML
		try {
			// Parsed only to check that the text is XML; the resulting document is discarded.
			XMLUtil.convertStringToDOM(txtString);
		}
		catch (Exception e) {
			MessageDialog.openError(
					getShell(),
					Messages.getString("ImportWizard.titleWizard"), //$NON-NLS-1$
					e.getMessage());
			return null;
		}
		return txtString;
	}

	/**
	 * Reads the workspace object at path as an InputStream, sizing the buffer from available() and
	 * reading it once. The bytes are decoded with the platform default charset.
	 */
	private String getImportText() {
		try {
			InputStream source = (InputStream) WorkspaceManager.getObject(path);		
			int size = source.available();
			byte[] buf = new byte[size];
			source.read(buf);
			source.close();
			return new String(buf);
		}
		catch (Exception e) {
			MessageDialog.openError(
					getShell(),
					Messages.getString("ImportWizard.titleWizard"), //$NON-NLS-1$
					e.getMessage());
		}
		// Reached after any failure, once the error dialog has been shown, so the text area starts
		// empty and the page stays incomplete.
		return ""; //$NON-NLS-1$
	}
		

}
