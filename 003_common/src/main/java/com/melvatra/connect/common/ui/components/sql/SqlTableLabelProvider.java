/*
 * Supplies the cell text and icons for rows of column nodes in the SQL query tables. The mode
 * passed in decides what columns 1 and 2 show and where the checkbox sits. Only ColumnNodeSqlEx
 * and SQLColumnNodeSqlEx rows are read, both through ILineContainerNodeInterface. Any other
 * element gets empty text and no checkbox tick.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class SqlTableLabelProvider extends ViewLabelProvider 
	                                                  implements ITableLabelProvider {

  
    public static final int COLUMN_STRUCTURE = 2;
    public static final int WHERE_STRUCTURE  = 4;
    public static final int ORDER_STRUCTURE = 3;
    public static final int HAVING_STRUCTURE = 5;
    
    /**
     * Decides what each column means and which column is the checkbox; the constructor always
     * overwrites this default.
     */
    private int mode = WHERE_STRUCTURE;
    private SqlQueryComposite queryComposite = null;
  
    public SqlTableLabelProvider(int mode, SqlQueryComposite queryComposite) {
        this.mode = mode;
        this.queryComposite = queryComposite;
    }
  
	public Image getColumnImage(Object element, int column) {
		String icon = null;
		// The checkbox column reflects the node's use-parameter flag. Column 0 shows the tree
		// node's own icon, and any other column has no image.
		if (isCheckBox(column)) {
			if(isChecked(element)){
				icon = "icons.general.check_full"; 
			} else {
				icon = "icons.general.check_empty"; 
			}
		} else if (column == 0 && element instanceof ITreeNode) {
			icon = ((ITreeNode)element).getNodeIconName();
		}
		if (icon == null) {
			return null;
		}
		return loadImage(icon);
	}

	/**
	 * Column 4 is the checkbox in WHERE and HAVING mode and column 2 in COLUMN mode; ORDER mode
	 * has no checkbox column.
	 */
	private boolean isCheckBox(int column) {
	    if(mode == WHERE_STRUCTURE && column == 4) return  true;
	    else if(mode == HAVING_STRUCTURE && column == 4) return true;
		else if(mode == COLUMN_STRUCTURE  && column == 2) return true;
		return false;
	}

	private boolean isChecked(Object element) {
	    ILineContainerNodeInterface node;
		// Elements that are neither column node type always read as unchecked.
		if (element instanceof ColumnNodeSqlEx) {
		    node = (ColumnNodeSqlEx)element;
		} else if (element instanceof SQLColumnNodeSqlEx) {
		    node = (SQLColumnNodeSqlEx)element;
		} else {
		    return false;
		}
		return node.getUseParameter();
    }

	public String getColumnText(Object element, int column) {
		String nodeName = "";
		ILineContainerNodeInterface node;
		if(element instanceof ColumnNodeSqlEx) {
			nodeName = ((ColumnNodeSqlEx)element).getNodeName();
			node = ((ColumnNodeSqlEx)element);
		} else if(element instanceof SQLColumnNodeSqlEx) {
			nodeName = ((SQLColumnNodeSqlEx)element).getNodeName();
			node = ((SQLColumnNodeSqlEx)element);
		} else {
		    return nodeName;
		}
    
		switch(column)
		{
			case 0:
			    // With a query composite, the table part is whatever the composite returns for the
			    // line's parent name, such as an alias "t" giving "t.ID"; without one, the raw
			    // parent name is used.
			    if(queryComposite != null) 
			        return (queryComposite.getTableAlias(node.getLine().getParentName()) + "." + nodeName);
			    else return (node.getLine().getParentName() + "." + nodeName);
			case 1: 
				// In COLUMN mode column 1 is the value, left blank for select and delete queries.
				// ORDER mode shows the sort order, and WHERE and HAVING show the operator.
				if(mode == COLUMN_STRUCTURE) {
				    if(queryComposite != null && 
				            (queryComposite.getType().equals("select") || 
				                    queryComposite.getType().equals("delete"))) {
				        return ""; //$NON-NLS-1$
				    }
					return node.getValue();
				} else if(mode == ORDER_STRUCTURE)
					return node.getOrder();
				return node.getOperator();
			case 2:
				// Column 2 is the value in every mode except COLUMN, where it stays empty.
				if(mode != COLUMN_STRUCTURE)
					return node.getValue();
				return "";  //$NON-NLS-1$
			case 3:
				return node.getLogical();
			default:
				return ""; 	//$NON-NLS-1$
		}   
	}
}
