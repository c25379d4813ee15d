/*
 * Renames the import table itself and records the rename as a stepData element holding the new
 * name. The Object overload reads the new name from entry 2 of the parameter array and the current
 * name from the table, builds a description from both and then sets the name. The Element overload
 * replays a stored record with nulls in entries 0 and 1, which processCommand never reads.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

public class RenameTable implements ICommandProcessor {
    /*
     *  (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
     */
    public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
    }

    /*
     *  (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
     */
    public void getDefaultData(Element data) throws ImportEngineException {
    }

    /*
     *  (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * org.jdom.Element)
     */
    public void processCommand(Element userInput) throws ImportEngineException {
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
     */
    public Element processCommand(IImportTable table, Object iParams) throws ImportEngineException {
        Object[] params = (Object[])iParams;
        // Entries 0 and 1 are not read, so any array with at least three entries works.
        String newName = (String)params[2];
        
        Element stepData = new Element("stepData");
        // The old name must be read before setName below, because the description pattern uses it
        // as {0} and the new name as {1}.
        Object[] objArr = {table.getTable().getName(), newName};
        MessageFormat mf = new MessageFormat(
                Messages.getString("RenameTable.renameTableTo"));
        stepData.setAttribute("description", mf.format(objArr));
        stepData.setAttribute("newName", newName);
        // Only the table's own name changes; no field paths or attribute maps are touched.
        table.getTable().setName(newName);
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        // the new name is read from position 2
        processCommand(table, new Object[] { null, null, stepData.getAttributeValue("newName") });
    }
}
