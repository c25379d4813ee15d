/*
 * Builds the final metadata from the import work document and hands it on in two forms: a
 * metadata.xml output file and a child of the finalMetadata element. processCommand reads the part
 * of the manager's appliesTo value before the colon. For a datasource it builds one navobj from
 * the tables and procedures selected by the configured XPaths. For an adapter it builds one
 * adapterDef per selected import source, collecting every interaction's records into a shared
 * schema element. Only element and attribute names on the whitelists loaded into
 * GenerateFinalMetadataUtils are copied, and several attributes are renamed on the way. Recursive
 * copying passes state through instance fields (variant name, selector and offset, record-field
 * flag, current record name), so the order in which elements are visited matters. init or the
 * three-argument constructor must run before processCommand.
 */
package com.melvatra.connect.imports.commands.processors.generatefinalmetadata;

import com.melvatra.connect.common.infrastructure.table.FieldGetTypeFromNativeType;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * The GenerateFinalMetadata command processor builds the final metadata
 * (a navobj element for data sources, an adapterDef element for adapters)
 * from the workDocument, writes it to metadata.xml and adds it under the
 * finalMetadata element of the work document.
 * 
 * While building the final metadata, the GenerateFinalMetadata uses only those Nodes and Attributes
 * that are listed as valid for the final metadata. The GenerateFinalMetadata takes the following information from
 * the metadata configuration element: <br>
 * - Source XPath (for accessing the information in the workDocument). <br>
 * - The allowDuplicates and concatParentRecords options. <br>
 */
public class GenerateFinalMetadata implements ICommandProcessor
{
	protected ImportManager				m_importManager;
	protected Element					m_workDocument;
	protected Element					m_metadata;
	/**
	 * Replaced with a fresh element on each datasource run and for each import source. It is then
	 * wrapped in the output Document and appended under finalMetadata.
	 */
	protected Element					m_root;	// Root of the generated metadata
	private Element						m_schemaElem;
	/**
	 * XPath that getList and getImportSourceList evaluate against m_workDocument. It is reassigned
	 * just before each of those calls (tablesXPath, proceduresXPath or interactionsXPath).
	 */
	private String						m_sourceXPathString;

	/**
	 * Set when a record-type field with a variant child is met, and read back when that variant
	 * element itself is rebuilt. In the adapter path it is copied from m_recordName instead.
	 */
	private String						m_variantName			= null;
	/**
	 * -1 means the variant carries no offset; any other value is written as the variant's offset
	 * attribute.
	 */
	private int							m_variantOffset			= -1;
	private String						m_variantSelector		= null;

	/**
	 * Composed name of the record-type field currently being handled in the adapter path, for
	 * example "CUST__ADDR" for field ADDR inside record CUST.
	 */
	private String						m_recordName			= null;

	/**
	 * Each entry is a two-element Vector holding a record name and the interaction that first used
	 * it. It is cleared for each import source.
	 */
	private Vector						m_recorNamesVector		= new Vector();
	/**
	 * Filled by setInteractionRecordName and read by setRecordName and getElementChildren, always
	 * within one import source.
	 */
	private Vector						m_dupRecNamesVec		= new Vector();						// Keep Duplicate Record Names
																										// that were Changed

	private boolean						m_isFieldVariant		= false;
	/**
	 * Raised by setACXTypeRecordAttrs while a record-type field is copied. getElementChildren
	 * consumes and lowers it for the next child visited.
	 */
	private boolean						m_isRecordField			= false;
	/**
	 * Driven by the allowDuplicates option. When true, shared record names are kept as they are
	 * instead of being prefixed with the interaction or parent name.
	 */
	private boolean						m_bAllowDuplicates		= false;
    /**
     * Default true, which composes nested record names as parent__child. It is replaced only when
     * the concatParentRecords option is present.
     */
    private boolean concatParentRecordsBool = true;

	/**
	 * Set through setIncludeOffsets. It affects only the datasource path.
	 */
	private boolean						includeOffsets = false;
	
	/**
	 * Paths of records that contain a variant, built by elementPath. It is cleared at the start of
	 * every processCommand call.
	 */
	private HashSet   m_variantsSet	= new HashSet();
	
	/**
	 * Creates the command processor.
	 */
	public GenerateFinalMetadata()
	{
	}

