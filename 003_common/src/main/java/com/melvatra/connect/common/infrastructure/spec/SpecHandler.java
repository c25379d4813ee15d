/*
 * Builds trees of SpecNode objects that pair each configuration element or attribute with its DOM
 * node and with the Record or SpecField that describes it in a loaded Schema. One of the setSchema
 * methods must run first, because record and enumeration lookups read the schema directly.
 * createNewSpec builds fresh content with default values from a record's fields.
 * marshallSpecContent walks an existing DOM against the record's fields, creates defaults for
 * absent fields and keeps unmatched content as hidden nodes. unmarshallSpecNode renders a tree
 * back through SpecNode.convertToDom, optionally into a bound object, and attribute choices come
 * from lists given to setEnumList or from the schema's enumerations.
 */
package com.melvatra.connect.common.infrastructure.spec;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.AcEnumeration;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Record;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class manages the configuration files based on a spec schema.
 */

public class SpecHandler
{
	public static final String SPECS_PATH			= "com/melvatra/connect/common/infrastructure/dataobjects/data";
	public static final String SPEC_PATH_DELIMIT	= "/";
	public static final String SPEC_CONFIG			= "config";
	public static final String SPEC_OBJECT_STORE_CONFIG  = "objectStoreConfig";
	public static final String SPEC_ADAPTER  		= "adapterSpec";
	public static final String SPEC_INTERACTION  	= "interactionSpec";
	public static final String SPEC_RECORD 	 		= "adpRecord";
	public static final String SPEC_FIELD 	 		= "adpField";
	public static final String SPEC_ENVIRONMENT		= "environment";
	public static final String SPEC_DRIVERPROPS 	= "driverProperties";


	/**
	 * Null until a setSchema method succeeds.
	 */
	private Schema schema 		= null;
	private String name 		= null;
	/**
	 * Choice arrays registered through setEnumList, keyed by list name; a field that names an enum
	 * list reads its choices here rather than from the schema.
	 */
	private Hashtable enumLists = new Hashtable();
	
	public boolean hasSchema()
	{
		return (schema != null);
	}
	
	/**
	 * Linear search of the schema's records that ignores case and returns the first match or null,
	 * so "Config" and "config" find the same record.
	 */
	private Record getRecordSchema (String recordName)
	{
		for (int i = 0; i < schema.getRecordCount(); i ++)
		{
			if (recordName.equalsIgnoreCase(schema.getRecord(i).getName()))
				return schema.getRecord(i);
		}
		
		
		return null;
	}
	
	/**
	 * Sets the record as the node's description and adds one child, with new DOM content, for each
	 * field in schema order; callers use it when building new content, never when reading existing
	 * DOM.
	 */
	private void createRecordSpecNodes(SpecNode rootSpecNode, Record record, Node rootDomNode, Document doc) 
	{
		rootSpecNode.setNodeInfo(record);
		
		for (int i = 0; i <record.getFieldCount(); i ++)
		{
			SpecField field = record.getField(i);
			addSpecNode(rootSpecNode, field, rootDomNode, doc);
		}
	}
	

	
	/**
	 * Renders the bound object into a new document and converts its document element; any
	 * conversion failure is rethrown keeping only the original message, and a root name that
	 * matches no record gives null.
	 */
	private SpecNode getSpecRootElement(Object specContent)  throws SpecHandlerException
	{
		Document doc  = XMLUtil.newDomDocument();
		try { 
			XMLUtil.convertCastorToDom(specContent, doc);
		} catch 	(Exception e)
		{
			throw new SpecHandlerException(e.getMessage());
		}

		Element elm = doc.getDocumentElement();
		return domToSpecNode(elm, doc);
		
	}
	

