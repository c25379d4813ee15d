/*
 * Holds one lexed token: start is its first offset and end the offset just past it, so SELECT at
 * the start of the text spans 0 to 6.
 */
package com.melvatra.connect.common.ui.sqlparser;

/**
 * A token read by SQLLexx: its type letter, its text and its offsets in the parsed text.
 */
public class Token
{
	private char type;
	private String value;
	private int start;
	private int end;

	public Token(char type, String value, int start, int end)
	{
		this.type = type;
		this.value = value;
		this.start = start;
		this.end = end;
	}

	public char getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	public int getStart()
	{
		return start;
	}

	public int getEnd()
	{
		return end;
	}
}
