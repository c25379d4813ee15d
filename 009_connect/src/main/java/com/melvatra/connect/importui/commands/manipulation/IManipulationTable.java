/*
 * The operations a manipulation-page table offers its callers: focus, selection by node or id, the
 * selected import table, its items, refreshing and its import path.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.List;

public interface IManipulationTable {
	public void setFocus();
	public void setSelection(ITreeNode node);
	public void setSelection(String nodeId);

	public IImportTable getSelectedTable();
	public List getItems();
	public void refresh();
	public void refresh(Object element);
	
	public String getImportPath();
}
