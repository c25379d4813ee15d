/*
 * Builds SQL text from arrays of query lines. generateQuery picks the statement layout by type:
 * SELECT, UPDATE and INSERT are matched, and any other type string is built as DELETE. Each clause
 * is filled by a static helper that turns lines into "parent.name" items joined by commas or
 * logicals. The finished text then passes through processAliases, which swaps table-name prefixes
 * for table aliases.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;

/**
 * 
 * This class generates a query statement from the queries metadata 
 *
 */
public class XmlQueryGenerator 
{
	public static final Integer LIMIT_TO_DEFAULT = new Integer(100);
	/**
	 * A limitTo equal to -1, compared by int value, leaves the LIMIT TO clause out of a SELECT.
	 */
	public static final Integer NO_LIMIT_TO = new Integer(-1);
	
	
	private static String m_dataSourceBookMarkKey = "";
	
	private static final String DELIMITER = ".";
	
	public static void setDataSourceBookMarkKey(String i_dataSourceBookMarkKey)
	{
	m_dataSourceBookMarkKey = i_dataSourceBookMarkKey;
	}

	
	
	
	/**
	 * Generate the query from the queries metadata .
	 */
	public static String generateQuery(String type, Line[] tables,
			Line[] columns, Line[] where, Line[] group, Line[] having,
			Line[] order,Integer limitTo) {
		String queryTxt = new String();

		// Null clause arrays count as empty, so their clauses are skipped. tables and columns are
		// not counted here, but their helpers return text for null.
		int whereNumItems = where != null ? where.length : 0;
		int groupNumItems = group != null ? group.length : 0;
		int havingNumItems = having != null ? having.length : 0;
		int orderNumItems = order != null ? order.length : 0;
		
		String whereKeyword = "WHERE ";
		

		if (type.equals(Type.SELECT.toString())) {

			// adds Select statement
			queryTxt = queryTxt + "SELECT " + getDislpayColumns(columns)
					+ "\n";

			// adds From Statment
			queryTxt = queryTxt + "FROM " + getDisplayTableItems(tables) + "\n";

			// adds where statement if exists
			queryTxt += (whereNumItems > 0) ? whereKeyword + getDisplayFour(where)+ "\n"
					: "";
			
	
			// adds group by statement if needed
			queryTxt += groupNumItems > 0 ? "GROUP BY " + getDislpayColumns(group)
					+ "\n" : "";
			// adds having statement if needed
			queryTxt += havingNumItems > 0 ? "HAVING "
					+ getDisplayFour(having) + "\n" : "";
			// adds order by statement if needed
			queryTxt += orderNumItems > 0 ? "ORDER BY " + getDisplayOrder(order)
					+ "\n" : "";
			// limitTo must be non-null for SELECT. A value of 100 appends "LIMIT TO 100 ROWS" as
			// the last clause, with no trailing newline.
			queryTxt += (limitTo.intValue() != NO_LIMIT_TO.intValue()) ? "LIMIT TO " + limitTo.toString() + " ROWS": "";
		} else if (type.equals(Type.UPDATE.toString())) {

			// adds Update statement
			queryTxt = queryTxt + "UPDATE " + getDisplayTableItems(tables)
					+ "\n";

			// adds set statement
			queryTxt = queryTxt + "SET " + getDislpayColumnsUpdate(columns)
					+ "\n";

			// adds where clouse
			queryTxt += (whereNumItems > 0) ? whereKeyword + getDisplayFour(where)
					: "";

		} else if (type.equals(Type.INSERT.toString())) {

			// adds Insert statement
			queryTxt = queryTxt + "INSERT INTO " + getDisplayTableItems(tables)
					+ "\n";

			// adds columns
			queryTxt = queryTxt + "( " + getDislpayColumns(columns) + ")\n";

			// values
			queryTxt = queryTxt + "VALUES ( " + getDisplayValues(columns) + ")";

		} else { // DELETE

			// adds delete statement
			queryTxt = queryTxt + "DELETE FROM " + getDisplayTableItems(tables)
					+ "\n";

			// adds where clouse
			queryTxt += (whereNumItems > 0) ? whereKeyword + getDisplayFour(where)
					: "";

		}
		
		// Alias replacement runs after every clause is assembled, so column prefixes in SELECT,
		// WHERE, GROUP BY, HAVING and ORDER BY are all covered.
		return processAliases(queryTxt,tables);
	}

