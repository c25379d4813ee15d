/*
 * Turns a canonical XML tree into line-oriented PSB text and stores it as an output file through
 * the import manager. doFilter starts a recursive walk in filterProcess. Each child element begins
 * a new line with a keyword from printElementToOutputFile. Its attributes follow as NAME=VALUE
 * pairs: the first after a space, the rest after commas, with m_isLastElement tracking which is
 * which. Text collects in an in-memory buffer that doFilter ends with an END line before handing
 * the bytes on. The first-pass flag, the current child and the parent element are static, so every
 * instance shares them.
 */
package com.melvatra.connect.imports.filters.ims.psboutput;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.IFilter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * PSBOutput filter
 */
public class PSBOutputFilter implements IFilter
{


    /**
     * Static, so it is shared by every instance. filterProcess clears it on the first pass and
     * only the constructor sets it back, so each doFilter call relies on a freshly constructed
     * filter to create its print stream.
     */
    private static boolean m_isFirstLine = true;
    /**
     * True right after an element keyword is printed, until the first attribute name is written;
     * it chooses a space rather than a comma as the separator.
     */
    private boolean m_isLastElement = false;
    /**
     * Static; holds the element being visited, which the recursive call then reads back as the
     * parent whose children it walks.
     */
    private static Element m_child = null;
    private static Element m_lastElement = null;
    private ByteArrayOutputStream m_fos;
    private PrintStream m_psbOutputFile;
    private ImportManager m_importManager;


