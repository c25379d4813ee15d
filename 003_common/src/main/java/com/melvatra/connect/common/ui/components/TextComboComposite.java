package com.melvatra.connect.common.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * A text field with a drop-down list of suggested values. Unless the style holds SWT.READ_ONLY,
 * any other value can be typed in.
 */
public class TextComboComposite extends Composite
{
	private Combo combo = null;

	public TextComboComposite(Composite parent, int style, String[] items)
	{
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		combo = new Combo(this, SWT.DROP_DOWN | (style & SWT.READ_ONLY));
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (items != null)
			combo.setItems(items);
	}

	public String getText()
	{
		return combo.getText();
	}

	public void setText(String text)
	{
		combo.setText(text);
	}

	public void select(int index)
	{
		combo.select(index);
	}

	public void addModifyListener(ModifyListener listener)
	{
		combo.addModifyListener(listener);
	}

	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		combo.setToolTipText(text);
	}
}
