/*
 * Modal dialog that asks how to clean events from a stream: either events older than a number of
 * hours taken from a spinner, or all events. The two radio buttons enable or disable the spinner.
 * okPressed asks for a Yes/No confirmation and copies the choices into a StreamCleanEvents object
 * before closing. Callers read that object through getCleanEvents after the dialog returns.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.transport.StreamCleanEvents;
import com.melvatra.connect.common.ui.components.Spinner;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog to clean events from stream
 *
 */
public class CleanEventsDialog extends Dialog {

	/**
	 * Holds the result and is filled only after a confirmed OK; until then getCleanEvents returns
	 * it in its freshly constructed state.
	 */
	private StreamCleanEvents streamCleanEvents = new StreamCleanEvents();
	
	// UI components
	private Button olderThanBtn = null;
	private Button allBtn = null;
	private Spinner timeSpinner = null;
	
	public CleanEventsDialog(Shell parentShell) {
		super(parentShell);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.getString("CleanEventsDialog.titleText")); //$NON-NLS-1$
		super.configureShell(newShell);
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
	 */
	protected Control createDialogArea(Composite parent) {
		
		// main composite
		Composite main = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		main.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.widthHint = 350;
		main.setLayoutData(gd);
		
		// create a group to group buttons
		Group group = new Group(main, SWT.NONE);
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		group.setText(Messages.getString("CleanEventsDialog.groupText")); //$NON-NLS-1$
				
		olderThanBtn = new Button(group, SWT.RADIO);
		olderThanBtn.setText(Messages.getString("CleanEventsDialog.olderBtnText")); //$NON-NLS-1$
		olderThanBtn.setToolTipText(Messages.getString("CleanEventsDialog.olderBtnToolTip")); //$NON-NLS-1$
		// SWT sends selection events to a radio button both when it is selected and when it is
		// deselected, so each listener acts only when its own button is now selected.
		olderThanBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (olderThanBtn.getSelection()) {
					timeSpinner.setEnabled(true);
				}
			}
		});
		// The initial state is set directly because the enable and disable work is done only by
		// the listeners. The older-than option starts selected and the spinner starts enabled.
		olderThanBtn.setSelection(true);
		
		timeSpinner = new Spinner(group, SWT.NONE);
		timeSpinner.setToolTipText(Messages.getString("CleanEventsDialog.spinnerToolTip")); //$NON-NLS-1$
		// Defaults the age threshold to 1 hour.
		timeSpinner.setSelection(1);
		
		Label labelHours = new Label(group, SWT.NONE);
		labelHours.setText(Messages.getString("CleanEventsDialog.labelText")); //$NON-NLS-1$
		
		allBtn = new Button(group, SWT.RADIO);
		allBtn.setText(Messages.getString("CleanEventsDialog.allBtnText")); //$NON-NLS-1$
		allBtn.setToolTipText(Messages.getString("CleanEventsDialog.allBtnToolTip")); //$NON-NLS-1$
		allBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (allBtn.getSelection()) {
					timeSpinner.setEnabled(false);
				}
			}
		});
		allBtn.setSelection(false);
		
		return super.createDialogArea(parent);
	}
	
	/**
	 * Ok was pressed.
	 * After confirmation, fill StreamCleanEvents object with the selected values.
	 */
	protected void okPressed() {
		// Application-modal Yes/No question that blocks until the user answers.
		MessageBox mb = new MessageBox( getShell(), SWT.YES | SWT.NO | SWT.ICON_QUESTION | SWT.APPLICATION_MODAL);
		mb.setText(Messages.getString("CleanEventsDialog.confirmTitle")); //$NON-NLS-1$
		mb.setMessage(Messages.getString("CleanEventsDialog.confirmText")); //$NON-NLS-1$
		int choice = mb.open();
		// Any answer other than Yes leaves the dialog open and the stored settings untouched.
		if (choice != SWT.YES)
			return;
		
		// Hours are stored even when the all option is chosen; the flag decides which applies. For
		// example, with all selected and the spinner at 5, hours is 5 and olderThanHours is false.
		streamCleanEvents.setHours(timeSpinner.getSelection());
		streamCleanEvents.setOlderThanHours(olderThanBtn.getSelection());

		super.okPressed();
	}
	
	/**
	 * get clean events settings
	 */
	public StreamCleanEvents getCleanEvents() {
		return streamCleanEvents;
	}
}
