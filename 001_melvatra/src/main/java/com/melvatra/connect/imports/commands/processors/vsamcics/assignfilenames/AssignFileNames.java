/*
 * Copies user-chosen logical and physical file names onto table elements of the import work
 * document. init stores the work document and the targetsXPath from the metadata. processCommand
 * then walks the importSource entries in the user input, finds the selected import source with the
 * same id, and for each input table finds the document table with the same name. That table gets a
 * plain filename attribute with the logical name and an idcams:filename attribute (namespace URI
 * vsamDefs) with the physical name, which AddDbCommand later reads. A missing import source or
 * table aborts with an ImportEngineException.
 */
package com.melvatra.connect.imports.commands.processors.vsamcics.assignfilenames;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Iterator;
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
public class AssignFileNames implements ICommandProcessor {

	/**
	 * Root element the targets XPath is evaluated against.
	 */
	private Element m_workDocument;
	/**
	 * XPath that selects the candidate import sources.
	 */
	private String m_targetsXPathString;

	public AssignFileNames() {
		super();
	}

	/**
	 * @see ICommandProcessor#init(ImportManager, Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		m_workDocument = importManager.getWorkDocument();
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}

	/**
	 * @see ICommandProcessor#getDefaultData(Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	/**
	 * @see ICommandProcessor#processCommand(Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		
		try {
			List importSourceList = getImportSourceList();
			// The loop is driven by the user input, not the document: selected import sources with
			// no input entry are left unchanged.
			List inputImportSourceList = userInput.getChildren("importSource");
			Iterator itr = inputImportSourceList.iterator();
			while (itr.hasNext()) {
				Element inputImportSource = (Element) itr.next();
				String importSourceId = inputImportSource.getAttributeValue( "id");
				Element importSource = getImportSourceById( importSourceList, importSourceId);
				AssignFileNamesToImportSource( importSource, inputImportSource);
			}

		}
		catch (ImportEngineException e) {
			// Any failure, lookups included, is rethrown with the failure prefix. Processing stops
			// at the first error, and sources already handled keep their new attributes.
			ImportEngineException exp = new ImportEngineException( Messages.AssignFileNames_assignFileNamesFailed + e.getMessage());
			
			throw exp;
		}
	}

	private void AssignFileNamesToImportSource(Element importSource, Element inputImportSource) throws ImportEngineException   {
		
		List inputTablesList = inputImportSource.getChildren("table");
		List tablesList = importSource.getChildren("table");
		String importSourceId = importSource.getAttributeValue("id");

		Iterator itr = inputTablesList.iterator();
		while (itr.hasNext()) {
			Element inputTable = (Element) itr.next();
			String tableName = inputTable.getAttributeValue("name");
			Element table = getTableByName( tablesList, tableName, importSourceId);
			AssignFileNameToTable( table, inputTable);
		}
		
	}

	/**
	 * setAttribute replaces an attribute with the same name and namespace, so a repeated run
	 * overwrites the values rather than adding more. The two filename attributes differ only by
	 * namespace.
	 */
	private void AssignFileNameToTable(Element table, Element inputTable) {

		final String IDCAMS_NS_PREFIX = "idcams"; //$NON-NLS-1$

		/* get elements */
		String logicalFilename = inputTable.getAttributeValue( "logicalFilename"); //$NON-NLS-1$
		String physicalFilename = inputTable.getAttributeValue( "physicalFilename"); //$NON-NLS-1$
		
		Namespace idcamsNamespace = Namespace.getNamespace( IDCAMS_NS_PREFIX, "vsamDefs"); //$NON-NLS-1$

		table.setAttribute( "filename", logicalFilename);
		table.setAttribute( "filename", physicalFilename, idcamsNamespace);
		
	}

	/**
	 * Case-sensitive match, unlike the case-insensitive lookup in AddDbCommand; the not-found
	 * message gets the table name and the import source id.
	 */
	private Element getTableByName( List tablesList, String name, String importSourceId) throws ImportEngineException   {

		
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			if (name.equals( tableName)) {
				return table;
			}
		}
		
		Object[] objArr = { name, importSourceId };
		MessageFormat mf = new MessageFormat( Messages.AssignFileNames_resourcesNotfound);
		throw new ImportEngineException( mf.format( objArr));

	}

	/**
	 * Exact id match; when none is found, the id fills the message's first placeholder.
	 */
	private Element getImportSourceById( List importSourceList, String id) throws ImportEngineException  {

		Iterator itr = importSourceList.iterator();
		while (itr.hasNext()) {
			Element importSource = (Element) itr.next();
			String importSourceId = importSource.getAttributeValue( "id");
			if (id.equals( importSourceId)) {
				return importSource;
			}
		}

		MessageFormat message = new MessageFormat( Messages.AssignFileNames_importsourceNotFound);
		Object[] objArr = {id};
		throw new ImportEngineException( message.format( objArr));
		
	}

	/**
	 * A JaxenException is logged at error level and raised as an ImportEngineException.
	 */
	private List getImportSourceList() throws ImportEngineException {
		try {
			XPath path = new JDOMXPath( m_targetsXPathString);
			return path.selectNodes(m_workDocument);
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException( Messages.AssignFileNames_xpathError);
		}
	}
	
	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand( IImportTable table, Object params) throws ImportEngineException {
		
		return null;
	}

	/**
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand( com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand( IImportTable table, Element stepData) throws ImportEngineException {
		
	}
	
}
