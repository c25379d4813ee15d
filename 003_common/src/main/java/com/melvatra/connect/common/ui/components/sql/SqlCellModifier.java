package com.melvatra.connect.common.ui.components.sql;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.TableItem;

/**
 * cell modifier for the column tables in the sql query tool
 *
 */
public class SqlCellModifier implements ICellModifier {
	
	
	//--------------------------------//
	// attributes
	
	private SqlQueryComposite queryComposite=null;

	
	//--------------------------------//
	// ctor
	
	public SqlCellModifier(SqlQueryComposite queryComposite) {
		super();
		this.queryComposite=queryComposite;
	}

	
	//--------------------------------//
	// impl
	
	
	/**
	 * impl
	 * all columns except the column column are modifiable.
	 * @param element
	 * @param property
	 * @return true if its not the column column
	 * @see org.eclipse.jface.viewers.ICellModifier#canModify(java.lang.Object, java.lang.String)
	 */
	public boolean canModify(Object element, String property) {
		// Properties are compared with the localized header texts, so the viewer's column
		// properties must be these same Messages strings.
		if (property.equals(Messages.getString("SqlQueryComposite.columnTxt"))) { //$NON-NLS-1$
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * impl
	 * @see org.eclipse.jface.viewers.ICellModifier#getValue(java.lang.Object, java.lang.String)
	 */
	public Object getValue(Object element, String property) {
		
		// get the word to modify
		
		ILineContainerNodeInterface node=null;
		
		String nodeName="";
		if(element instanceof ColumnNodeSqlEx){
			nodeName = ((ColumnNodeSqlEx)element).getNodeName();
			node=((ColumnNodeSqlEx)element);
		} else {
			if(element instanceof SQLColumnNodeSqlEx){
				nodeName = ((SQLColumnNodeSqlEx)element).getNodeName();
				node=((SQLColumnNodeSqlEx)element);			
			} else {
				// Elements of any other type yield "" for every property.
				return nodeName;
			}
		}

		// return value according to column
		
		if (property.equals(Messages.getString("SqlQueryComposite.columnTxt"))) { //$NON-NLS-1$

			return nodeName;

		} else if (property.equals(Messages.getString("SqlQueryComposite.operatorTxt"))) { //$NON-NLS-1$
			
			// The combo box editor works with an Integer index into getWhereOperators. An operator
			// that is not found maps to index 0.
			for (int i = 0; i < SqlStyledText.getWhereOperators().length; i++) {
				if ( SqlStyledText.getWhereOperators()[i].equals(node.getOperator()) ) {
					return new Integer(i);
				}
			}
			return new Integer(0);

		} else if (property.equals(Messages.getString("SqlQueryComposite.valueTxt"))) { //$NON-NLS-1$
			
			return node.getValue();

		} else if (property.equals(Messages.getString("SqlQueryComposite.logicalTxt"))) { //$NON-NLS-1$
			
			for (int i = 0; i < SqlStyledText.getWhereLogicals().length; i++) {
				if (SqlStyledText.getWhereLogicals()[i].equals(node.getLogical())) {
					return new Integer(i);
				}
			}
			return new Integer(0);

		} else if (property.equals(Messages.getString("SqlQueryComposite.orderTxt"))) { //$NON-NLS-1$
			
			for (int i = 0; i < SqlStyledText.getOrderByValues().length; i++) {
				if (SqlStyledText.getOrderByValues()[i].equals(node.getOrder())) {
					return new Integer(i);
				}
			}
			return new Integer(0);
		} else if (property.equals(Messages.getString("SqlQueryComposite.parameterTxt"))) { //$NON-NLS-1$
			
			// The checkbox editor expects a Boolean.
			return new Boolean(node.getUseParameter());

		} else {
			
			return ""; //$NON-NLS-1$
			
		}
	
	}
	
	/**
	 * impl. sets a value and using the columns name to find which
	 * column is relevant.
	 * updates the query composite's controls as well.
	 * @see org.eclipse.jface.viewers.ICellModifier#modify(java.lang.Object, java.lang.String, java.lang.Object)
	 */
	public void modify(Object element, String property, Object value) {

		// get the original word
		
		Object data = ((TableItem) element).getData();
		
		ILineContainerNodeInterface node=null;
		
		if(data instanceof ColumnNodeSqlEx){
			node = (ColumnNodeSqlEx)data;
		} else {
			if(data instanceof SQLColumnNodeSqlEx){
				node = (SQLColumnNodeSqlEx)data;
			} else {
				return;
			}
		}
		
		
		// sets the value according to the property
		
		if (property.equals(Messages.getString("SqlQueryComposite.operatorTxt"))) { //$NON-NLS-1$

			// The index from the combo box points into the same array that getValue searched, so
			// both must see the same order.
			node.setOperator(SqlStyledText.getWhereOperators()[((Integer) value).intValue()]);

		} else if (property.equals(Messages.getString("SqlQueryComposite.valueTxt"))) { //$NON-NLS-1$
			
			// Typing a value turns parameter use off for that line.
			node.setValue((String) (value)); 
			node.setUseParameter(false);

		} else if (property.equals(Messages.getString("SqlQueryComposite.logicalTxt"))) { //$NON-NLS-1$
			
			node.setLogical(SqlStyledText.getWhereLogicals()[((Integer) value).intValue()]);
			
		} else if (property.equals(Messages.getString("SqlQueryComposite.orderTxt"))) { //$NON-NLS-1$
		
			node.setOrder(SqlStyledText.getOrderByValues()[((Integer) value).intValue()]);
		
		} else if (property.equals(Messages.getString("SqlQueryComposite.parameterTxt"))) { //$NON-NLS-1$
		
			boolean ischecked = ((Boolean)value).booleanValue();
			// Checking the parameter box clears any typed value before the flag is set.
			if(ischecked) node.setValue("");
			node.setUseParameter(ischecked);
		
		}

		// The composite may be null, in which case only the node is updated.
		if(queryComposite!=null)
			queryComposite.updateControls();
	}	

}
