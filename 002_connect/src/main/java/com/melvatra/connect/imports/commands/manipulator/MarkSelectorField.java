/*
 * Sets the selector value on a variant found by path and records the change as a stepData element
 * holding variantPath and selector. The Object overload expects a parameter array whose entries 2
 * and 3 are the path and the selector. The Element overload replays a stored record by putting
 * those attributes at the same positions, with nulls in front. The record attributes are written
 * before the lookup, so when the variant is missing the call throws and nothing on the table
 * changes.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Element;

public class MarkSelectorField implements ICommandProcessor {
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
        // The variant path and the selector come from positions 2 and 3, after the datasource
        // path and driver type.
        String variantPath = (String)paramsArray[2];
        String selector = (String)paramsArray[3];
        Element stepData = new Element("stepData");
        // The description is the SetSelector message text, the path, a space, the To message text
        // and the selector; e.g. path a/v and selector X give the SetSelector text, then "a/v ",
        // then the To text, then "X".
        stepData.setAttribute("description", 
                Messages.getString("MarkSelectorField.SetSelector") + variantPath + " " + 
                Messages.getString("MarkSelectorField.To") + selector);
        stepData.setAttribute("variantPath", variantPath);
        stepData.setAttribute("selector", selector);
        
        // A null from findVariant is the only failure checked; otherwise the selector is stored on
        // the variant as given.
        Variant variant = ImportUtilities.findVariant(table.getTable(), variantPath);
        if (variant == null) {
            throw new ImportEngineException(
                    Messages.getString("MarkSelectorField.VariantNotFound") + variantPath);
        }
        
        // The variant is changed in place, so the change shows wherever the table's variant is
        // used, with no copy to write back.
        variant.setSelector(selector);
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        // The first two slots are placeholders; processCommand reads only indexes 2 and 3, so a
        // replay array must keep this four-slot shape.
        processCommand(table, 
                new Object[] { null, null,
                    stepData.getAttributeValue("variantPath"),
                    stepData.getAttributeValue("selector")});
    }
}
