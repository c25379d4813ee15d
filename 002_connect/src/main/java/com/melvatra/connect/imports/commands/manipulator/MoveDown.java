/*
 * Moves a named item one position later among its owner's field items and records the move as a
 * stepData element holding fieldPath. The Object overload resolves the path to its owning table,
 * case or group and to the leaf name. The private helper then finds the item by case-insensitive
 * name, checks it against the table's fixed-offset items, swaps it with its successor and writes
 * the array back to the owner. The Element overload replays a stored record through the same code.
 * Every failure raises ImportEngineException before any swap happens.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.HashMap;

import org.jdom.Element;

public class MoveDown implements ICommandProcessor {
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
        // Only the last element is read, so the one-element array built by the replay overload
        // works.
        String fieldPath = (String)params[params.length - 1];
        Element stepData = new Element("stepData");
        stepData.setAttribute("description", Messages.getString("MoveDown.MoveDown") + fieldPath);
        stepData.setAttribute("fieldPath", fieldPath);
        
        // The helper searches the owner's items by the leaf name alone, so the owner and the leaf
        // must both come from the same path.
        Object owner = ImportUtilities.findOwner(table.getTable(), fieldPath);
        String fieldName = ImportUtilities.getLeaf(fieldPath);
        // The table's fixed-offset map supplies the items that may not change position; a null map
        // skips both fixed-offset checks.
        moveDown(owner, fieldName, table.getFixedOffsetFields());
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        processCommand(table, new Object[] { stepData
                .getAttributeValue("fieldPath") });
    }
    
    private void moveDown(Object owner, String fieldName, HashMap fixedOffsetFields) throws ImportEngineException {
        
        // A null item array is reported with the EmptyGroup message, naming the field.
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            throw new ImportEngineException(
                    Messages.getString("MoveDown.EmptyGroup") + fieldName);
        }
        // The index outlives the loop: a match breaks out with iItem on it, and no match leaves
        // iItem equal to items.length. Names compare without regard to case, so the first item
        // matching in any case wins.
        int iItem = 0;
        for (   ;
                iItem < items.length; 
                iItem++) {
            String currFieldName = ImportUtilities.getFieldItemName(items[iItem]);
            if (currFieldName.equalsIgnoreCase(fieldName)) {
                break;
            }
        }
        if (iItem >= items.length) {
            throw new ImportEngineException(
                    Messages.getString("MoveDown.FieldNotFound") + fieldName);
        }
        
        // check that this item is not one of the marked for fixed offset fields
        if (fixedOffsetFields != null && 
            fixedOffsetFields.containsKey(items[iItem])) {
                throw new ImportEngineException(
                Messages.getString("MoveDown.FieldCannotBeMoved"));
        }

        // A fixed item cannot be displaced either, because moving down shifts the next item up by
        // one. For example, with items [a, b, c] and b fixed, moving a down throws here.
        if (fixedOffsetFields != null && iItem + 1 < items.length &&
            fixedOffsetFields.containsKey(items[iItem + 1])) {
                throw new ImportEngineException(
                        Messages.getString("MoveDown.FieldCannotBeMovedFixedFieldInvolved"));
        }

        
        // This check comes after the fixed-offset checks, so a fixed item in the last slot still
        // throws instead of returning quietly.
        if (iItem == items.length - 1) {
            // the field is already the last in its group
            return;
        }
        
        // now move the field
        FieldsItem auxItem = items[iItem];
        // Swap in place; e.g. moving b in [a, b, c] gives [a, c, b].
        items[iItem] = items[iItem + 1];
        items[iItem + 1] = auxItem;
        
        // put the items back in their owner
        if (owner instanceof Table) {
            ((Table)owner).getFields().setFieldsItem(items);
        }
        else if (owner instanceof Case) {
            ((Case)owner).getFields().setFieldsItem(items);
        }
        else if (owner instanceof Group) {
            ((Group)owner).getFields().setFieldsItem(items);
        }
        
        
    }
}
