package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;

/**
*	interface to allow the nodes in case of sql query composite,
*	to contain all the information of the line associated with it
*/
public interface ILineContainerNodeInterface {
	/**
	 * ColumnNodeSqlEx keeps all these values in the Line returned by getLine. The tab validators
	 * rely on getValue and getUseParameter.
	 */
	public void setValue(String value);
	public String getValue();
	public String getOperator();
	public String getLogical();
	public String getOrder();
	public boolean getUseParameter();
	public void setOperator(String operator);
	public String getLineParent();
	public void setLineParent(String parent);
	public void setLogical(String logical);
	public void setOrder(String order);
	public void setUseParameter(boolean value);
	public Line getLine();
}
