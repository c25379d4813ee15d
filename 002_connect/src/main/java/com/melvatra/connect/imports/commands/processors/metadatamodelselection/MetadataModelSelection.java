/*
 * Applies a user's per-table array-view choices to the import work document. init must run before
 * processCommand: it stores the metadata element, the work document, the binding path and a
 * GenerateFinalMetadata helper that turns a table element into a Castor Table. processCommand maps
 * each user record by table name, then walks every table element under the nodes matched by the
 * metadata's tablesXPath. For each table it marks primary key fields from the first unique key
 * when none are marked and writes the four array-view flags. For selected tables it appends a flat
 * table and virtual view tables to the current source element, which the helpers share through a
 * field.
 */
package com.melvatra.connect.imports.commands.processors.metadatamodelselection;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.table.TableHierarchy;
import com.melvatra.connect.common.infrastructure.table.VirtualTableAttributes;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadata;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadataUtils;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;

public class MetadataModelSelection implements ICommandProcessor {

	
	/**
	 * Command metadata; its tablesXPath attribute selects the source elements whose table children
	 * are processed.
	 */
	private Element metadata = null;
	private String sourceXPathString = null; 
	
	private List importSourceList = null;
	
	private List myRecordsList = null; //The record elements from the user input
	
	private Element currentWorkdocument = null;
	/**
	 * Source element currently walked in processCommand; createFlatTable and createVirtualViews
	 * append new table elements to it, so it must be set before they run.
	 */
	private Element importSourceElement = null;
	
	/**
	 * User choices keyed by table name; a table counts as selected exactly when its name is a key
	 * here.
	 */
	private HashMap myRecordObjectsMap;
	/**
	 * Name and basedOn pairs for the views of one parent table, replaced on each
	 * createVirtualViews call.
	 */
	private List virtualTableAttributesListForTable;
	/**
	 * Helper that builds the table element later converted to a Castor Table; created in init.
	 */
	private GenerateFinalMetadata generateFinalMetadata = null;
	
	private HashMap pkMap = new HashMap();
	/**
	 * Binding path from the import manager, used to find the data source whose defaults apply to
	 * unselected tables.
	 */
	private String datasourcePathStr = null;
	private Datasource datasource = null;

	public MetadataModelSelection() {
		super();	
	}

	
	public MetadataModelSelection(Element workDocument, Element metadata) {
	}

	/**
	 * Must run before processCommand, which reads every field set here. If the helper's own init
	 * fails, the error is only logged, so init returns normally and later conversions use the
	 * helper as it stands.
	 */
	public void init(ImportManager importManager, Element metadata) {		
		this.metadata = metadata;
		this.currentWorkdocument = importManager.getWorkDocument();
		datasourcePathStr = importManager.getBindingPath();
		
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();
		GenerateFinalMetadataUtils.setADDFieldsAttrs();

		this.generateFinalMetadata = new GenerateFinalMetadata();
		try {
			this.generateFinalMetadata.init(importManager, null);
		} catch (ImportEngineException e) {			
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
		}
	}

