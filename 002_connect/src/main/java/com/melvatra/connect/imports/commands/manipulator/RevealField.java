/*
 * Clears the hidden flag on one simple field of the import table and records the step as a
 * stepData element. The Object overload reads the field path, builds the record, resolves the path
 * against the table and resets the field's hidden flag. The Element overload replays a stored
 * record by passing its fieldPath attribute back through the same code. A path that resolves to
 * nothing, or to anything other than a TableField, raises ImportEngineException.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

public class RevealField implements ICommandProcessor {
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
        // Only the last array element is read, so both a longer caller array and the one-element
        // array built by the replay overload work; an empty array would throw
        // ArrayIndexOutOfBoundsException.
        String fieldPath = (String)params[params.length - 1];
        // The record is built before the lookup but is returned only when the reveal succeeds; a
        // failure throws and the record is dropped.
        Element stepData = new Element("stepData");
        stepData.setAttribute("description", Messages.getString("RevealField.ShowField") + fieldPath);
        stepData.setAttribute("fieldPath", fieldPath);
        
        
        Object object = ImportUtilities.findObject(table.getTable(), fieldPath);
        if (object == null) {
            throw new ImportEngineException(
                    Messages.getString("RevealField.FieldNotFound") + fieldPath);
        }
        // Any found object that is not a TableField, such as a group or variant, is rejected with
        // the FieldComplex message.
        if (object instanceof TableField) {
            ((TableField)object).setHidden(false);
        }
        else {
            throw new ImportEngineException(
                    Messages.getString("RevealField.FieldComplex"));
        }
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        // The replay path ignores the record this call returns, since the stored stepData already
        // is the record.
        processCommand(table, new Object[] {
            stepData.getAttributeValue("fieldPath") });
    }
}
