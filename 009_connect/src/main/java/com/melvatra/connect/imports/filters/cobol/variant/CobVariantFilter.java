/*
 * Parses a raw import file into a canonical XML element. init stores the import manager, and only
 * the file-name form of doFilter then reads that file from the input folder through the manager.
 * It passes the stream to a CobVariant parser, which fills the canonical element. The filter
 * option "replaceHyphensWithUnderscore" switches one parser flag on or off. init must run before
 * doFilter, because the manager field is set only there.
 */
package com.melvatra.connect.imports.filters.cobol.variant;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.IFilter;

import java.io.InputStream;
import java.io.Reader;

import org.jdom.Element;

/**
 * Cobol export import filter
 *
 */
public class CobVariantFilter implements IFilter {

	
	/**
	 * Null until init is called; doFilter dereferences it to open the input file.
	 */
	private ImportManager m_importManager;
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		m_importManager = importManager;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.lang.String, org.jdom.Element, org.jdom.Element)
	 */
	public void doFilter(String rawFileName, Element canonicXml, Element filterOptions) throws ImportEngineException {
		// filterOptions must not be null, or this line throws before any parsing starts.
		String replaceHyphensWithUnderscore = filterOptions.getAttributeValue("replaceHyphensWithUnderscore");
		// Calling equalsIgnoreCase on the literal is null-safe: a missing attribute gives false,
		// "TRUE" gives true, and any other value such as "yes" gives false.
		boolean bReplaceHyphensWithUnderscore = "true".equalsIgnoreCase(replaceHyphensWithUnderscore);
		
		InputStream inStrm = m_importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
		CobVariant parser = new CobVariant(inStrm);
		try{
			// The canonical element and the flag must be handed over before start, which does the
			// parse itself.
			parser.init(canonicXml, bReplaceHyphensWithUnderscore);
			parser.start();
		}
		catch(Throwable t){
			// Any Throwable, including Errors, is rethrown as an ImportEngineException that
			// carries only its message, so the original cause and stack trace are not passed on.
			throw new ImportEngineException(t.getMessage());
		}
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.io.Reader, org.jdom.Element, org.jdom.Element)
	 */
	public void doFilter(Reader rawFileReader, Element canonicXml, Element filterOptions) throws ImportEngineException {
		throw new ImportEngineException("Error: constructor not implemented.");
	}

	public static void main(String[] args) {

	}

}
