/*
 * Builds the file type entry for one input-file metadata element. It copies the name, extensions,
 * description and filters from the import manager's FileTypeProperties, then adds the allowed
 * number of files read from the minOccurs and maxOccurs attributes.
 */
package com.melvatra.connect.imports.commands.processors.getinput;

import com.melvatra.connect.imports.engine.FileTypeProperties;
import com.melvatra.connect.imports.engine.ImportEngineException;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

public class InputFileType extends FileTypeProperties {

	private int m_minOccurs;
	private int m_maxOccurs;
	
	public InputFileType(Element inputFileElem, FileTypeProperties fileTypeProps) 
												throws ImportEngineException {
		m_name = fileTypeProps.getName();
		m_extensions = fileTypeProps.getExtensions();
		m_description = fileTypeProps.getDescription();
		m_inputFilter = fileTypeProps.getInputFilter();
		m_outputFilter = fileTypeProps.getOutputFilter();
		
		Attribute minOccursAttr = inputFileElem.getAttribute("minOccurs");
		Attribute maxOccursAttr = inputFileElem.getAttribute("maxOccurs");
		
		try {
			// A missing minOccurs means a minimum of 0; a non-integer value is an error.
			m_minOccurs = (minOccursAttr == null)? 0 : 
								minOccursAttr.getIntValue();
		}
		catch (DataConversionException e) {
			throw new ImportEngineException("Invalid minOccurs attribute for input file type: " +
									m_name, e);
		}
		
		try {
			m_maxOccurs = (maxOccursAttr == null)? -1 : 
								maxOccursAttr.getIntValue();
		}
		catch (DataConversionException e) {
			// A non-integer maxOccurs is accepted only as "*", which, like a missing attribute,
			// gives -1, read by validation as no upper limit.
			if (!maxOccursAttr.getValue().equals("*")) {
				throw new ImportEngineException("Invalid maxOccurs attribute for input file type: " +
										m_name, e);
			}
			else {
				m_maxOccurs = -1;
			}
		}
	}

	public int getMinOccures() {
		return m_minOccurs;
	}

	public int getMaxOccures() {
		return m_maxOccurs;
	}

}
