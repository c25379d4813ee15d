/*
 * Sends XML requests to a remote "query" endpoint and reads the XML answers, for testing
 * datasources, listing and describing tables and procedures, running SQL, creating views,
 * procedures and local copies, and exporting tables. A typical public method first calls
 * openConnection, which connects on first use, when the inherited con is null, and otherwise
 * reuses the open connection. It then builds a DOM element whose tag matches the interaction name
 * and passes it to setInteractionInput and createInteraction. Finally it calls executeIteraction
 * and reads the DOM of the returned CoreMappedRecord through XPath or getElementsByTagName.
 * Datasource, table and procedure names are taken from workspace paths by parseDatasourceName and
 * parseTableName. The connection, interaction and record-factory state lives in inherited fields
 * shared by all these calls.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.adapter.AttuInteractionSpec;
import com.melvatra.adapter.core.CoreMappedRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.resource.ResourceException;
import javax.resource.cci.MappedRecord;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class QueryConnection extends AdapterConnection {

	/**
	 * Used both as the root element tag and as the interaction name in testDatasource and
	 * testShortcut.
	 */
	public static final String INTR_TEST_DATASOURCE = "testDatasource";
	public static final String INTR_QUERY = "query";
	/**
	 * Interaction names; each request element built below uses the same string as its tag and as
	 * the argument to createInteraction.
	 */
	private static final String QUERY_GETSCHEMA_INTERACTION = "getSchema";
	private static final String QUERY_DDL_INTERACTION = "ddl";
	private static final String QUERY_PREPARESQL_INTERACTION = "prepareSql";
	private static final String QUERY_QUERY_INTERACTION = "query";
	private static final String QUERY_UPDATE_INTERACTION = "update";
	private static final String QUERY_LOCAL_COPY_INTERACTION = "localCopy";

	/**
	 * Values for the "type" attribute of a getSchema request; the two package-visible ones can be
	 * passed in by other classes of this package as the tableType of getTableSchema.
	 */
	private static final String TABLES_QUERY_TYPE = "tables";
	private static final String PROCEDURES_QUERY_TYPE = "procedures";
	private static final String PROCEDURE_QUERY_TYPE = "procedure";
	static final String TABLE_QUERY_TYPE = "table";
	static final String NATIVETABLE_QUERY_TYPE = "nativeTable";

	/**
	 * A leading // matches table elements at any depth of the response document.
	 */
	private static final String TABLE_XPATH = "//table";
	private static final String PROCEDURE_XPATH = "//procedure";
	private static final String NAME_ATTRIBUTE = "name";

	private static final String QUERY_EXPORT_INTERACTION = "export";
	
	/**
	 * Computed once when the class is loaded, from the name of the datasources folder descriptor;
	 * parseDatasourceName searches workspace paths for this folder name.
	 */
	private static final String DATASOURCES_PATH_TOKEN = ((Xfolder) WorkspaceManager
			.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();

	
    
	/**
	 * Returns a testDatasource element with a datasourceName attribute; the element is created by
	 * a fresh document but not appended to it, so it is returned detached.
	 */
	private Element buildTestDatasourceInteraction(String datasource)
	throws XMLParsingException {
		Document doc = XMLUtil.newDomDocument();
		// build testDatasource element
		Element root = doc.createElement(INTR_TEST_DATASOURCE);

		root.setAttribute("datasourceName", datasource);
		return root;
	}



	/**
	 * Builds testDatasource > dynamicBindingInfo > navobj, with navobj holding a datasources child
	 * and a remoteMachines child, each containing the Castor-marshalled XML of the given object,
	 * so the server can test a datasource described inline.
	 */
	private Element buildTestShortcutInteraction(Datasource datasource, RemoteMachine remoteMachine)
	throws XMLParsingException {

		Document doc = XMLUtil.newDomDocument();
		// build testDatasource element
		Element root = doc.createElement(INTR_TEST_DATASOURCE);

		root.setAttribute("datasourceName", datasource.getName());

		// build dynamicBindingInfo element
		Element child = doc.createElement("dynamicBindingInfo");
		root.appendChild(child);
		Element currElement = child;

		// build navobj element
		child = doc.createElement("navobj");
		currElement.appendChild(child);
		Element navobj = child;
		
        // pass on the datasource
		currElement = navobj;
		child = doc.createElement("datasources");
		currElement.appendChild(child);
		currElement = child;
        // The temp element is only a holder: convertCastorToDom writes the marshalled datasource
        // under it, and appendChild then moves its first child into datasources, leaving the
        // holder unattached.
        child = doc.createElement("temp");
		XMLUtil.convertCastorToDom(datasource, child);
		currElement.appendChild(child.getFirstChild());
		
        // pass on the remoteMachine
		currElement = navobj;
		child = doc.createElement("remoteMachines");
		currElement.appendChild(child);
		currElement = child;
        // Same holder technique as for the datasource, this time moving the marshalled remote
        // machine under remoteMachines.
        child = doc.createElement("temp1");
		XMLUtil.convertCastorToDom(remoteMachine, child);
		currElement.appendChild(child.getFirstChild());
        
		return root;
	}
   
	/**
	 * The Machine overload turns on keep-alive and persistent connection on the factory before
	 * applying the common options; the host/port overload below does not set these two flags.
	 */
	public void createConnection(Machine machine){
		super.createConnection(machine);
		mcf.setKeepAlive("true");
		mcf.setPersistentConnection("true");
		setConnectionOptions(mcf, false);
	}
    public void createConnection(String machine, String port, String firewall){
    	super.createConnection(machine, port, firewall);
		setConnectionOptions(mcf, false);
    }

	/**
	 * Does not call openConnection, so it runs on whatever connection the inherited fields already
	 * hold; any failure, including a checked XML error, is rethrown wrapped in TransportException.
	 */
	public Object testDatasource(String datasource, IProgressMonitor monitor)
	throws TransportException {
		try {
			MappedRecord oRec = null;
			Element interactionElement = buildTestDatasourceInteraction(datasource);
			createInteraction(INTR_TEST_DATASOURCE);
			setInteractionInput(interactionElement);

			oRec = executeIteraction(monitor);

			return oRec;

		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	/**
	 * remoteMachine is typed Object but cast to RemoteMachine; a value of another type fails
	 * inside the try and surfaces as a TransportException.
	 */
	public Object testShortcut(Datasource datasource, Object remoteMachine, IProgressMonitor monitor)
	throws TransportException {
		try {
			MappedRecord oRec = null;
			Element interactionElement = buildTestShortcutInteraction(datasource,(RemoteMachine)remoteMachine);
			createInteraction(INTR_TEST_DATASOURCE);
			setInteractionInput(interactionElement);

			oRec = executeIteraction(monitor);

			return oRec;

		} catch (Exception e) {
			throw new TransportException(e);
		}
	}

	/**
	 * Bypasses the createInteraction and executeIteraction helpers: it creates the CCI interaction
	 * on the inherited con directly, applies the timeout from the preferences, and executes a
	 * record carrying a plain SQL text.
	 */
	public Vector testTable(String tableName,String datasourceName)
	throws TransportException {
		Vector recordV = null;
		try {
			MappedRecord oRec = null;

			interaction = con.createInteraction();
			iSpeq = new AttuInteractionSpec(QUERY_QUERY_INTERACTION);
			iSpeq.setExecutionTimeout(MelvatraStudioPreferencePage.getInteractionTimeout());			
			rf  = cf.getRecordFactory();
			MappedRecord interactionRecord = buildSelectStarInteraction( tableName, datasourceName);
			oRec = ( MappedRecord )interaction.execute( iSpeq, interactionRecord );

			// The rows come back under the "#record[]" key as a Vector; the LIMIT clause caps them
			// at 10.
			recordV = (Vector) oRec.get( "#record[]" );

			return recordV;            

		} catch (ResourceException re) {
			throw new TransportException(
					Messages.getString("QueryConnection.testTableError") //$NON-NLS-1$
					+ re.getMessage()
					+ tableName
					+ Messages.getString("QueryConnection.reason"), re);//$NON-NLS-1$
		}
	}
	/**
	 * Also overwrites the inherited rf and interactionRecord fields. For datasourceName "NAV" and
	 * tableName "emp" the text is "SELECT * FROM NAV:emp LIMIT TO 10 ROWS"; the names are
	 * concatenated as given, without quoting.
	 */
	private MappedRecord buildSelectStarInteraction(String tableName,String datasourceName){
		try {
			rf  = cf.getRecordFactory();

			interactionRecord = rf.createMappedRecord(INTR_QUERY);
			interactionRecord.put("##text", "SELECT * FROM "+datasourceName+":"+tableName+" LIMIT TO 10 ROWS");


            return interactionRecord;
            
		} catch (ResourceException e) {
			return null;
		}
	}
	/**
	 * Finds the first occurrence of the datasources folder name, skips it plus one separator
	 * character, and returns the next path segment. With that folder name written as D and '/' as
	 * separator, "/m/D/ORA/tables/emp" gives "ORA" and "/m/D/ORA" gives "ORA"; a path without D
	 * gives null.
	 */
	private String parseDatasourceName(String path)
	{
		int idx;
		if ((idx = path.indexOf(DATASOURCES_PATH_TOKEN)) != -1)
		{
			path = path.substring(idx + DATASOURCES_PATH_TOKEN.length() + 1);
			int endIdx = path.indexOf(File.separatorChar);
			return (endIdx < 0 ? path : path.substring(0, endIdx));
		}
		return null;
	}
	
	/**
	 * Returns the last path segment, e.g. "emp" for "/m/D/ORA/tables/emp"; a path without a
	 * separator is returned whole because lastIndexOf gives -1 and the substring starts at 0.
	 */
	private String parseTableName(String path)
	{
	    return path.substring(path.lastIndexOf(File.separatorChar) + 1);
	}

	/**
	 * Asks getSchema for tables, views and system tables, including native ones, then turns each
	 * table element of the answer into a display name. A null record yields an empty list,
	 * cancellation returns the list built so far, and any other exception is rethrown as a
	 * TransportException carrying only its message.
	 */
	public List getTables(String tablesPath, IProgressMonitor monitor) throws TransportException
	{
	    List tablesList = new ArrayList();
	    try
	    {
	    	openConnection(tablesPath, monitor);
	    	Document doc = XMLUtil.newDomDocument();
			Element element = doc.createElement(QUERY_GETSCHEMA_INTERACTION);
			element.setAttribute("type", TABLES_QUERY_TYPE);
			element.setAttribute("datasource", parseDatasourceName(tablesPath));
			element.setAttribute("tableType", "TABLE,VIEW,SYSTEM TABLE");
			element.setAttribute("nativeTables", "true");
			
			setInteractionInput(element);
	        createInteraction(QUERY_GETSCHEMA_INTERACTION);
	        
	        MappedRecord oRec = executeIteraction(monitor);
	        if (oRec == null)
	            return tablesList;
        
	        Element response = ((CoreMappedRecord) oRec).getDom();
	        XPath path = new DOMXPath(TABLE_XPATH);
	        Iterator tables = path.selectNodes(response).iterator();
			// Resolves the local binding and datasource behind the path so their info can say
			// whether table names must be qualified by owner; a failed lookup ends in the generic
			// catch below.
			String dsName = DataSourceNode.getDatasourceName(tablesPath);
	        String machinePath = WorkspaceManager.getMachinePath(tablesPath);
	        String bndName = BindingNode.getBindingName(tablesPath);
			String bindingPath = BindingNode.getFolderPath(machinePath,bndName);
			Binding bnd = (Binding) WorkspaceManager.getLocalObject(bindingPath);
			Datasource ds = UIUtil.findDataSource(bnd, dsName);
			boolean isWithOwner = DataSourceNode.getDataSourceInfo(DataSourceNode.getFolderPath(bindingPath,ds),ds).isOwnerNeeded();
	        
			// With owner qualification, a table with an empty owner or one equal to the datasource
			// owner (ignoring case) keeps its bare name, and others get "owner.name". Example:
			// datasource owner "SCOTT", table owner "scott" and name "EMP" gives "EMP", while
			// owner "HR" gives "HR.EMP".
			if (isWithOwner)
			{
				while (tables.hasNext())
					{
					Element table = (Element) tables.next();
					String owner = table.getAttribute("owner");
					String calcTableName = null;
					if (owner.length() == 0)
						calcTableName = table.getAttribute("name");
					else
					if (owner.equalsIgnoreCase(ds.getOwner()))
						calcTableName = table.getAttribute("name");
					else
						calcTableName = owner + "." + table.getAttribute("name");
					tablesList.add(calcTableName);
					}
			}
			else
			{
				while (tables.hasNext())
				{
					Element table = (Element) tables.next();
					tablesList.add(table.getAttribute("name"));
				}
			}
	        
	    }
		catch(OperationCanceledException oce){
	        // operation was canceled by user; return what was collected
	        return tablesList;
		}
	    catch (Exception e)
	    {
	        throw new TransportException(e.getMessage());
	    }
        return tablesList;
	}

	/**
	 * Asks getSchema for all procedures of the datasource ("table" set to "*") and returns their
	 * names. Unlike getTables, an answer with no procedure element is treated as an error rather
	 * than an empty list.
	 */
	public List getProcedures(String pathProc, IProgressMonitor monitor) throws TransportException
	{
	    List procsList = null;
	    try
	    {
	    	openConnection(pathProc, monitor);
	    	Document doc = XMLUtil.newDomDocument();
			Element element = doc.createElement(QUERY_GETSCHEMA_INTERACTION);
			element.setAttribute("type", PROCEDURES_QUERY_TYPE);
			element.setAttribute("datasource", parseDatasourceName(pathProc));
			element.setAttribute("table", "*");
	
			setInteractionInput(element);
	        createInteraction(QUERY_GETSCHEMA_INTERACTION);
	        
	        MappedRecord oRec = executeIteraction(monitor);
        
	        Element response = ((CoreMappedRecord) oRec).getDom();
	        XPath path = new DOMXPath(PROCEDURE_XPATH);
	        Iterator procs = path.selectNodes(response).iterator();
	        procsList = new ArrayList();
	        if (!procs.hasNext())
	        {
	        	// Caught by the catch below and rethrown as a new TransportException with the same
	        	// message.
	        	throw new TransportException(Messages.getString("QueryConnection.NoProcedureElement"));
	        }
	        while (procs.hasNext())
	        {
	            Element table = (Element) procs.next();
	            procsList.add(table.getAttribute("name"));
	        }
	    }
	    catch (Exception e)
	    {
	        throw new TransportException(e.getMessage());
	    }
	    
	    return procsList;
	}

	/**
	 * Requests the schema of the object named by the last path segment, using the caller's
	 * tableType, keeps the first table element of the answer, and narrows the record's DOM to it.
	 * Errors are printed and rethrown as ResourceException built from e.toString(), so the message
	 * includes the exception class name.
	 */
	public MappedRecord getTableSchema(String objectPath, String tableType, IProgressMonitor monitor) throws javax.resource.ResourceException
	{
	    	try
	    	{
		    	openConnection(objectPath, monitor);
	            Document doc = XMLUtil.newDomDocument();
	            Element inputElement = doc.createElement(QUERY_GETSCHEMA_INTERACTION);
	            inputElement.setAttribute("type", tableType);
	            inputElement.setAttribute("datasource", parseDatasourceName(objectPath));
	            inputElement.setAttribute("table", parseTableName(objectPath));
	        	setInteractionInput(inputElement);
	        	createInteraction(QUERY_GETSCHEMA_INTERACTION);
	                        	
	        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
				
	        	Element response = oRec.getDom();
	            XPath path = new DOMXPath(TABLE_XPATH);
	            Iterator tables = path.selectNodes(response).iterator();
	            if (!tables.hasNext())
	            {
	            	throw new TransportException(Messages.getString("QueryConnection.NoTableElement"));
	            }
				Element tableElement = (Element) tables.next();
				// drop keys whose names start with "P$"
				path = new DOMXPath("//keys");
				Iterator keys =  path.selectNodes(tableElement).iterator();
				while (keys.hasNext())
				{
				    Element keysElement = (Element) keys.next();
				    NodeList keyNodes = keysElement.getChildNodes();
				    for (int i = 0; i < keyNodes.getLength(); ++i)
				    {
				        Node keyNode = keyNodes.item(i);
				        if (keyNode instanceof Element)
				        {
				            Element key = (Element)keyNode;
				            // The prefix test is case-sensitive: keys named "P$1" and "PK_EMP"
				            // leave only "PK_EMP", and "p$1" would also be kept.
				            if (key.getAttribute("name").startsWith("P$"))
				            {
				                keysElement.removeChild(key);
				                // the child list is live, so stay on the same index
				                --i;
				            }
				        }
				    }
				}
	            // The record returned is the one from executeIteraction, now carrying the trimmed
	            // table element as its DOM instead of the full answer.
	            oRec.setDom(tableElement);
	        	
	        	return oRec;
	        }
	        catch(Exception e)	        
	        {
	            e.printStackTrace();
	        	throw new javax.resource.ResourceException(e.toString());
	        }
	}
	
	/**
	 * Sends a getSchema request of type "procedure" naming the last path segment, then selects the
	 * first table element of the answer and narrows the record's DOM to it; an answer with none
	 * raises the NoTableElement message, rethrown as ResourceException.
	 */
	public MappedRecord getProcedure(String pathProc, IProgressMonitor monitor) throws javax.resource.ResourceException
	{
	    	try
	    	{
	    	    openConnection(pathProc, monitor);
	            Document doc = XMLUtil.newDomDocument();
	            Element inputElement = doc.createElement(QUERY_GETSCHEMA_INTERACTION);
	            inputElement.setAttribute("type", PROCEDURE_QUERY_TYPE);
	            inputElement.setAttribute("datasource", parseDatasourceName(pathProc));
	            inputElement.setAttribute("procedure", parseTableName(pathProc));
	        	setInteractionInput(inputElement);
	        	createInteraction(QUERY_GETSCHEMA_INTERACTION);
	                        	
	        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
				
	        	Element response = oRec.getDom();
	            XPath path = new DOMXPath(TABLE_XPATH);
	            Iterator procs = path.selectNodes(response).iterator();
	            if (!procs.hasNext())
	            {
	            	throw new TransportException(Messages.getString("QueryConnection.NoTableElement"));
	            }
				Element tableElement = (Element) procs.next();
	            oRec.setDom(tableElement);
	        	
	        	return oRec;
	        }
	        catch(Exception e)	        
	        {
	            e.printStackTrace();
	        	throw new ResourceException(e.getMessage());
	        }
	}

	/**
	 * Sends a ddl request whose sql is "create procedure <datasource>:<name> as <sqlText>", e.g.
	 * "create procedure ORA:getEmp as ..." for datasource ORA. Success requires the answer's
	 * sqlStatus to equal "ok" ignoring case; a missing attribute reads as "" and so also fails,
	 * giving an exception with an empty message.
	 */
	public void createStoredProcedure(String path, String name, String sqlText, IProgressMonitor monitor) throws ResourceException
	{
    	try
    	{
    	    openConnection(path, monitor);
            Document doc = XMLUtil.newDomDocument();
            Element inputElement = doc.createElement(QUERY_DDL_INTERACTION);
            String datasourceName = parseDatasourceName(path);
            inputElement.setAttribute("sql", "create procedure " + datasourceName + ":" + name + " as " + sqlText);
            inputElement.setAttribute("datasource", datasourceName);
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_DDL_INTERACTION);
                        	
        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
			
        	Element response = oRec.getDom();
        	if (!response.getAttribute("sqlStatus").equalsIgnoreCase("ok"))
            {
        		// This exception is caught below and rethrown as a new ResourceException with the
        		// same message.
        		throw new ResourceException(response.getAttribute("sqlStatus"));
            }
        }
        catch(Exception e)	        
        {
            e.printStackTrace();
        	throw new ResourceException(e.getMessage());
        }
	}

	/**
	 * Same request and status check as createStoredProcedure, with the statement "create view
	 * <datasource>:<name> as <sqlText>".
	 */
	public void createView(String path, String name, String sqlText, IProgressMonitor monitor) throws ResourceException
	{
    	try
    	{
    	    openConnection(path, monitor);
            Document doc = XMLUtil.newDomDocument();
            Element inputElement = doc.createElement(QUERY_DDL_INTERACTION);
            String datasourceName = parseDatasourceName(path);
            inputElement.setAttribute("sql", "create view " + datasourceName + ":" + name + " as " + sqlText);
            inputElement.setAttribute("datasource", datasourceName);
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_DDL_INTERACTION);
                        	
        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
			
        	Element response = oRec.getDom();
        	if (!response.getAttribute("sqlStatus").equalsIgnoreCase("ok"))
            {
        		throw new ResourceException(response.getAttribute("sqlStatus"));
            }
        }
        catch(Exception e)	        
        {
            e.printStackTrace();
        	throw new ResourceException(e.getMessage());
        }
	}
	
	/**
	 * Sends a localCopy request for the named table and checks the "status" attribute of the
	 * answer, not "sqlStatus", against "ok" ignoring case.
	 */
	public void createCachedTable(String path, String name, IProgressMonitor monitor) throws ResourceException
	{
    	try
    	{
    	    openConnection(path, monitor);
            Document doc = XMLUtil.newDomDocument();
            Element inputElement = doc.createElement(QUERY_LOCAL_COPY_INTERACTION);
            inputElement.setAttribute("table", name);
            inputElement.setAttribute("datasource", parseDatasourceName(path));
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_LOCAL_COPY_INTERACTION);
                        	
        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
			
        	Element response = oRec.getDom();
        	if (!response.getAttribute("status").equalsIgnoreCase("ok"))
            {
        		throw new ResourceException(response.getAttribute("status"));
            }
        }
        catch(Exception e)	        
        {
            e.printStackTrace();
        	throw new ResourceException(e.getMessage());
        }
	}
	
	/**
	 * Passing null omits the passThroughMode attribute from the request.
	 */
	public Object prepareSql(String path, String sqlText, boolean returnMetadata, IProgressMonitor monitor) throws ResourceException
	{
	    return prepareSql(path, sqlText, returnMetadata, null, monitor);
	}

	/**
	 * Loaded on the first prepareSql call that asks for metadata and reused afterwards; two
	 * threads racing on the first load would both store the same Class object from Class.forName.
	 */
	static Class prepareStatusClass;
    
	/**
	 * The request runs whether or not metadata is wanted, so preparation errors surface either
	 * way; without metadata the result is null, otherwise the answer DOM is serialised to text and
	 * unmarshalled by Castor into a PrepareStatus instance.
	 */
	public Object prepareSql(String path, String sqlText, boolean returnMetadata, String passThroughMode, IProgressMonitor monitor) throws ResourceException
	{
	    try
	    {
	        openConnection(path, monitor);
            
            Document doc = XMLUtil.newDomDocument();
            Element inputElement = doc.createElement(QUERY_PREPARESQL_INTERACTION);
            inputElement.setAttribute("datasource", parseDatasourceName(path));
            inputElement.setAttribute("sql", sqlText);
            if (returnMetadata)
                inputElement.setAttribute("metadata", "true");
            if (passThroughMode != null)
                inputElement.setAttribute("passThroughMode", passThroughMode);
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_PREPARESQL_INTERACTION);
                        	
        	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
        	if (!returnMetadata)
        	    return null;
        	    
        	Element response = oRec.getDom();
        	return XMLUtil.convertStringToCastor(prepareStatusClass != null ? prepareStatusClass : (prepareStatusClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus")), XMLUtil.convertDomToString(response, true));
        }
        catch(Exception e)	        
        {
        	throw new ResourceException(e.getMessage());
        }
	}
    /**
     * Chooses the interaction from the first keyword: after trimming and lowercasing, text
     * starting with "select" goes to query, anything else to update. "  Select * from t" is sent
     * as a query, while "with x as (...) select ..." is sent as an update. There is no try block
     * here, so exceptions propagate unwrapped.
     */
    public Element executeSql(String path, String sqlText, IProgressMonitor monitor) throws ResourceException
	{
        openConnection(path, monitor);
        
        Document doc = XMLUtil.newDomDocument();
        String datasourceName = parseDatasourceName(path);
        
        if (sqlText.trim().toLowerCase().startsWith("select"))
        {
        	Element inputElement = doc.createElement(QUERY_QUERY_INTERACTION);
        	inputElement.setAttribute("datasource", datasourceName);
        	inputElement.setAttribute("sql", sqlText);
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_QUERY_INTERACTION);
        }
        else
        {
            Element inputElement = doc.createElement(QUERY_UPDATE_INTERACTION);
        	inputElement.setAttribute("datasource", datasourceName);
        	inputElement.setAttribute("sql", sqlText);
        	setInteractionInput(inputElement);
        	createInteraction(QUERY_UPDATE_INTERACTION);
        }
                    	
    	CoreMappedRecord oRec = (CoreMappedRecord) executeIteraction(monitor);
    			
    	return oRec.getDom();
	}
	
	/**
	 * With tableName "*", lists the datasource's tables of type TABLE and exports them one by one
	 * into a new machine/tables document; otherwise it exports the single named table. The listing
	 * uses the datasource parsed from objectPath, while the export requests use the datasourceName
	 * argument.
	 */
	public Element exportTable(String objectPath, String datasourceName, String tableName, IProgressMonitor monitor) throws TransportException
	{
	    try
	    {
	    	openConnection(objectPath, monitor);

	    	if (tableName.equals("*"))
	    	{	        
		        Document doc = XMLUtil.newDomDocument();
				Element element = doc.createElement(QUERY_GETSCHEMA_INTERACTION);
				element.setAttribute("type", TABLES_QUERY_TYPE);
				element.setAttribute("datasource", parseDatasourceName(objectPath));
				element.setAttribute("tableType", "TABLE");
				element.setAttribute("nativeTables", "true");
				
				setInteractionInput(element);
		        createInteraction(QUERY_GETSCHEMA_INTERACTION);
		        
		        MappedRecord oRec = executeIteraction(monitor);
				// The machine element is owned by doc but never appended to it; it is returned
				// detached as the root of the combined export.
				Element response = doc.createElement("machine");
				response.setAttribute("exportVersion", "5.0.2.0");
		        Element tables = doc.createElement("tables");
		        response.appendChild(tables);
		        // One export element is reused for every table, with its name attribute
		        // overwritten before each request.
		        Element exportElement = doc.createElement(QUERY_EXPORT_INTERACTION);
		        exportElement.setAttribute("datasource", datasourceName);
		        NodeList nodes = ((CoreMappedRecord) oRec).getDom().getElementsByTagName("table");
		        for (int i = 0; i < nodes.getLength(); ++i)
		        {
		            try
		            {
		                exportElement.setAttribute("name", ((Element) nodes.item(i)).getAttribute("name"));
		        		setInteractionInput(exportElement);
		        		createInteraction(QUERY_EXPORT_INTERACTION);
		                oRec = executeIteraction(monitor);
		                // importNode copies the first table of each answer into doc, since DOM
		                // nodes cannot be appended across documents.
		                tables.appendChild(doc.importNode(((CoreMappedRecord) oRec).getDom().getElementsByTagName("table").item(0), true));
		            }
		            catch(Exception e){}
		        }
	    		return response;
	    	}

	        Document doc = XMLUtil.newDomDocument();
	        Element exportElement = doc.createElement(QUERY_EXPORT_INTERACTION);
	        exportElement.setAttribute("datasource", datasourceName);
	        exportElement.setAttribute("name", tableName);
			// Here the interaction is created before its input is set, the reverse of the other
			// methods.
			createInteraction(QUERY_EXPORT_INTERACTION);        
	        setInteractionInput(exportElement);
	        MappedRecord oRec = executeIteraction(monitor);
			// Returns the first machine element of the answer, or null if the answer has none,
			// since item(0) of an empty NodeList is null.
			return (Element) ((CoreMappedRecord) oRec).getDom().getElementsByTagName("machine").item(0);
	    }
	    catch(Exception e)	        
	    {
	        throw new TransportException(e.getMessage());
	    }
	}

	/**
	 * Does nothing once con is set, so the path only matters on the first call and later paths
	 * reuse the existing connection. Otherwise it resolves the machine from the path, checks the
	 * workspace through getQueryPathInfo, sets the EIS name to "<workspace>/query", applies
	 * non-empty credentials, and connects with progress reporting.
	 */
	public void openConnection(String path, IProgressMonitor monitor) throws javax.resource.ResourceException
	{
	    if (con == null)
	    {
	    	try{
		        createConnection(WorkspaceManager.getMachine(path));
	    	}catch(WorkspaceException we){
	    		throw new javax.resource.ResourceException(we.getMessage());
	    	}

	        PathInfo pathInfo = getQueryPathInfo(path);
	        setEisName(pathInfo.getWorkspace() + "/" + "query");
	    	if (pathInfo.getUsername() != null && pathInfo.getUsername().length() > 0)
	            setUsername(pathInfo.getUsername());
	    	if (pathInfo.getPassword() != null && pathInfo.getPassword().length() > 0)
	            setPassword(pathInfo.getPassword());
	    	getConnection(monitor);
		}
    }

	/**
	 * Connects to an explicit machine and workspace without a progress monitor; any failure is
	 * rethrown as a ResourceException carrying only its message.
	 */
	public void openConnection(Machine machine, String workspace, String username, String password) throws javax.resource.ResourceException
	{
	    if (con == null)
	    {
	    	try
	    	{
		        createConnection(machine);
		        setEisName(workspace + "/" + "query");
		    	if (username != null && username.length() > 0)
		            setUsername(username);
		    	if (password != null && password.length() > 0)
		            setPassword(password);
		    	getConnection();
	    	}
	    	catch(Exception e)
	    	{
	    		throw new ResourceException(e.getMessage());
	    	}
		}
    }

	
	/**
	 * Uses the host/port/firewall overload of createConnection, which skips the keep-alive and
	 * persistent-connection flags set for a Machine.
	 */
	public void openConnection(String serverName, String portNumber, String firewallProtocol, String username, String password, String workspace)throws javax.resource.ResourceException{
        if (con == null){
	    	try{
		        createConnection(serverName, portNumber, firewallProtocol);
		        setEisName(workspace + "/" + "query");
		    	if (username != null && username.length() > 0)
		            setUsername(username);
		    	if (password != null && password.length() > 0)
		            setPassword(password);
		    	getConnection();
	    	}
	    	catch(Exception e)
	    	{
	    		throw new ResourceException(e.getMessage());
	    	}
		}
	} 
	
	 /**
	  * Looks up the current binding workspace only to check that one exists; the value looked up
	  * is not used further, and the result comes from getPathInfo(path). A null workspace raises
	  * undefinedWorkspace, followed by the binding name cut from the path.
	  */
	 protected PathInfo getQueryPathInfo( String path ) throws javax.resource.ResourceException
	 {
         // Get workspace Name
         String workspace = null;
         try
 		{
             workspace = (String)WorkspaceManager.exec( path, WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null );
         } catch ( Exception e ) {
            throw new ResourceException(Messages.getString( "QueryConnection.cannotIdentifyWorkspace" ) + e.getMessage() );
         }
 		if ( workspace == null )
 		{
         	// Get the binding name
         	// Find the token where binding starts
			String bindingName = "";
			int i;
			// With the bindings folder name written as B and '/' as separator, "/m/B/NAV/D/ORA"
			// gives the binding name "NAV"; a path without B leaves it empty.
			if ( (i = path.indexOf( BINDINGS_PATH_TOKEN )) != -1 )
			{
             	bindingName = path.substring( i + BINDINGS_PATH_TOKEN.length() + 1 );
             	// checking for the first token after the binding name
				if ( (i = bindingName.indexOf( File.separatorChar )) != -1 )
					bindingName = bindingName.substring( 0, i );
			}
            throw new ResourceException(Messages.getString( "QueryConnection.undefinedWorkspace" ) + bindingName );
         }
 		return getPathInfo( path );
     }
    
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the original as
     * its cause; being an Error, it is not caught by prepareSql's catch of Exception and reaches
     * the caller unwrapped.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