	/**
	 * @param importManager
	 * @param workDocument
	 * @param metadata
	 */
	public GenerateFinalMetadata(ImportManager importManager, Element workDocument, Element metadata)
	{
		// Both options are read from metadata before anything else, so metadata must not be null
		// here.
		String sAllowDuplicates = metadata.getAttributeValue("allowDuplicates");
        String concatParentRecords = metadata.getAttributeValue("concatParentRecords");
		m_importManager = importManager;
		m_workDocument = workDocument;
		m_metadata = metadata;
		// Only a case-insensitive "true" enables duplicates; an absent or any other value leaves
		// the flag false.
		if ( (sAllowDuplicates != null) && sAllowDuplicates.equalsIgnoreCase("true") )
			m_bAllowDuplicates = true;
	    if (concatParentRecords != null)
	    {
	        // Boolean(String) yields true only for a case-insensitive "true", so "yes" gives
	        // false. An absent attribute keeps the default true.
	        concatParentRecordsBool = new Boolean(concatParentRecords);
	    }
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager,
	 *      org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
	{
		String sAllowDuplicates, concatParentRecords;
		// With no configuration element, the options take their defaults: duplicates off and
		// parent concatenation on.
		if (metadata == null)
		{
			sAllowDuplicates = "false";
			concatParentRecords = "true";
		}
		else
		{
			sAllowDuplicates = metadata.getAttributeValue("allowDuplicates");
            concatParentRecords = metadata.getAttributeValue("concatParentRecords");
		}
			
		m_importManager = importManager;
		// The work document comes from the manager here, whereas the constructor receives it
		// directly.
		m_workDocument = importManager.getWorkDocument();
		m_metadata = metadata;
		if ( (sAllowDuplicates != null) && sAllowDuplicates.equalsIgnoreCase("true") )
			m_bAllowDuplicates = true;
        if (concatParentRecords != null)
        {
            concatParentRecordsBool = new Boolean(concatParentRecords);
        }
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException
	{
		// There is no Default Data For The GenerateFinalMetadata Comamnd
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException
	{
	    // Clears variant paths left over from an earlier run of the same processor instance.
	    m_variantsSet.clear();
	    
		String appliesTo = m_importManager.appliesTo();
		// appliesTo is expected as kind:type, for example "adapter:xyz", which gives "adapter"
		// here. Without a colon the substring below throws StringIndexOutOfBoundsException, which
		// the catch does not wrap.
		int iIndex = appliesTo.indexOf(':');

		try
		{
			appliesTo = appliesTo.substring(0, iIndex).trim();
			if( appliesTo.equalsIgnoreCase("datasource") )
			{
				processADDCommand();
			}
			else if ( appliesTo.equalsIgnoreCase("adapter") )
			{
				processACXCommand();
			}
			else
			{
				throw new ImportEngineException("Wrong appliesTo attribute value: " + appliesTo);
			}
		}
		catch (ImportEngineException e)
		{
			// Only ImportEngineException is caught; it is rethrown with the original message
			// prefixed by the failure text.
			throw new ImportEngineException("Generate Final Metadata Failed : (" + e.getMessage() + ")");
		}
	}	

	/**
	 * Builds the navobj representation of the ADD metadata
	 * from the dom document (workDocument).
	 * @throws ImportEngineException
	 */
	private void processADDCommand() throws ImportEngineException
	{
		// The navobj root is built fresh for every datasource run.
		m_root = new Element("navobj");	
		// The ADD whitelists must be loaded before any of the isValidAttr or isValidElememt checks
		// below consult them.
		GenerateFinalMetadataUtils.setADDAttrVectors();
		m_sourceXPathString = m_metadata.getAttributeValue("tablesXPath");
        
		// A tables wrapper exists only when tablesXPath is configured, and it is added to the root
		// before being filled.
		if (m_sourceXPathString != null)
        {
            Element tablesElem = new Element("tables");	 
            m_root.addContent(tablesElem);			
			getADDTablesList(tablesElem);
        }

		// Procedures are appended directly under navobj, with no wrapper element.
		m_sourceXPathString = m_metadata.getAttributeValue("proceduresXPath");
		if (m_sourceXPathString != null)
        {
			getADDProceduresList(m_root);
        }
        
		// Both steps use the same m_root: it is written to the output file first and then attached
		// to the work document.
		printFinalXmlFile(false, null);
        addFinalMetadataToWorkDocument();
	}

	/**
	 * Builds the adapterDef representation of the ACX metadata
	 * from the dom document (workDocument).
	 * @throws ImportEngineException
	 */
	private void processACXCommand() throws ImportEngineException
	{
		// The XPath selects import source elements; getACXImportSourceList produces one adapterDef
		// for each of them.
		m_sourceXPathString = m_metadata.getAttributeValue("interactionsXPath");
		GenerateFinalMetadataUtils.setACXAttrVectors();
		getACXImportSourceList();
	}

	/**
	 * Copies the tables selected by the source XPath
	 * from the dom document (workDocument) into the tables element.
	 * @throws ImportEngineException
	 */
	private void getADDTablesList(Element tablesElement) throws ImportEngineException
	{ 
		// Evaluates tablesXPath, which processADDCommand has just stored in m_sourceXPathString.
		// The selected nodes are cast to Element.
		List tablesList = getList();
		Element tableElem = null;

		for (Iterator itr = tablesList.iterator(); itr.hasNext(); )
		{		
			tableElem = (Element) itr.next();
			tableElem.clone();

			// A new element of the same name receives only the whitelisted table attributes;
			// children are rebuilt separately by getTableChildren.
			Element child = new Element(tableElem.getName());

			for (Iterator itr2 = (tableElem.getAttributes()).iterator(); itr2.hasNext(); )
			{
				Attribute newAttr = (Attribute) itr2.next();			

				if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDTableAttrVec()) )
					child.setAttribute(newAttr.getName(), newAttr.getValue());
			}
			
			// The size attribute is removed from the copied table even when the whitelist let it
			// through.
			child.removeAttribute("size");
			tablesElement.addContent(child);		

			if (tableElem.getChildren() != null)
				getTableChildren(tableElem, child);
		}
	}

	/**
	 * Gets the Proceduress List of the specified source XPath
	 * from the Dom document and copies their DbCommand Statement,
	 * parameters and output fields to the Final Metadata for each Procedure.
	 * @param m_root
	 * @throws ImportEngineException
	 */
	private void getADDProceduresList(Element m_root) throws ImportEngineException
	{	
		// Evaluates proceduresXPath. The m_root parameter receives the field of the same name from
		// processADDCommand.
		List proceduresList = getList();
	
		for (Iterator itr = proceduresList.iterator(); itr.hasNext(); )
		{	
			Element procedureElem = (Element) itr.next();			
			Element newProcedure = new Element(procedureElem.getName());
			
			List procedureElemChildrenList = procedureElem.getChildren();
			
			for(Iterator itr2 = (procedureElem.getAttributes()).iterator(); itr2.hasNext(); )
			{
				Attribute newAttr = (Attribute) itr2.next();

				// Procedure attributes are filtered with the same whitelist used for tables.
				if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDTableAttrVec()) )
					newProcedure.setAttribute(newAttr.getName(), newAttr.getValue());
			}

			for (Iterator itr2 = procedureElemChildrenList.iterator(); itr2.hasNext(); )
			{
				Element procedureElemChild = (Element) itr2.next();		
				
				// A dbCommand child is cloned whole, fields and parameters are rebuilt, and every
				// other child of the procedure is dropped.
				if (procedureElemChild.getName().equalsIgnoreCase("dbCommand") )
					newProcedure.addContent((Element)procedureElemChild.clone());
				else if ( procedureElemChild.getName().equalsIgnoreCase("fields") || 
						  procedureElemChild.getName().equalsIgnoreCase("parameters") )
					getADDParametersAndOutputFieldsList(newProcedure, procedureElemChild);	
			}
			
			m_root.addContent(newProcedure);   
		}
	}

	/**
	 * Gets the Parameters and the output Fields for Stored Procedures
	 * from the Dom document and copies them from the workDocument
	 * to the Final Metadata for each Procedure.
	 * @param procedureElem
	 * @param procedureElemChild
	 * @throws ImportEngineException
	 */
	private void getADDParametersAndOutputFieldsList(Element procedureElem, Element procedureElemChild) throws ImportEngineException
	{
		// Builds an empty wrapper of the same name (fields or parameters) and fills it from the
		// source. Because the source's parent is a procedure, getTableChildren places the
		// children's own filtered children directly in this wrapper.
		Element child = new Element(procedureElemChild.getName());
		procedureElem.addContent(child);
		getTableChildren(procedureElemChild,child); 
	}

	/**
	 * Gets A TableElement and returns a new Table Element
	 * containing the valid attributes and all the children.
	 * @param tableElem
	 * @return
	 * @throws ImportEngineException
	 */
	public Element getADDTable(Element tableElem) throws ImportEngineException
	{
		// Unlike getADDTablesList, this keeps the size attribute if the whitelist allows it.
		Element addTable = new Element(tableElem.getName());

		Iterator itr2 = (tableElem.getAttributes()).iterator();
		for ( ; itr2.hasNext(); )
		{
			Attribute newAttr = (Attribute) itr2.next();

			if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDTableAttrVec()) )
				addTable.setAttribute(newAttr.getName(), newAttr.getValue());		
		}
		
		if (tableElem.getChildren() != null)
			getTableChildren(tableElem, addTable);			

		return addTable;
	}

	/**
	 * Copies the valid children of the Table Element into tableChild, recursively.
	 * @param tableElem
	 * @param tableChild
	 * @throws ImportEngineException
	 */
	private void getTableChildren(Element tableElem,Element tableChild) throws ImportEngineException
	{	
		// Works recursively: each valid child is rebuilt, attached to tableChild, and then gets
		// its own children copied into the rebuilt element.
		Iterator itr1 = (tableElem.getChildren()).iterator();

		for (; itr1.hasNext(); )
		{
			// Table Matadata Children
			Element m_child = (Element) itr1.next();
			
			// Validity depends on the parent's element name; see isADDValidElememt.
			if ( !isADDValidElememt(m_child) )
				continue;

			// Creates The Output Element For The Child
			Element m_newChild = setADDElement(m_child);

			// Adds The Child Attributes To The New Element.
			setADDAttributes(m_child, m_newChild);
			
			// A dbCommand is cloned in full. Its children are still walked afterwards, but into
			// the rebuilt element, which is not attached.
			if (m_newChild.getName().equalsIgnoreCase("dbCommand"))
			{
				Element newElem = (Element) (m_child.clone());
				tableChild.addContent(newElem);				
			}
			else
			{	
				// Under A Variant Or A Procedure The Children
				// Are Put Directly Under The Current Element.
				if (tableElem.getParent() != null && (m_isFieldVariant || tableElem.getParent().getName().equalsIgnoreCase("procedure")))
					m_newChild = tableChild;
				else
					tableChild.addContent(m_newChild);
			}

			// Recursion stops at leaf elements.
			Iterator itr2 = (m_child.getChildren()).iterator();
			if ( itr2.hasNext() )
				getTableChildren(m_child,m_newChild);
		}
	}

	/**
	 * Checks if the importElem is in the valid elements list
	 * for building the final metadata, according to its parent.
	 * 
	 * @param importElem
	 * @return
	 */
	private boolean isADDValidElememt(Element importElem)
	{
		// dbCommand is accepted under any parent, so it needs no whitelist entry.
		if (importElem.getName().equalsIgnoreCase("dbCommand"))
			return true;

		// The whitelist is chosen by the parent's name, compared case-insensitively, while the
		// child's name is matched case-sensitively by isValidElememt.
		String sParentName = importElem.getParent().getName();		
		if ( sParentName.equalsIgnoreCase("table") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDTableElemsVec());

		else if  ( sParentName.equalsIgnoreCase("record") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDRecordElemsVec());

		else if  ( sParentName.equalsIgnoreCase("field") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDFieldElemsVec());

		else if ( sParentName.equalsIgnoreCase("variant") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDVariantElemsVec());
		
		else if ( sParentName.equalsIgnoreCase("keys"))
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDKeysElemsVec());

		else if ( sParentName.equalsIgnoreCase("primaryKey") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDPrimaryKeyElemsVec());

		else if ( sParentName.equalsIgnoreCase("foreignKey") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDForeignKeyElemsVec());

		else if ( sParentName.equalsIgnoreCase("foreignKeys") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDForeignKeysElemsVec());

		else if ( sParentName.equalsIgnoreCase("fkeySegments") ) 
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDFKeySegmentsElemsVec());

		else if ( sParentName.equalsIgnoreCase("key") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDKeyElemsVec());

		else if ( sParentName.equalsIgnoreCase("segments") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDSegmentsElemsVec());

		else if ( sParentName.equalsIgnoreCase("pKeySegments") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDKeySegmentsElemsVec());

		else if ( sParentName.equalsIgnoreCase("fields") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDFieldsElemsVec());
		
		else if ( sParentName.equalsIgnoreCase("parameters") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getADDParametersElemsVec());

		// A child whose parent name has no whitelist here is never copied.
		return false;
	}

	/**
	 * Checks the type of the new Element and creates
	 * the correct Child according to the type.
	 * @param m_child
	 * @return
	 */
	private Element setADDElement(Element m_child)
	{
		// Chooses the output element: a record becomes fields; a record-type field becomes case
		// under a variant, otherwise group; any other element keeps its name. A record-type field
		// that owns a variant is the exception, described below.
		String typeAttr = m_child.getAttributeValue("type");
		// Starts as the source element itself. Only the record-type field that owns a variant
		// keeps this value, and the caller then never attaches it.
		Element m_newChild = m_child;
		
		if ( m_child.getName().equalsIgnoreCase("record") )
			m_newChild = new Element("fields");
		
		else if ( ( typeAttr != null ) && ( typeAttr.equalsIgnoreCase("record") ) )
		{			
			if ( m_child.getParent().getName().equalsIgnoreCase("variant") )
				m_newChild = new Element("case");
			
			else
			{
				// A record-type field that owns a variant switches on variant mode. Its name,
				// selector and offset are stored for the variant element visited next.
				if ( m_child.getChild("variant") != null)
				{
					m_isFieldVariant = true;
					m_variantName = m_child.getAttributeValue("name");
					m_variantSelector = m_child.getAttributeValue("selector");
					final Attribute offsetAttribute = m_child.getAttribute("offset");
					if (offsetAttribute != null)
					{
					    // A non-numeric offset makes parseInt throw NumberFormatException, which
					    // nothing here catches.
					    m_variantOffset = Integer.parseInt(offsetAttribute.getValue()); 
					}
					else
					{
					    // Resets the offset so a previous variant's value is not reused.
					    m_variantOffset = -1;
					}
				}
				else
					m_newChild = new Element("group");
			}
		} //  if ( ( typeAttr != null ) && (typeAttr.equalsIgnoreCase("record") )  
		else
			m_newChild = new Element(m_child.getName());
		
		return m_newChild;
	}

	/**
	 * Sets the attributes to the right elements.
	 * 
	 * @param m_child
	 * @param m_newChild
	 */
	private void setADDAttributes(Element m_child, Element m_newChild)
	{
		// Offsets are to be included?
	    if (includeOffsets)
	    {
	        // Placeholder that a field's real offset attribute overwrites later in
	        // setADDFieldAttributes.
	        m_newChild.setAttribute("offset", "-1");
	    }
	    
		// Iterates Over The Attributes And Adds Them With Correct Name
		for (Iterator itr = (m_child.getAttributes()).iterator(); itr.hasNext(); )
		{
			Attribute newAttr = (Attribute) itr.next();			
			// Source field elements always use the field mapping, whatever their rebuilt name.
			// Other elements are filtered by the whitelist matching their rebuilt name.
			if ( m_child.getName().equalsIgnoreCase("field") )		
				setADDFieldAttributes(m_child, m_newChild, newAttr);
			else
			{
				if ( m_newChild.getName().equalsIgnoreCase("key") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDKeyAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}

				else if  ( m_newChild.getName().equalsIgnoreCase("segment") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDSegmentAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}
				else if  ( m_newChild.getName().equalsIgnoreCase("pKeySegment") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDKeySegmentAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}
				else if  ( m_newChild.getName().equalsIgnoreCase("fkeySegment") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDForeignKeySegmentAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}

				else if  ( m_newChild.getName().equalsIgnoreCase("primaryKey") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDPrimaryKeyAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}	
				else if  ( m_newChild.getName().equalsIgnoreCase("foreignKeys") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDForeignKeysAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}

				else if  ( m_newChild.getName().equalsIgnoreCase("foreignKey") )
				{
					if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDForeignKeyAttrVec()) )
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}
				else if (m_isFieldVariant)
				{
					// It Is Under Variant And Regular Record.
					m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}

			}// if attributes belong to field.
		}		
		
		// Rebuilding the variant ends variant mode. It takes the owning field's name, and either
		// its selector or, when there is none, autoSelect="true".
		if ( m_child.getName().equalsIgnoreCase("variant") )
		{
			m_isFieldVariant = false;
			m_newChild.setAttribute("name", m_variantName);
			if ( m_variantSelector != null )
				m_newChild.setAttribute("selector", m_variantSelector);
			else
				m_newChild.setAttribute("autoSelect", "true");
			
			// The -1 sentinel leaves the offset attribute out.
			if (m_variantOffset != -1)
			    m_newChild.setAttribute("offset", String.valueOf(m_variantOffset));
				
		}
	}

	/**
	 * Sets all of the Children Attributes
	 * and put them Under Field.
	 * @param m_child
	 * @param m_newChild
	 */
	private void setADDFieldAttributes(Element m_child, Element m_newChild, Attribute newAttr)
	{
		// Renames field attributes: case to value, nativeType to datatype, array to dimension1,
		// default to emptyValue, counter to counterName and width to size.
		if ( newAttr.getName().equalsIgnoreCase("case") )
			m_newChild.setAttribute("value", newAttr.getValue());

		else if ( newAttr.getName().equalsIgnoreCase("nativeType") )
		{
			m_newChild.setAttribute("datatype", newAttr.getValue());
			// Attribute order varies, so negating the scale is handled in both places. With
			// scale="2" and nativeType="scaled_int": if scale comes first it is stored as "2" and
			// negated to "-2" here; if nativeType comes first, the scale branch writes "-2".
			if ( newAttr.getValue().startsWith("scaled_") )
			{
				String scale = m_newChild.getAttributeValue("scale");
				if ( scale != null ) 
					m_newChild.setAttribute("scale", "-" + scale);
			}
		}
		else if ( newAttr.getName().equalsIgnoreCase("array") )
			m_newChild.setAttribute("dimension1", newAttr.getValue());
		
		else if ( newAttr.getName().equalsIgnoreCase("default") )
			m_newChild.setAttribute("emptyValue", newAttr.getValue());
		
		else if ( newAttr.getName().equalsIgnoreCase("counter") )
			m_newChild.setAttribute("counterName", newAttr.getValue());
		
		else if ( newAttr.getName().equalsIgnoreCase("width") )
			m_newChild.setAttribute("size", newAttr.getValue());

		else if ( newAttr.getName().equalsIgnoreCase("selector"))
			m_newChild.setAttribute("selector", newAttr.getValue());

		else if ( newAttr.getName().equalsIgnoreCase("size")) 
		{
			// width always wins over size: size is written only if width has not already set it.
			if ( m_newChild.getAttribute("size") == null )
				m_newChild.setAttribute("size", newAttr.getValue());
		}

		else if ( newAttr.getName().equalsIgnoreCase("scale")) 
		{
			String datatype = m_newChild.getAttributeValue("datatype");
			if ( (datatype != null)&& (datatype.startsWith("scaled_")))	
				m_newChild.setAttribute("scale", "-" + newAttr.getValue());
			else
				m_newChild.setAttribute("scale", newAttr.getValue());
		}	
		else if ( newAttr.getName().equalsIgnoreCase("offset"))
        {
		    // The offset is kept when includeOffsets is on, or when the field has isFixedOffset
		    // exactly "true". Otherwise the "-1" placeholder, if any, stays.
		    boolean addOffset = includeOffsets;  // If config option includeOffsets is set, always add offset
		    
		    if (!addOffset) // If the config option is not set, check if the current field has non-overlapping (fixed) offsets
		    {
		        Attribute isFixedOffset = m_child.getAttribute("isFixedOffset");
		        if (isFixedOffset != null && isFixedOffset.getValue().equals("true"))
		        {
		            addOffset = true;
		        }   
		    }
		    
		    if (addOffset)
		    {
		        m_newChild.setAttribute("offset", newAttr.getValue());
		    }
        }
		
		// Validates Attributes in the Field level
		else if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getADDFieldsAttrVec()) )
		{
			// In variant mode the target is the source element itself, so whitelisted attributes
			// are not re-set on it.
			if ( !m_isFieldVariant )
				m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
		}
	}

	/**
	 * Builds the adapterDef representation of the ACX metadata
	 * for each import source of the dom document (workDocument).
	 * @throws ImportEngineException
	 */
	private void getACXImportSourceList() throws ImportEngineException
	{
		List importSourceList = getImportSourceList();

		for (Iterator itr1 = importSourceList.iterator(); itr1.hasNext(); )
		{
			Element importSourceElement = (Element) itr1.next();
			// The text after the first colon becomes the adapter type, for example "adapter:xyz"
			// gives "xyz".
			String adapterType = m_importManager.appliesTo().substring(m_importManager.appliesTo().indexOf(':') + 1);
			m_schemaElem = new Element("schema");
			// Name-tracking vectors and the schema are reset per import source, so renaming for
			// duplicates only considers interactions within the same source.
			m_recorNamesVector.clear();
			m_dupRecNamesVec.clear();
			m_root = new Element("adapterDef");
			m_root.removeChildren();
			m_root.setAttribute("type", adapterType);
			Element importSourceElem = null;

			String noAlignment = m_metadata.getAttributeValue("noAlignment");
			String transactionLevelSupport = m_metadata.getAttributeValue("transactionLevelSupport");
			// noAlignment is copied to the schema only as "true"; transactionLevelSupport is
			// copied to the root verbatim.
			if (noAlignment != null && noAlignment.equalsIgnoreCase("true"))
				m_schemaElem.setAttribute("noAlignment", "true");

			if (transactionLevelSupport != null)
				m_root.setAttribute("transactionLevelSupport", transactionLevelSupport);

			for (Iterator importSourceItr = (importSourceElement.getAttributes()).iterator(); importSourceItr.hasNext(); )
			{
				Attribute importSourceAttr = (Attribute) importSourceItr.next();

				if (isValidAttr(importSourceAttr, GenerateFinalMetadataUtils.getACXAdapterAttrVec()))
					m_root.setAttribute(importSourceAttr.getName(), importSourceAttr.getValue());
			}

			Iterator itr = (importSourceElement.getChildren()).iterator();
			for (; itr.hasNext(); )
			{
				importSourceElem = (Element) itr.next();
				importSourceElem.clone();
				String importSourceElemName = importSourceElem.getName();

				// Children not on the import-source whitelist are skipped. Of the rest,
				// adapterSpec is cloned whole, schema contributes only its whitelisted attributes,
				// and interaction is rebuilt.
				if ( !isValidElememt(importSourceElem, GenerateFinalMetadataUtils.getADDImportSourceElemsVec()) )
					continue;

				if (importSourceElemName.equalsIgnoreCase("adapterSpec"))
				{
					Element newElem = (Element) importSourceElem.clone();
					m_root.addContent(newElem);
				}
				else if (importSourceElemName.equalsIgnoreCase("schema"))
				{
					for (Iterator itr2 = (importSourceElem.getAttributes()).iterator(); itr2.hasNext(); )
					{
						Attribute newAttr = (Attribute) itr2.next();
						if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXSchemaAttrVec()) )
							m_schemaElem.setAttribute(newAttr.getName(), newAttr.getValue());
					}
				}
				else if (importSourceElemName.equalsIgnoreCase("interaction"))
					getACXInteractions(importSourceElem);
			}

			// The schema is added after every interaction has been handled, so it is the last
			// child of the adapterDef.
			m_root.addContent(m_schemaElem);
			// Each import source is written under the same metadata.xml name and gives its own
			// adapterDef under finalMetadata.
			printFinalXmlFile(true, importSourceElement);
            addFinalMetadataToWorkDocument();
		}

	}

	/**
	 * Copies the interaction and its children
	 * to the final Metadata.
	 * 
	 * @param interactionElem
	 * @throws ImportEngineException
	 */
	private void getACXInteractions(Element interactionElem) throws ImportEngineException
	{
		String interactionElemName = interactionElem.getAttributeValue("name");
		Element child = new Element(interactionElem.getName());
		String dummyInteraction = interactionElem.getAttributeValue("dummyInteraction");

		// A dummy interaction produces no interaction element, but the records below it are still
		// collected into the schema.
		if ((dummyInteraction == null) || !dummyInteraction.equalsIgnoreCase("true"))
		{
			for (Iterator itr2 = (interactionElem.getAttributes()).iterator(); itr2.hasNext(); )
			{
				Attribute newAttr = (Attribute) itr2.next();

				if (isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXInteractionAttrVec()))
				{
					if (newAttr.getName().equalsIgnoreCase("input") || newAttr.getName().equalsIgnoreCase("output"))					
					{					
						// Input and output attributes name records, and they may be renamed to
						// avoid clashes between interactions.
						String newRecordName = setInteractionRecordName(newAttr, interactionElemName);
						child.setAttribute(newAttr.getName(), newRecordName);
					}
					else
						child.setAttribute(newAttr.getName(), newAttr.getValue());
				}
			}

			m_root.addContent(child);
			Element interactionSpecElem = interactionElem.getChild("interactionSpec");
			if (interactionSpecElem != null)
			{
				Element newElem = (Element) interactionSpecElem.clone();
				String program = newElem.getAttributeValue("program"); 
				// Only the clone's program value is upper-cased; the work document keeps the
				// original.
				if ( (program != null) && !program.equals("") )
				    newElem.setAttribute("program", program.toUpperCase());
				child.addContent(newElem);
			}
		}

		// Records from every interaction go into the one shared m_schemaElem, not under the
		// interaction element.
		if (interactionElem.getChildren() != null)
			getElementChildren(interactionElem, m_schemaElem);
	}

	/**
	 * Example: interaction A with output "REC" is recorded as [REC, A] and keeps "REC".
	 * Interaction B with input "REC" then finds REC under a different interaction, adds REC to
	 * m_dupRecNamesVec and gets "B__REC", or "REC" when duplicates are allowed.
	 */
	private String setInteractionRecordName(Attribute newAttr, String interactionName)
	{
		String newAttrName = newAttr.getValue();
		Vector node = new Vector();
		Vector nodeElement;

		node.add(newAttrName);
		node.add(interactionName);

		for (int i = 0; i < m_recorNamesVector.size(); i++)
		{		
			nodeElement = (Vector) m_recorNamesVector.get(i);
			String recName = (String) nodeElement.get(0);
			String recInteractionName = (String) nodeElement.get(1);
			// Record names match case-insensitively, but repeats within the same interaction are
			// not treated as duplicates.
			if ( recName.equalsIgnoreCase(newAttrName) && !recInteractionName.equalsIgnoreCase(interactionName) )
			{
				m_dupRecNamesVec.add(newAttrName);
				if (m_bAllowDuplicates)
				    return newAttrName;
				else
				    return interactionName + "__" + newAttrName;
			}
		}

		// Only names that were not renamed are recorded, so the first interaction to use a name
		// keeps it unprefixed.
		m_recorNamesVector.add(node);
		return newAttrName;
	}

	/**
	 * Gets all children for a specific element
	 * and If the child is a field that contains
	 * subElements the function copies these subElement
	 * to the subschema tag.
	 * @param inputElem
	 * @param recordChild
	 * @throws ImportEngineException
	 */
	private void getElementChildren(Element inputElem, Element recordChild) throws ImportEngineException
	{
		// Walks an interaction's subtree recursively. A nested record found under a record-type
		// field is hoisted to the top level of m_schemaElem, while everything else is added under
		// recordChild.
		Element m_child, m_newChild;
		Iterator itr1 = (inputElem.getChildren()).iterator();

	    for ( ; itr1.hasNext(); )
		{
			// Interaction Metadata Children
			m_child = (Element) itr1.next();
			
			if ( !isACXValidElememt(m_child) )
					continue;

			// setACXElement must run before setACXAttributes, because it reads the record-field
			// flag that the previous child's attributes raised.
			m_newChild = setACXElement(m_child);
			if (m_isRecordField)
			{
				// The flag is consumed here so only the immediate child of a record-type field is
				// hoisted. For example, field ADDR of type record in record CUST has type
				// "CUST__ADDR", and its inner record appears in the schema named "CUST__ADDR".
				m_isRecordField = false;
				setACXAttributes(m_child, m_newChild);
				m_schemaElem.addContent(m_newChild);
			}

			else
			{ 		
				setACXAttributes(m_child, m_newChild);
				// With duplicates allowed, a record already listed as shared is skipped with its
				// whole subtree. An interaction's input and output names are registered before its
				// records are walked, so a record emitted for an earlier interaction is not
				// emitted again.
				if ( m_newChild.getName().equalsIgnoreCase("record") && m_bAllowDuplicates )
				{
					boolean bDuplicateExist = false;
					String rec_name = m_newChild.getAttributeValue("name");

					for (int iIdx = 0; iIdx < m_dupRecNamesVec.size(); iIdx++)
					{
						String recordName = (String)m_dupRecNamesVec.get(iIdx);
						if ( recordName.equalsIgnoreCase(rec_name) )
						{
							bDuplicateExist = true;
						}
					}
					if ( bDuplicateExist )
					{
						continue;
					}
					else
					{
						recordChild.addContent(m_newChild);
					}
				}
				else
				{
					recordChild.addContent(m_newChild);
				}
			}

			Iterator itr2 = (m_child.getChildren()).iterator();

			if ( itr2.hasNext() )
				getElementChildren(m_child,m_newChild);
		}
	}

	private boolean isACXValidElememt(Element importElem)
	{
		// As in the datasource path, the whitelist is picked by the parent's name, and unknown
		// parents reject the child.
		String sParentName = importElem.getParent().getName();
		if ( sParentName.equalsIgnoreCase("interaction") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getACXInteractionElemsVec());

		else if  ( sParentName.equalsIgnoreCase("record") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getACXRecordElemsVec());

		else if  ( sParentName.equalsIgnoreCase("field") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getACXFieldElemsVec());

		else if ( sParentName.equalsIgnoreCase("variant") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getACXVariantElemsVec());

		else if  ( sParentName.equalsIgnoreCase("enumeration") )
			return isValidElememt(importElem, GenerateFinalMetadataUtils.getACXEnumerationElemsVec());

		return false;
	}

	private Element setACXElement(Element m_child)
	{
		// Normally a plain element of the same name. When the previous sibling step raised the
		// record-field flag, it is named after m_recordName instead.
		Element m_newChild = new Element(m_child.getName());

		if (m_isRecordField)
		{
			if ( m_child.getName().equalsIgnoreCase("variant") )
			{
                m_variantName = m_recordName;
                // Records the path of the record holding the field that owns this variant, for
                // example "/interaction@name='I'/record@name='R'" at the end.
                String recPath = elementPath(m_child.getParent().getParent()); 
                if (!m_variantsSet.contains(recPath))
                    m_variantsSet.add(recPath);
			}
            else if ( m_child.getName().equalsIgnoreCase("record") && (m_child.getAttributeValue("name") == null))
			{
				// An unnamed nested record gets the composed name stored on the source, so
				// setACXTypeRecordAttrs can build child names from it.
				m_child.setAttribute("newRecordName", m_recordName);
			}
			m_newChild.setAttribute("name", m_recordName);
		}

		return m_newChild;
	}

	private void setACXAttributes(Element m_child, Element m_newChild)
	{
		// Iterates Over The Attributes And Adds Them With Correct Name
		for (Iterator itr = (m_child.getAttributes()).iterator(); itr.hasNext(); )
		{
			Attribute newAttr = (Attribute) itr.next();
			// The type is rechecked for each attribute. A record-type field sends every attribute
			// through setACXTypeRecordAttrs, whatever its rebuilt name.
			Attribute typeAttr = m_child.getAttribute("type");
			String typeValue=(typeAttr == null ? null :typeAttr.getValue());
			
			if ((typeValue != null) && typeValue.equalsIgnoreCase("record"))
			{
				setACXTypeRecordAttrs(m_child, m_newChild, newAttr);
            }
			
			// m_child -> Field Or Record
			else if ( m_newChild.getName().equalsIgnoreCase("record") )
			{
				if ( newAttr.getName().equalsIgnoreCase("name") )
				{
					// Record names may be prefixed when they clash across interactions; see
					// setRecordName.
					String newRecordName = setRecordName(m_child, newAttr);
					m_newChild.setAttribute(newAttr.getName(), newRecordName);
				}
				else if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXRecordAttrVec()) )
					m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
			}	

			else if ( m_newChild.getName().equalsIgnoreCase("item") )
			{
				if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXItemAttrVec()) )
					m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
			}	

			else if ( m_newChild.getName().equalsIgnoreCase("enumeration") )
			{
				if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXEnumerationAttrVec()) )
					m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
			}
			// Validates Attributes in the Field level
			else if ( m_newChild.getName().equalsIgnoreCase("field") )
			{
				// A field with no type gets one derived from its nativeType, and the nativeType is
				// kept too.
				if( typeValue == null && newAttr.getName().equalsIgnoreCase("nativeType") )
				{
					String newType = FieldGetTypeFromNativeType.getTypeFromNativeType(newAttr.getValue());
					m_newChild.setAttribute("type", newType);
					m_newChild.setAttribute("nativeType", newAttr.getValue());
				}
				else if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXFieldAttrVec()) )
				{
					if ( newAttr.getName().equalsIgnoreCase("width") )
						m_newChild.setAttribute("size", newAttr.getValue());

					else if ( newAttr.getName().equalsIgnoreCase("scale")) 
						m_newChild.setAttribute("scale", "-" + newAttr.getValue());

					else if ( newAttr.getName().equalsIgnoreCase("size")) 
					{
						// As in the datasource path, width has precedence over size.
						if ( m_newChild.getAttribute("size") == null ) 
							m_newChild.setAttribute("size", newAttr.getValue());
					}
					else
						m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
				}
			}	
			else if ( m_newChild.getName().equalsIgnoreCase("interaction") )
			{
				if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXInteractionAttrVec()) )
					m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
			}
		}	
	}	                    
	
	/**
	 * Used only when duplicates are not allowed. A record listed as shared is renamed
	 * parent__name, for example "B__REC" under interaction B, matching setInteractionRecordName.
	 * The new name is stored as newName on the source so nested record names built from it follow.
	 * The match here is case-sensitive.
	 */
	private String setRecordName(Element m_child, Attribute newAttr)
	{
		String parentName = (m_child.getParent().getAttributeValue("name"));
		String newName;

		if ( !m_bAllowDuplicates )
		{
			for (int i=0; i<m_dupRecNamesVec.size(); i++)
			{
				// Find An Equal Record Name
				if ( (m_dupRecNamesVec.get(i)).equals(newAttr.getValue()) )
				{
					newName = parentName + "__" + newAttr.getValue();
					setWarning("The record name was changed");
					m_child.setAttribute("newName", newName);
					return newName;
				}
			}
		}
		return newAttr.getValue();
	}

    protected void setWarning(String sWarning)
	{
		// Warnings go to the plugin log and do not stop processing.
		ImportPlugin.logWarning(sWarning);

	}
	
	private void setACXTypeRecordAttrs(Element m_child, Element m_newChild, Attribute newAttr)
	{
		// Raised once per attribute. getElementChildren uses it to hoist the next child into the
		// schema.
		m_isRecordField = true;
		if (newAttr.getName().equalsIgnoreCase("name"))
		{
		    // The base name comes from the enclosing variant's stored name, or the unnamed parent
		    // record's newRecordName, or else the parent's newName or name.
		    if ( m_child.getParent().getName().equalsIgnoreCase("variant") )
		    {
				m_recordName = m_variantName;
				m_variantSelector = m_child.getAttributeValue("selector");
				if ( m_variantSelector != null )
					m_newChild.setAttribute("selector", m_variantSelector);
		    }
		    else if ( m_child.getParent().getName().equalsIgnoreCase("record") && ( (m_child.getParent().getAttributeValue("name") == null) ) )
		    {
		        m_recordName = m_child.getParent().getAttributeValue("newRecordName");
		    }
		    else
		    {
		        m_recordName = m_child.getParent().getAttributeValue("newName");
		        if (m_recordName == null)
		            m_recordName = m_child.getParent().getAttributeValue("name");
		    }
			
			// With concatParentRecords on, CUST and ADDR give "CUST__ADDR". With it off the result
			// is just "ADDR", except that the name "variantRecord" is still prefixed.
			if ( concatParentRecordsBool )
			{
			    m_recordName = m_recordName.concat("__");
			    m_recordName = m_recordName.concat(newAttr.getValue());
			}
			// Handle "Variant__Variant record name" case 
			else if ( newAttr.getValue().equalsIgnoreCase("variantRecord") ) {
			    m_recordName = m_recordName.concat("__");
			    m_recordName = m_recordName.concat(newAttr.getValue());
			}
			else
			{
				m_recordName = newAttr.getValue();
			}
		}
		
		// The type receives m_recordName as it stands when this attribute is reached, so the name
		// attribute must come before type to carry the new composed name.
		if ( newAttr.getName().equalsIgnoreCase("type") )	
			m_newChild.setAttribute("type", m_recordName);
		// Validates Attributes in the Field level
		else if ( isValidAttr(newAttr, GenerateFinalMetadataUtils.getACXFieldAttrVec()) )
			m_newChild.setAttribute(newAttr.getName(), newAttr.getValue());
		
	}

	/**
	 * @return A list of elements from the dom document (workDocument).
	 * 
	 * @throws ImportEngineException
	 */
	private List getList() throws ImportEngineException
	{
		try
		{
			// An invalid XPath throws JaxenException, which is logged with its details and
			// replaced by a generic ImportEngineException. Callers cast every selected node to
			// Element, so the XPath must select elements.
			XPath path =  new JDOMXPath(m_sourceXPathString);
			List importSourceList = path.selectNodes(m_workDocument);
			
			return importSourceList;
		}
		catch (JaxenException e)
		{
			ImportPlugin.log (IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException ("Error Occured While Processing XPath. Refor To Log For More Details.");
		}
	}

	/**
	 * @return A list of importSource elements from the
	 * dom document (workDocument).
	 * @throws ImportEngineException
	 */
	private List getImportSourceList() throws ImportEngineException
	{
		try
		{
			// Same evaluation as getList, over the interactionsXPath value.
			XPath path =  new JDOMXPath(m_sourceXPathString);
			List importSourceList = path.selectNodes(m_workDocument);
			
			return importSourceList;
		}
		catch (JaxenException e)
		{
			ImportPlugin.log (IStatus.ERROR, e.getMessage(), e);
			throw new ImportEngineException ("Error Occured While Processing XPath. Refor To Log For More Details.");
		}
	}


	/**
	 * Checks if the importAttr is in the attrsVector.
	 * 
	 * @param importAttr
	 * @param attrsVector
	 * @return
	 */
	private boolean isValidAttr(Attribute importAttr, Vector attrsVector)
	{		
		String importAttrPrefixNamespace = importAttr.getNamespacePrefix();
		// Any attribute with a namespace prefix is rejected, whatever its name.
		if (!importAttrPrefixNamespace.equals(""))
			return false;

		String attrName = importAttr.getName();		

		for (int i=0; i<attrsVector.size(); i++)
		{
			String validAttrName = (String) attrsVector.elementAt(i);			
			// Names must match the whitelist exactly, including case.
			if ( attrName.equals(validAttrName) )
				return true;
		}

		return false;
	}

	/**
	 * Checks if the importElem is in the ElemVector.
	 * 
	 * @param importElem
	 * @param elemVector
	 * @return
	 */
	private boolean isValidElememt(Element importElem, Vector elemVector)
	{
		String elemName = importElem.getName();
		for (int i=0; i<elemVector.size(); i++)
		{
			String validElemName = (String) elemVector.elementAt(i);
			// Element names are matched case-sensitively against the whitelist.
			if ( elemName.equals(validElemName) )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the FinalMetadata XML
	 */
	protected void printFinalXmlFile(boolean isAdapter, Element importSourceElement) throws ImportEngineException
	{
		String outputFileName;
		outputFileName = "metadata.xml";  		

		// The root is detached from any parent and becomes the root of a new Document, which the
		// manager stores as metadata.xml in its output folder.
		Document doc = new Document(m_root.detach());

		m_importManager.createImportFile(outputFileName, ImportManager.OUTPUT_FOLDER_TYPE, doc);
	}
	
	private void addFinalMetadataToWorkDocument() throws ImportEngineException
	{
        // Looks under the root of the manager's document rather than m_workDocument. The
        // finalMetadata element must already exist, or the run fails.
        Element finalMetadataElem = m_importManager.getDocument().getRootElement().getChild("finalMetadata");
        if (finalMetadataElem == null)
        {
            throw new ImportEngineException("Missing finalMetadata element at workDocument");
        }
        finalMetadataElem.addContent(m_root);
	}
	
    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
     */
    public Element processCommand(IImportTable table, Object params) throws ImportEngineException
    {
        // Table-level processing produces nothing for this command.
        return null;
    }

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
	{
	}

	/**
	 * @param	b
	 * 			if true, offsets will be included in the output metadata (for all fields)
	 */
	public void setIncludeOffsets(boolean b)
	{
	    // Takes effect only for datasource runs started after this call.
	    includeOffsets = b;
	    
	}
	

    private String elementPath(Element element)
    {
       if(element == null)
           return "";
       
       String path;
       Element parent = element.getParent();
       if(parent != null)
       {
           path = elementPath(parent);
       }
       else
       {
           path = "";
       }
       
       path += "/" + element.getName();
       
       Attribute nameAttr = element.getAttribute("name");
       if(nameAttr != null)
       {
           path += "@name='" + nameAttr.getValue() + "'";
       }
       
       return path;
    }

	
}// GenerateFinalMetadata
