package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a summary as multi-line scrolled text. With the form look the text has no border of its
 * own, since the form paints a flat one.
 */
public class SummaryComposite extends Composite
{
	private Text text = null;

	public SummaryComposite(Composite parent, int style, boolean formLookFeel)
	{
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		text = new Text(this, style | SWT.MULTI | SWT.V_SCROLL | (formLookFeel ? SWT.NONE : SWT.BORDER));
	}

	public void setEditable(boolean editable)
	{
		text.setEditable(editable);
	}

	public void setText(String string)
	{
		text.setText(string);
	}
}