	/**
	 * The element's name selects the record, ignoring case, and the root is given type 0, which
	 * this class sets on nodes that stand for a record. Returns null when no record matches.
	 */
	private SpecNode domToSpecNode(Node domNode,  Document doc)
	{
		String recordName 	= domNode.getNodeName();
		Record record		= getRecordSchema(recordName);
		if (record == null)
			return null;
		
		SpecNode specNode	= new SpecNode (record.getName(), this);
		specNode.setDomNode(domNode);
		specNode.setNodeInfo(record);
		specNode.setNodeType  ((short) 0);

		mergeRecordFieldsToDom (record, specNode, domNode, doc);
		
		
		return specNode;
	}
	

	
	/**
	 * Matches each field of the record, in schema order, to a child element or attribute of
	 * domNode. A field with no match gets fresh default content through addSpecNode, which appends
	 * to domNode. A matching element becomes a nested record (type 0, recursed into), an array
	 * (type 2) or a dialog (type 6); a matching attribute becomes type 1 with its choices. Every
	 * child node and attribute that still has no SpecNode of its name is then kept as a hidden
	 * type 5 node; text nodes count as children here.
	 */
	private void mergeRecordFieldsToDom (Record record, SpecNode specNode, Node domNode, Document doc)
	{
		NodeList elements = domNode.getChildNodes();
		NamedNodeMap attributes = domNode.getAttributes();
		for (int i = 0; i < record.getFieldCount(); i ++)
		{
			SpecField field 	= record.getField(i);
			String fieldName 	= field.getName();
			Node curNode		= getDomNode(elements, attributes, fieldName, field);
			
			
			if (curNode == null)
				addSpecNode (specNode, field, domNode, doc);
			else
			{
				SpecNode childSpecNode = new SpecNode ( null, this);
				childSpecNode.setParnet(specNode);
				specNode.addChild(childSpecNode);
				if ( curNode.getNodeType() == Node.ELEMENT_NODE)
				{
					// The field's own name is tried as a record first and its type second, so a
					// field named after a record needs no type.
					Record childFiledRecord = getRecordSchema(field.getName());
					if (childFiledRecord == null && field.getType() != null)
						childFiledRecord = getRecordSchema(field.getType());
					childSpecNode.setNodeInfo(childFiledRecord);
					childSpecNode.setName(fieldName);
					if (childFiledRecord != null)
					{
						// For an array, items are gathered from the same parent's children,
						// matched by the record's name, not from inside curNode; when the record
						// shares the field's name, curNode is itself the first item.
						if (field.getArray() != null)
						{
							childSpecNode.setNodeType((short) 2);
							childSpecNode.setDomNode(curNode);
							fillChiledArrayRecordElements(childSpecNode, elements, childFiledRecord, doc);
						}
						else
						{
							childSpecNode.setNodeType((short) 0);
							childSpecNode.setDomNode(curNode);
							mergeRecordFieldsToDom(childFiledRecord, childSpecNode, curNode, doc);
						}
					}
					else
					{
						// Plain-value array: sibling elements named like the field become type 3
						// items.
						if (field.getArray() != null)
						{
							childSpecNode.setNodeInfo(field);
							childSpecNode.setName(field.getName());
							childSpecNode.setDomNode(curNode);
							childSpecNode.setNodeType((short) 2);
							fillChiledArrayElements(childSpecNode, elements, field);
						}
						else if (field.getType() != null && field.getType().equalsIgnoreCase("dialog"))
						{
							childSpecNode.setNodeInfo(field);
							childSpecNode.setName(field.getName());
							childSpecNode.setDomNode(curNode);
							childSpecNode.setNodeType((short) 6);
						}
						// else regular element
					}
					
				}
				else  // attribute
				{
					childSpecNode.setDomNode(curNode);
					childSpecNode.setNodeInfo(field);
					childSpecNode.setName(field.getName());
				    childSpecNode.setNodeType((short) 1);
					setHiddenNode(childSpecNode, field);
					// A registered enum list named by the field takes precedence. Otherwise the
					// schema enumeration is looked up by the field's name when the type is missing
					// or exactly "enum", or by the type itself: type "color" looks up "color", and
					// type "enum" on field "mode" looks up "mode". A miss in either place leaves
					// null choices. The "enum" test is case-sensitive, unlike the "dialog" test.
					String enumTypeName = field.getEnumListName();
				    if (enumTypeName != null)
				    {
				    	String[] enumValues = getEnumList(enumTypeName);
				    	childSpecNode.setEnumerations(enumValues);
				    	
				    }
				    else
				    {
				    	if (field.getType() != null)
				    	{
				    		if (field.getType().equals("enum"))
				    			enumTypeName = field.getName();
				    		else
				    			enumTypeName = field.getType();
				    	}
				    	else
				    		enumTypeName = field.getName();
				    	String[] enumValues = getEnumerations(enumTypeName);
				    	childSpecNode.setEnumerations(enumValues);
				    	
				    }
				}
				
			}
		}
		// Add unknown specNodes
		for (int i = 0; i < elements.getLength(); i ++)
		{
			Node elm = elements.item(i);
			// A child counts as known when the node already has a child SpecNode of that name,
			// which covers those made for the schema fields above.
			SpecNode childSpecNode = specNode.getChildNode(elm.getNodeName());
			if (childSpecNode == null)
			{
				childSpecNode = new SpecNode(elm.getNodeName(), this);
				childSpecNode.setDomNode(elm);
				childSpecNode.setParnet(specNode);
				// Unknown content stays in the tree as hidden type 5 nodes.
				childSpecNode.setHidden(true);
				childSpecNode.setNodeType((short) 5);
				specNode.addChild(childSpecNode);
			}
		}
		for (int i = 0; i < attributes.getLength(); i ++)
		{
			Attr attr = (Attr) attributes.item(i);
			SpecNode childSpecNode = specNode.getChildNode(attr.getName());
			if (childSpecNode == null)
			{
				childSpecNode = new SpecNode(attr.getNodeName(), this);
				childSpecNode.setDomNode(attr);
				childSpecNode.setParnet(specNode);
				childSpecNode.setHidden(true);
				childSpecNode.setNodeType((short) 5);
				specNode.addChild(childSpecNode);
			}
		}
	}