	private static String processAliases(String queryTxt,Line[] tables) {

		String retString = queryTxt;
		// fix the table names to alias names
		if (tables == null)
			return retString;
		
		for (int i = 0; i < tables.length; i++) {
			// The search key includes the dot, so only "name." prefixes match and the bare table
			// name in the FROM list is left alone.
			String txtToReplace = tables[i].getName() + DELIMITER;
		
			// replace the names with the alias
			if (tables[i].getAlias() != null
					&& !tables[i].getAlias().equals("")) {
				String workString = "";

				// Each pass copies the text up to the match into workString, then appends either
				// the alias or the original prefix, depending on isTableReference of the text so
				// far. It then drops the consumed part from retString. Example: table T with alias
				// x and text "SELECT T.A \nFROM T x \n" give "SELECT " then "x." if accepted; the
				// rest "A \nFROM T x \n" has no "T.", so it is appended whole.
				for (int lastIndex = retString.indexOf(txtToReplace); lastIndex != -1; lastIndex = retString
						.indexOf(txtToReplace)) {

					workString += retString.substring(0, lastIndex);
					workString += QueryGenerator.isTableReference(workString) ? tables[i].getAlias() + DELIMITER : txtToReplace;
					retString = retString.substring(lastIndex
							+ txtToReplace.length(), retString.length());
				}
				// add the last string
				workString += retString.substring(0, retString.length());

				// assign new string to the original
				retString = workString;
			}
		}
        
        return retString;
	}

	public static String getDislpayColumns(Line[] cols) {
		String ret = new String();
		// Null or empty gives "*". Otherwise lines (T,A) and (T,B) give "T.A, T.B ", with a
		// trailing space.
		if (cols == null || cols.length == 0)
			return "*";
		for (int i = 0; i < cols.length; i++) {

			String addedItem = cols[i].getParentName() + DELIMITER + cols[i].getName()
					+ ((i != cols.length - 1) ? ", " : " ");
			ret = ret + addedItem;
		}
		return ret;
	}

	public static String getDisplayTableItems(Line[] tables) {
		String ret = new String();
		if (tables == null)
			return ret;
		for (int i = 0; i < tables.length; i++) {
			// The alias follows the name after a space, so table T with alias x gives "T x ", the
			// same alias that processAliases puts in place of the "T." prefixes.
			String addedItem = tables[i].getName()
					+ ((tables[i].getAlias() != null && !tables[i].getAlias()
							.equals("")) ? " " + tables[i].getAlias() : "")
					+ ((i != tables.length - 1) ? ", " : " ");
			ret = ret + addedItem;
		}

		return ret;
	}

	private static String getDisplayOrder(Line[] tables) {
		String ret = new String();

		if (tables == null)
			return ret;

		for (int i = 0; i < tables.length; i++) {
			// Any order other than Order.ASCENDING writes DESC, and getOrder must not return null.
			String addedItem = tables[i].getParentName() + DELIMITER
					+ tables[i].getName()
					+ (tables[i].getOrder().equals(Order.ASCENDING) ? " ASC" : " DESC")
					+ ((i != tables.length - 1) ? ", " : " ");
			ret = ret + addedItem;
		}

		return ret;
	}

	
private static String getDisplayValues(Line[] where) {
	String ret = new String();

	if (where == null)
		return ret;
	for (int i = 0; i < where.length; i++) {

		// Lines that use a parameter give a "?" placeholder instead of their value, keeping the
		// same position as in the column list.
		String addedItem = ((where[i].getUseParameter()) ? "?" : where[i].getValue())
				+ ((i != where.length - 1) ? ", " : " ");
		ret = ret + addedItem;
	}
	return ret;
}

/**
 * Builds "column operator value logical" conditions.
 */
private static String getDisplayFour(Line[] where) {
	String ret = new String();

	if (where == null)
		return ret;
	for (int i = 0; i < where.length; i++) {
		// The logical is written after every line but the last, joining it to the next one.
		// Example: (T.A = 1, logical printing as AND) followed by (T.B > 2) gives "T.A = 1 AND T.B
		// > 2  ".
		String addedItem = where[i].getParentName() + DELIMITER + where[i].getName() + " "
				+ where[i].getOperator() + " "

				+ (where[i].getUseParameter() ? "?" : where[i].getValue()) + " "

				+ ((i != where.length - 1) ? where[i].getLogical() + " " : " ");

		ret = ret + addedItem;
	}
	return ret;
}


private static String getDislpayColumnsUpdate(Line[] cols) {
	String ret = new String();
	if (cols == null)
		return ret;

	for (int i = 0; i < cols.length; i++) {
		// Each column becomes an assignment. Example: a first column using a parameter and a
		// second with value 5 give "T.A = ?, T.B = 5 ".
		String addedItem = cols[i].getParentName() + DELIMITER + cols[i].getName() + " = "
				+ (cols[i].getUseParameter() ? "?" : cols[i].getValue())
				+ ((i != cols.length - 1) ? ", " : " ");

		ret = ret + addedItem;
	}

	return ret;
}

	


}
