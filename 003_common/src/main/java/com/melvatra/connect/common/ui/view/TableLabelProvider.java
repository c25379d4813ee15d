/*
 * Supplies per-column labels on top of ViewLabelProvider: column 0 shows the node name, later
 * columns attribute values, with per-column icons for TableTreeNode and the node's own icon
 * otherwise.
 */
package com.melvatra.connect.common.ui.view;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider extends ViewLabelProvider implements
		ITableLabelProvider {
	public Image getColumnImage(Object element, int i) {
		String icon = null;
		if (element instanceof TableTreeNode)
			icon = ((TableTreeNode) element).getColumnIconName(i);
		else
			icon = ((IViewNode) element).getNodeIconName();
		if (icon == null)
			return null;
		return loadImage(icon);
	}

	public String getColumnText(Object element, int i) {
		if (i == 0)
			return getText(element);
		return ((ITableNode)element).getAttributeValue(i);
	}

}
