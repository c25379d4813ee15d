package com.melvatra.connect.imports.tools;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * In-memory import table, written out as an "importTable" element.
 */
public class ImportTable implements IImportTable{
	
	private boolean fixedOffset = false;
	private String id ;
	private String source = null;
	private Table table ;

	private List  sourceAttributes = null;
	private String datasourcePath = null;
	private String driverType = null;
	
	private Element keys = null ;
	private HashMap fieldsOffset = null;
	private HashMap fieldsAttributes = null;
	
	
	
	public Table getTable() {
		return table;
	}

	public void setTable(Table table) {
		this.table = table;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id The id to set.
	 */
	public void setId(String id) {
		// An id without a slash is placed under NewTables: "CUST" becomes "NewTables/CUST", while
		// "SRC/CUST" is kept. A null id throws NullPointerException. fromXml assigns id directly,
		// without this prefixing.
		if (0 > id.indexOf("/")) {
			this.id = "NewTables/" + id;
		} else {
			this.id = id;
		}
	}
	
	/**
	 * @return Returns the source.
	 */
	public String getSource() {
		// A null source reads as "NewTables", the same default toXml writes.
		return source == null ? "NewTables" : source;
	}
	/**
	 * @param source The source to set.
	 */
	public void setSource(String source) {
		this.source = source;
	}
	
	public boolean getFixedOffset(){
		return fixedOffset;
	}	

	public void  setFixedOffset(boolean status){
		fixedOffset = status;
	}

	/**
	 * @return Returns the sourceAttributes.
	 */
	public List getSourceAttributes() {
		return sourceAttributes;
	}
	/**
	 * @param sourceAttributes The sourceAttributes to set.
	 */
	public void setSourceAttributes(List sourceAttributes) {
		this.sourceAttributes = sourceAttributes;
	}
	/**
	 * @return Returns the datasourcePath.
	 */
	public String getDatasourcePath() {
		return datasourcePath;
	}
	/**
	 * @param datasourcePath The datasourcePath to set.
	 */
	public void setDatasourcePath(String datasourcePath) {
		this.datasourcePath = datasourcePath;
	}
	/**
	 * @return Returns the driverType.
	 */
	public String getDriverType() {
		return driverType;
	}
	/**
	 * @param driverType The driverType to set.
	 */
	public void setDriverType(String driverType) {
		this.driverType = driverType;
	}
	/**
	 * @return Returns the keys.
	 */
	public Element getKeys() {
		return keys;
	}
	/**
	 * @param keys The keys to set.
	 */
	public void setKeys(Element keys) {
		this.keys = keys;
	}
	/**
	 * @return Returns the fieldsOffset.
	 */
	public HashMap getFixedOffsetFields() {
		return fieldsOffset;
	}
	/**
	 * @param fieldsOffset The fieldsOffset to set.
	 */
	public void setFixedOffsetFields(HashMap fieldsOffset) {
		this.fieldsOffset = fieldsOffset;
	}
	/**
	 * @return Returns the fieldsAttributes.
	 */
	public HashMap getFieldsAttributes() {
		return fieldsAttributes;
	}
	/**
	 * @param fieldsAttributes The fieldsAttributes to set.
	 */
	public void setFieldsAttributes(HashMap fieldsAttributes) {
		this.fieldsAttributes = fieldsAttributes;
	}
	
	public IImportTable fromXml(Element xml){
		// Attributes are reassigned even when absent, so missing ones become null.
		id = xml.getAttributeValue("id");
		source = xml.getAttributeValue("source");
		datasourcePath = xml.getAttributeValue("datasourcePath");
		driverType = xml.getAttributeValue("driverType");		
		String v = xml.getAttributeValue("fixedOffset");
		// Only "true", ignoring case, yields true; a missing attribute yields false.
		fixedOffset = v == null ? false : Boolean.valueOf(v).booleanValue();


		// load table metadata
		Element t = xml.getChild("table");
		if(t != null){
			try {
				// On a conversion error the trace is printed and table keeps its previous value.
				table = (Table) XMLUtil.convertJDomToCastor(t, Table.class.getName());
			} catch (XMLParsingException e) {
				e.printStackTrace();
			}
		}

		// load table source metadata		
		Element s = xml.getChild("sourceAttributes");
		if(s != null){
			// If this child, "table", "fieldsOffset" or "fieldsAttributes" is absent, the field
			// keeps its previous value; only keys is always reassigned.
			sourceAttributes = s.getAttributes();
		}


		keys = xml.getChild("keys");

		// load fieldsOffset metadata if exists 		
		Element fo = xml.getChild("fieldsOffset");
		if(fo != null){
			fieldsOffset = new HashMap();
			List foList = fo.getChildren("fieldOffset");
			for (Iterator i = foList.iterator(); i.hasNext(); ){
				Element f = (Element)i.next();
				// Values stay strings. A repeated fieldOffsetKey keeps the last offset, and a
				// missing key attribute is stored under null.
				fieldsOffset.put(f.getAttributeValue("fieldOffsetKey"), f.getAttributeValue("offset"));
			}
		}
		
		
		// load fieldsAttributes metadata if exists 		
		Element fa = xml.getChild("fieldsAttributes");
		if(fa != null){
			fieldsAttributes = new HashMap();
			List faList = fa.getChildren("fieldAttributes");
			for (Iterator i = faList.iterator(); i.hasNext(); ){
				Element f = (Element)i.next();
				Vector attrs = new Vector();
				String key = null;
				for(Iterator j = f.getAttributes().iterator(); j.hasNext() ; ){
					Attribute a = (Attribute)j.next();
					// fieldAttributeKey becomes the map key; every other attribute goes, in order,
					// into the value list. Without that attribute the entry is stored under null,
					// and a repeated key replaces the earlier entry.
					if(a.getName().equals("fieldAttributeKey")){
						key = a.getValue();
					}else{
						attrs.add(a);
					}
				}
				fieldsAttributes.put(key, attrs);
			}
		}
				
		return this;
	}
	
	public Element toXml(){
		Element xml = new Element("importTable");
		xml.setAttribute("id",  id);
		xml.setAttribute("source",  (source == null ? "NewTables" : source));
		if(datasourcePath != null){
			xml.setAttribute("datasourcePath", datasourcePath);
		}
		if(driverType != null){
			xml.setAttribute("driverType",  driverType);
		}
		xml.setAttribute("fixedOffset", String.valueOf(fixedOffset));

		// save table metadata		
		if(table != null){
			try {
				// The root is detached from its document so it can be added under xml.
				xml.addContent(XMLUtil.convertCastorToJDom(table).detachRootElement());
			} catch (XMLParsingException e) {
				// On failure the output has no table child and no exception reaches the caller.
				e.printStackTrace();
			}
		}
		
		// save table source metadata		
		if(sourceAttributes != null){
			Element s = new Element("sourceAttributes");
			for(Iterator i = sourceAttributes.iterator(); i.hasNext(); ){
				Attribute attr = (Attribute)i.next(); 
				s.setAttribute(attr.getName(), attr.getValue());
			}	
			xml.addContent(s);
		}
		
		if(keys != null){
			// a copy, since JDOM gives an element one parent and keys stays in its table
			xml.addContent((Element) keys.clone());
		}
		
		// save fieldsOffset metadata if exists 		
		if(fieldsOffset != null){
			Element fo =new Element("fieldsOffset");
			// HashMap order is unspecified, so the order of fieldOffset children can differ
			// between runs.
			for (Iterator i = fieldsOffset.keySet().iterator(); i.hasNext(); ){
				String key = (String)i.next();
				Element f = new Element("fieldOffset");
				f.setAttribute("fieldOffsetKey", key);
				f.setAttribute("offset", (String)fieldsOffset.get(key));
				fo.addContent(f);
			}
			xml.addContent(fo);
		}
		
		// save fieldsAttributes metadata if exists 		
		if(fieldsAttributes != null){
			Element fa =new Element("fieldsAttributes");
			// Each value must be a List of Attribute, as fromXml builds it.
			for (Iterator i = fieldsAttributes.keySet().iterator(); i.hasNext(); ){
				String key = (String)i.next();
				Element f = new Element("fieldAttributes");
				f.setAttribute("fieldAttributeKey", key);
				List attrs = (List)fieldsAttributes.get(key);
				for(Iterator j = attrs.iterator(); j.hasNext() ; ){
					Attribute attr = (Attribute)j.next(); 
					f.setAttribute(attr.getName(), attr.getValue());
				}
				fa.addContent(f);
			}
			xml.addContent(fa);
		}

		return xml;
	}
}
