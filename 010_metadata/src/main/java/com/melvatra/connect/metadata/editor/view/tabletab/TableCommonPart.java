/*
 * Edits a table's name and comment in a two-column layout of labels and fields. Comment text is
 * converted by XMLUtil both when it is read and when it is written, and each comment edit fires
 * the composite's modification event. Key listeners added to the composite are also attached to
 * both fields.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.ui.components.ModifiableComposite;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TableCommonPart extends ModifiableComposite {

	private Text name = null;
	private Text comment = null;


public TableCommonPart(Composite parent, boolean readOnly) {
	super(parent, SWT.NONE);
	// Two columns of unequal width: labels on the left, with fields taking the remaining space.
	setLayout(new GridLayout(2, false));
	
	Label l = new Label(this, SWT.NONE);
	l.setText(Messages.getString("TableCommonPart.tableNameTxt")); //$NON-NLS-1$
	name = new Text(this, SWT.BORDER);
	name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	name.setEditable(!readOnly);
	// Puts keyboard focus in the name field when the part is built.
	name.setFocus();
	
	l = new Label(this, SWT.NONE);
	l.setText(Messages.getString("TableCommonPart.commentTxt")); //$NON-NLS-1$
	l.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
	comment = new Text(this, SWT.BORDER|SWT.V_SCROLL|SWT.H_SCROLL);
	comment.setLayoutData(new GridData(GridData.FILL_BOTH));
	// Only comment changes fire a modification event; edits to the name do not.
	comment.addModifyListener(new ModifyListener() {
		public void modifyText(ModifyEvent event) {
			fireModificationEvent();
		}
	});
}

public String getTableName() {
	return name.getText();
}
public void setTableName(String value) {
	// Null becomes an empty string, because SWT's Text.setText rejects null.
	name.setText(value == null ? "" : value); //$NON-NLS-1$
}

public String getTableComment() {
	// storeWhitespaces here and restoreWhitespaces in the setter work as a pair, so a comment read
	// and then written back passes through both.
	return XMLUtil.storeWhitespaces(comment.getText());
}
public void setTableComment(String value) {
	comment.setText(XMLUtil.restoreWhitespaces(value == null ? "" : value)); //$NON-NLS-1$
}

@Override
public void addKeyListener(KeyListener listener) {
	name.addKeyListener(listener);
	comment.addKeyListener(listener);
	// Registering on both fields and on the composite lets listeners hear key events while either
	// field has focus.
	super.addKeyListener(listener);
}

@Override
public void removeKeyListener(KeyListener listener) {
	name.removeKeyListener(listener);
	comment.removeKeyListener(listener);
	super.removeKeyListener(listener);
}

}
