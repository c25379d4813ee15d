/*
 * Creates an empty table entry with the given name and appends it to the caller's list of import
 * tables. Before appending, it serialises the existing list into importTables and records the
 * name; both are returned under a data element. The Element overload rebuilds a list from that XML
 * and runs the same step on it.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.ImportTable;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

public class AddTable implements ICommandProcessor 
	{

	public void init(ImportManager importManager, Element metadata) throws ImportEngineException
		{
		}

	public void getDefaultData(Element data) throws ImportEngineException
		{
		}

	public void processCommand(Element userInput) throws ImportEngineException
		{
		}

	// The parameters are: datasourcePath, driverType, tables, tableName
	public Element processCommand(IImportTable t, Object iParams) throws ImportEngineException
		{
		Object[] params = (Object[])iParams;
		String datasourcePath = (String)params[0];
		String driverTypeId = (String)params[1];
		List tables = (List)params[2];
		String name = (String)params[3];
		
		IImportTable table = new ImportTable();
		table.setId(name);
		table.setSource("NewTables");
		table.setDatasourcePath(datasourcePath);
		table.setDriverType(driverTypeId);
		Table tab = new Table();
		tab.setName(name);
		table.setTable(tab);
		Element tablesXml = new Element("importTables");
		
		// This snapshot is taken before the add, so the recorded list never contains the new
		// table.
		for (Iterator i = tables.iterator(); i.hasNext(); )
			tablesXml.addContent(((IImportTable)i.next()).toXml());

		Element tableXml = new Element("table");
		tableXml.setAttribute("name", name);
			
		tables.add(table);
		
		Element dataXml = new Element("data");
		dataXml.addContent(tablesXml);
		dataXml.addContent(tableXml);
		return dataXml;
			
		}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException
		{
		
		Vector tables = new Vector();
		Element tablesXml = stepData.getChild("importTables");
		List l = tablesXml.getChildren("importTable");
		for (Iterator i = l.iterator(); i.hasNext(); )
			tables.add(new ImportTable().fromXml((Element)i.next()));

		Element tableXml = stepData.getChild("table");
		String name = tableXml.getAttributeValue("name");
			
		// The replay passes null for the datasource path and driver type, so the recreated table
		// carries null for both, and it is added to the local list rebuilt above.
		processCommand(null, new Object[] {null, null, tables, name});
		}

	}
