/*
 * Splits SQL text into a Vector of Token objects in one left-to-right pass over a StringPointer,
 * with the first character of each token choosing its kind. Each branch reads ahead with getNext.
 * Once it has read one character too many, it calls back() so the next pass starts on that
 * character. When input runs out, the last character read is checked and kept by hand instead.
 */
package com.melvatra.connect.common.ui.sqlparser;

import java.util.Vector;

public class SQLLexx
{
	/**
	 * Shared text for the single-character 'S', 'Y' (dash only) and 'G' tokens.
	 */
	private static String endline = new String(";");
	private static String dash = new String("-");
	private static String group = new String("/");
	
	public static Vector parse(String sql)
	{
		// Without carriage returns, a CRLF ending yields one 'E' token, and every offset counts
		// positions in this stripped string, not the caller's text.
		sql = sql.replaceAll("\r","");
		Vector tokens = new Vector();
		StringPointer p = new StringPointer(sql);
		
		try{
		while (true)
		{
			if (p.isDone()) break;
			int offset = p.getOffset();
			
			char c = p.getNext();			
			
			if (c == '\n')
			{
				tokens.addElement(new Token('E', "\n", offset, offset+1));
			
				continue;
			}
			if (Character.isWhitespace(c))
			{
				// Newlines after the first character join the run, so " \nx" gives 'W' " \n" then
				// 'I' "x"; only a newline that begins a token becomes 'E'.
				StringBuffer t = new StringBuffer();
				while(Character.isWhitespace(c) && !p.isDone())
				{
					t.append(c);
					c = p.getNext();			
				}
				// The loop ends without appending once input is done, so the final character is
				// added here if it fits, else back() leaves it for the next pass.
				if (Character.isWhitespace(c))
				{
					t.append(c);
				}
				else
				{
					p.back();
				}
				
				tokens.addElement(new Token('W', t.toString(), offset, offset+t.length()));
			
				continue;
			}
			else
			if (Character.isLetter(c)||(c=='_')||(c=='$'))
			{
				StringBuffer buffer = new StringBuffer();
				while((Character.isLetterOrDigit(c)||(c=='_')||(c=='$'))  && !p.isDone())
				{
					buffer.append(c);	
					c = p.getNext();
				}
				if (Character.isLetterOrDigit(c)||(c=='_')||(c=='$'))
				{
					buffer.append(c);
				}
				else
				{
					p.back();
				}			
				tokens.addElement(new Token('I', buffer.toString(), offset, offset+buffer.length()));
				continue;
			}
			else
			if (c=='\'') // string literal
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append(c);	
				if (!p.isDone())
				{
					c = p.getNext();
					// A newline is given back and stays outside the literal; at end of input the
					// last character is kept whether or not it is a quote.
					while(c!='\'' && c!='\n' && !p.isDone())
					{
						buffer.append(c);	
						c = p.getNext();			
					}				
					if (c=='\'' || p.isDone())
					{
						buffer.append(c);	
					}
					else
					if (!p.isDone())
					{
						p.back();
					}
				}
					
				tokens.addElement(new Token('L', buffer.toString(), offset, offset+buffer.length()));
				continue;
			}
			else
			if (c=='-')
			{
				// The mark taken before peeking at c2 lets reset() in the single-dash case give c2
				// back for the next pass.
				p.mark();
				if (p.isDone())
				{
					tokens.addElement(new Token('Y', dash, offset, offset+1));
				}
				else
				{
					char c2 = p.getNext();
					if (c2=='-')
					{
						StringBuffer buffer = new StringBuffer();
						buffer.append("--");
						if (!p.isDone())
						{
							c = p.getNext();
							while(c!='\n'  && !p.isDone())
							{
								buffer.append(c);	
								c = p.getNext();
							}
							if (p.isDone()) 
							{
								buffer.append(c);	
							}
							else
							{
								p.back();
							}
						}
						tokens.addElement(new Token('C', buffer.toString(), offset, offset+buffer.length()));
					}
					else
					{
						tokens.addElement(new Token('Y', dash, offset, offset+1));
						p.reset();
					}
				}
				continue;				
			}
			else
			if (c==';')
			{
				// The rest of the line after ';', minus its newline, becomes a 'C' token starting
				// one past the ';': "a;\n" gives 'S' at 1, an empty 'C' at 2, then 'E'.
				tokens.addElement(new Token('S', endline, offset, offset+1));
				
				StringBuffer buffer = new StringBuffer();
				if (!p.isDone())
				{
					c = p.getNext();
					while(c!='\n'  && !p.isDone())
					{
						buffer.append(c);	
						c = p.getNext();
					}
					if (p.isDone()) 
					{
						buffer.append(c);	
					}
					else
					{
						p.back();
					}
					offset++;
					tokens.addElement(new Token('C', buffer.toString(), offset, offset+buffer.length()));
				}
				continue;
			}
			else
			if (Character.isDigit(c))
			{
				StringBuffer buffer = new StringBuffer();
				while((Character.isDigit(c)||(c=='.'))  && !p.isDone())
				{
					buffer.append(c);	
					c = p.getNext();
				}
				if (Character.isDigit(c)||(c=='.'))
				{
					buffer.append(c);
				}
				else
				{
					p.back();
				}			
				tokens.addElement(new Token('N', buffer.toString(), offset, offset+buffer.length()));
				continue;
			}
			else
			if (c=='/')
			{
				tokens.addElement(new Token('G', group, offset, offset+1));
				continue;
			}
			else
			{
				tokens.addElement(new Token('Y', new String(new char[]{c}), offset, offset+1));
				continue;
			}
		}
		}catch (RuntimeException e){e.printStackTrace();}
		
		// A RuntimeException ends lexing after its trace is printed, and the tokens gathered so
		// far are still returned.
		return tokens;
	}
	
}
