/*
 * Lets the user build a StreamFilterEvents from SWT controls. The controls offer a radio choice
 * between recent events and a start/end time range, an optional event name and an optional maximum
 * count. createDialogArea builds the widgets, copies any earlier filter into them through
 * setOldFilterProperties, then runs updateControls, which enables the inputs that match the
 * selections and calls validate to set the OK button. Check boxes and radios call updateControls,
 * while text edits and Browse picks call validate, so the OK state follows the input as it
 * changes. okPressed replaces the held filter with a new one read from the controls, and getFilter
 * hands that back to the caller.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.transport.StreamFilterEvents;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A dialog for choosing how the stream events are filtered.
 * 
 */
public class FilterEventsDialog extends Dialog {
    /**
     * Holds the filter passed to the constructor until OK is pressed, then the newly built one; it
     * stays null when none was given and the dialog is cancelled.
     */
    private StreamFilterEvents filter = null;
    private Button recentEventsButton = null;
    private Button timeEventsButton = null;
    private Button startBrowseButton = null;
    private Button endBrowseButton = null;
    private Text startTimeTxt = null;
    private Text endTimeTxt = null;
    private Button eventNameButton = null;
    private Text eventNameTxt = null;
    private Button maximumNumberButton = null;
    /**
     * Read only in okPressed, and only while maximumNumberButton is ticked; otherwise the limit
     * stored is a fixed 100.
     */
    private Spinner maxNum = null;

    /**
     * Constructs the dialog with the given parent shell.
     * 
     * @param parentShell
     *            the parent shell for the dialog
     * @param filter
     *            the previous filter used to fill the controls, may be null
     */
    public FilterEventsDialog(final Shell parentShell, final StreamFilterEvents filter) {
        super(parentShell);
        this.filter = filter;
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    @Override
    protected void configureShell(final Shell newShell) {
        newShell.setText(Messages.getString("FilterEventsDialog.titleText")); //$NON-NLS-1$
        super.configureShell(newShell);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout(1, false));
        GridData data = new GridData(GridData.FILL_BOTH);
        // Sets the preferred width of the whole area to 350 pixels, which the three-column group
        // and the limit row share.
        data.widthHint = 350;
        main.setLayoutData(data);

        createFilterGroup(main);

        createNumEventsPart(main);

        // Must run after both create methods, because it writes into the widgets they assign;
        // updateControls follows so the enabled states match the restored values rather than the
        // defaults.
        setOldFilterProperties();
        updateControls();

        return super.createDialogArea(parent);
    }

    /**
     * Enables or disables the controls according to the current selections and revalidates the input.
     */
    private void updateControls() {
        // Each check box enables only its own input, so a disabled spinner or name text keeps its
        // value while it is ignored.
        if (maximumNumberButton.getSelection() == true) {
            maxNum.setEnabled(true);
        } else {
            maxNum.setEnabled(false);
        }

        if (eventNameButton.getSelection() == true) {
            eventNameTxt.setEnabled(true);
        } else {
            eventNameTxt.setEnabled(false);
        }

        // setSelection on an SWT radio does not clear its siblings, so the other radio is cleared
        // here to keep the pair exclusive when selections are set from code.
        if (recentEventsButton.getSelection() == true) {
            timeEventsButton.setSelection(false);
        }
        // The four time inputs follow the time radio, e.g. choosing recent events greys out both
        // time texts and both Browse buttons.
        if (timeEventsButton.getSelection() == true) {
            recentEventsButton.setSelection(false);
            startTimeTxt.setEnabled(true);
            endTimeTxt.setEnabled(true);
            startBrowseButton.setEnabled(true);
            endBrowseButton.setEnabled(true);
        } else {
            startTimeTxt.setEnabled(false);
            endTimeTxt.setEnabled(false);
            startBrowseButton.setEnabled(false);
            endBrowseButton.setEnabled(false);
        }
        // Falls back to recent events when no filter is chosen, before validate decides the OK
        // state.
        checkAllUnchecked();
        validate();
    }

