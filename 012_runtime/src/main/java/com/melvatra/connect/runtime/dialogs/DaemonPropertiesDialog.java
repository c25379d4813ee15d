/*
 * Dialog that shows the machine behind the node selected in the runtime view. It shows the machine
 * in a read-only MachineInfoPanel, including connection and info sections. The panel's validation
 * events switch the OK button on and off, and OK saves the panel before closing.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class DaemonPropertiesDialog extends Dialog {
	
	private final String ERROR_MSG = Messages.getString("DaemonPropertiesDialog.openDialogFailed"); //$NON-NLS-1$
	
	private MachineInfoPanel panel = null;

	public DaemonPropertiesDialog(Shell parent) {
		super(parent);
	
	}
	
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("DaemonPropertiesDialog.daemonPropertiesTitle")); //$NON-NLS-1$
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// Depends on the runtime view being open and on a MachineNode being selected in it.
		RuntimeView view = RuntimePlugin.getRuntimeView();
		Shell shell = view.getSite().getShell();
		
		MachineNode mNode = (MachineNode) view.getSelection(MachineNode.class);
		Machine machine = null;
		try {
			machine = mNode.getMachine();
		} catch (UIException uie) {
			RuntimePlugin.log(IStatus.ERROR, 
					ERROR_MSG + Messages.getString("DaemonPropertiesDialog.retrieveMachineFailed"), //$NON-NLS-1$
					uie);
			MessageDialog.openError(shell, 
					Messages.getString("DaemonPropertiesDialog.runtimeExplorerTitle"), //$NON-NLS-1$
					ERROR_MSG);
			// Returning null leaves the panel field null, so okPressed skips the save.
			return null;
		}
		
		// The last argument comes from the machine's live flag.
		panel = new MachineInfoPanel(machine, parent, MachineInfoPanel.READ_ONLY | MachineInfoPanel.SHOW_CONNECTION | MachineInfoPanel.SHOW_INFO, machine.getIsLiveMachine());
		
		// enable the OK button only while the panel input is valid
		panel.addValidationListener(new ValidationListener() {
			@Override
			public void statusChanged(ValidationEvent e) {
				// The OK button's state follows each validation event, so it changes as the panel
				// becomes valid or invalid.
				getButton(IDialogConstants.OK_ID).setEnabled(e.isValid);
			}	
		});

		return panel;
	}
	
	@Override
	protected void okPressed() {
		// The panel is saved before the superclass closes the dialog.
		if (panel != null) {
			panel.save(); 
		}
		super.okPressed();
	}
}
