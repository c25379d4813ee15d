/*
 * Shows an information message with OK and Cancel buttons plus a check box. Ticking the box clears
 * a static flag that doShow reports, so the choice carries over to every later instance of this
 * dialog.
 */
package com.melvatra.connect.metadata.dialogs;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class EditDatasourceShortcutDialog extends MessageDialog
{
	/**
	 * Static, so ticking the box in one dialog turns the hint off for all dialogs of this type.
	 */
	private static boolean show = true;
	
	public EditDatasourceShortcutDialog(Shell parentShell, String title, Image image, String message)
	{
		// Button index 0 is OK, and the trailing 0 also makes OK the default button.
		super(parentShell, title, image, message, MessageDialog.INFORMATION, new String[]{Messages.getString("EditDatasourceShortcutDialog.OK"), Messages.getString("EditDatasourceShortcutDialog.Cancel")}, 0);
	}  
	
	public static boolean doShow()
	{
		return show;
	}
	
	protected Control createDialogArea(Composite parent)
	{
		Composite main = (Composite) super.createDialogArea(parent);
		
		final Button showAgain = new Button(main, SWT.CHECK);
		showAgain.setText(Messages.getString("EditDatasourceShortcutDialog.showAgain"));
		
		showAgain.addSelectionListener(new SelectionAdapter() {
			@Override			
			public void widgetSelected(SelectionEvent e) {
				// A ticked box makes doShow return false, and unticking it restores true.
				show = !showAgain.getSelection();
			}});
		
		return main;
	}
}
