/*
 * Checks the SQL text that QueryGenerator.generateQuery builds from Line rows for select, insert,
 * update and delete, including the exact spaces and line breaks it writes.
 */
package com.melvatra.connect.common.ui.components.sql;

import static org.junit.Assert.assertEquals;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;

import org.junit.Test;

public class QueryGeneratorTest
{
	/**
	 * A Line with no parent names a table; with a parent it names a column of that table.
	 */
	private static Line line(String parent, String name)
	{
		Line line = new Line();
		line.setParentName(parent);
		line.setName(name);
		return line;
	}

	/**
	 * The alias "e" replaces the table name in every column, and the AND on salary joins it to the
	 * dept condition. useParameter writes ? instead of a value, Order.DESCENDING gives DESC, and
	 * LIMIT_TO_DEFAULT gives LIMIT TO 100 ROWS.
	 */
	@Test
	public void selectUsesAliasesConditionsOrderAndLimit()
	{
		Line table = line(null, "db:emp");
		table.setAlias("e");
		Line salary = line("db:emp", "salary");
		salary.setOperator(Operator.valueOf(">"));
		salary.setValue("100");
		salary.setLogical(Logical.AND);
		Line dept = line("db:emp", "dept");
		dept.setOperator(Operator.valueOf("="));
		dept.setUseParameter(true);
		Line order = line("db:emp", "name");
		order.setOrder(Order.DESCENDING);

		assertEquals("SELECT e.name, e.salary \nFROM db:emp e \nWHERE e.salary > 100 AND e.dept = ?  \nORDER BY e.name DESC \nLIMIT TO 100 ROWS",
			QueryGenerator.generateQuery("select", new Line[] { table }, new Line[] { line("db:emp", "name"), line("db:emp", "salary") },
				new Line[] { salary, dept }, null, null, new Line[] { order }, QueryGenerator.LIMIT_TO_DEFAULT));
	}

	/**
	 * The alias replaces sales:orders only where it is the whole table name; oldsales:orders,
	 * which ends with it, and the quoted literal keep the name.
	 */
	@Test
	public void aliasLeavesAnotherTableEndingWithItsNameAndLiteralsAlone()
	{
		Line table = line(null, "sales:orders");
		table.setAlias("o");
		Line name = line("sales:orders", "name");
		name.setOperator(Operator.valueOf("="));
		name.setValue("'sales:orders.pen'");

		assertEquals("SELECT o.id, oldsales:orders.id \nFROM sales:orders o, oldsales:orders \nWHERE o.name = 'sales:orders.pen'  \n",
			QueryGenerator.generateQuery("select", new Line[] { table, line(null, "oldsales:orders") },
				new Line[] { line("sales:orders", "id"), line("oldsales:orders", "id") }, new Line[] { name }, null, null, null, QueryGenerator.NO_LIMIT_TO));
	}

	/**
	 * Insert, update and delete use only the tables and columns, so null is passed for the
	 * arguments they do not use.
	 */
	@Test
	public void otherStatementTypes()
	{
		Line table = line(null, "t");
		Line column = line("t", "c");
		column.setValue("'v'");
		Line[] tables = new Line[] { table };
		Line[] columns = new Line[] { column };

		assertEquals("INSERT INTO t \n( t.c )\nVALUES ( 'v' )", QueryGenerator.generateQuery("insert", tables, columns, null, null, null, null, null));
		assertEquals("UPDATE t \nSET t.c = 'v' \n", QueryGenerator.generateQuery("update", tables, columns, null, null, null, null, null));
		assertEquals("DELETE FROM t \n", QueryGenerator.generateQuery("delete", tables, null, null, null, null, null, null));
	}
}
