/*
 * Contract for import filters. init() receives the ImportManager and metadata, getDefaultData()
 * fills an element with defaults, and the two doFilter overloads turn a named raw file or a Reader
 * into content under canonicXml.
 */
package com.melvatra.connect.imports.filters;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.Reader;

import org.jdom.Element;

public interface IFilter {
    public void init(ImportManager importManager, Element metadata)
		throws ImportEngineException;
	public void getDefaultData( Element data )
		throws ImportEngineException;
	public void doFilter(String rawFileName, Element canonicXml, Element filterOptions)
		throws ImportEngineException;
	public void doFilter(Reader rawFileReader, Element canonicXml, Element filterOptions)
		throws ImportEngineException;

}
