/*
 * Shows a modal dialog where the user picks one field name from a read-only list. The names come
 * from the import table that owns the given field node. The OK button starts disabled. The combo
 * listeners store each choice and enable OK only when the choice matches a listed name. Once the
 * dialog closes, callers read the choice through getSelectedFieldName.
 */
package com.melvatra.connect.importui.commands.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.importui.commands.manipulation.FieldNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class SimpleFieldsDialog extends Dialog {
	
	/**
	 * Last name chosen or typed in the combo; it stays null until the user acts.
	 */
	private String selectedField = null;
	/**
	 * Tree node whose ancestors are walked to reach the import table that supplies the choices.
	 */
	private FieldNode field = null;
	private String title = new String("");
	private String msg = new String("");
	private String toolTip = new String("");
	private Combo selectorCmb = null;

	public SimpleFieldsDialog(Shell parentShell, FieldNode field, String title, String msg, String toolTip) {
		super(parentShell);
		this.title = title;
		this.msg = msg;
		this.toolTip = toolTip;
		this.field = field;
	}
	
	protected void configureShell(Shell newShell) {
		newShell.setText(title);
		super.configureShell(newShell);
	}

	protected Control createDialogArea(Composite parent) {
		
		Composite com1 = new Composite(parent, SWT.NONE);
		com1.setLayout(new GridLayout(1 , false));
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 250;
		com1.setLayoutData(data);
		
		Group group = new Group(com1, SWT.NONE);
		group.setLayout(new GridLayout(1 , false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
    	group.setText(msg);
		
        selectorCmb = new Combo(group, SWT.SIMPLE | SWT.READ_ONLY);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 150;
		selectorCmb.setLayoutData(data);
		// The items come from getSimpleFields, so their order matches the array that the selection
		// listener rebuilds and indexes below.
		selectorCmb.setItems(getSimpleFields());
		if (toolTip != null) {
			selectorCmb.setToolTipText(toolTip);
		}

		selectorCmb.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Rebuilds the name list and takes the entry at the chosen index, which lines up
				// because the items were set from the same method.
				selectedField = getSimpleFields()[selectorCmb.getSelectionIndex()];
				
				updateControls();
			}
		});

		selectorCmb.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				selectedField = selectorCmb.getText();
				
				updateControls();
			}
		});

		return super.createDialogArea(parent);
	}
	
	/**
	 * Enables OK only if selectedField equals a listed name ignoring case. With choices ID and
	 * NAME, a selection of "name" enables it, while null leaves it disabled because
	 * equalsIgnoreCase returns false for null.
	 */
	protected void updateControls() {
		String[] simpleFields = getSimpleFields();
		boolean enabled = false;
		for (int i = 0; i < simpleFields.length; ++i) {
			if (simpleFields[i].equalsIgnoreCase(selectedField)) {
				enabled = true;
				break;
			}
		}
		
		getButton(OK).setEnabled(enabled);
	}

	protected Button createButton(Composite parent, int id, String label, boolean defaultButton)
	{
		Button btn = super.createButton(parent, id, label, defaultButton);
		// OK starts disabled because nothing is selected yet; updateControls turns it on later.
		if ( id == Dialog.OK )
		{
			btn.setEnabled(false);
		}
		return btn;
	}
	
	/**
	 * Collects the names of top-level fields plus the members of groups whose first dimension is
	 * zero. Given field A, group G of dimension 0 holding B and C, and group H of dimension 2
	 * holding D, it returns A, B, C.
	 */
	private String []getSimpleFields() {
		TableTreeNode node = (TableTreeNode)field.getParent();
		// Skips FieldNode ancestors, so the first ancestor that is not a FieldNode is taken as the
		// table node.
		while (node != null && (Object)node instanceof FieldNode) {
			node = (TableTreeNode)node.getParent();
		}
		IImportTable table = (IImportTable)node.getContent();
		if (table.getTable().getFields() == null) {
			return new String[0];
		}
		List<TableField> filterList = new Vector<TableField>();
		for (int i = 0; i < table.getTable().getFields().getFieldsItemCount(); ++i) {
			if (table.getTable().getFields().getFieldsItem(i).getGroup() != null) {
				com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group = table.getTable()
						.getFields().getFieldsItem(i).getGroup();
				// Groups with any other first dimension contribute no names.
				if (group.getFields() != null && group.getDimension1() == 0) {// OCCURS 0
					for (int j = 0; j < group.getFields().getFieldsItemCount(); ++j) {
						if (group.getFields().getFieldsItem(j).getField() != null) {
							filterList.add(group.getFields().getFieldsItem(j).getField());
						}
					}
				}
			} else {//field
				if (table.getTable().getFields().getFieldsItem(i).getField() != null) {
					filterList.add(table.getTable().getFields().getFieldsItem(i).getField());
				}
			}
		}
		
		String []retVal = new String[filterList.size()];
		for (int i = 0; i < retVal.length; ++ i) {
			retVal[i] = filterList.get(i).getName();
		}
		return retVal;
	}

	/**
	 * Returns the name as stored, which may differ in case from the listed entry, or null if
	 * nothing was chosen.
	 */
	public String getSelectedFieldName() {
		return selectedField;
	}

}
