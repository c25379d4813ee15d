package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.ImportTable;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * Removes a table by name from the list of import tables. The table argument is not used.
 */
public class DeleteTable implements ICommandProcessor {

  public void init(ImportManager importManager, Element metadata)
      throws ImportEngineException {
  }

  public void getDefaultData(Element data) throws ImportEngineException {
  }

  public void processCommand(Element userInput) throws ImportEngineException {
  }

  public Element processCommand(IImportTable table, Object iParams)
      throws ImportEngineException {
    // Get the params out from the array.
    Object[] params = (Object[]) iParams;
    String name = (String) params[2];
    // params[3] is a mutable list of IImportTable, and the matching table is removed from it in
    // place.
    List tables = (List) params[3];

    // Find the table to delete
    IImportTable foundTable = null;
    for (Iterator i = tables.iterator(); i.hasNext();) {
      IImportTable tab = (IImportTable) i.next();
      if (tab.getTable().getName().equalsIgnoreCase(name)) {
        foundTable = tab;
        break;
      }
    }

    // Build the full list of tables as the source XML
    Element tablesXml = new Element("importTables");
    // The snapshot is taken before the removal, so the stored step holds the full list including
    // the deleted table. Replay rebuilds that list and deletes from it again.
    for (Iterator i = tables.iterator(); i.hasNext();) {
      tablesXml.addContent(((IImportTable) i.next()).toXml());
    }

    // Store the name of the table in the XML
    Element tableXml = new Element("table");
    tableXml.setAttribute("name", name);

    // Remove the table to delete from the table list
    if (foundTable != null) {
      // An unknown name is not an error; the list is simply left unchanged.
      tables.remove(foundTable);
    }

    // build the final XML data
    Element dataXml = new Element("data");
    dataXml.addContent(tablesXml);
    dataXml.addContent(tableXml);

    // return the XML
    return dataXml;
  }

  /**
   * Replay works on a new list built from the stored XML, not on any existing list.
   */
  public void processCommand(IImportTable table, Element stepData)
      throws ImportEngineException {
    Vector tables = new Vector();

    // Get the importTables elements out of the XML
    Element tablesXml = stepData.getChild("importTables");
    List importTableElements = tablesXml.getChildren("importTable");

    // Build the vector of tables according to the XML
    for (Iterator i = importTableElements.iterator(); i.hasNext();) {
      tables.add(new ImportTable().fromXml((Element) i.next()));
    }

    // Get the name of the table to delete
    Element tableXml = stepData.getChild("table");
    String name = tableXml.getAttributeValue("name");

    processCommand(null, new Object[] { null, null, name, tables });
  }

}
