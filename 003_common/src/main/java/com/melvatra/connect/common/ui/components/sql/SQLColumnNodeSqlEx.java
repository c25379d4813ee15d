package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.SQLColumnNode;

/**
 * extension for SQLColumnNode which supports the ILineContainerNodeInterface
 * @see SQLColumnNode
 * @see ILineContainerNodeInterface
 */
public class SQLColumnNodeSqlEx extends SQLColumnNode implements ILineContainerNodeInterface,ILineProvider {

	//-------------------------//
	// attributes
	
	/**
	 * the line object
	 */
	private Line line=null;
	
	/**
	 * Holds the value the line had before the operator was switched to "is" or "is not", so
	 * setOperator can restore it when switching away.
	 */
	private String oldValue=null;

	
	//-------------------------//	
	// ctors

	/**
	 * ctor
	 * @param content the columns content
	 * @param filePath the file path (containing table name at its last part)
	 * @param parent the parent node
	 * @param queryComposite the query composite (used to resolve the table name)
	 */
	public SQLColumnNodeSqlEx(Column content , String filePath , ITreeNode parent,SqlQueryComposite queryComposite) {
		super(content,filePath,parent);
		this.line=new Line();
		// The node passes itself, so the composite resolves the table name from this node after
		// the superclass has set its content, path and parent.
		this.line.setParentName(queryComposite.getTableName(this));
		this.line.setName(super.getNodeName());
	}

	/**
	 * ctor
	 * @param content the columns content
	 * @param line the line to attach to the node
	 * @param queryComposite the query composite (not used !!!)
	 */
	public SQLColumnNodeSqlEx(Column content, Line line,SqlQueryComposite queryComposite) {
		// There is no file path or parent, so the line's parent name and name are kept exactly as
		// they are in the given line.
		super(content,null,null);
		this.line=line;
	}
	
	public SQLColumnNodeSqlEx(SQLColumnNode node, SqlQueryComposite queryComposite) {
		
		this((Column)node.getContent(),
				node.getRealFilePath(),
				node.getParent(),queryComposite);
		
	}
	
	
	
	//-------------------------//
	// impl
	
	
	/**
	 * impl
	 * @see ITreeNode#getNodeName()
	 */
	public String getNodeName() {
		// Every read of the node name also overwrites the line's alias with that name.
		String name = super.getNodeName();
		line.setAlias(name);
		return name;
	}
	
	//-------------------------//
	// public
	
	/**
	 * sets the value
	 * @param value
	 */
	public void setValue(String value) {
		// The value must not be null, because new String(null) throws. For string-like types the
		// value is quoted, so "abc" becomes "'abc'". Values starting with ":" and the type
		// "numeric_cstring" are left unquoted.
		String formattedValue=new String(value);
		if ((((Column)getContent()).getType().indexOf("string") != -1 || ((Column)getContent()).getType().indexOf("str") != -1) && !value.startsWith(":") && !((Column)getContent()).getType().equals("numeric_cstring")) {
			formattedValue = "\'" + formattedValue + "\'";
		}
		// This runs after the quoting, so for VALUE_10 and VALUE_11 the stored value is always
		// NULL, whatever was typed.
		if (line.getOperator()!=null &&
				(line.getOperator().equals(Operator.VALUE_10) ||
				 line.getOperator().equals(Operator.VALUE_11) ) ) {
			formattedValue = "NULL";
		}
		
		line.setValue(formattedValue);
	}
	
