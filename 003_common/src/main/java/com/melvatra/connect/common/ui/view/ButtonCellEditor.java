package com.melvatra.connect.common.ui.view;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ButtonCellEditor extends DialogCellEditor
{

	Dialog dialog = null;
	
	/**
	 * Creates a new dialog cell editor parented under the given control.
	 *
	 * @param parent the parent control
	 * @param d the dialog opened by the cell editor button
	 */
	public ButtonCellEditor(Composite parent, Dialog d) {
		super (parent);
		dialog = d;
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow)
	{
        // Returns null whatever the dialog result, so the cell value is never replaced by this
        // editor.
        if ( dialog.open() != Dialog.OK )
            return null;
            
        return null;
	}

}