	/**
	 * Every sibling whose name equals the field's name, ignoring case, becomes a type 3 leaf
	 * described by the field, in the parent's child order.
	 */
	private void fillChiledArrayElements(SpecNode specNode, NodeList elements, SpecField field) 
	{
		String arrayItemName 	= field.getName();
		for (int i = 0 ; i < elements.getLength(); i ++)
		{
			Node node = elements.item(i);
			if (arrayItemName.equalsIgnoreCase(node.getNodeName()))
			{
				SpecNode childSpecNode = new SpecNode(field.getName(), this);
				childSpecNode.setParnet(specNode);
				childSpecNode.setNodeInfo(field);
				childSpecNode.setDomNode(node);
				childSpecNode.setNodeType((short) 3);
				specNode.addChild(childSpecNode);
					
			}
		}
	}
	
	/**
	 * Each matching sibling becomes a type 3 item and is merged against the record, so missing
	 * fields inside an item get default content too.
	 */
	private void fillChiledArrayRecordElements(SpecNode specNode, NodeList elements, Record record, Document doc) 
	{
		String arrayItemName 	= record.getName();
		for (int i = 0 ; i < elements.getLength(); i ++)
		{
			Node node = elements.item(i);
			if (arrayItemName.equalsIgnoreCase(node.getNodeName()))
			{
				SpecNode childSpecNode = new SpecNode(record.getName(), this);
				childSpecNode.setParnet(specNode);
				childSpecNode.setNodeInfo(record);
				childSpecNode.setDomNode(node);
				specNode.addChild(childSpecNode);
					
				childSpecNode.setNodeType((short) 3);
				mergeRecordFieldsToDom (record, childSpecNode, node, doc);
			}
		}
	}
	

