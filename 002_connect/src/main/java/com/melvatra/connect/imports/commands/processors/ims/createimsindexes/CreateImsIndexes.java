package com.melvatra.connect.imports.commands.processors.ims.createimsindexes;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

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
 * Gives every table a keys element. When key segments exist, it adds one hierarchical key and
 * marks the table as indexed.
 */
public class CreateImsIndexes implements ICommandProcessor {
	private Element m_workDocument;
	private String m_dbdXPathString;;

	/**
	 * no-arg constructor
	 */
	public CreateImsIndexes() {
	}

	/**
	 * This is not required by the ICommandProcessor interface.
	 */
	public CreateImsIndexes(Element workDocument, Element metadata) {
		m_workDocument = workDocument;
		m_dbdXPathString = metadata.getAttributeValue("dbdXPath");
	}

	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_dbdXPathString = metadata.getAttributeValue("dbdXPath");
	}

	public void getDefaultData(Element data) {

	}

	/**
	 * An XPath failure arrives as a WarningException, which is logged and rethrown with a wrapped
	 * message. Other engine errors, such as a bad field size, are rethrown with their own wrapped
	 * message.
	 */
	public void processCommand(Element userInput) throws ImportEngineException {

		try
		{
			List importSourceList = getImportSourceList();
			for (Iterator itr = importSourceList.iterator(); itr.hasNext(); ) {
				Element importSource = (Element) itr.next();
				createIndexesAtImportSource(importSource);
			}
		}
		catch (WarningException e)
		{
			/* wrap the message of the original exception */
			WarningException exp = new WarningException(Messages.getString("CreateImsIndexes.createImsIndexesFailedWarning_Part1") +
					e.getMessage() +
					Messages.getString("CreateImsIndexes.createImsIndexesFailedWarning_Part2"));

			ImportPlugin.log(IStatus.WARNING, exp.getMessage(), exp); 
			throw exp;
		}
		catch (ImportEngineException e)
		{
			/* wrap the message of the original exception */
			throw new ImportEngineException(Messages.getString("CreateImsIndexes.createImsIndexesFailedExp_Part1") +
					e.getMessage() +
					Messages.getString("CreateImsIndexes.createImsIndexesFailedExp_Part2"));

		}

	}

	/**
	 * Creates the indexes of every table in the import source.
	 * @param importSource
	 */
	private void createIndexesAtImportSource(Element importSource) throws ImportEngineException {
		List tablesList = importSource.getChildren("table");
		for (Iterator itr = tablesList.iterator(); itr.hasNext(); ) {
			Element table = (Element) itr.next();
			createIndexesAtTable(table);
		}

	}

	/**
	 * Adds the keys element to the table and, if the table has key segments, its key.
	 * @param table
	 * @throws ImportEngineException 
	 */
	private void createIndexesAtTable(Element table) throws ImportEngineException {
		LinkedList segmentsList = new LinkedList();
		Element keys = new Element("keys");
		Element key = new Element("key");
		String tableName = table.getAttributeValue("name");

		// The keys element is added before any segments are checked. A table without segments
		// keeps an empty keys element and its organization attribute unchanged.
		table.addContent(keys);

		/* 1. get the list of segments */
		getSegmentsList(table, segmentsList);

		if (segmentsList.isEmpty()) {

			/* an empty keys tag equals no ims indexes */
			return;
		}

		/* 2. set up the key */
		setKey(key, segmentsList, tableName.concat("_KEY"));
		
		keys.addContent(key);
		/* setting the organization == index will define the ims index file. */
		table.setAttribute("organization", "index");

	}

	/**
	 * Set up the key.
	 * @param key is the key to set 
	 * @param segmentsList is a LinkedList of the segments in the key
	 * @param keyName is the name of the key
	 * @throws ImportEngineException 
	 */
	private void setKey(Element key, LinkedList segmentsList, String keyName) throws ImportEngineException {
		// The key size is the sum of the segment sizes. For example, ancestors of sizes 8 and 4
		// plus a key field of size 6 give 18.
		int size = 0;

		/*
		 * The last segment is the key field; it determines if the key is unique.
		 * 
		 * ie. 
		 * If keyUnique is "true", then the key is unique.
		 * 
		 * If keyUnique is not set, then the key is unique only if it is sequential ("seq").
		 */
		Element keyField = (Element) segmentsList.getLast();
		// Attributes are matched by the namespace URI imsDefs.
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		String keySEQ = keyField.getAttributeValue("key", dbdNamespace);
		String keyUnique = keyField.getAttributeValue("keyUnique", dbdNamespace);

		Element segments = new Element("segments");

		for (Iterator itr = segmentsList.iterator(); itr.hasNext(); ) {
			Element field = (Element) itr.next();
			Element segment = new Element("segment");
			String segmentName = field.getAttributeValue("name");
			String fieldSize = field.getAttributeValue("size");

			try {
				// A missing size attribute also throws NumberFormatException here, so it fails the
				// key the same way as a non-numeric size.
				size += Integer.parseInt(fieldSize);
			} catch (NumberFormatException nfe){
				
				/* A field size that is not a number fails the key creation */
				throw new ImportEngineException(Messages.getString("CreateImsIndexes.fieldSizeError"));
			}

			segment.setAttribute("name", segmentName);
			segments.addContent(segment);
		}

		key.addContent(segments);
		key.setAttribute("name", keyName);
		key.setAttribute("hierarchical","true");
		key.setAttribute("size", Integer.toString(size));

		/* determine if the key is unique <start> */
		if ((keyUnique != null && keyUnique.equals("true")) || ((keyUnique == null) && (keySEQ != null) && keySEQ.equalsIgnoreCase("seq"))) {
			key.setAttribute("unique","true");		
		} else {
			key.setAttribute("unique","false");	
		}
		/* determine if the key is unique <end> */
	}

	/**
	 * Collects the leading ancestor fields of the table's record, followed by the key field.
	 * @param table
	 * @param segmentsList
	 */
	private void getSegmentsList(Element table, LinkedList segmentsList) {
		Element record = table.getChild("record");
		List fieldsList = record.getChildren("field");
		Element keyField = getKeyField(table);
		/* now extract all the aggregate parents. */
		for (Iterator itr = fieldsList.iterator(); itr.hasNext(); ) {
			Element field = (Element) itr.next();
			String ancestorName = field.getAttributeValue("ancestorName");

			/* Stop at the first field with no ancestorName. */
			if (ancestorName == null) {
				break;
			}
			// Clones are added, so the record's own fields stay untouched.
			segmentsList.add(field.clone());
		}
		
		/* now add the key field */
		if (keyField != null) {		
			segmentsList.add(keyField.clone());
		}

	}

	/**
	 * @param table is the aggregate to search for a key in.
	 * @return a field that is a key in that aggregate
	 */
	private Element getKeyField(Element table) {

		Element record = table.getChild("record");
		List fieldsList = record.getChildren("field");
		for (Iterator itr = fieldsList.iterator(); itr.hasNext(); ) {
			Element field = (Element) itr.next();

			/* 1. extract the field's type association */
			String type = field.getAttributeValue("type");

			if (type != null) {

				/* this is an aggregate, process it only if
				 * it contains a record
				 */
				Element childRecord = field.getChild("record");
				
				if (childRecord != null) { 
					
					/* look for a key inside the aggregate */
					Element keyField = getKeyField(field);

					if (keyField != null) {
						return keyField;
					}

				}

				// A typed field is skipped here even if it carries dbd:key.
				continue;
			}

			Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
			String key = field.getAttributeValue("key", dbdNamespace);

			if (key != null) {
				return field; 
			}

		}

		return null;

	}

	/** gets a list of importSource elements from the workDocument.
	 * The list is built from this.m_dbdXPathString.
	 * @return a list of importSource Elements
	 * @throws ImportEngineException
	 */
	private List getImportSourceList() throws ImportEngineException {
		List importSourceList;

		try {
			XPath path = new JDOMXPath(this.m_dbdXPathString);
			importSourceList = path.selectNodes(this.m_workDocument);
		} catch (JaxenException e) {
			ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
			// A bad XPath is reported as a warning rather than an engine error.
			throw new WarningException(Messages.getString("CreateImsIndexes.XPathError"));
		}
		return importSourceList;
	}
	
    public Element processCommand(IImportTable table, Object params) throws ImportEngineException{
        return null;
    }

    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException{
        
    }

}
