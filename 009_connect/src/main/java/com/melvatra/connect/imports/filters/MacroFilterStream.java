/*
 * Cuts each line as FilterStream does, then keeps only its leading words and folds continuation
 * lines into it. A line whose first kept character is '*' becomes empty. A non-space character at
 * column 72 marks a continuation, and handleContLines() then reads the following lines straight
 * from m_in, bypassing the byte buffer, and appends the first word of each.
 */
package com.melvatra.connect.imports.filters;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

public class MacroFilterStream
 extends FilterStream
{

	private static int CONT_COL = 71;

	/**
	 * Index of column 72 in the line that subString() gives, which lacks the first six columns
	 * when they are cut.
	 */
	private int m_contCol = CONT_COL;

	public MacroFilterStream(String rawFileName,
			String truncate6,
            String truncate72,
			ImportManager importManager)
		throws ImportEngineException {
			super(rawFileName, truncate6, truncate72, importManager);
			if (truncate6.equalsIgnoreCase("true"))
				m_contCol -= 6;
		}
	
	
	protected String subString() {

		String subStr = super.subString();

		if ( subStr.length() > 0 && subStr.charAt(0) == '*' )
			subStr = "";

		else if ( subStr.length() > m_contCol && subStr.charAt(m_contCol) != ' ' ) {


			subStr = subStr.substring(0, m_contCol);

			int endCommandIdx = findCommandEnd(subStr);
			subStr = subStr.substring(0, endCommandIdx);
			
			String tmpStr = handleContLines();
			subStr = subStr + tmpStr;
		}
		else {
			
			int endCommandIdx = findCommandEnd(subStr);

			subStr = subStr.substring(0, endCommandIdx);
		}

		return subStr;
	}

	/**
	 * Returns the index just past the second word after the first space, or 0 if the line has no
	 * space or starts with '*'. For "LABEL MACRO PARAMS rest" the space is at 5, and the scans
	 * stop at 6, 11, 12 and 18, so subString keeps "LABEL MACRO PARAMS".
	 */
	private int findCommandEnd( String commandStr ) {
		char[] tmpCharArr = commandStr.toCharArray();
		int endCommandIdx = 0;
		int spaceIndex = commandStr.indexOf(" ");
		if ( commandStr.length() > 0 ) {

			char firstChar = commandStr.charAt(0);
			if ( firstChar == '*' )
				return 0;
		}

		if ( spaceIndex == -1 )
			return 0;
	
		for ( endCommandIdx = spaceIndex; endCommandIdx < tmpCharArr.length	&&	tmpCharArr[endCommandIdx] == ' '; endCommandIdx++ );
		for ( ; endCommandIdx < tmpCharArr.length	&&	tmpCharArr[endCommandIdx] != ' '; endCommandIdx++)
		{}
		for ( ; endCommandIdx < tmpCharArr.length	&&	tmpCharArr[endCommandIdx] == ' '; endCommandIdx++)
		{}
		for ( ; endCommandIdx < tmpCharArr.length	&&	tmpCharArr[endCommandIdx] != ' '
				&& endCommandIdx < tmpCharArr.length; endCommandIdx++ )
		{}


		return endCommandIdx;
	}

	private String handleContLines() {

		String tmpStr = null;
		boolean hasNextLine = false;

		// Skips comment lines and lines that cut to nothing; end of file ends the chain with an
		// empty string.
		while ( tmpStr == null  ||  tmpStr.equals("") ) {
			try {
				m_line = m_in.readLine();
			} catch (Exception e) {}

			if ( m_line == null )
				return "";

			tmpStr = super.subString();

			if ( tmpStr.length() > 0 )
				if ( tmpStr.charAt(0) == '*' )
					tmpStr = null;
		}


		// Checked before trim() so the column index still lines up with the cut line.
		if (tmpStr.length() > m_contCol && tmpStr.charAt(m_contCol) != ' ')
			hasNextLine = true;


		tmpStr = tmpStr.trim();

		int endParamsIdx = tmpStr.indexOf(' ');

		if (endParamsIdx != -1)
			tmpStr = tmpStr.substring(0, endParamsIdx);

		if ( hasNextLine )
			tmpStr += handleContLines();

		return tmpStr;
	}
	
}