	public void getDefaultData(Element data) {
	}

	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}
	
	public void processCommand(Element userInput) throws ImportEngineException {		
		
		myRecordsList = userInput.getChildren("record");
		
		//Create a hash map of Table Records For List
		myRecordObjectsMap = new HashMap();
		
		for (int i = 0; i < myRecordsList.size(); i++) {
			Element e = (Element) myRecordsList.get(i);
			String tableName = e.getAttributeValue("tableName");
			// new Boolean gives true only for the text "true" in any case; a missing attribute or
			// any other value gives false.
			boolean sequentialTableGeneration = new Boolean(e.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_SEQUENTIAL_VIEW)).booleanValue();
			boolean generateVirtualViews = new Boolean(e.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_VIRTUAL_VIEW)).booleanValue();
			boolean includeRownum = new Boolean(e.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_INCLUDE_ROWNUM)).booleanValue();
			boolean inheritAllParentCols = new Boolean(e.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_INHERIT_ALL_PARENT)).booleanValue();
			
			MetadataModelSelectionObject mmso = new MetadataModelSelectionObject(tableName, sequentialTableGeneration, generateVirtualViews,includeRownum,inheritAllParentCols);

			
			// Records sharing a tableName collapse to the last one read.
			myRecordObjectsMap.put(tableName,mmso);
		}
		
		
		 		
		/**
		 * Get the tables from the current Import Document and update all the new Attributes
		 */     		    	
		// Tables elements are holding all the tables in the import source element	    
		sourceXPathString = metadata.getAttributeValue("tablesXPath");
		// Without a tablesXPath the user records are mapped but the document is left unchanged.
		if (sourceXPathString == null)
			return;
		
		// The data source is looked up once per command and is only read by
		// createDsDefaultForOtherTables.
		DataSourceNode dsNode = MetadataPlugin.getMetadataView().getDataSource(datasourcePathStr);
		datasource = dsNode.getDataSource();
		
		try {
			JDOMXPath sourceXPath = new JDOMXPath(sourceXPathString);
			// Each selected node is cast to Element below, so the XPath must match elements only.
			importSourceList = sourceXPath.selectNodes(currentWorkdocument);     
			for (int i=0; i < importSourceList.size(); i++) {
				importSourceElement = (Element) importSourceList.get(i);   

				// JDOM returns a live child list, so tables appended to this source element
				// further down are reached later in this same loop; their generated names are
				// normally not keys of the map, so they receive the data source defaults.
				List parentTablesList = importSourceElement.getChildren("table");
				for (int j=0; j < parentTablesList.size(); j++) {
					Element parentTableElem = (Element) parentTablesList.get(j);
					String parentTableName = parentTableElem.getAttributeValue("name");  
					
					//When no primary key columns are set yet, use the columns of the first unique key
					List tableKeyColumns = createPkColumns(parentTableElem);
					
					
					// Unique-key columns are applied only when no field is a primary key yet and
					// the first unique key has columns. For example, a table with no primary key
					// field whose first unique key has segments A and B gets
					// primaryKeyColumn="true" on fields A and B.
					boolean flag = haveKeysBeenModified(parentTableElem);
					if(!flag && tableKeyColumns != null && tableKeyColumns.size() > 0){
						setPkColumnsFromUnique(parentTableElem,tableKeyColumns);
					}
					
					if (myRecordObjectsMap.containsKey(parentTableName)){
						createEnhancedImportTables(parentTableElem,parentTableName);	
					}else{							
						//Tables not selected by the user get the data source defaults
						createDsDefaultForOtherTables(parentTableElem);
					}						
				}
			}	    	
		} catch (JaxenException e) {	    		
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			// A JaxenException comes from compiling or evaluating the tablesXPath and is reported
			// with localized XPathError text.
			throw new ImportEngineException(Messages.getString("MetadataModelSelection.XPathError"));
		} catch (Exception e) {
			// ImportEngineExceptions thrown by the helpers also land here and are rewrapped with
			// their own message.
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(e.getMessage());
		}     
	
	}

	
	
	/**
	 * Marks matching fields directly under the table's record element; names are compared exactly
	 * against the segment names, and fields nested inside other fields are not checked.
	 */
	private void setPkColumnsFromUnique(Element tableElement, List tableKeyColumns) {
		
		Element recordElement = tableElement.getChild("record");
	 	
		List fieldsList = recordElement.getChildren("field");
		for(int i=0; i<fieldsList.size(); i++){
			Element fieldElement = (Element) fieldsList.get(i);
			if(tableKeyColumns.contains(fieldElement.getAttributeValue("name"))){
				fieldElement.setAttribute("primaryKeyColumn","true");
			}
		}
	}
	
	
	/**
	 * Create the enhanced tables for the table selected by the user
	 * ST - Sequential Table
	 * VV - Virtual View
	 * 
	 * @param parentTableElem The element of the parent table
	 * @param parentTableName The parent table name of the current table
	 * @throws ImportEngineException 
	 */
	private void createEnhancedImportTables(Element parentTableElem,String parentTableName) throws ImportEngineException{
		// The lookup cannot miss because the caller checks containsKey first.
		MetadataModelSelectionObject parentTableDefinitionMmso = (MetadataModelSelectionObject)myRecordObjectsMap.get(parentTableName);
		
		// Writing the four flags onto the table element keeps the user's choice in the work
		// document; the inherit flag is only recorded here, not acted on.
		parentTableElem.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_SEQUENTIAL_VIEW, Boolean.toString(parentTableDefinitionMmso.getArrayViewsSequentialView()));
		parentTableElem.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_VIRTUAL_VIEW, Boolean.toString(parentTableDefinitionMmso.getArrayViewsVirtualViews()));
				
		parentTableElem.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_INCLUDE_ROWNUM, Boolean.toString(parentTableDefinitionMmso.getArrayViewsIncludeRownum()));					
		parentTableElem.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_INHERIT_ALL_PARENT, Boolean.toString(parentTableDefinitionMmso.getArrayViewsInheritAllParentCols()));		
		
		// The two outputs are independent: both, either or neither may be appended.
		if(parentTableDefinitionMmso.getArrayViewsSequentialView()){
			createFlatTable(parentTableName);
		}
		
		if(parentTableDefinitionMmso.getArrayViewsVirtualViews()){		
			createVirtualViews(parentTableElem, parentTableDefinitionMmso.getArrayViewsIncludeRownum());
		}
	}
	
	/**
	 * Creates an empty Flat Table and adds it to the import source element
	 * @param parentTableName The parent Table name 
	 */
	private void createFlatTable(String parentTableName) {

		Element flatTableElement = new Element("table");
		// For a parent named ORDERS, the new table is ORDERS_ST with basedOn ORDERS and empty
		// fields and keys.
		flatTableElement.setAttribute("name", parentTableName + "_ST");
		flatTableElement.setAttribute("basedOn", parentTableName);
		Element fieldsElement = new Element("fields");
		Element keysElement = new Element("keys");
		flatTableElement.addContent(fieldsElement);
		flatTableElement.addContent(keysElement);
		
		// Appended to the current source element, so it becomes a sibling of its parent table.
		importSourceElement.addContent(flatTableElement);
	}


	/**
	 * Support Function for createEnhancedImportTables - Creates Virtual Views for the parent table
	 * 
	 * @param parentTableElem The element of the parent table
	 * @param rownumCheckedCreatePrimaryKey Whether ROWNUM is included
	 * @throws ImportEngineException 
	 */
	private void createVirtualViews(Element parentTableElem, boolean rownumCheckedCreatePrimaryKey) throws ImportEngineException {
		
		//All the Virtual Views elements are based only on 1 table
		Element virtualElement = createVirtualElement();

		//virtualTableAttributesListForTable will include all the virtual view names and basedOn attributes to be set
		virtualTableAttributesListForTable = new ArrayList();
		
		// This call replaces the list created above with the parent's table hierarchy, so the loop
		// must come after it; an empty hierarchy appends nothing.
		getParentTableChildren(parentTableElem);

		//Add all the children tables as virtual tables
		for (int j=0; j < virtualTableAttributesListForTable.size(); j++) {
	
			// Element.clone is a deep copy in JDOM, so every view gets its own fields and keys
			// children and the template stays untouched.
			Element virtualViewElement = (Element)virtualElement.clone();

			VirtualTableAttributes currVta = (VirtualTableAttributes)virtualTableAttributesListForTable.get(j);
			virtualViewElement.setAttribute("name", currVta.getVtName());
			virtualViewElement.setAttribute("basedOn", currVta.getVtBasedOn());

			importSourceElement.addContent(virtualViewElement);	
		}		
	}
	
	/**
	 * Creates an empty Virtual View element
	 * @return the empty element
	 */
	private Element createVirtualElement() {

		Element virtualViewElement = new Element("table");
		Element fieldsElement = new Element("fields");
		Element keysElement = new Element("keys");
		virtualViewElement.addContent(fieldsElement);
		virtualViewElement.addContent(keysElement);
		
		// Placeholders that createVirtualViews overwrites on each clone.
		virtualViewElement.setAttribute("name", "");
		virtualViewElement.setAttribute("basedOn", "");
		
		return virtualViewElement;
	}
	

	/**
	 * This function creates a complete hierarchy of child tables for the given parent table,
	 * and stores it in the virtual table attributes list (virtualTableAttributesListForTable)
	 * Using the VirtualTableAttributes class, we have access to saved variables name and basedOn for every table
	 * 
	 * @param parentTableElement the table we want to get all the children for
	 * @throws ImportEngineException 
	 */
	private void getParentTableChildren(Element parentTableElement) throws ImportEngineException {
		
		Table table;
		try {			
			//Get the Castor table element
		   	generateFinalMetadata.setIncludeOffsets(true);
		   	// Offsets are enabled just for building this element and are disabled again right
		   	// after.
		   	Element castorTableElement = generateFinalMetadata.getADDTable(parentTableElement);
		   	generateFinalMetadata.setIncludeOffsets(false);
		   	table = (Table)XMLUtil.convertJDomToCastor(castorTableElement,Table.class.getName());
					
			virtualTableAttributesListForTable = TableHierarchy.getTableHirarchyListForMmso(table);	
		} catch (XMLParsingException xpe) {
			// Parse and engine failures are logged and replaced by localized XParseError and
			// CastorError texts; other exceptions pass through unchanged.
			ImportPlugin.log(IStatus.ERROR, xpe.getMessage(), xpe);
			throw new ImportEngineException(Messages.getString("MetadataModelSelection.XParseError"));		
		} catch (ImportEngineException iee) {	    		
			ImportPlugin.log(IStatus.ERROR, iee.getMessage(), iee);
			throw new ImportEngineException(Messages.getString("MetadataModelSelection.CastorError"));		
		} 
	}
	
	/**
	 * Performs the same conversion as getParentTableChildren but without catching, so each caller
	 * decides how a failure is handled.
	 */
	private Table getCastorTable(Element tableElement) throws Exception{
		generateFinalMetadata.setIncludeOffsets(true);
	   	Element castorTableElement = generateFinalMetadata.getADDTable(tableElement);
	   	generateFinalMetadata.setIncludeOffsets(false);
	   	return (Table)XMLUtil.convertJDomToCastor(castorTableElement,Table.class.getName());
	}


	
	
	/**
	 * For tables the user did not select, the four flags come from the bound data source instead
	 * of a user record.
	 */
	private void createDsDefaultForOtherTables(Element tableElement){
		tableElement.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_SEQUENTIAL_VIEW, Boolean.toString(datasource.getArrayViewGenerateSequentialView()));
		tableElement.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_VIRTUAL_VIEW, Boolean.toString(datasource.getArrayViewGenerateVirtualViews()));				
		tableElement.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_INCLUDE_ROWNUM, Boolean.toString(datasource.getArrayViewIncludeRowNumber()));
		tableElement.setAttribute(MetadataModelSelectionObject.ARRAY_VIEWS_INHERIT_ALL_PARENT, Boolean.toString(datasource.getArrayViewInheritAllParentColumns()));	
	}
	
	
	//PK Mapping
	private List createPkColumns(Element tableElement){
		
		Element keysElem = tableElement.getChild("keys");
		// Returns null when there is no keys element, and an empty list when no key is unique.
		if(keysElem == null) return null;

		List pkcolumnList = new ArrayList();
		List keyList = keysElem.getChildren("key");
		  
		for(int i=0; i<keyList.size(); i++){
			Element keyElement = (Element) keyList.get(i);
	 		
			// The unique attribute is compared case-insensitively, so "TRUE" counts; a key without
			// the attribute is skipped.
			if(keyElement.getAttributeValue("unique") == null || !keyElement.getAttributeValue("unique").equalsIgnoreCase("true"))
				continue;
			Element segmentsElement = keyElement.getChild("segments");
			List segmentList = segmentsElement.getChildren("segment");	
			for(int j=0; j<segmentList.size(); j++){
				Element segmentElement = (Element) segmentList.get(j);
				pkcolumnList.add(segmentElement.getAttributeValue("name")); 
			}
			// For key K1 unique="false" with segment A and key K2 unique="true" with segments B
			// and C, the result is [B, C], and later keys are never read.
			break; //Set the PK as the first 'unique key' 
		}
		return pkcolumnList;
	}
	
	/**
	 * Any failure while building the Castor table counts as no primary key, so the caller may then
	 * apply unique-key columns.
	 */
	private boolean haveKeysBeenModified(Element tableElement){
		try {
			Table table = getCastorTable(tableElement);
			FieldsItem[] fieldsItem = table.getFields().getFieldsItem();
			return hasPk(fieldsItem);
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Depth-first search: each item is either a field, checked directly, or a group whose fields
	 * are searched recursively; the first primary key found ends the search.
	 */
	private boolean hasPk(FieldsItem[] fieldsItem){
		for (int k=0; k<fieldsItem.length; k++){		
			if(fieldsItem[k].getField() != null){
				if(fieldsItem[k].getField().getPrimaryKeyColumn())
					return true;
			}else if(fieldsItem[k].getGroup() != null){
				if(hasPk( fieldsItem[k].getGroup().getFields().getFieldsItem()))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Works on a Castor copy of the table: marks the key columns there and returns the root of the
	 * rebuilt JDOM document, or null when any step fails.
	 */
	private Element createPkFromUnique(Element tableElement, List tableKeyColumns){
		
		try {
			Table table = getCastorTable(tableElement);
			FieldsItem[] fieldsItem = table.getFields().getFieldsItem();
			setPrimaryKeyColumns(fieldsItem, tableKeyColumns);
			Document newTableDocument = XMLUtil.convertCastorToJDom(table);
			return newTableDocument.getRootElement();
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Sets primaryKeyColumn on every field whose name is in the list, descending into groups at
	 * any depth; fields already marked stay marked.
	 */
	private void setPrimaryKeyColumns(FieldsItem[] fieldsItem, List tableKeyColumns){
				
		for (int k=0; k<fieldsItem.length; k++){		
			if(fieldsItem[k].getField() != null){
				if(tableKeyColumns.contains(fieldsItem[k].getField().getName()))
					fieldsItem[k].getField().setPrimaryKeyColumn(true);
			}else if(fieldsItem[k].getGroup() != null){
				setPrimaryKeyColumns(fieldsItem[k].getGroup().getFields().getFieldsItem(), tableKeyColumns);
			}
		}
		
	}
	
	
}
