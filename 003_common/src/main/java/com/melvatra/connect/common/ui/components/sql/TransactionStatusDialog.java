/*
 * Modal warning dialog that asks whether to commit, roll back or cancel a transaction, answering
 * with the index of the chosen button. The non-cancelable variant drops the close box and cancel
 * button, shows a different message and a question image, and focuses Rollback.
 */
package com.melvatra.connect.common.ui.components.sql;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class TransactionStatusDialog extends MessageDialog {
    
    public static final int DIALOG_CLOSED = -1;
    
    /**
     * These equal the indexes into BUTTONS, and MessageDialog returns the index of the button
     * pressed.
     */
    public static final int COMMIT_BUTTON = 0;
    public static final int ROLLBACK_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;
    
    private static final String[] BUTTONS = 
    	new String[] {
    		Messages.getString("TransactionStatusDialog.commit"),
    		Messages.getString("TransactionStatusDialog.rollback"),
    		Messages.getString("TransactionStatusDialog.cancel")
    };
    
    private boolean cancelable = true;
    
    public TransactionStatusDialog(Shell parentShell) {
        this(parentShell, true);
    }
    
    public TransactionStatusDialog(Shell parentShell, boolean cancelable) {
        super(
                parentShell,
                Messages.getString("TransactionStatusDialog.title"),
            	null,
                Messages.getString("TransactionStatusDialog.dialogDescriptionCancelable"),
                WARNING,
                BUTTONS,
                CANCEL_BUTTON
        );
        
        this.cancelable = cancelable;
        int style = SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL; 
        if (!cancelable) {
            // no close box when the dialog cannot be cancelled
            style = style & ~SWT.CLOSE;
            message = 
			    Messages.getString("TransactionStatusDialog.dialogDescriptionNonCancelable");
            // With two labels only, index 2 (Cancel) has no button.
            setButtonLabels(new String[] { BUTTONS[COMMIT_BUTTON], BUTTONS[ROLLBACK_BUTTON] });
        }
        setShellStyle(style);
    }

    protected void createButtonsForButtonBar(Composite buttonBar) {
        super.createButtonsForButtonBar(buttonBar);
        if (!cancelable) {
            // Rollback gets focus since no Cancel button exists; this needs the buttons created by
            // the super call.
            getButton(ROLLBACK_BUTTON).setFocus();
        }
    }

    
    public Image getImage() {
        if (cancelable) {
            return getWarningImage();
        } else {
            return getQuestionImage();
        }
    }
}
