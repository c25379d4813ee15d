/*
 * Feeds raw input to an Idcams parser that is given the canonical XML element. Both doFilter forms
 * build the parser on their input, call init with canonicXml and then start, and wrap anything
 * thrown in ImportEngineException. Only the file-name form reads through the import manager kept
 * by init.
 */
package com.melvatra.connect.imports.filters.vsam.idcams;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.IFilter;

import java.io.InputStream;
import java.io.Reader;

import org.jdom.Element;

/**
 * Idcams filter
 */
public class IdcamsFilter implements IFilter
{
    /**
     * Set by init; the file-name doFilter needs it, while the Reader form does not.
     */
    private ImportManager m_importManager;
    
    /**
     * Create an Idcams Filter.
     */
    public IdcamsFilter()
    {
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.filters.IFilter#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
     */
    public void init(ImportManager importManager, Element metadata) throws ImportEngineException
    {
        // store the import manager for reading the import file later
        m_importManager = importManager;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.filters.IFilter#getDefaultData(org.jdom.Element)
     */
    public void getDefaultData(Element data) throws ImportEngineException
    {
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.lang.String,
     *      org.jdom.Element, org.jdom.Element)
     */
    public void doFilter(String rawFileName, Element canonicXml, Element filterOptions)
                    throws ImportEngineException
    {
        // The raw file is looked up by name in the import manager's input folder.
        InputStream inStrm = m_importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);

        Idcams parser = new Idcams(inStrm);

        try
        {
            // init receives the target element before start is called; both doFilter forms keep
            // this order.
            parser.init(canonicXml);
            parser.start();
        } 
        catch (Throwable t)
        {
            // Catching Throwable turns errors as well as exceptions from the parser into one
            // ImportEngineException that carries the cause.
            throw new ImportEngineException(t);
        }
    }
    
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.filters.IFilter#doFilter(java.io.Reader, org.jdom.Element, org.jdom.Element)
	 */
	public void doFilter(Reader rawFileReader, Element canonicXml,
			Element filterOptions) throws ImportEngineException {
		
        // Builds the parser straight from the supplied Reader, so this form works even if init was
        // never called.
        Idcams parser = new Idcams(rawFileReader);

        try
        {
            parser.init(canonicXml);
            parser.start();
        } 
        catch (Throwable t)
        {
            throw new ImportEngineException(t);
        }
	
	}

    public static void main(String args[])
    {
    	
    }

}
