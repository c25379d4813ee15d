/*
 * Extends NewObjectWizard with a group of two radio buttons. One creates a daemon with default
 * values; the other copies settings from an existing daemon file, named by a name field and a
 * location field that the user types or fills through SelectDaemonDialog. When copy is selected,
 * doAdditionalValidate checks those fields and loads the source file into sourceDaemon.
 * createObject reads sourceDaemon to copy its settings into the new Daemon, then writes the result
 * to the workspace. Edits to the fields and radio changes feed back into the inherited
 * updateControls.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;
import com.melvatra.connect.configuration.dialogs.SelectDaemonDialog;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard for new daemon.
 */
public class NewDaemonWizard extends NewObjectWizard {

	private Button newButton = null;
	private Button copyButton = null;
	private Text daemonName = null;
	private Label onLabel = null;
	private Text daemonLocation = null;
	private Button browseButton = null;
	/**
	 * Holds the daemon last loaded successfully during validation. It is not cleared when a later
	 * validation fails.
	 */
	private Daemon sourceDaemon = null;
	
	public NewDaemonWizard(MachineNode.Daemons parentFolder) throws UIException {
		super(parentFolder, Messages.getString("NewDaemonWizard.newDaemonTxt"), "icons.objects.daemon48");	 //$NON-NLS-1$ //$NON-NLS-2$
	}

	protected Object createObject(Object container, String name) throws UIException {
		Daemon daemon = new Daemon();
		daemon.setName(name);
		// Seven property groups are taken from sourceDaemon through its getters, so this branch
		// needs a daemon loaded by doAdditionalValidate.
		if (copyButton.getSelection()) {
			daemon.setControl(sourceDaemon.getControl());
			daemon.setLogging(sourceDaemon.getLogging());
			daemon.setMonitor(sourceDaemon.getMonitor());
			daemon.setPort(sourceDaemon.getPort());
			daemon.setSecurity(sourceDaemon.getSecurity());
			daemon.setVersionsPorts(sourceDaemon.getVersionsPorts());
			daemon.setWorkspaces(sourceDaemon.getWorkspaces());
		}
		// The path is built as machine path, separator, daemons folder name, separator, then the
		// name followed by the daemon file extension.
		String daemonPath = ((MachineNode) ((MachineNode.Daemons)container).getParent()).getPath() + File.separatorChar + 
				((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DAEMONS_FOLDER_TYPE)).getName() + File.separatorChar + 
				name + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
		try {
			WorkspaceManager.createObject(daemonPath, ProjectIdx.DAEMON_FILE_TYPE, daemon);
		} catch (Exception e) {
			// Any failure is replaced by a localized message, and the original exception is not
			// attached.
			throw new UIException(Messages.getString("NewDaemonWizard.createResourceError")); //$NON-NLS-1$
		}
		return daemon;
	}

