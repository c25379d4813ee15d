/*
 * Serves a text file, or the output of a FilterStream, as a byte stream in which each line has had
 * a search string replaced. Buffering matches FilterStream: fillReadBuffer() gathers rewritten
 * lines up to MAX_SIZE characters, and read() drains them byte by byte, returning -1 once m_line
 * is null. m_isCaseSensitive picks the rewrite. True runs String.replaceAll, where m_regex is a
 * regular expression; false runs the upper-cased literal search.
 */
package com.melvatra.connect.imports.filters;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Buffers like FilterStream but rewrites each line as it is read.
 */
public class SearchReplace extends InputStream {

	private static final int MAX_SIZE = 4096;
	
	private String m_regex;
	private String m_replacement;
	private boolean m_isCaseSensitive = false;
    private InputStream m_inputStream;
	private BufferedReader m_in;
	private byte[] m_byteArray;
	private int m_count = 0;
	private String m_line = "";
	private String m_lastLine = null;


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

		if (m_count+1 >= m_byteArray.length && m_line != null) {
			m_count = 0;
			fillReadBuffer();
		} else {
			m_count++;
		}

		return byteVal & 0xFF;
	}

	public SearchReplace( String rawFileName,
			      				String regex, String replacement,
								boolean isCaseSensitive,
			      				ImportManager importManager
			     ) throws ImportEngineException {

		m_regex = regex;
		m_replacement = replacement;
		m_isCaseSensitive = isCaseSensitive;
		m_byteArray = new byte[MAX_SIZE];
        m_inputStream = importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
		m_in = new BufferedReader(new InputStreamReader(m_inputStream));
	}


	/**
	 * Chains onto another stream: an InputStreamReader decodes the FilterStream's bytes again, so
	 * its cut lines become this reader's lines. m_inputStream stays unset here.
	 */
	public SearchReplace( FilterStream rawFileFltrStrm,
			      				String regex, String replacement,
			      				boolean isCaseSensitive
			     ) throws ImportEngineException {

		m_regex = regex;
		m_replacement = replacement;
		m_isCaseSensitive = isCaseSensitive;
		m_byteArray = new byte[MAX_SIZE];
		m_in =  new BufferedReader(new InputStreamReader(rawFileFltrStrm));
	}

	/**
	 * Callers run this before read(), as CobFilter does; until then m_byteArray is the
	 * constructor's zero-filled buffer.
	 */
	public void init() {
		m_count = 0;
		m_line = "";
		m_lastLine = null;
		fillReadBuffer();
	}

	private void fillReadBuffer() {

		  try {
		
			  String fullLine = "";
			  if (m_lastLine != null) {
					fullLine += m_lastLine;
					m_lastLine = null;
			  }

			  while( (m_line = m_in.readLine()) != null ) {
				// The length test uses the line before replacement, so a batch can grow larger
				// than MAX_SIZE when replacements lengthen lines.
				if (fullLine.length() + m_line.length() <= MAX_SIZE) {
				  if (m_isCaseSensitive) {
					fullLine += replaceIgnoreCaseStrings();
				  }
					else {
					fullLine += replaceCaseSensitiveStrings();
				  }
					m_lastLine = null;
				  }
				else {
					if (m_isCaseSensitive) {
					  m_lastLine = replaceIgnoreCaseStrings();
				  }
					else {
					  m_lastLine = replaceCaseSensitiveStrings();
					}
					break;
				}
			  }

			  m_byteArray = fullLine.getBytes();
		  } 
		  catch (Exception e) {
              throw new RuntimeException("Exception in SearchReplace read: "+e.getMessage(), e);
		  }
    }

	/**
	 * Literal match ignoring case, each occurrence replaced once from left to right. m_regex must be
	 * non-empty, since indexOf("") always returns 0.
	 */
	private String replaceCaseSensitiveStrings() {

	  String lineUpperCase = m_line.toUpperCase();
	  String regexUpperCase = "";
	  int index = -1;
	  int from = 0;

	  regexUpperCase = m_regex.toUpperCase();

	  while ( (index = lineUpperCase.indexOf(regexUpperCase, from)) != -1) {

		m_line = m_line.substring(0,index)+m_replacement+m_line.substring(index+m_regex.length(), m_line.length())+"\n";
		lineUpperCase = m_line.toUpperCase();
		// from moves past the inserted text. With search "a" and replacement "aa", the match at 0
		// sets from to 2, so the new text is not searched again.
		from = index + m_replacement.length();
	  }

	  return m_line + "\n";
	}

	private String replaceIgnoreCaseStrings() {

	  // m_replacement follows replaceAll's rules, so '$' and '\' in it have special meaning.
	  m_line = m_line.replaceAll(m_regex, m_replacement);
	  m_line = m_line + "\n";

	  return m_line;
	}
}
