package com.melvatra.connect.runtime.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * SetStreamStatusDialog lets the user choose the status of a capture process:
 * Active or Suspended
 * 
 * 
 */
public class SetStreamStatusDialog extends Dialog {

	/**
	 * If it is true the status will be set to ACTIVE
	 */
	private boolean isActive = true;

	/**
	 * Constructs an SetStreamStatusDialog.
	 * 
	 * @param parentShell
	 *            The shell which will be the parent of the new instance
	 */
	public SetStreamStatusDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Sets the dialog's title text
	 * 
	 * @param newShell
	 *            The new shell.
	 */
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.getString("SetStreamStatusDialog.titleText"));
		super.configureShell(newShell);
	}

	/**
	 * Creates the dialog area
	 *@param parent
	 *            The parent composite
	 * @return The content of the dialog area
	 */
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(1, false));
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 350;
		main.setLayoutData(data);

		Group group = new Group(main, SWT.NONE);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		group.setText(Messages.getString("SetStreamStatusDialog.groupText"));

		Button active = new Button(group, SWT.RADIO);
		active.setText(Messages.getString("SetStreamStatusDialog.activeText"));
		active.setToolTipText(Messages
				.getString("SetStreamStatusDialog.activeToolTip"));
		active.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Kept in a field because the radio buttons are disposed when the dialog closes,
				// while getIsActive is read after that.
				isActive = true;
			}
		});
		// setSelection fires no selection event, so isActive starts as true to match this default.
		active.setSelection(true);

		Button suspended = new Button(group, SWT.RADIO);
		suspended.setText(Messages.getString("SetStreamStatusDialog.suspendedText"));
		suspended.setToolTipText(Messages
				.getString("SetStreamStatusDialog.suspendedToolTip"));
		suspended.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				isActive = false;
			}
		});

		return super.createDialogArea(parent);
	}

	/**
	 * @return If the status is ACTIVE
	 */
	public Boolean getIsActive() {
		// Autoboxed, so never null. After Cancel it still holds the last choice clicked in the
		// dialog.
		return isActive;
	}
}
