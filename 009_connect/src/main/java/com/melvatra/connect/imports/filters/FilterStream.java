/*
 * Serves a text file as a byte stream after cutting each line to chosen columns. init() loads the
 * first batch of cut lines into m_byteArray, each line followed by "\n". read() hands that batch
 * out one byte at a time and calls fillReadBuffer() for the next batch once it is used up. m_line
 * doubles as the end flag: it turns null when readLine() reaches the end of the file, and read()
 * then returns -1 after the last byte.
 */
package com.melvatra.connect.imports.filters;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FilterStream
 extends InputStream
{

    private static final int MAX_SIZE = 4096;
	
    /**
     * Only the strings "true" and "false", in any case, select a cut in subString(); any other
     * pair leaves lines whole.
     */
    private String m_truncate6;
	private String m_truncate72;
    private byte[] m_byteArray;
	/**
	 * m_count, m_line and m_lastLine hold this instance's read position. init() resets them.
	 */
	private int m_count = 0;
	/**
	 * Protected so MacroFilterStream can read ahead and overwrite the current line.
	 */
	protected String m_line = "";
	private String m_lastLine = null;
	protected BufferedReader m_in;
    private InputStream m_inputStream;
	
	@Override
	public int read() {

		byte byteVal = -1;

		if ( m_count >= m_byteArray.length ) {
			if (m_line == null) {
				return byteVal;
			}
			m_count = 0;
			fillReadBuffer();
		}
		byteVal = m_byteArray[m_count];

		// Refill one byte early when the next index would reach the end of the buffer.
		if (m_count+1 >= m_byteArray.length && m_line != null) {
			m_count = 0;
			fillReadBuffer();
		} else {
			m_count++;
		}

		// Masking the sign makes bytes 0x80 to 0xFF come back as 128 to 255, so only end of stream
		// gives -1.
		return byteVal & 0xFF;
	}

	public FilterStream(
			String rawFileName,
			String truncate6,
            String truncate72,
			ImportManager importManager) throws ImportEngineException {
        m_truncate6 = truncate6;
		m_truncate72 = truncate72;
		m_byteArray = new byte[MAX_SIZE];
        m_inputStream = importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
		m_in = new BufferedReader(new InputStreamReader(m_inputStream));
	}
	public void init() {
		m_count = 0;
		m_line = "";
		m_lastLine = null;
		fillReadBuffer();
	}

	/**
	 * Joins lines until the next raw line would push the batch past MAX_SIZE characters. That
	 * line, already cut, waits in m_lastLine and opens the next batch, so a single longer line
	 * still forms a batch of its own.
	 */
	private void fillReadBuffer() {
		  try {
		
			  String fullLine = "";
			  if (m_lastLine != null) {
					fullLine += m_lastLine;
					m_lastLine = null;
			  }

			  while( (m_line = m_in.readLine()) != null ) {
					  if (fullLine.length() + m_line.length() <= MAX_SIZE) {
					fullLine += subString()+"\n";
					m_lastLine = null;
				  }
					  else {
					m_lastLine = subString()+"\n";
					  break;
				  }
			  }
			  m_byteArray = fullLine.getBytes();
		  } 
		  catch (Exception e) {
              // read() declares no checked exception, so IO errors leave as RuntimeException.
              throw new RuntimeException("Exception in FilterStream read: "+e.getMessage(), e);
		  }
    }

    protected String subString() {
		if (m_truncate6.equalsIgnoreCase("true") && 
			m_truncate72.equalsIgnoreCase("false")) {
	        if (m_line.length() > 6)
		        return m_line.substring(6);
	        return "";
		}
		else if (m_truncate6.equalsIgnoreCase("true") && 
			m_truncate72.equalsIgnoreCase("true")) {
	        // With both flags true, an 80-character line gives substring(6, 72): the 66 characters
	        // of columns 7 to 72.
	        if (m_line.length() > 72)
		        return m_line.substring(6, 72);
		    if (m_line.length() > 6)
		        return m_line.substring(6);
	        return "";
		}
		else if (m_truncate6.equalsIgnoreCase("false") && 
			m_truncate72.equalsIgnoreCase("true")) {
	        if (m_line.length() > 72)
				return m_line.substring(0, 72);
			return m_line;
		}
		else {
		return m_line;
	}

	}

}
