/*
 * Adds dbCommand child elements to VSAM table descriptions in the import work document, using the
 * IDCAMS definitions each table carries and the user's logical file names. init stores the work
 * document and an XPath taken from the metadata, and processCommand must run after it: it selects
 * import sources with that XPath and visits every table in them. For a table with idcams children,
 * its physical file name picks the matching definition, which sets the table's file type as a
 * dbCommand and its organization attribute. Keys then get logical names as dbCommands, and
 * non-prime keys without one are dropped.
 */
package com.melvatra.connect.imports.commands.processors.vsamcics.adddbcommand;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * @see ICommandProcessor
 */
public class AddDbCommand implements ICommandProcessor {

	/**
	 * Root element the targets XPath is evaluated against; set by init.
	 */
	private Element m_workDocument;
	/**
	 * XPath from the metadata's targetsXPath attribute that selects the import-source elements to
	 * update.
	 */
	private String m_targetsXPathString;

	public AddDbCommand() {
		super();
	}

	/**
	 * @see ICommandProcessor#init(ImportManager, Element)
	 */
	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}

	/**
	 * @see ICommandProcessor#getDefaultData(Element)
	 */
	public void getDefaultData(Element data) {
	}

	/**
	 * @see ICommandProcessor#processCommand(Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		
		try {
			// The same user table list, whose table children hold file entries mapping physical to
			// logical names, is offered to every selected import source.
			List importSourceList = getImportSourceList();
			List inputTablesList = userInput.getChildren("table");
			Iterator itr = importSourceList.iterator();
			while (itr.hasNext()) {
				Element importSource = (Element) itr.next();
				AddDbCommandToImportSource( importSource, inputTablesList);
			}
		}
		catch (WarningException e) {
			// WarningException is caught before ImportEngineException so that warnings keep their
			// type and are logged here; both paths put the failure prefix before the cause's
			// message.
			WarningException exp = new WarningException( Messages.AddDbCommand_addDbCommandFailed + e.getMessage());
			ImportPlugin.log( IStatus.WARNING, exp.getMessage(), exp);
			
			throw exp;
		}
		catch (ImportEngineException e) {
			// Other engine errors get the same prefix but are not logged here, and the original
			// exception is not attached as a cause.
			ImportEngineException exp = new ImportEngineException( Messages.AddDbCommand_addDbCommandFailed + e.getMessage());
			
			throw exp;
		}
	}

	/**
	 * Pairs each document table with the user's table of the same name; a table without one is
	 * still processed, with a null input table.
	 */
	private void AddDbCommandToImportSource( Element importSource, List inputTablesList) throws ImportEngineException   {
		
		List tablesList = importSource.getChildren("table");
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			Element inputTable = getTableByName( inputTablesList, tableName);
			AddDbCommandToTable( table, inputTable);
		}
		
	}

	/**
	 * Linear, case-insensitive match on the name attribute; returns null rather than throwing when
	 * nothing matches.
	 */
	private Element getTableByName( List tablesList, String name) throws ImportEngineException   {	
		
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			if (name.equalsIgnoreCase(tableName)) {
				return table;
			}
		}
		
		return null;
	}

	/**
	 * Tables with no idcams children are left untouched. Otherwise the idcams:filename attribute
	 * (namespace URI vsamDefs) selects the definition, and both lookups throw a WarningException
	 * if no definition has that file name; getFileType runs first, so its message is the one
	 * raised.
	 */
	private void AddDbCommandToTable(Element table, Element inputTable) throws ImportEngineException   {
		
		/* get elements */
		Element keys = table.getChild("keys");
		List idcamsList = table.getChildren("idcams");
		Namespace idcamsNamespace = Namespace.getNamespace( "idcams", "vsamDefs"); //$NON-NLS-1$
		String physicalFilename = table.getAttributeValue( "filename", idcamsNamespace);                         //$NON-NLS-1$
		String logicalFilename = table.getAttributeValue( "filename");                         //$NON-NLS-1$
			
		
		
		if (idcamsList.isEmpty()) {
			// no IDCAMS information for this table
			return;
		}
		
		String fileType = getFileType( idcamsList, physicalFilename);
		String organization = getOrganization( idcamsList, physicalFilename);
		
		table.setAttribute( "organization", organization);
		
		// The file type becomes the table's first child, ahead of its existing content.
		addDbCommandToElement( table, fileType);
		
		// Without a matching user table the list is empty, so every non-prime key is removed
		// below.
		List inputFilesList;
		if (inputTable != null) {
			inputFilesList = inputTable.getChildren("file");
		}
		else {
			inputFilesList = new LinkedList();
		}

		if (keys != null) {
			addDbCommandToKeys( keys, inputFilesList, physicalFilename, logicalFilename);
		}

	}

	/**
	 * Uses the same decision order as getFileType. An index child means index; otherwise an aix
	 * under cluster/associations means index; otherwise data/attributes numbered="true" means
	 * relative; anything else is sequential. The matching definition must contain
	 * cluster/associations and data/attributes elements.
	 */
	private String getOrganization( List idcamsList, String physicalFilename) throws ImportEngineException {
		Iterator itr = idcamsList.iterator();
		while (itr.hasNext()) {
			Element idcams = (Element) itr.next();
			String idcamsFileName = idcams.getAttributeValue("filename");
			// Only the first definition whose filename is exactly equal is used.
			if (physicalFilename.equals( idcamsFileName)) {
				Element cluster = idcams.getChild("cluster");
				Element associations = cluster.getChild("associations");
				Element aix = associations.getChild("aix");
				Element index = idcams.getChild("index");
				Element data = idcams.getChild("data");
				Element attributes = data.getChild( "attributes");
				String numbered = attributes.getAttributeValue( "numbered");
				
				if (index != null) { // KSDS
					return "index";
				}
				else {
					if (aix != null) {
						return "index";
					}
					else {
						if ((numbered != null) && (numbered.equals("true"))) {
							return "relative";
						}
						else {
							return "sequential";
						}
					}
				}
			}
		}
		// Reached only when no definition matches; the file name fills the message's first
		// placeholder.
		Object[] objArr = {physicalFilename};
		MessageFormat mf = new MessageFormat( Messages.AddDbCommand_idcamsInfoNotFound);
		throw new WarningException( mf.format( objArr));
	}

	/**
	 * Keys come from the live child list of keys, so removing through the iterator deletes the key
	 * element from the document.
	 */
	private void addDbCommandToKeys( Element keys, List inputFilesList, String physicalFilename, String logicalFilename) {
		
		List keysList = keys.getChildren("key");
		Namespace idcamsNamespace = Namespace.getNamespace( "idcams", "vsamDefs"); //$NON-NLS-1$
		Iterator itr = keysList.iterator();
		while (itr.hasNext()) {
			Element key = (Element) itr.next();
			
			// Prime keys are marked idcams:prime="true", take the table's logical file name and
			// are never removed.
			String prime = key.getAttributeValue("prime", idcamsNamespace);
			// check if this is a prime key (file's name)
			if (prime != null && prime.equals("true")) {
				addDbCommandToElement( key, logicalFilename); // set file's logical name
				continue;
			}
			
			// For example, a key with idcams:path "A.AIX" and a user file entry with
			// physicalFilename "A.AIX" and logicalFilename "AIX1" gets a dbCommand of AIX1; with
			// no such entry the key is removed.
			String indexPhysicalFilename = key.getAttributeValue( "path", idcamsNamespace); 
			String indexLogicalFilename = getLogicalName( indexPhysicalFilename, inputFilesList);
			if (indexLogicalFilename != null) {
				addDbCommandToElement( key, indexLogicalFilename); // set index's logical name 
			}
			else {
				// remove keys for indexes that do not now have a logical name
				itr.remove();
			}
		}
		
	}

	/**
	 * Exact, case-sensitive match on the physical name; returns null when the name is absent.
	 */
	private String getLogicalName( String filename, List inputFilesList) {
		Iterator itr = inputFilesList.iterator();
		while (itr.hasNext()) {
			Element file = (Element) itr.next();
			String physicalFilename = file.getAttributeValue("physicalFilename");
			if (filename.equals( physicalFilename)) {
				return file.getAttributeValue("logicalFilename");
			}
		}
		
		// index is not in the list
		// might not have logical name
		return null;
	}

	/**
	 * Builds a dbCommand element holding the text and adds it at index 0 of the element's live
	 * child list, which makes it the first child. Two calls on one element leave two dbCommand
	 * children, the newest first.
	 */
	private void addDbCommandToElement( Element element, String dbCommandString) {
		
		Element dbCommand = new Element( "dbCommand");
		List children = element.getChildren();
		
		dbCommand.addContent( dbCommandString);
		
		children.add( 0, dbCommand);
		
	}

	/**
	 * Maps the matching definition to a file type: an index child gives KSDS; an aix association
	 * or a non-numbered data part gives ESDS; numbered="true" gives RRDS. Unlike getOrganization,
	 * a null file name matches nothing and ends in the not-found warning.
	 */
	private String getFileType( List idcamsList, String tableFilename) throws ImportEngineException {

		Iterator itr = idcamsList.iterator();
		
		while (itr.hasNext()) {
			Element idcams = (Element) itr.next();
			String idcamsFileName = idcams.getAttributeValue("filename");
			if (tableFilename != null && tableFilename.equals( idcamsFileName)) {
				Element cluster = idcams.getChild("cluster");
				Element associations = cluster.getChild("associations");
				Element aix = associations.getChild("aix");
				Element index = idcams.getChild("index");
				Element data = idcams.getChild("data");
				Element attributes = data.getChild( "attributes");
				String numbered = attributes.getAttributeValue( "numbered");
				
				if (index != null) { // KSDS
					return "KSDS";
				}
				else {
					if (aix != null) {
						return "ESDS";
					}
					else {
						if ((numbered != null) && (numbered.equals("true"))) {
							return "RRDS";
						}
						else {
							return "ESDS";
						}
					}
				}
			}
		}
		
		MessageFormat mf = new MessageFormat( Messages.AddDbCommand_idcamsInfoNotFound);
		Object[] objArr = {tableFilename};
		throw new WarningException( mf.format( objArr));
		
	}
	
	/**
	 * Compiles the stored XPath on each call and returns the selected nodes. A JaxenException is
	 * logged at warning level and replaced by a WarningException.
	 */
	private List getImportSourceList() throws ImportEngineException {
		try {
			XPath targetsXPath = new JDOMXPath( m_targetsXPathString);
			return targetsXPath.selectNodes( m_workDocument);
		} 
		catch (JaxenException e) {
			ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
			throw new WarningException( Messages.AddDbCommand_xpathError);
		}
	}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand( IImportTable table, Object params) throws ImportEngineException {
		// Returns null without reading its arguments.
		return null;
	}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand( com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand( IImportTable table, Element stepData) throws ImportEngineException {
	}
	
}
