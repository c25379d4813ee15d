/*
 * Checks a native type value: when it equals String in any letter case, the sibling node named
 * size must hold a non-empty value, or an error dialog opens and validation fails.
 */
package com.melvatra.connect.common.ui.propertytable.validators;

import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.propertytable.IPropertyValidator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public class NativeTypeValidator implements IPropertyValidator 
{
	private SpecNode node = null;
	
	public boolean validate(String value) 
	{
		if (value.equalsIgnoreCase("String")) //$NON-NLS-1$
		{
			SpecNode parent = node.getParent();
			SpecNode size = parent.getChildNode("size"); //$NON-NLS-1$
			if (size.getValue() == null || size.getValue().equals("")) //$NON-NLS-1$
			{
				MessageDialog.openError(new Shell(), Messages.getString("NativeTypeValidator.errorTitle"), Messages.getString("NativeTypeValidator.errorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
				return false;
			}
		}
		return true;
	}

	/**
	 * Must be called before validate receives a String value, because validate reads this node's
	 * parent.
	 */
	public void setSpecNode(SpecNode node) 
	{
		this.node = node;
	}
}