	/**
	 * Creates the child SpecNode and new DOM content for one field absent from the DOM. Here the
	 * record is looked up by the field's type, or by its name when the field has no type. A record
	 * field becomes a new element: an array of records gets type 2, the record as its info and no
	 * items, while a single record gets type 0 with all its fields built recursively.
	 */
	private void addSpecNode(SpecNode rootSpecNode, SpecField field, Node rootDomNode, Document doc) 
	{
		String recordName 	= field.getName();
		String recordNameType = field.getType();
		if (recordNameType == null)
			recordNameType = recordName;
		Record childFieldRecord = getRecordSchema(recordNameType);
		SpecNode childSpecNode = new SpecNode(recordName, this);
		rootSpecNode.addChild(childSpecNode);
		childSpecNode.setParnet(rootSpecNode);
		childSpecNode.setNodeInfo(field);
		
		if (childFieldRecord != null)
		{
			Element childElement = doc.createElement(recordName);
			rootDomNode.appendChild(childElement);
			childSpecNode.setDomNode(childElement);
			childSpecNode.setParnet(rootSpecNode);
			if (field.getArray() != null)
			{
				childSpecNode.setNodeType((short) 2);
				childSpecNode.setNodeInfo(childFieldRecord);
			}
			else
			{
				childSpecNode.setNodeType( (short) 0 );
				createRecordSpecNodes (childSpecNode, childFieldRecord, childElement, doc);
			}
		}
		else // no record
		{
			if (field.getArray() != null)
			{
				Element childElement = doc.createElement(field.getName());
				rootDomNode.appendChild(childElement);
				childSpecNode.setDomNode(childElement);
				// Under an array container (type 2) the new element is one item, as when
				// addArrayItem extends a plain-value array; anywhere else it starts a new, empty
				// array.
				if ( rootSpecNode.getNodeType() == 2 )
					childSpecNode.setNodeType((short) 3);
				else
					childSpecNode.setNodeType((short) 2);
			}
			else  // regular element or attribute
			{
				String defaultValue = field.getDefault();
				// A missing default becomes an empty string, so the new text node or attribute
				// always carries a value.
				if (defaultValue == null) defaultValue = "";
				Node domNode = null;
				if (field.getType() != null && field.getType().equalsIgnoreCase("dialog"))
				{
					domNode = doc.createElement(field.getName());
					domNode.appendChild(doc.createTextNode(defaultValue));
					((Element)rootDomNode).appendChild((Element)domNode);
					childSpecNode.setNodeType((short) 6);
					childSpecNode.setNodeInfo(field);
				}
				else
				{
					// Any other field becomes an attribute on the parent, which must therefore be
					// an Element; setting it replaces an attribute of the same name.
					domNode = doc.createAttribute(field.getName());
					domNode.setNodeValue(defaultValue);
					((Element)rootDomNode).setAttributeNode((Attr)domNode);
					childSpecNode.setNodeType((short) 1);
					childSpecNode.setNodeInfo(field);
				}
				childSpecNode.setDomNode(domNode);
				setHiddenNode(childSpecNode,field);
				String enumTypeName = field.getEnumListName();
			    if (enumTypeName != null)
			    {
			    	String[] enumValues = getEnumList(enumTypeName);
			    	childSpecNode.setEnumerations(enumValues);
			    	
			    }
			    else
			    {
			    	if ( field.getType() != null)
			    	{
			    		
			    		if (field.getType().equals("enum"))
			    			enumTypeName = field.getName();
			    		else
			    			enumTypeName = field.getType();
			    	}
			    	else
			    		enumTypeName = field.getName();
			    	String[] enumValues = getEnumerations(enumTypeName);
			    	childSpecNode.setEnumerations(enumValues);
			    	
			    }
			      
			}
		}
		
	}
	

	
	/**
	 * Searches child nodes in order, then attributes, comparing names while ignoring case. For a
	 * dialog-typed field, a child element also matches when one of its own children has the
	 * field's name. Returns null when nothing matches.
	 */
	private Node getDomNode(NodeList elements, NamedNodeMap attributes, String fieldName, SpecField field)
	{
	
		
		for (int i = 0 ; i < elements.getLength(); i ++)
		{
			Node elm = elements.item(i);
			if (field.getType() != null && field.getType().equalsIgnoreCase("dialog"))
			{
				NodeList childElements = elm.getChildNodes();
				for (int j = 0 ; j < childElements.getLength(); j ++)
				{
					if (fieldName.equalsIgnoreCase(childElements.item(j).getNodeName()))
					{
						return elements.item(i);
					}
				}
			}
			if (fieldName.equalsIgnoreCase(elm.getNodeName()))
			{
				return elm;
			}
		}
		for (int i = 0 ; i < attributes.getLength(); i ++)
		{
			if (fieldName.equalsIgnoreCase(attributes.item(i).getNodeName()))
			{
				return attributes.item(i);
			}
		}
		return null;
	}
	
	/**
	 * Copies item names in item order; an enumeration with no items gives an empty array.
	 */
	private String[] enumStringArray(AcEnumeration acEnumeration)
	{
		String[] out = new String[acEnumeration.getItemCount()];
		for (int i = 0 ; i < acEnumeration.getItemCount(); i ++)
		{
			out[i] = acEnumeration.getItem(i).getName();
		}
		return out;
	}

	
	

	/**
	 * Exact, case-sensitive match, unlike record lookup; returns null when no enumeration has that
	 * name.
	 */
	private String[] getEnumerations(String EnumName)
	{
		for (int i = 0; i < schema.getEnumerationCount(); i ++)
		{
			if (EnumName.equals(schema.getEnumeration(i).getName()))
				return enumStringArray(schema.getEnumeration(i));
		}
		return null;
	}
	
