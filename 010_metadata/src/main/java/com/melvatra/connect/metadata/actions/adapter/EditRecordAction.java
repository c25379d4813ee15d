/*
 * Opens the page for the selected record; the label switches to view text if either the adapter or
 * its schema is read-only.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.ui.view.objects.RecordNode;

import org.eclipse.jface.action.IAction;

public class EditRecordAction extends AdapterAction {

	public EditRecordAction() {
		super(NONE, READ_ONLY | READ_ONLY_SCHEMA, Messages.getString("EditRecordAction.editMode"), Messages.getString("EditRecordAction.viewMode")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public void run(IAction action) {
	
		openAdapterEditor("record", RecordNode.class); //$NON-NLS-1$
	}
}
