/*
 * Opens the adapter's schema page with no item name; the label shows view text when the adapter or
 * schema is read-only.
 */
package com.melvatra.connect.metadata.actions.adapter;

import org.eclipse.jface.action.IAction;

public class EditSchemaAction extends AdapterAction {

	public EditSchemaAction() {
		super(NONE, READ_ONLY | READ_ONLY_SCHEMA, Messages.getString("EditSchemaAction.editMode"), Messages.getString("EditSchemaAction.viewMode")); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	public void run(IAction action) {
		
		openAdapterEditor("schema", (String)null); //$NON-NLS-1$
	}
}
