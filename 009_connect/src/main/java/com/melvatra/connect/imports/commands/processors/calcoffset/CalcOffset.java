/*
 * Runs an offset calculation on every table of the work document's first "files" group whose type
 * is "Cobol Copybook". init must run before processCommand(Element), because it supplies both the
 * import manager and the work document. processCommand looks up the copybook group and then walks
 * each of its importSource children. For each one it builds a single TableCalcOffset helper and
 * passes every table to it in document order.
 */
package com.melvatra.connect.imports.commands.processors.calcoffset;

import com.melvatra.connect.common.infrastructure.table.TableCalcOffset;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * This class calculates the internal offset of the tables at the metadata cache
 */
public class CalcOffset implements ICommandProcessor {
    Element m_workDocument;
    ImportManager m_importManager;

    public CalcOffset() {
    }

    /**
     * Only the work document is kept; the metadata argument is ignored and m_importManager stays
     * null, so init is still required before processing.
     */
    public CalcOffset(Element workDocument, Element metadata) {
        m_workDocument = workDocument;
    }

    /*
     * init
     *
     * @param ImportManager importManager
     * @param Element metadata
     * @throws ImportEngineException
    */
    public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
        m_importManager = importManager;
        m_workDocument = importManager.getWorkDocument();
    }

    /**
     * Leaves the passed element unchanged; this processor contributes no default data.
     */
    public void getDefaultData(Element data) throws ImportEngineException {
    }


    /*
    * processCommand
    *
    * @param Element userInput (unused)
    * @throws ImportEngineException
    */
    public void processCommand(Element userInput) throws ImportEngineException {

        try {
            // get all cobol copybook import sources and execute calc Offset on each one
            Element files = getCobolCopybookFiles();
            List importSourceList = files.getChildren("importSource");
            Iterator itr = importSourceList.iterator();
            while(itr.hasNext()) {
                Element importSource = (Element)itr.next();
                calcOffsetToImportSource(importSource);
            }
        } catch (ImportEngineException e) {
            // Any lookup failure is rethrown with a "Calculate Offset Failed : " prefix on its
            // message.
            ImportEngineException exp = new ImportEngineException("Calculate Offset Failed : " + e.getMessage());
            throw exp;
        }
    }

    /**
     * Execute Calculate offset to one import source
     */
    private void calcOffsetToImportSource(Element importSource){

        List tablesList = importSource.getChildren("table");
        // One helper serves all tables of this import source. Its second argument is appliesTo
        // after the first colon: "a:b" gives indexOf 1 and substring(2), "b"; with no colon,
        // indexOf is -1 and substring(0) keeps the whole string.
        TableCalcOffset helper = new TableCalcOffset(m_importManager.getBindingPath(),
                                        m_importManager.appliesTo().substring(m_importManager.appliesTo().indexOf(':')+1) );

        Iterator itr = tablesList.iterator();
        while(itr.hasNext()) {
            Element table = (Element) itr.next();
            helper.calcOffset(table);
        }
    }

    /*
     * getCobolCopybookFiles
     *
     * @return Element
     */
    private Element getCobolCopybookFiles() throws ImportEngineException{
        // The first group whose type matches, ignoring case, is returned, and any later matching
        // groups are never read.
        Element sources = m_workDocument.getChild("sources");
        List filesList = sources.getChildren("files");
        Iterator itr = filesList.iterator();
        while(itr.hasNext()) {
            Element files = (Element) itr.next();
            String type = files.getAttributeValue("type");
            if (type.equalsIgnoreCase("Cobol Copybook")) {
                return files;
            }
        }
        // Reached when no group matches, including when sources has no "files" children.
        throw new ImportEngineException("Missing Cobol Copybook at the WorkDocument");
    }

    /**
     * Both table-based overloads do nothing; this one returns null.
     */
    public Element processCommand(IImportTable table, Object params)
                    throws ImportEngineException {
        return null;
    }
    public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
    }

}
