package com.melvatra.connect.imports.filters.cobol;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.FilterStream;
import com.melvatra.connect.imports.filters.SearchReplace;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * InputStream yielding only data-division lines of a COBOL source, or every line of a copybook
 * that opens with an FD or a level number, refilled in chunks of at most MAX_SIZE characters.
 */
public class GetDataDivision extends InputStream{



  public int read (){

    int byteVal;


    //if all bytes in the buffer where read reset index to start of the byte array
    if(m_count >= m_byteArray.length){
      //check to see if the end of file was reached
      if (m_line == null){
        // m_line is null only after readLine has hit end of input, so an exhausted buffer then
        // means end of stream.
        return -1;
      } else {
        m_count = 0;
        fillReadBuffer();
      }
    }
    byteVal = m_byteArray[m_count] & 0xFF;
    //if the current count reaches the end of the byte array reset the byte array to start at
    //the beginning with the next byte to be read.
    if ((m_count+1)>=m_byteArray.length && (m_line != null)){
       // Refill once the last byte of the buffer is read while more input remains.
       m_count = 0;
       fillReadBuffer();
    }else{
      m_count++;
    }

    return byteVal;
  }

  public GetDataDivision(String rawFileName, ImportManager importManager) throws ImportEngineException{

    m_byteArray = new byte[MAX_SIZE];
    m_inputStream = importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
    m_in = new BufferedReader(new InputStreamReader(m_inputStream));
  }

  public GetDataDivision(FilterStream rawFileFltrStrm) throws ImportEngineException{

    m_byteArray = new byte[MAX_SIZE];
    m_in = new BufferedReader(new InputStreamReader(rawFileFltrStrm));
  }

  public GetDataDivision(SearchReplace rawSearchReplaceStrm) throws ImportEngineException{

    m_byteArray = new byte[MAX_SIZE];
    m_in = new BufferedReader(new InputStreamReader(rawSearchReplaceStrm));
  }


  /**
   * Must run before the first read: it fills the first buffer, and a non-null m_line keeps read
   * from reporting end of stream.
   */
  public void init(){
    m_count = 0;
    m_line = "";
    m_lastLine = null;
    fillReadBuffer();
  }


  private void fillReadBuffer(){
    try{
      // Every chunk starts with one space, followed by any line carried over from the last fill.
      String fullLine = " ";
      boolean isTaken = false;

      if(m_lastLine != null) {
        fullLine = fullLine + m_lastLine;
        m_lastLine = null;
      }

      while((m_line = m_in.readLine()) != null){

        isTaken = testIfTaken();
        //check to see if we are currently at a position where another line of data can be taken
        if((fullLine.length() + m_line.length()) <= MAX_SIZE) {
         if (isTaken) {
           fullLine = fullLine + m_line + "\n";
         }
         m_lastLine = null;
        }else {
          if (isTaken)
            m_lastLine = m_line + "\n";
          break;
         }
       }
      m_byteArray = (fullLine.getBytes());
    }catch(Exception e){
      // The caller sees the failure instead of a replayed or cut buffer.
      throw new RuntimeException("Error in GetDataDivision read: " + e.getMessage(), e);
    }
  }



  /**
   * Decides whether m_line is kept. State moves from the start through an FD header or a leading
   * level number, or through DATA DIVISION up to PROCEDURE DIVISION, after which nothing is taken.
   */
  private boolean testIfTaken() {


    String line = m_line.trim().toUpperCase();

    if (m_afterDataDivision){
      return false;
    }

    if( line.equals("") || line.startsWith("*") || line.startsWith("//"))  {
       return false;
    }

    // Directives and listing controls before the first real statement are dropped.
    if (m_atBeginning && (line.startsWith("?") ||
                          line.startsWith("DELETE") ||
                          line.startsWith("REDEFINE ") ||
                          line.startsWith("EJECT") ||
                          line.startsWith("SKIP1") ||
                          line.startsWith("SKIP2") ||
                          line.startsWith("SKIP3") ) ) {
      return false;
    }

    if (m_alwaysTaken)
      return true;

    // An FD header is skipped up to the line holding its period; every later line is taken.
    if ( m_atBeginning && (line.startsWith("FD ") || m_bInFD)){
        m_bInFD = true;
      if (line.indexOf(".") != -1){ //Statement End
        m_alwaysTaken = true;
        m_atBeginning = false;
      }
      return false;
    }

    int firstSpaceIndex = line.indexOf(" ");
    int firstTabIndex = line.indexOf("\t");
    int firstWhiteIndex;
    String firstToken;

    if(firstSpaceIndex != -1){
      if(firstTabIndex != -1)
        firstWhiteIndex = (firstSpaceIndex < firstTabIndex)? firstSpaceIndex: firstTabIndex;
      else
        firstWhiteIndex = firstSpaceIndex;
    } else
      firstWhiteIndex = firstTabIndex;

    // No white characters => Line contains only first token.
    if (firstWhiteIndex == -1)
       firstToken = line;
    else {
      //Extract first token.
       firstToken = line.substring(0, firstWhiteIndex);
    }

    // Check if first token is Level Number
    if (m_atBeginning){

      // A first statement starting with a level number marks a bare copybook: it and every later
      // non-comment line are taken.
      try {
        Integer.parseInt(firstToken);
        m_alwaysTaken = true;
        m_atBeginning = false;
        return true;
      } catch (NumberFormatException e) {
        //Level Number was not found
      }
    }

    m_atBeginning = false;

    if (line.startsWith("DATA") && (line.indexOf("DIVISION") != -1)) {
      m_inDataDivision = true;
      m_bLastStatementEnded = true;
      return false;
    }

    if(m_inDataDivision){
      if (line.startsWith("PROCEDURE") && (line.indexOf("DIVISION") != -1)) {
        m_inDataDivision = false;
        m_afterDataDivision = true;
        return false;
      }
    } else {
      return false;
    }

    // A continuation of a statement not yet ended by a period is taken whatever it starts with.
    if (!m_bLastStatementEnded){
      if (line.endsWith(".")){ //Statement End
        m_bLastStatementEnded = true;
      }
      else{
        m_bLastStatementEnded = false;
      }
      return true;
    }

    //Check that the current line starts with a level number.
    try {
      // Inside the data division a new statement is taken only if it starts with a level number.
      Integer.parseInt(firstToken);
    } catch (NumberFormatException e) {
      return false;
    }

    if (line.endsWith(".")) { //Statement End
      m_bLastStatementEnded = true;
    }
    else {
      m_bLastStatementEnded = false;
    }
    return true;
  }


  private InputStream m_inputStream;
  private BufferedReader m_in;  // Use a BufferedReader
  private boolean m_bInFD;
  private static final int MAX_SIZE = 4096;
  private byte[] m_byteArray;
  /**
   * These three fields hold this stream's own read position and pending line.
   */
  private int m_count = 0;
  private String m_line = "";
  private String m_lastLine = null;
  private boolean m_alwaysTaken = false;
  private boolean m_atBeginning = true;
  private boolean m_inDataDivision = false;
  private boolean m_afterDataDivision = false;
  private boolean m_bLastStatementEnded = false;
}
