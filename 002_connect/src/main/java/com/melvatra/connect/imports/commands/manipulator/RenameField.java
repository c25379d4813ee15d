/*
 * Renames a case, field, group or variant found by path and records the rename as a stepData
 * element holding fieldPath and newName. The Object overload reads the path and the new name from
 * entries 2 and 3 of the parameter array and applies the new name according to the type found. It
 * then copies any per-field attribute entry from the old name to the new one. The Element overload
 * replays a stored record by putting its attributes at those same positions.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

public class RenameField implements ICommandProcessor {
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
        Object[] paramsArray = (Object[])iParams;
        // Entries 0 and 1 are not read; the replay overload fills them with null.
        String fieldPath = (String)paramsArray[2];
        String newName = (String)paramsArray[3];
        Element stepData = new Element("stepData");
        Object[] objArr = {fieldPath, newName};
        // The pattern receives the path as {0} and the new name as {1}.
        MessageFormat mf = new MessageFormat(  
                Messages.getString("RenameField.renameFieldTo"));
        stepData.setAttribute("description", mf.format(objArr));
        stepData.setAttribute("fieldPath", fieldPath);
        stepData.setAttribute("newName", newName);
        
        
        // A null result is the only failure raised; an object of a type not listed below keeps its
        // name, and oldName stays null.
        Object object = ImportUtilities.findObject(table.getTable(), fieldPath);
        if (object == null) {
            throw new ImportEngineException(
                    Messages.getString("RenameField.FieldNotFound") + fieldPath);
        }
        String oldName = null;
        if (object instanceof Case) {
            oldName = ((Case)object).getName();
            ((Case)object).setName(newName);
        }
        else if (object instanceof TableField) {
            // Only a field rename calls updateReferences, passing the whole table and both names;
            // case, group and variant renames do not.
            oldName = ((TableField)object).getName();
            ((TableField)object).setName(newName);
            
            // now update references
            ImportUtilities.updateReferences(table.getTable(), oldName, newName);
        }
        else if (object instanceof Group) {
            oldName = ((Group)object).getName();
            ((Group)object).setName(newName);
        }
        else if (object instanceof Variant) {
            oldName = ((Variant)object).getName();
            ((Variant)object).setName(newName);
        }
        // The attribute map is keyed by bare name, not by path. An entry under the old name is
        // copied to the new name, and nothing happens when no type matched, the map is null or no
        // entry exists. E.g. renaming AMT to AMOUNT with map {AMT: x} gives {AMT: x, AMOUNT: x}.
        if (oldName != null && table.getFieldsAttributes() != null) {
            Object attrs = table.getFieldsAttributes().get(oldName);
            if (attrs != null) {
                table.getFieldsAttributes().put(newName, attrs);
            }
        }
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        // the path and the new name are read from positions 2 and 3
        processCommand(table, new String[] {
            null,
            null,
            stepData.getAttributeValue("fieldPath"),
            stepData.getAttributeValue("newName") });
    }
}
