/*
 * Builds key definitions for every table of the import sources that an XPath selects, using
 * per-file information from GetVsamIndexesInfo. init must run first. processCommand returns at
 * once when the binding's machine is not live or not online. For each table it attaches the
 * matching file info and a keys element holding one prime key per index and one alternate key per
 * aix association. Each key is split into segments, which are the record fields that overlap the
 * key's byte range. On failure, idcams children are stripped from all tables and a
 * WarningException carries the message on. m_indexNum numbers the keys I0, I1 and so on,
 * restarting for each table.
 */
package com.melvatra.connect.imports.commands.processors.vsam.createvsamindexes;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

public class CreateVsamIndexes implements ICommandProcessor {
	private Element 	m_workDocument;
	private String		m_XPathString;
	private ImportManager m_importManager;
	private List	m_fileInfoList;
	private int		m_indexNum;
	/**
	 * Default provider; the protected constructor can replace it.
	 */
	private GetVsamIndexesInfo m_getVsmIndsInfo = new GetVsamIndexesInfo();
	private String		m_useNamespace;

public CreateVsamIndexes(){

}
/**
 * Allows supplying the provider of the VSAM indexes information.
 */
protected CreateVsamIndexes(GetVsamIndexesInfo getVsmIndsInfo){
	m_getVsmIndsInfo = getVsmIndsInfo;
}

public void init(ImportManager importManager, Element metadata) throws ImportEngineException
{
	m_workDocument = importManager.getWorkDocument();
	m_XPathString = metadata.getAttributeValue("targetsXPath");
	m_importManager = importManager;
	m_fileInfoList = null;
	// When this is "true", in any case, a table's filename is read in the idcams namespace rather
	// than with no namespace.
	m_useNamespace = metadata.getAttributeValue("useNamespace");
}

public void getDefaultData(Element data) throws ImportEngineException
{
}

