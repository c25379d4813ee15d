/*
 * Holds one imported table's metadata: an id, the source it came from, the table definition, the
 * datasource path and driver type, the keys as XML, fixed-offset field positions and per-field
 * attributes. toXml turns this state into an XML element. fromXml fills it back from one and
 * returns the table it filled.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;

import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

public interface IImportTable{
	
	public String getId();
	public void setId(String id);
	
	public String getSource();
	public void setSource(String source);
	
	public boolean getFixedOffset();
	public void setFixedOffset(boolean status);

	public Table getTable();
	public void setTable(Table table);
	
	public void setSourceAttributes(List attributes);
	public List getSourceAttributes();
	
	public String getDatasourcePath();
	public void setDatasourcePath(String datasourcePath);
	
	public String getDriverType();
	public void setDriverType(String driverType);
	
	public Element getKeys();
	public void setKeys(Element keys);
	
	public HashMap getFixedOffsetFields();
	public void setFixedOffsetFields(HashMap fieldsOffset);
	
	public HashMap getFieldsAttributes();
	public void setFieldsAttributes(HashMap fieldsAttributes);
	
	public Element toXml();
	public IImportTable fromXml(Element xml);

}
