package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

/**
 * Command that replaces a variant in its owner's item list with the items of one of its cases. It
 * then recomputes the table offsets and size.
 */
public class ReplaceVariantWithCase implements ICommandProcessor {
    /*
     *  (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#getDefaultData(org.jdom.Element)
     */
    public void getDefaultData(Element data) throws ImportEngineException {
    }

    /*
     *  (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#init(com.melvatra.connect.imports.engine.ImportManager, org.jdom.Element)
     */
    public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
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
        // The variant path and case name come from positions 2 and 3. The replay method pads
        // positions 0 and 1 with nulls.
        String variantPath = (String)paramsArray[2];
        String caseName = (String)paramsArray[3];
        Element stepData = new Element("stepData");
        Object[] objArr = {variantPath, caseName};
        MessageFormat mf = new MessageFormat(
                Messages.getString("ReplaceVariantWithCase.replaceVariantwithCase"));
        stepData.setAttribute("description", mf.format(objArr));
        stepData.setAttribute("variantPath", variantPath);
        stepData.setAttribute("case", caseName);
        
        Object owner = ImportUtilities.findOwner(table.getTable(), variantPath);
        Variant variant = ImportUtilities.findVariant(table.getTable(), variantPath);
        convertVariant(table, owner, variant, caseName, table.getFixedOffset());
        // Offsets are refixed only after the item list has changed, and the table size is
        // recomputed after that, so both reflect the new layout.
        ImportUtilities.fixTableOffsets(
                table.getDatasourcePath(), table.getDriverType(), table.getTable());
        table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), table.getTable()));
        return stepData;
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.imports.commands.processors.ICommandProcessor#processCommand(
     * com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
     */
    public void processCommand(IImportTable table, Element stepData)
            throws ImportEngineException {
        // the variant path and the case name are read from positions 2 and 3
        processCommand(table, new Object[] {
            null,
            null,
            stepData.getAttributeValue("variantPath"),
            stepData.getAttributeValue("case")
           });
    }
    
    /**
     * Fails if the owner has no items, if no case matches the name, or if the selected case has no
     * items.
     */
    private void convertVariant(
            IImportTable table, Object owner, Variant variant, String caseName, boolean isFixedOffset) throws ImportEngineException {
        // owner is the owner of the variant that's going to be replaced with its case
        FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
        if (items == null) {
            throw new ImportEngineException(
                    Messages.getString("ReplaceVariantWithCase.VariantNotFound") + variant.getName());
        }
        Case selCase = null;
        Case[] cases = variant.get_case();
        for (int i = 0; i < cases.length; i++) {
            // Case names are compared ignoring case, and the first match is used.
            if (cases[i].getName().equalsIgnoreCase(caseName)) {
                selCase = cases[i];
                break;
            }
        }
        if (selCase == null) {
            throw new ImportEngineException(
                    Messages.getString("ReplaceVariantWithCase.CaseNotFound") + caseName);
        }

             
        // calculate the sizes of the variant and of the selected case
        int variantSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), variant);
        // Both sizes are taken before the item list changes. Their difference gives the filler
        // size.
        int caseSize = ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(), selCase);

        
        
        // replace the variant with its selected case 
        // first count how many items
        FieldsItem[] caseItems = ImportUtilities.getFieldsItems(selCase);
        if (caseItems == null) {
            throw new ImportEngineException(
                    Messages.getString("ReplaceVariantWithCase.EmptyCase"));
        }
        
        
        // room for a filler item when the case is shorter than the variant
        int fillerCount = (isFixedOffset && caseSize < variantSize) ? 1 : 0;
        // The array is sized for exactly one item matching the variant name: that item is dropped
        // and the case items take its place. Example: 4 owner items, a case of 3 items and one
        // filler give 4 + 3 - 1 + 1 = 7 slots.
        FieldsItem[] newItems = new FieldsItem[items.length + caseItems.length - 1 + fillerCount];
        // now go over the original array of items and copy all items that are not the variant
        // and the selected case's items
        int n = 0;
        for (int i = 0; i < items.length; i++) {
            String name = ImportUtilities.getFieldItemName(items[i]);
            // Items are matched to the variant by name, ignoring case.
            if (name.equalsIgnoreCase(variant.getName())) {
                for (int c = 0; c < caseItems.length; c++) {
                    newItems[n++] = caseItems[c];
                }
                // When the case is at least as long as the variant, or offsets are not fixed, no
                // filler is added. fillerCount is then 0, so the array is filled exactly.
                if (isFixedOffset) {
                    // add enough filler bytes to equalize the length of the variant and its case
                    if (caseSize < variantSize) {
                        FieldsItem fillerItem = new FieldsItem();
                        // Example: a variant of size 20 replaced by a case of size 12 gets a
                        // filler of size 8. The replaced area therefore keeps the variant's
                        // length.
                        TableField filler = ImportUtilities.newFiller(table.getTable(), variantSize - caseSize, 0);
                        fillerItem.setField(filler);
                        newItems[n++] = fillerItem;
                    }
                }
            }
            else {
                newItems[n++] = items[i];
            }
        }
        // now put newItems back in the owner
        ImportUtilities.setFieldsItems(owner, newItems);
    }
}
