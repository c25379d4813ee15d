package com.melvatra.connect.imports.commands.processors.getphysicalfileinfo;

import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * Copies key definitions from a file-info response onto every table in the target's import sources
 * whose physicalPath matches.
 */
public class GetPhysicalFileInfo implements ICommandProcessor {
	Element m_workDocument;
	String m_targetXPathString;
	ImportManager m_importManager;
	/**
	 * Maps each physicalPath string to a list of [import source index, table index] pairs. A file
	 * shared by several tables is requested once but its keys go to all of them.
	 */
	Hashtable elements;

	//const strings
	private static final String TABLE = "table";
	private static final String KEY = "key";
	private static final String KEYS = "keys";
	

	public GetPhysicalFileInfo() {
	}

	public GetPhysicalFileInfo (Element workDocument, Element metadata) throws ImportEngineException{ 
		m_workDocument = workDocument;
		m_targetXPathString = metadata.getAttributeValue("targetsXPath");
		// A fresh map for each instance. init resets it the same way.
		elements = new Hashtable();
	}
	
	public void init(ImportManager importManager, Element metadata) throws ImportEngineException {
		m_workDocument = importManager.getWorkDocument();
		m_targetXPathString = metadata.getAttributeValue("targetsXPath");
		m_importManager = importManager;
		elements = new Hashtable();

	}

	public void getDefaultData(Element data) throws ImportEngineException {
		// do nothing
	}

	public void processCommand(Element userInput)
			throws ImportEngineException {
		try {
			Element target = getTarget();
			//gets all import sources
			List importSourceList = target.getChildren("importSource");
			// The request must be built first, because building it fills the map that
			// getTablesIndicatorList reads.
			Element getConfigInfoRequest = buildGetConfigInfoRequest(importSourceList);
			Element getConfigInfoResponse = getConfigInfo(getConfigInfoRequest);
			List fileInfoList = getConfigInfoResponse.getChildren("fileInfo");
			Iterator itr = fileInfoList.iterator();
			while (itr.hasNext()){
				Element fileInfo = (Element)itr.next();
				String physicalPath = fileInfo.getAttributeValue("physicalPath");
				List tablesIndicatorList = getTablesIndicatorList(physicalPath);
				getPhysicalFileInfoForTables(fileInfo, tablesIndicatorList, importSourceList);
			}
			
		}
		catch (ImportEngineException e){
			// Only ImportEngineException is caught, and its message gets the processcommandFailed
			// prefix. Runtime exceptions pass through unchanged.
			ImportEngineException exp = new ImportEngineException(Messages.GetPhysicalFileInfo_processcommandFailed + e.getMessage());
			throw exp;
		}//needs to go over all imports, for each import build a query for fileInfo
	}//get the keys from the result and insert to tables in metadata
 

	/**
	 * Gets the fileInfo response for a request from the binding's workspace.
	 * @param getConfigInfoRequest
	 */
	private Element getConfigInfo(Element getConfigInfoRequest) throws ImportEngineException {
		try {
			return (Element) WorkspaceManager.execute(m_importManager.getBindingPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_CONFIG_INFO, getConfigInfoRequest);
		}
		catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}

	/**
	 * builds a get fileInfo request for all import sources in metadata
	 * @param importSourceList
	 */
	private Element buildGetConfigInfoRequest(List importSourceList) {
		Element getConfigInfo = new Element("getConfigInfo");
		Element getFileInfo = new Element("getFileInfo");
		List physicalPathList = getPhisicalPathList(importSourceList);
//		build request
		Iterator itr = physicalPathList.iterator();
		while (itr.hasNext()){
			Element physicalPath = new Element("physicalPath");
			physicalPath.addContent((String)itr.next());
			getFileInfo.addContent(physicalPath);
		}
		getConfigInfo.addContent(getFileInfo);
		return getConfigInfo;
	}



	/**
	 * returns physical path list of all tables in metadata
	 * 
	 * @param importSourceList
	 *            importSource list in metadata
	 * @return physical path list of all tables in metadata
	 */
	private List getPhisicalPathList(List importSourceList) {
		LinkedList physicalPathList = new LinkedList();
		Iterator itr = importSourceList.iterator();
		while (itr.hasNext()) {
			Element importSource = (Element) itr.next();
			// The position is kept so the same import source can be found again with List.get.
			int importSourceIndex = importSourceList.indexOf(importSource);
			getPhysiaclPathListFromImportSource(physicalPathList, importSource,
					importSourceIndex);

		}
		return physicalPathList;

	}