	/**
	 * returns the value
	 * @return String
	 */
	public String getValue() {
		if (line.getValue()!=null){
			String unformattedValue = new String(line.getValue());
			// This undoes the quoting from setValue by dropping the first and last character, so
			// "'abc'" is read as "abc". A stored value of the same kind must carry those quotes.
			if (((Column)getContent()).getType()!=null && (((Column)getContent()).getType().indexOf("string") != -1 || ((Column)getContent()).getType().indexOf("str") != -1) && !((Column)getContent()).getType().equals("numeric_cstring") && !unformattedValue.startsWith(":") && unformattedValue.length() > 0)
			{
				unformattedValue = unformattedValue.substring(1,unformattedValue.length()-1);
			}
			// "is" and "is not" always read as NULL, whatever the line holds.
			if (getOperator()!=null && (getOperator().equals("is") || getOperator().equals("is not")))
			{
				return "NULL";
			}
			return unformattedValue;
		}
		// A missing value is written back to the line as "", so this getter changes the line.
		line.setValue("");
		return line.getValue();
	}
	
	/**
	 * gets the operator
	 * @see Operator
	 * @return String
	 */
	public String getOperator(){
		if (line.getOperator()!=null){
			return line.getOperator().toString();
		}
		// A missing operator defaults to VALUE_0 and is stored in the line.
		line.setOperator(Operator.VALUE_0);
		return line.getOperator().toString();
	}
	
	/**
	 * gets the logical
	 * @return String
	 */
	public String getLogical(){
		if (line.getLogical()!=null){
			return line.getLogical().toString();
		}
		// A missing logical yields an empty string, and the line is left unchanged.
		return new String();
			
	}
	
	/**
	 * gets the order
	 * @see Order
	 * @return String
	 */
	public  String getOrder(){
		if (line.getOrder()!=null){
			return line.getOrder().toString();
		}
		// A missing order defaults to ASCENDING and is stored in the line.
		line.setOrder(Order.ASCENDING);
		return line.getOrder().toString();
	}


	/**
	 * sets the operator
	 * @see ILineContainerNodeInterface#setOperator(String)
	 */
	public void setOperator(String operatorName) {
		
		// This reads the current operator before line.setOperator below replaces it.
		boolean lastWasIs = (getOperator()!=null && 
							 ( getOperator().equals("is") || getOperator().equals("is not") ) );
		boolean thisIsIs = (operatorName.equals("is") || operatorName.equals("is not"));
		
		// Switching into is/is not saves the value and stores "NULL". Switching out restores the
		// saved value. Moving between is and is not keeps "NULL". If the node began with an is
		// operator, oldValue is still null and the restored value is null.
		if(lastWasIs)
		{
			if(!thisIsIs)
			{
				line.setValue(oldValue);
			}
		}
		else
		{
			if(thisIsIs)
			{
				oldValue=line.getValue();
				line.setValue("NULL");
			}
		}
		
		line.setOperator(Operator.valueOf(operatorName));
	}

	/**
	 * sets the logical
	 * @see ILineContainerNodeInterface#setLogical(String)
	 */
	public void setLogical(String logicalName) {
		line.setLogical(Logical.valueOf(logicalName));
	}

	/**
	 * sets the order
	 * @see ILineContainerNodeInterface#setOrder(String)
	 */
	public void setOrder(String orderName) {
		line.setOrder(Order.valueOf(orderName));
	
	}

	
	//-------------------------//
	// impl
	
	/**
	 * returns the line
	 * @see ILineContainerNodeInterface#getLine()
	 */
	public Line getLine() {
		return line;
	}
	
	/**
	 * returns line's parent
	 * @see ILineContainerNodeInterface#getLineParent()
	 */
	public String getLineParent() {
		return line.getParentName(); 
	}

	/**
	 * sets the line parent
	 * @see ILineContainerNodeInterface#setLineParent(java.lang.String)
	 */
	public void setLineParent(String parentName) {
		line.setParentName(parentName);
	}
	
	public boolean getUseParameter()
	{
		return line.getUseParameter();
	}
	
	public void setUseParameter(boolean checked)
	{
		line.setUseParameter(checked);
	}



	/**
	 * Two nodes of this type are equal when their lines are equal, so list lookups and removals
	 * compare by line.
	 */
	public boolean equals(Object o) {
	
		if(o instanceof SQLColumnNodeSqlEx)
			return getLine().equals(((SQLColumnNodeSqlEx)o).getLine());
		
		return super.equals(o);
	}

}
