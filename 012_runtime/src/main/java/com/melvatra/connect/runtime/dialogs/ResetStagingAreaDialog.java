/*
 * Lets the user pick where the staging area restarts: now, the initial position, or a typed or
 * picked timestamp. The choice is stored in a StreamResetStagingArea. The three radio buttons
 * switch the timestamp text and its Browse button, which only the timestamp choice enables. On OK
 * a yes/no warning must be confirmed before the restart type and timestamp are written and the
 * dialog closes, after which getResetStagingArea returns that object.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.transport.StreamResetStagingArea;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;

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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog for choosing where the staging area is reset to.
 * 
 */
public class ResetStagingAreaDialog extends Dialog {
    /**
     * Created along with the dialog and filled in only by okPressed, so before OK it holds
     * whatever a new StreamResetStagingArea starts with.
     */
    private StreamResetStagingArea streamResetStagingArea = new StreamResetStagingArea();
    private Button nowBtn = null;
    private Button initPosBtn = null;
    private Button timeValueBtn = null;
    private Text timeValueTxt = null;
    private Button browse = null;

    /**
     * Constructs a dialog.
     * 
     * @param parentShell The parent shell.
     */
    public ResetStagingAreaDialog(final Shell parentShell) {
        super(parentShell);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(final Shell newShell) {
        newShell.setText(Messages.getString("ResetStagingAreaDialog.titleText"));
        super.configureShell(newShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout(1, false));
        GridData data = new GridData(GridData.FILL_BOTH);
        data.widthHint = 350;
        main.setLayoutData(data);

        Group group = new Group(main, SWT.NONE);
        group.setLayout(new GridLayout(2,false));
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setText(Messages.getString("ResetStagingAreaDialog.groupText"));

        nowBtn = new Button(group, SWT.RADIO);
        nowBtn.setText(Messages.getString("ResetStagingAreaDialog.nowBtnText"));
        nowBtn.setToolTipText(Messages.getString("ResetStagingAreaDialog.nowBtnToolTip"));
        nowBtn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // SWT also sends a selection event to the radio being deselected, and this check
                // makes that event do nothing.
                if (nowBtn.getSelection()) {
                    timeValueTxt.setEnabled(false);
                    browse.setEnabled(false);
                }
            }
        });
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        nowBtn.setLayoutData(data);
        // Now is the default choice, so the timestamp inputs start disabled.
        nowBtn.setSelection(true);

        initPosBtn = new Button(group, SWT.RADIO);
        initPosBtn.setText(Messages.getString("ResetStagingAreaDialog.initPosText"));
        initPosBtn.setToolTipText(Messages.getString("ResetStagingAreaDialog.initPosToolTip"));
        initPosBtn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (initPosBtn.getSelection()) {
                    timeValueTxt.setEnabled(false);
                    browse.setEnabled(false);
                }
            }
        });
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        initPosBtn.setLayoutData(data);
        initPosBtn.setSelection(false);

        timeValueBtn = new Button(group, SWT.RADIO);
        timeValueBtn.setText(Messages.getString("ResetStagingAreaDialog.timestampBtnTxt"));
        timeValueBtn.setToolTipText(Messages.getString("ResetStagingAreaDialog.timestampBtnToolTip"));
        timeValueBtn.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Only this radio enables the timestamp text and Browse button; the other two
                // radios disable them again.
                if (timeValueBtn.getSelection()) {
                    timeValueTxt.setEnabled(true);
                    browse.setEnabled(true);
                }
            }
        });
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 2;
        timeValueBtn.setLayoutData(data);
        timeValueBtn.setSelection(false);

        // Takes the first column of the two-column group next to Browse, indented under the
        // radios.
        timeValueTxt = new Text(group, SWT.BORDER);
        timeValueTxt.setToolTipText(Messages.getString("ResetStagingAreaDialog.timeValueToolTip"));
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalIndent = 20;
        timeValueTxt.setLayoutData(data);
        timeValueTxt.setEnabled(false);

        browse = new Button(group, SWT.NONE);
        browse.setText(Messages.getString("SetStreamPositionDialog.browseText")); //$NON-NLS-1$
        browse.setToolTipText(Messages.getString("SetStreamPositionDialog.browseToolTip")); //$NON-NLS-1$
        browse.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                DateTimeDialog dialog = new DateTimeDialog(getShell());
                // Cancelling the picker leaves the timestamp text as it was; a picked value is
                // written in the requested YYYY-MM-DDTHH:MM:SS pattern.
                if (dialog.open() != Dialog.OK) {
                    return;
                }
                timeValueTxt.setText(dialog.getValueAsText("YYYY-MM-DDTHH:MM:SS")); //$NON-NLS-1$
                super.widgetSelected(e);
            }
        });

        browse.setEnabled(false);

        return super.createDialogArea(parent);
    }

    @Override
    protected void okPressed() {
        MessageBox box = new MessageBox(getShell(), SWT.YES | SWT.NO | SWT.APPLICATION_MODAL | SWT.ICON_WARNING);
        box.setText(Messages.getString("ResetStagingAreaDialog.messageTitle"));
        box.setMessage(Messages.getString("ResetStagingAreaDialog.messageText"));
        // Returning without calling super.okPressed keeps the dialog open, so answering No goes
        // back to the choices rather than cancelling.
        if (box.open() != SWT.YES) {
            return;
        }
        // restart types: 1 = now, 2 = initial position, 3 = timestamp
        if (nowBtn.getSelection() == true) {
            streamResetStagingArea.setRestartType(StreamResetStagingArea.RESTART_FROM_NOW);
        } else if (initPosBtn.getSelection() == true) {
            streamResetStagingArea.setRestartType(StreamResetStagingArea.RESTART_FROM_AGENT_INITIAL_POSITION);
        } else {
            // Reached only when neither of the first two radios is on, which means the timestamp
            // choice is selected.
            streamResetStagingArea.setRestartType(StreamResetStagingArea.TIMESTAMP_VALUE);
        }

        // The timestamp text is stored for every restart type, e.g. a value typed before switching
        // back to now is still passed on, and an untouched text gives an empty string.
        streamResetStagingArea.setTimestamp(timeValueTxt.getText());
        super.okPressed();
    }

    /**
     * After a cancel this returns the object as it was when the dialog was built, since only
     * okPressed fills it in.
     */
    public StreamResetStagingArea getResetStagingArea() {
        return streamResetStagingArea;
    }
}
