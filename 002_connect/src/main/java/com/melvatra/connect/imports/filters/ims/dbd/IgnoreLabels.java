package com.melvatra.connect.imports.filters.ims.dbd;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.FilterStream;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.eclipse.core.runtime.IStatus;

/**
 * An InputStream that strips everything before the first space of each line. Lines starting with
 * '*' are kept whole, and lines with no space become empty. Each buffer holds at most MAX_SIZE
 * characters of whole lines.
 */
public class IgnoreLabels extends InputStream {
	
	/**
	 * m_line, m_count and m_lastLine hold this instance's read position. init resets them.
	 */
	private String m_line = "";
	private BufferedReader m_in ;	
	private byte[] m_byteArray = new byte[MAX_SIZE];
	private int m_count = 0;
	private static final int MAX_SIZE = 4096;
	private String m_lastLine = null;
	private InputStream m_inputStream;
	
    public int read() {        
		
    	//once we reach the end of read buffer, we need to load new data...
    	if (m_count >= m_byteArray.length) {
    		
    		if (m_line == null) {  //end of entire file
    			return -1;
    		}
    		
    		m_count = 0;
    		
    		fillReadBuffer();//we read enough data to fill MAX_SIZE with filtered full lines
        }
        
        final int byteVal = m_byteArray[m_count] & 0xFF;
        
        //we are near the end of the read buffer, we need to load new data...
        if ((m_count + 1) >= m_byteArray.length && m_line != null) { 
        	m_count = 0;
        
        	fillReadBuffer();
        }
        else { //todo - make sure count will never get out of MAX_SIZE range, need more coding...
        	++m_count;
        }

        return byteVal;
    }
    
	public IgnoreLabels(String rawFileName, ImportManager importManager) throws ImportEngineException{
		
		m_inputStream = importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
		
    	m_in = new BufferedReader(new InputStreamReader(m_inputStream));	
	}
	
	public IgnoreLabels(FilterStream rawFileFltrStrm) throws ImportEngineException{
		
		m_in = new BufferedReader(new InputStreamReader(rawFileFltrStrm));        			    		
	}

	/**
	 * Must be called before read, because it resets the read state and loads the first buffer.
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
    		
	    	while ((m_line = m_in.readLine()) != null) {
	    		
				// A line that would push the buffer past MAX_SIZE is held in m_lastLine and starts
				// the next buffer.
				if ((fullLine.length() + m_line.length()) > MAX_SIZE) {
										
					m_lastLine = subString() + "\n";
					
					break; //the read buffer is full... we need to return it to filter
				}
				else {
					fullLine += subString() + "\n";
					m_lastLine = null;
				}
	    	}
	    	
	    	m_byteArray = fullLine.getBytes();
		}
		catch (final Exception e) {
			// Read errors are logged, not thrown. The stream then ends.
			CommonPlugin.log(IStatus.ERROR, Messages.IgnoreLabels_errorInfilterStream, e);
			m_line = null;
			m_lastLine = null;
			m_byteArray = new byte[0];
		}
	}
        	 		
	private String subString() {
		//We cut the labels
		int spaceIndex = m_line.indexOf(" ");
		
		if (m_line.length() > 0)
		{
			char firstChar = m_line.charAt(0);
			
			// special lines starting with '*' - We Not cut them
			if (firstChar == '*')
				return m_line;
		}
		
		//Add a support for lines that are one word only
		if (spaceIndex == -1)
			return "";
			
		// The leading space is kept. For "LBL DBD NAME=X", spaceIndex is 3 and the result is " DBD
		// NAME=X".
		return m_line.substring(spaceIndex);
	}	
}