	/**
	 * Any failure, including a missing file, is wrapped with a localized message that names the
	 * path and the cause.
	 */
	public void setSchemaFileName (String filePath) throws SpecHandlerException
	{
    	try {
    		FileReader fr = new FileReader (filePath);
			schema = Schema.unmarshalSchema(fr);
		} catch (Exception e) {
			throw new SpecHandlerException(Messages.getString("SpecHandler.setSchemaFileNameError") + filePath 
					+ Messages.getString("SpecHandler.reason") + e.getMessage());
		}
	}
	
    /**
     * Loads the schema from the URL, then marks the listed fields of one record as private so that
     * setHiddenNode hides them. Record and field names compare ignoring case. Only the first field
     * that matches each listed name is marked, names with no field are skipped, and nothing is
     * marked when no record matches.
     */
    public void setSchemaWithPrivateFields (URL url, List privateFieldsList, String recordName) throws SpecHandlerException 
    {
    	setSchema(url);
        Record[]	rs	= schema.getRecord();
        Record				r;
        int i;
        for (i = 0; i < rs.length; i ++)
        {
        	if (rs[i].getName().equalsIgnoreCase(recordName))
        		break;
        }
	    // i reaches rs.length only when the search found no record.
	    if (i < rs.length)
	    {
	    	r = rs[i];
	        SpecField[]			sf = r.getField();
	        String name = null;
	        for (int j = 0; j < privateFieldsList.size(); j ++)
	        {
	        	name = (String) privateFieldsList.get(j);
		        for (int k = 0; k < sf.length; k ++ )
		        {
		        	if (sf[k].getName().equalsIgnoreCase(name))
		        	{
		        		sf[k].setPrivate(true);
		        		break;
		        	}
		        }
	        }
	    }
    }

    /**
     * A null URL leaves the current schema unchanged; a read or unmarshalling failure becomes a
     * SpecHandlerException that names the URL.
     */
    public void setSchema(URL url) throws SpecHandlerException 
    {
    	if (url == null)
    		return;
    	try {
    		InputStreamReader reader = new InputStreamReader (url.openStream());
			schema = Schema.unmarshalSchema(reader);
		} catch (Exception e) {
			throw new SpecHandlerException(Messages.getString("SpecHandler.setSchemaError") + (url != null ? url.toString() : "(null)")
					+ Messages.getString("SpecHandler.reason") + e.getMessage());
		}
    }

    /**
     * Binds the DOM node straight to a Schema; a failure message includes the node's string form.
     */
    public void setSchemaDomNode (Node node) throws SpecHandlerException 
    {
    	try {
			schema = (Schema)XMLUtil.convertDomToCastor(node, Schema.class);
		} catch (Exception e) {
			throw new SpecHandlerException(Messages.getString("SpecHandler.setSchemaError") + (node != null ? node.toString() : "(null)")
					+ Messages.getString("SpecHandler.reason") + e.getMessage());
		}
    }
    
    /**
     * Converts a Schema from the other ac data-object package into the spec schema class used
     * here.
     */
    public void setSchemaObject (com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema schemaObject) throws SpecHandlerException 
    {
    	try {
			schema = (Schema)XMLUtil.convertCastorToCastor(schemaObject, Schema.class);
		} catch (Exception e) {
			throw new SpecHandlerException("SpecHandler.setSchemaObject.Failed reason: " + e.getMessage());
		}
    }
    
    /**
     * Builds a complete spec for the record named specName: a new document, a root element with
     * that name and default content for every field. Returns null when no schema is loaded or no
     * record matches.
     */
    public SpecNode createNewSpec(String specName) 
	{
		SpecNode rootSpecNode  = new SpecNode (specName, this);
		Document doc  		 = XMLUtil.newDomDocument();
		
		if (schema == null) 
			return null;
		
		Record record = getRecordSchema(specName);
		if (record == null)
			return null;
		
    	Element rootDomNode =  doc.createElement(specName);
		rootSpecNode.setDomNode(rootDomNode);
		
		createRecordSpecNodes (rootSpecNode, record, rootDomNode, doc);
		
		return rootSpecNode;
	}
    

    /**
     * Returns null while no schema is loaded.
     */
    public SpecNode marshallSpecContent(Object content) throws SpecHandlerException
	{
		if (schema == null) return null;
		return getSpecRootElement(content);
	}
    
    /**
     * Works in place in the element's own document, so default content for absent fields is
     * appended to the given element.
     */
    public SpecNode marshallSpecContent(Element elm) throws SpecHandlerException
	{
		Document doc = elm.getOwnerDocument();
		return domToSpecNode(elm, doc);
	}

