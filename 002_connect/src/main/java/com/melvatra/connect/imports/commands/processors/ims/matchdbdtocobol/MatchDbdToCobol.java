/*
 * Merges DBD table definitions with the COBOL table layouts chosen in the user's input.
 * processCommand first stamps every COBOL field with an imsOffset, its byte position from the
 * table start, flattened through groups and overlaid through variants. Each DBD table then takes a
 * renamed clone of its COBOL record. Its DBD fields are merged into COBOL fields found by
 * imsOffset and equal size, and its ancestors' keys are prepended, with later offsets shifted to
 * match. The imsOffset and imsSize marks are then stripped from the COBOL sources, and a child
 * table reads the level, root and new name set while matching its parent.
 */
package com.melvatra.connect.imports.commands.processors.ims.matchdbdtocobol;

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
import org.jaxen.SimpleVariableContext;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class MatchDbdToCobol implements ICommandProcessor {

	/**
	 * Root of the work document that both XPath expressions are evaluated against, so init or the
	 * two-argument constructor must set it before processCommand runs.
	 */
	private Element m_workDocument;
	/**
	 * XPath selecting the DBD import sources whose tables are rewritten.
	 */
	private String m_dbdXPathString;
	/**
	 * XPath selecting the COBOL import sources; getCobolTable also appends an id predicate to it,
	 * so it must be an expression that accepts a trailing [...] filter.
	 */
	private String m_cobolXPathString;

	/**
	 * Leaves every field null, so init must be called before processCommand.
	 */
	public MatchDbdToCobol() {
		super();
	}

	/**
	 * Same setup as init, but the work document is passed in directly instead of being taken from
	 * an ImportManager.
	 */
	public MatchDbdToCobol(Element workDocument, Element metadata) {
		super();
		m_workDocument = workDocument;
		m_dbdXPathString = metadata.getAttributeValue("dbdXPath");
		m_cobolXPathString = metadata.getAttributeValue("cobolXPath");
	}

	public void init(ImportManager importManager, Element metadata) {
		m_workDocument = importManager.getWorkDocument();
		m_dbdXPathString = metadata.getAttributeValue("dbdXPath");
		m_cobolXPathString = metadata.getAttributeValue("cobolXPath");
	}

	/**
	 * Supplies no default data; the element is left unchanged.
	 */
	public void getDefaultData(Element data) {
	}

	/**
	 * The three passes must run in this order: matching finds COBOL fields by the imsOffset the
	 * first pass sets, and the last pass removes those marks only after every DBD table is
	 * matched. Each DBD import source is paired with the input importSource of the same id, and a
	 * missing one throws. Any ImportEngineException from the passes is rethrown with the failure
	 * message parts wrapped around its text.
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
		try{
			List inputImportSourceList = userInput.getChildren("importSource");
			List importSourceList = getImportSourceList();
			List cobolImportSourceList = getCobolImportSourceList();
			Iterator itr = cobolImportSourceList.iterator();
			while (itr.hasNext())
			{
				Element cobolImportSource = (Element) itr.next();
				markImsOffsetToImportSource(cobolImportSource);
			}
			itr = importSourceList.iterator();
			while (itr.hasNext())
			{
				Element importSource = (Element) itr.next();
				String importSourceId = importSource.getAttributeValue("id");
				Element inputImportSource = getImportSource(inputImportSourceList, importSourceId);
				matchImportSourceToCobol(importSource, inputImportSource);
			}
			// Unmarking covers only the COBOL sources selected by the XPath; records already
			// cloned into DBD tables keep the imsOffset attributes they were copied with.
			itr = cobolImportSourceList.iterator();
			while (itr.hasNext())
			{
				Element cobolImportSource = (Element) itr.next();
				unmarkImsOffsetToImportSource(cobolImportSource);
			}
		}catch(ImportEngineException e)
		{
			throw new ImportEngineException(Messages.getString("MatchDbdToCobol.matchDbdToCobolFailed_Part1") + e.getMessage() + Messages.getString("MatchDbdToCobol.matchDbdToCobolFailed_Part2"));
		}
	}

	/**
	 * Throws through getRecordOrVariant if a table has neither a record nor a variant child.
	 */
	private void unmarkImsOffsetToImportSource(Element cobolImportSource) throws ImportEngineException {
		List tablesList = cobolImportSource.getChildren("table");
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			unmarkImsOffsetToTable(table, true);
		}
	}

	/*
	 * iterate through each of the table's fields and remove imsOffset attribute, including fields which are groups and variants:
	 * for fields which are groups/variants: use DFS methodology and call 'unmarkImsOffsetToTable' recursively and remove imsOffset attribute of the group/variant itself. 
	 */
	private void unmarkImsOffsetToTable(Element table, boolean isTable) throws ImportEngineException {
		// isTable is true only for the top call, so imsSize is removed only from the table's own
		// group and variant fields, which is the only level where markImsOffsetToTable sets it.
		Element child = getRecordOrVariant(table);
		List fieldsList = child.getChildren("field");
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			// Removing an absent attribute has no effect in JDOM, so basic options of variants,
			// which never got an imsOffset, pass through unchanged.
			field.removeAttribute("imsOffset");
			if (type != null) //the field is a group or a variant
			{
				unmarkImsOffsetToTable(field, false);
				if (isTable)
					field.removeAttribute("imsSize");
			}
		}
		
	}

	/**
	 * Each table of a COBOL source is marked on its own, with imsOffset restarting at 0.
	 */
	private void markImsOffsetToImportSource(Element cobolImportSource) {
		List tablesList = cobolImportSource.getChildren("table");
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			markImsOffsetToTable(table);
		}
	}

	private void markImsOffsetToTable(Element table) {
		// The table must have a record child; its fields are laid out one after another from
		// position 0.
		Element record = table.getChild("record");
		List fieldsList = record.getChildren("field");
		// imsOffset is the running byte position, so each field starts where the previous one
		// ended. Example: a basic field of size 4, then a group with fields of size 2 and 3 and
		// array 2, then another field: the group gets imsOffset 4 and imsSize 10, and the last
		// field starts at 14.
		int size, totalSize=0, imsOffset=0;
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			if (type == null)
			{
				//basic fields
				field.setAttribute("imsOffset", Integer.toString(imsOffset));
				//set the field's offset to be equal to the imsOffset, taking into account this offset is inside a table
				//this is just in order to initiate the value so the offset won't be null, we will change the value later on
				field.setAttribute("offset", Integer.toString(imsOffset));			
				// An array multiplies the element size by its count, so size 3 with array 5 takes
				// 15 bytes; an array of "0", "1" or empty counts as one occurrence.
				size = Integer.parseInt(field.getAttributeValue("size"));
				if (isArray(field))
				{
					String sArray = field.getAttributeValue("array");
					int iArray = Integer.parseInt(sArray);
					size = size * iArray;
				}
			}
			else
			{
				Element childRecord = field.getChild("record");
				if (childRecord != null)
				{
					//group
					size = markImsOffsetToGroup(field, imsOffset);
					if (isArray(field))
					{
						String sArray = field.getAttributeValue("array");
						int iArray = Integer.parseInt(sArray);
						size = size * iArray;
					}
					field.setAttribute("imsSize", Integer.toString(size));
					field.setAttribute("imsOffset", Integer.toString(imsOffset));
					//set the field's offset to be equal to the imsOffset, taking into account this offset is inside a table
					//this is just in order to initiate the value so the offset won't be null, we will change the value later on
					field.setAttribute("offset", Integer.toString(imsOffset));
				}
				else
				{
					//variant
					int tempSize = markImsOffsetToVariant(field, imsOffset, imsOffset);
					// A variant takes the size of its largest option, because all options overlay
					// the same bytes starting at this position.
					size = tempSize;
					field.setAttribute("imsSize", Integer.toString(size));
					field.setAttribute("imsOffset", Integer.toString(imsOffset));
					//set the field's offset to be equal to the imsOffset, taking into account this offset is inside a table
					//this is just in order to initiate the value so the offset won't be null, we will change the value later on
					field.setAttribute("offset", Integer.toString(imsOffset));

				}
			}
			imsOffset=imsOffset+size;
			totalSize=totalSize+size;
		}
		return;
	}
	
	/*
	 * iterate over all of the fields in the group and set their imsOffset according to the following logic:
	 * if field is basic- imsOffset is the same as imsOffset of the table (taking into account the imsOffset of the table was not calculated relative to the table itself)
	 * if field is group- use DFS methodology
	 * if field is variant- use DFS methodology
	 */
	private int markImsOffsetToGroup(Element groupField, int imsOffset) {
		// Inside a group, basic fields receive only an imsOffset, while nested groups and variants
		// also get an offset relative to the group start; imsOffset stays absolute throughout.
		// Example: a group at imsOffset 8 holding fields of size 2 and 4 gives them imsOffsets 8
		// and 10 and returns 6.
		Element record = groupField.getChild("record");
		List fieldsList = record.getChildren("field");
		int size, offset=0, totalSize = 0;
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) {
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			if (type == null)
			{
				size = Integer.parseInt(field.getAttributeValue("size"));
				field.setAttribute("imsOffset", Integer.toString(imsOffset));
				if (isArray(field))
				{
					String sArray = field.getAttributeValue("array");
					int iArray = Integer.parseInt(sArray);
					size = size * iArray;
				}
			}
			else
			{
				Element childRecord = field.getChild("record");
				field.setAttribute("imsOffset", Integer.toString(imsOffset));
				//set the field's offset to be equal to the offset inside the group
				//this is just in order to initiate the value so the offset won't be null, we will change the value later on
				field.setAttribute("offset", Integer.toString(offset));
				if (childRecord != null)
				{
					// For a nested array group only the first occurrence's fields are marked; the
					// other occurrences are covered only by multiplying the returned size.
					size = markImsOffsetToGroup(field, imsOffset);
					if (isArray(field))
					{
						String sArray = field.getAttributeValue("array");
						int iArray = Integer.parseInt(sArray);
						size = size * iArray;
					}
				}
				else
				{
					size = markImsOffsetToVariant(field, imsOffset, offset);
				}
			}
			imsOffset=imsOffset+size;
			offset = offset+size;
			totalSize = totalSize + size;
			
		}
		return totalSize;
	}
	
	/*
	 * iterate over all of the possible variant's options and set their imsOffset according to the following logic:
	 * if field is basic- imsOffset is the same as imsOffset of the table (taking into account the imsOffset of the table was not calculated relative to the table itself)
	 * if field is group- use DFS methodology
	 * if field is variant- use DFS methodology
	 */	
	private int markImsOffsetToVariant(Element variantField, int imsOffset, int offset) 
	{
		// Every option is marked from the same imsOffset, since options share their bytes. Basic
		// options get no attribute and only supply their size, which is not multiplied by an array
		// count. Example: a basic option of size 4 and a group option totalling 6 return 6.
		Element variant = variantField.getChild("variant");
		List fieldsList = variant.getChildren("field");
		int size=0, maxSize=0;
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");			
			if (type == null)
			{
				size = Integer.parseInt(field.getAttributeValue("size"));
			}
			else
			{
				Element childRecord = field.getChild("record");
				if (childRecord != null)
				{
					size = markImsOffsetToGroup(field, imsOffset);
					if (isArray(field))
					{
						String sArray = field.getAttributeValue("array");
						int iArray = Integer.parseInt(sArray);
						size = size * iArray;
					}
				}
				else
				{
					size = markImsOffsetToVariant(field, imsOffset, offset);
				}
			}
			if (size > maxSize)
				maxSize = size;
		}
		return maxSize;
	}

	private void matchImportSourceToCobol(Element importSource, Element inputImportSource) throws ImportEngineException {
		// For each DBD table, the input table with the same name supplies the COBOL source id and
		// table name; getTableByName throws if the input lacks it. The name read here is the DBD
		// name, before setTableName renames the table.
		List tablesList = importSource.getChildren("table");
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			Element inputTable = getTableByName(tableName, inputImportSource);
			Element cobolTable = getCobolTable(inputTable);
			matchTableToCobol(table, cobolTable, importSource);
		}

	}

	private void matchTableToCobol(Element table, Element cobolTable, Element importSource) throws ImportEngineException {
		// Works on a clone so the COBOL source table keeps its own record; the cloned record is
		// moved into the DBD table and becomes its field list.
		Element clonedCobolTable = (Element) cobolTable.clone();
		Element dbdRecord = table.getChild("record");
		Element cobolRecord = clonedCobolTable.getChild("record");
		String dbdName = table.getAttributeValue("name");
		String cobolName = clonedCobolTable.getAttributeValue("name");
		String parentName = table.getAttributeValue("parent");
		// The parent is found through the plain parent attribute, which setTableName rewrites to
		// the parent's new name when the parent is matched; a null, empty or "0" value marks a
		// root table.
		Element parent = getTableByName(parentName, importSource);
		int additionalSize=0;
		String stringDbdSize = table.getAttributeValue("size");
		String stringCobolSize = clonedCobolTable.getAttributeValue("size");
		// A missing size is derived from the DBD record and written back, because
		// fixOffsetAttributes reads it later; with neither a size nor a record, an error naming
		// the table is thrown.
		if (stringDbdSize == null)
		{
			if (dbdRecord == null)
			{
				MessageFormat mf = new MessageFormat(Messages.getString("MatchDbdToCobol.dbdSizeError"));
				throw new ImportEngineException(mf.format(new String[] {dbdName}));
			}
			int dbdSize = getDbdSize(dbdRecord);
			stringDbdSize = String.valueOf(dbdSize);
			table.setAttribute("size", stringDbdSize);
		}
		int dbdSize =	Integer.parseInt(stringDbdSize);
		int cobolSize = Integer.parseInt(stringCobolSize);
		// A COBOL layout shorter than the DBD size is only logged as a warning, while a longer one
		// stops the import. Example: DBD 40 with COBOL 36 warns; DBD 40 with COBOL 44 throws.
		if (cobolSize < dbdSize)
		{
			MessageFormat mf = new MessageFormat(Messages.getString("MatchDbdToCobol.mismatchInTablesSize"));
			ImportPlugin.logWarning(mf.format(new String[] {dbdName, stringDbdSize, cobolName, stringCobolSize}));
		}
		else if (cobolSize > dbdSize)
		{
			MessageFormat mf = new MessageFormat(Messages.getString("MatchDbdToCobol.mismatchInTablesSizeCobolIsBigger"));
			throw new ImportEngineException(mf.format(new String[] {dbdName, stringDbdSize, cobolName, stringCobolSize}));
		}
		// Renaming must happen now, because it sets the parent attribute of this table's children
		// to the new name before they are matched.
		setTableName(table, clonedCobolTable, importSource);
		// The DBD record is detached so the COBOL record can take its place, but it is still
		// passed to matchRecordToCobol, which reads its fields and removes its key field.
		if (dbdRecord != null)
			dbdRecord.detach();
		cobolRecord.detach();
		table.addContent(cobolRecord);
		matchRecordToCobol(cobolRecord, dbdRecord);		
		if (parent != null)
		{
			// additionalSize is the total size of the ancestor key fields placed at the front of
			// the record; the table size and its own offsets are shifted by that amount.
			additionalSize = addAncestorsKeys(table, parent);
			fixOffsetAttributes(table, additionalSize);
		}
		else //root table
		{
			// Root tables start the hierarchy at level 0, and children copy this root value, which
			// is the DBD name rather than the COBOL name.
			table.setAttribute("level", "0");
			table.setAttribute("root", dbdName);
		}
		
	}

	/*
	 * get DBD table size by calculating the offset of the last element plus his size
	 */
	
	private int getDbdSize(Element dbdRecord) {
		// The size is the offset plus the size of the field with the highest offset, whatever the
		// field order: fields at 0 (size 4) and 4 (size 8) give 12. A record whose only field is
		// at 0 yields that field's size.
		int dbdSize = 0, maxOffset = -1;
		List dbdFieldsList = dbdRecord.getChildren("field");
		Iterator itr = dbdFieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element dbdField = (Element) itr.next();
			// A field without offset or size makes parseInt throw NumberFormatException, which is
			// not an ImportEngineException and so is not wrapped by processCommand.
			int offset = Integer.parseInt(dbdField.getAttributeValue("offset"));
			if (offset > maxOffset)
			{
				dbdSize=offset + Integer.parseInt(dbdField.getAttributeValue("size"));
				maxOffset = offset;
			}
		}		
		return dbdSize;
	}
	
	/**
	 * Moves the table's own fields past the ancestor keys that addAncestorsKeys put at the front.
	 * Example: with 6 bytes of ancestor keys, a field at offset 10 moves to 16, absoluteOffset
	 * likewise, and a table of size 40 becomes 46.
	 */
	private void fixOffsetAttributes(Element table, int additionalSize) throws ImportEngineException {
		Element recordOrVariant = getRecordOrVariant(table);
		List fieldsList = recordOrVariant.getChildren("field");
		int offset=0, size;
		size =  Integer.parseInt(table.getAttributeValue("size"));
		table.setAttribute("size", Integer.toString(size + additionalSize));
		Iterator itr = fieldsList.iterator();
		
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String nativeType = field.getAttributeValue("nativeType");
			String ancestorName = field.getAttributeValue("ancestorName");
			Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
			String key = field.getAttributeValue("key", dbdNamespace);
			// Ancestor key fields are laid out back to back from 0, so keys of size 4 and 2 get
			// offsets 0 and 4.
			if (ancestorName != null) //field's origin is an ancestor table
			{
				size = Integer.parseInt(field.getAttributeValue("size"));
				field.setAttribute("offset", Integer.toString(offset));
				offset = offset + size;
				continue;
			}
			String absoluteOffset = field.getAttributeValue("absoluteOffset");
			String sOffset = field.getAttributeValue("offset");
			if (sOffset != null)
			{
				// The running offset is replaced by the field's own offset, so the ancestor
				// running total does not carry over to the table's own fields.
				offset = Integer.parseInt(field.getAttributeValue("offset"));
				field.setAttribute("offset", Integer.toString(offset + additionalSize));
				if (absoluteOffset != null)
				{
					field.setAttribute("absoluteOffset", Integer.toString(offset + additionalSize));
				}
			}
			// A field with neither nativeType nor dbd:key is taken as a group or variant; only
			// variants are descended into, so fields inside groups keep their offsets.
			if (nativeType == null && key == null) //the field is a group or a variant
			{
				Element child = getRecordOrVariant(field);
				if (child.getName().equalsIgnoreCase("variant"))
				{
					//variant
					fixOffsetAttributesAtVariant(child, additionalSize);
				}
			}
		}
		
	}
	
	/**
	 * Every variant option must wrap a record; an option whose first record or variant child is a
	 * variant throws a syntax error.
	 */
	private void fixOffsetAttributesAtVariant(Element variant, int additionalSize) throws ImportEngineException {
		List caseList = variant.getChildren("field");
		Iterator itr = caseList.iterator();
		while (itr.hasNext()) 
		{
			Element caseElement = (Element) itr.next();
			Element record = getRecordOrVariant(caseElement);
			if (!record.getName().equalsIgnoreCase("record"))
				throw new ImportEngineException(Messages.getString("MatchDbdToCobol.syntaxErrorRecordMissing"));
			fixOffsetAttributesAtCase(record, additionalSize);			
		}		
	}

	/**
	 * Within an option, basic fields (those with a nativeType) are shifted by additionalSize and
	 * nested variants are recursed into, while group contents stay unchanged.
	 */
	private void fixOffsetAttributesAtCase(Element caseRecord, int additionalSize) throws ImportEngineException {
		List fieldsList = caseRecord.getChildren("field");
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String nativeType = field.getAttributeValue("nativeType");
			if (nativeType != null)
			{
				//basic field
				int offset;
				offset =  Integer.parseInt(field.getAttributeValue("offset"));				
				field.setAttribute("offset", Integer.toString(offset + additionalSize));
			}
			else
			{
				//group or variant
				Element child = getRecordOrVariant(field);
				if (child.getName().equalsIgnoreCase("variant"))
				{
					//variant
					fixOffsetAttributesAtVariant(child, additionalSize);
				}			
				
			}
		}
		
	}

	/**
	 * Returns the first child named record or variant in document order and throws a syntax error
	 * when neither exists, so callers use the result without a null check.
	 */
	private Element getRecordOrVariant(Element table) throws ImportEngineException {
		List children = table.getChildren();
		Iterator itr = children.iterator();
		while (itr.hasNext()) 
		{
			Element child = (Element) itr.next();
			String localName =child.getName();
			if (localName.equals("record") || localName.equals("variant"))
				return child;
		}
		throw new ImportEngineException (Messages.getString("MatchDbdToCobol.syntaxError"));
	}

	/**
	 * Builds the inherited key prefix: the parent's own key, then every ancestor key the parent
	 * already carries at its front. JDOM's getChildren list is live, so the inserts go straight
	 * into the record.
	 */
	private int addAncestorsKeys(Element table, Element parent) throws ImportEngineException {
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		Element record = table.getChild("record");
		List fieldsList = record.getChildren("field");
		Element parentRecord = parent.getChild("record");
		List parentFieldsList = parentRecord.getChildren("field");
		Element parentKeyField = getKeyField(parent);
		String parentName = parent.getAttributeValue("name");
		String parentDbdName = parent.getAttributeValue("name", dbdNamespace);
		String level = parent.getAttributeValue("level");
		String root = parent.getAttributeValue("root");
		int index = 0;
		int totalSize = 0;
		// The parent must already be matched, since its level is parsed here and a missing level
		// makes parseInt fail.
		table .setAttribute("level", Integer.toString(Integer.parseInt(level) +1));
		table.setAttribute("root", root);
		if (parentKeyField != null)
		{
			// The parent key is cloned so the parent keeps its own field. The copy records the
			// parent's DBD name as ancestorName, is made nonupdateable and loses its key flags,
			// imsOffset and absoluteOffset, so it is not taken for this table's own key.
			Element clonedParentKeyField = (Element)parentKeyField.clone();
			int size = Integer.parseInt(clonedParentKeyField.getAttributeValue("size"));
			String originalName = clonedParentKeyField.getAttributeValue("name");
			clonedParentKeyField.setAttribute("ancestorName", parentDbdName);
			clonedParentKeyField.setAttribute("nonupdateable", "true");
			clonedParentKeyField.setAttribute("originalName", originalName);
			clonedParentKeyField.removeAttribute("key", dbdNamespace);
			clonedParentKeyField.removeAttribute("keyUnique", dbdNamespace);
			clonedParentKeyField.removeAttribute("imsOffset");
			clonedParentKeyField.removeAttribute("absoluteOffset");
			setFieldUniqueName(clonedParentKeyField, originalName, parentName, record);
			totalSize = totalSize + size;
			// Inserted at position 0 first; the ancestor copies below then go in at 0, 1 and
			// onward ahead of it, giving the order grandparent keys, parent key, own fields.
			fieldsList.add(0, clonedParentKeyField);
		}
		
		// The parent's inherited keys sit at the front of its record, so the scan stops at the
		// first field without ancestorName. Example: a 4-byte parent key plus one 6-byte inherited
		// key returns 10.
		Iterator itr = parentFieldsList.iterator();
		while (itr.hasNext())
		{
			Element field = (Element) itr.next();
			String ancestorName = field.getAttributeValue("ancestorName");
			if (ancestorName == null)
				break;
			int size = Integer.parseInt(field.getAttributeValue("size"));
			totalSize = totalSize + size;
			Element clonedField = (Element) field.clone();
			String originalName = clonedField.getAttributeValue("originalName");
			setFieldUniqueName(clonedField, originalName, ancestorName, record);
			fieldsList.add(index, clonedField);
			index++;
		}
		return totalSize;		
	}
	
	private void setFieldUniqueName(Element field, String originalName,
			String preName, Element record) throws ImportEngineException {
		String name;
		// Uses the original name if it is free anywhere in the record, compared case-insensitively
		// and including nested groups and variants. Otherwise it uses preName_originalName, and if
		// that is taken too, adds "_" and the next free number. Example: with ID and P_ID taken
		// and P_ID_2 present, the result is P_ID_3.
		if (fieldNameExist(originalName, record) == true)
		{
			name = preName.concat("_" + originalName);
			if (fieldNameExist(name, record) == true)
				name = buildFieldName(record, preName.concat("_"+originalName+"_"));
		}
		else
			name = originalName;
		field.setAttribute("name", name);
	}

	/**
	 * Depth-first search for the first basic field with a dbd:key attribute; non-array groups are
	 * searched, array groups and variants are skipped, and null means no key was found.
	 */
	private Element getKeyField(Element parent) {
		Element record = parent.getChild("record");
		List fieldsList = record.getChildren("field");
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			if (type != null)
			{
				//check if group
				Element childRecord = field.getChild("record");
				if (childRecord != null)
				{
					if (!isArray(field))
					{
						Element keyField = getKeyField(field);
						if (keyField != null)
							return keyField;
					}
				}
			}
			else
			{
				//check if field is key field
				Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
				String key = field.getAttributeValue("key", dbdNamespace);
				if (key != null)
					return field;
			}
		}
		return null;
	}

	/*
	 * find the table by name, in the importSource
	 */
	private Element getTableByName(String name, Element importSource) throws ImportEngineException {
		List tablesList = importSource.getChildren("table");
		if (name == null || name.equals("") || name.equals("0")) //support for root table which has no parent
			return null;
		// The match on the plain name is exact and case-sensitive, and an unknown non-empty name
		// throws instead of returning null.
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			if (name.equals(tableName))
				return table;
		}
		throw new ImportEngineException(Messages.getString("MatchDbdToCobol.tableNotFound"));		
	}
	
	private void matchRecordToCobol(Element record, Element dbdRecord) throws ImportEngineException {
		// A table without a DBD record keeps the COBOL record as it is.
		if (dbdRecord == null) //the table has no DBD record
			return;
		List dbdFieldsList = dbdRecord.getChildren("field");
		// dbdFieldsList is live, so detaching the key also removes it from that list; the key is
		// matched once, with isKey true, before the other fields.
		Element fieldKey = detachKeyField(dbdRecord);
		if (fieldKey != null)
		{
			matchFieldToCobol(record, fieldKey, true);
		}
		Iterator itr = dbdFieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element dbdField = (Element) itr.next();
			// Each field is cloned, so changes made while matching never alter the DBD record
			// being iterated.
			matchFieldToCobol(record, (Element)dbdField.clone(), false);
		}
		
	}

	private void matchFieldToCobol(Element record, Element dbdField, boolean isKey) throws ImportEngineException {
		//get the field from the cobol document, by using the offset attribute
		String offset = dbdField.getAttributeValue("offset");
		String dbdName = dbdField.getAttributeValue("name");
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		if (offset == null) //field without offset is ignored
		{
			dbdField.setNamespace(dbdNamespace);
			ImportPlugin.logInfo(Messages.getString("MatchDbdToCobol.ignoreField_Part1") + dbdName + Messages.getString("MatchDbdToCobol.ignoreField_Part2"));
			return;
		}
		// The lookup compares offset strings with imsOffset strings, so the text must match
		// exactly: "8" does not match "08".
		Element field = getFieldFromRecordByOffset(record, offset);
		// A COBOL field at the same position but with a different size is not matched. A non-key
		// DBD field without a match is dropped, while an unmatched key is added to the record as a
		// field of its own.
		if (field != null && hasEqualFieldSize(dbdField, field))
		{
			//matching cobol field found
			matchFieldToCobolField(field, dbdField);
		}
		else if (isKey)
		//if key field
		{
			// The added key is named by setFieldUniqueName with the prefix KEY when its name is
			// taken, for example KEY_ID; dbd:name keeps the DBD name, and it is flagged
			// nonupdateable and autoincrement.
			setFieldUniqueName(dbdField, dbdName, "KEY", record);
			dbdField.setAttribute("offset", offset);
			dbdField.setAttribute("absoluteOffset", offset);
			dbdField.setAttribute("name", dbdName, dbdNamespace);
			dbdField.setAttribute("nonupdateable", "true");
			dbdField.setAttribute("autoincrement", "true");
			setWidth(dbdField);
			record.addContent(dbdField);
		}
	}
	

	/**
	 * A missing or non-numeric size on either side is logged as an error and counts as unequal, so
	 * the field is treated as unmatched.
	 */
	private boolean hasEqualFieldSize(Element dbdField, Element cobolField) {
		try
		{
			int size = Integer.valueOf(cobolField.getAttributeValue("size")).intValue();
			int dbdSize = Integer.valueOf(dbdField.getAttributeValue("size")).intValue();
			return size == dbdSize;
		}catch(NumberFormatException nfe)
		{
			ImportPlugin.log(IStatus.ERROR, Messages.getString("MatchDbdToCobol.keyFieldSizeError"), nfe);
			return false;
		}
	}

	/**
	 * Only string and decimal types, in any case, get a width: a string of size 10 gets width 10,
	 * and a decimal of size 5 gets 2*(5-1) = 8.
	 */
	private void setWidth(Element dbdField) {
		String sSize = dbdField.getAttributeValue("size");
		String nativeType = dbdField.getAttributeValue("nativeType");
		if (nativeType == null || sSize == null)
			return;
		if (nativeType.equalsIgnoreCase("string"))
			dbdField.setAttribute("width", sSize);
		else if (nativeType.equalsIgnoreCase("decimal"))
		{
			int iSize = Integer.parseInt(sSize);
			dbdField.setAttribute("width", Integer.toString(2*(iSize-1)));
		}
	}

	/*
	 * check if the field already exist in the cobol table
	 */
	private boolean fieldNameExist(String name, Element record) throws ImportEngineException {
		// The search is case-insensitive and goes through every field with a type attribute, so a
		// name used anywhere in nested groups or variant options counts as taken.
		List fieldsList = record.getChildren("field");
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String type = field.getAttributeValue("type");
			String fieldName = field.getAttributeValue("name");
			if (name.equalsIgnoreCase(fieldName))
				return true;
			if (type != null) //the field is a group or a variant
			{
				Element child = getRecordOrVariant(field);
				boolean res = fieldNameExist(name, child);
				if (res)
					return true;
			}
		}
		return false;
	}

	private String buildFieldName(Element record, String name) throws ImportEngineException {
		int index = getFieldNameIndex(record, name);
		return name.concat(Integer.toString(index));
	}
	
	/**
	 * Returns one more than the highest numeric suffix after name found anywhere in the record, or
	 * 1 when there is none.
	 */
	private int getFieldNameIndex(Element record, String name) throws ImportEngineException {
		return getFieldMaxNameIndex(record, name, 0) + 1;
	}
	
	private int getFieldMaxNameIndex(Element record, String name, int index) throws ImportEngineException
	{
		List fieldsList = record.getChildren("field");
		int fieldIndex;
		int maxIndex = index;
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String fieldName = field.getAttributeValue("name");
			String type = field.getAttributeValue("type");
			// The prefix test is case-sensitive, unlike fieldNameExist, and a non-numeric suffix
			// such as ABC leaves the maximum unchanged.
			if (fieldName.startsWith(name) && fieldName.length() > name.length())
			{
				String end = fieldName.substring(name.length());
				try
				{
					fieldIndex = Integer.parseInt(end);
				}catch(NumberFormatException e)
				{
					fieldIndex = index;
				}
				if (fieldIndex > maxIndex)
					maxIndex = fieldIndex;
			}
			if (type != null) //the field is a group or a variant
			{
				Element child = getRecordOrVariant(field);
				// The current maximum is passed down, so nested records can only raise it.
				fieldIndex = getFieldMaxNameIndex(child, name, maxIndex);
				if (fieldIndex > maxIndex)
					maxIndex = fieldIndex;
			}
		}
		return maxIndex;
	}

	/**
	 * The clone holds the COBOL attributes from before any change. DBD attributes are copied first
	 * and the COBOL ones applied again after, so on a clash the COBOL value wins, while DBD-only
	 * attributes such as dbd:key on a key field are added. The DBD name itself is recorded as
	 * dbd:name.
	 */
	private void matchFieldToCobolField(Element field, Element dbdField) {
		Element clonedField = (Element) field.clone();
		List cobAttributesList = clonedField.getAttributes();
		List dbdAttributesList = dbdField.getAttributes();
		String dbdName = dbdField.getAttributeValue("name");
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		String dbdKey = dbdField.getAttributeValue("key", dbdNamespace);
		field.setAttribute("name", dbdName, dbdNamespace);
		// Fields matched to a non-key DBD field become search fields; the key field does not.
		if (dbdKey == null)
			field.setAttribute("searchField", "true");		
		//copy dbd attributes
		Iterator itr = dbdAttributesList.iterator();
		while (itr.hasNext()) 
		{
			Attribute attr = (Attribute)itr.next();
			field.setAttribute((Attribute)attr.clone());
		}
		//copy cobol attributes
		itr = cobAttributesList.iterator();
		while (itr.hasNext()) 
		{
			Attribute attr = (Attribute)itr.next();
			field.setAttribute((Attribute)attr.clone());
		}
		
	}

	/**
	 * The search is depth-first and the first hit wins. A basic field that already carries
	 * dbd:key, as one matched to the DBD key does after its attributes are copied, is skipped, so
	 * it cannot be matched twice. Array groups are not searched.
	 */
	private Element getFieldFromRecordByOffset(Element record, String offset) {
		List fieldsList = record.getChildren("field");
		Iterator itr = fieldsList.iterator();
		while (itr.hasNext()) 
		{
			Element field = (Element) itr.next();
			String fieldOffset = field.getAttributeValue("imsOffset");
			String type = field.getAttributeValue("type");			
			if (type == null)
			{
				Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
				String dbdKey = field.getAttributeValue("key", dbdNamespace);
				if (offset.equals(fieldOffset))
				{
					if (dbdKey == null)
						return field;
				}
			}
			else
			{
				Element childRecord = field.getChild("record");
				Element requiredField = null;
				if (childRecord != null)
				{
					//group
					if (!isArray(field))
						requiredField = getFieldFromRecordByOffset(childRecord, offset);
				}
				else
				{
					//variants are not searched
				}
				if (requiredField != null)
					return requiredField;
			}			
		}
		return null;
	}

	/**
	 * A missing or empty count, "0" or "1" means a single occurrence; any other value, numeric or
	 * not, counts as an array.
	 */
	private boolean isArray(Element field) {
		String array = field.getAttributeValue("array");
		if (array == null || array.equals("") || array.equals("0") || array.equals("1"))
			return false;
		else 
			return true;
	}

	/*
	 * get DBD key segment field and remove it from the DBD document
	 */
	private Element detachKeyField(Element dbdRecord)
	{
		// Only the first key field is taken; detach removes it from the DBD record and returns it.
		List dbdFieldsList = dbdRecord.getChildren("field");
		Iterator itr = dbdFieldsList.iterator();
		while (itr.hasNext()) 
		{
			Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
			Element dbdField = (Element) itr.next();
			String keyString = dbdField.getAttributeValue("key", dbdNamespace);
			if (keyString != null)
			{
				return dbdField.detach();
			}
		}
		return null;
	}
	
	/*
	 * name the table by the cobol name (with an index suffix if it already exists); the DBD name is kept in the dbd namespace
	 */
	private void setTableName(Element table, Element cobolTable, Element importSource)
	{
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		List tablesList = importSource.getChildren("table");
		// Read before the rename, so this is the DBD name that child tables reference through
		// dbd:parent.
		String tableName = table.getAttributeValue("name");
		String cobolName = cobolTable.getAttributeValue("name");
		String uniqueName = getTableUniqueName(importSource, cobolName);
		table.setAttribute("name", uniqueName);
		table.setAttribute("name", tableName, dbdNamespace);
		//update children parent attribute
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element childTable = (Element) itr.next();
			String parentName = childTable.getAttributeValue("parent", dbdNamespace);
			// matchTableToCobol looks the parent up through this plain parent attribute, so a
			// child matched later finds this table by its new name.
			if (tableName.equals(parentName))
				childTable.setAttribute("parent", uniqueName);
		}
	}

	/**
	 * Only tables that already carry dbd:name, as the ones renamed here do, count as taken, and
	 * the comparison ignores case. Example: with CUST taken and CUST_2 present the result is
	 * CUST_3; with only CUST taken it is CUST_1.
	 */
	private String getTableUniqueName(Element importSource, String cobolName) 
	{
		if (isTableNameExist(importSource, cobolName) == true)
		{
			int index = getTableMaxNameIndex(importSource, cobolName);
			return cobolName + "_" + Integer.toString(index);
		}
		else
			return cobolName;
	}

	private int getTableMaxNameIndex(Element importSource, String name) {
		List tablesList = importSource.getChildren("table");
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		int maxIndex=0, tableIndex;
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			String dbdName = table.getAttributeValue("name", dbdNamespace);
			if (dbdName != null && tableName.startsWith(name) && tableName.length() > name.length())
			{
				// The suffix is read after one separator character, so CUST_2 yields 2, while a
				// longer name such as CUSTOMER fails to parse and leaves the maximum unchanged.
				String end = tableName.substring(name.length() + 1);
				try
				{
					tableIndex = Integer.parseInt(end);
				} catch (NumberFormatException e)
				{
					tableIndex = maxIndex;
				}
				if (tableIndex > maxIndex)
					maxIndex = tableIndex;
			}
		}
		return maxIndex + 1;
	}
	
	private boolean isTableNameExist(Element importSource, String name) {
		List tablesList = importSource.getChildren("table");
		Namespace dbdNamespace = Namespace.getNamespace("dbd", "imsDefs");
		Iterator itr = tablesList.iterator();
		while (itr.hasNext()) 
		{
			Element table = (Element) itr.next();
			String tableName = table.getAttributeValue("name");
			String dbdName = table.getAttributeValue("name", dbdNamespace);
			if (dbdName != null && tableName.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * cobImportSourceId selects the COBOL source and cobTableName the table within it; a missing
	 * id is bound as the text "null".
	 */
	private Element getCobolTable(Element inputTable) throws ImportEngineException {
		Element importSource;
		try
		{
			String importSourceId = inputTable.getAttributeValue("cobImportSourceId");
			//the id is bound as an XPath variable so it can't alter the expression
			String xpathString =  m_cobolXPathString+ "[@id=$id]";
			XPath xpath  = new JDOMXPath( xpathString );
			SimpleVariableContext variableContext = new SimpleVariableContext();
			variableContext.setVariableValue("id", String.valueOf(importSourceId));
			xpath.setVariableContext(variableContext);
			importSource = (Element) xpath.selectSingleNode(m_workDocument);
		}catch(JaxenException e)
		{
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("MatchDbdToCobol.XPathError1"));
		}
		String tableName = inputTable.getAttributeValue("cobTableName");
		// A cobTableName that is null, empty or "0" yields null here instead of throwing.
		return getTableByName(tableName, importSource);
	}
	
	private List getImportSourceList() throws ImportEngineException {
		try
		{
			// The XPath is evaluated on each call against the current work document; a Jaxen
			// failure is logged with its cause and rethrown with this list's own message.
			XPath path = new JDOMXPath(m_dbdXPathString);
			return path.selectNodes(m_workDocument);
		}catch(JaxenException e)
		{
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("MatchDbdToCobol.XPathError2"));
		}		
	}
	
	private List getCobolImportSourceList() throws ImportEngineException {
		try
		{
			// Evaluated the same way as the DBD list, but with its own error message, so a failure
			// shows which expression was at fault.
			XPath path = new JDOMXPath(m_cobolXPathString);
			return path.selectNodes(m_workDocument);
		}catch(JaxenException e)
		{
			ImportPlugin.log(IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException(Messages.getString("MatchDbdToCobol.XPathError3"));
		}		
	}

	/**
	 * The id match is exact and case-sensitive, and processing stops if a DBD import source has no
	 * input counterpart.
	 */
	private Element getImportSource(List importSourceList, String importSourceId) throws ImportEngineException {
		Iterator itr = importSourceList.iterator();
		while (itr.hasNext()) 
		{
			Element importSource = (Element) itr.next();
			String id = importSource.getAttributeValue("id");
			if (importSourceId.equals(id))
				return importSource;
		}
		throw new ImportEngineException(Messages.getString("MatchDbdToCobol.importSourceNotFound"));
	}

	/**
	 * Table-level calls do no work in this processor; this one returns null, and the one below
	 * does nothing.
	 */
	public Element processCommand(IImportTable table, Object params)
			throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {
		
	}

}
