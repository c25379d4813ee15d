/*
 * Builds one row of the table editor with a label, an editable text field and a Browse button for
 * the table's data file name. Every change to the text, whether typed or set by code, is copied
 * into the GeneralEditorTab's table object and marks the tab dirty unless it is read-only. Browse
 * resolves the machine that owns the table's data source and opens a file-import wizard on it. A
 * chosen path is put into the text field, so it reaches the table through the same listener.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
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

public class DataFilePart extends Composite
{
	private Text dataFileText = null;
	
	/**
	 * Mirrors the text field after its first modification, and is null before that.
	 */
	private String dataFile   = null;
	private GeneralEditorTab general = null;
	
	public DataFilePart(
		Composite par,
		int style,
		final GeneralEditorTab gnrl,
		final boolean readonly)
	{
		super(par,style);
		general = gnrl;
		
		GridLayout grid11 = new GridLayout();
		grid11.numColumns = 3;
		GridData gdt = new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL);
		// Spans all five columns of the parent grid that GeneralEditorTab builds, so the row takes
		// its full width.
		gdt.horizontalSpan = 5;
		setLayout(grid11);
		setLayoutData(gdt);
		
		Label dataFileLabel = new Label(this,SWT.NONE);
		dataFileLabel.setText(Messages.getString("DataFilePart.dataFileTxt")); //$NON-NLS-1$
		
		GridData data = new GridData();
		data.widthHint=70;
		dataFileLabel.setLayoutData(data);
		
		dataFileLabel.setToolTipText(Messages.getString("DataFilePart.dataFileToolTip")); //$NON-NLS-1$
		
		dataFileText = new Text(this,SWT.BORDER);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL |
						                GridData.FILL_HORIZONTAL |
						                GridData.FILL_BOTH );
		dataFileText.setLayoutData(data);
		
		dataFileText.setEditable(!readonly);
		
		// This listener also fires on setText calls, such as those in readTableTab and onBrowse,
		// so loading a value writes it back to the table and sets dirty. createPartControl resets
		// the flag afterwards.
		ModifyListener mod = new ModifyListener()
		{

			public void modifyText( ModifyEvent event )
			{
				dataFile = dataFileText.getText();
				if (general != null) {
					general.getTableObj().setFileName(dataFile);
				}
				if (!readonly) {
					general.setDirty(true);
				}
			}		
		};
		dataFileText.addModifyListener(mod);
		
		Button browse = new Button(this,SWT.PUSH | SWT.CENTER);
		browse.setText(Messages.getString("DataFilePart.browseTxt")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				onBrowse();
			}
		});
		data = new GridData();
		data.widthHint = 80;
		browse.setLayoutData(data);
	}
	

	/**
	 * Returns silently when no machine resolves. The wizard starts from the FTP information's last
	 * opened path, or from "" when there is none. A cancelled wizard or a null path leaves the
	 * text unchanged.
	 */
	protected void onBrowse() {
		
		Machine m = getMachine();
		if (m == null) return;
				
		AddResourceWizard wiz = new AddResourceWizard(
				m.getFtpConnectionInformation() == null ? "" : m.getFtpConnectionInformation().getLastOpenedPath(),
				true, 
				m,
				FilesBrowserPage.FILE_IMPORT);
		
		WizardDialog wd = new WizardDialog(getShell(),wiz);
		int res = wd.open();
		
		if (res != Window.OK) return;
		
		String value = wiz.getLastPath();
		
		if (value != null) {
			dataFileText.setText(value);
		}
		
	}


	private Machine getMachine() {
			
		// The machine path is derived from the table's data source path, and a WorkspaceException
		// is turned into null so that onBrowse aborts.
		String machinePath = WorkspaceManager.getMachinePath(general.getTablePath());
		try {
			return WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			return null;
		}
	}


	public Text getDataFileText() {
		return dataFileText;
	}
	public void setDataFileText(Text dataFileText) {
		this.dataFileText = dataFileText;
	}
	public String getDataFile() {
		return dataFile;
	}
	
}
