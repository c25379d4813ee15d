/*
 * Asks for a query name and an optional description in a resizable dialog. The OK button starts
 * disabled, and the name field's listener enables it only while the name text is not empty. Both
 * text fields copy their content into the name and description fields on every edit. So getName
 * and getDescription return the last typed values even after the dialog has closed and its widgets
 * are disposed.
 */
package com.melvatra.connect.common.ui.components.sql;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Save dialog
 */
public class SaveQueryDialog extends Dialog {

	private String name="";
	private String description="";
	private Text comment=null;
	private Text nameTxt=null;
	
	
	public SaveQueryDialog(Shell parentShell) {
		super(parentShell);
		// Adds resize, title, close, minimize and maximize trim to the style the base dialog
		// already uses.
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.MIN | SWT.MAX );
	}

	
	protected Control createDialogArea(Composite parent) {
		
		Composite com1 = new Composite(parent,SWT.NONE);
		com1.setLayout(new GridLayout(2,false));
		com1.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		
		new Label(com1,SWT.NONE).setText(Messages.getString("SaveQueryDialog.nameTxt"));
		nameTxt = new Text(com1,SWT.BORDER);
		nameTxt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		nameTxt.addModifyListener(new ModifyListener () {
			public void modifyText(ModifyEvent event) {
				name=nameTxt.getText();
				
				// the OK button is enabled only when a name is given
				Button ok = getButton(IDialogConstants.OK_ID);
				// getButton returns null until the button bar exists, which JFace builds after the
				// dialog area, so edits made earlier are skipped here.
				if (ok!=null) {
					boolean enabled = name!=null && !name.equals("");
					ok.setEnabled(enabled);
				}
			}
		});
		nameTxt.setFocus();
		
		
		Label l = new Label(com1,SWT.NONE);
		l.setText(Messages.getString("SaveQueryDialog.commentTxt"));
		l.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		comment = new Text(com1,SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data= new GridData(GridData.FILL_BOTH);
		// Without these hints the empty comment box would be sized to its empty content; they give
		// it a starting size that FILL_BOTH can then grow.
		data.heightHint=140;
		data.widthHint=270;
		comment.setLayoutData(data);
		comment.addModifyListener(new ModifyListener () {
			public void modifyText(ModifyEvent event) {
				description=comment.getText();
			}
		});
		return super.createDialogArea(parent);
	}
	
	protected void configureShell(Shell newShell) {
		
		newShell.setText(Messages.getString("SaveQueryDialog.save")); //$NON-NLS-1$
		super.configureShell(newShell);
	}
	
	protected Button createButton(Composite parent, int id, String label,
			boolean defaultButton) {
		Button btn=super.createButton(parent, id, label, defaultButton);
		// OK starts disabled because the name starts empty; the name listener turns it on once
		// text is typed.
		if (id==IDialogConstants.OK_ID)
			btn.setEnabled(false);
		return btn;
	}
	
	
	//-------------------------//
	// publics
	
	public String getDescription() {
		return this.description;
	}
	
	public String getName() {
		return this.name;
	}

}