	/**
	 * Renders the tree into a new document and fills the given target object from it.
	 */
	public void unmarshallSpecNode(SpecNode specNode, Object target) throws SpecHandlerException
	{
		Document doc  		 = XMLUtil.newDomDocument();
		Node node = specNode.convertToDom(doc, null, false);
		try {
			XMLUtil.convertDomToCastor(node, target);
		} catch (Exception e) {
			throw new SpecHandlerException(e.getMessage());
		}
	}
	
	/**
	 * Same rendering as above, but the binding creates and returns a new instance of the given
	 * class.
	 */
	public Object unmarshallSpecNode(SpecNode specNode, Class arg) throws SpecHandlerException
	{
		Document doc  		 = XMLUtil.newDomDocument();
		Node node = specNode.convertToDom(doc, null, false);
		try {
			return XMLUtil.convertDomToCastor(node, arg);
		} catch (Exception e) {
			throw new SpecHandlerException(e.getMessage());
		}
	}
	
	/**
	 * Returns the rendered DOM node without binding it to an object.
	 */
	public Node unmarshallSpecNode(SpecNode specNode) throws SpecHandlerException
	{
		Document doc  		 = XMLUtil.newDomDocument();
		return specNode.convertToDom(doc, null, false);
	}
    public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * For an array (type 2) of records, the record comes from the node's info, either directly or
	 * by looking up the field's type or name. A new type 3 item named like the array is then added
	 * with a new element, and all of the record's fields are built inside it. A plain-value array,
	 * or a node of any other type, gets one field node from addSpecNode, which becomes a type 3
	 * item when the node is type 2. Either way, the node's info must be a SpecField or a Record.
	 */
	public void addArrayItem(SpecNode specNode)
	{
		Node node = specNode.getDomNode();
		Document doc = node.getOwnerDocument();
		Record record = null;
		
		if ( specNode.getNodeType() == 2)
		{
			if (specNode.getNodeInfo() instanceof SpecField )
			{
				SpecField specField  = (SpecField) specNode.getNodeInfo();
				String recordName 	 = specField.getName();
				String recordNameType = specField.getType();
				if (recordNameType == null)
					recordNameType = recordName;
				record =  getRecordSchema(recordNameType);
			}
			else
				record = (Record) specNode.getNodeInfo();
			
			if (record != null)
			{
				SpecNode arrItemNode = new SpecNode(specNode.getName(), specNode.getHandler());
				arrItemNode.setNodeType((short) 3);
				arrItemNode.setNodeInfo(specNode.getNodeInfo());
				arrItemNode.setParnet(specNode);
				Element arrItemDomNode = doc.createElement(specNode.getName());
				arrItemNode.setDomNode(arrItemDomNode);
				specNode.addChild(arrItemNode);
				createRecordSpecNodes (arrItemNode,record, arrItemDomNode, doc);
			}
			else    // regular array
			{
				SpecField specField  = (SpecField) specNode.getNodeInfo();
				addSpecNode(specNode, specField, node, doc);
			}
		}
		else
		{
			SpecField specField  = (SpecField) specNode.getNodeInfo();
			addSpecNode(specNode, specField, node, doc);
		}
			
	}
	
	/**
	 * Private takes precedence over internal. A private field is always hidden. An internal field
	 * is hidden unless the advanced environment parameters preference is on when the node is
	 * built. Any other field is visible, and both private and internal fields are flagged
	 * internal.
	 */
	private void setHiddenNode(SpecNode node, SpecField field )
    {
		if (field.getPrivate())
		{
			node.setHidden(true);
			node.setInternal(true);
		}
		else if (field.getInternal())
		{
			boolean advValue = MelvatraStudioPreferencePage.getIsShowAdvancedEnvParams();
			node.setHidden(!advValue);
			node.setInternal(true);
		}
		else
		{
			node.setHidden(false);
			node.setInternal(false);
		}
    }

	/**
	 * A null list is stored as a single empty string, so lookups for this name get a non-null
	 * choice list; registering a name again replaces its list, and a null name makes Hashtable
	 * throw NullPointerException.
	 */
	public void setEnumList(String enumListName, String[] enumListValues)
    {
		if (enumListValues == null)
			enumListValues = new String[] {""};
		enumLists.put(enumListName, enumListValues);
    }
	
	/**
	 * Returns null for names never registered.
	 */
	private String[] getEnumList(String enumListName)
	{
    	return (String[])enumLists.get(enumListName);
    }
    
    

}
