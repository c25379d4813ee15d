package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * A month calendar to pick a day; it opens on today. getMonth counts from 1 (January).
 */
public class TCalendar extends Composite
{
	private DateTime calendar = null;

	public TCalendar(Composite parent, int style)
	{
		super(parent, style);
		setLayout(new FillLayout());
		calendar = new DateTime(this, SWT.CALENDAR);
	}

	public int getYear()
	{
		return calendar.getYear();
	}

	public int getMonth()
	{
		return calendar.getMonth() + 1;
	}

	public int getDay()
	{
		return calendar.getDay();
	}

	public void addSelectionListener(SelectionListener listener)
	{
		calendar.addSelectionListener(listener);
	}
}
