/*
 * Builds SQL text for SELECT, UPDATE, INSERT and DELETE from arrays of Line objects, each naming a
 * column or table by parent and name, with optional operator, value, logical connector, order and
 * alias. generateQuery picks the statement shape from queryType and assembles each clause with the
 * helpers below. It then passes the text to processAliases, which swaps aliased table names for
 * their aliases wherever they prefix a column. Values are inserted as given unless a line asks for
 * a '?' parameter.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;

public class QueryGenerator
{
    public static final Integer LIMIT_TO_DEFAULT = new Integer(100);
    /**
     * Compared by intValue, so any Integer holding -1 leaves the LIMIT clause out of a SELECT.
     */
    public static final Integer NO_LIMIT_TO = new Integer(-1);
    private static final String DELIMITER = ".";

    /**
     * Null criteria, groupBy, having and order count as empty and drop their clause; limitTo is
     * read only for SELECT and must then be non-null.
     */
    public static String generateQuery(String queryType, Line[] tables, Line[] columns, Line[] criteria, Line[] groupBy, Line[] having, Line[] order, Integer limitTo)
    {
        String queryTxt = new String();

        int criteriaLength = criteria != null ? criteria.length : 0;
        int groupByLength = groupBy != null ? groupBy.length : 0;
        int havingLength = having != null ? having.length : 0;
        int orderLength = order != null ? order.length : 0;

        if (queryType.equals(Type.SELECT.toString()))
        {
            queryTxt += "SELECT " + getDislpayColumns(columns) + "\n";
            queryTxt += "FROM " + getDisplayTableItems(tables) + "\n";
            queryTxt += (criteriaLength > 0 ?
                        "WHERE " + getDisplayFour(criteria) + "\n" :
                        "");
            queryTxt += (groupByLength > 0 ?
                         "GROUP BY " + getDislpayColumns(groupBy) + "\n" :
                         "");
            queryTxt += (havingLength > 0 ?
                         "HAVING " + getDisplayFour(having) + "\n" :
                         "");
            // LIMIT follows ORDER BY with no newline of its own. Example: table EMP aliased E,
            // column EMP.ID, no other clauses and limitTo 100 give "SELECT EMP.ID / FROM EMP E /
            // LIMIT TO 100 ROWS" (slashes marking newlines), which processAliases turns into
            // "SELECT E.ID / FROM EMP E / LIMIT TO 100 ROWS".
            queryTxt += (orderLength > 0 ?
                         "ORDER BY " + getDisplayOrder(order) + "\n" :
                         "") +
                        (limitTo.intValue() != NO_LIMIT_TO.intValue() ? "LIMIT TO " + limitTo.toString() + " ROWS":"");
        }
        else if (queryType.equals(Type.UPDATE.toString()))
        {
            queryTxt += "UPDATE " + getDisplayTableItems(tables) + "\n";
            queryTxt += "SET " + getDislpayColumnsUpdate(columns) + "\n";
            queryTxt += (criteriaLength > 0 ? "WHERE " + getDisplayFour(criteria) :"") ;
        }
        else if (queryType.equals(Type.INSERT.toString()))
        {
            queryTxt += "INSERT INTO " + getDisplayTableItems(tables) + "\n";
            queryTxt += "( " + getDislpayColumns(columns) + ")\n";
            queryTxt += "VALUES ( " + getDisplayValues(columns) + ")";
        }
        else  // delete
        {
            queryTxt += "DELETE FROM " + getDisplayTableItems(tables) + "\n";
            queryTxt += (criteriaLength > 0 ? "WHERE " + getDisplayFour(criteria) : "");
        }

        return processAliases(queryTxt, tables);

    }

    /**
     * For each table with a non-empty alias, every occurrence of "name." that starts a name and lies
     * outside a quoted literal becomes "alias.". With
     * EMP aliased E, "EMP.ID" becomes "E.ID". Tables are handled in array order, and each one
     * works on the previous result.
     */
    private static String processAliases(String queryTxt, Line[] tables)
    {
        String retString = queryTxt;
        if (tables == null)
            return retString;

        // Example: "SELECT EMP.ID, EMP.NAME" with EMP aliased E. The first match, at index 7,
        // leaves "SELECT " before it, so "E." is written and the rest becomes "ID, EMP.NAME". The
        // next match follows "SELECT E.ID, ", giving "SELECT E.ID, E.NAME".
        for (int i = 0; i < tables.length; i++)
        {
            String txtToReplace = tables[i].getName() + ".";
            if ((tables[i].getAlias() != null) && !tables[i].getAlias().equals(""))
            {
                String workString = "";
                int lastIndex = retString.indexOf(txtToReplace);
                while (lastIndex != -1)
                {
                    workString += retString.substring(0, lastIndex);
                    // The check runs on the text rebuilt so far, so quotes and the preceding
                    // character are taken from the output, not the input.
                    if (isTableReference(workString))
                        workString += tables[i].getAlias() + ".";
                    else
                        workString += txtToReplace;
                    // Matched text is cut from retString and its replacement goes to workString,
                    // so a replacement is never scanned again for the same table, even if the
                    // alias contains the name.
                    retString = retString.substring(lastIndex + txtToReplace.length(), retString.length());
                    lastIndex = retString.indexOf(txtToReplace);
                }

                workString += retString.substring(0, retString.length());
                retString = workString;
            }
        }
        return retString;
    }

    /**
     * Whether a "name." that follows the text starts a name outside a quoted literal, so that it
     * refers to a table.
     */
    static boolean isTableReference(String precedingTxt)
    {
        int quotes = 0;
        for (int i = 0; i < precedingTxt.length(); i++)
            if (precedingTxt.charAt(i) == '\'')
                quotes++;
        // An odd number of single quotes before the match means it lies inside a literal, e.g.
        // "WHERE X = 'EMP.".
        if (quotes % 2 != 0)
            return false;
        if (precedingTxt.length() == 0)
            return true;
        char prev = precedingTxt.charAt(precedingTxt.length() - 1);
        // A Java identifier character or a dot right before the match means it continues a longer
        // name, as in "XEMP." or "S.EMP.".
        return !Character.isJavaIdentifierPart(prev) && prev != '.';
    }


    public static String getDislpayColumns(Line[] columns)
    {
        String ret = new String();

        // Null or empty columns give "*"; otherwise the entries are parent.name joined by ", "
        // with a trailing space, e.g. "EMP.ID, EMP.NAME ".
        if (columns == null || columns.length == 0)
            return new String("*");

        for (int i = 0; i < columns.length; i++)
        {
            String addedItem = columns[i].getParentName() + DELIMITER + columns[i].getName()
                    + ((i != columns.length - 1) ? ", " : " ");
            ret += addedItem;
        }
        return ret;
    }

    public static String getDisplayTableItems(Line[] items)
    {
        String ret = new String();

        if (items == null)
            return ret;

        for (int i = 0; i < items.length; i++)
        {
            // The alias follows the name after a space only when it is non-empty, e.g. "EMP E,
            // DEPT ".
            String addedItem =
                items[i].getName() +
                ((items[i].getAlias() != null && !items[i].getAlias().equals("")) ? (" " + items[i].getAlias()) : "") +
                 ((i != items.length - 1) ? ", " : " ");
            ret += addedItem;
        }
        return ret;
    }

    private static String getDisplayOrder(Line[] orders)
    {
        String ret = new String();

        if (orders == null)
            return ret;

        for (int i = 0; i < orders.length; i++)
        {
            // Order.ASCENDING gives ASC; any other order gives DESC.
            String addedItem = orders[i].getParentName() + DELIMITER + orders[i].getName()
                    + ((orders[i].getOrder().equals(Order.ASCENDING)) ? " ASC"
                            : " DESC") + ((i != orders.length - 1) ? ", " : " ");
            ret += addedItem;
        }
        return ret;
    }

    private static String getDisplayValues(Line[] columns)
    {
        String ret = new String();

        if (columns == null)
            return ret;

        for (int i = 0; i < columns.length; i++)
        {
            // A line that uses a parameter contributes "?"; otherwise its value is inserted
            // verbatim, without quoting.
            String addedItem = (columns[i].getUseParameter() ? "?" : columns[i].getValue()) + ((i != columns.length - 1) ? ", " : " ");
            ret += addedItem;
        }
        return ret;
    }

    private static String getDisplayFour(Line[] criteria)
    {
        String ret = new String();

        if (criteria == null)
            return ret;

        for (int i = 0; i < criteria.length; i++)
        {
            // Each line's logical connector is written after it except on the last line; criteria
            // EMP.ID = 5 with AND, then EMP.NAME = ?, give "EMP.ID = 5 AND EMP.NAME = ?  ".
            String addedItem = criteria[i].getParentName() + DELIMITER + criteria[i].getName() + " "
                    + criteria[i].getOperator() + " "
                    + (criteria[i].getUseParameter() ? "?" : criteria[i].getValue())
                    + " " + ((i != criteria.length - 1) ? (criteria[i].getLogical() + " ") : " ");
            ret += addedItem;
        }
        return ret;
    }

    private static String getDislpayColumnsUpdate(Line[] columns)
    {
        String ret = new String();

        if (columns == null)
            return ret;

        for (int i = 0; i < columns.length; i++)
        {
            // Each column becomes parent.name = value or parent.name = ?, e.g. "EMP.SAL = ?,
            // EMP.ID = 5 ".
            String addedItem = columns[i].getParentName() + DELIMITER + columns[i].getName()
                    + " = " + (columns[i].getUseParameter() ? "?" : columns[i].getValue())
                    + ((i != columns.length - 1) ? ", " : " ");
            ret += addedItem;
        }
        return ret;
    }

}
