/*
 * Rebuilds the import-source section of the import manager's work document from the interaction
 * elements that a UI step supplies. init must run first, because it stores the two XPath
 * expressions, the dummy flag and the work document that every later step reads.
 * processCommand(Element) finds the targets element and the list of import sources by XPath. It
 * then replaces the targets' importSource children with one new importSource and fills it with a
 * copy of each input interaction, which holds copies of its input record and, when given, its
 * output record. Failed lookups raise ImportEngineException, which processCommand rethrows with a
 * localized message.
 */
package com.melvatra.connect.imports.commands.processors.addinteractions;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

public class AddInteractions implements ICommandProcessor {

	/**
	 * XPath that is evaluated against the work document and selects the import source elements
	 * whose tables hold the records.
	 */
	private String m_recordsXPathString = null;

	/**
	 * XPath whose first match is the element that has its importSource children replaced.
	 */
	private String m_targetsXPathString = null;

	private boolean m_bCreateDummyInteration = false;

	/**
	 * Set by init; both XPath lookups and the bindingName read in createImportSource use it.
	 */
	private Element m_workDocument = null;
	
	private static final String TRUE = "true"; //$NON-NLS-1$
	
	private static final String DUMMY_INTERACTION = "dummyInteraction"; //$NON-NLS-1$
	
	private static final String TABLE = "table"; //$NON-NLS-1$
	
	private static final String RECORD = "record"; //$NON-NLS-1$
	
	private static final String NAME = "name"; //$NON-NLS-1$
	

	public void init(ImportManager importManager, Element element) throws ImportEngineException {
		
		String createDummyInteraction = element.getAttributeValue("createDummyInteration"); //$NON-NLS-1$
		
		m_recordsXPathString = element.getAttributeValue("recordsXPath"); //$NON-NLS-1$
		
		m_targetsXPathString = element.getAttributeValue("targetsXPath"); //$NON-NLS-1$
		
		m_workDocument = importManager.getWorkDocument();
		
		// The comparison ignores case, so "True" or "TRUE" turns the dummy on, while an absent
		// attribute or any other value turns it off.
		if(null != createDummyInteraction && createDummyInteraction.equalsIgnoreCase(TRUE))
		{
			m_bCreateDummyInteration = true;
		}
		else
		{
			m_bCreateDummyInteration = false;
		}
	}
	
	
	public void getDefaultData(Element stepData) throws ImportEngineException
	{
		
	}

	public Element processCommand(IImportTable importTable, Object parameter)
			throws ImportEngineException {

		return null;
	}

	@SuppressWarnings("unchecked")
	public void processCommand(Element uiStepData) throws ImportEngineException {
		
		try {
			if (null == uiStepData) {
				return;
			}
			List inputInteractionsList = uiStepData.getChildren("interaction");

			// Returning here, before any lookup, leaves the work document untouched.
			if (inputInteractionsList.isEmpty() 
					&& !m_bCreateDummyInteration) {
				return;
			}

			Element targets = getTargets();
			List importSourceList = getImportSourceList();

			// From here on, the earlier importSource children of targets are gone; if a later
			// lookup throws, the new importSource keeps only the interactions added before it.
			Element importSource = createImportSource(targets);
			
			/**
			 * Create dummy interactions if needed
			 */
			if (inputInteractionsList.isEmpty() 
					&& m_bCreateDummyInteration) {
				// The input list is empty in this branch, so the loop below adds nothing and the
				// dummy is the only interaction.
				createDummyInteraction(importSource, importSourceList);
			}
			

			Iterator itr = inputInteractionsList.iterator();

			while (itr.hasNext()) {
				Element inputInteraction = (Element) itr.next();

				// Cloned so the step data keeps its own children, and so the copy, which has no
				// parent, can be added to importSource.
				Element interaction = (Element) inputInteraction.clone();
				
				String inputSourceId = interaction.getAttributeValue("inputSourceId");

				Element inputSource = getImportSourceById(importSourceList,
						inputSourceId);

				String inputRecordName = interaction.getAttributeValue("input");

				// Throws when the source id or the record name matches nothing, which aborts the
				// whole command.
				Element inputRecord = getRecordByName(inputSource,
						inputRecordName);

				String outputSourceId = interaction.getAttributeValue("outputSourceId");

				String outputRecordName = interaction.getAttributeValue("output");

				// Every interaction gets its input record; the output record is optional.
				interaction.addContent(inputRecord);
				
				// Added only when both output attributes are non-empty and differ from the input
				// in source id or record name, ignoring case; input A/orders with output a/ORDERS
				// adds no output record.
				if (outputSourceId != null 
						&& outputRecordName != null
						&&	!outputSourceId.equals("") 	//$NON-NLS-1$
						&&	!outputRecordName.equals("")//$NON-NLS-1$
						&& (
								!inputSourceId.equalsIgnoreCase(outputSourceId)
							||	
								!inputRecordName.equalsIgnoreCase(outputRecordName)
							)

				) 
				{

					Element outputSource = null;
					if(inputSourceId != outputSourceId)
					{
						outputSource = getImportSourceById(importSourceList,outputSourceId);
					}
					else
					{
						outputSource = inputSource;
					}
					
					Element outputRecord = getRecordByName(outputSource,
							outputRecordName);

					interaction.addContent(outputRecord);

				}

				importSource.addContent(interaction);
			}
		} catch (ImportEngineException e) {
			// Only lookup failures are wrapped, with the original message placed between two
			// localized parts.
			ImportEngineException exp = new ImportEngineException(
					Messages.getString("AddInteractions.ADD_INTERACTIONS_FAILED_MSG_PART1") + e.getMessage() + Messages.getString("AddInteractions.ADD_INTERACTIONS_FAILED_MSG_PART2") ); 
			throw exp;			
		}
	}
	
	
	
