/*
 * Shows a given text in a read-only, wrapping, scrollable box inside a dialog whose title comes
 * from the message bundle. The constructor keeps the text and createDialogArea puts it into the
 * box; nothing in the dialog changes the text or returns it.
 */
package com.melvatra.connect.runtime.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog which displays the monitor details.
 * 
 *
 */
public class MonitorDetailsDialog extends Dialog
{
	private Text text = null;
	private String info = null;
	
	/**
	 * Constructs a dialog.
	 * 
	 * @param parent The parent shell.
	 * @param info The information Text
	 */
	public MonitorDetailsDialog(Shell parent, String info){
		super(parent);
		this.info = info;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("MonitorDetailsDialog.show.description"));
		newShell.setSize(450, 250);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
	    // READ_ONLY lets the user select and copy the text but not edit it.
	    text = new Text(composite, SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL|SWT.WRAP|SWT.READ_ONLY);
	    // info must not be null, because SWT Text.setText rejects null with an
	    // IllegalArgumentException.
	    text.setText(this.info);
	    text.setLayoutData(new GridData(GridData.FILL_BOTH));
	    
	    // Returning this composite, rather than the superclass's, makes it the dialog area that
	    // JFace lays out.
	    return composite;
	}
}
