/*
 * Pairs a tree column node with a query Line, so that edits made in the SQL composite's tables
 * (value, operator, logical link, order, parameter use and parent name) are written straight into
 * that Line. Values are quoted on the way in and unquoted on the way out: string-typed columns get
 * single quotes added on write and removed on read, while parameter values starting with ':' are
 * left alone. Choosing "is" or "is not" as the operator parks the current value and stores NULL
 * until another operator is chosen.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.ColumnNode;

/**
 *   Represents a "Sql Composite" column.
 */
public class ColumnNodeSqlEx extends ColumnNode implements ILineContainerNodeInterface, ILineProvider {
	private Line line = null;
	/**
	 * Holds the value saved when the operator switches to "is" or "is not", and puts it back when
	 * the operator switches away; it is null until the first such switch.
	 */
	private String oldValue = null;

	/** Wraps a ColumnNode in an ILineContainerNodeInterface.
	 * @param content
	 * @param filePath
	 * @param parent
	 * @param parentComp
	 */
	public ColumnNodeSqlEx(TableField content, String filePath,
			ITreeNode parent, SqlQueryComposite parentComp) {
		super(content, filePath, parent);

		// The Line is named after the node and takes its parent name from the composite. Calling
		// super.getNodeName here leaves the alias untouched, unlike this class's own getNodeName.
		line = new Line();
		line.setParentName(parentComp.getTableName(this));
		line.setName(super.getNodeName());
		if (super.getColumn() != null && super.getColumn().getAlias() != null)
			line.setAlias(super.getColumn().getAlias());
	}

	/**
	 * Builds a node around an existing Line held by reference, so every setter edits that same
	 * Line. parentComp is not used, and the node gets no file path or tree parent.
	 */
	public ColumnNodeSqlEx(TableField content, Line line, SqlQueryComposite parentComp) {
		super(content,null,null);
		this.line = line;
	}

	/**
	 * Copy constructor.
	 * @param node
	 * @param parentComp
	 */
	public ColumnNodeSqlEx(ColumnNode node, SqlQueryComposite parentComp) {
		this((TableField) node.getContent(), node.getRealFilePath(),
				node.getParent(),parentComp);
	}

	/**
	 * Each call also copies the node name into the Line's alias, replacing any alias the
	 * constructor took from the column.
	 */
	public String getNodeName() {
		String name = null;
		name = super.getNodeName();
		line.setAlias(name);
		return name;
	}

	/**
	 * value must not be null. Example: with datatype "string", abc is stored as 'abc' and :p1 is
	 * stored unchanged; when the operator is VALUE_10 or VALUE_11, any value is stored as NULL.
	 */
	public void setValue(String value) {
		String tmpValue = new String(value);
		// if value is in String format and is not a parameter, add quotes
		if (((TableField) getContent()).getDatatype()!=null &&
			(((TableField) getContent()).getDatatype().indexOf("string") != -1 || ((TableField) getContent()).getDatatype().indexOf("str") != -1 ) &&
			!value.startsWith(":") && !((TableField) getContent()).getDatatype().equals("numeric_cstring")) {
			tmpValue = new StringBuffer().append("'").append(tmpValue).append("'").toString();
		}

		// if operator is is or is not then the value should be NULL
		if (line.getOperator() != null &&
				(line.getOperator().equals(Operator.VALUE_10) ||
				 line.getOperator().equals(Operator.VALUE_11))){
			tmpValue = new String("NULL");
		}
		line.setValue(tmpValue);
	}

	/**
	 * Reverses setValue: for a string-typed column the first and last characters are cut, so a
	 * stored 'abc' reads back as abc. A missing value is replaced by an empty string, which is
	 * stored in the Line, so callers never get null.
	 */
	public String getValue() {
		if (line.getValue() != null) {
			String tmpValueStr = new String(line.getValue());
			// if value is in String format and is not a parameter, remove the quotes
			if (((TableField) getContent()).getDatatype()!=null &&
				(((TableField) getContent()).getDatatype().indexOf("string") != -1 || ((TableField) getContent()).getDatatype().indexOf("str") != -1) &&
				!((TableField) getContent()).getDatatype().equals("numeric_cstring") && !tmpValueStr.startsWith(":") && tmpValueStr.length() > 0) {
				tmpValueStr = tmpValueStr.substring(1, tmpValueStr.length()-1);
			}

			// if operator is is or is not then the value should be NULL
			if (getOperator() != null && 
				(getOperator().equals("is") || getOperator().equals("is not"))) {
				return "NULL";
			}
			return tmpValueStr;
		}
		line.setValue(new String(""));
		return line.getValue();
	}

	/**
	 * Reading has a side effect: when the Line has no operator, Operator.VALUE_0 is stored as its
	 * default.
	 */
	public String getOperator() {
		if (line.getOperator() != null) {
			return line.getOperator().toString();
		}
		line.setOperator(Operator.VALUE_0);
		return line.getOperator().toString();
	}

	/**
	 * Unlike the operator and order, a missing logical link gets no default; an empty string is
	 * returned and the Line is left unchanged.
	 */
	public String getLogical() {
		if (line.getLogical() != null) {
			return line.getLogical().toString();
		}
		return new String();
	}

	/**
	 * A missing order is stored as ASCENDING before it is returned.
	 */
	public String getOrder() {
		if (line.getOrder() != null) {
			return line.getOrder().toString();
		}
		line.setOrder(Order.ASCENDING);
		return line.getOrder().toString();
	}

	/**
	 * The operator is compared before and after the change. Example: with value 'x' and operator
	 * =, setting "is" saves 'x' in oldValue and stores NULL, and setting = again puts 'x' back.
	 * Moving between "is" and "is not" keeps NULL. The getOperator call may first store the
	 * default operator.
	 */
	public void setOperator(String operator) {
		boolean oldIsIs = (getOperator() != null)?(getOperator().equals("is") || getOperator().equals("is not")):false;
		boolean newIsIs = (operator.equals("is") || operator.equals("is not"));
		if(oldIsIs) {
			if(!newIsIs) {
				line.setValue(oldValue);
			}
		} else {
			if(newIsIs) {
				oldValue = line.getValue();				
				line.setValue("NULL");
			}
		}
		line.setOperator(Operator.valueOf(operator));
	}

	public void setLogical(String logical) {
		line.setLogical(Logical.valueOf(logical));
	}

	public void setOrder(String order) {
		line.setOrder(Order.valueOf(order));
	}

	public Line getLine() {
		return line;
	}

	public String getLineParent() {
		return line.getParentName();
	}

	public void setLineParent(String parentName) {
		line.setParentName(parentName);
	}

	public boolean getUseParameter() {
		return line.getUseParameter();
	}

	public void setUseParameter(boolean value) {
		line.setUseParameter(value);
	}

	/**
	 * Two such nodes are equal when their Lines are equal, whatever tree data their ColumnNode
	 * parts hold.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ColumnNodeSqlEx) {
			return (this.getLine().equals(((ColumnNodeSqlEx)obj).getLine()));
		} else {
			return super.equals(obj);
		}
	}
}