	/**
	 * params is an output array. params[0] receives the message and params[1] an Integer severity
	 * from IMessageProvider; returning false reports a problem. When the new-daemon radio is
	 * selected, no checks run and the method returns true.
	 */
	protected boolean doAdditionalValidate(Object[] params) {
		if (copyButton.getSelection()) {
			NameValidator validator = new NameValidator();
			validator.setFailOnEmpty(true);
			IStatus st = validator.validate(daemonName.getText());
			params[0] = st.getMessage();
			// Severities other than WARNING and ERROR fall through the switch with params[0]
			// already set to the validator's message.
			switch(st.getSeverity()) {
			case IStatus.WARNING :
				params[1] = new Integer(IMessageProvider.WARNING);
				return false;
			case IStatus.ERROR :
				params[1] = new Integer(IMessageProvider.ERROR);
				return false;
			}
			if (validator.getFailOnEmpty() || !daemonName.getText().equals("")) //$NON-NLS-1$
			{
				//check if daemon name field empty
			} else {
				return false;
			}
			// An empty location gives a warning; a location that starts with a blank gives an
			// error.
			if (daemonLocation.getText().equals("")) //$NON-NLS-1$
			{
				params[0] = Messages.getString("NewDaemonWizard.emptyLocationMsg");	 //$NON-NLS-1$
				params[1] = new Integer(IMessageProvider.WARNING);
				return false;
			} else if (daemonLocation.getText().startsWith(" ") || daemonName.getText().endsWith(" ")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				params[0] = Messages.getString("NewDaemonWizard.blankLocationMsg");	 //$NON-NLS-1$
				params[1] = new Integer(IMessageProvider.ERROR);
				return false;
			} else {
				// Location and name are joined with no separator, so the location text must end
				// with one. For example, location "A/" and name "d" give "A/d" plus the daemon
				// extension.
				String path = daemonLocation.getText() + daemonName.getText()  + ((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
				if (WorkspaceManager.resourceExist(path)) {
					try {
						// A file that is not a Daemon fails the cast, and that failure is reported
						// through the same open-error message.
						sourceDaemon = (Daemon) WorkspaceManager.getObject(path);
					} catch(Exception e) {
						params[0] = Messages.getString("NewDaemonWizard.openSourceDeamonErrMsg");	 //$NON-NLS-1$
						params[1] = new Integer(IMessageProvider.ERROR);
						return false;
					}
				} else {
					params[0] = Messages.getString("NewDaemonWizard.sourceDeamonNotFoundMsg");	 //$NON-NLS-1$
					params[1] = new Integer(IMessageProvider.ERROR);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds the daemon-data group spanning two columns of main. The "new" radio starts selected,
	 * so the name, "on" label, location and browse controls start disabled. The inner composite
	 * has four columns, one for each of those controls in order.
	 */
	protected void createAdditionalControls(Composite main) {
	    Group group = new Group(main, SWT.NONE);
	    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        GridLayout layout = new GridLayout();
	    group.setText(Messages.getString("NewDaemonWizard.daemonDataTxt")); //$NON-NLS-1$
	    group.setLayout(layout);
	    group.setLayoutData(gridData);
		newButton = new Button(group, SWT.RADIO);
		newButton.setText(Messages.getString("NewDaemonWizard.emptyDaemonDefaultValuesTxt")); //$NON-NLS-1$
		newButton.setSelection(true);
		copyButton = new Button(group, SWT.RADIO);
		copyButton.setText(Messages.getString("NewDaemonWizard.copyPropertiesFromAnotherDaemonTxt")); //$NON-NLS-1$
		copyButton.setSelection(false);
		Composite com1 = new Composite(group, SWT.NONE);
        layout = new GridLayout();
        layout.numColumns = 4;
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalIndent = 10;
	    com1.setLayout(layout);
	    com1.setLayoutData(gridData);
	    daemonName = new Text(com1, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The width hints set small preferred widths; FILL_HORIZONTAL still lets the fields grow.
		gridData.widthHint = 20;
		daemonName.setLayoutData(gridData);
		daemonName.setEnabled(false);
		onLabel = new Label(com1, SWT.NONE);
		onLabel.setText(Messages.getString("NewDaemonWizard.onTxt")); //$NON-NLS-1$
		onLabel.setEnabled(false);
		daemonLocation = new Text(com1, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 100;
		daemonLocation.setLayoutData(gridData);
		daemonLocation.setEnabled(false);
		browseButton = new Button(com1, SWT.NONE);
		browseButton.setText("..."); //$NON-NLS-1$
		browseButton.setToolTipText(Messages.getString("NewDaemonWizard.browseToolTip")); //$NON-NLS-1$
		browseButton.setEnabled(false);
		// Moves focus to the second child of main, which must already exist or the array access
		// fails.
		main.getChildren()[1].setFocus();
		// Listeners are attached only after every widget above exists, because hookListeners
		// dereferences them all.
		hookListeners();
	}
	
	private void hookListeners()
	{
		// SWT fires a selection event on both the radio button being cleared and the one being
		// set. Acting only when getSelection is true runs radioSelectionChanged once per switch.
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Object ob = event.getSource();
				Button b = null;
				if (ob instanceof Button)
				{
					b = (Button) ob;
					if (b.getSelection()) {
						radioSelectionChanged();
					}
				}
				else
					return;
			}
		};
		newButton.addSelectionListener(listener);
		copyButton.addSelectionListener(listener);

		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				browseButtonPressed();
			}
		};
		browseButton.addSelectionListener(listener);
		
		// Each keystroke in either field, and each text set by the browse dialog, triggers
		// updateControls.
		ModifyListener modify = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateControls();
			}
		};
	    daemonName.addModifyListener(modify);
	    daemonLocation.addModifyListener(modify);
	}

	private void browseButtonPressed() {
		// Open deamon location dialog
		SelectDaemonDialog dialog = new SelectDaemonDialog(getShell());
		// Cancelling leaves both fields unchanged. Accepting sets both fields, which fires the
		// modify listener twice.
		if (dialog.open() == SelectDaemonDialog.OK) {
			daemonLocation.setText(dialog.getDaemonLocation());
			daemonName.setText(dialog.getDaemonName());
		}	
	}
	
	/**
	 * The four copy controls are enabled only while the copy radio is selected.
	 * super.updateControls then refreshes the inherited page state.
	 */
	private void radioSelectionChanged() {
		if (newButton.getSelection()) {
			daemonName.setEnabled(false);
			onLabel.setEnabled(false);
			daemonLocation.setEnabled(false);
			browseButton.setEnabled(false);
		} else {
			daemonName.setEnabled(true);
			onLabel.setEnabled(true);
			daemonLocation.setEnabled(true);
			browseButton.setEnabled(true);
		}
		super.updateControls();
	}
	
}