	/**
	 * Builds one interaction named dummyInteraction that carries a record copy for every table of
	 * every import source, each copy renamed after its table; two sources with two and three
	 * tables give five records. The interaction is appended to importSourceTarget.
	 */
	@SuppressWarnings("unchecked")
	public void createDummyInteraction(Element importSourceTarget, List importSourceList)
	{
		Element interaction = new Element("interaction");
		
		interaction.setAttribute(NAME, DUMMY_INTERACTION);
		interaction.setAttribute(DUMMY_INTERACTION, TRUE);
		
		Iterator iItr = importSourceList.iterator();
		while(iItr.hasNext())
		{
			Element importSource = (Element)iItr.next();
			List childrenList = importSource.getChildren(TABLE);
			Iterator itr = childrenList.iterator();
			while (itr.hasNext()) 
			{
				Element table = (Element)itr.next();
				Element record = (Element)table.getChild(RECORD).clone();
				String tableName = table.getAttributeValue(NAME);
				record.setAttribute(NAME, tableName);
				interaction.addContent(record);
			}
		}
		
		importSourceTarget.addContent(interaction);
	}
	
	
	
	/**
	 * Names the new importSource after the work document's bindingName when that attribute is
	 * present, and puts it in place of all existing importSource children of targets.
	 */
	private Element createImportSource(Element targets)
	{
		
		Element newImportSource = new Element("importSource");
		String bindingName = m_workDocument.getAttributeValue("bindingName");
		if (bindingName != null)
			newImportSource.setAttribute(NAME, bindingName);
		
		targets.removeChildren("importSource");
		targets.addContent(newImportSource);
		
		return newImportSource;
		
	}
	
	
	/**
	 * Matches table names ignoring case and returns a clone of the first match's record child,
	 * renamed to recordName as it was requested; asking for ORDERS against a table named orders
	 * yields a record named ORDERS. If nothing matches, the exception names the record and the
	 * source id.
	 */
	@SuppressWarnings("unchecked")
	private Element getRecordByName(Element importSource, String recordName)
			throws ImportEngineException {
		
		List tablesList = importSource.getChildren(TABLE);
		
		String importSourceId = importSource.getAttributeValue("id");	

		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue(NAME);

			if (recordName.equalsIgnoreCase(tableName)) {
				Element record = table.getChild(RECORD);
				Element newRecord = (Element)record.clone();
				newRecord.setAttribute(NAME, recordName);
				return newRecord;
			}
		}
		
		throw new ImportEngineException( 
				Messages.getString("AddInteractions.RESCORD_NOT_FOUND_MSG_PART1") + recordName +
				Messages.getString("AddInteractions.RESCORD_NOT_FOUND_MSG_PART2") + importSourceId + Messages.getString("AddInteractions.RESCORD_NOT_FOUND_MSG_PART3")	); 
		
	}

	
	/**
	 * Returns the first import source whose id equals the argument exactly, with case significant;
	 * otherwise it throws.
	 */
	@SuppressWarnings("unchecked")
	private Element getImportSourceById(List importSourceList, String id) throws ImportEngineException
	{
		Iterator itr = importSourceList.iterator();

		while (itr.hasNext()) {
			Element importSource = (Element) itr.next();
			String importSourceId = importSource.getAttributeValue("id");
			if (id.equals(importSourceId))
				return importSource;

		}
		
		throw new ImportEngineException(
				Messages.getString("AddInteractions.IMPORTSOURCE_NOT_FOUND_MSG_PART1") + id +
				Messages.getString("AddInteractions.IMPORTSOURCE_NOT_FOUND_MSG_PART2") ); 
	}
	
	

	/**
	 * Compiles the records XPath on every call and returns all nodes it selects; a Jaxen error is
	 * logged together with its exception and replaced by a localized ImportEngineException.
	 */
	@SuppressWarnings("unchecked")
	private List getImportSourceList() throws ImportEngineException {
		XPath path;
		try {
			path = new JDOMXPath(m_recordsXPathString);

			List importSourceList = path.selectNodes(m_workDocument);
			
			return importSourceList;
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("AddInteractions.IMPORTSOURCE_XPATH_ERROR_MSG")); //$NON-NLS-1$
		}

	}

	/**
	 * Returns the first node matched by the targets XPath, cast to Element; errors are handled the
	 * same way as in getImportSourceList.
	 */
	protected Element getTargets() throws ImportEngineException {
		try {
			XPath path = new JDOMXPath(m_targetsXPathString);

			Element targets = (Element) path
					.selectSingleNode(this.m_workDocument);

			return targets;
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("AddInteractions.TARGETS_XPATH_ERROR_MSG")); //$NON-NLS-1$
		}
	}

	public void processCommand(IImportTable importTable, Element stepData)
			throws ImportEngineException {

	}
	

}
