/*
 * Wraps a Castor, JDOM or other exception as a Castor exception with a readable message, a line
 * and a column. The constructor does all the work at creation time. It reads the location from a
 * Castor location object when there is one, and otherwise parses it out of the wrapped exception's
 * text. getLine and getColumn return the results, and getStatus packages the message and the
 * wrapped exception as an Eclipse error status.
 */
package com.melvatra.connect.common.utilities;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.exolab.castor.xml.CastorException;
import org.exolab.castor.xml.FileLocation;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.jdom.JDOMException;

public class XMLParsingException extends CastorException 
{

	private static final long serialVersionUID = -7702030218221508708L;
	private static final String PARSING_ERROR = "Parsing Error : ";
	private static final String LINE = "Line : ";
	private static final String LINE_LOW = "line: ";
	private static final String COLUMN = "Column : ";
	private static final String COLUMN_LOW = "column: ";
	private static final String ERROR_ON_LINE = "Error on line ";

	/**
	 * Both stay 1 when no location is found. The JDOM path sets only line, and a marker with no
	 * digits after it gives 0.
	 */
	private int line = 1, column = 1;
	private Exception exception = null;
	
	public XMLParsingException(Exception ex)
	{
		exception = ex;
		
		if (ex instanceof CastorException)
		{
			setErrorCode( ((CastorException)ex).getErrorCode() );
			// The wrapped exception's trace is copied, so this exception reports the original
			// failure site.
			setStackTrace( ((CastorException)ex).getStackTrace() );
			if (ex instanceof ValidationException)
			{
				ValidationException ve = (ValidationException)ex;
				org.exolab.castor.xml.Location l = ve.getLocation();
				
				if (l instanceof FileLocation)
				{
					line = ((FileLocation)l).getLineNumber();
					column = ((FileLocation)l).getColumnNumber();
					setMessage(ve.getMessage());
				}
				else
					setMessage(ve.getMessage());
			}

			else if (ex instanceof MarshalException)
			{
				MarshalException me = (MarshalException) ex;
				if (me.getException() instanceof ValidationException)
				{
					// For a marshal exception wrapping a validation error, the lowercase "line: "
					// and "column: " markers are looked for in toString's text.
					String message = me.toString();
					int idx, idy;
					if ((idx = message.indexOf (LINE_LOW)) != -1)
						line = getNumber(message, idx + LINE_LOW.length());
					
					if ((idy = message.indexOf (COLUMN_LOW)) != -1)
						column = getNumber (message, idy + COLUMN_LOW.length());
						
					setMessage(me.getMessage());
				}
				else
				{
					String message = ex.getMessage();
					int idx;
					
					if ((idx = message.indexOf(LINE)) != -1)
					{
						line = getNumber(message, idx + LINE.length());
						int idy;
						if ((idy = message.indexOf(COLUMN)) != -1)
							column = getNumber(message, idy + COLUMN.length());
						
						int idz = (message.startsWith(PARSING_ERROR) ? PARSING_ERROR.length() : 0);
						message = message.substring(idz, idx);
						setMessage(message);
					}
					else
					{
						message = me.toString();
						if ((idx = message.indexOf(LINE_LOW)) != -1)
						{
							line = getNumber(message, idx + LINE_LOW.length());
							int idy;
							if ((idy = message.indexOf(COLUMN_LOW)) != -1)
								column = getNumber(message, idy + COLUMN_LOW.length());
							setMessage(me.getMessage());
						}
						else
							setMessage(message);
					}
				}
			}
		}
		else if (ex instanceof JDOMException)
		{
			JDOMException jex = (JDOMException) ex;
			String message = jex.getMessage();
			
			int idx;
			
			if ((idx = message.indexOf(ERROR_ON_LINE)) != -1)
				line = getNumber(message, idx + ERROR_ON_LINE.length());

			// The cause's message is preferred when there is a cause.
			setMessage(jex.getCause() != null ? jex.getCause().getMessage() : message);
		}
		else
			setMessage(ex.getMessage());
	}

	/**
	 * @return the line
	 */
	public int getLine() 
	{
		return line;
	}

	/**
	 * @return the column
	 */
	public int getColumn() 
	{
		return column;
	}

	
	public final IStatus getStatus()
	{
		return new Status(IStatus.ERROR, CommonPlugin.getID(), 0, getMessage(), exception);
	}
	
	/*
	 * Reads the decimal digits starting at startIdx; returns 0 if there are none.
	 */
	private int getNumber (String message, int startIdx)
	{
		String number = "";
		
		char c;
		// Collects digits up to the first non-digit, so "12, column" yields "12".
		while (startIdx < message.length() && (c = message.charAt(startIdx++)) >= '0' && c <= '9')
			number += c;

		try
		{
			// An empty digit string, or one beyond int range, throws here and falls through to 0.
			return Integer.parseInt(number);
		}
		catch(NumberFormatException nfe)
		{
			//DO NOTHING
		}
		
		return 0;
	}
}
