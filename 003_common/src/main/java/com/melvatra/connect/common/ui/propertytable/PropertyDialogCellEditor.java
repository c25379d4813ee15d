package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.ui.view.ButtonCellEditor;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class PropertyDialogCellEditor extends ButtonCellEditor {
		
		PropertyDialog dialog = null;
		String content = null;
		
		public PropertyDialogCellEditor(Composite parent, PropertyDialog dialog_) {
			super(parent, dialog_);
			dialog = dialog_;
		}
		// Opens the property dialog and returns the resulting value
		protected Object openDialogBox(Control cellEditorWindow_) {
			// Kept so that cancelling restores it; the dialog value must be a String or null.
			String oldVal = (String) dialog.getValue();

			// The editor window is resized to 400x450 before the dialog opens.
			cellEditorWindow_.setSize(400,450);

			// If the user presses OK keep the new value, otherwise restore the old one
			if (dialog.open() == Window.OK) {
				content = (String)dialog.getValue();
			} else {
				content = oldVal;
			}
			return content;
		}

		public Object getContent() {
			return content;
		}

		public void setContent(Object content_) {
			// Content must be a String or null, or the cast throws.
			content = (String) content_;

		}
	}