	public void processCommand(Element userInput) throws ImportEngineException 
	{
		    String bindingPath = m_workDocument.getAttributeValue("bindingPath");

			if(isDesignMachine(bindingPath)){
				return ;
			}

			try{

				// The provider is re-initialized and the file list refetched on every call, so
				// getFilteredFile always searches the current results.
				m_getVsmIndsInfo.init(m_importManager, m_XPathString, m_useNamespace);
				m_fileInfoList = m_getVsmIndsInfo.processGetConfigInfo();
			
				List importSourceList = getImportSourceList();
				Iterator itr = importSourceList.iterator();
				while(itr.hasNext() == true)
				{
					Element importSource = (Element)itr.next();
					createIndexesAtImportSource(importSource);
				}
			} catch(ImportEngineException e) {
				// The failure message is passed as the only argument of the localized pattern.
				Object [] objarr = {e.getMessage()};
				MessageFormat mf = new MessageFormat(Messages.CreateVsamIndexes_vsamIndexFailedContinue);
				WarningException exp = new WarningException(mf.format(objarr));
				ImportPlugin.log(IStatus.WARNING, exp.getMessage(), exp);
				// Cleanup strips the partial results. If cleanup itself fails, an
				// ImportEngineException replaces the warning, so the warning is thrown only after
				// cleanup succeeds.
				try{
					removeIdcams(); 
				}catch(ImportEngineException e2){
					throw new ImportEngineException(Messages.CreateVsamIndexes_createVsamIndexFailed 
													+ e2.getMessage());
				}
				throw exp;
			}
	}

private void removeIdcams() throws ImportEngineException{

	List importSourceList = getImportSourceList();
	Iterator importSourceItr = importSourceList.iterator();
	while(importSourceItr.hasNext())
	{
		Element importSource = (Element)importSourceItr.next();
		List tablesList = importSource.getChildren("table");
		Iterator tablesItr = tablesList.iterator();
		while(tablesItr.hasNext())
		{
			Element table = (Element)tablesItr.next();
			table.removeChildren("idcams");
		}
	}

}

private List getImportSourceList() throws ImportEngineException
{
	try 
	{
		XPath path = new JDOMXPath(m_XPathString);
		return path.selectNodes(m_workDocument);
	} 
	catch (JaxenException e) 
	{			
		ImportPlugin.log(IStatus.WARNING, e.getMessage(), e);
		throw new WarningException(Messages.CreateVsamIndexes_xpathError);
	}
}

private void createIndexesAtImportSource(Element importSource) throws ImportEngineException
{
	// Declares prefix idcams with URI vsamDefs on each source, so the key attributes set in that
	// namespace are declared there.
	Namespace nsp = Namespace.getNamespace("idcams","vsamDefs");
	importSource.addNamespaceDeclaration(nsp);
	List tablesList = importSource.getChildren("table");
	Iterator itr = tablesList.iterator();
	while(itr.hasNext() == true)
	{
		Element table = (Element)itr.next();
		createIndexesAtTable(table, nsp);
	}
}

private void createIndexesAtTable(Element table, Namespace nsp) throws ImportEngineException
{
	
	// Drops the results of earlier runs. Resetting the counter makes the key names of each table
	// start again at I0.
	table.removeChildren("idcams");
	m_indexNum = 0;
	String filename ;	
	if((m_useNamespace != null) && (m_useNamespace.equalsIgnoreCase("true")) ){			
		filename = table.getAttributeValue("filename", nsp);
	}
	else {
		filename = table.getAttributeValue("filename");
	}
	// A table without a filename gets no file info and no keys.
	if(filename == null)
		return;
	Element filteredFile = getFilteredFile(filename);
	// The file info is attached before the keys are built, because setPrimeKey may read it back
	// through the table when an index has no attributes of its own.
	table.addContent((Element)filteredFile.clone());
	List indexesList = filteredFile.getChildren("index");
	if(indexesList == null)
		return;
	Element keys = new Element("keys");
	
	Iterator itr = indexesList.iterator();
	while(itr.hasNext() == true)
	{
		Element index = (Element)itr.next();
		Element key = new Element("key");
		key.setAttribute("filename",filename,nsp);
		key.setAttribute("prime","true",nsp);
		setPrimeKey(key, table, index);
		keys.addContent(key);
	}
	// Alternate keys are built after the prime keys, so their names carry on the same numbering.
	createAlternateIndexes(table,keys,filteredFile,nsp);

	table.addContent(keys);
}

private void createAlternateIndexes(Element table,Element keys,
							Element filteredFile,Namespace nsp) throws ImportEngineException
{
	// A file without a cluster or associations has only prime keys.
	Element cluster=filteredFile.getChild("cluster");
	if (cluster == null)
		return;
	Element associations=cluster.getChild("associations");
	if (associations == null)
		return;
	List aixAssocList = associations.getChildren("aix");
	Iterator aixItr = aixAssocList.iterator();
	while (aixItr.hasNext() == true)
	{
		Element aixAssoc = (Element)aixItr.next();
		String aixFileName=aixAssoc.getAttributeValue("name");
		// An aix entry without a name is skipped; a named one whose file info is missing throws.
		if(aixFileName == null)
			continue;
		Element aixFilteredFile=getFilteredFile(aixFileName);
		table.addContent((Element)aixFilteredFile.clone());
		Element aixElem=aixFilteredFile.getChild("data");

		Element key=new Element("key");
		// An alternate key is identified by its path name in the namespace, not by a filename.
		Element path=aixFilteredFile.getChild("path");
		String sPath=path.getAttributeValue("name");
		key.setAttribute("path",sPath,nsp);
		setAlternateKey(key,table,aixElem);
		keys.addContent(key);
	}
}

private void setPrimeKey(Element key, Element table, Element index) throws ImportEngineException
{
	// Uses the index's own attributes if it has them, otherwise the data attributes of the table's
	// idcams child.
	Element attributes = index.getChild("attributes");
	if(attributes == null)
	{
		attributes = (table.getChild("idcams")).getChild("data").getChild("attributes");
	}
	String keySize = attributes.getAttributeValue("keylen");
	String keyUnique = attributes.getAttributeValue("unique");
	String rkp = attributes.getAttributeValue("rkp");
	// Without rkp no start position exists, so this throws. A non-numeric rkp makes parseInt throw
	// NumberFormatException.
	if(rkp == null)
		throw new ImportEngineException(Messages.CreateVsamIndexes_rkpAttributemissing);
	int keyBeginPos = Integer.parseInt(rkp);
	setKey(key,table,keySize,keyUnique,keyBeginPos);

}

private void setAlternateKey(Element key,Element table,Element data) 
	throws ImportEngineException {
	Element attributes=data.getChild("attributes");
	String keySize =attributes.getAttributeValue("keylen");
	// Alternate keys read uniquekey and axrkp, where prime keys read unique and rkp.
	String keyUnique = attributes.getAttributeValue("uniquekey");
	String rkp = attributes.getAttributeValue("axrkp");
	if(rkp == null)
		throw new ImportEngineException(Messages.CreateVsamIndexes_axrkpAttributeMissing);
	int keyBeginPos = Integer.parseInt(rkp);
	setKey(key,table,keySize,keyUnique,keyBeginPos);
}

private void setKey(Element key, Element table, String keySize, String keyUnique, int keyBeginPos) throws ImportEngineException
{
	// The name takes the counter before it is incremented. The error messages below append the
	// incremented value, so a failure on I0 reports 1.
	key.setAttribute("name","I"+m_indexNum);
	m_indexNum++;
	if(keySize != null)
		key.setAttribute("size", keySize);
	// Only the exact string "true" makes a key unique; anything else, or a missing value, means
	// "false".
	if((keyUnique != null) && (keyUnique.equals("true") == true))
		key.setAttribute("unique","true");
	else
		key.setAttribute("unique","false");

	LinkedList segmentsList = new LinkedList();
	Element record = table.getChild("record");
	// size is optional on the element, but segments cannot be computed without it.
	if(keySize == null)
		throw new ImportEngineException(Messages.CreateVsamIndexes_cannotcreateSegments + m_indexNum);
	// The segments are the fields that overlap the range [rkp, rkp+keylen). An empty result
	// throws.
	getSegmentsList(record, segmentsList, keyBeginPos, Integer.parseInt(keySize));
	if(segmentsList.isEmpty() == true)
	{
		throw new ImportEngineException(Messages.CreateVsamIndexes_cannotcreateSegments + m_indexNum);
	}
	Element segments = new Element("segments");
	Iterator itr = segmentsList.iterator();
	while(itr.hasNext() == true)
	{
		Element field = (Element)itr.next();
		Element segment = new Element("segment");
		String segmentName = field.getAttributeValue("name");
		segment.setAttribute("name",segmentName);
		segments.addContent(segment);
	}
	key.addContent(segments);		
}

// returns the end of the field, not of the members
private int getSegmentsList(Element record, LinkedList segmentsList, int beginKey, int keyLen)
{
	int endKey = beginKey + keyLen;
	List fieldsList = record.getChildren("field");
	int lastFieldEnd = 0;
	Iterator itr = fieldsList.iterator();
	while(itr.hasNext() == true)
	{
		Element field = (Element)itr.next();
		Element fldElement = field;
		String type = field.getAttributeValue("type");
		if(lastFieldEnd >= endKey) 	// no use to continue
			break;
		if(type != null)	// field with a type: descend into its record or first variant case
		{ 
			if(isArray(field) == false)
			{
				Element childRecord = field.getChild("record");
				if(childRecord != null)
				{
					// The child's returned end is added to the running end, so later offsets are
					// compared against the advanced position.
					lastFieldEnd +=
						getSegmentsList(childRecord, segmentsList, beginKey - lastFieldEnd, keyLen);
					continue;
				}
				childRecord = field.getChild("variant");
				if (childRecord != null)
				{
					List varCases = childRecord.getChildren("field");
					if (varCases.size() >0 )
					{
						Element varCase = (Element)varCases.get(0);
						Element caseRecord = varCase.getChild("record");
						if (caseRecord != null)
							lastFieldEnd +=
							getSegmentsList(caseRecord, segmentsList, beginKey - lastFieldEnd, keyLen);
					}
				}
			}
			continue;
		}
		int beginField = Integer.parseInt(field.getAttributeValue("offset"));
		int fieldSize = Integer.parseInt(field.getAttributeValue("size"));
		lastFieldEnd = beginField + fieldSize;
		if(beginField >= endKey)
			break;
		if(lastFieldEnd <= beginKey)
			continue;
		segmentsList.add(field.clone());
	}
	return lastFieldEnd;
}

private boolean isArray(Element field)
{
	String array = field.getAttributeValue("array");
	// A missing, empty, "0" or "1" array count means a single occurrence, which is not treated as
	// an array.
	if((array == null)||(array.equals(""))||(array.equals("0"))||(array.equals("1")))
		return false;
	return true;
}

private Element getFilteredFile(String filePath) throws ImportEngineException
{
	if(filePath==null)
		return null;
	// Compares filenames exactly; processCommand must have filled m_fileInfoList first, and no
	// match throws.
	Iterator itr = m_fileInfoList.iterator();
	while(itr.hasNext() == true)
	{
		Element filteredFile = (Element)itr.next();
		if(filePath.equals(filteredFile.getAttributeValue("filename")) == true)
			return filteredFile;
	}

	throw new ImportEngineException(Messages.CreateVsamIndexes_idcamsfilterOutputNotFound);
}

/**
 * The table-level entry points do nothing here; this one returns null.
 */
public Element processCommand(IImportTable table, Object params)
		throws ImportEngineException {
	return null;
}


public void processCommand(IImportTable table, Element stepData)
		throws ImportEngineException {
	
}

/**
 * @param bindingPath
 * @return true if the binding's machine is not live or not online,
 * 			false otherwise or if the machine cannot be retrieved
 */
private boolean isDesignMachine(String bindingPath){
	boolean result = false;
	// The machine is found from the work document's bindingPath. Failing to retrieve it returns
	// false, so the indexes are still built.
	String machinePath = WorkspaceManager.getMachinePath(bindingPath);
	try {
		Machine machine = WorkspaceManager.getMachine(machinePath);
		boolean liveMachine= machine.getIsLiveMachine();
		boolean onLineMachine = machine.getIsOnline();
		
		if (liveMachine==false || onLineMachine==false)
		{
			result = true;
			}
		else
		{
			result = false;
			
		}

	} catch (WorkspaceException e) {
		result = false;
	}

	return result;
}
	
}
