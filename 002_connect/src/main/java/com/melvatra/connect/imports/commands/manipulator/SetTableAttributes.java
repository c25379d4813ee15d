/*
 * Replaces an import table's whole definition with a new Table and records that replacement as a
 * step. The Object-array form reads the new Table at position 2 and stores a cloned JDOM copy of
 * its XML form inside "stepData" with a localized description. Only after that does it swap the
 * new Table into the import table. The Element form turns the recorded copy back into a Table and
 * runs the same path, so replaying installs the same definition.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Document;
import org.jdom.Element;

public class SetTableAttributes implements ICommandProcessor 
{

	public SetTableAttributes() 
	{
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
	 */
	public void init(ImportManager importManager, Element metadata)
			throws ImportEngineException {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
	 */
	public void getDefaultData(Element data) throws ImportEngineException {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(org.jdom.Element)
	 */
	public void processCommand(Element userInput) throws ImportEngineException {
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element processCommand(IImportTable table, Object iParams)
			throws ImportEngineException {

		Object[] params = (Object[]) iParams;
		// Only position 2 is read, and it must hold a Table or the cast fails.
		Table newTable = (Table) params[2];
		
		Element stepData = new Element("stepData");
		// The description uses the name of the table being replaced, which is read before setTable
		// swaps it out.
		stepData.setAttribute("description", Messages.getString("SetTableAttributes.SetAttributes") +  table.getTable().getName());

		try 
		{
			// The root is cloned because a JDOM element can have only one parent. The copy is free
			// of its temporary document and can be added to stepData.
			stepData.addContent((Element)XMLUtil.convertCastorToJDom(newTable).getRootElement().clone());
		} 
		catch (XMLParsingException e) 
		{
			// A conversion failure stops the step before setTable runs, so the import table keeps
			// its old definition.
			throw new ImportEngineException(e);
		}
		
		table.setTable(newTable);
		return stepData;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void processCommand(IImportTable table, Element stepData)
			throws ImportEngineException {

		// Replay expects a child element named table. If stepData has none, getChild returns null
		// and the clone below throws NullPointerException.
		Document newTableDoc = new Document();
		// The child is cloned so the step element keeps its own copy while the new document takes
		// a parentless root.
		newTableDoc.setRootElement((Element)stepData.getChild("table").clone());
		Table newTable;
		try 
		{
			newTable = (Table)XMLUtil.convertJDomToCastor(newTableDoc, Table.class.getName());
		} 
		catch (XMLParsingException e) 
		{
			throw new ImportEngineException(e);
		}
		// the new table is read from the third parameter
		processCommand(table, new Object[] {null, null, newTable} );

	}

}
