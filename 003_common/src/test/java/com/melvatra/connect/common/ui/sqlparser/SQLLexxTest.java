/*
 * Checks the tokens that SQLLexx.parse returns, printed by describe as type[value]start-end.
 */
package com.melvatra.connect.common.ui.sqlparser;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class SQLLexxTest
{
	private static String describe(Vector tokens)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < tokens.size(); i++) {
			Token t = (Token) tokens.get(i);
			b.append(t.getType()).append('[').append(t.getValue()).append(']').append(t.getStart()).append('-').append(t.getEnd()).append(' ');
		}
		return b.toString().trim();
	}

	@Test
	public void statementIsSplitIntoTypedTokensWithOffsets()
	{
		assertEquals("I[SELECT]0-6 W[ ]6-7 I[a1]7-9 Y[,]9-10 W[ ]10-11 N[2.5]11-14 W[ ]14-15 L['x y']15-20 W[ ]20-21 I[FROM]21-25 W[ ]25-26 I[tab]26-29",
			describe(SQLLexx.parse("SELECT a1, 2.5 'x y' FROM tab")));
	}

	@Test
	public void commentsLineEndsAndStatementEnds()
	{
		// A lone - is a symbol, -- starts a comment that runs to the line end, and text after ;
		// becomes a comment. Offsets count the CR LF pair as one character, so the line end spans
		// 10-11.
		assertEquals("Y[-]0-1 I[b]1-2 W[ ]2-3 C[-- note]3-10 E[\n]10-11 S[;]11-12 C[ rest]12-17",
			describe(SQLLexx.parse("-b -- note\r\n; rest")));
	}
}
