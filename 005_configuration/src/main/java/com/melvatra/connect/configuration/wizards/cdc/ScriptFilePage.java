/*
 * Wizard page that previews the logging configuration script the owning wizard builds from the
 * selection page's items, and asks where to write it or whether to skip saving. onActivate marks
 * the page visited and regenerates the preview. Every edit, browse or check-box change goes
 * through updateControls. That method sets the page complete when saving is off, or when the page
 * was visited and the path is valid. saveScriptFile rebuilds the script once more and writes it to
 * the chosen path, showing an error and returning an empty string on any failure.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ScriptFilePage extends WizardExPage {

	private static final String DEFAULT_SCRIPT_FILE_NAME = "script.txt";

	private LoggingConfigurationCreator parentWizard;
	private CDCNamePage namePage;
	private SelectionPage selPage;
	private String bindingPath;
	/**
	 * Current target path; the constructor never sets it to null, because a null default leaves
	 * the empty string in place.
	 */
	private String scriptFilePath = "";

	private String content = null;
	private StyledTextEx contentViewer = null;

	private Label noteTxt = null;
	private Button dontSaveBtn = null;
	private Text scriptFilePathEditbox = null;
	private Button browseButton = null;

	/**
	 * Stays false until onActivate runs, which keeps the page incomplete before a preview exists.
	 */
	private boolean pageVisited = false;

	/**
	 * True while the Do not save box is cleared; when false, the path is not checked at all.
	 */
	private boolean saveScript = true;

	//
	// Ctor
	//
	public ScriptFilePage(String bindingPath,
			LoggingConfigurationCreator parent, CDCNamePage namePage,
			SelectionPage selectionPage, String defaultFilePath) {
		super("scriptFilePage", "Logging configuration file", //$NON-NLS-1$ //$NON-NLS-2$
				IconProvider.getImageDescriptor("icons.objects.changecapture48")); //$NON-NLS-1$
		setMessage("Please select the path to save the logging configuration script.");

		this.bindingPath = bindingPath;
		this.parentWizard = parent;
		this.namePage = namePage;
		this.selPage = selectionPage;
		if (defaultFilePath != null) {
			this.scriptFilePath = defaultFilePath;
		}
	}

	public void createControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 10;
		main.setLayout(layout);
		GridData mainData = new GridData(GridData.FILL_HORIZONTAL);
		mainData.horizontalSpan = 2;
		main.setLayoutData(mainData);

		// Preview group
		contentViewer = new StyledTextEx(main, SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER | SWT.MULTI | SWT.WRAP, false);
		contentViewer.setLayoutData(new GridData(GridData.FILL_BOTH));
		contentViewer.setWordWrap(true);
		contentViewer.setEditable(false);

		// A note
		noteTxt = new Label(main, SWT.WRAP);
		GridData noteData = new GridData(GridData.FILL_HORIZONTAL);
		noteData.widthHint = 250;
		noteTxt.setLayoutData(noteData);
		// The note text is read from the wizard once, when the controls are built.
		noteTxt.setText(parentWizard.getConfigurationNoteText());

		// File path group
		Group filePathGroup = new Group(main, SWT.NONE);
		GridLayout groupLayout = new GridLayout(3, false);
		filePathGroup.setLayout(groupLayout);
		filePathGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		filePathGroup.setText("Script template file");

		// Label to output file path
		Label locTxt = new Label(filePathGroup, SWT.WRAP);
		locTxt.setText("Location"); // $NON-NLS-1$

		// Text to output file path
		scriptFilePathEditbox = new Text(filePathGroup, SWT.BORDER);
		scriptFilePathEditbox.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));
		scriptFilePathEditbox.setText(scriptFilePath);
		// Keeps scriptFilePath equal to whatever is typed and checks completeness again on each
		// change.
		scriptFilePathEditbox.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				scriptFilePath = scriptFilePathEditbox.getText();
				updateControls();
			}
		});

		// Browse button
		browseButton = new Button(filePathGroup, SWT.PUSH);
		GridData browseData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		browseButton.setLayoutData(browseData);
		browseButton.setText("Browse...");
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// onBrowse leaves scriptFilePath unchanged on cancel, so writing it back into the
				// box changes nothing then; setText also fires the modify listener above.
				onBrowse();
				scriptFilePathEditbox.setText(scriptFilePath);
				updateControls();
			}
		});

		// Don't save option button
		dontSaveBtn = new Button(filePathGroup, SWT.CHECK);
		dontSaveBtn.setText("Do not save");
		// saveScript starts true, so the box starts unchecked.
		dontSaveBtn.setSelection(!saveScript);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		dontSaveBtn.setLayoutData(data);
		dontSaveBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				radioCahnge();
				updateControls();
			}
		});

		// With pageVisited still false, the page starts incomplete: canFinish becomes false &&
		// validateFilePath(), and validation is skipped.
		updateControls();
		setControl(main);
	}

	public boolean onDeactivate() {
		return super.onDeactivate();
	}

	public boolean onActivate() {
		pageVisited = true;
		// Rebuilt on each activation, so the preview follows any change made on the selection page
		// since the last visit.
		content = parentWizard.createLoggingConfigurationScript(selPage
				.getSelection());
		contentViewer.setText(content);
		updateControls();
		return super.onActivate();
	}

	private void onBrowse() {
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
		String ext[] = new String[1];
		ext[0] = "*.txt";
		fileDialog.setFilterExtensions(ext);
		// Opens the dialog at the current path.
		fileDialog.setFileName(this.scriptFilePath);

		String f = fileDialog.open();
		if (f == null) {
			// Dialog cancelled
			return;
		}
		// The chosen directory and file name are joined with the platform separator.
		scriptFilePath = fileDialog.getFilterPath() + File.separator
				+ fileDialog.getFileName();
		// Adds .txt only when the text .txt appears nowhere in the path, so /tmp/log becomes
		// /tmp/log.txt while a.txt.bak is kept as is.
		if (scriptFilePath.lastIndexOf(".txt") < 0) {
			scriptFilePath += ".txt";
		}
	}

	private void radioCahnge() {
		// Checking the box disables the path controls, since no file will be written; unchecking
		// enables them again.
		saveScript = !dontSaveBtn.getSelection();
		scriptFilePathEditbox.setEnabled(saveScript);
		browseButton.setEnabled(saveScript);
	}

	protected void updateControls() {
		boolean canFinish = true;

		// Clears any earlier warning first; validateFilePath sets its own message when it runs.
		this.setMessage("");

		if (saveScript == true) {
			// Check that output file path is not empty then finish is enabled
			canFinish = pageVisited && validateFilePath();
		}

		setPageComplete(canFinish);
	}

	private boolean validateFilePath() {
		if (scriptFilePath == null || scriptFilePath.trim().length() == 0) {
			this.setMessage("file path cannot be empty", IMessageProvider.WARNING);
			return false;
		}
		File file1 = new File(this.scriptFilePath);
		// A relative path is resolved against the working directory and stored back into
		// scriptFilePath, while the edit box keeps the typed text.
		this.scriptFilePath = file1.getAbsolutePath();
		Path path = new Path(this.scriptFilePath);
		if (!path.isValidPath(this.scriptFilePath)) {
			this.setMessage("file path not valid", IMessageProvider.WARNING);
			return false;
		}
		this.setMessage("Choose location for the script template file");
		return true;
	}

	/**
	 * @return Returns the scriptFilePath.
	 */
	public String getScriptFilePath() {
		return scriptFilePath;
	}

	/**
	 * Save the content to file.
	 *
	 * @return the saved file path, or an empty string on failure
	 */
	public String saveScriptFile() {
		// Regenerated here rather than reusing the preview, so the file matches the current
		// selection.
		content = parentWizard.createLoggingConfigurationScript(selPage
				.getSelection());
		RandomAccessFile outFile = null;

		String filePath = getScriptFilePath();
		String dirPath = this.getDirectoryPath(filePath);

		File abstractFile = new File(dirPath);

		// Missing parent folders are created; if that fails, the user sees an error and nothing is
		// written.
		if (!abstractFile.exists()) {
			boolean make = abstractFile.mkdirs();
			if (!make) {
				MessageDialog
						.openError(
								getShell(),
								this.getTitle(),
								com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
										.getString("AddOracleCDCWizard.Failed_to_create_the_file_in_the_specified_location")); //$NON-NLS-1$
				return "";
			}
		}

		// File creation
		try {
			outFile = new RandomAccessFile(filePath, "rw");
		} catch (FileNotFoundException e1) {
			this
					.showError(
							com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
									.getString("AddOracleCDCWizard.Reason_isfailed_to_open_output_file"),
							e1); //$NON-NLS-1$
			return "";
		}

		// Output file content clear
		try {
			// Truncates an existing file so old bytes past the new end do not remain; e.g. a
			// 100-byte file overwritten with 40 bytes would otherwise keep bytes 40 to 99.
			outFile.setLength(0);
		} catch (IOException e2) {
			this
					.showError(
							com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
									.getString("AddOracleCDCWizard.Reason_is_failed_to_clear_output_file_before_saving"),
							e2); //$NON-NLS-1$
			return "";
		}

		// Write to file
		try {
			// writeBytes stores only the low eight bits of each char of the script.
			outFile.writeBytes(content);
		} catch (IOException e4) {
			this
					.showError(
							com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
									.getString("AddOracleCDCWizard.Reason_is_failed_to_write_to_output_file."),
							e4); //$NON-NLS-1$
			return "";
		}

		// Close
		try {
			outFile.close();
		} catch (IOException e5) {
			// A close failure shows a warning without logging and still reports failure with an
			// empty string.
			MessageDialog
					.openWarning(
							getShell(),
							com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
									.getString("AddOracleCDCWizard.Error2"), //$NON-NLS-1$
							com.melvatra.connect.configuration.wizards.cdc.oracle.Messages
									.getString("AddOracleCDCWizard.Failed_to_close_output_file")); //$NON-NLS-1$
			return "";
		}

		return filePath;
	}

	public void showError(String message, Exception cause) {
		// Logs the message and cause to the plugin log as an error, then shows the message under
		// the page title.
		ConfigurationPlugin.log(IStatus.ERROR, message, cause);
		MessageDialog.openError(getShell(), getTitle(), message);
	}

	private String getDirectoryPath(String fullPath) {
		// Returns the text before the last platform separator, e.g. /tmp/a/script.txt gives
		// /tmp/a, or an empty string when the path has no separator.
		if (fullPath.lastIndexOf(File.separatorChar) < 0)
			return "";
		return fullPath.substring(0, fullPath.lastIndexOf(File.separatorChar));
	}

	public boolean isSaveScript() {
		return this.saveScript;
	}
}
