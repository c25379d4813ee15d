/*
 * Modal JFace dialog that lets the user pick a calendar date plus an hour and minute, and keeps
 * each choice as text that can be copied into a pattern. The calendar's selection listener and
 * okPressed both call fixDataStr, which rebuilds dateString as year-month-day with a two-digit
 * month and day. The two spinner listeners rebuild hourStr and minStr with a leading zero. The
 * getters and getValueAsText read these fields, so they give useful results only after
 * createDialogArea has run. That is when the fields are first filled from the calendar and the
 * current clock time.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.components.TCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;


public class DateTimeDialog extends Dialog {
	
    private TCalendar cal = null;
	private Spinner spinnerHour = null;
	private Spinner spinnerMin = null;
	/**
	 * Date as year-month-day, e.g. 2007-03-07, or null until createDialogArea has run.
	 */
	private String  dateString = null;	
	private String  hourStr  = null;
	private String  minStr = null;
	/**
	 * Hour of the current time when the dialog area was built; an hour spinner value above 23 is
	 * reset to it.
	 */
	private Integer integer = null;
	/**
	 * Minute of the current time when the dialog area was built; a minute spinner value above 59
	 * is reset to it.
	 */
	private Integer integer2 = null;
	
	public DateTimeDialog(Shell parentShell) {
		super(parentShell);
	}

	/*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
     */
    protected void configureShell(Shell shell) {
        shell.setText(Messages.getString("DateTimeDialog.Date_and_Time")); //$NON-NLS-1$
        super.configureShell(shell);
	}	
	
	/*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(2, false));
		GridData grid = new GridData(GridData.FILL_BOTH);
		grid.widthHint = 345;
		grid.heightHint = 280;
		main.setLayoutData(grid);
		
		// Label for the date selection
		Label dateLabel = new Label(main, SWT.NONE);
		dateLabel.setText(Messages.getString("DateTimeDialog.Select_date")); //$NON-NLS-1$
		dateLabel.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		cal = new TCalendar(main,SWT.NULL);
		// Fills dateString at once, so the getters have a date even if the user never touches the
		// calendar.
		fixDataStr(cal.getYear()+"",cal.getMonth()+"",cal.getDay()+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		cal.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {    
            	fixDataStr(cal.getYear()+"",cal.getMonth()+"",cal.getDay()+""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            }
        });
		Label l = new Label(main, SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		l.setLayoutData(gd);
		Composite com1 = new Composite(main, SWT.NONE);
		com1.setLayout(new GridLayout(5, false));
		GridData gridGroup = new GridData(GridData.FILL_HORIZONTAL
				| GridData.VERTICAL_ALIGN_FILL);
		gridGroup.horizontalSpan = 2;
		com1.setLayoutData(gridGroup);

		Label timeLabel = new Label(com1, SWT.NONE);
		timeLabel.setText(Messages.getString("DateTimeDialog.Select_time")); //$NON-NLS-1$
		
		// Patterns H and m give the hour 0 to 23 and the minute 0 to 59 without padding, so each
		// parses straight into an Integer.
		DateFormat fmt = new SimpleDateFormat("H"); //$NON-NLS-1$
		DateFormat formatter = new SimpleDateFormat("m"); //$NON-NLS-1$
		String hour = fmt.format(new Date());
		integer = new Integer(hour);
		String min = formatter.format(new Date());
		integer2 = new Integer(min); 
		
		Label hourLabel = new Label(com1, SWT.NONE);
		hourLabel.setText("H"); //$NON-NLS-1$
		GridData gridData = new GridData();
		gridData.horizontalIndent = 6;
		hourLabel.setLayoutData(gridData);
		spinnerHour = new Spinner(com1, SWT.NONE);		
		spinnerHour.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		spinnerHour.setMaximum(23);
		spinnerHour.setSelection(integer.intValue());
		hourStr = spinnerHour.getSelection()+""; //$NON-NLS-1$
		// Pads to two digits, e.g. hour 9 becomes 09; the listener below applies the same rule on
		// every change.
		if(hourStr.length() == 1){
			hourStr = "0"+hourStr; //$NON-NLS-1$
		}
		spinnerHour.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				hourStr = spinnerHour.getSelection()+""; //$NON-NLS-1$
				int ihour = spinnerHour.getSelection();
				// On a value above 23 the user sees an error, and the spinner goes back to the
				// hour captured when the dialog opened.
				if (ihour > 23) {
					MessageDialog.openError(DateTimeDialog.this.getShell(),
						"Error", //$NON-NLS-1$
							"The hour value should be between 0 to 23 "); //$NON-NLS-1$
					spinnerHour.setSelection(integer);
				}
				if(hourStr.length() == 1){
					hourStr = "0"+hourStr; //$NON-NLS-1$
				}
			}
			
		});
				
		Label minLabel = new Label(com1, SWT.NONE);
		minLabel.setText("M"); //$NON-NLS-1$
		spinnerMin = new Spinner(com1, SWT.NONE);
		spinnerMin.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		spinnerMin.setSelection(integer2.intValue());
		spinnerMin.setMaximum(59);
		minStr = spinnerMin.getSelection()+""; //$NON-NLS-1$
		if(minStr.length() == 1){
			minStr = "0"+minStr; //$NON-NLS-1$
		}
		spinnerMin.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				minStr = spinnerMin.getSelection()+""; //$NON-NLS-1$
				int smin = spinnerMin.getSelection();
				// Same guard as for the hour: above 59 shows an error and restores the minute
				// captured when the dialog opened.
				if (smin > 59) {
					MessageDialog.openError(DateTimeDialog.this.getShell(),
						"Error", //$NON-NLS-1$
							"The minutes value should be between 0 to 59 "); //$NON-NLS-1$
					spinnerMin.setSelection(integer2);
				}
				if(minStr.length() == 1){
					minStr = "0"+minStr; //$NON-NLS-1$
				}
			}
			
		});
		return super.createDialogArea(parent);
	}
	
	private void fixDataStr(String year,String month,String day){
		// Each part arrives as text. A one-character month or day is read again from the calendar
		// and prefixed with 0, so year 2007, month 3, day 7 gives 2007-03-07.
		if(month.length() == 1){
			month = "0" + cal.getMonth(); //$NON-NLS-1$
		}
		if(day.length() == 1){
			day = "0" + cal.getDay(); //$NON-NLS-1$
		}
		dateString = year+"-"+month+"-"+day; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	public String getDateString() {
		return dateString;
	}

	public String getHourStr() {
		return hourStr;
	}

	public String getMinStr() {
		return minStr;
	}

	/**
	 * The chosen date and time in a pattern of the fields YYYY, MM (month), DD, HH, MM (minute) and
	 * SS, in that order, e.g. "YYYY-MM-DDTHH:MM:SS" gives "2007-03-07T09:05:00". Seconds are 00.
	 */
	public String getValueAsText(String pattern) {
		// dateString must already hold three dash-separated parts, which fixDataStr produces once
		// the dialog area exists.
		String[] date = dateString.split("-"); //$NON-NLS-1$
		// The replacements run in order and each replaces only the first match. So the first MM
		// left after YYYY is taken as the month and the next MM as the minute, and a pattern must
		// put the month before the minute.
		return pattern.replaceFirst("YYYY", date[0]).replaceFirst("MM", date[1]).replaceFirst("DD", date[2]) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.replaceFirst("HH", hourStr).replaceFirst("MM", minStr).replaceFirst("SS", "00"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	}
	
	protected void okPressed() {
		// Reads the calendar once more before closing, so dateString reflects the final selection
		// even if no selection event arrived for it.
		dateString = cal.getYear()+""; //$NON-NLS-1$
		String month = cal.getMonth()+""; //$NON-NLS-1$
		String day = cal.getDay()+""; //$NON-NLS-1$
		fixDataStr(dateString,month,day);
		super.okPressed();
	}

}