    /**
     * Create a PSBOutput Filter.
     */
    public PSBOutputFilter()
    {
    	m_isFirstLine = true;
    	m_isLastElement = false;
    	Element child = null;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.filters.IFilter#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
     */
    public void init(ImportManager importManager, Element metadata) throws ImportEngineException
    {
        // store the import manager for later when we generate the file
        m_importManager = importManager;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.filters.IFilter#getDefaultData(org.jdom.Element)
     */
    public void getDefaultData(Element data) throws ImportEngineException
    {
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.lang.String, org.jdom.Element, org.jdom.Element)
     */
    public void doFilter(String rawFileName, Element canonicXml, Element userInput) throws ImportEngineException
    {
		// Walks the whole tree first; the print stream exists only after this call, because
		// filterProcess creates it on its first pass.
		filterProcess(canonicXml, userInput);
    	
		m_psbOutputFile.println(""); //$NON-NLS-1$
		m_psbOutputFile.print("END"); //$NON-NLS-1$
		m_psbOutputFile.flush();
		// Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
		// still returns everything written.
		m_psbOutputFile.close();
		
		// generate the outputfile
		ByteArrayInputStream byteInStrm = new ByteArrayInputStream(m_fos.toByteArray());
		// The output file reuses the raw input file name and is placed under the output folder
		// type.
		m_importManager.createImportFile(rawFileName, ImportManager.OUTPUT_FOLDER_TYPE, byteInStrm);
    	
    }
    
    private void filterProcess(Element canonicXml, Element userInput) throws ImportEngineException
    {
		if (m_isFirstLine)
		{
				// detach removes the root from its parent in the JDOM tree, so the caller's
				// document no longer holds it.
				m_lastElement = canonicXml.detach();
				m_isFirstLine = false;
				m_fos = new ByteArrayOutputStream();
				// Autoflush is on, so each println flushes the buffer-backed stream.
				m_psbOutputFile = new PrintStream(m_fos, true);
		}
		else	
			m_lastElement = m_child;

		// Children are visited depth first: an element's line and attributes print before any of
		// its descendants. For root > pcb > table, a PCB line comes out before a SENSEG line.
		Iterator itr1 = m_lastElement.getChildren().iterator();

		while(itr1.hasNext())
		{
			m_child = (Element) itr1.next();
			printElementToOutputFile(m_child);
			
			Iterator itr = m_child.getAttributes().iterator();

			while (itr.hasNext())
			{
				Attribute newAttr = (Attribute)itr.next();
				printAttributeToOutputFile(newAttr);
			}
			// The recursive call reads m_child rather than its canonicXml argument; at this point
			// both refer to the same element.
			filterProcess(m_child, userInput);
		} 	
    }
    
    private void printElementToOutputFile(Element child)
    {
  	    // Set for every element, including record, which prints no keyword, so a record's first
  	    // attribute gets a space and lands on the previous line.
  	    m_isLastElement = true;
		String childName = child.getName();
		// Names are matched case-insensitively: PCB takes its label form, field becomes SENFLD,
		// table becomes SENSEG, record prints nothing, and any other name is upper-cased, e.g. psb
		// gives PSB.
		if (childName.equalsIgnoreCase("PCB"))
			printPcbStatement(child);
		else if (childName.equalsIgnoreCase("field"))
		{
				m_psbOutputFile.println(""); //$NON-NLS-1$
				m_psbOutputFile.print("SENFLD"); //$NON-NLS-1$
		}
		else if(childName.equalsIgnoreCase("table"))
		{
			m_psbOutputFile.println(""); //$NON-NLS-1$
			m_psbOutputFile.print("SENSEG"); //$NON-NLS-1$
		}
		else if (childName.equalsIgnoreCase("record"))
			return;
		else
		{
			m_psbOutputFile.println(""); //$NON-NLS-1$
			m_psbOutputFile.print(childName.toUpperCase());
		}
		
    }
    
    private void printAttributeToOutputFile(Attribute newAttr)
    {
   		pritAttributeName(newAttr);
   		printAttributeValue(newAttr);
    }
    
    private void pritAttributeName(Attribute newAttr)
    {
    	String attrName = newAttr.getName();
		// offset is written as START. The label name is never written and, unlike other names, it
		// leaves m_isLastElement set, so the next attribute still gets a space.
		if (attrName.equalsIgnoreCase("offset"))
		{
			if (m_isLastElement)
			{	
				m_isLastElement = false;
				m_psbOutputFile.print(" START"); //$NON-NLS-1$
			}
			else
				m_psbOutputFile.print(", START"); //$NON-NLS-1$
		}
		else if (attrName.equalsIgnoreCase("label"))
			return;
		else
		{
			if (m_isLastElement)
			{	
				m_isLastElement = false;
				m_psbOutputFile.print(" " + attrName.toUpperCase()); //$NON-NLS-1$
			}	
			else
				m_psbOutputFile.print(", " + attrName.toUpperCase()); //$NON-NLS-1$
		}
    	
    }
    
    private void printAttributeValue(Attribute newAttr)
    {
    	String attrName = newAttr.getName();
    	String attrValue = newAttr.getValue();
		// Tests run in this order, so a value of true or false becomes YES or NO whatever the
		// attribute name, even offset or label; multiple and single become M and S.
		if (attrValue.equalsIgnoreCase("true"))
		{
			m_psbOutputFile.print("=YES"); //$NON-NLS-1$
		}	
		else if (attrValue.equalsIgnoreCase("false"))
		{
			m_psbOutputFile.print("=NO"); //$NON-NLS-1$
		}	
		else if (attrName.equalsIgnoreCase("offset"))
		{
			// The offset is shifted up by one, so offset="0" prints START=1 after the element
			// keyword.
			m_psbOutputFile.print("=" + setRealOffset(attrValue.toUpperCase())); //$NON-NLS-1$
		}
		else if (attrValue.equalsIgnoreCase("multiple"))
			m_psbOutputFile.print("=M"); //$NON-NLS-1$
		else if (attrValue.equalsIgnoreCase("single"))
			m_psbOutputFile.print("=S"); //$NON-NLS-1$
		else if (attrName.equalsIgnoreCase("label"))
			return;
		else
		{
			m_psbOutputFile.print("=" + attrValue.toUpperCase()); //$NON-NLS-1$
		}
		
    }
    
    /**
     * Parses a decimal int and adds one, e.g. "41" gives "42". A non-numeric value makes
     * Integer.parseInt throw NumberFormatException, which is unchecked and passes out of doFilter.
     */
    private String setRealOffset(String offsetVal)
    {
    	int intVal = Integer.parseInt(offsetVal);
    	intVal++;
    	Integer intValue = new Integer(intVal);
    	return intValue.toString();
    }
    
    private void printPcbStatement(Element child)
    {
	     // A label value prefixes the keyword, e.g. label="pcb01" gives PCB01 PCB. The label
	     // attribute's own name is skipped later by the attribute printers.
	     Attribute newAttr = child.getAttribute("label");
		 m_psbOutputFile.println(""); //$NON-NLS-1$
		 if (newAttr != null)
			m_psbOutputFile.print(newAttr.getValue().toUpperCase() + " PCB"); //$NON-NLS-1$
		 else
			m_psbOutputFile.print("PCB"); //$NON-NLS-1$
    }
    

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.io.Reader, org.jdom.Element, org.jdom.Element)
	 */
	public void doFilter(Reader rawFileReader, Element canonicXml,
			Element filterOptions) throws ImportEngineException {
		// The Reader form is not supported and always fails with the bundled message.
		throw new ImportEngineException(Messages.PSBOutputFilter_constuctorNotImplementedError);
	}
}
