/*
 * Builds a framed property table that edits the column selected in the column tree, and writes
 * each edit back into that column's model object. When the table reports a change, the listener
 * marks the column tab dirty and hides the counterName property. It then takes the first selected
 * tree node and refills its field, group, variant or case object from the edited spec node. For
 * groups and cases it also points the child tree nodes at the items now held by the refilled
 * model. Both the tree and the table are then refreshed.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.utilities.ResetObjectsUtil;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class ColumnPropertiesTable extends Composite {
	private SpecPropertyTable table = null;
	/**
	 * The tree that owns the selection. The listener uses it for the selected node, the field
	 * handler, the dirty flag and the final refresh.
	 */
	private ColumnTableTree colGrid = null;
	
	public ColumnPropertiesTable(Composite parent, int style, ColumnTableTree tableTreeGrid) {
		super(parent, style);
		this.colGrid = tableTreeGrid;
		GridLayout gridLayout = null;
		gridLayout = new GridLayout();
		setLayout(gridLayout);
		GridData grid = new GridData(GridData.FILL_BOTH);
		setLayoutData(grid);

		Group group = new Group(this, SWT.NONE);
		group.setText(Messages.getString("ColumnPropertiesTable.columnPropertiesTxt"));
		grid = new GridData(GridData.FILL_BOTH);
		// Preferred height of 200 pixels; FILL_BOTH still lets the group grow with its parent.
		grid.heightHint= 200;
		group.setLayoutData(grid);
		gridLayout = new GridLayout();
		group.setLayout(gridLayout);
		table = new SpecPropertyTable(group, SWT.NONE, false);
		table.addModificationListener(new ModificationListener() {
			public void dataModified(ModificationEvent e) {
				// Set before any unmarshalling, so the tab is marked dirty even when the edit
				// later fails with an error dialog.
				colGrid.getColumnTab().setDirty(true);
				ISelection sel = colGrid.getTreeViewer().getSelection();
				UIColumn col = null;
				if (sel instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) sel;
					// Only the first selected element is edited; any further selected columns are
					// ignored.
					col =  (UIColumn) selection.getFirstElement();
				}
				SpecPropertyTable t = (SpecPropertyTable) e.getSource();
				SpecNode node = t.getSpecNode();
				List specNodes = node.getChildsSpecNodes();
				// Hide is always true, so counterName is hidden after every edit, whatever the
				// column type.
				boolean hide = true;
    			for (int i = 0; i < specNodes.size(); i++){
    				SpecNode childSpecNode = (SpecNode)specNodes.get(i);
    				String propertyName = childSpecNode.getName();
					if (propertyName.equals("counterName")) {
    					childSpecNode.setHidden(hide);
					}
    			}
				
				// The four type checks are separate ifs, but fieldsItemType is a single int, so at
				// most one branch runs per edit.
				if(col.getFieldsItemType() == UIColumn.FIELD_TYPE) {
					TableField oldField = ((FieldsItem) col.getContent()).getField();
					try {
						// The object is reset before it is refilled from the node, so it holds
						// only what the node carries. A node that cannot be read into a new object
						// leaves the object as it was.
						colGrid.getFieldHandler().unmarshallSpecNode(node, new TableField());
						ResetObjectsUtil.resetTableField(oldField);
						colGrid.getFieldHandler().unmarshallSpecNode(node, oldField);
					} catch (SpecHandlerException ex) {
						MessageDialog.openError(getShell(), Messages.getString("ColumnTableTree.Error"), ex.getMessage()); //$NON-NLS-1$
					}
				}
				if(col.getFieldsItemType() == UIColumn.GROUP_TYPE) {
					// Written fully qualified because the name Group already refers to the SWT
					// widget imported above.
					com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group g = ((FieldsItem)col.getContent()).getGroup();
					try {
						colGrid.getFieldHandler().unmarshallSpecNode(node, new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group());
						ResetObjectsUtil.resetGroup(g);
						colGrid.getFieldHandler().unmarshallSpecNode(node, g);
						// Refilling the group changes its model, so the child tree nodes are bound
						// again to the group's current fields items.
						updateChildren(col, col.getContent());
					} catch (SpecHandlerException ex) {
						MessageDialog.openError(getShell(), Messages.getString("ColumnTableTree.Error"), ex.getMessage()); //$NON-NLS-1$
					}
				}
				if(col.getFieldsItemType() == UIColumn.VARIANT_TYPE) {
					Variant variant = ((FieldsItem)col.getContent()).getVariant();
					try {
						colGrid.getFieldHandler().unmarshallSpecNode(node, new Variant());
						ResetObjectsUtil.resetVariant(variant);
						colGrid.getFieldHandler().unmarshallSpecNode(node, variant);
					} catch (SpecHandlerException ex) {
						MessageDialog.openError(getShell(), Messages.getString("ColumnTableTree.Error"), ex.getMessage()); //$NON-NLS-1$
					}
				}
				if(col.getFieldsItemType() == UIColumn.CASE_TYPE) {
					// A case node holds the Case itself as content, not a FieldsItem wrapper like
					// the other three types.
					Case _case = (Case) col.getContent();
					try {
						colGrid.getFieldHandler().unmarshallSpecNode(node, new Case());
						ResetObjectsUtil.resetCase(_case);
						colGrid.getFieldHandler().unmarshallSpecNode(node, _case);
						updateChildren(col, col.getContent());
					} catch (SpecHandlerException ex) {
						MessageDialog.openError(getShell(), Messages.getString("ColumnTableTree.Error"), ex.getMessage()); //$NON-NLS-1$
					}
				}
				// Setting the same node again before refresh makes the table redraw from it,
				// including the hidden flag set above.
				t.setSpecNode(node);
				// Redraw the col tree to reflect column changes from prop table.
				colGrid.getTreeViewer().refresh();
				t.refresh();
			}
		});
		// Registers the table with the tree once the listener is attached, so edits made through
		// it already reach the model.
		colGrid.setSpecTable(table);
		grid = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(grid);
		table.setToolTipText(Messages.getString("ColumnPropertiesTable.ColumnProp")); //$NON-NLS-1$
	}

		/**
		 * Rebinds the direct children of col to the model objects now held by content. For a case
		 * or group it pairs children with the fields items by position. For a variant, child i
		 * gets case i and its own children are bound to that case's fields, so there must be at
		 * least as many cases as child nodes.
		 */
		private void updateChildren(UIColumn col, Object content) {
			FieldsItem fieldsItem = null;
			Case _case = null;
			List list = null;
			switch (col.getFieldsItemType()) {
				case UIColumn.CASE_TYPE:
					_case = (Case) content;
					update(_case.getFields(), col.getChildren());
					break;
				case UIColumn.GROUP_TYPE:
					fieldsItem = (FieldsItem ) content;
					Fields fields = fieldsItem.getGroup().getFields();
					list = col.getChildren();
					update(fields, list);
				
					break;
				case UIColumn.VARIANT_TYPE:
					fieldsItem = (FieldsItem)content;
					Case[] arrCase = fieldsItem.getVariant().get_case();
					list = col.getChildren();
					for (int i=0; i < list.size(); i++) {
						((UIColumn)list.get(i)).setProperty("content", arrCase[i]);
						List children = ((UIColumn)list.get(i)).getChildren();
						update(arrCase[i].getFields(), children);
					}
					break;
			}
			
		}

		/**
		 * Sets each tree node's content to the fields item at the same index and recurses into
		 * groups and variant cases. A null fields or list ends the walk. The list must hold at
		 * least getFieldsItemCount() nodes, or list.get throws IndexOutOfBoundsException. For
		 * example, three items bind list entries 0 to 2.
		 */
		private void update(Fields fields, List list) {
			if (fields == null || list == null) return;
			for (int i=0; i<fields.getFieldsItemCount(); i++) {
				FieldsItem fi = fields.getFieldsItem(i);
				UIColumn col = (UIColumn)list.get(i); 
				// These are separate ifs rather than else-ifs, so an item that carries more than
				// one kind is visited once per kind.
				if (fi.getField() != null) {
					col.setProperty("content", fi);
				}
				if (fi.getGroup() != null) {
					col.setProperty("content", fi);
					update(fi.getGroup().getFields(), col.getChildren());
				}
				if (fi.getVariant() != null) {
					col.setProperty("content", fi);
					Case arr[] = fi.getVariant().get_case();
					List l = col.getChildren();
					// Child j of a variant node takes case j; arr must have at least as many cases
					// as the node has children.
					for (int j=0; j<l.size(); j++) {
						((UIColumn)l.get(j)).setProperty("content", arr[j]);
						update(arr[j].getFields(), ((UIColumn)l.get(j)).getChildren());
					}
				}
				
			}		
		}
	

	/**
	 * @return Returns the table.
	 */
	public SpecPropertyTable getTable() {
		return table;
	}
}