	/**
	 * inserts physical paths of all tables in an import source into a list
	 * 
	 * @param physicalPathList
	 *            list of physical paths (to be filled)
	 * @param importSource
	 *            import source
	 * @param importSourceIndex
	 *            index of import source
	 */
	private void getPhysiaclPathListFromImportSource(
			LinkedList physicalPathList, Element importSource,
			int importSourceIndex) {
		List tablesList = importSource.getChildren(TABLE);
		Iterator itr = tablesList.iterator();

		while (itr.hasNext()) {
			Element table = (Element) itr.next();
			// The position among "table" children. It points at the right table only while no
			// table is added or removed before the lookup.
			int tableIndex = tablesList.indexOf(table);
			String physicalPath = table.getAttributeValue("physicalPath");
			// Slot 0 holds the import source index and slot 1 the table index.
			Vector indicator = new Vector();
			indicator.add(new Integer(importSourceIndex));
			indicator.add(new Integer(tableIndex));
			// Example: tables at positions 1 and 3 of import source 0 both have path "p". The map
			// then holds "p" → [[0,1],[0,3]], and "p" is listed once.
			if (elements.containsKey(physicalPath)) {
				List indicatorsList = (List) elements.get(physicalPath);
				indicatorsList.add(indicator);
			} else {
				LinkedList indicatorsList = new LinkedList();
				indicatorsList.add(indicator);
				elements.put(physicalPath, indicatorsList);
				// A path is added only when first seen, so the request names each physical path
				// once.
				physicalPathList.add(physicalPath);
			}
		}
	}

	/**
	 * sets keys on tables in metadata given a file info element
	 * @param fileInfo file info element from the meta data store relates the file in physicalPath
	 * to the keys in the file.
	 * @param tablesIndicatorList table indicator list - contains all table that needs to be updated
	 * @param importSourceList importSource list in metadata
	 */
	private void getPhysicalFileInfoForTables(Element fileInfo, List tablesIndicatorList, List importSourceList) {

		Iterator itr = tablesIndicatorList.iterator();
		while (itr.hasNext()){
			Vector tableIndicator = (Vector)itr.next();
			Integer importSourceIndex = (Integer)tableIndicator.elementAt(0);
			Integer tableIndex = (Integer)tableIndicator.elementAt(1);
			Element importSource = (Element)importSourceList.get(importSourceIndex);
			List tablesList = importSource.getChildren(TABLE);
			Element table = (Element)tablesList.get(tableIndex);
			getPhysicalFileInfoForTable(fileInfo, table);
		}
		
	}

	/**
	 * sets keys on a table
	 * @param fileInfo file info element from the meta data store relates the file in physicalPath
	 * to the keys in the file.
	 * @param table table to update
	 */
	private void getPhysicalFileInfoForTable(Element fileInfo, Element table) {
		Element keys = table.getChild(KEYS);
		List keysList = fileInfo.getChildren(KEY);
		// A table that already has a "keys" child keeps it unchanged, and nothing is merged into
		// it.
		if (keys != null)
			return;
		keys = new Element(KEYS); 
		Iterator itr = keysList.iterator();
		while (itr.hasNext()){
			Element key = (Element)itr.next();
			// JDOM allows only one parent per element. Cloning lets the same fileInfo keys be
			// attached to several tables.
			keys.addContent((Element)key.clone());
		}
		table.addContent(keys);
	}

	/**
	 * gets indicators of all tables that match the physical path
	 * @param physicalPath physical path of file
	 * @return indicators of all tables that match the physical path
	 * @throws ImportEngineException if no tables match the physical path
	 */
	private List getTablesIndicatorList(String physicalPath) throws ImportEngineException{
		List tablesIndicatorList = (List)elements.get(physicalPath);
		// A response path that was never requested is an error and stops processing of the
		// remaining fileInfo entries.
		if (tablesIndicatorList == null)
			throw new ImportEngineException (Messages.GetPhysicalFileInfo_illegalPhysicalPath + physicalPath);
		return tablesIndicatorList;
	}

	/**
	 *  
	 * @return Element representing the target to be forwarded to
	 * @throws ImportEngineException
	 */
	protected Element getTarget() throws ImportEngineException{
		
		try {
			XPath path = new JDOMXPath(m_targetXPathString);
			// Only the first node matching the XPath is used.
			Element target = (Element) path
					.selectSingleNode(m_workDocument);
			return target;
			
		} catch (JaxenException e) {
			// Jaxen parse and evaluation errors are wrapped so that callers see only
			// ImportEngineException.
			throw new ImportEngineException(e);
		}
	}

	/**
	 * nothing to return
	 */
	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	/**
	 * does nothing
	 */
	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}

}
