/*
 * Shows a dialog asking for a 1-based line number, checks that it is between 1 and the editor's
 * last line, and moves the editor there. lastLine is read from the editor on each run and shared
 * with the validator, which checks input against it.
 */
package com.melvatra.connect.common.ui.editors.actions;

import com.melvatra.connect.common.ui.editors.XMLEditor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class GotoLineAction extends Action {
	
	private XMLEditor editor = null; 
	private int lastLine;

	public GotoLineAction(XMLEditor editor) {
		this.editor = editor; 
	}

	public void run() {
		
		try {  
			// Refreshed before the dialog opens so the validator checks against the current
			// document length.
			lastLine = editor.getLastLineNum();
			String message = "Enter line number (1.." + lastLine+ "):";
			GotoLineDialog d = new GotoLineDialog(editor.getEditorSite().getShell(), 
									"Go to Line", message, "", new NumberValidator());  
			
			if (d.open() == Window.OK) {
				try {
					int line = Integer.parseInt(d.getValue());
					// The editor counts lines from 0, so an entry of 5 moves to line index 4,
					// column 0.
					editor.gotoLine(line - 1, 0);
				} catch (NumberFormatException x) {
				}
			}
		} catch(BadLocationException x) {}
	}

    class GotoLineDialog extends InputDialog {

        public GotoLineDialog(Shell parent, String title, 
        				      String message, String initialValue,
                              IInputValidator validator) {
			super(parent, title, message, initialValue, validator);
		}
		
		/* (non-Javadoc)
		 * Method declared on Dialog.
		 */
		protected Control createDialogArea(Composite parent) {
		
			Control result= super.createDialogArea(parent);
			getText().setFocus();
		
			return result;
		}

    }
	
	class NumberValidator implements IInputValidator {
		/* (non-Javadoc)
		 * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
		 */
		public String isValid(String input) {
			
			// The blank non-null message keeps OK disabled on empty input without showing any
			// text.
			if(input == null || input.length() == 0) return " ";
	
			try {
				int i = Integer.parseInt(input);
				
				// With lastLine 10, entries 1 through 10 pass; 0 and 11 are out of range.
				if (i > 0 && lastLine >= i) return null;
				else return "Line number out of range"; //$NON-NLS-1$
			} catch (NumberFormatException x) {
			}
			
			return "Not a number"; //$NON-NLS-1$
		}
	}
}