    /**
     * Enables the OK button only if the start/end times are valid when the time filter is selected and the event name is not empty when the event name filter is selected.
     */
    private void validate() {
        // JFace builds the button bar after createDialogArea, so getButton returns null during the
        // first call from updateControls and nothing is checked; the checks take effect from the
        // first later change.
        if (getButton(IDialogConstants.OK_ID) == null) {
            return;
        }
        boolean enabled = true;
        // Each selected filter can only lower the result, e.g. a time range with a bad end gives
        // false even if the name is fine; with neither filter selected OK stays enabled.
        if (timeEventsButton.getSelection()) {
            enabled = enabled && checkStartEndTime();
        }
        if (eventNameButton.getSelection()) {
            // Only an exactly empty name blocks OK, so a name made of spaces passes.
            enabled = enabled && !eventNameTxt.getText().equals("");
        }
        getButton(IDialogConstants.OK_ID).setEnabled(enabled);
    }

    /**
     * Returns true if the start and end times are valid.
     * 
     * @return is the time valid
     */
    private boolean checkStartEndTime() {
        //Start and end times of yyyy-mm-ddThh:mm:ss
        //so check first four digits, second four digits... etc
        //also need to make sure the start time < endTime always.
        String start = startTimeTxt.getText();
        // The expected form is yyyy-mm-ddThh:mm:ss, for example 2010-05-20T10:30:00. Each field
        // must have exactly its width in digits, and upper limits are checked on the end value
        // only. The end must not be before the start, which is compared as a whole at the end.
        String end = endTimeTxt.getText();
        // Each field is cut off at its separator, '-' for year and month, 'T' for day and ':' for
        // hour and minute, with the seconds as the rest; a missing separator in either text
        // rejects the input.
        int nextStartIndex = start.indexOf('-');
        int nextEndIndex = end.indexOf('-');
        if (nextEndIndex == -1 || nextStartIndex == -1) {
            return false;
        }
        String startTemp = start.substring(0, nextStartIndex);
        String endTemp = end.substring(0, nextEndIndex);
        // Integer.valueOf throws NumberFormatException for text that is not a number, such as
        // 'abcd', and the catch turns that into false.
        try {
            if (startTemp.length() != 4 || endTemp.length() != 4) {
                return false;
            }
            Integer startValue = Integer.valueOf(startTemp);
            Integer endValue = Integer.valueOf(endTemp);
            // The years are the only field compared numerically here, e.g. a start year of 2011
            // and an end year of 2010 fail at once, before the later fields are parsed.
            if (endValue.intValue() < startValue.intValue()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        start = start.substring(nextStartIndex + 1);
        end = end.substring(nextStartIndex + 1);
        //Check mm;
        nextStartIndex = start.indexOf('-');
        nextEndIndex = end.indexOf('-');
        if (nextEndIndex == -1 || nextStartIndex == -1) {
            return false;
        }
        startTemp = start.substring(0, nextStartIndex);
        endTemp = end.substring(0, nextEndIndex);
        try {
            if (startTemp.length() != 2 || endTemp.length() != 2) {
                return false;
            }
            Integer startValue = Integer.valueOf(startTemp);
            Integer endValue = Integer.valueOf(endTemp);
            // The month of the end must not be above 12.
            if (endValue.intValue() > 12) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        start = start.substring(nextStartIndex + 1);
        end = end.substring(nextStartIndex + 1);
        //Check dd;
        nextStartIndex = start.indexOf('T');
        nextEndIndex = end.indexOf('T');
        if (nextEndIndex == -1 || nextStartIndex == -1) {
            return false;
        }
        startTemp = start.substring(0, nextStartIndex);
        endTemp = end.substring(0, nextEndIndex);
        try {
            if (startTemp.length() != 2 || endTemp.length() != 2) {
                return false;
            }
            Integer startValue = Integer.valueOf(startTemp);
            Integer endValue = Integer.valueOf(endTemp);
            // The day of the end must not be above 31.
            if (endValue.intValue() > 31) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        //hh:mm:ss
        start = start.substring(nextStartIndex + 1);
        end = end.substring(nextStartIndex + 1);
        //Check hh;
        nextStartIndex = start.indexOf(':');
        nextEndIndex = end.indexOf(':');
        if (nextEndIndex == -1 || nextStartIndex == -1) {
            return false;
        }
        startTemp = start.substring(0, nextStartIndex);
        endTemp = end.substring(0, nextEndIndex);
        try {
            if (startTemp.length() != 2 || endTemp.length() != 2) {
                return false;
            }
            Integer startValue = Integer.valueOf(startTemp);
            Integer endValue = Integer.valueOf(endTemp);
            // The end hour must not be above 59.
            if (endValue.intValue() > 59) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        start = start.substring(nextStartIndex + 1);
        end = end.substring(nextStartIndex + 1);
        //Check mm:
        nextStartIndex = start.indexOf(':');
        nextEndIndex = end.indexOf(':');
        if (nextEndIndex == -1 || nextStartIndex == -1) {
            return false;
        }
        startTemp = start.substring(0, nextStartIndex);
        endTemp = end.substring(0, nextEndIndex);
        try {
            if (startTemp.length() != 2 || endTemp.length() != 2) {
                return false;
            }
            Integer startValue = Integer.valueOf(startTemp);
            Integer endValue = Integer.valueOf(endTemp);
            if (endValue.intValue() > 59) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // The seconds have no separator after them, so the whole rest of the start must be two
        // digits, e.g. '2010-05-20T10:30:00' leaves '00', which passes, while '00Z' fails on
        // length.
        start = start.substring(nextStartIndex + 1);
        end = end.substring(nextStartIndex + 1);
        try {
            if (start.length() != 2 || end.length() != 2) {
                return false;
            }
            Integer startValue = Integer.valueOf(start);
            Integer endValue = Integer.valueOf(end);
            if (endValue.intValue() > 59) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        // Every field has passed both the width and the range checks. Fields of fixed width in
        // digits, from the year down, order the texts as their times, so a later end is never
        // rejected for a smaller field, e.g. 10:30 to 11:15.
        return endTimeTxt.getText().compareTo(startTimeTxt.getText()) >= 0;
    }

    /**
     * If a previous filter was given, fills the controls with its properties
     */
    private void setOldFilterProperties() {
        // With no earlier filter the defaults set by the create methods stay: recent events, no
        // name and no limit.
        if (filter != null) {
            if (filter.getEndTime() != null) {
                endTimeTxt.setText(filter.getEndTime());
            }
            if (filter.getStartTime() != null) {
                startTimeTxt.setText(filter.getStartTime());
            }
            // 100 counts as no limit, the value okPressed stores when the box is unticked, so only
            // another value ticks the box, e.g. a filter holding 250 restores 250 with the box
            // ticked.
            if (filter.getMaxEvents() != 100) {
                maxNum.setSelection(filter.getMaxEvents());
                maximumNumberButton.setSelection(true);
            }

            // A name is restored, and its box ticked, only when it is non-null and non-empty.
            if (filter.getName() != null) {
                if (filter.getName().length() > 0) {
                    eventNameTxt.setText(filter.getName());
                    eventNameButton.setSelection(true);
                }
            }
            // set the time recently events buttons
            timeEventsButton.setSelection((filter.getStartTime() != null && filter.getStartTime().length() > 0) || (filter.getEndTime() != null && filter.getEndTime().length() > 0));
            // The time radio was set just above when either stored time is non-empty, e.g. an end
            // time alone; recent events takes the opposite state, so exactly one radio ends up
            // selected.
            recentEventsButton.setSelection(!timeEventsButton.getSelection());
        }
    }

    /**
     * Creates the maximum events check box and spinner
     * 
     * @param main
     *            the composite to be filled
     */
    private void createNumEventsPart(Composite main) {
        Composite numEventsPart = new Composite(main, SWT.NONE);
        numEventsPart.setLayout(new GridLayout(2, false));
        numEventsPart.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        maximumNumberButton = new Button(numEventsPart, SWT.CHECK);
        maximumNumberButton.setText(Messages.getString("FilterEventsDialog.maxEventText")); //$NON-NLS-1$
        maximumNumberButton.setToolTipText(Messages.getString("FilterEventsDialog.maxEventToolTip")); //$NON-NLS-1$
        // Ticking the box only changes what is enabled, through updateControls; the spinner value
        // itself is read in okPressed.
        maximumNumberButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateControls();
            }
        });
        maximumNumberButton.setSelection(false);

        maxNum = new Spinner(numEventsPart, SWT.NONE);
        maxNum.setMaximum(500);
        maxNum.setMinimum(0);
        // 100 is the starting value, the same number okPressed stores when no limit is chosen and
        // setOldFilterProperties treats as unset; the spinner is limited to 0 to 500.
        maxNum.setSelection(100);
        maxNum.setEnabled(false);
    }

    /**
     * Create the GUI
     * @param main the parent composite
     */
    private void createFilterGroup(Composite main) {
        Group group = new Group(main, SWT.NONE);
        // Three columns hold a label, a text and a Browse button per time row; the radios span all
        // three to take full rows, and the name check box and text take two cells of the last row.
        group.setLayout(new GridLayout(3,false));
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        group.setText(Messages.getString("FilterEventsDialog.groupTitle")); //$NON-NLS-1$

        recentEventsButton = new Button(group, SWT.RADIO);
        recentEventsButton.setText(Messages.getString("FilterEventsDialog.recentEventText")); //$NON-NLS-1$
        recentEventsButton.setToolTipText(Messages.getString("FilterEventsDialog.recentEventToolTip")); //$NON-NLS-1$
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 3;
        recentEventsButton.setLayoutData(data);
        recentEventsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateControls();
            }
        });

        // Recent events is the default choice, the same state that checkAllUnchecked falls back to
        // when nothing is selected.
        recentEventsButton.setSelection(true);

        timeEventsButton = new Button(group, SWT.RADIO);
        timeEventsButton.setText(Messages.getString("FilterEventsDialog.timeEventsText")); //$NON-NLS-1$
        timeEventsButton.setToolTipText(Messages.getString("FilterEventsDialog.timeEventsToolTip")); //$NON-NLS-1$
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.horizontalSpan = 3;
        timeEventsButton.setLayoutData(data);
        timeEventsButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateControls();
            }
        });

        timeEventsButton.setSelection(false);

        Label label = new Label(group, SWT.NONE);
        label.setText(Messages.getString("FilterEventsDialog.startTimeText")); //$NON-NLS-1$
        data = new GridData();
        // Indents the time labels so they sit under the time radio.
        data.horizontalIndent = 20;
        label.setLayoutData(data);

        startTimeTxt = new Text(group, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 140;
        startTimeTxt.setLayoutData(data);
        startTimeTxt.setToolTipText(Messages.getString("FilterEventsDialog.startTimeToolTip")); //$NON-NLS-1$
        startTimeTxt.setEnabled(false);
        // Typing only revalidates; the enabled states depend on the radios and boxes, not on text.
        startTimeTxt.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validate();
            }
        });

        startBrowseButton = new Button(group, SWT.NONE);
        startBrowseButton.setText(Messages.getString("SetStreamPositionDialog.browseText")); //$NON-NLS-1$
        startBrowseButton.setToolTipText(Messages.getString("SetStreamPositionDialog.browseToolTip")); //$NON-NLS-1$
        startBrowseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Cancelling the picker leaves the start text as it was.
                DateTimeDialog dialog = new DateTimeDialog(getShell());
                if (dialog.open() != Dialog.OK) {
                    return;
                }
                // The pattern requested matches the yyyy-mm-ddThh:mm:ss form that
                // checkStartEndTime parses.
                startTimeTxt.setText(dialog.getValueAsText("YYYY-MM-DDTHH:MM:SS")); //$NON-NLS-1$
                validate();
                super.widgetSelected(e);
            }
        });

        startBrowseButton.setEnabled(false);

        label = new Label(group, SWT.NONE);
        label.setText(Messages.getString("FilterEventsDialog.endTimeText")); //$NON-NLS-1$
        data = new GridData();
        data.horizontalIndent = 20;
        label.setLayoutData(data);

        endTimeTxt = new Text(group, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 140;
        endTimeTxt.setLayoutData(data);
        endTimeTxt.setToolTipText(Messages.getString("FilterEventsDialog.endTimeToolTip")); //$NON-NLS-1$
        endTimeTxt.setEnabled(false);
        endTimeTxt.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validate();
            }
        });

        endBrowseButton = new Button(group, SWT.NONE);
        endBrowseButton.setText(Messages.getString("SetStreamPositionDialog.browseText")); //$NON-NLS-1$
        endBrowseButton.setToolTipText(Messages.getString("SetStreamPositionDialog.browseToolTip")); //$NON-NLS-1$
        endBrowseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Same flow as the start Browse button, writing into the end time text instead.
                DateTimeDialog dialog = new DateTimeDialog(getShell());
                if (dialog.open() != Dialog.OK) {
                    return;
                }
                endTimeTxt.setText(dialog.getValueAsText("YYYY-MM-DDTHH:MM:SS")); //$NON-NLS-1$
                validate();
                super.widgetSelected(e);
            }
        });

        endBrowseButton.setEnabled(false);

        this.eventNameButton = new Button(group, SWT.CHECK);
        eventNameButton.setText(Messages.getString("FilterEventsDialog.eventNameText")); //$NON-NLS-1$
        eventNameButton.setToolTipText(Messages.getString("FilterEventsDialog.eventNameToolTip")); //$NON-NLS-1$
        // Ticking or clearing the name box enables or disables the name text and reruns the OK
        // check.
        eventNameButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                updateControls();
            }
        });

        eventNameButton.setSelection(false);

        eventNameTxt = new Text(group, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 140;
        eventNameTxt.setLayoutData(data);
        eventNameTxt.setToolTipText(Messages.getString("FilterEventsDialog.eventNameEditBoxToolTip")); //$NON-NLS-1$
        eventNameTxt.setEnabled(false);
        // Each edit reruns validate, so clearing the name while its box is ticked disables OK at
        // once.
        eventNameTxt.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                validate();
            }
        });
    }

    /**
     * Checks to make sure at least one of the filters is selected, if not, selects the recent events filter
     */
    protected void checkAllUnchecked() {
        // The maximum count box is not counted here, so ticking only the limit still leaves recent
        // events selected.
        if ((!recentEventsButton.getSelection() && !timeEventsButton.getSelection() && !eventNameButton.getSelection())) {
            recentEventsButton.setSelection(true);
        }
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#okPressed()
     */
    @Override
    protected void okPressed() {

        // A fresh filter replaces the one given to the constructor, and only the choices made in
        // the controls are written into it.
        filter = new StreamFilterEvents();
        // Times are stored only for the time choice, so start and end texts typed earlier stay out
        // of a recent events filter.
        if (timeEventsButton.getSelection()) {
            filter.setSelectByTime(timeEventsButton.getSelection());
            filter.setEndTime(endTimeTxt.getText());
            filter.setStartTime(startTimeTxt.getText());
        }

        // With the box unticked the limit is stored as 100, the value that setOldFilterProperties
        // later reads as no limit.
        filter.setSetMaxEvents(maximumNumberButton.getSelection());
        filter.setMaxEvents(maximumNumberButton.getSelection() ? maxNum.getSelection() : 100);

        if (eventNameButton.getSelection()) {
            filter.setSelectByName(eventNameButton.getSelection());
            filter.setName(eventNameTxt.getText());
        }

        // Recent events and the time range come from one radio pair, so at most one of the two
        // select flags is set, while the name flag can be combined with either.
        if (recentEventsButton.getSelection()) {
            filter.setSelectRecentlyArrived(recentEventsButton.getSelection());
        }

        // super.okPressed sets the OK return code and closes the dialog, so getFilter is meant to
        // be read after open returns.
        super.okPressed();
    }

    /**
     * Returns the filter built when OK was pressed, or the one given to the constructor otherwise
     * @return the stream filter
     */
    public StreamFilterEvents getFilter() {
        // Returns the constructor's filter, possibly null, if OK was never pressed.
        return filter;
    }
}
