package com.melvatra.connect.imports.commands.processors.ims.createforeignkeys;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadata;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadataUtils;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * Works in two passes over all import sources: the first fills the primary key and parent maps for
 * every table, the second adds foreign keys to child tables. A parent may sit in a different
 * import source than its child, so both maps must be complete before any key is built.
 */
public class CreateForeignKeys implements ICommandProcessor {
	private Element m_workDocument;
	private String m_targetsXPathString;
	private ImportManager m_importManager;
	
	private List importSourceList;
	private List tableList;
	private String tablesXPath = null;
	private GenerateFinalMetadata generateFinalMetadata = null;
	
	// Map that will hold a mapping like this: <TableName><List of PK Columns>
	private HashMap tablePkColumnsMap = new HashMap();
	
	// Map that will hold a mapping like this: <ChildTableName><ParentTableName>
 	private HashMap tableParentMap = new HashMap();

 	// Table names from the "Match DBD to COBOL" step, mapped to their COBOL table names.
 	// Used to resolve a parent table name that is not found in tablePkColumnsMap.
	// <DBDTableName><COBTableName>
 	private HashMap matchCobToDbdTablesMap = new HashMap();
	
	private List pkList;

	/**
	 * no-arg constructor
	 */
	public CreateForeignKeys() {
	}
	
	/**
	 * This is not required by the ICommandProcessor interface.
	 */
	CreateForeignKeys(Element workDocument, Element  metadata) {
		m_workDocument = workDocument;
		m_targetsXPathString = metadata.getAttributeValue("targetsXPath");
	}
	
	public void init(ImportManager importManager, Element  metadata) 
		throws ImportEngineException {
			
		m_importManager = importManager;
		m_workDocument = importManager.getWorkDocument();
		/* xpath string for the importSource */
		tablesXPath = metadata.getAttributeValue("tablesXPath");
		
		// Initialize the attribute vector that will be used in the generation of the final meta-data.
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();
		GenerateFinalMetadataUtils.setADDFieldsAttrs();
		
		// A failure in init is only logged. Processing goes on with this generator, so table
		// conversion may later return null.
		generateFinalMetadata = new GenerateFinalMetadata();
		try {
			generateFinalMetadata.init(importManager, null);
		}
		catch (ImportEngineException e) {
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
		}
		// The DBD to COBOL name map is built once, from the step history present at init time.
		populateCobDbdTableNamesMap();
	}
	
