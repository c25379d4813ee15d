/*
 * Gathers the settings for flattening a group field. initUI records the field and its path,
 * activateUI opens a dialog with two check boxes, and once the user confirms getObject returns the
 * path with both choices. The inner dialog writes straight into the outer recursive and
 * prefixingNames fields from its listeners, so the values read after OK are whatever the boxes
 * last reported. With no field, or if the dialog is not confirmed, the result stays null.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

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

public class FlattenGroup extends AbstractCommand {
	private String position = null;
	/**
	 * Both options start false, and SWT check boxes start unchecked, so an untouched box matches
	 * its value.
	 */
	private Boolean recursive = new Boolean(false);
	private Boolean prefixingNames = new Boolean(false);
	Object[] retVal = null;
	private FieldNode field = null;

	public FlattenGroup() {
		super();
	}

	public void activateUI(Shell shell){
		if (field == null) {
			ImportUtil.showError(shell, MessagesDatasourceCore.getString("FlattenGroup.noFieldError"));
			return;
		}		
		
		FlattenGroupDialog dialog = new FlattenGroupDialog(shell);
		// Cancel or closing the window leaves retVal unset, so getObject returns null.
		if (dialog.open() != Dialog.OK)
			return;
		// The layout is path, recursive flag, prefix flag; for example {path, TRUE, FALSE} when
		// only the first box was ticked.
		retVal = new Object[3];
		retVal[0] = position;
		retVal[1] = recursive;
		retVal[2] = prefixingNames;
	} 	
	
	public void initUI(Object obj) {		
		field = getFieldNodeFromObject(obj);		
		position = getNodePath(field);
	}

	public Object getObject() {
		return retVal;
	}
	
	/**
	 * A dialog that holds no result of its own; its boxes report their state to the enclosing
	 * command.
	 */
	private class FlattenGroupDialog extends Dialog {
		
  		private Button recBtn = null;
  		private Button prefixBtn = null;
  		
		protected FlattenGroupDialog(Shell parentShell) {
			super(parentShell);
		}
		
		protected void configureShell(Shell newShell) {
			newShell.setText(MessagesDatasourceCore.getString("FlattenGroup.title"));
			super.configureShell(newShell);
		}
		
		protected Control createDialogArea(Composite parent) {
			
			Control retVal = null;			
				Composite com1 = new Composite(parent,SWT.NONE);
				com1.setLayout(new GridLayout(1, false));
				GridData data = new GridData(GridData.FILL_BOTH);
				data.widthHint = 250;
				com1.setLayoutData(data);
				
				Group group = new Group(com1, SWT.NONE);
				group.setLayout(new GridLayout(1, false));
				data = new GridData(GridData.FILL_BOTH);
				group.setLayoutData(data);
				group.setText(MessagesDatasourceCore.getString("FlattenGroup.messageToUser"));
		  		
				recBtn = new Button(group, SWT.CHECK);
				recBtn.setText(MessagesDatasourceCore.getString("FlattenGroup.recFlatTxt"));
				recBtn.setToolTipText(MessagesDatasourceCore.getString("FlattenGroup.recFlatToolTip"));
				// Each click replaces the outer value with the box's current state, so ticking and
				// then unticking ends at false.
				recBtn.addSelectionListener(new SelectionAdapter() {
			         public void widgetSelected(SelectionEvent e) {
			        	 recursive = new Boolean(recBtn.getSelection());
			         }
				});	
				
				prefixBtn = new Button(group, SWT.CHECK);
				prefixBtn.setText(MessagesDatasourceCore.getString("FlattenGroup.namePrefixTxt"));
				prefixBtn.setToolTipText(MessagesDatasourceCore.getString("FlattenGroup.namePrefixToolTip"));
				prefixBtn.addSelectionListener(new SelectionAdapter() {
			         public void widgetSelected(SelectionEvent e) {
			        	 prefixingNames = new Boolean(prefixBtn.getSelection());
			         }
				});
				
				// The parent's standard dialog area is added after the custom composite, and that
				// area is what this method returns, not the composite.
				retVal = super.createDialogArea(parent);
				
				return retVal;
		} 
	}
}
