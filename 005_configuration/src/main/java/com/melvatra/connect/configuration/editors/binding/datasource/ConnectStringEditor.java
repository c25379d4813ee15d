/*
 * Provides the default connect-string editor, a text field holding the data source's connect
 * string plus a Browse button. The button opens a file-browsing wizard on the machine of the
 * binding. onLoad fills the field from the data source and onSave writes the trimmed text back.
 * Every edit marks the container dirty, so load calls also set dirt; ConfigurationPage uses this
 * editor when a type supplies none.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.configuration.editors.binding.ConnectStringEditorAdapter;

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
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ConnectStringEditor extends ConnectStringEditorAdapter
{	
	private static final long serialVersionUID = -4679383803803393133L;
	private Text connStr = null;
	private String path = null;

	/**
	 * The editor a data source type names (its editor attribute); it browses the machine of the
	 * container's binding.
	 */
	public ConnectStringEditor()
	{
	}

	public ConnectStringEditor(String context)
	{
		// The context is the binding path, the one the container gives; the machine to browse is
		// derived from the container's.
		path = context;
	}

	/**
	 * Lays out a label, the text field and a fixed 80-pixel Browse button in three columns; the
	 * returned composite becomes the editor's page.
	 */
	public Control createControl(Composite parent)
	{
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		main.setLayout(layout);

		Label label = new Label(main, SWT.LEFT);
		label.setText(Messages.getString("ConnectStringEditor.connectStringTxt")); //$NON-NLS-1$
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		connStr = new Text(main, SWT.SINGLE | SWT.BORDER);
		connStr.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				setDirty(true);
			}
		});
		connStr.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Button browse = new Button(main, SWT.PUSH | SWT.CENTER);
		browse.setText(Messages.getString("AdvancedPage.browseTxt")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				onBrowse();
			}
		});
		GridData grid = new GridData();
		grid.widthHint = 80;
		browse.setLayoutData(grid);

		return main;
	}

	/**
	 * The wizard starts at the machine's last opened FTP path, or at an empty path when the
	 * machine has no FTP information. Cancelling, or finishing without a path, leaves the field
	 * unchanged.
	 */
	protected void onBrowse()
	{		
		Machine machine = getMachine();
		// the error was already shown by getMachine()
		if (machine == null)
			return;
		
		AddResourceWizard wiz = new AddResourceWizard(machine.getFtpConnectionInformation() != null ? machine.getFtpConnectionInformation().getLastOpenedPath() : new String(),
				true, machine, FilesBrowserPage.FILE_IMPORT);
		
		WizardDialog dlg = new WizardDialog(getShell(), wiz);
		int res = dlg.open();
		if (res != Window.OK)
			return;

		String value = wiz.getLastPath();
		if (value != null)
		{
			connStr.setText(value);
		}
	}
	
	/**
	 * Resolves the binding path to a machine path and loads that machine; on failure the error is
	 * shown and null is returned.
	 */
	private Machine getMachine()
	{
		String machinePath = WorkspaceManager.getMachinePath(getBindingPath());
		Machine machine = null;
		try
		{
			machine = WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return null;
		}		
		return machine;
	}

	/**
	 * A null connect string shows as empty; the setText call fires the modify listener, so the
	 * editor reports itself dirty after loading.
	 */
	public void onLoad()
	{
		String connect = getDataSource().getConnect();
		connStr.setFocus();
		if (connect != null)
			connStr.setText(connect);
		else
			connStr.setText(""); //$NON-NLS-1$
	}

	/**
	 * Does nothing before createControl has built the field; surrounding spaces are trimmed from
	 * the stored value.
	 */
	public void onSave()
	{
		if (connStr != null)
			getDataSource().setConnect(connStr.getText().trim());
	}
}