	/* 
	 * This method populates the map that contains Cob and DBD matching table names.
	 */
	private void populateCobDbdTableNamesMap() {
		List stepList;
		String stepPathStr = "/importProject/history/step";
		try
		{
			// Any exception in this method is swallowed, including the case where no step has that
			// name. The map then keeps whatever entries were added so far.
			stepList = importSourceList = new JDOMXPath(stepPathStr).selectNodes(m_workDocument); 
			Element ourStepElement = null;
			List importSourceList;
			
			for (int i=0; i<stepList.size();i++)
			{
				// The name match ignores case, and the first matching step wins.
				if (((Element)stepList.get(i)).getAttributeValue("name").equalsIgnoreCase("Match DBD to COBOL"))
				{
					ourStepElement = (Element)stepList.get(i);
					break;
				}
			}
			
			importSourceList = ourStepElement.getChildren("importSource");
			for (int j=0; j<importSourceList.size(); j++)
			{
				List tableList = ((Element)importSourceList.get(j)).getChildren("table");
				for (int k=0; k<tableList.size(); k++)
				{
					Element tableElement = (Element)tableList.get(k);
					// A later table with the same DBD name overwrites the earlier COBOL name.
					matchCobToDbdTablesMap.put(tableElement.getAttributeValue("name"), tableElement.getAttributeValue("cobTableName"));
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public void getDefaultData(Element data) throws ImportEngineException {

	}

	/*
	 * process the works of this command processor
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		// A JaxenException is reported with the xpathError key. Every other exception, including
		// one from a table that could not be converted, ends the whole command with the
		// castorError key.
		try {
			/* Initialize the list of importSource elements. */
			importSourceList = new JDOMXPath(tablesXPath).selectNodes(m_workDocument);
			
			// First populate the table and PK map.
			for (int i=0; i<importSourceList.size(); i++) {
				Element importSourceElement  = (Element)importSourceList.get(i);
				List parentTablesList = importSourceElement.getChildren("table");
				for (int j=0; j<parentTablesList.size(); j++) {
					Element parentTableElem = (Element)parentTablesList.get(j);
					populateTableAndPKMap(parentTableElem);
					populateTableAndParentMap(parentTableElem);
				}
			}
			
			// Then process the parent/child tables by creating the Foreign keys.
			for (int i=0; i<importSourceList.size(); i++) {
				Element importSourceElement  = (Element)importSourceList.get(i);
				List parentTablesList = importSourceElement.getChildren("table");
				for (int j=0; j<parentTablesList.size(); j++) {
					Element parentTableElem = (Element)parentTablesList.get(j);
					// Only tables with a non-empty parent in their tableSpec receive a foreign
					// key.
					if(this.tableParentMap.containsKey(parentTableElem.getAttributeValue("name")))
						createForeignKeyElements(parentTableElem);
				}
			}
		}
		catch (JaxenException je) {
			ImportPlugin.log(IStatus.ERROR, je.getMessage(), je);
			throw new ImportEngineException("MetadataModelSelectionPanel.xpathError");
		}			
		catch (Exception iee) {
			ImportPlugin.log(IStatus.ERROR, iee.getMessage(), iee);
			throw new ImportEngineException("MetadataModelSelectionPanel.castorError");
		}			
	}
		
	/*
	 * Populates the table and the primary key map.
	 * @param tableElement An ADD table representation from the work document.
	 */
	private void populateTableAndPKMap(Element tableElement) {
    	// A null table from getCastorTable fails on the next line and ends the command through the
    	// generic catch.
    	Table castorTable = getCastorTable(tableElement);
		List tablePkColsList = new ArrayList();
		Fields fields = castorTable.getFields();
		FieldsItem[] fieldsItemList = fields.getFieldsItem();
		// Get all the primary Keys On the table - recursively run on all the groups in the table. 
		addColumnsToPKList(fieldsItemList, tablePkColsList);
    	// The map is keyed by the work document name attribute, so a duplicate table name replaces
    	// the earlier key list. An empty list means the table has no primary key columns.
    	this.tablePkColumnsMap.put(tableElement.getAttributeValue("name"), tablePkColsList);
	}

	/*
	 * This method recursively look for table primary key fields and adds them to the list.
	 */
	private void addColumnsToPKList(FieldsItem[] fieldsItemList, List primaryKeycolList) {
		// Columns are collected in field order, descending depth first into groups. This order
		// becomes the order of the foreign key segments.
		for (int j=0; j < fieldsItemList.length; j++) {
			FieldsItem fieldItem = fieldsItemList[j];
			// Check if this element is a field or a group.
			if (fieldItem.getField() != null) {
				if (fieldItem.getField().getPrimaryKeyColumn())
					primaryKeycolList.add(fieldItem.getField().getName());
			}
			else if (fieldItem.getGroup() != null) {
				addColumnsToPKList(fieldItem.getGroup().getFields().getFieldsItem(), primaryKeycolList);
			}
		}
	}
	
	/*
	 * This method populates the table and parent map
	 */
	private void populateTableAndParentMap(Element tableElement) {
		// A table with no dbCommand, no tableSpec, or an empty parent gets no entry, so it is
		// treated as a root table.
		Element dbcommandElement = tableElement.getChild("dbCommand");
		if (dbcommandElement == null)
			return;
		Element tableSpecElement = dbcommandElement.getChild("tableSpec");
		if (tableSpecElement == null)
			return;

		// Check if the parent is an empty string . If not just add the parent to the parent child map.
		if ((tableSpecElement.getAttributeValue("parent") != null) && (tableSpecElement.getAttributeValue("parent").length() > 0))
			this.tableParentMap.put(tableElement.getAttributeValue("name"), tableSpecElement.getAttributeValue("parent"));
	}
	/*
	 * This method returns the Castor Table representation of the given table element,
	 * or null if it can not be built.
	 * @param tableElement The table representation in the work document.
	 */
	private Table getCastorTable(Element tableElement) {
		try {
			/*
			 * Build the table element used by castor, whose root element is 'table'
			 * from root element 'tables/table'.  Include the offsets in the generation process,
			 * then switch them off again.
			 */
			generateFinalMetadata.setIncludeOffsets(true);
			Element castorTableElement = generateFinalMetadata.getADDTable(tableElement);
			generateFinalMetadata.setIncludeOffsets(false);
			Table table = (Table)XMLUtil.convertJDomToCastor(castorTableElement, 
					             Table.class.getName());	
			return table;
		} catch(Exception e) {
			// Any conversion failure is reported only as a null return.
			return null;
		}
	}
	

	/*
	 * Creates the Foreign Key element under the table element.
	 * 
	 * @param tableElement The table representation in the work document.
	 * 
	 * By this stage we do know that the current table does have a parent.
	 *  
	 */
    private void createForeignKeyElements(Element tableElement) {
    	 Table table = getCastorTable(tableElement);
		 // The parent is looked up by the Castor table name, while the maps are keyed by the
		 // element name attribute. The two must agree.
		 String parentTableName = (String)this.tableParentMap.get(table.getName());
		 List parentPKCols = (ArrayList)this.tablePkColumnsMap.get(parentTableName);
		 if (parentPKCols == null)
		 {
			 // Fallback: the parent name is treated as a DBD table name and swapped for its COBOL
			 // name. When this is used, that COBOL name is written into the key.
			 parentTableName = (String)this.matchCobToDbdTablesMap.get(parentTableName);
			 parentPKCols = (ArrayList)this.tablePkColumnsMap.get(parentTableName);
			 if (parentPKCols == null)
				 return;
		 }
		 // Example: child ORDER with parent CUST and parent key columns A and B gives ORDER_FK0,
		 // referencingTable CUST, referencingPKey CUST__PK, and segments A/A and B/B.
		 Element foreignKeysElem = new Element("foreignKeys");
		 Element foreignKeyElem = new Element("foreignKey");
		 foreignKeysElem.addContent(foreignKeyElem);
		 foreignKeyElem.setAttribute("name", table.getName()+"_FK0");
		 foreignKeyElem.setAttribute("referencingTable", parentTableName);
		 foreignKeyElem.setAttribute("referencingPKey", parentTableName+"__PK");
		 Element fKeySegmentsElem = new Element("fkeySegments");
		 foreignKeyElem.addContent(fKeySegmentsElem);
		 // fName and pName are the same. The child is expected to carry columns named like the
		 // parent's key columns.
		 for (int i=0; i<parentPKCols.size(); i++) {
			 Element fkeySegmentElem = new Element("fkeySegment");
			 fkeySegmentElem.setAttribute("fName", (String)parentPKCols.get(i));
			 fkeySegmentElem.setAttribute("pName", (String)parentPKCols.get(i));
			 fKeySegmentsElem.addContent(fkeySegmentElem);
		 }
		 // A new foreignKeys element is appended on every run, even if the table already has one.
		 tableElement.addContent(foreignKeysElem);
	}
	
    public Element processCommand(IImportTable table, Object params) throws ImportEngineException{
        return null;
    }

    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException{
        return;
    }

}
