/*
 * Walks a string one char at a time. Check isDone before getNext, which throws
 * StringIndexOutOfBoundsException past the end; reset returns to the single mark.
 */
package com.melvatra.connect.common.ui.sqlparser;

/**
 * A read position in a string, with one mark to return to.
 */
public class StringPointer
{
	private String text;
	private int offset = 0;
	private int mark = 0;

	public StringPointer(String text)
	{
		this.text = text;
	}

	public char getNext()
	{
		return text.charAt(offset++);
	}

	public void back()
	{
		offset--;
	}

	public void mark()
	{
		mark = offset;
	}

	public void reset()
	{
		offset = mark;
	}

	public boolean isDone()
	{
		return offset >= text.length();
	}

	public int getOffset()
	{
		return offset;
	}
}
