/*
 * Turns a COBOL copybook into elements under canonical XML. doFilter(String, ...) reads the filter
 * options and builds a reader chain: FilterStream for column cutting, SearchReplace for text
 * replacement, then GetDataDivision. It hands that chain to a Cob parser, runs CobFixer passes
 * over the parsed tree and copies its top-level elements into canonicXml. init() must come first,
 * since the chain and the flavor lookup use the stored ImportManager; the Reader overload of
 * doFilter always throws.
 */
package com.melvatra.connect.imports.filters.cobol;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.filters.FilterStream;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.filters.SearchReplace;

import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class CobFilter implements IFilter {


    /**
     * Rebuilt by setNewCobTest() on every doFilter call, so a parser from an earlier file is not
     * reused.
     */
    private Cob cobTest;
    private ImportManager m_importManager;
    private String m_sCobolFlavor;
    /**
     * Set to 1 when storageMode is "NOIBMCOMP" and to 2 for any other value; m_dComp6Switch is
     * likewise 1 only for "COMP-6'1'".
     */
    private int m_dStorageMode; 
    private int m_dComp6Switch;
    private boolean m_bPrefixNestedColumns;
    private boolean m_bReplaceHyphensWithUnderscore;

    public void init( ImportManager importManager, Element metadata )
    	throws ImportEngineException {

	m_importManager = importManager;
    }

    public void getDefaultData( Element data ) throws ImportEngineException {

	//copybook filter has no default data
    }

    //for filter: copybook
    public void doFilter( String rawFileName, Element canonicXml, Element filterOptions )
	throws ImportEngineException {

	Element filteredFile = new Element("Yoav");
	setNewCobTest(rawFileName, filterOptions);
	   
		try {
		cobTest.init(filteredFile, this, m_sCobolFlavor, m_dStorageMode, m_dComp6Switch, 
            m_bPrefixNestedColumns, m_bReplaceHyphensWithUnderscore);
		cobTest.start();

		CobFixer.fixFieldsDatatypes(filteredFile, m_sCobolFlavor, m_dStorageMode, m_dComp6Switch);
		CobFixer.fixRedefineFields(filteredFile);
		CobFixer.cleanLevelAttributes(filteredFile);

		Namespace nsp = Namespace.getNamespace("cob", "cobDefs");
		canonicXml.addNamespaceDeclaration(nsp);
		canonicXml.setAttribute("type", "cob");

		// A copybook with no parsed record yields no children and fails here; the catch below
		// rethrows this with the same message.
		List fltrdFileChilds = filteredFile.getChildren();
		if (fltrdFileChilds.size() == 0)
			throw new ImportEngineException( "Empty or invalid record declaration");

		Iterator itr = fltrdFileChilds.iterator();
		while (itr.hasNext()) {

		    Element child = (Element)itr.next();
		    // Cloned because JDOM refuses to add an element that still has a parent, and these
		    // children still belong to filteredFile.
		    canonicXml.addContent((Element)child.clone());
		}

		} catch (Throwable t) {

		    // Every failure, including parser errors and runtime exceptions from the reader chain,
		    // leaves as ImportEngineException with only the message text.
		    throw new ImportEngineException(t.getMessage());

		}

	}

	private void setNewCobTest( String rawFileName, Element filterOptions )
		throws ImportEngineException {


		String ignoreFirst6 = filterOptions.getAttributeValue("ignoreFirst6");
        String prefixNestedColumns = filterOptions.getAttributeValue("prefixNestedColumns");
		String replaceHyphensWithUnderscore = filterOptions.getAttributeValue("replaceHyphensWithUnderscore");
		String ignoreFrom72 = filterOptions.getAttributeValue("ignoreFrom72");
		// The template and compilerSourceSettings children and the attributes read here must be
		// present, since each is used directly; only search and replace may be absent.
		String search = filterOptions.getChild("template").getAttributeValue("search");
		String replace = filterOptions.getChild("template").getAttributeValue("replace");
		String sCaseSensitive = filterOptions.getChild("template").getAttributeValue("caseSensitive");
		boolean bCaseSensitive = (sCaseSensitive.equalsIgnoreCase("true")) ? true : false;
		String sStorageMode = filterOptions.getChild("compilerSourceSettings").getAttributeValue("storageMode");
		String sComp6Switch = filterOptions.getChild("compilerSourceSettings").getAttributeValue("comp6Switch");

        m_bPrefixNestedColumns = (prefixNestedColumns.equalsIgnoreCase("true")) ? true : false;
		m_bReplaceHyphensWithUnderscore = (replaceHyphensWithUnderscore.equalsIgnoreCase("true")) ? true : false;
        m_sCobolFlavor = filterOptions.getChild("compilerSourceSettings").getAttributeValue("cobolFlavor");
		m_dStorageMode = (sStorageMode.equalsIgnoreCase("NOIBMCOMP")) ? 1 : 2;
		m_dComp6Switch = (sComp6Switch.equalsIgnoreCase("COMP-6'1'")) ? 1 : 2;

		// A flavor starting with "Default" is replaced by the platform of the machine behind the
		// import path, and "INTEL-NT" maps to a fixed flavor code. If the lookup fails, the flavor
		// keeps its "Default" text. Two other display names map to TANDEM and MVS, and any other
		// value passes through unchanged.
		if (m_sCobolFlavor.startsWith("Default")) {

			try {
				m_sCobolFlavor = WorkspaceManager.getMachine(m_importManager.getImportPath()).getPlatform();
				if (m_sCobolFlavor.equalsIgnoreCase("INTEL-NT"))
					m_sCobolFlavor = "MICROFOCUS";
			} catch (WorkspaceException e) {
			e.printStackTrace();
			}
 
		}
		else if ( m_sCobolFlavor.equalsIgnoreCase("HP NonStop") )
			m_sCobolFlavor = "TANDEM";
	
		else if (m_sCobolFlavor.equalsIgnoreCase("OS/390 - z/OS"))
			m_sCobolFlavor = "MVS";



		//no skip
		if ( ignoreFirst6.equalsIgnoreCase("false")    &&	ignoreFrom72.equalsIgnoreCase("false")) {

			//search & replace
			if (search != null  &&  !search.equals("")	&& replace != null && !replace.equals("")) {

				// Replacement runs only when search and replace are both non-empty, so an empty
				// replace string cannot delete text.
				SearchReplace searchReplace1 = new SearchReplace(rawFileName, search, replace, bCaseSensitive,
					m_importManager);
				searchReplace1.init();

				GetDataDivision getDataDivision = new GetDataDivision(searchReplace1);
				getDataDivision.init();


				cobTest = new Cob(getDataDivision);
			}
			//no search & replace
			else {

				GetDataDivision getDataDivision = new GetDataDivision(rawFileName, m_importManager);
				getDataDivision.init();
				cobTest = new Cob(getDataDivision);
			}
		}


		//skip first 6 columns and/or columns from 72 on
		else {

			// Reached whenever either flag is anything but "false", even an unrecognised value;
			// FilterStream then leaves lines whole unless the pair matches one of its cases.
			FilterStream filterStream1 = new FilterStream(rawFileName, ignoreFirst6, ignoreFrom72, m_importManager);
			filterStream1.init();

			if (search == null  ||  search.equals("")  ||  replace == null  ||	 replace.equals("")) {

				GetDataDivision getDataDivision = new GetDataDivision(filterStream1);
				getDataDivision.init();
				cobTest = new Cob(getDataDivision);
			}
			else {

				// SearchReplace reads the cut lines from filterStream1 here, so matching never
				// sees the columns that were dropped.
				SearchReplace searchReplace1 = new SearchReplace(filterStream1, search, replace, bCaseSensitive);
				searchReplace1.init();

				GetDataDivision getDataDivision = new GetDataDivision(searchReplace1);
				getDataDivision.init();

				cobTest = new Cob(getDataDivision);
			}

		}

	}

	
	public void doFilter( Reader rawFileReader, Element canonicXml, Element filterOptions) 
		throws ImportEngineException {

		throw new ImportEngineException("Error: constructor not implemented.");
	}

	
	/**
	 * Adds a warning to the log file.
	 *
	 * @param   msg                 The warning message.
	 */
	protected void logWarning(String msg)
	{
		ImportPlugin.logWarning(msg);
	}

}
