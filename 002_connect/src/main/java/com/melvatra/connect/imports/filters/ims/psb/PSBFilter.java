/*
 * Import filter that parses a PSB source file and copies the resulting elements into the canonical
 * XML. doFilter opens the file through the import manager stored by init, optionally wrapped in
 * MacroFilterStream to drop fixed columns, runs the PSB parser, resets the shared SimpleNode dump
 * state, dumps the tree, then clones the children of the "psb" element into canonicXml. init must
 * run before doFilter.
 */
package com.melvatra.connect.imports.filters.ims.psb;

import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.filters.MacroFilterStream;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;

public class PSBFilter implements IFilter
{
	private PSB psbTest;
	private ImportManager m_importManager;

	public PSBFilter()
	{
		
	}
	
	public void init(	ImportManager importManager,
			Element          metadata)
	throws ImportEngineException
	{
		m_importManager = importManager;
	}
	
	
	public void getDefaultData(Element data)
		throws ImportEngineException
	{
	}
	
	
	public void doFilter(String  rawFileName,
	                     Element canonicXml,
			                 Element filterOptions)
	throws ImportEngineException
	{
		Element filteredFile = null;

		boolean isDupDataSetDeclaration = false;
		
		// getAttributeValue returns null for a missing option, and equalsIgnoreCase on it then
		// throws NullPointerException outside the try, so it is not wrapped.
		String ignoreFirst6 = filterOptions.getAttributeValue("ignoreFirst6");
		String ignoreFrom72 = filterOptions.getAttributeValue("ignoreFrom72");
		InputStream inStrm = m_importManager.getImportFile(rawFileName, ImportManager.INPUT_FOLDER_TYPE);
		
		// The plain stream is used only when both options are "false"; any other value, including
		// "true", goes through MacroFilterStream.
		if (ignoreFirst6.equalsIgnoreCase("false") && ignoreFrom72.equalsIgnoreCase("false"))
			psbTest = new PSB(new DataInputStream(inStrm));
		else
		{
			MacroFilterStream filterStream = new MacroFilterStream(rawFileName, ignoreFirst6, ignoreFrom72, m_importManager);
			filterStream.init();
			psbTest = new PSB(filterStream);
		}
		try 
		{
			psbTest.Start();

			// Resets the static dump cursor left by any earlier import, so treeDump starts from
			// the root state.
			PSB.getSimpleNode().initialize();

			PSB.treeDump();

			// getChild returns null when the tree has no psb element, and detach then throws; the
			// catch wraps it.
			filteredFile = PSB.getSimpleNode().getRootElement().getChild("psb");
			
			filteredFile.detach();

			Namespace nsp = Namespace.getNamespace("psb", "imsDefs");
			canonicXml.addNamespaceDeclaration(nsp);
			canonicXml.setAttribute("type", "psb");
			// Only the children are cloned, so the psb element itself never appears in canonicXml,
			// which carries type="psb" instead.
			Iterator itr = filteredFile.getChildren().iterator();
			Element child;
			while (itr.hasNext())
			{
				child = (Element) itr.next();
				canonicXml.addContent((Element)child.clone());			
			}
		}
		catch (Throwable t)
		{
			// Every failure from parsing or building the XML, errors included, reaches callers as
			// ImportEngineException.
			throw new ImportEngineException(t);
		}
	}


  public void doFilter(Reader  rawFileReader,
                       Element canonicXml,
		                   Element filterOptions) 
	throws ImportEngineException
  {
  	// The Reader overload always throws; callers must use the file name variant.
  	throw new ImportEngineException("Error: constructor not implemented.");
	}
	
}
