package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Operator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Order;
import com.melvatra.connect.common.ui.components.StyledTextEx;

import java.util.ArrayList;
import java.util.Enumeration;

import org.eclipse.swt.widgets.Composite;

/**
 * sql styled text
 * In this editor syntax highligting for sql is available.
 */
public class SqlStyledText extends StyledTextEx {

	/**
	 * These words are passed to setKeywords for highlighting. They include both uppercase words
	 * and lowercase operators.
	 */
	private final static String[] KEYWORDS = { 
		"SELECT", "DROP", "FROM", "GROUP", "BY", "HAVING", "ORDER", "ASC", "DESC", "INSERT", "DELETE", "INTO", "VALUES", "CREATE", "TABLE", "VIEW", "SEQUENCE", "UPDATE", "SET", "WHERE", "AND", "OR", "LIMIT", "TO", "ROWS", "=", "<", ">", "<=", ">=", "<>", "between", "exists", "in", "like", "not", "is", "all", "any" }; //$NON-NLS-36$ //$NON-NLS-35$ //$NON-NLS-34$ //$NON-NLS-33$ //$NON-NLS-32$ //$NON-NLS-31$ //$NON-NLS-30$ //$NON-NLS-29$ //$NON-NLS-28$ //$NON-NLS-27$ //$NON-NLS-25$ //$NON-NLS-24$ //$NON-NLS-23$ //$NON-NLS-22$ //$NON-NLS-21$ //$NON-NLS-20$ //$NON-NLS-19$ //$NON-NLS-18$ //$NON-NLS-17$ //$NON-NLS-16$ //$NON-NLS-15$ //$NON-NLS-14$ //$NON-NLS-13$ //$NON-NLS-12$ //$NON-NLS-11$ //$NON-NLS-10$ //$NON-NLS-9$ //$NON-NLS-8$ //$NON-NLS-7$ //$NON-NLS-6$ //$NON-NLS-5$ //$NON-NLS-4$ //$NON-NLS-2$ //$NON-NLS-1$ 
	
	/**
	 * constructor
	 * @param parent
	 * @param style
	 */
	public SqlStyledText(Composite parent, int style) {
		super(parent,style,true);
		setWordWrap(true);
		setKeywords(KEYWORDS);
	}

	
	//--------------------------------//
	// Instance of Code-styled-text
	
	/**
	 * gets the query
	 * @return String
	 */
	public String getQuery(){
		return this.getText();
	}
	
	/**
	 * sets the query
	 * @param txt
	 */
	
	public void setQuery(String txt){
		// A null text is ignored. A RuntimeException from setText is swallowed, so the editor
		// keeps whatever setText left.
		if(txt!=null){
			try
			{
				this.setText(txt);
			}
			catch (RuntimeException e)
			{
				
			}
			
		}
			
	}
	
	/**
	 * gets an array of the where operators supported by the objects 
	 * @see Operator
	 * @return String[] the operator array
	 */
	public static String[] getWhereOperators() {
		// The array is rebuilt on every call in Operator.enumerate order. Callers index into it by
		// position, so that order must stay the same between calls.
		ArrayList list = new ArrayList();
		Enumeration en = Operator.enumerate();
		while(en.hasMoreElements())
			list.add (((Operator)en.nextElement()).toString());
		
		Object[] objArray = list.toArray();
		
		String stringArr[] = new String[list.size()];
		
		for (int i = 0; i < objArray.length; i++) {
			stringArr[i]= (String)objArray[i];
		}
		
		return stringArr;
	}
	
	/**
	 * gets an array of the where logicals supported by the objects 
	 * @see Logical
	 * @return String[] the logical array
	 */
	public static String[] getWhereLogicals() {
		ArrayList list = new ArrayList();
		Enumeration en = Logical.enumerate();
		while(en.hasMoreElements())
		{
			list.add (((Logical)en.nextElement()).toString());
		}
		
		// The array is rebuilt on every call in Logical.enumerate order. Cell editor indexes
		// depend on this order.
		String[] stringArr = new String[list.size()];
		
		for (int i = 0; i < stringArr.length; i++) {
			stringArr[i]= (String)list.get(i);
		}
		return stringArr;
	}
	
	/**
	 * gets an array of the order by values supported by the objects 
	 * @see Order
	 * @return String[] the order array
	 */
	public static String[] getOrderByValues() {
		ArrayList list = new ArrayList();
		Enumeration en = Order.enumerate();
		while(en.hasMoreElements())
		{
			list.add (((Order)en.nextElement()).toString());
		}
		
		// The array is rebuilt on every call in Order.enumerate order. Cell editor indexes depend
		// on this order.
		String[] stringArr = new String[list.size()];
		
		for (int i = 0; i < stringArr.length; i++) {
			stringArr[i]= (String)list.get(i);
		}
		return stringArr;
	}
	
	public void dispose(){
		super.dispose();
	}

}
